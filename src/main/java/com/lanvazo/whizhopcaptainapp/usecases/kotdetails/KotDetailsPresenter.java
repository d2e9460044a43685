/*
 * Handles the detail actions for a kitchen order ticket (KOT). confirmOrder prints the KOT when a
 * preference allows it. getDeletOrderBill marks matching bill items as deleted or returned in
 * memory and builds the item list shown for one KOT. updateBills writes those changes, with
 * recalculated tax and amounts, in one database transaction. updateStatus sets one item's KOT
 * status to "DEL" and stores it. Edits made by getDeletOrderBill live only on the passed BillDto's
 * items until a bill carrying them reaches updateBills.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotdetails;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.ExceptionCode;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.TaxUtils;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.KotItem;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.service.PrintService;

import java.util.ArrayList;
import java.util.List;

public class KotDetailsPresenter implements KotDetailsIFace {
    /**
     * Log tag for errors caught inside the item loops.
     */
    private static String TAG = KotDetailsPresenter.class.getCanonicalName();
    /**
     * Used for preferences, number formatting, toasts and printing.
     */
    private Context mContext;

    public KotDetailsPresenter(Context context, UIListener uiListener) {
        mContext = context;
    }

    @Override
    public UIResponse confirmOrder(BillDto billDto, int kotNo) {
        // Result comes straight from printReturnItems, so it is GO_TO_KOT_LIST_ACTIVITY unless
        // printing throws.
        return printReturnItems(billDto, kotNo);
    }

    private UIResponse printReturnItems(BillDto billDto, int kotNo) {
        UIResponse response = new UIResponse();
        // The "enable_kot_settings" preference defaults to false; when it is off, nothing prints
        // but the response still carries GO_TO_KOT_LIST_ACTIVITY.
        if (MySharedPreference.readBoolean(mContext, "enable_kot_settings", false)) {
            try {
                // The KOT number is set on the caller's bill before cloning, so the printed copy
                // carries it too, while the printer works on the clone rather than the caller's
                // object.
                billDto.setKotNo(kotNo);
                BillDto clonedObject = billDto.clone();
                PrintService service = new PrintService(mContext);
                service.printKotTemplate(clonedObject, kotNo, true);
                response.setStatusCode(StatusCode.GO_TO_KOT_LIST_ACTIVITY);

            } catch (CaptainAppException cae) {
                // On failure the error message is shown as a toast and the returned response has
                // no status code set.
                Utils.showToast(mContext, cae.getStatusCode().getStatusMessageId());

            }
        } else {
            response.setStatusCode(StatusCode.GO_TO_KOT_LIST_ACTIVITY);
        }
        return response;
    }

    @Override
    public UIResponse getDeletOrderBill(KotItem kotItem, int kotNo, BillDto billDto, List<BillItemDto> orderList) {

        UIResponse response = new UIResponse();
        List<BillItemDto> billItemDtoList = new ArrayList<>();

        // DELETE flags matching lines in place; any other position is handled as a full or partial
        // return.
        if (kotItem.getItemPosition() == ItemPosition.DELETE) {
            if (billDto != null) {
                for (BillItemDto billItemDto : billDto.getItems()) {
                    try {
                        // A line matches only if it is still ORDERED or BILLED, its product id as
                        // a string equals the KOT item's id, the KOT numbers are equal and the
                        // product names match ignoring case; any exception on one line is logged
                        // and that line skipped.
                        if ((billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED)) && String.valueOf(billItemDto.getProductId()).equals(kotItem.getProductId()) && billItemDto.getKotNo().equals(kotItem.getKotNo()) && billItemDto.getProductName().equalsIgnoreCase(kotItem.getItemName())) {
                            billItemDto.setItemPosition(ItemPosition.DELETE);

                            billItemDto.setReason(kotItem.getReason());
                            billItemDto.setKotItemStatus("DELETE");
                        }
                    } catch (Exception ex) {
                        Logger.error(TAG, ex);
                    }
                }
            }
        } else {
            if (billDto != null) {
                // Replaced by each matching line in turn, so the last match wins; with no match, a
                // partial return is built from this empty item.
                BillItemDto currentReturnOrDeleteOrderItemDto = new BillItemDto();
                for (BillItemDto billItemDto : billDto.getItems()) {
                    try {
                        // Matching here uses the display name rather than the product name, and
                        // the ORDERED/BILLED check sits inside so any position can be captured for
                        // the return line.
                        if (String.valueOf(billItemDto.getProductId()).equals(kotItem.getProductId()) && billItemDto.getKotNo().equals(kotItem.getKotNo()) && billItemDto.getDisplayName().equalsIgnoreCase(kotItem.getItemName())) {
                            currentReturnOrDeleteOrderItemDto = billItemDto;
                            // Full return: the line itself becomes RETURN with the return
                            // quantity, and its total is recomputed, e.g. 2 × 150.0 = 300.0 before
                            // afterFormatingNumber formats it.
                            if (kotItem.getOldQty().equals(kotItem.getReturnQty())) {
                                if (billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED)) {
                                    billItemDto.setItemPosition(ItemPosition.RETURN);
                                    billItemDto.setKotItemStatus("RET");
                                    billItemDto.setReason(kotItem.getReason());
                                    billItemDto.setItemQuantity(Double.valueOf(kotItem.getReturnQty()));
                                    billItemDto.setTotal(Double.parseDouble(Utils.afterFormatingNumber(mContext, billItemDto.getItemQuantity() * billItemDto.getPrice())));
                                }
                            } else {
                                // Partial return: the original line stays active, and its quantity
                                // and total follow kotItem.getQty(), e.g. 3 × 100.0 gives 300.0.
                                if (billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED)) {
                                    billItemDto.setTotal(Double.parseDouble(Utils.afterFormatingNumber(mContext, Double.valueOf(kotItem.getQty()) * billItemDto.getPrice())));
                                    billItemDto.setItemQuantity(Double.valueOf(kotItem.getQty()));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Logger.error(TAG, ex);
                    }
                }
                // A partial return is added as a separate return line
                if (!kotItem.getOldQty().equals(kotItem.getReturnQty())) {
                    // The new line copies the last matched item but carries the returned quantity
                    // and reason.
                    BillItemDto returnItem = returnItem(currentReturnOrDeleteOrderItemDto, kotItem);
                    billDto.getItems().add(returnItem);
                    Toast.makeText(mContext, "Returned Successfully", Toast.LENGTH_SHORT).show();
                }
            }

        }
        // Only lines of the requested KOT are kept; active ones fill the display list, RETURN ones
        // are collected for comparison, and DELETE lines appear in neither.
        List<BillItemDto> reOrDeleteItemList = new ArrayList<>();
        for (BillItemDto billItemDto : billDto.getItems()) {
            if (billItemDto.getKotNo() == kotNo) {
                if (billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED)) {
                    billItemDtoList.add(billItemDto);
                } else {
                    if (billItemDto.getItemPosition().equals(ItemPosition.RETURN)) {
                        reOrDeleteItemList.add(billItemDto);
                    }
                }
            }
        }

        // An active line gets its edit image hidden when a RETURN line has the same product id and
        // name (case-insensitive) and getKotEditPrinter is false; e.g. returning 1 of 3 leaves an
        // active line plus a RETURN line, which hides the edit image.
        if (reOrDeleteItemList.size() > 0) {
            for (BillItemDto billItemDto : billItemDtoList) {
                for (BillItemDto reOrDeleteItem : reOrDeleteItemList) {
                    if (billItemDto.getProductId().equals(reOrDeleteItem.getProductId())) {
                        if (!reOrDeleteItem.getKotEditPrinter()) {
                            if (billItemDto.getProductName().equalsIgnoreCase(reOrDeleteItem.getProductName())) {
                                billItemDto.setIsHideEditImage(true);
                            }
                        }
                    }
                }
            }
        }
        // The adapter receives only the active lines of this KOT.
        response.setObject(billItemDtoList);
        response.setStatusCode(StatusCode.KOT_DETAILS_SET_ADAPTER);
        return response;
    }

    /**
     * Item statuses are written first, then inclusive tax is rebuilt from ORDERED/BILLED items
     * only, amounts are recalculated, and bill and tax rows are stored, all in one transaction.
     */
    @Override
    public void updateBills(BillDto returnOrDeletedItemsBillDto) throws BillServiceException {

        BillDao billDao = new BillDao();
        try {
            {
                Logger.info("ReturnDelete 1 ", String.valueOf(returnOrDeletedItemsBillDto));
                SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
                // Every write below shares this transaction, so a failure in any step leaves none
                // of them committed.
                db.beginTransaction();
                try {
                billDao.updateReturnAndDeleteStatus(db, returnOrDeletedItemsBillDto.getDeviceBillNumber(), returnOrDeletedItemsBillDto.getItems());
                List<BillItemDto> activeBillItems = new ArrayList<>();
                for (BillItemDto billItemDto : returnOrDeletedItemsBillDto.getItems()) {
                    if (billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED)) {
                        activeBillItems.add(billItemDto);
                    }
                }
                TaxUtils taxUtils = new TaxUtils();
                List<TaxDto> billTaxDtoList = new ArrayList<TaxDto>();
                // Returned and deleted lines are excluded from the tax list because only active
                // items are passed.
                billTaxDtoList = taxUtils.formInclusiveTaxList(activeBillItems,billTaxDtoList);
                returnOrDeletedItemsBillDto.setBillTaxs(billTaxDtoList);
                // The recalculated bill replaces the local reference, so the bill and tax writes
                // below use the new amounts.
                returnOrDeletedItemsBillDto = Utils.reCalculateAmountAndTax(mContext, returnOrDeletedItemsBillDto, activeBillItems);
                Logger.info("ReturnDelete 2 ", String.valueOf(returnOrDeletedItemsBillDto));
                billDao.updateBill(db, returnOrDeletedItemsBillDto);
                billDao.insertOrUpdateTaxDetails(db, returnOrDeletedItemsBillDto.getDeviceBillNumber(), returnOrDeletedItemsBillDto.getBillTaxs());
                // Marked successful only after all writes; otherwise endTransaction in the finally
                // block rolls back.
                db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }catch (BillServiceException be) {
            DatabaseHelper.getInstance().closeDatabase();
            be.printStackTrace();
            throw be;
        }catch (Exception e) {
            DatabaseHelper.getInstance().closeDatabase();
            throw new BillServiceException(ExceptionCode.BILL_ITEM_NOT_UPDATE);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }


    /**
     * Matches by product id, exact product name, same position and KOT number; each match gets
     * "DEL", and the last one is stored.
     */
    @Override
    public UIResponse updateStatus(Long productId, String productName, ItemPosition itemPosition, int kotNo, BillDto billDto, BillDao billDao) {

        UIResponse response = new UIResponse();
        BillItemDto item = new BillItemDto();
        for (BillItemDto billItemDto : billDto.getItems()
        ) {
            if (productId.longValue() == billItemDto.getProductId().longValue() && billItemDto.getProductName().equals(productName) && itemPosition == billItemDto.getItemPosition() && kotNo == billItemDto.getKotNo()) {
                billItemDto.setKotItemStatus("DEL");
                item = billItemDto;
            }
        }
        try {
            // With no match, the empty BillItemDto created above is what gets stored.
            billDao.updateKotItemStatus(mContext, billDto.getDeviceBillNumber(), item);
            response.setStatusCode(StatusCode.KOT_DETAILS_STATUS_UPDATED);
        } catch (CaptainAppException captainAppException) {
            // A CaptainAppException from the DAO becomes an error status rather than propagating.
            response.setStatusCode(StatusCode.KOT_DETAILS_STATUS_ERROR);


        }
        return response;
    }

    /**
     * Builds a separate RETURN line for a partial return, taking the quantity and reason from the
     * KOT item and most other fields from the original line.
     */
    private BillItemDto returnItem(BillItemDto old, KotItem kotItem) {

        BillItemDto billItemDto = new BillItemDto();
        billItemDto.setItemQuantity(Double.valueOf(kotItem.getReturnQty()));
        billItemDto.setItemPosition(ItemPosition.RETURN);
        billItemDto.setKotItemStatus("RET");
        billItemDto.setProductId(old.getProductId());
        billItemDto.setItemCategoryId(old.getItemCategoryId());
        billItemDto.setTax(old.getTax());
        billItemDto.setPrice(Double.parseDouble(Utils.afterFormatingNumber(mContext, old.getPrice())));
        // The total uses the product price, not the price, e.g. 2 × 120.0 = 240.0 after
        // formatting.
        billItemDto.setTotal(Double.parseDouble(Utils.afterFormatingNumber(mContext, Double.valueOf(kotItem.getReturnQty()) * old.getProductPrice())));
        // This overrides the formatted price set above, so the line keeps the original's
        // unformatted price.
        billItemDto.setPrice(old.getPrice());
        billItemDto.setProductPrice(old.getProductPrice());
        billItemDto.setTaxAmount(old.getTaxAmount());
        billItemDto.setStatus(old.getStatus());
        billItemDto.setProductName(old.getProductName());
        billItemDto.setProductCode(old.getProductCode());
        billItemDto.setDisplayName(old.getDisplayName());
        billItemDto.setItemPriority(old.getItemPriority());
        billItemDto.setReason(kotItem.getReason());
        billItemDto.setKotNo(kotItem.getKotNo());
        billItemDto.setPrinted(false);
        billItemDto.setIsCombo(old.getIsCombo());
        billItemDto.setKitchenId(old.getKitchenId());
        billItemDto.setKitchenName(old.getKitchenName());
        // Overrides the false set earlier, so the printed flag follows the original line.
        billItemDto.setPrinted(old.getPrinted());
        billItemDto.setDescription(old.getDescription());
        billItemDto.setCreatedDate(old.getCreatedDate());
        billItemDto.setCreateTime(old.getCreateTime());
        // Overrides the "RET" set earlier, so the new line carries the original item's KOT status.
        billItemDto.setKotItemStatus(old.getKotItemStatus());
        billItemDto.setGstTaxName(old.getGstTaxName());
        billItemDto.setTaxType(old.getTaxType());
        billItemDto.setGstTaxId(old.getGstTaxId());
        billItemDto.setUom(old.getUom());
        billItemDto.setPurchasingUomUnit(old.getPurchasingUomUnit());
        billItemDto.setBillId(old.getBillId());
        // Marks the line as added by a return, separate from its RETURN position.
        billItemDto.setIsReturnItem(true);
        return billItemDto;
    }
}
