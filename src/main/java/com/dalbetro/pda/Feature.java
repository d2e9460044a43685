/*
 * Pairs a feature name with a role id, as a serializable bean.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class Feature implements Serializable {
	private static final long serialVersionUID = 1L;
	Long id;
	Long roleId;
	String featureName;
}
