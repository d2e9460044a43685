/*
 * Name and amount of one charge; unlike the other shown beans, not Serializable.
 */
package com.dalbetro.pda;

import lombok.Data;

@Data
public class Charges {
	private String name;
	private Double amount;
	
}
