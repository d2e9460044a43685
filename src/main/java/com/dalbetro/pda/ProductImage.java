/*
 * Serializable Lombok data holder for an image, with an id, a string field and a byte array.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductImage implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String imageStr;
	private byte[] image;
}
