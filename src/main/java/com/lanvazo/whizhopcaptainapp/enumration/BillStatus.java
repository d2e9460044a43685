/*
 * Four bill states, from in progress through checkout to paid or cancelled.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

 public enum BillStatus  {
    INPROGRESS,
    CHECKOUT,
    PAID,
    CANCELLED
}
