/*
 * Turns a list of formatted text lines into an Epson ePOS print job and sends it to a network
 * printer. A caller builds the job with one of the createBuilder overloads, which store it in the
 * builder field, then opens a connection with openPrinter, calls print, and finally calls
 * closePrinter. print and closePrinter both act on the printer field, which openPrinter replaces.
 * Every print call reuses and resets the one PrintResult created in the constructor, so a caller
 * holding an earlier result sees it change.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter;

import com.epson.eposprint.Builder;
import com.epson.eposprint.EposException;
import com.epson.eposprint.Print;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.dto.PrintTemplateDto;
import com.dalbetro.pda.PrintContentProperty;

import java.util.List;

/**
 * Builds print data and sends it to an Epson Wi-Fi printer.
 */
public class WifiPrinter {

    /** TAG. */
    private static final String TAG = WifiPrinter.class.getCanonicalName();

    /** Connection type. */
    private int connectionType = 0;


    /** Printer model. */
    private int printerModel = 0;

    /** Printer series. */
    private String printerName = null;

    /** builder. */
    private Builder builder;

    /** result of print. */
    private PrintResult result = null;

    /**
     *  Print Object.
     */
    private Print printer;

    /** Device address. */
    private String openDeviceName;

    /**
     * @param wifiTemplate
     *            Constructor which initializes the object with printer name,
     *            printer model and address of the printer
     */
    public WifiPrinter(WifiTemplate wifiTemplate){
        // Both constructors fix the name and model that every createBuilder call passes to the
        // Builder.
        printerName = "TM-T20";
        printerModel = 0;
        openDeviceName = wifiTemplate.getDeviceAddr();
        result = new PrintResult();
        printer = new Print();
    }

    /** Constructor. */
    public WifiPrinter() {
        printerName = "TM-T20";
        printerModel = 0;
        result = new PrintResult();
        printer = new Print();
    }

    /**
     * @param wifiTemplate
     *            template holding the lines to print
     * @throws EposException
     *             Creates the output format for the printer using template as
     *             input.
     */
    public void createBuilder(WifiPrinterTemplate wifiTemplate) throws EposException{
        try {
            // A fresh Builder is made on each call, so a second call discards the previous job
            // rather than appending to it.
            builder = new Builder(printerName, printerModel);
            builder.addFeedLine(1);
            builder.addFeedLine(1);
            StringBuilder textData = null;
            List<PrintContentProperty> kotDetails = wifiTemplate.getKitchenTemplateDetails();
            for (int j = 0; j < kotDetails.size(); j++) {
                // Each line sets text doubling again, so a large line does not carry its size into
                // the next one; a null size or content on any entry throws NullPointerException
                // and aborts the build.
                if (kotDetails.get(j).size.equalsIgnoreCase("large"))
                    builder.addTextDouble(1, 1);
                else
                    builder.addTextDouble(0, 0);
                textData = new StringBuilder();
                textData.append(kotDetails.get(j).content.trim());

                // The no-bill marker is centered whatever its alignment says: content "  no bill
                // item " with alignment "left" is trimmed, matches and gets align 1; any other
                // line gets 1 only when its alignment is "center", else 0.
                if ((kotDetails.get(j).content.trim().equalsIgnoreCase("NO BILL ITEM"))
                        || (kotDetails.get(j).alignment.equalsIgnoreCase("center"))) {

                    builder.addTextAlign(1);
                    builder.addText(textData.toString() + '\n');
                } else {
                    builder.addTextAlign(0);
                    builder.addText(textData.toString()+'\n');
                }
            }
            builder.addFeedLine(2);
            //printing bill number as a bar code
            if(wifiTemplate.getBarcodeRequired() && wifiTemplate.getBillNumber()!= null){
                builder.addTextAlign(1);
                builder.addBarcode(wifiTemplate.getBillNumber(),
                        6, 2,
                        0, 2, 100 );
            }
            builder.addCut(1);
        }catch (EposException e) {
            Logger.error(TAG, e);
            // The library error is logged with its trace, then only its status code is passed up
            // in a new exception.
            throw new  EposException(e.getErrorStatus());
        }
    }

    /**
     * @param kotPrinterAddress address of kot printer
     * @throws EposException eposException
     * Opens the printer
     */
    public void openPrinter(String kotPrinterAddress) throws EposException {
        // A new Print object is made on every open, so print and closePrinter act on the most
        // recent connection, and the null check below always passes.
        printer = new Print();
        try{
            if(printer != null){
                Logger.info("PrinterName", kotPrinterAddress);
                printer.openPrinter(connectionType, kotPrinterAddress, 0, -2, -2);
            }
            Logger.info("Printer ", " Opened ");
        } catch (EposException e) {
            throw new EposException(e.getErrorStatus());
        }
    }

    /**
     * Closes the printer
     */
    public void closePrinter(){

        try {
            // Close failures are dropped without logging, so callers cannot tell whether the
            // connection was released.
            printer.closePrinter();
            Logger.info("Printer ", " Closed");
        } catch (EposException e) {
        }
    }

    /**
     * Prints the bill
     */
    public PrintResult print() {

        // Single-element arrays act as out parameters that the library fills with the status and
        // battery values.
        int[] status = new int[1];
        int[] battery = new int[1];
        boolean beginTran = false;

        // Without a built job the method returns the result unchanged, possibly still holding
        // values from an earlier call.
        if((builder != null) && (result != null)  ) {

            result.setPrinterStatus(0);
            result.setBatteryStatus(0);
            result.setEposException(null);
            result.setEpsonIoException(null);

            try {
                //Get the current status of printer
                if (printer != null) {
                    printer.getStatus(status, battery);
                    result.setPrinterStatus(status[0]);
                    result.setBatteryStatus(battery[0]);

                    // Cleared so that the values reported after sendData come only from that call
                    // and not from getStatus.
                    status[0] = 0;
                    battery[0] = 0;

                    //Start a transaction before sending data
                    printer.beginTransaction();
                    // Set only after beginTransaction succeeds, so endTransaction is never called
                    // on a transaction that was not opened.
                    beginTran = true;
                    //Sends the print data to the printer
                    printer.sendData(builder,10000, status, battery);
                    Logger.info("Printer ", " sendData");
                    result.setPrinterStatus(status[0]);
                    result.setBatteryStatus(battery[0]);
                }else{
                    result.setMessage("Printer not initialized");
                }
            } catch (EposException e) {
                // Errors are recorded in the result rather than thrown; an endTransaction failure
                // in the finally block replaces an earlier send error.
                result.setEposException(e);
            } finally {
                if (beginTran) {
                    try {
                        printer.endTransaction();
                    } catch (EposException e) {
                        result.setEposException(e);
                    }
                }
            }
        }
        return result;
    }


    /**
     * Creates the output format for the printer from the given template,
     * adding the bill number as a bar code when required.
     */
    public void createBuilder(PrintTemplateDto wifiTemplate,String billNumber) throws EposException{
        try {
            builder = new Builder(printerName, printerModel);
            builder.addFeedLine(1);
            builder.addFeedLine(1);
            StringBuilder textData = null;
            // Same layout as the other overload, but the lines come from the DTO's template and
            // the caller supplies the bill number instead of it being read from the template.
            List<PrintContentProperty> kotDetails = wifiTemplate.getTemplate();
            for (int j = 0; j < kotDetails.size(); j++) {
                if (kotDetails.get(j).size.equalsIgnoreCase("large"))
                    builder.addTextDouble(1, 1);
                else
                    builder.addTextDouble(0, 0);
                textData = new StringBuilder();
                textData.append(kotDetails.get(j).content.trim());

                if ((kotDetails.get(j).content.trim().equalsIgnoreCase("NO BILL ITEM"))
                        || (kotDetails.get(j).alignment.equalsIgnoreCase("center"))) {

                    builder.addTextAlign(1);
                    builder.addText(textData.toString() + '\n');
                } else {
                    builder.addTextAlign(0);
                    builder.addText(textData.toString()+'\n');
                }
            }
            builder.addFeedLine(2);
            //printing bill number as a bar code
            if(wifiTemplate.getBarcodeRequired() && billNumber != null){
                builder.addTextAlign(1);
                builder.addBarcode(billNumber,
                        6, 2,
                        0, 2, 100 );
            }
            builder.addCut(1);
        }catch (EposException e) {
            Logger.error(TAG, e);
            throw new  EposException(e.getErrorStatus());
        }
    }
}
