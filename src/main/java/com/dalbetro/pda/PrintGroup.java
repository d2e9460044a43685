/*
 * Serializable data holder tying a print group to a category, with four header text fields and a
 * customize-header flag; Lombok @Data generates the accessors.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class PrintGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long printGroupCategoryId;
	private Long printGroupId;
	private String printGroupName;
	private Long categoryId;
	private String header1;
	private String header2;
	private String header3;
	private String header4;
	private Boolean customizeHeader;
}
