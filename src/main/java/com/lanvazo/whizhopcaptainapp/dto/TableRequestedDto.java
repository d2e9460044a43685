/*
 * Carries one table request's id, sequence, event and release types, counts and flags, with Lombok
 * accessors.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.EventType;
import com.lanvazo.whizhopcaptainapp.enumration.ReleaseType;

import lombok.Data;

@Data
public class TableRequestedDto {

    Long tableId;
    /**
     * These primitives read 0 or false when unset.
     */
    int sequenceNo;
    EventType eventType;
    ReleaseType releaseType;
    int memberCount;
    int occupiedCount;
    boolean switchOrder;
    String operationType;
}
