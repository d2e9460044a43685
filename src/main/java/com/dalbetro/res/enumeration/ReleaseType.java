/*
 * Declares three release kinds: CLOSED, CANCELED and SHIFT, nothing else.
 */
package com.dalbetro.res.enumeration;

public enum ReleaseType {

    CLOSED,
    CANCELED,
    SHIFT
}
