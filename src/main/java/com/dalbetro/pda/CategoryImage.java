/*
 * Pairs an id with raw image bytes; @Data generates accessors and equality.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class CategoryImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	private byte[] image;
}
