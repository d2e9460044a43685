/*
 * Serializable Lombok data holder carrying one bill date string with its bill, tax and total
 * amounts as nullable Doubles.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillChart implements Serializable {

	private static final long serialVersionUID = 2183885426958550336L;

	private String billDate;

	private Double billAmount;

	private Double taxAmount;

	private Double totalAmount;

}
