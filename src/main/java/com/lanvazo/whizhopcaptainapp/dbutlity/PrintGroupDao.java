/*
 * Persists print group records to the local SQLite table print_group_details and reads them back
 * as PrintGroupDto objects, and also stamps a time column in last_update_details. The two write
 * methods take a SQLiteDatabase from the caller and leave opening and closing it to that caller.
 * The three read methods instead open the shared database through DatabaseHelper and close it in a
 * finally block, so every openDatabase call is paired with a closeDatabase call. Read errors are
 * logged and produce an empty list or null rather than propagating.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.dto.PrintGroupDto;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrintGroupDao implements DatabaseProperties {
    private static final String TAG = PrintGroupDao.class.getCanonicalName();


    /**
     * Replaces the table's whole contents with the given list. The delete runs outside the try, so
     * a failing delete reaches the caller. A failure during the inserts is caught and discarded,
     * which leaves the rows inserted so far in place. An empty list leaves the table empty, and a
     * null list fails in the loop and ends the same way.
     */
    public void insertPrinterGroup(SQLiteDatabase database,List<PrintGroupDto> printGroupDtoList) {
        database.execSQL("delete from print_group_details");
        try {
            for(PrintGroupDto printGroupDto : printGroupDtoList) {
                ContentValues values;
                values = new ContentValues();
                // print_group_auto_id is not supplied here; the read methods read that column back
                // into the DTO id.
                values.put("print_group_id", printGroupDto.getPrintGroupId());
                values.put("print_group_name", printGroupDto.getPrintGroupName());
                values.put("print_group_category_id", printGroupDto.getCategoryId());
                values.put("header_one", printGroupDto.getHeader1());
                values.put("header_two", printGroupDto.getHeader2());
                values.put("header_three", printGroupDto.getHeader3());
                values.put("header_four", printGroupDto.getHeader4());
                // The read methods restore this flag as true when the stored integer is greater
                // than zero.
                values.put("customize_header", printGroupDto.getCustomizeHeader());
                database.insert("print_group_details", null, values);
                Logger.info("Print_Group ", " value " + printGroupDto);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns a list, never null: an empty table or any exception yields whatever rows were
     * collected so far, often none. Rows come back in the order the query returns them, because no
     * ORDER BY is given.
     */
    public List<PrintGroupDto> getPrintGroupList()  {
        List<PrintGroupDto> printGroupDtoList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            String query = "select * from print_group_details";
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        PrintGroupDto printGroupDto = new PrintGroupDto();
                        // Ids are read with getInt and widened to long, matching how the write
                        // path stores them.
                        printGroupDto.setId((long) cursor.getInt(cursor.getColumnIndex("print_group_auto_id")));
                        printGroupDto.setPrintGroupId((long) cursor.getInt(cursor.getColumnIndex("print_group_id")));
                        printGroupDto.setPrintGroupName(cursor.getString(cursor.getColumnIndex("print_group_name")));
                        printGroupDto.setCategoryId((long) cursor.getInt(cursor.getColumnIndex("print_group_category_id")));
                        printGroupDto.setHeader1(cursor.getString(cursor.getColumnIndex("header_one")));
                        printGroupDto.setHeader2(cursor.getString(cursor.getColumnIndex("header_two")));
                        printGroupDto.setHeader3(cursor.getString(cursor.getColumnIndex("header_three")));
                        printGroupDto.setHeader4(cursor.getString(cursor.getColumnIndex("header_four")));
                        // A stored 1 maps to true, and a stored 0 maps to false.
                        printGroupDto.setCustomizeHeader(cursor.getInt(cursor.getColumnIndex("customize_header"))>0);
                        printGroupDtoList.add(printGroupDto);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return printGroupDtoList;
    }

    /**
     * Writes the date, as its String.valueOf text, into the column named by tableName. A null date
     * is stored as the text "null". Any failure is rethrown as a CaptainAppException with
     * TABLE_INSERT_FAILED.
     */
    public void insertOrUpdateDiningTableTime(SQLiteDatabase sqlDatabase, Date date, String tableName) throws CaptainAppException {
        try {
            ContentValues values = new ContentValues();
            values.put(tableName, String.valueOf(date));
            String selectQuery = "SELECT *  FROM last_update_details";
            Cursor cursor = sqlDatabase.rawQuery(selectQuery, null);
            // The update has no where clause, so it rewrites this column in every existing row. A
            // second row is only inserted when the table is empty, which keeps it to one row when
            // it is used only through this method.
            if (cursor.getCount() > 0) {
                sqlDatabase.update("last_update_details", values, null, null);
            } else {
                Logger.info("UpdateTime ", values + " date " + date);
                sqlDatabase.insert("last_update_details", null, values);
            }
            // The cursor is only reached when no exception occurs; on failure the catch skips this
            // close.
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.TABLE_INSERT_FAILED);
        }
    }

    /**
     * Returns the first row whose print_group_id matches, or null when there is no match or an
     * error is logged.
     */
    public PrintGroupDto getPrintGroup(Long printGroupId) {
        PrintGroupDto printGroupDto = null;
        Cursor cursor=null;
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            // The id is concatenated into the SQL. A null id produces "= null", which matches no
            // row, so the method returns null.
            String query = "select * from print_group_details where print_group_id = " + printGroupId;
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    printGroupDto = new PrintGroupDto();
                    printGroupDto.setId((long) cursor.getInt(cursor.getColumnIndex("print_group_auto_id")));
                    printGroupDto.setPrintGroupId((long) cursor.getInt(cursor.getColumnIndex("print_group_id")));
                    printGroupDto.setPrintGroupName(cursor.getString(cursor.getColumnIndex("print_group_name")));
                    printGroupDto.setCategoryId((long) cursor.getInt(cursor.getColumnIndex("print_group_category_id")));
                    printGroupDto.setHeader1(cursor.getString(cursor.getColumnIndex("header_one")));
                    printGroupDto.setHeader2(cursor.getString(cursor.getColumnIndex("header_two")));
                    printGroupDto.setHeader3(cursor.getString(cursor.getColumnIndex("header_three")));
                    printGroupDto.setHeader4(cursor.getString(cursor.getColumnIndex("header_four")));
                    printGroupDto.setCustomizeHeader(cursor.getInt(cursor.getColumnIndex("customize_header")) > 0);
                }
                // The close sits inside the row-count check, so an empty result skips it.
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return printGroupDto;
    }

    /**
     * Runs the same print_group_id lookup as getPrintGroup. It does not match on
     * print_group_auto_id, even though that value fills the DTO id.
     */
    public PrintGroupDto getPrintGroupById(Long id) {
        PrintGroupDto printGroupDto = null;
        Cursor cursor=null;
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            String query = "select * from print_group_details where print_group_id = " + id;
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    printGroupDto = new PrintGroupDto();
                    printGroupDto.setId((long) cursor.getInt(cursor.getColumnIndex("print_group_auto_id")));
                    printGroupDto.setPrintGroupId((long) cursor.getInt(cursor.getColumnIndex("print_group_id")));
                    printGroupDto.setPrintGroupName(cursor.getString(cursor.getColumnIndex("print_group_name")));
                    printGroupDto.setCategoryId((long) cursor.getInt(cursor.getColumnIndex("print_group_category_id")));
                    printGroupDto.setHeader1(cursor.getString(cursor.getColumnIndex("header_one")));
                    printGroupDto.setHeader2(cursor.getString(cursor.getColumnIndex("header_two")));
                    printGroupDto.setHeader3(cursor.getString(cursor.getColumnIndex("header_three")));
                    printGroupDto.setHeader4(cursor.getString(cursor.getColumnIndex("header_four")));
                    printGroupDto.setCustomizeHeader(cursor.getInt(cursor.getColumnIndex("customize_header")) > 0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return printGroupDto;
    }

}
