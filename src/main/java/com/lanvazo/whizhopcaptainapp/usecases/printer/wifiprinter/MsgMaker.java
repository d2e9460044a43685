package com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter;

import android.content.Context;

import com.epson.eposprint.EposException;
import com.epson.epsonio.EpsonIoException;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;

/**
 * Turns a PrintResult into text for the user. An empty string means there is nothing to report,
 * which callers show as "Success".
 * <p>
 * The codes are those the ePOS stand-in raises (its constants are package-private there):
 * EposException 1 parameter, 3 connect, 4 timeout, 5 illegal state, 255 failure; EpsonIoException
 * 1 parameter (printer search). The stand-in always reads back status words of 0, so any other
 * status word is reported as a warning with its value.
 */
public class MsgMaker {

    private static final int ERR_PARAM = 1;
    private static final int ERR_CONNECT = 3;
    private static final int ERR_TIMEOUT = 4;
    private static final int ERR_ILLEGAL = 5;
    private static final int ERR_FAILURE = 255;

    /**
     * Static helpers only.
     */
    private MsgMaker() {
    }

    /**
     * Same as makeErrorMessage(Context, PrintResult), with the application context for the text.
     */
    public static String makeErrorMessage(PrintResult result) {
        // When the application context is null, text() falls back to the bare code.
        return makeErrorMessage(CaptainAppContext.getAppContext(), result);
    }

    /**
     * Text for the exception or message held by the result, in that order: the ePOS error, the
     * printer search error, then the app's own message. Empty when none is set.
     */
    public static String makeErrorMessage(Context context, PrintResult result) {
        if (result == null) {
            return "";
        }
        EposException eposException = result.getEposException();
        // Only one message is returned: the ePOS error wins over the search error, and both win
        // over the app's message.
        if (eposException != null) {
            return eposMessage(context, eposException.getErrorStatus());
        }
        EpsonIoException epsonIoException = result.getEpsonIoException();
        if (epsonIoException != null) {
            // A search parameter error has its own text. Every other search status gets the
            // generic search text.
            if (epsonIoException.getStatus() == ERR_PARAM) {
                return text(context, R.string.print_err_search_param, ERR_PARAM);
            }
            return text(context, R.string.print_err_search, epsonIoException.getStatus());
        }
        if (result.getMessage() != null) {
            // Returned as is. An empty message therefore reads as success to callers.
            return result.getMessage();
        }
        return "";
    }

    /**
     * Text for a non-zero printer or battery status word, one line each. Empty when both are 0.
     */
    public static String makeWarningMessage(Context context, PrintResult result) {
        if (result == null) {
            return "";
        }
        StringBuilder warning = new StringBuilder();
        if (result.getPrinterStatus() != 0) {
            warning.append(text(context, R.string.print_warn_printer_status, result.getPrinterStatus()));
        }
        if (result.getBatteryStatus() != 0) {
            // The newline goes only between two warnings, never at the end.
            if (warning.length() > 0) {
                warning.append('\n');
            }
            warning.append(text(context, R.string.print_warn_battery_status, result.getBatteryStatus()));
        }
        return warning.toString();
    }

    private static String eposMessage(Context context, int errorStatus) {
        switch (errorStatus) {
            case ERR_PARAM:
                return text(context, R.string.print_err_param, errorStatus);
            case ERR_CONNECT:
                return text(context, R.string.print_err_connect, errorStatus);
            case ERR_TIMEOUT:
                return text(context, R.string.print_err_timeout, errorStatus);
            case ERR_ILLEGAL:
                return text(context, R.string.print_err_illegal, errorStatus);
            case ERR_FAILURE:
                return text(context, R.string.print_err_failure, errorStatus);
            default:
                return text(context, R.string.print_err_unknown, errorStatus);
        }
    }

    /**
     * Every text takes the code as its only argument (some ignore it). Without a context only the
     * code can be given, which still reads as an error rather than as success.
     */
    private static String text(Context context, int resId, int code) {
        if (context == null) {
            // Untranslated fallback, e.g. "Printer error 4".
            return "Printer error " + code;
        }
        return context.getString(resId, code);
    }
}
