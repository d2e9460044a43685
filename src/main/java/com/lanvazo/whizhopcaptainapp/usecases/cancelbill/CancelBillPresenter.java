/*
 * Drives the cancel-bill screen by turning stored bill items into merged display rows, filling
 * price and tax details onto items from a menu's stored products, and cancelling a bill. A
 * cancellation either goes straight through, or, when the transaction flag is set, first needs a
 * non-blank reason of 4 to 150 characters and a password equal to the live transaction password.
 * Each method reports its outcome through a UIResponse status code, with a result object where
 * there is one. The price lookup alone runs on its own thread and returns an empty response at
 * once.
 */
package com.lanvazo.whizhopcaptainapp.usecases.cancelbill;

import android.content.Context;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.service.BillService;
import com.dalbetro.pda.DisplayBillItem;
import com.dalbetro.pda.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class CancelBillPresenter implements CancelBillIFace {
    /**
     * Log tag holding this class's canonical name.
     */
    private String TAG = CancelBillPresenter.class.getCanonicalName();
    private Context mContext;
    private CaptainAppContext captainAppContext;

    public CancelBillPresenter(Context context) {
        this.mContext = context;
        captainAppContext = ((CaptainAppContext) context.getApplicationContext());
    }

    @Override
    public UIResponse getProductPriceDetails(final List<BillItemDto> items, final Long menuId) {
        // The response goes back empty as soon as the thread starts, so callers get no result from
        // it. The items in the caller's list are changed later, from the helper thread.
        final UIResponse uiResponse = new UIResponse();
        // Copies price and tax details from the menu's products onto the bill items in the background
        Thread helperThread = new Thread(new Runnable() {
            public void run() {
                List<Product> products = null;
                try {
                    SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();

                    try {
                        products = syncDataDetailsTable.getProductsFromTable(menuId);
                    } catch (Exception e) {
                        // If the products cannot be read, the error is logged and the thread ends
                        // with every item left as it was.
                        Logger.error(TAG, e);
                        return;
                    }

                    for (BillItemDto item : items) {
                        for (Product product : products) {
                            // An item matches when its product id equals the product's and its
                            // name equals the product's display name, ignoring case. After a match
                            // the item's name becomes the product's name, and later products in
                            // the loop are compared against that new name.
                            if (item.getProductId().equals(product.getId())
                                    && item.getProductName().equalsIgnoreCase(product.getDisplayName())) {
                                item.setPrice(product.getPrice());
                                item.setProductPrice(product.getProductPrice());
                                item.setProductCode(product.getProductCode());
                                item.setProductName(product.getName());
                                item.setDisplayName(product.getDisplayName());
                                item.setTax(product.getTax());
                                item.setHsnCodeId(product.getHsnCodeId());
                                item.setTaxType(product.getTaxType());
                                item.setGstTaxId(product.getGstTaxId());

                                if (item.getItemQuantity() != null) {
                                    // The total is the product price times the quantity, for
                                    // example 40 × 2.5 = 100; with no quantity the total is left
                                    // as it was.
                                    item.setTotal(product.getPrice() * item.getItemQuantity());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    // Any other failure, such as a null id or name in the comparison, is logged
                    // and a new RuntimeException without the original is thrown, which ends the
                    // helper thread.
                    throw new RuntimeException();
                }
            }
        });
        helperThread.start();
        return uiResponse;
    }

    @Override
    public UIResponse getBillItems(List<BillItemDto> billItemDtoList) {
        UIResponse uiResponse = new UIResponse();

        if (billItemDtoList != null && billItemDtoList.size() > 0) {
            // Sorts the caller's list in place, using a BillItemDto instance as the comparator.
            Collections.sort(billItemDtoList, new BillItemDto());

            // Copies each item into a DisplayBillItem; tax, product code and tax ids are not
            // carried over.
            List<DisplayBillItem> displayBillItems = new ArrayList<DisplayBillItem>(billItemDtoList.size());
            for (int i = 0; i < billItemDtoList.size(); i++) {
                DisplayBillItem displayBill = new DisplayBillItem();
                displayBill.setItemQuantity(billItemDtoList.get(i).getItemQuantity());
                displayBill.setProductId(billItemDtoList.get(i).getProductId());
                displayBill.setPrice(billItemDtoList.get(i).getPrice());
                displayBill.setProductPrice(billItemDtoList.get(i).getProductPrice());
                displayBill.setProductName(billItemDtoList.get(i).getProductName());
                displayBill.setDisplayName(billItemDtoList.get(i).getDisplayName());
                displayBill.setItemPosition(billItemDtoList.get(i).getItemPosition());
                displayBill.setTotal(billItemDtoList.get(i).getTotal());
                displayBill.setRegionalDisplayName(billItemDtoList.get(i).getRegionalDisplayName());
                displayBillItems.add(displayBill);
            }

            // Ordered and billed items of the same product are merged, summing their quantities
            LinkedHashMap<String, DisplayBillItem> itemsInBill = new LinkedHashMap<>();
            for (DisplayBillItem billItem : displayBillItems) {
                // Only ordered or billed items are kept. The key joins the product id and display
                // name as text, so id 12 and "Tea" give "12Tea". The first item with a key is kept
                // in sorted order, and later ones add their quantity to it, so 2 + 3 gives 5,
                // while its price and total stay as first copied.
                if (billItem.getItemPosition() == ItemPosition.ORDERED || billItem.getItemPosition() == ItemPosition.BILLED) {
                    if (itemsInBill.containsKey(billItem.getProductId() + billItem.getDisplayName())) {
                        String productId = billItem.getProductId() + billItem.getDisplayName();
                        Double qty = itemsInBill.get(productId).getItemQuantity() + billItem.getItemQuantity();
                        itemsInBill.get(productId).setItemQuantity(qty);
                    } else {
                        itemsInBill.put(billItem.getProductId() + billItem.getDisplayName(), billItem);
                    }
                }
            }
            // The result object is the map keyed by that text, not a list. A null or empty input
            // gives no object and CANCEL_BILL_NO_ITEMS.
            uiResponse.setObject(itemsInBill);
            uiResponse.setStatusCode(StatusCode.CANCEL_BILL_SET_ADAPTER);
        } else {
            uiResponse.setStatusCode(StatusCode.CANCEL_BILL_NO_ITEMS);
        }
        return uiResponse;
    }


    @Override
    public UIResponse cancelBill(String reason, String password, boolean isTransactionStatus, BillDao billDao, BillDto billDto) {
        UIResponse uiResponse = new UIResponse();
        if (isTransactionStatus) {
            // A reason that is empty or only whitespace stops here with CANCEL_BILL_ENTER_REASON,
            // before the password is looked at.
            if (!reason.isEmpty() && !reason.trim().equalsIgnoreCase("")) {
                uiResponse = transcationValidation(password, reason, billDao, billDto, isTransactionStatus);
            } else {
                uiResponse.setStatusCode(StatusCode.CANCEL_BILL_ENTER_REASON);
            }
        } else {
            // Without the transaction flag the bill is cancelled with no reason or password: it is
            // marked inactive, stored, flagged for local office sync and passed to kotSync.
            billDto.setActiveStatus(false);
            billDto.setReason("");
            try {
                billDao.updateBillCancelStatus(mContext, billDto);
                BillService billService = new BillService(mContext);
                billDto.setLocalOfficeSync(true);
                billService.kotSync(billDto);
                uiResponse.setObject(billDao);
                uiResponse.setStatusCode(StatusCode.GO_TO_BILL_LISTING);
            } catch (Exception e) {
                // A failure here only shows a toast and returns a response with no status code or
                // object. The transaction path reports CANCEL_BILL_ERROR instead.
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return uiResponse;
    }

    private UIResponse transcationValidation(String password, String reason, BillDao billDao, BillDto billDto, boolean isTransactionStatus) {
        UIResponse uiresponse = new UIResponse();
        // Checks run in a fixed order, blank password first, then reason length, then password
        // match, so only the first failing check is reported.
        if (!password.isEmpty() && !password.trim().equalsIgnoreCase("")) {
            // Length counts the untrimmed reason, spaces included, so 3 characters fail and 4 to
            // 150 inclusive pass.
            if (reason.length() >= 4 && reason.length() <= 150) {
                String pass = captainAppContext.getLiveData(mContext).getTransactionPassword();
                if (password.equals(pass)) {
                    billDto.setActiveStatus(false);
                    billDto.setReason(reason);
                    try {
                        billDao.updateBillCancelStatus(mContext, billDto);
                        BillService billService = new BillService(mContext);
                        billDto.setLocalOfficeSync(true);
                        billService.kotSync(billDto);
                        // The DAO, not the bill, is returned as the result object, as in the path
                        // without the transaction flag.
                        uiresponse.setObject(billDao);
                        uiresponse.setStatusCode(StatusCode.GO_TO_BILL_LISTING);

                    } catch (Exception e) {
                        uiresponse.setObject(e);
                        uiresponse.setStatusCode(StatusCode.CANCEL_BILL_ERROR);
                    }

                } else {
                    uiresponse.setStatusCode(StatusCode.CANCEL_BILL_TRANSACTION_PASSWORD_MISMATCH);
                }
            } else {
                uiresponse.setStatusCode(StatusCode.CANCEL_BILL_TRANSACTION_REASON_LENGTH);
            }

        } else {
            uiresponse.setStatusCode(StatusCode.CANCEL_BILL_ENTER_PASSWORD);
        }
        return uiresponse;
    }
}
