/*
 * Stores and reads close-sale dates in the close_sale table and looks up the cash payment mode in
 * mode_of_payment_table through SQLite. Each public method opens the database from the shared
 * DatabaseHelper instance and closes it in its finally block, so every open is paired with a close
 * even when a query throws. The write path runs in a transaction that trims the table before it
 * inserts. A failed close-date read or write is reported as a CaptainAppException with a
 * StatusCode, while a failed payment lookup returns null.
 */
package com.lanvazo.whizhopcaptainapp.usecases.closesale;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.captainutils.DateUtils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.dalbetro.pda.ModeOfPayment;

import java.util.Date;

public class CloseSaleDao implements DatabaseProperties {

    /**
     * Log tag passed to Logger.error by the methods below.
     */
    private static String TAG = CloseSaleDao.class.getCanonicalName();

    public void saveCloseSaleDate(String newDate) throws CaptainAppException {
        final SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            database.beginTransaction();

            /* DELETE the last row before INSERTING new row if more than 10 rows */
            final String closeDateTable = " SELECT * FROM close_sale";

            final Cursor cursor = database.rawQuery(closeDateTable, null);

            // The trim runs only when more than 10 rows exist. With 10 rows nothing is deleted and
            // the insert makes 11; with 11 rows one is deleted and the insert brings the count
            // back to 11, so the table stays at 11 rows or fewer.
            if (cursor.getCount() > 10) {

                if (cursor.moveToLast()) {
                    final int serailNumber = cursor.getInt(cursor.getColumnIndex("s_no"));

                    // Deletes by the s_no read from the cursor's last row, inside the same
                    // transaction as the insert, so both commit together or neither does.
                    database.delete("close_sale", "s_no = " + serailNumber, null);

                }
            }

            cursor.close();

            ContentValues values = new ContentValues();

            values.put("close_sale_date", newDate);

            database.insert("close_sale", null, values);

            Logger.info("CLOSE_SALE INSERT ", String.valueOf(values));

            // Without this call, endTransaction in the finally block rolls back both the delete
            // and the insert.
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.INSERT_CLOSE_DATE_FAILED);
        } finally {
            database.endTransaction();
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    public Date getCloseDate() throws CaptainAppException {
        Date date = null;

        final SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();

        try {
            final String query = "SELECT * FROM close_sale LIMIT 1";

            final Cursor cursor = database.rawQuery(query, null);

            // Returns null when the table is empty; otherwise DateUtils parses the first row's
            // close_sale_date string.
            if (cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    final String dateString = cursor.getString(cursor.getColumnIndex("close_sale_date"));

                    final DateUtils dUtils = new DateUtils();
                    date = dUtils.convertStringIntoDateForCloseSale(dateString);
                }
            }

            cursor.close();

        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_CLOSE_DATE_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

        return date;
    }

    private void deleteCloseSaleDate(SQLiteDatabase database) throws CaptainAppException {
        final String deleteCloseDateTableQuery = "SELECT * FROM close_sale";

        try {
            final Cursor cursor = database.rawQuery(deleteCloseDateTableQuery, null);

            if (cursor.getCount() > 10) {
                final String query = "DELETE FROM close_sale WHERE close_sale_date =  (SELECT MAX (close_sale_date)  FROM close_sale";

                database.rawQuery(query, null);
            }
            cursor.close();

        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.DELETE_CLOSE_DATE_FAILED);
        }

    }
    public ModeOfPayment getCashModeOfPaymentValues() {

        ModeOfPayment mode_of_payment = null;

        final SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            // COLLATE NOCASE makes the match ignore case, so 'cash' or 'CASH' also match; only the
            // first matching row is read.
            final String query = "SELECT * FROM mode_of_payment_table WHERE mode_of_payment COLLATE NOCASE  = 'Cash' ";

            final Cursor cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()) {

                mode_of_payment = new ModeOfPayment();

                mode_of_payment.setId(cursor.getInt(cursor.getColumnIndex("id")));
                mode_of_payment.setMode(cursor.getString(cursor.getColumnIndex("mode_of_payment")));
                mode_of_payment.setTaxId(cursor.getInt(cursor.getColumnIndex("mode_of_payment_tax_id")));
                mode_of_payment.setServiceCharge(cursor.getDouble(cursor.getColumnIndex("mode_of_payment_service_charge")));

            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // Errors are only logged here, so callers get null both when no cash row exists and
            // when the query fails.
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

        return mode_of_payment;
    }

}
