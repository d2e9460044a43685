/*
 * Stores the data from a Sink sync message in the customer_details table and keeps per-customer
 * guest id settings in guest_details. Every method opens the database through the DatabaseHelper
 * singleton and calls closeDatabase in a finally block, so each open is paired with a close on
 * every path, including exceptions. customer_details is kept as one current record: each save
 * deletes all rows and then inserts one. The guest readers use the first guest_details row and
 * fall back to defaults when the table is empty or a read fails.
 */
package com.lanvazo.whizhopcaptainapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.ErrorCode;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.dalbetro.pda.GuestIdDetails;
import com.dalbetro.pda.Sink;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class CustomerDetailsTable implements DatabaseProperties {

    private static final String TAG = CustomerDetailsTable.class.getCanonicalName();
    private Context context;

    /**
     * Replaces the stored customer record with one built from message. Any failure while building
     * or inserting the row is logged and rethrown as CaptainAppException with
     * SAVE_CUSTOMER_INFO_ERROR.
     */
    public void insertCustomerDetails(Sink message ) throws CaptainAppException {

        SQLiteDatabase database;
        String kotTemplate;
        String bilTemplate;
        // The stored templates are read first, before the database is opened and the table cleared
        // below, so they are available as fallbacks.
        SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
        kotTemplate= syncDataDetailsTable.getKotTemplate();
        bilTemplate = syncDataDetailsTable.getBillPrintTemplate();
        database = DatabaseHelper.getInstance().openDatabase();

        // The delete runs outside the try and swallows its own errors, so a failed delete neither
        // stops the insert nor reaches the caller.
        deleteCustomerDetails(database);
        try {
            ContentValues values = new ContentValues();
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new GsonDateFormatAdapter())
                    .create();

            // Lists and objects are stored as Gson JSON turned into bytes with the platform
            // default charset, with dates serialized through GsonDateFormatAdapter.
            values.put("waiter_list", gson.toJson(message.getEmployeelist()).getBytes());
            values.put("customer_details", gson.toJson(message.getCustomer()).getBytes());
            values.put("customer_id",message.getCustomerId());
            // Only the first location and the first branch are saved. If either list is empty, the
            // call throws here and the catch below turns that into CaptainAppException.
            values.put("branch_id", message.getLocations().get(0).getBranch_id());
            values.put("location_id",message.getLocations().get(0).getId());
            values.put("location_name",message.getLocations().get(0).getName());
            values.put("branch_details", gson.toJson(message.getBranchList().get(0)).getBytes());
            values.put("branch_name", message.getLocations().get(0).getBranchName());
            values.put("employee_details", gson.toJson(message.getEmployeelist().get(0)).getBytes());
            values.put("employee_type", message.getEmployeeType());
            values.put("feedback", message.isFeedbackEnabled());

            // Fall back to the templates already stored from sync data when none is supplied
            if(message.getKotPrintTemplate() == null){
             if(kotTemplate != null && !kotTemplate.equalsIgnoreCase("")) {
                 values.put("kotPrintTemplate", kotTemplate);
             }
            }else {
                values.put("kotPrintTemplate", message.getKotPrintTemplate());
            }
            if(message.getBillPrintTemplate() == null){
             if(bilTemplate != null && !bilTemplate.equalsIgnoreCase("")) {
                 values.put("billPrintTemplate", bilTemplate);
             }
            }else {
                values.put("billPrintTemplate", message.getBillPrintTemplate());
            }
            database.insert("customer_details", null, values);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.SAVE_CUSTOMER_INFO_ERROR);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    private void deleteCustomerDetails(SQLiteDatabase database) {
        try {
            database.execSQL("DELETE FROM customer_details");
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
    /**
     * Returns GUEST_ID_DETAILS_INSERT_ERR on SQLite errors and GUEST_ID_DETAILS_VALUES_ERR on any
     * other exception. Otherwise it returns SUCCESS, even when a row for this customer already
     * exists and nothing is written.
     */
    public int insertGuestId(GuestIdDetails guestIdDetails){
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("customer_id",guestIdDetails.getCustomerId());
            values.put("guest_id_start",guestIdDetails.getIdStart());
            values.put("value",guestIdDetails.getLastValue());
            values.put("guest_mobile_validation",guestIdDetails.getMobileNumberValidation());
            // An existing row is kept, not overwritten; updateGuestId is the way to change its
            // value.
            if(!isAlreadyIdPresentInGuestTable(guestIdDetails.getCustomerId(),database)) {
                database.insert("guest_details", null, values);
            }
        } catch (SQLiteException e) {
            Logger.error(TAG, e);
            return ErrorCode.GUEST_ID_DETAILS_INSERT_ERR;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return ErrorCode.GUEST_ID_DETAILS_VALUES_ERR;
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return ErrorCode.SUCCESS;
    }

    /**
     * Returns true when at least one guest_details row matches customerId, and closes the cursor
     * on both branches.
     */
    private boolean isAlreadyIdPresentInGuestTable(Long customerId, SQLiteDatabase database) {

        String idQuery = "SELECT * FROM guest_details Where customer_id = " + customerId;
        Cursor firstCursor = database.rawQuery(idQuery, null);
        if (firstCursor.getCount() <= 0) {

            firstCursor.close();
            return false;
        }
        firstCursor.close();
        return true;
    }
    /**
     * Overwrites the stored value for this customer. Failures are only logged, and if no row
     * matches, nothing is changed.
     */
    public void updateGuestId(String value,long customer){
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("value",value);
            database.update("guest_details", values, "customer_id = " + customer, null);

        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }
    /**
     * Fills the result from the first row the query returns. With no rows, or when reading fails,
     * the caller gets the object as constructed, with none of these setters applied.
     */
    public GuestIdDetails getGuestId(Long cusomerId) {

        GuestIdDetails guestIdDetails = new GuestIdDetails();
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();

        try {
            String query = "SELECT * FROM guest_details";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()) {

                // customer_id is read as text and parsed as an int before widening to long. A null
                // or out-of-int-range value throws here, so the catch returns the still-empty
                // object before any setter runs.
                int cid =  Integer.parseInt(cursor.getString(cursor.getColumnIndex("customer_id")));
                int mobileValidation = Integer.parseInt(cursor.getString(cursor.getColumnIndex("guest_mobile_validation")));
                String idStart= cursor.getString(cursor.getColumnIndex("guest_id_start"));
                String value = cursor.getString(cursor.getColumnIndex("value"));

                Long customerId = (long) cid;
                guestIdDetails.setCustomerId(customerId);
                guestIdDetails.setLastValue(value);
                guestIdDetails.setIdStart(idStart);
                guestIdDetails.setMobileNumberValidation(mobileValidation);

            }
            cursor.close();
            } catch (Exception e) {
            Logger.error(TAG, e);
            return guestIdDetails;
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return guestIdDetails;

    }
    /**
     * Returns the mobile validation flag from the first guest_details row, or 0 when the table is
     * empty or the value cannot be parsed.
     */
    public int getMobileNumberValidation(){
       int mobileValidation = 0;
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();

        try {
            String query = "SELECT * FROM guest_details";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                mobileValidation = Integer.parseInt(cursor.getString(cursor.getColumnIndex("guest_mobile_validation")));
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            return mobileValidation;
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return mobileValidation;
    }
}
