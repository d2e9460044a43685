/*
 * Stores product-topping associations in the SQLite table table_product_topping, reads them back,
 * and records last-update times in last_update_details. The write methods and getTopping use a
 * database handle passed in by the caller. getToppingsMap and getSelectedToppings instead open and
 * close the shared database through DatabaseHelper themselves. Rows are matched on topping product
 * id, group id and product id; getToppingsMap groups active rows by group name, while
 * getSelectedToppings formats a bill item's chosen toppings as text whose layout depends on a
 * print point. Write failures surface as CaptainAppException, while read failures are printed and
 * whatever was built so far is returned.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductToppingsAssociationDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class PTADao extends DatabaseQuery {
    /**
     * Upserts each association keyed on pta_topping_id: isAlreadyPTAPresent decides between update
     * and insert per item. Any exception, including one thrown by that check, is printed and
     * rethrown as FAIL_TO_INSERT_PTA; rows written for earlier items are not undone here.
     */
    public void insertOrUpdatePTA(final SQLiteDatabase db, List<ProductToppingsAssociationDto> productToppigsAssociations) throws CaptainAppException {
        try {
            for (int i = 0; i < productToppigsAssociations.size() ; i++) {
                ContentValues ptaContent;
                ptaContent = new ContentValues();
                ProductToppingsAssociationDto ptaDto=productToppigsAssociations.get(i);

                ptaContent.put("pta_topping_id",ptaDto.getId());
                ptaContent.put("pta_product_id",ptaDto.getProductId());
                ptaContent.put("pta_toppingsGroupId",ptaDto.getToppingsGroupId());
                ptaContent.put("pta_toppingProductId",ptaDto.getToppingId());
                ptaContent.put("pta_product_price",ptaDto.getToppingsPrice());
                ptaContent.put("pta_group_name",ptaDto.getToppingsGroupName());
                ptaContent.put("pta_product_Name",ptaDto.getToppingsName());
                ptaContent.put("pta_regional_Name",ptaDto.getToppingsRegionalName());

                if (isAlreadyPTAPresent(ptaDto.getId(), db)) {
                    db.update("table_product_topping", ptaContent, "pta_topping_id = "+ptaDto.getId(), null);

                } else {
                    db.insert("table_product_topping", null, ptaContent);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new CaptainAppException(StatusCode.FAIL_TO_INSERT_PTA);
        }

    }
    /**
     * Returns true when the query yields at least one row, since moveToFirst is false on an empty
     * cursor. A null id is concatenated as the text null, and in SQL a comparison with NULL never
     * matches, so the result is then false.
     */
    private boolean isAlreadyPTAPresent(final Long id,final SQLiteDatabase db) throws CaptainAppException {
        try {
            String query = "SELECT * FROM table_product_topping"
                    + " Where pta_topping_id = " + id+"";
            Cursor cursor = db.rawQuery(query, null);
            boolean isPTAPresent = cursor.moveToFirst();
            cursor.close();
            return isPTAPresent;
        } catch (Exception exception) {
            throw new CaptainAppException(StatusCode.FAIL_TO_INSERT_PTA);
        }
    }


    /**
     * Stores the Date's toString text in the column whose name is passed as tableName, so that
     * argument must be a column of last_update_details.
     */
    public void insertOrUpdateDiningTableTime(final SQLiteDatabase db, Date lastModifiedTime,String tableName) throws CaptainAppException {
        try {
            ContentValues diningTable;
           diningTable = new ContentValues();

            diningTable.put(tableName, String.valueOf(lastModifiedTime));

            String query = "SELECT *  FROM "
                    + "last_update_details";
            Cursor cursor = db.rawQuery(query, null);
            // The cursor is used only for its row count: with any existing row, the update has no
            // where clause and so changes every row; with none, a single row is inserted.
            if(cursor.getCount() > 0) {
                db.update("last_update_details", diningTable,
                        null, null);

            } else {
                db.insert("last_update_details", null, diningTable);
            }
            cursor.close();

        } catch (Exception ex) {
            throw new CaptainAppException(StatusCode.PTA_UPDATE_FAILED);
        }

    }


    /**
     * Always returns a new DTO: when no row matches, its fields keep their defaults, and when
     * several match, the last row's values win because each pass overwrites them. Exceptions are
     * printed and the partly filled DTO is returned. The caller's database is not closed here.
     */
    public  ProductToppingsAssociationDto getTopping(final SQLiteDatabase db,long toppingId,long groupId,long productId){

        ProductToppingsAssociationDto productToppingsAssociationDto=new ProductToppingsAssociationDto();
        try {

            String query = "SELECT * FROM table_product_topping WHERE " +
                    "pta_toppingProductId = "+toppingId+" AND pta_toppingsGroupId = "+groupId +" AND "+
                    "pta_product_id = "+productId;
            Cursor cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {

                productToppingsAssociationDto.setToppingId(cursor.getLong(cursor.getColumnIndex("pta_toppingProductId")));

                productToppingsAssociationDto.setToppingsGroupId (cursor.getLong(cursor.getColumnIndex("pta_toppingsGroupId")));
                productToppingsAssociationDto.setToppingsName (cursor.getString(cursor.getColumnIndex("pta_product_Name")));
                productToppingsAssociationDto.setToppingsGroupName (cursor.getString(cursor.getColumnIndex("pta_group_name")));
                productToppingsAssociationDto.setToppingsPrice (cursor.getDouble(cursor.getColumnIndex("pta_product_price")));


            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return productToppingsAssociationDto;
    }

    /**
     * Only rows whose pta_status is NULL, '1' or 'ACTIVE' are read. The finally block closes the
     * database even if the query or a column read fails, and an empty map is returned when nothing
     * matches.
     */
    public LinkedHashMap<String,ArrayList<ProductToppingsAssociationDto>> getToppingsMap(long productId)
    {
        SQLiteDatabase db ;
        LinkedHashMap<String,ArrayList<ProductToppingsAssociationDto>> map=new LinkedHashMap<>();
        db = DatabaseHelper.getInstance().openDatabase();
        try {

            String query = "SELECT * FROM table_product_topping WHERE " +
                    "pta_product_id = "+productId+" AND ( pta_status  IS NULL OR pta_status = '1' OR pta_status = 'ACTIVE' )";
            Cursor cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                ProductToppingsAssociationDto productToppingsAssociationDto=new ProductToppingsAssociationDto();
                productToppingsAssociationDto.setToppingId(cursor.getLong(cursor.getColumnIndex("pta_toppingProductId")));
                productToppingsAssociationDto.setToppingsGroupId (cursor.getLong(cursor.getColumnIndex("pta_toppingsGroupId")));
                productToppingsAssociationDto.setToppingsName (cursor.getString(cursor.getColumnIndex("pta_product_Name")));
                productToppingsAssociationDto.setToppingsGroupName (cursor.getString(cursor.getColumnIndex("pta_group_name")));
                productToppingsAssociationDto.setToppingsPrice (cursor.getDouble(cursor.getColumnIndex("pta_product_price")));

                // LinkedHashMap keeps group names in the order they first appear in the result,
                // e.g. rows in groups Sauce, Cheese, Sauce give Sauce with two toppings followed
                // by Cheese with one.
                if(map.containsKey(productToppingsAssociationDto.getToppingsGroupName()))
                {
                    ArrayList<ProductToppingsAssociationDto> toppingsList =map.get(productToppingsAssociationDto.getToppingsGroupName());
                    toppingsList.add(productToppingsAssociationDto);
                    map.put(productToppingsAssociationDto.getToppingsGroupName(),toppingsList);
                }
                else
                {
                    ArrayList<ProductToppingsAssociationDto> toppingsList = new ArrayList<>();
                    toppingsList.add(productToppingsAssociationDto);
                    map.put(productToppingsAssociationDto.getToppingsGroupName(),toppingsList);
                }


            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return map;
    }


    /**
     * Builds one text block for every selected topping of the bill item by querying its row for
     * the item's product. An empty selection returns an empty string.
     */
    public String getSelectedToppings(Context context,BillItemDto billItemDto,int printPoint)
    {
        SQLiteDatabase db = null;
        String response="";
        db = DatabaseHelper.getInstance().openDatabase();

        try {

            for (int i = 0; i < billItemDto.getSelectedToppings().size(); i++) {
                // entries are "<groupId>_<toppingProductId>"
                String[] splitFinalToppings = billItemDto.getSelectedToppings().get(i).split("_");
                // Index 1 is the topping product id and index 0 the group id, so "12_345" queries
                // group 12, topping 345. An entry with no underscore or a non-numeric part throws,
                // which ends the loop and returns the text built so far.
                long toppingProductId = Long.parseLong(splitFinalToppings[1]);
                long toppingsGroupId = Long.parseLong(splitFinalToppings[0]);

                String Query = "SELECT * FROM table_product_topping WHERE " +
                        "pta_toppingProductId = " + toppingProductId + " AND pta_toppingsGroupId = " + toppingsGroupId + " AND " +
                        "pta_product_id = " + billItemDto.getProductId();
                Cursor cursor = db.rawQuery(Query, null);

                while (cursor.moveToNext()) {

                    // printPoint 1 gives name, quantity, unit price and quantity times price
                    // separated by spaces; quantity 2 at price 15.0 prints a total of 30.0 through
                    // the number formatter. Any value other than 1 or 3 yields only names, each
                    // followed by a comma, e.g. "Cheese,Olives,".
                    if (printPoint==1) {
                        response += cursor.getString(cursor.getColumnIndex("pta_product_Name")) + " "
                                + Utils.afterFormatQuantity(context, billItemDto.getItemQuantity()) + " " +
                                Utils.afterFormatingNumber(context, cursor.getDouble(cursor.getColumnIndex("pta_product_price"))) + " " +
                                Utils.afterFormatingNumber(context, (billItemDto.getItemQuantity()) * cursor.getDouble(cursor.getColumnIndex("pta_product_price")))+"\n";
                    }
                    else if(printPoint==3)
                    {
                        // printPoint 3 passes the same four values through extendString with
                        // widths 16, 6, 10 and 9, giving fixed column layouts per line.
                        response += Utils.extendString(cursor.getString(cursor.getColumnIndex("pta_product_Name")), " ", 16, true) +
                                Utils.extendString(Utils.afterFormatQuantity(context, billItemDto.getItemQuantity()), " ", 6, false) +
                               Utils.extendString( Utils.afterFormatingNumber(context, cursor.getDouble(cursor.getColumnIndex("pta_product_price"))) ," ", 10, false) +
                                Utils.extendString(Utils.afterFormatingNumber(context, (billItemDto.getItemQuantity()) * cursor.getDouble(cursor.getColumnIndex("pta_product_price")))," ", 9, false)+"\n";
                    }
                    else
                        response += cursor.getString(cursor.getColumnIndex("pta_product_Name")) + ",";
                }
                cursor.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Paired with the openDatabase call above and runs even when parsing or a query fails.
            DatabaseHelper.getInstance().closeDatabase();
        }

        return response;
    }

}
