/*
 * Runs the device's end-of-day close. getInitData gathers counts and totals from local bills and
 * guest feedback for the screen. proceedCloseSale finishes in-progress bills, pays unpaid bills in
 * cash, and sends unsynced bills over the message client. Replies come back to response(), which
 * counts down billsAwaitingSync, sends any bills still unsynced, and sends the close request only
 * when nothing is left to confirm. A confirmed close saves the close date, prints the day summary
 * and deletes local bills. Progress and failures reach the screen only as status codes passed to
 * uiListener.
 */
package com.lanvazo.whizhopcaptainapp.usecases.closesale;

import android.content.Context;
import android.os.Build;

import com.lanvazo.whizhopcaptainapp.captainutils.DateUtils;
import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.captainutils.Helper;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.PrintServiceException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillCategoryGroupWiseSplitDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillCategoryGroupWiseSplitDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillListPage;
import com.lanvazo.whizhopcaptainapp.dto.BillPaymentDto;
import com.lanvazo.whizhopcaptainapp.dto.CloseSaleInitData;
import com.lanvazo.whizhopcaptainapp.dto.DeviceCloseSaleDTO;
import com.lanvazo.whizhopcaptainapp.dto.ItemWiseSaleCount;
import com.lanvazo.whizhopcaptainapp.dto.TableRequestedDto;
import com.lanvazo.whizhopcaptainapp.enumration.EventType;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.enumration.ReleaseType;
import com.lanvazo.whizhopcaptainapp.listener.RabbitMqListener;
import com.lanvazo.whizhopcaptainapp.networkclient.NetworkClientResponse;
import com.lanvazo.whizhopcaptainapp.networkclient.RabbitMqNetworkClient;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.lanvazo.whizhopcaptainapp.service.BillService;
import com.lanvazo.whizhopcaptainapp.service.PrintService;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillPresenter;
import com.dalbetro.pda.BillV2;
import com.dalbetro.pda.DeviceCloseSale;
import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.ModeOfPayment;
import com.dalbetro.pda.Sink;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Listens for message-client replies to both bill-sync and close requests through response(), and
 * for table-release REST replies through successResponse and errorResponse.
 */
public class CloseSalePresenter implements CloseSaleIFace, RabbitMqListener, RestListener {
    /**
     * Taken from the application context in the constructor; every LiveData read (currency, ids,
     * decimal point, waiter) goes through it.
     */
    private CaptainAppContext captainAppContext;
    private Context mContext;

    /**
     * Receives every progress, success and failure status, including those produced by
     * asynchronous replies.
     */
    private UIListener uiListener;
    // Bills sent by processUnSyncedBills whose sync the server has not yet confirmed.
    private int billsAwaitingSync;
    private final static String TAG = CloseSalePresenter.class
            .getCanonicalName();

    /**
     * The context's application context must be a CaptainAppContext, or the cast throws
     * ClassCastException.
     */
    public CloseSalePresenter(Context context, UIListener listener) {
        this.mContext = context;
        captainAppContext = (CaptainAppContext) context.getApplicationContext();
        this.uiListener = listener;
    }

    /**
     * Never throws. A CaptainAppException keeps its own status code; any other exception becomes
     * CLOSE_SALE_INIT_DATA_FAILED. Counts are padded with Utils.leadingZero and the total amount
     * is formatted for the context before being stored as strings.
     */
    @Override
    public UIResponse getInitData() {
        UIResponse uiResponse = new UIResponse();
        try {
            BillDao billDao = new BillDao();
            GuestDetails guestDetails=new GuestDetails(mContext);
            DateUtils dateUtils = new DateUtils();
            String strDate = dateUtils.getCurrentDateAsString();
            String formattedDate = dateUtils.getTimeWithoutSeconds();
            String currentDate = dateUtils.getCurrentDateWithDay();

            // Read with an empty default; response() clears it again once a close is confirmed.
            String firstBillTime = MySharedPreference.readString(mContext, "first_bill_time","");
            int totalBillCount = billDao.getTotalBillCount();
            int inProgressBillCount = billDao.getInProgressBillCount();
            int totalUnPaid = billDao.getUnPaidBillCount();
            int unSyncedBillCount = billDao.getUnSyncBillCountAtCloseSale();
            double totalBillAmount = billDao.getTotalBillAmount(mContext);
            int UnSyncFeedbackCount=guestDetails.getUnSyncedFeedBackCount(mContext);
            int totalFeedBackCount=guestDetails.getTotalFeedbackCount(mContext);

            CloseSaleInitData closeSaleInitData = new CloseSaleInitData();
            closeSaleInitData.setStrDate(strDate);
            closeSaleInitData.setCurrentDate(currentDate);
            closeSaleInitData.setCurrency(captainAppContext.getLiveData(mContext).getCurrency());
            closeSaleInitData.setFormattedDate(formattedDate);
            closeSaleInitData.setFirstBillTime(firstBillTime);
            closeSaleInitData.setTotalBillCount(Utils.leadingZero(totalBillCount));
            closeSaleInitData.setTotalFeedBack(Utils.leadingZero(totalFeedBackCount));
            String TotalAmount= Utils.afterFormatingNumber(mContext, totalBillAmount);
            closeSaleInitData.setTotalBillAmount(TotalAmount);
            closeSaleInitData.setInProgressBillCount(Utils.leadingZero(inProgressBillCount));
            closeSaleInitData.setUnPaidBillCount(Utils.leadingZero(totalUnPaid));
            closeSaleInitData.setUnSyncedBillCount(Utils.leadingZero(unSyncedBillCount));
            closeSaleInitData.setUnSyncFeedbackCount(Utils.leadingZero(UnSyncFeedbackCount));
            uiResponse.setObject(closeSaleInitData);
            uiResponse.setStatusCode(StatusCode.CLOSE_SALE_INIT_DATA_SUCCESS);
        } catch (CaptainAppException e) {
            uiResponse.setStatusCode(e.getStatusCode());
        } catch (Exception e) {
            uiResponse.setStatusCode(StatusCode.CLOSE_SALE_INIT_DATA_FAILED);
        }
        return uiResponse;
    }

    /**
     * Runs the four steps in order: finish in-progress bills, pay unpaid bills, sync unsynced
     * bills, then close. Bills must be marked billed and paid before the sync reads them. The
     * close is sent here only when no bill was sent; otherwise response() sends it once every
     * sync is confirmed. The first step that throws stops the rest, and its status code is
     * returned. On success the returned response has no status code set; progress is reported
     * through uiListener instead.
     */
    @Override
    public UIResponse proceedCloseSale() {
        UIResponse uiResponse = new UIResponse();
        try {
            processInProgressBills();
            processUnPaidBills();
            processUnSyncedBills();
            if (billsAwaitingSync == 0) {
                closeSale();
            }
        } catch (CaptainAppException e) {
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    /**
     * Reports IN_PROGRESS_BILL_PROGRESS first, then for each in-progress bill marks it billed,
     * saves it through BillService and stores its category-wise split, reporting success after
     * each bill. Any failure is rethrown as PROCESS_IN_PROGRESS_BILL_FAILED, so the cause's own
     * code is lost. Bills handled before the failure stay updated.
     */
    public UIResponse processInProgressBills() throws CaptainAppException {
        UIResponse uiResponse = new UIResponse();
        uiResponse.setStatusCode(StatusCode.IN_PROGRESS_BILL_PROGRESS);
        uiListener.onUiResponseReceived(uiResponse);
        BillDao billDao = new BillDao();
        try {
            List<BillDto> billDtoList = billDao.getBillList(mContext, null, BillListPage.INPROGRESS, 0);
            for (BillDto billDto : billDtoList) {
                // The table is released only when online, table management is on and the bill has
                // a non-zero sequence number. The release is asynchronous; a failure reaches
                // errorResponse and does not stop this loop.
                if (NetworkUtil.getConnectivityStatus(mContext)
                        && captainAppContext.getLiveData(mContext).isTableManaged()) {
                    int seqNo = billDto.getSeqNo();
                    if (seqNo != 0) {
                        tableManagementRelease(billDto, billDto.getTableId(), true, this);
                    }
                }
                // Records whether the bill already had status true before it is forced to true
                // below, so a bill already billed is flagged for reprint.
                if (billDto.getStatus()) {
                    billDto.setReprint(true);
                } else {
                    billDto.setReprint(false);
                }
                billDto.setStatus(true);
                // Only ORDERED items move to BILLED; items in any other position keep it.
                for (BillItemDto billItemDto : billDto.getItems()) {
                    if (billItemDto.getItemPosition() == ItemPosition.ORDERED) {
                        billItemDto.setItemPosition(ItemPosition.BILLED);
                    }
                }
                // Amounts are compared as formatted strings, so a bill whose discount equals its
                // amount at display precision counts as fully discounted. It is marked paid and
                // completed and so is not picked up by processUnPaidBills.
                String discountAmount = Utils.afterFormatingNumber(mContext, billDto.getDiscountAmount());
                String billAmount = Utils.afterFormatingNumber(mContext, billDto.getBillAmount());
                if (discountAmount.equalsIgnoreCase(billAmount)) {
                    billDto.setIsPaid(true);
                    billDto.setCompleted(true);
                }
                LiveData liveData = captainAppContext.getLiveData(mContext);
                BillService billService = new BillService(captainAppContext);
                billService.updateBillAfterCompleted(billDto, liveData.getDecimalPoint());
                // The category split is built from the clone, not from the bill object that was
                // just saved.
                BillDto printGroupBillDto = billDto.clone();
                // Bills with no items store no category split.
                if (printGroupBillDto.getItems() != null && printGroupBillDto.getItems().size() > 0) {

                    BillPresenter billPresenter = new BillPresenter(mContext, uiListener);
                    Map<Long, List<BillItemDto>> printGroupList = billPresenter.billSplitByCategory(printGroupBillDto);
                    List<BillCategoryGroupWiseSplitDto> billCategoryGroupWiseSplitDtoList = billPresenter.getCategoryWiseBillList(printGroupList, printGroupBillDto);

                    BillCategoryGroupWiseSplitDao billCategoryGroupWiseSplitDao = new BillCategoryGroupWiseSplitDao();
                    billCategoryGroupWiseSplitDao.insertOrUpdateBillCategoryGroupWiseSplit(billCategoryGroupWiseSplitDtoList);
                }
                uiResponse.setStatusCode(StatusCode.PROCESS_IN_PROGRESS_BILL_SUCCEED);
                uiListener.onUiResponseReceived(uiResponse);
            }
        } catch (CaptainAppException e) {
            throw new CaptainAppException(StatusCode.PROCESS_IN_PROGRESS_BILL_FAILED);
        } catch (BillServiceException e) {
            throw new CaptainAppException(StatusCode.PROCESS_IN_PROGRESS_BILL_FAILED);
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.PROCESS_IN_PROGRESS_BILL_FAILED);
        }
        return uiResponse;
    }

    /**
     * Needs a cash mode of payment; if none is found it fails before any bill is touched. Each
     * unpaid bill gets a single cash payment equal to its net amount, with the current waiter as
     * payer and cashier. CaptainAppException and BillServiceException become
     * PROCESS_UN_PAID_BILL_FAILED; bills already paid stay paid.
     */
    public UIResponse processUnPaidBills() throws CaptainAppException {
        UIResponse uiResponse = new UIResponse();
        uiResponse.setStatusCode(StatusCode.UN_PAID_BILL_PROGRESS);
        uiListener.onUiResponseReceived(uiResponse);
        CloseSaleDao closeSaleDao = new CloseSaleDao();
        ModeOfPayment modeOfPayment = closeSaleDao.getCashModeOfPaymentValues();
        Logger.info("CloseSale_ ", String.valueOf(modeOfPayment));
        if (modeOfPayment == null) {
            throw new CaptainAppException(StatusCode.PROCESS_UN_PAID_BILL_FAILED);
        } else {
            BillDao billDao = new BillDao();
            try {
                List<BillDto> billDtoList = billDao.getBillList(mContext, null, BillListPage.UNPAID, 0);
                for (BillDto billDto : billDtoList) {
                    ArrayList<BillPaymentDto> billPayments = new ArrayList<>();
                    BillPaymentDto billPayment = new BillPaymentDto();
                    // The same ModeOfPayment object is attached to every bill's payment, and its
                    // service charge is zeroed on each pass.
                    modeOfPayment.setServiceCharge(0.0);
                    billPayment.setPaymentMode(modeOfPayment);
                    billPayment.setMode(modeOfPayment.getMode());
                    billPayment.setServiceCharge(0.0);
                    // The paid amount and the net amount set below are formatted by the same call
                    // from the same value, so they match.
                    billPayment.setAmountPaid(Utils.afterFormatingValue(mContext, billDto.getBillNetAmount()));
                    billPayments.add(billPayment);
                    billDto.setBillPayments(billPayments);
                    billDto.setIsPaid(true);
                    billDto.setPaymentBy(captainAppContext.getLiveData(mContext).getWaiterId());
                    billDto.setCashierId(captainAppContext.getLiveData(mContext).getWaiterId());
                    billDto.setBillAmount(Utils.afterFormatingValue(mContext, billDto.getBillAmount()));
                    billDto.setBillNetAmount(Utils.afterFormatingValue(mContext, billDto.getBillNetAmount()));

                    BillService billService = new BillService(captainAppContext);
                    LiveData liveData = captainAppContext.getLiveData(mContext);
                    billService.updatePaymentDetails(billDto, liveData.getDecimalPoint());
                }
                uiResponse.setStatusCode(StatusCode.PROCESS_UN_PAID_BILL_SUCCESS);
                uiListener.onUiResponseReceived(uiResponse);

            } catch (CaptainAppException e) {
                throw new CaptainAppException(StatusCode.PROCESS_UN_PAID_BILL_FAILED);
            } catch (BillServiceException e) {
                throw new CaptainAppException(StatusCode.PROCESS_UN_PAID_BILL_FAILED);
            }
        }
        return uiResponse;
    }


    /**
     * Reads the unsynced bills, sets billsAwaitingSync to their count and sends each as a
     * BILL_OFFLINE_SYNC_V2 message. With an empty list the counter becomes 0 and success is still
     * reported. Network and a device id are checked before each bill. If either is missing, the
     * method fails with PROCESS_UN_SYNC_BILL_FAILED, while bills already sent still get replies
     * and the counter keeps its full count.
     */
    public UIResponse processUnSyncedBills() throws CaptainAppException {
        UIResponse uiResponse = new UIResponse();
        List<BillItemDto> items = new ArrayList<>();
        try {
            BillService billService = new BillService(mContext);
            List<BillV2> billList = Utils.getBillList(billService.getBillList());
            // Set before any send so replies count down from the full number. For example, with 3
            // bills the counter starts at 3; the third successful reply brings it to 0 and
            // triggers the next fetch in response().
            billsAwaitingSync = billList.size();
            SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
            Long deviceId = syncDataDetailsTable.getDeviceId();
            for (BillV2 bill : billList) {
                if (NetworkUtil.getConnectivityStatus(mContext) && deviceId != null) {
                    bill.setDeviceId(deviceId);
                    // Unpaid bills are sent without payment records.
                    if (!bill.getIsPaid()) {
                        bill.setBillPayments(null);
                    }
                    Sink billRequest = new Sink();
                    billRequest.setCommand(Sink.Command.BILL_OFFLINE_SYNC_V2);
                    billRequest.setBillItems(bill.getItems());
                    billRequest.setBillV2(bill);
                    // A new pool with 60 core threads, at most 80 threads and a queue of 80 is
                    // created for every message. It is shut down once the message is handed to
                    // it, so its thread ends when the send finishes.
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
                            80);
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(60, 80,
                            10, TimeUnit.SECONDS, workQueue);
                    new RabbitMqNetworkClient(mContext, this, billRequest).executeOnExecutor(threadPoolExecutor);
                    threadPoolExecutor.shutdown();
                    Logger.info("BillSyncRequest ", String.valueOf(billRequest));
                } else {
                    throw new CaptainAppException(StatusCode.NO_NETWORK_CONNECTIVITY);
                }
            }
            uiResponse.setStatusCode(StatusCode.PROCESS_UN_SYNC_BILL_SUCCESS);
            uiListener.onUiResponseReceived(uiResponse);
        } catch (CaptainAppException e) {
            throw new CaptainAppException(StatusCode.PROCESS_UN_SYNC_BILL_FAILED);
        }
        return uiResponse;
    }

    /**
     * Builds a DeviceCloseSale with customer, branch and location from LiveData, one timestamp for
     * both close and bill value dates, and the device id. It then sends the close request and
     * reports SHOW_LOADING; the outcome arrives in response(). When offline nothing is sent and
     * NO_NETWORK_CONNECTIVITY is reported. On an exception it throws CLOSE_SALE_FAILED without
     * reporting to uiListener.
     */
    public void closeSale() throws CaptainAppException {
        UIResponse uiResponse = new UIResponse();
        try {
            if (NetworkUtil.getConnectivityStatus(mContext)) {
                Date date = new Date();
                DeviceCloseSale sale = new DeviceCloseSale();
                sale.setCustomerId(captainAppContext.getLiveData(mContext).getCustomerId());
                sale.setBranchId(captainAppContext.getLiveData(mContext).getBranchId());
                sale.setLocationId(captainAppContext.getLiveData(mContext).getLocationId());
                sale.setCloseDateTime(date);
                sale.setBillValueDate(date);
                // day_end_date is stamped on send and again when the close is confirmed;
                // printCloseSaleDetails reads it for the printed date and time.
                MySharedPreference.writeLong(mContext,"day_end_date",new Date().getTime());
                sale.setDeviceId(Helper.getDeviceId(mContext));
                Sink request = new Sink();
                request.setCommand(Sink.Command.DEVICE_CLOSE_SALE);
                request.setCustomerId(captainAppContext.getLiveData(mContext).getCustomerId());
                request.setBranchId(captainAppContext.getLiveData(mContext).getBranchId());
                request.setLocationId(captainAppContext.getLiveData(mContext).getLocationId());
                request.setDeviceCloseSale(sale);
                uiResponse.setStatusCode(StatusCode.SHOW_LOADING);
                BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
                        80);
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(60, 80,
                        10, TimeUnit.SECONDS, workQueue);
                new RabbitMqNetworkClient(mContext, this, request).executeOnExecutor(threadPoolExecutor);
                threadPoolExecutor.shutdown();
            } else {
                uiResponse.setStatusCode(StatusCode.NO_NETWORK_CONNECTIVITY);
            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.CLOSE_SALE_FAILED);
        }
        uiListener.onUiResponseReceived(uiResponse);
    }

    /**
     * Only SUCCESS replies are dispatched by command. EMPTY_DATA, NO_NETWORK_CONNECTIVITY and
     * UNABLE_CONNECT_SERVER become REQUEST_FAILED carrying the original status's message id. Any
     * other status produces no UI report.
     */
    @Override
    public void response(NetworkClientResponse message) {

        UIResponse uiResponse = new UIResponse();
        StatusCode statusCode = message.getStatusCode();
        Sink response = message.getMessage();
        if (statusCode == StatusCode.SUCCESS) {
            switch (message.getCommand()) {
                // The summary is printed before deleteBills, because printCloseSaleDetails reads
                // its totals and item counts from the stored bills.
                case DEVICE_CLOSE_SALE:
                        try {
                            BillDao billDao = new BillDao();
                            DateUtils dateUtils = new DateUtils();
                            String closeDate = dateUtils.getCurrentCloseSaleDateAsString();
                            CloseSaleDao closeSaleDao = new CloseSaleDao();
                            closeSaleDao.saveCloseSaleDate(closeDate);
                            MySharedPreference.writeString(mContext,"first_bill_time","");
                            MySharedPreference.writeLong(mContext,"day_end_date",new Date().getTime());
                            printCloseSaleDetails();
                            billDao.deleteBills();
                            uiResponse.setStatusCode(StatusCode.CLOSE_SALE_COMPLETED);
                            uiListener.onUiResponseReceived(uiResponse);
                        } catch (CaptainAppException e) {
                            uiResponse.setStatusCode(e.getStatusCode());
                            uiListener.onUiResponseReceived(uiResponse);
                        }

                    break;
                case BILL_OFFLINE_SYNC_V2:
                    // A null reply or one without a result reports failure and does not decrement
                    // the counter, so the close is not sent in this run.
                    if (response != null && response.isResult()) {
                        try {
                            saveLastPushTime();
                            BillDto billDto = Utils.getBillDto(response.getBillV2());
                            LiveData liveData = captainAppContext.getLiveData(mContext);
                            BillService billService = new BillService(mContext);
                            billService.updateAfterSync(billDto, liveData.getDecimalPoint());
                            // Once every bill sent is confirmed, the next page of unsynced bills
                            // goes out, and the close only when none is left, so its reply never
                            // deletes a bill the server lacks.
                            if (--billsAwaitingSync == 0) {
                                // May send another batch, which resets billsAwaitingSync to that
                                // batch's size; the close goes out only if that fetch found
                                // nothing.
                                processUnSyncedBills();
                                if (billsAwaitingSync == 0) {
                                    closeSale();
                                }
                            }
                        } catch (BillServiceException e) {
                            Logger.error(TAG, e);
                            uiResponse.setStatusCode(StatusCode.PROCESS_UN_SYNC_BILL_FAILED);
                            uiListener.onUiResponseReceived(uiResponse);
                        } catch (Exception e){
                            Logger.error(TAG, e);
                            uiResponse.setStatusCode(StatusCode.PROCESS_UN_SYNC_BILL_FAILED);
                            uiListener.onUiResponseReceived(uiResponse);
                        }
                    } else {
                        uiResponse.setStatusCode(StatusCode.PROCESS_UN_SYNC_BILL_FAILED);
                        uiListener.onUiResponseReceived(uiResponse);
                    }
                    break;
            }
        } else if (statusCode == StatusCode.EMPTY_DATA ||
                statusCode == StatusCode.NO_NETWORK_CONNECTIVITY ||
                statusCode == StatusCode.UNABLE_CONNECT_SERVER) {
            uiResponse.setStatusCode(StatusCode.REQUEST_FAILED);
            // The description id comes from the status that caused the failure, so the screen can
            // show the specific reason.
            uiResponse.getStatusCode().setErrorDescriptionId(statusCode.getStatusMessageId());
            uiListener.onUiResponseReceived(uiResponse);
        }
    }
    /**
     * Stores the current time as last_push_time, formatted with the shared formatter; failures are
     * only logged.
     */
    private void saveLastPushTime() {
        try {
            SimpleDateFormat sdf = com.lanvazo.whizhopcaptainapp.common.Utils.sdf;
            String currentDateTime = sdf.format(new Date());
            MySharedPreference.writeString(mContext, "last_push_time", currentDateTime);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Successful table releases need no handling.
     */
    @Override
    public void successResponse(UrlConfig.restIdentifier restIdentifier, Object response) {

    }

    /**
     * Every REST failure is reported as TABLE_MANAGEMENT_UPDATE_FAILED, whatever the identifier;
     * it does not stop the close.
     */
    @Override
    public void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError networkError) {
        UIResponse uiResponse=new UIResponse();
        uiResponse.setStatusCode(StatusCode.TABLE_MANAGEMENT_UPDATE_FAILED);
        uiListener.onUiResponseReceived(uiResponse);
    }

    /**
     * Builds a RELEASED event of type CLOSED with the bill's sequence number, persons and the
     * given table. It serializes the event with Gson, using GsonDateFormatAdapter for Date fields,
     * and sends it asynchronously, with replies going to restListener.
     */
    private void tableManagementRelease(BillDto billDto, Long oldTableId, boolean tableSwitch, RestListener restListener) {
        TableRequestedDto tableRequestedDto = new TableRequestedDto();
        tableRequestedDto.setSequenceNo(billDto.getSeqNo());
        tableRequestedDto.setTableId(oldTableId);
        tableRequestedDto.setMemberCount(billDto.getPersons());
        tableRequestedDto.setEventType(EventType.RELEASED);
        tableRequestedDto.setReleaseType(ReleaseType.CLOSED);
        tableRequestedDto.setSwitchOrder(tableSwitch);
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
        String payload = gson.toJson(tableRequestedDto);
        RequestCreator.getInstance().updateTableClosed(mContext, restListener, payload);
    }

    /**
     * Collects the close totals, branch name, device manufacturer, day_end_date as date and time,
     * and waiter name. Item-wise counts are added only when is_item_wise_sale_count_enable is
     * true. A CaptainAppException is swallowed and printing still goes ahead.
     */
    private void printCloseSaleDetails() {
        BillDao billDao = new BillDao();
        DeviceCloseSaleDTO deviceCloseSaleDTO=null;
        try {
            deviceCloseSaleDTO = billDao.getDeviceCloseSaleDetails();
            Logger.info("Device Close Sale Total , ",""+deviceCloseSaleDTO.getTotalBills());
            LiveData liveData=captainAppContext.getLiveData(mContext);
            deviceCloseSaleDTO.setRestaurantName(liveData.getBranchName());
            String deviceName= Build.MANUFACTURER;
            deviceCloseSaleDTO.setDeviceName(deviceName);

            // Defaults to 0 if never written; in the close flow closeSale and response() both
            // write it before this runs.
            Long dateAndTime = MySharedPreference.readLong(mContext, "day_end_date",0L);
            String dayEndDate = DateUtils.openingDateFormat.format(dateAndTime);
            deviceCloseSaleDTO.setDate(dayEndDate);
            String time = DateUtils.timeFormat.format(dateAndTime);
            deviceCloseSaleDTO.setTime(time);
            deviceCloseSaleDTO.setWaiterName(liveData.getEmployee().getName());

            Logger.info("Device Close Sale Item count 0 , ","is_item_wise_sale_count_enable");
            Logger.info("Device Close Sale Item count 00 , ",""+MySharedPreference.readBoolean(mContext,"is_item_wise_sale_count_enable",false));
            if(MySharedPreference.readBoolean(mContext,"is_item_wise_sale_count_enable",false)==true){
                ArrayList<ItemWiseSaleCount> itemWiseCountList=billDao.getItemWiseCout();
                Logger.info("Device Close Sale Item count 1 , ",""+itemWiseCountList.size());
                deviceCloseSaleDTO.setItemWiseCount(itemWiseCountList);
            }
        } catch (CaptainAppException e) {
        }
        Logger.info("DayEndPrint_ ", " "+deviceCloseSaleDTO);
        printCashUp(deviceCloseSaleDTO);
    }
    /**
     * Print failures are swallowed, so a confirmed close still deletes bills and reports
     * completion.
     */
    private void printCashUp(DeviceCloseSaleDTO deviceCloseSaleDTO){
        try {
            PrintService printService = new PrintService(mContext);
            printService.printCloseSale(deviceCloseSaleDTO);
        } catch (PrintServiceException e) {
        }
    }
}
