package com.dalbetro.localoffice;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillHasTaxDTO implements Serializable {

	/**
	 * Serialization id is fixed at one, so field changes alone do not change it.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	private BillDTO bill;

	/**
	 * Id for which the tax has been created.
	 */
	private Long taxId;

	/**
	 * Id of the company for which the tax has been created.
	 */
	private Long taxAssociateId;

	/**
	 * Name of the tax.
	 */
	private String name;

	/**
	 * Percentage of the tax.
	 */
	private Double percentage;

	/**
	 * Calculated tax amount.
	 */
	private Double taxAmount;

	/**
	 * Type of the tax (before, after etc.)
	 */
	private BillMode billMode;

	/**
	 * Tax calculated in inclusive manner or not.
	 */
	private boolean inclusive;
	
	/**
	 * Held as a String, unlike the Long server id on the discount records.
	 */
	private String serverId;
	
	/**
	 * Primitive and starting at zero, so version is never null.
	 */
	private long version = 0l;
}
