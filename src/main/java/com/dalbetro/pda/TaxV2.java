/*
 * Serializable tax entry like Tax but without a service id, adding a version number and a server
 * id instead.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.BillMode;

import java.io.Serializable;

import lombok.Data;

@Data
public class TaxV2 implements Serializable {

    private static final long serialVersionUID = 7830069029133275832L;

    private Long id;

    private String name;

    private Double percentage;

    private Double tax;

    private Long taxId;

    private Boolean inclusive;

    private BillMode billMode;

    /**
     * Being a primitive, this is 0 rather than null until it is set.
     */
    private long version;

    private String serverId;
}
