/*
 * Declares Yes and No in mixed case; valueOf needs exact spelling.
 */
package com.dalbetro.res.enumeration;

public enum MandatoryType
{
    Yes,
    No
}
