package com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;

/**
 * What the landing screen asks of its presenter. Every call is synchronous and answers with a
 * UIResponse whose status code tells success from failure.
 */
public interface LandingIFace {

    /**
     * GET_SERVICE_TYPE_SUCCESS with the active services (List of BillServiceMasterDto), or
     * GET_SERVICE_TYPE_FAILED.
     */
    UIResponse getServiceTypeList(boolean isComboPosSale);

    /**
     * GET_EMPLOYEE_SUCCESS with the logged-in Employee, or GET_EMPLOYEE_FAILED.
     */
    UIResponse getEmployee();

    /**
     * CHECK_CLOSE_ENABLED_SUCCESS with a Boolean that is true when today's sale is already closed,
     * or CHECK_CLOSE_ENABLED_FAILED.
     */
    UIResponse checkAlreadySaleClosed();

    /**
     * CHECK_FEEDBACK_ENABLED_SUCCESS with a Boolean that is true when feedback questions exist for
     * today, or CHECK_FEEDBACK_ENABLED_FAILED.
     */
    UIResponse checkFeedBackEnabled();

    /**
     * GET_DINING_SERVICE_TYPE_SUCCESS with the number of active dining services (Integer), or
     * GET_DINING_SERVICE_TYPE_FAILED.
     */
    UIResponse checkDiningService();
}
