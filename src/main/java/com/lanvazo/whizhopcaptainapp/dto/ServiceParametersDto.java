/*
 * Describes one service parameter by its name, bill mode, input type, master entity, validation
 * expression and mandatory status, as a serializable Lombok bean.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.dalbetro.res.enumeration.MandatoryType;
import com.dalbetro.res.enumeration.ServiceParametersType;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
@EqualsAndHashCode
public class ServiceParametersDto implements Serializable {
    /**
     * Fixed so Java serialization checks this value instead of one computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private BillMode type;

    //Input Field Type
    private ServiceParametersType inputType;

    private String masterEntityName;

    //Validation Expression
    private String validationExpression;

    //Mandatory Status
    private MandatoryType mandatoryType;
}
