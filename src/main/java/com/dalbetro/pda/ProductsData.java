/*
 * Holds a product's catalog, pricing, tax and order-line values as a mutable bean; Lombok
 * generates its getters, setters, toString, equals and hashCode from every field below.
 */
package com.dalbetro.pda;

import java.io.File;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class ProductsData {

    private Long id;
    private String name;
    private Long categoryId;
    private double price;
    private double totalPrice;
    private File images;
    private String description;
    private boolean combo;
    private Long recipeId;
    private Float avgStar;
    private boolean blocked;
    private String displayName;
    private double quantity;
    private boolean billId;
    private boolean includeToppings;
    private String cookedStatus;
    /**
     * These boxed amounts start at 0.0, so their getters return zero rather than null on a new
     * instance.
     */
    private Double tax = 0.0;
    private Double productPrice = 0.0;
    private Double taxAmount = 0.0;
    /**
     * Unlike variant, this has no default and stays null until it is set.
     */
    private Boolean available;
    private String nutritions;
    private String ingredients;
    private Integer itemPriority;
    private String productCode;
    private Boolean variant = false;
}
