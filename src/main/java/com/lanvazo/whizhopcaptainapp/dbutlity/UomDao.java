/*
 * Keeps the local product_uom table in step with a list of units of measure. insertOrUpdateUom
 * upserts by uom_id through a database the caller supplies, and uses isAlreadyIdPresent to choose
 * between update and insert. insertOrUpdateDiningTableTime writes a sync timestamp into
 * last_update_details.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.UomDto;

import java.util.Date;
import java.util.List;

public class UomDao extends DatabaseQuery {
    /**
     * One ContentValues is reused, and both keys are put on every pass, so nothing carries over
     * between units. Any failure becomes UOM_UPDATE_FAILED, and rows written earlier stay written.
     */
    public void insertOrUpdateUom(SQLiteDatabase db, List<UomDto> uomList) throws CaptainAppException {
        try {
            ContentValues contentValues = new ContentValues();
            for (UomDto dto : uomList) {
                contentValues.put("uom_id", dto.getId());
                contentValues.put("uom_name", dto.getName());
                if (isAlreadyIdPresent(dto.getId(),db)){
                    db.update("product_uom",contentValues,"uom_id ="+dto.getId(),null);
                }else {
                    db.insert("product_uom", null, contentValues);
                }
            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.UOM_UPDATE_FAILED);
        }
    }
    /**
     * Returns true when at least one product_uom row has this id. The cursor is closed on both
     * paths.
     */
    private boolean isAlreadyIdPresent(Long id, SQLiteDatabase db){
        String query = "Select * from product_uom where uom_id = "+id;
        Cursor cursor  = db.rawQuery(query,null);
        if (cursor.getCount()<=0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * If any last_update_details row exists, the update with no where clause writes column on
     * every row. Otherwise a row holding only that column is inserted. Failures also report
     * UOM_UPDATE_FAILED.
     */
    public void insertOrUpdateDiningTableTime(SQLiteDatabase db, Date date,String column) throws CaptainAppException {
        Cursor cursor = null;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(column, String.valueOf(date));
            String query = "SELECT *  FROM last_update_details";
            cursor = db.rawQuery(query,null);
            if (cursor.getCount() > 0){
                db.update("last_update_details", contentValues,null, null);
            }else {
                db.insert("last_update_details", null, contentValues);
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.UOM_UPDATE_FAILED);
        }
    }


}
