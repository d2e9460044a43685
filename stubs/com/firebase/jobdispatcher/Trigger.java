// Stand-in for com.firebase.jobdispatcher.Trigger (Firebase JobDispatcher, not served here).
// executionWindow(start, end), in seconds: a job first runs `start` seconds after scheduling;
// a recurring job then runs again every `end` seconds.
package com.firebase.jobdispatcher;

public final class Trigger {

    final int windowStart;
    final int windowEnd;

    private Trigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public static Trigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0) {
            throw new IllegalArgumentException("Window start can't be less than 0");
        }
        if (windowEnd < windowStart) {
            throw new IllegalArgumentException("Window end can't be less than window start");
        }
        return new Trigger(windowStart, windowEnd);
    }
}
