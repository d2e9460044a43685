/*
 * Sends app logging to Android Log under the fixed tag "Captain-App", with debug and info silent
 * while DEBUGGING_BUILD is false, and records exceptions in the database through ExceptionDao or
 * SyncExceptionDao.
 */
package com.lanvazo.whizhopcaptainapp.common;

import android.content.Context;
import android.util.Log;

import com.lanvazo.whizhopcaptainapp.dbutlity.ExceptionDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.SyncExceptionDao;

/**
 * logging purpose interface which will be used in the entire application
 *
 */
public class Logger {
    public static final String TAG = "Captain-App";

    public static final boolean DEBUGGING_BUILD = false;

    public static void debug(String TAG, Object debugData) {
        if (DEBUGGING_BUILD) {
            Log.d(TAG, debugData.toString());
        }
    }

    public static void info(String TAG, String infoData) {
        if (DEBUGGING_BUILD) {
            Log.i(TAG, infoData);
        }
    }

    /**
     * The caller's tag becomes the log message. Nothing is logged or saved when the exception or
     * the application context is null, as before CaptainAppContext.onCreate; the database save
     * also needs the "enable_debug_button" preference.
     */
    public static void error(String tag, Throwable exception) {
        Context context = CaptainAppContext.getAppContext();
        if (exception != null && context != null) {
            boolean debug = MySharedPreference.readBoolean(context, "enable_debug_button", false);
            info(TAG, String.valueOf(debug));
            if (debug) {
                ExceptionDao dao = new ExceptionDao();
                dao.saveExceptionLog(exception);
            }

            Log.e(TAG, tag, exception);
        }
    }

    /**
     * Unlike error, this saves sync exceptions without checking the debug preference and logs even
     * when the context is null.
     */
    public static void syncError(String tag, Throwable exception) {
        Context context = CaptainAppContext.getAppContext();
        if (exception != null && context != null) {
            SyncExceptionDao dao = new SyncExceptionDao();
            dao.saveSyncException(exception);
        }

        Log.e(TAG, tag, exception);
    }
}
