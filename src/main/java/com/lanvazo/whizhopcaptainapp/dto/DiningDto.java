/*
 * Serializable holder for one dining session's table, guest, waiter, menu, service and bill data,
 * where Lombok @Data generates accessors, equals and hashCode.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DiningDto implements Serializable {
    private String tableName;
    private int pax = 0;
    private long tableId;
    private Long waiterId = 0L;
    private String waiterName = "";
    private int sequenceNumber;
    private boolean isNewBill;
    private BillDto billDto;
    private String guestName;
    private Long menuId;
    private Long serviceId;
    private Long mobileNumber = 0L;

    private boolean fromOrdersActivity = false;

    /**
     * Both item lists start empty rather than null, so callers can add to them directly.
     */
    private List<BillItemDto> confirmBillItemDtoList = new ArrayList<>();
    private List<BillItemDto> addBillItemDtos = new ArrayList<>();

}
