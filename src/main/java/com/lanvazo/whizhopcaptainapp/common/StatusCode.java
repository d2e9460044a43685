/*
 * Defines a fixed set of named outcomes and UI signals, each pairing an integer code with an
 * Android string resource id (an R.string value) that callers resolve to the text to show. Code
 * elsewhere returns or posts one of these constants, and the receiver reads getStatusCode() and
 * getStatusMessageId() or getString_id() from it. Both values live in plain mutable fields on the
 * constant itself. Each enum constant is a single instance for the whole process, so a setter call
 * or getMappedErrorCode changes what every later reader of that constant sees.
 */
package com.lanvazo.whizhopcaptainapp.common;

import com.lanvazo.whizhopcaptainapp.R;

/**
 * Contains the enum of status code and the string id reference.
 */
public enum StatusCode {
    /* Error mapping status code. */
    MAPPING_STATUS_CODE(1000, R.string.mapping_error_message),

    /*SUCCESS */
    SUCCESS(100, R.string.network_call_response_success),
    /**
     * The first argument is not unique across the enum: many constants below share a number with
     * another constant. A switch or map keyed on getStatusCode() can therefore merge unrelated
     * outcomes, while comparing constants with == or switching on the enum keeps them apart. The
     * second argument is only the message id, and several constants reuse one R.string entry, so
     * two outcomes can show the same text.
     */
    CLOSE_SALE_INIT_DATA_SUCCESS(101, R.string.init_data_success),
    CLOSE_SALE_INIT_DATA_FAILED(102, R.string.init_data_failed),
    SHOW_LOADING(103, R.string.show_progress),
    HIDE_LOADING(104, R.string.hide_progress),

    /**
     * From this constant through GET_TAX_FAILED the codes run 105 to 143 with one number per
     * constant, so within this block the number alone identifies the constant.
     */
    NO_NETWORK_CONNECTIVITY(105, R.string.no_network_connectivity),
    EMPTY_DATA(106, R.string.empty_data),
    UNABLE_CONNECT_SERVER(107, R.string.unable_to_connect_server),
    QUEUE_NAME_NULL(108, R.string.queue_name_null),
    CLOSE_SALE_COMPLETED(109, R.string.close_sale_failed),
    REQUEST_FAILED(110, R.string.request_failed),
    GET_TOTAL_BILL_COUNT_FAILED(111, R.string.get_total_bill_count_failed),
    GET_UNCLOSED_BILL_COUNT_FAILED(112, R.string.get_un_closed_bill_count_failed),
    GET_UN_SYNCED_BILL_COUNT_FAILED(113, R.string.get_un_sync_bill_count_failed),
    GET_TOTAL_BILL_AMOUNT_FAILED(114, R.string.get_total_bill_amount_failed),
    GET_UN_SYNCED_FEEDBACK_COUNT_FAILED(115, R.string.get_total_un_synced_feedback_count_failed),
    GET_TOTAL_FEEDBACK_COUNT_FAILED(116, R.string.get_total_feedback_count_failed),
    GET_AVAILABLE_BILL_LIST_SUCCESS(117, R.string.get_available_bill_list_success),
    GET_AVAILABLE_BILL_LIST_FAILED(118, R.string.get_available_bill_list_failed),
    GET_CANCEL_BILL_LIST_SUCCESS(119, R.string.get_cancel_bill_list_success),
    GET_CANCEL_BILL_LIST_FAILED(120, R.string.get_cancel_bill_list_failed),
    GET_PENDING_BILL_LIST_SUCCESS(121, R.string.get_pending_bill_list_success),
    GET_PENDING_BILL_LIST_FAILED(122, R.string.get_pending_bill_list_failed),
    GO_TO_CANCEL_BILL_PAGE(123, R.string.go_to_cancel_bill_page),
    UPDATE_KOT_ITEM_STATUS_SUCCESS(124, R.string.update_kot_item_status_success),
    UPDATE_KOT_ITEM_STATUS_FAILED(125, R.string.update_kot_item_status_failed),
    /**
     * Shares the get_bill_failed message with GET_BILL_LIST_FAILED, so the text alone does not say
     * which lookup failed; the codes 126 and 135 do.
     */
    GET_BILL_BY_DEVICE_NUMBER_FAILED(126, R.string.get_bill_failed),
    INSERT_CLOSE_DATE_FAILED(127, R.string.insert_close_sale_date_failed),
    GET_CLOSE_DATE_FAILED(128, R.string.get_close_sale_date_failed),
    DELETE_ALL_BILLS_FAILED(129, R.string.delete_all_bill_failed),
    DELETE_CLOSE_DATE_FAILED(130, R.string.delete_close_sale_date_failed),
    BILL_NOT_SAVED_ERROR(131, R.string.bill_not_saved),
    BILL_ITEM_NOT_SAVED_SQLITE_ERROR(132, R.string.bill_item_not_saved_sqlite_error),
    BILL_ITEM_NOT_SAVED_ERROR(133, R.string.bill_item_not_saved),
    GET_BILL_LIST_FAILED_SQLITE_ERROR(134, R.string.get_bill_item_list_failed_sqlite_error),
    GET_BILL_LIST_FAILED(135, R.string.get_bill_failed),
    GET_BILL_ITEM_LIST_FAILED_SQLITE_ERROR(136, R.string.get_bill_item_list_failed_sqlite_error),
    GET_BILL_ITEM_LIST_FAILED(137, R.string.get_bill_item_list_failed),
    GET_DISCOUNT_LIST_FAILED_SQLITE_ERROR(138, R.string.get_discount_list_failed_sqlite_error),
    GET_DISCOUNT_LIST_FAILED(139, R.string.get_discount_list_failed),
    GET_PAYMENT_FAILED_SQLITE_ERROR(140, R.string.get_bill_payment_failed_sqlite_error),
    GET_PAYMENT_FAILED(141, R.string.get_bill_payment_failed),
    GET_TAX_FAILED_SQLITE_ERROR(142, R.string.get_bill_tax_failed_sqlite_operation),
    GET_TAX_FAILED(143, R.string.get_bill_tax_failed),

    GET_GUEST_DETAILS_SUCCESS(144, R.string.get_guest_details_success),
    GET_BRANCH_CUSTOMER_DETAILS_FAILED(145, R.string.get_branch_or_customer_or_location_details_failed),
    GET_PRIMARY_DETAILS_FAILED(146, R.string.get_primary_details_failed),
    GET_WAITER_DETAILS_FAILED(147, R.string.get_waiter_details_failed),
    GET_EMPLOYEE_DETAILS_FAILED(148, R.string.get_employee_details_failed),
    GET_TABLE_DETAILS_FAILED(149, R.string.get_table_details_failed),
    GET_BILL_SEQUENCE_FAILED(150, R.string.get_bill_squence_failed),
    /**
     * Carries 150, the same number as GET_BILL_SEQUENCE_FAILED just above, though its message
     * differs; callers must check the constant to know whether reading or updating the sequence
     * failed.
     */
    UPDATE_BILL_SEQUENCE_FAILED(150, R.string.update_token_number_failed),
    GET_GUEST_DETAILS_FAILED(151, R.string.get_guest_details_failed),
    BILL_NOT_SAVED_SQLITE_ERROR(152, R.string.bill_not_saved_sqlite_error),
    NEW_DINING_BILL_CREATION_SUCCESS(153, R.string.new_bill_creation_success),
    NEW_BILL_CREATION_FAILED(154, R.string.new_bill_creation_failed),
    ADD_ITEMS(155, R.string.please_add_items),
    ORDERED_LIST_SUCCESS(156, R.string.ordered_items_success),
    /**
     * Points at description_no_need instead of a message of its own, as do the other constants
     * here that only steer navigation or report a plain success.
     */
    GO_TO_ORDERED_ITEM_PAGE(157, R.string.description_no_need),
    UPDATE_KITCHEN_ITEMS_ERROR(158, R.string.update_kitchen_item_failed),

    NO_TEMPLATE_AVAILABLE_PRINT(159, R.string.no_template_available),
    SOMETHING_WENT_WRONG_ON_COMMON_PRINT(160, R.string.something_went_wrong),
    /**
     * The take-away and door-delivery successes reuse the dining success message, and
     * NEW_SELF_SERVICE_BILL_CREATION_SUCCESS does too. Only the constant, or its code 153, 161,
     * 162 or 214, tells which kind of bill was created.
     */
    NEW_TAKE_AWAY_BILL_CREATION_SUCCESS(161, R.string.new_bill_creation_success),
    NEW_DOOR_DELIVERY_BILL_CREATION_SUCCESS(162, R.string.new_bill_creation_success),
    CHANGE_CARD_QUANTITY(163, R.string.change_cart_quantity),
    DELETE_CARD_ITEM(164, R.string.delete_cart_item),
    NO_CHANGE_ON_DELETE_CARD_ITEM(165, R.string.description_no_need),
    NEW_KOT_CREATION_SUCCESS(166, R.string.new_kot_success),
    NEW_KOT_CREATION_FAILED(167, R.string.new_kot_failed),
    SHOW_BILL_CONTINUE_ALERT_DIALOG(168, R.string.show_continue_bill_alert_dialog),
    BILL_TAX_NOT_UPDATE(169, R.string.bill_tax_not_updated),
    ADD_CHEF_INSTRUCTION(170, R.string.add_chef_instruction),

    /**** DOWNLOAD METADATA ****/

    DOWNLOAD_META_DATA_GET_LABELS(171, R.string.downloadmetadata_label),
    /**
     * Download-metadata codes 171 to 204 are one per constant, and for most table kinds an
     * insertion failure is followed by a last-sync-time failure, so a failure at either step of
     * one kind has its own constant.
     */
    PROGRESS(172, R.string.progress),
    BILL_TEMPLATE_EMPTY(173, R.string.bill_template_empty),
    CARD_TYPE_EMPTY(174, R.string.card_type_empty),
    TABLE_INSERT_FAILED(175, R.string.table_insertion_failed),
    DOWNLOAD_INPROGRESS(176, R.string.meta_data_download_inprogress),
    DOWNLOAD_DONE(177, R.string.meta_data_download_done),
    PRODUCT_CATEGORY_INSERT_FAILED(178, R.string.product_category_insertion_failed),
    PRODUCT_INSERT_FAILED(179, R.string.product_insertion_failed),
    COMPOITEM_INSERT_FAILED(180, R.string.combo_itmes_insertion_failed),
    PRODUCT_VARIENTINSERT_FAILED(181, R.string.vairent_insertion_failed),
    PRODUCT_LAST_SYNC_DATE_UPDATE_FAILED(182, R.string.product_lasttime_insertion_failed),
    TAX_INSERT_FAILED(183, R.string.tax_insertion_faield),
    TAX_LAST_SYNC_TIME_UPDATE_FAILED(184, R.string.tax_last_time_update_failed),
    DISCOUNT_INSERTION_FAILED(185, R.string.discount_insertion_faield),
    DISCOUNT_LAST_SYNC_TIME_UPDATE_FAILED(186, R.string.discount_last_time_update_failed),
    MODE_OF_PAYMENT_INSERT_FAILED(187, R.string.modeofpayment_insertion_faield),
    MODE_OF_PAYMENT_LAST_SYNC_TIME_UPDATE_FAILED(188, R.string.modeofpayment_last_time_update_failed),
    EMPLOYEE_INSERT_FAILED(189, R.string.employee_insertion_failed),
    EMPLOYEE_LAST_SYNC_TIME_UPDATE_FAILED(190, R.string.employee_last_sync_failed),
    MENU_INSERT_FAILED(191, R.string.menu_insertion_failed),
    MENU_LAST_SYNC_TIME_UPDATE_FAILED(192, R.string.menu_last_time_sync_update_failed),
    BILL_SEQUENCE_INSERT_FAILED(193, R.string.billsequence_insertion_failed),
    BILL_SEQUENCE_LAST_SYNC_TIME_UPDATE_FAILED(194, R.string.billsequence_last_time_sync_update_failed),
    KITCHEN_CATEGORY_INSERT_FAILED(195, R.string.Kitchen_category_insertion_failed),
    KITCHEN_CATEGORY_LAST_SYNC_TIME_UPDATE_FAILED(196, R.string.Kitchen_category_last_time_sync_update_failed),
    GST_INSERT_FAILED(197, R.string.gst_insertion_failed),
    GST_LAST_SYNC_TIME_UPDATE_FAILED(198, R.string.gst_last_time_sync_update_failed),
    HSN_INSERT_FAILED(199, R.string.hsn_insertion_failed),
    HSN_LAST_SYNC_TIME_UPDATE_FAILED(200, R.string.hsn_last_time_sync_update_failed),
    CUSTOMER_UPDATE_FAILED(201, R.string.customer_update_failed),
    CUSTOMER_UPDATE_LAST_SYNC_TIME_UPDATE_FAILED(202, R.string.customer_last_time_sync_update_failed),
    KITCHEN_INSERT_FAILED(203, R.string.kitchen_insertion_failed),
    KITCHEN_LAST_TIME_UPDATE(204, R.string.kitchen_last_time_sync_update_failed),

    /**** SETTINGS PAGE ****/

    SERVER_DETAILS_INSERT_ERROR(205, R.string.server_details_insertion_error),
    /**
     * GUEST_DETAILS_INSERT_ERROR and GUEST_DETAILS_UPDATE_ERROR share one message. The success
     * reuses init_data_success from CLOSE_SALE_INIT_DATA_SUCCESS, so the codes 206, 207, 208 and
     * 101 are what differ.
     */
    GUEST_DETAILS_INSERT_ERROR(206, R.string.error_in_insert_guest_details),
    GUEST_DETAILS_UPDATE_ERROR(207, R.string.error_in_insert_guest_details),
    GUEST_AND_SERVER_DETAILS_INSERT_SUCESS(208, R.string.init_data_success),

    /**** MANAGER SERVICE ERRORS ****/

    DESERIALIZATION_ERROR(209, R.string.class_cast_exception),
    /**
     * Service-type and menu lookup errors are numbered 209 to 213, and DESERIALIZATION_ERROR is
     * paired with the class_cast_exception message.
     */
    SERVICE_PARAMETER_ERROR(210, R.string.service_parameter_error),
    SERVICE_INPUT_FIELDS_ERROR(211, R.string.service_input_field_error),
    SERVICE_TYPE_ERROR(212, R.string.service_type_error),
    SERVICE_MENU_ERROR(213, R.string.service_menu_error),
    NEW_SELF_SERVICE_BILL_CREATION_SUCCESS(214, R.string.new_bill_creation_success),
    GET_GUEST_ID_SUCCESS(215, R.string.description_no_need),
    LAST_SYNC_TIME_UPDATE_FAILED(216, R.string.last_sync_failed),
    /**
     * Shares 216 with LAST_SYNC_TIME_UPDATE_FAILED on the line above, so an int check for 216
     * matches both an empty payment-mode list and a failed sync-time update.
     */
    MODE_OF_PAYMENT_LIST_EMPTY(216, R.string.mode_of_payment_list_empty),
    SKIP_NEW_ORDER_PAGE_SUCCESS(217, R.string.description_no_need),
    SKIP_NEW_ORDER_PAGE_FAILED(218, R.string.check_single_service_failed),


    /**
     * The in-progress, unpaid and unsynced bill steps each have a success, a failure and a
     * progress constant. The success and progress ones carry description_no_need, so among these
     * only the failures carry text.
     */
    GET_IN_PROGRESS_BILL_COUNT_FAILED(219, R.string.get_in_progress_bill_count_failed),
    GET_UNPAID_BILL_COUNT_FAILED(220, R.string.get_un_paid_bill_count_failed),
    PROCESS_IN_PROGRESS_BILL_SUCCEED(221, R.string.description_no_need),
    PROCESS_IN_PROGRESS_BILL_FAILED(222, R.string.process_in_progress_bill_failed),
    PROCESS_UN_PAID_BILL_SUCCESS(223, R.string.description_no_need),
    PROCESS_UN_PAID_BILL_FAILED(224, R.string.process_un_paid_bill_failed),
    PROCESS_UN_SYNC_BILL_SUCCESS(225, R.string.description_no_need),
    PROCESS_UN_SYNC_BILL_FAILED(226, R.string.process_un_synced_bill_failed),
    IN_PROGRESS_BILL_PROGRESS(227, R.string.description_no_need),
    UN_SYNCED_BILL_PROGRESS(228, R.string.description_no_need),
    UN_PAID_BILL_PROGRESS(229, R.string.description_no_need),
    CLOSE_SALE_FAILED(230, R.string.close_sale_completed),
    UOM_UPDATE_SUCCESS(231, R.string.uom_update_success),
    UOM_UPDATE_FAILED(232, R.string.uom_update_failed),
    /**
     * UOM_UPDATE_FAILED, PCA_UPDATE_FAILED and PTA_UPDATE_FAILED all carry 232 with three
     * different messages, so only the constant or its message id distinguishes them.
     */
    PCA_UPDATE_FAILED(232, R.string.pca_update_failed),
    PTA_UPDATE_FAILED(232, R.string.pta_update_failed),

    /* NEW ORDER PAGE STATUS CODE */
    GET_SERVICE_TYPE_SUCCESS(300, R.string.get_service_success),
    /**
     * Codes jump to 300 here, and no constant uses 233 to 299, so a caller that tests ranges of
     * codes must not assume the numbers are contiguous across sections.
     */
    GET_SERVICE_TYPE_FAILED(301, R.string.get_service_failed),
    GET_DINING_TABLES_SUCCESS(302, R.string.get_dining_tables_success),
    GET_DINING_TABLES_FAILED(303, R.string.get_dining_tables_failed),

    /**
     * GET_DINING_TABLES_UPDATE_FAILED and _SUCCESS reuse the get_dining_tables messages, so a
     * refresh and a first fetch show the same text; 304 and 305 keep them apart.
     */
    GET_DINING_TABLES_UPDATE_FAILED(304, R.string.get_dining_tables_failed),
    GET_DINING_TABLES_UPDATE_SUCCESS(305, R.string.get_dining_tables_success),
    GET_EMPLOYEE_SUCCESS(306, R.string.get_employee_success),
    GET_EMPLOYEE_FAILED(307, R.string.get_employee_failed),
    CHECK_CLOSE_ENABLED_SUCCESS(308, R.string.description_no_need),
    CHECK_CLOSE_ENABLED_FAILED(309, R.string.check_close_sale_failed),
    /**
     * CHECK_FEEDBACK_ENABLED_SUCCESS and _FAILED repeat 308 and 309 from the close-sale checks
     * above, so an int test for 309 matches either failed check, although the two failure messages
     * differ.
     */
    CHECK_FEEDBACK_ENABLED_SUCCESS(308, R.string.description_no_need),
    CHECK_FEEDBACK_ENABLED_FAILED(309, R.string.check_feed_back_enabled_failed),
    TABLE_MANAGEMENT_UPDATE_FAILED(310, R.string.table_update_failed),
    GET_DINING_SERVICE_TYPE_SUCCESS(311, R.string.get_dining_service_success),
    GET_DINING_SERVICE_TYPE_FAILED(312, R.string.get_dining_service_failed),
    GO_TO_NEW_ORDER(400, R.string.description_no_need),

    /* SERVICE TYPE INFORMATION */
    GET_SERVICE_INPUT_FIELD_FAILED(401, R.string.get_service_type_failed),
    /**
     * The input-field lookups for the service and new-order steps use four codes, 401 to 404, but
     * only two messages, get_service_type_success and get_service_type_failed.
     */
    GET_SERVICE_INPUT_FIELD_SUCCESS(402, R.string.get_service_type_success),
    GET_NEW_ORDER_INPUT_FIELD_SUCCESS(403, R.string.get_service_type_success),
    GET_NEW_ORDER_INPUT_FIELD_FAILED(404, R.string.get_service_type_failed),
    GET_DEFAULT_MENU_ID_FAILED(405, R.string.get_default_menu_id_failed),
    GET_MENU_LIST_FAILED(406, R.string.get_menu_list_failed),
    INVALID_NO_OF_GUEST(407, R.string.invalid_no_of_guest),
    INVALID_EMAIL_ID(408, R.string.invalid_email),
    INVALID_GUEST_NAME(409, R.string.invalid_guest_name),
    INVALID_MOBILE_NUMBER(410, R.string.invalid_mobile_number),
    INVALID_ADDRESS(411, R.string.invalid_address),
    INVALID_LAND_MARK(412, R.string.invalid_land_mark),
    INVALID_INSTRUCTION(413, R.string.invalid_instruction),
    GO_TO_TABLE_SELECTION(414, R.string.description_no_need),
    INVALID_VECHICLE_NO(415, R.string.invalid_vechicle_no),
    /**
     * GUEST_NAME_EMPTY repeats 409 from INVALID_GUEST_NAME but has its own message, so an empty
     * name and an invalid one show different text under one number.
     */
    GUEST_NAME_EMPTY(409, R.string.guest_name_empty),
    GET_MOBILE_NUMBER_VALIDATION_LENGTH(410, R.string.description_no_need),
    /**
     * Three constants carry 410: INVALID_MOBILE_NUMBER, GET_MOBILE_NUMBER_VALIDATION_LENGTH and
     * this one. This one also reuses the invalid_mobile_number message, so neither the number nor
     * the text separates it from INVALID_MOBILE_NUMBER; only the constant does.
     */
    INVALID_MOBILE_NUMBER_LENGTH(410, R.string.invalid_mobile_number),

    /**** PRODUCT LIST PAGE  ****/

    GET_SHOW_TYPE(500, R.string.description_no_need),
    /**
     * Product-list codes 500 to 514 are each used once. The success and cart-action signals carry
     * description_no_need, while the failures carry text, and both product-list failures share
     * product_list_failure.
     */
    GET_PRODUCT_LIST_SUCCESS(501, R.string.description_no_need),
    GET_PRODUCT_LIST_FAILURE(502, R.string.product_list_failure),
    GET_CATEGORY_SUCCESS(503, R.string.description_no_need),
    GET_CATEGORY_FAILURE(504, R.string.category_list_failure),
    GET_PRODUCT_LIST_BASED_ON_CATEGORY_ID_SUCCESS(505, R.string.description_no_need),
    GET_PRODUCT_LIST_BASED_ON_CATEGORY_ID_FAILURE(506, R.string.product_list_failure),
    ADD_CART_ITEM(507, R.string.description_no_need),
    ADD_CARD_ITEM_SUCCESS(508, R.string.description_no_need),
    DELETE_CART_ITEM(509, R.string.description_no_need),
    DELETE_CART_ITEM_SUCCESS(510, R.string.description_no_need),
    ADD_CARD_ITEM_FAILURE(511, R.string.add_cart_failure),
    DELETE_CARD_ITEM_FAILURE(512, R.string.delete_cart_failure),
    ADD_DESCRIPTION_SUCCESS(513, R.string.description_no_need),
    PRODUCT_IS_SELECTED(514, R.string.description_no_need),
    /*****FOR SETTINGS PAGE    *******/
    INSERT_KOT_SETTINGS_FAILED(600, R.string.insert_kot_settings),
    /**
     * Settings codes start at 600, and the insert and get failures from 600 to 607 each have a
     * distinct code and message.
     */
    INSERT_BILL_SETTINGS_FAILED(601, R.string.insert_bill_settings),
    INSERT_PRINTER_FAILED(602, R.string.insert_printer),
    INSERT_KITCHEN_SETTINGS_FAILED(603, R.string.insert_kitchen_settings),
    GET_KOT_SETTINGS_FAILED(604, R.string.get_kot_settings),
    GET_BILL_SETTINGS_FAILED(605, R.string.get_bill_settings),
    GET_PRINTER_FAILED(606, R.string.get_printer),
    GET_KITCHEN_SETTINGS_FAILED(607, R.string.get_kitchen_settings),
    GET_PRINTER_SUCCESS(608, R.string.description_no_need),

    INSERT_PRINTER_SUCCESS(609, R.string.description_no_need),
    ADD_PRINTER(610, R.string.description_no_need),
    REMOVE_PRINTER_FAILURE(611, R.string.remove_printer_failure),
    REMOVE_PRINTER_SUCCESS(612, R.string.description_no_need),
    /**
     * INVALID_IP_ADDRESS keeps 613 and IP_EMPTY keeps 614, numbers that INVALID_URL and
     * CHECK_LOCAL_OFFICE_URL_CONFIGURED reuse further down.
     */
    INVALID_IP_ADDRESS(613, R.string.invalid_ip),
    IP_EMPTY(614, R.string.ip_empty),
    PORT_EMPTY(615, R.string.port_empty),
    GET_KOT_SETTINGS_SUCCESS(616, R.string.description_no_need),
    GET_BILL_SETTINGS_SUCCESS(617, R.string.description_no_need),
    /**
     * GET_KITCHEN_CATEGORIES_SUCCESS repeats 617 from GET_BILL_SETTINGS_SUCCESS, and both carry
     * description_no_need, so the constant is the only thing that tells them apart.
     */
    GET_KITCHEN_CATEGORIES_SUCCESS(617, R.string.description_no_need),
    GET_KITCHEN_CATEGORIES_FAILED(618, R.string.description_no_need),
    /**
     * 618 is carried by GET_KITCHEN_CATEGORIES_FAILED, GET_KITCHEN_NAME_FAILED and
     * GET_PRINTER_ID_FAILED. The last two also share get_kitchen_name_failed, so a failed
     * printer-id lookup shows the kitchen-name message.
     */
    GET_KITCHEN_NAME_FAILED(618, R.string.get_kitchen_name_failed),
    GET_PRINTER_ID_FAILED(618, R.string.get_kitchen_name_failed),
    SAVE_KOT_SETTINGS_SUCCESS(619, R.string.save_kot_settings_success),
    GET_KOT_ENABLED_SUCCESS(620, R.string.description_no_need),
    SAVE_BILL_SETTINGS_SUCCESS(621, R.string.save_bill_settings_success),
    UPDATE_PRINTER_SUCCESS(622, R.string.description_no_need),

    /**
     * PRINTER_NAME_EMPTY and URL_EMPTY share 623 but have different messages.
     */
    PRINTER_NAME_EMPTY(623, R.string.printer_name_empty),
    URL_EMPTY(623, R.string.url_empty),
    INVALID_URL(613, R.string.invalid_url),
    CHECK_LOCAL_OFFICE_URL_CONFIGURED(614, R.string.description_no_need),
    /* Login Response Status Code */
    PROFILE_SUCCESS(1000, R.string.profile_success),
    /**
     * Login codes begin with PROFILE_SUCCESS at 1000, the same number as MAPPING_STATUS_CODE at
     * the top. DEVIC_INFO_SUCCESS, LOGIN_SUCCESS, LOGIN_ERROR and LOGIN_CHECKLIST_ERROR all carry
     * 1001 and device_info_success, so for these four only the enum constant shows whether login
     * worked.
     */
    DEVIC_INFO_SUCCESS(1001, R.string.device_info_success),
    LOGIN_SUCCESS(1001, R.string.device_info_success),
    LOGIN_ERROR(1001, R.string.device_info_success),
    LOGIN_CHECKLIST_ERROR(1001, R.string.device_info_success),
    ENTER_EMAIL(1002, R.string.login_email),
    ENTER_PASSWORD(1003, R.string.login_password),
    INVALID_EMAIL(1004, R.string.login_invalid_email),
    INCORRECT_EMAIL(1005, R.string.login_incorrect_email),
    INVALID_PASSWORD(1006, R.string.login_invalid_password),
    ENTER_NAME(1007, R.string.login_name),
    ENTER_NUMBER(1008, R.string.login_number),
    ENTER_NAME_LENGTH(1009, R.string.login_length_name),
    ENTER_NUMBER_LENGTH(1010, R.string.login_number_length),
    /**
     * Seven constants, from ENTER_VALID_EMAIL through SOMETHING_WENT_WRONG, carry 1011, and
     * TRIAL_SUCCESS also shows the login_valid_email text of ENTER_VALID_EMAIL.
     */
    ENTER_VALID_EMAIL(1011, R.string.login_valid_email),
    LOGIN_VALIDATION_SUCCESS(1011, R.string.login_validation_success),
    ADMIN_HOME_SUCCESS(1011, R.string.login_validation_success),
    TRIAL_SUCCESS(1011, R.string.login_valid_email),
    DEVICE_APPROVAL_SENT(1011, R.string.device_approval_sent),
    DEVICE_WAITING_APPROVAL(1011, R.string.device_waiting_approval),
    SOMETHING_WENT_WRONG(1011, R.string.something_went_wrong),
    FCM_REGISTRATION_FAILED(1027, R.string.fcm_register_failed),
    FCM_REGISTRATION_SUCCESS(1028, R.string.fcm_register_success),
    DEVICE_REGISTRATION_SUCCESS(1029, R.string.device_register_success),
    DEVICE_REGISTRATION_FAILED(1030, R.string.device_register_failed),
    SERVER_ERROR(1034, R.string.unable_to_connect_server),
    INTERNAL_ERROR(1035, R.string.internal_error),
    COUNTRY_LIST_SUCCESS(1036, R.string.country),
    /**
     * COUNTRY_LIST_NULL steps back to 1028, so the numbers that follow overlap the registration
     * codes above: 1028, 1029 and 1030 each name both a registration outcome and a country or
     * login-details outcome. Later, GO_TO_LANDING, ROLE_NOT_EMPTY and GO_TO_CHECKLIST_PAGE repeat
     * 1034, 1035 and 1036.
     */
    COUNTRY_LIST_NULL(1028, R.string.country),
    LOGIN_DETAILS_FAILED(1029, R.string.send_login_details_request_failed),
    LOGIN_DETAILS_SUCCESS(1030, R.string.send_login_details_request_success),
    REGISTER_DEVICE_SUCCESS(1031, R.string.registration_request_success),
    PRINTER_NOT_CONFIGURED_WARNING(1032, R.string.printer_not_configured_warning),
    /**
     * GO_TO_WAITER_SPLASH and GO_TO_LANDING reuse the text of PRINTER_NOT_CONFIGURED_WARNING under
     * their own codes.
     */
    GO_TO_WAITER_SPLASH(1033, R.string.printer_not_configured_warning),
    GO_TO_LANDING(1034, R.string.printer_not_configured_warning),
    ROLE_NOT_EMPTY(1035, R.string.role_empty_warning),
    GO_TO_CHECKLIST_PAGE(1036, R.string.check_list_label),
    SAVE_CUSTOMER_INFO_ERROR(1037, R.string.customer_update_failed),
    SAVE_CUSTOMER_PREF_FAILED(1038, R.string.customer_info_stored_pref_warning),
    GO_TO_DEVICE_MAPPING(1039, R.string.device_mapping_label),
    LOGIN_RESPONSE_FAILED(1040, R.string.login_response_failed),
    GO_TO_DOWNLOAD_META_DATA(1041, R.string.go_to_download_metadata),
    COUNTRY_SELECTED(1042, R.string.country_selected),
    COUNTRY_CODE(1043, R.string.country_selected),
    LOGIN_TICK_VISIBLE(1044, R.string.login_tick_visible),
    LOGIN_TICK_INVISIBLE(1045, R.string.login_tick_invisible),
    GO_TO_ADMIN_WAITER_SPLASH(1046, R.string.go_to_admin_splash),
    GO_TO_PRINTER_SPLASH(1047, R.string.go_to_printer_splash),
    GO_TO_ADMIN_HOME(1048, R.string.go_to_admin_home),
    ENABLE_CONTROLS(1049, R.string.enable_controls),
    DISABLE_CONTROLS(1050, R.string.disable_controls),
    UNAUTHORIZED_REQUEST(1051, R.string.unauthorized_request),
    DEVICE_REQUEST_MADE(1052, R.string.device_request_made),
    DEVICE_REGISTER_ERROR(1053, R.string.device_register_error),
    LOADING_PROGRESS_BAR(1054, R.string.loading_progress_bar),
    USER_INSERTION_ERROR(1055, R.string.user_insertion_error),
    /**
     * USER_INSERTION_ERROR and FEATURE_INSERTION_ERROR share 1055 with separate messages.
     */
    FEATURE_INSERTION_ERROR(1055, R.string.feature_insertion_error),
    OFFLINE_LOGIN(1056, R.string.offline_login),
    NEED_ADMIN_ACCESS(1057, R.string.need_admin_access),
    VALIDATE_USER_PRESENT(1058, R.string.validate_user_present),
    VALIDATE_USER_NOT_PRESENT(1059, R.string.validate_user_not_present),
    /**
     * UNKNOWN points at validate_user_not_present, the same message as VALIDATE_USER_NOT_PRESENT,
     * under its own code 1060.
     */
    UNKNOWN(1060, R.string.validate_user_not_present),
    LOGIN_TEXT_VISIBLE(1061, R.string.login_text_visible),
    LOGIN_TEXT_INVISIBLE(1062, R.string.login_text_invisible),
    SHOW_LOGIN_ERROR(1063, R.string.show_login_error),
    LOGINDETAILS_SUCCESS(1064, R.string.login_details_success),
    DEVICE_REG_ERROR(1065, R.string.device_reg_error),
    /**
     * WIFI_PRINTER_SUCCESS and WIFI_PRINTER_FAILED take 9001 and 9002. BILL_PAGE_ERROR below, and
     * FAIL_TO_INSERT_PCA and FAIL_TO_INSERT_PTA near the end, reuse those two numbers.
     */
    WIFI_PRINTER_SUCCESS(9001, R.string.wifi_printer_success),
    WIFI_PRINTER_FAILED(9002, R.string.wifi_printer_failed),
    BILL_PAGE_ERROR(9001, R.string.Bill),
    /* Discount */
    DISCOUNT_LIST_VISIBLE(10001, R.string.discount_list_visible),
    /**
     * Discount codes run from 10001. DISCOUNT_SET_ADAPTER shows the discount_list_gone text of
     * DISCOUNT_LIST_GONE, and DISCOUNT_VALUE_EMPTY shares value_should_not_empty with
     * CHARGES_VALUE_EMPTY.
     */
    DISCOUNT_LIST_GONE(10002, R.string.discount_list_gone),
    DISCOUNT_DO_NOT_EXCEEDS_BILL_AMOUNT(10003, R.string.discount_do_not_exceed_bill),
    DISCOUNT_SET_ADAPTER(10004, R.string.discount_list_gone),
    DISCOUNT_VALUE_EMPTY(10005, R.string.value_should_not_empty),
    DISCOUNT_VALID_DATA(10006, R.string.enter_valid_data),
    DISCOUNT_AMOUNT_EXCEEDS(10007, R.string.dis_exceeds_bil),
    DISCOUNT_PERCENTAGE_EXCEEDS(10008, R.string.per_cannot_exceed),
    DISCOUNT_ERROR_CALCULATION(10009, R.string.discount_error),
    DISCOUNT_VALIDATION_SUCCESS(10010, R.string.discount_validation_success),
    /**
     * DISCOUNT_VALIDATION_SUCCESS, DISCOUNT_ALREADY_ADDED and DISCOUNT_SUBMIT_ERROR all carry
     * 10010, so a check of the number cannot tell a passed validation from a rejected one; the
     * last two also share one message.
     */
    DISCOUNT_ALREADY_ADDED(10010, R.string.this_type_of_discount_already_added),
    DISCOUNT_SUBMIT_ERROR(10010, R.string.this_type_of_discount_already_added),
    DISCOUNT_REMOVED(10011, R.string.discount_removed),

    /************Charges**********************/
    CHARGES_TOTAL(20001, R.string.charges),
    /**
     * Charges use 20001 to 20009 once each, while CHARGES_SET_ADAPTER and the two GO_TO_ bill
     * navigation constants reuse the charges_error message.
     */
    CHARGES_ALREADY_ADDED(20002, R.string.charges_already_added),
    CHARGES_VALUE_EMPTY(20003, R.string.value_should_not_empty),
    CHARGES_VALID_DATA(20004, R.string.enter_valid_data),
    CHARGES_ERROR(20005, R.string.charges_error),
    CHARGES_SET_ADAPTER(20006, R.string.charges_error),
    GO_TO_BILL_ACTIVITY(20007, R.string.charges_error),
    GO_TO_PRINT_BILL_ACTIVITY(20008, R.string.charges_error),
    CHARGES_PLEASE_ADD(20009, R.string.please_add_charges),

// KOT DINING
    KOT_LIST_ITEMS(30001, R.string.kot_list_items),
    /**
     * KOT list codes 30001 to 30004 are one per constant, each with its own message.
     */
    KOT_LIST_ITEMS_VISIBLE(30002, R.string.kot_list_visible),
    KOT_LIST_ITEMS_GONE(30003, R.string.kot_list_gone),
    KOT_LIST_PRINT_ERROR(30004, R.string.kot_list_error),

    KOT_DETAILS_ITEMS(40001, R.string.kot_details_items),
    KOT_DETAILS_SET_ADAPTER(40002, R.string.kot_details_set_adapter),
    KOT_DETAILS_LIST_VISIBLE(40003, R.string.kot_details_visible),
    KOT_DETAILS_LIST_GONE(40004, R.string.kot_details_gone),
    KOT_DETAILS_STATUS_UPDATED(40005, R.string.kot_details_status_updated),
    KOT_DETAILS_STATUS_ERROR(40006, R.string.kot_details_status_error),
    /**
     * GO_TO_KOT_LIST_ACTIVITY reuses kot_details_status_error and shares 40007 with
     * NO_CHANGES_IN_KOT_LIST, whose message differs.
     */
    GO_TO_KOT_LIST_ACTIVITY(40007, R.string.kot_details_status_error),
    NO_CHANGES_IN_KOT_LIST(40007, R.string.no_changes_in_kot),
    KOT_RETURNED_SUCCESSFULLY(40008, R.string.kot_returned_successfully),

    //FeedBack Enquiry
    FEEDBACK_CUSTOMER_SUCCESS(50001, R.string.feedback_customer_success),
    FEEDBACK_GUEST_DETAILS_SUCCESS(50002, R.string.feedback_customer_guest_success),
    ENTER_BILL_NUMBER(50003, R.string.feedback_enter_bill_number),
    ENTER_BILL_AMOUNT(50004, R.string.feedback_enter_bill_amount),
    ENTER_VALID_BILL_AMOUNT(50005, R.string.feedback_enter_valid_bill_amount),
    /**
     * FEEDBACK_ONLINE_SUCCESS shows the same feedback_offline_success text as
     * FEEDBACK_OFFLINE_SUCCESS; only 50006 and 50007 keep them apart.
     */
    FEEDBACK_ONLINE_SUCCESS(50006, R.string.feedback_offline_success),

    FEEDBACK_OFFLINE_SUCCESS(50007, R.string.feedback_offline_success),
    FEEDBACK_ONLINE_BILL_SUCCESS(50008, R.string.feedback_online_bill_success),
    FEEDBACK_ONLINE_BILL_FAILED(50009, R.string.feedback_online_bill_failed),

    /**
     * BILL_DISPLAY_ITEMS and the two product-wise tax constants use 60001 and 60002, the same
     * numbers as CANCEL_BILL_SET_ADAPTER and CANCEL_BILL_NO_ITEMS further down. Both tax outcomes,
     * calculated or not, carry 60002, so 60002 alone names three outcomes.
     */
    BILL_DISPLAY_ITEMS(60001, R.string.bill_item_display),
    PRODUCT_WISE_TAX_CALCULATED(60002, R.string.description_no_need),
    PRODUCT_WISE_TAX_NOT_CALCULATED(60002, R.string.productwise_tax_calculation_failed),
    /**
     * Bill-count and bill-maintenance codes continue in the 2001 to 2033 range, interleaved with
     * the cancel-bill block, and no constant uses 2009, 2012 or 2026.
     */
    GET_BILLCOUNT_FAIL(2001, R.string.get_count_fail),
    GET_BILLCOUNT_SUCESS(2002, R.string.get_count_sucess),
    GET_FILTER_TYPE(2003, R.string.get_filter_type),
    /**
     * INPROGRESS reuses the meta_data_download_inprogress message of DOWNLOAD_INPROGRESS under its
     * own code 2004.
     */
    INPROGRESS(2004, R.string.meta_data_download_inprogress),
    DONE(2005, R.string.process_done),
    DATABASE_ERROR_GETTING_SERVICE_TYPE_BILLS(2006, R.string.error_while_get_bills_from_db),
    BILL_UPDATE_FAILED(2007, R.string.bill_update_failed),
    TABLE_UPDATE_REFRESH_FRAGMENT(2008, R.string.table_update_sucess),

    ERROR_WHILE_DELETE_CLOSED_BILL(2010, R.string.error_in_delete_bill),
    BILLISEMPTY(2011, R.string.bill_is_empty),
    EXCEPTION_CREATE_KOT_TEMPLATE(2013, R.string.error_while_create_kot_template),
    FAIL_TO_GET_COMBO_PRODUCT(2014, R.string.fail_to_get_combo_product),
    FAIL_TO_GET_KITCHEN_CATEGORY(2015, R.string.fail_to_get_combo_product),
    BILL_ITEMS_NOT_ASSOCIATE_WITH_PRINTER(2016, R.string.bill_items_not_associated_to_printer),
    ZERO_DELETED_SUCCESSFULLY(2017, R.string.description_no_need),


    CANCEL_BILL_SET_ADAPTER(60001, R.string.cancel_bill_set_adapter),
    CANCEL_BILL_NO_ITEMS(60002, R.string.cancel_bill_no_items),
    /**
     * GO_TO_BILL_LISTING and CANCEL_BILL_ERROR share 60003, and CANCEL_BILL_ENTER_PASSWORD and
     * CANCEL_BILL_ENTER_REASON share 60006; each pair has different messages.
     */
    GO_TO_BILL_LISTING(60003, R.string.cancel_bill_no_items),
    CANCEL_BILL_ERROR(60003, R.string.cancel_bill_error),
    CANCEL_BILL_TRANSACTION_PASSWORD_MISMATCH(60004, R.string.passwordmismatched),
    CANCEL_BILL_TRANSACTION_REASON_LENGTH(60005, R.string.reason_length),
    CANCEL_BILL_ENTER_PASSWORD(60006, R.string.enter_password_cancel),
    CANCEL_BILL_ENTER_REASON(60006, R.string.enter_reason_cancel),

    /**
     * RESETBILLITEMSSUCESS repeats 2017 from ZERO_DELETED_SUCCESSFULLY above.
     */
    RESETBILLITEMSSUCESS(2017, R.string.reset_bill_sucess),
    BILL_ITEMS_EMPTY(2018, R.string.bill_is_empty),
    RESETBILLITEMSFAIL(2019, R.string.reset_bill_fail),
    FAILTORESETBILLITEM(2020, R.string.reset_bill_fail),

    FAIL_TO_SET_BILLITEMS(2021, R.string.fail_to_set_bill_items),
    SUCCESS_SET_BILLITEMS(2022, R.string.success_to_set_bill_items),
    /**
     * The three GOTO_ navigation constants reuse success_to_set_bill_items from
     * SUCCESS_SET_BILLITEMS, each with its own code from 2023 to 2025.
     */
    GOTO_PERINT_BILL(2023, R.string.success_to_set_bill_items),
    GOTO_BILL_ACTIVITY(2024, R.string.success_to_set_bill_items),
    GOTO_SUMMARY(2025, R.string.success_to_set_bill_items),
    TOTAL_AMOUNT(2027, R.string.get_count_sucess),
    ALL_ITEMS_GROUPED_FAIL(2028, R.string.bill_sumary_not_assigned),
    BILL_SUMMARY_ITEMS_EMPTY(2029, R.string.bill_sumary_item_empty),
    SPLITBILL_SUCCESS(2030, R.string.success_bill_split),
    SPLITBILL_FAIL(2031, R.string.fail_bill_split),
    SPLITBILL_FAIL_ERROR_IN_SAVE_BILL(2032, R.string.fail_bill_split_db),
    BILL_PRINT_NOT_CONFIGURED(2033, R.string.bill_printer_not_configured),

    /**
     * Ordered-items codes 3001 to 3004 are one per constant.
     */
    ORDERED_ITEMS_SET_ADAPTER(3001, R.string.ordered_items_adapter),
    ORDERED_ITEMS_LIST_EMPTY(3002, R.string.ordered_items_empty),
    ORDERED_ITEMS_ADD_ITEMS(3003, R.string.ordered_items_please_add_items),
    ORDERED_ITEMS_ERROR(3004, R.string.ordered_items_error),

    /**
     * Payment codes 4001 to 4017 are used once each, but some messages repeat.
     * PAYMENT_ENTER_VALID_AMOUNT shares payment_set_adapter_visible with
     * PAYMENT_SET_ADAPTER_VISIBLE, and PAYMENT_MINIMUM_AMOUNT shares
     * amount_should_be_less_total_amount with PAYMENT_AMOUNT_LESS_BILL_AMOUNT.
     */
    PAYMENT_MODE_LIST(4001, R.string.payment_list),
    PAYMENT_MODE_LIST_EMPTY(4002, R.string.payment_list_empty),
    PAYMENT_ADD_ERROR(4003, R.string.payment_add_error),
    PAYMENT_SHOW_INPUT(4004, R.string.payment_show_input),
    PAYMENT_SET_ADAPTER(4005, R.string.payment_set_adapter),
    PAYMENT_SET_ADAPTER_VISIBLE(4006, R.string.payment_set_adapter_visible),
    PAYMENT_ENTER_VALID_AMOUNT(4007, R.string.payment_set_adapter_visible),
    PAYMENT_ADD_AMOUNT_TO_PAY(4008, R.string.add_amount_to_pay),
    PAYMENT_ADD_VALID_AMOUNT(4009, R.string.add_vaild_amount),
    PAYMENT_AMOUNT_LESS_BILL_AMOUNT(4010, R.string.amount_should_be_less_total_amount),
    PAYMENT_MINIMUM_AMOUNT(4011, R.string.amount_should_be_less_total_amount),
    PAYMENT_SUBMIT_ERROR(4012, R.string.payment_submit_error),
    PAYMENT_ADD_AMOUNT(4013, R.string.payment_please_add_amount),
    PAYMENT_SUCCESS(4014, R.string.payment_success),
    PAYMENT_REMOVED(4015, R.string.payment_removed),
    PAYMENT_ADD_FULL_AMOUNT(4016, R.string.add_full_amount),
    PAYMENT_SHOW_TOTAL(4017, R.string.payment_show_total),

    /**
     * Job-scheduling outcomes 5000 to 5007 pair each success, which carries description_no_need,
     * with a failure message. FEEDBACK_ONLINE_BILLS_FAILED and FEEDBACK_ONLINE_BILLS_SUCCESS then
     * reuse 5006 and 5007, so 5006 means both a scheduled local-office job and failed online
     * feedback bills.
     */
    BILL_SYNC_JOB_SCHEDULED_SUCCESS(5000, R.string.description_no_need),
    BILL_SYNC_JOB_SCHEDULED_FAILED(5001, R.string.bill_sync_job_scheduled_failed),
    FEED_BACK_SYNC_JOB_SCHEDULED_SUCCESS(5002, R.string.description_no_need),
    FEED_BACK_JOB_SCHEDULED_FAILED(5003, R.string.feedback_sync_job_scheduled_failed),
    HEART_BEAT_JOB_SCHEDULED_SUCCESS(5004, R.string.description_no_need),
    HEART_BEAT_JOB_SCHEDULED_FAILED(5005, R.string.heartbeat_sync_job_scheduled_failed),
    LOCAL_OFFICE_JOB_SCHEDULED_SUCCESS(5006, R.string.description_no_need),
    LOCAL_OFFICE_JOB_SCHEDULED_FAILED(5007, R.string.local_office_job_scheduled_failed),
    FEEDBACK_ONLINE_BILLS_FAILED(5006, R.string.feedback_failed),
    FEEDBACK_ONLINE_BILLS_SUCCESS(5007, R.string.feedback_success),
    FEEDBACK_ONLINE_BILLS_LIST_FAILED(5008, R.string.feedback_failed),
    /**
     * DELETE_EXCEPTION_TABLE_FAILED and INSERT_EXCEPTION_TABLE_FAILED share 6000 and one message,
     * so nothing but the constant says which step failed.
     */
    DELETE_EXCEPTION_TABLE_FAILED(6000, R.string.exception_table_delete),
    INSERT_EXCEPTION_TABLE_FAILED(6000, R.string.exception_table_delete),
    DELETE_SYNC_EXCEPTION_FAILED(7000, R.string.sync_exception_delete_failed),
    INSERT_SYNC_EXCEPTION_FAILED(7001, R.string.sync_exception_insert_failed),
    /**
     * Split-bill codes run from 8001 to 8013, and the save, confirm and item-removal signals carry
     * description_no_need.
     */
    SPLIT_BILL_MOVE_SUCCESS(8001, R.string.split_bill_move_success),
    SUCESS_TO_GET_BILL_COUNTLIST(8002, R.string.description_no_need),
    SUCESS_TO_GET_SPLI_ITEMS(8003, R.string.description_no_need),
    NO_ITEMS_ADDED_IN_NEW_BILL(8004, R.string.statuscode_no_item_in_new_bill_1102),
    FAIL_TO_CREATE_THE_NEW_BILL(8005, R.string.statuscode_error_in_new_bill_creation_1103),
    BILL_NUMBER_CANNOT_GENERATE(8006, R.string.bill_number_not_generate),
    CONFIRMSPLITBILL(8007, R.string.description_no_need),
    SPLIT_BILL_SAVED(8008, R.string.description_no_need),
    SPLIT_BILL_SAVED_FAILED(8009, R.string.description_no_need),
    REMOVEITEM_FROM_SPLITEDBILL(8010, R.string.description_no_need),
    GET_PRINT_GROUP_FAILED(8011, R.string.print_group_failed),
    GET_PRINT_GROUP_SUCCESS(8012, R.string.print_group_success),
    SAVE_CATEGORY_WISE_BILL_FAILED(8013, R.string.print_group_success),
    UPDATE_ZERO_BILL_FAILED(9000, R.string.bill_update_failed),
    /**
     * ADD_LOCAL_BILLNO carries 1234, a number outside the split-bill and bill-update ranges around
     * it.
     */
    ADD_LOCAL_BILLNO(1234, R.string.description_no_need),

    FAIL_TO_INSERT_PCA(9001, R.string.sc_fail_to_insert_pca),
    FAIL_TO_INSERT_PTA(9002, R.string.sc_fail_to_insert_pta),

    GET_INIT_DATA(9100, R.string.product_init_data),
    /**
     * The semicolon after LOGOUT ends the constants, so new constants go before it. Inserting a
     * constant anywhere shifts ordinal() for every constant after it and changes the order of
     * values(), while each getStatusCode() stays as written.
     */
    LOGOUT(10000, R.string.logout);

    /**
     * Holds the number set by the constructor. It is non-final and exposed through setStatusCode,
     * so at run time it can differ from the literal in the constant list.
     */
    private int statusCode;
    /**
     * Holds an R.string id, which is read by getErrorDescription, getStatusMessageId and
     * getString_id. getMappedErrorCode and setErrorDescriptionId overwrite it for the constant
     * everywhere in the process.
     */
    private int errorDescriptionId;

    /**
     * All constructor arguments are getting initialize here.
     *
     * @param statusCode  contains the value.
     * @param description contains the string resource id of the message.
     */
    StatusCode(int statusCode, int description) {
        // Runs once per constant when the enum class initializes. For example, REQUEST_FAILED
        // starts with statusCode 110 and errorDescriptionId R.string.request_failed.
        this.statusCode = statusCode;
        this.errorDescriptionId = description;
    }

    /**
     * Replaces the message of the given status code with the message of the exception code.
     *
     * @param statusCode will contain statuscode other than success code
     * @param code       supplies the string id to use as the message
     * @return status code
     */
    public static StatusCode getMappedErrorCode(StatusCode statusCode, ExceptionCode code) {
        // Overwrites the message id on the shared constant and hands back that same constant, not
        // a copy. For example, after getMappedErrorCode(REQUEST_FAILED, code),
        // REQUEST_FAILED.getStatusCode() is still 110, but getStatusMessageId() returns whatever
        // code.getMessage() gave, for this caller and every later one until something sets it
        // again. A null for either argument ends in NullPointerException and leaves the constant
        // unchanged.
        statusCode.setErrorDescriptionId(code.getMessage());
        return statusCode;
    }

    /**
     * Returns the current number, which is the constructor value unless setStatusCode has run.
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Changes the number for this constant across the process. For example,
     * SUCCESS.setStatusCode(200) makes every later SUCCESS.getStatusCode() return 200, while
     * name(), ordinal() and equality stay as before.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns the stored message id, the same value getStatusMessageId and getString_id give.
     */
    public int getErrorDescription(int errorMsg) {
        return errorDescriptionId;
    }

    /**
     * Sets the message id for the constant process-wide, and getMappedErrorCode goes through this
     * setter.
     */
    public void setErrorDescriptionId(int errorDescriptionId) {
        this.errorDescriptionId = errorDescriptionId;
    }

    /**
     * Method used to get message string id.
     */
    public int getStatusMessageId() {
        // Returns the current id, which is the constructor value unless getMappedErrorCode or
        // setErrorDescriptionId has replaced it; pass it to an Android Context.getString call to
        // get the text.
        return errorDescriptionId;
    }

    /**
     * Method used to get message string id.
     *
     * @return the message string id
     */
    public int getString_id() {
        // Returns the same stored id as getStatusMessageId, under another name.
        return errorDescriptionId;
    }

}
