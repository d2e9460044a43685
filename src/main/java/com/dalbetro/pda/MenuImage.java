/*
 * Serializable holder for an id and raw image bytes, with Lombok-generated accessors.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class MenuImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private byte[] image;

}
