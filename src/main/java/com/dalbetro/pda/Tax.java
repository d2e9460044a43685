/*
 * Serializable tax entry with its rate, computed amount, inclusive flag and billing mode, linked
 * to a service by id.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.BillMode;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Tax implements Serializable {

    private static final long serialVersionUID = 2183885426958550336L;

    private Long id;

    private String name;

    private Double percentage;

    private Double tax;

    private Long taxId;

    private Boolean inclusive;

    private BillMode billMode;

    private Long serviceId;
}
