package com.lanvazo.whizhopcaptainapp.usecases.feedbackcustomer;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;

/**
 * FeedbackCustomerIFace - Interface class for the guest details screen of the feedback flow.
 */
public interface FeedbackCustomerIFace {
    /**
     * Validates the guest's name, mobile number and email. On success the presenter also calls
     * the listener with FEEDBACK_GUEST_DETAILS_SUCCESS and the Guest as object.
     */
    UIResponse validateFeedbackCustomerDetails(String name, String number, String email,
                                               String billNo, Double billAmount, int mobileNumberLength);
}
