/*
 * Holds one printer's name, IP address, type code and selection flag, with hand-written getters
 * and setters and no validation.
 */
package com.dalbetro.pda;

public class SelectedPrinterDetails {
    /**
     * Kept as an int rather than a boolean, with no range enforced; a new object holds 0.
     */
    int isSelected;
    String printerIpAddress;
    String printerName;
    /**
     * The accessors keep the underscore, so bean introspection sees this property as printer_type.
     */
    int printer_type;

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getPrinter_type() {
        return printer_type;
    }

    public void setPrinter_type(int printer_type) {
        this.printer_type = printer_type;
    }

    public String getPrinterIpAddress() {
        return printerIpAddress;
    }

    public void setPrinterIpAddress(String printerIpAddress) {
        this.printerIpAddress = printerIpAddress;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

}
