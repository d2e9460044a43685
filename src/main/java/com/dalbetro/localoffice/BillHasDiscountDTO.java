package com.dalbetro.localoffice;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals and hashCode over every field, including the nested
 * bill.
 */
@Data
public class BillHasDiscountDTO {

	/**
	 * Identity of the bill discount.
	 */
	private Long id;

	/**
	 * Bill to which discount is applied.
	 */
	private BillDTO bill;

	/**
	 * Discount that is applied to the bill.
	 */
	private Long discountId;

	/**
	 * The value of discount for a bill (percentage).
	 */
	private Double discountValue;

	/**
	 * Material amount on which the discount is calculated.
	 */
	private Double discountAmount;

	/**
	 * Type of discount that is applied to the bill (before tax, after tax).
	 */
	private String discountType;
	
	/**
	 * Name of the discount.
	 */
	private String discountName;
	
	/**
	 * Held as a Long here, while the tax DTO keeps its server id as a String.
	 */
	private Long serverId;
	
	/**
	 * Starts at zero so a new record carries a version before it is stored.
	 */
	private Long version = 0l;
}
