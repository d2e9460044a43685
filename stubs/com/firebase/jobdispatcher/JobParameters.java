// Stand-in for com.firebase.jobdispatcher.JobParameters (Firebase JobDispatcher, not served here):
// what a JobService's onStartJob receives, the job's tag and extras.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * The real JobParameters is an interface that also gives the trigger, lifetime, constraints and
 * retry strategy; here only the tag and extras.
 */
public final class JobParameters {

    private final String tag;
    private final Bundle extras;
    /** The scheduled job this run belongs to, for jobFinished. */
    final GooglePlayDriver.ScheduledJob scheduled;

    JobParameters(String tag, Bundle extras, GooglePlayDriver.ScheduledJob scheduled) {
        this.tag = tag;
        this.extras = extras;
        this.scheduled = scheduled;
    }

    public String getTag() {
        return tag;
    }

    /** The Bundle given to Job.Builder.setExtras, or an empty one. */
    public Bundle getExtras() {
        return extras;
    }
}
