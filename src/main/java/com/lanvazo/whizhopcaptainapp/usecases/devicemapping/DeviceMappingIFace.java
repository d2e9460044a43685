package com.lanvazo.whizhopcaptainapp.usecases.devicemapping;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;

/**
 * Device registration for a chosen branch and location (DeviceMappingPresenter).
 */
public interface DeviceMappingIFace {

    /**
     * Sends REGISTER_DEVICE for this device. Returns FCM_REGISTRATION_SUCCESS once the request is on
     * its way (the outcome then comes to the UIListener), FCM_REGISTRATION_FAILED when there is no
     * FCM token, or NO_NETWORK_CONNECTIVITY.
     */
    UIResponse registerBranchAndRestaurant(Long branchId, Long locationId);
}
