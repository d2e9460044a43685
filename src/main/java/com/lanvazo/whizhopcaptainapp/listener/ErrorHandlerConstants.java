/*
 * Shared constants: a debug flag set to true at compile time, plus fixed error message strings
 * keyed by screen and number, such as split bill dialog, split bill activity, split bill summary
 * and splash activity. Implementing classes or static references read these values directly;
 * because they are compile-time constants, code that uses them holds copies of them.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface ErrorHandlerConstants {

    boolean IS_IN_DEBUG_MODE = true;

    String ERR_SPLITBILLDIALOG_101 = "No data : bill having null values";
    String ERR_SPLITBILL_ACTIVITY_101 = "Empty Bill Items: Empty bill items in Bill";
    String ERR_SPLITBILL_ACTIVITY_102 = "Empty Bill";
    String ERR_SPLITBILL_SUMMARY_101 = "Empty List : Split bill items is empty!!";
    String ERR_SPLITBILL_SUMMARY_102 = "Split Bill : bill creation failed";
    String ERR_SPLITBILLDIALOG_102 = "Null Pointer exception: in setDataToViews method";
    String ERR_DEMO_WAITER_ACTIVITY_NOT_FOUND= "runtime error : ActivityWaiterSplash not found exception";
    String ERR_SPLASH_ACTIVITY_NOT_FOUND= "runtime error : splash activity not found exception";
    String ERR_SPLASH_ACTIVITY_INSERTING_COUNTRYLIST_IN_DB= "Database error: unable to insert the country list in db";
    String ERR_SPLASH_ACTIVITY_GETTING_COUNTRYLIST_FROM_DB= "Database error: get the country list from table_environment db";
}
