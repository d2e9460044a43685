/*
 * Holds kitchen printer and template settings on top of inherited bill item data, as a
 * serializable Lombok class that generates accessors, equals, hashCode and toString;
 * barcodeRequired starts true and isKotSelected and isDisabled start false.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TemplateDetails extends DisplayBillItem implements Serializable {
    static final long serialVersionUID = 2052312247431800007L;
    private Long                     locationId;
    private Long                     kitchenId;
    private String                   kitchenName;

    private String kotTemplate;
    private String kotPrinterName;
    private String kotPrinterAddress;
    private String billNumber;
    /**
     * Lombok drops the "is" prefix for primitive booleans, giving isBluetoothPrinter() and
     * setBluetoothPrinter().
     */
    private boolean isBluetoothPrinter;
    private String printerType;
    private String bluetoothTemplate;
    private List<PrintContentProperty> wifiTemplate;
    private Boolean barcodeRequired = true;
    private Boolean isSelected;
    private int priterConfigurationType;
    private boolean isKotSelected = false;
    private Boolean isDisabled = false;
}
