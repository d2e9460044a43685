/*
 * Carries printer settings; the WifiPrinter constructor reads only deviceAddr from it, and Lombok
 * @Data generates the accessors.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter;

import com.dalbetro.pda.PrintContentProperty;

import java.util.List;

import lombok.Data;

@Data
public class WifiTemplate {
    private List<PrintContentProperty> kitchenTemplateDetails;
    private String deviceName,deviceAddr;
    private int noOfCopies;
    private String billNumber;
    private Boolean barcodeRequired;
    private boolean isKot, isCommonprinterConfigured;
}
