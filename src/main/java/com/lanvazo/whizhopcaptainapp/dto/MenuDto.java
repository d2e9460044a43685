/*
 * Serializable Lombok @Data description of a menu: its time window, per-weekday Integer values,
 * status, item and category lists, and a default marker.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class MenuDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Date startTime;
    private Date endTime;

    private Integer sunday;
    private Integer monday;
    private Integer tuesday;
    private Integer wednesday;
    private Integer thursday;
    private Integer friday;
    private Integer saturday;

    private Boolean status;

    List<MenuItemDto> menuItemList;
    List<MenuCategoryDto> menuCategoryList;

    /**
     * Public and preset to false, yet Lombok still generates isDefault() and setDefault() for it.
     */
    public boolean isDefault = false;

}
