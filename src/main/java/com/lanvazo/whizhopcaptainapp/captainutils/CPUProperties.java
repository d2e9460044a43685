package com.lanvazo.whizhopcaptainapp.captainutils;

import com.lanvazo.whizhopcaptainapp.common.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Processor details for the device registration properties, read from /proc and /sys.
 */
public class CPUProperties {

    private static final String TAG = CPUProperties.class.getCanonicalName();
    private static final String CPU_INFO = "/proc/cpuinfo";
    private static final String MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /**
     * The "Processor\t: ..." line of /proc/cpuinfo, which older ARM kernels have. Kernels without
     * it give the "model name" or "Hardware" line instead; the result is empty when none is found
     * or the file cannot be read.
     */
    public static String getCpuInfo() {
        String fallback = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(CPU_INFO));
            String line;
            while ((line = reader.readLine()) != null) {
                // Case-sensitive: the lowercase "processor" lines that number each core do not
                // match. The first match is returned at once.
                if (line.startsWith("Processor")) {
                    return line;
                }
                // Only the first fallback is kept, so per-core repeats of "model name" are
                // ignored.
                if (fallback.isEmpty() && (line.startsWith("model name") || line.startsWith("Hardware"))) {
                    fallback = line;
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, e);
        } finally {
            // Runs on the early return too, so the reader is closed on every path.
            close(reader);
        }
        return fallback;
    }

    /**
     * Highest clock of the first core in MHz (the kernel gives kHz), or 0 when it cannot be read.
     */
    public static int getMaxCPUFreqMHz() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(MAX_FREQ));
            String line = reader.readLine();
            if (line != null) {
                // Integer division truncates, e.g. 1804800 kHz gives 1804 MHz.
                return Integer.parseInt(line.trim()) / 1000;
            }
        } catch (IOException | NumberFormatException e) {
            Logger.error(TAG, e);
        } finally {
            close(reader);
        }
        return 0;
    }

    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                Logger.error(TAG, e);
            }
        }
    }
}
