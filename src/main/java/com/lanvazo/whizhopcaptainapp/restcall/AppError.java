/*
 * Plain holder that JsonParser fills from the JSON fields of an error response body.
 */
package com.lanvazo.whizhopcaptainapp.restcall;

public class AppError {

    public String status;
    public String error;
    public String errorCode;
    public String message;

}
