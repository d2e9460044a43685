/*
 * Static helpers that read and write the app's local SQLite tables for guests, delivery orders,
 * customer feedback, selected printers, tax rates and last-update times. Most methods take the
 * shared handle from DatabaseHelper.getInstance().openDatabase(), run one query or write, and call
 * closeDatabase() in a finally block. Errors are usually logged and turned into a default result
 * such as null, false, 0 or an empty list, while a few methods throw CaptainAppException instead.
 * Feedback rows keep the whole CustomerFeedback as Gson JSON bytes in a blob, and every feedback
 * insert or update then prunes old rows through getAfter24HoursFeedBack on the same open handle.
 * Guest rows carry an is_sync flag that insertCustomer sets to 0 and updateSync sets to 1, and
 * getGuestId only sees rows with the flag at 1.
 */
package com.lanvazo.whizhopcaptainapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.captainutils.StringUtil;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.dto.GSTMasterDto;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.dalbetro.pda.CustomerFeedback;
import com.dalbetro.pda.Guest;
import com.dalbetro.pda.SelectedPrinterDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no instance state; the non-static methods (getGuestDetailsBasedGuestId, the two throwing
 * feedback counts, getTaxPercentage and getTaxDetails) still require callers to construct an
 * instance first.
 */
public class GuestDetails implements DatabaseProperties{
	
	/**
	 * Canonical class name, used as the log tag for every Logger.error call in this class.
	 */
	private static String TAG = GuestDetails.class.getCanonicalName();
	/**
	 * Takes a Context but keeps nothing from it.
	 */
	public GuestDetails(Context mContext){
	}
	   /**
	    * Adds a res_guest row with is_sync 0, which getGuestId ignores until updateSync flips the
	    * flag. Null address, landmark or instruction are left out of the ContentValues, so the
	    * insert does not name those columns. Nothing is returned, so callers cannot tell whether
	    * the row was written.
	    */
	   public static void insertCustomer(Context mContext,Guest mGuestDetails) {
			SQLiteDatabase mSQLiteDataBase = DatabaseHelper.getInstance()
					.openDatabase();
			try {
				ContentValues cv = new ContentValues();
				cv.put("guest_id",mGuestDetails.getId());
				cv.put("customer_name",mGuestDetails.getName());
				cv.put("customer_mobile",mGuestDetails.getContactNumber());
				cv.put("customer_email",mGuestDetails.getEmail());
				if(mGuestDetails.getAddress()!=null){
					cv.put("customer_address",mGuestDetails.getAddress());
				}
				if(mGuestDetails.getLandMark()!=null){
					cv.put("customer_landmark", mGuestDetails.getLandMark());
				}
				if(mGuestDetails.getInstruction()!=null){
					cv.put("customer_instruction", mGuestDetails.getInstruction());
				}
				cv.put("is_sync", 0);
			
				mSQLiteDataBase.insert("res_guest", null, cv);
			} catch (Exception exception) {
				Logger.error(TAG, exception);
			} finally {
				// Matches the openDatabase call above and runs even after a logged exception, so
				// the shared handle is released on every path.
				DatabaseHelper.getInstance().closeDatabase();
			}
		}

	   /**
	    * Writes the guest's id into guest_id and sets is_sync to 1 on every res_guest row whose
	    * customer_mobile equals the guest's contact number. The number is concatenated unquoted,
	    * so the match is numeric; a null contact number gives "customer_mobile = null", which
	    * matches no row, and nothing changes.
	    */
	   public static void updateSync(Context mContext,Guest mGuestDetails) {
			SQLiteDatabase mSQLiteDataBase = DatabaseHelper.getInstance()
					.openDatabase();
			try {
				ContentValues cv = new ContentValues();
				cv.put("guest_id",mGuestDetails.getId());
				cv.put("is_sync", 1);
				mSQLiteDataBase.update("res_guest",cv,"customer_mobile = "+mGuestDetails.getContactNumber(), null);
			} catch (Exception exception) {
				Logger.error(TAG, exception);
			} finally {
				DatabaseHelper.getInstance().closeDatabase();
			}
		}
	   
	   /**
	    * Returns the stored feedback_bill_number of the first customer_feedback row for this bill,
	    * or null when there is none or the query fails, so a non-null result means feedback
	    * already exists. A null billNo becomes the text "null" through String.valueOf and is
	    * searched for literally.
	    */
	   public static String checkBillNo(Context mContext, String billNo){
			String feedbackBillNumber = null;
	        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
	        try {
	            String getQuery = "SELECT * FROM customer_feedback Where feedback_bill_number = ?";
	            Cursor cursor = database.rawQuery(getQuery, new String[]{String.valueOf(billNo)});
	            if (cursor.moveToFirst()) {
	            	feedbackBillNumber = cursor.getString(cursor.getColumnIndex("feedback_bill_number"));
	            } 
	            cursor.close();
	        } catch (Exception exception) {
	            Logger.error(TAG, exception);
	        } finally {
	            DatabaseHelper.getInstance().closeDatabase();
	        }
			return feedbackBillNumber;
	        		
		}
	   /**
	    * The argument names a column of last_update_details, not a table to query. Only the first
	    * row is read, and the result is null if the table is empty, the stored value is null, or
	    * the column does not exist (the query fails and the error is logged).
	    */
	   public static String getLastUpdatedTime(Context mContext, String tableName)
	    {
	    	String updatedTime = null;
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			try
			{
				String getQuery = "SELECT "+tableName+" FROM last_update_details";
           
				Cursor cursor = database.rawQuery(getQuery, null);
           
				if (cursor.moveToFirst())
				{
					updatedTime = cursor.getString(cursor.getColumnIndex(tableName));
				}
           
				cursor.close();
			}
			catch (Exception exception) 
			{
				Logger.error(TAG, exception);
			}
			finally
			{
				DatabaseHelper.getInstance().closeDatabase();
			}
			return updatedTime;
	    }
	   /**
	    * Reads the first res_guest row for this mobile number, bound as a text parameter, and
	    * returns its customer_email, or null if there is no match or on error.
	    */
	   public static String getGuestEmail(Context mContext, String mobileNo){
			String guestEmail = null;
	        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
	        try {
	            String getQuery = "SELECT * FROM res_guest Where customer_mobile = ?";
	            Cursor cursor = database.rawQuery(getQuery, new String[]{String.valueOf(mobileNo)});
	            if (cursor.moveToFirst()) {
	            	guestEmail = cursor.getString(cursor.getColumnIndex("customer_email"));
	            } 
	            cursor.close();
	        } catch (Exception exception) {
	            Logger.error(TAG, exception);
	        } finally {
	            DatabaseHelper.getInstance().closeDatabase();
	        }
			return guestEmail;
	        		
		}

	   /**
	    * Finds the row by guest_id and always rewrites name and email. Address, landmark and
	    * instruction are written only when non-null, so a null field keeps the value already
	    * stored.
	    */
	   public static void updateGuestName(Context mContext, Guest mGuest){
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
	        try {
	        	ContentValues cv = new ContentValues();
				cv.put("customer_name",mGuest.getName());
				// An exception while adding the email is logged on its own, and the update still
				// goes ahead without the email column.
				try{
				cv.put("customer_email", mGuest.getEmail());
				}catch(Exception e){
					Logger.error(TAG, e);
				}
				if(mGuest.getAddress()!=null){
					cv.put("customer_address",mGuest.getAddress());
				}
				if(mGuest.getLandMark()!=null){
					cv.put("customer_landmark", mGuest.getLandMark());
				}
				if(mGuest.getInstruction()!=null){
					cv.put("customer_instruction", mGuest.getInstruction());
				}
				database.update("res_guest",cv,"guest_id = "+mGuest.getId(), null);
	           
	        } catch (Exception exception) {
	            Logger.error(TAG, exception);
	        } finally {
	            DatabaseHelper.getInstance().closeDatabase();
	        }
	        		
		}

	/**
	 * Same lookup as getGuestEmail but returns customer_name, or null when no row matches.
	 */
	public static String getGuestName(Context mContext, String mobileNo){
		String guestName = null;
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            String getQuery = "SELECT * FROM res_guest Where customer_mobile = ?";
            Cursor cursor = database.rawQuery(getQuery, new String[]{String.valueOf(mobileNo)});
            if (cursor.moveToFirst()) {
            	guestName = cursor.getString(cursor.getColumnIndex("customer_name"));
            } 
            cursor.close();
        } catch (Exception exception) {
            Logger.error(TAG, exception);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
		return guestName;
        		
	}
	/**
	 * Returns null when no row matches. Otherwise the Guest gets its id, name, address, landmark
	 * and instruction; contact number and email are not filled in.
	 */
	public static Guest getGuestDetails(Context mContext, String mobileNo){
		Guest guest = null;
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            String getQuery = "SELECT * FROM res_guest Where customer_mobile = ?";
            Cursor cursor = database.rawQuery(getQuery, new String[]{String.valueOf(mobileNo)});
            if (cursor.moveToFirst()) {
            	guest = new Guest();
            	String name = cursor.getString(cursor.getColumnIndex("customer_name"));
            	String address = cursor.getString(cursor.getColumnIndex("customer_address"));
            	String landmark = cursor.getString(cursor.getColumnIndex("customer_landmark"));
            	String instruction = cursor.getString(cursor.getColumnIndex("customer_instruction"));
            	String guestId = cursor.getString(cursor.getColumnIndex("guest_id"));
            	// Long.valueOf throws on a null or non-numeric guest_id before any setter runs.
            	// The exception is logged, and the caller gets a non-null Guest with every field
            	// unset.
            	guest.setId(Long.valueOf(guestId));
            	guest.setName(name);
            	guest.setAddress(address);
            	guest.setLandMark(landmark);
            	guest.setInstruction(instruction);
            } 
            
            cursor.close();
        } catch (Exception exception) {
            Logger.error(TAG, exception);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
		return guest;
        		
	}
	/**
	 * Looks up by guest_id, which is concatenated into the SQL; a null guestId gives "guest_id =
	 * null", which matches nothing, and the method returns null. The id on the result comes from
	 * the argument, not the column.
	 */
	public Guest getGuestDetailsBasedGuestId(Context mContext, Long guestId){
		Guest guest = null;
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            String getQuery = "SELECT * FROM res_guest Where guest_id = "+guestId;
            Cursor cursor = database.rawQuery(getQuery, null);
            if (cursor.moveToFirst()) {
            	guest = new Guest();
            	String name = cursor.getString(cursor.getColumnIndex("customer_name"));
            	String address = cursor.getString(cursor.getColumnIndex("customer_address"));
            	String mobileNo = cursor.getString(cursor.getColumnIndex("customer_mobile"));
            	String email = cursor.getString(cursor.getColumnIndex("customer_email"));
            	String landmark = cursor.getString(cursor.getColumnIndex("customer_landmark"));
            	String instruction = cursor.getString(cursor.getColumnIndex("customer_instruction"));
            	
            	guest.setId(guestId);
            	guest.setMobileNumber(mobileNo);
            	guest.setName(name);
            	guest.setAddress(address);
            	guest.setEmail(email);
            	guest.setLandMark(landmark);
            	guest.setInstruction(instruction);
            	// A null, empty or "0" customer_mobile means no contact number, and the contact
            	// number is set to null. Any other non-numeric text makes Long.valueOf throw after
            	// the other fields are set; the exception is logged, and only the contact number
            	// is missing.
            	if(mobileNo!=null&&!mobileNo.equals("")&&!mobileNo.equals("0")){
            	guest.setContactNumber(Long.valueOf(mobileNo));
            	}else{
            		guest.setContactNumber(null);
            	}
            	// Logs the raw column text next to the parsed contact number, so a dropped or zero
            	// number shows up as "...--null".
            	Logger.info("mobile no",mobileNo+"--"+guest.getContactNumber());
            } 
            cursor.close();
        } catch (Exception exception) {
            Logger.error(TAG, exception);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
		return guest;
        		
	}
	// Deletes feedback entries whose date_time is at least 24 hours old.
	public static void getAfter24HoursFeedBack(SQLiteDatabase mSQLiteDataBase)
    {
		
        // Uses the caller's open handle and neither opens nor closes one, so it must run while a
        // caller such as insertOrUpdateCustomerFeedback still holds the database open.
        try
        {
            // The cutoff is now minus StringUtil.ONE_DAY_IN_MILLISECONDS, written in the default
            // time zone as fixed-width, most-significant-first text, so the <= comparison on
            // date_time works as a string comparison.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long timeStamp = System.currentTimeMillis();
            long time = timeStamp - StringUtil.ONE_DAY_IN_MILLISECONDS;
            Date date = new Date(time);
            String dateNow = sdf.format(date);
            String getQuery = "SELECT * from customer_feedback WHERE date_time <= '"+dateNow+"'";
            Cursor myResult = mSQLiteDataBase.rawQuery(getQuery, null);
            if(myResult.moveToFirst())
            {
                do
                {
                    Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
                    // The blob is decoded with the platform default charset, the same one
                    // getBytes() uses when insertOrUpdateCustomerFeedback writes the JSON.
                    byte blob[] = myResult.getBlob(myResult.getColumnIndex("customer_feedback"));
                    String jsonReceived = new String(blob);
                    Type type = new TypeToken<CustomerFeedback>(){}.getType();
                    CustomerFeedback feedback = gson.fromJson(jsonReceived, type);
                    // The delete goes by the bill number decoded from the JSON, not by row id, so
                    // it removes every row with that bill number, including any newer than the
                    // cutoff.
                    String deleteQuery = "DELETE FROM customer_feedback WHERE feedback_bill_number= ?";
			        mSQLiteDataBase.execSQL(deleteQuery, new Object[]{String.valueOf(feedback.getDeviceBillNumber())});
           
                } while (myResult.moveToNext());
            } 
            myResult.close();
        }
        catch (Exception exception)
        {
        	Logger.error(TAG, exception);
        } 
    }
	/**
	 * Always returns a Guest. With no matching row it is empty, and otherwise only name and
	 * contact number are set. Long.parseLong throws on a null, empty or non-numeric
	 * customer_mobile, and that exception becomes CaptainAppException with
	 * GET_GUEST_DETAILS_FAILED. An empty or "0" number does not map to a null contact here, unlike
	 * getGuestDetailsBasedGuestId.
	 */
	public static Guest retrieveName(Context mContext,long mGuestId) throws CaptainAppException{
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		Guest guest = new Guest();
		try{
		String getQuery = "SELECT * FROM res_guest Where guest_id = "+mGuestId;
		Cursor cursor = database.rawQuery(getQuery, null);
		
		if(cursor.moveToFirst()){
			String guestName = cursor.getString(cursor.getColumnIndex("customer_name"));
			String guestPhone = cursor.getString(cursor.getColumnIndex("customer_mobile"));
			cursor.getString(cursor.getColumnIndex("customer_email"));
			cursor.getString(cursor.getColumnIndex("customer_landmark"));
			cursor.getString(cursor.getColumnIndex("customer_instruction"));
			guest.setName(guestName);
			guest.setContactNumber(Long.parseLong(guestPhone));
		}
		cursor.close();
		
		}catch(Exception exception){
			Logger.error(TAG, exception);
			throw new CaptainAppException(StatusCode.GET_GUEST_DETAILS_FAILED);
		}finally{
			DatabaseHelper.getInstance().closeDatabase();
		}
		return guest;
	}

	 /**
	  * Returns every feedback row. Each row's JSON is decoded, and its columns then override the
	  * JSON values: feedback_id becomes syncId, is_feedback_sent becomes isSync, tableName is
	  * copied, and dateandtime becomes createdDate. A failure partway through is logged, and the
	  * list holds the rows read before it.
	  */
	 @SuppressWarnings("resource")
		public static List<CustomerFeedback> getFeedBack(Context mContext) {
			
			List<CustomerFeedback> feedBackList = new ArrayList<CustomerFeedback>();
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			
			try{
			String getQuery = "SELECT * FROM customer_feedback";
			Cursor cursor = database.rawQuery(getQuery, null);
			if(cursor.moveToFirst())
			{
				do
	            {
	            	CustomerFeedback customerFeedback = null;
	            	byte[] blob = cursor.getBlob(cursor.getColumnIndex("customer_feedback"));
	            	
	            	String jsonReceived = new String(blob);
	        	 
	        	 
	            	Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
	                Type type = new TypeToken<CustomerFeedback>(){}.getType();
	                // fromJson returns null for empty JSON, and the setSyncId call below then
	                // throws; the outer catch stops the loop there.
	                customerFeedback = gson.fromJson(jsonReceived, type);
	                
	                // feedback_id is read as an int and widened to Long, so ids beyond the int
	                // range would wrap.
	                int syncId = cursor.getInt(cursor.getColumnIndex("feedback_id"));
	            	customerFeedback.setSyncId(Long.valueOf(syncId));
	            	int isSync = cursor.getInt(cursor.getColumnIndex("is_feedback_sent"));
	            	customerFeedback.setIsSync(isSync);
	            	customerFeedback.setTableName(cursor.getString(cursor.getColumnIndex("tableName")));
	            	try
	                {
	                    DateFormat formatter ; 
	                    // Same 12-hour "dd/MM/yyyy hh:mm aa" pattern
	                    // insertOrUpdateCustomerFeedback uses to write dateandtime. A
	                    // ParseException leaves the createdDate from the JSON. A null column makes
	                    // parse throw NullPointerException instead, which this catch does not
	                    // handle, so it ends the whole loop.
	                    formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
	                    Date date = formatter.parse(cursor.getString(cursor.getColumnIndex("dateandtime")));
	                    customerFeedback.setCreatedDate(date);
	           
	                }
	                catch (ParseException exception)
	                {
	                     Logger.error(TAG, exception);
	                }
	            	feedBackList.add(customerFeedback);
	            
	        }while (cursor.moveToNext()); 
			}
			
	            cursor.close();
			
			}catch(Exception exception){
				Logger.error(TAG, exception);
			}finally{
				DatabaseHelper.getInstance().closeDatabase();
			}
			return feedBackList;
		}

	 /**
	  * True when res_guest has at least one row with this mobile, compared numerically. It returns
	  * false on any error. On the early return the finally block still closes the database.
	  */
	 public static boolean isGuestAvailable(Context mContext, long mContactNumber){
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			try{
			String getQuery = "SELECT * FROM res_guest where customer_mobile = "+mContactNumber;
			Cursor cursor = database.rawQuery(getQuery, null);
			
			if(cursor.getCount()>0){
				return true;
			}
			
			cursor.close();
			
			}catch(Exception e){
				Logger.error(TAG, e);
			}finally{
				DatabaseHelper.getInstance().closeDatabase();
			}
			return false;
		}
	 
	 /**
	  * Only rows with is_sync 1 count, so a guest added by insertCustomer returns null until
	  * updateSync has run for its number. On a new cursor, moveToNext lands on the first row, the
	  * same as moveToFirst.
	  */
	 public static Long getGuestId(Context mContext, long mContactNumber){
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			Long guestId = null;
			try{
			String getQuery = "SELECT * FROM res_guest where customer_mobile = "+mContactNumber+" AND is_sync = "+1;
			Cursor cursor = database.rawQuery(getQuery, null);
			
			// With several synced rows for one number, the first row the query returns gives the
			// id.
			if(cursor.moveToNext()){
				guestId  = cursor.getLong(cursor.getColumnIndex("guest_id"));
			}
			
			cursor.close();
			
			}catch(Exception e){
				Logger.error(TAG, e);
			}finally{
				DatabaseHelper.getInstance().closeDatabase();
			}
			return guestId;
		}
	  /**
	   * Upserts one feedback row keyed by device bill number and returns true unless an exception
	   * occurs. Either path then deletes entries older than a day through getAfter24HoursFeedBack
	   * before the finally block closes the handle.
	   */
	  public static boolean insertOrUpdateCustomerFeedback(Context mContext,CustomerFeedback mFeedback) 
	    {
		  SQLiteDatabase mSQLiteDataBase = DatabaseHelper.getInstance().openDatabase();
		  DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
	         
	        try
	        {
	            String getQuery = "SELECT * FROM customer_feedback WHERE feedback_bill_number = ?";
	            Cursor myResult = mSQLiteDataBase.rawQuery(getQuery, new String[]{String.valueOf(mFeedback.getDeviceBillNumber())});
	            // Update path. dateandtime is not rewritten, so the row keeps its first save time.
	            // The JSON blob is replaced with the current object.
	            if(myResult.getCount()>0)
	            {
	            	Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
	                    ContentValues cv = new ContentValues();
	                    cv.put("feedback_bill_number",mFeedback.getDeviceBillNumber());
	                    cv.put("feedback_bill_amount",mFeedback.getBillNetAmount());
	                    cv.put("guest_name",mFeedback.getName());
	                    cv.put("guest_mobile_number",mFeedback.getMobileNo());
	                    cv.put("guest_email",mFeedback.getEmail());
	                    cv.put("customer_feedback",gson.toJson(mFeedback).getBytes());
	                    cv.put("tableName",mFeedback.getTableName());
	                    // A non-empty error text forces is_feedback_sent to 0 and is stored in
	                    // feedbackerror. With no errors, a non-null syncId gives 1, so the row
	                    // moves to getFeedBackSyncBill. An empty error text leaves the stored
	                    // feedbackerror as it was.
	                    if(mFeedback.getErrorList()!=null &&!mFeedback.getErrorList().isEmpty()){
	                    	   cv.put("is_feedback_sent", 0);
	                    	   cv.put("feedbackerror",mFeedback.getErrorList());
	                    }else{
	                    	if(mFeedback.getSyncId()!=null){
	                    		cv.put("is_feedback_sent", 1);
	                    	}else{
	                    		cv.put("is_feedback_sent", 0);
	                    	}
	                    	
	                    }
	                    mSQLiteDataBase.update("customer_feedback", cv, "feedback_bill_number = ?", new String[]{String.valueOf(mFeedback.getDeviceBillNumber())});
	                    getAfter24HoursFeedBack(mSQLiteDataBase);
	                    myResult.close();
	                    return true;
	            }
	            
	            // Insert path. format throws NullPointerException for a null createdDate; the
	            // catch logs it and the method returns false without inserting.
	            String datestr = formatter.format(mFeedback.getCreatedDate());  
	                   
	                    Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
	                    ContentValues cv = new ContentValues();
	                    cv.put("feedback_bill_number",mFeedback.getDeviceBillNumber());
	                    cv.put("feedback_bill_amount",mFeedback.getBillNetAmount());
	                    cv.put("guest_name",mFeedback.getName());
	                    cv.put("guest_mobile_number",mFeedback.getMobileNo());
	                    cv.put("guest_email",mFeedback.getEmail());
	                    cv.put("tableName",mFeedback.getTableName());
	                    cv.put("customer_feedback",gson.toJson(mFeedback).getBytes());
	                    cv.put("dateandtime",datestr);
	                    // New rows always start unsent, whatever syncId the feedback carries.
	                    cv.put("is_feedback_sent", 0);
	                    mSQLiteDataBase.insert("customer_feedback", null, cv);
	                    getAfter24HoursFeedBack(mSQLiteDataBase);
	            myResult.close();
	        } 
	        catch (Exception exception)
	        {
	        	Logger.error(TAG, exception);
	            return false;
	        }
	        finally
	        {
	            DatabaseHelper.getInstance().closeDatabase();
	        }
	        return true;
	       
	    }
	/**
	 * Adds a res_order row marked is_sync 1. Expected time and created date go through
	 * String.valueOf, so null is stored as the text "null" and a Date as its toString text, not in
	 * the dd/MM/yyyy form used for feedback.
	 */
	public static void insertDeliveryDetails(Context mContext, Guest mGuest){
		
		SQLiteDatabase mSQLiteDataBase = DatabaseHelper.getInstance().openDatabase();
		
		try{
			
		ContentValues cv = new ContentValues();
		cv.put("guest_id", mGuest.getId());
		cv.put("expected_delivery_time",String.valueOf(mGuest.getExpectedTime()));
		cv.put("delivery_date",String.valueOf(mGuest.getCreatedDate()));
		cv.put("delivery_address",mGuest.getAddress());
		cv.put("landmark",mGuest.getLandMark());
		cv.put("mail_id", mGuest.getEmail());
		cv.put("order_type", mGuest.getOrderType());
		
		cv.put("is_sync", 1);
		
		mSQLiteDataBase.insert("res_order", null, cv);
		
		}catch(Exception e){
			Logger.error(TAG, e);
		}finally{
			DatabaseHelper.getInstance().closeDatabase();
		}
	}
	
	/**
	 * True when res_order already holds a row for this guest id, which is when
	 * updateDeliveryDetails has a row to change. Returns false on error.
	 */
	public static boolean isGuestId(Context mContext,long guestId){
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            String getQuery = "SELECT * FROM res_order Where guest_id = '"+guestId+"'";
            Cursor cursor = database.rawQuery(getQuery, null);
            if (cursor.getCount()>0) {
            	return true;
            } 
            cursor.close();
        } catch (Exception exception) {
            Logger.error(TAG, exception);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
		return false;
        
	}
	
	/**
	 * Rewrites every res_order row for the guest with the same values insertDeliveryDetails would
	 * store, except guest_id. If no row exists, nothing is inserted.
	 */
	public static void updateDeliveryDetails(Context mContext, Guest mGuest){
		SQLiteDatabase mSQLiteDataBase = DatabaseHelper.getInstance().openDatabase();
		
		try{
		ContentValues cv = new ContentValues();
		cv.put("expected_delivery_time",String.valueOf(mGuest.getExpectedTime()));
		cv.put("delivery_date",String.valueOf(mGuest.getCreatedDate()));
		cv.put("delivery_address",mGuest.getAddress());
		cv.put("mail_id", mGuest.getEmail());
		cv.put("landmark",mGuest.getLandMark());
		cv.put("order_type", mGuest.getOrderType());
		cv.put("is_sync", 1);
		mSQLiteDataBase.update("res_order",cv,"guest_id = "+mGuest.getId(), null);
		
		
		}catch(Exception e){
			Logger.error(TAG, e);
		}finally{
			DatabaseHelper.getInstance().closeDatabase();
		}
	}
	
	/**
	 * Empties res_order entirely; errors are logged.
	 */
	public static void deleteDeliveryDetails(Context mContext) {
	
	SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
	
	try{
        String deleteQuery = "DELETE FROM res_order";
        database.execSQL(deleteQuery);
		}catch (Exception exception)
		{
			Logger.error(TAG, exception);
		}
		finally
		{
		    DatabaseHelper.getInstance().closeDatabase();
		}
	}
	
	 /**
	  * Returns all feedback rows, newest date_time first. It overlays isSync, the feedbackerror
	  * text as the error list, tableName and the parsed dateandtime, but not syncId, unlike
	  * getFeedBack. The dateandtime handling and partial-list behaviour are the same as in
	  * getFeedBack.
	  */
	 public static List<CustomerFeedback> getFeedBackBill(Context mContext) {
			
			List<CustomerFeedback> customerFeedBackList = new ArrayList<CustomerFeedback>();
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			
			try{
			String getQuery = "SELECT * FROM customer_feedback ORDER BY date_time DESC";
			Cursor cursor = database.rawQuery(getQuery, null);
			if(cursor.moveToFirst())
			{
				do
	            {
	            	CustomerFeedback customerFeedback = null;
	            	byte[] blob = cursor.getBlob(cursor.getColumnIndex("customer_feedback"));
	            	
	            	String jsonReceived = new String(blob);
	        	 
	        	 
	            	Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
	                Type type = new TypeToken<CustomerFeedback>(){}.getType();
	                customerFeedback = gson.fromJson(jsonReceived, type);
	                
	                int isSync = cursor.getInt(cursor.getColumnIndex("is_feedback_sent"));
	            	customerFeedback.setIsSync(isSync);
	            	
	            	String getErrorString = cursor.getString(cursor.getColumnIndex("feedbackerror"));
	            	customerFeedback.setErrorList(getErrorString);
	            	String tableName = cursor.getString(cursor.getColumnIndex("tableName"));
	            	customerFeedback.setTableName(tableName);
	            	
	            	try
	                {
	                    DateFormat formatter ; 
	                    formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
	                    Date date = formatter.parse(cursor.getString(cursor.getColumnIndex("dateandtime")));
	                    customerFeedback.setCreatedDate(date);
	           
	                }
	                catch (ParseException exception)
	                {
	                     Logger.error(TAG, exception);
	                }
	            	customerFeedBackList.add(customerFeedback);
	            
	        }while (cursor.moveToNext()); 
			}
			
	            cursor.close();
			
			}catch(Exception exception){
				Logger.error(TAG, exception);
			}finally{
				DatabaseHelper.getInstance().closeDatabase();
			}
			return customerFeedBackList;
			}
	 
	 /**
	  * Only rows with is_feedback_sent 1, newest first. A single Gson instance decodes every row,
	  * and only isSync is overlaid, so tableName, createdDate and syncId come from the stored
	  * JSON.
	  */
	 public static List<CustomerFeedback> getFeedBackSyncBill(Context mContext)
		{

		List<CustomerFeedback> customerFeedBackList = new ArrayList<CustomerFeedback>();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
		try
		{
			String getQuery = "SELECT * FROM customer_feedback WHERE is_feedback_sent = " + 1
				+ " ORDER BY date_time DESC";
			Cursor cursor = database.rawQuery(getQuery, null);

			if (cursor.moveToFirst())
			{
				do
				{
					CustomerFeedback customerFeedback = null;
					byte[] blob = cursor.getBlob(cursor.getColumnIndex("customer_feedback"));

					String jsonReceived = new String(blob);

					Type type = new TypeToken<CustomerFeedback>()
					{
					}.getType();
					customerFeedback = gson.fromJson(jsonReceived, type);

					int isSync = cursor.getInt(cursor.getColumnIndex("is_feedback_sent"));
					customerFeedback.setIsSync(isSync);

					customerFeedBackList.add(customerFeedback);

				}
				while (cursor.moveToNext());
			}

			cursor.close();

		}
		catch (Exception exception)
		{
			Logger.error(TAG, exception);
		}
		finally
		{
			DatabaseHelper.getInstance().closeDatabase();
		}
		return customerFeedBackList;
		}

	 /**
	  * Same as getFeedBackSyncBill but for rows with is_feedback_sent 0, the rows still waiting to
	  * be sent.
	  */
	 public static List<CustomerFeedback> getFeedBackUnSyncBill(Context mContext)
		{

			List<CustomerFeedback> customerFeedBackList = new ArrayList<CustomerFeedback>();
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
			try
				{
				String getQuery = "SELECT * FROM customer_feedback WHERE is_feedback_sent"
					+ " = " + 0 + " ORDER BY date_time DESC";
				Cursor cursor = database.rawQuery(getQuery, null);

					if (cursor.moveToFirst())
				{
					do
						{
						CustomerFeedback customerFeedback = null;
						byte[] blob = cursor.getBlob(cursor.getColumnIndex("customer_feedback"));

						String jsonReceived = new String(blob);

						Type type = new TypeToken<CustomerFeedback>()
						{
						}.getType();
						customerFeedback = gson.fromJson(jsonReceived, type);

							int isSync = cursor.getInt(cursor.getColumnIndex("is_feedback_sent"));
						customerFeedback.setIsSync(isSync);

						customerFeedBackList.add(customerFeedback);

						}
					while (cursor.moveToNext());
					}

				cursor.close();

					}
			catch (Exception exception)
					{
				Logger.error(TAG, exception);
					}
			finally
				{
				DatabaseHelper.getInstance().closeDatabase();
				}
			return customerFeedBackList;
			}

		// Updates the printer row matching address and type, or inserts a new one.
		public static void insertSelectedPrinter(Context mContext, SelectedPrinterDetails mselectedPrinter) {
			SQLiteDatabase mSQLiteDataBase = DatabaseHelper.getInstance()
					.openDatabase();
			try {
				ContentValues cv = new ContentValues();

				cv.put("printer_name",mselectedPrinter.getPrinterName());
				cv.put("printer_type",mselectedPrinter.getPrinter_type());
				cv.put("ip_address",mselectedPrinter.getPrinterIpAddress());
				cv.put("is_selected", mselectedPrinter.getIsSelected());
				// printer_type is concatenated as a number, while the address is bound as a text
				// parameter; a null address becomes the text "null". The same pair identifies the
				// row in isAlreadyAdded and deleteSelectedPrinter.
				String getQuery  = "SELECT *  FROM selected_printer_details Where ip_address = ? AND printer_type = "+mselectedPrinter.getPrinter_type();
				Cursor cursor = mSQLiteDataBase.rawQuery(getQuery, new String[]{String.valueOf(mselectedPrinter.getPrinterIpAddress())});
				if(cursor.getCount()>0){
					mSQLiteDataBase.update("selected_printer_details",cv,"ip_address = ? AND printer_type = "+mselectedPrinter.getPrinter_type(), new String[]{String.valueOf(mselectedPrinter.getPrinterIpAddress())});
				}else{
					mSQLiteDataBase.insert("selected_printer_details", null, cv);
				}
				
				cursor.close();
			} catch (Exception exception) {
				Logger.error(TAG, exception);
			} finally {
				DatabaseHelper.getInstance().closeDatabase();
			}

		}

		
		/**
		 * Lists every saved printer in query order, with its name, address, type and is_selected
		 * flag. Returns an empty list when the table is empty or the read fails.
		 */
		public static ArrayList<SelectedPrinterDetails> getAlreadyAddedPrinter(Context mContext) {
			ArrayList<SelectedPrinterDetails> selectedPrinterList = new ArrayList<>();

			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			try {
				String getQuery = "SELECT * FROM selected_printer_details";
				Cursor cursor = database.rawQuery(getQuery, null);
				if (cursor.moveToFirst()) {
					do {
						SelectedPrinterDetails selectedPrinterDetails = new SelectedPrinterDetails();

						String printerName = cursor.getString(cursor.getColumnIndex("printer_name"));
						int printerType = cursor.getInt(cursor.getColumnIndex("printer_type"));
						String printerIpAdd = cursor.getString(cursor.getColumnIndex("ip_address"));
						int isSelected = cursor.getInt(cursor.getColumnIndex("is_selected"));

						selectedPrinterDetails.setPrinterName(printerName);
						selectedPrinterDetails.setPrinterIpAddress(printerIpAdd);
						selectedPrinterDetails.setPrinter_type(printerType);
						selectedPrinterDetails.setIsSelected(isSelected);

						selectedPrinterList.add(selectedPrinterDetails);

					} while (cursor.moveToNext());
				}


				cursor.close();

			} catch (Exception exception) {
				Logger.error(TAG, exception);
			} finally {
				DatabaseHelper.getInstance().closeDatabase();
			}

		return selectedPrinterList;
		}


		/**
		 * Uses the same address-and-type match as insertSelectedPrinter. The return inside the try
		 * still runs the finally block, and the false after it is reached only on a logged
		 * exception.
		 */
		public static boolean isAlreadyAdded(Context mContext, String printerAddress, int printerType){
			boolean isThere = false;
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			try{
				String getQuery = "SELECT *  FROM selected_printer_details Where ip_address = ? AND printer_type = "+printerType;
				Cursor cursor = database.rawQuery(getQuery, new String[]{String.valueOf(printerAddress)});
				if(cursor.getCount()>0){
					isThere = true;
				}
				cursor.close();
				return isThere;
			}catch (Exception exception) {
				Logger.error(TAG, exception);
			} finally {
				DatabaseHelper.getInstance().closeDatabase();
			}
			return isThere;
		}
		
		/**
		 * The outer try also covers getInstance() and openDatabase(). If they fail, the error is
		 * logged, and closeDatabase is not called because no handle was opened.
		 */
		public static void deleteSelectedPrinter(Context mContext, SelectedPrinterDetails selectedPrinterDetails) {
			try{
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			try{
		        String deleteQuery = "DELETE FROM selected_printer_details WHERE ip_address= ? AND printer_type = " +selectedPrinterDetails.getPrinter_type();
		        database.execSQL(deleteQuery, new Object[]{String.valueOf(selectedPrinterDetails.getPrinterIpAddress())});
			}catch (Exception exception)
				{
				Logger.error(TAG, exception);
				}
			finally
				{
			    DatabaseHelper.getInstance().closeDatabase();
				}
			}catch(Exception exception){
				Logger.error(TAG, exception);
			}
			
		}

		 /**
		  * Counts all feedback rows through the cursor's getCount; the ORDER BY does not change
		  * the count. A failure is rethrown as CaptainAppException with
		  * GET_TOTAL_FEEDBACK_COUNT_FAILED, and the finally block still closes the handle after a
		  * normal return.
		  */
		 public int getTotalFeedbackCount(Context mContext) throws CaptainAppException {
				
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			try{
			String getQuery = "SELECT * FROM customer_feedback ORDER BY date_time DESC";
			Cursor cursor = database.rawQuery(getQuery, null);
			int count = cursor.getCount();
	         
	        cursor.close();
	        
	        return count;
			}catch(Exception exception){
				Logger.error(TAG, exception);
				throw new CaptainAppException(StatusCode.GET_TOTAL_FEEDBACK_COUNT_FAILED);
			}finally{
				DatabaseHelper.getInstance().closeDatabase();
			}
		}
		 

			 /**
			  * Counts rows with is_feedback_sent 1. Unlike the other two counts it is static and
			  * returns 0 on error instead of throwing.
			  */
			 public static int getCountForFeedSynced(Context mContext) {
				
				int count = 0;
				SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
				try{
				
				String getQuery = "SELECT * FROM customer_feedback WHERE is_feedback_sent = "+ 1+" ORDER BY date_time DESC";
				Cursor cursor = database.rawQuery(getQuery, null);
				count = cursor.getCount();
		         
		        cursor.close();
		        
		       
				}catch(Exception e){
					Logger.error(TAG, e);
				}finally{
					DatabaseHelper.getInstance().closeDatabase();
				}
				
				return count;
			}
			 
		/**
		 * Counts rows with is_feedback_sent 0 and throws GET_UN_SYNCED_FEEDBACK_COUNT_FAILED on
		 * error. Because this class writes only 0 or 1 to that column, this count plus
		 * getCountForFeedSynced equals getTotalFeedbackCount for rows written here.
		 */
		public int getUnSyncedFeedBackCount(Context mContext) throws CaptainAppException
		{

			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			try
			{
				String getQuery = "SELECT * FROM customer_feedback WHERE is_feedback_sent"
					+ " = " + 0 + " ORDER BY date_time DESC";
				Cursor cursor = database.rawQuery(getQuery, null);
				int count = cursor.getCount();

				cursor.close();

				return count;

			}
			catch (Exception exception)
			{
				Logger.error(TAG, exception);
				throw new CaptainAppException(StatusCode.GET_UN_SYNCED_FEEDBACK_COUNT_FAILED);
			}
			finally
			{
				DatabaseHelper.getInstance().closeDatabase();
			}
		}
		
		
		
		/**
		 * Returns the percentage for the gst_table row with this gst_id. It gives 0 both when no
		 * row matches and on error, so a missing rate looks the same as a zero rate.
		 */
		public float  getTaxPercentage(Context mContext, int gstId){
			float percentage=0;
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			try{
				String getQuery = "SELECT * FROM gst_table WHERE gst_id ='"+gstId+"'";
				Cursor cursor =database.rawQuery(getQuery, null);
				if(cursor.moveToFirst()){
					percentage = cursor.getFloat(cursor.getColumnIndex("percentage"));
				}
				
				cursor.close();
				
				
			}catch (Exception e)
			{
				Logger.error(TAG, e);
			}
			finally
			{
				DatabaseHelper.getInstance().closeDatabase();
			}
			
			return percentage;
			
		}
		
		/**
		 * Always returns a GSTMasterDto. It is left empty when no row matches or the query fails,
		 * and a null gstId is quoted as 'null' and matches nothing.
		 */
		public GSTMasterDto getTaxDetails(Long gstId){
			SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
			GSTMasterDto gstMasterDto = new GSTMasterDto();
			try{
				String getQuery = "SELECT * FROM gst_table WHERE gst_id ='"+gstId+"'";
				Cursor cursor =database.rawQuery(getQuery, null);
				if(cursor.moveToFirst()){
					gstMasterDto.setPercentage( cursor.getFloat(cursor.getColumnIndex("percentage")));
					// Adding 0L widens the int column to long before it is boxed into the Long id.
					gstMasterDto.setId(cursor.getInt(cursor.getColumnIndex("gst_id")) + 0L );
					gstMasterDto.setName(cursor.getString(cursor.getColumnIndex("gst_name")));
				}
				
				cursor.close();
				
				
			}catch (Exception e)
			{
				Logger.error(TAG, e);
			}
			finally
			{
				DatabaseHelper.getInstance().closeDatabase();
			}
			return gstMasterDto;
		}
		
}
