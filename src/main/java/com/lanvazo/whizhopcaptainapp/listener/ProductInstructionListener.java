/*
 * Callback passing a row position, its description text and quantity.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface ProductInstructionListener {
    void getDescription(int position, String description, long qty);
}
