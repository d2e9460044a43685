/*
 * Ties a set of combo sub-groups to a product, quantity and OperatorType.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.OperatorType;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

@Data
public class ComboGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These package-private fields still get Lombok getters and setters like the private one.
	 */
	Long id;
	Double quantity;
	private Product comboprod;
	OperatorType operatorType;
	String groupName;
	Set<ComboSubGroup> subGroupList;
}
