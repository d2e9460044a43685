/*
 * Holds one instruction line of a recipe, with its id, as a serializable Lombok bean.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class RecipeInstruction implements Serializable {

	private static final long serialVersionUID = 2183885426958550336L;
	private Long id;
	private String instruction;

}
