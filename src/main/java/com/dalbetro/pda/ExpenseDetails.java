/*
 * Expense entry with amount, remarks, owning location, audit fields and its ExpensesMaster; @Data
 * generates accessors.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ExpenseDetails implements Serializable {

	private static final long serialVersionUID = -6546428957352592847L;
	private Long id;
	private String remarks;
	private Double amount;
	private Long branchId;
	private Long locationId;
	private Long customerId;
	private Long createdById;
	private Date createdDate;
	private Long modifiedById;
	private Date modifiedDate;
	ExpensesMaster expenseMaster;
	private String deviceId;
	private String userEmail;
	Long userId;
}
