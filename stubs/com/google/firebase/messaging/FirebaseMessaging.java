// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging, not served
// here). Only what the app calls:
// - getInstance().subscribeToTopic(topic): nothing is sent anywhere; the topic is only noted in the log.
// - getInstance().getToken(): as in the real library, a Task<String> with this app instance's
//   registration token. No Firebase server is reached: the token is made here, from the device's
//   build properties, so it is non-empty and stays the same across starts on one device.
package com.google.firebase.messaging;

import android.os.Build;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.Charset;
import java.util.UUID;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;
    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Returns void here; the real method returns a Task<Void> that completes once the subscription
     * is made.
     */
    public void subscribeToTopic(String topic) {
        if (topic == null || topic.isEmpty()) {
            throw new IllegalArgumentException("topic must not be empty");
        }
        Log.d(TAG, "subscribeToTopic " + topic + " (stand-in: not sent)");
    }

    /** The registration token, already complete (the real library completes it later). */
    public synchronized Task<String> getToken() {
        if (token == null) {
            String device = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE + "|" + Build.FINGERPRINT;
            token = "standin-fcm:" + UUID.nameUUIDFromBytes(device.getBytes(Charset.forName("UTF-8")));
            Log.d(TAG, "getToken " + token + " (stand-in: made here)");
        }
        return Tasks.forResult(token);
    }
}
