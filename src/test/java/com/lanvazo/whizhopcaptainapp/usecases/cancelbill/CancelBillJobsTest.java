/*
 * Takes an order through to a printed bill, then cancels that bill from the bills list. A wrong
 * transaction password must leave the bill active, show the mismatch toast and open no screen, and
 * the matching one must mark the bill inactive with the typed reason. The bill number read on the
 * checkout screen ties that screen, the cancel screen and the stored bill together, since BillDao
 * looks the bill up by that number.
 */
package com.lanvazo.whizhopcaptainapp.usecases.cancelbill;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.usecases.billlist.BillsListingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.CURRY;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.SODA;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.orderAndOpenBill;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.rowCount;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A printed bill is cancelled from the bills list, behind the restaurant's transaction password. */
@RunWith(RobolectricTestRunner.class)
public class CancelBillJobsTest {

    @Test
    public void wrongTransactionPasswordIsRefusedAndTheRightOneCancels() throws Exception {
        // Logs in and takes one curry and one soda at a table through to the checkout screen.
        BillActivity bill = orderAndOpenBill(CURRY, SODA);
        // Read before printing because printing leaves this screen; it is compared on the cancel
        // screen and used as the database key below.
        String billNumber = text(bill, R.id.tv_bill_number);
        // Printing moves the app to the landing screen, which next checks and returns.
        bill.findViewById(R.id.btn_print_bill).performClick();
        LandingActivity home = next(bill, LandingActivity.class);
        home.findViewById(R.id.btn_bills).performClick();
        BillsListingActivity bills = next(home, BillsListingActivity.class);
        // The list fills asynchronously; rowCount idles the main looper on each poll, so the row
        // is only touched once it exists.
        waitUntil("the printed bill is listed", () -> rowCount(bills.findViewById(R.id.bill_recycler)) > 0);
        RecyclerView list = bills.findViewById(R.id.bill_recycler);
        // The first row is taken as the printed bill; the bill number check below confirms it is
        // the right one.
        list.getChildAt(0).findViewById(R.id.bill_delete).performClick();
        CancelBillActivity cancel = next(bills, CancelBillActivity.class);
        assertEquals(billNumber, text(cancel, R.id.tv_bill_number));
        // isShown is true only when the password row and every parent are visible, so a hidden
        // section fails here.
        assertTrue("the transaction password is asked for", cancel.findViewById(R.id.ll_transaction).isShown());

        ((EditText) cancel.findViewById(R.id.edt_reason)).setText("Guest left");
        ((EditText) cancel.findViewById(R.id.edt_password)).setText("4321");
        // The first attempt uses a password the test expects to be refused.
        cancel.findViewById(R.id.btn_cancel_bill).performClick();
        assertEquals(cancel.getString(com.lanvazo.whizhopcaptainapp.common.StatusCode.CANCEL_BILL_TRANSACTION_PASSWORD_MISMATCH.getStatusMessageId()),
                ShadowToast.getTextOfLatestToast());
        // No started activity means the refusal kept the user on the cancel screen.
        assertNull(shadowOf(cancel).peekNextStartedActivity());
        // A refused attempt must not touch the stored bill, so it is still active.
        assertTrue(new BillDao().getBillByDeviceBillNumber(cancel, billNumber).getActiveStatus());

        ((EditText) cancel.findViewById(R.id.edt_password)).setText("1234");
        // Only the password changes; the reason typed before is kept for this second attempt.
        cancel.findViewById(R.id.btn_cancel_bill).performClick();
        // A successful cancel returns to the bills list; next fails the test if another screen
        // opens.
        next(cancel, BillsListingActivity.class);
        assertFalse(new BillDao().getBillByDeviceBillNumber(cancel, billNumber).getActiveStatus());
        // The reason is stored with the cancelled bill, not only checked on screen.
        assertEquals("Guest left", new BillDao().getBillByDeviceBillNumber(cancel, billNumber).getReason());
    }
}
