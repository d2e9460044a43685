/*
 * Reads and writes rows of the local SQLite "user" table and maps them to and from UserDto. Writes
 * go through insertOrUpdateUser, which uses a database handle supplied by the caller and inserts
 * or updates each row by id. Each public read method instead opens the shared database through the
 * DatabaseHelper singleton and closes it again before returning normally, so the open and close
 * calls come in pairs. Apart from isUserExists and isUserTableEmpty, the reads only see rows whose
 * role_type is 'WT'.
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
import com.lanvazo.whizhopcaptainapp.dto.UserDto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public class UserDao extends DatabaseQuery {
    /**
     * Used as the log tag when getUser catches an exception.
     */
    private static String TAG=UserDao.class.getCanonicalName();

    /**
     * Writes a DTO only when id, name, email, password, branch, customer, location, status, role
     * type and role id are all non-null; any DTO missing one of them is skipped without notice,
     * while employee code may be null. An empty list writes nothing. Any exception is turned into
     * CaptainAppException(USER_INSERTION_ERROR), including the one a null list raises, because
     * size() is called inside the try. Rows written before the failure are not undone here.
     */
    public void insertOrUpdateUser(SQLiteDatabase db,List<UserDto> userDetailsList) throws CaptainAppException {
        try {
            for (int i=0;i<userDetailsList.size();i++)
            if (userDetailsList.get(i).getId()!=null && userDetailsList.get(i).getName()!=null && userDetailsList.get(i).getEmail()!=null
                    && userDetailsList.get(i).getPassword()!=null && userDetailsList.get(i).getBrachId()!=null
                    && userDetailsList.get(i).getCustomerId()!=null && userDetailsList.get(i).getLocationId()!=null
                    && userDetailsList.get(i).getStatus()!=null
                    && userDetailsList.get(i).getRoleType()!=null
                    && userDetailsList.get(i).getRoleId()!=null){
                    ContentValues values=new ContentValues();
                    values.put("id",userDetailsList.get(i).getId());
                    values.put("name",userDetailsList.get(i).getName());
                    values.put("role_id",userDetailsList.get(i).getRoleId());
                    values.put("role_type",userDetailsList.get(i).getRoleType());
                    values.put("email",userDetailsList.get(i).getEmail());
                    values.put("code",userDetailsList.get(i).getEmployeeCode());
                    values.put("password",userDetailsList.get(i).getPassword());
                    values.put("customer_id",userDetailsList.get(i).getCustomerId());
                    values.put("branch_id",userDetailsList.get(i).getBrachId());
                    values.put("location_id",userDetailsList.get(i).getLocationId());
                    values.put("status",userDetailsList.get(i).getStatus());
                    // A missing payment flag is stored as false, so this method never writes a
                    // null into payment_enabled.
                    if(userDetailsList.get(i).getPaymentEnabled() == null) {
                        values.put("payment_enabled", false);
                    }
                    else{
                        values.put("payment_enabled", userDetailsList.get(i).getPaymentEnabled());
                    }
                    // The lookup uses the same handle as the writes, so it sees rows written
                    // earlier in this loop. If the list holds ids 7, 7, the first DTO is inserted
                    // and the second updates that same row, so the later entry wins.
                    if(isAlreadyUserPresent(userDetailsList.get(i).getId(),db))
                        db.update("user", values, "id = " + userDetailsList.get(i).getId(), null);
                    else
                        db.insert("user",null,values);

            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.USER_INSERTION_ERROR);
        }

    }
  /**
   * Returns true when at least one row has this id. The cursor is closed on both paths before
   * returning.
   */
  private boolean isAlreadyUserPresent(Long id, SQLiteDatabase sqLiteDatabase){
      Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM user"+
              " Where id = "+id,null);
      if(cursor.getCount()<=0){
          cursor.close();
          return false;
      }
      cursor.close();
      return true;
  }

    /**
     * Matches on email across every role type, unlike validateUser. A null email is passed by
     * String.valueOf as the text "null", so the query looks for that literal value.
     */
    public boolean isUserExists(String email)
    {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM user Where email = ?",new String[]{String.valueOf(email)});
        if(cursor.getCount()>0) {
            cursor.close();
            DatabaseHelper.getInstance().closeDatabase();
            return true;
        } else {
            cursor.close();
            DatabaseHelper.getInstance().closeDatabase();
            return false;
        }
    }

    /**
     * True only when the table has no rows at all, whatever their role type.
     */
    public boolean isUserTableEmpty(){
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM user", null);
        if (cursor.getCount() > 0) {
            cursor.close();
            DatabaseHelper.getInstance().closeDatabase();
            return false;
        } else {
            cursor.close();
            DatabaseHelper.getInstance().closeDatabase();
            return true;
        }
    }

    /**
     * True only when one or more 'WT' rows match both the email and the password exactly. Both
     * values are bound as parameters rather than joined into the SQL.
     */
    public boolean validateUser(String email, String pwd)
    {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM user Where email = ? AND "+
                "password = ? AND role_type= 'WT'";
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(email),String.valueOf(pwd)});
        // Logs the query text, which still holds the '?' placeholders rather than the bound email
        // and password.
        Logger.info("Password ",selectQuery);
        if(cursor.getCount()>0) {
            cursor.close();
            DatabaseHelper.getInstance().closeDatabase();
            return true;
        } else {
            cursor.close();
            DatabaseHelper.getInstance().closeDatabase();
            return false;
        }
    }
    /**
     * Uses the same filter as validateUser, but returns the row's data. When nothing matches, the
     * caller still gets a new, empty UserDto, so it cannot check the result for null to detect a
     * failed match. If several rows match, each one overwrites the same DTO and the last row wins.
     * Exceptions are logged and swallowed, and the finally block always closes the database.
     */
    public UserDto getUser(String email, String pwd){
            SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
            String selectQuery = "SELECT * FROM user Where email = ? AND "+
                    "password = ? AND role_type= 'WT'";
            UserDto userDto=new UserDto();
            Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(email),String.valueOf(pwd)});
            try {
                if (cursor.moveToFirst()) {
                    do {
                        userDto.setName(cursor.getString(cursor.getColumnIndex("name")));
                        userDto.setEmployeeCode(cursor.getString(cursor.getColumnIndex("code")));
                        userDto.setStatus(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("status"))));

                        userDto.setPaymentEnabled(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("payment_enabled"))));
                        // Id columns are read as int and then boxed to Long.
                        userDto.setUserId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
                        userDto.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                        userDto.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                        userDto.setRoleId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("role_id"))));
                        userDto.setLocationId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("location_id"))));
                        userDto.setBrachId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("branch_id"))));
                        userDto.setCustomerId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("customer_id"))));
                        userDto.setRoleType(cursor.getString(cursor.getColumnIndex("role_type")));
                        // This check replaces the payment flag set a few lines above: a positive
                        // column value gives true, and zero or a negative value gives false.
                        if(cursor.getInt(cursor.getColumnIndex("payment_enabled")) > 0){
                            userDto.setPaymentEnabled(true);
                        }
                        else{
                            userDto.setPaymentEnabled(false);
                        }

                    }while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            }catch (Exception e){
                Logger.error(TAG, e);
            }finally {
                DatabaseHelper.getInstance().closeDatabase();
            }

            return userDto;
    }

    /**
     * Builds one DTO per 'WT' row, filling only name, employee code and status. It returns an
     * empty list when there are no such rows.
     */
    public ArrayList<UserDto> getAllWaiters(){
        ArrayList<UserDto> userDtoArrayList=new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM user WHERE "+
                "role_type = 'WT'";
        Cursor cursor = db.rawQuery(selectQuery,null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                UserDto userDto=new UserDto();
                userDto.setName(cursor.getString(cursor.getColumnIndex("name")));
                userDto.setEmployeeCode(cursor.getString(cursor.getColumnIndex("code")));
                // BooleanUtils.toBoolean(int) gives false for 0 and true for any other value.
                userDto.setStatus(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("status"))));
                userDtoArrayList.add(userDto);
            } while (cursor.moveToNext());
        }
        if(cursor!=null){
            cursor.close();
        }

        DatabaseHelper.getInstance().closeDatabase();

        return userDtoArrayList;

    }

    /**
     * Same mapping as getUser, but it looks the user up by email alone, with no password check and
     * no exception handling. It returns an empty DTO when no 'WT' row has this email, and the last
     * row wins when several do.
     */
    public UserDto getUserData(String email){
        UserDto userDto= new UserDto();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        String selectQuery = "SELECT * FROM user WHERE role_type = 'WT'"
                +" AND email = ?";
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(email)});
        if (cursor.moveToFirst()) {
            do {
                userDto.setName(cursor.getString(cursor.getColumnIndex("name")));
                userDto.setEmployeeCode(cursor.getString(cursor.getColumnIndex("code")));
                userDto.setStatus(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("status"))));
                userDto.setPaymentEnabled(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("payment_enabled"))));
                userDto.setUserId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
                userDto.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                userDto.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                userDto.setRoleId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("role_id"))));
                userDto.setLocationId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("location_id"))));
                userDto.setBrachId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("branch_id"))));
                userDto.setCustomerId(Long.valueOf(cursor.getInt(cursor.getColumnIndex("customer_id"))));
                userDto.setRoleType(cursor.getString(cursor.getColumnIndex("role_type")));


            } while (cursor.moveToNext());
        }
        if(cursor!=null){
            cursor.close();
        }

        DatabaseHelper.getInstance().closeDatabase();

        return userDto;
    }
    /**
     * Returns 0 when no 'WT' user has this name, so callers must treat 0 as "not found".
     */
    public long getUserId(String name){
        long waiterId   = 0L;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        String selectQuery = "SELECT id FROM user WHERE role_type = 'WT'"
                +" AND name = ?";
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(name)});
        // the last matching row wins
        if (cursor.moveToFirst()) {
            do {
                waiterId=(cursor.getInt(cursor.getColumnIndex("id")));


            } while (cursor.moveToNext());
        }
        if(cursor!=null){
            cursor.close();
        }

        DatabaseHelper.getInstance().closeDatabase();

        return waiterId;
    }

    }
