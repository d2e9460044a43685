/*
 * Declares two event kinds, BLOCKED and RELEASED, with no data.
 */
package com.dalbetro.res.enumeration;

public enum EventType
{
    BLOCKED,
    RELEASED
}
