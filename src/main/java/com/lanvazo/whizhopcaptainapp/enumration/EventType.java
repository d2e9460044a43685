/*
 * Two event kinds for a resource being blocked or released again.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum EventType {

    BLOCKED, RELEASED
}
