/*
 * Serializable Lombok @Data link between a menu id and a category id.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class MenuCategoryDto implements Serializable {

    private static final long serialVersionUID = 7416700451733939334L;
    
    Long menuId;
    Long categoryId;

}
