/*
 * Declares two client modes, ONLINE and OFFLINE, with no fields.
 */
package com.dalbetro.res.enumeration;

public enum ClientMode {

    ONLINE,
    OFFLINE
}
