/*
 * Serializable bean of an id, a name and a status string; Lombok @Data generates its accessors,
 * equals and hashCode.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class KitchenDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String status;
}
