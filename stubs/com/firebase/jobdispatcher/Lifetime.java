// Stand-in for com.firebase.jobdispatcher.Lifetime (Firebase JobDispatcher, not served here).
// Jobs live as long as the process in this stand-in, whatever the lifetime.
package com.firebase.jobdispatcher;

public final class Lifetime {

    public static final int UNTIL_NEXT_BOOT = 1;
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
