/*
 * Holds one item line of a recipe: name, unit, quantity and two flags, as a serializable Lombok
 * bean.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class RecipeItem implements Serializable {

	private static final long serialVersionUID = 2183885426958550336L;
	private Long id;
	private String itemName;
	private String uom;
	private Double quantity;
	private Boolean nutrition;
	private Boolean recipeProduct;

}
