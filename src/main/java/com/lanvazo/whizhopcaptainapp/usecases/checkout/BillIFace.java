/*
 * Declares the bill-screen operations for merging item quantities, loading price and variant
 * details, setting tax values and requesting the bill, each returning a UIResponse.
 */
package com.lanvazo.whizhopcaptainapp.usecases.checkout;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;

import java.util.List;

public interface BillIFace {

    UIResponse getBillItemsAfterQuantityMerged(List<BillItemDto> billItemList);
    /**
     * The only operation declared to throw CaptainAppException, which callers must handle.
     */
    UIResponse getProductPriceAndVariantDetails(List<BillItemDto> billItemList, Long departmentId) throws CaptainAppException;
    UIResponse setTaxValues(BillDto billDto);
    UIResponse requestBill(BillDto billDto, OrderDto orderDto);
}
