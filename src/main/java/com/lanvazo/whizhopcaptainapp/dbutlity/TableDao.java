/*
 * Mirrors dining tables into the local res_table table and reads them back. The sync path writes
 * through a database the caller supplies. The read and status-update paths open and close the
 * shared database through DatabaseHelper themselves. Status is stored as its enum name, so
 * getDiningTableValue can filter on 'ACTIVE' and parse it back with Status.valueOf.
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
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.DiningTableDto;
import com.lanvazo.whizhopcaptainapp.dto.TableResponseDto;
import com.dalbetro.pda.DiningTable;
import com.dalbetro.res.enumeration.Status;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TableDao extends DatabaseQuery {
    private static String TAG = TableDao.class.getCanonicalName();

    /**
     * The caller opens the database and owns any transaction, and this method never closes it. Any
     * exception, such as a null tableStatus, is rethrown as CaptainAppException with
     * TABLE_INSERT_FAILED. Rows written earlier in the loop are not undone here.
     */
    public void insertOrUpdateDiningTableValues(SQLiteDatabase db, List<DiningTableDto> diningTableDtoList, Date syndDateTime) throws CaptainAppException {
        try {
            // One instance serves every DTO. Every iteration puts the same eight keys again, so no
            // value from the previous table carries into the next row.
            ContentValues contentValues = new ContentValues();
            for (DiningTableDto dto : diningTableDtoList) {
                contentValues.put("id", dto.getId());
                contentValues.put("name", dto.getName());
                contentValues.put("locationId", dto.getLocationId());
                contentValues.put("seats", dto.getSeats());
                contentValues.put("status", dto.getTableStatus().toString());
                contentValues.put("seatsOccupied", dto.getSeatsOccupied());
                contentValues.put("table_service_id",dto.getServiceId());
                // Stored as Date.toString text, or as the string "null" when no sync time is
                // given.
                contentValues.put("lastUpdated", String.valueOf(syndDateTime));
                Logger.info("Table Insert : ", "" + contentValues);
                // Upsert by id: an existing row is overwritten in place, otherwise a new one is
                // inserted, so syncing the same list twice still leaves one row per id.
                if (isAlreadyIdPresent(dto.getId(),db)){
                    db.update("res_table", contentValues,"id =" + dto.getId(),null );
                }else {
                    db.insert("res_table", null, contentValues);
                }
            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.TABLE_INSERT_FAILED);
        }
    }
    /**
     * Returns true when the inherited presence query for this id yields at least one row. The
     * cursor is closed on both paths.
     */
    private boolean isAlreadyIdPresent(Long id, SQLiteDatabase db){
        Cursor cursor = db.rawQuery(getQueryIsDataAlreadyPresentInDiningTable(id),null);
        if (cursor.getCount()<=0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;

    }

    /**
     * Treats last_update_details as one row with a timestamp column per sync kind. If any row
     * exists, the update with no where clause writes column on every row. Otherwise a row holding
     * only that column is inserted, and later calls for other columns fill them in on it.
     */
    public void insertOrUpdateDiningTableTime(SQLiteDatabase db, Date date, String column)
            throws CaptainAppException {
        Cursor cursor;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(column, String.valueOf(date));
            String query = "SELECT *  FROM last_update_details";
            cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                db.update("last_update_details", contentValues, null, null);
            } else {
                Logger.info("UpdateTime ",""+ contentValues + " date " + date);
                db.insert("last_update_details", null, contentValues);
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.TABLE_INSERT_FAILED);
        }
    }

    /**
     * Opens the shared database itself and always closes it in finally. Only rows of the given
     * service whose status text is exactly ACTIVE are returned, and ids are read with getInt
     * before being cast to long.
     */
    public List<DiningTable> getDiningTableValue(Context context,Long serviceId ) throws CaptainAppException {
        Cursor cursor = null;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        List<DiningTable> diningTables = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM res_table where table_service_id = "+serviceId+" AND status =  'ACTIVE' ";
            Logger.info("Table Query : ", "" + selectQuery);
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    DiningTable diningTable = new DiningTable();
                    diningTable.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                    diningTable.setName(cursor.getString(cursor.getColumnIndex("name")));
                    diningTable.setLocationId((long)cursor.getInt(cursor.getColumnIndex("locationId")));
                    diningTable.setSeats(cursor.getInt(cursor.getColumnIndex("seats")));
                    String tableStatus =cursor.getString(cursor.getColumnIndex("status"));
                    // Parses the enum name written by insertOrUpdateDiningTableValues. A name that
                    // is not a Status constant throws, and the tables read so far are returned.
                    diningTable.setTableStatus(Status.valueOf(tableStatus));
                    diningTable.setSeatsOccupied(cursor.getInt(cursor.getColumnIndex("seatsOccupied")));
                    // availableSeats is written only by updateTableDiningWithStatus; the sync
                    // insert never sets it.
                    diningTable.setAvailableSeats(cursor.getInt(cursor.getColumnIndex("availableSeats")));
                    diningTable.setServiceId((long) cursor.getInt(cursor.getColumnIndex("table_service_id")));
                    diningTables.add(diningTable);
                    Logger.info("Table List Value : ", "" + diningTables);

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // on failure the tables read so far are returned
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return diningTables;
    }
    /**
     * Refreshes occupancy on existing rows inside one transaction and never inserts. Location,
     * status and service id are left untouched. The transaction is marked successful only after
     * the whole loop finishes. If anything throws, the exception is swallowed and endTransaction
     * rolls back every update in the batch.
     */
    public void updateTableDiningWithStatus(Context context,List<TableResponseDto> tableResponseDtos  ) throws  CaptainAppException{
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        db.beginTransaction();
        try {
            ContentValues contentValue = new ContentValues();
            for (TableResponseDto dto : tableResponseDtos) {
                contentValue.put("id", dto.getTableId());
                contentValue.put("name", dto.getTableName());
                contentValue.put("seats", dto.getCapacity());
                contentValue.put("seatsOccupied", dto.getOccupiedCount());
                contentValue.put("availableSeats", dto.getAvailableSeats());

                if (isAlreadyIdPresent(dto.getId(), db)) {
                    db.update("res_table", contentValue, "id = " + dto.getId(), null);
                }
            }
            db.setTransactionSuccessful();
        }catch (Exception e){}
        finally {
            db.endTransaction();
        }
        DatabaseHelper.getInstance().closeDatabase();
    }
}
