/*
 * Three ways a release ends: closed, canceled, or shifted elsewhere.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum ReleaseType {

    CLOSED,
    CANCELED,
    SHIFT
}
