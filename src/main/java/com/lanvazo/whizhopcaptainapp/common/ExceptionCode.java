/*
 * Lists bill-processing failures, pairing each with a numeric status code and an Android string
 * resource id for its message. BillServiceException takes one of these constants and copies its
 * resource id, which becomes text through Context.getString.
 */
package com.lanvazo.whizhopcaptainapp.common;

import com.lanvazo.whizhopcaptainapp.R;

public enum ExceptionCode {

    /**
     * Codes 100 to 136 report a required bill, item, tax, discount or payment value that is
     * missing or invalid.
     */
    COMPLETED_STATUS_PARAMETER_MISSING(100, R.string.completed_status_missing),
    BILL_AMOUNT_PARAMETER_MISSING(102, R.string.bill_amount_missing),
    BILL_DATE_PARAMETER_MISSING(103, R.string.bill_date_missing),
    BILL_CREATED_DATE_PARAMETER_MISSING(104, R.string.created_date_missing),
    BILL_MODE_PARAMETER_MISSING(105, R.string.mode_missing),
    BILL_ROUND_OFF_PARAMETER_MISSING(106, R.string.round_off_amount_missing),
    BILL_SUBTOTAL_PARAMETER_MISSING(107, R.string.subtotal_missing),
    BILL_NET_AMOUNT_PARAMETER_MISSING(108, R.string.net_amount_missing),
    BILL_DISCOUNT_AMOUNT_PARAMETER_MISSING(109, R.string.discount_amount_missing),
    BILL_IS_PAID_PARAMETER_MISSING(110, R.string.paid_status_missing),
    TABLE_ID_PARAMETER_MISSING(111, R.string.table_id_missing),
    GUEST_PARAMETER_MISSING(112, R.string.guest_missing),
    TOKEN_ID_PARAMETER_MISSING(113, R.string.token_id_missing),
    TAX_PARAMETER_MISSING(114, R.string.tax_missing),
    TAX_ID_PARAMETER_MISSING(115, R.string.tax_id_missing),
    BILL_ITEM_MISSING(116,R.string.bill_items_missing),
    BILL_TAX_INVALID(117, R.string.invalid_tax),
    BILL_DISCOUNT_INVALID(118, R.string.invalid_discount),
    BILL_DISCOUNT_PARAMETER_MISSING(119, R.string.discount_amount_missing),
    BILL_DISCOUNT_ID_PARAMETER_MISSING(120, R.string.discount_id_missing),
    BILL_PAYMENT_INVALID(121, R.string.invalid_payment),
    BILL_PAYMENT_MISSING(122,R.string.payment_missing),
    BILL_PAYMENT_MODE_MISSING(123, R.string.payment_mode_missing),
    BILL_PAYMENT_AMOUNT(124, R.string.payment_amount_missing),
    BILL_ITEM_PRODUCT_ID_PARAMETER_MISSING(125, R.string.bill_item_product_id_missing),
    BILL_ITEM_PRODUCT_NAME_PARAMETER_MISSING(126, R.string.bill_item_product_name_missing),
    BILL_ITEM_QUANTITY_PARAMETER_MISSING(127, R.string.bill_item_quantity_missing),
    BILL_ITEM_TOTAL_PARAMETER_MISSING(128, R.string.bill_item_total_missing),
    BILL_ITEM_PRICE_PARAMETER_MISSING(129, R.string.bill_item_price_missing),
    BILL_ITEM_KOT_NO_PARAMETER_MISSING(130, R.string.bill_item_kot_no_missing),
    BILL_ITEM_CREATED_DATE_PARAMETER_MISSING(131, R.string.bill_item_created_date_missing),
    BILL_ITEM_POSITION_PARAMETER_MISSING(132, R.string.bill_item_position_missing),
    BILL_ITEM_TAX_AMOUNT_PARAMETER_MISSING(133, R.string.bill_item_tax_amount_missing),
    BILL_ITEM_TAX_PERCENTAGE_PARAMETER_MISSING(134, R.string.bill_item_tax_percentage_missing),
    BILL_ITEM_PRINTED_STATUS_PARAMETER_MISSING(135, R.string.bill_item_printed_status_missing),
    BILL_ITEM_PRODUCT_PRICE_PARAMETER_MISSING(136, R.string.bill_item_product_price_missing),

    /**
     * Save failures come in pairs, the lower code for a SQLite error and the next for the general
     * failure: 138 and 139 for bill items, for example.
     */
    BILL_NOT_SAVED_SQLITE_ERROR(136, R.string.bill_not_saved_sqlite_error),
    BILL_NOT_SAVED_ERROR(137, R.string.bill_not_saved),

    BILL_ITEM_NOT_SAVED_SQLITE_ERROR(138, R.string.bill_item_not_saved_sqlite_error),
    BILL_ITEM_NOT_SAVED_ERROR(139, R.string.bill_item_not_saved),

    BILL_TAX_NOT_SAVED_SQLITE_ERROR(140, R.string.bill_tax_not_saved_sqlite_error),
    BILL_TAX_NOT_SAVED(141, R.string.bill_tax_not_saved),

    BILL_PAYMENT_NOT_SAVED_SQLITE_ERROR(142, R.string.bill_payment_not_saved_sqlite_error),
    BILL_PAYMENT_NOT_SAVED(143, R.string.bill_payment_not_saved),

    BILL_DISCOUNT_SAVED_SQLITE_ERROR(144, R.string.bill_discount_not_saved_sqlite_error),
    BILL_DISCOUNT_NOT_SAVED(145, R.string.bill_discount_not_saved),
    BILL_TAX_NOT_UPDATED(146, R.string.bill_tax_not_updated),
    BILL_TOTAL_PARAMETER_MISSING(147, R.string.paid_status_missing),
    BILL_ITEM_NOT_UPDATE(148, R.string.bill_item_not_update),
    BILL_COMPLETED_STATUS_NOT_UPDATE(148, R.string.bill_item_not_update),
    BILL_PAYMENT_NOT_UPDATED(149, R.string.bill_payment_not_saved),


    /**
     * Codes 150 to 154 cover bill numbering, post-execution, empty bills, split saving and
     * customization inserts; BILL_EMPTY is declared last but uses 152.
     */
    BILL_NUMBER_CANNOT_GENERATE(150, R.string.bill_number_not_generate),
    BILL_POST_EXECUTE_ERROR(151,R.string.post_execute_error),
    BILL_SPLIT_SAVE_ERROR(153,R.string.fail_bill_split),
    FAIL_TO_INSERT_PCA(154,R.string.fail_is_customization),
    BILL_EMPTY(152,R.string.bill_empty);


    private final int  statusCode;
    /**
     * An R.string resource id, not message text.
     */
    private final int messageId;


    ExceptionCode(int statusCode, int messageId) {
        this.statusCode = statusCode;
        this.messageId = messageId;
    }

    public int getId() {
        return statusCode;
    }

    /**
     * Returns the resource id, which is why BillServiceException keeps its message in an int.
     */
    public int getMessage() {
        return messageId;
    }


}
