/*
 * Callback pair: onSuccess gets the request and its reply Message; onError gets a code and the
 * request arguments.
 */
package com.lanvazo.whizhopcaptainapp.listener;

import android.os.Message;

import com.dalbetro.pda.Sink;

public interface OnServiceListener {
    void onSuccess(final Sink request, final Message message);

    void onError(int code, Object requestArgs);
}
