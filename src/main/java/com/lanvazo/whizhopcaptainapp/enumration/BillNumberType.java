/*
 * Three scopes at which bill numbers can be kept: device, location, office.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum BillNumberType {
    DEVICE_LEVEL,
    LOCATION_LEVEL,
    LOCAL_OFFICE_LEVEL
}
