/*
 * Runs the bill sync job. When the dispatcher starts it, a worker thread reads the locally stored
 * bills, converts them to BillV2, adjusts each one and sends it to the server as a RabbitMQ
 * request, pausing between sends. Each send runs on its own thread, waits briefly for a reply on a
 * temporary queue and passes the outcome to a Handler as a Message. The handler deserializes
 * successful replies and records the last push time; for accepted bills it also writes the
 * server's version back through BillService and calls jobFinished. onStartJob must run first,
 * because it sets the context, job parameters and service that the threads and handler read.
 */
package com.lanvazo.whizhopcaptainapp.sync.jobscheduler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanvazo.whizhopcaptainapp.captainutils.Helper;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.RabbitUtil;
import com.lanvazo.whizhopcaptainapp.database.ServerDetails;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.service.BillService;
import com.dalbetro.pda.BillItemV2;
import com.dalbetro.pda.BillV2;
import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.ServerConfig;
import com.dalbetro.pda.Sink;
import com.dalbetro.res.enumeration.ItemPosition;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BillSyncJobScheduler extends JobService {

    /**
     * These fields are assigned in onStartJob and then read by the worker threads and the handler,
     * so they must be set before billRequest starts any thread.
     */
    private CaptainAppContext captainAppContext;
    private BillService billService;
    private static final String TAG = "BillSyncJobScheduler";
    private Context mContext;
    private JobParameters jobParams;
    /**
     * Loaded by the worker thread only when there are bills to send; sendRequest reads its host
     * and queue credentials from it.
     */
    private ServerConfig serverConfig;


    @Override
    public boolean onStartJob(final JobParameters job) {
        captainAppContext = (CaptainAppContext) this.getApplicationContext();
        billService = new BillService(this);
        mContext = this;
        jobParams = job;

        Logger.info("JobSchedulerCaptain ", "onStartJob:");
        // billRequest only starts a background thread and returns at once, so the job reports no
        // pending work while sends may still be running; later replies call jobFinished with the
        // saved parameters.
        billRequest();
        return false; // Answers the question: "Is there still work going on?"
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        Logger.info("JobSchedulerCaptain ", "onStopJob:");
        return false; // Answers the question: "Should this job be retried?"
    }


    /**
     * The lock is held only while the worker thread is created and started; it is released before
     * any bill is read or sent.
     */
    private synchronized void billRequest() {

        // Send a Message Request
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BillDto> billDtoList = new ArrayList<>();


                try {
                    // If fetching the list throws, billDtoList stays the empty list created above,
                    // so the size check below skips all sending.
                    BillService billService = new BillService(mContext);
                    // get the bill list
                    billDtoList = billService.getBillList();
                } catch (CaptainAppException e) {
                    Logger.error(TAG, e);
                }

                SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();

                if (billDtoList.size() > 0) {

                    // load server config
                    serverConfig = ServerDetails.getServerDetails(mContext);

                    // A null device id is not rejected here; threadResult then skips every bill,
                    // because it requires a non-null id.
                    Long deviceId = syncDataDetailsTable.getDeviceId();

                    List<BillV2> billV2List = Utils.getBillList(billDtoList);

                    threadResult(billV2List,deviceId);

                }


            }

            private void threadResult(List<BillV2> billV2List,Long deviceId) {
                // build billv2
                for (BillV2 billV2 : billV2List) {
                    // Network and device id are checked for each bill, so any bills reached after
                    // the connection drops are skipped in this run.
                    if (NetworkUtil.getConnectivityStatus(mContext) && deviceId != null) {

                        try {
                            billV2.setDeviceId(deviceId);
                            // unpaid bills are sent without payments
                            if (!billV2.getIsPaid()) {
                                billV2.setBillPayments(null);
                            }
                            // guest id 0 means no guest
                            if (billV2.getGuestId().longValue() == 0) {
                                billV2.setGuestId(null);
                            }

                            // mark started/ready items as billed
                            for (BillItemV2 billItemV2 : billV2.getItems()) {
                                // Only STARTED and READY items change; items in any other position
                                // are sent as they are.
                                if (billItemV2.getItemPosition() == ItemPosition.STARTED ||
                                        billItemV2.getItemPosition() == ItemPosition.READY) {
                                    billItemV2.setItemPosition(ItemPosition.BILLED);
                                }
                            }

                            // The Sink carries both the full BillV2 and its item list, with the
                            // command naming the offline bill sync.
                            Sink billRequest = new Sink();
                            billRequest.setCommand(Sink.Command.BILL_OFFLINE_SYNC_V2);
                            billRequest.setBillItems(billV2.getItems());
                            billRequest.setBillV2(billV2);

                            // sendRequest returns after starting its own thread, so this loop does
                            // not wait for the server's reply.
                            sendRequest(messageHandler, billRequest, Sink.Command.BILL_OFFLINE_SYNC_V2);

                            Logger.info("BillSyncRequest ", String.valueOf(billRequest));
                            Logger.info("BillSyncRequest_billitems ", String.valueOf(billV2.getItems()));

                            // The 3000 ms pause spaces out the requests: with four bills, the
                            // sends start at about 0, 3, 6 and 9 seconds.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            Logger.error(TAG, e);
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                        }

                    }
                }
            }
        }).start();

    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * this service, and handleResponseMessage runs there rather than on the network threads.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                handleResponseMessage(msg);
            }
        }
    };

    /**
     * Performs one request/reply exchange on a new thread and always ends by sending one Message
     * to the handler. On success msg.obj holds the command; otherwise it holds 0. The bundle's
     * "Error response" is "0" only when a non-empty reply body arrived.
     */
    public synchronized void sendRequest(final Handler messageHandler, final Sink request, final Object what) {
        new Thread() {

            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.obj = what;
                Connection connection = null;
                try {

                    // Queue Name
                    ConstantsKey.QUEUE_NAME = MySharedPreference.readString(mContext, "queue_name", null);
                    // rabbit MQ
                    ConnectionFactory factory = new ConnectionFactory();
                    factory.setHost(serverConfig.getHostUrl());
                    factory.setUsername(serverConfig.getQUser());
                    factory.setPassword(serverConfig.getQPass());

                    connection = factory.newConnection();
                    Channel channel = connection.createChannel();
                    // queueDeclare with no arguments creates a server-named, exclusive,
                    // auto-delete queue that receives only this request's reply.
                    String replyQueueName = channel.queueDeclare().getQueue();

                    // prepare header types
                    AMQP.BasicProperties basic = new AMQP.BasicProperties();
                    Map<String, Object> map = new HashMap<>();
                    map.put("TYPE", "ANDROID");
                    map.put("DEVICE", Helper.getDeviceId(mContext));
                    basic.setHeaders(map);
                    basic.setReplyTo(replyQueueName);

                    final QueueingConsumer consumer = new QueueingConsumer(channel);

                    // Publishing to the default exchange "" routes the message straight to the
                    // queue named QUEUE_NAME; the reply-to property tells the server where to
                    // answer.
                    channel.basicPublish("", ConstantsKey.QUEUE_NAME, basic,
                            RabbitUtil.serialize(request));
                    // Consuming with auto-ack starts after publishing; because the reply queue
                    // already exists, a reply that arrives early is held until the consumer reads
                    // it.
                    channel.basicConsume(replyQueueName, true, consumer);

                    // Wait for next delivery
                    QueueingConsumer.Delivery delivery = consumer.nextDelivery(8000L);

                    Bundle b = new Bundle();

                    // nextDelivery returns null if nothing arrives within 8000 ms, and that case
                    // is reported the same way as an empty body.
                    if (delivery != null && delivery.getBody() != null) {
                        byte[] response = delivery.getBody();
                        if (response.length != 0) {
                            b.putByteArray("response", delivery.getBody());
                            b.putString("Error response", "0");

                        } else {
                            msg.obj = 0;
                            b.putString("Error response", "Empty Data");

                        }
                        msg.setData(b);
                    } else {
                        msg.obj = 0;
                        b.putString("Error response", "Empty Data");
                        msg.setData(b);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    // Connection or protocol failures also set obj to 0; the connectivity checks
                    // only choose the wording of the message.
                    msg.obj = 0;
                    Bundle b = new Bundle();
                    if (!NetworkUtil.getConnectivityStatus(mContext)) {
                        b.putString("Error response", "No Network connection. Please try again");
                    } else if (NetworkUtil.getCheckServerConetion()) {
                        b.putString("Error response", "Unable to connect server. Please check network connection and try again");
                    } else {
                        b.putString("Error response", "Unable to connect server. Please check network connection and try again");
                    }
                    msg.setData(b);
                } finally {
                    // The connection is closed on every path, which also removes the exclusive
                    // reply queue.
                    try {
                        if (connection != null) {
                            connection.close();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
                // One message is sent per request, after the connection has been closed.
                messageHandler.sendMessage(msg);
            }

        }.start();
    }


    private void handleResponseMessage(Message msg) {
        try {
            // The "0" marker is checked before msg.obj is cast, so the Integer 0 stored on
            // failures never reaches the Sink.Command cast.
            if (StringUtils.equals(msg.getData().getString("Error response"), "0")) {

                // Deserialize response
                Sink response = (Sink) RabbitUtil.deserialize(msg.getData().getByteArray("response"));
                Sink.Command what = (Sink.Command) msg.obj;
                switch (what) {
                    case BILL_OFFLINE_SYNC_V2:

                        Logger.info("BillSyncResponse ", String.valueOf(response));

                        // The push time is saved for any reply to this command, before checking
                        // whether the server accepted the bill.
                        saveLastPushTime();

                        if (response != null && response.isResult()) {
                            try {
                                // jobFinished runs once for each accepted bill; false asks the
                                // dispatcher not to reschedule this run.
                                jobFinished(jobParams, false);
                                if (response.getBillV2() != null) {
                                    BillDto billDto = Utils.getBillDto(response.getBillV2());
                                    // The live data supplies the decimal point count passed to
                                    // updateAfterSync, together with the DTO built from the
                                    // server's returned bill.
                                    LiveData liveData = captainAppContext.getLiveData(mContext);
                                    // update bill
                                    billService.updateAfterSync(billDto, liveData.getDecimalPoint().intValue());
                                }
                            } catch (BillServiceException e) {
                                Logger.error(TAG, e);
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                        }
                        break;
                }

            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

    }

    /**
     * Stores the current time under "last_push_time", formatted with the shared sdf pattern; any
     * failure is only logged.
     */
    private void saveLastPushTime() {
        try {
            SimpleDateFormat sdf = com.lanvazo.whizhopcaptainapp.common.Utils.sdf;
            String currentDateTimeString = sdf.format(new Date());
            MySharedPreference.writeString(mContext, "last_push_time", currentDateTimeString);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
