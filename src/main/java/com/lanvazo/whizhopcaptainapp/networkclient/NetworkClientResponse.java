/*
 * Lombok @Data holder for one request result: a status code, the reply Sink, and the command it
 * answers.
 */
package com.lanvazo.whizhopcaptainapp.networkclient;

import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.dalbetro.pda.Sink;

import lombok.Data;

@Data
public class NetworkClientResponse {
    StatusCode statusCode;
    Sink message;
    Sink.Command command;

}
