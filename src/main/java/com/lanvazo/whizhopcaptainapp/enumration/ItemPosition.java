/*
 * Eight states an ordered item can be in, from ordered to delivered.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum ItemPosition {
    ORDERED,
    BILLED,
    RETURN,
    DELETE,
    CANCELLED,
    RETURNED,
    PENDING,
    DELIVERED
}
