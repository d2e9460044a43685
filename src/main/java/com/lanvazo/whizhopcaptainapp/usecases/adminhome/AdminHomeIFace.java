package com.lanvazo.whizhopcaptainapp.usecases.adminhome;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;

/**
 * AdminHomeIFace - Interface class for Admin Home.
 */
public interface AdminHomeIFace {
    /**
     * getInitData() - Function to interact with backend layer and retrieve data.
     * @return UIRespone - the response to be send to UI layer.
     */
    UIResponse getInitData();
}
