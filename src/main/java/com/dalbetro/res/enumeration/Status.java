/*
 * Declares two states, ACTIVE and INACTIVE, with no data.
 */
package com.dalbetro.res.enumeration;

public enum Status
{
    ACTIVE,
    INACTIVE
}
