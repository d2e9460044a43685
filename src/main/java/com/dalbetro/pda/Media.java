/*
 * Serializable record tying a customer id to a media type and file string.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class Media implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long customerId;
    private String type;
    private String mediafile;

}
