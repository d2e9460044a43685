/*
 * Expands combo items on a bill into extra bill lines, one per component product and kitchen, so
 * each component goes to the kitchen that serves its category. processComboItems opens the shared
 * connection and walks the bill items in order. For each combo it reads the combo's components
 * with getComboItemBasedOnProductId, matches each component's category against the kitchen
 * category table through KitchenCategoryDao, and builds each line with formBillDto. The returned
 * list keeps the original items in order, with each combo's generated lines right after it. The
 * connection is closed in finally.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.dalbetro.pda.ComboItem;
import com.dalbetro.pda.KitchenCategory;

import java.util.ArrayList;
import java.util.List;

public class ComboDao extends DatabaseQuery {
    private static String TAG = ComboDao.class.getCanonicalName();

    /**
     * Reads every component row of the given combo on a handle owned by the caller; no matching
     * rows gives an empty list. Ids are read as ints and widened to long.
     */
    public List<ComboItem> getComboItemBasedOnProductId(SQLiteDatabase db, Long comboId) throws CaptainAppException {
        List<ComboItem> comboItemList = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM combo_table WHERE combo_id = " + comboId;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    ComboItem comboItem = new ComboItem();
                    comboItem.setComboId((long) cursor.getInt(cursor.getColumnIndex("combo_id")));
                    comboItem.setProductId((long) cursor.getInt(cursor.getColumnIndex("product_combo_id")));
                    comboItem.setProductName(cursor.getString(cursor.getColumnIndex("productName")));
                    comboItem.setNoOfQuantity(cursor.getInt(cursor.getColumnIndex("noOfQuantity")));
                    comboItem.setVariantId((long) cursor.getInt(cursor.getColumnIndex("combo_variant_id")));
                    comboItem.setVariantName(cursor.getString(cursor.getColumnIndex("combo_variant_name")));
                    comboItemList.add(comboItem);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.FAIL_TO_GET_COMBO_PRODUCT);
        }
        return comboItemList;
    }

    /**
     * Returns a new list but changes the incoming items in place: each item's combo reference is
     * cleared, and each combo's kitchen id is set to null. A null bill or one with no items gives
     * an empty list.
     */
    public List<BillItemDto> processComboItems(BillDto billDto) throws CaptainAppException {
        List<BillItemDto> billItemDtoList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            ComboDao comboDao = new ComboDao();
            KitchenCategoryDao kitchenCategoryDao = new KitchenCategoryDao();
            // A NullPointerException inside this block, for instance from a bill whose item list
            // is null, ends the walk and returns what was gathered so far. Other errors become
            // FAIL_TO_GET_COMBO_PRODUCT.
            try {
                if (billDto != null && billDto.getItems().size() > 0)
                    for (BillItemDto billItemDto : billDto.getItems()) {
                        // Clearing this on every incoming item means only the lines generated
                        // below carry a combo reference.
                        billItemDto.setComboReferenceId(null);
                        if (billItemDto.getIsCombo()) {
                            // A combo item is kept and followed by one entry per combo product for its kitchen
                            billItemDto.setKitchenId(null);
                            billItemDtoList.add(billItemDto);
                            List<ComboItem> comboItems = comboDao.getComboItemBasedOnProductId(db, billItemDto.getProductId());
                            Logger.info("ComboItemsBillDto ", String.valueOf(billItemDto));
                            for (ComboItem comboItem : comboItems) {
                                // Every kitchen category is checked against each component, so a
                                // component whose category is mapped to two kitchens, say 1 and 2,
                                // yields two lines.
                                for (KitchenCategory kitchenCategory : kitchenCategoryDao.getKitchenCategoryTableValues(db)) {
                                    // Comparing longValue() compares the numbers rather than the
                                    // identity of the Long objects.
                                    if (kitchenCategory.getCategoryId().longValue() == kitchenCategoryDao.getCategoryId(comboItem.getProductId(), db).longValue()) {
                                        BillItemDto comboBillItem = formBillDto(kitchenCategory, comboItem, billItemDto);
                                        billItemDtoList.add(comboBillItem);
                                    }
                                }
                            }
                        } else {
                            billItemDtoList.add(billItemDto);
                        }
                    }
            } catch (NullPointerException e) {

            }
        } catch (CaptainAppException ce) {
            Logger.error(TAG, ce);
            throw new CaptainAppException(StatusCode.FAIL_TO_GET_COMBO_PRODUCT);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.FAIL_TO_GET_COMBO_PRODUCT);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billItemDtoList;
    }

    /**
     * Builds one component line from a clone of the combo line. It sets the kitchen and category,
     * and names the line "Product-Variant" when the component has a variant. Quantity is the
     * component count times the ordered combo quantity, so 2 per combo with 3 combos ordered gives
     * 6. Total is zeroed, position and priority are copied from the combo line, and the combo
     * reference is set from the combo line's bill id.
     */
    private BillItemDto formBillDto(KitchenCategory kitchenCategory, ComboItem comboItem, BillItemDto billItemDto) {
        BillItemDto comboBillItem = billItemDto.clone();
        comboBillItem.setId(null);
        comboBillItem.setBillId(null);
        comboBillItem.setKitchenId(kitchenCategory.getKitchenId());
        if (comboItem.getVariantName() != null) {
            comboBillItem.setProductName(comboItem.getProductName() + "-" + comboItem.getVariantName());
            comboBillItem.setDisplayName(comboItem.getProductName() + "-" + comboItem.getVariantName());
        } else {
            comboBillItem.setProductName(comboItem.getProductName());
            comboBillItem.setDisplayName(comboItem.getProductName());
        }
        comboBillItem.setItemCategoryId(kitchenCategory.getCategoryId());
        comboBillItem.setIsCombo(false);
        comboBillItem.setComboReferenceId(billItemDto.getBillId());
        comboBillItem.setItemQuantity(comboItem.getNoOfQuantity() * billItemDto.getItemQuantity());
        comboBillItem.setItemPosition(billItemDto.getItemPosition());
        comboBillItem.setVariant(false);
        comboBillItem.setPrinted(false);
        comboBillItem.setTotal(0.0);
        comboBillItem.setItemPriority(billItemDto.getItemPriority());
        comboBillItem.setDescription("");
        Logger.info("ProductUom ", " combo " + comboBillItem);
        return comboBillItem;
    }
}
