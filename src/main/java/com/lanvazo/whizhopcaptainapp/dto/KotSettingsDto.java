/*
 * Lombok @Data holder tying a KotCopyType to an enable flag and a printer id.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.KotCopyType;

import lombok.Data;

@Data
public class KotSettingsDto {

    private Long id;
    private KotCopyType kotCopyType;
    private boolean enable;
    private Long printerId;

}
