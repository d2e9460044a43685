// Stand-in for com.epson.epsonio.EpsonIoException from the Epson ePOS-Print SDK for Android
// (vendor download, not served by any registry here). Only what the app calls: getStatus().
package com.epson.epsonio;

public class EpsonIoException extends Exception {

    private final int status;

    public EpsonIoException(int status) {
        super("EpsonIo error status " + status);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
