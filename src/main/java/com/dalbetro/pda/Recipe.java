/*
 * Holds one recipe as a mutable, serializable bean whose accessors, equals, hashCode and toString
 * Lombok's @Data generates; item, instruction and labour-cost entries hang off it as lists.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Recipe implements Serializable {

	private static final long serialVersionUID = 2183885426958550336L;
	private Long id;
	private String name;
	/**
	 * A new recipe starts with code type "Manual" and version "1" until a setter replaces them.
	 */
	private String codeType = "Manual";
	private String code;
	private Long categoryId;
	private Long productId;
	private String version = "1";
	private String grossYeild;
	private String netYeild;
	private String crippleFactor;
	private Double grossValue;
	private Double netValue;
	private Double crippleValue;
	private Boolean status;

	private String preparationTime;
	private String lifeTime;
	private String instructions;
	private Double preparationValue;
	
	/**
	 * The lists start empty rather than null, so callers can add to them at once.
	 */
	private List<RecipeItem> items=new ArrayList<>();
	private List<RecipeInstruction> instructionList=new ArrayList<>();
	private List<LabourCost> labourCosts=new ArrayList<>();
}
