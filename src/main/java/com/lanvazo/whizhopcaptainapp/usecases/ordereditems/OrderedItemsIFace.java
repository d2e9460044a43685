package com.lanvazo.whizhopcaptainapp.usecases.ordereditems;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;

import java.util.List;

/**
 * Presenter contract of the ordered-items screen.
 */
public interface OrderedItemsIFace {

    /**
     * ORDERED_ITEMS_SET_ADAPTER with the list of ordered items, or ORDERED_ITEMS_LIST_EMPTY.
     */
    UIResponse getOrderedItems(OrderDto orderDto, List<BillItemDto> reviewItemList, List<BillItemDto> confirmBillItemDtoList);

    /**
     * GO_TO_BILL_ACTIVITY with the order ready for the bill, or ORDERED_ITEMS_ADD_ITEMS.
     */
    UIResponse requestBill(OrderDto orderDto);
}
