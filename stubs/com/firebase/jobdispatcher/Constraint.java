// Stand-in for com.firebase.jobdispatcher.Constraint (Firebase JobDispatcher, not served here).
// Constraints are recorded on the Job but not enforced: the app's services check the network themselves.
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
