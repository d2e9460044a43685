package com.lanvazo.whizhopcaptainapp.captainutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.common.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows print results on the activity in the foreground. Activities call register in onResume and
 * unregister in onPause; print tasks call displayError, which broadcasts the result inside the
 * app. The registered activity shows "Success" as a toast and anything else in an alert dialog.
 * When no activity is registered, the message is shown as a toast.
 */
public class Alerts {

    private static final String TAG = Alerts.class.getCanonicalName();
    private static final String ACTION_PRINT_RESULT = "com.lanvazo.whizhopcaptainapp.PRINT_RESULT";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_PRINTER_TYPE = "printer_type";
    private static final String SUCCESS = "Success";

    /**
     * Receivers by activity; only touched on the main thread.
     */
    private static final Map<Activity, BroadcastReceiver> receivers = new HashMap<>();

    public static void register(final Activity activity) {
        // Drops any earlier receiver for this activity, so repeated onResume calls never show one
        // result twice.
        unregister(activity);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 when the sender gave no type, which titles the dialog "Printer".
                show(activity, intent.getStringExtra(EXTRA_MESSAGE), intent.getIntExtra(EXTRA_PRINTER_TYPE, -1));
            }
        };
        // The map holds the activity until unregister, so onPause must unregister or a finished
        // activity stays referenced.
        receivers.put(activity, receiver);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION_PRINT_RESULT));
    }

    public static void unregister(Activity activity) {
        BroadcastReceiver receiver = receivers.remove(activity);
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    /**
     * printerType: 0 Bluetooth, 1 Wi-Fi (ePOS), 2 network, 4 print service. The message "Success"
     * means the print went through; null counts as a failure.
     */
    public static void displayError(Context context, String message, int printerType) {
        // With no screen registered the broadcast would reach nobody, so the message is toasted on
        // the application context.
        if (receivers.isEmpty()) {
            Toast.makeText(context.getApplicationContext(), text(message), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(ACTION_PRINT_RESULT);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_PRINTER_TYPE, printerType);
        // LocalBroadcastManager delivers on the main thread, and every registered activity shows
        // the result.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void show(Activity activity, String message, int printerType) {
        // A dialog on a finishing activity has no window to attach to and would throw.
        if (activity.isFinishing()) {
            return;
        }
        if (SUCCESS.equals(message)) {
            Toast.makeText(activity, text(message), Toast.LENGTH_SHORT).show();
            return;
        }
        // show can still throw if the window is already gone; the error is logged instead of
        // crashing.
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(title(printerType))
                    .setMessage(text(message))
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    private static String text(String message) {
        if (SUCCESS.equals(message)) {
            return "Printed successfully";
        }
        return message != null ? message : "Print failed";
    }

    private static String title(int printerType) {
        // Type 3 has no title of its own and gets "Printer".
        switch (printerType) {
            case 0:
                return "Bluetooth printer";
            case 1:
                return "Wi-Fi printer";
            case 2:
                return "Network printer";
            case 4:
                return "Print service";
            default:
                return "Printer";
        }
    }
}
