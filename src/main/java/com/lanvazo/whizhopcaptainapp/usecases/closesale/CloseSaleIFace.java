/*
 * Declares the close-sale operations the UI calls, each returning a UIResponse.
 */
package com.lanvazo.whizhopcaptainapp.usecases.closesale;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;

public interface CloseSaleIFace {

    UIResponse getInitData();

    UIResponse proceedCloseSale();
}
