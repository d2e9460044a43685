/*
 * Names the two kinds of discount: a percentage or a fixed amount.
 */
package com.dalbetro.localoffice;

public enum DiscountType {
	PERCENTAGE, AMOUNT;

}
