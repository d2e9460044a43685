package com.lanvazo.whizhopcaptainapp.usecases.feedbackofflinetaking;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;

/**
 * Interface for handling business logics and model for required data.
 */

public interface FeedbackOfflineIFace {
    /**
     * Returns a status-coded UIResponse for the entered bill number and amount.
     */
    UIResponse validateCustomerDetails(String billNo, String billAmt);

}
