// Stand-in for com.epson.eposprint.EposException from the Epson ePOS-Print SDK for Android
// (vendor download, not served by any registry here). Only what the app calls: new EposException(int)
// and getErrorStatus().
package com.epson.eposprint;

public class EposException extends Exception {

    // Error codes this stand-in raises (the app only passes them on).
    static final int ERR_PARAM = 1;
    static final int ERR_CONNECT = 3;
    static final int ERR_TIMEOUT = 4;
    static final int ERR_ILLEGAL = 5;
    static final int ERR_FAILURE = 255;

    private final int errorStatus;

    public EposException(int errorStatus) {
        super("ePOS-Print error status " + errorStatus);
        this.errorStatus = errorStatus;
    }

    EposException(int errorStatus, Throwable cause) {
        this(errorStatus);
        initCause(cause);
    }

    public int getErrorStatus() {
        return errorStatus;
    }
}
