/*
 * Pairs a category with a kitchen and printer and nests a list of KitchenCategoryDto rows;
 * Lombok's equals and hashCode compare every field, including that whole list.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/*
  KitchenSettingsDto class is used to set and get  properties.
 */

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class KitchenSettingsDto {

    private Long id;
    private Long categoryId;
    private Long kitchenId;
    private Long printerId;
    private String categoryName;
    private String kitchenName;
    /**
     * Lombok names these accessors isSelected and setSelected.
     */
    private boolean isSelected;
    private List<KitchenCategoryDto> kitchenCategoryDtoList;

}
