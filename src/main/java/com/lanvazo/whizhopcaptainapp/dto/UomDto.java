/*
 * Serializable id and name pair with Lombok-generated accessors, equality and toString.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class UomDto implements Serializable {
    private static final long serialVersionUID = 8614073022966633942L;
    private Long id;
    private String name;
}
