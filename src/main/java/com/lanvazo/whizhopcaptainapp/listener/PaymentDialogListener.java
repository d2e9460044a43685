/*
 * Callback carrying a new payment's amount text, mode id and name, and till number.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface PaymentDialogListener {
    void onAddPayment(String amount, int modeId, String modeName, String tillNo);
}
