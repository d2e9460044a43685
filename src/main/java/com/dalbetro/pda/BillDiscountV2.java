/*
 * Serializable Lombok record linking a BillV2 to a Discount with value, amount and DiscountType,
 * adding a primitive version field that defaults to 0 and a nullable serverId.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.DiscountType;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillDiscountV2 implements Serializable {

	private static final long serialVersionUID = -4513913992601533880L;

	private Long id;

	private BillV2 bill;

	private Discount discount;

	private Double discountValue;

	private Double discountAmount;

	private DiscountType discountType;

	private long version;

	private Long serverId;

}
