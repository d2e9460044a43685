/*
 * Holds one bill's quantity and money totals for one print group; Lombok generates accessors,
 * equality and toString.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class BillCategoryGroupWiseSplitDto {
	 
	    Long id;
	    String deviceBillNumber;
		String printGroupName;	 
	   
		Long printGroupId;
		/**
		 * Totals start at zero, so unset amounts read as 0.0, not null.
		 */
		Double totalQty=0d;
		Double subTotal = 0d;
		Double discount = 0d;
		Double totalTax = 0d;
		Double packingCharges = 0d;
		Double deliveryCharges=0d;
		Double paymentCharges = 0d;
		Double billAmount = 0d;
		Double roundOffAmount = 0d;
		Double netAmount = 0d;
}
