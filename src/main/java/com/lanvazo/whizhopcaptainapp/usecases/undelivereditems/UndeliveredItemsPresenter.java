/*
 * Reads pending bill items and updates an item's KOT status through BillDao. The page fetch
 * returns its UIResponse directly to the caller, while the status change reports its result
 * through the UIListener given to the constructor.
 */
package com.lanvazo.whizhopcaptainapp.usecases.undelivereditems;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.usecases.pendingitems.PendingItemPresenter;

import java.util.List;

public class UndeliveredItemsPresenter implements UndeliveredIFace {
    private Context mContext;
    private static String TAG = PendingItemPresenter.class.getCanonicalName();
    private UIListener uiListener;

    public UndeliveredItemsPresenter(Context context, UIListener uiListener) {
        this.mContext = context;
        this.uiListener = uiListener;
    }

    @Override
    public UIResponse getPendingItemsForParticularDeviceBillNumber(int offset, String deviceBillNumber) {
        UIResponse response = new UIResponse();
        BillDao billDao = new BillDao();
        try {
            // If any exception occurs, the response carries GET_PENDING_BILL_LIST_FAILED and no
            // object, which the caller treats as nothing to append.
            List<BillItemDto> billItemsListDto = billDao.getPendingBillItemsForParticularDeviceBillNUmber(offset, deviceBillNumber);
            response.setObject(billItemsListDto);
            response.setStatusCode(StatusCode.SUCCESS);
        } catch (Exception e) {
            Logger.error(TAG, e);
            response.setStatusCode(StatusCode.GET_PENDING_BILL_LIST_FAILED);
        }
        return response;
    }

    @Override
    public void changeKotItemStatus(List<BillItemDto> billItemDtoList, int selectedPosition) {
        UIResponse response = new UIResponse();
        try {
            String deviceBillNumber = billItemDtoList.get(selectedPosition).getDeviceBillNumber();
            BillDao billDao = new BillDao();
            // If this throws CaptainAppException, the list is left untouched and the listener
            // receives the exception's status code. Other exception types propagate, so the
            // listener is never called.
            billDao.updateKotItemStatus(mContext,deviceBillNumber, billItemDtoList.get(selectedPosition));
            // Removes the item from the caller's own list, which is the adapter's list, only after
            // the update succeeds.
            billItemDtoList.remove(selectedPosition);
            response.setObject(billItemDtoList);
            response.setStatusCode(StatusCode.UPDATE_KOT_ITEM_STATUS_SUCCESS);
        } catch (CaptainAppException e) {
            Logger.error(TAG, e);
            response.setStatusCode(e.getStatusCode());

        }
        // The listener is called synchronously for both success and a caught failure.
        uiListener.onUiResponseReceived(response);

    }
}
