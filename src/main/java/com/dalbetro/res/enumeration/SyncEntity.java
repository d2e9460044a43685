/*
 * Declares twenty-four constants naming data kinds, DINING_TABLE through PRINT_GROUP; valueOf
 * needs exact names and ordinals follow declaration order.
 */
package com.dalbetro.res.enumeration;

public enum SyncEntity {
    DINING_TABLE,
    PRODUCT_CATEGORY,
    PRODUCT,
    KITCHEN_CATEGORY,
    KITCHEN,
    MODE_OF_PAYMENT,
    CARD_TYPE,
    DISCOUNT,
    TAX,
    BILL_SEQUENCE,
    MENU,
    MENU_ITEM,
    PRICEBOOK,
    FEEDBACK,
    TRANSACTION_PASSWORD,
    EMPLOYEE,
    GST,
    HSN,
    BILL_SERVICE_MASTER,
    ASSOCIATE_SERVICE_MENU,
    GST_MASTER,
    USER,
    UOM,
    PRINT_GROUP
}
