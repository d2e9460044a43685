/*
 * Declares two discount kinds, PERCENTAGE and AMOUNT, with no data.
 */
package com.dalbetro.res.enumeration;

public enum DiscountType
{
    PERCENTAGE,
    AMOUNT
}
