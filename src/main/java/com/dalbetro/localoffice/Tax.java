/*
 * Serializable Lombok bean describing one tax: name, percentage, amount, bill mode and inclusive
 * flag.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;

import com.lanvazo.whizhopcaptainapp.enumration.BillMode;

import lombok.Data;

@Data
public class Tax implements Serializable{

    private static final long serialVersionUID = 2183885426958550336L;
	private Long id;
    private Long taxId;
    private Long taxAssociateId;
    private String name;
    private Double percentage;
    private Double taxAmount;
    private BillMode billMode;
    /**
     * Boxed Boolean, so it can be null besides true or false.
     */
    private Boolean inclusive;
    private Long version;
    private Long serviceId;

}
