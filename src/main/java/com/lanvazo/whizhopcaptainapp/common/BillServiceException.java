/*
 * Error that carries an ExceptionCode and that code's string resource id; as a direct Throwable
 * subclass it is checked, and catch (Exception e) does not catch it.
 */
package com.lanvazo.whizhopcaptainapp.common;

public class BillServiceException extends Throwable{
    private int errorMsg;
    private ExceptionCode errorCode;
    public BillServiceException(ExceptionCode errorCode) {
        errorMsg=errorCode.getMessage();
        this.errorCode=errorCode;
    }

    public ExceptionCode getErrorCode() {
        return errorCode;
    }



    public int getErrorMsg() {
        return errorMsg;
    }
}
