/*
 * Carries one discount's data as a serializable bean: its id, name, a DiscountType with its
 * default value, a current value and amount, an editable flag and a String status. The accessors
 * only store and return fields, and no amount is computed here.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.DiscountType;

import java.io.Serializable;

import lombok.Data;

/**
 * Every accessor is written by hand, so Lombok contributes only equals, hashCode and toString over
 * all eight instance fields.
 */
@Data
public class Discount implements Serializable {
	private static final long serialVersionUID = -7262028864659562508L;
	private Long id;
	private String discountName;
	private DiscountType defaultType;
	/**
	 * All numeric fields are boxed Doubles with no default, so each reads null until it is set.
	 * Unboxing one that was never set throws NullPointerException.
	 */
	private Double defaultValue;
	private Double discountValue;
	private Double discountAmount;
	private Boolean isEditable;
	private String status;
	
	public Long getId() {
		return id;
	}
	public String getDiscountName() {
		return discountName;
	}
	public DiscountType getDefaultType() {
		return defaultType;
	}
	public Double getDefaultValue() {
		return defaultValue;
	}
	public Double getDiscountValue() {
		return discountValue;
	}
	public Double getDiscountAmount() {
		return discountAmount;
	}
	public Boolean getIsEditable() {
		return isEditable;
	}
	public String getStatus() {
		return status;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}
	public void setDefaultType(DiscountType defaultType) {
		this.defaultType = defaultType;
	}
	public void setDefaultValue(Double defaultValue) {
		this.defaultValue = defaultValue;
	}
	public void setDiscountValue(Double discountValue) {
		this.discountValue = discountValue;
	}
	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}
	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
