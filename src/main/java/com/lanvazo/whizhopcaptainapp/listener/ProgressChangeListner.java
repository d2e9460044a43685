/*
 * Callback passing a progress value, a minimum, and whether the user caused it.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface ProgressChangeListner {
    void progressChangedListner(int progress, int min, boolean fromUser);
}
