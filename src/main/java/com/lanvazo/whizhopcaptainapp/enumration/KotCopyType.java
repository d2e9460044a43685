/*
 * Five KOT copy kinds: waiter, restaurant, customer, kitchen and consolidated.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum KotCopyType {
    WAITER,
    RESTAURANT,
    CUSTOMER,
    KITCHEN,
    CONSOLIDATEDCOPY
}
