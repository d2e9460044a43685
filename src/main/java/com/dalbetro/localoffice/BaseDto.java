/*
 * Response envelope: status flag, code and description wrapping a ResponseDto payload, plus server
 * time.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseDto implements Serializable {

    Boolean status;

    Integer code;

    String description;

    ResponseDto content;

    String serverTime;

}
