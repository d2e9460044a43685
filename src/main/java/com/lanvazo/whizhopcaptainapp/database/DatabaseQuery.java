/*
 * Holds the SQLite schema and the query text for the app's local store as string constants and
 * small builder methods, and never touches a database itself. The create-table strings cover
 * catalogue data (dining tables, categories, products, variants, combos, taxes, kitchens,
 * printers) and billing data. A bill row and its items, taxes, payments, discounts and category
 * splits share the device bill number text as their link. The builder methods splice ids, search
 * text or a column name straight into SELECT statements; only the two name searches escape their
 * input. Callers execute the returned strings, so a table must be created before a query against
 * it can return rows.
 */
package com.lanvazo.whizhopcaptainapp.database;

import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.dalbetro.pda.Tax;

/**
 * Most members are static and package-private, so code in the database package uses them without
 * an instance; the protected and public instance methods and select_kitchencategory need an object
 * of this class or a subclass.
 */
public class DatabaseQuery implements DatabaseProperties {


    /**
     * Creating tables
     **/
    static final String CREATE_DINING_TABLE = "create table res_table (tabel_id INTEGER primary key AUTOINCREMENT, id text, name text, locationId text, seats INTEGER, status BOOLEAN, seatsOccupied INTEGER, table_service_id INTEGER, lastUpdated DATE)";

    /**
     * The autoincrement key is separate from the server id column, so nothing in the schema stops
     * the same id being stored twice; the existence queries below are what a caller can check
     * first.
     */
    static final String CREATE_CARD_TYPE_TABLE = "create table card_type_table (card_type_key_id INTEGER primary key AUTOINCREMENT, id INTEGER, cardType text, lastUpdated DATE)";

    /**
     * Like the card type table, rows are looked up by the id column, not by the pc_id key.
     */
    static final String CREATE_PRODUCT_CATEGORY_TABLE = "create table product_category_table (pc_id INTEGER primary key AUTOINCREMENT, id INTEGER, name text,category_combo BOOLEAN,lastUpdated DATE)";
    /**
     * Rows are identified by product_id rather than the p_id key; the category listing filters on
     * product_category_id and the name search matches the start of displayname.
     */
    static final String CREATE_PRODUCT_TABLE = "create table product_table (p_id INTEGER primary key AUTOINCREMENT, product_id INTEGER, name text, product_food_type text, displayname text, product_code text, product_category_id INTEGER, product_description text, product_available BOOLEAN, product_combo BOOLEAN, product_variant BOOLEAN, price DOUBLE, product_price DOUBLE, product_saved_amount DOUBLE, product_tax DOUBLE, product_tax_amount DOUBLE, product_block_status BOOLEAN, product_recipe_id INTEGER, product_purchasing_uom_unit INTEGER, hsnCodeId text, taxType text, gstTaxId INTEGER, isVirtual BOOLEAN, lastUpdated DATE)";
    /**
     * There is no primary key, so duplicate rows are possible; the variant existence query matches
     * on variant_id and variant_product_id together.
     */
    static final String CREATE_PRODUCT_VARIANT_TABLE = "create table product_variant_table (variant_id INTEGER, variant_status BOOLEAN, variant_default BOOLEAN, variant_product_id INTEGER, variant_price DOUBLE, variant_Name text)";
    /**
     * There is no key; the combo existence query can match on the combo, product and variant ids
     * together or on the combo id alone.
     */
    static final String CREATE_COMBO_TABLE = "create table combo_table (combo_id INTEGER, product_combo_id INTEGER, productName text, combo_variant_id INTEGER, combo_variant_name text, noOfQuantity INTEGER)";

    /**
     * Each item points to its bill through the device_bill_number text. NOT NULL on that column
     * and on bill_item_product_id makes an insert without them fail. There is no FOREIGN KEY
     * clause, so removing a bill does not remove its items.
     */
    static final String CREATE_BILL_ITEM_TABLE = "create table res_bill_item (bill_item_id INTEGER primary key AUTOINCREMENT,device_bill_number TEXT NOT NULL,bill_item_product_id INTEGER NOT NULL,product_name TEXT,item_quantity DOUBLE,bill_item_price DOUBLE,create_time TEXT,created_date TEXT,total DOUBLE,status INTEGER,bill_id INTEGER,bill_item_take_away INTEGER,cooked_status TEXT,kitchen_id INTEGER,description TEXT,chef_id INTEGER,tax DOUBLE,price DOUBLE,tax_amount DOUBLE,printed INTEGER,item_priority INTEGER,item_position TEXT,reason TEXT,kot_edit_printer INTEGER,is_hide_edit_image INTEGER,food_type TEXT,order_id INTEGER,is_combo INTEGER,variant_id INTEGER,hsn_code TEXT,tax_type TEXT,tax_id INTEGER,kot_item_status TEXT,variant INTEGER,gst_percentage TEXT,gst_item_price TEXT,is_selected_split_bill INTEGER,split_product_count INTEGER,item_category_id INTEGER,available_quantity DOUBLE)";


    /**
     * device_bill_number is the primary key, so a second plain insert with the same number fails.
     * customer_id, branch_id, location_id, waiter_id, bill_tax, total, bill_amount and
     * device_bill_sequence_number are NOT NULL and must also be supplied.
     */
    static final String CREATE_BILL_TABLE = "create table res_bill (bill_number TEXT,bill_type INTEGER,active_status INTEGER,reason TEXT,status INTEGER,customer_id INTEGER NOT NULL,branch_id INTEGER NOT NULL,location_id INTEGER NOT NULL,waiter_id INTEGER NOT NULL,table_id INTEGER,cashier_id INTEGER DEFAULT NULL,order_bill_mode TEXT,menu_id INTEGER,service_id INTEGER,bill_tax DOUBLE NOT NULL,total DOUBLE NOT NULL,created_date TEXT,created_date_time TEXT,persons INTEGER,order_id INTEGER,completed INTEGER,bill_amount DOUBLE NOT NULL,sub_total DOUBLE,card_number INTEGER,card_holder_name TEXT,token_number INTEGER,guest_id INTEGER,round_off_amount DOUBLE,bill_net_amount DOUBLE,discount_amount DOUBLE,bill_date TEXT,amount_after_discount DOUBLE,preferred_payment_mode TEXT,is_paid INTEGER,device_bill_number TEXT NOT NULL PRIMARY KEY,device_bill_sequence_number INTEGER NOT NULL,payment_charges DOUBLE,package_charges DOUBLE,delivery_charges DOUBLE,created_by INTEGER,payment_by INTEGER,waiter_name TEXT,sync INTEGER,table_name TEXT,device_id INTEGER,bill_first_sync INTEGER,token_id TEXT,feed_back_completed INTEGER,seq_number INTEGER)";
    /**
     * Tax lines are stored per bill through device_bill_number, each with its percentage, amount
     * and an inclusive flag.
     */
    static final String CREATE_BILL_TAX_TABLE = "create table res_tax_table (tax_key_id INTEGER primary key AUTOINCREMENT, device_bill_number TEXT NOT NULL,t_id INTEGER,tax_id INTEGER,name TEXT,tax_percentage DOUBLE,tax_amount DOUBLE,inclusive INTEGER,service_id INTEGER,tax_bill_mode TEXT)";
    /**
     * payment_amount is TEXT while service_charge is DOUBLE, so amounts come back as strings and
     * must be parsed; id allows NULL.
     */
    static final String CREATE_BILL_PAYMENT_TABLE = "create table res_bill_payment (id INTEGER NULL,device_bill_number TEXT NOT NULL,payment_mode TEXT,payment_amount TEXT,service_charge DOUBLE)";
    //FEEDBACK_TABLE
    static final String CREATE_CUSTOMER_FEEDBACK = "create table customer_feedback (feedback_id INTEGER primary key AUTOINCREMENT, feedback_bill_number text ,feedback_bill_amount BLOB ,guest_name text ,guest_mobile_number INTEGER ,guest_email text ,customer_feedback BLOB ,is_feedback_sent INTEGER,feedbackerror text ,dateandtime text ,tableName text ,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)";
    /**
     * discount_id is NOT NULL but is not a key, so one bill can hold several discount rows, and
     * the same discount can appear more than once.
     */
    static final String CREATE_BILL_DISCOUNT_TABLE = "create table res_bill_discount (discount_id INTEGER NOT NULL,device_bill_number TEXT NOT NULL,discount_name TEXT,discount_type TEXT,discount_value DOUBLE,discount_amount DOUBLE)";
    /**
     * There is no key; the employee existence query matches on id. Queries must use the column
     * spelling locartionId as it stands.
     */
    static final String CREATE_EMPLOYEE_TABLE = "create table employee (id INTEGER,title text ,name text,roleType text,employeecode text,branchId INTEGER,customerId INTEGER,locartionId INTEGER,active_status BOOLEAN,selected BOOLEAN)";
    /**
     * There is one DATE column per synced data set and no key, so the schema does not limit how
     * many rows exist.
     */
    static final String CREATE_LAST_UPDATED = "create table last_update_details (dining_table DATE , product_catagory DATE ,product DATE ,kitchen_catagory DATE ,kitchen DATE ,mode_of_payment DATE ,card_type DATE ,discount DATE ,tax DATE ,bill_sequence DATE ,menu DATE ,menu_item DATE ,price_book DATE ,GstMaster DATE ,HsnConfiguration DATE ,employee DATE ,service_parameter DATE ,service_type DATE, service_associate_menu DATE,feedback DATE)";
    /**
     * is_sync holds the sync state as an integer flag, and date_time defaults to the insert time.
     */
    static final String CREATE_RES_ORDER_DETAILS = "create table res_order (id INTEGER primary key AUTOINCREMENT, guest_id INTEGER, expected_delivery_time text,delivery_date text,delivery_address text,landmark text,mail_id text,order_type text,is_sync INTEGER,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)";
    /**
     * The local autoincrement id and the separate guest_id column are distinct values.
     */
    static final String CREATE_RES_GUEST_DETAILS = "create table res_guest (id INTEGER primary key AUTOINCREMENT, customer_name text, customer_mobile text,customer_email text, customer_address text,is_sync INTEGER,guest_id INTEGER,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)";

    /**
     * value is the text primary key, and device_id is TEXT. The bill sequence lookup compares
     * device_id with a bare number, and SQLite then compares the two as text: id 12 matches the
     * stored '12'.
     */
    static final String CREATE_BILL_SEQUENCE = "create table bill_sequence (customer_id INTEGER,bill_start text,value text primary key,branch_details text,date text,prefix text,device_id text,token_no INTEGER,lastUpdated DATE)";

    /**
     * The key is local; rows are found by the id column.
     */
    static final String CREATE_MODEOF_PAYMENT_TABLE = "create table mode_of_payment_table (mode_of_payment_key_id INTEGER primary key AUTOINCREMENT, id INTEGER, mode_of_payment text, mode_of_payment_paymentCategory text, mode_of_payment_tax_id INTEGER, mode_of_payment_service_charge DOUBLE, lastUpdated DATE)";

    /**
     * There is no key, so marking one printer with is_selected is up to the code that writes the
     * rows.
     */
    static final String CREATE_SELECTED_PRINTER = "create table selected_printer_details (printer_name text, printer_type INTEGER, ip_address text, is_selected INTEGER)";

    //Kitchen
    static final String CREATE_KITCHEN_DETAILS = "create table kitchen_details (id INTEGER primary key AUTOINCREMENT, kitchen_id INTEGER, kitchen_name text, printer_name text, printer_address text, is_bluetooth INTEGER, is_select INTEGER, lastUpdated DATE)";

    /**
     * There is no key; the HSN existence query matches on hsn_id.
     */
    static final String CREATE_HSN_TABLE = "create table hsn_table (hsn_id INTEGER, hsnCode text, hsn_description text, customerId INTEGER)";
    /**
     * The percentage columns are REAL; rows are found by gst_id.
     */
    static final String CREATE_GST_TABLE = "create table gst_table (gst_id INTEGER, gst_name text, gst_description text, percentage REAL, cgstPercentage REAL, customerId INTEGER, sgstPercentage REAL)";

    /**
     * The kitchen category existence query matches on categoryId, not on Kitchen_id.
     */
    static final String CREATE_KITCHEN_CATEGORY_TABLE = "create table kitchen_category_table (kitchen_key_id INTEGER primary key AUTOINCREMENT, Kitchen_id INTEGER, categoryId INTEGER, lastUpdated DATE)";

    /**
     * date_time is filled automatically when an insert leaves it out.
     */
    static final String CREATE_EXCEPTION = "create table exception (exception_id INTEGER primary key AUTOINCREMENT, exception text,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)";
    /**
     * INTEGER PRIMARY KEY makes id the rowid alias, so an insert that omits id still gets one
     * assigned. The leading space in the string does not affect SQLite.
     */
    static final String CREATE_BILL_CATEGORY_WISE_SPLIT_TABLE = " create table bill_category_wise_split (id INTEGER primary key NOT NULL, device_bill_number TEXT NOT NULL, print_group_name TEXT, print_group_id INTEGER, total_quantity DOUBLE, bill_amount DOUBLE, discount DOUBLE, net_amount DOUBLE, sub_total DOUBLE, total_tax DOUBLE, packing_charges DOUBLE, delivery_charges DOUBLE, payment_charges DOUBLE, round_off_amount DOUBLE ) ";
    static final String CREATE_KITCHEN_SETTINGS_TABLE = "create table kitchen_settings (id INTEGER  primary key AUTOINCREMENT , printer_id INTEGER, categoryId INTEGER, Kitchen_id INTEGER)";

    /**
     * email is UNIQUE, so inserting a second user with the same email fails. id is a plain INTEGER
     * PRIMARY KEY and is assigned when left out.
     */
    static final String CREATE_USER_TABLE = "create table user (id INTEGER  primary key  NOT NULL , name TEXT NOT NULL , email TEXT NOT NULL UNIQUE, password TEXT NOT NULL , code TEXT NOT NULL , role_id INTEGER NOT NULL , role_type TEXT   NOT NULL , customer_id INTEGER NOT NULL , branch_id INTEGER NOT NULL , location_id INTEGER NOT NULL , payment_enabled INTEGER NOT NULL , status INTEGER NOT NULL )";
    static final String CREATE_UOM_TABLE = "create table product_uom ( id INTEGER  primary key AUTOINCREMENT , uom_id INTEGER, uom_name TEXT)";
    /**
     * Customization choices attach to a bill through device_bill_no and to an order through
     * kot_no.
     */
    static final String CREATE_TABLE_NEW_BPC = "create table bill_product_customization (_id INTEGER primary key AUTOINCREMENT  , name TEXT, cus_id INTEGER, product_id INTEGER, kot_no INTEGER, device_bill_no TEXT )";
    /**
     * Toppings attach to a bill the same way as customizations, through device_bill_no and kot.
     */
    static final String CREATE_TABLE_NEW_BPT = "create table bill_product_topping (_id INTEGER primary key AUTOINCREMENT  , name TEXT, topping_id INTEGER, group_id INTEGER, bpa_price INTEGER, product_id INTEGER, kot INTEGER, device_bill_no TEXT )";
    /**
     * There is no key; rows are tied to a product through pca_product_id.
     */
    static final String CREATE_TABLE_PCA = "create table table_product_customization (pca_id INTEGER, pca_product_customization_id INTEGER, pca_default INTEGER, pca_regional_name TEXT, pca_Name TEXT, pca_product_id INTEGER, pca_status INTEGER )";
    /**
     * pta_product_price is declared INTEGER.
     */
    static final String CREATE_TABLE_PTA = "create table table_product_topping (pta_topping_id INTEGER, pta_product_id INTEGER, pta_toppingsGroupId INTEGER, pta_toppingProductId INTEGER, pta_product_price INTEGER, pta_group_name TEXT, pta_regional_Name TEXT, pta_product_Name TEXT, pta_status INTEGER )";

    //Printer
    static final String CREATE_PRINTER_SETTINGS_TABLE = "create table printer (id INTEGER  primary key AUTOINCREMENT , printer_name TEXT, printer_type TEXT, size INTEGER,ip TEXT,port TEXT,mac_address TEXT)";
    /**
     * printer_id is TEXT here but INTEGER in bill_settings, so a join between them compares values
     * of different types.
     */
    static final String CREATE_KOT_PRINTER_SETTINGS_TABLE = "create table kot_settings (id INTEGER  primary key AUTOINCREMENT , copy_type TEXT, printer_id TEXT, is_enabled INTEGER)";
    /**
     * no_of_copy is TEXT, so callers parse the copy count.
     */
    static final String CREATE_BILL_PRINTER_SETTINGS_TABLE = "create table bill_settings (id INTEGER  primary key AUTOINCREMENT , copy_type TEXT, no_of_copy TEXT, printer_id INTEGER, is_enabled INTEGER)";
    /**
     * name and user_id are NOT NULL; there is no unique rule on the pair.
     */
    static final String CREATE_FEATURE_TABLE = "create table feature (id INTEGER  primary key AUTOINCREMENT , name TEXT NOT NULL , user_id TEXT NOT NULL)";
    /**
     * print_group_auto_id is the rowid alias; print_group_name is required.
     */
    static final String CREATE_PRINTER_GROUP_TABLE = "create table print_group_details (print_group_auto_id INTEGER  primary key  NOT NULL , print_group_name TEXT NOT NULL , print_group_category_id INTEGER , print_group_id INTEGER , header_one TEXT, header_two TEXT, header_three TEXT, header_four TEXT, customize_header INTEGER )";

    /**
     * key_country_id is the text primary key, so there is at most one row per country id.
     */
    static final String CREATE_ENVIRONMENT_TABLE = "create table table_environment (key_country_id text primary key,key_country_name text ,server_name text ,queue_name text ,queue_password text ,key_server_url text,key_image_id INTEGER)";
    static final String CREATE_LOCAL_OFFICE_TABLE = "create table local_office ( local_office_type TEXT, local_office_url TEXT)";
    /**
     * s_no is the rowid alias.
     */
    static final String CREATE_CLOSE_SALE_TABLE = "create table close_sale (s_no INTEGER PRIMARY KEY,close_sale_date TEXT)";
    /**
     * Lists and settings are stored as whole BLOB values per customer row; date_time defaults to
     * the insert time.
     */
    static final String CREATE_CUSTOMER_DETAILS = "create table customer_details (id INTEGER primary key AUTOINCREMENT, waiter_list BLOB, customer_details BLOB, customer_id INTEGER, branch_id INTEGER, location_id INTEGER, location_name text, branch_details BLOB, branch_name text, feedback INTEGER, employee_details BLOB, feedback_questions BLOB, employee_type text, tables BLOB, categories BLOB, products BLOB, tax BLOB, discount BLOB, kitchen_categories BLOB, print_template BLOB, mode_of_payment BLOB, kotPrintTemplate TEXT, billPrintTemplate TEXT, date_time DATETIME DEFAULT CURRENT_TIMESTAMP, lastUpdated DATE)";

    /**
     * Queries must use the column spelling mantory_type as it stands.
     */
    static final String CREATE_INPUT_FIELD_TABLE = " create table input_fields_table (input_filed_id INTEGER, input_field TEXT,service_id INTEGER,mantory_type TEXT)";
    static final String CREATE_SERVICE_PARAMETERS_TABLE = " create table service_parameter (parameter_id INTEGER, parameter_name TEXT,  order_bill_mode TEXT, parameter_type TEXT, validation_entity TEXT, valid_expression TEXT)";
    static final String CREATE_SERVICE_TYPE_TABLE = "create table service_type_table (service_type_id INTEGER, service_name TEXT, order_bill_mode TEXT, service_show_type TEXT,service_status INTEGER )";
    /**
     * The message and the cause are stored as text, and each row gets its time automatically.
     */
    static final String CREATE_SYNC_EXCEPTION = "create table sync_exception_log (sync_exception_id INTEGER primary key AUTOINCREMENT, sync_exception text,sync_cause text,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)";
    /**
     * value is the text primary key.
     */
    static final String CREATE_GUEST_ID = "create table guest_details (customer_id INTEGER,guest_id_start text,value text primary key,guest_mobile_validation INTEGER,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)";
    static final String CREATE_SERVER_DETAILS = "create table server_details (host_url text,queue_name text,queue_user text,queue_pass text,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)";
    /**
     * bill_number is the primary key, so each bill number has one row. The bill itself is stored
     * whole as a BLOB, next to its sync and billed flags.
     */
    static final String CREATE_RES_ORDER_BILL_DETAILS = "create table res_order_bill (bill_number text primary key,bill BLOB,is_sync INTEGER,is_billed INTEGER,error_log text,bill_mode text,bill_seq_no INTEGER,billactivestatus BOOLEAN,bill_first_sync INTEGER,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)";

    /**
     * There is no unique rule, so the same menu and category pair can be stored more than once.
     */
    static final String CREATEMENUCATEGORYTABLE = "create table menu_category (id INTEGER primary key AUTOINCREMENT, menuId INTEGER, categoryId INTEGER)";
    /**
     * End Creating Table
     **/


    static String getQueryIsDataAlreadyPresentInMenuTable(Long id) {
        // A null id turns into "menu_id = null", which is never true in SQL, so such a query
        // returns no rows.
        return "SELECT * FROM menu_table Where menu_id = " + id;
    }

    /**
     * With bill mode X and id 5 the query is "t_id = 5 AND billMode = 'X'". A null bill mode
     * matches only rows whose billMode is the empty string.
     */
    static String getQueryIsDataAlreadyPresentInTaxTable(Tax tax) {
        if ( tax.getBillMode()!=null){
            return "SELECT * FROM tax_table Where t_id = " + tax.getId() + " AND billMode = '" + tax.getBillMode().toString() + "'";
        }else{
            return "SELECT * FROM tax_table Where t_id = " + tax.getId() + " AND billMode = ''";
        }
    }

    /**
     * This is a prefix match: "Bev" becomes LIKE 'Bev%'. SQLite LIKE ignores case for ASCII, and a
     * % or _ in the input still acts as a wildcard.
     */
    static String getSearchQueryBasedOnCategryName(String searchChar) {
        return "SELECT * FROM product_category_table WHERE name LIKE  '" + escapeLiteral(searchChar) + "%'";
    }

    /**
     * The prefix match runs against displayname, not name.
     */
    static String getSearchQueryBasedOnProductName(String searchChar) {
        return "SELECT * FROM product_table WHERE displayname LIKE  '" + escapeLiteral(searchChar) + "%'";
    }

    // Doubles single quotes so the value can sit inside a SQL string literal
    private static String escapeLiteral(String value) {
        // "Chef's" becomes "Chef''s". A null input returns null, and concatenating it puts the
        // text null into the pattern.
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * A null id yields "= null" and matches no rows.
     */
    static String getProductQueryBasedOnCategoryId(Long id) {
        return "SELECT * FROM product_table WHERE product_category_id = " + id;
    }

    static String getQueryForTakingMenu(String date) {
        // The argument is spliced in as a column name, not a quoted value, so it must be a real
        // column of menu_table; "colA" gives "Where colA = 1".
        return "SELECT * FROM menu_table Where " + date + " = 1";
    }

    static String getQueryForTakingMenuItems(long id) {
        // The id is a primitive long, so it can never be null here.
        return "SELECT * FROM menu_item_table Where menuId = " + id;
    }

    static String getQueryForTakingMenuCategory(long id) {
        return "SELECT * FROM menu_category Where menuId = " + id;
    }

    /**
     * This public static list query is used for the dining tables alongside the package-private
     * ones below.
     */
    public static String select_from_dining = "SELECT * FROM res_table";
    public static String select_from_kitchencategory = "SELECT * FROM kitchen_category_table";
    public static String select_from_discount = "SELECT * FROM discount_table";
    /**
     * SQLite's lower() folds only ASCII letters, so the order ignores case for ASCII names.
     */
    public static String select_from_employee = "SELECT * FROM employee ORDER BY LOWER(name)";
    static String select_from_product_category = "SELECT * FROM product_category_table";
    static String select_from_product = "SELECT * FROM product_table";

    static String select_from_payment = "SELECT * FROM mode_of_payment_table";
    static String select_from_tax = "SELECT * FROM tax_table";
    static String select_from_bill_sequence = "SELECT * FROM bill_sequence";
    /**
     * This selects only the token column, with one value per sequence row.
     */
    static String select_from_tokentid_from_billsequence = "SELECT token_no FROM bill_sequence";

    /**
     * This is the same query as select_from_kitchencategory, but as an instance field it is
     * reached only through an object.
     */
    public String select_kitchencategory = "SELECT * FROM kitchen_category_table";


    /**
     * All three ids must match; a null variant id makes the clause "= null", so no row matches.
     */
    public static String getQueryIsComboAlreadyPresentInComboTable(Long comboId, Long productId, Long variantId) {
        return "SELECT * FROM combo_table Where combo_id = " + comboId +
                " AND product_combo_id = " + productId + " AND combo_variant_id = " + variantId;
    }

    /**
     * This matches every component row of a combo, whatever its product or variant.
     */
    public static String getQueryIsComboAlreadyPresentInComboTable1(Long comboId) {
        return "SELECT * FROM combo_table Where combo_id = " + comboId;
    }

    public String getQueryIsDataAlreadyPresentInEmployessTable(Long id) {
        return "SELECT * FROM employee Where id = " + id;
    }

    protected String getQueryIsDataAlreadyPresentInDiningTable(Long id) {
        // id is TEXT in res_table, so the numeric literal is compared as text.
        return "SELECT * FROM res_table Where id = " + id;
    }


    protected String getQueryIsDataAlreadyPresentInCategoryTable(Long id) {
        return "SELECT * FROM product_category_table Where id = " + id;
    }

    protected String getQueryIsDataAlreadyPresentInBillSquenceTable(Long id) {
        // Rows are matched on device_id, not on the value primary key.
        return "SELECT * FROM bill_sequence Where device_id = " + id;
    }

    protected String getQueryIsDataAlreadyPresentInProductTable(Long id) {
        // Rows are matched on the server product_id, not the local p_id key.
        return "SELECT * FROM product_table Where product_id = " + id;
    }

    protected String getQueryIsDataAlreadyPresentInMenuItemTable(Long id) {
        return "SELECT * FROM menu_item_table Where productId = " + id;
    }

    public String getQueryIsDataAlreadyPresentInDiscountTable(Long id) {
        return "SELECT * FROM discount_table Where id = " + id;
    }

    protected String getQueryIsDataAlreadyPresentInKitchenCategoryTable(Long id) {
        // The match is on categoryId, so it finds rows for that category across all kitchens.
        return "SELECT * FROM kitchen_category_table Where categoryId = " + id;
    }

    public String getQueryIsDataAlreadyPresentInPaymentTable(Long id) {
        return "SELECT * FROM mode_of_payment_table Where id = " + id;
    }

    protected String getQueryIsVariantAlreadyPresentInVariantTable(Long variantId, Long productVariantId) {
        // Both the variant and the product must match, so the same variant id can appear under
        // several products.
        return "SELECT * FROM product_variant_table Where variant_id = " + variantId + " AND variant_product_id = " + productVariantId;
    }

    protected String getQueryIsDataAlreadyPresentInGSTTable(Long id) {
        // Rows are matched on gst_id, and a null id matches nothing.
        return "SELECT * FROM gst_table Where gst_id = " + id;
    }

    protected String getQueryIsDataAlreadyPresentInHSNTable(Long id) {
        // Rows are matched on hsn_id, and a null id matches nothing.
        return "SELECT * FROM hsn_table Where hsn_id = " + id;
    }
}
