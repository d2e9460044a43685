/*
 * Serializable menu definition with a name, start and end times, one Integer per weekday, a status
 * flag, and lists of items and category links.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class Menu implements Serializable {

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
    List<MenuItem> menuItemList;
    List<MenuCategory> menuCategoryList;
}
