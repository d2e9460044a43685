/*
 * Holds one payment mode with its branch, location, customer, creator, tax and service-charge
 * details as a serializable bean whose accessors come from Lombok.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.PaymentCategory;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString here, but it skips the
 * paymentCategory setter because the class declares one by hand.
 */
@Data
public class ModeOfPaymentDto  implements Serializable {

    private static final long serialVersionUID = -4071687642348882599L;

    private Long id;

    private String mode;

    private Long branchId;

    private Long locationId;

    private Long customerId;

    private Long createdById;

    private Date createdDate;

    private String createdByName;

    private Long taxId;

    private PaymentCategory paymentCategory;

    private Double serviceCharge;

    // Incoming payment categories are ignored; the field keeps its current value.
    public void setPaymentCategory(PaymentCategory paymentCategory) {}
}
