/*
 * Three payment categories: cash, card, and a catch-all for the rest.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

/**
 * Payment Category
 * */
public enum PaymentCategory {
    CASH,
    CARD,
    OTHERS
}
