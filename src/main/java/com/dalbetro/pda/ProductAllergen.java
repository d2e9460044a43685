/*
 * Serializable Lombok data holder pairing an allergen name with a product id and a variant id.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductAllergen implements Serializable {
	private static final long serialVersionUID = 1L;

	private String allergenName;
	private Long productId;
	private Long variantId;
}
