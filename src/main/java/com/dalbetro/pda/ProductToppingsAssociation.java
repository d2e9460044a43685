/*
 * Serializable Lombok data holder linking a product, a toppings group and a topping product, with
 * the topping's price and display names.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductToppingsAssociation implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;

	private Long productId;

	private Long toppingsGroupId;

	private Long toppingProductId;
	
	private Double price;
	
	private String toppingsGroupName;
	
	private String toppingsProductName;

}
