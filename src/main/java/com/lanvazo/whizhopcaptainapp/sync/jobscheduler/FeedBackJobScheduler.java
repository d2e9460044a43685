/*
 * Pushes locally stored customer feedback to a RabbitMQ server as a Firebase JobDispatcher job.
 * When the device is online and logged in, onStartJob starts a worker thread that runs
 * syncFeedback. For each unsynced feedback, syncFeedback builds a SUBMITFEEDBACK Sink request and
 * passes it to sendRequest. sendRequest publishes the serialized request on its own thread, waits
 * up to eight seconds for a reply and posts the outcome to messageHandler, which saves the
 * feedback the server returns. The shared serverConfig must be set by syncFeedback before
 * sendRequest reads it.
 */
package com.lanvazo.whizhopcaptainapp.sync.jobscheduler;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanvazo.whizhopcaptainapp.captainutils.Helper;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.RabbitUtil;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.database.ServerDetails;
import com.dalbetro.pda.CustomerFeedback;
import com.dalbetro.pda.ServerConfig;
import com.dalbetro.pda.Sink;
import com.dalbetro.res.enumeration.ClientMode;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FeedBackJobScheduler extends JobService {

    private static final String TAG = FeedBackJobScheduler.class.getCanonicalName();
    private Context mContext;
    /**
     * Set by syncFeedback only when at least one feedback exists. Each sendRequest thread reads
     * the host, user and password from it.
     */
    private ServerConfig serverConfig;

    @Override
    public boolean onStartJob(JobParameters job) {
        // The service is its own context, and the worker threads and the handler use it.
        mContext = this;
        if (NetworkUtil.getConnectivityStatus(mContext) &&
                MySharedPreference.readBoolean(mContext, "is_logged_in", false)) {
            // Off the main thread: the sync waits five seconds after each feedback it sends.
            new Thread() {
                @Override
                public void run() {
                    syncFeedback();
                }
            }.start();
        }
        // False tells the dispatcher no work is pending, so the job ends even while the thread
        // above is still sending.
        return false;
    }


    @Override
    public boolean onStopJob(JobParameters job) {
        // False means a stopped job is not rescheduled.
        return false;
    }

    /**
     * Synchronized on the service, so overlapping calls on one instance run one at a time.
     * Connectivity is checked again before each feedback, and any feedback reached while offline
     * is skipped for this pass. Only records whose isSync is 0 are sent.
     */
    private synchronized void syncFeedback() {

        try {
            List<CustomerFeedback> feedbacks = GuestDetails.getFeedBack(mContext);
            if (feedbacks.size() > 0) {
                // Server details are loaded only when there is something to send.
                serverConfig = ServerDetails.getServerDetails(mContext);
            }
            for (CustomerFeedback feedback : feedbacks) {
                if (NetworkUtil.getConnectivityStatus(mContext)) {
                    if (feedback.getIsSync() == 0) {
                        Sink feedbackRequest = new Sink();
                        feedbackRequest.setCommand(Sink.Command.SUBMITFEEDBACK);
                        feedbackRequest.setCustomerFeedback(feedback);
                        feedbackRequest.setClientMode(ClientMode.OFFLINE);
                        feedbackRequest.setGroupId(feedback.getGroupId());
                        sendRequest(mContext, messageHandler, feedbackRequest, Sink.Command.SUBMITFEEDBACK);   //Sync FeedBack
                        try {
                            // sendRequest returns as soon as its thread starts, so this pause
                            // spaces out the sends. A reply may still take up to eight seconds, so
                            // requests can overlap.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            Logger.error(TAG, e);
                        }
                    } else {
                        //feedBack already sink
                        Logger.info("Feedback", "feedbackAlreadysink");
                    }
                }
            }
        } catch (NullPointerException e) {
            // If the list or a value in the loop is null, the whole pass ends here and the
            // remaining feedback waits for the next run.
            Logger.error(TAG, e);
        }

    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * service. It receives the messages that sendRequest threads post.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only "0" marks a usable reply. Failure texts reach this handler but are dropped
            // without any action.
            if (StringUtils.equals(msg.getData().getString("Error response"), "0")) {
                Sink message = (Sink) RabbitUtil.deserialize(msg.getData().getByteArray("response"));
                super.handleMessage(msg);
                // obj carries the command that sendRequest received as its what argument.
                Sink.Command cmd = (Sink.Command) msg.obj;
                switch (cmd) {
                    case SUBMITFEEDBACK:
                        Logger.info("FEEDBACKRESPONSE", "" + message.getCustomerFeedback());
                        CustomerFeedback customerFeedback = message.getCustomerFeedback();
                        if (customerFeedback != null) {
                            // When the server reports failure, its errors are attached so the
                            // stored record keeps them.
                            if (!message.isResult()) {
                                customerFeedback.setErrorList(message.getError());
                            }

                            // The local record is written from the copy the server returned, not
                            // from the one that was sent.
                            GuestDetails.insertOrUpdateCustomerFeedback(mContext, customerFeedback);
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    };

    /**
     * Writes one feedback to the local store on a background thread, using only the first
     * argument.
     */
    private static class UpdateFeedback extends AsyncTask<CustomerFeedback, Void, Void> {

        Context context;

        UpdateFeedback(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(CustomerFeedback... params) {
            GuestDetails.insertOrUpdateCustomerFeedback(context, params[0]);
            return null;
        }
    }

    /**
     * Returns at once, and all network work runs on the new thread. The synchronized keyword
     * covers only starting that thread.
     */
    public synchronized void sendRequest(final Context context, final Handler messageHandler, final Sink request, final Object what) {

        new Thread() {

            @Override
            public void run() {

                Logger.info("Sync FeedBack Thread", "Result");
                Message m = Message.obtain();
                //holding the message for switch case
                m.obj = what;

                Connection connections = null;
                try {

                    // The queue name is read from preferences on every send and written into a
                    // shared static field before publishing.
                    ConstantsKey.QUEUE_NAME= MySharedPreference.readString(mContext, "queue_name",null);

                    /* Create ConnectionFactory */
                    ConnectionFactory factory = new ConnectionFactory();
                    factory.setHost(serverConfig.getHostUrl());
                    factory.setUsername(serverConfig.getQUser());
                    factory.setPassword(serverConfig.getQPass());

                    /* Create Connection to RabbitMQ server */
                    connections = factory.newConnection();

                    /* Create a channel */
                    Channel channel = connections.createChannel();

                    /* Create response queue Dynamically from Client*/
                    String replyQueueName = channel.queueDeclare().getQueue();

                    /* Set replyQueueName to basicProperties */
                    AMQP.BasicProperties basicProperties = new AMQP.BasicProperties();

                    // The headers identify the client type and the device that sent the request.
                    Map<String, Object> headers = new HashMap<String, Object>();
                    headers.put("TYPE", "ANDROID");
                    headers.put("DEVICE", Helper.getDeviceId(mContext));
                    basicProperties.setHeaders(headers);
                    // queueDeclare() with no arguments creates a server-named, exclusive queue. It
                    // disappears when the connection is closed in finally.
                    basicProperties.setReplyTo(replyQueueName);

                    QueueingConsumer consumer = new QueueingConsumer(channel);
                    // Publishes through the default exchange, so the queue name is the routing
                    // key. The reply queue already exists, so a reply that arrives before
                    // basicConsume waits there.
                    channel.basicPublish("", ConstantsKey.QUEUE_NAME, basicProperties, RabbitUtil.serialize(request));
                    channel.basicConsume(replyQueueName, true, consumer);
                    // Returns null if no reply arrives within eight seconds. getBody then throws,
                    // and the catch below reports it as a connection error.
                    QueueingConsumer.Delivery delivery = consumer.nextDelivery(8000);

                    Bundle b = new Bundle();

                    byte[] response = delivery.getBody();
                    // An empty body is treated as a failure: obj becomes 0 and the error text is
                    // "Empty Data".
                    if (response.length != 0) {
                        b.putByteArray("response", delivery.getBody());
                        b.putString("Error response", "0");
                    } else {
                        m.obj = 0;
                        b.putString("Error response", "Empty Data");
                    }
                    m.setData(b);
                } catch (Exception e) {

                    Logger.error(TAG, e);
                    m.obj = 0;
                    Bundle b = new Bundle();
                    // The no-network text is chosen when the device is offline. Both other
                    // branches give the same server message.
                    if (!NetworkUtil.getConnectivityStatus(mContext)) {
                        b.putString("Error response", "No Network connection. Please try again");
                    } else if (NetworkUtil.getCheckServerConetion()) {
                        b.putString("Error response", "Unable to connect server. Please check network connection and try again");
                    } else {
                        b.putString("Error response", "Unable to connect server. Please check network connection and try again");
                    }
                    m.setData(b);

                } finally {
                    // The connection is closed whether the request succeeded or failed, and the
                    // reply queue goes with it.
                    if (connections != null) {
                        try {
                            connections.close();
                        } catch (Exception ex) {
                            Logger.error(TAG, ex);
                        }
                    }
                }

                // A message is posted in every case, so the handler sees both success and failure.
                messageHandler.sendMessage(m);
            }
        }.start();
    }
}
