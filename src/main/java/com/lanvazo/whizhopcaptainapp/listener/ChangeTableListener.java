/*
 * Callback that refreshes an adapter with a bill and its table id.
 */
package com.lanvazo.whizhopcaptainapp.listener;

import com.lanvazo.whizhopcaptainapp.dto.BillDto;

public interface ChangeTableListener {
    void refreshAdapter(BillDto billDto, Long tableId);
}
