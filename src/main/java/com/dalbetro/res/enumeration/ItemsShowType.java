/*
 * Declares two display choices, SHOW_ALL and SHOW_NONE, with no data.
 */
package com.dalbetro.res.enumeration;

public enum ItemsShowType
{
    SHOW_ALL,
    SHOW_NONE
}
