/*
 * Lombok data object holding a waiter id and name, with both constructors.
 */
package com.dalbetro.localoffice;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor

public class WaiterDTO {

	private Long id;
	private String waiterName;

	
}
