/*
 * Stores customer-level settings received from sync, and guest id numbering.
 * updatePrintTemplateAndFeedback takes a Sink message and saves the KOT and bill print templates
 * and the feedback questions, as JSON, into customer_details for the customer in the app's live
 * data. It also stamps the feedback sync time in last_update_details. insertGuestId opens the
 * shared connection itself and adds at most one guest_details row per customer. Errors are
 * rethrown as CaptainAppException with a StatusCode.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.DtoUtils;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.FeedBackGroupDto;
import com.dalbetro.pda.GuestIdDetails;
import com.dalbetro.pda.Sink;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;

public class CustomerDao extends DatabaseQuery {
    /**
     * Only the fields present in the message are written, so a template the message lacks keeps
     * its stored text. The customer id for the update is read from the live data after putLiveData
     * has been given this message.
     */
    public void updatePrintTemplateAndFeedback(Context context, DtoUtils dtoUtils, SQLiteDatabase db, Sink message) throws CaptainAppException {
        try {
            ContentValues contentValues = new ContentValues();
            if (message.getKotPrintTemplate() != null)
                contentValues.put("kotPrintTemplate", message.getKotPrintTemplate());
            if (message.getBillPrintTemplate() != null)
                contentValues.put("billPrintTemplate", message.getBillPrintTemplate());
            if (message.getGroupList() != null) {
                List<FeedBackGroupDto> feedBackGroupDtoList = dtoUtils.convertFeedBackGroup(message.getGroupList());
                // The date adapter controls how Date fields inside the feedback DTOs are written
                // in the stored JSON.
                Gson gsonDate = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
                String feedBackQuesAns = gsonDate.toJson(feedBackGroupDtoList);
                contentValues.put("feedback_questions", feedBackQuesAns);
                contentValues.put("lastUpdated", String.valueOf(message.getSyncDateTime()));
                // Runs before customer_details is updated. If it fails, its CaptainAppException is
                // caught below and rethrown as CUSTOMER_UPDATE_FAILED.
                insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "feedback");
            }
            CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
            captainAppContext.putLiveData(context, message);
            // No update is issued when the message carried none of the three fields.
            if (contentValues.size() > 0) {
                db.update("customer_details", contentValues, "customer_id = " + captainAppContext.getLiveData(context).getCustomerId(), null);
            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.CUSTOMER_UPDATE_FAILED);
        }
    }

    /**
     * Single-row upsert of one timestamp column in last_update_details. Failures map to
     * CUSTOMER_UPDATE_LAST_SYNC_TIME_UPDATE_FAILED.
     */
    private void insertOrUpdateDiningTableTime(SQLiteDatabase db, Date date, String value) throws CaptainAppException {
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
            throw new CaptainAppException(StatusCode.CUSTOMER_UPDATE_LAST_SYNC_TIME_UPDATE_FAILED);
        }
    }

    /**
     * Inserts the guest id settings only when the customer has no guest_details row yet, so a
     * second call for the same customer leaves the first row as it was. Both catch branches report
     * GUEST_DETAILS_INSERT_ERROR.
     */
    public void insertGuestId(GuestIdDetails guestIdDetails) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("customer_id", guestIdDetails.getCustomerId());
            contentValues.put("guest_id_start", guestIdDetails.getIdStart());
            contentValues.put("value", guestIdDetails.getLastValue());
            contentValues.put("guest_mobile_validation", guestIdDetails.getMobileNumberValidation());
            if (!isAlreadyIdPresentInGuestTable(guestIdDetails.getCustomerId(), db)) {
                db.insert("guest_details", null, contentValues);
            }
        } catch (SQLiteException s) {
            throw new CaptainAppException(StatusCode.GUEST_DETAILS_INSERT_ERROR);
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GUEST_DETAILS_INSERT_ERROR);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * True when guest_details holds at least one row for this customer id. The cursor is closed on
     * both paths.
     */
    private boolean isAlreadyIdPresentInGuestTable(Long customerId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT * FROM guest_details Where customer_id = " + customerId, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

}
