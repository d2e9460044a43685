/*
 * Callback that reports the chosen waiter's employee id and name.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface WaiterSelectionListener {
    public void setWaiter(Long empId, String empName);
}
