/*
 * Sends a periodic heartbeat for this device to a RabbitMQ server when the dispatcher runs the
 * job. The job start checks network and login, then a background thread builds a HeartBeat from
 * device properties, stored sync times, the unsynced bill count and live branch data. sendRequest
 * publishes that heartbeat and waits briefly on a private reply queue. The outcome is posted to a
 * main-thread Handler as a Message whose data bundle carries an "Error response" status. The
 * serverConfig field is filled by the heartbeat thread before sendRequest reads it, so the two
 * must run in that order.
 */
package com.lanvazo.whizhopcaptainapp.sync.jobscheduler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvazo.whizhopcaptainapp.captainutils.Helper;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.RabbitUtil;
import com.lanvazo.whizhopcaptainapp.database.ServerDetails;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.dalbetro.pda.AndroidDeviceProperties;
import com.dalbetro.pda.HeartBeat;
import com.dalbetro.pda.ServerConfig;
import com.dalbetro.pda.Sink;
import com.dalbetro.res.enumeration.AppType;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class HeartBeatJobScheduler extends JobService {
    private static final String TAG = HeartBeatJobScheduler.class.getCanonicalName();
    private Context mContext;
    private ServerConfig serverConfig;
    private CaptainAppContext captainAppContext;
    /**
     * Written by the background heartbeat thread, not by the job callbacks.
     */
    private Date PushDate;
    private Date PullDate;
    /**
     * Reads and writes the stored last push and pull times, so those preferences must be in this
     * day-first pattern or parsing fails.
     */
    SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    @Override
    public boolean onStartJob(JobParameters job) {
        Logger.info(TAG, " HeartBeat Sync");
        captainAppContext = (CaptainAppContext) getApplicationContext();
        mContext=this;
        // Both connectivity and the stored "is_logged_in" flag must hold; otherwise the job ends
        // without sending anything.
        if (NetworkUtil.getConnectivityStatus(this)
                && MySharedPreference.readBoolean(this, "is_logged_in", false)) {
            heartBeatRequest();
        }
        // Returning false tells the dispatcher the job has no pending work, even though the
        // heartbeat thread may still be running.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

    /**
     * The lock only covers starting the thread; the heartbeat itself is built and sent on the new
     * thread.
     */
    private synchronized void heartBeatRequest() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Must be loaded before sendRequest runs, since sendRequest builds its connection
                // from this field.
                serverConfig = ServerDetails.getServerDetails(mContext);
                Sink sink = new Sink();
                sink.setCommand(Sink.Command.HEART_BEAT);
                HeartBeat heartBeat = new HeartBeat();
                heartBeat.setAppType(AppType.CAPTAIN_APP);
                // Each deviceProperties() call builds a fresh properties object, so the serial
                // number and APK version come from separate lookups.
                heartBeat.setDeviceId(deviceProperties().getSerialNumber());
                Logger.info("DeviceId_ ",String.valueOf(heartBeat.getDeviceId()));
                heartBeat.setVersionNumber(deviceProperties().getApkVersion());
                try {
                    // When no time is stored, the current time is formatted and parsed back, so a
                    // first run reports "now" as the last push time.
                    PushDate = formatter1.parse(MySharedPreference.readString(mContext,"last_push_time",formatter1.format(new Date())));
                    heartBeat.setLastPushTime(PushDate);
                    PullDate= formatter1.parse(MySharedPreference.readString(mContext,"last_pull_time",formatter1.format(new Date())));
                    heartBeat.setLastPullTime(PullDate);
                    BillDao billDao = new BillDao();
                    heartBeat.setRunningBillCount(billDao.getUnSyncedBillCount());
                    heartBeat.setHeartBeatTime(new Date());
              } catch (ParseException e) {
                    Logger.error(TAG, e);
                } catch (CaptainAppException c) {
                    c.printStackTrace();
                }
                try {
                    String batteryLevel= MySharedPreference.readString(mContext, "battery_level","");
                    Long customerId = captainAppContext.getLiveData(mContext).getCustomerId();
                    Long branchId = captainAppContext.getLiveData(mContext).getBranchId();
                    Long locationId = captainAppContext.getLiveData(mContext).getLocationId();
                    // The heartbeat is sent only when customer, branch and location IDs are all
                    // nonzero and a battery level is stored; otherwise nothing is sent and no
                    // message reaches the handler.
                    if(customerId != null && !(customerId==0)&&!(branchId==0)&&!(locationId==0)&& !batteryLevel.isEmpty()) {
                        heartBeat.setCustomerId(customerId);
                        heartBeat.setBranchId(branchId);
                        heartBeat.setLocationId(locationId);
                        // A stored value such as "85" becomes 85; a non-numeric value throws and
                        // is logged below, skipping the send.
                        heartBeat.setBatteryLevel(Integer.parseInt(batteryLevel));
                        sink.setHeartBeat(heartBeat);
                        Logger.info("HeartBeat Battery Request ",""+ Integer.parseInt(batteryLevel));
                        sendRequest(mContext, messageHandler, sink, Sink.Command.HEART_BEAT);   
                    }
                    
                } catch (NumberFormatException  e) {
                    Logger.error(TAG, e);
                }
            }
        }).start();
    }
    /**
     * Gathers device and build details. An exception stops filling at the failing step and returns
     * the partly filled object, so later fields such as the APK version may be unset.
     */
    private AndroidDeviceProperties deviceProperties() {
        AndroidDeviceProperties androidProperties = new AndroidDeviceProperties();
        try {

            androidProperties.setSerialNumber(Helper.getDeviceId(mContext));
            androidProperties.setAndroidVersion(Build.VERSION.RELEASE);
            androidProperties.setDeviceModel(Build.MODEL);
            androidProperties.setSdkVersion(Build.VERSION.SDK_INT + "");
            androidProperties.setBoard(Build.BOARD);
            androidProperties.setBrand(Build.BRAND);
            androidProperties.setDevice(Build.DEVICE);
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            androidProperties.setApkVersion(pInfo.versionName);

        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return androidProperties;
    }

    /**
     * The lock only covers starting the thread; the request, reply wait and handler message run on
     * that thread. The handler always gets exactly one message, whatever the outcome.
     */
    public synchronized void sendRequest(final Context context, final Handler messageHandler, final Sink request, final Object what) {

        new Thread() {
            @Override
            public void run() {

                // obj starts as the command, so the handler can branch on it after a success;
                // every failure path overwrites it with 0.
                Message m = Message.obtain();
                //holding the message for switch case
                m.obj = what;

                Connection connections = null;
                try {
                    // The target queue name comes from preferences each time and is stored in a
                    // shared static field.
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

                    Map<String, Object> headers = new HashMap<String, Object>();
                    headers.put("TYPE", "ANDROID");
                    headers.put("DEVICE", Helper.getDeviceId(mContext));
                    basicProperties.setHeaders(headers);
                    basicProperties.setReplyTo(replyQueueName);

                    QueueingConsumer consumer = new QueueingConsumer(channel);
                    // The empty exchange name routes the message straight to the queue with this
                    // name.
                    channel.basicPublish("", ConstantsKey.QUEUE_NAME, basicProperties, RabbitUtil.serialize(request));
                    // Auto-acknowledge is on, so a delivered reply is removed from the queue
                    // without a separate acknowledgement.
                    channel.basicConsume(replyQueueName, true, consumer);
                    // Waits up to 8 seconds; a timeout returns null and is reported as "Empty
                    // Data".
                    QueueingConsumer.Delivery delivery = consumer.nextDelivery(8000);

                    Bundle b = new Bundle();
                    if (!(delivery == null || delivery.getBody() == null)) {
                        byte[] response = delivery.getBody();
                        if (response.length != 0) {
                            b.putByteArray("response", delivery.getBody());
                            // "0" is the success marker the handler checks; any other text is an
                            // error description.
                            b.putString("Error response", "0");
                        } else {
                            m.obj = 0;
                            b.putString("Error response", "Empty Data");
                        }
                    } else {
                        m.obj = 0;
                        b.putString("Error response", "Empty Data");
                    }
                    m.setData(b);
                } catch (Exception e) {

                    Logger.error("Error", e);
                    m.obj = 0;
                    Bundle b = new Bundle();
                    // The offline check comes first, so a lost network gets its own message; any
                    // other failure gets the generic server message.
                    if (!NetworkUtil.getConnectivityStatus(mContext)) {
                        b.putString("Error response", "No Network connection. Please try again");
                    } else if (NetworkUtil.getCheckServerConetion()) {
                        b.putString("Error response", "Unable to connect server. Please check network connection and try again");
                    } else {
                        b.putString("Error response", "Unable to connect server. Please check network connection and try again");
                    }
                    m.setData(b);

                } finally {
                    // Closing the connection also ends the channel and the temporary reply queue.
                    if (connections != null) {
                        try {
                            connections.close();
                        } catch (Exception ex) {
                            Logger.error("SendRequest Error", ex);
                        }
                    }
                }

                messageHandler.sendMessage(m);
            }
        }.start();
    }


    /**
     * Runs on the main thread. Only messages marked "0" are handled, and only those still carry
     * the Sink.Command in obj. The reply bytes under "response" are not read here.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (StringUtils.equals(msg.getData().getString("Error response"), "0")) {
                super.handleMessage(msg);
                //checking the command
                Sink.Command cmd = (Sink.Command) msg.obj;
                switch (cmd) {
                    case HEART_BEAT:
                        Logger.info("SUCESS", "SUCESS");
                        break;
                    default:
                        break;
                }
            }

        }
    };
}
