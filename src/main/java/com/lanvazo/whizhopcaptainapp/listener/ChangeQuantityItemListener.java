/*
 * Callback that receives a new count for the item with the given id.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface ChangeQuantityItemListener {
    void changeTheQuantityCount(long itemCount, long itemId);
}
