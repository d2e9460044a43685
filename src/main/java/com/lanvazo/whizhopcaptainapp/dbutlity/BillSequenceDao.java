/*
 * Persists the device's bill numbering settings in the bill_sequence table and per-feed sync
 * timestamps in last_update_details, and reads them back. Sync code passes an already open
 * database to insertOrUpdateBillSequenceTable and insertOrUpdateDiningTableTime.
 * getBillSequenceData, updateBillSequence and getDeviceId open the shared DatabaseHelper
 * connection themselves and close it in finally. The running "value" counter is taken from the
 * server only while no local bill exists; after that, only updateBillSequence in this class writes
 * it. Failures become CaptainAppException with a method-specific StatusCode, except in
 * getDeviceId, which logs them and returns null.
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
import com.lanvazo.whizhopcaptainapp.dto.BillSequenceDto;

import java.util.Date;

public class BillSequenceDao extends DatabaseQuery {
    /**
     * Log tag used by getDeviceId's error path.
     */
    private static String TAG = BillSequenceDao.class.getCanonicalName();

    /**
     * Upserts the server's bill sequence settings, storing syncTime as its Date.toString() text in
     * lastUpdated. Any exception, including one from the local bill check, is logged and rethrown
     * as BILL_SEQUENCE_INSERT_FAILED.
     */
    public void insertOrUpdateBillSequenceTable(SQLiteDatabase db, BillSequenceDto billSequenceDto, Date syncTime) throws CaptainAppException {
        try {
            ContentValues contentValues = new ContentValues();
            // The sequence value is only taken from the server while no bill exists locally
            if (!BillDao.AlreadyBillPresentInLocalDb(db)) {
                // When a bill already exists, "value" is left out of the ContentValues, so an
                // update keeps the stored counter and an insert does not set that column.
                contentValues.put("value", billSequenceDto.getValue());
                Logger.info("Bill Sequence Value : ", billSequenceDto.getValue() + "");
            }
            contentValues.put("branch_details", billSequenceDto.getBranchId());
            contentValues.put("prefix", billSequenceDto.getPrefix());
            contentValues.put("date", String.valueOf(billSequenceDto.getDate()));
            contentValues.put("device_id", billSequenceDto.getDeviceId());
            contentValues.put("token_no", billSequenceDto.getTokenNumber());
            contentValues.put("bill_start", billSequenceDto.getStartValue());
            contentValues.put("fiscal_period", billSequenceDto.getFiscialPeriod());
            contentValues.put("recycle_period", billSequenceDto.getRecyclePeriod());
            contentValues.put("expiry_date", billSequenceDto.getExpiryDate());
            contentValues.put("lastUpdated", String.valueOf(syncTime));
            // Existence is checked by device id, but the update has no where clause, so it
            // rewrites every row of bill_sequence.
            if (ifAlreadyExistTokenId(billSequenceDto.getDeviceId(), db)) {
                db.update("bill_sequence", contentValues, null, null);
            } else {
                db.insert("bill_sequence", null, contentValues);
            }
        } catch (Exception e) {
            Logger.debug("err", e.getMessage() + "");
            throw new CaptainAppException(StatusCode.BILL_SEQUENCE_INSERT_FAILED);
        }
    }

    /**
     * Returns true when the query built for this device id yields at least one row. The cursor is
     * closed on both branches.
     */
    private boolean ifAlreadyExistTokenId(Long deviceId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(getQueryIsDataAlreadyPresentInBillSquenceTable(deviceId), null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * Records a sync time in the single-row last_update_details table, where value names the
     * column to set. The first call inserts the row and later calls update it in place, leaving
     * the other timestamp columns as they were.
     */
    public void insertOrUpdateDiningTableTime(SQLiteDatabase db, Date date, String value) throws CaptainAppException {
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put(value, String.valueOf(date));
            String selectQuery = "SELECT *  FROM last_update_details";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                db.update("last_update_details", contentValues, null, null);
            } else {
                db.insert("last_update_details", null, contentValues);
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.BILL_SEQUENCE_LAST_SYNC_TIME_UPDATE_FAILED);
        }
    }

    /**
     * Reads bill_sequence into a new DTO. With several rows the loop keeps the last row's values;
     * with none the DTO stays as constructed. Date, branch, token number and lastUpdated are not
     * read back.
     */
    public BillSequenceDto getBillSequenceData() throws CaptainAppException {
        BillSequenceDto billSequenceDto = new BillSequenceDto();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            String selectQuery = "SELECT * FROM bill_sequence";
            Cursor cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                billSequenceDto.setPrefix(cursor.getString(cursor.getColumnIndex("prefix")));
                billSequenceDto.setValue(cursor.getLong(cursor.getColumnIndex("value")));
                billSequenceDto.setDeviceId(cursor.getLong(cursor.getColumnIndex("device_id")));
                billSequenceDto.setStartValue(cursor.getLong(cursor.getColumnIndex("bill_start")));
                billSequenceDto.setExpiryDate(cursor.getLong(cursor.getColumnIndex("expiry_date")));
                billSequenceDto.setFiscialPeriod(cursor.getInt(cursor.getColumnIndex("fiscal_period")));
                billSequenceDto.setRecyclePeriod(cursor.getString(cursor.getColumnIndex("recycle_period")));
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_BILL_SEQUENCE_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billSequenceDto;
    }

    /**
     * Writes the sequence fields back; the where clause matches rows whose stored value equals
     * billSequenceDto.getValue().
     */
    public void updateBillSequence(BillSequenceDto billSequenceDto) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("prefix", billSequenceDto.getPrefix());
            contentValues.put("date", String.valueOf(billSequenceDto.getDate()));
            contentValues.put("device_id", billSequenceDto.getDeviceId());
            contentValues.put("value", billSequenceDto.getValue());
            contentValues.put("bill_start", billSequenceDto.getStartValue());
            contentValues.put("fiscal_period", billSequenceDto.getFiscialPeriod());
            contentValues.put("recycle_period", billSequenceDto.getRecyclePeriod());
            db.update("bill_sequence", contentValues, "value = " + billSequenceDto.getValue(), null);
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.UPDATE_BILL_SEQUENCE_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Returns the device id of the first bill_sequence row, or null when the table is empty or
     * reading fails. The column is read as text and parsed, so a non-numeric value lands in the
     * catch, which logs it instead of throwing.
     */
    public Long getDeviceId() {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        Long deviceId = null;
        try {
            String selectQuery = "SELECT device_id FROM bill_sequence";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                deviceId = Long.valueOf(cursor.getString(cursor.getColumnIndex("device_id")));
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return deviceId;
    }
}
