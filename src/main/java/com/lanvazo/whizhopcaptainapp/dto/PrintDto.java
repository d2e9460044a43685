/*
 * Bundles a printer name with print content in two forms, a list of strings and a raw byte array,
 * as a mutable holder. Equality, hashing and toString handle the byte array through the Arrays
 * helpers. An array's own equals and hashCode reflect only identity, so two arrays holding the
 * same bytes would otherwise never match.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.util.Arrays;
import java.util.List;

/**
 * Declares no constructor, so the implicit one leaves all three fields null.
 */
public class PrintDto {
    String printerName;
    List<String> base64List;
    byte[] printData;

    protected boolean canEqual(final Object other) {
        return other instanceof PrintDto;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PrintDto)) return false;
        final PrintDto other = (PrintDto) o;
        if (!other.canEqual(this)) return false;
        final Object this$printerName = this.getPrinterName();
        final Object other$printerName = other.getPrinterName();
        if (this$printerName == null ? other$printerName != null : !this$printerName.equals(other$printerName))
            return false;
        final Object this$base64List = this.getBase64List();
        final Object other$base64List = other.getBase64List();
        if (this$base64List == null ? other$base64List != null : !this$base64List.equals(other$base64List))
            return false;
        // Arrays.equals treats two null arrays as equal and a null against a non-null as unequal.
        // Otherwise it requires the same length and the same byte at each index.
        if (!Arrays.equals(this.getPrintData(), other.getPrintData())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $printerName = this.getPrinterName();
        result = result * PRIME + ($printerName == null ? 43 : $printerName.hashCode());
        final Object $base64List = this.getBase64List();
        result = result * PRIME + ($base64List == null ? 43 : $base64List.hashCode());
        // Arrays.hashCode returns 0 for a null array. With all three fields null this gives
        // (1*59+43)*59+43 = 6061, then 6061*59+0 = 357599.
        result = result * PRIME + Arrays.hashCode(this.getPrintData());
        return result;
    }

    public String getPrinterName() {
        return this.printerName;
    }

    public List<String> getBase64List() {
        return this.base64List;
    }

    public byte[] getPrintData() {
        return this.printData;
    }

    public void setPrinterName(final String printerName) {
        this.printerName = printerName;
    }

    public void setBase64List(final List<String> base64List) {
        this.base64List = base64List;
    }

    /**
     * Stores the array reference, so later writes to the caller's array change this object's
     * content, equality and hash.
     */
    public void setPrintData(final byte[] printData) {
        this.printData = printData;
    }

    @Override
    public String toString() {
        // Prints every byte of printData as a signed decimal in brackets, or the text null when it
        // is unset, so large payloads make long strings.
        return "PrintDto(printerName=" + this.getPrinterName() + ", base64List=" + this.getBase64List() + ", printData=" + Arrays.toString(this.getPrintData()) + ")";
    }
}
