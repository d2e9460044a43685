package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

/**
 * The version 1 bill. The app only holds it as a field type (BillDiscount, BillPayment); bills
 * travel as BillV2.
 */
@Data
public class Bill implements Serializable {

    /**
     * Objects serialized with a different value cannot be read back as Bill.
     */
    private static final long serialVersionUID = 1135964520372481034L;

}
