// Stand-in for com.firebase.jobdispatcher.RetryStrategy (Firebase JobDispatcher, not served here).
// Used when a one-off job asks to be rescheduled through jobFinished(params, true).
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    /** Linear back-off: 30 s, 60 s, 90 s, ... up to one hour. */
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(30, 3600);

    final int initialBackoffSeconds;
    final int maximumBackoffSeconds;

    private RetryStrategy(int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    /**
     * Computed in this process and linear only; the real library also has an exponential policy,
     * left to Google Play services.
     */
    long backoffMillis(int attempt) {
        return Math.min((long) initialBackoffSeconds * attempt, maximumBackoffSeconds) * 1000L;
    }
}
