/*
 * Declares the three split-bill operations: building a list for a given split count, dividing the
 * bill's item maps, and saving the resulting bills.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;

import java.util.LinkedHashMap;
import java.util.List;

public interface BillSplitIFace {

    void getSplitBillList(int splitBillCount);

    void splitBill(List<LinkedHashMap<String, BillItemDto>> items,
                   BillDto billDto);

    void saveSplitBill(List<BillDto> billDtoList);
}
