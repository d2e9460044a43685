/*
 * Holds one dining table's data as a serializable bean: its identity, name, notes, location, seat
 * counts, a Boolean flag and a Status value, plus a linked BillServiceMaster and a service id. The
 * getters and setters only store and return fields, and nothing here computes one value from
 * another.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.Status;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok skips accessors that are written by hand, so here it adds only equals, hashCode and
 * toString over every instance field, including the nested BillServiceMaster.
 */
@Data
public class DiningTable implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String notes;
	private Long locationId;
	/**
	 * The seat counts start at 0 rather than null. No method here keeps seats, seatsOccupied and
	 * availableSeats in step, so callers must set each one.
	 */
	private Integer seats = 0;
	private Boolean status;
	private Integer seatsOccupied = 0;
	private int count = 0;
	/**
	 * When non-null, this object must itself be serializable, or serializing the table fails with
	 * NotSerializableException.
	 */
	private BillServiceMaster billServiceMaster;
	private Long serviceId;
	private Integer availableSeats = 0;
	private Status tableStatus;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public Integer getSeats() {
		return seats;
	}

	public void setSeats(Integer seats) {
		this.seats = seats;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Integer getSeatsOccupied() {
		return seatsOccupied;
	}

	public void setSeatsOccupied(Integer seatsOccupied) {
		this.seatsOccupied = seatsOccupied;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public BillServiceMaster getBillServiceMaster() {
		return billServiceMaster;
	}

	public void setBillServiceMaster(BillServiceMaster billServiceMaster) {
		this.billServiceMaster = billServiceMaster;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public Integer getAvailableSeats() {
		return availableSeats;
	}

	public void setAvailableSeats(Integer availableSeats) {
		this.availableSeats = availableSeats;
	}

	public Status getTableStatus() {
		return tableStatus;
	}

	public void setTableStatus(Status tableStatus) {
		this.tableStatus = tableStatus;
	}

}
