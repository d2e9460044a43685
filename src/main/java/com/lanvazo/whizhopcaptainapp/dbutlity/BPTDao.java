/*
 * Stores and reads the toppings chosen for bill items in bill_product_topping, one row per
 * topping. insertBPT walks the item's selected toppings, each encoded as "groupId_toppingId", and
 * gets the full topping details from PTADao.getTopping. It then updates or inserts a row keyed by
 * product, bill item, bill number, KOT and topping id. The readers return toppings either in that
 * same "groupId_toppingId" string form or as BillItemToppings / BillItemToppingsDTO objects
 * carrying name, group, price and row id. The string readers use a handle the caller passes in,
 * while the two object readers open the shared DatabaseHelper database and close it in finally.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.ExceptionCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductToppingsAssociationDto;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.dalbetro.localoffice.BillItemToppingsDTO;
import com.dalbetro.pda.BillItemToppings;

import java.util.ArrayList;
import java.util.List;

/**
 * Dao class for bill product topping entity
 */
public class BPTDao implements DatabaseProperties {

    /**
     * To insert and update new/existing bill product toppings to DB
     * @param db
     * @param itemId
     * @param item
     * @param billNumber
     * @throws BillServiceException
     */
    public void insertBPT(SQLiteDatabase db, long itemId, BillItemDto item, String billNumber) throws BillServiceException {
        try {
            long topping_id ;
            long group_id ;
            // getSelectedToppings() must not be null. An empty list writes nothing and returns
            // normally.
            for (int i = 0; i < item.getSelectedToppings().size(); i++) {
                // each selected topping is stored as "groupId_toppingId"
                String[] arr = item.getSelectedToppings().get(i).split("_");
                // The part after "_" is the topping id and the part before it is the group id, so
                // "12_34" gives group 12 and topping 34. A string with no "_" or with non-numeric
                // parts throws, and the catch below reports that as FAIL_TO_INSERT_PCA.
                topping_id = Long.parseLong(arr[1]);
                group_id = Long.parseLong(arr[0]);
                // The stored name, price and ids come from this lookup, not from the parsed
                // string. If the lookup returns null, the next use throws and the failure is
                // reported as FAIL_TO_INSERT_PCA.
                ProductToppingsAssociationDto toppingsDto = new PTADao().getTopping(db,topping_id,group_id,item.getProductId());
                ContentValues values = new ContentValues();
                values.put("topping_id", toppingsDto.getToppingId());
                values.put("group_id", toppingsDto.getToppingsGroupId());
                values.put("name", toppingsDto.getToppingsName());
                values.put("bpa_price", toppingsDto.getToppingsPrice());
                values.put("product_id", item.getProductId());
                values.put("bill_item_id", itemId);
                values.put("kot", item.getKotNo());
                values.put("device_bill_no", billNumber);
                // The check uses the parsed topping_id, while the update's WHERE clause uses
                // toppingsDto.getToppingId(). The two agree as long as the lookup returns the
                // topping it was asked for.
                if (isAlreadyBPTPresent(item, itemId, billNumber,topping_id,db)) {
                    db.update("bill_product_topping", values, "product_id = " + item.getProductId() + " AND bill_item_id = " + itemId + " AND device_bill_no = ? AND kot = " + item.getKotNo()+ " AND topping_id = " + toppingsDto.getToppingId(), new String[]{String.valueOf(billNumber)});
                } else {
                    // insertBPT only updates or inserts. Rows for toppings that are no longer in
                    // the selected list stay in the table.
                    db.insert("bill_product_topping", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the same error code as the customization DAO, so callers cannot tell a topping
            // failure from a customization failure.
            throw new BillServiceException(ExceptionCode.FAIL_TO_INSERT_PCA);
        }
    }

    private boolean isAlreadyBPTPresent(BillItemDto billItemDto, long itemId, String billNo, long toppings_id, SQLiteDatabase db) throws BillServiceException {
        try {
            // topping_id is part of the key, so each topping of an item has its own row, and
            // saving the same topping twice updates that row.
            String selectQuery = "SELECT * FROM bill_product_topping Where product_id = " + billItemDto.getProductId() + " AND device_bill_no = ? AND bill_item_id = " + itemId + " AND kot = " + billItemDto.getKotNo()+ " AND topping_id = " + toppings_id;
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(billNo)});
            boolean dataPresent = cursor.moveToFirst();
            cursor.close();
            return dataPresent;
        } catch (Exception e) {
            throw new BillServiceException(ExceptionCode.FAIL_TO_INSERT_PCA);
        }
    }

    /**
     * To get toppings based on bill number, kot no and product id
     * @param db
     * @param item
     * @param billNumber
     * @return
     */
    public ArrayList<String> getSelectedToppings(SQLiteDatabase db, BillItemDto item, String billNumber) {
        ArrayList<String> selectedToppings = new ArrayList<>();
        try {
            // The filter leaves out bill_item_id, so the toppings of every item of this product on
            // the bill and KOT are merged into one list.
            String query = "SELECT * FROM bill_product_topping WHERE product_id = " + item.getProductId() +
                    " AND device_bill_no = ? AND kot = " + item.getKotNo() ;
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(billNumber)});
            String itemToppings = "";
            while(cursor.moveToNext()) {
                // Reading the integer columns as strings gives their decimal text, which rebuilds
                // the "groupId_toppingId" form that insertBPT parses.
                itemToppings = cursor.getString(cursor.getColumnIndex("group_id")) + "_" + cursor.getString(cursor.getColumnIndex("topping_id"));
                selectedToppings.add(itemToppings);
            }
            cursor.close();
        } catch (Exception e) {
            // Failures are printed and swallowed, so the caller gets the toppings read up to that
            // point, possibly none.
            e.printStackTrace();
        }
        return selectedToppings;
    }
    /**
     * To get toppings of an item based on bill number, kot no, bill item id and product id
     * @param db
     * @param productId
     * @param item_id
     * @param bill_number
     * @param kotNo
     * @return
     */
    public ArrayList<String> addToppingToItem(SQLiteDatabase db, Long productId, long item_id, String bill_number, Integer kotNo) {
        ArrayList<String> toppingsList = new ArrayList<>();
        // Narrows the match to one bill item. There is no try block, so query errors reach the
        // caller.
        String query = "SELECT * FROM bill_product_topping WHERE device_bill_no = ? AND kot = " + kotNo + " AND product_id = " + productId + " AND bill_item_id = " + item_id;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bill_number)});
        while (cursor.moveToNext()) {
            String itemToppings = cursor.getLong(cursor.getColumnIndex("group_id")) + "_" + cursor.getLong(cursor.getColumnIndex("topping_id"));
            toppingsList.add(itemToppings);
        }
        return toppingsList;
    }

    /**
     * Fetch list of products toppings based on product id, billnumber and kot number
     * @param productId
     * @param billnumber
     * @param kot
     * @return
     */
    public List<BillItemToppings> addToppingToItem(Long productId, String billnumber, int kot) {
        // This overload opens its own database handle and matches every bill item of the product
        // on that bill and KOT.
        List<BillItemToppings> toppingsList = new ArrayList<BillItemToppings>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            String query = "SELECT * FROM bill_product_topping WHERE device_bill_no = ? AND kot = " + kot + " AND product_id = " + productId;
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(billnumber)});
            while (cursor.moveToNext()) {
                BillItemToppings itemToppings = new BillItemToppings();
                itemToppings.setToppingName(cursor.getString(cursor.getColumnIndex("name")));
                itemToppings.setToppingGroupId(cursor.getLong(cursor.getColumnIndex("group_id")));
                itemToppings.setToppingId(cursor.getLong(cursor.getColumnIndex("topping_id")));
                itemToppings.setPrice(cursor.getDouble(cursor.getColumnIndex("bpa_price")));
                // The row's _id is carried along so that callers can refer to the stored topping
                // row.
                itemToppings.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                toppingsList.add(itemToppings);
            }
            cursor.close();
        } catch (Exception e) {

        } finally {
            // The close runs in finally, so it happens even when the query throws. A failure
            // leaves the list with the rows read before it.
            DatabaseHelper.getInstance().closeDatabase();
        }
        return toppingsList;
    }

    /**
     * Fetch list of products toppings based on product id, bill id, billnumber and kot number
     * @param productId
     * @param billId
     * @param billnumber
     * @param kot
     * @return
     */
    public List<BillItemToppingsDTO> addLoToppingToItem(Long productId, long billId, String billnumber, int kot) {
        // billId is matched against the bill_item_id column, which limits the result to a single
        // bill item. Otherwise this mirrors the overload above and builds BillItemToppingsDTO
        // objects.
        List<BillItemToppingsDTO> toppingsList = new ArrayList<BillItemToppingsDTO>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            String query = "SELECT * FROM bill_product_topping WHERE device_bill_no = ? AND kot = " + kot + " AND product_id = " + productId+ " AND bill_item_id = " + billId;
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(billnumber)});
            while (cursor.moveToNext()) {
                BillItemToppingsDTO itemToppings = new BillItemToppingsDTO();
                itemToppings.setToppingName(cursor.getString(cursor.getColumnIndex("name")));
                itemToppings.setToppingGroupId(cursor.getLong(cursor.getColumnIndex("group_id")));
                itemToppings.setToppingId(cursor.getLong(cursor.getColumnIndex("topping_id")));
                itemToppings.setPrice(cursor.getDouble(cursor.getColumnIndex("bpa_price")));
                itemToppings.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                toppingsList.add(itemToppings);
            }
            cursor.close();
        } catch (Exception e) {

        } finally {
            // The handle is closed even after a failure, and the empty catch above leaves the list
            // with whatever was read.
            DatabaseHelper.getInstance().closeDatabase();
        }
        return toppingsList;
    }

}
