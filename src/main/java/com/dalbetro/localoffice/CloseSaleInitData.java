/*
 * Lombok data holder of dates, currency, counts and totals, all kept as strings, plus one flag
 * about pending dining bills.
 */
package com.dalbetro.localoffice;

import lombok.Data;

@Data
public class CloseSaleInitData {

	String strDate;
	String currentDate;
	String currency;
	String firstBillTime;
	String formattedDate;
	String totalFeedBack;
	String unClosedBillCount;
	String totalBillAmount;
	/**
	 * The only non-string field; Lombok names its getter isPendingBillInDiningMode and its setter
	 * setPendingBillInDiningMode.
	 */
	boolean isPendingBillInDiningMode;
	String totalBillCount;
	String inProgressBillCount;
	String unPaidBillCount;
	String unSyncedBillCount;
	String UnSyncFeedbackCount;
}
