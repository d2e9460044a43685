/*
 * Application subclass that sets up process-wide services at startup and keeps one in-memory
 * LiveData cache mirrored to preferences under "live_data". onCreate records the static
 * application context that Logger reads through getAppContext, then starts analytics, the database
 * helper, the request queue, a connectivity receiver and FCM registration. putEmployeeDetails and
 * putLiveData reload the stored LiveData, merge fields from a server Sink, write it back and
 * refresh the cache; updateEmployeeDetails stores a given LiveData and reloads it. Each returns
 * true on success and turns any exception into a logged false.
 */
package com.lanvazo.whizhopcaptainapp.common;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;

import com.lanvazo.whizhopcaptainapp.AnalyticsTrackers;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.MySqliteOpenHelper;
import com.lanvazo.whizhopcaptainapp.receivers.NetworkConnection;
import com.lanvazo.whizhopcaptainapp.restcall.VolleyRequestQueue;
import com.lanvazo.whizhopcaptainapp.services.FcmTokenRegistration;
import com.dalbetro.pda.Branch;
import com.dalbetro.pda.Employee;
import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.Location;
import com.dalbetro.pda.Sink;

/**
 * Context of the application
 *
 */
public class CaptainAppContext extends Application {
    private static String TAG = CaptainAppContext.class.getCanonicalName();

    /**
     * Set in onCreate and null before that, which is why Logger.error checks it for null.
     */
    private static Context context;
    /**
     * Each method reads and writes this field on the application object taken from the passed
     * context, not on the instance it is called on, so all callers share one cache.
     */
    private LiveData liveData = null;
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // Analytics failures are logged and swallowed so startup still reaches the database and
        // network setup below.
        try {
            AnalyticsTrackers.initialize(this);
            AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        DatabaseHelper.initializeInstance(new MySqliteOpenHelper(this));
        // initialize the queue in CaptainAppContext
        VolleyRequestQueue.INSTANCE.setContext(this);
        // Android 7+ delivers CONNECTIVITY_CHANGE only to receivers registered at run time.
        registerReceiver(new NetworkConnection(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The FCM token that LOGIN_V2 and REGISTER_DEVICE carry (pref "regId" in
        // "push_notification_firebase"); without it device registration is refused.
        try {
            FcmTokenRegistration.register(this);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

    }

    public static Context getAppContext() {
        return CaptainAppContext.context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // load on platforms without built-in multidex support.
        MultiDex.install(this);
    }
    /**
     * Loads once: a null cache is filled from preferences, and later calls return the cached
     * object until a put or update method reloads it. If the load yields null, the next call tries
     * again. The cast is outside any try, so a non-CaptainAppContext application throws
     * ClassCastException to the caller.
     */
    public LiveData getLiveData(Context context) {
        CaptainAppContext appContext = (CaptainAppContext) context.getApplicationContext();
        if (appContext.liveData == null) {
            appContext.liveData = MySharedPreference.getLiveData(context.getApplicationContext(),null);

        }
        return appContext.liveData;
    }

    public boolean putEmployeeDetails(Context context, Sink message) {
        boolean status = false;
        try {
            CaptainAppContext appContext = (CaptainAppContext) context.getApplicationContext();
            // Starts from the stored copy rather than the cache, so fields written by other calls
            // are kept; a null result becomes a fresh LiveData.
            appContext.liveData = MySharedPreference.getLiveData(context.getApplicationContext(),null);
            if (appContext.liveData == null) {
                appContext.liveData = new LiveData();
            }
            // Only the first employee becomes the current waiter and employee. An empty list
            // throws at get(0); the catch turns that into false and nothing is written.
            if (message.getEmployeelist() != null) {
                appContext.liveData.setWaiterList(message.getEmployeelist());
                Long waiterId = message.getEmployeelist().get(0).getId();
                appContext.liveData.setWaiterId(waiterId);
                if (message.getEmployeelist().get(0) != null) {
                    appContext.liveData.setEmployee(message.getEmployeelist().get(0));
                    // The payment flag is saved both as the standalone "ispaymentEnabled"
                    // preference and inside LiveData, keeping the two in step.
                    if (message.getEmployeelist().get(0).getPaymentEnabled() == true) {
                        MySharedPreference.writeBoolean(context, "ispaymentEnabled",true);
                        appContext.liveData.setPaymentEnabled(true);
                    } else {
                        MySharedPreference.writeBoolean(context, "ispaymentEnabled",false);
                        appContext.liveData.setPaymentEnabled(false);
                    }
                }
            }
            if (message.getEmployeeType() != null) {
                appContext.liveData.setEmployeeType(message.getEmployeeType());
            }
            // Saved under "live_data", the key CaptainAppSharedPreference.getLiveData reads;
            // status becomes true only after this call returns.
            MySharedPreference.writeLiveData(context,"live_data", appContext.liveData);
            status = true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return status;
    }

    /**
     * Stores the given LiveData, then reloads the cache from preferences instead of keeping the
     * passed object, so the cache matches what a later read returns.
     */
    public boolean updateEmployeeDetails(Context context, LiveData liveData) {
        boolean status = false;
        try {
            CaptainAppContext appContext = (CaptainAppContext) context.getApplicationContext();

            MySharedPreference.writeLiveData(context,"live_data", liveData);
            appContext.liveData = MySharedPreference.getLiveData(context.getApplicationContext(),null);
            status = true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return status;
    }
    /**
     * Merges server settings into the stored LiveData. Most fields are copied only when non-null,
     * so fields absent from this message keep their earlier values; the transaction status is set
     * on every call.
     */
    public boolean putLiveData(Context context, Sink message) {
        boolean status = false;
        try {

            CaptainAppContext appContext = (CaptainAppContext) context.getApplicationContext();
            appContext.liveData = MySharedPreference.getLiveData(context.getApplicationContext(),null);
            if (appContext.liveData == null) {
                appContext.liveData = new LiveData();
            }
            if (message.getCustomer() != null) {
                appContext.liveData.setCustomer(message.getCustomer());
            }

            if (message.getCustomerId() != null) {
                appContext.liveData.setCustomerId(message.getCustomerId());
            }

            // Only the first location is used, each field copied when present; an empty list
            // throws at get(0) and the method returns false without writing.
            if (message.getLocations() != null) {
                if (message.getLocations().get(0).getBranch_id() != null) {
                    appContext.liveData.setBranchId(message.getLocations().get(0).getBranch_id());
                }
                if (message.getLocations().get(0).getId() != null) {
                    appContext.liveData.setLocationId(message.getLocations().get(0).getId());
                }

                if (message.getLocations().get(0).getName() != null) {
                    appContext.liveData.setLocationName(message.getLocations().get(0).getName());
                }
                if (message.getLocations().get(0).getBranchName() != null) {
                    appContext.liveData.setBranchName(message.getLocations().get(0).getBranchName());
                }
            }

            if (message.getBranchList() != null)
                if (message.getBranchList().get(0) != null) {
                    appContext.liveData.setBranch(message.getBranchList().get(0));
                }
            // The feedback and barcode flags are only ever set to true here; a false in the
            // message leaves an earlier stored true in place.
            if (message.isFeedbackEnabled()) {
                appContext.liveData.setFeedBack(message.isFeedbackEnabled());
            }

            if ((message.getCustomer() != null && message.getCustomer().getBarcodeEnabled() != null && message.getCustomer().getBarcodeEnabled())) {
                appContext.liveData.setBarCodeEnabled(message.getCustomer().getBarcodeEnabled());
            }



            if (message.getRoundoffRequired() != null) {
                appContext.liveData.setRoundOff(message.getRoundoffRequired());
            }

            if (message.getDecimalPlaces() != null) {
                appContext.liveData.setDecimalPoint(message.getDecimalPlaces());
            }
            if (message.getLocations() != null)
                if (message.getLocations().get(0) != null) {
                    if (message.getLocations().get(0).getDiningTableManage() != null) {
                        appContext.liveData.setTableManaged(message.getLocations().get(0).getDiningTableManage());
                    }
                }

            // Date and time formats are stored only as a pair; if either is missing, both keep
            // their old values.
            if (message.getDateFormat() != null) {
                if (message.getTimeFormat() != null) {
                    appContext.liveData.setDateFormat(message.getDateFormat());
                    appContext.liveData.setTimeFormat(message.getTimeFormat());
                }
            }
            if (message.getBillNumberType() != null) {
                Logger.info("Bill Number Type : ", message.getBillNumberType()+"");
                appContext.liveData.setBillNumberType(message.getBillNumberType());
            }
            if (message.getCustomer() != null && message.getCustomer().getTransactionPassword() != null) {
                appContext.liveData.setTransactionPassword(message.getCustomer().getTransactionPassword());
            }
            // False when there is no customer, no status, or the status is "0" or "false"; any
            // other string, such as "1" or "true", makes it true.
            if (message.getCustomer() == null || (message.getCustomer().getTransactionPasswordStatus() == null || message.getCustomer().getTransactionPasswordStatus().equals("0") || message.getCustomer().getTransactionPasswordStatus().equals("false"))) {
                appContext.liveData.setTransactionStatus(false);
                // When the customer is null the logged status is null.
                Logger.info("Transactional Pwd 110 : ", " "+(message.getCustomer() == null ? null : message.getCustomer().getTransactionPasswordStatus()));
            } else {
                appContext.liveData.setTransactionStatus(true);
                Logger.info("Transactional Pwd 111 : ", " "+message.getCustomer().getTransactionPasswordStatus());
            }
            if(message.getCurrency()!=null) appContext.liveData.setCurrency(message.getCurrency());

            if (message.getKotPrintTemplate() != null) {
                appContext.liveData.setKotPrintTemplate(message.getKotPrintTemplate());
                if (message.getBillPrintTemplate() != null) {
                    // Keeps the text before the first dashed separator line: for
                    // "HEADER\n<dashes>\nITEMS" it stores "HEADER\n". Without a separator the
                    // whole bill template is stored. This runs only when a KOT template is present
                    // too.
                    MySharedPreference.writeString(this,"header_template", message.getBillPrintTemplate().split("------------------------------------------------")[0]);
                }
            }
              if (message.getBillPrintTemplate() != null) {
                  appContext.liveData.setBillPrintTemplate(message.getBillPrintTemplate());
              }

            if (message.getGroupList() != null) {
                appContext.liveData.setGroupList(message.getGroupList());
            }
            MySharedPreference.writeLiveData(context,"live_data", appContext.liveData);

            status = true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return status;
    }
}
