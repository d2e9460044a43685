/*
 * Persists error details in the local exception table and clears it. saveExceptionLog opens the
 * shared database, stores the full stack trace and the root cause message, mirrors both to the
 * log, and closes the database in finally. deleteExceptionTable empties the table through the same
 * open/close pairing.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class ExceptionDao implements DatabaseProperties {
    private static String TAG = ExceptionDao.class.getCanonicalName();

    /**
     * Errors while saving are swallowed, so recording one exception does not throw another.
     */
    public void saveExceptionLog(Throwable throwable) {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            String exception = ExceptionUtils.getStackTrace(throwable);
            String cause = ExceptionUtils.getRootCauseMessage(throwable);
            ContentValues values = new ContentValues();
            values.put("exception", exception);
            values.put("cause", cause);
            db.insert("exception", null, values);
            Logger.info("Exception stackTrace ", exception);
            Logger.info("Exception cause ", cause);
        } catch (Exception e) { // Do nothing
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * A failed DELETE is only logged. CaptainAppException is thrown only when opening or closing
     * the database fails.
     */
    public void deleteExceptionTable() throws CaptainAppException {
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
            try {
                db.execSQL("DELETE FROM exception");
            } catch (Exception exception) {
                Logger.error(TAG, exception);
            } finally {
                DatabaseHelper.getInstance().closeDatabase();
            }
        } catch (Exception exception) {
            Logger.error(TAG, exception);
            throw new CaptainAppException(StatusCode.DELETE_EXCEPTION_TABLE_FAILED);
        }
    }
}
