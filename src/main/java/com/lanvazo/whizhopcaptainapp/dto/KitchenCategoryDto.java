/*
 * Holds one kitchen-category assignment with its location, kitchen, printer, delete flag and
 * selection state; Lombok generates accessors, field-wise equals/hashCode and toString.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/*
  KitchenCategoryDto class is defined  to set and get  properties.
 */

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class KitchenCategoryDto implements Serializable {

    /**
     * Fixed version id keeps serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = -1414021111835079770L;

    private String name;
    private Long locationId;
    private Long kitchenId;
    private Long categoryId;
    private Boolean deleteFlag;
    private String kitchenName;
    private Long printerId;
    private boolean isSelected;

}
