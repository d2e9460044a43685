/*
 * Upserts GST master records into gst_table keyed by gst_id, using an inherited query builder for
 * the existence check, and records the GST sync time in last_update_details. Both writers work on
 * a database handle that the caller opens and closes.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.GSTMasterDto;

import java.util.Date;
import java.util.List;

public class GSTDao extends DatabaseQuery {

    /**
     * Unlike the discount sync, every record is kept: there is no status check or delete, so a
     * record the list no longer carries stays locally. Any failure becomes GST_INSERT_FAILED.
     */
    public void insertOrUpdateGstTable(SQLiteDatabase db, List<GSTMasterDto> gstDtoList) throws CaptainAppException {
        try {
            // Reusing one ContentValues leaves no stale values, because all seven keys are
            // overwritten for each record.
            ContentValues values = new ContentValues();
            for (GSTMasterDto gstDto : gstDtoList) {
                values.put("gst_id", gstDto.getId());
                values.put("gst_name", gstDto.getName());
                values.put("gst_description", gstDto.getDescription());
                values.put("percentage", gstDto.getPercentage());
                values.put("cgstPercentage", gstDto.getCgstPercentage());
                values.put("customerId", gstDto.getCustomerId());
                values.put("sgstPercentage", gstDto.getSgstPercentage());

                if (isAlreadyIdPresentInGstTable(gstDto.getId(), db)) {
                    db.update("gst_table", values, "gst_id = " + gstDto.getId(), null);
                } else {
                    db.insert("gst_table", null, values);
                }
            }
        } catch (Exception exception) {
            throw new CaptainAppException(StatusCode.GST_INSERT_FAILED);
        }
    }

    /**
     * True when the query for this gst_id returns at least one row.
     */
    private boolean isAlreadyIdPresentInGstTable(Long id, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(getQueryIsDataAlreadyPresentInGSTTable(id), null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Writes the date, as Date.toString() text, into the column the caller names. It updates every
     * existing row, or inserts the first one when the table is empty.
     */
    public void insertOrUpdateDiningTableTime(SQLiteDatabase db, Date date, String gstLastSyncTime) throws CaptainAppException {
        try {
            ContentValues values = new ContentValues();
            values.put(gstLastSyncTime, String.valueOf(date));
            String query = "SELECT *  FROM last_update_details";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                db.update("last_update_details", values, null, null);
            } else {
                db.insert("last_update_details", null, values);
            }
            cursor.close();
        } catch (Exception exception) {
            throw new CaptainAppException(StatusCode.GST_LAST_SYNC_TIME_UPDATE_FAILED);
        }
    }
}
