/*
 * Contract for fetching available or canceled bills from a given offset, wrapped in a UIResponse.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billlist;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;

public interface BillListIFace {
    public UIResponse getAvailableBills(int offset);
    public UIResponse getCanceledBills(int offset);

}
