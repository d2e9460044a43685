/*
 * Serializable Lombok record linking a Bill to a Discount, holding the discount's value, the
 * resulting amount and a DiscountType imported from a different package than the one
 * BillDiscountV2 uses.
 */
package com.dalbetro.pda;

import com.lanvazo.whizhopcaptainapp.enumration.DiscountType;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillDiscount implements Serializable {

	private static final long serialVersionUID = -3395600152081769766L;

	private Long id;

	private Bill bill;

	private Discount discount;

	private Double discountValue;

	private Double discountAmount;

	private DiscountType discountType;

}
