package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * One line of a bill. Lombok gives value equality over every field (OrderDto.equals relies on
 * it), and an instance also serves as the comparator for sorting bill items.
 */
@Data
public class BillItemDto implements Serializable, Cloneable, Comparator<BillItemDto> {

    /**
     * Kept fixed so serialized items stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long billId;
    private String deviceBillNumber;
    private Long productId;
    private String productName;
    private String displayName;
    private String regionalDisplayName;
    private String productCode;
    private String description;
    private String foodType;
    private String uom;
    private Long purchasingUomUnit;
    private Double quantity;
    private Double itemQuantity;
    private Double availableQuantity;
    private Double price;
    private Double productPrice;
    private Double priceAfterDiscount;
    private Double discountPercentage;
    private Double total;
    private Double tax;
    private Double taxAmount;
    private String taxType;
    private Long gstTaxId;
    private String gstTaxName;
    private String gstPercentage;
    private String gstItemPrice;
    private Double gstTaxAmount;
    private String hsnCodeId;
    private Boolean status;
    private String cookedStatus;
    private Long chefId;
    private Long kitchenId;
    private String kitchenName;
    private Boolean isKitchenConfigured;
    private Long itemCategoryId;
    private ItemPosition itemPosition;
    private Integer itemPriority;
    /**
     * Primitive int, so list.remove(getListItemPosition()) removes by index.
     */
    private int listItemPosition;
    private String kotItemStatus;
    private Integer kotNo;
    private Integer seqNo;
    private Integer persons;
    private String tableName;
    private String reason;
    private Date createTime;
    private Date createdDate;
    private String displayOrderedTime;
    private String displayStartTime;
    private String displayReadyTime;
    private String displayDeliveryTime;
    private Boolean takeAway;
    private Boolean printed;
    /**
     * Starts false, not null.
     */
    private Boolean kotEditPrinter = false;
    private Boolean isCombo;
    private Long comboReferenceId;
    private Long batchId;
    private Long variantId;
    /**
     * Primitive, so the accessors are isVariant() and setVariant().
     */
    private boolean variant;
    private ProductVariantDto selectedVariant;
    private boolean customizationSupport;
    private ProductCustomizationAssociationDto selectedCustomization;
    private List<String> selectedToppings;
    private Integer splitProductCount;
    private Boolean isSelectedSplitBill;
    private Boolean isHideEditImage;
    private Boolean isExpand;
    private Boolean isReturnItem;
    private Boolean isDelaySync;
    /**
     * Set from the local office sync column; primitive, so the getter is isSync().
     */
    private boolean sync;

    /**
     * Orders by KOT number when both are set, then by product name ignoring case.
     */
    @Override
    public int compare(BillItemDto item1, BillItemDto item2) {
        int result = 0;
        // KOT numbers decide only when both are set. If either is null, the names decide.
        if (item1.kotNo != null && item2.kotNo != null) {
            result = item1.kotNo.compareTo(item2.kotNo);
        }
        if (result == 0) {
            // Both items need a productName here, or this throws NullPointerException.
            result = item1.productName.compareToIgnoreCase(item2.productName);
        }
        return result;
    }

    /**
     * Copies the item, with its own dates and toppings list, so the copy can be changed without
     * touching this item.
     */
    @Override
    public BillItemDto clone() {
        try {
            // Shallow copy, so selectedVariant and selectedCustomization stay shared with the
            // original.
            BillItemDto copy = (BillItemDto) super.clone();
            if (createTime != null) {
                copy.createTime = new Date(createTime.getTime());
            }
            if (createdDate != null) {
                copy.createdDate = new Date(createdDate.getTime());
            }
            if (selectedToppings != null) {
                copy.selectedToppings = new ArrayList<>(selectedToppings);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    /**
     * The name lists show; a line read back without its display name (the pending items query
     * reads only the product name) shows its product name.
     */
    public String getDisplayName() {
        // Lombok keeps this hand-written getter and does not generate its own for displayName.
        return displayName != null ? displayName : productName;
    }
}
