/*
 * Five client kinds: guest, manager, captain, chef apps and a POS.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum ClientType {
    GUEST_APP,
    MANAGER_APP,
    CAPTAIN_APP,
    CHEF_APP,
    POS
}
