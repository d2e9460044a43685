/*
 * Employee record with customer, branch and location ids and names; Lombok's @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class Employee implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Long id;
	private String title;
	private String name;
	private String employeecode;
	private String roleType;
	private Long customerId;
	private Long branchId;
	private Long locartionId;
	private String customerName;
	private String branchName;
	private String locationName;
	private String contactNo;
	private String email;
	private String password;
	private Date joiningDate;
	/**
	 * Starts false, while the other Boolean fields start null.
	 */
	private Boolean isSelect = false;
	private Boolean Active_status;
	private Boolean paymentEnabled;
}
