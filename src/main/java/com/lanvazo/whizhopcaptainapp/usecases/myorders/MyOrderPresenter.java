/*
 * Backs the my-orders screen: it reads bill counts and service lists from local storage on worker
 * threads, loads filtered pages of bills, and reads the saved bill filter. It also checks whether
 * today has feedback questions, builds order data to reopen a bill, and cancels closed bills. For
 * table moves it sends a blocking request to the table-management server and handles the reply in
 * successResponse. The bill that reply updates is held in mBillDto, so updateDiningTableStatus
 * must run before the reply arrives. checkLocalBillStatus sends checked-out bill numbers to the
 * server, and successResponse writes the returned statuses back through BillDao.
 */
package com.lanvazo.whizhopcaptainapp.usecases.myorders;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvazo.whizhopcaptainapp.async.TableManagementRelease;
import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.ServiceInfoDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillNumberRequestDto;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.TableRequestedDto;
import com.lanvazo.whizhopcaptainapp.enumration.EventType;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.dalbetro.localoffice.GetBillUpdateListResponseDto;
import com.dalbetro.pda.FeedBack;
import com.dalbetro.pda.FeedBackGroup;
import com.dalbetro.pda.TableManagementResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyOrderPresenter implements MyOrderIFace, RestListener {

    private UIListener mUiListener;
    private Context mContext;
    private CaptainAppContext mCaptainAppContext;
    /**
     * Set by updateDiningTableStatus and read in successResponse for UPDATE_TABLE, which writes
     * the returned sequence number into this bill.
     */
    private BillDto mBillDto;
    private BillDao billDao;
    private ServiceInfoDao mServiceInfoDao;

    MyOrderPresenter(Context context, UIListener uiListener) {
        mContext = context;
        mUiListener = uiListener;
        // The cast requires the application object to be a CaptainAppContext; any other type
        // throws ClassCastException here.
        mCaptainAppContext = ((CaptainAppContext)context.getApplicationContext());
        billDao = new BillDao();
        mServiceInfoDao = new ServiceInfoDao();
    }

    @Override
    public void getActviveBillCount() {

        // One response object serves both outcomes: the error branch fills it on the worker
        // thread, and the handler fills it on the main thread.
        final UIResponse uiResponse = new UIResponse();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // getBillCount runs on the new thread, and threadMsg posts the count to the
                    // main looper. On CaptainAppException the listener is called at once from this
                    // worker thread with the exception's status code.
                    threadMsg(billDao.getBillCount(mContext));
                } catch (CaptainAppException e) {
                    uiResponse.setStatusCode(e.getStatusCode());
                    mUiListener.onUiResponseReceived(uiResponse);
                }
            }

            // Bound to the main looper, so a success result reaches the listener on the UI thread.
            private final Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    uiResponse.setStatusCode(StatusCode.GET_BILLCOUNT_SUCESS);
                    // The key "message" must match the one threadMsg writes, or getInt returns 0.
                    int count = msg.getData().getInt("message");
                    uiResponse.setObject(count);
                    mUiListener.onUiResponseReceived(uiResponse);
                }
            };

            private void threadMsg(int billCount) {

                Message msgObj = handler.obtainMessage();
                Bundle b = new Bundle();
                b.putInt("message", billCount);
                msgObj.setData(b);
                handler.sendMessage(msgObj);
            }

        });
        thread.start();

    }


    @Override
    public void getServiceList() {
        final UIResponse uiResponse = new UIResponse();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Same pattern as getActviveBillCount: the DAO call runs off the main thread,
                    // and only a success result is posted to the main looper.
                    threadMsg(mServiceInfoDao.getServiceList(mContext));
                } catch (CaptainAppException e) {
                    uiResponse.setStatusCode(e.getStatusCode());
                    mUiListener.onUiResponseReceived(uiResponse);
                }
            }

            private final Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    uiResponse.setStatusCode(StatusCode.GET_SERVICE_TYPE_SUCCESS);
                    // Unchecked cast; the key must match the one written in threadMsg, or the list
                    // is null.
                    List<BillServiceMasterDto> billServiceMasterDtoList = (List<BillServiceMasterDto>) msg.getData().getSerializable("billservicemasterdao");
                    uiResponse.setObject(billServiceMasterDtoList);
                    mUiListener.onUiResponseReceived(uiResponse);
                }
            };

            private void threadMsg(List<BillServiceMasterDto> serviceList) {

                Message msgObj = handler.obtainMessage();
                Bundle b = new Bundle();
                // The cast only succeeds if the DAO returns a Serializable list implementation
                // such as ArrayList; otherwise it throws ClassCastException.
                b.putSerializable("billservicemasterdao", (Serializable) serviceList);
                msgObj.setData(b);
                handler.sendMessage(msgObj);
            }

        });
        thread.start();

    }

    @Override
    public FilterType getFilterType() {

        // Each flag defaults to true when it has never been saved, so a fresh install resolves to
        // FILTER_ALL.
        boolean billIsInProgress = MySharedPreference.readBoolean(mContext, "bill_inprogress", true);
        boolean billIsCompleted = MySharedPreference.readBoolean(mContext, "bill_completed", true);
        boolean billIsPaymentCompleted = MySharedPreference.readBoolean(mContext, "bill_ispaid", true);

        // Pairs are checked before single flags. Example: in progress true, completed false, paid
        // true gives FILTER_PROGRESS_AND_PAYMENT_COMPLETED. If all three are false, no branch
        // matches and the result falls back to FILTER_ALL.
        return billIsInProgress && billIsCompleted && billIsPaymentCompleted ?
                FilterType.FILTER_ALL :
                (billIsInProgress && billIsCompleted) ? FilterType.FILTER_PROGRESS_AND_COMPLETED :
                        (billIsPaymentCompleted && billIsCompleted) ? FilterType.FILTER_PAID_AND_COMPLETED :
                                (billIsInProgress && billIsPaymentCompleted) ? FilterType.FILTER_PROGRESS_AND_PAYMENT_COMPLETED :
                                        (billIsInProgress) ? FilterType.FILTER_PROGRESS :
                                                (billIsCompleted) ? FilterType.FILTER_COMPLETED :
                                                        (billIsPaymentCompleted) ? FilterType.FILTER_PAYMENT_COMPLETED : FilterType.FILTER_ALL;

    }


    @Override
    public UIResponse getServiceOrders(FilterType filterType, Long serviceType, int offset) {

        UIResponse uiResponse = new UIResponse();
        uiResponse.setStatusCode(StatusCode.INPROGRESS);

        List<BillDto> billDtoList = new ArrayList<>();

        try {
            billDtoList = billDao.getBillList(mContext, filterType, serviceType, offset);
            uiResponse.setObject(billDtoList);
            uiResponse.setStatusCode(StatusCode.DONE);
        } catch (CaptainAppException e) {
            uiResponse.setStatusCode(StatusCode.DATABASE_ERROR_GETTING_SERVICE_TYPE_BILLS);
        }

        return uiResponse;
    }


    public void checkLocalBillStatus() {
        // A null or empty list skips the network call and tells the UI to hide its loading state
        // at once. Otherwise the numbers are sent as JSON, and the reply comes back through
        // successResponse or errorResponse.
        List<String> billnoList = new BillDao().getCheckoutBillnoList();
        if (billnoList != null && billnoList.size() > 0) {
            BillNumberRequestDto billNumberRequestDto = new BillNumberRequestDto();
            billNumberRequestDto.setDeviceBillNumberList(billnoList);
            RequestCreator.getInstance().getLocalOfficeBillNumber(mContext, UrlConfig.restIdentifier.GET_UPDATE_BILL, MyOrderPresenter.this, new Gson().toJson(billNumberRequestDto));
        } else {
            UIResponse uiResponse = new UIResponse();
            uiResponse.setStatusCode(StatusCode.HIDE_LOADING);
            mUiListener.onUiResponseReceived(uiResponse);
        }
    }

    @Override
    public boolean feedBackEnabled(CaptainAppContext captainAppContext) {

        boolean isFeedback = false;
        List<FeedBack> feedBacks =new ArrayList<>();

        // The weekday name is formatted in English so getCurrentDay can match it in any device
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        // The weekday is taken from the device clock in its default time zone.
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);

        // Sunday is 1 through Saturday is 7; this is compared with FeedBackGroup.getDayId.
        int dayId=getCurrentDay(dayOfTheWeek.toUpperCase(Locale.ENGLISH));

        if (captainAppContext.getLiveData(mContext).getGroupList() != null) {
           List<FeedBackGroup> feedBackGroupList= captainAppContext.getLiveData(mContext).getGroupList();
            // If several groups share today's id, the last one wins. If none match, feedBacks
            // stays empty and the result is false; a matched group with a null list also gives
            // false.
            for(FeedBackGroup feedBackGroup : feedBackGroupList) {
                if (feedBackGroup.getDayId()==dayId) {
                    feedBacks = feedBackGroup.getFeedBackList();
                }
            }
            if (feedBacks!=null && feedBacks.size()>0){
                isFeedback=true;
            }
        }else {
            isFeedback=false;
        }
        return isFeedback;
    }

    private int getCurrentDay(String currentDay){
        // Example: "WEDNESDAY" gives 4. Any other text gives 0, which only matches a group whose
        // dayId is 0.
        int dayId = 0;
        switch(currentDay){
            case "SUNDAY":
                dayId = 1;
                break;
            case "MONDAY":
                dayId = 2;
                break;
            case "TUESDAY":
                dayId = 3;
                break;
            case "WEDNESDAY":
                dayId = 4;
                break;
            case "THURSDAY":
                dayId = 5;
                break;
            case "FRIDAY":
                dayId = 6;
                break;
            case "SATURDAY":
                dayId = 7;
                break;
            default:
                dayId =0;
                break;
        }
        return dayId;
    }

    @Override
    public OrderDto getOrderDto(BillDto billDto) {
        OrderDto orderDto = new OrderDto();
        orderDto.setNewBill(false);
        orderDto.setTableId(billDto.getTableId());
        orderDto.setTableName(billDto.getTableName());
        orderDto.setPax(billDto.getPersons());
        orderDto.setFromOrdersActivity(true);
        orderDto.setBillDto(billDto);
        orderDto.setMenuId(billDto.getMenuId());
        orderDto.setConfirmBillItemDtoList(billDto.getItems());
        return orderDto;
    }

    @Override
    public UIResponse updateDiningTableStatus(BillDto billDTO, Long oldTableId) {
        mBillDto = billDTO;
        UIResponse uiResponse = new UIResponse();
        CaptainAppContext captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
        boolean mIsTableManaged = captainAppContext.getLiveData(mContext).isTableManaged();
        String tableManagementServerIP = MySharedPreference.readString(mContext, "ip_address", null);
        if (NetworkUtil.getConnectivityStatus(mContext) && mIsTableManaged && tableManagementServerIP != null && !tableManagementServerIP.equals("")) {
            uiResponse.setStatusCode(StatusCode.INPROGRESS);
            TableRequestedDto tableRequestedDto = new TableRequestedDto();
            tableRequestedDto.setMemberCount(mBillDto.getPersons());
            tableRequestedDto.setTableId(mBillDto.getTableId());
            tableRequestedDto.setEventType(EventType.BLOCKED);
            tableRequestedDto.setSwitchOrder(true);
            // Date fields are serialized through GsonDateFormatAdapter rather than Gson's default
            // date format.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class,new GsonDateFormatAdapter()).create();
            String payload = gson.toJson(tableRequestedDto);
            RequestCreator.getInstance().updateTable(mContext, this,payload);
            // This runs right after the update request is queued, not after its reply, so it sees
            // the sequence number the bill holds now.
            sendTableDetails(mBillDto,oldTableId);
        } else {
            uiResponse.setStatusCode(StatusCode.NO_NETWORK_CONNECTIVITY);
        }
        return  uiResponse;
    }

    @Override
    public UIResponse deleteClosedBills(String billNo) {

        UIResponse uiResponse = new UIResponse();

            try {

                    billDao.updateZeroBillCancelStatus(billNo);
                    billDao.updateTaxDetailsForZeroBill(billNo);
                    uiResponse.setStatusCode(StatusCode.ZERO_DELETED_SUCCESSFULLY);

            } catch (CaptainAppException e) {
                uiResponse.setStatusCode(e.getStatusCode());
            }


        return uiResponse;
    }

    private void sendTableDetails(BillDto billDto,Long oldTableId) {
        // The old table is released only when the device is connected, the table is managed, and
        // the bill already has a non-zero sequence number; a bill whose seqNo is 0 is skipped.
        if (NetworkUtil.getConnectivityStatus(mContext) && mCaptainAppContext.getLiveData(mContext).isTableManaged()){
            int seqNo = billDto.getSeqNo();
            if (seqNo!=0)
            new TableManagementRelease(mContext,billDto,oldTableId,true).execute();
        }
    }

    @Override
    public void successResponse(UrlConfig.restIdentifier identifier, Object result) {
        UIResponse uiResponse = new UIResponse();
        if (identifier == UrlConfig.restIdentifier.UPDATE_TABLE) {
            TableManagementResponse tableManagementResponse = (TableManagementResponse) result;
            if (tableManagementResponse.status) {
                int seqno = tableManagementResponse.content.getSeqNo();
                mBillDto.setSeqNo(seqno);
                try {
                    BillDao billDao = new BillDao();
                    billDao.updateBillTable(mContext,mBillDto);
                } catch (Exception e) {
                    uiResponse.setStatusCode(StatusCode.BILL_UPDATE_FAILED);
                }
                uiResponse.setStatusCode(StatusCode.TABLE_UPDATE_REFRESH_FRAGMENT);
                mUiListener.onUiResponseReceived(uiResponse);
            }
        }
        else if(identifier== UrlConfig.restIdentifier.GET_LOCAL_OFFICE_BILL_NUMBER){
            // The returned content updates the local checkout status. Every path through this
            // branch ends in HIDE_LOADING, including a null result, null content, or an exception
            // from the cast or the DAO.
            if(result!=null){
                try {
                    GetBillUpdateListResponseDto getBillListResponseDto = (GetBillUpdateListResponseDto) result;
                    if(getBillListResponseDto.getContent()!=null){
                        new BillDao().setBillCheckoutStatus(getBillListResponseDto.getContent());
                        uiResponse.setStatusCode(StatusCode.HIDE_LOADING);
                        mUiListener.onUiResponseReceived(uiResponse);
                        return;
                    }
                }catch (Exception ex){
                    //Do Nothing
                }
            }

            uiResponse.setStatusCode(StatusCode.HIDE_LOADING);
            mUiListener.onUiResponseReceived(uiResponse);

        }
    }

    @Override
    public void errorResponse(UrlConfig.restIdentifier identifier, NetworkError networkError) {
        UIResponse uiResponse = new UIResponse();
        if (identifier == UrlConfig.restIdentifier.UPDATE_TABLE) {
            uiResponse.setStatusCode(StatusCode.TABLE_MANAGEMENT_UPDATE_FAILED);
            mUiListener.onUiResponseReceived(uiResponse);
        }
        else if(identifier== UrlConfig.restIdentifier.GET_LOCAL_OFFICE_BILL_NUMBER){
            uiResponse.setStatusCode(StatusCode.HIDE_LOADING);
            mUiListener.onUiResponseReceived(uiResponse);

        }
    }

    private class GetServiceTypeBillAsync extends AsyncTask<Void, Void, List<BillDto>> {

        UIResponse uiResponse = new UIResponse();
        private boolean error = false;
        private Long serviceId;
        private int offset = 0;

        GetServiceTypeBillAsync(Long serviceId, int offset) {
            this.serviceId = serviceId;
            this.offset = offset;
        }


        @Override
        protected List<BillDto> doInBackground(Void... params) {
            List<BillDto> billDtoList = new ArrayList<>();
            return billDtoList;
        }

        /**
         * Runs on the UI thread after doInBackground and reports DONE with the list unless error
         * is set.
         */
        @Override
        protected void onPostExecute(List<BillDto> result) {
            if (error) {
                uiResponse.setStatusCode(StatusCode.DATABASE_ERROR_GETTING_SERVICE_TYPE_BILLS);
                mUiListener.onUiResponseReceived(uiResponse);
            } else {
                uiResponse.setStatusCode(StatusCode.DONE);
                uiResponse.setObject(result);
                mUiListener.onUiResponseReceived(uiResponse);
            }
        }
    }
}
