// Stand-in for com.firebase.jobdispatcher.JobService (Firebase JobDispatcher, not served here).
// GooglePlayDriver creates an instance per run, attaches the application context as its base
// context, calls onCreate() and then onStartJob(params) on the main thread.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** @return true if work is still going on; the job then counts as running until jobFinished. */
    public abstract boolean onStartJob(JobParameters job);

    /** Called when a running job is cancelled; @return whether it should be retried (ignored here). */
    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (job != null && job.scheduled != null) {
            job.scheduled.finished(needsReschedule);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null here; the real JobService returns the binder through which Google Play services
        // starts its jobs.
        return null;
    }

    final void attach(Context base) {
        attachBaseContext(base);
    }
}
