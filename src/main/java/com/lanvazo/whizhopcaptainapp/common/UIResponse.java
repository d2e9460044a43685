/*
 * Lombok-generated accessors; statusCode defaults to UNKNOWN, and object holds any payload.
 */
package com.lanvazo.whizhopcaptainapp.common;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UIResponse {
    StatusCode statusCode= StatusCode.UNKNOWN;
    Object object;
}
