/*
 * A serializable employee record of organisation ids and names, contact details and flags, with
 * accessors generated by Lombok.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class EmployeeDto implements Serializable {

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
	private Date joiningDate;
	/**
	 * Starts as false, so a new instance reads as unselected rather than null.
	 */
	private Boolean isSelect=false;
	private Boolean Active_status;
	private Boolean paymentEnabled;
	
	
}
