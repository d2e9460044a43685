/*
 * Runs a Wi-Fi print job off the main thread and shows the outcome in a dialog. doInBackground
 * opens one printer connection, prints each template entry in turn, and closes the connection in
 * finally. onPostExecute turns the returned PrintResult into a message.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter;

import android.content.Context;
import android.os.AsyncTask;

import com.epson.eposprint.EposException;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.dalbetro.pda.TemplateDetails;

import java.util.List;

public class PrinterAsync extends AsyncTask<String, Void, PrintResult> {

    private static final String TAG = PrinterAsync.class.getCanonicalName();
    private Context mContext;

    private WifiTemplate wifiTemplate;
    private WifiPrinterTemplate wifiPrinterTemplate;

    public PrinterAsync(Context context, WifiTemplate wifitemplate) {
        this.mContext = context;
        this.wifiTemplate = wifitemplate;
    }

    /**
     * Supplies the template that doInBackground reads. Its TemplateDetails list must hold at least
     * one entry, since the first entry is fetched unconditionally.
     */
    public PrinterAsync(Context applicationContext, WifiPrinterTemplate wifiPrinterTemplate) {
        this.mContext = applicationContext;
        this.wifiPrinterTemplate = wifiPrinterTemplate;
    }

    @Override
    protected void onPreExecute() {
        Logger.info("Printer ", " Loading");
    }

    @Override
    protected PrintResult doInBackground(String... params) {

        List<TemplateDetails> templateDetailsList = wifiPrinterTemplate.getTemplateDetailsList();
        TemplateDetails details = templateDetailsList.get(0);
        WifiPrinter wifiPrinter = new WifiPrinter();
        PrintResult result = new PrintResult();
        try {
            // All entries print through the first entry's address, so entries with other KOT
            // addresses still go to this printer.
            wifiPrinter.openPrinter(details.getKotPrinterAddress());

            for (int i = 0; i < templateDetailsList.size(); i++) {
                // One template object is rewritten for each entry, with barcodes turned off before
                // each build.
                wifiPrinterTemplate.setKitchenTemplateDetails(templateDetailsList.get(i).getWifiTemplate());
                wifiPrinterTemplate.setBarcodeRequired(false);
                wifiPrinter.createBuilder(wifiPrinterTemplate);
                // Each print overwrites result, so only the last entry's outcome reaches
                // onPostExecute.
                result = wifiPrinter.print();
            }

        } catch (EposException e) {
            // error event
            Logger.error(TAG, e);
            result.setEposException(e);

        } finally {
            wifiPrinter.closePrinter();
        }

        if (result == null) {
            Logger.info("PrintResult ", " null ");
        }
        return result;
    }

    @Override
    protected void onPostExecute(PrintResult result) {
        String errorMsg = MsgMaker.makeErrorMessage(result);
        // An empty message means no error was found, so it becomes Success; both cases use the
        // same display call.
        if (errorMsg.equals("")) {
            errorMsg = "Success";
        }
        Alerts.displayError(mContext, errorMsg, 1);
    }

}
