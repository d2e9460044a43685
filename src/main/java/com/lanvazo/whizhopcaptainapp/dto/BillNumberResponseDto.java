/*
 * Pairs a common device bill number with a sequence number; Lombok generates accessors, equality
 * and toString.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/***
 * billnumber response dto
 * 
 *
 */
@Data
@EqualsAndHashCode
@ToString
public class BillNumberResponseDto {
	
	private String commondeviceBillNumber;
	private Long seqNumber;

}
