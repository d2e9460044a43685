/*
 * Callback that asks for the given KOT item to be deleted from an order.
 */
package com.lanvazo.whizhopcaptainapp.listener;

import com.lanvazo.whizhopcaptainapp.dto.KotItem;

public  interface KotOrderModificationListener {
    public void deleteOrder(KotItem kotItem);
}
