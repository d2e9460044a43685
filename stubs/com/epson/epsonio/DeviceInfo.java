// Stand-in for com.epson.epsonio.DeviceInfo from the Epson ePOS-Print SDK for Android
// (vendor download, not served by any registry here): a device found by Finder.
package com.epson.epsonio;

public class DeviceInfo {

    private final String printerName;
    private final String deviceName;

    DeviceInfo(String printerName, String deviceName) {
        this.printerName = printerName;
        this.deviceName = deviceName;
    }

    /** The printer model name, e.g. "TM-T20". */
    public String getPrinterName() {
        return printerName;
    }

    /** The device address (an IP address for network printers). */
    public String getDeviceName() {
        return deviceName;
    }
}
