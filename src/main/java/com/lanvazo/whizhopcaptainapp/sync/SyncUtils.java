/*
 * Schedules four recurring background sync jobs (bill, feedback, heartbeat and local office)
 * through Firebase JobDispatcher backed by Google Play services. Each method builds a new
 * dispatcher for the given context. It then defines a job that lives forever, needs any network
 * connection, retries linearly and replaces an earlier job with the same tag. The outcome is
 * reported as a status code in a new UIResponse. The methods share only the frequency constants,
 * so they can be called in any order and more than once.
 */
package com.lanvazo.whizhopcaptainapp.sync;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.sync.jobscheduler.BillSyncJobScheduler;
import com.lanvazo.whizhopcaptainapp.sync.jobscheduler.FeedBackJobScheduler;
import com.lanvazo.whizhopcaptainapp.sync.jobscheduler.HeartBeatJobScheduler;
import com.lanvazo.whizhopcaptainapp.sync.jobscheduler.LocalOfficeScheduler;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

/*
 * This class will be starting point of synchronizing local data and remote server
 */

public class SyncUtils {
    private static String TAG = SyncUtils.class.getCanonicalName();
    /**
     * Frequencies are kept in milliseconds and divided by 1000 where the trigger is built, because
     * execution windows are given in seconds; 90000 gives a window ending at 90 seconds.
     */
    private static final long BILL_SYNC_FREQUENCY = 90000;

    private static final long FEEDBACK_SYNC_FREQUENCY = 120000;
    private static final long HEARTBEAT_SYNC_FREQUENCY = 180000;

    private static final long LOCAL_OFFICE_SYNC_FREQUENCY = 60000;


    //schedule bill sync
    public UIResponse scheduleBillSync(final Context context) {
        UIResponse uiResponse = new UIResponse();
        try {
            Logger.info("JobSchedulerCaptain ", "bill sync called ");
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            // The window start is fixed at 5 seconds and the end is the frequency in seconds, so
            // each bill run falls between 5 and 90 seconds; setReplaceCurrent lets a repeat call
            // overwrite the existing bill_sync_job instead of adding a second one.
            Job myJob = dispatcher.newJobBuilder()
                    .setService(BillSyncJobScheduler.class)
                    .setTag("bill_sync_job")
                    .setRecurring(true)
                    .setLifetime(Lifetime.FOREVER)
                    .setTrigger(Trigger.executionWindow(5, (int) (BILL_SYNC_FREQUENCY / 1000)))
                    .setReplaceCurrent(true)
                    .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                    .setConstraints(Constraint.ON_ANY_NETWORK)
                    .build();
            // mustSchedule throws instead of returning a result code, so the success status below
            // is only set once the job is accepted.
            dispatcher.mustSchedule(myJob);
            uiResponse.setStatusCode(StatusCode.BILL_SYNC_JOB_SCHEDULED_SUCCESS);
        } catch (java.lang.IllegalArgumentException ie) {
            Logger.error(TAG, ie);
            uiResponse.setStatusCode(StatusCode.BILL_SYNC_JOB_SCHEDULED_FAILED);
        } catch (Exception e) {
            // For any other exception only the log is written, and no status code is set here.
            Logger.error(TAG, e);
        }
        return uiResponse;
    }

    //schedule feedback
    public UIResponse scheduleFeedback(final Context context) {
        UIResponse uiResponse = new UIResponse();
        try {
            Logger.info("JobSchedulerCaptain ", " feedback sync called ");
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            // Feedback runs in a window of 10 to 120 seconds (120000 / 1000).
            Job myJob = dispatcher.newJobBuilder()
                    .setService(FeedBackJobScheduler.class)
                    .setTag("feedback_sync_job")
                    .setRecurring(true)
                    .setLifetime(Lifetime.FOREVER)
                    .setTrigger(Trigger.executionWindow(10, (int) (FEEDBACK_SYNC_FREQUENCY / 1000)))
                    .setReplaceCurrent(true)
                    .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                    .setConstraints(Constraint.ON_ANY_NETWORK)
                    .build();
            dispatcher.mustSchedule(myJob);
            uiResponse.setStatusCode(StatusCode.FEED_BACK_SYNC_JOB_SCHEDULED_SUCCESS);
        } catch (java.lang.IllegalArgumentException e) {
            // Only IllegalArgumentException is handled in this method; any other exception from
            // building or scheduling leaves it to the caller.
            uiResponse.setStatusCode(StatusCode.FEED_BACK_JOB_SCHEDULED_FAILED);
        }
        return uiResponse;
    }

    //heartbeat
    public UIResponse scheduleHeartBeat(final Context context) {
        UIResponse uiResponse = new UIResponse();
        try {
            Logger.info("JobSchedulerCaptain ", " heartbeat sync called ");
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            // The heartbeat window runs from 15 to 180 seconds (180000 / 1000).
            Job myJob = dispatcher.newJobBuilder()
                    .setService(HeartBeatJobScheduler.class)
                    .setTag("heartbeat_sync_job")
                    .setRecurring(true)
                    .setLifetime(Lifetime.FOREVER)
                    .setTrigger(Trigger.executionWindow(15, (int) (HEARTBEAT_SYNC_FREQUENCY / 1000)))
                    .setReplaceCurrent(true)
                    .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                    .setConstraints(Constraint.ON_ANY_NETWORK)
                    .build();
            dispatcher.mustSchedule(myJob);
            uiResponse.setStatusCode(StatusCode.HEART_BEAT_JOB_SCHEDULED_SUCCESS);
        } catch (java.lang.IllegalArgumentException e) {
            uiResponse.setStatusCode(StatusCode.HEART_BEAT_JOB_SCHEDULED_FAILED);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return uiResponse;
    }

    //schedule local office sync

    public UIResponse scheduleLocalOffice(final Context context) {
        UIResponse uiResponse = new UIResponse();
        try {
            Logger.info("JobSchedulerCaptain ", " local office called ");
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            // The local office window is 10 to 60 seconds (60000 / 1000), the shortest of the four
            // jobs.
            Job myJob = dispatcher.newJobBuilder()
                    .setService(LocalOfficeScheduler.class)
                    .setTag("local_office_sync_job")
                    .setRecurring(true)
                    .setLifetime(Lifetime.FOREVER)
                    .setTrigger(Trigger.executionWindow(10, (int) (LOCAL_OFFICE_SYNC_FREQUENCY / 1000)))
                    .setReplaceCurrent(true)
                    .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                    .setConstraints(Constraint.ON_ANY_NETWORK)
                    .build();
            dispatcher.mustSchedule(myJob);
            uiResponse.setStatusCode(StatusCode.LOCAL_OFFICE_JOB_SCHEDULED_SUCCESS);
        } catch (java.lang.IllegalArgumentException e) {
            uiResponse.setStatusCode(StatusCode.LOCAL_OFFICE_JOB_SCHEDULED_FAILED);
        } catch (Exception e) {
            // Other exceptions are logged and leave the status code unset, as in the bill and
            // heartbeat methods.
            Logger.error(TAG, e);
        }
        return uiResponse;
    }
}
