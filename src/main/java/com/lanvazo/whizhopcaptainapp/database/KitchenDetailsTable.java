/*
 * Reads and writes the kitchen_details table through the shared DatabaseHelper, turning rows into
 * TemplateDetails objects and storing KitchenDto lists from a sync. The read methods open the
 * database, walk a cursor and close the database in a finally block, so each call stands on its
 * own. Both insert methods look up each kitchen by kitchen_id, then insert or update it. They then
 * stamp the kitchen column of last_update_details and call deleteInactiveKitchen, which rereads
 * the table through getKitchenDetails and removes rows whose id is no longer in the incoming list.
 * Errors raised inside the query blocks are logged and turned into empty results or ErrorCode
 * values instead of propagating.
 */
package com.lanvazo.whizhopcaptainapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lanvazo.whizhopcaptainapp.common.ErrorCode;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.dto.KitchenDto;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.dalbetro.pda.TemplateDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <h1>KitchenDetailsTable</h1>
 * <p>The {@link KitchenDetailsTable} is a database class for the table kitchen_details.
 * The kitchen_details table contains values of kitchen name, printer name and
 * printer address</p>
 *
 */
public class KitchenDetailsTable implements DatabaseProperties {

    /**
     * Log tag for every error logged by this class; it holds the class's canonical name.
     */
    private static final String TAG = KitchenDetailsTable.class.getCanonicalName();

    /**
     * This method is used to get KitchenDetails from database
     */
    public List<TemplateDetails> getKitchenDetails() {
        // The list starts empty and is returned as built, so an empty table gives an empty list,
        // never null, and a failure part way through returns only the kitchens read before it.
        List<TemplateDetails> kitchenList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            String getQuery = "SELECT * FROM kitchen_details";
            Cursor cursor = db.rawQuery(getQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    TemplateDetails kitchenTemplateDetails = new TemplateDetails();
                    // kitchen_id is read as text and parsed, so a NULL or non-numeric value
                    // throws; the catch below then ends the loop with the rows already added.
                    int kitchenId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("kitchen_id")));
                    String kitchenName = cursor.getString(cursor.getColumnIndex("kitchen_name"));
                    String printerName = cursor.getString(cursor.getColumnIndex("printer_name"));
                    String printerAddress = cursor.getString(cursor.getColumnIndex("printer_address"));
                    int isBlueTooth = cursor.getInt(cursor.getColumnIndex("is_bluetooth"));
                    int is_selected = cursor.getInt(cursor.getColumnIndex("is_select"));
                    boolean isBlueToothPrinter;
                    // Only a stored 1 counts as a Bluetooth printer; 0, 2 or any other value gives
                    // false.
                    if (isBlueTooth == 1) {
                        isBlueToothPrinter = true;
                    } else {
                        isBlueToothPrinter = false;
                    }
                    long kitchId = kitchenId;
                    kitchenTemplateDetails.setKitchenId(kitchId);
                    kitchenTemplateDetails.setKitchenName(kitchenName);
                    kitchenTemplateDetails.setKotPrinterName(printerName);
                    kitchenTemplateDetails.setKotPrinterAddress(printerAddress);
                    kitchenTemplateDetails.setBluetoothPrinter(isBlueToothPrinter);
                    // The stored flags 0 and 1 map to configuration types 1 and 0
                    if (isBlueTooth == 0) {
                        kitchenTemplateDetails.setPriterConfigurationType(1);
                    } else if (isBlueTooth == 1) {
                        kitchenTemplateDetails.setPriterConfigurationType(0);
                    } else {
                        // Values other than 0 and 1 are copied unchanged, so a stored 2 gives
                        // configuration type 2 while the Bluetooth flag stays false.
                        kitchenTemplateDetails.setPriterConfigurationType(isBlueTooth);
                    }

                    // Any non-zero is_select, not just 1, marks the kitchen as selected.
                    if (is_selected == 0) {
                        kitchenTemplateDetails.setIsSelected(false);
                    } else {
                        kitchenTemplateDetails.setIsSelected(true);
                    }
                    kitchenList.add(kitchenTemplateDetails);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            // Runs on success and failure alike, pairing with the openDatabase call above.
            DatabaseHelper.getInstance().closeDatabase();
        }
        return kitchenList;
    }

    /**
     * This method is used to get Kitchen by id
     */
    public TemplateDetails getKitchenById(long kitchenId) {
        // This empty object is what the caller gets when no row matches or the query fails, so the
        // result is never null, but its kitchen id is left unset in that case. Unlike
        // getKitchenDetails, the selected flag is not filled here.
        TemplateDetails kitchen = new TemplateDetails();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // The id is a long, so the text appended to the query is always a plain number; only
            // the first matching row is read.
            String getQuery = "SELECT * FROM kitchen_details where kitchen_id = " + kitchenId;
            Cursor cursor = db.rawQuery(getQuery, null);
            if (cursor.moveToFirst()) {
                String kitchenName = cursor.getString(cursor.getColumnIndex("kitchen_name"));
                String printerName = cursor.getString(cursor.getColumnIndex("printer_name"));
                String printerAddress = cursor.getString(cursor.getColumnIndex("printer_address"));
                int isBlueTooth = cursor.getInt(cursor.getColumnIndex("is_bluetooth"));
                boolean isBlueToothPrinter;
                if (isBlueTooth == 1) {
                    isBlueToothPrinter = true;
                } else {
                    isBlueToothPrinter = false;
                }
                // The id comes from the argument, not from the row.
                kitchen.setKitchenId(kitchenId);
                kitchen.setKitchenName(kitchenName);
                kitchen.setKotPrinterName(printerName);
                kitchen.setKotPrinterAddress(printerAddress);
                kitchen.setBluetoothPrinter(isBlueToothPrinter);
                // As in getKitchenDetails, the flags 0 and 1 map to configuration types 1 and 0.
                kitchen.setPriterConfigurationType(isBlueTooth == 0 ? 1 : isBlueTooth == 1 ? 0 : isBlueTooth);

            }
            cursor.close();

        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return kitchen;
    }

    /**
     * This method is used to get kitchen name by Id
     */
    public String getKitchenName(long kitchenId){
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        // Stays empty when no row matches or the query fails; a NULL kitchen_name in a matching
        // row returns null instead.
        String kitchenName = "";
        try {
            String getQuery = "SELECT * FROM kitchen_details where kitchen_id = " + kitchenId;
            Cursor cursor = db.rawQuery(getQuery, null);
            if (cursor.moveToFirst()) {
                kitchenName = cursor.getString(cursor.getColumnIndex("kitchen_name"));
            }
            cursor.close();

        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return kitchenName;
    }

    /**
     * This method is used to insert the Kitchen details into database.If details are already available
     * the data will be updated into database
     *
     * @param kitchenList   Contains list of kitchen details
     * @param syncDateTime Contains last updated date time.
     */
    public int insertKitchenDetails(List<KitchenDto> kitchenList, Date syncDateTime) {
        // This variant opens and closes the shared database itself; insertKitchenDetailsData is
        // for a caller that already holds a handle.
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            for (KitchenDto kitchenDto : kitchenList) {

                // A miss inserts a new row and a hit updates every row with that kitchen_id. Only
                // kitchen_id, kitchen_name and lastUpdated are written, so the printer and flag
                // columns keep their stored values on update and are NULL on insert.
                if (!isKitchenAlreadyAvailable(db, kitchenDto.getId())) {
                    ContentValues values = new ContentValues();
                    values.put("kitchen_id", kitchenDto.getId());
                    values.put("kitchen_name", kitchenDto.getName());
                    // String.valueOf stores the Date.toString text of the sync time; a null
                    // syncDateTime stores the text null.
                    values.put("lastUpdated", String.valueOf(syncDateTime));
                    db.insert("kitchen_details", null, values);
                    // The kitchen column is rewritten with the same time on every pass. After the
                    // loop it holds syncDateTime if the list had at least one kitchen; an empty
                    // list leaves it unchanged.
                    insertOrUpdateKitchenTime(db, syncDateTime, "kitchen");
                } else {
                    ContentValues values = new ContentValues();
                    values.put("kitchen_id", kitchenDto.getId());
                    values.put("kitchen_name", kitchenDto.getName());
                    values.put("lastUpdated", String.valueOf(syncDateTime));
                    db.update("kitchen_details", values, "kitchen_id = " + kitchenDto.getId(), null);
                    insertOrUpdateKitchenTime(db, syncDateTime, "kitchen");
                }
            }
            // Runs after the upserts so the reread table includes them; with an empty list, every
            // stored kitchen except the exempt id is removed.
            deleteInactiveKitchen(kitchenList);
            Logger.info("SyncV1 ", "KitchenDetails inserted successfully");
            return ErrorCode.SUCCESS;

        } catch (SQLiteException e) {
            // SQLite failures map to KITCHEN_DETAILS_INSERT_ERR; any other exception falls to the
            // next catch and returns CUSTOMER_VALUES_ERR.
            Logger.error(TAG, e);
            return ErrorCode.KITCHEN_DETAILS_INSERT_ERR;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return ErrorCode.CUSTOMER_VALUES_ERR;
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Same upsert, stamp and delete steps as insertKitchenDetails, but on a database the caller
     * passes in and keeps owning, so there is no finally that closes it. The delete step does not
     * use this db; it goes through getKitchenDetails and DatabaseHelper.
     */
    public int insertKitchenDetailsData(List<KitchenDto> kitchenList, Date syncDateTime, SQLiteDatabase db) {
        try {
            for (KitchenDto kitchenDto : kitchenList) {

                if (!isKitchenAlreadyAvailable(db, kitchenDto.getId())) {
                    ContentValues values = new ContentValues();
                    values.put("kitchen_id", kitchenDto.getId());
                    values.put("kitchen_name", kitchenDto.getName());
                    values.put("lastUpdated", String.valueOf(syncDateTime));
                    db.insert("kitchen_details", null, values);
                    insertOrUpdateKitchenTime(db, syncDateTime, "kitchen");
                } else {
                    ContentValues values = new ContentValues();
                    values.put("kitchen_id", kitchenDto.getId());
                    values.put("kitchen_name", kitchenDto.getName());
                    values.put("lastUpdated", String.valueOf(syncDateTime));
                    db.update("kitchen_details", values, "kitchen_id = " + kitchenDto.getId(), null);
                    insertOrUpdateKitchenTime(db, syncDateTime, "kitchen");
                }
            }
            deleteInactiveKitchen(kitchenList);
            Logger.info("SyncV1 ", "KitchenDetails inserted successfully");
            return ErrorCode.SUCCESS;

        } catch (SQLiteException e) {
            Logger.error(TAG, e);
            return ErrorCode.KITCHEN_DETAILS_INSERT_ERR;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return ErrorCode.CUSTOMER_VALUES_ERR;
        }
    }



    /**
     * This method is used to delete the inactive or deleted kitchen details.
     */
    private void deleteInactiveKitchen(List<KitchenDto> kitchenList) {
        try {
            // The stored ids are matched against the incoming list with a nested loop. Example:
            // with stored ids 5, 7 and 33288 and an incoming list of [5], only 7 is deleted,
            // because 5 is present and 33288 is skipped.
            List<TemplateDetails> getKitchenDetails = getKitchenDetails();
            for (TemplateDetails kitchens : getKitchenDetails) {
                long savedKitchenId = kitchens.getKitchenId();
                // The kitchen with id 33288 is never deleted
                if (savedKitchenId != 33288) {
                    boolean isNeedToDelete = true;
                    for (KitchenDto kitchenDto : kitchenList) {
                        long presentKitchen = kitchenDto.getId();
                        if (presentKitchen == savedKitchenId) {
                            isNeedToDelete = false;
                            break;
                        }
                    }
                    if (isNeedToDelete) {
                        // Each id to delete gets its handle from DatabaseHelper, because the list
                        // was read by getKitchenDetails, which closes its own handle before
                        // returning.
                        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
                        deleteKitchenById(db, savedKitchenId);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * This method is used to check whether a kitchen with the given id is already stored.
     */
    private boolean isKitchenAlreadyAvailable(SQLiteDatabase db, long kitchenId) {
        // A query error leaves this false, so the caller takes the insert path.
        boolean haveDetail = false;
        try {
            String query = "SELECT * FROM kitchen_details Where kitchen_id = " + kitchenId;
            Cursor cursor = db.rawQuery(query, null);
            // Any count above zero counts, so several rows with one id still read as present.
            if (cursor.getCount() > 0) {
                haveDetail = true;
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return haveDetail;
    }


    /**
     * This method is used to update the last updated time of the given column (Sync kitchen details)
     */
    private void insertOrUpdateKitchenTime(SQLiteDatabase db, Date syncTime, String tableName) {
        try {
            ContentValues values = new ContentValues();
            // tableName is used as a column name of last_update_details, for example kitchen.
            values.put(tableName, String.valueOf(syncTime));

            String query = "SELECT *  FROM last_update_details";
            Cursor cursor = db.rawQuery(query, null);
            // The table is kept to one row. The update has no where clause, so it rewrites this
            // column in every existing row. The insert happens only while the table is empty, and
            // it leaves the other columns NULL.
            if (cursor.getCount() > 0) {
                db.update("last_update_details", values, null, null);
            } else {
                db.insert("last_update_details", null, values);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }


    /**
     * This method is used to delete kitchen details by Id
     */
    private void deleteKitchenById(SQLiteDatabase db, long kitchenId) {
        try {
            String query;
            // Removes every row with this kitchen_id, duplicates included.
            query = "DELETE FROM kitchen_details where kitchen_id = " + kitchenId;
            db.execSQL(query);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

}
