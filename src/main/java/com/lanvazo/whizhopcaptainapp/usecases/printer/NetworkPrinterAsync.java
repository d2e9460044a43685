/*
 * Prints kitchen-ticket text to a network printer over a raw TCP socket on a background thread,
 * then shows the outcome in an alert. `doInBackground` connects to the address and port with
 * 2-second timeouts. For each print job it turns the template lines into plain text, centring
 * lines to 42 columns where needed, and writes the text followed by the printer's init and cut
 * sequences. It returns an empty string on success or the error message, which `onPostExecute`
 * maps to a message.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.dalbetro.pda.PrintContentProperty;
import com.dalbetro.pda.TemplateDetails;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public  class NetworkPrinterAsync extends AsyncTask<String, String, String> {
    Context context;
    Socket socket = null;
    OutputStream os = null;
    OutputStreamWriter osw = null;
    DataOutputStream dout = null;
    PrintWriter out = null;
    BufferedReader br = null;
    private String printerAddress;
    private String devicePortNumber;
    /**
     * Only the `TemplateDetails` constructor sets this; the other constructor leaves it false.
     */
    private  boolean isCommonConfigured;
    private String resp;
    /**
     * Only the `PrintContentProperty` constructor sets this; it makes `onPostExecute` toast any
     * error and still report "Success".
     */
    private boolean isDone;
    List<TemplateDetails> templateDetailsList;
    List<PrintContentProperty> wifiTemplate;
    // ESC @ : initialize printer
    private static char[] initEP = {0x1b, '@'};
    // GS V 1 : cut paper
    private static char[] cutP = {0x1d, 'V', 1};
    private static String TAG = NetworkPrinterAsync.class.getCanonicalName();
    StringBuilder textData;
    /**
     * The value passed as `deviceName` becomes the port and must parse as an integer, or
     * `doInBackground` fails and returns the parse error.
     */
    public NetworkPrinterAsync(Activity context, List<PrintContentProperty> kitchenTempDetails, String deviceName, String deviceAddress, boolean isCommonPrinterConfigured, boolean done) {
        this.context = context;
        this.wifiTemplate = kitchenTempDetails;
        this.devicePortNumber = deviceName;
        this.printerAddress = deviceAddress;
        this.isDone = done;
    }
    /**
     * The list must not be empty, since element 0 supplies the port and address that every job in
     * the list is sent to.
     */
    public NetworkPrinterAsync(Activity context, List<TemplateDetails> templateDetailsList, boolean isCommonPrinter) {
        this.context = context;
        this.templateDetailsList = templateDetailsList;
        this.devicePortNumber = templateDetailsList.get(0).getKotPrinterName();
        this.printerAddress = templateDetailsList.get(0).getKotPrinterAddress();
        this.isCommonConfigured = isCommonPrinter;
    }
    @Override
    protected void onPreExecute() {}

    @Override
    protected String doInBackground(String... params) {
        try {
            socket = new Socket();
            // A refused or unreachable connection throws here, and the catch turns it into the
            // returned message.
            socket.connect(new InetSocketAddress(printerAddress, Integer.parseInt(devicePortNumber)),2000);// 2 seconds timeout for connection
            socket.setSoTimeout(2000);// this is socket read timeout.
            os = socket.getOutputStream();
            osw = new OutputStreamWriter(os);

            // Runs one job per `TemplateDetails` entry, or a single job from the `wifiTemplate`
            // field when the list constructor was not used.
            int jobCount = templateDetailsList != null ? templateDetailsList.size() : 1;
            for(int i =0;i<jobCount;i++){
                textData = new StringBuilder();
                List<PrintContentProperty> wifiTemplate = templateDetailsList != null ? templateDetailsList.get(i).getWifiTemplate() : this.wifiTemplate;
                for (int j = 0; j < wifiTemplate.size(); j++) {

                    if (wifiTemplate.get(j).size
                            .equalsIgnoreCase("large")) {
                    }
                    String txt= wifiTemplate.get(j).content.trim();
                    if (wifiTemplate.get(j).alignment
                            .equalsIgnoreCase("center")) {
                        // Pads both sides to 42 characters, for example "KOT" gets 19 spaces
                        // before and 20 after; text already 42 or longer is unchanged.
                        txt = StringUtils.center(txt, 42);
                    }
                    // "NO BILL ITEM" is centred whatever its alignment says.
                    if(txt.equalsIgnoreCase("NO BILL ITEM")){
                        txt = StringUtils.center(txt, 42);
                    }
                    textData.append(txt).append("\n");
                }

                String s = textData.toString();

                String print = new String(initEP)
                        + new String(cutP);

                // Each job wraps the same socket writer, and autoflush makes `println` push the
                // data out at once.
                out = new PrintWriter(new BufferedWriter(osw), true);
                // The ticket text is followed by five newlines and a run of spaces, then init and
                // cut.
                out.println(s+"\n\n\n\n\n                     "+print);

            }

            resp="";
        }catch(Exception e){
            Logger.error(TAG, e);
            // Falls back to `toString()` so the result is never null and `onPostExecute` can call
            // string methods on it.
            resp = e.getMessage() != null ? e.getMessage() : e.toString();
        } finally{
            try {
                if (br != null) {
                    br.close();
                }
                if (out != null) {
                    // Closing the `PrintWriter` closes the chained writers and the socket's output
                    // stream, which also closes the socket.
                    out.close();
                }
                if (dout != null) {
                }
                if (osw != null) {
                }
                if (os != null) {
                }
            }catch(Exception ex){
                Logger.error(TAG, ex);
            }
        }

        return resp;
    }

    @Override
    protected void onPostExecute(String result) {

        String errorMsg;
        if(!isCommonConfigured&&!isDone) {
            if (!(result.equalsIgnoreCase(""))){
                errorMsg = result;
            }else {
                errorMsg = "Success";
            }
        }else {
            if(isDone) {
                if (!result.isEmpty()){
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();}
                errorMsg="Success";
            }else {
                if (!result.equalsIgnoreCase("")){
                    errorMsg = result;
                }else {
                    errorMsg = "Success";
                }
            }

        }
        Alerts.displayError(context, errorMsg, 2);

    }

}
