/*
 * Carries one bill item inside a BillV2 as a Lombok @Data bean; every field has a getter and
 * setter and takes part in equals and hashCode.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.ItemPosition;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * One item of a BillV2. itemPosition is mapped to the app's ItemPosition by ordinal.
 */
@Data
public class BillItemV2 implements Serializable {

    /**
     * A stream written with a different value fails to deserialize, including items nested in a
     * serialized BillV2.
     */
    private static final long serialVersionUID = -1446811162245511658L;

    private Long id;
    private Long productId;
    private String productCode;
    private String productName;
    private String displayName;
    private Double itemQuantity;
    private Double price;
    private Double total;
    /**
     * Boxed, so a missing value stays null rather than false.
     */
    private Boolean status;
    private String cookedStatus;
    private String description;
    private Long chefId;
    private Long kitchenId;
    private Double tax;
    private Double taxAmount;
    private ItemPosition itemPosition;
    private String reason;
    private Integer kotNo;
    private Date createdDate;
    private Long variantId;
    private Long batchId;
    private Long comboReferenceId;
    private Long taxId;
    private String taxName;
    private Double taxPercentage;
    private Double taxableAmount;
}
