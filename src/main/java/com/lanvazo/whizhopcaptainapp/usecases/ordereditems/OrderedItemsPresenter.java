/*
 * Builds the screen responses for an order's ordered items and for moving that order to billing.
 * getOrderedItems picks which items to show, and requestBill checks the order and prepares its
 * bill. Both methods return a UIResponse whose status code tells the caller what to do next. The
 * data is either an item list for an adapter or the prepared OrderDto.
 */
package com.lanvazo.whizhopcaptainapp.usecases.ordereditems;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.TaxDao;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;

import java.util.ArrayList;
import java.util.List;

public class OrderedItemsPresenter implements OrderedItemsIFace {

    /**
     * Passed to Utils.getOrderedBillItems when the item list is built from the bill.
     */
    private Context mContext;
    private UIListener uiListener;
    private static String TAG = OrderedItemsPresenter.class.getCanonicalName();

    public OrderedItemsPresenter(Context context, UIListener uiListener) {
        this.mContext = context;
        this.uiListener = uiListener;
    }

    @Override
    public UIResponse getOrderedItems(OrderDto orderDto, List<BillItemDto> reviewItemList, List<BillItemDto> confirmBillItemDtoList) {
        UIResponse uiResponse = new UIResponse();
        List<BillItemDto> orderedItems = new ArrayList<>();
        if (orderDto.isFromOrdersActivity()) {
            if (orderDto.getBillDto() != null) {
                // The bill's own items, resolved through the menu id, are used when the bill has
                // any. Otherwise the confirmed list passed by the caller is used.
                List<BillItemDto> items = orderDto.getBillDto().getItems() != null && orderDto.getBillDto().getItems().size() > 0 ? Utils.getOrderedBillItems(orderDto.getMenuId(), orderDto.getBillDto(), mContext) : confirmBillItemDtoList;
                for (BillItemDto billItemDto : items) {
                    if (billItemDto.getItemPosition() == ItemPosition.ORDERED
                            || billItemDto.getItemPosition() == ItemPosition.BILLED
                            || billItemDto.getItemPosition() == null) {
                        billItemDto.setPrinted(true);
                        orderedItems.add(billItemDto);
                        Logger.info("OrderedItems ", String.valueOf(billItemDto));
                    }
                }
            }
        } else {
            if (confirmBillItemDtoList != null && confirmBillItemDtoList.size() > 0) {
                for (BillItemDto billItemDto : confirmBillItemDtoList) {
                    if (billItemDto.getItemPosition() == ItemPosition.ORDERED
                            || billItemDto.getItemPosition() == ItemPosition.BILLED
                            || billItemDto.getItemPosition() == null) {
                        orderedItems.add(billItemDto);
                    }
                }
            }
        }
        // An empty result yields ORDERED_ITEMS_LIST_EMPTY with no object, so the caller can tell
        // "nothing to show" from a list to bind.
        if (orderedItems != null && orderedItems.size() > 0) {
            uiResponse.setObject(orderedItems);
            uiResponse.setStatusCode(StatusCode.ORDERED_ITEMS_SET_ADAPTER);
        } else {
            uiResponse.setStatusCode(StatusCode.ORDERED_ITEMS_LIST_EMPTY);
        }
        return uiResponse;
    }

    @Override
    public UIResponse requestBill(OrderDto orderDto) {
        UIResponse uiResponse = new UIResponse();
        Logger.info("Ordered Items Dto  :  ", orderDto.getBillDto().toString());


        List<BillItemDto> billItemDtos = new ArrayList<>();
        if (orderDto.getBillDto().getItems() != null && orderDto.getBillDto().getItems().size() > 0) {
            for (BillItemDto item : orderDto.getBillDto().getItems()) {
                if (item.getItemPosition() == ItemPosition.BILLED || item.getItemPosition() == ItemPosition.ORDERED) {
                    billItemDtos.add(item);
                }
            }
            if (billItemDtos.size() > 0) {
                // Discounts are cleared before billing, so the bill screen starts from the
                // undiscounted total.
                orderDto.getBillDto().setDiscountAmount(0.0);
                orderDto.getBillDto().setBillDiscounts(null);
                // Tax rows are loaded for the order's service only when the bill has none.
                // Existing taxes are kept.
                if (orderDto.getBillDto().getBillTaxs() == null || orderDto.getBillDto().getBillTaxs().size() == 0) {
                    try {
                        TaxDao taxDao = new TaxDao();
                        orderDto.getBillDto().setBillTaxs(taxDao.getTaxTableValues(orderDto.getServiceId()));
                    } catch (CaptainAppException e) {
                        Logger.error(TAG, e);
                    } catch (Exception e) {
                        // This error status and message are returned at once, before the
                        // GO_TO_BILL_ACTIVITY assignment below.
                        Logger.error(TAG, e);
                        uiResponse.setObject(e.getMessage());
                        uiResponse.setStatusCode(StatusCode.ORDERED_ITEMS_ERROR);
                        return uiResponse;
                    }
                }
                orderDto.getBillDto().setBillDiscounts(null);
                orderDto.getBillDto().setAmountAfterDiscount(0.0);
                // The same order object is handed back for the bill screen, carrying the reset
                // discounts and any loaded taxes.
                uiResponse.setObject(orderDto);
                uiResponse.setStatusCode(StatusCode.GO_TO_BILL_ACTIVITY);
            } else {
                uiResponse.setStatusCode(StatusCode.ORDERED_ITEMS_ADD_ITEMS);
            }
        } else {
            uiResponse.setStatusCode(StatusCode.ORDERED_ITEMS_ADD_ITEMS);
        }
        return uiResponse;
    }
}
