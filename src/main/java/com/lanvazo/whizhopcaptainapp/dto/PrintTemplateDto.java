/*
 * Print template as a list of content properties plus a Bluetooth template string.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.pda.PrintContentProperty;

import java.util.List;

import lombok.Data;

@Data
public class PrintTemplateDto {

    private List<PrintContentProperty> template;

    private String bluetoothTemplate;

    /**
     * Starts true until a setter changes it.
     */
    private Boolean barcodeRequired = true;

}
