/*
 * Checks the guest details entered on the customer feedback screen and, if they pass, builds a
 * Guest from them and sends the result to the UI listener. validateFeedbackCustomerDetails runs
 * its checks in a fixed order (number present, name present, name length, number length, then
 * email) and returns a UIResponse holding the first failing status code. saveGuestDetails fills in
 * the Guest and writes it through DeliveryService and GuestDetails only when the guest already has
 * an id.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbackcustomer;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.common.Utils;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.services.DeliveryService;
import com.dalbetro.pda.Guest;

import org.apache.commons.lang3.StringUtils;

/**
 * Validatations and other business logic will be implemented here.
 */

public class FeedbackCustomerPresenter implements FeedbackCustomerIFace {

    private Context mContext;
    private String captain;
    private String billNo = "";
    private Double billamount = 0.00d;
    private UIListener uiListener;

    public FeedbackCustomerPresenter(Context mContext, UIListener uiListener) {
        this.mContext = mContext;
        this.uiListener = uiListener;
    }

    /**
     * The first failing check decides the result. For example, name "Al" with a ten-digit number
     * returns ENTER_NAME_LENGTH, and the number length is never checked.
     */
    @Override
    public UIResponse validateFeedbackCustomerDetails(String name, String number,
                                                      String email,String billNo,Double billAmount , int mobileNumberLength) {
        UIResponse uiResponse = new UIResponse();
        if (number.equals("") || StringUtils.isEmpty(number)) {
            uiResponse.setStatusCode(StatusCode.ENTER_NUMBER);
            return uiResponse;
        }
        if (StringUtils.isEmpty(name) || name.equals("")) {
            uiResponse.setStatusCode(StatusCode.ENTER_NAME);
            return uiResponse;
        }

        // Names under three characters are rejected: "Al" (2) fails and "Ali" (3) passes.
        if (name.length() < 3) {
            uiResponse.setStatusCode(StatusCode.ENTER_NAME_LENGTH);
            return uiResponse;
        }

        // The caller supplies mobileNumberLength. With 10, "98765" gives ENTER_NUMBER_LENGTH,
        // while longer numbers are not rejected here.
        if(number.length() < mobileNumberLength) {
            uiResponse.setStatusCode(StatusCode.ENTER_NUMBER_LENGTH);
            return uiResponse;
        }

        // An empty email is accepted. Any non-empty email must pass Utils.isValidEmaillId.
        if (email.equals("") || Utils.isValidEmaillId(email)) {
            Guest guest = saveGuestDetails(name,number,email,billNo,billAmount);
            uiResponse.setObject(guest);
            uiResponse.setStatusCode(StatusCode.FEEDBACK_GUEST_DETAILS_SUCCESS);
            // On success the same response reaches the caller twice: once through the listener
            // here and once as the return value.
            uiListener.onUiResponseReceived(uiResponse);
        } else {
            uiResponse.setStatusCode(StatusCode.ENTER_VALID_EMAIL);
        }
        return uiResponse;
    }


    private Guest saveGuestDetails(String name, String mobile,
                                   String email, String billNo,Double billAmount) {
        Guest guest = new Guest();
        guest.setName(name);
        // The number is only checked for length, so any non-digit character such as "+" or a space
        // makes Long.parseLong throw NumberFormatException.
        guest.setContactNumber(Long.parseLong(mobile));
        guest.setEmail(email);
        // The bill number is copied only when it is non-null. The amount is copied as given, even
        // if it is null.
        if(billNo != null){
            guest.setDeviceBillNumber(billNo);
        }
        guest.setBillNetAmount(billAmount);
        // Nothing is persisted unless the Guest carries an id. Otherwise the unsaved Guest is just
        // returned.
        if(guest != null && guest.getId() != null) {
            DeliveryService.getInstance(mContext).updateGuestName(guest);
            GuestDetails.updateSync(mContext,guest);
        }
        return guest;
    }

}
