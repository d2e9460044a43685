/*
 * Serializable Lombok data holder for one topping on a bill item, with its id, name, group id and
 * price.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillItemToppingsDTO implements Serializable{

    private static final long serialVersionUID = -1896345550915560701L;
    private Long id;
    private Long toppingId;
    private String toppingName;
    /**
     * Starts at zero, not null, so a topping whose price is never set reads as 0.0.
     */
    private Double price = new Double(0d);

    private Long toppingGroupId;

}
