package com.lanvazo.whizhopcaptainapp.usecases.myorders;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;

/**
 * Presenter contract of the orders screen. The two void methods answer through the UI listener
 * (GET_BILLCOUNT_SUCESS, GET_SERVICE_TYPE_SUCCESS); the others return their response.
 */
public interface MyOrderIFace {

    void getActviveBillCount();

    void getServiceList();

    /**
     * Maps the stored filter flags to one FilterType.
     */
    FilterType getFilterType();

    /**
     * serviceType picks the page's service and offset the point to load from, for paging.
     */
    UIResponse getServiceOrders(FilterType filterType, Long serviceType, int offset);

    boolean feedBackEnabled(CaptainAppContext captainAppContext);

    OrderDto getOrderDto(BillDto billDto);

    UIResponse updateDiningTableStatus(BillDto billDto, Long oldTableId);

    UIResponse deleteClosedBills(String billNo);
}
