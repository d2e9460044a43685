/*
 * Callback pair reporting whether closing a sale succeeded or failed.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface CloseSaleListener {

    void closeSaleSuccess();

    void closeSaleFailed();
}
