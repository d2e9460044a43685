package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

/**
 * A product category. status is the server's text ("ACTIVE" keeps the category locally).
 */
@Data
public class ProductCategory implements Serializable {

    private static final long serialVersionUID = 601229178001945032L;

    private Long id;
    private String name;
    private String description;
    private String image;
    private String productSize;
    private Boolean isCombo;
    /**
     * A String rather than an enum, so a status unknown to the app still deserializes.
     */
    private String status;
}
