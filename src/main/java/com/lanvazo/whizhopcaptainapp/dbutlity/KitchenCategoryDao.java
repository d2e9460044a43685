/*
 * Keeps the kitchen-to-category mapping in kitchen_category_table up to date with incoming data
 * and reads it back. Writes upsert by categoryId and stamp each row with the given sync time; a
 * separate method records that time in last_update_details. getKitchenCategoryValues joins
 * kitchens, the mapping, kitchen_settings and product categories in one query and groups the rows
 * by kitchen id, marking a category selected when its printer id is non-zero. Every method works
 * on a caller-supplied SQLiteDatabase and leaves it open.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.dalbetro.pda.KitchenCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitchenCategoryDao extends DatabaseQuery {
    /**
     * Used by getCategoryId, the one method here that logs instead of throwing.
     */
    private static String TAG = KitchenCategoryDao.class.getCanonicalName();

    public void insertOrUpdateKitchenCategoryTableValue(SQLiteDatabase db,
                                                        List<KitchenCategoryDto> kitchenCategoryDtoList, Date lastUpdatedTime) throws CaptainAppException {
        try {
            // Reused across the loop. The same three keys are overwritten on each pass, so each
            // write carries only the current DTO.
            ContentValues contentValues = new ContentValues();
            for (KitchenCategoryDto kitchenCategory : kitchenCategoryDtoList) {
                contentValues.put("Kitchen_id", kitchenCategory.getKitchenId());
                contentValues.put("categoryId", kitchenCategory.getCategoryId());
                // Every row written in one call gets the same lastUpdated text.
                contentValues.put("lastUpdated", String.valueOf(lastUpdatedTime));
                // The match is on categoryId alone. If category 5 is stored under kitchen 1 and
                // arrives with kitchen 2, every row for category 5 is moved to kitchen 2 rather
                // than a second row being added.
                if (isAlreadyIdPresentInKitCategoryTable(kitchenCategory.getCategoryId(), db)) {
                    db.update("kitchen_category_table", contentValues, "categoryId = " + kitchenCategory.getCategoryId(), null);
                } else {
                    db.insert("kitchen_category_table", null, contentValues);
                }
            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.KITCHEN_CATEGORY_INSERT_FAILED);
        }
    }

    private boolean isAlreadyIdPresentInKitCategoryTable(Long categoryId, SQLiteDatabase db) {
        boolean isIdPresent;
        // The query text comes from the inherited DatabaseQuery helper.
        Cursor cursor = db.rawQuery(getQueryIsDataAlreadyPresentInKitchenCategoryTable(categoryId), null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            isIdPresent = false;
        } else {
            cursor.close();
            isIdPresent = true;
        }
        return isIdPresent;
    }

    public void insertOrUpdateDiningTableTime(SQLiteDatabase db, Date lastUpdatedTime, String tableTimeName)
            throws CaptainAppException {
        try {
            ContentValues contentValues = new ContentValues();
            // Same single-row upsert as in HSNDao: the caller names the column and the Date is
            // stored as its toString() text.
            contentValues.put(tableTimeName, String.valueOf(lastUpdatedTime));
            String query = "SELECT *  FROM last_update_details";
            Cursor cursor = db.rawQuery(query, null);
            // If a row exists, the update has no where clause and so changes every row; otherwise
            // one row is inserted.
            if (cursor.getCount() > 0) {
                db.update("last_update_details", contentValues, null, null);
            } else {
                db.insert("last_update_details", null, contentValues);
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.KITCHEN_CATEGORY_LAST_SYNC_TIME_UPDATE_FAILED);
        }
    }

    public Map<Long, List<KitchenCategoryDto>> getKitchenCategoryValues(SQLiteDatabase db) throws CaptainAppException {
        Map<Long, List<KitchenCategoryDto>> kitchenCategoryMap = new HashMap<>();
        try {
            // Because kitchen_details is the left side, a kitchen with no mapped category still
            // yields one row, with the joined category and settings columns null.
            String query = "SELECT * FROM kitchen_details LEFT JOIN kitchen_category_table ON kitchen_details.kitchen_id = kitchen_category_table.Kitchen_id LEFT JOIN kitchen_settings ON kitchen_category_table.categoryId=kitchen_settings.categoryId AND kitchen_category_table.Kitchen_id=kitchen_settings.Kitchen_id LEFT JOIN product_category_table ON product_category_table.id=kitchen_category_table.categoryId";
            Logger.info("Kitchen Query : ", "" + query);
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    KitchenCategoryDto kitchenCategory = new KitchenCategoryDto();
                    String categoryName = cursor.getString(cursor.getColumnIndex("name"));
                    // Rows with a null or empty name are skipped. Under the left joins this drops
                    // kitchens with no category mapping, so such kitchens get no entry in the map.
                    if ((categoryName != null) && !(categoryName.equalsIgnoreCase(""))) {
                        kitchenCategory.setName(cursor.getString(cursor.getColumnIndex("name")));
                        kitchenCategory.setKitchenName(cursor.getString(cursor.getColumnIndex("kitchen_name")));
                        kitchenCategory.setKitchenId(cursor.getLong(cursor.getColumnIndex("kitchen_id")));
                        kitchenCategory.setCategoryId(cursor.getLong(cursor.getColumnIndex("id")));

                        kitchenCategory.setPrinterId(cursor.getLong(cursor.getColumnIndex("printer_id")));
                        // selected is true only when printer_id reads as non-zero, e.g. printer 3
                        // gives true and 0 gives false.
                        if(cursor.getInt(cursor.getColumnIndex("printer_id")) != 0) {
                            kitchenCategory.setSelected(true);
                        }else {
                            kitchenCategory.setSelected(false);
                        }

                        // Groups rows by kitchen id in cursor order. Rows (k1,c5), (k1,c7),
                        // (k2,c5) give {1: [c5, c7], 2: [c5]}. Putting the fetched list back
                        // stores the same list object again.
                        if(kitchenCategoryMap.containsKey(kitchenCategory.getKitchenId())) {
                            List<KitchenCategoryDto> categories = kitchenCategoryMap.get(kitchenCategory.getKitchenId());
                            categories.add(kitchenCategory);
                            kitchenCategoryMap.put(kitchenCategory.getKitchenId(),categories);
                        }else {
                            kitchenCategoryMap.put(kitchenCategory.getKitchenId(),new ArrayList<KitchenCategoryDto>());
                            List<KitchenCategoryDto> categories = kitchenCategoryMap.get(kitchenCategory.getKitchenId());
                            categories.add(kitchenCategory);
                            kitchenCategoryMap.put(kitchenCategory.getKitchenId(),categories);
                        }
                        Logger.info("Kitchen Category : ", "" + kitchenCategory);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // The map built so far is discarded; the caller gets only the exception.
            throw new CaptainAppException(StatusCode.GET_KITCHEN_CATEGORIES_FAILED);
        }
        return kitchenCategoryMap;
    }

    /**
     * Fills the kitchen name from kitchen_details by kitchen id. With no matching row the DTO is
     * returned unchanged.
     */
    private KitchenCategoryDto setKitchenName(SQLiteDatabase db,KitchenCategoryDto kitchenCategory) throws CaptainAppException {
        try {
            String getQuery = "SELECT * FROM kitchen_details where kitchen_id = " + kitchenCategory.getKitchenId();
            Cursor cursor = db.rawQuery(getQuery, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    String kitchenName = cursor.getString(cursor.getColumnIndex("kitchen_name"));
                    kitchenCategory.setKitchenName(kitchenName);
                }
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_KITCHEN_NAME_FAILED);
        }
        return kitchenCategory;
    }

    /**
     * Looks up the settings row for this category and kitchen pair. Here selected is true whenever
     * such a row exists, even if its printer_id is 0, unlike the non-zero test in
     * getKitchenCategoryValues.
     */
    private KitchenCategoryDto setPrinterId(SQLiteDatabase db,KitchenCategoryDto kitchenCategory) throws CaptainAppException {
        try {
            String getQuery = "SELECT * FROM kitchen_settings where categoryId = " + kitchenCategory.getCategoryId() + " AND Kitchen_id = " + kitchenCategory.getKitchenId();
            Cursor cursor = db.rawQuery(getQuery, null);

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // printer_id is read as an int and widened to a Long.
                    Long printerId = (long) cursor.getInt(cursor.getColumnIndex("printer_id"));
                    kitchenCategory.setPrinterId(printerId);
                    kitchenCategory.setSelected(true);
                }
            } else {
                // With no settings row the printer id is left as it was and only selected is
                // cleared.
                kitchenCategory.setSelected(false);
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_PRINTER_ID_FAILED);
        }
        return kitchenCategory;
    }

    /**
     * Fills the category name from product_category_table by category id, leaving the DTO
     * unchanged when no row matches.
     */
    private KitchenCategoryDto setCategoryName(SQLiteDatabase db,KitchenCategoryDto kitchenCategory) throws CaptainAppException {
        try {
            String getQuery = "SELECT * FROM product_category_table where id = " + kitchenCategory.getCategoryId();
            Cursor cursor = db.rawQuery(getQuery, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    String categoryName = cursor.getString(cursor.getColumnIndex("name"));
                    kitchenCategory.setName(categoryName);
                }
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_CATEGORY_FAILURE);
        }

        return kitchenCategory;
    }

    // Get kitchen category Table values
    public List<KitchenCategory> getKitchenCategoryTableValues(SQLiteDatabase db) throws CaptainAppException {
        // Returns the plain kitchen and category id pairs from the inherited
        // select_kitchencategory query. The list is empty when the table has no rows.
        List<KitchenCategory> kitchenCategoryList = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery(select_kitchencategory, null);
            if (cursor.moveToFirst()) {
                do {
                    KitchenCategory kitechencategory = new KitchenCategory();
                    // Both ids are read with getInt and then widened to long.
                    kitechencategory.setKitchenId((long) cursor.getInt(cursor.getColumnIndex("Kitchen_id")));
                    kitechencategory.setCategoryId((long) cursor.getInt(cursor.getColumnIndex("categoryId")));
                    kitchenCategoryList.add(kitechencategory);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.FAIL_TO_GET_KITCHEN_CATEGORY);
        }
        return kitchenCategoryList;
    }

    public  Long getCategoryId(Long productId,SQLiteDatabase db){
        // 0L is returned when no product has this id or the query throws. Errors are logged, not
        // rethrown.
        Long categoryId = 0L;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM product_table WHERE product_id = " + productId, null);
            if (cursor.moveToFirst()) {
                // Only the first matching product row is read.
                categoryId = cursor.getLong(cursor.getColumnIndex("product_category_id"));
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return categoryId;

    }

}
