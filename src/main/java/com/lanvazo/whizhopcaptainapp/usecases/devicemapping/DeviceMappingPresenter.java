/*
 * Sends a device registration request for a branch and location through a RabbitMQ client and
 * turns the later reply into UI status codes. registerBranchAndRestaurant builds the request from
 * stored login preferences and device properties, starts the client with this presenter as its
 * listener, and returns at once. The server's answer arrives later in response. Successful
 * REGISTER_DEVICE replies go on to registerDeviceResponse, and the results reach the UIListener
 * given at construction.
 */
package com.lanvazo.whizhopcaptainapp.usecases.devicemapping;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.listener.RabbitMqListener;
import com.lanvazo.whizhopcaptainapp.networkclient.NetworkClientResponse;
import com.lanvazo.whizhopcaptainapp.networkclient.RabbitMqNetworkClient;
import com.dalbetro.pda.Sink;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DeviceMappingPresenter implements DeviceMappingIFace, RabbitMqListener {

    private Context mContext;
    /**
     * Receives each asynchronous outcome; the value returned by registerBranchAndRestaurant
     * reflects only local checks.
     */
    private UIListener uiListener;

    public DeviceMappingPresenter(Context mContext, UIListener uiListener){
        this.mContext = mContext;
        this.uiListener = uiListener;
    }

    @Override
    public UIResponse registerBranchAndRestaurant(Long branchId, Long locationId) {
        UIResponse uiResponse = new UIResponse();
        if(NetworkUtil.getConnectivityStatus(mContext)){
            Sink request = new Sink();
            request.setCommand(Sink.Command.REGISTER_DEVICE);
            // Both the user name and the login email come from the same stored email_id value,
            // falling back to an empty string when nothing is stored.
            request.setUserName(MySharedPreference.readString(mContext, "email_id", ""));
            request.setLoginEmail(MySharedPreference.readString(mContext, "email_id", ""));
            request.setDeviceProperties(Utils.getAndroidProperties(mContext));
            if (request.getDeviceProperties().getFcmRegistrationKey() != null && !request.getDeviceProperties().getFcmRegistrationKey().equals("")) {
                // Password, branch and location are attached only once the FCM key check passes,
                // so a rejected request is never sent.
                request.setPassword(MySharedPreference.readString(mContext, "password", ""));
                request.setBranchId(branchId);
                request.setLocationId(locationId);

                // rabbit MQ
                BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(80);
                // A new pool is built on every call, with 60 core threads, up to 80 threads and a
                // queue of 80. It only runs this one client task and is shut down once it has it.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(60, 80, 10, TimeUnit.SECONDS, workQueue);
                (new RabbitMqNetworkClient(mContext, this, request)).executeOnExecutor(threadPoolExecutor);
                // shutdown stops new submissions but lets the already submitted client task run to
                // completion.
                threadPoolExecutor.shutdown();
                uiResponse.setStatusCode(StatusCode.FCM_REGISTRATION_SUCCESS);
            } else {
                uiResponse.setStatusCode(StatusCode.FCM_REGISTRATION_FAILED);
            }

        } else {
            uiResponse.setStatusCode(StatusCode.NO_NETWORK_CONNECTIVITY);
        }
        return uiResponse;
    }

    @Override
    public void response(NetworkClientResponse message) {
        UIResponse uiResponse = new UIResponse();
        StatusCode statusCode = message.getStatusCode();

        if (statusCode == StatusCode.SUCCESS) {
            switch (message.getCommand()){
                case REGISTER_DEVICE:
                    registerDeviceResponse(message);
                    break;
            }
        } else if(statusCode == StatusCode.EMPTY_DATA
                || statusCode == StatusCode.NO_NETWORK_CONNECTIVITY
                || statusCode == StatusCode.UNABLE_CONNECT_SERVER){
            uiResponse.setStatusCode(StatusCode.REQUEST_FAILED);
            // The original failure's message id is kept as the error description, so a no-network
            // failure still carries the no-network text under the generic REQUEST_FAILED status.
            uiResponse.getStatusCode().setErrorDescriptionId(statusCode.getStatusMessageId());
            uiListener.onUiResponseReceived(uiResponse);

        }
    }


    /**
     * Every path through this method ends in exactly one onUiResponseReceived call.
     */
    private void registerDeviceResponse(NetworkClientResponse message){
        UIResponse uiResponse = new UIResponse();
        switch (message.getCommand()){
            case REGISTER_DEVICE:
                // The error list is stored but not reported yet. If the result flag is true, a
                // status set below replaces DEVICE_REG_ERROR while the error object stays
                // attached.
                if(message.getMessage().getError() != null){
                    uiResponse.setObject(message.getMessage().getError());
                    uiResponse.setStatusCode(StatusCode.DEVICE_REG_ERROR);
                    Logger.info("Device Reg Error List : ", ""+message.getMessage().getError());
                }
                if (message.getMessage().isResult()) {
                    String status = message.getMessage().getRegisterStatus();
                    if(status != null){
                        switch (status){
                            case "REQ":
                                uiResponse.setStatusCode(StatusCode.DEVICE_APPROVAL_SENT);
                                uiListener.onUiResponseReceived(uiResponse);
                                break;
                            case "APP":
                                uiResponse.setStatusCode(StatusCode.DEVICE_WAITING_APPROVAL);
                                uiListener.onUiResponseReceived(uiResponse);
                                break;
                            default:
                                uiResponse.setStatusCode(StatusCode.SOMETHING_WENT_WRONG);
                                uiListener.onUiResponseReceived(uiResponse);
                                break;
                        }
                    } else {
                        uiResponse.setStatusCode(StatusCode.SERVER_ERROR);
                        uiListener.onUiResponseReceived(uiResponse);
                    }
                } else {
                    // With no result, the UI receives DEVICE_REG_ERROR if an error list arrived,
                    // or otherwise a response with no status set by this method.
                    uiListener.onUiResponseReceived(uiResponse);
                }

                break;
            default:
                uiListener.onUiResponseReceived(uiResponse);
                break;
        }
    }
}
