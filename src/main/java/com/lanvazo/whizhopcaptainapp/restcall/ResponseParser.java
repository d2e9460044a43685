/*
 * Contract for turning a response body string into an object of the caller's chosen type.
 */
package com.lanvazo.whizhopcaptainapp.restcall;

public interface ResponseParser {

    <T> T parse(String result);
}
