/*
 * Serializable Lombok bean linking a bill service to a menu for a location, plus audit fields.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AssociateServiceMenu implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long locationId;
	private BillServiceMaster service;
	private Menu menu;
	private Long createdBy;
	private Long  lastModifiedBy;
	private Date createdDate;
	private Date lastModifiedDate;
	private Long customerId;

	/**
	 * Sets only the id; every other field stays null.
	 */
	public AssociateServiceMenu(Long id) {
		this.id = id;
	}

}
