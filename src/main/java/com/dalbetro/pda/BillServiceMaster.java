/*
 * Serializable record of a bill service with its mode, input fields and item display type.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.BillMode;
import com.dalbetro.res.enumeration.ItemsShowType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Makes the unmodified fields below private so that they are reached only through the Lombok
 * accessors.
 */
@FieldDefaults(level=AccessLevel.PRIVATE)
@Data
@NoArgsConstructor
public class BillServiceMaster implements Serializable {

	private static final long serialVersionUID = 1L;
	Long id;
	String name;
	Long customerId;
	BillMode type;

	List<ServiceInputFields> serviceInputFields;
	ItemsShowType itemsShowType;

	/**
	 * The initializer runs under both constructors, so new instances start active.
	 */
	Boolean status = true;
	Long createdBy;
	Long lastModifiedBy;
	Date createdDate;
	Date lastModifiedDate;

	/**
	 * Sets only the id and leaves the other fields null except status.
	 */
	public BillServiceMaster(Long id) {
		this.id = id;
	}
	
}
