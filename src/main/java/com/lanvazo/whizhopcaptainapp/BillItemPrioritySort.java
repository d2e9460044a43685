/*
 * Orders bill items by ascending item priority, delegating to the priority value's own compareTo.
 */
package com.lanvazo.whizhopcaptainapp;

import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;

import java.util.Comparator;

public class BillItemPrioritySort implements Comparator<BillItemDto> {

    @Override
    public int compare(BillItemDto o1, BillItemDto o2) {

        return o1.getItemPriority().compareTo(o2.getItemPriority());
    }
}
