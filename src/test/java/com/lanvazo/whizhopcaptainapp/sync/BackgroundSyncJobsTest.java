package com.lanvazo.whizhopcaptainapp.sync;

import android.os.Bundle;
import android.widget.TextView;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.lanvazo.whizhopcaptainapp.AppDriver;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.sync.jobscheduler.RegularSyncJobScheduler;
import com.lanvazo.whizhopcaptainapp.usecases.billsynchistory.SyncHistoryActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.OWN_MENU;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.OWN_PRODUCT;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.backOfficeLines;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.ensureOwnProduct;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.letTimePass;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.openTable;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.orderOne;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.printBill;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.changeOwnPrice;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.shownPrice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The jobs the app runs in the background, against the back office, as login schedules them. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncJobsTest {

    /** A billed bill goes to the back office with the bill-sync job, and the sync history shows it synced. */
    @Test
    public void aBilledBillReachesTheBackOfficeThroughTheBillSyncJob() throws Exception {
        ensureOwnProduct();
        LandingActivity home = AppDriver.loginAsWaiter();
        LandingActivity back = printBill(orderOne(openTable(home, "T3", OWN_MENU), OWN_PRODUCT));
        // Nothing is sent before the job's period passes, even though the bill is already printed.
        assertTrue(backOfficeLines("BILL_OFFLINE_SYNC_V2").isEmpty());

        // Moving the clock by the period lets the scheduled job run. The wait then covers its
        // asynchronous upload.
        letTimePass(Duration.ofSeconds(90));   // the bill-sync job's period (SyncUtils)
        waitUntil("the bill reaches the back office", () -> !backOfficeLines("BILL_OFFLINE_SYNC_V2").isEmpty());
        // The bill was printed but not paid, so it goes up unpaid.
        assertTrue(backOfficeLines("BILL_OFFLINE_SYNC_V2").get(0).contains("\"isPaid\":false"));
        // last_push_time is written only once the app records the sync.
        waitUntil("the app marks it synced", () -> MySharedPreference.readString(back, "last_push_time", null) != null);

        back.findViewById(R.id.btn_sync_history).performClick();
        SyncHistoryActivity history = next(back, SyncHistoryActivity.class);
        // The counts fill in asynchronously. The "(" shows they have been written.
        waitUntil("the counts show", () -> text(history, R.id.tv_sync).contains("("));
        // One bill synced and none left unsynced.
        assertTrue(text(history, R.id.tv_sync), text(history, R.id.tv_sync).endsWith("( 1 )"));
        assertTrue(text(history, R.id.tv_unsync), text(history, R.id.tv_unsync).endsWith("( 0 )"));
        history.findViewById(R.id.backIcon).performClick();
        next(history, LandingActivity.class);
    }

    /** The heart beat, scheduled at login, tells the back office the device's battery level. */
    @Test
    public void theHeartBeatReachesTheBackOffice() {
        // The battery state the system keeps as a sticky broadcast; LoginActivity listens for it.
        org.robolectric.RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        // The battery broadcast is sticky and sent before login, so the level 80 of scale 100 is
        // already there when login listens. The beat must then report 80.
        AppDriver.loginAsWaiter();
        letTimePass(Duration.ofSeconds(180));   // the heart beat's period (SyncUtils)
        waitUntil("the heart beat arrives", () -> !backOfficeLines("HEART_BEAT").isEmpty());
        assertTrue(backOfficeLines("HEART_BEAT").get(0), backOfficeLines("HEART_BEAT").get(0).contains("\"batteryLevel\":80"));
    }

    /**
     * The local-office job, started at login, asks the local office for this device's bills; the
     * next run asks only for what changed since the time the local office gave in its answer.
     */
    @Test
    public void theLocalOfficeJobAsksTheLocalOfficeForTheDevicesBills() throws Exception {
        AppDriver.loginAsWaiter();
        // The prefix is left open so that each wait can match a different serverTime continuation.
        String request = "POST /bill/retrivebill {\"deviceId\":\"" + new com.lanvazo.whizhopcaptainapp.dbutlity.BillSequenceDao().getDeviceId() + "\"";
        // The log path can be set with the localoffice.log system property and defaults to
        // target/localoffice.log.
        java.io.File log = new java.io.File(System.getProperty("localoffice.log", "target/localoffice.log"));
        letTimePass(Duration.ofSeconds(60));   // the local-office job's period (SyncUtils)
        // The first run has no earlier answer, so it sends a null serverTime.
        waitUntil("the local office is asked", () -> localOfficeLog(log).contains(request + ",\"deviceBillumber\":null,\"serverTime\":null}"));
        letTimePass(Duration.ofSeconds(60));
        // The second run must carry a time. Only its leading "20" is checked, not the exact value
        // the local office returned.
        waitUntil("the local office is asked since its own time", () -> localOfficeLog(log).contains(request + ",\"deviceBillumber\":null,\"serverTime\":\"20"));
    }

    /**
     * Reads the whole log on every poll. A missing or unreadable file fails the test instead of
     * reading as empty.
     */
    private static String localOfficeLog(java.io.File log) {
        try {
            return new String(java.nio.file.Files.readAllBytes(log.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Coming back online asks the back office which of the device's unpaid bills it holds as paid. */
    @Test
    public void reconnectingAsksTheBackOfficeAboutTheUnpaidBills() throws Exception {
        ensureOwnProduct();
        LandingActivity home = AppDriver.loginAsWaiter();
        LandingActivity back = printBill(orderOne(openTable(home, "T1", OWN_MENU), OWN_PRODUCT));

        // The app reacts to this connectivity broadcast as a reconnect.
        back.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        letTimePass(Duration.ofSeconds(2));   // the regular-sync job starts 1 s after the reconnect
        waitUntil("the bill update is asked", () -> !backOfficeLines("BILL_UPDATE").isEmpty());
        // The printed, unpaid bill's device number starts with "LO1-".
        assertTrue(backOfficeLines("BILL_UPDATE").get(0), backOfficeLines("BILL_UPDATE").get(0).contains("\"deviceBillNumberList\":[\"LO1-"));
    }

    /** A price the back office changes after login reaches the product list with the regular sync. */
    @Test
    public void theRegularSyncBringsTheServersNewPriceIntoTheProductList() throws Exception {
        ensureOwnProduct();
        LandingActivity home = AppDriver.loginAsWaiter();
        double price = changeOwnPrice();

        // The job is scheduled directly, with PRODUCT named as changed, so the sync pulls
        // products.
        scheduleRegularSync(home, "{\"product\":\"PRODUCT\"}");
        letTimePass(Duration.ofSeconds(2));
        // last_pull_time is written only once the regular sync has been answered.
        waitUntil("the regular sync is answered", () -> MySharedPreference.readString(home, "last_pull_time", null) != null);
        // Exactly one regular-sync request goes out, the one scheduled above.
        assertEquals(1, backOfficeLines("REGULAR_SYNC_V2").size());

        ProductListActivity products = openTable(home, "T4", OWN_MENU);
        // The product list shows the price with two decimals, e.g. 150 becomes "INR 150.00".
        assertEquals(String.format("INR %.2f", price), shownPrice(products, OWN_PRODUCT));
    }

    /**
     * The regular-sync job as the app schedules it (receivers.NetworkConnection), with the changed
     * data named in "modifiedData" as a data message would name it.
     */
    private static void scheduleRegularSync(LandingActivity context, String modifiedData) {
        // The job reads what changed from the "modifiedData" extra.
        Bundle extras = new Bundle();
        extras.putString("modifiedData", modifiedData);
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // The 1–10 s window makes the 2 s clock advance enough to start it. The job is not
        // recurring, so it runs once, and mustSchedule throws if scheduling fails.
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(RegularSyncJobScheduler.class)
                .setTag("regular_sync_job")
                .setRecurring(false)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(Trigger.executionWindow(1, 10))
                .setReplaceCurrent(false)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setExtras(extras)
                .build());
    }

    /**
     * Fails with ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
