/*
 * Serializable Lombok bean that holds a host URL plus the qName, qUser and qPass strings.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class ServerConfig implements Serializable {
    private String hostUrl;
    private String qName;
    private String qUser;
    private String qPass;
}
