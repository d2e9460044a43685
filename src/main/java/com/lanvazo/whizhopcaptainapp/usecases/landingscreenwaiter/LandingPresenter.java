/*
 * Supplies the waiter landing screen with data, wrapping each result in a UIResponse whose status
 * code says whether the lookup worked and whose object carries the value. Service types and the
 * dining service count come from a new ServiceInfoDao on each call. The employee and feedback
 * groups come from the live data held by the application context. The sale-closed check compares
 * the stored close date with the current date from DateUtils. Calls share no state beyond the
 * Context given at construction, so they may be made in any order.
 */
package com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.captainutils.DateUtils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.ServiceInfoDao;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.usecases.closesale.CloseSaleDao;
import com.dalbetro.pda.Employee;
import com.dalbetro.pda.FeedBack;
import com.dalbetro.pda.FeedBackGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LandingPresenter implements LandingIFace{
    /**
     * Used to reach the application context, which must be a CaptainAppContext for getEmployee and
     * checkFeedBackEnabled to succeed.
     */
    private Context mContext;

    public LandingPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public UIResponse getServiceTypeList(boolean isComboPosSale) {
        UIResponse uiResponse = new UIResponse();
        ServiceInfoDao serviceInfoDao = new ServiceInfoDao();
        try {
            List<BillServiceMasterDto> serviceTypeDtoList = serviceInfoDao.getServiceTypeList(isComboPosSale);
                uiResponse.setObject(serviceTypeDtoList);
                uiResponse.setStatusCode(StatusCode.GET_SERVICE_TYPE_SUCCESS);

        } catch (CaptainAppException e) {
            // The object is left unset on failure, so callers should read it only after seeing
            // GET_SERVICE_TYPE_SUCCESS.
            uiResponse.setStatusCode(StatusCode.GET_SERVICE_TYPE_FAILED);
        }
        return uiResponse;
    }

    @Override
    public UIResponse getEmployee() {
        UIResponse uiResponse = new UIResponse();
        try {
            CaptainAppContext captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
            Employee employee = captainAppContext.getLiveData(mContext).getEmployee();
            uiResponse.setObject(employee);
            uiResponse.setStatusCode(StatusCode.GET_EMPLOYEE_SUCCESS);
        }catch (Exception e){
            // Any exception, including a ClassCastException when the application context is not a
            // CaptainAppContext, yields GET_EMPLOYEE_FAILED with no object.
            uiResponse.setStatusCode(StatusCode.GET_EMPLOYEE_FAILED);
        }
        return uiResponse;
    }

    @Override
    public UIResponse checkAlreadySaleClosed() {
        UIResponse uiResponse = new UIResponse();
        try {
            // Defaults the result to false, which is what remains when the current date is after
            // the close date.
            uiResponse.setObject(false);

            CloseSaleDao closeSaleDao = new CloseSaleDao();
            Date closeDate;
            try{
                closeDate = closeSaleDao.getCloseDate();
            }catch (CaptainAppException e){
                // A failure to read the close date is treated as no sale closed and reported as a
                // success rather than an error.
                uiResponse.setObject(false);
                uiResponse.setStatusCode(StatusCode.CHECK_CLOSE_ENABLED_SUCCESS);
                return uiResponse;
            }
            DateUtils dateUtils = new DateUtils();
            Date currentDate = dateUtils.getCurrentDateForCloseSale();
            // The sale counts as closed when the current date is on or before the stored close
            // date: a close date equal to today gives true, while a close date of yesterday leaves
            // the false default.
            if(currentDate != null && closeDate != null){
                if(currentDate.before(closeDate)){
                    uiResponse.setObject(true);
                    uiResponse.setStatusCode(StatusCode.CHECK_CLOSE_ENABLED_SUCCESS);
                }else if(currentDate.equals(closeDate)){
                    uiResponse.setObject(true);
                    uiResponse.setStatusCode(StatusCode.CHECK_CLOSE_ENABLED_SUCCESS);
                }
            }else {
                // A missing date on either side means no close is recorded.
                uiResponse.setObject(false);
                uiResponse.setStatusCode(StatusCode.CHECK_CLOSE_ENABLED_SUCCESS);
            }
        }catch (Exception e){
            uiResponse.setStatusCode(StatusCode.CHECK_CLOSE_ENABLED_FAILED);
        }
        return uiResponse;
    }

    @Override
    public UIResponse checkFeedBackEnabled() {
        UIResponse uiResponse = new UIResponse();
        try {
            CaptainAppContext captainAppContext = (CaptainAppContext)mContext.getApplicationContext();
            List<FeedBack> feedBacks = new ArrayList<>();
            DateUtils dateUtils = new DateUtils();
            String dayOfTheWeek = dateUtils.getDayOfTheWeek();
            int dayId;
            // Turns the weekday name into the 1 to 7 id used by feedback groups; upper-casing in
            // the English locale keeps the result matching the switch labels in getCurrentDay.
            dayId = getCurrentDay(dayOfTheWeek.toUpperCase(Locale.ENGLISH));

            if(captainAppContext.getLiveData(mContext).getGroupList() != null){
                List<FeedBackGroup> feedBackGroupList = captainAppContext.getLiveData(mContext).getGroupList();
                // If several groups share today's id, the last one in the list wins.
                for(FeedBackGroup feedBackGroup: feedBackGroupList){
                    if(feedBackGroup.getDayId() == dayId){
                        feedBacks = feedBackGroup.getFeedBackList();
                    }
                }

                // A matching group whose feedback list is null or empty, or no matching group at
                // all, gives false.
                if(feedBacks != null && feedBacks.size()>0){
                    uiResponse.setObject(true);
                }else {
                    uiResponse.setObject(false);
                }
            }else {
                uiResponse.setObject(false);
            }
            uiResponse.setStatusCode(StatusCode.CHECK_FEEDBACK_ENABLED_SUCCESS);

        }catch (Exception e){
            uiResponse.setStatusCode(StatusCode.CHECK_FEEDBACK_ENABLED_FAILED);
        }
        return uiResponse;
    }

    @Override
    public UIResponse checkDiningService() {
        UIResponse uiResponse = new UIResponse();
        ServiceInfoDao serviceInfoDao = new ServiceInfoDao();
        try {
            int diningServiceCount = serviceInfoDao.getDiningServiceCount();
            // The count is boxed into the response object as an Integer.
            uiResponse.setObject(diningServiceCount);
            uiResponse.setStatusCode(StatusCode.GET_DINING_SERVICE_TYPE_SUCCESS);

        } catch (CaptainAppException e) {
            uiResponse.setStatusCode(StatusCode.GET_DINING_SERVICE_TYPE_FAILED);
        }
        return uiResponse;
    }

    /**
     * Maps an upper-cased English weekday name to an id from Sunday as 1 through Saturday as 7;
     * for example, TUESDAY gives 3, and any other string gives 0.
     */
    private int getCurrentDay(String currentDay){
        int currentDayId = 0;
        switch (currentDay){
            case "SUNDAY":
                currentDayId = 1;
                break;
            case "MONDAY":
                currentDayId = 2;
                break;
            case "TUESDAY":
                currentDayId = 3;
                break;
            case "WEDNESDAY":
                currentDayId  = 4;
                break;
            case "THURSDAY":
                currentDayId  = 5;
                break;
            case "FRIDAY":
                currentDayId  = 6;
                break;
            case "SATURDAY":
                currentDayId  = 7;
                break;
        }
        return currentDayId;
    }


}
