/*
 * Declares four parameter input kinds, from free text to mobile number.
 */
package com.dalbetro.res.enumeration;

public enum ServiceParametersType {

    TEXT,
    DROP_DOWN,
    TEXT_NUMBER,
    TEXT_MOBILE_NUMBER
}
