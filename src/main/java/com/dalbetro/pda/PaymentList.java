package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

/**
 * One payment row of the payment screen. payAmount is kept as the formatted text.
 */
@Data
public class PaymentList implements Serializable {

    private static final long serialVersionUID = -3842712174248226565L;

    private Long paymentModeId;
    private String paymentMode;
    private String mode;
    /**
     * Being formatted text, it must be parsed back to a number before any sum or comparison.
     */
    private String payAmount;
    private Double serviceCharge;
    private Integer paymentModePostion;
}
