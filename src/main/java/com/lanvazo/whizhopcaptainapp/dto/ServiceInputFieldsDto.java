/*
 * Links one input-field definition to a bill service with its mandatory status and position, as a
 * serializable bean with Lombok accessors.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.res.enumeration.MandatoryType;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
@EqualsAndHashCode
public class ServiceInputFieldsDto  implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private ServiceParametersDto inputField;

    private BillServiceMasterDto service;
    //Mandatory Status
    private MandatoryType mandatoryType;

    //order
    private Integer order;

    /**
     * Builds an instance carrying only the id, leaving every other field null.
     */
    public ServiceInputFieldsDto(Long id) {
        this.id = id;
    }
}
