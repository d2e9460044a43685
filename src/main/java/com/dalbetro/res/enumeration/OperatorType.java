/*
 * Declares two logical operators, OR and AND, with no data.
 */
package com.dalbetro.res.enumeration;

public enum OperatorType {

    OR,
    AND
}
