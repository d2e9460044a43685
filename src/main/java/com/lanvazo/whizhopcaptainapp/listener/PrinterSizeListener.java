/*
 * Callback reporting the printer size as a string.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface PrinterSizeListener {
    void printerSize(String printerSize);
}
