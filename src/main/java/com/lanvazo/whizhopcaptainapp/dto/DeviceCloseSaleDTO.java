package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * Close-sale report values. The print template reads them by field name through the getters
 * (CreateCloseSaleTemplate), so field names are part of the template contract.
 */
@Data
public class DeviceCloseSaleDTO implements Serializable {

    /**
     * Fixed at 1, so serialization checks stored instances against this value rather than the
     * class shape.
     */
    private static final long serialVersionUID = 1L;

    private String restaurantName;
    private String deviceName;
    private String date;
    private String time;
    private String waiterName;
    private Integer totalBills;
    private Double totalSalesAmount;
    private Double cashSalesAmount;
    private Double cardSalesAmount;
    private Double otherSalesAmount;
    /**
     * Declared as ArrayList; ItemWiseSaleCount must also be serializable for this object to
     * serialize.
     */
    private ArrayList<ItemWiseSaleCount> itemWiseCount;
}
