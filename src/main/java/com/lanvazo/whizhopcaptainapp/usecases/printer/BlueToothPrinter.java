package com.lanvazo.whizhopcaptainapp.usecases.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.lanvazo.whizhopcaptainapp.common.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Prints text on a paired ESC/POS printer over Bluetooth SPP (RFCOMM). The socket is shared by
 * all instances: it stays open between jobs to the same device (e.g. copies of one bill) until
 * clearSocket closes it, and a job to another device first closes it. printJob reports false,
 * never throws, when there is no adapter, the device is missing or the connection fails.
 */
public class BlueToothPrinter {

    private static final String TAG = BlueToothPrinter.class.getCanonicalName();

    /** Well-known Serial Port Profile id that Bluetooth receipt printers listen on. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // ESC @ : initialize printer
    private static final byte[] INIT = new byte[]{27, 64};
    // ESC M n : font A (12x24, 48 columns on 3 inch) or font B (9x17, 42 columns on 2 inch)
    private static final byte[] FONT_A = new byte[]{27, 77, 0};
    private static final byte[] FONT_B = new byte[]{27, 77, 1};
    // ESC d 4 : feed 4 lines so the last line clears the cutter
    private static final byte[] FEED = new byte[]{27, 100, 4};
    // GS V 1 : partial paper cut
    private static final byte[] CUT = new byte[]{29, 86, 1};

    /**
     * Shared by every instance and guarded by the class lock. printJob locks on
     * BlueToothPrinter.class, and the static synchronized clearSocket uses the same lock.
     */
    private static BluetoothSocket socket;
    /**
     * Address of the device the shared socket belongs to. It is null whenever socket is null.
     */
    private static String socketAddress;

    private final BluetoothDevice device;
    private String printData = "";

    public BlueToothPrinter(BluetoothDevice device) {
        this.device = device;
    }

    /** Text to print; null prints an empty ticket. */
    public void setPrintData(String printData) {
        this.printData = printData == null ? "" : printData;
    }

    /**
     * Sends the text, then a feed and a cut. A 2-inch printer gets the narrow font so the 2-inch
     * templates (up to 42 columns) fit on a line. A write on a socket left from an earlier job is
     * tried once more on a fresh connection, since the printer may have dropped it.
     */
    public boolean printJob(boolean isTwoInchPrinter) {
        if (device == null) {
            Logger.info(TAG, "No Bluetooth device");
            return false;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Logger.info(TAG, "No Bluetooth adapter");
            return false;
        }
        synchronized (BlueToothPrinter.class) {
            // Only a socket left from an earlier job earns a second try. A failure on a fresh
            // connection returns false at once, so there are at most two attempts.
            boolean reused = socket != null && device.getAddress().equals(socketAddress);
            for (int attempt = 0; attempt < 2; attempt++) {
                try {
                    OutputStream out = connect(adapter).getOutputStream();
                    out.write(INIT);
                    out.write(isTwoInchPrinter ? FONT_B : FONT_A);
                    // Encoded with the platform default charset.
                    out.write(printData.getBytes());
                    out.write(FEED);
                    out.write(CUT);
                    out.flush();
                    return true;
                } catch (IOException | RuntimeException e) {
                    // Runtime errors are caught too, so printJob reports false instead of
                    // throwing.
                    Logger.error(TAG, e);
                    // Closed on any failure, so the next job never reuses a broken socket.
                    clearSocket();
                    if (!reused) {
                        return false;
                    }
                    reused = false;
                }
            }
            // Only there to end the method: the second attempt always returns inside the loop.
            return false;
        }
    }

    /**
     * Closes the shared socket, so the next job opens its own connection.
     */
    public static synchronized void clearSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error(TAG, e);
            }
        }
        socket = null;
        socketAddress = null;
    }

    /**
     * Returns the shared socket for this device, opening it when it is missing or belongs to
     * another device. Discovery is stopped first, as it slows a connect down.
     */
    private BluetoothSocket connect(BluetoothAdapter adapter) throws IOException {
        if (socket != null && device.getAddress().equals(socketAddress)) {
            return socket;
        }
        clearSocket();
        adapter.cancelDiscovery();
        BluetoothSocket newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        try {
            newSocket.connect();
        } catch (IOException e) {
            try {
                // The unconnected socket is closed so it does not stay open, and the connect error
                // is still the one thrown.
                newSocket.close();
            } catch (IOException closeError) {
                Logger.error(TAG, closeError);
            }
            throw e;
        }
        // Stored only after connect succeeds, so the shared socket is only ever set to a connected
        // one.
        socket = newSocket;
        socketAddress = device.getAddress();
        return socket;
    }
}
