/*
 * Enumerates twenty-four kinds of data, from dining tables to print groups. The trailing comma
 * after PRINT_GROUP is legal Java and adds no constant.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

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
    PRINT_GROUP,

}
