/*
 * Carries a failed request's error code, status code and message. A parsed error body and a
 * user-facing message can be attached after construction.
 */
package com.lanvazo.whizhopcaptainapp.restcall;

public class NetworkError {

    private int errorCode;
    private int statusCode;
    private String errorMessage;
    /**
     * Stays null until setErrorResponse is called. It is typed as Object so any parsed error model
     * can be stored.
     */
    private Object errorResponse;
    private String displayMessage;

    public NetworkError(int errorCode, int statusCode, String errorMessage) {

        this.errorCode = errorCode;
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Object getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(Object errorResponse) {
        this.errorResponse = errorResponse;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

}
