/*
 * Covers customer feedback under Robolectric, from the bill to the guest details, the three
 * questions and the background send. The main test makes and prints a bill, pays it in cash and
 * takes feedback while the network is off. It then runs the feedback job and polls the back-office
 * records and the local feedback table until the answers show as sent. The other tests check the
 * input rules on the bill and guest screens, and the online list of bills that still lack
 * feedback. Network state is switched through the shadowed ConnectivityManager, which is shared by
 * every screen in the test.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedback;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.sync.jobscheduler.FeedBackJobScheduler;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackcustomer.FeedbackCustomerActivity;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackofflinetaking.FeedbackOfflineActivity;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackonline.FeedbackOnlineActivity;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackquestions.FeedbackQuestionsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.feedbacksynchistory.SyncFeebackHistoryActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrdersFeedbackDialog;
import com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction.PaymentActivity;
import com.dalbetro.pda.CustomerFeedback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static com.lanvazo.whizhopcaptainapp.AppDriver.WAITER_PASSWORD;
import static com.lanvazo.whizhopcaptainapp.AppDriver.loginAsWaiter;
import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static com.lanvazo.whizhopcaptainapp.usecases.feedback.FeedbackDriver.backOfficeGot;
import static com.lanvazo.whizhopcaptainapp.usecases.feedback.FeedbackDriver.clickRow;
import static com.lanvazo.whizhopcaptainapp.usecases.feedback.FeedbackDriver.idle;
import static com.lanvazo.whizhopcaptainapp.usecases.feedback.FeedbackDriver.lastBackOfficeLine;
import static com.lanvazo.whizhopcaptainapp.usecases.feedback.FeedbackDriver.latestDialog;
import static com.lanvazo.whizhopcaptainapp.usecases.feedback.FeedbackDriver.myOrdersRow;
import static com.lanvazo.whizhopcaptainapp.usecases.feedback.FeedbackDriver.orderAndPrintBill;
import static com.lanvazo.whizhopcaptainapp.usecases.feedback.FeedbackDriver.rowView;
import static com.lanvazo.whizhopcaptainapp.usecases.feedback.FeedbackDriver.waitForJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer feedback: the bill, the guest, the back office's questions, and the feedback sync job. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /**
     * A bill made on this device, printed (which completes it), then paid in cash from My Orders;
     * with the device offline, a long press on the paid bill in My Orders offers feedback for it:
     * the guest's details, the back office's three questions, and the feedback job sends the
     * answers once the network is back and marks them sent when the server gives a sync id, as the
     * feedback sync history then shows.
     */
    @Test
    public void feedbackOnAPaidBillIsTakenOfflineThenSent() throws Exception {
        LandingActivity home = loginAsWaiter();
        // The device's ANDROID_ID is the key used below to pick out this device's lines in the
        // back-office records.
        String device = Settings.Secure.getString(home.getContentResolver(), Settings.Secure.ANDROID_ID);
        String billNo = orderAndPrintBill(home);

        // A new landing screen is built directly so that My Orders is opened from a fresh home and
        // not from the one that printed the bill.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.btn_my_orders).performClick();
        MyOrderActivity orders = next(landing, MyOrderActivity.class);
        View row = myOrdersRow(orders, "Dining", billNo);
        // Exactly one order is expected, so the title is formatted with a count of 1.
        assertEquals(orders.getString(R.string.myorders_title_count, 1), ((TextView) orders.findViewById(R.id.toolbar_title)).getText().toString());
        // Printing alone marks the order completed; it is not yet paid.
        assertEquals(orders.getString(R.string.completed), ((TextView) row.findViewById(R.id.tv_progrss_status)).getText().toString());
        row.findViewById(R.id.rl_payment).performClick();
        PaymentActivity payment = next(orders, PaymentActivity.class);
        payment.findViewById(R.id.rl_cash).performClick();
        // Choosing cash fills the amount field with the bill total, 42.00 here, so the test adds
        // that amount unchanged.
        assertEquals("42.00", ((EditText) payment.findViewById(R.id.edt_amount_paid)).getText().toString());
        payment.findViewById(R.id.btn_add).performClick();
        payment.findViewById(R.id.btn_submit).performClick();
        // Pending main-looper work is run first, so that the payment's confirmation dialog is the
        // latest dialog.
        idle();
        Dialog paid = latestDialog();
        assertTrue("the payment is confirmed", paid.isShowing() && paid.findViewById(R.id.btn_payment) != null);
        // The bill is already stored as paid before the confirmation dialog is dismissed.
        assertTrue(new BillDao().getBillByDeviceBillNumber(payment, billNo).getIsPaid());
        paid.findViewById(R.id.btn_payment).performClick();
        MyOrderActivity paidOrders = next(payment, MyOrderActivity.class);
        // The row's status is polled because My Orders may refresh after it opens.
        waitUntil("the bill shows paid", () -> paidOrders.getString(R.string.paid).equals(
                ((TextView) myOrdersRow(paidOrders, "Dining", billNo).findViewById(R.id.tv_progrss_status)).getText().toString()));

        // Turning the network off first is what routes the feedback to local storage instead of
        // sending it at once.
        setNetwork(false);
        View paidRow = myOrdersRow(paidOrders, "Dining", billNo);
        // The long press is made on the row as shown after payment, because the feedback offer is
        // checked on the paid bill.
        paidRow.performLongClick();
        idle();
        Dialog ask = latestDialog();
        assertTrue("feedback is offered for the paid bill", ask instanceof MyOrdersFeedbackDialog && ask.isShowing());
        ask.findViewById(R.id.bt_yes).performClick();
        FeedbackCustomerActivity customer = next(paidOrders, FeedbackCustomerActivity.class);
        // The chosen bill reaches the guest screen as the "billNo" intent extra.
        assertEquals(billNo, customer.getIntent().getStringExtra("billNo"));
        typeGuest(customer, "Meera Nair", "9812345678", "meera@example.com");
        FeedbackQuestionsActivity questions = next(customer, FeedbackQuestionsActivity.class);
        assertEquals(billNo, ((TextView) questions.findViewById(R.id.txtfeedback_bill_number)).getText().toString());
        // Only the end of the question text is compared, so any text placed before the question
        // does not matter.
        assertTrue(question(questions).endsWith("How was the food?"));
        // The three questions use three input kinds: the best-rating image, a yes button and free
        // text. The assertions below expect them to arrive as "5", "Yes" and the typed text.
        questions.findViewById(R.id.best_img).performClick();
        questions.findViewById(R.id.btn_next).performClick();
        assertTrue(question(questions).endsWith("Was the service quick?"));
        questions.findViewById(R.id.btn_yes).performClick();
        questions.findViewById(R.id.btn_next).performClick();
        assertTrue(question(questions).endsWith("Anything we could do better?"));
        ((EditText) questions.findViewById(R.id.editTextfeedBack)).setText("More chutney");
        questions.findViewById(R.id.btn_next).performClick();
        idle();
        Dialog thanks = latestDialog();
        assertTrue("the thanks dialog shows", thanks.isShowing() && thanks.findViewById(R.id.bt_order_confirm) != null);
        // Offline, the stored feedback keeps a sync flag other than 1.
        assertFalse("nothing is sent while offline", sent(questions, billNo));

        setNetwork(true);
        long start = System.currentTimeMillis();
        // The job is started by hand with null parameters, and the elapsed-time check requires
        // onStartJob to return within 5 seconds, so the sending has to run off the calling thread.
        Robolectric.setupService(FeedBackJobScheduler.class).onStartJob(null);
        assertTrue("the job sends from its own thread", System.currentTimeMillis() - start < 5000);
        // Polls until the local row for this bill has its sync flag set, which happens only after
        // the server answers.
        waitForJobs("the feedback job sends the answers and marks them sent", 300, () -> sent(questions, billNo));
        // Each answer is checked by its own fragment of this device's SUBMITFEEDBACK lines.
        assertTrue(backOfficeGot("SUBMITFEEDBACK", device, "\"deviceBillNumber\":\"" + billNo + "\""));
        assertTrue(backOfficeGot("SUBMITFEEDBACK", device, "\"answer\":\"5\""));
        assertTrue(backOfficeGot("SUBMITFEEDBACK", device, "\"answer\":\"Yes\""));
        assertTrue(backOfficeGot("SUBMITFEEDBACK", device, "\"answer\":\"More chutney\""));
        // The bill sync sends the paid bill too, active: the back office keeps it among its bills.
        waitForJobs("the bill sync sends the paid bill", 300, () -> paidAndActive(device, billNo));
        // The last bill-sync line for this bill must name the payment mode as "Cash".
        assertTrue("its payment goes by the mode's name", lastBackOfficeLine("BILL_OFFLINE_SYNC_V2", device,
                "\"billV2\":{\"deviceBillNumber\":\"" + billNo + "\"").contains("\"mode\":\"Cash\""));
        ((EditText) thanks.findViewById(R.id.edt_password)).setText(WAITER_PASSWORD);
        thanks.findViewById(R.id.bt_order_confirm).performClick();
        LandingActivity back = next(questions, LandingActivity.class);

        back.findViewById(R.id.btn_feedback_sync_history).performClick();
        SyncFeebackHistoryActivity history = next(back, SyncFeebackHistoryActivity.class);
        TextView synced = history.findViewById(R.id.tv_sync);
        // The history header shows the sent count in the form "( 1 )"; it is polled because the
        // list loads after the screen opens.
        waitUntil("the history counts the sent feedback", () -> synced.getText().toString().contains("( 1 )"));
        RecyclerView rows = history.findViewById(R.id.sync_history_recylerView);
        waitUntil("the history lists it", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals(billNo, ((TextView) rowView(rows, 0, R.id.tv_bill_no)).getText().toString());
        // The single row carries the synced icon, matching the sync flag set by the job.
        assertEquals(View.VISIBLE, rowView(rows, 0, R.id.iv_synced).getVisibility());
    }

    /** The server's mobileNumberLength is 10: nine digits are refused with the app's message, ten go on. */
    @Test
    public void tooShortMobileNumberIsRefused() {
        loginAsWaiter();
        setNetwork(false);
        // The bill here is typed by hand on the offline feedback screen, so no real bill is
        // needed.
        FeedbackCustomerActivity customer = chooseBillOffline("SHORT-1", "120");
        // Nine digits are one short of the server's length of 10, so the app refuses them with a
        // toast.
        typeGuest(customer, "Arun Das", "981234567", "");
        assertEquals(customer.getString(R.string.login_number_length), ShadowToast.getTextOfLatestToast());
        // No started activity means the questions screen was not opened.
        assertNull(shadowOf(customer).getNextStartedActivity());
        // Eleven digits are typed, and the assertion below expects the field to hold only the
        // first ten.
        typeGuest(customer, "Arun Das", "98123456789", "");
        assertEquals("the field keeps the server's length", "9812345678",
                ((EditText) customer.findViewById(R.id.edt_guest_mobile)).getText().toString());
        next(customer, FeedbackQuestionsActivity.class);
    }

    /**
     * Online, the feedback screen lists what the back office answers to BILLS_WITHOUT_FEEDBACK:
     * bills it got from the devices' bill sync and holds no feedback for; "get feedback" on one
     * opens the guest screen for that bill.
     */
    @Test
    public void onlineListShowsTheServersBillsWithoutFeedback() {
        LandingActivity home = loginAsWaiter();
        String device = Settings.Secure.getString(home.getContentResolver(), Settings.Secure.ANDROID_ID);
        home.findViewById(R.id.btn_feedback).performClick();
        FeedbackOnlineActivity online = next(home, FeedbackOnlineActivity.class);
        RecyclerView bills = online.findViewById(R.id.review_recycler);
        View noBills = online.findViewById(R.id.txt_no_items);
        // The wait ends only when the back office has received the request from this device and
        // either the list has an adapter or the no-items view shows.
        waitUntil("the back office's answer shows", () -> backOfficeGot("BILLS_WITHOUT_FEEDBACK", device, "")
                && (bills.getAdapter() != null || noBills.getVisibility() == View.VISIBLE));
        // An empty answer from the back office leaves the list without an adapter. That case only
        // checks that the list is hidden, and the test passes.
        if (bills.getAdapter() == null) {
            assertFalse("an empty answer shows no list", bills.isShown());
            return;
        }
        int count = bills.getAdapter().getItemCount();
        assertTrue(count > 0);
        // Each listed bill must appear in some bill-sync line and in no feedback line.
        for (int i = 0; i < count; i++) {
            String billNo = ((TextView) rowView(bills, i, R.id.txt_billnumer)).getText().toString();
            assertTrue(billNo + " came from a device's bill sync", backOfficeGot("BILL_OFFLINE_SYNC_V2", "", "\"deviceBillNumber\":\"" + billNo + "\""));
            assertFalse(billNo + " has no feedback", backOfficeGot("SUBMITFEEDBACK", "", "\"deviceBillNumber\":\"" + billNo + "\""));
        }
        String first = ((TextView) rowView(bills, 0, R.id.txt_billnumer)).getText().toString();
        // The click is made on the row's "get feedback" view, and the first row's bill number must
        // reach the guest screen.
        clickRow(bills, 0, R.id.txt_getfeedback);
        FeedbackCustomerActivity customer = next(online, FeedbackCustomerActivity.class);
        assertEquals(first, customer.getIntent().getStringExtra("billNo"));
    }

    /**
     * The checks before the questions, in the presenters' order: the bill number, an amount that
     * starts with 0, a name shorter than 3, an email that is not one; each is refused with its
     * message and nothing opens.
     */
    @Test
    public void badBillOrGuestDetailsAreRefused() {
        loginAsWaiter();
        setNetwork(false);
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.btn_feedback).performClick();
        FeedbackOfflineActivity offline = next(home, FeedbackOfflineActivity.class);
        ((EditText) offline.findViewById(R.id.edt_bill_amount)).setText("120");
        offline.findViewById(R.id.btn_take_feedback).performClick();
        assertEquals(offline.getString(R.string.feedback_enter_bill_number), ShadowToast.getTextOfLatestToast());
        ((EditText) offline.findViewById(R.id.edt_bill_number)).setText("CHECK-1");
        ((EditText) offline.findViewById(R.id.edt_bill_amount)).setText("0120");
        offline.findViewById(R.id.btn_take_feedback).performClick();
        assertEquals(offline.getString(R.string.feedback_enter_valid_bill_amount), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
        ((EditText) offline.findViewById(R.id.edt_bill_amount)).setText("120");
        // With both fields valid, the guest screen opens.
        offline.findViewById(R.id.btn_take_feedback).performClick();
        FeedbackCustomerActivity customer = next(offline, FeedbackCustomerActivity.class);

        // "Al" has two letters, one short of the minimum of three.
        typeGuest(customer, "Al", "9812345678", "");
        assertEquals(customer.getString(R.string.login_length_name), ShadowToast.getTextOfLatestToast());
        // A text without "@" fails the email check, and no questions screen starts.
        typeGuest(customer, "Arun Das", "9812345678", "arun.example.com");
        assertEquals(customer.getString(R.string.login_valid_email), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(customer).getNextStartedActivity());
    }

    /**
     * Opens the offline feedback screen from a newly built home, types the bill number and amount,
     * and returns the guest screen that the take-feedback button must start.
     */
    private static FeedbackCustomerActivity chooseBillOffline(String billNo, String amount) {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.btn_feedback).performClick();
        FeedbackOfflineActivity offline = next(home, FeedbackOfflineActivity.class);
        ((EditText) offline.findViewById(R.id.edt_bill_number)).setText(billNo);
        ((EditText) offline.findViewById(R.id.edt_bill_amount)).setText(amount);
        offline.findViewById(R.id.btn_take_feedback).performClick();
        return next(offline, FeedbackCustomerActivity.class);
    }

    /**
     * All three fields are overwritten on each call, so leftovers from an earlier attempt cannot
     * affect the next one. The idle afterwards lets the toast or the next screen appear before the
     * caller checks.
     */
    private static void typeGuest(FeedbackCustomerActivity customer, String name, String mobile, String email) {
        ((EditText) customer.findViewById(R.id.edt_guest_name)).setText(name);
        ((EditText) customer.findViewById(R.id.edt_guest_mobile)).setText(mobile);
        ((EditText) customer.findViewById(R.id.edt_guest_email)).setText(email);
        customer.findViewById(R.id.btn_guest_next).performClick();
        idle();
    }

    private static String question(FeedbackQuestionsActivity questions) {
        return ((TextView) questions.findViewById(R.id.textViewfbquestion)).getText().toString();
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // When connected, the shadow reports a connected Wi-Fi network. Otherwise there is no
        // active network info at all, which is how this test simulates being offline.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Whether the back office got the bill from the device as paid and active. */
    private static boolean paidAndActive(String device, String billNo) {
        // The last matching line for this device is used, so a later sync of the same bill
        // overrides an earlier one. With no line at all, the result is false.
        String bill = lastBackOfficeLine("BILL_OFFLINE_SYNC_V2", device, "\"billV2\":{\"deviceBillNumber\":\"" + billNo + "\"");
        return bill != null && bill.contains("\"activeStatus\":true") && bill.contains("\"isPaid\":true");
    }

    private static boolean sent(android.content.Context context, String billNo) {
        // The first stored feedback for the bill decides the result, and a sync flag of 1 means
        // sent. With no feedback for the bill, the result is false.
        for (CustomerFeedback f : GuestDetails.getFeedBack(context)) {
            if (billNo.equals(f.getDeviceBillNumber())) {
                return f.getIsSync() == 1;
            }
        }
        return false;
    }
}
