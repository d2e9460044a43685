/*
 * Serializable description of one service parameter: its name, billing mode, input type, master
 * entity name and validation expression. Lombok generates the accessors and the no-argument
 * constructor, and the copy constructor duplicates an existing instance.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.BillMode;
import com.dalbetro.res.enumeration.ServiceParametersType;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ServiceParameters implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private BillMode type;

    private ServiceParametersType inputType;

    private String masterEntityName;

    private String validationExpression;

    /**
     * Copies each field one by one, so the copy shares the source's String and enum references,
     * which are immutable; the argument must be non-null.
     */
    public ServiceParameters(ServiceParameters entity){
        this.id = entity.getId();
        this.name = entity.getName();
        this.type = entity.getType();
        this.inputType = entity.getInputType();
        this.masterEntityName = entity.getMasterEntityName();
        this.validationExpression = entity.getValidationExpression();
    }
}
