/*
 * Checks the offline feedback bill number and amount and returns a UIResponse with the first
 * status that applies. It never calls the stored listener, so the caller has to act on the
 * returned response.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbackofflinetaking;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;

/**
 * Validatations and other business logic will be implemented here.
 */
public class FeedbackOfflinePresenter implements FeedbackOfflineIFace {
    private Context mContext;
    private UIListener uiListener;

    public FeedbackOfflinePresenter(Context mContext, UIListener uiListener) {
        this.mContext = mContext;
        this.uiListener = uiListener;
    }


    @Override
    public UIResponse validateCustomerDetails(String billNo,
                                              String billAmt) {
        UIResponse uiResponse = new UIResponse();
        // For a non-null string both tests hold exactly when it is empty, so an empty bill number
        // gives ENTER_BILL_NUMBER.
        if (billNo.equals("") && billNo.length() == 0) {
            uiResponse.setStatusCode(StatusCode.ENTER_BILL_NUMBER);
        }
        else if (billAmt.equals("") && billAmt.length() == 0) {
            uiResponse.setStatusCode(StatusCode.ENTER_BILL_AMOUNT);
        }
        else if (billAmt.startsWith(".")) {
            uiResponse.setStatusCode(StatusCode.ENTER_BILL_AMOUNT);
        }
        else if (billAmt.startsWith("0")) {
            uiResponse.setStatusCode(StatusCode.ENTER_VALID_BILL_AMOUNT);
        }
        else {
            // No number is parsed here, so "250" passes and so does any other text that avoids the
            // checks above.
            uiResponse.setStatusCode(StatusCode.FEEDBACK_OFFLINE_SUCCESS);
        }
        return uiResponse;
    }



}
