/*
 * Sends one serialized Sink request over RabbitMQ on a background thread and hands the raw reply
 * to an OnServiceListener on the UI thread. doInBackground reads broker settings from shared
 * preferences into the static ConstantsKey fields. It then publishes to the configured queue with
 * a private reply queue, waits up to 8 seconds for one delivery, and stores the outcome in an
 * Android Message. onPostExecute passes that Message to onSuccess for success and failure alike. A
 * failure shows up as message.obj set to 0 and a text under "Error response" in the Message's data
 * bundle.
 */
package com.lanvazo.whizhopcaptainapp.networkclient;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.lanvazo.whizhopcaptainapp.captainutils.Helper;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.RabbitUtil;
import com.lanvazo.whizhopcaptainapp.listener.OnServiceListener;
import com.dalbetro.pda.Sink;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;

import java.util.HashMap;
import java.util.Map;

public class NetworkClient extends AsyncTask<String, Void, Void> {
    private Context mContext;
    private OnServiceListener listener;
    private ConnectionFactory factory;
    private Sink appRequestModule;
    private Message message;
    /**
     * Caller-supplied object put into message.obj at the start of the request; it is replaced by 0
     * when the request fails or the reply is empty.
     */
    private Object command;

    public NetworkClient(final Context mContext, final OnServiceListener listener, final Sink appRequestModule, final Object command) {
        this.mContext = mContext;
        this.listener = listener;
        this.factory = new ConnectionFactory();
        this.appRequestModule = appRequestModule;
        this.command = command;
        // Message.obtain takes a Message from Android's shared pool; it is filled on the
        // background thread and read by the listener in onPostExecute.
        this.message = Message.obtain();
    }

    @Override
    protected Void doInBackground(String... params) {
        Connection connections = null;
        try {
            message.obj = command;
            // Settings are read again on every run, so values saved to preferences apply to the
            // next request; the static ConstantsKey fields are overwritten, and other code reading
            // them sees the new values.
            ConstantsKey.URL_HOST = MySharedPreference.readString(mContext, "server_url", null);
            ConstantsKey.QUEUE_NAME = MySharedPreference.readString(mContext, "queue_name", null);
            ConstantsKey.QUEUE_USER = MySharedPreference.readString(mContext, "queue_user", null);
            ConstantsKey.QUEUE_PASSWORD = MySharedPreference.readString(mContext, "queue_password", null);
            // A fresh factory replaces the one built in the constructor, so each run connects with
            // the settings just read.
            factory = new ConnectionFactory();
            factory.setHost(ConstantsKey.URL_HOST);
            factory.setUsername(ConstantsKey.QUEUE_USER);
            factory.setPassword(ConstantsKey.QUEUE_PASSWORD);

            connections = factory.newConnection();
            final Channel channel = connections.createChannel();

            // queueDeclare with no arguments makes a server-named, exclusive, auto-delete queue,
            // so each request gets its own reply queue that the broker drops once the connection
            // closes.
            final String replyQueueName = channel.queueDeclare().getQueue();
            AMQP.BasicProperties basic = new AMQP.BasicProperties();
            Map<String, Object> map = new HashMap<String, Object>();
            // Headers tell the receiver the sender type and this device's id; replyTo names the
            // queue the reply must go to.
            map.put("TYPE", "ANDROID");
            map.put("DEVICE", Helper.getDeviceId(mContext));
            basic.setHeaders(map);
            basic.setReplyTo(replyQueueName);
            QueueingConsumer consumer = new QueueingConsumer(channel);

            // The reply queue exists before publishing, so a reply that arrives before
            // basicConsume runs still waits in it. The empty exchange name is the default
            // exchange, which routes to the queue named by the routing key.
            channel.basicPublish("", ConstantsKey.QUEUE_NAME, basic, RabbitUtil.serialize(appRequestModule));
            // With autoAck true the broker counts the reply as acknowledged as soon as it is
            // delivered.
            channel.basicConsume(replyQueueName, true, consumer);
            // If no reply comes within 8000 ms, nextDelivery returns null, and the getBody call
            // below throws, so a timeout ends in the catch branch.
            QueueingConsumer.Delivery delivery = consumer.nextDelivery(8000L);
            Bundle b = new Bundle();
            final byte[] response = delivery.getBody();
            // An empty body counts as failure: obj becomes 0 and the bundle says "Empty Data". A
            // non-empty body is stored as raw bytes under "response", with "0" under "Error
            // response", and obj keeps the command.
            if (response.length != 0) {
                b.putByteArray("response", delivery.getBody());
                b.putString("Error response", "0");
            } else {
                message.obj = 0;
                b.putString("Error response", "Empty Data");
            }
            message.setData(b);
        } catch (Exception e) {
            Logger.error("Error", e);
            message.obj = 0;
            final Bundle b = new Bundle();
            // Device connectivity is checked first, so a phone with no network gets the no-network
            // text; in any other case the server text is used.
            if (!NetworkUtil.getConnectivityStatus(mContext)) {
                b.putString("Error response", "No Network connection. Please try again");
            } else if (NetworkUtil.getCheckServerConetion()) {
                b.putString("Error response", "Unable to connect server. Please check network connection and try again");
            } else {
                b.putString("Error response", "Unable to connect server. Please check network connection and try again");
            }
            message.setData(b);

        } finally {
            // Closing the connection in finally also closes its channel and removes the exclusive
            // reply queue; a close error is only logged.
            try {
                if (connections != null) {
                    connections.close();
                }
            } catch (Exception e) {
                Logger.error("SendRequest Error", e);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.onSuccess(appRequestModule, message);
        }
    }
}
