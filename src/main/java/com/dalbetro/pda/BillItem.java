/*
 * Serializable Lombok line item of a bill holding product, quantity, price, tax, kitchen and KOT
 * details. It also acts as a Comparator for sorting items and offers a copy constructor that
 * transfers field values from another item.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.ItemPosition;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import lombok.Data;

@Data
public class BillItem implements Serializable,Comparator<BillItem>{

	private static final long serialVersionUID = 1537402844776823455L;

	private Long id;

	private Long productId; 

	private String productName;

	private Integer quantity;

	private Double price;

	private Double total;

	private Boolean status;

	private String cookedStatus;

	private String description;

	private Long chefId;

	private Long kitchenId;

	/**
	 * Starts at 0.0 for new items; the copy constructor replaces it with the source's value, which
	 * may be null.
	 */
	private Double tax = 0.0;

	private Double taxAmount = 0.0;
	
	private ItemPosition itemPosition;
	
	private String reason;
	
	private Integer kotNo;
	
	private Date createdDate;
	
	private Long variantId;
	
	private Long batchId;
	
	public BillItem() {
	}

	/**
	 * Copies references field by field, so the new item shares the same Date instance as obj; obj
	 * must not be null.
	 */
	public BillItem(final BillItem obj) {
		this.id = obj.getId();
		this.productId = obj.getProductId();
		this.productName = obj.getProductName();
		this.price = obj.getPrice();
		this.createdDate=obj.getCreatedDate();
		this.total = obj.getTotal();
		this.cookedStatus = obj.getCookedStatus();
		this.kitchenId = obj.getKitchenId();
		this.description = obj.getDescription();
		this.status = obj.getStatus();
		this.chefId = obj.getChefId();
		this.tax = obj.getTax();
		this.taxAmount = obj.getTaxAmount();
		this.itemPosition=obj.getItemPosition();
		this.reason=obj.getReason();
		this.kotNo=obj.getKotNo();
		this.variantId=obj.getVariantId();
	}

	// Orders by KOT number when both are set, then by product name ignoring case
	@Override
	public int compare(BillItem item1, BillItem item2) {
		int result = 0; 
		// If either kotNo is null, result stays 0 and the product names alone decide; for example,
		// kotNo 3 against null falls through to the name comparison.
		if(item1.kotNo!=null && item2.kotNo !=null)
			result = item1.kotNo.compareTo(item2.kotNo);
		if(result==0) {
			// A null productName on item1 throws NullPointerException here.
			result = item1.productName.compareToIgnoreCase(item2.productName);
		}
		return result;
	}
	@Override
	public String toString() {
		return "BillItem{" +
				"productName='" + productName + '\'' +
				", kotNo=" + kotNo +
				", Reason=" + reason +
				", id=" + id +
				'}';
	}
}
