/*
 * Saves and loads per-print-group totals of bills in bill_category_wise_split.
 * insertOrUpdateBillCategoryGroupWiseSplit replaces, inside one transaction, all rows of every
 * bill number in the given list with the list's rows. getBillCategoryWiseList returns every row
 * stored for one bill number. Both methods get the shared database from the DatabaseHelper
 * singleton, and the writer closes it in finally.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.BillCategoryGroupWiseSplitDto;

import java.util.ArrayList;
import java.util.List;

public class BillCategoryGroupWiseSplitDao extends DatabaseQuery {
    /**
     * Replaces the stored split rows of each bill in the list. An empty list runs an empty
     * transaction and changes nothing.
     */
    public void insertOrUpdateBillCategoryGroupWiseSplit(List<BillCategoryGroupWiseSplitDto> billCategoryGroupWiseSplitDtoList) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // The transaction makes the deletes and inserts all-or-nothing. If any step throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, so the old rows
            // stay.
            db.beginTransaction();
            // remove the existing split rows of each bill before inserting the new ones
            for (BillCategoryGroupWiseSplitDto billCategoryGroupWiseSplitDto : billCategoryGroupWiseSplitDtoList) {
                // All deletes finish before any insert, so several groups of one bill survive. For
                // example, DTOs A and B that both belong to bill "B1" delete B1's rows twice and
                // then insert A and B, leaving 2 rows. Deleting just before each insert would make
                // B's delete remove A.
                String deleteQuery = "delete from bill_category_wise_split where device_bill_number = ? ";
                db.execSQL(deleteQuery, new Object[]{String.valueOf(billCategoryGroupWiseSplitDto.getDeviceBillNumber())});
            }
            for (BillCategoryGroupWiseSplitDto billCategoryGroupWiseSplitDto : billCategoryGroupWiseSplitDtoList) {
                ContentValues values = new ContentValues();
                values.put("device_bill_number", billCategoryGroupWiseSplitDto.getDeviceBillNumber());
                values.put("print_group_name", billCategoryGroupWiseSplitDto.getPrintGroupName());
                values.put("print_group_id", billCategoryGroupWiseSplitDto.getPrintGroupId());
                values.put("total_quantity", billCategoryGroupWiseSplitDto.getTotalQty());
                values.put("sub_total", billCategoryGroupWiseSplitDto.getSubTotal());
                values.put("discount", billCategoryGroupWiseSplitDto.getDiscount());
                values.put("total_tax", billCategoryGroupWiseSplitDto.getTotalTax());
                values.put("packing_charges", billCategoryGroupWiseSplitDto.getPackingCharges());
                values.put("delivery_charges", billCategoryGroupWiseSplitDto.getDeliveryCharges());
                values.put("payment_charges", billCategoryGroupWiseSplitDto.getPaymentCharges());
                values.put("bill_amount", billCategoryGroupWiseSplitDto.getBillAmount());
                values.put("round_off_amount", billCategoryGroupWiseSplitDto.getRoundOffAmount());
                values.put("net_amount", billCategoryGroupWiseSplitDto.getNetAmount());
                db.insert("bill_category_wise_split", null, values);
            }
            // The transaction is marked successful only after every row has been inserted.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The cause is not attached. By the time the caller sees this exception, the finally
            // block has already rolled back.
            throw new CaptainAppException(StatusCode.SAVE_CATEGORY_WISE_BILL_FAILED);
        } finally {
            // The transaction must end, by commit or rollback, before the handle is given back
            // through closeDatabase.
            db.endTransaction();
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    public List<BillCategoryGroupWiseSplitDto> getBillCategoryWiseList(String deviceBillNumber) {
        // Returned empty when the bill has no rows or the query fails.
        List<BillCategoryGroupWiseSplitDto> billCategoryGroupWiseSplitDtoList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            String query = "Select * from bill_category_wise_split where device_bill_number = ? ";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(deviceBillNumber)});
            // moveToFirst guards the do-while loop, so an empty result adds nothing.
            if (cursor.moveToFirst()) {
                do {
                    BillCategoryGroupWiseSplitDto billCategoryGroupWiseSplitDto = new BillCategoryGroupWiseSplitDto();
                    billCategoryGroupWiseSplitDto.setDeviceBillNumber(cursor.getString(cursor.getColumnIndex("device_bill_number")));
                    billCategoryGroupWiseSplitDto.setPrintGroupName(cursor.getString(cursor.getColumnIndex("print_group_name")));
                    // The id is read with getInt and widened to long, so it must fit in 32 bits to
                    // come back unchanged.
                    billCategoryGroupWiseSplitDto.setPrintGroupId((long) cursor.getInt(cursor.getColumnIndex("print_group_id")));
                    billCategoryGroupWiseSplitDto.setTotalQty(cursor.getDouble(cursor.getColumnIndex("total_quantity")));
                    billCategoryGroupWiseSplitDto.setSubTotal(cursor.getDouble(cursor.getColumnIndex("sub_total")));
                    billCategoryGroupWiseSplitDto.setNetAmount(cursor.getDouble(cursor.getColumnIndex("net_amount")));
                    billCategoryGroupWiseSplitDto.setRoundOffAmount(cursor.getDouble(cursor.getColumnIndex("round_off_amount")));
                    billCategoryGroupWiseSplitDto.setPaymentCharges(cursor.getDouble(cursor.getColumnIndex("payment_charges")));
                    billCategoryGroupWiseSplitDto.setPackingCharges(cursor.getDouble(cursor.getColumnIndex("packing_charges")));
                    billCategoryGroupWiseSplitDto.setDeliveryCharges(cursor.getDouble(cursor.getColumnIndex("delivery_charges")));
                    billCategoryGroupWiseSplitDto.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
                    billCategoryGroupWiseSplitDto.setTotalTax(cursor.getDouble(cursor.getColumnIndex("total_tax")));
                    billCategoryGroupWiseSplitDto.setBillAmount(cursor.getDouble(cursor.getColumnIndex("bill_amount")));

                    billCategoryGroupWiseSplitDtoList.add(billCategoryGroupWiseSplitDto);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {

        }
        // Errors are swallowed in the empty catch above, so this may be the rows read before the
        // failure.
        return billCategoryGroupWiseSplitDtoList;
    }
}
