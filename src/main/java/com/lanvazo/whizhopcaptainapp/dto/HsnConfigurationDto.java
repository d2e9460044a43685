/*
 * Serializable record linking an HSN code and its description to a customer id.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class HsnConfigurationDto implements Serializable {

	/**
	 * The explicit id keeps the JVM from deriving one from the class's fields.
	 */
	private static final long serialVersionUID = -7058951818531497991L;
	private Long id;
	private String hsnCode;
	private String description;
	private Long customerId;
}
