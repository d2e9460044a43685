/*
 * Four input kinds for a service parameter: text, drop-down, number, mobile.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum ServiceParametersType {

    TEXT,
    DROP_DOWN,
    TEXT_NUMBER,
    TEXT_MOBILE_NUMBER
}
