package com.lanvazo.whizhopcaptainapp.common;

/**
 * application exception class which will hold the status code
 *
 */
public class CaptainAppException extends Exception {
    /**
     * Checked exception wrapping a StatusCode for callers to branch on.
     */
    private StatusCode statusCode;
    public CaptainAppException(StatusCode statusCode) {
      this.statusCode=statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

}
