/*
 * Declares four bill modes; enum serialization writes each constant by name.
 */
package com.dalbetro.res.enumeration;

import java.io.Serializable;

public enum BillMode implements Serializable {
    DINING,
    DOOR_DELIVERY,
    TAKE_AWAY,
    SELF_SERVICE
}
