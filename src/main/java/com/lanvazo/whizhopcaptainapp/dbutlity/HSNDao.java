/*
 * Copies HSN code configurations into hsn_table and records sync times in last_update_details. It
 * works on a database handle the caller supplies and does not close. Each DTO is upserted: a
 * lookup by hsn_id decides between update and insert. Failures are not logged here; they are
 * rethrown as CaptainAppException with an HSN status code.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.HsnConfigurationDto;

import java.util.Date;
import java.util.List;

public class HSNDao extends DatabaseQuery  {
    // Insert or update hsn table values
    public void insertOrUpdateHsnTable(SQLiteDatabase db,
                                       List<HsnConfigurationDto> hsnConfigurationsList) throws CaptainAppException {
        try {
            // One ContentValues is reused. Each pass puts the same four keys, so every write
            // carries only that DTO's values.
            ContentValues contentValues = new ContentValues();
            for (HsnConfigurationDto hsnConfiguration : hsnConfigurationsList) {
                contentValues.put("hsn_id", hsnConfiguration.getId());
                contentValues.put("hsnCode", hsnConfiguration.getHsnCode());
                contentValues.put("hsn_description", String.valueOf(hsnConfiguration.getDescription()));
                contentValues.put("customerId", hsnConfiguration.getCustomerId());
                // Each DTO costs two statements: the existence query, then the update or insert.
                if (isAlreadyIdPresentInhsnTable(hsnConfiguration.getId(), db)) {
                    db.update("hsn_table", contentValues, "hsn_id = " + hsnConfiguration.getId(), null);
                } else {
                    db.insert("hsn_table", null, contentValues);
                }
            }
        } catch (Exception e) {
            // The first failure stops the loop. Rows already written in earlier passes are not
            // undone by this method.
            throw new CaptainAppException(StatusCode.HSN_INSERT_FAILED);
        }
    }

    // check for data already present in hsn Table
    private boolean isAlreadyIdPresentInhsnTable(Long id, SQLiteDatabase db) {
        boolean isIdPresent;
        // The query text is built by the inherited DatabaseQuery helper.
        Cursor cursor = db.rawQuery(getQueryIsDataAlreadyPresentInHSNTable(id), null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            isIdPresent = false;
        } else {
            cursor.close();
            isIdPresent = true;
        }
        return isIdPresent;
    }
    // Store the last updated time in the given column of last_update_details
    public void insertOrUpdateDiningTableTime(SQLiteDatabase db, Date lastUpdatedTime, String tableTimeName)
            throws CaptainAppException {
        try {
            ContentValues contentValues = new ContentValues();
            // The caller picks the column. The value is stored as the Date's toString() text.
            contentValues.put(tableTimeName, String.valueOf(lastUpdatedTime));
            String query = "SELECT *  FROM last_update_details";
            Cursor cursor = db.rawQuery(query, null);
            // last_update_details is treated as a single row. If any row exists, the update with
            // no where clause changes every row; otherwise the first row is inserted.
            if (cursor.getCount() > 0) {
                db.update("last_update_details", contentValues, null, null);
            } else {
                db.insert("last_update_details", null, contentValues);
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.HSN_LAST_SYNC_TIME_UPDATE_FAILED);
        }
    }
}
