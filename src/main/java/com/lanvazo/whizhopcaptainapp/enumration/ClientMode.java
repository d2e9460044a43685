/*
 * Two connection modes a client can be in: online or offline.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum ClientMode {
    ONLINE,
    OFFLINE
}
