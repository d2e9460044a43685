package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.pda.ModeOfPayment;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillPaymentDto implements Serializable {

    /**
     * Fixed at 1, so Java serialization checks a stored instance against this value instead of one
     * computed from the class.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * ModeOfPayment must also be serializable for this object to serialize.
     */
    private ModeOfPayment paymentMode;
    private String mode;
    private Double amountPaid;
    private Long customerId;
    private Double serviceCharge;
    private Long cardNumber;
    private String cardHolderName;
    private Long cardTypeId;
    /**
     * A primitive long, so it reads 0 when unset.
     */
    private long version;
    private Long serverId;
}
