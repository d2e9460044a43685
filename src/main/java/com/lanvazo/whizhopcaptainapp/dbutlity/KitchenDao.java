/*
 * Synchronises the local kitchen_details table with a downloaded list of kitchens.
 * insertKitchenDetails first inserts or updates each kitchen by id. It then records the sync time
 * in the shared last_update_details row under the "kitchen" column. Finally it deletes stored
 * kitchens that the list no longer contains. The delete step reads the table back through
 * getKitchenDetails and compares ids, so it has to run after the upserts. Any exception is
 * rethrown as a CaptainAppException carrying a kitchen status code, and the original exception is
 * not passed on.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.KitchenDto;
import com.dalbetro.pda.TemplateDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KitchenDao extends DatabaseQuery {
    
        /**
         * Each DTO is looked up by id, then inserted or updated with id, name and the sync date.
         * Printer columns are not in the values, so an update keeps a kitchen's stored printer
         * settings. An empty list writes no rows but still stamps the time, and then deletes every
         * stored kitchen except the one excluded id.
         */
        public void insertKitchenDetails(SQLiteDatabase database, List<KitchenDto> kitchenTemplateDetailsList, Date syncdate) throws CaptainAppException {
        try {
            for (KitchenDto kitchenTemplateDetails : kitchenTemplateDetailsList) {
                if (!isKitchenAlreadyAvailable(database, kitchenTemplateDetails.getId())) {
                    ContentValues values = new ContentValues();

                    values.put("kitchen_id", kitchenTemplateDetails.getId());
                    values.put("kitchen_name", kitchenTemplateDetails.getName());
                    // String.valueOf stores the Date's toString text, or the text "null" when
                    // syncdate is null.
                    values.put("lastUpdated", String.valueOf(syncdate));

                    database.insert("kitchen_details", null, values);
                } else {

                    ContentValues values = new ContentValues();
                    values.put("kitchen_id", kitchenTemplateDetails.getId());
                    values.put("kitchen_name", kitchenTemplateDetails.getName());
                    values.put("lastUpdated", String.valueOf(syncdate));

                    // The where clause matches on kitchen_id alone, so every row carrying that id
                    // receives the new name and date.
                    database.update("kitchen_details", values, "kitchen_id = " + kitchenTemplateDetails.getId(), null);

                }

            }
            // Runs only after every kitchen in the list was written. A failure inside it is caught
            // below and reported as KITCHEN_INSERT_FAILED, not as its own
            // KITCHEN_LAST_TIME_UPDATE.
            insertOrUpdateKitchenTime(database, syncdate, "kitchen");
            // Must follow the upserts so that newly inserted kitchens are read back and kept
            // instead of being deleted.
            deleteInactiveKitchen(database, kitchenTemplateDetailsList);
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.KITCHEN_INSERT_FAILED);
        }
    }

    /**
     * Treats last_update_details as a single-row table and tablename as the column to write. If
     * any row exists, the update has no where clause and sets that column on every row. Otherwise
     * one row is inserted with only this column filled.
     */
    private void insertOrUpdateKitchenTime(SQLiteDatabase database, Date date, String tablename) throws CaptainAppException {

        try {
            ContentValues values = new ContentValues();
            values.put(tablename, String.valueOf(date));

            String query = "SELECT *  FROM last_update_details";
            Cursor localCursor = database.rawQuery(query, null);
            if (localCursor.getCount() > 0) {
                database.update("last_update_details", values, null, null);
            } else {
                database.insert("last_update_details", null, values);
            }
            localCursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.KITCHEN_LAST_TIME_UPDATE);
        }

    }
    
    /**
     * For each stored kitchen, scans the incoming list for a matching id and deletes the stored
     * kitchen when none is found. Example: stored ids 5, 7 and the excluded id, incoming [5]: 7 is
     * deleted, 5 and the excluded id stay.
     */
    private void deleteInactiveKitchen(SQLiteDatabase database, List<KitchenDto> kitchenTemplateDetailsList) throws CaptainAppException {
        try {
            List<TemplateDetails> savedTemplateDetailsList = getKitchenDetails(database);
            for (TemplateDetails kitchenTemplateDetails : savedTemplateDetailsList) {
                boolean isNeedToDelete = true;
                // The stored id comes from getKitchenDetails, which parsed kitchen_id as an int
                // before widening it to long.
                long savedKitchenId = kitchenTemplateDetails.getKitchenId();

                // this kitchen id is never deleted
                if (savedKitchenId != 33288L) {
                    for (KitchenDto details : kitchenTemplateDetailsList) {
                        long presentKitchen = details.getId();
                        if (presentKitchen == savedKitchenId) {
                            isNeedToDelete = false;
                            break;
                        }
                    }
                    if (isNeedToDelete) {
                        deleteKitchenById(database, savedKitchenId);
                    }
                }
            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.KITCHEN_INSERT_FAILED);
        }
    }
    
    
    /**
     * Returns true when at least one row has this id, based on the cursor's row count. The cursor
     * is closed before returning.
     */
    private boolean isKitchenAlreadyAvailable(SQLiteDatabase database, long kitchenId) throws CaptainAppException {
        try {
            String query = "SELECT * FROM kitchen_details Where kitchen_id = " + kitchenId;
            Cursor localCursor = database.rawQuery(query, null);
            boolean isDataPresent = localCursor.getCount() > 0;
            localCursor.close();
            return isDataPresent;
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.KITCHEN_INSERT_FAILED);
        }
    }
    
    /**
     * This method deletes the kitchen with the given id from database
     */
    private void deleteKitchenById(SQLiteDatabase database, long kitchenId) throws CaptainAppException {
        try {
            // Deleting an id that has no row affects nothing and raises no error.
            database.execSQL("DELETE FROM kitchen_details where kitchen_id = " + kitchenId);
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.KITCHEN_INSERT_FAILED);
        }
    }
    
    
    /**
     * This Method Get kitchen details from Database
     */
    private List<TemplateDetails> getKitchenDetails(SQLiteDatabase db) throws CaptainAppException {
        // The list is created before the try, so an empty table returns it empty because
        // moveToFirst is false.
        List<TemplateDetails> kitchenTemplateDetailsList = new ArrayList<>();
        try {
            String getQuery = "SELECT * FROM kitchen_details";
            Cursor kitchenTemplateCursor = db.rawQuery(getQuery, null);
            if (kitchenTemplateCursor.moveToFirst()) {
                do {
                    TemplateDetails kitchenTemplateDetails = new TemplateDetails();
                    // kitchen_id is read as text and parsed with Integer.parseInt. A non-numeric
                    // value or one outside int range throws, and the catch below reports it as
                    // KITCHEN_INSERT_FAILED.
                    int kitchenId = Integer.parseInt(kitchenTemplateCursor.getString(kitchenTemplateCursor.getColumnIndex("kitchen_id")));
                    String kitchenName = kitchenTemplateCursor.getString(kitchenTemplateCursor.getColumnIndex("kitchen_name"));
                    String printerName = kitchenTemplateCursor.getString(kitchenTemplateCursor.getColumnIndex("printer_name"));
                    String printerAddress = kitchenTemplateCursor.getString(kitchenTemplateCursor.getColumnIndex("printer_address"));

                    // is_bluetooth maps inversely to the configuration type: 0 gives 1, 1 gives 0,
                    // and any other value passes through, so 2 stays 2. Only exactly 1 sets the
                    // bluetooth flag.
                    int isBlueTooth = kitchenTemplateCursor.getInt(kitchenTemplateCursor.getColumnIndex("is_bluetooth"));
                    int isSelected = kitchenTemplateCursor.getInt(kitchenTemplateCursor.getColumnIndex("is_select"));

                    boolean isBlueToothPrinter = false;
                    if (isBlueTooth == 1) {
                        isBlueToothPrinter = true;
                    }

                    kitchenTemplateDetails.setKitchenId((long) kitchenId);
                    kitchenTemplateDetails.setKitchenName(kitchenName);
                    kitchenTemplateDetails.setKotPrinterName(printerName);
                    kitchenTemplateDetails.setKotPrinterAddress(printerAddress);
                    kitchenTemplateDetails.setBluetoothPrinter(isBlueToothPrinter);
                    if (isBlueTooth == 0) {
                        kitchenTemplateDetails.setPriterConfigurationType(1);
                    } else if (isBlueTooth == 1) {
                        kitchenTemplateDetails.setPriterConfigurationType(0);
                    } else {
                        kitchenTemplateDetails.setPriterConfigurationType(isBlueTooth);
                    }

                    // Any non-zero is_select value counts as selected.
                    if (isSelected == 0) {
                        kitchenTemplateDetails.setIsSelected(false);
                    } else {
                        kitchenTemplateDetails.setIsSelected(true);
                    }
                    kitchenTemplateDetailsList.add(kitchenTemplateDetails);
                } while (kitchenTemplateCursor.moveToNext());
            }

            kitchenTemplateCursor.close();
            return kitchenTemplateDetailsList;
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.KITCHEN_INSERT_FAILED);
        }
    }
}
