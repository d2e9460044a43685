package com.dalbetro.pda;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A product as served by the server (and rebuilt from the local product table). categoryId is a
 * primitive long: the DAOs set it from an int column and look it up in a List<Long> of kitchen
 * category ids.
 */
@Data
public class Product implements Serializable {

    /**
     * Travels in Sink's productList; the server's class must keep this same value or the reply
     * cannot be read.
     */
    private static final long serialVersionUID = -8371191885845190528L;

    private Long id;
    private String name;
    private String displayName;
    private String regionalDisplayName;
    private String productCode;
    private String description;
    private String instruction;
    private String foodType;
    private long categoryId;
    private Long recipeId;
    private Double price;
    private Double productPrice;
    private Double savedAmount;
    private Double quantity;
    private Double tax;
    private Double taxAmount;
    private String taxType;
    private Long gstTaxId;
    private String hsnCodeId;
    private Long purchasingUomUnit;
    private Boolean available;
    private Boolean blockStatus;
    private Boolean combo;
    private Boolean variant;
    private Boolean isVirtual;
    private Boolean includeTopic;
    /**
     * Primitive, so an unset value reads as false rather than null, unlike the boxed flags above;
     * categoryId likewise reads as 0.
     */
    private boolean customizationSupport;
    private Float avgStar;
    private String imageUrl;
    private String productSize;
    private String ingredients;
    private String nutritions;
    private List<ProductVariant> variantList;
    private List<ComboItem> comboitems;
}
