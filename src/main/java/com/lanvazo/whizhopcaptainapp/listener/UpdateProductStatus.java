/*
 * Callback that sets a KOT item's position, by id, with a remark.
 */
package com.lanvazo.whizhopcaptainapp.listener;

import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;

public interface UpdateProductStatus {
    public void updateStatus(Long kotItemId, String remark, ItemPosition position);
}
