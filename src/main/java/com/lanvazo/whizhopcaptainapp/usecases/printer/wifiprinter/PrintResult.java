package com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter;

import com.epson.eposprint.EposException;
import com.epson.epsonio.EpsonIoException;

import lombok.Getter;
import lombok.Setter;

/**
 * Outcome of one ePOS print or printer search: the printer and battery status words read back,
 * the exception that stopped it, if any, and a message of the app's own (e.g. "Printer not
 * initialized"). MsgMaker turns it into text; an empty text there means the job went through.
 */
@Getter
@Setter
public class PrintResult {

    /** Status word read from the printer; 0 when nothing was reported. */
    private int printerStatus = 0;

    /** Battery status word read from the printer; 0 when nothing was reported. */
    private int batteryStatus = 0;

    /** Error raised while building, opening or sending; null when none. */
    private EposException eposException = null;

    /** Error raised while searching for printers; null when none. */
    private EpsonIoException epsonIoException = null;

    /** Message set by the app itself; null when none. */
    private String message = null;
}
