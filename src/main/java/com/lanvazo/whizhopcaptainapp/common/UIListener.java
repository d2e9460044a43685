/*
 * Callback handed a UIResponse holding a status code and payload.
 */
package com.lanvazo.whizhopcaptainapp.common;

public interface UIListener {
    public void onUiResponseReceived(UIResponse statusCode);

}
