/*
 * Loads bill lists from BillDao for the available or the canceled page and wraps each result in a
 * UIResponse with a status code. Each call makes a new BillDao and passes the context, a null
 * second argument, the page kind and the caller's offset. On a CaptainAppException the error is
 * logged and only the failure status is set.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billlist;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillListPage;

import java.util.List;

public class BillListPresenter implements BillListIFace {
    private Context mContext;
    private static String TAG = BillListPresenter.class.getCanonicalName();

    public BillListPresenter(Context context){
        mContext = context;
    }

    @Override
    public UIResponse getAvailableBills(int offset) {
        UIResponse uiResponse = new UIResponse();
        BillDao billDao = new BillDao();
        try {
            // The offset goes to the DAO unchanged; AvailableBillFragment passes 0 first and then
            // the size of the list it already holds.
            List<BillDto> billDtoList = billDao.getBillList(mContext, null, BillListPage.AVAILABLE_FRAGMENT ,offset);
            uiResponse.setObject(billDtoList);
            uiResponse.setStatusCode(StatusCode.GET_AVAILABLE_BILL_LIST_SUCCESS);
        } catch (CaptainAppException e) {
            Logger.error(TAG, e);
            // No object is set on failure, so the response object stays unset;
            // AvailableBillFragment checks the fetched list for null before using it.
            uiResponse.setStatusCode(StatusCode.GET_AVAILABLE_BILL_LIST_FAILED);
        }
        return uiResponse;

    }

    @Override
    public UIResponse getCanceledBills(int offset) {
        UIResponse uiResponse = new UIResponse();
        BillDao billDao = new BillDao();
        try {
            List<BillDto> billDtoList = billDao.getBillList(mContext, null, BillListPage.CANCEL_FRAGMENT, offset);
            uiResponse.setObject(billDtoList);
            uiResponse.setStatusCode(StatusCode.GET_CANCEL_BILL_LIST_SUCCESS);
        } catch (CaptainAppException e) {
            Logger.error(TAG, e);
            uiResponse.setStatusCode(StatusCode.GET_CANCEL_BILL_LIST_FAILED);
        }
        return uiResponse;
    }
}
