// Stand-in for com.epson.eposprint.Print from the Epson ePOS-Print SDK for Android
// (vendor download, not served by any registry here). openPrinter opens a TCP connection to the
// address the app passes ("host", or "host:port"; port 9100 when none is given), sendData writes
// the Builder's plain text over it, closePrinter closes it. Statuses read back are always 0.
package com.epson.eposprint;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Keeps one socket per instance, set by openPrinter and cleared by closePrinter; every other
 * public method first requires it, else throws ERR_ILLEGAL, and a second open without a close is
 * refused the same way. Transactions only flip a flag that must alternate begin, end; sendData
 * writes at once whether or not one is open. A name with several colons is used whole, on port
 * 9100.
 */
public class Print {

    private static final int DEVTYPE_TCP = 0;
    private static final int DEFAULT_PORT = 9100;
    private static final int DEFAULT_TIMEOUT_MS = 5000;

    private Socket socket;
    private boolean inTransaction;

    public Print() {
    }

    public synchronized void openPrinter(int deviceType, String deviceName, int enabled, int interval,
                                         int timeout) throws EposException {
        if (deviceType != DEVTYPE_TCP || deviceName == null || deviceName.trim().isEmpty()) {
            throw new EposException(EposException.ERR_PARAM);
        }
        if (socket != null) {
            throw new EposException(EposException.ERR_ILLEGAL);
        }
        String host = deviceName.trim();
        int port = DEFAULT_PORT;
        int colon = host.lastIndexOf(':');
        if (colon > 0 && colon == host.indexOf(':')) {
            try {
                port = Integer.parseInt(host.substring(colon + 1));
                host = host.substring(0, colon);
            } catch (NumberFormatException e) {
                throw new EposException(EposException.ERR_PARAM, e);
            }
        }
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), timeout > 0 ? timeout : DEFAULT_TIMEOUT_MS);
        } catch (SocketTimeoutException e) {
            closeQuietly(s);
            throw new EposException(EposException.ERR_TIMEOUT, e);
        } catch (IOException | IllegalArgumentException e) {
            closeQuietly(s);
            throw new EposException(EposException.ERR_CONNECT, e);
        }
        socket = s;
        inTransaction = false;
    }

    public synchronized void getStatus(int[] status, int[] battery) throws EposException {
        checkOpen();
        fill(status, battery);
    }

    public synchronized void beginTransaction() throws EposException {
        checkOpen();
        if (inTransaction) {
            throw new EposException(EposException.ERR_ILLEGAL);
        }
        inTransaction = true;
    }

    public synchronized void endTransaction() throws EposException {
        checkOpen();
        if (!inTransaction) {
            throw new EposException(EposException.ERR_ILLEGAL);
        }
        inTransaction = false;
    }

    public synchronized void sendData(Builder builder, int timeout, int[] status, int[] battery)
            throws EposException {
        if (builder == null) {
            throw new EposException(EposException.ERR_PARAM);
        }
        checkOpen();
        try {
            OutputStream out = socket.getOutputStream();
            out.write(builder.toBytes());
            out.flush();
        } catch (IOException e) {
            throw new EposException(EposException.ERR_FAILURE, e);
        }
        fill(status, battery);
    }

    public synchronized void closePrinter() throws EposException {
        checkOpen();
        Socket s = socket;
        socket = null;
        inTransaction = false;
        try {
            s.close();
        } catch (IOException e) {
            throw new EposException(EposException.ERR_FAILURE, e);
        }
    }

    private void checkOpen() throws EposException {
        if (socket == null) {
            throw new EposException(EposException.ERR_ILLEGAL);
        }
    }

    private static void fill(int[] status, int[] battery) throws EposException {
        if (status == null || status.length == 0 || battery == null || battery.length == 0) {
            throw new EposException(EposException.ERR_PARAM);
        }
        status[0] = 0;
        battery[0] = 0;
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
