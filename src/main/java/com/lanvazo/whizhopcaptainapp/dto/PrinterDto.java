/*
 * Printer settings record holding type, size, IP, MAC address and port, with Lombok-generated
 * accessors.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.usecases.printeradd.PrinterType;

import lombok.Data;

@Data
public class PrinterDto {

    private Long id;
    private String name;
    private PrinterType printerType;
    /**
     * Defaults to 3 when not set.
     */
    private Integer size = 3;

    private String ip;

    private String macAddress;

    private String port;

}
