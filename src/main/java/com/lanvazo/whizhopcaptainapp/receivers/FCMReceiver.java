/*
 * Handles two app-defined broadcast actions. After registration it subscribes the device to the
 * "global" messaging topic and shows the stored registration id. For an incoming push it shows the
 * "message" extra as a long toast. Any other action is ignored.
 */
package com.lanvazo.whizhopcaptainapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.google.firebase.messaging.FirebaseMessaging;

public class FCMReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent.getAction().equals("registrationComplete")) {

            FirebaseMessaging.getInstance().subscribeToTopic("global");

            SharedPreferences pref = context.getSharedPreferences("push_notification_firebase", Context.MODE_PRIVATE);
            // Reads the id saved under "regId". If nothing has been stored yet, the default null
            // is logged and shown as the text "null".
            String regId = pref.getString("regId", null);

            Logger.info(NetworkUtil.TAG, "Firebase reg id: " + regId);
            Toast.makeText(context, "Firebase reg id: " + regId,
                    Toast.LENGTH_LONG).show();
        } else if (intent.getAction()
                .equals("pushNotification")) {
            // new push notification is received

            String message = intent.getStringExtra("message");

            Toast.makeText(context, "Push notification: " + message,
                    Toast.LENGTH_LONG).show();
        }

    }
}
