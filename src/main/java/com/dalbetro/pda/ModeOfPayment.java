package com.dalbetro.pda;

import com.dalbetro.res.enumeration.PaymentCategory;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * A payment mode (Cash, Card, ...) as served by the server. id and taxId are primitives: the DAOs
 * fill them from both int and Long values.
 */
@Data
public class ModeOfPayment implements Serializable {

    private static final long serialVersionUID = 4476551545798868954L;

    private long id;
    private String mode;
    private Long branchId;
    private Long locationId;
    private Long customerId;
    private Long createdById;
    private String createdByName;
    private Date createdDate;
    /**
     * 0 when unset, since primitives have no null.
     */
    private long taxId;
    private PaymentCategory paymentCategory;
    private Double serviceCharge;

    /** The mode's name, as a bill's payments store and sync it. */
    @Override
    public String toString() {
        // Null when mode is unset; any list or adapter that shows this object shows just the name.
        return mode;
    }
}
