/*
 * Reacts to connectivity broadcasts. When NetworkUtil reports a connection, it queues a one-off
 * background sync job through FirebaseJobDispatcher; when it does not, it only logs. The job runs
 * RegularSyncJobScheduler with a small JSON extra that marks a bill update. It is kept across
 * reboots and retried with linear backoff.
 */
package com.lanvazo.whizhopcaptainapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.sync.jobscheduler.RegularSyncJobScheduler;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkConnection extends BroadcastReceiver {

    public static final String TAG = NetworkConnection.class.getCanonicalName();
    private Context mContext;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Kept in a field because callRegularSync builds the job driver from it. Each broadcast
        // overwrites it before the sync is queued.
        mContext = context;
        boolean isNetworkConnection = NetworkUtil.getConnectivityStatus(context);

        if (isNetworkConnection) {
            Logger.debug(TAG, "Connected to Network");
            callRegularSync();
        } else {
            Logger.debug(TAG, "Not Connected to Network");
        }
    }


    /**
     * Every connected broadcast calls this. Because the tag is fixed and replacing is disabled, an
     * earlier pending job keeps its settings.
     */
    private void callRegularSync() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bill_update", "BILL_UPDATE");

            // Serialises to {"bill_update":"BILL_UPDATE"}, which reaches the job under the key
            // "modifiedData".
            String modifiedData = jsonObject.toString();

            Bundle myExtrasBundle = new Bundle();
            myExtrasBundle.putString("modifiedData", modifiedData);

            Logger.info("DataPayload ", " called ");

            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(mContext));

            Job myJob = dispatcher.newJobBuilder()
                    // the JobService that will be called
                    .setService(RegularSyncJobScheduler.class)
                    // uniquely identifies the job
                    .setTag("regular_sync_job")
                    // one-off job
                    .setRecurring(false)
                    // persist past a device reboot
                    .setLifetime(Lifetime.FOREVER)
                    // start between 1 and 10 seconds from now
                    .setTrigger(Trigger.executionWindow(1, 10))
                    // don't overwrite an existing job with the same tag
                    .setReplaceCurrent(false)
                    // retry with linear backoff
                    .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                    .setConstraints(Constraint.ON_ANY_NETWORK)
                    .setExtras(myExtrasBundle)
                    .build();
            // mustSchedule throws rather than returning a result code when the job cannot be
            // scheduled. Only a JSONException from the put above is caught here.
            dispatcher.mustSchedule(myJob);

        } catch (JSONException e) {

        }

    }

}
