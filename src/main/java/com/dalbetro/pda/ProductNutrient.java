/*
 * Serializable Lombok data holder for one named nutrient value of a product and variant, with a
 * yield quantity and its unit.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductNutrient implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nutrientName;
	private String value;
	private Long productId;
	private Long variantId;
	private Double yieldQuantity;
	private String yieldUom;
}
