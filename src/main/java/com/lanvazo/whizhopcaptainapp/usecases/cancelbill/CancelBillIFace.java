/*
 * Declares the cancel-bill operations the screen calls: cancelling a bill with optional reason and
 * password checks, filling price details onto bill items, and building display rows, each
 * answering with a UIResponse.
 */
package com.lanvazo.whizhopcaptainapp.usecases.cancelbill;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;

import java.util.List;

public interface CancelBillIFace {
    UIResponse cancelBill(String reason, String password, boolean isTransaction, BillDao billDao, BillDto billDto);

    UIResponse getProductPriceDetails(List<BillItemDto> billItemList, Long menuId);

    UIResponse getBillItems(List<BillItemDto> billItemDtoList);
}
