/*
 * Serializable record of one payment against a Bill: payment mode, amount paid, paying customer id
 * and service charge.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillPayment implements Serializable {
    private static final long serialVersionUID = -3873813084351978753L;
    private Long        id;
    /**
     * Serializing a payment also serializes this nested Bill.
     */
    private Bill        bill;
    private ModeOfPayment paymentMode;
    private Double      amountPaid;
    private Long        customerId;
    private Double      serviceCharge;

}
