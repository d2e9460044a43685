/*
 * Stores tax definitions in tax_table, keyed by tax id and service id, and reads them back in two
 * shapes. insertOrUpdateTaxTableValue clears the table and rewrites it through a database the
 * caller supplies. getTaxTableValues and getAllTax open and close the shared database through
 * DatabaseHelper. Bill mode is written as its enum name, or as an empty string when absent, and
 * each reader turns that text back into a BillMode.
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
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class TaxDao extends DatabaseQuery{
/**
 * Replaces the table rather than merging into it. Every row is deleted first, outside the try, so
 * a failing delete propagates as the raw exception instead of TAX_INSERT_FAILED.
 */
public void insertOrUpdateTaxTableValue(SQLiteDatabase db,List<TaxDto> taxDto, Date syncTime) throws CaptainAppException {
    db.execSQL("delete from tax_table");
    try {
        Logger.info("TaxDetails ", String.valueOf(taxDto));
        ContentValues contentValues = new ContentValues();
        // The same ContentValues serves every DTO. All nine keys are put each time, so no value
        // leaks from one tax to the next.
        for (TaxDto dto : taxDto) {
            // t_id and tax_id both receive the DTO id, so readers get the same value from either
            // column.
            contentValues.put("t_id", dto.getId());
            contentValues.put("tax_id", dto.getId());
            contentValues.put("name", dto.getName());
            contentValues.put("tax_percentage", dto.getPercentage());
            contentValues.put("tax_amount", dto.getTax());
            contentValues.put("inclusive", dto.getInclusive());
            contentValues.put("tax_service_id",dto.getServiceId());
            contentValues.put("lastUpdated", String.valueOf(syncTime));
            // An empty string stands for no bill mode. getTaxTableValues turns it back into null,
            // and getAllTax leaves the bill mode unset.
            if (dto.getBillMode() != null){
                contentValues.put("billMode",String.valueOf(dto.getBillMode()));
            }else {
                contentValues.put("billMode","");
            }
            // The table was just emptied, so this finds a row only when the same tax id and
            // service id appeared earlier in this list. The later entry then overwrites the
            // earlier one: two entries for tax 5 under service 2 leave a single row holding the
            // second entry's values.
            if (isAlreadyTaxExist(dto.getId(), dto.getServiceId(),db)){
                db.update("tax_table", contentValues, "tax_id = " +dto.getId() +
                        " AND tax_service_id = " + dto.getServiceId(), null);
            }else {
                db.insert("tax_table", null, contentValues);
            }
        }
    } catch (Exception e) {
        throw new CaptainAppException(StatusCode.TAX_INSERT_FAILED);
    }
}

    private boolean isAlreadyTaxExist(Long taxId, Long serviceId, SQLiteDatabase db) {
    String query = "SELECT * FROM tax_table WHERE tax_id = "+taxId + " AND tax_service_id = "+serviceId;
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
     * every row. Otherwise one row holding only that column is inserted. Failures are reported as
     * TAX_LAST_SYNC_TIME_UPDATE_FAILED.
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
            throw new CaptainAppException(StatusCode.TAX_LAST_SYNC_TIME_UPDATE_FAILED);
        }
    }

    /**
     * Returns only the taxes for the given service, and opens and closes the database itself. Any
     * failure, including a bad stored bill mode, discards the partial list and throws
     * GET_TAX_FAILED.
     */
    public List<TaxDto> getTaxTableValues(   Long serviceId) throws CaptainAppException {

        List<TaxDto> taxDtoList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {

            String selectQuery = "SELECT * FROM tax_table where tax_service_id = "+serviceId;
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    TaxDto taxDto = new TaxDto();
                    taxDto.setId((long) cursor.getInt(cursor.getColumnIndex("t_id")));
                    taxDto.setTaxId((long) cursor.getInt(cursor.getColumnIndex("tax_id")));
                    taxDto.setName(cursor.getString(cursor.getColumnIndex("name")));
                    taxDto.setPercentage(cursor.getDouble(cursor.getColumnIndex("tax_percentage")));
                    taxDto.setTax(cursor.getDouble(cursor.getColumnIndex("tax_amount")));
                    taxDto.setServiceId((long ) cursor.getInt(cursor.getColumnIndex("tax_service_id")));

                    // The column is read as text, and only "1" counts as inclusive. "0" or any
                    // other text gives false, and a null value throws.
                    if (cursor.getString(cursor.getColumnIndex("inclusive")).equalsIgnoreCase("1")) {
                        taxDto.setInclusive(true);
                    }
                    else
                    {
                        taxDto.setInclusive(false);
                    }

                    // Empty or null text means no bill mode. Any other text must exactly match a
                    // BillMode constant name, or valueOf throws.
                    if (!(StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("billMode"))))) {
                        taxDto.setBillMode(BillMode.valueOf(cursor.getString(cursor.getColumnIndex("billMode"))));
                    }
                    else
                    {
                        taxDto.setBillMode(null);
                    }
                    taxDtoList.add(taxDto);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_TAX_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

        return taxDtoList;
    }

    /**
     * Reads the taxes of every service, unlike getTaxTableValues. Failures are swallowed, so the
     * caller gets whatever was read before the error. Here taxId comes from t_id and the DTO id is
     * left unset.
     */
    public ArrayList<TaxDto> getAllTax() {
        ArrayList<TaxDto> taxDtos = new ArrayList<>();
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            String query = "SELECT * FROM tax_table";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()){
                do {
                    TaxDto taxDto = new TaxDto();
                    taxDto.setName(cursor.getString(cursor.getColumnIndex("name")));
                    taxDto.setPercentage(cursor.getDouble(cursor.getColumnIndex("tax_percentage")));
                    taxDto.setTaxId(cursor.getLong(cursor.getColumnIndex("t_id")));
                    taxDto.setServiceId(cursor.getLong(cursor.getColumnIndex("tax_service_id")));
                    taxDto.setInclusive(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("inclusive"))));
                    String billMode = cursor.getString(cursor.getColumnIndex("billMode"));
                    // Compares case-insensitively against the names of the external BillMode enum
                    // and maps each match to the app's own constant. Text matching none of the
                    // four, such as the empty string stored for no bill mode, leaves the bill mode
                    // unset.
                    if (billMode.equalsIgnoreCase(com.dalbetro.res.enumeration.BillMode.DINING.toString())){
                        taxDto.setBillMode(BillMode.DINING);
                    }else if (billMode.equalsIgnoreCase(com.dalbetro.res.enumeration.BillMode.DOOR_DELIVERY.toString())){
                        taxDto.setBillMode(BillMode.DOOR_DELIVERY);
                    }else if (billMode.equalsIgnoreCase(com.dalbetro.res.enumeration.BillMode.SELF_SERVICE.toString())){
                        taxDto.setBillMode(BillMode.SELF_SERVICE);
                    }else if (billMode.equalsIgnoreCase(com.dalbetro.res.enumeration.BillMode.TAKE_AWAY.toString())){
                            taxDto.setBillMode(BillMode.TAKE_AWAY);
                    }
                    taxDtos.add(taxDto);
                }while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

        }catch (Exception e){
            // on failure the taxes read so far are returned
        }finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return taxDtos;
    }
}
