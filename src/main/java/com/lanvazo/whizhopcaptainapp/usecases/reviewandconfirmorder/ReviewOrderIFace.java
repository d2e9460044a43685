/*
 * Declares the order-review operations: deleting a cart item or changing its quantity by menu id
 * within a list of bill items, confirming an order for a bill mode, and fetching guest details as
 * a UIResponse.
 */
package com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;

import java.util.List;

public interface ReviewOrderIFace {
    boolean deleteCartItem(long menuId, List<BillItemDto> billItems);

    void changeCardQuantity(boolean shouldAdd, long menuId, List<BillItemDto> billItems);

    void confirmYourOrder(CaptainAppContext appContext, BillMode billMode, OrderDto orderToBookOrModify);

    UIResponse getGuestDetails(BillMode billMode, Object value);

}
