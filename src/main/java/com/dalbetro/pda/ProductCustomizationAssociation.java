/*
 * Serializable Lombok data holder linking a product id to a customization id, with the
 * customization's name and a default flag.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductCustomizationAssociation implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long productId;
	private Long productCustomizationId;
	private String customizationName;
	private Boolean defaultCustomization;
}
