/*
 * Checked throwable carrying a StatusCode plus the int from its getString_id, exposed as errorMsg
 * instead of message text.
 */
package com.lanvazo.whizhopcaptainapp.common;

public class PrintServiceException extends Throwable {
    private StatusCode errorCode;
    private int errorMsg;

    public PrintServiceException(StatusCode statusCode) {
        this.errorMsg = statusCode.getString_id();
        this.errorCode = statusCode;
    }

    public StatusCode getErrorCode() {
        return errorCode;
    }

    public int getErrorMsg() {
        return errorMsg;
    }
}
