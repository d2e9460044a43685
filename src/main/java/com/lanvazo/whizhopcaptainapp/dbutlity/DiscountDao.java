/*
 * Keeps the local discount_table in step with a list of discounts from a sync, and reads it back.
 * insertOrUpdateDiscountTableValue deletes, updates or inserts each row by id on a database handle
 * the caller supplies. It uses isAlreadyIdPresentInDiscountTable to choose between update and
 * insert. insertOrUpdateDiningTableTime then records when the sync ran in last_update_details.
 * getDiscountTableValues, unlike the writers, opens and closes the shared database itself through
 * DatabaseHelper.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dto.DiscountDto;
import com.lanvazo.whizhopcaptainapp.enumration.DiscountType;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiscountDao implements DatabaseProperties {
    private static String TAG = SyncDataDetailsTable.class.getCanonicalName();

    /**
     * Any failure, including a null list or a null default type, surfaces as a CaptainAppException
     * with DISCOUNT_INSERTION_FAILED. Rows written before the failure remain unless the caller has
     * opened a transaction.
     */
    public void insertOrUpdateDiscountTableValue(SQLiteDatabase db, List<DiscountDto> discountDtoList, Date date) throws CaptainAppException {
        try {
            // One ContentValues is reused for every discount; each pass puts the same eight keys,
            // so no value from the previous discount carries over.
            ContentValues values = new ContentValues();
            for (DiscountDto discountDto : discountDtoList) {
                values.put("id", discountDto.getId());
                values.put("discountName", discountDto.getDiscountName());
                values.put("defaultType", discountDto.getDefaultType().toString());
                values.put("default_value", discountDto.getDefaultValue());
                values.put("discountValue", discountDto.getDiscountValue());
                values.put("discountAmount", discountDto.getDiscountAmount());
                values.put("isEditable", discountDto.getIsEditable());
                // The sync time is stored as Date.toString() text, not as a number.
                values.put("lastUpdated", String.valueOf(date));
                // A discount with a null status is skipped entirely: it is neither deleted,
                // updated nor inserted.
                if (discountDto.getStatus() != null) {
                    // INACTIVE removes the local row; any other status upserts it by id.
                    if (discountDto.getStatus().equals("INACTIVE")) {
                        db.delete("discount_table", "id = " + discountDto.getId(), null);
                    } else if (isAlreadyIdPresentInDiscountTable(discountDto.getId(), db)) {
                        db.update("discount_table", values, "id = " + discountDto.getId(), null);
                    } else {
                        db.insert("discount_table", null, values);
                    }
                }
            }
        } catch (Exception exception) {
            throw new CaptainAppException(StatusCode.DISCOUNT_INSERTION_FAILED);
        }
    }

    /**
     * Returns true when at least one row has this id; the cursor is closed on both paths.
     */
    private boolean isAlreadyIdPresentInDiscountTable(Long id, SQLiteDatabase db) {
        String selectQuery = "SELECT * FROM discount_table Where id = " + id;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * The caller passes in the column to write, so the same last_update_details row holds a
     * separate timestamp column per sync kind. If any row exists, the update has no WHERE clause
     * and sets that column on every row. Otherwise a single new row is inserted with only that
     * column set.
     */
    public void insertOrUpdateDiningTableTime(SQLiteDatabase db, Date date, String discountLastSyncTime) throws CaptainAppException {
        try {
            ContentValues values = new ContentValues();
            values.put(discountLastSyncTime, String.valueOf(date));
            String query = "SELECT *  FROM last_update_details";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                db.update("last_update_details", values, null, null);
            } else {
                db.insert("last_update_details", null, values);
            }
            cursor.close();
        } catch (Exception exception) {
            throw new CaptainAppException(StatusCode.DISCOUNT_LAST_SYNC_TIME_UPDATE_FAILED);
        }
    }

    /**
     * Returns an empty list when the table is empty. If reading fails part way, the error is
     * logged and the discounts read so far are returned; for example, valueOf throws when a stored
     * defaultType is not a DiscountType constant. The database is closed in finally on every path.
     */
    public List<DiscountDto> getDiscountTableValues() {
        List<DiscountDto> discountList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            Cursor cursor = db.rawQuery(DatabaseQuery.select_from_discount, null);
            if (cursor.moveToFirst()) {
                do {
                    DiscountDto discountDto = new DiscountDto();
                    discountDto.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                    discountDto.setDiscountName(cursor.getString(cursor.getColumnIndex("discountName")));
                    discountDto.setDefaultType(DiscountType.valueOf(cursor.getString(cursor.getColumnIndex("defaultType"))));
                    discountDto.setDefaultValue(cursor.getDouble(cursor.getColumnIndex("default_value")));
                    discountDto.setDiscountValue(cursor.getDouble(cursor.getColumnIndex("discountValue")));
                    discountDto.setDiscountAmount(cursor.getDouble(cursor.getColumnIndex("discountAmount")));
                    // Only a stored value of exactly 1 counts as editable; 0 or 2 give false.
                    if (String.valueOf(cursor.getInt(cursor.getColumnIndex("isEditable"))).equals("1")) {
                        discountDto.setIsEditable(true);
                    } else {
                        discountDto.setIsEditable(false);
                    }
                    discountList.add(discountDto);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
                return discountList;
            }
            return discountList;
        } catch (Exception exception) {
            Logger.error(TAG, exception);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return discountList;
    }
}
