/*
 * Finalises a captain's bill and prepares its display, tax, print and per-print-group data.
 * requestBill marks the bill as billed, updates and syncs it, and stores one summary row per print
 * group (built by billSplitByCategory, getCategoryWiseBillList and getCategoryWiseBillDto) before
 * printing it. Other entry points fill item prices from the synced product table, set per-item GST
 * values and merge display lines by product. getLocalOfficeBillNumber stores the bill, the order
 * and the added items in fields and sends a REST request with this object as listener.
 * successResponse reads those fields back, so the request must come before its callback.
 */
package com.lanvazo.whizhopcaptainapp.usecases.checkout;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lanvazo.whizhopcaptainapp.async.TableManagementRelease;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.TaxUtils;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillCategoryGroupWiseSplitDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.PrintGroupDao;
import com.lanvazo.whizhopcaptainapp.dto.BillCategoryGroupWiseSplitDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillNumberRequestDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.PrintGroupDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.lanvazo.whizhopcaptainapp.service.BillService;
import com.lanvazo.whizhopcaptainapp.service.PrintService;
import com.dalbetro.localoffice.LocalOfficeResponseDto;
import com.dalbetro.pda.DisplayBillItem;
import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.Product;
import com.dalbetro.pda.ProductVariant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the bill use-case implementation and the REST callback for the local office
 * bill-number request.
 */
public class BillPresenter implements BillIFace, RestListener {

    private String TAG = BillPresenter.class.getCanonicalName();
    boolean isCommonPrinterConfigured = false;
    /**
     * Read once in the constructor and used only by successResponse, whereas requestBill and
     * getCategoryWiseBillList read the decimal point from LiveData each time.
     */
    private int decimalPoint = 0;
    private Context mContext;
    /**
     * These three fields are filled by getLocalOfficeBillNumber just before the request goes out
     * and read in successResponse; until then they are null.
     */
    private BillDto billDto;
    private OrderDto orderDto;
    private List<BillItemDto> addBillItemDtos;
    private UIListener listener;
    private CaptainAppContext captainAppContext;

    /**
     * The application context must be a CaptainAppContext, or the cast below throws
     * ClassCastException.
     */
    public BillPresenter(Context context, UIListener listener) {
        this.mContext = context;
        this.listener = listener;
        captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
        this.decimalPoint = captainAppContext.getLiveData(context).getDecimalPoint();
    }

    @Override
    public UIResponse getProductPriceAndVariantDetails(List<BillItemDto> billItemDtoList, Long menuId) throws CaptainAppException {
        UIResponse uiResponse = new UIResponse();
        Thread helperThread = new Thread(new Runnable() {
            public void run() {
                try {
                    SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
                    List<Product> products = syncDataDetailsTable.getProductsFromTable(menuId);
                    for (Product p : products) {
                        for (BillItemDto billItemDto : billItemDtoList) {
                            // Variant products get the price of the matching variant, and the
                            // name, display name and code are copied from the bill item onto the
                            // Product, so the copy below keeps the item's own names.
                            if (billItemDto.getProductId().longValue() == p.getId().longValue() && p.getVariant()) {
                                // For a variant product, the variant whose id matches the item's
                                // variant id supplies both price fields; with no match the product
                                // keeps its stored price.
                                List<ProductVariant> productVariantList = syncDataDetailsTable.getProductVariantTableValues(p.getId(), null);
                                for (ProductVariant productVariant : productVariantList) {
                                    if (productVariant.getId().equals(billItemDto.getVariantId())) {
                                        p.setPrice(productVariant.getPrice());
                                        p.setProductPrice(productVariant.getPrice());
                                        Log.d("price", productVariant.getVariantName() + "--" + productVariant.getPrice());
                                        break;
                                    }
                                }
                                p.setName(billItemDto.getProductName());
                                p.setDisplayName(billItemDto.getDisplayName());
                                p.setProductCode(billItemDto.getProductCode());
                            }
                            // For a variant product the display name was just copied from the
                            // item, so this match reduces to the item's product name equalling its
                            // own display name, ignoring case.
                            if (billItemDto.getProductId().longValue() == p.getId().longValue() && billItemDto.getProductName().equalsIgnoreCase(p.getDisplayName())) {
                                // The item keeps its own price, and its total is price times
                                // quantity, for example 120 × 2 = 240. Only productPrice is taken
                                // from the product, which is the variant price for variants.
                                billItemDto.setPrice(billItemDto.getPrice());
                                billItemDto.setProductPrice(p.getProductPrice());
                                billItemDto.setTotal(billItemDto.getPrice() * billItemDto.getItemQuantity());
                                billItemDto.setTax(p.getTax());
                                billItemDto.setHsnCodeId(p.getHsnCodeId());
                                billItemDto.setTaxType(p.getTaxType());
                                billItemDto.setGstTaxId(p.getGstTaxId());
                                billItemDto.setProductName(p.getName());
                                billItemDto.setDisplayName(p.getDisplayName());
                                billItemDto.setProductCode(p.getProductCode());
                            }
                        }
                    }

                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }
        });
        // run() is called directly instead of start(), so the body executes on the caller's thread
        // and the items are already updated when this method returns.
        helperThread.run();
        return uiResponse;
    }

    @Override
    public UIResponse requestBill(BillDto billDto, OrderDto orderDto) {
        UIResponse uiResponse = new UIResponse();
        // The table is released only when the device is online, table management is on and the
        // bill has a non-zero sequence number. The release runs as an async task and does not
        // block the steps below.
        if (NetworkUtil.getConnectivityStatus(mContext) && captainAppContext.getLiveData(mContext).isTableManaged()) {
            int seqNo = billDto.getSeqNo();
            if (seqNo != 0)
                new TableManagementRelease(mContext, billDto, billDto.getTableId(), true).execute();
        }
        // A bill whose status is already true has been requested before, so this print is flagged
        // as a reprint. The flag must be read before the status is forced to true on the next
        // step.
        if (billDto.getStatus()) {
            billDto.setReprint(true);
        } else {
            billDto.setReprint(false);
        }
        billDto.setStatus(true);
        List<BillItemDto> billItemDtoList = billDto.getItems();
        // Only ORDERED lines move to BILLED; lines in any other position keep their position.
        for (BillItemDto billItemDto : billItemDtoList) {
            if (billItemDto.getItemPosition() == ItemPosition.ORDERED) {
                billItemDto.setItemPosition(ItemPosition.BILLED);
            }
        }
        // UPDATE IS_PAID STATUS ON THE BILLS BASED ON THE DISCOUNT.
        String discount = Utils.afterFormatingNumber(mContext, billDto.getDiscountAmount());
        String billAmount = Utils.afterFormatingNumber(mContext, billDto.getBillAmount());
        // Both amounts are compared as formatted strings, so a discount of 250.00 on a bill of
        // 250.00 marks the bill paid and completed. Differences finer than the formatting
        // precision count as equal.
        if (discount.equalsIgnoreCase(billAmount)) {
            billDto.setIsPaid(true);
            billDto.setCompleted(true);
        }
        try  {
            LiveData liveData = captainAppContext.getLiveData(mContext);
            BillService billService = new BillService(captainAppContext);
            Logger.info("BillItemPosition 0 ", " items " + billDto.getItems());
            billService.updateBillAfterCompleted(billDto, liveData.getDecimalPoint());
            // The local-office sync flag is set after the bill is updated and before kotSync, so
            // the sync sees it set.
            billDto.setLocalOfficeSync(true);
            billService.kotSync(billDto);
            BillDto printGroupBillDto = billDto.clone();
            // The split works on the clone. When there are no items, nothing is written to the
            // print-group table.
            if (printGroupBillDto.getItems() != null && printGroupBillDto.getItems().size() > 0) {
                Map<Long, List<BillItemDto>> printGroupList = billSplitByCategory(printGroupBillDto);
                List<BillCategoryGroupWiseSplitDto> billCategoryGroupWiseSplitDtoList = getCategoryWiseBillList(printGroupList, printGroupBillDto);
                BillCategoryGroupWiseSplitDao billCategoryGroupWiseSplitDao = new BillCategoryGroupWiseSplitDao();
                billCategoryGroupWiseSplitDao.insertOrUpdateBillCategoryGroupWiseSplit(billCategoryGroupWiseSplitDtoList);
            }
        } catch (BillServiceException billServiceException) {
            // Three error paths: a bill-service error shows its error code's message, an app error
            // shows a string resource, and any other exception shows its raw message.
            Toast.makeText(mContext, billServiceException.getErrorCode().getMessage(), Toast.LENGTH_SHORT).show();
        } catch (CaptainAppException e) {
            showToast(e.getStatusCode().getStatusMessageId());
        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        uiResponse.setStatusCode(StatusCode.GO_TO_LANDING);
        requestBillPrint(billDto);
        return uiResponse;
    }

    /**
     * Builds a BILLNUMBER request from the bill's device bill number and the live location id and
     * serialises it to JSON. It then parks the bill, order and items in fields for successResponse
     * and sends the request. If serialisation or the call throws, nothing is sent and no callback
     * follows.
     */
    private void getLocalOfficeBillNumber(BillDto billDto, OrderDto orderDto, List<BillItemDto> addBillItemDtos, Integer decimalPoint) {
        try {
            CaptainAppContext captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
            LiveData liveData = captainAppContext.getLiveData(mContext);
            billDto.setLocationId(liveData.getLocationId());
            billDto.setDeviceBillNumber(billDto.getDeviceBillNumber());
            BillNumberRequestDto billNumberRequestDto = new BillNumberRequestDto();
            billNumberRequestDto.setDeviceBillNumber(billDto.getDeviceBillNumber());
            billNumberRequestDto.setLocationId(billDto.getLocationId());
            billNumberRequestDto.setType("BILLNUMBER");
            ObjectMapper mapper = new ObjectMapper();
            java.text.SimpleDateFormat simpleDateFormat
                    = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mapper.setDateFormat(simpleDateFormat);
            // Field visibility ANY lets Jackson write private fields that have no getters.
            // FAIL_ON_EMPTY_BEANS off makes a bean with no properties serialise as {} instead of
            // throwing.
            mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
            mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            String json = mapper.writeValueAsString(billNumberRequestDto);
            this.billDto = billDto;
            this.orderDto = orderDto;
            this.addBillItemDtos = addBillItemDtos;
            RequestCreator.getInstance().getLocalOfficeBillNumber(mContext, UrlConfig.restIdentifier.GET_LOCAL_OFFICE_BILL_NUMBER, this, json);
        } catch (Exception e) {

        }


    }

    @Override
    public void successResponse(UrlConfig.restIdentifier identifier, Object response) {
        UIResponse uiResponse = new UIResponse();
        if (response != null) {
            try {
                ObjectMapper mapper = new ObjectMapper();
                java.text.SimpleDateFormat simpleDateFormat
                        = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mapper.setDateFormat(simpleDateFormat);
                mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
                mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);


                LocalOfficeResponseDto localOfficeResponseDto = mapper.readValue(response.toString(),
                        new TypeReference<LocalOfficeResponseDto>() {
                        });

                if (localOfficeResponseDto.isStatus()) {
                    billDto.setBillDiscounts(billDto.getBillDiscounts());
                    billDto.setBillPayments(billDto.getBillPayments());

                    // Updates the stored bill with the constructor's decimal point, attaches the
                    // added items to the order as both the added and the confirmed list, and syncs
                    // the bill. The bill then goes to the listener in a Bundle under the key
                    // "billdto" with status ADD_LOCAL_BILLNO. A BillServiceException leaves the
                    // listener without any response.
                    BillService billService = new BillService(mContext);
                    try {
                        billService.updateBill(billDto, decimalPoint);
                        orderDto.setAddBillItemDtos(addBillItemDtos);
                        orderDto.setConfirmBillItemDtoList(addBillItemDtos);
                        orderDto.setBillDto(billDto);
                        billService.kotSync(billDto);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("billdto", billDto);
                        uiResponse.setStatusCode(StatusCode.ADD_LOCAL_BILLNO);
                        uiResponse.setObject(bundle);
                        listener.onUiResponseReceived(uiResponse);
                    } catch (BillServiceException e) {
                    }

                }


            } catch (Exception e) {
                // This also catches a NullPointerException when the parked fields were never set,
                // so such a callback is only logged.
                Logger.error(TAG, e);
            }
        }

    }





    @Override
    public void errorResponse(UrlConfig.restIdentifier identifier, NetworkError error) {
        Toast.makeText(mContext, "There's no network connection or Server busy right now. Try again later.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public UIResponse setTaxValues(BillDto billDto) {
        UIResponse uiResponse = new UIResponse();
        GuestDetails guestDetails = new GuestDetails(mContext);
        if (billDto != null) {
            try {
                if (billDto.getItems().size() > 0) {
                    for (int j = 0; j < billDto.getItems().size(); j++) {
                        // Only items with a GST tax id and tax type PRODUCTWISE (any case) get a
                        // looked-up percentage. All other items get "0.0", and every item's GST
                        // price is its formatted price.
                        if ((billDto.getItems().get(j).getGstTaxId() != null) && (billDto.getItems().get(j).getTaxType() != null) && (billDto.getItems().get(j).getTaxType().equalsIgnoreCase("PRODUCTWISE"))) {
                            {

                                // The GST id's string form must parse as an int; otherwise the
                                // exception moves to the catch. Items handled earlier keep their
                                // new values, and the status becomes
                                // PRODUCT_WISE_TAX_NOT_CALCULATED.
                                float taxPercent = guestDetails.getTaxPercentage(mContext, Integer.parseInt(billDto.getItems().get(j).getGstTaxId().toString()));
                                billDto.getItems().get(j).setGstPercentage("" + taxPercent);
                                billDto.getItems().get(j).setGstItemPrice(Utils.afterFormatingNumber(mContext, billDto.getItems().get(j).getPrice()));
                            }
                        } else {
                            billDto.getItems().get(j).setGstPercentage("0.0");
                            billDto.getItems().get(j).setGstItemPrice(Utils.afterFormatingNumber(mContext, billDto.getItems().get(j).getPrice()));

                        }
                    }
                    uiResponse.setObject(billDto);
                    uiResponse.setStatusCode(StatusCode.PRODUCT_WISE_TAX_CALCULATED);
                }
            }catch (Exception ex){
                uiResponse.setStatusCode(StatusCode.PRODUCT_WISE_TAX_NOT_CALCULATED);
            }
        }
        return uiResponse;
    }



    @Override
    public UIResponse getBillItemsAfterQuantityMerged(List<BillItemDto> billItemDtoList) {
        Collections.sort(billItemDtoList, new BillItemDto());
        UIResponse uiResponse = new UIResponse();
        List<DisplayBillItem> displayBillItems = new ArrayList<DisplayBillItem>(billItemDtoList.size());
        for (int i = 0; i < billItemDtoList.size(); i++) {
            DisplayBillItem displayBill = new DisplayBillItem();
            displayBill.setItemQuantity(billItemDtoList.get(i).getItemQuantity());
            displayBill.setProductId(billItemDtoList.get(i).getProductId());
            displayBill.setProductCode(billItemDtoList.get(i).getProductCode());
            displayBill.setProductName(billItemDtoList.get(i).getProductName());
            displayBill.setDisplayName(billItemDtoList.get(i).getDisplayName());
            displayBill.setPrice(billItemDtoList.get(i).getPrice());
            displayBill.setProductPrice(billItemDtoList.get(i).getProductPrice());
            displayBill.setItemPosition(billItemDtoList.get(i).getItemPosition());
            displayBill.setTotal(billItemDtoList.get(i).getTotal());
            displayBill.setRegionalDisplayName(billItemDtoList.get(i).getRegionalDisplayName());
            displayBillItems.add(displayBill);
        }
        LinkedHashMap<String, DisplayBillItem> itemsInBill = new LinkedHashMap<String, DisplayBillItem>();
        for (DisplayBillItem billItem : displayBillItems) {
            // Together with the next line, this skips every line that is neither ORDERED nor
            // BILLED.
            if (billItem.getItemPosition() != ItemPosition.ORDERED) {
                if (billItem.getItemPosition() != ItemPosition.BILLED) continue;
            }
            if (itemsInBill.containsKey(billItem.getProductId() + billItem.getProductName())) {
                // quantity += Billitem Quanity
                String productId = billItem.getProductId() + billItem.getProductName();
                Double qty = itemsInBill.get(productId).getItemQuantity() + billItem.getItemQuantity();
                itemsInBill.get(productId).setItemQuantity(qty);
            } else {
                itemsInBill.put(billItem.getProductId() + billItem.getProductName(), billItem);
            }
        }
        uiResponse.setObject(itemsInBill);
        uiResponse.setStatusCode(StatusCode.BILL_DISPLAY_ITEMS);
        return uiResponse;
    }

    /**
     * Any CaptainAppException from printing is shown as a toast and not passed on to the caller.
     */
    private void requestBillPrint(BillDto billDto) {
        try {
            PrintService printService = new PrintService(mContext);
            printService.printBillTemplate(billDto);
        } catch (CaptainAppException e) {
            showToast(e.getStatusCode().getStatusMessageId());
        }
    }



    /**
     * messageId must be a string resource id, since it is resolved through
     * getResources().getString.
     */
    private void showToast(int messageId) {
        Resources resources = mContext.getResources();
        String message = resources.getString(messageId);
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Groups bill items by print-group id, using the print-group rows as a category-to-group
     * mapping. Example: rows (category 3 → group 7) and (category 4 → group 7), with billed items
     * of categories 3 and 4 and an item of category 9, give {7: [cat 3, cat 4], -1: [cat 9]}.
     */
    public Map<Long, List<BillItemDto>> billSplitByCategory(BillDto billDto) {
        PrintGroupDao printGroupDao = new PrintGroupDao();
        List<PrintGroupDto> printGroupDtoList = printGroupDao.getPrintGroupList();
        Map<Long, List<BillItemDto>> map = new HashMap<Long, List<BillItemDto>>();
        for (PrintGroupDto printGroupDto : printGroupDtoList) {
            List<BillItemDto> items = new ArrayList<BillItemDto>();
            for (BillItemDto billItemDto : billDto.getItems()) {
                // Only BILLED items are placed into real print groups at this step.
                if (billItemDto.getItemPosition() == ItemPosition.BILLED) {
                    if (billItemDto.getItemCategoryId().longValue() == printGroupDto.getCategoryId()) {
                        items.add(billItemDto);
                    }
                }
            }
            if (items != null && items.size() > 0) {
                // Several rows can map to the same print-group id, so each later row's items are
                // appended to the existing list.
                if (map.get(printGroupDto.getPrintGroupId()) != null) {
                    map.get(printGroupDto.getPrintGroupId()).addAll(items);
                } else {
                    map.put(printGroupDto.getPrintGroupId(), items);
                }
            }
        }
        List<Long> categoryId = new ArrayList<Long>();
        for (PrintGroupDto printGroupDto : printGroupDtoList) {
            categoryId.add(printGroupDto.getCategoryId());
        }
        List<BillItemDto> items = new ArrayList<BillItemDto>();
        for (BillItemDto billItemDto : billDto.getItems()) {
            // Items whose category appears in no print-group row are collected here whatever their
            // position. Items of listed categories that are not BILLED appear in no group.
            if (!categoryId.contains(billItemDto.getItemCategoryId())) {
                items.add(billItemDto);
            }
        }
        // Unmatched items go under key -1 only when at least one real group was filled. If none
        // was, the map stays empty and requestBill stores no split rows.
        if (map != null && map.size() > 0 && items != null && items.size() > 0) {
            if (map.get(-1l) != null) {
                map.get(-1l).addAll(items);
            } else {
                map.put(-1l, items);
            }
        }
        return map;
    }

    /**
     * Produces one summary DTO per non-empty group list. Each works on its own clone of the bill,
     * holding only that group's items, with amounts and taxes recalculated. The map is a HashMap,
     * so the group that comes first, and so keeps the charges, follows the map's iteration order.
     */
    public List<BillCategoryGroupWiseSplitDto> getCategoryWiseBillList(Map<Long, List<BillItemDto>> printGroupList, BillDto billDto) {
        int i = 0;
        List<BillCategoryGroupWiseSplitDto> billCategoryGroupWiseSplitDtoList = new ArrayList<BillCategoryGroupWiseSplitDto>();
        for (Long printGroupId : printGroupList.keySet()) {
            List<BillItemDto> billItemDtoList = printGroupList.get(printGroupId);
            if (billItemDtoList != null && billItemDtoList.size() > 0) {
                BillDto tempDto = billDto.clone();
                tempDto.setItems(billItemDtoList);
                // Only ORDERED or BILLED items with a non-null quantity count, for example 1.5 + 2
                // gives 3.5. The sum is then formatted to the live decimal point and parsed back
                // into a double.
                double tempQuantity = 0;
                for (BillItemDto billItemDto : tempDto.getItems()) {
                    if (billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED)) {
                        if (billItemDto.getItemQuantity() != null) {
                            tempQuantity = tempQuantity + billItemDto.getItemQuantity();
                        }
                    }
                }

                LiveData liveData = captainAppContext.getLiveData(mContext);
                String quantity = Utils.afterFormatQuantity(liveData.getDecimalPoint(), tempQuantity);
                tempDto.setTotalQuantity(Double.parseDouble(quantity));
                //Split Discount
                if (tempDto.getDiscountAmount() > 0) {
                    // With a bill discount, the discount percentage is spread over this group's
                    // items, the tax list is rebuilt from the discounted items, and the amounts
                    // are recalculated. Without one, the amounts and tax are recalculated from the
                    // group's items only.
                    tempDto = Utils.calculateDiscountForBillItem(tempDto, tempDto.getDiscountPercentage());
                    TaxUtils taxUtils = new TaxUtils();
                    List<TaxDto> taxDtoList = new ArrayList<>();
                    taxDtoList = taxUtils.formTaxListAfterDiscount(tempDto.getItems(), taxDtoList);
                    tempDto.setBillTaxs(taxDtoList);
                    tempDto = Utils.reCalculateAmountAndTaxAfterDiscount(mContext, tempDto);
                } else {
                    tempDto = Utils.reCalculateAmountAndTaxForPrintGroup(mContext, tempDto, tempDto.getItems());
                }

                //SET TO ZERO FROM ROUND OFF
                tempDto.setRoundOfAmount(0.0);
                //PAYMENT, PACKAGE AND DELIVERY CHARGES ARE KEPT ONLY ON THE FIRST PRINT GROUP.
                if (i != 0) {
                    tempDto.setPaymentCharges(0.0);
                    tempDto.setPackageCharges(0.0);
                    tempDto.setDeliveryCharges(0.0);
                }
                BillCategoryGroupWiseSplitDto billCategoryGroupWiseSplitDto = getCategoryWiseBillDto(tempDto, printGroupId);
                billCategoryGroupWiseSplitDtoList.add(billCategoryGroupWiseSplitDto);
                // i counts only the groups actually added, so exactly one summary keeps the
                // payment, package and delivery charges.
                i++;
            }
        }
        return billCategoryGroupWiseSplitDtoList;
    }

    /**
     * Copies the recalculated totals of one group's bill into a summary row keyed by device bill
     * number. An id with no print-group record, such as the -1 bucket, is stored with a null group
     * id and the name "Default".
     */
    private BillCategoryGroupWiseSplitDto getCategoryWiseBillDto(BillDto tempDto, Long printGroupId) {
        BillCategoryGroupWiseSplitDto billCategoryGroupWiseSplitDto = new BillCategoryGroupWiseSplitDto();
        PrintGroupDao printGroupDao = new PrintGroupDao();
        PrintGroupDto printGroupDto = printGroupDao.getPrintGroupById(printGroupId);
        billCategoryGroupWiseSplitDto.setDeviceBillNumber(tempDto.getDeviceBillNumber());
        if (printGroupDto != null) {
            billCategoryGroupWiseSplitDto.setPrintGroupId(printGroupId);
            billCategoryGroupWiseSplitDto.setPrintGroupName(printGroupDto.getPrintGroupName());
        } else {
            billCategoryGroupWiseSplitDto.setPrintGroupId(null);
            billCategoryGroupWiseSplitDto.setPrintGroupName("Default");
        }
        billCategoryGroupWiseSplitDto.setTotalQty(tempDto.getTotalQuantity());
        billCategoryGroupWiseSplitDto.setSubTotal(tempDto.getSubTotal());
        billCategoryGroupWiseSplitDto.setDiscount(tempDto.getDiscountAmount());
        billCategoryGroupWiseSplitDto.setTotalTax(tempDto.getTax());
        billCategoryGroupWiseSplitDto.setPackingCharges(tempDto.getPackageCharges());
        billCategoryGroupWiseSplitDto.setDeliveryCharges(tempDto.getDeliveryCharges());
        billCategoryGroupWiseSplitDto.setPaymentCharges(tempDto.getPaymentCharges());
        billCategoryGroupWiseSplitDto.setBillAmount(tempDto.getBillAmount());
        billCategoryGroupWiseSplitDto.setRoundOffAmount(tempDto.getRoundOfAmount());
        billCategoryGroupWiseSplitDto.setNetAmount(tempDto.getBillNetAmount());
        return billCategoryGroupWiseSplitDto;
    }
}
