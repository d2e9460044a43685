/*
 * Serializable bill split holding a name, member count, table, total and its item lines, with
 * clone producing a full independent copy.
 */
package com.dalbetro.pda;

import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.SerializationUtils;

@Data
public class SplitBill implements Serializable {
    public String billName;
    public int memberCount;
    public String tableName;
    /**
     * Starts at 0.0, so a new split has a total even before any items are added.
     */
    public Double totalAmount = 0.0;
    public List<BillItemDto> billItemDtos;

    @Override
    public SplitBill clone(){
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            // not Cloneable; the copy is made by serialization below
        }
        // Serializing and deserializing copies the item list and its elements too, so every
        // BillItemDto must be serializable or this throws.
        return SerializationUtils.clone(this);
    }
}
