/*
 * Serializable Lombok bean collecting device hardware, system and app details.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class AndroidDeviceProperties implements Serializable {
private static final long serialVersionUID = 1L;
	
	private String serialNumber;
	private String androidVersion;
	private String deviceModel;
	private String sdkVersion;
	private String board;
	private String brand;
	private String device;
	private String screenResolution;
	private String cpuName;
	/**
	 * Speed and memory are strings like every field here, so any units stay embedded in the text.
	 */
	private String cpuSpeed;
	private String memory;
	private String apkVersion;
	private String fcmRegistrationKey;

}
