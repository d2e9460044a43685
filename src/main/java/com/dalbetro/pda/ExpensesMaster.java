/*
 * Holds one expense record with its branch, location, customer, creator, modifier and status;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.Status;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ExpensesMaster implements Serializable {
	private Long id;
	private String expenseName;
	private Long branchId;
	private Long locationId;
	private Long customerId;
	private Long createdById;
	private Date createdDate;
	private Status status;
	private Long modifiedById;
	private Date modifiedDate;
}
