/*
 * Lists the four ways a bill can be served, each with a display label.
 */
package com.dalbetro.localoffice;

public enum BillMode {
	DINING("Dine In"), 
	DOOR_DELIVERY("Door Delivery"), 
	TAKE_AWAY("Take Away"),
	SELF_SERVICE("Self Service");
	
	/**
	 * Label given by the constructor, e.g. TAKE_AWAY holds "Take Away".
	 */
	public String value;

	BillMode(String val){
		this.value = val;
	}
}
