/*
 * Declares three bill numbering scopes: device, location, local office level.
 */
package com.dalbetro.res.enumeration;

public enum BillNumberType
{
    DEVICE_LEVEL,
    LOCATION_LEVEL,
    LOCAL_OFFICE_LEVEL
}
