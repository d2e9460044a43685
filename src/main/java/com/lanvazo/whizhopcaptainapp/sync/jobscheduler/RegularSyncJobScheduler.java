/*
 * Pulls changed master data and settled-bill updates from the POS server whenever a sync job
 * fires, using RabbitMQ request/reply. The job's "modifiedData" extra is a JSON object whose key
 * names decide what happens: "bill_update" triggers a bill-status check, and any other key
 * triggers a regular sync built from each local table's last-updated time. Each request is sent on
 * its own worker thread, which waits for the reply and posts it to a main-looper Handler. That
 * Handler writes the returned data to the local database and live data, and applies any settled
 * bills. The createRequest and checkBillStatus methods must set serverConfig before calling
 * sendRequest, because the worker thread reads that field when it connects.
 */
package com.lanvazo.whizhopcaptainapp.sync.jobscheduler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvazo.whizhopcaptainapp.captainutils.Helper;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.RabbitUtil;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.database.ServerDetails;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.service.BillService;
import com.dalbetro.pda.BillV2;
import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.ServerConfig;
import com.dalbetro.pda.Sink;
import com.dalbetro.res.enumeration.SyncEntity;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job service with no per-job state beyond the fields below, which are overwritten on every run.
 */
public class RegularSyncJobScheduler extends JobService {
    public static final String TAG = RegularSyncJobScheduler.class.getCanonicalName();
    /**
     * Maps each server-side sync entity to the local last-updated time for it; it is rebuilt on
     * each createRequest call and becomes the request's sync payload.
     */
    Map<SyncEntity, Date> requestMap;
    /**
     * Scratch values reused by every table lookup in createRequest; each block overwrites them, so
     * they only hold the most recent table's result.
     */
    String lastUpdatedTime;
    private Context mContext;
    private CaptainAppContext captainAppContext;
    /**
     * Read by the worker thread in sendRequest when it builds the connection factory, so it has to
     * be assigned before sendRequest starts that thread.
     */
    private ServerConfig serverConfig;


    /**
     * Parses the stored last-updated strings, which follow the day-name, month-name, time, zone,
     * year layout that java.util.Date.toString produces.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy");
    /**
     * Formats the "last_pull_time" preference as day/month/year with a 24-hour time.
     */
    SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    private Date date;


    /**
     * Returns false so the dispatcher treats the job as finished right away; the network work
     * continues on the thread that sendRequest starts and does not keep the job alive.
     */
    @Override
    public boolean onStartJob(final JobParameters job) {

        Logger.info("RegularSyncJobScheduler ", " on start called ");

        mContext = getApplicationContext();
        captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
        Bundle bundle = job.getExtras();


        String msg = bundle.getString("modifiedData");
        createRequest(msg);


        Logger.info("RegularSyncJobScheduler ", " msg " + msg);
        return false;
    }

    /**
     * Returning false means an interrupted job is not rescheduled; the worker thread is not
     * cancelled here either.
     */
    @Override
    public boolean onStopJob(JobParameters job) {


        return false;
    }


    /**
     * Builds and sends at most one regular-sync request per call, plus one bill-update request for
     * each "bill_update" key. Only key names are read; their values are ignored. If msg is null,
     * empty or not a JSON object, requestMap stays empty and no regular sync is sent.
     */
    private void createRequest(String msg) {

        Sink regularSyncRequest = null;
        requestMap = new HashMap<>();
        Logger.info("RegularSyncJobScheduler ", " msg 1 " + msg);
        try {
            // A null or empty message skips parsing entirely, leaving requestMap empty.
            if (msg != null && !msg.equals("") && !msg.isEmpty()) {
                JSONObject syncResult = new JSONObject(msg);

                // Each key is handled separately; several non-bill keys each rebuild the same
                // entries, and because the map keys are unique this produces no duplicates.
                Iterator<String> it = syncResult.keys();
                while (it.hasNext()) {
                    String modifiedDataString = it.next();
                    // Connectivity is checked per key; while offline the key is skipped, so no
                    // request object is created and nothing is queued for later.
                    if (NetworkUtil.getConnectivityStatus(mContext)) {
                        regularSyncRequest = new Sink();
                        regularSyncRequest.setCommand(Sink.Command.REGULAR_SYNC_V2);
                        // A bill_update key does not add anything to requestMap; if it is the only
                        // key, no regular sync request is sent.
                        if (modifiedDataString.equals("bill_update")) {
                            Logger.info("PaymentStatus ", "Bill Update");
                            checkBillStatus();
                        } else {
                            Logger.info("Default Data ", "" + modifiedDataString);
                            try {
                                // Each table is read in its own try block, so one missing or
                                // unparseable timestamp drops only that entity, not the rest. A
                                // null time means the entity is left out of the request.
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "dining_table");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    // The library enum is indexed by the ordinal of the app's own
                                    // enum of the same name, so the two enums have to keep their
                                    // constants in the same order or the wrong entity is
                                    // requested.
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.DINING_TABLE.ordinal()], date);
                                    Logger.info("LastUpatedTime ", " Time " + lastUpdatedTime);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "product_catagory");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.PRODUCT_CATEGORY.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "product");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.PRODUCT.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "kitchen_catagory");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.KITCHEN_CATEGORY.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "kitchen");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.KITCHEN.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "mode_of_payment");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.MODE_OF_PAYMENT.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "card_type");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.CARD_TYPE.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }

                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "discount");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.DISCOUNT.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "tax");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.TAX.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "bill_sequence");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.BILL_SEQUENCE.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "menu");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.MENU.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                // The menu_item time is stored under the same MENU entry as the
                                // menu table, so when both exist the menu_item time replaces the
                                // menu one.
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "menu_item");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.MENU.ordinal()], date);
                                    Logger.info("Menu Item ", "Update");
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "price_book");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.PRICEBOOK.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "feedback");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.FEEDBACK.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "feedback");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.TRANSACTION_PASSWORD.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "employee");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.EMPLOYEE.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "service_parameter");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.BILL_SERVICE_MASTER.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "service_associate_menu");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.ASSOCIATE_SERVICE_MENU.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                            try {
                                // The table key here is mixed-case, unlike the other lookups, and
                                // is passed as is.
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "GstMaster");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.GST_MASTER.ordinal()], date);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }

                            try {
                                lastUpdatedTime = GuestDetails.getLastUpdatedTime(mContext, "print_group");
                                if (lastUpdatedTime != null) {
                                    date = formatter.parse(lastUpdatedTime);
                                    requestMap.put(SyncEntity.values()[com.lanvazo.whizhopcaptainapp.enumration.SyncEntity.PRINT_GROUP.ordinal()], date);
                                    // Logs the whole map as it stands after the last lookup, so it
                                    // shows every entity collected in this pass.
                                    Logger.info("print group sync called : ", "" + requestMap);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                        }
                    }
                }

            }

        } catch (JSONException e) {
            // Malformed JSON ends the loop early; any entries already put stay in requestMap and
            // are still sent below.
            Logger.error(TAG, e);
        }
        // isRequest is true when the map is empty, so the block below runs only if at least one
        // entity had a parseable timestamp.
        boolean isRequest = requestMap.isEmpty();
        Logger.info("Request Map : ", "" + isRequest);

        if (!isRequest) {
            serverConfig = ServerDetails.getServerDetails(mContext);
            Logger.info(TAG, String.valueOf(serverConfig));
            // regularSyncRequest is non-null here because entries are only added in an iteration
            // that has just created it under the connectivity check.
            regularSyncRequest.setSyncRequest(requestMap);
            // Branch, location and customer ids come from the cached live data; the regular sync
            // response later replaces that live data in the handler.
            regularSyncRequest.setBranchId(captainAppContext.getLiveData(mContext).getBranchId());
            regularSyncRequest.setLocationId(captainAppContext.getLiveData(mContext).getLocationId());
            regularSyncRequest.setCustomerId(captainAppContext.getLiveData(mContext).getCustomerId());
            regularSyncRequest.setCommand(Sink.Command.REGULAR_SYNC_V2);
            Logger.info("RegularSyncThread", "Request " + regularSyncRequest);
            Logger.info(" Request Regular sync ", "Request " + regularSyncRequest);
            // Returns immediately; the reply is handled later on the main thread by messageHandler
            // under the REGULAR_SYNC_V2 case.
            sendRequest(mContext, messageHandler, regularSyncRequest, Sink.Command.REGULAR_SYNC_V2);
        }
    }

    /**
     * Asks the server for the state of local bills whose payment status still has to be checked.
     * Nothing is sent when the DAO returns null or an empty list. Unlike the regular sync request,
     * this one carries only the customer id.
     */
    private void checkBillStatus() {
        BillDao billDao = new BillDao();

        List<String> deviceNumberList = billDao.getBillForCheckPaymentStatus();
        Logger.info("DeviceNumberList ", String.valueOf(deviceNumberList));
        if (deviceNumberList != null && deviceNumberList.size() > 0) {
            // Must precede sendRequest, whose thread reads serverConfig to connect.
            serverConfig = ServerDetails.getServerDetails(mContext);
            Sink request = new Sink();
            request.setCommand(Sink.Command.BILL_UPDATE);
            request.setDeviceBillNumberList(deviceNumberList);
            request.setCustomerId(captainAppContext.getLiveData(mContext).getCustomerId());
            sendRequest(mContext, messageHandler, request, Sink.Command.BILL_UPDATE);
        }
    }

    /**
     * Runs on the main looper, so the database writes below happen on the UI thread. Only messages
     * whose "Error response" is exactly "0" are processed; every failure path in sendRequest sets
     * another text and is dropped without any retry.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            String errorMessage = msg.getData().getString("Error response");

            // The "0" marker also guarantees msg.obj is still the Sink.Command, because every
            // failure path replaces it with 0, which could not be cast to a command.
            if (StringUtils.equals(errorMessage, "0")) {
                super.handleMessage(msg);

                // The reply bytes are turned back into a Sink with the same RabbitUtil serializer
                // that encoded the request.
                Sink message = (Sink) RabbitUtil.deserialize(msg.getData().getByteArray("response"));
                Sink.Command cmd = (Sink.Command) msg.obj;
                Logger.info("Command sync : ", " " + cmd);
                switch (cmd) {
                    case REGULAR_SYNC_V2:
                        try {

                            Logger.info("RegularSyncThread", "Response " + message);
                            // The pull time is recorded before the data is applied, so it is set
                            // even if regularSyncData or putLiveData throws.
                            MySharedPreference.writeString(mContext, "last_pull_time", formatter1.format(new Date()));
                            SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable(mContext);
                            // Stores the returned entities in the local tables, then caches the
                            // reply as live data for later requests and settlements.
                            syncDataDetailsTable.regularSyncData(message);
                            captainAppContext.putLiveData(mContext, message);

                        } catch (Exception e) {
                            Logger.error(TAG, e);
                        }

                        // settled bills in the response are applied for both commands
                    case BILL_UPDATE:
                        // A null reply or one whose result flag is false skips bill settlement
                        // entirely.
                        if (message != null && message.isResult()) {
                            try {
                                BillService service = new BillService(mContext);
                                if (message.getBillListV2() != null && message.getBillListV2().size() > 0) {
                                    for (BillV2 bill : message.getBillListV2()) {
                                        BillDto dto = Utils.getBillDto(bill);
                                        LiveData data = captainAppContext.getLiveData(mContext);
                                        // Each bill is converted to a DTO and settled using the
                                        // live data's decimal-point setting as an int. Because the
                                        // try block wraps the whole loop, an exception on one bill
                                        // stops the remaining bills from being settled.
                                        service.updateAfterSettlementInPos(dto, data.getDecimalPoint().intValue());
                                    }
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            } catch (BillServiceException e) {
                                Logger.error(TAG, e);
                            }

                        }
                }

            }
        }
    };


    /**
     * Publishes the request and waits for one reply on a background thread, then always posts
     * exactly one Message to the given handler. On success that Message holds the reply bytes and
     * the "0" marker; otherwise it holds an error text. The synchronized modifier covers only
     * starting the thread, so several requests can be in flight at once. The worker reads the
     * mContext and serverConfig fields rather than the context parameter.
     */
    public synchronized void sendRequest(final Context context, final Handler messageHandler, final Sink request, final Object what) {
        new Thread() {
            @Override
            public void run() {

                Logger.info("Regular Sync Thread", "Request " + what);
                Connection connection = null;
                Message msg = Message.obtain();
                // The command travels in msg.obj so the handler can tell which request this reply
                // answers.
                msg.obj = what;
                try {

                    // The target queue name is read from preferences on every send and written
                    // into the static ConstantsKey field shared by the whole app.
                    ConstantsKey.QUEUE_NAME = MySharedPreference.readString(mContext, "queue_name", null);
                    ConnectionFactory factory = new ConnectionFactory();
                    factory.setHost(serverConfig.getHostUrl());
                    factory.setUsername(serverConfig.getQUser());
                    factory.setPassword(serverConfig.getQPass());

                    connection = factory.newConnection();
                    Channel channel = connection.createChannel();
                    // A server-named temporary queue is declared before publishing, so a reply
                    // that arrives before basicConsume is registered stays in that queue and is
                    // not lost.
                    String replyQueueName = channel.queueDeclare().getQueue();


                    AMQP.BasicProperties props = new AMQP.BasicProperties();
                    Map<String, Object> headersMap = new HashMap<String, Object>();
                    // These headers identify the sender as an Android device and give its device
                    // id to the server.
                    headersMap.put("TYPE", "ANDROID");
                    headersMap.put("DEVICE", Helper.getDeviceId(mContext));

                    props.setHeaders(headersMap);
                    props.setReplyTo(replyQueueName);
                    QueueingConsumer consumer = new QueueingConsumer(channel);
                    // Publishing to the default exchange routes the message straight to the queue
                    // whose name matches the routing key.
                    channel.basicPublish("", ConstantsKey.QUEUE_NAME, props, RabbitUtil.serialize(request));

                    // Auto-acknowledge is on, so the reply is removed from the queue as soon as it
                    // is delivered.
                    channel.basicConsume(replyQueueName, true, consumer);
                    // waits up to 8 seconds for the reply
                    QueueingConsumer.Delivery delivery = consumer.nextDelivery(8000);

                    Bundle b = new Bundle();

                    // If no reply arrives within the timeout, nextDelivery returns null and this
                    // line throws. The catch block below then turns that into a connection error
                    // message.
                    byte[] response = delivery.getBody();

                    // An empty body is treated as a failure: the marker is not "0", so the handler
                    // ignores it.
                    if (response.length != 0) {

                        b.putByteArray("response", delivery.getBody());
                        b.putString("Error response", "0");
                    } else {
                        // Replacing the command with 0 marks the message as failed. It also means
                        // the handler never casts it to a command.
                        msg.obj = 0;
                        b.putString("Error response", "Empty Data");

                    }

                    msg.setData(b);

                } catch (Exception e) {
                    Logger.error("Error", e);
                    // Every exception, from connect, publish or wait, ends here, and the
                    // connectivity check below only chooses which error text is posted.
                    msg.obj = 0;
                    Bundle b = new Bundle();

                    // Without network the text asks the user to retry; in every other failure case
                    // a generic server-connection text is used.
                    if (!NetworkUtil.getConnectivityStatus(mContext)) {
                        b.putString("Error response", "No Network connection. Please try again");
                    } else if (NetworkUtil.getCheckServerConetion()) {
                        b.putString("Error response", "Unable to connect server. Please check network connection and try again");
                    } else {
                        b.putString("Error response", "Unable to connect server. Please check network connection and try again");
                    }
                    msg.setData(b);
                } finally {

                    // Closing the connection also removes the temporary reply queue. A failure
                    // while closing is logged and does not stop the message from being posted.
                    try {
                        if (connection != null) {
                            connection.close();
                        }
                    } catch (Exception e) {
                        Logger.error("SendRequest Error", e);
                    }

                }

                // Posted after cleanup on both the success and failure paths, so the handler gets
                // exactly one message per request.
                messageHandler.sendMessage(msg);

            }
        }.start();
    }


}
