/*
 * Splits one bill into several and saves the result. getSplitBillList hands the UI one empty,
 * insertion-ordered item map per new bill, which the UI fills. splitBill checks those maps on a
 * worker thread, builds a child BillDto for each by copying the parent's header fields, and
 * recomputes inclusive taxes and amounts for the parent and every child. The list is passed back
 * through a main-looper Handler, with the response parked in the shared mUiResponse field.
 * saveSplitBill then persists each bill through BillService on the caller's thread.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.TaxUtils;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.TaxDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillStatus;
import com.lanvazo.whizhopcaptainapp.service.BillService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillSplitPresenter implements BillSplitIFace {

    private UIListener mUiListener;
    private Context mContext;
    /**
     * Latest worker-thread result, written by threadMsg and read by the handler; the handler
     * delivers whatever value is stored at the moment it runs.
     */
    private UIResponse mUiResponse;
    private BillService billService;
    private TaxDao taxDao;
    private ArrayList<TaxDto> taxes;
    private CaptainAppContext captainAppContext;
    /**
     * Decimal-place setting read once from live data in the constructor and passed to every
     * saveBill call.
     */
    private int fractionalDigit = 0;

    /**
     * The application context must be a CaptainAppContext, or the cast in this constructor throws
     * ClassCastException.
     */
    public BillSplitPresenter(Context context, UIListener uiListener) {
        mUiListener = uiListener;
        mContext = context;
        billService = new BillService(context);
        taxDao = new TaxDao();
        captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
        fractionalDigit = captainAppContext.getLiveData(mContext).getDecimalPoint();
    }

    @Override
    public void getSplitBillList(int billcount) {
        UIResponse uiResponse = new UIResponse();
        List<LinkedHashMap<String, BillItemDto>> linkedHashMaps = new ArrayList<>();
        for (int i = 0; i < billcount; i++) {
            LinkedHashMap<String, BillItemDto> itemDtoLinkedHashMap = new LinkedHashMap<>();
            linkedHashMaps.add(itemDtoLinkedHashMap);
        }
        uiResponse.setObject(linkedHashMaps);
        uiResponse.setStatusCode(StatusCode.SUCESS_TO_GET_BILL_COUNTLIST);
        mUiListener.onUiResponseReceived(uiResponse);
    }

    @Override
    public void splitBill(final List<LinkedHashMap<String, BillItemDto>> billLists, final BillDto parentBillDto) {
        // Tax rows are loaded on the calling thread before the worker starts.
        taxes = taxDao.getAllTax();
        new Thread(new Runnable() {
            @Override
            public void run() {
                UIResponse uiResponse = new UIResponse();
                try {
                    // A null or empty split list falls through to the else branch and reports
                    // NO_ITEMS_ADDED_IN_NEW_BILL through the handler.
                    if (billLists != null && billLists.size() > 0) {
                        for (LinkedHashMap<String, BillItemDto> itemDtoLinkedHashMap : billLists) {

                            // A single empty split map rejects the whole split. This path calls
                            // the listener directly from the worker thread and returns without
                            // going through the handler.
                            if (itemDtoLinkedHashMap.size() == 0) {
                                uiResponse.setStatusCode(StatusCode.NO_ITEMS_ADDED_IN_NEW_BILL);
                                mUiListener.onUiResponseReceived(uiResponse);
                                return;
                            }
                        }
                        // The parent keeps whatever items were not moved out, so a split that
                        // empties the parent is refused.
                        if (parentBillDto.getItems().size() == 0) {
                            uiResponse.setStatusCode(StatusCode.NO_ITEMS_ADDED_IN_NEW_BILL);
                            mUiListener.onUiResponseReceived(uiResponse);
                            return;
                        }
                        List<BillDto> billDtos = new ArrayList<>();

                        TaxUtils taxUtils = new TaxUtils();
                        List<TaxDto> taxDtoList = new ArrayList<>();
                        // The parent's inclusive tax list is rebuilt from its remaining items and
                        // its amounts are recalculated. The parent is added first, so index 0 of
                        // the result is the parent and the children follow in billLists order.
                        taxDtoList = taxUtils.formInclusiveTaxList(parentBillDto.getItems(), taxDtoList);
                        parentBillDto.setBillTaxs(taxDtoList);
                        Logger.info("TaxList_ with inclusive tax ", " " + parentBillDto.getBillTaxs());
                        Utils.calculateAmountAndTax(mContext, parentBillDto);
                        billDtos.add(parentBillDto);
                        for (LinkedHashMap<String, BillItemDto> billItemsMap : billLists) {
                            // Each child copies table, customer, service, waiter, guest and device
                            // details from the parent. It starts INPROGRESS with the device type
                            // fixed, discounts cleared and package and payment charges zeroed.
                            BillDto billDto = new BillDto();
                            billDto.setTableName(parentBillDto.getTableName());
                            billDto.setTableId(parentBillDto.getTableId());
                            billDto.setCustomerId(parentBillDto.getCustomerId());

                            billDto.setReason(parentBillDto.getReason());
                            billDto.setCreatedDate(parentBillDto.getCreatedDate());
                            billDto.setServiceId(parentBillDto.getServiceId());
                            billDto.setWaiterId(parentBillDto.getWaiterId());
                            billDto.setWaiterName(parentBillDto.getWaiterName());
                            billDto.setMenuName(parentBillDto.getMenuName());
                            billDto.setServiceName(parentBillDto.getServiceName());

                            billDto.setMode(parentBillDto.getMode());
                            billDto.setBranchId(parentBillDto.getBranchId());
                            billDto.setLocationId(parentBillDto.getLocationId());
                            billDto.setMenuId(parentBillDto.getMenuId());

                            billDto.setGuestId(parentBillDto.getGuestId());
                            billDto.setGuestId(parentBillDto.getGuestId());
                            billDto.setGuest(parentBillDto.getGuest());
                            billDto.setPersons(parentBillDto.getPersons());
                            if (parentBillDto.getGuest() != null && parentBillDto.getGuest().getName() != null && !parentBillDto.getGuest().getName().isEmpty()) {
                                billDto.setGuestName(parentBillDto.getGuest().getName());
                            }
                            billDto.setGuestCount(parentBillDto.getGuestCount());
                            billDto.setFormatedDecimal(parentBillDto.getFormatedDecimal());

                            billDto.setFeedbackCompleted(parentBillDto.getFeedbackCompleted());
                            billDto.setDeviceId(parentBillDto.getDeviceId());
                            billDto.setDeviceType("CAPTAINAPP");
                            billDto.setCashierId(parentBillDto.getCashierId());
                            billDto.setStatus(parentBillDto.getStatus());
                            billDto.setBillStatus(BillStatus.INPROGRESS);
                            billDto.setBillDiscounts(null);
                            billDto.setPackageCharges(0.0);
                            billDto.setPaymentCharges(0.0);
                            // These parent tax rows are only a starting value; the list is
                            // replaced after recalculation below.
                            billDto.setBillTaxs(parentBillDto.getBillTaxs());
                            billDto.setTax(parentBillDto.getTax());
                            billDto.setTotalQuantity(parentBillDto.getTotalQuantity());

                            List<BillItemDto> itemDtos = new ArrayList<>();
                            // Items are taken in the map's insertion order, so each child keeps
                            // the order in which the UI added them.
                            Iterator it = billItemsMap.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<String, BillItemDto> pair = (Map.Entry) it.next();

                                BillItemDto billItemDto = pair.getValue();

                                itemDtos.add(billItemDto);
                            }
                            billDto.setItems(itemDtos);

                            // recalculate tax for this list
                            List<TaxDto> billTaxList = new ArrayList<>();
                            billTaxList = taxUtils.formInclusiveTaxList(billDto.getItems(), billTaxList);
                            billDto.setBillTaxs(billTaxList);
                            Logger.info("TaxList_ with inclusive tax ", " " + billDto.getBillTaxs());
                            // The returned object is what gets stored, so the calculated amounts
                            // come from the value that calculateAmountAndTax returns.
                            billDto = Utils.calculateAmountAndTax(mContext, billDto);
                            billDtos.add(billDto);
                        }
                        uiResponse.setObject(billDtos);
                        uiResponse.setStatusCode(StatusCode.SUCCESS);
                    } else {
                        uiResponse.setStatusCode(StatusCode.NO_ITEMS_ADDED_IN_NEW_BILL);
                    }
                } catch (Exception ex) {
                    uiResponse.setStatusCode(StatusCode.FAIL_TO_CREATE_THE_NEW_BILL);
                }
                threadMsg(uiResponse);
            }
        }).start();
    }

    /**
     * Walks the entry set and removes each entry through the iterator, so the map ends up empty;
     * nothing is printed.
     */
    public void printMap(Map map) {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            it.remove();
        }
    }

    /**
     * Bound to the main looper so the listener runs on the UI thread. The message content is
     * ignored and the response comes from mUiResponse.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            mUiListener.onUiResponseReceived(mUiResponse);
        }
    };

    /**
     * The field must be set before the message is sent, because the handler reads it only when the
     * message is dispatched.
     */
    private void threadMsg(final UIResponse uiResponse) {
        mUiResponse = uiResponse;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void saveSplitBill(List<BillDto> billDtos) {
        UIResponse uiResponse = new UIResponse();
        if (billDtos != null && billDtos.size() > 0) {
            try {
                for (BillDto billDto : billDtos) {
                    // A bill that already has a device bill number, such as the parent, has its
                    // stored items deleted first so that the save writes only its current item
                    // list.
                    if (billDto.getDeviceBillNumber() != null) {
                        BillDao billDao = new BillDao();
                        billDao.deleteBillItems(billDto.getDeviceBillNumber());
                    }
                    // Default parameters are applied just before each save, using the shared
                    // fractional-digit setting.
                    billService.setDefaultBillParams(billDto);
                    billService.saveBill(billDto, fractionalDigit);
                }
                uiResponse.setStatusCode(StatusCode.SPLIT_BILL_SAVED);

            } catch (BillServiceException e) {
                Utils.showToast(mContext, e.getErrorCode().getMessage());
                uiResponse.setStatusCode(StatusCode.SPLIT_BILL_SAVED_FAILED);
            }
            mUiListener.onUiResponseReceived(uiResponse);

        }
    }

}
