/*
 * Serializable holder for one combo entry, with its combo, product and variant ids, names and
 * quantity, plus Lombok-generated accessors, equals and hashCode.
 */
package com.dalbetro.pda;

import lombok.Data;

import java.io.Serializable;

@Data
public class ComboItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long comboId;

    private Long productId;

    private Long variantId;

    private String productName;

    private String displayName;

    private String variantName;

    private Integer noOfQuantity;

    private String regionalDisplayName;

}
