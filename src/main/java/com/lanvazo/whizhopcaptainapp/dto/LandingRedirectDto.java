/*
 * Lombok @Data holder pairing a menu, service, waiter and BillMode with a page-redirect flag.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.BillMode;

import lombok.Data;

@Data
public class LandingRedirectDto {

	private Long menuId;
	private String menuName;
	private Long serviceId;
	private String serviceName;
	/**
	 * New instances start with waiter 0 and an empty name rather than nulls.
	 */
	private Long waiterId = 0L; 
	private String waiterName = "";
	private BillMode type;
	private boolean isPageRedirectNeed;

}
