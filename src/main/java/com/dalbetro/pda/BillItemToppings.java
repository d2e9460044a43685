/*
 * Serializable record of one topping on a bill item, with ids, name, group id and price.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillItemToppings implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long    id;
    private Long    toppingId;
    private String  toppingName;
    private Long    toppingGroupId;
    /**
     * Starts at 0.0 rather than null, so a new instance has a usable price.
     */
    private Double  price = 0.0;
}
