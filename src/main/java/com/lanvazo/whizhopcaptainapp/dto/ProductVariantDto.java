/*
 * Carries one product variant's name, price, status, product link and selected quantity as a
 * serializable bean; Lombok generates its accessors, equals, hashCode and toString.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.Status;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductVariantDto implements Serializable {
    private static final long serialVersionUID = 3887934585858338977L;

    Long id;

    private String variantName;

    private String description;

    private Double price;

    private Boolean defaultVariant;

    private Long productId;

    private Status status;

    /**
     * Starts at zero rather than null.
     */
    private Long quantity=0l;

    private Boolean Variant;
    private Boolean isCheckedBox = false;
    private String regionalDisplayName;//Alias

}
