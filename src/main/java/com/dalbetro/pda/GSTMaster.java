/*
 * Describes a GST rate for a customer: name, description, overall, CGST and SGST percentages as
 * nullable Floats.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class GSTMaster implements Serializable {

	private static final long serialVersionUID = -6770869758940494817L;
	private Long id;
	private String name;
	private String description;
	private Float percentage;
	private Float cgstPercentage;
	private Float sgstPercentage;
	private Long customerId;
}
