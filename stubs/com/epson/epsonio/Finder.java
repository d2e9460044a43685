// Stand-in for com.epson.epsonio.Finder from the Epson ePOS-Print SDK for Android
// (vendor download, not served by any registry here). Discovery does no network search: it finds
// the devices listed in the system property "epson.finder.devices", written as
// "printerName@address[,printerName@address...]" (e.g. "TM-T20@127.0.0.1"), and nothing otherwise.
package com.epson.epsonio;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Finder {

    private static final int ERR_PARAM = 1;

    private static DeviceInfo[] found = new DeviceInfo[0];
    private static boolean started;

    private Finder() {
    }

    public static synchronized void start(Context context, int deviceType, String findOption)
            throws EpsonIoException {
        if (context == null || findOption == null) {
            throw new EpsonIoException(ERR_PARAM);
        }
        List<DeviceInfo> devices = new ArrayList<>();
        String spec = System.getProperty("epson.finder.devices", "");
        for (String entry : spec.split(",")) {
            String item = entry.trim();
            int at = item.indexOf('@');
            if (at > 0 && at < item.length() - 1) {
                devices.add(new DeviceInfo(item.substring(0, at).trim(), item.substring(at + 1).trim()));
            }
        }
        found = devices.toArray(new DeviceInfo[0]);
        started = true;
    }

    /** The devices found since start(); empty when the search is not running. */
    public static synchronized DeviceInfo[] getDeviceInfoList(int filter) {
        return started ? found.clone() : new DeviceInfo[0];
    }

    public static synchronized void stop() throws EpsonIoException {
        started = false;
        found = new DeviceInfo[0];
    }
}
