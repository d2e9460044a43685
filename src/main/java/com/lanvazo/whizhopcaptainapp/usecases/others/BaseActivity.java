/*
 * Gives app activities a common base with the base layout, injected context and preferences, a
 * static handle to the most recently created activity, a one-second button lock, and a text-file
 * log writer.
 */
package com.lanvazo.whizhopcaptainapp.usecases.others;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppSharedPreference;
import com.lanvazo.whizhopcaptainapp.common.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {

    protected static final String TAG = BaseActivity.class.getSimpleName();

    @Inject
    public Context context;
    @Inject
    public CaptainAppSharedPreference pref;
    /**
     * Static and overwritten in each onCreate, so it points at whichever BaseActivity was created
     * last.
     */
    public static Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mContext = this;
    }

    /**
     * The view is disabled, and a posted task re-enables it after 1000 ms, so repeated taps within
     * that second are ignored.
     */
    public static void disableAndEnableButton(final View view) {
        try {
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 1000L);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Writes sBody to Log.txt in a Whizhop folder on external storage, creating the folder if
     * needed. FileWriter(File) truncates the file, so each call replaces the previous content
     * rather than appending.
     */
    public void generateLog(String sBody) {
        try {
            String log = "Log.txt";

            File root = new File(Environment.getExternalStorageDirectory(), "/Whizhop");
            if (!root.exists()) {
                root.mkdirs();
            }

            File logFile = new File(root, log);

            FileWriter writer = null;
            try {
                writer = new FileWriter(logFile);
            } catch (IOException e) {
                Logger.error(TAG, e);
            }
            // If the file could not be opened, the error was already logged, and the method
            // returns without writing.
            if (writer == null) {
                return;
            }
            writer.append(sBody);

            writer.flush();
            writer.close();
        } catch (IOException e) {
            Logger.error(TAG, e);
        }
    }
}
