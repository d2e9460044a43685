/*
 * Drives a receipt printer through the Epson ePOS-Print `Builder` and `Print` classes. A
 * `createBuilder` overload turns template lines into builder commands: size, alignment, text,
 * feeds, an optional barcode and a cut. The expected order is `createBuilder`, then `openPrinter`
 * with the printer address, then `print`, and finally `closePrinter`. `print` reads printer
 * status, sends the built commands inside a transaction, and records the status values and any
 * exception in one shared `PrintResult` instead of throwing.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer;

import com.epson.eposprint.Builder;
import com.epson.eposprint.EposException;
import com.epson.eposprint.Print;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.dto.PrintTemplateDto;
import com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter.WifiPrinterTemplate;
import com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter.WifiTemplate;
import com.dalbetro.pda.PrintContentProperty;

import java.util.List;

public class WifiPrinter {
    private int connectionType = 0;
    private int printerModel = 0;
    private Builder builder;
    private Print printer;
    private String printerName = null;
    /**
     * One instance is reused and returned by every `print` call, so callers see its fields reset
     * on each call.
     */
    private PrintResult result;
    /**
     * Set only by the template constructor; `openPrinter` takes its address as a parameter
     * instead.
     */
    private String openDeviceName;
    private static final String TAG = WifiPrinter.class.getCanonicalName();

    public WifiPrinter(){
        printerName = "TM-T20";
        printerModel = 0; //ANK
        result = new PrintResult();
        printer = new Print();
    }

    public WifiPrinter( WifiTemplate wifiTemplate) {
        printerName = "TM-T20";
        printerModel = 0; //ANK
        this.openDeviceName = wifiTemplate.getDeviceAddr();
        result = new PrintResult();
        printer = new Print();
    }

    /**
     * Replaces any earlier builder, so only the most recent template is sent by `print`. Lines are
     * laid out between two leading feed lines and a two-line feed, optional barcode and cut at the
     * end.
     */
    public void createBuilder(WifiPrinterTemplate wifiTemplate) throws EposException {
        try {
            builder = new Builder(printerName, printerModel);
            builder.addFeedLine(1);
            builder.addFeedLine(1);

            List<PrintContentProperty> kotDetails = wifiTemplate.getKitchenTemplateDetails();
            for (int j = 0; j < kotDetails.size(); j++) {

                if (kotDetails.get(j).size
                        .equalsIgnoreCase("large")) {
                    // Text size is set on every line so a large line does not carry over to the
                    // next.
                    builder.addTextDouble(1, 1);
                } else {
                    builder.addTextDouble(0, 0);
                }
                StringBuilder textData = new StringBuilder();
                textData.append(kotDetails.get(j).content.trim());
                // Trimmed content "NO BILL ITEM", in any case, is centred, as is any line whose
                // alignment is "center"; all others are left-aligned.
                if(kotDetails.get(j).content.trim().equalsIgnoreCase("NO BILL ITEM")
                        || kotDetails.get(j).alignment
                        .equalsIgnoreCase("center")){
                    builder.addTextAlign(1);
                    builder.addText(textData.toString()+"\n");
                }
                else{
                    builder.addTextAlign(0);
                    builder.addText(textData.toString()+"\n");
                }

            }
            builder.addFeedLine(2);
            if(wifiTemplate.getBarcodeRequired()
                    && wifiTemplate.getBillNumber() != null ){
                // Sets centre alignment first so the barcode prints centred.
                builder.addTextAlign(1);
                builder.addBarcode(wifiTemplate.getBillNumber(), 6, 2, 0, 2, 100);
            }
            builder.addCut(1);

        } catch (EposException e) {
            Logger.error(TAG,e);
            // The rethrown exception carries only the error status; the original is logged but not
            // chained.
            throw new EposException(e.getErrorStatus());
        }

    }

    /**
     * Creates a fresh `Print` each time, replacing the one from the constructor, before opening it
     * at the given address.
     */
    public void openPrinter(String kotPrinterAddress) throws EposException{


        printer = new Print();
        try {
            if(printer != null){
                Logger.info("PrinterName",String.valueOf(kotPrinterAddress));
                printer.openPrinter(connectionType, kotPrinterAddress, 0, -2, -2);
            }

        }catch(EposException ex){

            // Rethrows with only the error status, so callers see the status but not the original
            // stack.
            throw new EposException(ex.getErrorStatus());
        }
        Logger.info("Printer ", " Opened ");
    }
    /**
     * Close failures are swallowed, and "Closed" is logged only when closing succeeds.
     */
    public void closePrinter(){
        try{
            printer.closePrinter();
            Logger.info("Printer ", " Closed");
        }
        catch(EposException ex){}
    }

    /**
     * Does nothing when no builder has been created, returning the result with whatever values it
     * held before.
     */
    public PrintResult print() {
        if(builder != null && result != null) {
            int[] pStatus              = new int[1];
            int[] bStatus              = new int[1];
            boolean beginTranFlg = false;

            // Clears status and exceptions left from a previous call before this attempt fills
            // them in.
            result.setPrinterStatus(0);
            result.setBatteryStatus(0);
            result.setEposException(null);
            result.setEpsonIoException(null);

            try {
                if(printer != null){
                // Status read before the transaction is stored first; the arrays are then zeroed
                // so `sendData` overwrites them with post-send values.
                printer.getStatus(pStatus,bStatus);
                result.setPrinterStatus(pStatus[0]);
                result.setBatteryStatus(bStatus[0]);

                pStatus[0] = 0;
                bStatus[0] = 0;

                printer.beginTransaction();
                beginTranFlg = true;

                // Sends the built commands with a timeout of 10 * 1000 = 10000, filling the same
                // status arrays.
                printer.sendData(builder, 10 * 1000, pStatus, bStatus);
                    Logger.info("Printer ", " sendData");
                result.setPrinterStatus(pStatus[0]);
                result.setBatteryStatus(bStatus[0]);
                }
            }
            catch (EposException e) {
                // Failures are stored in the result rather than thrown, so callers must check its
                // exception fields.
                result.setEposException(e);
            } finally {
                // The transaction is ended only if `beginTransaction` succeeded; an
                // `endTransaction` failure replaces any exception stored from `sendData`.
                if (beginTranFlg) {
                    try {
                        printer.endTransaction();
                    }
                    catch (EposException e) {
                        result.setEposException(e);
                    }
                }
            }
        }
        return result;
    }


    /**
     * Same layout as the `WifiPrinterTemplate` overload, but the lines come from the DTO and the
     * bill number is passed separately; the barcode is added only when required and `billnumber`
     * is non-null.
     */
    public void createBuilder(PrintTemplateDto wifiTemplate, String billnumber) throws EposException {
        try {
            builder = new Builder(printerName, printerModel);
            builder.addFeedLine(1);
            builder.addFeedLine(1);

            List<PrintContentProperty> kotDetails = wifiTemplate.getTemplate();
            for (int j = 0; j < kotDetails.size(); j++) {

                if (kotDetails.get(j).size
                        .equalsIgnoreCase("large")) {
                    builder.addTextDouble(1, 1);
                } else {
                    builder.addTextDouble(0, 0);
                }
                StringBuilder textData = new StringBuilder();
                textData.append(kotDetails.get(j).content.trim());
                if(kotDetails.get(j).content.trim().equalsIgnoreCase("NO BILL ITEM")
                        || kotDetails.get(j).alignment
                        .equalsIgnoreCase("center")){
                    builder.addTextAlign(1);
                    builder.addText(textData.toString()+"\n");
                }
                else{
                    builder.addTextAlign(0);
                    builder.addText(textData.toString()+"\n");
                }

            }
            builder.addFeedLine(2);
            if(wifiTemplate.getBarcodeRequired()
                    && billnumber != null ){
                builder.addTextAlign(1);
                builder.addBarcode(billnumber, 6, 2, 0, 2, 100);
            }
            builder.addCut(1);

        } catch (EposException e) {
            Logger.error(TAG,e);
            throw new EposException(e.getErrorStatus());
        }
    }
}
