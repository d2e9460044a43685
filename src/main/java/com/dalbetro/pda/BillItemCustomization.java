/*
 * Serializable record of one bill item customization: its own id, the product customization id and
 * name.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillItemCustomization implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long    id;
    private Long    productCustomizationId;
    private String  customizationName;
}
