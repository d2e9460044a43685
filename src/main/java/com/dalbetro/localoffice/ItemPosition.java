/*
 * Item states that KotDTO uses for its status field.
 */
package com.dalbetro.localoffice;

public enum ItemPosition {
    ORDERED, BILLED, RETURN, DELETE, CANCELLED, RETURNED, PENDING, DELIVERED, STARTED, READY;
}
