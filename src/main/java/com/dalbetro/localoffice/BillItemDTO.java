/*
 * Holds one bill item as a Lombok @Data bean: every field gets a getter and setter, and equals and
 * hashCode compare all fields, including both lists. Objects of it travel by Java serialization.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * A bill item as exchanged with the local office. The five time fields come back from the local
 * office with the kitchen's progress.
 */
@Data
public class BillItemDTO implements Serializable {

    /**
     * Both ends must declare this value; a stream written with another one fails to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 4743388201506219736L;

    private Long id;
    private Long productId;
    private String productCode;
    private String productName;
    private String displayName;
    private String productCodeAndName;
    private Long categoryId;
    /**
     * Boxed numbers and flags can be null, so unboxing them without a check can throw
     * NullPointerException.
     */
    private Double itemQuantity;
    private String unit;
    private Double price;
    private Double amount;
    private ItemPosition itemPosition;
    private Long kitchenId;
    private Integer kotNo;
    private Boolean isCombo;
    private Long comboReferenceId;
    private Boolean variant;
    private Long variantId;
    private String variantName;
    private Long batchId;
    private String reason;
    private String note;
    private Long taxId;
    private String taxName;
    private Double taxPercentage;
    private Double taxAmount;
    private Double taxableAmount;
    private Boolean isDelaySync;
    private Date createdDate;
    private Date orderedTime;
    private Date startTime;
    private Date readyTime;
    private Date deliveryTime;
    private Date cancelTime;
    private List<BillItemCustomizationDTO> itemCustomizations;
    private List<BillItemToppingsDTO> itemToppings;
}
