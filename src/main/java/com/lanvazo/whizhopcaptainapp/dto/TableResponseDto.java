/*
 * Table record whose package-private fields get Lombok-generated accessors, equals, hashCode and
 * toString.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import lombok.Data;

@Data
public class TableResponseDto {

    Long id;

    Long tableId;

    int seqNo;

    String tableName;

    int capacity;

    int occupiedCount;

    int availableSeats;

    Long serviceId;
}
