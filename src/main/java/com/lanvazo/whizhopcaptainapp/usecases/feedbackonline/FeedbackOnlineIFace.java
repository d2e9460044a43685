package com.lanvazo.whizhopcaptainapp.usecases.feedbackonline;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;

/**
 * Interface for fetching bills without feedback
 *
 */

public interface FeedbackOnlineIFace {

    /**
     * Get bill list from server
     *
     */
    UIResponse getBillList();


}
