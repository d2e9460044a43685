/*
 * Declares three payment categories: CASH, CARD and OTHERS, nothing else.
 */
package com.dalbetro.res.enumeration;

public enum PaymentCategory
{
    CASH,
    CARD,
    OTHERS

}
