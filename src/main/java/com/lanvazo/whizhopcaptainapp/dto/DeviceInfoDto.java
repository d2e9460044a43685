/*
 * Carries application name, version, update, associated name and last sync as plain strings.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import lombok.Data;

@Data
public class DeviceInfoDto {
    private String applicationName;
    private String applicationVersion;
    private String applicationUpdate;
    private String associatedName;
    private String lastSync;
}
