/*
 * Serializable Lombok @Data row tying a product and variant to a menu with a price and status.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class MenuItemDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long menuId;
    private Long productId;
    private boolean status;
    private Long variantId;
    private Double price;

}
