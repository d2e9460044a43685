/*
 * Stores product, combo item and variant records from a sync batch in local SQLite tables, and
 * reads them back as DTOs for menu screens. Writing starts at insertOrUpdateProductTableValues,
 * which writes each product row and passes its combo items and variants to private helpers that
 * first check for an existing key and then update or insert. The write methods use a database
 * handle the caller opened and leave it open. The readers that take no database argument open the
 * shared DatabaseHelper connection themselves and close it in finally. Product lists are filtered
 * against the kitchen category ids from SyncDataDetailsTable, and a variant product is kept only
 * through the menu row of its default variant.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductVariantDto;
import com.dalbetro.pda.ComboItem;
import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.ProductVariant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Data access for product, combo and variant tables; it extends DatabaseQuery to use the inherited
 * builders for the existence-check queries.
 */
public class ProductDao extends DatabaseQuery {

    /**
     * Tag passed to Logger.error when a method in this class logs a caught exception.
     */
    private static String TAG = ProductDao.class.getCanonicalName();

    /**
     * Writes a sync batch, one product at a time, into the database handle the caller supplies,
     * and does not close it. Any exception from any step, including the combo and variant helpers'
     * own CaptainAppException, is caught below and rethrown as PRODUCT_INSERT_FAILED. Products
     * written before the failing one are not undone by this method.
     */
    public void insertOrUpdateProductTableValues(Context context, SQLiteDatabase database, List<ProductDto> productDtoList, Date syncTime) throws CaptainAppException {

        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        // Looked up once per batch, then passed to every price and tax formatting call below.
        LiveData liveData = captainAppContext.getLiveData(captainAppContext);
        try {
            // A single ContentValues is reused for every product. It is cleared at the top of each
            // pass so an optional key set for one product, such as displayname, is not carried
            // into the next.
            ContentValues values = new ContentValues();

            for (ProductDto productDto : productDtoList) {

                values.clear();
                values.put("product_id", productDto.getId());
                values.put("name", productDto.getName());
                values.put("product_code", productDto.getProductCode());
                values.put("product_food_type", productDto.getFoodType());

                // displayname is put only when present. On update, a null display name leaves the
                // stored value unchanged. On insert, the column gets whatever the table gives it
                // by default.
                if (productDto.getDisplayName() != null) {

                    values.put("displayname", productDto.getDisplayName());
                }
                values.put("product_category_id", Long.valueOf(productDto.getCategoryId()));
                values.put("product_description", productDto.getInstruction());
                values.put("product_available", productDto.getAvailable());
                values.put("product_combo", productDto.getCombo());
                values.put("product_variant", productDto.getVariant());

                values.put("hsnCodeId", productDto.getHsnCodeId());
                values.put("taxType", productDto.getTaxType());
                values.put("gstTaxId", productDto.getGstTaxId());

                // The combo rows for this product id are deleted and then rebuilt from the
                // incoming list, so items dropped from a combo disappear locally. This happens
                // only when the list is non-empty, so a combo that arrives with no items keeps its
                // old rows. It also runs before the block check, so a blocked combo still has its
                // items rewritten.
                if (productDto.getCombo() && productDto.getComboitems() != null && productDto.getComboitems().size() > 0) {

                    database.execSQL("delete from combo_table WHERE combo_id = '" + productDto.getId() + "'");
                    insertOrUpdateComboItemTable(productDto.getComboitems(), database);
                }

                // Price, tax and tax amount are passed through the formatting helper with liveData
                // before they are stored.
                values.put("price", Utils.afterFormatingDoubleValue(Double.valueOf(productDto.getPrice()), liveData));
                values.put("product_tax", Utils.afterFormatingDoubleValue(productDto.getTax(), liveData));
                values.put("product_tax_amount", Utils.afterFormatingDoubleValue(productDto.getTaxAmount(), liveData));
                values.put("product_block_status", productDto.getBlockStatus());
                values.put("product_recipe_id", productDto.getRecipeId());
                values.put("isVirtual", productDto.getIsVirtual());
                values.put("product_regional_display_name", productDto.getRegionalDisplayName());
                values.put("product_uom_id", productDto.getPurchasingUomUnit());
                // Stored as the Date's toString text rather than as a numeric timestamp.
                values.put("lastUpdated", String.valueOf(syncTime));
                // Stored through Boolean.valueOf. The readers below turn it back into a boolean
                // with BooleanUtils.toBoolean on the integer column, which gives true for any
                // non-zero value.
                values.put("isCustomization", Boolean.valueOf(productDto.isCustomizationSupport()));


                // A blocked product is removed from product_table. Any other product is updated in
                // place when its product_id already exists, and inserted otherwise.
                if (!productDto.getBlockStatus()) {

                    if (isAlreadyIdPresentInProductTable(productDto.getId(), database)) {

                        database.update("product_table", values, "product_id = " + productDto.getId(), null);
                        Logger.info("Product All value 0 : ", "" + values);
                    } else {
                        database.insert("product_table", null, values);
                        Logger.info("Product All value 1 : ", "" + values);

                    }
                } else {
                    database.delete("product_table", "product_id = " + productDto.getId(), null);

                }

                // Variants are written whether or not the product was blocked and deleted just
                // above, and only when the variant list is non-empty.
                if (productDto.getVariant() && productDto.getVariantList() != null && productDto.getVariantList().size() > 0) {

                    insertOrUpdateProductVariantTable(productDto.getVariantList(), database);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.PRODUCT_INSERT_FAILED);
        }
    }

    /**
     * Writes each combo item into combo_table. The ContentValues is not cleared between items, but
     * the same six keys are overwritten on every pass, so no stale value survives. The existence
     * check and the update's where clause use the same triple: combo_id, product_combo_id and
     * combo_variant_id. For example, if one list holds two items with combo 5, product 12 and
     * variant 3, the first is inserted and the second updates that same row.
     */
    private void insertOrUpdateComboItemTable(List<ComboItem> comboitems, SQLiteDatabase database) throws CaptainAppException {

        try {
            ContentValues values = new ContentValues();
            for (ComboItem comboItem : comboitems) {
                values.put("combo_id", comboItem.getComboId());
                values.put("product_combo_id", comboItem.getProductId());
                values.put("productName", comboItem.getProductName());
                values.put("noOfQuantity", comboItem.getNoOfQuantity());
                values.put("combo_variant_id", comboItem.getVariantId());
                values.put("combo_variant_name", comboItem.getVariantName());

                if (isAlreadyIdPresentCombo(comboItem.getComboId(), comboItem.getProductId(), comboItem.getVariantId(), database)) {
                    database.update("combo_table", values, "product_combo_id = " + comboItem.getProductId() + " AND combo_id = " + comboItem.getComboId() + " AND combo_variant_id = " + comboItem.getVariantId(), null);
                } else {
                    database.insert("combo_table", null, values);
                }
            }
        } catch (Exception e) {
            // The caller catches this as a plain Exception, so callers of
            // insertOrUpdateProductTableValues see PRODUCT_INSERT_FAILED rather than this code.
            throw new CaptainAppException(StatusCode.COMPOITEM_INSERT_FAILED);
        }
    }

    /**
     * Returns true when the inherited combo query returns at least one row. The cursor is closed
     * on both branches before the result is returned.
     */
    private boolean isAlreadyIdPresentCombo(Long comboId, Long productId, Long variantId, SQLiteDatabase database) {
        boolean exist;

        Cursor cursor = database.rawQuery(getQueryIsComboAlreadyPresentInComboTable(comboId, productId, variantId), null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            exist = false;

        } else {
            cursor.close();
            exist = true;

        }
        return exist;
    }

    /**
     * Writes each variant into product_variant_table, keyed by the pair variant_product_id and
     * variant_id, using the same check-then-update-or-insert pattern as the combo helper.
     */
    private void insertOrUpdateProductVariantTable(List<ProductVariantDto> productVariantList, SQLiteDatabase database) throws CaptainAppException {
        try {
            ContentValues values = new ContentValues();
            for (ProductVariantDto productVariant : productVariantList) {
                values.put("variant_id", productVariant.getId());
                values.put("variant_Name", productVariant.getVariantName());
                values.put("variant_product_id", productVariant.getProductId());
                values.put("variant_price", productVariant.getPrice());
                // The status is stored as text. The readers filter on the literal 'ACTIVE', so
                // only statuses whose toString gives exactly that text are returned later. A null
                // status throws here and is reported as PRODUCT_VARIENTINSERT_FAILED.
                values.put("variant_status", productVariant.getStatus().toString());
                values.put("variant_default", productVariant.getDefaultVariant());
                values.put("variant_regional_display_name", productVariant.getRegionalDisplayName());

                Logger.info("Product Variant value : ", "" + values);
                if (isAlreadyIdPresentVariant(productVariant.getId(), productVariant.getProductId(), database)) {
                    database.update("product_variant_table", values, "variant_product_id = " + productVariant.getProductId() + " AND variant_id = " + productVariant.getId(), null);
                } else {
                    database.insert("product_variant_table", null, values);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.PRODUCT_VARIENTINSERT_FAILED);
        }
    }

    /**
     * Returns true when the inherited query for this variant and product pair returns any row, and
     * closes the cursor either way.
     */
    private boolean isAlreadyIdPresentVariant(Long variantId, Long productId, SQLiteDatabase database) {
        boolean exist;

        Cursor cursor = database.rawQuery(getQueryIsVariantAlreadyPresentInVariantTable(variantId, productId), null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            exist = false;
        } else {
            cursor.close();
            exist = true;
        }
        return exist;
    }

    /**
     * Returns true when the inherited product query returns any row. It decides between update and
     * insert in the product loop above.
     */
    private boolean isAlreadyIdPresentInProductTable(Long productId, SQLiteDatabase database) {
        boolean exist;

        Cursor cursor = database.rawQuery(getQueryIsDataAlreadyPresentInProductTable(productId), null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            exist = false;

        } else {
            cursor.close();
            exist = true;
        }
        return exist;
    }

    /**
     * Records a sync date in last_update_details. The tableName argument is the column to write,
     * and the value is the date's toString text. The update has no where clause, so it touches
     * every row, but it changes only that one column. When the table is empty, the insert creates
     * the first row with only that column set.
     */
    public void insertOrUpdateDiningTableTime(SQLiteDatabase database, Date syncDate, String tableName) throws CaptainAppException {
        try {
            ContentValues values = new ContentValues();


            Logger.info("UpdateTime ", tableName + " date " + syncDate);
            values.put(tableName, String.valueOf(syncDate));

            String selectQuery = "SELECT *  FROM last_update_details";
            Cursor cursor = database.rawQuery(selectQuery, null);

            // A count of one or more means a row already exists, so the code updates; an empty
            // table gets an insert instead.
            if (cursor.getCount() > 0)
                database.update("last_update_details", values, null, null);
            else
                database.insert("last_update_details", null, values);
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.PRODUCT_LAST_SYNC_DATE_UPDATE_FAILED);
        }
    }

    /**
     * Returns the products on one menu, sorted by display name, that pass the kitchen filter. It
     * opens the shared connection and always closes it in finally. Failures are rethrown as
     * GET_PRODUCT_LIST_FAILURE.
     */
    public List<ProductDto> getProductsBasedOnMenuItems(Context mContext, Long menuId) throws CaptainAppException {

        List<ProductDto> productList = new ArrayList<>();

        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
        // The kitchen category ids are read before the try block and then used to filter every
        // row.
        List<Long> kitchenCategoryList = syncDataDetailsTable.getKitchenCategoryIdList();

        try {

            // This is an inner join of product, menu item and unit-of-measure rows. A product
            // appears once per matching menu_item_table row for this menu, and a product whose
            // product_uom_id has no product_uom row does not appear. Virtual products are
            // excluded, and only rows whose product_available equals '1' are kept.
            String selectQuery = " SELECT p.*,m.*,u.* FROM product_table as p,menu_item_table" +
                    "  as m,product_uom as u where p.product_id = m.productId" +
                    " AND m.menuId = " + menuId + " AND p.isVirtual = 0" + " AND p.product_uom_id = u.uom_id" +
                    " AND p.product_available = '1' " + " ORDER BY displayname COLLATE NOCASE ASC ";

            Cursor cursor = database.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    ProductDto productDto = new ProductDto();
                    productDto.setCustomizationSupport(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("isCustomization"))));
                    productDto.setId((long) cursor.getInt(cursor.getColumnIndex("product_id")));
                    productDto.setName(cursor.getString(cursor.getColumnIndex("name")));
                    productDto.setProductCode(cursor.getString(cursor.getColumnIndex("product_code")));
                    productDto.setFoodType(cursor.getString(cursor.getColumnIndex("product_food_type")));
                    productDto.setDisplayName(cursor.getString(cursor.getColumnIndex("displayname")));
                    // This value is replaced further down by the flag computed from the "1"
                    // comparison, which is the one the caller receives.
                    productDto.setVariant(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("product_variant"))));
                    productDto.setCombo(cursor.getInt(cursor.getColumnIndex("product_combo")) > 0);
                    productDto.setCategoryId(cursor.getInt(cursor.getColumnIndex("product_category_id")));
                    productDto.setInstruction(cursor.getString(cursor.getColumnIndex("product_description")));
                    productDto.setAvailable(cursor.getInt(cursor.getColumnIndex("product_available")) > 0);
                    // Both price fields come from the menu item, so the price for this menu
                    // replaces the price stored on the product row.
                    productDto.setPrice(cursor.getDouble(cursor.getColumnIndex("menu_item_price")));
                    productDto.setProductPrice(cursor.getDouble(cursor.getColumnIndex("menu_item_price")));
                    productDto.setSavedAmount(cursor.getDouble(cursor.getColumnIndex("product_saved_amount")));
                    productDto.setTax(cursor.getDouble(cursor.getColumnIndex("product_tax")));
                    productDto.setTaxAmount(cursor.getDouble(cursor.getColumnIndex("product_tax_amount")));
                    productDto.setBlockStatus(cursor.getInt(cursor.getColumnIndex("product_block_status")) > 0);
                    productDto.setRecipeId((long) cursor.getInt(cursor.getColumnIndex("product_recipe_id")));

                    productDto.setHsnCodeId(cursor.getString(cursor.getColumnIndex("hsnCodeId")));
                    productDto.setTaxType(cursor.getString(cursor.getColumnIndex("taxType")));
                    productDto.setGstTaxId(cursor.getLong(cursor.getColumnIndex("gstTaxId")));

                    productDto.setIsVirtual(cursor.getInt(cursor.getColumnIndex("isVirtual")) > 0);

                    productDto.setRegionalDisplayName(cursor.getString(cursor.getColumnIndex("product_regional_display_name")));
                    productDto.setPurchasingUomUnit(cursor.getLong(cursor.getColumnIndex("product_uom_id")));
                    productDto.setUom(cursor.getString(cursor.getColumnIndex("uom_name")));

                    boolean isVariant = false;
                    boolean isDefaultProduct = false;

                    // For a variant product, this row's menu_variant_id decides whether the row
                    // stands for the default variant.
                    String variant = cursor.getString(cursor.getColumnIndex("product_variant"));
                    if (variant.equalsIgnoreCase("1")) {
                        isVariant = true;
                        Long variantId = (long) cursor.getInt(cursor.getColumnIndex("menu_variant_id"));
                        isDefaultProduct = checkVariantDefaultProduct(variantId, productDto.getId(), database);
                    }

                    productDto.setDefaultVariant(isDefaultProduct);
                    productDto.setVariant(isVariant);
                    // A combo is kept when every item's product is in a kitchen category; any
                    // other product is kept when its own category is. Variant products are added
                    // only from the row whose menu variant is the default. For example, a product
                    // with variants 7 (default) and 8 on this menu yields two joined rows, and
                    // only the row for 7 is added. If no row holds the default variant, the
                    // product is left out.
                    if (productDto.getCombo()) {
                        boolean isComboItemAssociateWithKitchen = checkAllItemsAssociateWithKitchen(productDto.getId(), kitchenCategoryList, database);
                        if (isComboItemAssociateWithKitchen) {
                            if (isVariant) {
                                if (isDefaultProduct) {
                                    productList.add(productDto);
                                }
                            } else {
                                productList.add(productDto);
                            }
                        }
                    } else {
                        if (kitchenCategoryList.contains(productDto.getCategoryId())) {
                            if (isVariant) {
                                if (isDefaultProduct) {
                                    productList.add(productDto);
                                }
                            } else {
                                productList.add(productDto);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_PRODUCT_LIST_FAILURE);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return productList;
    }

    /**
     * Returns false as soon as one combo item's product has a category that is not in the kitchen
     * list. A combo with no items returns true. An item whose product has no product_table row
     * gets a null category, which is not in the list, so the combo fails. getCategoryId is called
     * with status 1, so the caller's open connection is left alone.
     */
    private boolean checkAllItemsAssociateWithKitchen(Long productId, List<Long> kitchenCategoryList, SQLiteDatabase database) throws CaptainAppException {
        boolean isItemAssociateWithKitchen = true;
        ComboDao comboDao = new ComboDao();
        List<ComboItem> comboItemList = comboDao.getComboItemBasedOnProductId(database, productId);
        if (comboItemList.size() > 0) {
            for (ComboItem comboItem : comboItemList) {
                Long categoryId = getCategoryId(comboItem.getProductId(), database, 1);
                if (!kitchenCategoryList.contains(categoryId)) {
                    isItemAssociateWithKitchen = false;
                    break;
                }
            }
        }

        return isItemAssociateWithKitchen;
    }

    /**
     * Returns true only when product_variant_table has this variant for this product with
     * variant_default = 1. The cursor is closed before returning.
     */
    private boolean checkVariantDefaultProduct(Long variantId, Long productId, SQLiteDatabase database) {
        boolean exist;
        String queryVariant = "SELECT * FROM product_variant_table where variant_product_id = " + productId + " AND variant_id = " + variantId + " AND variant_default = 1";
        Cursor cursor = database.rawQuery(queryVariant, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            exist = false;
        } else {
            cursor.close();
            exist = true;
        }
        return exist;
    }

    /**
     * Returns every combo_table row whose combo_id equals the given product id, as ComboItem
     * objects. A query or read error is logged, and the items collected up to that point are
     * returned.
     */
    public List<ComboItem> getComboItemBasedOnProductId(Long productId, SQLiteDatabase database, int status) {
        List<ComboItem> comboItems = new ArrayList<>();
        try {

            Cursor cursor = database.rawQuery("SELECT * FROM combo_table WHERE combo_id = " + productId, null);

            if (cursor.moveToFirst()) {
                do {
                    ComboItem comboItem = new ComboItem();
                    comboItem.setComboId((long) cursor.getInt(cursor.getColumnIndex("combo_id")));
                    comboItem.setProductId((long) cursor.getInt(cursor.getColumnIndex("product_combo_id")));
                    comboItem.setProductName(cursor.getString(cursor.getColumnIndex("productName")));
                    comboItem.setNoOfQuantity(cursor.getInt(cursor.getColumnIndex("noOfQuantity")));
                    comboItem.setVariantId((long) cursor.getInt(cursor.getColumnIndex("combo_variant_id")));
                    comboItem.setVariantName(cursor.getString(cursor.getColumnIndex("combo_variant_name")));
                    comboItems.add(comboItem);

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            // status 0 means this call owns the database connection
            if (status == 0)
                DatabaseHelper.getInstance().closeDatabase();
        }
        return comboItems;
    }

    /**
     * Returns the product_category_id of the first product_table row for this id. It returns null
     * when no row matches or when the query throws, which is logged.
     */
    public Long getCategoryId(Long productId, SQLiteDatabase database, int status) {
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM product_table WHERE product_id = " + productId, null);
            if (cursor.moveToFirst()) {
                Long categoryId = cursor.getLong(cursor.getColumnIndex("product_category_id"));
                cursor.close();
                return categoryId;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        if (status == 0)
            DatabaseHelper.getInstance().closeDatabase();
        return null;
    }

    /**
     * Lists the ACTIVE variants of one product, each paired with its menu item so the price comes
     * from menu_item_price. The default variant starts with quantity 1 and its box checked; every
     * other variant starts at 0 and unchecked. Errors are logged and the list collected so far is
     * returned. The connection is always closed.
     */
    public List<ProductVariant> getProductVariantTableValues(Context context, Long productId) {

        List<ProductVariant> productsVariantList = new ArrayList<>();

        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {

            String status = "ACTIVE";
            // The join is not limited to one menuId, so a variant that appears in several
            // menu_item_table rows yields one entry per row.
            String variantQuery = " SELECT pv.*,m.* FROM product_variant_table as pv,menu_item_table" +
                    "  as m where pv.variant_id = m.menu_variant_id AND pv.variant_product_id = " + productId + " AND pv.variant_status = " + "'" + status + "'" + " ";

            Logger.info("Variant_query ", "" + variantQuery);

            Cursor cursor = database.rawQuery(variantQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    ProductVariant productVariant = new ProductVariant();
                    productVariant.setId((long) cursor.getInt(cursor.getColumnIndex("variant_id")));
                    productVariant.setProductId((long) cursor.getInt(cursor.getColumnIndex("variant_product_id")));
                    productVariant.setVariantName(cursor.getString(cursor.getColumnIndex("variant_Name")));
                    productVariant.setPrice(cursor.getDouble(cursor.getColumnIndex("menu_item_price")));
                    productVariant.setRegionalDisplayName(cursor.getString(cursor.getColumnIndex("variant_regional_display_name")));

                    // variant_default is read as text and compared with "1" to tell the default
                    // variant from the others.
                    if (cursor.getString(cursor.getColumnIndex("variant_default")).equalsIgnoreCase("1")) {
                        productVariant.setDefaultVariant(true);
                        productVariant.setQuantity(1l);
                        productVariant.setIsCheckedBox(true);
                    } else {
                        productVariant.setDefaultVariant(false);
                        productVariant.setQuantity(0l);
                        productVariant.setIsCheckedBox(false);
                    }

                    productsVariantList.add(productVariant);

                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {

            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return productsVariantList;
    }

    /**
     * Does the same as getProductsBasedOnMenuItems, with the same kitchen and default-variant
     * filtering, but narrows the rows to one category. This query has no product_available
     * condition. Failures are rethrown as GET_PRODUCT_LIST_BASED_ON_CATEGORY_ID_FAILURE.
     */
    public List<ProductDto> getProductListBasedOnCategoryId(Long categoryId, Long menuId) throws CaptainAppException {

        List<ProductDto> productList = new ArrayList<>();
        SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
        List<Long> kitchenCategoryList = syncDataDetailsTable.getKitchenCategoryIdList();
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        String selectQuery = " SELECT p.*,m.*,u.* FROM product_table as p,menu_item_table" +
                "  as m,product_uom as u where p.product_id = m.productId" +
                " AND p.product_category_id = " + categoryId + " AND m.menuId = " + menuId +
                " AND p.isVirtual = 0" + " AND p.product_uom_id = u.uom_id" + " ORDER BY displayname COLLATE NOCASE ASC ";


        try {
            Cursor cursor = database.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    ProductDto productDto = new ProductDto();
                    productDto.setId((long) cursor.getInt(cursor.getColumnIndex("product_id")));
                    productDto.setCustomizationSupport(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("isCustomization"))));
                    productDto.setName(cursor.getString(cursor.getColumnIndex("name")));
                    productDto.setProductCode(cursor.getString(cursor.getColumnIndex("product_code")));
                    productDto.setFoodType(cursor.getString(cursor.getColumnIndex("product_food_type")));
                    productDto.setDisplayName(cursor.getString(cursor.getColumnIndex("displayname")));
                    productDto.setCombo(cursor.getInt(cursor.getColumnIndex("product_combo")) > 0);
                    productDto.setCategoryId(cursor.getInt(cursor.getColumnIndex("product_category_id")));
                    productDto.setInstruction(cursor.getString(cursor.getColumnIndex("product_description")));
                    productDto.setAvailable(cursor.getInt(cursor.getColumnIndex("product_available")) > 0);
                    productDto.setPrice(cursor.getDouble(cursor.getColumnIndex("menu_item_price")));
                    productDto.setProductPrice(cursor.getDouble(cursor.getColumnIndex("menu_item_price")));
                    productDto.setSavedAmount(cursor.getDouble(cursor.getColumnIndex("product_saved_amount")));
                    productDto.setTax(cursor.getDouble(cursor.getColumnIndex("product_tax")));
                    productDto.setTaxAmount(cursor.getDouble(cursor.getColumnIndex("product_tax_amount")));
                    productDto.setBlockStatus(cursor.getInt(cursor.getColumnIndex("product_block_status")) > 0);
                    productDto.setRecipeId((long) cursor.getInt(cursor.getColumnIndex("product_recipe_id")));

                    // Read here but used only further down, to set the variant flag and run the
                    // default-variant check.
                    String variant = cursor.getString(cursor.getColumnIndex("product_variant"));

                    productDto.setHsnCodeId(cursor.getString(cursor.getColumnIndex("hsnCodeId")));
                    productDto.setTaxType(cursor.getString(cursor.getColumnIndex("taxType")));
                    productDto.setGstTaxId(cursor.getLong(cursor.getColumnIndex("gstTaxId")));

                    productDto.setIsVirtual(cursor.getInt(cursor.getColumnIndex("isVirtual")) > 0);

                    productDto.setRegionalDisplayName(cursor.getString(cursor.getColumnIndex("product_regional_display_name")));
                    productDto.setPurchasingUomUnit(cursor.getLong(cursor.getColumnIndex("product_uom_id")));
                    productDto.setUom(cursor.getString(cursor.getColumnIndex("uom_name")));

                    boolean isVariant = false;
                    boolean isDefaultProduct = false;

                    if (variant.equalsIgnoreCase("1")) {
                        isVariant = true;
                        Long variantId = (long) cursor.getInt(cursor.getColumnIndex("menu_variant_id"));
                        isDefaultProduct = checkVariantDefaultProduct(variantId, productDto.getId(), database);
                    }

                    productDto.setDefaultVariant(isDefaultProduct);
                    productDto.setVariant(isVariant);

                    // Same keep rules as the menu-based list: a combo needs all its item
                    // categories in the kitchen list, any other product needs its own category
                    // there, and variant products are added only from their default-variant row.
                    if (productDto.getCombo()) {

                        boolean isComboItemAssociateWithKitchen = checkAllItemsAssociateWithKitchen(productDto.getId(), kitchenCategoryList, database);

                        if (isComboItemAssociateWithKitchen) {
                            if (isVariant) {
                                if (isDefaultProduct) {
                                    productList.add(productDto);
                                }
                            } else {
                                productList.add(productDto);
                            }
                        }
                    } else {

                        if (kitchenCategoryList.contains(productDto.getCategoryId())) {
                            if (isVariant) {
                                if (isDefaultProduct) {
                                    productList.add(productDto);
                                }
                            } else {
                                productList.add(productDto);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_PRODUCT_LIST_BASED_ON_CATEGORY_ID_FAILURE);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return productList;
    }

    /**
     * Lists the ACTIVE variants of a product. The LEFT JOIN keeps variants that have no menu item
     * row; for those, menu_item_price is null. A fresh cursor sits before the first row, so the
     * while loop visits every row. An exception ends the loop, and the variants read so far are
     * returned.
     */
    public ArrayList<ProductVariantDto> getProductVariantList(long productId) {
        ArrayList<ProductVariantDto> productVariantDtoList = new ArrayList<>();
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            String query = "Select * from product_variant_table LEFT JOIN menu_item_table ON " +
                    "menu_item_table.menu_variant_id = product_variant_table.variant_id"
                    + " WHERE product_variant_table.variant_product_id = " + productId + " AND " +
                    "product_variant_table.variant_status = 'ACTIVE'";
            Cursor cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                ProductVariantDto productVariantDto = new ProductVariantDto();
                productVariantDto.setDefaultVariant(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("variant_default"))));
                productVariantDto.setId(cursor.getLong(cursor.getColumnIndex("variant_id")));
                productVariantDto.setVariantName(cursor.getString(cursor.getColumnIndex("variant_Name")));
                productVariantDto.setRegionalDisplayName(cursor.getString(cursor.getColumnIndex("variant_regional_display_name")));
                productVariantDto.setPrice(cursor.getDouble(cursor.getColumnIndex("menu_item_price")));
                productVariantDtoList.add(productVariantDto);
            }
            cursor.close();
        } catch (Exception ex) {

        } finally {
            DatabaseHelper.getInstance().closeDatabase();

        }
        return productVariantDtoList;
    }

    /**
     * Matches product_variant_table rows whose variant_product_id equals the argument passed as
     * variantId. Each row replaces the previous DTO, so the last row read is returned, or null
     * when none match. The price comes from the bill item, not from the table.
     */
    public ProductVariantDto getSelectedVariant(BillItemDto billItemDto, long variantId) {
        ProductVariantDto productVariantDto = null;
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            String query = "Select * from product_variant_table" +
                    " WHERE product_variant_table.variant_product_id = " + variantId;
            Cursor cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                productVariantDto = new ProductVariantDto();
                productVariantDto.setDefaultVariant(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("variant_default"))));
                productVariantDto.setId(cursor.getLong(cursor.getColumnIndex("variant_id")));
                productVariantDto.setVariantName(cursor.getString(cursor.getColumnIndex("variant_Name")));
                productVariantDto.setRegionalDisplayName(cursor.getString(cursor.getColumnIndex("variant_regional_display_name")));
                productVariantDto.setPrice(billItemDto.getProductPrice());
            }
        } catch (Exception ex) {

        } finally {
            DatabaseHelper.getInstance().closeDatabase();

        }
        return productVariantDto;
    }

    /**
     * Looks up a variant by variant_id on a connection the caller opened; this overload leaves the
     * connection open. It returns the last matching row, or null when none match, with the price
     * supplied by the caller.
     */
    public ProductVariantDto getSelectedVariant(SQLiteDatabase database, Long variantId, Double productPrice) {
        ProductVariantDto productVariantDto = null;
        try {
            String query = "Select * from product_variant_table" +
                    " WHERE product_variant_table.variant_id = " + variantId;
            Cursor cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                productVariantDto = new ProductVariantDto();
                productVariantDto.setDefaultVariant(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("variant_default"))));
                productVariantDto.setId(cursor.getLong(cursor.getColumnIndex("variant_id")));
                productVariantDto.setVariantName(cursor.getString(cursor.getColumnIndex("variant_Name")));
                productVariantDto.setRegionalDisplayName(cursor.getString(cursor.getColumnIndex("variant_regional_display_name")));
                productVariantDto.setPrice(productPrice);
            }
        } catch (Exception ex) {
           // The failure is logged, and the method returns whatever DTO was built before the
           // exception, which may be null.
           Log.e("error",ex.getMessage());
        }
        return productVariantDto;
    }

}
