/*
 * Links a product to one topping within a toppings group, carrying its price and display names.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductToppingsAssociationDto implements Serializable {

    private Long id;
    private Long productId;
    private Long toppingsGroupId;
    private Long toppingId;
    private double toppingsPrice;
    private String toppingsGroupName;
    private String toppingsName;
    private String toppingsRegionalName;
    /**
     * Public and primitive, so false by default; Lombok's getter and setter for it are
     * isSelected() and setSelected().
     */
    public boolean isSelected;

}
