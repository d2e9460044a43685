/*
 * Declares two combo kinds, SINGLE and GROUP, with no data.
 */
package com.dalbetro.res.enumeration;

public enum ComboType {
    SINGLE,
    GROUP
}
