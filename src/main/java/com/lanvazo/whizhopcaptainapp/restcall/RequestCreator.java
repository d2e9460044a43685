/*
 * Builds and enqueues the app's REST calls through a shared Volley queue, one method per endpoint.
 * Each method resolves its URL from UrlConfig and wraps it in a VolleyRequest. That request
 * carries the JSON payload, a success parser for the expected DTO and an AppError parser for
 * failures, and is handed to VolleyRequestQueue.INSTANCE. The restIdentifier set on each request
 * lets one RestListener tell which call a callback belongs to. VolleyRequestQueue.setContext must
 * run first, because the queue stays null until then.
 */
package com.lanvazo.whizhopcaptainapp.restcall;

import android.content.Context;

import com.android.volley.Request;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.dto.PrintDto;
import com.dalbetro.localoffice.BaseDto;
import com.dalbetro.localoffice.GetBillListResponseDto;
import com.dalbetro.localoffice.GetBillUpdateListResponseDto;
import com.dalbetro.pda.TableDto;
import com.dalbetro.pda.TableManagementResponse;

import java.util.HashMap;
import java.util.Map;

public class RequestCreator {

    private static RequestCreator sInstance;
    private final String TAG = getClass().getSimpleName();

    /**
     * Lazily creates one shared instance on the first call. The class keeps no per-request state,
     * so every call reuses it.
     */
    public static RequestCreator getInstance() {
        if (sInstance == null)
            sInstance = new RequestCreator();
        return sInstance;
    }


    /**
     * GET request with no body; the reply is parsed as TableDto.
     */
    public void tableStatus(Context context, final RestListener restListener) {
        String url = UrlConfig.getRestUrl(context, UrlConfig.restIdentifier.TABLE_STATUS);

        VolleyRequest<TableDto> volleyRequest = new VolleyRequest<>(Request.Method.GET, url, null);
        volleyRequest.setRestIdentified(UrlConfig.restIdentifier.TABLE_STATUS)
                .setPayload(null)
                .setUrl(url)
                .setBodyContentType("application/json")
                .setResponseParser(new JsonParser<>(new TableDto()))
                .setErrorResponseParser(new JsonParser<>(new AppError()))
                .setRestListener(restListener);

        // Volley runs the request asynchronously, so this method returns before any response
        // arrives.
        VolleyRequestQueue.INSTANCE.addToQueue(volleyRequest);
    }

    /**
     * Posts the given JSON to the update-table endpoint and parses the reply as
     * TableManagementResponse. updateTableClosed builds an identical request, so callers differ
     * only in the payload they send.
     */
    public void updateTable(Context context, final RestListener restListener, String postDataJson) {

        String url = UrlConfig.getRestUrl(context, UrlConfig.restIdentifier.UPDATE_TABLE);

        VolleyRequest<TableManagementResponse> volleyRequest = new VolleyRequest<>(Request.Method.POST, url, null);
        volleyRequest.setRestIdentified(UrlConfig.restIdentifier.UPDATE_TABLE)
                .setHeaders(null)
                .setPayload(postDataJson)
                .setUrl(url)
                .setQueryParams(true, null)
                .setBodyContentType("application/json")
                .setResponseParser(new JsonParser<>(new TableManagementResponse()))
                .setErrorResponseParser(new JsonParser<>(new AppError()))
                .setRestListener(restListener);

        VolleyRequestQueue.INSTANCE.addToQueue(volleyRequest);

    }

    public void updateTableClosed(Context context, final RestListener restListener, String postDataJson) {

        String url = UrlConfig.getRestUrl(context, UrlConfig.restIdentifier.UPDATE_TABLE);

        VolleyRequest<TableManagementResponse> volleyRequest = new VolleyRequest<>(Request.Method.POST, url, null);
        volleyRequest.setRestIdentified(UrlConfig.restIdentifier.UPDATE_TABLE)
                .setHeaders(null)
                .setPayload(postDataJson)
                .setUrl(url)
                .setQueryParams(true, null)
                .setBodyContentType("application/json")
                .setResponseParser(new JsonParser<>(new TableManagementResponse()))
                .setErrorResponseParser(new JsonParser<>(new AppError()))
                .setRestListener(restListener);

        VolleyRequestQueue.INSTANCE.addToQueue(volleyRequest);

    }


    /**
     * The configured print path is appended to the caller-supplied ip, so ip must already carry
     * the scheme, host and any port. No success parser is set here; only error bodies are parsed,
     * into AppError.
     */
    public void printStream(Context context, String ip, final RestListener restListener, String postDataJson) {
        String url = ip + UrlConfig.getRestUrl(context, UrlConfig.restIdentifier.PRINT_STREAM);
        
        Logger.info("PrintServiceUrl ", url);

        VolleyRequest<PrintDto> volleyRequest = new VolleyRequest<>(Request.Method.POST, url, null);
        volleyRequest.setRestIdentified(UrlConfig.restIdentifier.PRINT_STREAM)
                .setHeaders(null)
                .setPayload(postDataJson)
                .setUrl(url)
                .setQueryParams(true, null)
                .setBodyContentType("application/json")
                .setResponseParser(null)
                .setErrorResponseParser(new JsonParser<>(new AppError()))
                .setRestListener(restListener);

        VolleyRequestQueue.INSTANCE.addToQueue(volleyRequest);
    }


    public void syncKot(Context context, RestListener restListener, String postDataJson) {
        // Spaces in the configured URL are replaced with %20; for example "a b" becomes "a%20b".
        // Other characters are left as they are.
        String url = UrlConfig.getRestUrl(context, UrlConfig.restIdentifier.KOT_SYNC).replaceAll(" ", "%20");

        Logger.info("PrintServiceUrl ", url);

        VolleyRequest<PrintDto> volleyRequest = new VolleyRequest<>(Request.Method.POST, url, null);
        volleyRequest.setRestIdentified(UrlConfig.restIdentifier.KOT_SYNC)
                .setPayload(postDataJson)
                .setUrl(url)
                .setHeaders(getHeaders())
                .setQueryParams(true, null)
                .setBodyContentType("application/json")
                .setResponseParser(new JsonParser<>(new BaseDto()))
                .setErrorResponseParser(new JsonParser<>(new AppError()))
                .setRestListener(restListener);

        VolleyRequestQueue.INSTANCE.addToQueue(volleyRequest);
    }

    /**
     * Posts a query for the local office bill list and parses the reply as GetBillListResponseDto.
     */
    public void getLocalOfficeBills(Context context, final RestListener restListener, String postDataJson) {
        String url = UrlConfig.getRestUrl(context, UrlConfig.restIdentifier.GET_LOCAL_OFFICE_BILLS);

        VolleyRequest<TableDto> volleyRequest = new VolleyRequest<>(Request.Method.POST, url, null);
        volleyRequest.setRestIdentified(UrlConfig.restIdentifier.GET_LOCAL_OFFICE_BILLS)
                .setPayload(postDataJson)
                .setUrl(url)
                .setBodyContentType("application/json")
                .setResponseParser(new JsonParser<>(new GetBillListResponseDto()))
                .setErrorResponseParser(new JsonParser<>(new AppError()))
                .setRestListener(restListener);

        VolleyRequestQueue.INSTANCE.addToQueue(volleyRequest);
    }

    /* ------------------ To Get Bill Number From Local Office ---------------------*/

    public void getLocalOfficeBillNumber(Context context, UrlConfig.restIdentifier billUrl, final RestListener restListener, String postDataJson) {
        // The URL comes from the caller's billUrl, but the request is always tagged
        // GET_LOCAL_OFFICE_BILL_NUMBER. The listener therefore sees that identifier whichever
        // endpoint was called.
        String url = UrlConfig.getRestUrl(context, billUrl);

        Logger.info("Local Office Bill Number URL ", ""+url);

        VolleyRequest<TableDto> volleyRequest = new VolleyRequest<>(Request.Method.POST, url, null);
        volleyRequest.setRestIdentified(UrlConfig.restIdentifier.GET_LOCAL_OFFICE_BILL_NUMBER)
                .setPayload(postDataJson)
                .setUrl(url)
                .setBodyContentType("application/json")
                .setResponseParser(new JsonParser<>(new GetBillUpdateListResponseDto()))
                .setErrorResponseParser(new JsonParser<>(new AppError()))
                .setRestListener(restListener);
        // Logged after the request is built but before it is queued. "" + postDataJson turns a
        // null payload into the text "null".
        Logger.info("Local Office Request Payload : ", ""+postDataJson);

        VolleyRequestQueue.INSTANCE.addToQueue(volleyRequest);
    }




    /**
     * Returns a new map on each call, holding only the JSON Content-Type header.
     */
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

}
