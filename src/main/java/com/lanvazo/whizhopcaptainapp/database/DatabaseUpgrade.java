/*
 * Creates and migrates the app's local SQLite schema for bills, bill items, taxes, payments,
 * users, print groups and product customizations, and seeds default environment, KOT and bill
 * print settings. executeQuery is the entry point: given a starting version it runs that version's
 * step and then every later step in ascending order through a fall-through switch. Each
 * versionUpdateNN method issues raw SQL against the passed database, and later steps alter tables
 * that earlier steps created. initialMasterData is separate from the switch and uses three
 * row-count checks so that seeding only happens into empty tables.
 */
package com.lanvazo.whizhopcaptainapp.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.enumration.BillCopyType;
import com.lanvazo.whizhopcaptainapp.enumration.KotCopyType;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;

public class DatabaseUpgrade implements DatabaseProperties {

    /**
     * Runs every upgrade step from the given version onward; the cases fall through on purpose.
     */
    public static void executeQuery(int every_version_execute_version, SQLiteDatabase db) {

        // Entry points fall through to every later case, so starting at 35 runs 35, 36, 37, 38 and
        // 39 in that order. A starting value of 23, below 22, or above 39 matches no case and hits
        // default, so nothing runs. If any step throws, the exception leaves the switch and the
        // remaining steps are skipped.
        switch (every_version_execute_version) {

            // Version 22 creates the base tables, so the whole chain 22 through 39 runs from here.
            case 22:
                versionUpdate22(db);
            // 24, 25 and 26 share one entry and all start at the versionUpdate26 step.
            case 24:
            case 25:
            case 26:
                versionUpdate26(db);
            case 27:
                versionUpdate27(db);
            case 28:
                versionUpdate28(db);
            case 29:
                versionUpdate29(db);
            case 30:
                versionUpdate30(db);
            case 31:
                versionUpdate31(db);
            case 32:
                versionUpdate32(db);
            case 33:
                versionUpdate33(db);
            case 34:
                versionUpdate34(db);
            case 35:
                versionUpdate35(db);
            case 36:
                versionUpdate36(db);
            case 37:
                versionUpdate37(db);
            case 38:
                versionUpdate38(db);
            case 39:
                versionUpdate39(db);
            default:
                break;
        }

    }

    /**
     * Adds a cause column to the exception table. The SQLiteException is swallowed, so a column
     * that already exists, or a missing table, does not stop the later steps in the chain.
     */
    public static void versionUpdate26(SQLiteDatabase db) {

        try {
            String alterQuery = "ALTER TABLE exception ADD COLUMN " + "cause" + " TEXT";
            db.execSQL(alterQuery);
        } catch (SQLiteException e) {
        }

    }

    /**
     * Inserts the default environments, KOT settings and bill settings when their tables are empty.
     */
    public static void initialMasterData(SQLiteDatabase db) {

        // Environment rows are only inserted when table_environment has no rows; the check also
        // reports false when the query fails, in which case the inserts below are still attempted.
        if (!checkEnvironmentTableExit(db)) {

            // key_image_id stores the integer resource id from R, not the drawable's name.
            int indian_logo = R.drawable.indian_flag;
            String key_countryID = "IN";
            String key_countryName = "INDIA";
            String queue_Name = "server";
            String key_serverUrl = "app.primary.example";

            String queue_Username = "test";
            String queue_Pwd = "<INDIA_QUEUE_PASSWORD>";

            // Values are concatenated into the statement inside single quotes, so a value
            // containing a quote would break the SQL; the image id is appended unquoted as a
            // number.
            String SqlQuery = "INSERT INTO table_environment(key_country_id,key_country_name,key_server_url,server_name,queue_name,queue_password,key_image_id) " +
                    "VALUES ( '" + key_countryID + "' , '" + key_countryName + "' , '" + key_serverUrl + "' , '" + queue_Name + "' , '" + queue_Username + "' , " +
                    "'" + queue_Pwd + "' ," + indian_logo + ") ;";

            db.execSQL(SqlQuery);


            // The same local variables are reused for each country, so every column value must be
            // reassigned before the next insert or the previous row's value carries over.
            int south_african_logo = R.drawable.south_african_flag;

            key_countryID = "ZA";
            key_countryName = "SOUTH AFRICA";
            queue_Name = "server";

            queue_Username = "queueuser";
            queue_Pwd = "<QUEUE_PASSWORD>";
            key_serverUrl = "portal.global.example";

            Logger.info("CountryQuery ", key_countryID);

            SqlQuery = "INSERT INTO table_environment(key_country_id,key_country_name,key_server_url,server_name,queue_name,queue_password,key_image_id) " +
                    "VALUES ( '" + key_countryID + "' , '" + key_countryName + "' , '" + key_serverUrl + "' , '" + queue_Name + "' , '" + queue_Username + "' , " +
                    "'" + queue_Pwd + "' ," + south_african_logo + ") ;";

            db.execSQL(SqlQuery);

            // Third seeded environment; this method seeds three countries, and the Qatar row is
            // only added by versionUpdate36.
            int uae_logo = R.drawable.flag_uae;

            key_countryID = "AE";
            key_countryName = "UAE";
            queue_Name = "server";

            queue_Username = "queueuser";
            queue_Pwd = "<QUEUE_PASSWORD>";
            key_serverUrl = "portal.global.example";
            Logger.info("CountryQuery ", key_countryID);


            SqlQuery = "INSERT INTO table_environment(key_country_id,key_country_name,key_server_url,server_name,queue_name,queue_password,key_image_id) " +
                    "VALUES ( '" + key_countryID + "' , '" + key_countryName + "' , '" + key_serverUrl + "' , '" + queue_Name + "' , '" + queue_Username + "' , " +
                    "'" + queue_Pwd + "' ," + uae_logo + ") ;";

            db.execSQL(SqlQuery);
        }

        // Seeds one disabled KOT copy row per type only when kot_settings is empty.
        if (!kotSettingsExit(db)) {
            // Concatenating the Java null literal yields the text null, which SQLite reads as SQL
            // NULL, so each row gets is_enabled 0 and no printer. For example the first tuple
            // becomes ('WAITER' , 0, null) if the enum's toString returns its name.
            String SqlQuery = " INSERT INTO kot_settings(copy_type,is_enabled,printer_id) " +
                    "VALUES ( '" + KotCopyType.WAITER.toString() + "' , 0, " + null + "), ( '" + KotCopyType.RESTAURANT.toString() + "' , 0, " + null + "), ( '" + KotCopyType.CUSTOMER.toString() + "' , 0, " + null + "), ( '" + KotCopyType.KITCHEN.toString() + "' , 0, " + null + ") ;";

            db.execSQL(SqlQuery);
        }

        // Seeds five disabled bill copy rows, INVOICE, RECEIPT, REPRINT, TAKEAWAY and
        // DOORDELIVERY, each with one copy, only when bill_settings is empty.
        if (!billSettingsExit(db)) {
            // The copy count is quoted as the text '1'; SQLite stores it according to the
            // no_of_copy column's declared affinity.
            String printNumber = "1";
            String SqlQuery = " INSERT INTO bill_settings(copy_type,is_enabled,no_of_copy,printer_id) " +
                    "VALUES ( '" + BillCopyType.INVOICE.toString() + "' , 0,  '" + printNumber + "' , " + null + "), ( '" + BillCopyType.RECEIPT.toString() + "' , 0,  '" + printNumber + "' , " + null + "), ( '" + BillCopyType.REPRINT.toString() + "' , 0,  '" + printNumber + "' , " + null + "), " +
                    "( '" + BillCopyType.TAKEAWAY.toString() + "' , 0,  '" + printNumber + "' , " + null + "), ( '" + BillCopyType.DOORDELIVERY.toString() + "' , 0,  '" + printNumber + "' , " + null + ") ;";

            db.execSQL(SqlQuery);
        }
    }


    /**
     * Creates the base schema with plain CREATE TABLE, so running it against a database that
     * already has any of these tables throws and stops the remaining steps.
     */
    public static void versionUpdate22(SQLiteDatabase db) {
        // A bill row is keyed by device_bill_number, which must be unique and non-null;
        // bill_number itself may be null. The child tables below carry device_bill_number to link
        // back to a bill.
        db.execSQL("create table res_bill (bill_number TEXT," +
                "bill_type INTEGER," +
                "active_status INTEGER," +
                "reason TEXT," +
                "status INTEGER," +
                "customer_id INTEGER NOT NULL," +
                "branch_id INTEGER NOT NULL," +
                "location_id INTEGER NOT NULL," +
                "waiter_id INTEGER NOT NULL," +
                "table_id INTEGER," +
                "cashier_id INTEGER DEFAULT NULL," +
                "order_bill_mode TEXT," +
                "menu_id INTEGER," +
                "service_id INTEGER," +
                "bill_tax DOUBLE NOT NULL," +
                "total DOUBLE NOT NULL," +
                "created_date TEXT," +
                "created_date_time TEXT," +
                "persons INTEGER," +
                "order_id INTEGER," +
                "completed INTEGER," +
                "bill_amount DOUBLE NOT NULL," +
                "sub_total DOUBLE," +
                "card_number INTEGER," +
                "card_holder_name TEXT," +
                "token_number INTEGER," +
                "guest_id INTEGER," +
                "round_off_amount DOUBLE," +
                "bill_net_amount DOUBLE," +
                "discount_amount DOUBLE," +
                "bill_date TEXT," +
                "amount_after_discount DOUBLE," +
                "preferred_payment_mode TEXT," +
                "is_paid INTEGER," +
                "device_bill_number TEXT NOT NULL PRIMARY KEY,"
                + "device_bill_sequence_number INTEGER NOT NULL," + "payment_charges DOUBLE,"
                + "package_charges DOUBLE," +
                "delivery_charges DOUBLE," +
                "created_by INTEGER," +
                "payment_by INTEGER," +
                "waiter_name TEXT," +
                "sync INTEGER," +
                "table_name TEXT," +
                "device_id INTEGER," +
                "bill_first_sync INTEGER," +
                "token_id TEXT," +
                "feed_back_completed INTEGER," +
                "seq_number INTEGER)");


        // Bill items get an autoincrement id and reference their bill through device_bill_number,
        // which is required, not through bill_id.
        db.execSQL("create table res_bill_item ("
                + "bill_item_id INTEGER primary key AUTOINCREMENT," +
                "device_bill_number TEXT NOT NULL," +
                "bill_item_product_id INTEGER NOT NULL," +
                "product_name TEXT," +
                "item_quantity DOUBLE," +
                "bill_item_price DOUBLE," +
                "create_time TEXT," +
                "created_date TEXT," +
                "total DOUBLE," +
                "status INTEGER," +
                "bill_id INTEGER," +
                "bill_item_take_away INTEGER," +
                "cooked_status TEXT," +
                "kitchen_id INTEGER," +
                "description TEXT," +
                "chef_id INTEGER," +
                "tax DOUBLE," +
                "price DOUBLE," +
                "tax_amount DOUBLE," +
                "printed INTEGER," +
                "item_priority INTEGER," +
                "item_position TEXT," +
                "reason TEXT," +
                "kot_edit_printer INTEGER," +
                "is_hide_edit_image INTEGER," +
                "food_type TEXT," +
                "order_id INTEGER," +
                "is_combo INTEGER," +
                "variant_id INTEGER," +
                "hsn_code TEXT," +
                "tax_type TEXT," +
                "tax_id INTEGER," +
                "kot_item_status TEXT," +
                "variant INTEGER," +
                "gst_percentage TEXT," +
                "gst_item_price TEXT," +
                "is_selected_split_bill INTEGER," +
                "split_product_count INTEGER," +
                "item_category_id INTEGER," +
                "available_quantity DOUBLE)");

        // Holds per-bill tax lines; several rows may share one device_bill_number.
        db.execSQL("create table res_tax_table ("
                + "tax_key_id INTEGER primary key AUTOINCREMENT, "
                + "device_bill_number TEXT NOT NULL," +
                "t_id INTEGER," +
                "tax_id INTEGER," +
                "name TEXT," +
                "tax_percentage DOUBLE," +
                "tax_amount DOUBLE," +
                "inclusive INTEGER," +
                "service_id INTEGER," +
                "tax_bill_mode TEXT)");


        // Payment rows have no primary key, and payment_amount is stored as TEXT while
        // service_charge is DOUBLE, so readers must convert the amount.
        db.execSQL("create table res_bill_payment (" +
                "id INTEGER NULL," +
                "device_bill_number TEXT NOT NULL," +
                "payment_mode TEXT," +
                "payment_amount TEXT," +
                "service_charge DOUBLE)");


        // Discounts applied to a bill, one row per discount, linked by device_bill_number.
        db.execSQL("create table res_bill_discount (" +
                "discount_id INTEGER NOT NULL," +
                "device_bill_number TEXT NOT NULL," +
                "discount_name TEXT," +
                "discount_type TEXT," +
                "discount_value DOUBLE," +
                "discount_amount DOUBLE)");


        // s_no is an INTEGER PRIMARY KEY, so SQLite assigns it as the rowid when omitted.
        db.execSQL("create table close_sale (" + "s_no INTEGER PRIMARY KEY,"
                + "close_sale_date TEXT)");

        // None of the service tables from here on declares a key, so duplicate rows are accepted.
        db.execSQL(" create table service_parameter ("
                + "parameter_id INTEGER, "
                + "parameter_name TEXT,  " + "order_bill_mode TEXT, " +
                "parameter_type TEXT, " +
                "validation_entity TEXT, " +
                "valid_expression TEXT)");

        db.execSQL("create table service_type_table ("
                + "service_type_id INTEGER, "
                + "service_name TEXT, "
                + "order_bill_mode TEXT, "
                + "service_show_type TEXT,"
                + "service_status INTEGER"
                + " )");

        db.execSQL(" create table input_fields_table ("
                + "input_filed_id INTEGER, "
                + "input_field TEXT,"
                + "service_id INTEGER,"
                + "mantory_type TEXT)");

        db.execSQL("create table service_menu_table ("
                + "service_menuId INTEGER, "
                + "service_id INTEGER, "
                + "lastUpdated DATE)");

        // email is UNIQUE, so inserting a second user with the same email fails; every other
        // column except id is NOT NULL.
        db.execSQL("create table user (" + "id INTEGER  primary key  NOT NULL , "
                + "name TEXT NOT NULL , " + "email TEXT NOT NULL UNIQUE, " + "password TEXT NOT NULL , " + "code TEXT NOT NULL , "
                + "role_id INTEGER NOT NULL , " + "role_type TEXT   NOT NULL , "
                + "customer_id INTEGER NOT NULL , " + "branch_id INTEGER NOT NULL , "
                + "location_id INTEGER NOT NULL , " + "payment_enabled INTEGER NOT NULL , "
                + "status INTEGER NOT NULL" + " )");

        // user_id is declared TEXT here although user.id is an INTEGER.
        db.execSQL("create table feature (" + "id INTEGER  primary key AUTOINCREMENT , " + "name TEXT NOT NULL , " + "user_id TEXT NOT NULL" + ")");


    }

    /**
     * Returns true only when table_environment holds at least one row. Any exception, such as a
     * missing table, is swallowed and leaves the result false.
     */
    private static boolean checkEnvironmentTableExit(SQLiteDatabase db) {

        boolean isExit = false;
        try {
            String SqlQuery = "SELECT * FROM table_environment";
            // getCount on the cursor steps through the whole result to count it, so the check
            // reads every row.
            Cursor cursor = db.rawQuery(SqlQuery, null);
            if (cursor.getCount() > 0) {
                isExit = true;
            } else {
                isExit = false;
            }
        } catch (Exception e) {

        }

        return isExit;

    }

    /**
     * Same row-count check as checkEnvironmentTableExit, applied to kot_settings.
     */
    private static boolean kotSettingsExit(SQLiteDatabase db) {

        boolean isExit = false;
        try {
            String SqlQuery = "SELECT * FROM kot_settings";
            Cursor cursor = db.rawQuery(SqlQuery, null);
            if (cursor.getCount() > 0) {
                isExit = true;
            } else {
                isExit = false;
            }
        } catch (Exception e) {

        }

        return isExit;

    }

    /**
     * Same row-count check, applied to bill_settings; a false result makes initialMasterData
     * insert the five bill copy rows.
     */
    private static boolean billSettingsExit(SQLiteDatabase db) {

        boolean isExit = false;
        try {
            String SqlQuery = "SELECT * FROM bill_settings";
            Cursor cursor = db.rawQuery(SqlQuery, null);
            if (cursor.getCount() > 0) {
                isExit = true;
            } else {
                isExit = false;
            }
        } catch (Exception e) {

        }

        return isExit;
    }

    /**
     * Adds a log table for sync failures.
     */
    public static void versionUpdate27(SQLiteDatabase db) {

        // SQLite's CURRENT_TIMESTAMP default fills date_time in UTC as 'YYYY-MM-DD HH:MM:SS' when
        // the insert leaves it out.
        db.execSQL("create table sync_exception_log (" + "sync_exception_id INTEGER primary key AUTOINCREMENT, "
                + "sync_exception text," + "sync_cause text," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
    }

    /**
     * Adds a composite index on res_bill, which versionUpdate22 must have created.
     */
    public static void versionUpdate28(SQLiteDatabase db) {

        // SQLite can use this index for lookups on service_id alone or on leading combinations
        // such as service_id and active_status, but not for filters on is_paid alone. CREATE INDEX
        // without IF NOT EXISTS throws if the index already exists.
        String indexQuery = "CREATE INDEX index_my_orders ON res_bill (service_id,active_status,status,is_paid)";
        db.execSQL(indexQuery);
    }

    /**
     * Adds nullable regional display name columns to product_table and product_variant_table; both
     * tables must already exist.
     */
    public static void versionUpdate29(SQLiteDatabase db) {

        String alterQuery = "ALTER TABLE product_table ADD COLUMN product_regional_display_name TEXT";
        db.execSQL(alterQuery);
        alterQuery = "ALTER TABLE product_variant_table ADD COLUMN variant_regional_display_name TEXT";
        db.execSQL(alterQuery);
    }

    /**
     * Existing bill item rows get NULL in the new regional_display_name column.
     */
    public static void versionUpdate30(SQLiteDatabase db) {

        String alterQuery = "ALTER TABLE res_bill_item ADD COLUMN regional_display_name TEXT";
        db.execSQL(alterQuery);
    }

    /**
     * Creates the print group table and records a print_group date column in last_update_details.
     */
    public static void versionUpdate31(SQLiteDatabase db) {

        // print_group_auto_id is an INTEGER PRIMARY KEY, so it becomes the rowid and is assigned
        // when omitted.
        db.execSQL("create table print_group_details (" + "print_group_auto_id INTEGER  primary key  NOT NULL , " +
                "print_group_name TEXT NOT NULL , " + "print_group_category_id INTEGER , " +
                "print_group_id INTEGER , " + "header_one TEXT, " + "header_two TEXT, " + "header_three TEXT, " +
                "header_four TEXT, " + "customize_header INTEGER )");

        String alterQuery = "ALTER TABLE last_update_details ADD COLUMN print_group DATE";
        db.execSQL(alterQuery);

    }

    /**
     * Adds the tax name to bill items; older rows read NULL.
     */
    public static void versionUpdate32(SQLiteDatabase db) {

        String alterQuery = "ALTER TABLE res_bill_item ADD COLUMN tax_name TEXT ";
        db.execSQL(alterQuery);

    }

    /**
     * Adds discount_percentage at the bill level and price_after_discount at the item level in one
     * step.
     */
    public static void versionUpdate33(SQLiteDatabase db) {

        String alterQuery = "ALTER TABLE res_bill ADD COLUMN discount_percentage DOUBLE ";
        db.execSQL(alterQuery);
        alterQuery = "ALTER TABLE res_bill_item ADD COLUMN price_after_discount DOUBLE ";
        db.execSQL(alterQuery);

    }

    /**
     * Creates a per-bill breakdown by print group, with one row per group and device_bill_number
     * linking back to res_bill.
     */
    public static void versionUpdate34(SQLiteDatabase db) {

        db.execSQL(" create table bill_category_wise_split (id INTEGER primary key NOT NULL, " + "device_bill_number TEXT NOT NULL, " +
                "print_group_name TEXT, " + "print_group_id INTEGER, " + "total_quantity DOUBLE, " +
                "bill_amount DOUBLE, " + "discount DOUBLE, " + "net_amount DOUBLE, " +
                "sub_total DOUBLE, " + "total_tax DOUBLE, " + "packing_charges DOUBLE, " + "delivery_charges DOUBLE, " + "payment_charges DOUBLE, " + "round_off_amount DOUBLE ) ");

        // Adds pay_mode next to the existing payment_mode column on payment rows.
        String alterQuery = "ALTER TABLE res_bill_payment ADD COLUMN pay_mode TEXT ";
        db.execSQL(alterQuery);

    }

    /**
     * Adds three sequence-control columns to bill_sequence; if the first ALTER fails, the other
     * two are not attempted.
     */
    public static void versionUpdate35(SQLiteDatabase db) {
        String alterQuery = "ALTER TABLE bill_sequence ADD COLUMN fiscal_period INTEGER ";
        db.execSQL(alterQuery);
        String Query = "ALTER TABLE bill_sequence ADD COLUMN recycle_period TEXT ";
        db.execSQL(Query);
        String queryAlter = "ALTER TABLE bill_sequence ADD COLUMN expiry_date INTEGER";
        db.execSQL(queryAlter);
    }

    /**
     * Steps outside the try block below propagate errors and stop the chain. An error inside the
     * try block only skips the rest of that block.
     */
    public static void versionUpdate36(SQLiteDatabase db) {
        String alterQuery = "ALTER TABLE res_table ADD COLUMN availableSeats INTEGER ";
        db.execSQL(alterQuery);
        // Adds a CONSOLIDATEDCOPY KOT row, disabled, with printer_id left out so it stays NULL.
        // Unlike initialMasterData there is no existence check, so running this step twice adds a
        // duplicate row.
        String SqlQuery = " INSERT INTO kot_settings(copy_type,is_enabled) " +
                "VALUES ( '" + KotCopyType.CONSOLIDATEDCOPY.toString() + "' , 0)";
        Logger.info("Kot Setting New : ", "" + SqlQuery);
        db.execSQL(SqlQuery);

        String alterQuery1 = "ALTER TABLE res_bill_item ADD COLUMN kitchen_name TEXT ";
        db.execSQL(alterQuery1);

        // Appends a Qatar environment row unconditionally, using the same column order as the seed
        // inserts in initialMasterData.
        int qatar_logo = R.drawable.flag_qatar;
        String key_countryID = "QA";
        String key_countryName = "QATAR";
        String queue_Name = "server";
        String queue_Username = "queueuser";
        String queue_Pwd = "<QUEUE_PASSWORD>";
        String key_serverUrl = "portal.global.example";

        String SqlQuery1 = "INSERT INTO table_environment(key_country_id,key_country_name,key_server_url,server_name,queue_name,queue_password,key_image_id) " +
                "VALUES ( '" + key_countryID + "' , '" + key_countryName + "' , '" + key_serverUrl + "' , '" + queue_Name + "' , '" + queue_Username + "' , " +
                "'" + queue_Pwd + "' ," + qatar_logo + ") ;";
        db.execSQL(SqlQuery1);

        // Creates the unit-of-measure lookup table that the product_uom columns added below refer
        // to by id and name.
        db.execSQL("create table product_uom " +
                "( " + "id INTEGER  primary key AUTOINCREMENT , " + "uom_id INTEGER, " + "uom_name TEXT)");


        // Statements run in order, and the first SQLiteException, for example a column that
        // already exists, silently skips every later ALTER and the local_office table creation. An
        // early failure therefore leaves later columns missing without any error reaching the
        // caller.
        try {
            SqlQuery1 = "ALTER TABLE res_bill ADD COLUMN local_office_bill_sync INTEGER";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill ADD COLUMN name TEXT";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill ADD COLUMN service_name TEXT";
            db.execSQL(SqlQuery1);

            SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN local_office_billitem_sync INTEGER";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN local_office_delayed_sync INTEGER";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN orderd_time TEXT";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN started_time TEXT";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN ready_time TEXT";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN delivery_time TEXT";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN cancel_time TEXT";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN product_uom_id INTEGER";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN product_uom_name TEXT";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN product_code_number TEXT";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN product_display_name TEXT";
            db.execSQL(SqlQuery1);

            SqlQuery1 = "ALTER TABLE product_table ADD COLUMN product_uom_id INTEGER";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE product_table ADD COLUMN product_uom_name TEXT";
            db.execSQL(SqlQuery1);


            // The Uom column in last_update_details holds a date for the unit-of-measure data.
            SqlQuery1 = "ALTER TABLE last_update_details ADD COLUMN Uom DATE";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill ADD COLUMN local_office_device_bill_number TEXT";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill ADD COLUMN local_office_device_bill_seq_number INTEGER";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_bill ADD COLUMN device_type TEXT";
            db.execSQL(SqlQuery1);

            SqlQuery1 = "ALTER TABLE res_guest ADD COLUMN customer_landmark TEXT";
            db.execSQL(SqlQuery1);
            SqlQuery1 = "ALTER TABLE res_guest ADD COLUMN customer_instruction TEXT";
            db.execSQL(SqlQuery1);


            // Created last, so it only exists if every ALTER above succeeded.
            db.execSQL("create table local_office ( " + "local_office_type TEXT, " + "local_office_url TEXT)");


        } catch (SQLiteException e) {
        }

    }

    /**
     * Adds a vehicle number column to bills; it is not guarded, so a failure here stops steps 38
     * and 39.
     */
    public static void versionUpdate37(SQLiteDatabase db) {
        String SqlQuery1;
        SqlQuery1 = "ALTER TABLE res_bill ADD COLUMN customer_vechicle_no TEXT";
        db.execSQL(SqlQuery1);
    }

    /**
     * Creates master tables for product customizations and toppings, and per-bill tables that
     * record the choices made on a bill.
     */
    public static void versionUpdate38(SQLiteDatabase db) {
        String SqlQuery1;

        db.execSQL("create table table_product_customization ("
                + "pca_id INTEGER, " +
                "pca_product_customization_id INTEGER, " +
                "pca_default INTEGER, " +
                "pca_regional_name TEXT, " +
                "pca_Name TEXT, " +
                "pca_product_id INTEGER, " +
                "pca_status INTEGER )");

        // pta_product_price is declared INTEGER, so SQLite's integer affinity stores fractional
        // prices as REAL values.
        db.execSQL("create table table_product_topping ("
                + "pta_topping_id INTEGER, " +
                "pta_product_id INTEGER, " +
                "pta_toppingsGroupId INTEGER, " +
                "pta_toppingProductId INTEGER, " +
                "pta_product_price INTEGER, " +
                "pta_group_name TEXT, " +
                "pta_regional_Name TEXT, " +
                "pta_product_Name TEXT, " +
                "pta_status INTEGER )");

        // Bill-level customization rows link to a bill through device_bill_no and kot_no; the bill
        // item link is only added in versionUpdate39.
        db.execSQL("create table bill_product_customization ("
                + "_id INTEGER primary key AUTOINCREMENT  , " +
                "name TEXT, " +
                "cus_id INTEGER, " +
                "product_id INTEGER, " +
                "kot_no INTEGER, " +
                "device_bill_no TEXT )");

        // Bill topping rows mirror bill_product_customization and add group_id and bpa_price.
        db.execSQL("create table bill_product_topping ("
                + "_id INTEGER primary key AUTOINCREMENT  , " +
                "name TEXT, " +
                "topping_id INTEGER, " +
                "group_id INTEGER, " +
                "bpa_price INTEGER, " +
                "product_id INTEGER, " +
                "kot INTEGER, " +
                "device_bill_no TEXT )");


        // Two date columns in last_update_details, one each for toppings and customizations.
        SqlQuery1 = "ALTER TABLE last_update_details ADD COLUMN product_toppings DATE";
        db.execSQL(SqlQuery1);

        SqlQuery1 = "ALTER TABLE last_update_details ADD COLUMN product_customization DATE";
        db.execSQL(SqlQuery1);


        // DEFAULT 0 means existing bill items and products read isCustomization as 0 instead of
        // NULL.
        SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN isCustomization INTEGER DEFAULT 0";
        db.execSQL(SqlQuery1);

        SqlQuery1 = "ALTER TABLE product_table ADD COLUMN isCustomization INTEGER DEFAULT 0";
        db.execSQL(SqlQuery1);

        SqlQuery1 = "ALTER TABLE res_bill_item ADD COLUMN variant_name TEXT";
        db.execSQL(SqlQuery1);
    }

    /**
     * Alters the two tables created in versionUpdate38; the switch order guarantees that step has
     * run first whenever the chain starts at 38 or earlier.
     */
    public static void versionUpdate39(SQLiteDatabase db) {
        String SqlQuery1;
        SqlQuery1 = "ALTER TABLE bill_product_customization ADD COLUMN bill_item_id INTEGER ";
        db.execSQL(SqlQuery1);

        SqlQuery1 = "ALTER TABLE bill_product_topping ADD COLUMN bill_item_id INTEGER ";
        db.execSQL(SqlQuery1);
    }

}
