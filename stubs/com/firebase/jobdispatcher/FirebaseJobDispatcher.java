// Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher (Firebase JobDispatcher, not
// served here). Scheduling goes to the GooglePlayDriver stand-in, which runs the jobs itself.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        if (driver == null) {
            throw new IllegalArgumentException("driver must not be null");
        }
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job; with replaceCurrent false, a job already scheduled under the tag is kept. */
    public void mustSchedule(Job job) {
        if (job == null) {
            throw new IllegalArgumentException("job must not be null");
        }
        driver.schedule(job);
    }
}
