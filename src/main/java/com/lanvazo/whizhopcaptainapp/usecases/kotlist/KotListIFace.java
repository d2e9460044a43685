/*
 * Presenter contract the KOT list screen uses to load KOTs, save a table change and print one KOT.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotlist;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;

public interface KotListIFace {
    UIResponse getKotListItems(BillDto billDto);
    UIResponse updateTableDetailsIntoServer(BillDto billDto, Long oldTable);
    void printKot(BillDto billDto);
}
