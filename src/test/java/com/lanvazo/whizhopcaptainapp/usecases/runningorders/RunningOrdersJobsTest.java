package com.lanvazo.whizhopcaptainapp.usecases.runningorders;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.OrderDriver;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminIpConfigDialog;
import com.lanvazo.whizhopcaptainapp.usecases.kotdetails.KotDetailsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.kotlist.KotListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.undelivereditems.UndeliveredItemsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.lanvazo.whizhopcaptainapp.AppDriver.loginAsWaiter;
import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static com.lanvazo.whizhopcaptainapp.usecases.runningorders.RunningOrderSteps.JUICE;
import static com.lanvazo.whizhopcaptainapp.usecases.runningorders.RunningOrderSteps.KEBAB;
import static com.lanvazo.whizhopcaptainapp.usecases.runningorders.RunningOrderSteps.addOne;
import static com.lanvazo.whizhopcaptainapp.usecases.runningorders.RunningOrderSteps.layOut;
import static com.lanvazo.whizhopcaptainapp.usecases.runningorders.RunningOrderSteps.noRowWithText;
import static com.lanvazo.whizhopcaptainapp.usecases.runningorders.RunningOrderSteps.openMyOrders;
import static com.lanvazo.whizhopcaptainapp.usecases.runningorders.RunningOrderSteps.ordersPage;
import static com.lanvazo.whizhopcaptainapp.usecases.runningorders.RunningOrderSteps.placeDiningOrder;
import static com.lanvazo.whizhopcaptainapp.usecases.runningorders.RunningOrderSteps.reviewCart;
import static com.lanvazo.whizhopcaptainapp.usecases.runningorders.RunningOrderSteps.rowWithText;
import static com.lanvazo.whizhopcaptainapp.usecases.runningorders.RunningOrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Running orders, each from a dining bill the ordering path made on a new device: the orders
 * list and its filter, more items on an open order, a KOT printed again, a pending item marked
 * delivered, and a table change (kept on the device, or asked of the table-management server).
 */
@RunWith(RobolectricTestRunner.class)
public class RunningOrdersJobsTest {

    /** The running bill is listed under its service, in progress; filtering out "in progress" hides it. */
    @Test
    public void runningBillIsListedAndFilteredOut() {
        // Each test starts on a new device, so this bill is the only running order; the title
        // count of 1 below depends on that.
        OrderedItemsActivity items = placeDiningOrder(loginAsWaiter(), "T2", 3, KEBAB, JUICE);
        String bill = text(items, R.id.tv_order_bill);
        MyOrderActivity orders = openMyOrders(items);
        RecyclerView dining = ordersPage(orders, "Dining");
        View row = rowWithText(dining, bill);
        assertTrue(RunningOrderSteps.holdsText(row, "T2"));
        assertTrue(RunningOrderSteps.holdsText(row, orders.getString(R.string.inprogress)));
        // Expects the 3 passed to placeDiningOrder to be shown padded to two digits.
        assertTrue(RunningOrderSteps.holdsText(row, "03"));
        assertEquals(orders.getString(R.string.myorders_title_count, 1), text(orders, R.id.toolbar_title));

        orders.findViewById(R.id.tv_filter).performClick();
        // The latest dialog is the filter opened by the click above, so it must be read before any
        // other dialog opens.
        Dialog filter = ShadowDialog.getLatestDialog();
        // Unticks "in progress", so the apply leaves this bill out.
        filter.findViewById(R.id.check_progress).performClick();
        filter.findViewById(R.id.btn_apply).performClick();
        // Runs the list update the apply posts; without it the row may still be shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noRowWithText(dining, bill));

        // The filter is kept: the list opened again still leaves the bill out.
        MyOrderActivity again = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView diningAgain = ordersPage(again, "Dining");
        // An unloaded list has no rows and would pass the check below, so the page's posted work
        // is run first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noRowWithText(diningAgain, bill));
    }

    /**
     * More items go on the same bill as its next KOT: from the ordered-items screen the order shows,
     * then from the orders list.
     */
    @Test
    public void moreItemsGoOnTheOpenBill() {
        OrderedItemsActivity items = placeDiningOrder(loginAsWaiter(), "T1", 2, KEBAB);
        String bill = text(items, R.id.tv_order_bill);
        // Returns the ordered-items screen that the confirm opens, not the one passed in.
        OrderedItemsActivity second = addItem(items, JUICE);
        assertEquals(bill, text(second, R.id.tv_order_bill));
        // 2 is the highest KOT number on the bill: the juice went on the same bill as KOT 2, not
        // on a new bill.
        assertEquals("2", stored("SELECT max(order_id) FROM res_bill_item WHERE device_bill_number = ?", bill));
        // The second KOT's juice carries its share of the bill's 5% taxes, as the first KOT's kebabs do.
        assertEquals("9.0 3.5", stored("SELECT group_concat(tax, ' ') FROM (SELECT tax FROM res_bill_item WHERE device_bill_number = ? ORDER BY order_id)", bill));

        MyOrderActivity orders = openMyOrders(second);
        // The row's continue button reopens the bill's ordered items rather than starting a new
        // order.
        rowWithText(ordersPage(orders, "Dining"), bill).findViewById(R.id.rl_contine_edit).performClick();
        OrderedItemsActivity open = next(orders, OrderedItemsActivity.class);
        // The count is 2 after the two confirmed orders above.
        assertEquals(open.getString(R.string.myorders_ordered_items_title_count, 2), text(open, R.id.toolbar_title));
        OrderedItemsActivity after = addItem(open, KEBAB);

        assertEquals(bill, text(after, R.id.tv_order_bill));
        // A third KOT, still under the first bill number.
        assertEquals("3", stored("SELECT max(order_id) FROM res_bill_item WHERE device_bill_number = ?", bill));
        RecyclerView list = after.findViewById(R.id.ordered_items_recycler);
        // Called only for its check that a row with the text exists; the row is not used.
        rowWithText(list, KEBAB);
        rowWithText(list, JUICE);
    }

    /** Returns the kebabs of KOT 1 but as many as given, for food not good, and confirms. */
    private static KotListActivity returnKebabs(KotListActivity kots, int kept) {
        // The row titled "1" is KOT 1.
        rowWithText(kots.findViewById(R.id.review_recycler), "1").performClick();
        KotDetailsActivity details = next(kots, KotDetailsActivity.class);
        rowWithText(details.findViewById(R.id.review_recycler), KEBAB).findViewById(R.id.img_delete_cart).performClick();
        Dialog giveBack = ShadowDialog.getLatestDialog();
        // Each click keeps one more kebab back from the return. With 2 kebabs, kept 1 returns one
        // and kept 0 returns all that are left.
        for (int i = 0; i < kept; i++) {
            giveBack.findViewById(R.id.btn_qty_reduce).performClick();
        }
        // A reason is chosen before OK.
        giveBack.findViewById(R.id.rl_not_good).performClick();
        giveBack.findViewById(R.id.btn_ok).performClick();
        // The return is stored only when the details are confirmed.
        details.findViewById(R.id.btn_review_confirm).performClick();
        return next(details, KotListActivity.class);
    }

    /** Add Items, one of the product, and the order confirmed. */
    private static OrderedItemsActivity addItem(OrderedItemsActivity items, String product) {
        // Each call is one more KOT on the same bill.
        items.findViewById(R.id.btn_add_items).performClick();
        ProductListActivity menu = next(items, ProductListActivity.class);
        addOne(menu, product);
        ReviewOrderActivity review = reviewCart(menu);
        review.findViewById(R.id.btn_review_confirm).performClick();
        return next(review, OrderedItemsActivity.class);
    }

    /** With undelivered items tracked, the bill request offers the pending items; one is marked delivered. */
    @Test
    public void pendingItemIsMarkedDelivered() {
        LandingActivity home = loginAsWaiter();
        // The admin's "undelivered items" setting (AdminSettingsActivity) on this device.
        MySharedPreference.writeBoolean(home, "enable_undelivered_items", true);
        OrderedItemsActivity items = placeDiningOrder(home, "T3", 2, KEBAB, JUICE);
        String bill = text(items, R.id.tv_order_bill);
        items.findViewById(R.id.btn_request_bill).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // Cancelling the offer opens the pending-items screen, which next() then expects.
        offer.findViewById(R.id.btn_dialog_cancel).performClick();
        UndeliveredItemsActivity pending = next(items, UndeliveredItemsActivity.class);
        RecyclerView list = pending.findViewById(R.id.undelivered_items_recycler_view);
        rowWithText(list, JUICE);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        rowWithText(list, KEBAB).findViewById(R.id.pending_button).performClick();
        // Runs the posted update so its toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pending.getString(R.string.order_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(noRowWithText(list, KEBAB));

        // A new screen for the same bill shows what was stored, not only what the first list
        // removed; the extra's key must match the one the activity reads.
        Intent reopen = new Intent(pending, UndeliveredItemsActivity.class).putExtra("deviceBillNumber", bill);
        UndeliveredItemsActivity again = Robolectric.buildActivity(UndeliveredItemsActivity.class, reopen).setup().get();
        RecyclerView left = again.findViewById(R.id.undelivered_items_recycler_view);
        rowWithText(left, JUICE);
        assertTrue(noRowWithText(left, KEBAB));
    }

    /** A KOT of a running bill is printed again, from the bill's KOT list, on the kitchen's printer. */
    @Test
    public void kotIsReprintedOnTheKitchenPrinter() {
        // One second back, so a print job stamped as the test starts still counts.
        long since = System.currentTimeMillis() - 1000;
        OrderedItemsActivity items = RunningOrderSteps.placeOrderWithKitchenPrinter("T1", 4, KEBAB);
        String bill = text(items, R.id.tv_order_bill);
        KotListActivity kots = RunningOrderSteps.openKots(items, bill);
        // The KOT the order printed on the kitchen printer when it was confirmed.
        waitUntil("the KOT is printed", () -> RunningOrderSteps.printedSince(since, bill).size() == 1);
        RecyclerView list = kots.findViewById(R.id.review_recycler);
        // The row's done button asks to print KOT 1 again.
        rowWithText(list, "1").findViewById(R.id.rl_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // Two jobs: the KOT printed at confirmation and this reprint.
        waitUntil("the KOT is printed again", () -> RunningOrderSteps.printedSince(since, bill).size() == 2);
        // Index 1 is the reprint only while printedSince lists jobs in the order they were
        // printed.
        String kot = RunningOrderSteps.printedSince(since, bill).get(1);
        assertTrue(kot, kot.contains("KOT 1"));
        assertTrue(kot, kot.contains("Main Kitchen"));
        assertTrue(kot, kot.contains(KEBAB));
        assertTrue(kot, kot.contains("T1"));
    }

    /**
     * Items of a KOT are returned from the KOT's details, one of two first, then the other: each
     * return slip goes to the kitchen printer and the items are stored as returned. The bill, left
     * with no ordered item, offers only deletion in the orders list, and is cancelled there.
     */
    @Test
    public void returnedItemLeavesABillThatIsDeleted() {
        long since = System.currentTimeMillis() - 1000;
        // The same product twice, so KOT 1 holds two kebabs to return one at a time.
        OrderedItemsActivity items = RunningOrderSteps.placeOrderWithKitchenPrinter("T3", 2, KEBAB, KEBAB);
        String bill = text(items, R.id.tv_order_bill);
        KotListActivity kots = returnKebabs(RunningOrderSteps.openKots(items, bill), 1);
        // Ordered by item_position, "ORDERED" comes before "RETURN", so one kebab still ordered
        // and one returned gives "ORDERED 1.0,RETURN 1.0".
        assertEquals("ORDERED 1.0,RETURN 1.0", stored("SELECT group_concat(item_position || ' ' || item_quantity) FROM "
                + "(SELECT * FROM res_bill_item WHERE device_bill_number = ? ORDER BY item_position)", bill));
        // Two jobs: the KOT and the first return slip.
        waitUntil("the return slip is printed", () -> RunningOrderSteps.printedSince(since, bill).size() == 2);
        // An empty string when no slip is found makes the assertion below fail instead of
        // throwing.
        String slip = RunningOrderSteps.printedSince(since, bill).stream().filter(job -> job.contains("RETURN")).findFirst().orElse("");
        assertTrue(slip, slip.contains(KEBAB));

        // Keeping none returns the last kebab, so no line of the bill is left ordered.
        returnKebabs(kots, 0);
        // DISTINCT gives a single "RETURN" only when every line of the bill is returned.
        assertEquals("RETURN", stored("SELECT group_concat(DISTINCT item_position) FROM res_bill_item WHERE device_bill_number = ?", bill));
        // The KOT and both return slips.
        waitUntil("the second return slip is printed", () -> RunningOrderSteps.printedSince(since, bill).size() == 3);

        MyOrderActivity after = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View row = rowWithText(ordersPage(after, "Dining"), bill);
        // A bill with no ordered item shows no KOT button, only deletion.
        assertEquals(View.GONE, row.findViewById(R.id.rl_order_kot).getVisibility());
        row.findViewById(R.id.rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_bill_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noRowWithText(ordersPage(after, "Dining"), bill));
        // A deleted bill stays in the table with active_status 0.
        assertEquals("0", stored("SELECT active_status FROM res_bill WHERE device_bill_number = ?", bill));
    }

    /**
     * In a KOT's details, the item's note for the chef is shown from its pencil, and its pending
     * status is changed to delivered, which is stored, so the details opened again have none pending.
     */
    @Test
    public void kotItemShowsItsChefNoteAndIsMarkedDelivered() {
        ProductListActivity menu = RunningOrderSteps.openTable(RunningOrderSteps.openDiningTables(loginAsWaiter()), "T4", 2);
        addOne(menu, KEBAB);
        // The note is written on the menu, before the cart is reviewed.
        OrderDriver.writeChefNote(menu, KEBAB, "Less chilli");
        ReviewOrderActivity review = reviewCart(menu);
        review.findViewById(R.id.btn_review_confirm).performClick();
        OrderedItemsActivity items = next(review, OrderedItemsActivity.class);
        String bill = text(items, R.id.tv_order_bill);
        KotListActivity kots = RunningOrderSteps.openKots(items, bill);
        rowWithText(kots.findViewById(R.id.review_recycler), "1").performClick();
        KotDetailsActivity details = next(kots, KotDetailsActivity.class);
        View row = rowWithText(details.findViewById(R.id.review_recycler), KEBAB);
        row.findViewById(R.id.edit_layout).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ListView notes = note.findViewById(R.id.list_instruction);
        assertEquals(1, notes.getCount());
        // The row is built from the adapter, so the check does not need the dialog's list laid
        // out.
        View shownNote = notes.getAdapter().getView(0, null, notes);
        // Trimmed, as the shown text may be padded.
        assertEquals("Less chilli", ((TextView) shownNote.findViewById(R.id.tv_inst_msg)).getText().toString().trim());
        note.findViewById(R.id.btn_ok).performClick();

        row.findViewById(R.id.frame_status_pending).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bill has one item, so the single value read is the kebab's status.
        assertEquals("DEL", stored("SELECT kot_item_status FROM res_bill_item WHERE device_bill_number = ?", bill));
        // Leaving and opening the details again reads the status from the database.
        details.findViewById(R.id.backIcon).performClick();
        KotListActivity back = next(details, KotListActivity.class);
        rowWithText(back.findViewById(R.id.review_recycler), "1").performClick();
        KotDetailsActivity again = next(back, KotDetailsActivity.class);
        // The details list pending items first: none is left.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_no_pending_status).getVisibility());
    }

    /** The table of a running bill is changed from the orders list, and stays changed. */
    @Test
    public void billMovesToAnotherTable() {
        OrderedItemsActivity items = placeDiningOrder(loginAsWaiter(), "T2", 2, KEBAB);
        String bill = text(items, R.id.tv_order_bill);
        MyOrderActivity orders = openMyOrders(items);
        moveTo(orders, bill, "T4");
        // The same screen shows the new table after the move.
        assertTrue(RunningOrderSteps.holdsText(rowWithText(ordersPage(orders, "Dining"), bill), "T4"));

        // A new screen proves the move was stored.
        MyOrderActivity again = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertTrue(RunningOrderSteps.holdsText(rowWithText(ordersPage(again, "Dining"), bill), "T4"));
    }

    /**
     * With the table-management server configured, the move is asked of the server; its answer
     * stores the bill on the new table, and the page says the table is updated.
     */
    @Test
    public void billMovesThroughTheTableServer() {
        LandingActivity home = loginAsWaiter();
        // The admin's table-server address, typed in its dialog.
        AdminIpConfigDialog server = new AdminIpConfigDialog(home);
        // The dialog is shown first so its fields exist to be typed in.
        server.show();
        ((EditText) server.findViewById(R.id.edit_ip_address)).setText("127.0.0.1");
        ((EditText) server.findViewById(R.id.edit_port)).setText("8085");
        server.findViewById(R.id.btn_save).performClick();
        OrderedItemsActivity items = placeDiningOrder(home, "T1", 2, JUICE);
        String bill = text(items, R.id.tv_order_bill);
        MyOrderActivity orders = openMyOrders(items);
        // Old toasts are cleared so the latest toast below comes from the move.
        ShadowToast.reset();
        moveTo(orders, bill, "T4");
        // The server's answer arrives off the main thread, so the stored table id is polled for;
        // "4" is the id expected for T4.
        waitUntil("the server's answer is stored", () -> "4".equals(stored("SELECT table_id FROM res_bill WHERE device_bill_number = ?", bill)));
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the posted toast before it is read.
        assertEquals(orders.getString(R.string.table_update_sucess), ShadowToast.getTextOfLatestToast());
        MyOrderActivity again = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View row = rowWithText(ordersPage(again, "Dining"), bill);
        // The table may be labelled by its local name or by the server's name.
        assertTrue(RunningOrderSteps.holdsText(row, "T4") || RunningOrderSteps.holdsText(row, "Table 4"));
    }

    /** Picks the new table for the bill in the table dialog of its row, and submits it. */
    private static void moveTo(MyOrderActivity orders, String bill, String table) {
        rowWithText(ordersPage(orders, "Dining"), bill).findViewById(R.id.edit_table).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        Spinner tables = change.findViewById(R.id.table_spinner);
        // The dialog is laid out and its posted work run so the spinner holds its tables before
        // they are read.
        layOut(change.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < tables.getCount(); i++) {
            // Matches the local name or the server's name; there is no break, so the last match
            // wins.
            if (table.equals(tables.getItemAtPosition(i)) || RunningOrderSteps.serverName(table).equals(tables.getItemAtPosition(i))) {
                tables.setSelection(i);
            }
        }
        // Laid out again so the selection takes effect before OK.
        layOut(change.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        // OK submits the selected table.
        change.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first value the device's database gives for the query about the bill. */
    private static String stored(String query, String bill) {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try (Cursor cursor = db.rawQuery(query, new String[]{bill})) {
            // Null when the query gives no row. An aggregate always gives one row, though its
            // value can still be null. Numbers come back as text, for example max 2 as "2".
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Runs after the cursor is closed, so the cursor is never read from a closed database.
            DatabaseHelper.getInstance().closeDatabase();
        }
    }
}
