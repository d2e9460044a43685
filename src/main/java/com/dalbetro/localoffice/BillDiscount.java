package com.dalbetro.localoffice;

import com.dalbetro.pda.Discount;

import java.io.Serializable;

import lombok.Data;

/**
 * Relation between the Bill and the Discount.
 */
@Data
public class BillDiscount implements Serializable {

	/**
	 * Fixed serialization id, so changing the fields without updating it can break reading
	 * previously serialized bill discounts.
	 */
	private static final long serialVersionUID = -4513913992601533880L;

	/**
	 * Identity of the bill discount.
	 */
	private Long id;

	/**
	 * Discount that is applied to the bill.
	 */
	private Discount discount;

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
	private DiscountType discountType;
	
	/**
	 * Primitive, so an unset version reads as zero rather than null.
	 */
	private long version;

	private Long serverId;
}
