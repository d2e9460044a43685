/*
 * Operations the table-selection screens call on their presenter; updateTableStatus returns
 * nothing, unlike the two loaders.
 */
package com.lanvazo.whizhopcaptainapp.usecases.tableselection;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;

public interface TableSelectionIFace {

    UIResponse getDiningTables(Long serviceId);

    UIResponse getDiningService();

    void updateTableStatus(OrderDto orderDto);
}
