/*
 * Bundles the figures shown when a sale is closed: dates, currency, bill counts and totals, and
 * feedback counts. Almost every value is held as a String, so callers format and parse numbers
 * themselves.
 */
package com.lanvazo.whizhopcaptainapp.dto;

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
     * This flag is the only boolean field, so its getter is isPendingBillInDiningMode().
     */
    boolean isPendingBillInDiningMode;
    String totalBillCount;
    String inProgressBillCount;
    String unPaidBillCount;
    String unSyncedBillCount;
    String UnSyncFeedbackCount;


}
