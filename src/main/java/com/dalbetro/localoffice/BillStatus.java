/*
 * Names the four states a bill can be in, with no label or ordering logic.
 */
package com.dalbetro.localoffice;

public enum BillStatus {
	
	INPROGRESS, CHECKOUT, PAID, CANCELLED

}
