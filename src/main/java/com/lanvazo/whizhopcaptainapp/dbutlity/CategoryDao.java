/*
 * Keeps the local product_category_table in step with category data from sync, and serves the
 * categories shown for a menu. insertOrUpdateCategoryTableValues runs on a database handle owned
 * by the caller: it upserts active categories and deletes the others.
 * insertOrUpdateDiningTableTime stamps a sync column in last_update_details.
 * getCategoryValuesBasedOnMenuCategory opens the shared DatabaseHelper connection itself, joins
 * categories to menu_category, and filters them against the kitchen category ids from
 * SyncDataDetailsTable. Failures surface as CaptainAppException with a StatusCode.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dto.ProductCategoryDto;
import com.dalbetro.pda.ProductCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CategoryDao extends DatabaseQuery {

    public void insertOrUpdateCategoryTableValues(SQLiteDatabase db, List<ProductCategoryDto> productCategoryDtoList, Date syncTime) throws CaptainAppException {
        try {
            // One ContentValues is reused for the whole loop. Each pass overwrites the same four
            // keys, so no value carries over from the previous category.
            ContentValues contentValues = new ContentValues();
            // A null list, or a category with a null status, throws inside the try and is reported
            // as PRODUCT_CATEGORY_INSERT_FAILED.
            for (ProductCategoryDto productCategory : productCategoryDtoList) {
                contentValues.put("id", productCategory.getId());
                contentValues.put("name", productCategory.getName());
                contentValues.put("category_combo", productCategory.getIsCombo());
                contentValues.put("lastUpdated", String.valueOf(syncTime));
                // Inactive categories are removed from the local table
                if (productCategory.getStatus().equals("ACTIVE")) {
                    // Checking for the id first makes a repeated sync of the same category update
                    // its row instead of adding a second one.
                    if (isAlreadyIdPresentInCategoryTable(productCategory.getId(), db)) {
                        db.update("product_category_table", contentValues, "id = '" + productCategory.getId() + "' ", null);
                    } else {
                        db.insert("product_category_table", null, contentValues);
                    }
                } else {
                    db.delete("product_category_table", "id = " + productCategory.getId(), null);
                }

            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.PRODUCT_CATEGORY_INSERT_FAILED);
        }
    }

    /**
     * Single-row upsert of one timestamp column in last_update_details, as in the other DAOs, but
     * failures map to PRODUCT_CATEGORY_INSERT_FAILED.
     */
    public void insertOrUpdateDiningTableTime(SQLiteDatabase db, Date date, String value) throws CaptainAppException {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(value, String.valueOf(date));
            String selectQuery = "SELECT *  FROM last_update_details";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                db.update("last_update_details", contentValues, null, null);
            } else {
                db.insert("last_update_details", null, contentValues);
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.PRODUCT_CATEGORY_INSERT_FAILED);
        }
    }

    /**
     * True when the existence query for this id returns at least one row. The cursor is closed
     * either way.
     */
    private boolean isAlreadyIdPresentInCategoryTable(Long id, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(getQueryIsDataAlreadyPresentInCategoryTable(id), null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * Builds one ProductCategory per category linked to menuId, then keeps those listed as kitchen
     * categories or flagged as combos. For example, if the menu links categories 3, 5 and 8, the
     * kitchen list is [3], and 8 is a combo, the result is 3 and 8. A menu with no linked
     * categories gives an empty list.
     */
    public List<ProductCategory> getCategoryValuesBasedOnMenuCategory(Context context, Long menuId) throws CaptainAppException {
        String selectQuery = "SELECT cat.* FROM product_category_table AS cat INNER JOIN menu_category AS menu_cat ON cat.id = menu_cat.categoryId AND menu_cat.menuId = " + menuId;
        List<ProductCategory> productCategories = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        // Loaded once and reused for every row of the cursor.
        List<Long> kitchenCategoryList = new SyncDataDetailsTable().getKitchenCategoryIdList();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    ProductCategory productCategory = new ProductCategory();
                    // The id is read as an int and widened to long, so it can be matched against
                    // the Long kitchen id list.
                    productCategory.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                    productCategory.setName(cursor.getString(cursor.getColumnIndex("name")));
                    // Any positive category_combo value counts as a combo.
                    productCategory.setIsCombo(cursor.getInt(cursor.getColumnIndex("category_combo")) > 0 ? true : false);
                    // Only categories served by a kitchen, or combo categories, are listed
                    if (kitchenCategoryList.contains(productCategory.getId()) || productCategory.getIsCombo())
                        productCategories.add(productCategory);
                } while (cursor.moveToNext());
            }

            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_CATEGORY_FAILURE);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return productCategories;
    }
}
