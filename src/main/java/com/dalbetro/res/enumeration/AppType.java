/*
 * Declares four application kinds as constants: CAPTAIN_APP, CHEF_APP, GUEST_APP, TABSERVE_POS.
 */
package com.dalbetro.res.enumeration;

public enum AppType {
    CAPTAIN_APP,
    CHEF_APP,
    GUEST_APP,
    TABSERVE_POS
}
