/*
 * Holds the lines, barcode flag and bill number that WifiPrinter.createBuilder reads; Lombok
 * generates the accessors, equals, hashCode, toString and the no-argument constructor.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter;

import com.dalbetro.pda.PrintContentProperty;
import com.dalbetro.pda.TemplateDetails;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class WifiPrinterTemplate {
    private List<TemplateDetails> templateDetailsList;
    private List<PrintContentProperty> kitchenTemplateDetails;
    private String deviceName,deviceAddr;
    private int noOfCopies;
    private String billNumber;
    private Boolean barcodeRequired;
    private boolean isCommonprinterConfigured;
}
