/*
 * Carries a bill-number request naming a location, a device and one or more device bill numbers;
 * type defaults to BILLNUMBER.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class BillNumberRequestDto {
	
	private String deviceBillNumber;
	private Long locationId;
	private String type="BILLNUMBER";
	private Long deviceId;
	private Date serverTime;
	private List<String>deviceBillNumberList;

}
