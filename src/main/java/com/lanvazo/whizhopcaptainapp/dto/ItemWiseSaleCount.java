/*
 * Serializable per-product sale line holding a quantity, names and unit of measure.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ItemWiseSaleCount implements Serializable{

	/**
	 * A primitive double, so an unset quantity reads 0.0, never null.
	 */
	private double quantity;

	private String productName;
	private String prodcutDisplayName;
	private String uom;
	private String emptySpace;
}
