/*
 * Serializable GST rate record with separate CGST and SGST percentages and an owning customer id.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class GSTMasterDto implements Serializable {
	private static final long serialVersionUID = -6770869758940494817L;
	private Long id;
	private String name;
	private String description;
	/**
	 * Float wrappers let each percentage stay null when unset; nothing here checks their sum.
	 */
	private Float percentage;
	private Float cgstPercentage;
	private Float sgstPercentage;
	private Long customerId;

}
