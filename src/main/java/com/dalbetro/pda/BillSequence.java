/*
 * Serializable holder for bill-sequence values (prefix, start, current and previous values) plus
 * branch, customer and device ids; it has no behavior.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every non-static field.
 */
@Data
public class BillSequence implements Serializable {
	
	private static final long serialVersionUID = 4887053116122012294L;
	private String prefix;
	private Long value;
	private Date date;
	private Long branchId;
	private Long customerId;
	private Long startValue;
	private Long deviceId ;
	private String formatedDate;
	private Long tokenNumber;
	private Integer fiscialPeriod;
	private String recyclePeriod;
	private Integer frequenceValue;
	 private Long previousValue;
}
