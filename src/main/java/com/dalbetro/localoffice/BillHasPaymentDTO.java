/*
 * Holds one payment linked to a BillDTO (amount, payment mode, customer, card details and
 * category), with Lombok @Data generating accessors, equals, hashCode and toString.
 */
package com.dalbetro.localoffice;

import com.dalbetro.res.enumeration.PaymentCategory;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillHasPaymentDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private BillDTO bill;

	private Long paymentModeId;

	private Double amountPaid;

	private Long customerId;

	private String modeofpay;

	private Double serviceCharge;

	private Long cardNumber;

	private String cardHolderName;

	private Long cardTypeId;

	private PaymentCategory paymentCategory;
}
