/*
 * Serializable record that links a bill to a discount and carries that discount's value, amount,
 * type and percentage; Lombok supplies accessors, equality and toString.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.DiscountType;
import com.dalbetro.pda.Bill;
import com.dalbetro.pda.Discount;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class BillDiscountDto implements Serializable {

	private static final long serialVersionUID = -3395600152081769766L;

	private Long id;

	private Bill bill;

	private Discount discount;

	/**
	 * Numeric fields start at zero rather than null.
	 */
	private Double discountValue =0d;
	
	private Double discountAmount =0d;

	private DiscountType discountType;
	
	private Double discountPercentage = 0d;
}
