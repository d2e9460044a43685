/*
 * Pairs a description with a position and a selected product id.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import lombok.Data;

@Data
public class DescriptionDto {

    private int position;
    private String description;
    private long selectedProductId;
}
