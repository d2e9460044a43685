/*
 * A serializable payload that pairs a guest with two lists of bill items.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.pda.Guest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DoorDeliveryDto implements Serializable {

	private Guest guest;
	/**
	 * Both lists start empty, so their getters return an empty list rather than null until a
	 * setter replaces them.
	 */
	private List<BillItemDto> confirmBillItemDtoList = new ArrayList<>();
	List<BillItemDto> addBillItemDtos = new ArrayList<>();
}
