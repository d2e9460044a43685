/*
 * Stores product customization associations in table_product_customization and reads back the
 * active ones for a product. insertOrUpdatePCA upserts by pca_id after checking each row's
 * existence. getProductCustomizationList opens and closes the database itself through
 * DatabaseHelper's singleton, while the other methods use a handle the caller supplies. A row
 * counts as active when pca_status is null, '1' or 'ACTIVE', and insertOrUpdatePCA never writes
 * that column.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.ProductCustomizationAssociationDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public class PCADao extends DatabaseQuery {
    
    
    /**
     * insert or update the PCA details in Database
     */
    public void insertOrUpdatePCA(SQLiteDatabase database, List<ProductCustomizationAssociationDto> customizationList) throws CaptainAppException {
        try {
            // A fresh ContentValues per entry keeps one entry's values from leaking into the next.
            for (int i = 0; i < customizationList.size(); i++) {
                ContentValues values = new ContentValues();
                ProductCustomizationAssociationDto details = customizationList.get(i);
                values.put("pca_id", details.getId());
                values.put("pca_product_id", details.getProductId());
                values.put("pca_product_customization_id", details.getProductCustomizationId());
                // The boolean is stored as an integer, which getProductCustomizationList turns
                // back into a boolean with BooleanUtils.toBoolean, treating non-zero as true.
                values.put("pca_default", details.isDefaultCustomization());
                values.put("pca_Name", details.getCustomizationName());
                // The update rewrites only the five columns put above, so pca_status keeps its
                // stored value.
                if (isAlreadyPCAPresent(details.getId(), database)) {
                    String where = "pca_id = " + details.getId();
                    database.update("table_product_customization", values, where, null);
                } else {
                    database.insert("table_product_customization", null, values);
                }
            }
        } catch (Exception e) {
            // The stack trace is printed before the failure is wrapped as FAIL_TO_INSERT_PCA.
            e.printStackTrace();
            throw new CaptainAppException(StatusCode.FAIL_TO_INSERT_PCA);
        }
    }
    
    /**
     * This Method used to check PCA already present in table
     */
    private boolean isAlreadyPCAPresent(Long id, SQLiteDatabase database) throws CaptainAppException {
        try {
            String selectQuery = "SELECT * FROM table_product_customization Where pca_id = " + id;
            Cursor cursor = database.rawQuery(selectQuery, null);
            // moveToFirst is true exactly when the query returned at least one row.
            boolean isDataAlreadyPresent = cursor.moveToFirst();
            cursor.close();
            return isDataAlreadyPresent;
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.FAIL_TO_INSERT_PCA);
        }
    }
    
    /**
     * Writes the tablename column of the single-row last_update_details table, updating every row
     * when any exists and inserting one otherwise. Errors become PCA_UPDATE_FAILED.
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
            throw new CaptainAppException(StatusCode.PCA_UPDATE_FAILED);
        }
    }
    
    /**
     * This method used to retrive the product customization list of a product
     */
    public ArrayList<ProductCustomizationAssociationDto> getProductCustomizationList(long productid) {
        ArrayList<ProductCustomizationAssociationDto> pcalist = new ArrayList<>();
        // The database handle is opened here and released in finally, which runs on every path,
        // including the return from the catch.
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            // The status is compared as text, and a row with a null status is treated as active.
            String customizationQuery = "Select * from table_product_customization WHERE pca_product_id = " + productid
                    + " AND ( pca_status  IS NULL OR " +
                    "pca_status = '" + "1" + "' OR " +
                    "pca_status = '" + "ACTIVE" + "' )";

            Cursor cursor = database.rawQuery(customizationQuery, null);
            // The cursor starts before the first row, so moveToNext visits every row and an empty
            // result gives an empty list.
            while (cursor.moveToNext()) {
                ProductCustomizationAssociationDto customizeDto = new ProductCustomizationAssociationDto();
                // Only the name, default flag and customization id are copied; pca_id and the
                // product id are not set on the DTO.
                customizeDto.setCustomizationName(cursor.getString(cursor.getColumnIndex("pca_Name")));
                customizeDto.setDefaultCustomization(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("pca_default"))));

                customizeDto.setProductCustomizationId(cursor.getLong(cursor.getColumnIndex("pca_product_customization_id")));
                pcalist.add(customizeDto);
            }
            cursor.close();
        } catch (Exception e) {
            // On any error, the list as filled so far is returned instead of an exception being
            // thrown.
            return pcalist;
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return pcalist;
    }
}
