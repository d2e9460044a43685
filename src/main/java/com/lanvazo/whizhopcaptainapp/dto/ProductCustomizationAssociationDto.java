/*
 * Links a product to a customization by id, with its name and a default flag.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductCustomizationAssociationDto implements Serializable {

    private Long id;
    private Long productId;
    private Long productCustomizationId;
    private String customizationName;
    /**
     * Primitive, so false unless set.
     */
    private boolean defaultCustomization;
}
