/*
 * Contract the add-printer fragments call to validate form input and save a PrinterDto, plus
 * reading and removing saved printers.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printeradd;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;

public interface PrinterIFace {
    /**
     * Invalid input is signalled by CaptainAppException, whose status code gives the message id.
     */
    void validateNetworkPrinterDetails(String ipAddress, String port) throws CaptainAppException;

    void validatePrintServiceDetails(String printerName, String printUrl) throws CaptainAppException;

    void addPrinter(PrinterDto printerDto);

    UIResponse getPrinterList();

    void removePrinter(PrinterDto printerDto);
}
