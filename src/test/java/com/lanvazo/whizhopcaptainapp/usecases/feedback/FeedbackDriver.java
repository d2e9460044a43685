package com.lanvazo.whizhopcaptainapp.usecases.feedback;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderServiceFragment;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.tableselection.TableSelectionActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The few ordering and paying steps the feedback tests need, and a wait for the sync jobs. */
final class FeedbackDriver {

    /**
     * Path from the system property, else the default under target.
     */
    static final File BACK_OFFICE_LOG = new File(System.getProperty("backoffice.log", "target/backoffice.log"));

    /** The menu (added to restaurant.json for these tests) whose only product is Filter Coffee. */
    static final String MENU = "Feedback Menu";

    private FeedbackDriver() {
    }

    /**
     * From home: dining, the first table, one Filter Coffee from the feedback menu, review, confirm,
     * and the bill printed, which completes it. Returns the bill number.
     */
    static String orderAndPrintBill(LandingActivity home) {
        RecyclerView services = home.findViewById(R.id.service_type_list);
        // Position 0 of the service list, tapped on its parent layout.
        clickRow(services, 0, R.id.parent_layout);
        TableSelectionActivity tables = next(home, TableSelectionActivity.class);
        // Counts adapter items, not laid-out rows, and looks only for a shown table list.
        waitUntil("the tables show", () -> {
            RecyclerView list = findRecycler(tables.getWindow().getDecorView(), R.id.table_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        clickRow(findRecycler(tables.getWindow().getDecorView(), R.id.table_list), 0, R.id.ll_table_tow);
        // Wait for the dialog with a submit button, then idle so its spinner is filled before it
        // is read.
        waitUntil("the new order dialog shows", () -> latestDialog() != null && latestDialog().findViewById(R.id.btn_submit) != null);
        idle();
        Dialog guests = latestDialog();
        EditText count = guests.findViewById(R.id.edt_no_of_guest);
        assertNotNull("the number of guests is asked", count);
        count.setText("2");
        Spinner menus = guests.findViewById(R.id.menu_spinner);
        // Only items equal to the menu name match; with no match the spinner keeps its default
        // menu, and with several the last wins.
        for (int i = 0; i < menus.getAdapter().getCount(); i++) {
            if (MENU.equals(menus.getAdapter().getItem(i))) {
                menus.setSelection(i);
            }
        }
        idle();
        guests.findViewById(R.id.btn_submit).performClick();
        ProductListActivity products = next(tables, ProductListActivity.class);
        RecyclerView productList = products.findViewById(R.id.product_recycler);
        waitUntil("the products show", () -> productList.getAdapter() != null && productList.getAdapter().getItemCount() > 0);
        // Row 0, the menu's only product.
        clickRow(productList, 0, R.id.iv_product_plus);
        products.findViewById(R.id.btn_make_order).performClick();
        ReviewOrderActivity review = next(products, ReviewOrderActivity.class);
        review.findViewById(R.id.btn_review_confirm).performClick();
        OrderedItemsActivity ordered = next(review, OrderedItemsActivity.class);
        ordered.findViewById(R.id.btn_request_bill).performClick();
        BillActivity bill = next(ordered, BillActivity.class);
        String billNumber = ((TextView) bill.findViewById(R.id.tv_bill_number)).getText().toString();
        // Printing completes the bill; only completed bills go to the back office.
        bill.findViewById(R.id.btn_print_bill).performClick();
        // Printing returns to the home screen; waiting for it keeps the next step on the right
        // screen.
        next(bill, LandingActivity.class);
        return billNumber;
    }

    /** The bill list of the My Orders page of the service, once it lists the bill; returns the bill's row. */
    static View myOrdersRow(MyOrderActivity orders, String service, String billNo) {
        // A lambda cannot assign a local, so the one-element array carries the row out.
        final View[] row = new View[1];
        waitUntil("My Orders lists " + billNo + " under " + service, () -> {
            for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
                // Pages whose view is not created yet are skipped; the service is named by the
                // page's "service" argument.
                if (fragment instanceof MyOrderServiceFragment && fragment.getView() != null
                        && service.equals(((BillServiceMasterDto) fragment.getArguments().getSerializable("service")).getName())) {
                    RecyclerView bills = fragment.getView().findViewById(R.id.service_order_recycler);
                    // Rows off screen are bound too through rowView; if the bill shows in several
                    // rows, the last one is kept.
                    for (int i = 0; bills.getAdapter() != null && i < bills.getAdapter().getItemCount(); i++) {
                        View r = rowView(bills, i, 0);
                        if (billNo.equals(((TextView) r.findViewById(R.id.tv_order_bill)).getText().toString())) {
                            row[0] = r;
                        }
                    }
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Runs the main looper a second of device time per step (the sync jobs run every minute or two) until the condition holds. */
    static void waitForJobs(String what, int maxDeviceSeconds, BooleanSupplier condition) {
        // Stops at whichever comes first: the device seconds or two minutes of real time.
        long end = System.currentTimeMillis() + 120000;
        // The condition is checked before each step; with 120 device seconds, up to 121 steps of
        // one second run before failing.
        for (int s = 0; !condition.getAsBoolean(); s++) {
            if (s > maxDeviceSeconds || System.currentTimeMillis() > end) {
                fail("timed out waiting until " + what);
            }
            // Runs the tasks that fall due in the next device second; the short real sleep gives
            // background threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the wait goes on.
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    /** Whether the back office logged the command from the device (empty: any device) with the text in it. */
    static boolean backOfficeGot(String command, String device, String text) {
        try {
            for (String line : Files.readAllLines(BACK_OFFICE_LOG.toPath(), StandardCharsets.UTF_8)) {
                // The leading space stops a longer command ending in this name from matching; an
                // empty device leaves "device=" matching any device.
                if (line.contains(" " + command + " device=" + device) && line.contains(text)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // not yet written
        }
        return false;
    }

    /** The last line the back office logged for the command from the device with the text in it, or null. */
    static String lastBackOfficeLine(String command, String device, String text) {
        String last = null;
        try {
            for (String line : Files.readAllLines(BACK_OFFICE_LOG.toPath(), StandardCharsets.UTF_8)) {
                // The last matching line wins, for commands logged more than once.
                if (line.contains(" " + command + " device=" + device) && line.contains(text)) {
                    last = line;
                }
            }
        } catch (Exception e) {
            // not yet written
        }
        return last;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to the row and taps the view with that id in it (or the row itself with id 0). */
    static void clickRow(RecyclerView list, int position, int id) {
        rowView(list, position, id).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    static View rowView(RecyclerView list, int position, int id) {
        // Scrolling and a fixed 1080 by 1920 layout let the list create the row's holder if it
        // fits.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A holder bound this way is not attached to the list, but its views carry the listeners
        // binding set.
        if (holder == null) {
            // Off screen: the list's adapter binds a row for it, as when scrolled into view.
            RecyclerView.Adapter adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        // Id 0 means the row itself.
        View view = id == 0 ? holder.itemView : holder.itemView.findViewById(id);
        assertNotNull("row " + position + " has the view", view);
        return view;
    }

    static RecyclerView findRecycler(View root, int id) {
        View v = root.findViewById(id);
        // Prefers a shown list with the id, since several views may share it; children are
        // searched depth first for a shown one.
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView r = findRecycler(group.getChildAt(i), id);
                if (r != null) {
                    return r;
                }
            }
        }
        // With no shown match, falls back to the first list with the id even if hidden, else null.
        return v instanceof RecyclerView ? (RecyclerView) v : null;
    }
}
