/*
 * Gathers, as string constants, the names of stored keys, tables and columns that the rest of the
 * app uses when it reads and writes its data, so that every user spells each name the same way.
 * There are no methods and no state, so no call order applies. Each value is a compile-time
 * constant, so javac copies the text into every class that refers to it, and changing a value
 * needs a rebuild of all those classes. Many constants share one value (such as "id", "name",
 * "status" or "tax_id"), so a value alone does not show which constant a caller used.
 */
package com.lanvazo.whizhopcaptainapp.listener;

/**
 * Every field here is implicitly public, static and final because it is declared in an interface;
 * classes reach a field as DatabaseProperties.NAME, or unqualified by implementing the interface,
 * where a field of the same name in the implementing class hides this one.
 */
public interface DatabaseProperties {
    /**
     * Each value is the exact key text; changing a value changes the name that every user of the
     * constant reads and writes, even where the constant's own name stays the same.
     */
    String KEY_DATE_TIME = "date_time";
    String KEY_RECYCLE_PERIOD = "recycle_period";
    String KEY_HOST_URL = "host_url";
    String KEY_LOCATION_NAME = "location_name";
    String KEY_LOCATION_ID = "location_id";
    String KEY_BRANCH_NAME = "branch_name";
    String KEY_BRANCH_ID = "branch_id";
    /**
     * Unlike most neighbouring keys, this value and the next carry a "key_" prefix in the text
     * itself, so "key_country_name" and "country_name" are different keys.
     */
    String KEY_COUNTRY_NAME = "key_country_name";
    String KEY_COUNTRY_ID = "key_country_id";
    String KEY_DID = "device_id";
    String KEY_FISCAL_PERIOD = "fiscal_period";
    String KEY_GUEST_ID_START = "guest_id_start";
    /**
     * KEY_GUEST_ID_VALUE and KEY_VALUE on a later line both hold "value", so both name one and the
     * same key wherever they are used in the same record.
     */
    String KEY_GUEST_ID_VALUE = "value";
    String KEY_BILL_START = "bill_start";
    String KEY_BILL_NUMBER = "bill_number";
    String KEY_BILL_SEQ_NO = "bill_seq_no";
    String KEY_BILL_PREFIX = "prefix";
    String KEY_BILL_MODE = "bill_mode";
    /**
     * The value is one run of letters without underscores, so it is not the same key as
     * ACTIVE_STATUS ("active_status") or EMPLOYEE_ACTIVE_STATUS.
     */
    String KEY_BILL_ACTIVE_STATUS = "billactivestatus";
    /**
     * Holds the same text as BILL_FIRST_SYNC further down, so the two constants name the same key.
     */
    String KEY_BILL_FIRST_SYNC = "bill_first_sync";
    String KEY_PRINT_TEMPLATE = "print_template";
    /**
     * These two values use camel case; String.equals and hash lookups are case-sensitive, so
     * "kotPrintTemplate" would not match "kotprinttemplate".
     */
    String KEY_KITCHEN_TEMPLATE = "kotPrintTemplate";
    String KEY_BILL_TEMPLATE = "billPrintTemplate";
    String KEY_SERVER_NAME = "server_name";
    String KEY_PRINTER_NAME = "printer_name";
    String KEY_PRINTER_ADDRESS = "printer_address";
    String KEY_MAIL_ID = "mail_id";
    String KEY_VALUE = "value";
    String KEY_SERVER_URL = "key_server_url";
    String KEY_IMAGE_ID = "key_image_id";
    String KEY_ID = "id";
    String KEY_EXPIRY_DATE = "expiry_date";

    /**
     * Shares its text with TABLE_CUSTOMER_DETAILS, so one string serves here as a key and there as
     * a table name.
     */
    String KEY_CUSTOMER = "customer_details";
    String KEY_CUSTOMER_ID = "customer_id";
    String KEY_CUSTOMER_NAME = "customer_name";
    String KEY_CUSTOMER_MOBILE = "customer_mobile";
    String KEY_CUSTOMER_ADDRESS = "customer_address";
    String KEY_CUSTOMER_EMAIL = "customer_email";
    String KEY_GUEST_MOBILE_VALIDATION = "guest_mobile_validation";
    String KEY_GUEST_MOBILE_NUMBER = "guest_mobile_number";
    String KEY_LANDMARK = "landmark";
    String KEY_EXPECTED_DELIVERY_TIME = "expected_delivery_time";
    String KEY_CUSTOMER_LANDMARK = "customer_landmark";
    String KEY_CUSTOMER_INSTRUCTION = "customer_instruction";
    String KEY_CAUSE = "cause";
    String KEY_EXCEPTION = "exception";
    String KEY_SYNC_CAUSE = "sync_cause";
    String KEY_SYNC_EXCEPTION = "sync_exception";
    String KEY_SYNC_EXCEPTION_ID = "sync_exception_id";
    String KEY_EXCEPTION_ID = "exception_id";
    /**
     * "token_no" differs from TOKEN_NUMBER ("token_number") and TOKEN_ID ("token_id"); the three
     * name different keys.
     */
    String KEY_TOKENNO = "token_no";
    String KEY_GUEST_ID = "guest_id";
    String KEY_ORDER_TYPE = "order_type";
    String KEY_WAITER_LIST = "waiter_list";

    String KEY_DELIVERY_ADDRESS = "delivery_address";
    String KEY_DELIVERY_DATE = "delivery_date";

    /**
     * KEY_SERVER_QUEUE_NAME and KEY_QUEUE_NAME both hold "queue_name", but the password and pass
     * keys differ ("queue_password" against "queue_pass"), so the two groups are not
     * interchangeable.
     */
    String KEY_SERVER_QUEUE_NAME = "queue_name";
    String KEY_SERVER_QUEUE_PASSWORD = "queue_password";

    //KEY_BRANCH
    String KEY_BRANCH = "branch_details";
    /**
     * Same text as KEY_BRANCH_ID and USER_BRANCH_ID, so any of the three gives "branch_id".
     */
    String BRANCH_ID = "branch_id";

    //Key_products
    String KEY_PRODUCTS = "products";

    //Key_categories
    String KEY_CATEGORIES = "categories";

    // Key_tax
    String KEY_TAX = "tax";


    //Key_discount
    String KEY_DISCOUNT = "discount";

    //Bill
    String KEY_BILL = "bill";

    //mode of payment
    String KEY_MODE_OF_PAYMENTS = "mode_of_payment";

    //linked tables
    String KEY_TABLES = "tables";
    //Employee
    String KEY_EMPLOYEE = "employee_details";
    /**
     * "employee_type" differs from EMPLOYEE_ROLETYPE ("roleType") and USER_ROLE_TYPE
     * ("role_type"); each names its own field.
     */
    String KEY_EMPLOYEE_TYPE = "employee_type";

    String KEY_KITCHEN_CATEGORIES = "kitchen_categories";

    String KEY_FEEDBACK_QUESTIONS = "feedback_questions";

    //KEY FEEDBACK
    String KEY_FEEDBACK = "feedback";
    String KEY_FEEDBACK_ID = "feedback_id";
    /**
     * Camel-case "tableName", distinct from TABLE_NAME, whose value is "name", and from
     * BILL_TABLE_NAME, whose value is "table_name".
     */
    String KEY_TABLE_NAME = "tableName";
    String KEY_GUEST_NAME = "guest_name";
    String KEY_GUEST_EMAIL = "guest_email";
    String KEY_FEEDBACK_BILL_NUMBER = "feedback_bill_number";
    String KEY_FEEDBACKBILL_AMOUNT = "feedback_bill_amount";
    /**
     * FEEDBACK and KEY_FEEDBACK hold the same text "feedback".
     */
    String FEEDBACK = "feedback";

    //COMMON_KEYS
    String ACTIVE_STATUS = "active_status";

    String BILL_ITEM_PRODUCT_ID = "bill_item_product_id";
    /**
     * BILL_ITEM_KITCHEN_ID and KEY_KITCHEN_ID both hold "kitchen_id", while KITCHEN_ID further
     * down holds "Kitchen_id"; the last differs only by its capital K, which a case-sensitive
     * comparison treats as a different name.
     */
    String BILL_ITEM_KITCHEN_ID = "kitchen_id";
    String BILL_ITEM_VARIANT_ID = "variant_id";
    String BILL_ITEM_VARIANT_NAME = "variant_name";
    /**
     * The value is "order_id", not a kot text; BPC_KOT holds "kot_no" and BPT_KOT holds "kot", so
     * the three constants name three different columns.
     */
    String KOT_NO = "order_id";
    String BILL_ITEM_PRODUCT_NAME = "product_name";
    /**
     * The constant is named PRICE but its text is "bill_item_price", which differs from
     * PRODUCT_PRICE ("price") and MENU_ITEM_PRICE.
     */
    String PRICE = "bill_item_price";
    String BILL_ITEM_STATUS = "status";
    /**
     * "name" is shared by BILL_TAX_NAME, TABLE_NAME, TAX_NAME, USER_NAME, PRODUCT_CATEGORY_NAME,
     * PRODUCT_NAME, BPC_NAME, BPT_TOPPING_NAME, MENU_NAME, EMPLOYEE_NAME and FEATURE_NAME.
     */
    String BILL_TAX_NAME = "name";
    String BILL_ITEM_TOTAL = "total";
    /**
     * "tax" is also the value of KEY_TAX and TAX_DATE, whereas TAX holds "tax_amount".
     */
    String BILL_ITEM_TAX = "tax";
    String BILL_ITEM_DESCRIPTION = "description";
    String BILL_ITEM_REASON = "reason";
    String BILL_ITEM_TAKE_AWAY = "bill_item_take_away";
    /**
     * KEY_IS_SYNC and KEY_IS_BILL_SYNC both hold "is_sync", so the bill variant names no separate
     * key; SYNC holds the different text "sync".
     */
    String KEY_IS_SYNC = "is_sync";
    String KEY_IS_BILL_SYNC = "is_sync";
    String BILL_ITEM_ID = "bill_item_id";
    String BILL_ITEM_COOKED_STATUS = "cooked_status";
    /**
     * Same text as CREATED_DATE; the next constant uses "create_time", without a d, and
     * CREATED_DATE_TIME uses "created_date_time".
     */
    String BILL_ITEM_CREATED_DATE = "created_date";
    String BILL_ITEM_CREATED_TIME = "create_time";
    String BILL_ITEM_KITCHEN_NAME = "kitchen_name";
    String BILL_ITEM_REG_DISPLAY_NAME = "regional_display_name";
    String BILL_ITEM_PRODUCT_DISPLAY_NAME = "product_display_name";
    /**
     * "tax_amount" is also the value of TAX and BILL_TAX_AMOUNT.
     */
    String BILL_ITEM_TAX_AMOUNT = "tax_amount";
    String BILL_ITEM_TAX_TYPE = "tax_type";
    String BILL_ITEM_TAX_NAME = "tax_name";
    String BILL_ITEM_GST_PERCENTAGE = "gst_percentage";
    String BILL_ITEM_HSN_CODE = "hsn_code";
    String BILL_ITEM_VARIANT = "variant";
    String BILL_ITEM_PRODUCT_CODE = "product_code_number";
    String BILL_ITEM_GST_PRICE = "gst_item_price";
    /**
     * Shares "isCustomization" with PRODUCT_IS_CUSTOMIZATION.
     */
    String BILL_ITEM_IS_CUSTOMIZATION = "isCustomization";
    String BILL_ITEM_PRICE_PRICE_AFTER_DISCOUNT = "price_after_discount";

    /**
     * "date" here, while BILL_DATE holds "bill_date"; the two are different keys.
     */
    String KEY_BILL_DATE = "date";

    /**
     * "is_select" differs from IS_SELECTED ("is_selected") by its last two letters, so the two
     * constants are not interchangeable.
     */
    String KEY_IS_SELECTED = "is_select";
    String KEY_IS_BLUETOOTH = "is_bluetooth";
    String KEY_KITCHEN_ID = "kitchen_id";
    String KEY_KITCHEN_NAME = "kitchen_name";

    //table
    String TABLE_USER = "user";
    /**
     * Despite the TABLE_ prefix, the value "name" is a column-style text, shared with the many
     * other "name" constants.
     */
    String TABLE_NAME = "name";
    String TABLE_TAX = "tax_table";
    String TABLE_DISCOUNT = "discount_table";
    String TABLE_MODE_OF_PAYMENT = "mode_of_payment_table";
    String TABLE_DINING_TABLE_DETAILS = "res_table";
    String TABLE_PRODUCT_CATEGORY = "product_category_table";
    String TABLE_SERVICE_ID = "table_service_id";
    String TABLE_PRODUCT = "product_table";
    String TABLE_PRODUCT_VARIANT = "product_variant_table";
    String TABLE_COMBO = "combo_table";
    String TABLE_CARDTYPE = "card_type_table";
    String TABLE_KITCHEN_DETAILS = "kitchen_details";
    String TABLE_KITCHEN_SETTINGS = "kitchen_settings";
    String TABLE_KITCHEN_CATEGORY = "kitchen_category_table";
    String TABLE_SELECTED_PRINTER = "selected_printer_details";
    /**
     * "locationId" in camel case; EMPLOYEE_LOCATION_ID holds a differently spelled text and
     * LOCATION_ID holds "location_id", so none of the three match each other.
     */
    String TABLE_LOCATION_ID = "locationId";
    String TABLE_GST = "gst_table";
    String TABLE_HSN = "hsn_table";
    String TABLE_UOM = "product_uom";
    String TABLE_FEATURE = "feature";
    String TABLE_CLOSE_SALE = "close_sale";



    /**
     * "id" is shared by TABLE_ID, KEY_ID, MODE_OF_PAYMENT_ID, USER_ID, DISCOUNT_ID, CARDTYPE_ID,
     * PRODUCT_CATEGORYID, BILL_PAYMENT_ID, MENU_CATEGORY_KEY_ID, MENU_KEY_ID, MENU_ITEM_KEY_ID,
     * ID, FEATURE_ID, CATEGORY_WISE_SPLIT_AUTO_ID and EMPLOYEE_ID.
     */
    String TABLE_ID = "id";

    // Tables list
    String TABLE_CUSTOMER_DETAILS = "customer_details";
    String TABLE_CUSTOMER_FEEDBACK = "customer_feedback";
    String TABLE_RES_GUEST = "res_guest";
    String TABLE_RES_BILL = "res_bill";
    String TABLE_RES_BILL_ITEM = "res_bill_item";
    String TABLE_RES_ORDER = "res_order";
    String TABLE_RES_ORDER_BILL = "res_order_bill";
    String TABLE_BILL_PAYMENT = "res_bill_payment";
    String TABLE_MENU = "menu_table";
    String TABLE_MENU_CATEGORY = "menu_category";
    String TABLE_MENU_ITEM = "menu_item_table";
    String TABLE_SERVER_DETAILS = "server_details";

    //    columns
    String SYNC = "sync";
    String PRODUCT_ID = "product_id";
    String NO_OF_COPY = "no_of_copy";
    String IS_COMBO = "is_combo";
    String COMBO_ID = "combo_id";
    String COMBO_PRODUCT_ID = "product_combo_id";
    String COMBO_PRODUCT_NAME = "productName";
    String COMBO_NUMBER_OF_QUANTITY = "noOfQuantity";
    String COMBO_VARIANT_ID = "combo_variant_id";
    String COMBO_VARIANT_NAME = "combo_variant_name";

    String KEY_IS_BILLED = "is_billed";
    String IS_PAID = "is_paid";
    String PRINTED = "printed";
    String CLOSE_SALE_DATE = "close_sale_date";
    String SPLIT_PRODUCT_COUNT = "split_product_count";
    String AVAILABLE_QUANTITY = "available_quantity";
    String IP_ADDRESS = "ip_address";

    String KEY_CUSTOMER_FEEDBACK = "customer_feedback";
    String KEY_CUSTOMER_FEEDBACK_DATE_TIME = "dateandtime";
    String KEY_CUSTOMER_FEEDBACK_ERROR_LIST = "feedbackerror";
    String KEY_CUSTOMER_FEEDBACK_IS_SINK = "is_feedback_sent";
    String KEY_QUEUE_NAME = "queue_name";
    String KEY_QUEUE_USER = "queue_user";
    String KEY_QUEUE_PASS = "queue_pass";
    String IS_SELECTED_SPLIT_BILL = "is_selected_split_bill";

    //    Table columns
    String TABLE_KEY_ID = "tabel_id";
    String TABLE_LASTUPDATE_DETAILS = "last_update_details";
    String TABLE_LOCAL_OFFICE = "local_office";
    /**
     * The table-name text "exception" equals KEY_EXCEPTION, while the sync log table is
     * "sync_exception_log".
     */
    String TABLE_EXCEPTION_LOG = "exception";
    String TABLE_SYNC_EXCEPTION_LOG = "sync_exception_log";
    String TABLE_LASTUPDATED = "lastUpdated";
    String TABLE_STATUS = "status";
    //    Tax table columns
    String TAX_TID = "tax_id";
    /**
     * Four bill-mode texts exist and do not match each other: "billMode" here, "bill_mode" in
     * KEY_BILL_MODE, "order_bill_mode" in BILL_MODE and "tax_bill_mode" in BILL_TAX_BILL_MODE.
     */
    String TAX_BILL_MODE = "billMode";
    String TAX_NAME = "name";
    String TAX_INCLUSIVE = "inclusive";
    String TAX_PERCENTAGE = "tax_percentage";
    String TAX_KEY_ID = "tax_key_id";
    String TAX_ID = "t_id";
    String TAX_DATE = "tax";
    //Modeofpayment
    String MODE_OF_PAYMENT_TAX_ID = "mode_of_payment_tax_id";
    String MODE_OF_PAYMENT_SERVICE_CHARGE = "mode_of_payment_service_charge";
    /**
     * "mode_of_payment" is also held by KEY_MODE_OF_PAYMENTS and MODE_OF_PAYMENT, while
     * PAYMENT_MODE is "pay_mode" and BILL_PAYMENT_MODE is "payment_mode".
     */
    String MODE_OF_PAYMENT_PAYMENT_MODE = "mode_of_payment";
    String MODE_OF_PAYMENT_PAYMENT_CATEGOREY = "mode_of_payment_paymentCategory";
    String MODE_OF_PAYMENT_KEY_ID = "mode_of_payment_key_id";
    String MODE_OF_PAYMENT_ID = "id";

    // USER
    String USER_STATUS = "status";
    String USER_ROLE_ID = "role_id";
    String USER_EMPLOYEE_CODE = "code";
    String USER_CUSTOMER_ID = "customer_id";
    String USER_NAME = "name";
    String USER_ROLE_TYPE = "role_type";
    String USER_PAYMENT_ENABLED = "payment_enabled";
    String USER_PASSWORD = "password";
    String USER_EMAIL = "email";
    String USER_LOCATION_ID = "location_id";
    String USER_BRANCH_ID = "branch_id";
    String USER_ID = "id";

    // CUSTOMER_DETAILS
    String LOCATION_ID = "location_id";
    //mode_of_payment
    String MODE_OF_PAYMENT = "mode_of_payment";

    //DISCOUNT
    String DISCOUNT_ID = "id";
    String DISCOUNT_KEY_ID = "discount_key_id";
    /**
     * The discount values mix camel case ("defaultType", "discountValue") with snake case
     * ("default_value"), so DISCOUNT_DEFAULT_VALUE and DISCOUNT_DISCOUNT_VALUE name different
     * fields.
     */
    String DISCOUNT_DEFAULT_TYPE = "defaultType";
    String DISCOUNT_DISCOUNT_VALUE = "discountValue";
    String DISCOUNT_NAME = "discountName";
    String DISCOUNT_DEFAULT_VALUE = "default_value";
    String DISCOUNT_AMOUNT = "discountAmount";
    String DISCOUNT_EDITABLE = "isEditable";

    // PAYMENT TYPE
    String CARDTYPE_ID = "id";
    /**
     * CARDTYPE is "cardType" and CARD_TYPE is "card_type"; the names differ only by an underscore,
     * but their texts differ in case and punctuation.
     */
    String CARDTYPE = "cardType";
    String CARDTYPE_KEY_ID = "card_type_key_id";
    String CARD_TYPE = "card_type";
    String CARD_NUMBER = "card_number";
    String CARD_HOLDER_NAME = "card_holder_name";

    // PRODUCT_CATEGORY
    String PRODUCT_CATEGORY_NAME = "name";
    /**
     * PRODUCT_CATEGORY_ID gives "product_category_id" but PRODUCT_CATEGORYID gives "id"; the
     * one-underscore difference in the names hides a wholly different value.
     */
    String PRODUCT_CATEGORY_ID = "product_category_id";
    String PRODUCT_CATEGORY_KEY_ID = "pc_id";
    String PRODUCT_CATEGORYID = "id";

//    KitchenCategory
    String KITCHEN = "kitchen";
    String KITCHEN_ID = "Kitchen_id";
    /**
     * Same "categoryId" text as MENU_CATEGORYID.
     */
    String KITCHEN_CATEGORY_ID = "categoryId";
    String KITCHEN_CATEGORY_KEY_ID = "kitchen_key_id";

    // PRODUCT
    String PRODUCT = "product";
    String PRODUCT_KEY_ID = "p_id";
    String PRODUCT_NAME = "name";
    String PRODUCT_IS_CUSTOMIZATION = "isCustomization";
    String PRODUCT_IS_VIRTUAL = "isVirtual";
    String PRODUCT_TAX_TYPE = "taxType";
    /**
     * PRODUCT_PRICE is "price" while PRODUCT_PRODUCT_PRICE is "product_price".
     */
    String PRODUCT_PRICE = "price";
    String PRODUCT_RECIPEID = "product_recipe_id";
    String PRODUCT_HSNCODEID = "hsnCodeId";
    String PRODUCT_GST_TAXID = "gstTaxId";
    String PRODUCT_SAVED_AMOUNT = "product_saved_amount";
    String PRODUCT_BLOCK_STATUS = "product_block_status";
    String PRODUCT_PRODUCT_PRICE = "product_price";
    String PRODUCT_CODE = "product_code";
    String PRODUCT_DESCRIPTION = "product_description";
    String PRODUCT_AVAILABLE = "product_available";
    String IS_SELECTED = "is_selected";
    String PRODUCT_COMBO = "product_combo";
    String PRODUCT_CATEGORY_COMBO = "category_combo";
    String PRODUCT_TOPPINGS = "product_toppings";
    String PRODUCT_VARIANT = "product_variant";
    String PRODUCT_CUSTOMIZATION = "product_customization";
    String PRODUCT_PURCHACING_UNIT = "product_purchasing_uom_unit";
    String PRODUCT_UOM_ID = "product_uom_id";
    String PRODUCT_FOOD_TYPE = "product_food_type";
    String PRODUCT_TAX = "product_tax";
    String PRODUCT_TAX_AMOUNT = "product_tax_amount";
    String PRODUCT_REGIONAL_DISPLAY_NAME = "product_regional_display_name";
    /**
     * "displayname" is all lower case, unlike BILL_ITEM_PRODUCT_DISPLAY_NAME
     * ("product_display_name").
     */
    String PRODUCT_DISPLAY_NAME = "displayname";
    String PRODUCT_UOM_NAME = "product_uom_name";
    String IS_HIDE_EDIT_IMAGE = "is_hide_edit_image";

    // TABLE UOM
    String UOM_ID = "uom_id";
    String UOM_NAME = "uom_name";
    /**
     * "Uom" starts with a capital letter, unlike UOM_ID and UOM_NAME.
     */
    String UOM = "Uom";
    //Hsn
    String HSN_CODE = "hsnCode";
    /**
     * HSN_CUST_ID, GST_CUST_ID and EMPLOYEE_CUSTOMER_ID all hold "customerId".
     */
    String HSN_CUST_ID = "customerId";
    String HSN_DES = "hsn_description";
    String HSN_ID = "hsn_id";
    //Gst
    String GST_CUST_ID = "customerId";
    String GST_DES = "gst_description";
    String GST_NAME = "gst_name";
    String GST_ID = "gst_id";
    String GST_PERCENTAGE = "percentage";
    String GST_CGSTPER = "cgstPercentage";
    String GST_SGSTPER = "sgstPercentage";


    //Table HSN
    String HSN = "HsnConfiguration";
    String GST = "GstMaster";

    /**
     * The BPC_ group and the BPT_ group below share "_id", "product_id", "bill_item_id",
     * "device_bill_no" and "name"; only the kot, topping, group and price columns differ.
     */
    String BPC_ID = "_id";
    String BPC_PRODUCT_ID = "product_id";
    String BPC_DEVICE_BILL_ITEM_ID = "bill_item_id";
    String BPC_CUS_ID = "cus_id";
    String BPC_NAME = "name";
    String BPC_KOT = "kot_no";
    /**
     * "device_bill_no" is not DEVICE_BILL_NUMBER ("device_bill_number").
     */
    String BPC_DEVICE_BILL_NO = "device_bill_no";


    String BPT_ID="_id";
    String BPT_DEVICE_BILL_NO = "device_bill_no";
    String BPT_DEVICE_BILL_ITEM_ID = "bill_item_id";
    String BPT_KOT="kot";
    String BPT_PRODUCT_ID="product_id";
    String BPT_TOPPING_ID="topping_id";
    String BPT_GROUP_ID="group_id";
    /**
     * The text starts with "bpa_", not the "bpt_" of the constant name; the text is what gets
     * matched.
     */
    String BPT_PRICE="bpa_price";
    String BPT_TOPPING_NAME="name";


    String CUSTOMER_ID="customer_id";
    String GUEST_ID="guest_id";
    String DEVICE_ID="device_id";
    String DEVICE_BILL_NUMBER="device_bill_number";
    String DEVICE_BILL_SEQUENCE_NUMBER="device_bill_sequence_number";
    String BILL_TYPE="bill_type";
    String BILL_NUMBER="bill_number";
    String BILL_DATE="bill_date";
    String BILL_MODE="order_bill_mode";
    String FOOD_TYPE="food_type";
    String TOTAL="total";
    String DISCOUNT="discount";
    String ROUND_OFF_AMOUNT="round_off_amount";
    String SUB_TOTAL="sub_total";
    String DELIVERY_CHARGES="delivery_charges";
    /**
     * "package_charges" here, but CATEGORY_WISE_SPLIT_PACKING_CHARGES is "packing_charges", so the
     * two amounts sit under different names.
     */
    String PACKAGE_CHARGES="package_charges";
    String PAYMENT_CHARGES="payment_charges";
    String TAX="tax_amount";
    String CREATED_BY="created_by";
    String CREATED_DATE="created_date";
    String CANCEL_TIME="cancel_time";
    String STATUS="status";
    String TOKEN_ID="token_id";
    String TOKEN_NUMBER="token_number";
    String DELIVERY_TIME="delivery_time";


    String TABLE_BILL_TAX="res_tax_table";

    String BILL_TAX_TID="tax_id";
    String BILL_TAX_KEY_ID="tax_key_id";
    String BILL_TAX_ID="t_id";
    String BILL_TAX_INCLUSIVE="inclusive";
    String BILL_TAX_PERCENTAGE="tax_percentage";
    String BILL_TAX_AMOUNT = "tax_amount";
    String BILL_TAX_BILL_MODE="tax_bill_mode";
    String BILL_TAX="bill_tax";


//    Bill settings columns

    String TABLE_BILL_SETTINGS="bill_settings";
    /**
     * The table name and BILL_SEQUENCE on the next lines share the text "bill_sequence".
     */
    String TABLE_BILL_SEQUENCE="bill_sequence";

    String BILL_SEQUENCE="bill_sequence";
    String BILL_VECHICLE_N0="customer_vechicle_no";
    String BILL_TABLE_ID="table_id";
    String BILL_TABLE_NAME="table_name";
    String BILL_ID="bill_id";
    String BILL_AMOUNT="bill_amount";
    /**
     * BILL_DISCOUNT_AMT and BILL_DISCOUNT_AMOUNT both hold "discount_amount".
     */
    String BILL_DISCOUNT_AMT="discount_amount";
    String BILL_NET_AMOUNT="bill_net_amount";
    String BILL_DISCOUNT_ID="discount_id";
    String BILL_DISCOUNT_NAME="discount_name";
    String BILL_DISCOUNT_TYPE="discount_type";
    String BILL_DISCOUNT_VALUE="discount_value";
    String BILL_DISCOUNT_AMOUNT="discount_amount";
    String AMOUNT_AFTER_DISCOUNT="amount_after_discount";

    String BILL_PAYMENT_ID="id";
    String BILL_PAYMENT_MODE="payment_mode";
    String BILL_PAYMENT_AMOUNT="payment_amount";
    String BILL_PAYMENT_SERVICE_CHARGE="service_charge";

    String TABLE_BILL_DISCOUNT="res_bill_discount";
    String BILL_FIRST_SYNC="bill_first_sync";

    String TABLE_SERVICE_MENU="service_menu_table";
    String MENU="menu";
    String MENU_CATEGORYID="categoryId";
    String MENU_CATEGORY_KEY_ID="id";
    String MENU_ID="menu_id";
    String MENU_KEY_ID="id";



    String KOT_EDIT_PRINTER="kot_edit_printer";

    String PREFERRED_PAYMENT_MODE="preferred_payment_mode";

    /**
     * The explicit public static final changes nothing, as interface fields carry those modifiers
     * anyway.
     */
    public static final String ID = "id";
    public static final String STARTED_TIME = "started_time";
    public static final String ENABLE = "is_enabled";
    String CREATED_DATE_TIME = "created_date_time";

    String FEATURE_ID = "id";
    String FEATURE_NAME = "name";
    String FEATURE_USER_ID = "user_id";

    /**
     * The stored text is exactly "orderd_time"; users of this constant depend on that spelling.
     */
    String ORDERED_TIME="orderd_time";
    String READY_TIME="ready_time";
    String COMPLETED="completed";
    String KOT_ITEM_STATUS="kot_item_status";


    String MENU_STATUS="status";
    /**
     * The names say DATE but the values are "startTime" and "endTime".
     */
    String MENU_START_DATE="startTime";
    String MENU_END_DATE="endTime";
    String MENU_NAME="name";
    String MENU_ITEM="menu_item";
    String MENU_ITEM_ID="menuId";

    String MENU_PRODUCT_ID="productId";
    String MENU_ITEM_KEY_ID="id";
    /**
     * Values are full English day names with a capital first letter, so case-sensitive comparisons
     * will not match "sunday" or "SUNDAY".
     */
    String MENU_SUN="Sunday";
    String MENU_MONDAY="Monday";
    String MENU_TUESDAY="Tuesday";
    String MENU_WEDENSDAY = "Wednesday";
    String MENU_THURSDAY = "Thursday";
    String MENU_FRIDAY = "Friday";
    String MENU_SAT="Saturday";

    String TABLE_INPUT_FIELDS="input_fields_table";
    String INPUT_FIELD="input_field";

    String CASHIER_ID="cashier_id";
    String COPY_TYPE="copy_type";

    // CategoryWiseSplit
    String TABLE_BILL_CATEGORY_WISE_SPLIT="bill_category_wise_split";
    String CATEGORY_WISE_SPLIT_AUTO_ID="id";
    String CATEGORY_WISE_SPLIT_BILL_NUMBER="device_bill_number";
    String CATEGORY_WISE_SPLIT_GROUP_NAME="print_group_name";
    String CATEGORY_WISE_SPLIT_GROUP_ID="print_group_id";
    String CATEGORY_WISE_SPLIT_BILL_AMOUNT="bill_amount";
    String CATEGORY_WISE_SPLIT_DISCOUNT="discount";
    String CATEGORY_WISE_SPLIT_NET_AMOUNT="net_amount";
    String CATEGORY_WISE_SPLIT_SUB_TOTAL="sub_total";
    String CATEGORY_WISE_SPLIT_ROUND_OFF_AMOUNT="round_off_amount";
    String CATEGORY_WISE_SPLIT_TOTAL_QUANTITY="total_quantity";
    String CATEGORY_WISE_SPLIT_TOTAL_TAX="total_tax";
    String CATEGORY_WISE_SPLIT_PAYMENT_CHARGES="payment_charges";
    String CATEGORY_WISE_SPLIT_PACKING_CHARGES="packing_charges";
    String CATEGORY_WISE_SPLIT_DELIVERY_CHARGES="delivery_charges";

//    sequence number

    String SEQUENCE_NUMBER = "seq_number";

// kot setting

    String TABLE_KOT_SETTINGS = "kot_settings";
    String HEADER1="header_one";
    String HEADER2="header_two";
    String HEADER3="header_three";
    String HEADER4="header_four";


    String CUSTOMIZE_HEADER="customize_header";

   // print group


    String TABLE_PRINT_GROUP = "print_group_details";
    String PRINTER_GROUP_AUTO_ID="print_group_auto_id";
    String PRINTER_GROUP_ID="print_group_id";
    String PRINTER_GROUP_NAME="print_group_name";
    String PRINTER_GROUP_CATEGORY_ID="print_group_category_id";

    //printer

    String TABLE_PRINTER = "printer";
    /**
     * "printer_name" equals KEY_PRINTER_NAME, while the printer's address is kept in separate "ip"
     * and "port" columns rather than KEY_PRINTER_ADDRESS.
     */
    String PRINTER_ID = "printer_id";
    String PRINTER_NAME = "printer_name";
    String PRINTER_IP = "ip";
    String PRINTER_PORT = "port";
    String PRINTER_SIZE = "size";
    String PRINTER_TYPE = "printer_type";
    String PRINTER_MAC_ADDRESS = "mac_address";
 //employee

    String TABLE_EMPLOYEE = "employee";
    /**
     * Same "employee" text as TABLE_EMPLOYEE.
     */
    String EMPLOYEE = "employee";
    String EMPLOYEE_CUSTOMER_ID = "customerId";
    String EMPLOYEE_TITLE = "title";
    String EMPLOYEE_CODE = "employeecode";
    String EMPLOYEE_ROLETYPE = "roleType";
    String EMPLOYEE_ALREADYSELECTED = "selected";
    String EMPLOYEE_BRANCH_ID = "branchId";
    /**
     * The value is exactly "locartionId"; it is not equal to TABLE_LOCATION_ID ("locationId").
     */
    String EMPLOYEE_LOCATION_ID = "locartionId";
    String EMPLOYEE_NAME = "name";
    String EMPLOYEE_ID = "id";
    String EMPLOYEE_ACTIVE_STATUS = "active_status";
    String CHEF_ID = "chef_id";
    String WAITER_ID = "waiter_id";
    String WAITER_NAME = "waiter_name";
    String PERSONS = "persons";

// dining table

    String TABLE_AVAILABLE_SEATS = "availableSeats";
    String TABLE_OCCUPIED = "seatsOccupied";
    String TABLE_SEATS = "seats";


    //    service table columns
    String TABLE_SERVICE_TYPE = "service_type_table";
    String SERVICE_TYPE_ID = "service_type_id";
    String SERVICE_TYPE = "service_type";
    String SERVICE_NAME = "service_name";

    /**
     * Table name and column name share "service_parameter".
     */
    String TABLE_SERVICE_PARAMETERS="service_parameter";
    String SERVICE_PARAMETERS="service_parameter";
    String SERVICE_MENU = "service_associate_menu";


    String SERVICE_VALID_EXPRESS = "valid_expression";
    String SERVICE_PARAMETER_VALIDATION_ENTITY = "validation_entity";
    String SERVICE_PARAMETER_ID = "parameter_id";
    String SERVICE_PARAMETER_NAME = "parameter_name";
    String SERVICE_PARAMETER_TYPE = "parameter_type";
    String SERVICE_ID = "service_id";
    String SERVICE_MENU_ID="service_menuId";


    String TAX_SERVICE_ID = "tax_service_id";




    String ITEM_QUANTITY="item_quantity";
    //input field associate table

    String MENU_ITEM_VARIANT_ID = "menu_variant_id";
    String MENU_ITEM_PRICE = "menu_item_price";

    /**
     * Values are exactly "input_filed_id" and "mantory_type"; users of these constants depend on
     * that spelling.
     */
    String INPUT_FIELD_ID="input_filed_id";
    String INPUT_MANDATORY_TYPE="mantory_type";
    String SERVICE_ITEM_SHOW_TYPE="service_show_type";
// category table columns

    String CATEGORY_MENU_ID = "menuId";





    //columns of product table

    String VARIANT_PRODUCT_ID = "variant_product_id";
    /**
     * "variant_Name" has a capital N, unlike the other variant columns.
     */
    String VARIANT_NAME = "variant_Name";
    String VARIANT_PRICE = "variant_price";
    /**
     * Same "variant_id" as BILL_ITEM_VARIANT_ID.
     */
    String VARIANT_ID = "variant_id";
    String VARIANT_STATUS = "variant_status";
    String VARIANT_DEFAULT = "variant_default";
    String VARIANT_REGIONAL_DISPLAY_NAME = "variant_regional_display_name";

    // Mode_of_payments

    String PAYMENT_BY="payment_by";

    String PAYMENT_MODE="pay_mode";

    String PRODUCT_CUSTOMIZATION_ASSOCIATION = "table_product_customization";
    String PRODUCT_CUSTOMIZATION_ASSOCIATION_PRODUCT_ID = "pca_product_id";
    String PRODUCT_CUSTOMIZATION_ASSOCIATION_CUS_PRODUCT_ID = "pca_product_customization_id";
    /**
     * "pca_Name" has a capital N, like the "pta_" Name columns below.
     */
    String PRODUCT_CUSTOMIZATION_ASSOCIATION_CUS_NAME = "pca_Name";
    String PRODUCT_CUSTOMIZATION_ASSOCIATION_ID = "pca_id";
    String PRODUCT_CUSTOMIZATION_ASSOCIATION_STATUS = "pca_status";
    String PRODUCT_CUSTOMIZATION_ASSOCIATION_DEFAULT = "pca_default";
    String PRODUCT_CUSTOMIZATION_ASSOCIATION_REGIONAL_NAME = "pca_regional_name";


    // Bill columns

    String S_NO = "s_no";

    String PRODUCT_TOPPING_ASSOCIATION = "table_product_topping";
    String PRODUCT_TOPPING_ASSOCIATION_PRODUCT_ID = "pta_product_id";
    String PRODUCT_TOPPING_ASSOCIATION_TOPPING_PRODUCT_NAME = "pta_product_Name";
    String PRODUCT_TOPPING_ASSOCIATION_TOPPING_PRICE = "pta_product_price";
    String PRODUCT_TOPPING_ASSOCIATION_TOPPING_PRODUCT_ID = "pta_toppingProductId";
    String PRODUCT_TOPPING_ASSOCIATION_TOPPING_REGIONAL_NAME = "pta_regional_Name";
    String PRODUCT_TOPPING_ASSOCIATION_GROUP_NMAE = "pta_group_name";
    String PRODUCT_TOPPING_ASSOCIATION_GROUP_ID = "pta_toppingsGroupId";
    String PRODUCT_TOPPING_ASSOCIATION_ID = "pta_topping_id";
    String PRODUCT_TOPPING_ASSOCIATION_TOPPING_STATUS = "pta_status";

    //Error Log
    String KEY_ERROR_LOG = "error_log";


    /**
     * "tax_id" again, the same as TAX_TID and BILL_TAX_TID.
     */
    String BILL_ITEM_GST_TAX_ID="tax_id";
    String BILL_ITEM_BILL_ID="bill_id";

        String BILL_PRODUCT_TOPPING="bill_product_topping";
    String BILL_PRODUCT_CUSTOMIZATION="bill_product_customization";

    String ITEM_CATEGORY_ID="item_category_id";
    String ITEM_POSITION="item_position";

    /**
     * "dining_table" differs from TABLE_DINING_TABLE_DETAILS, whose value is "res_table".
     */
    String DINING_TABLE="dining_table";

    String DEVICE_TYPE="device_type";
    String PRICE_BOOK="price_book";

    String ITEM_PRIORITY="item_priority";

    //customer_details Bill

    String TABLE_GUEST_DETAILS = "guest_details";

    String FEED_BACK_COMPLETED="feed_back_completed";

    String SERVICE_STATUS = "service_status";

    String LOCAL_OFFICE_TYPE = "local_office_type";
    String LOCAL_OFFICE_URL = "local_office_url";

    /**
     * Both values spell "catagory" exactly as shown; KEY_KITCHEN_CATEGORIES uses "categories".
     */
    String KITCHEN_CATAGORY = "kitchen_catagory";
    String PRODUCT_CATAGORY = "product_catagory";


    String BILL_DISCOUNT_PERCENTAGE="discount_percentage";


    String PRINT_GROUP="print_group";

    String LOCAL_OFFICE_BILL_SYNC = "local_office_bill_sync";
    String LOCAL_OFFICE_BILLITEM_SYNC = "local_office_billitem_sync";
    String LOCAL_OFFICE_DEVICE_BILL_NUMBER = "local_office_device_bill_number";
    String LOCAL_OFFICE_DEVICE_BILL_SEQUENCE_NUMBER = "local_office_device_bill_seq_number";
    String LOCAL_OFFICE_DELAYED_SYNC="local_office_delayed_sync";

    /**
     * Same "reason" text as BILL_ITEM_REASON.
     */
    String REASON="reason";

    String TABLE_ENVIRONMENT_DETAILS = "table_environment";


}
