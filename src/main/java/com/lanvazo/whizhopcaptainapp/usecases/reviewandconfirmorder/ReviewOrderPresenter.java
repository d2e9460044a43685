/*
 * Turns a reviewed order into a saved bill or an extra kitchen order ticket (KOT), prints it, and
 * reports the outcome to the screen through UIListener. confirmYourOrder picks a path by BillMode.
 * Each creator fills a BillDto from LiveData and the OrderDto, stamps the new items with the next
 * KOT number, builds taxes with TaxUtils and Utils, then saves through BillService and prints
 * through PrintService. When a local office URL is stored in preferences, saving waits:
 * getLocalOfficeBillNumber keeps the bill, order and items in fields and sends a REST request, and
 * successResponse finishes the save and printing once the office returns its bill number. Cart
 * edits and guest lookups answer through the same listener or through a return value.
 */
package com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lanvazo.whizhopcaptainapp.captainutils.DateUtils;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.TaxUtils;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.dbutlity.GuestDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.UserDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillNumberRequestDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.lanvazo.whizhopcaptainapp.service.BillService;
import com.lanvazo.whizhopcaptainapp.service.PrintService;
import com.dalbetro.localoffice.LocalOfficeResponseDto;
import com.dalbetro.pda.Guest;
import com.dalbetro.pda.LiveData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the review screen's presenter and also as the RestListener for its own local-office
 * bill number request, so the REST callbacks arrive on this same object and can read its pending
 * fields.
 */
public class ReviewOrderPresenter implements ReviewOrderIFace, RestListener {
    private static String TAG = ReviewOrderPresenter.class.getCanonicalName();
    private UIListener uiListener;
    private Context mContext;
    private CaptainAppContext captainAppContext;
    private int decimalPoint = 0;
    /**
     * Fixed at construction: true when the "local_office_url" preference holds any non-blank text,
     * so a value of only spaces counts as unset. It decides, in every bill creator, whether the
     * bill is saved at once or only after the local office replies. A later change to the
     * preference needs a new presenter to take effect.
     */
    private final boolean isLocalOfficeUrl;
    /**
     * Pending bill, order and new items for the outstanding local-office request. Each
     * getLocalOfficeBillNumber call overwrites all three, so successResponse always works on the
     * most recently requested bill.
     */
    private BillDto billDto;
    private OrderDto orderDto;
    private List<BillItemDto> confirmBillItemDtos,addBillItemDtos;

    /**
     * The context's application context is cast straight to CaptainAppContext, so it must be one,
     * and its live data must already be loaded because the decimal point is read from it here.
     */
    public ReviewOrderPresenter(Context context, UIListener uiListener) {
        this.mContext = context;
        this.uiListener = uiListener;
        captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
        decimalPoint = captainAppContext.getLiveData(context).getDecimalPoint();
        String local_office_url = MySharedPreference.readString(mContext, "local_office_url", null);
        isLocalOfficeUrl=(local_office_url != null && !local_office_url.trim().isEmpty());
    }

    /**
     * Only TAKE_AWAY and DOOR_DELIVERY look up a guest, and in those modes object must be an
     * OrderDto with a non-null guest. Any other mode, or a guest without an id, leaves guestId
     * null and yields GET_GUEST_DETAILS_FAILED without touching the database.
     */
    @Override
    public UIResponse getGuestDetails(BillMode billMode, Object object) {
        UIResponse uiResponse = new UIResponse();
        Long guestId = null;
        if(billMode == BillMode.TAKE_AWAY) {
            guestId = (((OrderDto) object).getGuest()).getId();
        } else if(billMode == BillMode.DOOR_DELIVERY){
            guestId = (((OrderDto) object).getGuest()).getId();
        }

        try {
            if (guestId != null) {
                GuestDao guestDao = new GuestDao();
                Guest guest = guestDao.retrieveName(mContext, guestId);
                uiResponse.setObject(guest);
                uiResponse.setStatusCode(StatusCode.GET_GUEST_DETAILS_SUCCESS);
            }else{
                uiResponse.setStatusCode(StatusCode.GET_GUEST_DETAILS_FAILED);
            }
        }catch (CaptainAppException captainAppException){
            // A database failure is logged and reported with the same failed status as a missing
            // id, so callers can't tell the two apart.
            Logger.error(TAG, captainAppException);
            uiResponse.setStatusCode(StatusCode.GET_GUEST_DETAILS_FAILED);
        }
        return uiResponse;
    }

    /**
     * Sends exactly one response from here per call; a null or unlisted mode sends UNKNOWN. The
     * take-away, door-delivery and self-service creators also notify the listener themselves on
     * success, so in those modes the listener first gets the creation status and then this
     * response, which on success has had no status code set.
     */
    @Override
    public void confirmYourOrder(CaptainAppContext captainAppContext,BillMode billMode, OrderDto orderDto) {
        UIResponse uiResponse = new UIResponse();
        uiResponse.setStatusCode(StatusCode.UNKNOWN);
        if (billMode == BillMode.DINING) {
            uiResponse = confirmYourDiningOrder(captainAppContext,orderDto);
        } else if (billMode == BillMode.TAKE_AWAY) {
            uiResponse = confirmYourTakeAwayOrder(captainAppContext,orderDto);
        } else if(billMode == BillMode.DOOR_DELIVERY){
            uiResponse = confirmYourDoorDeliveryOrder(captainAppContext,orderDto);
        }else if(billMode == BillMode.SELF_SERVICE){
            uiResponse = confirmYourSelfServiceOrder(captainAppContext,orderDto);
        }
        this.uiListener.onUiResponseReceived(uiResponse);
    }

    /**
     * Two cases by isNewBill. A new bill needs at least one added item and goes through
     * diningBillCreation. An existing bill decides by counts: 0 added and 0 confirmed gives
     * ADD_ITEMS, 0 added with, say, 3 confirmed asks for the continue dialog, and any added items
     * (say 2 added and 3 confirmed) become a new KOT on that bill.
     */
    private UIResponse confirmYourDiningOrder(CaptainAppContext captainAppContext,OrderDto orderDto) {
        UIResponse uiResponse = new UIResponse();
        uiResponse.setStatusCode(StatusCode.UNKNOWN);
        List<BillItemDto> addBillItemDtos = orderDto.getAddBillItemDtos();
        if (orderDto.isNewBill()) {
            if ((addBillItemDtos != null) && (addBillItemDtos.size() > 0)) {
                try {
                    OrderDto diningOrderDto = diningBillCreation(captainAppContext,orderDto, uiResponse);

                    uiResponse.setStatusCode(StatusCode.GO_TO_ORDERED_ITEM_PAGE);
                    uiResponse.setObject(diningOrderDto);
                    // The catch covers the local-office path, where diningBillCreation returns
                    // without attaching the bill to the order, so getBillDto() can be null and
                    // clone throws. Printing then happens in successResponse. The switch to the
                    // ordered-item page is signalled in both paths.
                    try{
                        BillDto printKotDto = diningOrderDto.getBillDto().clone();
                        printKot(printKotDto);}
                    catch (NullPointerException ne){ne.printStackTrace();}
                } catch (CaptainAppException captainAppException) {
                    // Validation and save failures reach the screen as the status code carried by
                    // the exception, for example GET_TABLE_DETAILS_FAILED.
                    uiResponse.setStatusCode(captainAppException.getStatusCode());
                }
            } else {
                uiResponse.setStatusCode(StatusCode.ADD_ITEMS);
            }
        } else {
            List<BillItemDto> confirmBillItemDtoList = orderDto.getConfirmBillItemDtoList();
            int addBillItemDtosSize=0,
                    confirmBillItemDtoListSize=0;
            if ((addBillItemDtos != null) && (addBillItemDtos.size() > 0))   {
                addBillItemDtosSize=addBillItemDtos.size();
            }
            if ((confirmBillItemDtoList != null) && (confirmBillItemDtoList.size() > 0)) {
                confirmBillItemDtoListSize=confirmBillItemDtoList.size();
            }
            if( (addBillItemDtosSize==0) && (confirmBillItemDtoListSize ==0)){
                uiResponse.setStatusCode(StatusCode.ADD_ITEMS);
            }else if( (addBillItemDtosSize==0) && (confirmBillItemDtoListSize>0)){
                uiResponse.setStatusCode(StatusCode.SHOW_BILL_CONTINUE_ALERT_DIALOG);
            }else if( (addBillItemDtosSize>0) ){
                try {
                    LiveData liveData = captainAppContext.getLiveData(mContext);
                    // The decimal point comes from the current live data, not from the value read
                    // at construction.
                    OrderDto newKotOrderDto = addNewKot(orderDto, liveData.getDecimalPoint());
                    uiResponse.setStatusCode(StatusCode.GO_TO_ORDERED_ITEM_PAGE);
                    uiResponse.setObject(newKotOrderDto);
                    // Printing works on a clone, so the printer receives a BillDto object separate
                    // from the one returned in the response.
                    BillDto printKotDto = newKotOrderDto.getBillDto().clone();
                    printKot(printKotDto);
                } catch (CaptainAppException captainAppException) {
                    uiResponse.setStatusCode(captainAppException.getStatusCode());
                }
            }
        }
        return uiResponse;
    }

    /**
     * Sets a status here only for failures and ADD_ITEMS. A successful take-away bill is announced
     * by takeAwayBillCreation itself, or by successResponse when a local office numbers the bill.
     */
    private UIResponse confirmYourTakeAwayOrder(CaptainAppContext captainAppContext, OrderDto orderDto) {
        UIResponse uiResponse = new UIResponse();
        List<BillItemDto> addBillItemDtos = orderDto.getAddBillItemDtos();
        if ((addBillItemDtos != null) && (addBillItemDtos.size() > 0)) {
            try {
                takeAwayBillCreation(captainAppContext,orderDto);
            } catch (CaptainAppException captainAppException) {
                uiResponse.setStatusCode(captainAppException.getStatusCode());
            }
        } else {
            uiResponse.setStatusCode(StatusCode.ADD_ITEMS);
        }
        return uiResponse;
    }

    /**
     * Annotates each item with its tax rate and a price net of that rate, and returns the same
     * BillDto. An item qualifies only with a GST tax id and tax type PRODUCTWISE (any case); its
     * rate comes from GuestDetails by that id, which must parse as an integer. Example: price 210
     * at 5% gives 210 × 0.05 = 10.5 and a formatted item price of 199.5. Other items get " * " as
     * rate and their price unchanged. A null bill or an empty item list comes back untouched.
     */
    public BillDto setTaxValues(BillDto billDto) {
        GuestDetails guestDetails=new GuestDetails(mContext);
        float price = 0;
        double tax_price=0;
        if (billDto != null && billDto.getItems().size() > 0) {
            for (int j = 0; j < billDto.getItems().size(); j++) {
                if(billDto.getItems().get(j).getGstTaxId()!=null && billDto.getItems().get(j).getTaxType()!=null && billDto.getItems().get(j).getTaxType().equalsIgnoreCase("PRODUCTWISE")){
                    price=guestDetails.getTaxPercentage(mContext,Integer.parseInt(billDto.getItems().get(j).getGstTaxId().toString()));
                    tax_price=billDto.getItems().get(j).getPrice()*(price/100);
                    billDto.getItems().get(j).setGstPercentage(price+"");
                    billDto.getItems().get(j).setGstItemPrice(Utils.afterFormatingNumber(mContext,billDto.getItems().get(j).getPrice() - tax_price));
                }
                else{
                    billDto.getItems().get(j).setGstPercentage(" * ");
                    billDto.getItems().get(j).setGstItemPrice(Utils.afterFormatingNumber(mContext,billDto.getItems().get(j).getPrice()));
                }
            }
        }
        return billDto;
    }
    /**
     * Same contract as the take-away path: doorDeliveryBillCreation or successResponse reports
     * success, and only failures and ADD_ITEMS are set here.
     */
    private UIResponse confirmYourDoorDeliveryOrder(CaptainAppContext captainAppContext,OrderDto orderDto) {
        UIResponse uiResponse = new UIResponse();
        List<BillItemDto> addBillItemDtos = orderDto.getAddBillItemDtos();
        if ((addBillItemDtos != null) && (addBillItemDtos.size() > 0)) {
            try {
                doorDeliveryBillCreation(captainAppContext,orderDto);
            } catch (CaptainAppException captainAppException) {
                uiResponse.setStatusCode(captainAppException.getStatusCode());
            }
        } else {
            uiResponse.setStatusCode(StatusCode.ADD_ITEMS);
        }
        return uiResponse;
    }
    /**
     * On success the created bill is only logged here. The listener is notified by
     * selfServiceBillCreation or, with a local office, by successResponse.
     */
    private UIResponse confirmYourSelfServiceOrder(CaptainAppContext captainAppContext,OrderDto orderDto) {
        UIResponse uiResponse = new UIResponse();
        List<BillItemDto> addBillItemDtos = orderDto.getAddBillItemDtos();
        if ((addBillItemDtos != null) && (addBillItemDtos.size() > 0)) {
            try {
              BillDto selfServiceDto= selfServiceBillCreation(captainAppContext,orderDto);
                Logger.info("Self Service Dto : ",""+selfServiceDto.toString());

            } catch (CaptainAppException captainAppException) {
                uiResponse.setStatusCode(captainAppException.getStatusCode());
            }
        } else {
            uiResponse.setStatusCode(StatusCode.ADD_ITEMS);
        }
        return uiResponse;
    }

    /**
     * The listener receives the given list as passed, tagged CHANGE_CARD_QUANTITY.
     */
    @Override
    public void changeCardQuantity(boolean isIncrement, long modifyProductId, List<BillItemDto> listBillItemDto) {
        UIResponse uiResponse = new UIResponse();
        uiResponse.setObject(listBillItemDto);
        uiResponse.setStatusCode(StatusCode.CHANGE_CARD_QUANTITY);
        uiListener.onUiResponseReceived(uiResponse);
    }
    /**
     * Removes the first item whose product id equals modifyProductId. Breaking right after remove
     * keeps the index loop valid; continuing would skip the next element and run past the shrunk
     * size. With a non-empty list the listener is always called and true returned, even when
     * nothing matched, and in that case the response has no status or object set. A null or empty
     * list sends nothing and returns false.
     */
    @Override
    public boolean deleteCartItem(long modifyProductId, List<BillItemDto> listBillItemDto) {
        UIResponse uiResponse = new UIResponse();
        if (listBillItemDto != null && listBillItemDto.size() > 0) {
            int count = listBillItemDto.size();
            for (int i = 0; i < count; i++) {
                if (listBillItemDto.get(i).getProductId().equals(modifyProductId)) {
                    listBillItemDto.remove(i);
                    uiResponse.setStatusCode(StatusCode.DELETE_CARD_ITEM);
                    uiResponse.setObject(listBillItemDto);
                    break;
                }
            }
            uiListener.onUiResponseReceived(uiResponse);
            return true;
        }
        return false;
    }
    /**
     * Prints the KOT only when the "enable_kot_settings" preference is true (default false). A
     * print failure becomes a toast and is not passed up, so the bill that was already saved stays
     * saved and the caller carries on.
     */
    private void printKot(BillDto billDto) {
        boolean enableKotSettings = MySharedPreference.readBoolean(mContext, "enable_kot_settings", false);
        if (enableKotSettings) {
            try {
                PrintService printService = new PrintService(mContext);
                printService.printKotTemplate(billDto, billDto.getKotNo(),false);
            } catch (CaptainAppException captainAppException) {
                Utils.showToast(mContext, captainAppException.getStatusCode().getStatusMessageId());
            }
        } else {
            Logger.info("printerNotConfigured", "kot");
        }
    }
    /**
     * Prints with no preference check. A failure is shown as a toast built from the status message
     * resource and goes no further.
     */
    private void requestBillPrint(BillDto billDto) {
        try {
            PrintService printService = new PrintService(mContext);
            printService.printBillTemplate(billDto);
            Logger.info("Self Service Bill Print Method "," "+billDto.toString());
        } catch (CaptainAppException captainAppException) {
            showToast(captainAppException.getStatusCode().getStatusMessageId());
        }
    }
    /**
     * status_msg is a string resource id, resolved against the context's resources.
     */
    private void showToast(int status_msg) {
        Resources resources = mContext.getResources();
        String statusMessage = resources.getString(status_msg);
        Toast toast = Toast.makeText(mContext, statusMessage, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Adds the order's new items to an existing bill as its next KOT. The confirmed item list must
     * be non-null, because the new items are appended to it.
     */
    private OrderDto addNewKot(OrderDto orderDto, Integer decimalPoint) throws CaptainAppException{
        try {
            BillDto billDto = orderDto.getBillDto();
            List<BillItemDto> addBillItemDtos = orderDto.getAddBillItemDtos();
            List<BillItemDto> confirmBillItemDtoList = orderDto.getConfirmBillItemDtoList();
            // Runs before cooked status is set, because it only stamps items whose cooked status
            // is still null. Reversing the order would leave the new items without position or
            // created date.
            setBillItemPositionAsOrdered(addBillItemDtos);
            // KOT numbers count up per bill: a bill at KOT 3 moves to 4, and one with no KOT yet
            // starts at 1. Every new item gets that number, cooked status "PN", and "PEN" unless
            // it already has a KOT status.
            Integer kotNo = 0;
            if (billDto.getKotNo() != null) {
                kotNo = billDto.getKotNo();
            }
            kotNo = kotNo + 1;
            billDto.setKotNo(kotNo);
            for (BillItemDto billItemDto : addBillItemDtos) {
                billItemDto.setCookedStatus("PN");
                billItemDto.setKotNo(kotNo);
                if (billItemDto.getKotItemStatus() == null) {
                    billItemDto.setKotItemStatus("PEN");
                }
                confirmBillItemDtoList.add(billItemDto);
            }
            orderDto.setConfirmBillItemDtoList(confirmBillItemDtoList);
            // The bill's items become just the new batch, while taxes and totals below are
            // recomputed over the whole confirmed list, including items from earlier KOTs.
            billDto.setItems(addBillItemDtos);

            TaxUtils taxUtils = new TaxUtils();
            List<TaxDto> billTaxList = billDto.getBillTaxs();
            // The bill's existing tax list is passed in, so the inclusive taxes are formed from it
            // together with the full confirmed list.
            List<TaxDto> taxDtoList = taxUtils.formInclusiveTaxList(confirmBillItemDtoList,billTaxList);
            billDto.setBillTaxs(taxDtoList);
            billDto = Utils.reCalculateAmountAndTax(mContext, billDto,confirmBillItemDtoList);
            BillService billService = new BillService(mContext);

            billService.updateBill(billDto, decimalPoint);

            // A BillServiceException from either updateBill or kotSync becomes
            // NEW_KOT_CREATION_FAILED. If kotSync is the one that fails, updateBill has already
            // run.
            billService.kotSync(billDto);
            return orderDto;
        }catch (BillServiceException billServiceException){
            throw new CaptainAppException(StatusCode.NEW_KOT_CREATION_FAILED);
        }
    }

    /**
     * Builds a new dining bill with status false from live data and the order. It fails with a
     * specific status when live data is missing, when the branch, customer or location id is not
     * positive, when the waiter or employee name is missing, or when the table id is not positive.
     * With a local office configured it returns the order without the bill attached, and the save
     * happens later in successResponse.
     */
    private OrderDto diningBillCreation(CaptainAppContext captainAppContext,OrderDto orderDto, UIResponse uiResponse) throws CaptainAppException{
        try {
            LiveData liveData = captainAppContext.getLiveData(mContext);
            if (liveData == null) {
                throw new CaptainAppException(StatusCode.GET_PRIMARY_DETAILS_FAILED);
            }
            Long branchId, customerId, locationId;
            if ((liveData.getBranchId() > 0) && (liveData.getCustomerId() > 0) && (liveData.getLocationId() > 0)) {
                branchId = liveData.getBranchId();
                customerId = liveData.getCustomerId();
                locationId = liveData.getLocationId();
            } else {
                throw new CaptainAppException(StatusCode.GET_BRANCH_CUSTOMER_DETAILS_FAILED);
            }
            Long waiterId = liveData.getWaiterId();

            DateUtils dateUtils = new DateUtils();
            BillDto billDto = new BillDto();
            billDto.setStatus(false);
            billDto.setBranchId(branchId);
            billDto.setCustomerId(customerId);
            billDto.setLocationId(locationId);
            billDto.setWaiterId(waiterId);
            billDto.setIsPaid(false);
            billDto.setCreatedDate(dateUtils.getCurrentDate());
            billDto.setBillDate(dateUtils.getCurrentDate());
            billDto.setBillCreatedDateTime(dateUtils.getCurrentDateAndTime());

            SimpleDateFormat simpleDateFormat = dateUtils.getDateFormat();
            SimpleDateFormat simpleTimeFormat = dateUtils.getTimeFormat();
            Date date = new Date();
            String formattedDate = simpleDateFormat.format(date);
            String formattedTime = simpleTimeFormat.format(date);

            billDto.setCreatedBy(liveData.getWaiterId());
            billDto.setCreatedDay(formattedDate);
            billDto.setServiceId(orderDto.getServiceId());
            billDto.setMenuId(orderDto.getMenuId());
            billDto.setMenuName(orderDto.getMenuName());
            billDto.setServiceName(orderDto.getServiceName());
            billDto.setCreatedTime(formattedTime);
            billDto.setDeviceType("CAPTAINAPP");
            billDto.setTokenNumber(null);
            if (orderDto.getGuest() != null) {
                billDto.setGuestId(orderDto.getGuest().getId());
            }
            billDto.setGuest(orderDto.getGuest());
            billDto.setMode(BillMode.DINING);
            // With waiter selection on, the order must name a waiter, and the waiter id stays the
            // one from live data. Otherwise the logged-in employee's name is used and the waiter
            // id is replaced by the id UserDao finds for that name.
            if (Utils.isWaiterSelectionEnabled(mContext)) {
                if (orderDto.getWaiterName() != null) {
                    billDto.setWaiterName(orderDto.getWaiterName());
                } else {
                    throw new CaptainAppException(StatusCode.GET_WAITER_DETAILS_FAILED);
                }
            } else {
                if (liveData.getEmployee() != null && liveData.getEmployee().getName() != null) {
                    billDto.setWaiterName(liveData.getEmployee().getName());
                    if (billDto.getWaiterName() != null) {
                        UserDao userDao = new UserDao();
                        billDto.setWaiterId(userDao.getUserId(billDto.getWaiterName()));
                        Logger.info("Waiter Name Id : ", billDto.getWaiterId() + billDto.getWaiterName());
                    }
                } else {
                    throw new CaptainAppException(StatusCode.GET_EMPLOYEE_DETAILS_FAILED);
                }
            }
            billDto.setSeqNo(orderDto.getSequenceNumber());
            if (orderDto.getPax() != null) {
                Logger.info("personsCount", "" + orderDto.getPax());
                billDto.setPersons(orderDto.getPax());
            }
            billDto.setTableName(orderDto.getTableName());
            // Dining bills need a positive table id; 0 or less aborts creation before any item is
            // touched.
            if (orderDto.getTableId() > 0) {
                billDto.setTableId(orderDto.getTableId());
            } else {
                throw new CaptainAppException(StatusCode.GET_TABLE_DETAILS_FAILED);
            }
            // Set the Date and Time for Kot
            billDto.setCreatedKOTDay(dateUtils.getCurrentDateAsString());
            billDto.setCreatedKOTTime(dateUtils.getCurrentTimeAsString());

            // From the orderDto pull the list of items
            List<BillItemDto> addBillItemDtos = orderDto.getAddBillItemDtos();

            // Set the date and time for the items
            setBillItemPositionAsOrdered(addBillItemDtos);

            // Set the KOT No for the billDto and its item
            Integer kotNo = 0;
            // Unless a fresh BillDto already carries a KOT number, the first KOT here is 1. The
            // position stamping above must run before cooked status "PN" is set, as in addNewKot.
            if (billDto.getKotNo() != null) {
                kotNo = billDto.getKotNo();
            }
            kotNo = kotNo + 1;
            billDto.setKotNo(kotNo);
            for (BillItemDto billItemDto : addBillItemDtos) {
                billItemDto.setCookedStatus("PN");
                billItemDto.setKotNo(kotNo);
                if (billItemDto.getKotItemStatus() == null) {
                    billItemDto.setKotItemStatus("PEN");
                }
            }
            billDto.setItems(addBillItemDtos);

            TaxUtils taxUtils = new TaxUtils();
            List<TaxDto> taxDtoList = new ArrayList<>();
            // The items must be on the bill first, since the inclusive tax list is built from
            // billDto.getItems(). Starting from an empty list means no earlier taxes carry over.
            taxDtoList = taxUtils.formInclusiveTaxList(billDto.getItems(), taxDtoList);
            billDto.setBillTaxs(taxDtoList);
            Logger.info("TaxList_ with inclusive tax "," "+billDto.getBillTaxs());

            // The result is assigned back, so every later step uses the BillDto that
            // calculateAmountAndTax returns.
            billDto = Utils.calculateAmountAndTax(mContext, billDto);
            Logger.info("TaxList_ with all tax"," "+billDto.getBillTaxs());

            BillService billService = new BillService(mContext);

            // With a local office, the number generated here moves in successResponse to the
            // local-office device number, and the office's number replaces it before saving.
            // Without one, the bill is numbered, saved and its first bill time recorded, and the
            // new items become the order's confirmed list.
            if (isLocalOfficeUrl) {
               // wait for the response from local office
                Utils.generateBillNumberWithoutSave(billDto);
                getLocalOfficeBillNumber(billDto,orderDto,addBillItemDtos,liveData.getDecimalPoint());
            } else {
                Utils.generateBillNumber(billDto);
                billService.saveBill(billDto, liveData.getDecimalPoint());
                Utils.saveFirstBillTime(mContext);
                orderDto.setConfirmBillItemDtoList(addBillItemDtos);
                orderDto.setBillDto(billDto);
            }
            return orderDto;

        } catch(BillServiceException billServiceException){
            throw new CaptainAppException(StatusCode.getMappedErrorCode(StatusCode.NEW_BILL_CREATION_FAILED, billServiceException.getErrorCode()));
        }
    }

    /**
     * Sends the bill's device number and location id as a "BILLNUMBER" request to the local office
     * and returns at once; the answer arrives in successResponse or errorResponse. The location id
     * is first refreshed from current live data. The three pending fields are set before the
     * request goes out so the callback finds them. Any exception here is swallowed, so a failure
     * to build or send the request leads to no listener callback and no save.
     */
    private void getLocalOfficeBillNumber(BillDto billDto, OrderDto orderDto,List<BillItemDto> addBillItemDtos, Integer decimalPoint){
        Logger.info("Local Office Request Go : ",""+billDto);
        try {
            CaptainAppContext captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
            LiveData liveData = captainAppContext.getLiveData(mContext);
            billDto.setLocationId(liveData.getLocationId());
            billDto.setDeviceBillNumber(billDto.getDeviceBillNumber());

            BillNumberRequestDto billNumberRequestDto=new BillNumberRequestDto();
            billNumberRequestDto.setDeviceBillNumber(billDto.getDeviceBillNumber());
            billNumberRequestDto.setLocationId(billDto.getLocationId());
            billNumberRequestDto.setType("BILLNUMBER");

            // Dates are written as yyyy-MM-dd HH:mm:ss and fields are serialized directly whatever
            // their visibility; empty beans and unknown properties raise no error. successResponse
            // reads the reply with the same settings.
            ObjectMapper mapper = new ObjectMapper();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mapper.setDateFormat(df);
            mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
            mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            String payload = mapper.writeValueAsString(billNumberRequestDto);
            this.billDto=billDto;
            this.orderDto=orderDto;
            this.addBillItemDtos=addBillItemDtos;
            RequestCreator requestCreator = RequestCreator.getInstance();
            requestCreator.getLocalOfficeBillNumber(mContext, UrlConfig.restIdentifier.GET_LOCAL_OFFICE_BILL_NUMBER, this,payload);
        }catch (Exception e){}
    }
    /**
     * Handles the local office reply for the pending bill, treating every reply as a bill number
     * answer. The reply is parsed from its toString text as LocalOfficeResponseDto. A null reply
     * or a false status ends with no listener callback and the bill unsaved, and parse errors are
     * only logged.
     */
    @Override
    public void successResponse(UrlConfig.restIdentifier tag, Object object) {
        UIResponse uiResponse=new UIResponse();
        if (object!= null) {
            try{
                ObjectMapper mapper = new ObjectMapper();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mapper.setDateFormat(df);
                mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
                mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                LocalOfficeResponseDto localOfficeResponseDto = mapper.readValue(object.toString(), new TypeReference<LocalOfficeResponseDto>() {});
                Logger.info("LocalOffice ,",""+localOfficeResponseDto.isStatus());
                if (localOfficeResponseDto.isStatus()) {
                    // The device number and sequence generated before the request are kept as the
                    // local-office numbers, and the office's common number and sequence become the
                    // bill's own.
                    billDto.setLocalOfficeDeviceBillNumber(billDto.getDeviceBillNumber());
                    billDto.setLocalOfficeDeviceBillSeqNumber(billDto.getDeviceBillSeqNumber());
                    billDto.setDeviceBillNumber(localOfficeResponseDto.getContent().getCommondeviceBillNumber());
                    billDto.setDeviceBillSeqNumber(localOfficeResponseDto.getContent().getSeqNumber());
                    Logger.debug("bill_no_dinein",billDto.getDeviceBillNumber()+"*******"+localOfficeResponseDto.getContent().getCommondeviceBillNumber());
                    // The bill's items are reset to the pending new items and the device type set
                    // again before saving.
                    billDto.setItems(addBillItemDtos);
                    billDto.setDeviceType("CAPTAINAPP");
                    Logger.info("Review Number for self : ",""+billDto.getDeviceBillNumber());
                    BillService billService = new BillService(mContext);
                    try {
                        // The save happens only now. Afterwards the first bill time is recorded,
                        // the order gets the new items as both added and confirmed along with the
                        // saved bill, and the KOT is synced.
                        billService.saveBill(billDto, decimalPoint);
                        Utils.saveFirstBillTime(mContext);
                        orderDto.setAddBillItemDtos(addBillItemDtos);
                        orderDto.setConfirmBillItemDtoList(addBillItemDtos);
                        orderDto.setBillDto(billDto);
                        billService.kotSync(billDto);

                        // The bundle carries the order and the bill under "orderdto" and "billdto"
                        // for the screen, so both must be Serializable.
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("orderdto",orderDto);
                        bundle.putSerializable("billdto",billDto);

                        // Dining bills print only the KOT; every other mode prints the KOT and
                        // then the bill. Unlike the direct save paths, the saved bill itself is
                        // printed, not a clone.
                        if(billDto.getMode()== BillMode.DINING) {
                            printKot(billDto);
                        } else {
                            printKot(billDto);
                            requestBillPrint(billDto);
                        }
                        Logger.info("Review Number for self 1 : ",""+billDto.getDeviceBillNumber());
                        uiResponse.setStatusCode(StatusCode.ADD_LOCAL_BILLNO);
                        uiResponse.setObject(bundle);
                        uiListener.onUiResponseReceived(uiResponse);
                        // Utils.saveBillNumber runs last, after the listener has been called, and
                        // is skipped entirely when saving fails.
                        Utils.saveBillNumber(billDto.getMode());
                    } catch (BillServiceException billServiceException) {
                        // On a save failure the listener gets the mapped failure status; nothing
                        // is printed and kotSync is not called.
                        Logger.error(TAG, billServiceException);
                        uiResponse.setStatusCode(StatusCode.getMappedErrorCode(StatusCode.NEW_BILL_CREATION_FAILED, billServiceException.getErrorCode()));
                        uiListener.onUiResponseReceived(uiResponse);
                    }
                }
            }catch(Exception e){
                Logger.error(TAG,e);
            }
        }
    }

    /**
     * On a network error only a fixed toast is shown. The pending bill stays unsaved in the fields
     * and the listener is not notified.
     */
    @Override
    public void errorResponse(UrlConfig.restIdentifier tag, NetworkError networkError) {
        String ErrorMsg="There's no network connection or Server busy right now. Try again later.";
        Toast.makeText(mContext,ErrorMsg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a take-away bill with no table, copying the vehicle number from the guest when
     * present and taking the waiter name from the logged-in employee. Unlike dining, the bill is
     * finished in one step: status true and every item BILLED before numbering. Without a local
     * office it saves, records the first bill time, prints a KOT and the bill, and notifies the
     * listener with the new bill.
     */
    private BillDto takeAwayBillCreation(CaptainAppContext captainAppContext,OrderDto orderDto) throws CaptainAppException {
        UIResponse uiResponse = new UIResponse();
        try {
            LiveData liveData = captainAppContext.getLiveData(mContext);
            if (liveData == null) {
                throw new CaptainAppException(StatusCode.GET_PRIMARY_DETAILS_FAILED);
            }
            Long branchId, customerId, locationId;
            if ((liveData.getBranchId() > 0) && (liveData.getCustomerId() > 0) && (liveData.getLocationId() > 0)) {
                branchId = liveData.getBranchId();
                customerId = liveData.getCustomerId();
                locationId = liveData.getLocationId();
            } else {
                throw new CaptainAppException(StatusCode.GET_BRANCH_CUSTOMER_DETAILS_FAILED);
            }
            Long waiterId = liveData.getWaiterId();

            DateUtils dateUtils = new DateUtils();
            BillDto billDto = new BillDto();
            billDto.setStatus(false);
            billDto.setBranchId(branchId);
            billDto.setCustomerId(customerId);
            billDto.setLocationId(locationId);
            billDto.setWaiterId(waiterId);
            billDto.setServiceId(orderDto.getServiceId());
            billDto.setMenuId(orderDto.getMenuId());
            billDto.setMenuName(orderDto.getMenuName());
            billDto.setServiceName(orderDto.getServiceName());
            billDto.setIsPaid(false);
            billDto.setCreatedDate(dateUtils.getCurrentDate());
            billDto.setBillDate(dateUtils.getCurrentDate());
            billDto.setBillCreatedDateTime(dateUtils.getCurrentDateAndTime());
            if (orderDto.getGuest() != null) {
                if (orderDto.getGuest().getVechicleNo() != null) {
                    billDto.setVechicleNo(orderDto.getGuest().getVechicleNo());
                }
            }

            SimpleDateFormat simpleDateFormat = dateUtils.getDateFormat();
            SimpleDateFormat simpleTimeFormat = dateUtils.getTimeFormat();
            Date date = new Date();
            String formattedDate = simpleDateFormat.format(date);
            String formattedTime = simpleTimeFormat.format(date);

            billDto.setCreatedBy(liveData.getWaiterId());
            billDto.setCreatedDay(formattedDate);
            billDto.setCreatedTime(formattedTime);
            billDto.setDeviceType("CAPTAINAPP");

            billDto.setMode(BillMode.TAKE_AWAY);
            if (liveData.getEmployee() != null && liveData.getEmployee().getName() != null) {
                billDto.setWaiterName(liveData.getEmployee().getName());
            } else {
                throw new CaptainAppException(StatusCode.GET_EMPLOYEE_DETAILS_FAILED);
            }
            billDto.setTableName(null);
            billDto.setTableId(null);
            if (orderDto.getGuest() != null) {
                billDto.setGuestId(orderDto.getGuest().getId());
            }
            billDto.setGuest(orderDto.getGuest());


            // Set the Date and Time for Kot
            billDto.setCreatedKOTDay(dateUtils.getCurrentDateAsString());
            billDto.setCreatedKOTTime(dateUtils.getCurrentTimeAsString());


            // From the orderDto pull the list of items
            List<BillItemDto> addBillItemDtos = orderDto.getAddBillItemDtos();

            // Set the date and time for the items
            setBillItemPositionAsOrdered(addBillItemDtos);

            // Set the KOT No for the billDto and its item
            Integer kotNo = 0;
            if (billDto.getKotNo() != null) {
                kotNo = billDto.getKotNo();
            }
            kotNo = kotNo + 1;
            billDto.setKotNo(kotNo);
            for (BillItemDto billItemDto : addBillItemDtos) {
                billItemDto.setCookedStatus("PN");
                billItemDto.setKotNo(kotNo);
                if (billItemDto.getKotItemStatus() == null) {
                    billItemDto.setKotItemStatus("PEN");
                }
            }
            billDto.setItems(addBillItemDtos);

            TaxUtils taxUtils = new TaxUtils();
            List<TaxDto> taxDtoList = new ArrayList<>();
            taxDtoList = taxUtils.formInclusiveTaxList(billDto.getItems(), taxDtoList);
            billDto.setBillTaxs(taxDtoList);
            Logger.info("TaxList_ with inclusive tax "," "+billDto.getBillTaxs());

            billDto = Utils.calculateAmountAndTax(mContext, billDto);
            // Status true and BILLED positions are set after totals are calculated and before
            // numbering, so both the saved bill and any bill held for the local office carry them.
            billDto.setStatus(true);

            for (BillItemDto billItemDto: billDto.getItems()) {
                billItemDto.setItemPosition(ItemPosition.BILLED);
            }
            if (isLocalOfficeUrl) {
                // wait for the response from local office
                Utils.generateBillNumberWithoutSave(billDto);
                getLocalOfficeBillNumber(billDto,orderDto,addBillItemDtos,liveData.getDecimalPoint());
                // deviceTokenid is the device id and token number joined as text, for example 3
                // and 12 give "312". Here it is set on the same object held for the callback,
                // after the request has been issued.
                billDto.setDeviceTokenid(billDto.getDeviceId()+""+ billDto.getTokenNumber());

            } else {
                Utils.generateBillNumber(billDto);
            billDto.setDeviceTokenid(billDto.getDeviceId()+""+ billDto.getTokenNumber());
            BillService billService = new BillService(mContext);
            billService.saveBill(billDto, liveData.getDecimalPoint());
            Utils.saveFirstBillTime(mContext);

            // Separate clones for the KOT and the bill, so each print job gets its own BillDto
            // object.
            BillDto billPrintDto = billDto.clone();
            BillDto printKotDto = billDto.clone();
            printKot(printKotDto);
            requestBillPrint(billPrintDto);
            uiResponse.setObject(billDto);
            uiResponse.setStatusCode(StatusCode.NEW_TAKE_AWAY_BILL_CREATION_SUCCESS);
            uiListener.onUiResponseReceived(uiResponse);
            }
            return billDto;
        } catch (BillServiceException billServiceException) {
            throw new CaptainAppException(StatusCode.getMappedErrorCode(StatusCode.NEW_BILL_CREATION_FAILED, billServiceException.getErrorCode()));
        }
    }

    /**
     * Door delivery follows the take-away flow, but clears the token number, and its direct save
     * path records no first bill time.
     */
    private BillDto doorDeliveryBillCreation(CaptainAppContext captainAppContext,OrderDto orderDto) throws CaptainAppException {
        UIResponse uiResponse = new UIResponse();
        try {
            LiveData liveData = captainAppContext.getLiveData(mContext);
            if (liveData == null) {
                throw new CaptainAppException(StatusCode.GET_PRIMARY_DETAILS_FAILED);
            }
            Long branchId, customerId, locationId;
            if ((liveData.getBranchId() > 0) && (liveData.getCustomerId() > 0) && (liveData.getLocationId() > 0)) {
                branchId = liveData.getBranchId();
                customerId = liveData.getCustomerId();
                locationId = liveData.getLocationId();
            } else {
                throw new CaptainAppException(StatusCode.GET_BRANCH_CUSTOMER_DETAILS_FAILED);
            }
            Long waiterId = liveData.getWaiterId();

            DateUtils dateUtils = new DateUtils();
            BillDto billDto = new BillDto();
            billDto.setStatus(false);
            billDto.setBranchId(branchId);
            billDto.setCustomerId(customerId);
            billDto.setLocationId(locationId);
            billDto.setWaiterId(waiterId);
            billDto.setIsPaid(false);
            // Door Delivery Vehicle No.
            if (orderDto.getGuest() != null) {
                if (orderDto.getGuest().getVechicleNo() != null) {
                    billDto.setVechicleNo(orderDto.getGuest().getVechicleNo());
                }
            }
            billDto.setCreatedDate(dateUtils.getCurrentDate());
            billDto.setBillDate(dateUtils.getCurrentDate());
            billDto.setBillCreatedDateTime(dateUtils.getCurrentDateAndTime());

            SimpleDateFormat simpleDateFormat = dateUtils.getDateFormat();
            SimpleDateFormat simpleTimeFormat = dateUtils.getTimeFormat();
            Date date = new Date();
            String formattedDate = simpleDateFormat.format(date);
            String formattedTime = simpleTimeFormat.format(date);

            billDto.setCreatedBy(liveData.getWaiterId());
            billDto.setCreatedDay(formattedDate);
            billDto.setServiceId(orderDto.getServiceId());
            billDto.setMenuId(orderDto.getMenuId());
            billDto.setMenuName(orderDto.getMenuName());
            billDto.setServiceName(orderDto.getServiceName());
            billDto.setCreatedTime(formattedTime);
            billDto.setDeviceType("CAPTAINAPP");
            billDto.setTokenNumber(null);
            billDto.setMode(BillMode.DOOR_DELIVERY);
            if (liveData.getEmployee() != null && liveData.getEmployee().getName() != null) {
                billDto.setWaiterName(liveData.getEmployee().getName());
            } else {
                throw new CaptainAppException(StatusCode.GET_EMPLOYEE_DETAILS_FAILED);
            }

            if (orderDto.getGuest() != null) {
                billDto.setGuestId(orderDto.getGuest().getId());
            }
            billDto.setGuest(orderDto.getGuest());
            // Requires a guest: getGuest() is dereferenced here, so an order without one throws
            // NullPointerException before any save.
            Logger.info("guest rev",billDto.getGuest().toString());
            billDto.setTableName(null);
            billDto.setTableId(null);

            // Set the Date and Time for Kot
            billDto.setCreatedKOTDay(dateUtils.getCurrentDateAsString());
            billDto.setCreatedKOTTime(dateUtils.getCurrentTimeAsString());

            // From the orderDto pull the list of items
            List<BillItemDto> addBillItemDtos = orderDto.getAddBillItemDtos();

            // Set the date and time for the items
            setBillItemPositionAsOrdered(addBillItemDtos);

            // Set the KOT No for the billDto and its item
            Integer kotNo = 0;
            if (billDto.getKotNo() != null) {
                kotNo = billDto.getKotNo();
            }
            kotNo = kotNo + 1;
            billDto.setKotNo(kotNo);
            for (BillItemDto billItemDto : addBillItemDtos) {
                billItemDto.setCookedStatus("PN");
                billItemDto.setKotNo(kotNo);
                if (billItemDto.getKotItemStatus() == null) {
                    billItemDto.setKotItemStatus("PEN");
                }
            }
            billDto.setItems(addBillItemDtos);

            TaxUtils taxUtils = new TaxUtils();
            List<TaxDto> taxDtoList = new ArrayList<>();
            taxDtoList = taxUtils.formInclusiveTaxList(billDto.getItems(), taxDtoList);
            billDto.setBillTaxs(taxDtoList);


            billDto = Utils.calculateAmountAndTax(mContext, billDto);
            billDto.setStatus(true);

            for (BillItemDto billItemDto: billDto.getItems()) {
                billItemDto.setItemPosition(ItemPosition.BILLED);
            }
            if (isLocalOfficeUrl) {
                // wait for the response from local office
                Utils.generateBillNumberWithoutSave(billDto);
                getLocalOfficeBillNumber(billDto,orderDto,addBillItemDtos,liveData.getDecimalPoint());
            } else {
                Utils.generateBillNumber(billDto);
                BillService billService = new BillService(mContext);
                billService.saveBill(billDto, liveData.getDecimalPoint());

                BillDto printBillDto = billDto.clone();
                BillDto printKotDto = billDto.clone();
                Logger.info("PrintBill ",String.valueOf(printBillDto));
                printKot(printKotDto);
                requestBillPrint(printBillDto);
                uiResponse.setObject(billDto);
                uiResponse.setStatusCode(StatusCode.NEW_DOOR_DELIVERY_BILL_CREATION_SUCCESS);
                uiListener.onUiResponseReceived(uiResponse);
            }
            return billDto;
        } catch (BillServiceException billServiceException) {
            throw new CaptainAppException(StatusCode.getMappedErrorCode(StatusCode.NEW_BILL_CREATION_FAILED, billServiceException.getErrorCode()));

        }
    }

    /**
     * Self service follows the take-away flow with no vehicle number. The waiter id comes from
     * UserDao by the employee's name, while the live-data waiter id is used only as the creator.
     */
    private BillDto selfServiceBillCreation(CaptainAppContext captainAppContext,OrderDto orderDto) throws CaptainAppException {
        UIResponse uiResponse = new UIResponse();
        try {
            LiveData liveData = captainAppContext.getLiveData(mContext);
            if (liveData == null) {
                throw new CaptainAppException(StatusCode.GET_PRIMARY_DETAILS_FAILED);
            }
            Long branchId, customerId, locationId;
            if ((liveData.getBranchId() > 0) && (liveData.getCustomerId() > 0) && (liveData.getLocationId() > 0)) {
                branchId = liveData.getBranchId();
                customerId = liveData.getCustomerId();
                locationId = liveData.getLocationId();
            } else {
                throw new CaptainAppException(StatusCode.GET_BRANCH_CUSTOMER_DETAILS_FAILED);
            }

            DateUtils dateUtils = new DateUtils();
            BillDto billDto = new BillDto();
            billDto.setStatus(false);
            billDto.setBranchId(branchId);
            billDto.setCustomerId(customerId);
            billDto.setLocationId(locationId);
            billDto.setIsPaid(false);
            billDto.setCreatedDate(dateUtils.getCurrentDate());
            billDto.setBillDate(dateUtils.getCurrentDate());
            billDto.setBillCreatedDateTime(dateUtils.getCurrentDateAndTime());

            SimpleDateFormat simpleDateFormat = dateUtils.getDateFormat();
            SimpleDateFormat simpleTimeFormat = dateUtils.getTimeFormat();
            Date date = new Date();
            String formattedDate = simpleDateFormat.format(date);
            String formattedTime = simpleTimeFormat.format(date);

            billDto.setCreatedBy(liveData.getWaiterId());
            billDto.setCreatedDay(formattedDate);
            billDto.setServiceId(orderDto.getServiceId());
            billDto.setMenuId(orderDto.getMenuId());
            billDto.setMenuName(orderDto.getMenuName());
            billDto.setServiceName(orderDto.getServiceName());
            billDto.setCreatedTime(formattedTime);
            billDto.setDeviceType("CAPTAINAPP");
            billDto.setTokenNumber(null);
            billDto.setMode(BillMode.SELF_SERVICE);
            if (liveData.getEmployee() != null && liveData.getEmployee().getName() != null) {
                billDto.setWaiterName(liveData.getEmployee().getName());
                if (billDto.getWaiterName() != null) {
                    UserDao userDao = new UserDao();
                    billDto.setWaiterId(userDao.getUserId(billDto.getWaiterName()));
                    Logger.info("Waiter Name Id : ", billDto.getWaiterId() + billDto.getWaiterName());
                }
            } else {
                throw new CaptainAppException(StatusCode.GET_EMPLOYEE_DETAILS_FAILED);
            }
            if (orderDto.getGuest() != null) {
                billDto.setGuestId(orderDto.getGuest().getId());
            }
            billDto.setGuest(orderDto.getGuest());
            billDto.setTableName(null);
            billDto.setTableId(null);

            // Set the Date and Time for Kot
            billDto.setCreatedKOTDay(dateUtils.getCurrentDateAsString());
            billDto.setCreatedKOTTime(dateUtils.getCurrentTimeAsString());

            // From the orderDto pull the list of items
            List<BillItemDto> addBillItemDtos = orderDto.getAddBillItemDtos();

            // Set the date and time for the items
            setBillItemPositionAsOrdered(addBillItemDtos);

            // As in the other creators, a fresh bill gets KOT 1, and the position stamping above
            // has to come before cooked status "PN" is set.
            Integer kotNo = 0;
            if (billDto.getKotNo() != null) {
                kotNo = billDto.getKotNo();
            }

            kotNo = kotNo + 1;
            billDto.setKotNo(kotNo);

            for (BillItemDto billItemDto : addBillItemDtos) {
                billItemDto.setCookedStatus("PN");
                billItemDto.setKotNo(kotNo);
                if (billItemDto.getKotItemStatus() == null) {
                    billItemDto.setKotItemStatus("PEN");
                }
            }
            billDto.setItems(addBillItemDtos);
            TaxUtils taxUtils = new TaxUtils();
            List<TaxDto> taxDtoList = new ArrayList<>();
            taxDtoList = taxUtils.formInclusiveTaxList(billDto.getItems(), taxDtoList);
            billDto.setBillTaxs(taxDtoList);

            billDto = Utils.calculateAmountAndTax(mContext, billDto);
            // Status true and every item BILLED before numbering, as for take-away.
            billDto.setStatus(true);

            for (BillItemDto billItemDto: billDto.getItems()) {
                billItemDto.setItemPosition(ItemPosition.BILLED);
            }
            // With a local office the listener hears from successResponse. Otherwise the bill is
            // saved, the KOT and bill printed from clones, and
            // NEW_SELF_SERVICE_BILL_CREATION_SUCCESS sent directly.
            if (isLocalOfficeUrl) {
                // wait for the response from local office
                Utils.generateBillNumberWithoutSave(billDto);
                getLocalOfficeBillNumber(billDto,orderDto,addBillItemDtos,liveData.getDecimalPoint());
            } else {
                Utils.generateBillNumber(billDto);
                BillService billService = new BillService(mContext);
                billService.saveBill(billDto, liveData.getDecimalPoint());
                uiResponse.setObject(billDto);
                BillDto billPrintDto = billDto.clone();
                BillDto printKotDto = billDto.clone();
                printKot(printKotDto);
                requestBillPrint(billPrintDto);
                uiResponse.setStatusCode(StatusCode.NEW_SELF_SERVICE_BILL_CREATION_SUCCESS);
                uiListener.onUiResponseReceived(uiResponse);
            }
            return billDto;
        } catch (BillServiceException billServiceException) {
            throw new CaptainAppException(StatusCode.getMappedErrorCode(StatusCode.NEW_BILL_CREATION_FAILED, billServiceException.getErrorCode()));
        }
    }

    /**
     * Marks items not yet sent to the kitchen, meaning those with a null cooked status: position
     * ORDERED if unset, and the current date and time if no created date. Items that already have
     * a cooked status, such as "PN" from an earlier KOT, are left as they are. The list must be
     * non-null.
     */
    private void setBillItemPositionAsOrdered(List<BillItemDto> addBillItemDtos) {
        DateUtils dateUtils = new DateUtils();
        for (BillItemDto billItemDto : addBillItemDtos) {
            if(billItemDto.getCookedStatus() == null){
                if(billItemDto.getItemPosition() == null){
                    billItemDto.setItemPosition(ItemPosition.ORDERED);
                }
                if(billItemDto.getCreatedDate() == null){
                    billItemDto.setCreatedDate(dateUtils.getCurrentDate());
                    billItemDto.setCreateTime(dateUtils.getCurrentBillTime());
                }
            }
        }
    }
}
