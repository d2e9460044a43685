/*
 * Contract the screen uses to fetch a page of pending bill items for a device bill number and to
 * change one listed item's status.
 */
package com.lanvazo.whizhopcaptainapp.usecases.undelivereditems;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;

import java.util.List;

public interface UndeliveredIFace {

    public UIResponse getPendingItemsForParticularDeviceBillNumber(int offset, String deviceBillNumber);

    void changeKotItemStatus(List<BillItemDto> billItemDtoList, int selectedPosition);
}
