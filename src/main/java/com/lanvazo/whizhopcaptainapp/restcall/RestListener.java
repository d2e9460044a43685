/*
 * Callbacks for a finished REST call, each tagged with the identifier of its request.
 */
package com.lanvazo.whizhopcaptainapp.restcall;

import com.lanvazo.whizhopcaptainapp.common.UrlConfig;

public interface RestListener {
    void successResponse(UrlConfig.restIdentifier restIdentifier, Object result);

    void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError error);
}
