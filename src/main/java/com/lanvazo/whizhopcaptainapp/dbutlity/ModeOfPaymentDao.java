/*
 * Upserts payment modes into mode_of_payment_table keyed by id and records a sync time in
 * last_update_details. Each DTO is checked with a lookup query built by the inherited
 * getQueryIsDataAlreadyPresentInPaymentTable, then updated or inserted. Entries missing from the
 * list stay in the table. Failures in the upsert loop are reported as
 * MODE_OF_PAYMENT_INSERT_FAILED.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.ModeOfPaymentDto;

import java.util.Date;
import java.util.List;

public class ModeOfPaymentDao extends DatabaseQuery {
    
    /**
     * This method is to insert and update ModeOfPayment TABLE value
     */
    public void insertOrUpdateModeOfPaymentTableValue(SQLiteDatabase database, List<ModeOfPaymentDto> modeOfPaymentDtoList, Date syncDateTime) throws CaptainAppException {
    
        try {
            // Each row gets its own ContentValues; the payment category is only put when present,
            // so an update without one keeps the row's stored category.
            for (ModeOfPaymentDto modeOfPaymentDto : modeOfPaymentDtoList) {
                ContentValues values = new ContentValues();
                values.put("id", modeOfPaymentDto.getId());
                values.put("mode_of_payment_tax_id", modeOfPaymentDto.getTaxId());
                values.put("mode_of_payment_service_charge", modeOfPaymentDto.getServiceCharge());
                values.put("mode_of_payment", modeOfPaymentDto.getMode());
                // Every row written gets the sync Date's String.valueOf text.
                values.put("lastUpdated", String.valueOf(syncDateTime));


                String payment = null;
                if (modeOfPaymentDto.getPaymentCategory() != null) {
                    payment = modeOfPaymentDto.getPaymentCategory().toString();
                    values.put("mode_of_payment_paymentCategory", payment);

                }

                // The existence check runs for each entry, so an id listed twice is inserted once
                // and then updated with the later entry's values.
                if (isAlreadyIdPresentInPaymentTable(modeOfPaymentDto.getId(), database)) {
                    database.update("mode_of_payment_table", values, "id = " + modeOfPaymentDto.getId(), null);
                } else {
                    database.insert("mode_of_payment_table", null, values);
                }
            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.MODE_OF_PAYMENT_INSERT_FAILED);
        }

    }
    
    /**
     * Check id already present in Db
     */
    private boolean isAlreadyIdPresentInPaymentTable(Long id, SQLiteDatabase database) {
        boolean isDataPresent = false;
        // The query text comes from the base class. An exception here is not caught locally; it
        // reaches the caller's catch and becomes MODE_OF_PAYMENT_INSERT_FAILED.
        String query = getQueryIsDataAlreadyPresentInPaymentTable(id);
        Cursor localCursor = database.rawQuery(query, null);
        if (localCursor.getCount() <= 0) {
            isDataPresent = false;
        } else {
            isDataPresent = true;
        }
        localCursor.close();
        return isDataPresent;
    }
    
    
    /**
     * Writes the tablename column of the single-row last_update_details table, updating every row
     * when any exists and inserting one otherwise. Errors become
     * MODE_OF_PAYMENT_LAST_SYNC_TIME_UPDATE_FAILED.
     */
    public void insertOrUpdateDiningTableTime(SQLiteDatabase database, Date syncDateTime, String tablename) throws CaptainAppException {
        try {
            ContentValues values = new ContentValues();
            values.put(tablename, String.valueOf(syncDateTime));
            String query = "SELECT *  FROM last_update_details";
            Cursor localCursor = database.rawQuery(query, null);
            if (localCursor.getCount() > 0) {
                database.update("last_update_details", values, null, null);
            } else {
                database.insert("last_update_details", null, values);
            }
            localCursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.MODE_OF_PAYMENT_LAST_SYNC_TIME_UPDATE_FAILED);
        }
    }
}
