// Stand-in for com.firebase.jobdispatcher.GooglePlayDriver (Firebase JobDispatcher, not served
// here). Instead of handing jobs to Google Play services, it runs them in this process: each job
// is posted on a Handler of the main looper, `windowStart` seconds after scheduling; when due, a
// new instance of the job's JobService is made by reflection, given the application context as
// base context, and onStartJob(params) is called with the job's tag and extras. A recurring job is
// posted again every `windowEnd` seconds; a one-off job that asks for a reschedule through
// jobFinished(params, true) runs again after its retry strategy's back-off. Jobs are kept per tag
// for the whole process (one schedule per tag, whichever dispatcher scheduled it).
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GooglePlayDriver {

    private static final Map<String, ScheduledJob> JOBS = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * Constraints and lifetime are never read here, so a job runs when due whatever the device's
     * state. The real driver hands the job to Google Play services and returns a result code.
     */
    void schedule(Job job) {
        ScheduledJob next = new ScheduledJob(context, job);
        ScheduledJob replaced = null;
        synchronized (JOBS) {
            ScheduledJob current = JOBS.get(job.tag);
            if (current != null && current.isActive()) {
                if (!job.replaceCurrent) {
                    return;
                }
                replaced = current;
            }
            JOBS.put(job.tag, next);
        }
        if (replaced != null) {
            replaced.cancel();
        }
        next.postIn(job.trigger.windowStart * 1000L);
    }

    /** One scheduled job and its runs. */
    static final class ScheduledJob implements Runnable {

        private final Context context;
        private final Job job;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean cancelled;
        private JobService runningService;
        private JobParameters runningParams;
        private int retries;

        ScheduledJob(Context context, Job job) {
            this.context = context;
            this.job = job;
        }

        void postIn(long delayMillis) {
            // The job itself is the token, so isActive can ask the queue whether a run is pending.
            handler.postAtTime(this, this, SystemClock.uptimeMillis() + delayMillis);
        }

        synchronized boolean isActive() {
            return !cancelled && (runningService != null || handler.hasMessages(0, this));
        }

        @Override
        public void run() {
            JobService service;
            JobParameters params;
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                if (job.recurring) {
                    postIn(Math.max(job.trigger.windowEnd, 1) * 1000L);
                }
                service = newService();
                params = new JobParameters(job.tag, job.extras != null ? job.extras : new Bundle(), this);
                runningService = service;
                runningParams = params;
            }
            service.onCreate();
            if (!service.onStartJob(params)) {
                finished(false);
            }
        }

        void finished(boolean needsReschedule) {
            synchronized (this) {
                if (runningService == null) {
                    return;
                }
                runningService = null;
                runningParams = null;
                if (job.recurring || cancelled) {
                    return;
                }
                if (needsReschedule) {
                    postIn(job.retryStrategy.backoffMillis(++retries));
                    return;
                }
            }
            // A finished one-off job is forgotten, so its tag can be scheduled again.
            synchronized (JOBS) {
                if (JOBS.get(job.tag) == this) {
                    JOBS.remove(job.tag);
                }
            }
        }

        void cancel() {
            JobService service;
            JobParameters params;
            synchronized (this) {
                cancelled = true;
                handler.removeCallbacks(this, this);
                service = runningService;
                params = runningParams;
                runningService = null;
                runningParams = null;
            }
            if (service != null) {
                service.onStopJob(params);
            }
        }

        private JobService newService() {
            try {
                JobService service = job.service.getDeclaredConstructor().newInstance();
                service.attach(context);
                return service;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create job service " + job.service.getName(), e);
            }
        }
    }
}
