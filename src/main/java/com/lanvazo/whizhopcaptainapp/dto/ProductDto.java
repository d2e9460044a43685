package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.pda.ComboItem;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProductDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String displayName;
    private String regionalDisplayName;
    private String productCode;
    private String description;
    private String instruction;
    private String productSize;
    private String imageUrl;
    private Boolean includeTopic;
    private String ingredients;
    private String nutritions;
    private Float avgStar;
    /**
     * Primitive long: the DAOs set it from an int column and look it up in a List<Long> of
     * kitchen category ids.
     */
    private long categoryId;
    private Boolean available;
    private Boolean blockStatus;
    private Boolean combo;
    /**
     * ComboItem must also be serializable for this object to serialize.
     */
    private List<ComboItem> comboitems;
    private String foodType;
    private Long gstTaxId;
    private String hsnCodeId;
    private String taxType;
    /**
     * ProductInfoActivity overwrites this with the unit price including toppings; productPrice
     * keeps the variant or product price.
     */
    private Double price;
    private Double productPrice;
    private Double quantity;
    private Long recipeId;
    private Double savedAmount;
    private Double tax;
    private Double taxAmount;
    /**
     * Boolean wrapper, so the accessors are getIsVirtual and setIsVirtual, and it reads null when
     * unset.
     */
    private Boolean isVirtual;
    private Long purchasingUomUnit;
    private String uom;
    private Boolean variant;
    private Boolean defaultVariant;
    private List<ProductVariantDto> variantList;
    /**
     * ProductInfoActivity returns this object as a Serializable extra with selectedVariant and
     * selectedCustomization set, so those types must serialize too.
     */
    private ProductVariantDto selectedVariant;
    private ProductCustomizationAssociationDto selectedCustomization;
    private List<String> selectedToppings;
    /**
     * Primitive, so the accessors are isCustomizationSupport() and setCustomizationSupport().
     */
    private boolean customizationSupport;
}
