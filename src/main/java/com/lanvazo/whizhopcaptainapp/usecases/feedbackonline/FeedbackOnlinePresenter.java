/*
 * Asks the server, over a RabbitMQ network client, for the current location's bills without
 * feedback, and passes the outcome to the UI listener. getBillList builds a Sink command with the
 * location id, runs the client on a new thread pool, and returns a SHOW_LOADING response at once.
 * The actual result comes later through response, the RabbitMqListener callback, because the
 * presenter hands itself to the client as that listener. Success for this command gives
 * FEEDBACK_ONLINE_BILLS_SUCCESS with the Sink payload. Empty data, no network or an unreachable
 * server gives FEEDBACK_ONLINE_BILLS_FAILED.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbackonline;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.listener.RabbitMqListener;
import com.lanvazo.whizhopcaptainapp.networkclient.NetworkClientResponse;
import com.lanvazo.whizhopcaptainapp.networkclient.RabbitMqNetworkClient;
import com.dalbetro.pda.Sink;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FeedbackOnlinePresenter implements FeedbackOnlineIFace, RabbitMqListener {
    private Context mContext;
    private UIListener uiListener;
    private CaptainAppContext captainAppContext;
    private static final String TAG = FeedbackOnlinePresenter.class.getCanonicalName();


    public FeedbackOnlinePresenter(Context context, UIListener listener) {
        mContext = context;
        uiListener = listener;
        captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
    }

    /**
     * Sends the bills-without-feedback request to the server
     */

    @Override
    public UIResponse getBillList() {
        // Callers get SHOW_LOADING unless setup throws. In that case the listener is told at once,
        // with the exception message and the failed status, and the same object is returned
        // carrying that status.
        UIResponse uiResponse = new UIResponse();
        uiResponse.setStatusCode(StatusCode.SHOW_LOADING);
        try {
            Sink getBillRequest = new Sink();
            getBillRequest.setCommand(Sink.Command.BILLS_WITHOUT_FEEDBACK);
            getBillRequest.setLocationId(captainAppContext.getLiveData(mContext).getLocationId());
            // The pool keeps up to 60 core threads and grows to 80 once 80 tasks are queued. Core
            // threads may also time out, so threads idle for 10 seconds end.
            BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(80);
            ThreadPoolExecutor threadPool = new ThreadPoolExecutor(60, 80, 10, TimeUnit.SECONDS, queue);
            threadPool.allowCoreThreadTimeOut(true);
            RabbitMqNetworkClient rabbitMqNetworkClient = new RabbitMqNetworkClient(mContext, this, getBillRequest);
            rabbitMqNetworkClient.executeOnExecutor(threadPool);
        } catch (Exception e) {
            Logger.error(TAG, e);
            uiResponse.setObject(e.getMessage());
            uiResponse.setStatusCode(StatusCode.FEEDBACK_ONLINE_BILLS_LIST_FAILED);
            uiListener.onUiResponseReceived(uiResponse);
        }
        return uiResponse;
    }

    /**
     * Handling server response here
     */

    @Override
    public void response(NetworkClientResponse response) {

        UIResponse uiResponse = new UIResponse();
        Sink responseData;
        StatusCode statusCode;

        responseData = response.getMessage();
        statusCode = response.getStatusCode();
        // A success for any other command, or any status not listed below, produces no UI
        // callback.
        if (statusCode == StatusCode.SUCCESS) {
            switch (response.getCommand()) {
                case BILLS_WITHOUT_FEEDBACK:
                    uiResponse.setObject(responseData);
                    uiResponse.setStatusCode(StatusCode.FEEDBACK_ONLINE_BILLS_SUCCESS);
                    uiListener.onUiResponseReceived(uiResponse);
                    break;
            }
        } else if (statusCode == StatusCode.EMPTY_DATA || statusCode == StatusCode.NO_NETWORK_CONNECTIVITY
                || statusCode == StatusCode.UNABLE_CONNECT_SERVER) {
            // Failure responses still carry whatever payload the client returned, which may be
            // empty.
            uiResponse.setObject(responseData);
            uiResponse.setStatusCode(StatusCode.FEEDBACK_ONLINE_BILLS_FAILED);
            uiListener.onUiResponseReceived(uiResponse);
        }

    }
}
