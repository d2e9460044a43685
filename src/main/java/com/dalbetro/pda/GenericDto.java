package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

/**
 * An id/name/status entry; the server uses it for kitchens and units of measure.
 */
@Data
public class GenericDto implements Serializable {

    /**
     * Travels in Sink's uomList and kitchenList; the server's copy must keep this value.
     */
    private static final long serialVersionUID = -3129877580911584606L;

    private Long id;
    private String name;
    private String status;
}
