package com.lanvazo.whizhopcaptainapp.usecases.downloadmetadata;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbetro.pda.BillServiceMaster;
import com.dalbetro.pda.Customer;
import com.dalbetro.pda.DiningTable;
import com.dalbetro.pda.Sink;
import com.dalbetro.pda.User;
import com.dalbetro.res.enumeration.Status;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.dbutlity.UserDao;
import com.lanvazo.whizhopcaptainapp.services.FcmTokenRegistration;
import com.lanvazo.whizhopcaptainapp.testing.FirstRunTesting;
import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminHomeActivity;
import com.lanvazo.whizhopcaptainapp.usecases.splash.SplashWaiterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download after login, against the local broker: the reply is stored and the screen goes on by role. */
@RunWith(RobolectricTestRunner.class)
public class DownloadMetaDataActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private FirstRunTesting.Responder responder;

    @Before
    public void tokenStoredAtStartUp() {
        FirstRunTesting.waitUntil("the FCM token is stored at start-up",
                () -> FcmTokenRegistration.storedToken(app) != null, 5000);
    }

    @After
    public void tearDown() throws Exception {
        if (responder != null) {
            responder.close();
        }
    }

    @Test
    public void aWaiterGetsTheDataThenTheWaiterWalkthrough() throws Exception {
        String queue = FirstRunTesting.pointAppAtBroker(app);
        FirstRunTesting.loggedInAs(app, "ravi@spiceroute.example", "WT");
        responder = new FirstRunTesting.Responder(queue, request -> metadata());

        DownloadMetaDataActivity activity = Robolectric.buildActivity(DownloadMetaDataActivity.class).setup().get();
        assertEquals(9, ((LinearLayout) activity.findViewById(R.id.ll_download_labels)).getChildCount());

        FirstRunTesting.waitUntil("the screen leaves for the next one",
                () -> shadowOf(activity).peekNextStartedActivity() != null, 30000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashWaiterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Sink request = responder.requests.get(0);
        assertEquals(Sink.Command.DOWNLOAD_METADATA, request.getCommand());
        assertEquals(Long.valueOf(41L), request.getEmployeeId());
        assertEquals(Long.valueOf(2L), request.getBranchId());
        assertEquals(Long.valueOf(3L), request.getLocationId());
        assertEquals(Long.valueOf(1L), request.getCustomerId());
        assertEquals("ravi@spiceroute.example", request.getUserName());
        assertEquals(FcmTokenRegistration.storedToken(app), request.getFcmRegistrationKey());

        // Labels: sections present are done; absent ones are marked as not received.
        assertEquals("Done", labelStatus(activity, 0));      // tables
        assertEquals("Done", labelStatus(activity, 3));      // tax (an empty list)
        assertEquals("Not received", labelStatus(activity, 2)); // products
        assertEquals("Not received", labelStatus(activity, 7)); // bill sequence
        assertEquals(25, ((ProgressBar) activity.findViewById(R.id.pb_download)).getProgress());
        assertEquals(app.getString(R.string.meta_data_download_done),
                ((TextView) activity.findViewById(R.id.tv_download_status)).getText().toString());

        // The users came down, so this waiter can now log in offline.
        assertTrue(new UserDao().validateUser("ravi@spiceroute.example", sha1Base64("secret")));
        // Logged in, under the keys the launcher, the login screen and the jobs read.
        assertTrue(MySharedPreference.readBoolean(app, "is_logged_in", false));
        assertTrue(MySharedPreference.readBoolean(app, "is_logged_in_waiter", false));
        assertFalse(MySharedPreference.readBoolean(app, "is_logged_in_admin", false));
    }

    @Test
    public void anAdminGoesToTheAdminHome() throws Exception {
        String queue = FirstRunTesting.pointAppAtBroker(app);
        FirstRunTesting.loggedInAs(app, "admin@spiceroute.example", "AD");
        responder = new FirstRunTesting.Responder(queue, request -> metadata());

        DownloadMetaDataActivity activity = Robolectric.buildActivity(DownloadMetaDataActivity.class).setup().get();
        FirstRunTesting.waitUntil("the screen leaves for the next one",
                () -> shadowOf(activity).peekNextStartedActivity() != null, 30000);
        assertEquals(AdminHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MySharedPreference.readBoolean(app, "is_logged_in", false));
        assertTrue(MySharedPreference.readBoolean(app, "is_logged_in_admin", false));
        assertFalse(MySharedPreference.readBoolean(app, "is_logged_in_waiter", false));
    }

    @Test
    public void aRefusalIsShownAndRetryDownloadsAgain() throws Exception {
        String queue = FirstRunTesting.pointAppAtBroker(app);
        FirstRunTesting.loggedInAs(app, "ravi@spiceroute.example", "WT");
        responder = new FirstRunTesting.Responder(queue, request -> {
            Sink refusal = new Sink();
            refusal.setResult(false);
            refusal.setError("The licence of this restaurant has expired");
            return refusal;
        });

        DownloadMetaDataActivity activity = Robolectric.buildActivity(DownloadMetaDataActivity.class).setup().get();
        View retry = activity.findViewById(R.id.btn_download_retry);
        FirstRunTesting.waitUntil("the refusal shows", () -> retry.getVisibility() == View.VISIBLE, 30000);
        assertEquals("The licence of this restaurant has expired",
                ((TextView) activity.findViewById(R.id.tv_download_status)).getText().toString());
        assertFalse(MySharedPreference.readBoolean(app, "is_logged_in", false));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        responder.answerWith(request -> metadata());
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        FirstRunTesting.waitUntil("the screen leaves for the next one",
                () -> shadowOf(activity).peekNextStartedActivity() != null, 30000);
        assertEquals(2, responder.requests.size());
        assertEquals(SplashWaiterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String labelStatus(DownloadMetaDataActivity activity, int position) {
        LinearLayout rows = activity.findViewById(R.id.ll_download_labels);
        return ((TextView) rows.getChildAt(position).findViewById(R.id.tv_label_status)).getText().toString();
    }

    /** A small restaurant's metadata: two tables, one waiter user, empty tax and discount lists. */
    static Sink metadata() {
        Sink reply = new Sink();
        reply.setResult(true);
        reply.setSyncDateTime(new Date());
        reply.setCustomerId(1L);
        Customer customer = new Customer();
        customer.setId(1L);
        customer.setName("Spice Route");
        reply.setCustomer(customer);
        reply.setTables(new ArrayList<>(Arrays.asList(table(11L, "T1"), table(12L, "T2"))));
        reply.setTaxList(new ArrayList<>());
        reply.setDiscountList(new ArrayList<>());
        User waiter = new User();
        waiter.setId(41L);
        waiter.setUserId(41L);
        waiter.setName("Ravi");
        waiter.setEmail("ravi@spiceroute.example");
        waiter.setPassword(sha1Base64("secret"));
        waiter.setStatus(true);
        waiter.setRoleId(2L);
        waiter.setRoleType("WT");
        waiter.setBrachId(2L);
        waiter.setLocationId(3L);
        waiter.setCustomerId(1L);
        waiter.setEmployeeCode("W-041");
        reply.setUsers(new ArrayList<>(Arrays.asList(waiter)));
        return reply;
    }

    private static DiningTable table(Long id, String name) {
        DiningTable table = new DiningTable();
        table.setId(id);
        table.setName(name);
        table.setLocationId(3L);
        table.setSeats(4);
        table.setStatus(true);
        table.setTableStatus(Status.ACTIVE);
        table.setBillServiceMaster(new BillServiceMaster(1L));
        return table;
    }

    /** The app's password hash: Base64 of SHA-1, without line breaks. */
    static String sha1Base64(String password) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(password.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
