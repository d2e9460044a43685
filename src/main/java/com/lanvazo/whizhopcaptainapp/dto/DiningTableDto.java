/*
 * Serializable view of a dining table's seating, location, service and status, with
 * Lombok-generated accessors.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.res.enumeration.Status;

import java.io.Serializable;

import lombok.Data;

@Data
public class DiningTableDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String name;
    private String notes;
    private Long locationId;
    private Integer seats;
    private Boolean status;
    /**
     * These seat counters default to zero, while seats itself starts null.
     */
    private Integer seatsOccupied = 0;
    private Integer availableSeats = 0;
    private int count = 0;
    private Long serviceId;
    private Status tableStatus;
}
