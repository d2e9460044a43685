/*
 * Holds only two private static fields: a log tag and an integer fixed at 34.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer;

public class PrintProcessFormat  {
private static String TAG = PrintProcessFormat.class.getCanonicalName();

    private static int printChar = 34;
}
