/*
 * Declares ten item states; ordinal values follow this declaration order.
 */
package com.dalbetro.res.enumeration;

public enum ItemPosition
{
    ORDERED,
    BILLED,
    RETURN,
    DELETE,
    CANCELLED,
    RETURNED,
    PENDING,
    DELIVERED,
    STARTED,
    READY

}
