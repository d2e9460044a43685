/*
 * Holds a branch's address, contact details, owning customer id and printing switches; Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class Branch implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String street;
	private String contactNo;
	private String pincode;
	private String email;
	private String city;
	private String state;
	private String country;
	private Long customerId;
	
	/**
	 * These four flags start false rather than null; toppingPrinting has no default and stays null
	 * until set.
	 */
	private Boolean kitchenPrinting = false;
	private Boolean descriptionPrinting= false;
	private Boolean cancelPrinting= false;
	private Boolean modifyPrinting= false;
	private String toppingPrinting;
}
