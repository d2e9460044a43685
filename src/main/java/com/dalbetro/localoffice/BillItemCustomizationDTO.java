/*
 * Serializable Lombok data holder that ties a bill item to a product customization by id and
 * carries that customization's name.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;

import lombok.Data;

@Data
public class BillItemCustomizationDTO implements Serializable{

    private static final long serialVersionUID = 7568426129071533839L;
    
    private Long id;
    private Long productCustomizationId;
    private String customizationName;
}
