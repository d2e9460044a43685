package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductCategoryDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    private String image;
    /**
     * Boolean wrapper, so Lombok names the accessors getIsCombo and setIsCombo.
     */
    private Boolean isCombo;
    private String productSize;
    /**
     * Compared with "ACTIVE" when categories are stored; anything else removes the category.
     */
    private String status;
}
