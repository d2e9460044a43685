/*
 * Callback with no arguments, signalling that a printer error happened.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface PrinterErrorListener {
    void printerError();
}
