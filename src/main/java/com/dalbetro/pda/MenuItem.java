/*
 * Pairs a menu id with a product id, variant id, price and status flag as a serializable Lombok
 * @Data bean.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class MenuItem implements Serializable {

    private static final long serialVersionUID = 6880765610094043116L;

    private Long menuId;
    private Long productId;
    private Long variantId;
    private Double price;
    private boolean status;
}
