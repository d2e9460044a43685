/*
 * Kinds of printer the add screens handle; PrinterListAdapter shows a separate icon for each.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printeradd;

public enum PrinterType {

    BLUETOOTH,
    WIFI,
    NETWORK,
    PRINTER_SERVICE
}
