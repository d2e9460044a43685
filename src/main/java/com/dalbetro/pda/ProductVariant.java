/*
 * Serializable Lombok data holder for one variant of a product, carrying its price, status,
 * quantity and display flags.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.Status;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductVariant implements Serializable{

	private static final long serialVersionUID = 3887934585858338977L;

	Long id;
	
	private String variantName;

	private String description;

	private Double price;

	private Boolean defaultVariant;

	private Long productId;

	private Status status;
	
	/**
	 * Starts at zero, so a new instance never reports a null quantity.
	 */
	private Long quantity=0L;

	private Boolean Variant;
	
	private Boolean isCheckedBox=false;
	
	private String regionalDisplayName;

}
