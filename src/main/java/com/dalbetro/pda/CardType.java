/*
 * Describes a card type and its service charge, scoped by customer, branch and location ids, with
 * @Data-generated accessors.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CardType implements Serializable {

	private static final long serialVersionUID = -4071687642348882599L;
	private Long id;
	private String cardType;
	private Long customerId;
	private Long branchId;
	private Long locationId;
	private Date createdDate;
	private Date lastUpdatedDate;
	private Long noOfTypes;
	private Double serviceCharge;
	/**
	 * Starts false, so a new instance is not marked deleted until set.
	 */
	private Boolean deleteFlag = false;
}
