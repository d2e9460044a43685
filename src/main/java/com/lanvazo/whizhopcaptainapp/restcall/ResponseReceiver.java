/*
 * Serializable holder for a status flag, code, description and extra value.
 */
package com.lanvazo.whizhopcaptainapp.restcall;

import java.io.Serializable;

public class ResponseReceiver implements Serializable {
    public boolean status;
    public String code;
    public String description;
    public String extraval;
}
