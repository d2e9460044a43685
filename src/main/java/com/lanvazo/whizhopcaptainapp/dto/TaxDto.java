/*
 * Serializable tax record with Lombok-generated accessors, equality and toString.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.BillMode;

import java.io.Serializable;

import lombok.Data;

@Data
public class TaxDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable after compatible class changes.
     */
    private static final long serialVersionUID = 2183885426958550336L;
    /**
     * Every field uses a wrapper type, so any of them may be null.
     */
    private Long id;
    private String name;
    private Double percentage;
    private Double tax;
    private Long taxId;
    private Boolean inclusive;
    private BillMode billMode;
    private Long serviceId;

}
