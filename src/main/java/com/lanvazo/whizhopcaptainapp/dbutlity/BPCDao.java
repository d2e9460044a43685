/*
 * Stores and reads the customization chosen for a bill item in bill_product_customization. Rows
 * are keyed by product id, bill item id, device bill number and KOT number. insertBPC builds the
 * row values, asks isAlreadyBPCPresent whether a row with that key exists, and then updates or
 * inserts, so saving one item again keeps it at one row. getSelectedCustomizedProduct looks rows
 * up without the bill item id, and addCustomizationToItem looks them up with it. Every method
 * works on a database handle the caller passes in, and none of them opens or closes it.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.ExceptionCode;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductCustomizationAssociationDto;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;

/**
 * Dao class for bill product customization entity
 */
public class BPCDao implements DatabaseProperties {

    /**
     * To insert and update new/existing bill product customization to DB
     * @param db
     * @param itemId
     * @param item
     * @param billNumber
     * @throws BillServiceException
     */
    public void insertBPC(SQLiteDatabase db, long itemId, BillItemDto item, String billNumber) throws BillServiceException {
        try {
            ContentValues values = new ContentValues();
            // The item must have a selected customization. If it is null, the next line throws a
            // NullPointerException, which the catch below reports as FAIL_TO_INSERT_PCA.
            ProductCustomizationAssociationDto selectedCustomization = item.getSelectedCustomization();
            values.put("cus_id", selectedCustomization.getProductCustomizationId());
            values.put("name", selectedCustomization.getCustomizationName());
            values.put("product_id", item.getProductId());
            values.put("kot_no", item.getKotNo());
            // Only the bill number is bound as a selection argument. The product id, item id and
            // KOT number are written into the SQL text as numbers.
            values.put("device_bill_no", billNumber);
            values.put("bill_item_id", itemId);
            // The existence check uses the same four-column key as the update's WHERE clause, so
            // the update changes exactly the rows the check found.
            if (isAlreadyBPCPresent(item, itemId, billNumber, db)) {
                // The key columns are rewritten with the values they already have, so in effect
                // only cus_id and name change.
                db.update("bill_product_customization", values, "product_id = " + item.getProductId() + " AND bill_item_id = " + itemId + " AND device_bill_no = ? AND kot_no = " + item.getKotNo(), new String[]{String.valueOf(billNumber)});
            } else {
                db.insert("bill_product_customization", null, values);
            }
        } catch (Exception e) {
            // The stack trace is printed, and then the failure is rethrown as FAIL_TO_INSERT_PCA
            // without the cause attached.
            e.printStackTrace();
            throw new BillServiceException(ExceptionCode.FAIL_TO_INSERT_PCA);
        }
    }

    private boolean isAlreadyBPCPresent(BillItemDto billItemDto, long itemId, String billNo, SQLiteDatabase db) throws BillServiceException {
        try {
            // Moving to the first row only tests whether at least one row matches; the columns are
            // not read.
            String selectQuery = "SELECT * FROM bill_product_customization Where product_id = " + billItemDto.getProductId() + " AND bill_item_id = " + itemId + " AND device_bill_no = ? AND kot_no = " + billItemDto.getKotNo();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(billNo)});
            boolean dataPresent = cursor.moveToFirst();
            cursor.close();
            return dataPresent;
        } catch (Exception e) {
            throw new BillServiceException(ExceptionCode.FAIL_TO_INSERT_PCA);
        }
    }

    /**
     * To fetch product customization association based on given bill number, kot and product id
     * @param db
     * @param item
     * @param billNumber
     * @return
     */
    public ProductCustomizationAssociationDto getSelectedCustomizedProduct(SQLiteDatabase db, BillItemDto item, String billNumber) {
        // Stays null when no row matches or when the query fails.
        ProductCustomizationAssociationDto customizationDto = null;
        try {
            String query = "SELECT * FROM bill_product_customization WHERE product_id = " + item.getProductId() +
                    " AND device_bill_no = ? AND kot_no = " + item.getKotNo();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(billNumber)});
            // The filter leaves out bill_item_id, so several items of the same product on one bill
            // and KOT can match. Each row overwrites the result, so the last row wins: rows with
            // cus_id 5 and then 7 return 7.
            while (cursor.moveToNext()) {
                customizationDto = new ProductCustomizationAssociationDto();
                customizationDto.setProductCustomizationId(cursor.getLong(cursor.getColumnIndex("cus_id")));
                customizationDto.setCustomizationName(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller gets null or the last row read
            // before the failure.
            e.printStackTrace();
        }
        return customizationDto;
    }

    /**
     * To fetch the customization of an item based on given bill number, kot, item id and product id
     * @param db
     * @param productId
     * @param item_id
     * @param bill_number
     * @param kotNo
     * @return
     */
    public ProductCustomizationAssociationDto addCustomizationToItem(SQLiteDatabase db, Long productId, long item_id, String bill_number, Integer kotNo) {
        ProductCustomizationAssociationDto customization = null;
        // Adding bill_item_id narrows the match to a single bill item, and the row's _id is also
        // copied into the result.
        String query = "SELECT * FROM bill_product_customization WHERE device_bill_no = ? AND kot_no = " + kotNo + " AND product_id = " + productId + " AND bill_item_id = " + item_id;

        // This call is not inside a try block, so query errors reach the caller.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bill_number)});
        while (cursor.moveToNext()) {
            customization = new ProductCustomizationAssociationDto();
            customization.setCustomizationName(cursor.getString(cursor.getColumnIndex("name")));
            customization.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            customization.setProductCustomizationId(cursor.getLong(cursor.getColumnIndex("cus_id")));
        }
        cursor.close();
        // With no match the result is null.
        return customization;
    }

}
