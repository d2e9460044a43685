/*
 * Holds the result of a discount calculation, with accessors, equals, hashCode and toString
 * generated by Lombok @Data.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.util.ArrayList;

import lombok.Data;

@Data
public class DiscountCalculationDto {
	private double discountValue = 0.0D;
	private double billTotalAmount = 0.0D;
	private String amountAfterDiscount;
	private ArrayList<BillDiscountDto> listDiscount = new ArrayList();
}
