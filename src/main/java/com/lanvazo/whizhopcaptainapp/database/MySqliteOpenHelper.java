/*
 * Creates and versions the local SQLite database named TabServe, which holds the tables the app's
 * database classes read and write. Android's SQLiteOpenHelper calls onCreate when the database
 * file does not exist yet, and onUpgrade when the stored version is below DATABASE_VERSION.
 * onCreate builds every base table, then calls the DatabaseUpgrade seeding and version steps in a
 * fixed order. onUpgrade hands DatabaseUpgrade.executeQuery the first version that still needs
 * applying.
 */
package com.lanvazo.whizhopcaptainapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;

/**
 * This extends SQLiteOpenHelper and contain methods, to create the tables in the data base.
 *
 */
public class MySqliteOpenHelper extends SQLiteOpenHelper implements DatabaseProperties {
    /**
     * Also the file name in the app's database directory; a different name opens a new, empty
     * database instead of the existing one.
     */
    public static final String DATABASE_NAME = "TabServe";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * database. A fresh install runs only onCreate and records this version directly.
     */
    private static final int DATABASE_VERSION = 39;

    /**
     * A null CursorFactory makes queries return the default cursor type.
     */
    public MySqliteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any statement or upgrade step
        // below throws, none of these tables are kept and the version stays unset, and the next
        // open tries again. Type names such as BOOLEAN, DOUBLE and DATE only set SQLite column
        // affinity, so text values like the Date strings written by the table classes are stored
        // as given.
        db.execSQL("create table res_table (tabel_id INTEGER primary key AUTOINCREMENT, id text, name text, locationId text, seats INTEGER, status BOOLEAN, seatsOccupied INTEGER, table_service_id INTEGER, lastUpdated DATE)");
        db.execSQL("create table product_category_table (pc_id INTEGER primary key AUTOINCREMENT, id INTEGER, name text,category_combo BOOLEAN,lastUpdated DATE)");
        db.execSQL("create table product_table (p_id INTEGER primary key AUTOINCREMENT, product_id INTEGER, name text, product_food_type text, displayname text, product_code text, product_category_id INTEGER, product_description text, product_available BOOLEAN, product_combo BOOLEAN, product_variant BOOLEAN, price DOUBLE, product_price DOUBLE, product_saved_amount DOUBLE, product_tax DOUBLE, product_tax_amount DOUBLE, product_block_status BOOLEAN, product_recipe_id INTEGER, product_purchasing_uom_unit INTEGER, hsnCodeId text, taxType text, gstTaxId INTEGER, isVirtual BOOLEAN, lastUpdated DATE)");
        db.execSQL("create table kitchen_category_table (kitchen_key_id INTEGER primary key AUTOINCREMENT, Kitchen_id INTEGER, categoryId INTEGER, lastUpdated DATE)");
        db.execSQL("create table mode_of_payment_table (mode_of_payment_key_id INTEGER primary key AUTOINCREMENT, id INTEGER, mode_of_payment text, mode_of_payment_paymentCategory text, mode_of_payment_tax_id INTEGER, mode_of_payment_service_charge DOUBLE, lastUpdated DATE)");
        db.execSQL("create table card_type_table (card_type_key_id INTEGER primary key AUTOINCREMENT, id INTEGER, cardType text, lastUpdated DATE)");
        db.execSQL("create table discount_table (discount_key_id INTEGER primary key AUTOINCREMENT, id INTEGER, discountName text, defaultType text, default_value DOUBLE, discountValue DOUBLE, discountAmount DOUBLE, isEditable BOOLEAN, lastUpdated DATE)");
        db.execSQL("create table tax_table (tax_key_id INTEGER primary key AUTOINCREMENT, t_id INTEGER, tax_id INTEGER, name TEXT, tax_percentage DOUBLE, tax_amount DOUBLE, inclusive BOOLEAN, billMode TEXT, tax_service_id INTEGER, lastUpdated DATE)");
        db.execSQL("create table menu_table (id INTEGER primary key AUTOINCREMENT, menu_id INTEGER, name text, Monday INTEGER, Tuesday INTEGER, Wednesday INTEGER, Thursday INTEGER, Friday INTEGER, Saturday INTEGER, Sunday INTEGER, status INTEGER, startTime DATE, endTime DATE, lastUpdated DATE)");
        db.execSQL("create table menu_item_table (id INTEGER primary key AUTOINCREMENT, menuId INTEGER, productId INTEGER, menu_variant_id INTEGER,menu_item_price DOUBLE,lastUpdated DATE)");
        db.execSQL("create table menu_category (id INTEGER primary key AUTOINCREMENT, menuId INTEGER, categoryId INTEGER)");
        // Used by KitchenDetailsTable. kitchen_id has no unique constraint, so one row per kitchen
        // depends on the lookup that class does before each insert.
        db.execSQL("create table kitchen_details (id INTEGER primary key AUTOINCREMENT, kitchen_id INTEGER, kitchen_name text, printer_name text, printer_address text, is_bluetooth INTEGER, is_select INTEGER, lastUpdated DATE)");
        db.execSQL("create table customer_details (id INTEGER primary key AUTOINCREMENT, waiter_list BLOB, customer_details BLOB, customer_id INTEGER, branch_id INTEGER, location_id INTEGER, location_name text, branch_details BLOB, branch_name text, feedback INTEGER, employee_details BLOB, feedback_questions BLOB, employee_type text, tables BLOB, categories BLOB, products BLOB, tax BLOB, discount BLOB, kitchen_categories BLOB, print_template BLOB, mode_of_payment BLOB, kotPrintTemplate TEXT, billPrintTemplate TEXT, date_time DATETIME DEFAULT CURRENT_TIMESTAMP, lastUpdated DATE)");
        db.execSQL("create table res_guest (id INTEGER primary key AUTOINCREMENT, customer_name text, customer_mobile text,customer_email text, customer_address text,is_sync INTEGER,guest_id INTEGER,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("create table res_order (id INTEGER primary key AUTOINCREMENT, guest_id INTEGER, expected_delivery_time text,delivery_date text,delivery_address text,landmark text,mail_id text,order_type text,is_sync INTEGER,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
        // bill_number is the primary key, so a second bill with the same number is rejected
        // instead of added as a new row.
        db.execSQL("create table res_order_bill (bill_number text primary key,bill BLOB,is_sync INTEGER,is_billed INTEGER,error_log text,bill_mode text,bill_seq_no INTEGER,billactivestatus BOOLEAN,bill_first_sync INTEGER,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
        // value is the primary key here and in guest_details, so each value string can appear in
        // only one row.
        db.execSQL("create table bill_sequence (customer_id INTEGER,bill_start text,value text primary key,branch_details text,date text,prefix text,device_id text,token_no INTEGER,lastUpdated DATE)");
        db.execSQL("create table guest_details (customer_id INTEGER,guest_id_start text,value text primary key,guest_mobile_validation INTEGER,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("create table customer_feedback (feedback_id INTEGER primary key AUTOINCREMENT, feedback_bill_number text ,feedback_bill_amount BLOB ,guest_name text ,guest_mobile_number INTEGER ,guest_email text ,customer_feedback BLOB ,is_feedback_sent INTEGER,feedbackerror text ,dateandtime text ,tableName text ,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("create table exception (exception_id INTEGER primary key AUTOINCREMENT, exception text,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("create table server_details (host_url text,queue_name text,queue_user text,queue_pass text,date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
        // Has one date column per synced data set; KitchenDetailsTable keeps it to a single row
        // and writes its kitchen column.
        db.execSQL("create table last_update_details (dining_table DATE , product_catagory DATE ,product DATE ,kitchen_catagory DATE ,kitchen DATE ,mode_of_payment DATE ,card_type DATE ,discount DATE ,tax DATE ,bill_sequence DATE ,menu DATE ,menu_item DATE ,price_book DATE ,GstMaster DATE ,HsnConfiguration DATE ,employee DATE ,service_parameter DATE ,service_type DATE, service_associate_menu DATE,feedback DATE)");
        db.execSQL("create table selected_printer_details (printer_name text, printer_type INTEGER, ip_address text, is_selected INTEGER)");
        db.execSQL("create table combo_table (combo_id INTEGER, product_combo_id INTEGER, productName text, combo_variant_id INTEGER, combo_variant_name text, noOfQuantity INTEGER)");
        db.execSQL("create table product_variant_table (variant_id INTEGER, variant_status BOOLEAN, variant_default BOOLEAN, variant_product_id INTEGER, variant_price DOUBLE, variant_Name text)");
        db.execSQL("create table gst_table (gst_id INTEGER, gst_name text, gst_description text, percentage REAL, cgstPercentage REAL, customerId INTEGER, sgstPercentage REAL)");
        db.execSQL("create table hsn_table (hsn_id INTEGER, hsnCode text, hsn_description text, customerId INTEGER)");
        // Read by ServerCountryDatabaseHadler and keyed by key_country_id; this method creates the
        // table but inserts no rows into it.
        db.execSQL("create table table_environment (key_country_id text primary key,key_country_name text ,server_name text ,queue_name text ,queue_password text ,key_server_url text,key_image_id INTEGER)");
        db.execSQL("create table employee (id INTEGER,title text ,name text,roleType text,employeecode text,branchId INTEGER,customerId INTEGER,locartionId INTEGER,active_status BOOLEAN,selected BOOLEAN)");
        db.execSQL("create table kot_settings (id INTEGER  primary key AUTOINCREMENT , copy_type TEXT, printer_id TEXT, is_enabled INTEGER)");
        db.execSQL("create table bill_settings (id INTEGER  primary key AUTOINCREMENT , copy_type TEXT, no_of_copy TEXT, printer_id INTEGER, is_enabled INTEGER)");
        db.execSQL("create table kitchen_settings (id INTEGER  primary key AUTOINCREMENT , printer_id INTEGER, categoryId INTEGER, Kitchen_id INTEGER)");
        db.execSQL("create table printer (id INTEGER  primary key AUTOINCREMENT , printer_name TEXT, printer_type TEXT, size INTEGER,ip TEXT,port TEXT,mac_address TEXT)");

       // These calls run only after every table above exists, because they operate on those
       // tables. A fresh install applies initialMasterData and then steps 22 and 26 through 39 in
       // this order, without going through onUpgrade.
       DatabaseUpgrade.initialMasterData(db);
       DatabaseUpgrade.versionUpdate22(db);
       DatabaseUpgrade.versionUpdate26(db);
       DatabaseUpgrade.versionUpdate27(db);
       DatabaseUpgrade.versionUpdate28(db);
       DatabaseUpgrade.versionUpdate29(db);
       DatabaseUpgrade.versionUpdate30(db);
       DatabaseUpgrade.versionUpdate31(db);
       DatabaseUpgrade.versionUpdate32(db);
       DatabaseUpgrade.versionUpdate33(db);
       DatabaseUpgrade.versionUpdate34(db);
       DatabaseUpgrade.versionUpdate35(db);
       DatabaseUpgrade.versionUpdate36(db);
       DatabaseUpgrade.versionUpdate37(db);
       DatabaseUpgrade.versionUpdate38(db);
       DatabaseUpgrade.versionUpdate39(db);


}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       // Only the first version to apply is passed on. For example, upgrading from 37 to 39 passes
       // 38, and executeQuery decides what runs from there; newVersion is not forwarded.
       DatabaseUpgrade.executeQuery(oldVersion + 1, db);

    }
}
