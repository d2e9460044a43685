/*
 * Application subclass that, on startup, keeps itself in a static field for code that has no
 * Context, sets up analytics, and hands itself to the shared Volley request queue. It also exposes
 * its Dagger component field to callers.
 */
package com.lanvazo.whizhopcaptainapp.dagger;

import android.app.Application;
import android.content.Context;

import com.lanvazo.whizhopcaptainapp.AnalyticsTrackers;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.restcall.VolleyRequestQueue;

public class DaggerApplication extends Application{

    private static Context sContext;
    private static String TAG = DaggerApplication.class.getCanonicalName();
    AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        // Analytics setup errors are logged and swallowed, so startup continues and the request
        // queue still receives its context.
        try {
            AnalyticsTrackers.initialize(this);
            AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        VolleyRequestQueue.INSTANCE.setContext(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
