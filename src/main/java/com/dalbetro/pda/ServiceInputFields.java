/*
 * Serializable record that ties one service parameter to a bill service, with a mandatory type and
 * a display order. Lombok generates the accessors, equals, hashCode and toString, and the static
 * conversion copies each element of a list through the copy constructor.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.MandatoryType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ServiceInputFields implements Serializable {

    private static final long serialVersionUID = 1L;


    private Long id;
    private ServiceParameters inputField;
    private BillServiceMaster service;
    private MandatoryType mandatoryType;
    private Integer order;

    public ServiceInputFields(Long id){
        this.id = id;
    }

    public ServiceInputFields(ServiceInputFields entity){
        this.id = entity.getId();
        // The input field is copied through the ServiceParameters copy constructor, so the source
        // entity's input field and service must both be non-null or this throws a
        // NullPointerException.
        this.inputField = new ServiceParameters(entity.getInputField());
        // Only the service id is carried over, so the copy's service has null for every other
        // field.
        this.service = new BillServiceMaster(entity.getService().getId());
        this.mandatoryType = entity.getMandatoryType();
        this.order = entity.getOrder();
    }

    public static List<ServiceInputFields> entityListToDtoListConversion(List<ServiceInputFields> entityList) {
        List<ServiceInputFields> dtoList = new ArrayList<>();
        // A null or empty list gives a new empty list, never null.
        if (entityList!= null && entityList.size()>0){
            for (ServiceInputFields entity: entityList)
                dtoList.add(new ServiceInputFields(entity));
        }
        return dtoList;
    }
}
