/*
 * Four billing modes; like every Java enum, its values are serializable.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

import java.io.Serializable;

public enum BillMode implements Serializable {
    DINING,
    DOOR_DELIVERY,
    TAKE_AWAY,
    SELF_SERVICE
}
