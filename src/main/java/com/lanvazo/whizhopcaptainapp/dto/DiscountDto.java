/*
 * A serializable discount record whose accessors, equals and hashCode are generated by Lombok
 * @Data.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.DiscountType;

import java.io.Serializable;

import lombok.Data;

@Data
public class DiscountDto implements Serializable {
	
	/**
	 * A fixed serial version keeps Java serialization compatible across recompiles of this class.
	 */
	private static final long serialVersionUID = -7262028864659562508L;
	
	private Long id;
	private String discountName;
	private DiscountType defaultType;
	private Double defaultValue;
	private Double discountValue;
	private Double discountAmount;
	private Boolean isEditable;
	private String status;

}
