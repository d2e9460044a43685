/*
 * Serializable holder pairing a guest with two lists of bill items, with Lombok-generated
 * accessors, equality and toString.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.pda.Guest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TakeAwayDto implements Serializable {
    private Guest guest;
    /**
     * Both lists start empty rather than null, so items can be added right away.
     */
    private List<BillItemDto> confirmBillItemDtoList = new ArrayList<>();
    List<BillItemDto> addBillItemDtos = new ArrayList<>();
}
