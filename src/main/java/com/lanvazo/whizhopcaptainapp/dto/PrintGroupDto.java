/*
 * Plain print-group record; Lombok @Data generates accessors, equals, hashCode and toString, and
 * Serializable lets instances be serialized.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class PrintGroupDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long printGroupId;
    private String printGroupName;
    private Long categoryId;

    private String header1;
    private String header2;
    private String header3;
    private String header4;
    /**
     * Boxed, so it stays null until set.
     */
    private Boolean customizeHeader;

}
