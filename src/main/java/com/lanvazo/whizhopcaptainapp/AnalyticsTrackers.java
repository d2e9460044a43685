package com.lanvazo.whizhopcaptainapp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Google Analytics trackers, whose library is not part of this build. It keeps
 * one tracker object per target and sends nothing over the network.
 */
public final class AnalyticsTrackers {

    /**
     * Keys of mTrackers; each target gets at most one Tracker.
     */
    public enum Target {
        APP
    }

    /**
     * Per-target object handed out by get; it only carries the target and the application context.
     */
    public static final class Tracker {
        private final Target target;
        private final Context context;

        private Tracker(Target target, Context context) {
            this.target = target;
            this.context = context;
        }

        public Target getTarget() {
            return target;
        }

        public Context getContext() {
            return context;
        }
    }

    /**
     * Written once by initialize and read by getInstance, both under the class lock.
     */
    private static AnalyticsTrackers sInstance;

    private final Context mContext;
    /**
     * Only touched inside the synchronized get, so two threads asking for one target share a
     * tracker.
     */
    private final Map<Target, Tracker> mTrackers = new HashMap<>();

    private AnalyticsTrackers(Context context) {
        // Application context only, so the process-wide singleton does not keep an Activity alive
        // after it is destroyed.
        mContext = context.getApplicationContext();
    }

    /**
     * Called from the Application's onCreate; later calls keep the first instance.
     */
    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsTrackers(context);
        }
    }

    /**
     * Throws IllegalStateException when initialize has not run yet.
     */
    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    /**
     * Creates the tracker for the target on first use and returns the same one afterwards.
     */
    public synchronized Tracker get(Target target) {
        Tracker tracker = mTrackers.get(target);
        if (tracker == null) {
            tracker = new Tracker(target, mContext);
            mTrackers.put(target, tracker);
        }
        return tracker;
    }
}
