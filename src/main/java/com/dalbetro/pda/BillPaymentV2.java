/*
 * Serializable payment against a BillV2, holding BillPayment's fields plus card number, holder
 * name, card type id, version and server id.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillPaymentV2 implements Serializable {
    private static final long serialVersionUID = 7957084741519690072L;
    private Long        id;
    private BillV2        bill;
    private ModeOfPayment paymentMode;
    private Double      amountPaid;
    private Long        customerId;
    private Double      serviceCharge;
    private Long        cardNumber;
    private String      cardHolderName;
    private Long        cardTypeId;
    /**
     * A primitive long, so it defaults to 0, not null.
     */
    private long          version;
    private Long        serverId;
}
