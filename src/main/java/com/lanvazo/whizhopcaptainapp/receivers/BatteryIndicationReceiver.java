package com.lanvazo.whizhopcaptainapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;

/**
 * Receives ACTION_BATTERY_CHANGED (registered by LoginActivity while it is resumed) and stores the
 * charge as a whole percentage in the "battery_level" preference, which the heart beat sends to
 * the server. A broadcast without level or scale leaves the stored value unchanged.
 */
public class BatteryIndicationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // -1 is the default for a missing extra, and a zero scale would divide by zero.
        if (level < 0 || scale <= 0) {
            return;
        }
        // Float division before rounding. Level 37 of scale 50 gives 74, and level 1 of scale 3
        // gives 33.
        int percentage = Math.round(level * 100f / scale);
        MySharedPreference.writeString(context, ConstantsKey.BATTERY_LEVEL, String.valueOf(percentage));
    }
}
