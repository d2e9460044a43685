/*
 * Carries one order's table, guest, menu, service and waiter details plus two bill item lists, as
 * a serializable object whose accessors, equality and string form come from Lombok's @Data.
 */
package com.dalbetro.localoffice;

import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.dalbetro.pda.Guest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class OrderDto implements Serializable {
    private String tableName;
    private Integer pax = 0;
    private Long tableId;
    private Long waiterId = 0L;
    private String waiterName = "";
    private int sequenceNumber = 0;
    /**
     * Lombok names this boolean's accessors isNewBill() and setNewBill(), dropping the is prefix.
     */
    private boolean isNewBill;
    private BillDto billDto;
    private String guestName;
    private String address;
    private String email;
    private String landMark;
    private String instruction;
    private Long menuId;
    private String menuName;
    private Long serviceId;
    private String serviceName;
    private Long mobileNumber = 0L;
    private boolean fromOrdersActivity = false;
    private Guest guest;
    /**
     * Both item lists start empty rather than null, so items can be added at once.
     */
    private List<BillItemDto> confirmBillItemDtoList = new ArrayList<>();
    private List<BillItemDto> addBillItemDtos = new ArrayList<>();
}
