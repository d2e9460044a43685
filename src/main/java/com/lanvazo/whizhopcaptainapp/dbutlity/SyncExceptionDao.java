/*
 * Records a sync failure's stack trace and root cause message in sync_exception_log, deleting one
 * existing row first once the log is full so it stays bounded.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class SyncExceptionDao implements DatabaseProperties {

    private static String TAG = SyncExceptionDao.class.getCanonicalName();

    /**
     * The trim and the insert run in one transaction. If anything fails, the error is only logged:
     * setTransactionSuccessful is skipped, so endTransaction rolls back, nothing is recorded and
     * the caller is not told.
     */
    public void saveSyncException(Throwable t) {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try{
            db.beginTransaction();
            String exception = ExceptionUtils.getStackTrace(t);
            String cause = ExceptionUtils.getRootCauseMessage(t);
            String selectQuery = " SELECT * FROM sync_exception_log";

            Cursor cursor = db.rawQuery(selectQuery, null);
            // Once the log holds more than 100 rows, drop the first one before adding a new entry
            if (cursor.getCount() > 100) {
                // The test is strictly greater than 100, so the log settles at 101 rows. At 100
                // rows the delete is skipped and the table grows to 101; at 101 one row is removed
                // and one added. The row removed is whichever the unordered query returns first.
                if (cursor.moveToFirst()) {
                    int serialNo = cursor.getInt(cursor.getColumnIndex("sync_exception_id"));
                    db.delete("sync_exception_log", "sync_exception_id = " + serialNo, null);
                }
            }
            cursor.close();
            ContentValues values = new ContentValues();
            values.put("sync_exception", exception);
            values.put("sync_cause", cause);
            db.insert("sync_exception_log", null, values);
            Logger.info("SYNC EXCEPTION INSERT ", String.valueOf(values));
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            db.endTransaction();
            DatabaseHelper.getInstance().closeDatabase();
        }
    }
}
