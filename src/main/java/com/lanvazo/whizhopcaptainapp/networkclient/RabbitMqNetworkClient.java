/*
 * Performs one RabbitMQ request-reply round trip off the UI thread and reports a typed
 * NetworkClientResponse to a RabbitMqListener. doInBackground copies broker settings from shared
 * preferences into the static ConstantsKey fields. It connects with a 15-second connection
 * timeout, publishes the serialized Sink to the configured queue with a private reply queue, and
 * waits up to 20 seconds for the reply. The reply body is turned back into a Sink, and the outcome
 * is recorded as a StatusCode. onPostExecute then passes the response to the listener on the UI
 * thread.
 */
package com.lanvazo.whizhopcaptainapp.networkclient;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvazo.whizhopcaptainapp.captainutils.Helper;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.RabbitUtil;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.listener.RabbitMqListener;
import com.dalbetro.pda.Sink;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;

import java.util.HashMap;
import java.util.Map;

public class RabbitMqNetworkClient extends AsyncTask<Object, Object, NetworkClientResponse> {
    /**
     * Canonical class name, used as the tag for every log line this class writes.
     */
    private static String TAG = RabbitMqNetworkClient.class.getCanonicalName();
    private Context mContext;
    private RabbitMqListener listener;
    private ConnectionFactory factory;
    private Sink appRequestModule;

    public RabbitMqNetworkClient(final Context mContext, final RabbitMqListener listener, final Sink appRequestModule) {
        this.mContext = mContext;
        this.listener = listener;
        this.factory = new ConnectionFactory();
        this.appRequestModule = appRequestModule;
    }

    @Override
    protected NetworkClientResponse doInBackground(Object... params) {
        final NetworkClientResponse networkClientResponse = new NetworkClientResponse();
        // The command is copied before anything can fail, so the listener can tell which request a
        // response answers even when it carries an error status.
        networkClientResponse.setCommand(appRequestModule.getCommand());
        Connection connections = null;
        try {
            // Settings are read again on each run, and the static ConstantsKey fields are
            // overwritten for any other code that reads them.
            ConstantsKey.URL_HOST = MySharedPreference.readString(mContext, "server_url", null);
            ConstantsKey.QUEUE_NAME = MySharedPreference.readString(mContext, "queue_name", null);
            ConstantsKey.QUEUE_USER = MySharedPreference.readString(mContext, "queue_user", null);
            ConstantsKey.QUEUE_PASSWORD = MySharedPreference.readString(mContext, "queue_password", null);

            factory = new ConnectionFactory();
            factory.setHost(ConstantsKey.URL_HOST);
            factory.setUsername(ConstantsKey.QUEUE_USER);
            factory.setPassword(ConstantsKey.QUEUE_PASSWORD);
            // The timeout is in milliseconds: 15000 allows 15 seconds to open the connection.
            factory.setConnectionTimeout(15000);
            connections = factory.newConnection();
            final Channel channel = connections.createChannel();

            // A no-argument queueDeclare makes a server-named, exclusive, auto-delete queue that
            // lives only as long as this connection.
            final String replyQueueName = channel.queueDeclare().getQueue();
            AMQP.BasicProperties basic = new AMQP.BasicProperties();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("TYPE", "ANDROID");
            map.put("DEVICE", Helper.getDeviceId(mContext));

            basic.setHeaders(map);
            // Execution continues after this, so a later SUCCESS, EMPTY_DATA or error status
            // replaces QUEUE_NAME_NULL.
            if (replyQueueName == null) {
                networkClientResponse.setStatusCode(StatusCode.QUEUE_NAME_NULL);
            }
            basic.setReplyTo(replyQueueName);
            Logger.info("RabbitMQueue ", " request " + appRequestModule);
            QueueingConsumer consumer = new QueueingConsumer(channel);

            // The reply queue is declared before publishing, so a fast reply waits there until
            // basicConsume attaches; the empty exchange name routes by queue name.
            channel.basicPublish("", ConstantsKey.QUEUE_NAME, basic, RabbitUtil.serialize(appRequestModule));
            channel.basicConsume(replyQueueName, true, consumer);
            // Waits up to 20000 ms; on timeout nextDelivery returns null, getBody then throws, and
            // the catch branch picks the status.
            QueueingConsumer.Delivery delivery = consumer.nextDelivery(20000L);
            final byte[] response = delivery.getBody();
            if (response.length != 0) {
                // A deserialized object that is not a Sink makes this cast throw, which also ends
                // in the catch branch.
                final Sink reply = (Sink) RabbitUtil.deserialize(delivery.getBody());
                Logger.info(TAG, String.valueOf(reply));
                // A null result from deserializing gives DESERIALIZATION_ERROR and no message;
                // only a non-null Sink yields SUCCESS.
                if (reply != null) {
                    networkClientResponse.setMessage(reply);
                    networkClientResponse.setStatusCode(StatusCode.SUCCESS);
                } else {
                    networkClientResponse.setStatusCode(StatusCode.DESERIALIZATION_ERROR);
                }

            } else {
                // A reply with a zero-length body is reported as EMPTY_DATA, with no message set.
                networkClientResponse.setStatusCode(StatusCode.EMPTY_DATA);
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
            // No device connectivity gives NO_NETWORK_CONNECTIVITY; otherwise the status is
            // UNABLE_CONNECT_SERVER whichever way the server check goes.
            if (!NetworkUtil.getConnectivityStatus(mContext)) {
                networkClientResponse.setStatusCode(StatusCode.NO_NETWORK_CONNECTIVITY);
            } else if (NetworkUtil.getCheckServerConetion()) {
                networkClientResponse.setStatusCode(StatusCode.UNABLE_CONNECT_SERVER);

            } else {
                networkClientResponse.setStatusCode(StatusCode.UNABLE_CONNECT_SERVER);

            }

        } finally {
            // Closing the connection also closes its channel and removes the exclusive reply
            // queue; a close error is only logged and does not change the status.
            try {
                if (connections != null) {
                    connections.close();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return networkClientResponse;
    }

    @Override
    protected void onPostExecute(NetworkClientResponse message) {
        super.onPostExecute(message);
        // With no listener set, the response is dropped.
        if (listener != null) {
            listener.response(message);
        }
    }
}
