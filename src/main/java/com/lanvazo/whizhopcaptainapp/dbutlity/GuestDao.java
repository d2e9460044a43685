/*
 * Reads and writes guest rows in the local res_guest SQLite table, looking guests up by
 * customer_mobile or by guest_id and mapping columns to and from a Guest object. Each method takes
 * the shared handle from DatabaseHelper.getInstance().openDatabase() and hands it back through
 * closeDatabase() in a finally block, so every open is matched by one close even when the query
 * throws. insertCustomer, updateGuest and retrieveName turn any exception into a
 * CaptainAppException carrying a StatusCode. The other lookups log the error and return null or
 * false instead.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.dalbetro.pda.Guest;

public class GuestDao implements DatabaseProperties{

    /**
     * Tag under which Logger.error reports the exceptions caught in this class.
     */
    private  static String TAG = GuestDao.class.getCanonicalName();

    // Insert details of customer
    public static void insertCustomer(Context context, Guest guest) throws CaptainAppException{
        SQLiteDatabase db=DatabaseHelper.getInstance().openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            // guest_id comes from the Guest itself, so the caller supplies the row key rather than
            // SQLite assigning one.
            contentValues.put("guest_id", guest.getId());
            contentValues.put("customer_name", guest.getName());
            contentValues.put("customer_mobile", guest.getMobileNumber());
            contentValues.put("customer_email", guest.getEmail());
            // Address, landmark and instruction are left out of the insert when null, so those
            // columns get their defaults instead of values from the Guest.
            if (guest.getAddress() != null)
                contentValues.put("customer_address", guest.getAddress());
            if (guest.getLandMark() != null)
                contentValues.put("customer_landmark", guest.getLandMark());
            if (guest.getInstruction() != null)
                contentValues.put("customer_instruction", guest.getInstruction());
            // Every newly inserted guest starts with is_sync set to 0.
            contentValues.put("is_sync", 0);
            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing.
            // Only thrown exceptions reach the catch below.
            db.insert("res_guest", null, contentValues);
        }catch (Exception e){
            Logger.error(TAG,e);
            // The cause is logged here because the CaptainAppException carries only the status
            // code.
            throw new CaptainAppException(StatusCode.GUEST_DETAILS_INSERT_ERROR);
        }finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    // Update details of customer
    public  void updateGuest(Context context,Guest guest)throws CaptainAppException{
        SQLiteDatabase db=DatabaseHelper.getInstance().openDatabase();
        try{
            // Writes the same columns as insertCustomer except guest_id, which selects the row,
            // and is_sync, which an update leaves unchanged.
            ContentValues contentValues = new ContentValues();
            contentValues.put("customer_name", guest.getName());
            contentValues.put("customer_mobile", guest.getMobileNumber());
            contentValues.put("customer_email", guest.getEmail());
            // Null optional fields are skipped, so a Guest with a null address keeps the stored
            // address rather than clearing it.
            if (guest.getAddress() != null)
                contentValues.put("customer_address", guest.getAddress());
            if (guest.getLandMark() != null)
                contentValues.put("customer_landmark", guest.getLandMark());
            if (guest.getInstruction() != null)
                contentValues.put("customer_instruction", guest.getInstruction());
            // If no row has this guest_id, nothing changes and no exception is raised.
            db.update("res_guest", contentValues,"guest_id = " +guest.getId(),null);
        }catch (Exception e){
            Logger.error(TAG,e);
            throw new CaptainAppException(StatusCode.GUEST_DETAILS_UPDATE_ERROR);
        }finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    // Get guest details based on mobile no
    public static Guest getGuestDetails(String mobileNo){
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        Guest guest = null;
        try {
            String query = "SELECT * FROM res_guest Where customer_mobile = ?" ;
            Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(mobileNo)});
            // Only the first matching row is read, so if two guests share a mobile number the
            // first one the query returns wins.
            if(cursor.moveToFirst()) {
                guest = new Guest();
                String name=cursor.getString(cursor.getColumnIndex("customer_name"));
                String address=cursor.getString(cursor.getColumnIndex("customer_address"));
                String landMark=cursor.getString(cursor.getColumnIndex("customer_landmark"));
                String instruction=cursor.getString(cursor.getColumnIndex("customer_instruction"));
                String id=cursor.getString(cursor.getColumnIndex("guest_id"));
                // guest_id is read as text and parsed. If parsing fails, the error is logged and
                // the Guest created above is returned with no fields set. Mobile number and email
                // are not copied into the result.
                guest.setId(Long.valueOf(id));
                guest.setName(name);
                guest.setAddress(address);
                guest.setLandMark(landMark);
                guest.setInstruction(instruction);
            }
            cursor.close();
        } catch (Exception e){
            Logger.error(TAG,e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        // null when no row matches the mobile number.
        return guest;
    }

    // Get guest details based on guestId
    public Guest getGuestDetailsBasedGuestId(Long guestId){
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        Guest guest = null;
        try {
            // guestId is written straight into the SQL text. A null guestId becomes "guest_id =
            // null", which matches no row, so the result is null.
            String query = "SELECT * FROM res_guest Where guest_id = " +  guestId ;
            Cursor cursor = db.rawQuery(query,null);
            if(cursor.moveToFirst()) {
                guest = new Guest();
                String name=cursor.getString(cursor.getColumnIndex("customer_name"));
                String address=cursor.getString(cursor.getColumnIndex("customer_address"));
                String mobileNo=cursor.getString(cursor.getColumnIndex("customer_mobile"));
                String landMark=cursor.getString(cursor.getColumnIndex("customer_landmark"));
                String instruction=cursor.getString(cursor.getColumnIndex("customer_instruction"));
                // The id comes from the argument rather than from the row, since the row was
                // selected by it.
                guest.setId(guestId);
                guest.setName(name);
                guest.setAddress(address);
                guest.setLandMark(landMark);
                guest.setInstruction(instruction);
                // A null customer_mobile is skipped; a non-numeric one makes Long.valueOf throw
                // after the other fields are set, so only the contact number is missing.
                if(mobileNo != null && !mobileNo.equals("")){
                    // The mobile is kept both as text and as a Long contact number.
                    guest.setMobileNumber(mobileNo);
                    guest.setContactNumber(Long.valueOf(mobileNo));
                }
            }
            cursor.close();
        } catch (Exception e){
            Logger.error(TAG,e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return guest;
    }

    public static Guest  retrieveName(Context context, long guestId) throws CaptainAppException{
        SQLiteDatabase db=DatabaseHelper.getInstance().openDatabase();
        // Created before the query, so the caller gets an empty Guest rather than null when no row
        // has this id.
        Guest guest = new Guest();
        try{
            String query = "SELECT * FROM res_guest Where guest_id = " + guestId;
            Cursor cursor = db.rawQuery(query,null);
            if(cursor.moveToFirst()) {
                String name=cursor.getString(cursor.getColumnIndex("customer_name"));
                String mobileNo=cursor.getString(cursor.getColumnIndex("customer_mobile"));
                cursor.getString(cursor.getColumnIndex("customer_landmark"));
                cursor.getString(cursor.getColumnIndex("customer_instruction"));
                guest.setName(name);
                if(!mobileNo.equals("")){
                    // An empty mobile leaves the contact number unset. A non-numeric one makes
                    // parseLong throw, which surfaces as GET_GUEST_DETAILS_FAILED.
                    guest.setContactNumber(Long.parseLong(mobileNo));
                }

            }
            cursor.close();
        }catch (Exception e){
            Logger.error(TAG,e);
            throw new CaptainAppException(StatusCode.GET_GUEST_DETAILS_FAILED);
        }finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return guest;
    }

    public boolean isGuestAvailable(Context context, String contactNo) {
        SQLiteDatabase db=DatabaseHelper.getInstance().openDatabase();

        try{
            String query = "SELECT * FROM res_guest where customer_mobile = ?";

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(contactNo)});
            // Any matching row counts. The row data itself is never read.
            if (cursor.getCount() > 0) {
                return true;
            }else{
                cursor.close();
                return false;
            }
        }catch (Exception e){
            Logger.error(TAG,e);
        }finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        // Reached only when the query throws, so an error reads as "not available".
        return false;
    }

    public Long getGuestId(long mobileno) {
        SQLiteDatabase db=DatabaseHelper.getInstance().openDatabase();
        Long guestId = null;
        try{
            // The number is appended as a numeric literal rather than bound as a string parameter
            // as in isGuestAvailable.
            String query = "SELECT * FROM res_guest where customer_mobile = " + mobileno;

            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // Takes the guest_id of the first matching row. guestId stays null when nothing
                // matches or the query fails.
                guestId = cursor.getLong(cursor.getColumnIndex("guest_id"));
            }
            cursor.close();
        }catch (Exception e){
            Logger.error(TAG,e);

        }finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return guestId;
    }

}
