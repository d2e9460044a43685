/*
 * Declares five client types, GUEST_APP through POS, in declaration order.
 */
package com.dalbetro.res.enumeration;

public enum ClientType {
    GUEST_APP,
    MANAGER_APP,
    CAPTAIN_APP,
    CHEF_APP,
    POS
}
