/*
 * Fixed set of four app kinds: captain, chef, guest and POS.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum AppType {
    CAPTAIN_APP,
    CHEF_APP,
    GUEST_APP,
    TABSERVE_POS
}
