package com.lanvazo.whizhopcaptainapp.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;

/**
 * Keeps this device's FCM registration token where the app reads it: preference "regId" in file
 * ConstantsKey.SHARED_PREF ("push_notification_firebase"). LoginPresenter sends it with LOGIN_V2,
 * and REGISTER_DEVICE (LoginPresenter, DeviceMappingPresenter, through Utils.getAndroidProperties)
 * is refused with FCM_REGISTRATION_FAILED without it. When the token is new or changed it is stored
 * and the ConstantsKey.REGISTRATION_COMPLETE ("registrationComplete") broadcast is sent to this
 * app, which FCMReceiver answers by subscribing to the "global" topic. Runs at start-up
 * (CaptainAppContext.onCreate).
 */
public final class FcmTokenRegistration {

    private static final String TAG = FcmTokenRegistration.class.getCanonicalName();
    public static final String KEY_REG_ID = "regId";

    private FcmTokenRegistration() {
    }

    /** Asks FirebaseMessaging for the token; it is stored when the task completes (on the main thread). */
    public static void register(Context context) {
        // The application context is kept because the callback can complete after the passed
        // context is gone.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // A failed task stores nothing, so any earlier token stays.
                if (!task.isSuccessful()) {
                    Logger.info(TAG, "FCM token not available: " + task.getException());
                    return;
                }
                storeToken(appContext, task.getResult());
            }
        });
    }

    /**
     * Stores the token under "regId" if it differs from the stored one, then broadcasts
     * "registrationComplete" (extra "token"). Returns whether it was new.
     */
    public static boolean storeToken(Context context, String token) {
        // Null or blank tokens are never stored and send no broadcast.
        if (token == null || token.trim().isEmpty()) {
            return false;
        }
        SharedPreferences pref = context.getSharedPreferences(ConstantsKey.SHARED_PREF, Context.MODE_PRIVATE);
        // If it matches the stored token there is no write and no broadcast, so repeated start-ups
        // do not subscribe again.
        if (token.equals(pref.getString(KEY_REG_ID, null))) {
            return false;
        }
        // commit writes before returning, so the token is stored before the broadcast goes out.
        pref.edit().putString(KEY_REG_ID, token).commit();
        Intent registrationComplete = new Intent(ConstantsKey.REGISTRATION_COMPLETE);
        // setPackage limits delivery to receivers inside this app.
        registrationComplete.setPackage(context.getPackageName());
        registrationComplete.putExtra("token", token);
        context.sendBroadcast(registrationComplete);
        return true;
    }
}
