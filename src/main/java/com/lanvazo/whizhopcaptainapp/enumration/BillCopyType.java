/*
 * Five bill copy kinds, from invoice and reprint to takeaway and delivery.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum  BillCopyType  {
    INVOICE,
    REPRINT,
    RECEIPT,
    TAKEAWAY,
    DOORDELIVERY

    }
