package com.lanvazo.whizhopcaptainapp.common;

import android.app.Activity;

/**
 * Default handler for uncaught exceptions, installed by each activity in onCreate. The crash is
 * logged through Logger.error (and so stored by ExceptionDao when the debug preference is on),
 * then handed to the handler the platform had installed, which ends the process as usual.
 */
public class CaptainAppExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CaptainAppExceptionHandler.class.getCanonicalName();

    private final String activityName;
    private Thread.UncaughtExceptionHandler previousHandler;

    public CaptainAppExceptionHandler(Activity activity) {
        this.activityName = activity.getClass().getSimpleName();
    }

    /**
     * Makes this the default handler. A handler installed by an earlier activity is replaced, not
     * chained, so every crash is logged once.
     */
    public void initialize() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Reusing our own handler's previousHandler keeps the platform handler at the end of the
        // chain instead of nesting one CaptainAppExceptionHandler per activity.
        if (current instanceof CaptainAppExceptionHandler) {
            previousHandler = ((CaptainAppExceptionHandler) current).previousHandler;
        } else {
            previousHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while logging is swallowed so the crash still reaches the handler below.
        try {
            Logger.error(TAG + " " + activityName + " " + thread.getName(), throwable);
        } catch (Throwable ignored) {
            // Logging must not hide the original crash.
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
