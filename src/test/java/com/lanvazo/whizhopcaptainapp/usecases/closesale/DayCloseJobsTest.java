/*
 * Drives the close-sale flow end to end under Robolectric. One bill is ordered at table T1, and
 * the close-sale screen's counters are checked. Proceeding is awaited until the completion dialog
 * shows. The test then inspects the back-office records, the printer folder and the bill table,
 * and checks that a second close attempt is refused. Printed jobs are told apart by a
 * before-and-after snapshot of file names, so a report left by an earlier run cannot satisfy the
 * check. The second test only checks that a plain waiter login hides the button.
 */
package com.lanvazo.whizhopcaptainapp.usecases.closesale;

import android.view.View;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.AppDriver;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.OWN_MENU;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.OWN_PRODUCT;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.adminSetsUpThenWaiterLogsIn;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.backOfficeLines;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.ensureOwnProduct;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.openTable;
import static com.lanvazo.whizhopcaptainapp.DayCloseDriver.orderOne;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Closing the day on a device whose admin set up the printer and switched close sale on. */
@RunWith(RobolectricTestRunner.class)
public class DayCloseJobsTest {

    /**
     * The close-sale screen lists the open, unpaid, unsynced bill; proceeding settles it in cash,
     * syncs it, closes the day at the back office, prints the day-end report and clears the bills;
     * the same day cannot be closed twice.
     */
    @Test
    public void closingTheDaySettlesTheOpenBillPrintsTheReportAndClearsTheBills() throws Exception {
        // The product must exist before the admin setup and login, because the order that follows
        // picks it by name from the menu.
        ensureOwnProduct();
        LandingActivity home = adminSetsUpThenWaiterLogsIn();
        OrderedItemsActivity ordered = orderOne(openTable(home, "T1", OWN_MENU), OWN_PRODUCT);
        // Leaving the ordered-items screen by its back icon leaves the bill open and unpaid, which
        // is the state the close-sale counters must report.
        ordered.findViewById(R.id.backIcon).performClick();
        home = next(ordered, LandingActivity.class);

        home.findViewById(R.id.btn_close_sale).performClick();
        CloseSaleActivity close = next(home, CloseSaleActivity.class);
        // The counters are compared as two-digit text, so a single bill reads "01" and not "1".
        assertEquals("01", text(close, R.id.txt_in_progress_bill));
        assertEquals("01", text(close, R.id.txt_un_paid_bill));
        assertEquals("01", text(close, R.id.txt_un_sync_bill));

        // The file names are taken before proceeding so that only jobs written by this close count
        // as the report.
        Set<String> printedBefore = new HashSet<>(Arrays.asList(printed()));
        close.findViewById(R.id.btn_proceed).performClick();
        // The settle, sync, close and print steps are not finished when the click returns, so the
        // test polls until the newest dialog is the completion dialog and is showing.
        waitUntil("the close is confirmed", () -> ShadowDialog.getLatestDialog() instanceof CloseSaleCompletedDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("the settled bill reached the back office before the close", 1, backOfficeLines("BILL_OFFLINE_SYNC_V2").size());
        // A paid flag on the single synced line shows that the cash settlement happened before the
        // bill was sent.
        assertTrue(backOfficeLines("BILL_OFFLINE_SYNC_V2").get(0).contains("\"isPaid\":true"));
        assertEquals(1, backOfficeLines("DEVICE_CLOSE_SALE").size());
        String report = null;
        // Every file in the folder is read, but only a new one holding the day-end heading is
        // kept, and a later match replaces an earlier one.
        for (String name : printed()) {
            String job = new String(Files.readAllBytes(new File(AppDriver.printerDir(), name).toPath()), StandardCharsets.UTF_8);
            if (!printedBefore.contains(name) && job.contains("Day End Statement")) {
                report = job;
            }
        }
        assertTrue("the day-end report is printed", report != null);
        // (?s) lets .* cross line breaks, and \b stops a longer count from passing, so "Total
        // Bills : 10" fails because a word character follows the 1.
        assertTrue(report, report.matches("(?s).*Total Bills\\s*: 1\\b.*"));
        // After the close the local bill table must be empty.
        assertEquals(0, new BillDao().getTotalBillCount().intValue());

        // Ticking the completion dialog returns to home, where a second close attempt must only
        // show the already-closed toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tick).performClick();
        home = next(close, LandingActivity.class);
        home.findViewById(R.id.btn_close_sale).performClick();
        assertEquals(home.getString(R.string.landing_sale_already_closed), ShadowToast.getTextOfLatestToast());
    }

    /** Without the admin's close-sale switch the waiter's home offers no close sale. */
    @Test
    public void closeSaleIsHiddenUntilTheAdminSwitchesItOn() {
        LandingActivity home = AppDriver.loginAsWaiter();
        assertEquals(View.GONE, home.findViewById(R.id.btn_close_sale).getVisibility());
    }

    private static String text(CloseSaleActivity close, int id) {
        return ((TextView) close.findViewById(id)).getText().toString();
    }

    /**
     * File.list returns null when the folder is missing or unreadable, so before any print this
     * yields an empty array and the snapshot and loop still work.
     */
    private static String[] printed() {
        String[] names = AppDriver.printerDir().list();
        return names == null ? new String[0] : names;
    }
}
