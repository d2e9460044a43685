package com.lanvazo.whizhopcaptainapp.usecases.runningorders;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.AppDriver;
import com.lanvazo.whizhopcaptainapp.OrderDriver;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.usecases.kotlist.KotListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderServiceFragment;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.tableselection.TableSelectionActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The few ordering steps the running-order tests start from, done as a waiter would. */
final class RunningOrderSteps {

    /** The menu and products this job's tests order from (added to restaurant.json for them). */
    static final String MENU = "Running Menu";
    static final String KEBAB = "Running Kebab";
    static final String JUICE = "Running Juice";

    private RunningOrderSteps() {
    }

    /** Home → Dining → the table → guests → the products, once each → review → confirm. */
    static OrderedItemsActivity placeDiningOrder(LandingActivity home, String table, int guests, String... products) {
        TableSelectionActivity tables = openDiningTables(home);
        ProductListActivity menu = openTable(tables, table, guests);
        for (String product : products) {
            addOne(menu, product);
        }
        ReviewOrderActivity review = reviewCart(menu);
        review.findViewById(R.id.btn_review_confirm).performClick();
        return next(review, OrderedItemsActivity.class);
    }

    static TableSelectionActivity openDiningTables(LandingActivity home) {
        RecyclerView services = home.findViewById(R.id.service_type_list);
        rowWithText(services, "Dining").findViewById(R.id.parent_layout).performClick();
        return next(home, TableSelectionActivity.class);
    }

    /** Taps the table, types the number of guests and submits the new-order dialog. */
    static ProductListActivity openTable(TableSelectionActivity tables, String table, int guests) {
        RecyclerView grid = tables.findViewById(R.id.table_list);
        assertNotNull("the table grid shows", grid);
        // Moves the system clock two seconds on, so the tap comes well after the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The table shows either under its own name or under the server's name, and either row is
        // accepted.
        rowWithText(grid, table, serverName(table)).findViewById(R.id.ll_table_tow).performClick();
        waitUntil("the new-order dialog shows", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.edt_no_of_guest) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_no_of_guest)).setText(String.valueOf(guests));
        // The menu spinner reports its selection when it is laid out, as on a screen.
        layOut(dialog.getWindow().getDecorView());
        // Runs the work the layout posted, so the spinner's first selection is reported before it
        // is changed.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner menus = dialog.findViewById(R.id.menu_spinner);
        // The last item named MENU wins; if none is found, the spinner keeps its selection.
        for (int i = 0; i < menus.getCount(); i++) {
            if (MENU.equals(menus.getItemAtPosition(i))) {
                menus.setSelection(i);
            }
        }
        // Lays out again, so the new selection is reported before submit.
        layOut(dialog.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_submit).performClick();
        return next(tables, ProductListActivity.class);
    }

    /** Presses + once on the product's row. */
    static void addOne(ProductListActivity menu, String product) {
        RecyclerView list = menu.findViewById(R.id.product_recycler);
        rowWithText(list, product).findViewById(R.id.iv_product_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ReviewOrderActivity reviewCart(ProductListActivity menu) {
        menu.findViewById(R.id.btn_make_order).performClick();
        return next(menu, ReviewOrderActivity.class);
    }

    /** The printed jobs, newer than the time given, that hold the text (not followed by a digit). */
    static List<String> printedSince(long since, String text) {
        // The text is quoted, so its characters match literally. The lookahead keeps "T1" from
        // matching "T10", but "T1a" or "XT1" still match.
        Pattern pattern = Pattern.compile(Pattern.quote(text) + "(?!\\d)");
        List<String> found = new ArrayList<>();
        File[] files = AppDriver.printerDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // No slack: a file stamped even one millisecond before since is skipped.
                if (file.lastModified() >= since) {
                    try {
                        // ISO-8859-1 maps each byte to one char, so any file decodes. Text outside
                        // ASCII matches only if the job holds it as single Latin-1 bytes.
                        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                        if (pattern.matcher(content).find()) {
                            found.add(content);
                        }
                    } catch (IOException e) {
                        // a job still being written is read on the next look
                    }
                }
            }
        }
        return found;
    }

    /** On a new device: the kitchen printer set up, then a dining order of the products on the table. */
    static OrderedItemsActivity placeOrderWithKitchenPrinter(String table, int guests, String... products) {
        LandingActivity home = AppDriver.loginAsWaiter();
        OrderDriver.setUpKitchenPrinter();
        return placeDiningOrder(home, table, guests, products);
    }

    /** The KOT list of a newly placed bill, opened from its row in the running orders. */
    static KotListActivity openKots(OrderedItemsActivity items, String bill) {
        MyOrderActivity orders = openMyOrders(items);
        rowWithText(ordersPage(orders, "Dining"), bill).performClick();
        return next(orders, KotListActivity.class);
    }

    /** From the items of a newly placed order back home, then to the running orders. */
    static MyOrderActivity openMyOrders(OrderedItemsActivity items) {
        items.findViewById(R.id.backIcon).performClick();
        LandingActivity home = next(items, LandingActivity.class);
        home.findViewById(R.id.btn_my_orders).performClick();
        return next(home, MyOrderActivity.class);
    }

    /** The bill list of the orders page of a service, once the page has loaded. */
    static RecyclerView ordersPage(MyOrderActivity orders, String service) {
        final View[] page = new View[1];
        waitUntil("the " + service + " page shows", () -> {
            for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
                // Each MyOrderServiceFragment with a view must carry a BillServiceMasterDto under
                // "service", or this throws. If several match, the last one wins.
                if (fragment instanceof MyOrderServiceFragment && fragment.getView() != null
                        && service.equals(((BillServiceMasterDto) fragment.getArguments().getSerializable("service")).getName())) {
                    page[0] = fragment.getView();
                }
            }
            return page[0] != null;
        });
        return page[0].findViewById(R.id.service_order_recycler);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of a list that shows the text, laid out as the screen would. */
    /**
     * The name the table-management server gives a table it reports ("T4" is "Table 4" there);
     * table selection takes it over when the server is configured.
     */
    static String serverName(String table) {
        // Drops the first character: "T12" becomes "Table 12". An empty table throws.
        return "Table " + table.substring(1);
    }

    /** The row of a list that shows one of the texts, laid out as the screen would. */
    static View rowWithText(RecyclerView list, String text, String other) {
        waitUntil("the list holds " + text + " or " + other, () -> list.getAdapter() != null
                && (findRow(list, text) != null || findRow(list, other) != null));
        // Prefers the row with text over the row with other. Each lookup lays the list out again.
        return findRow(list, text) != null ? findRow(list, text) : findRow(list, other);
    }

    static View rowWithText(RecyclerView list, String text) {
        assertNotNull("the list shows", list);
        try {
            waitUntil("the list holds " + text, () -> list.getAdapter() != null && findRow(list, text) != null);
        } catch (AssertionError e) {
            StringBuilder seen = new StringBuilder();
            texts(list.getRootView(), seen);
            throw new AssertionError(e.getMessage() + "; adapter " + list.getAdapter() + " count "
                    + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()) + " shown " + list.isShown()
                    + " children " + list.getChildCount() + " size " + list.getWidth() + "x" + list.getHeight() + "; screen: " + seen);
        }
        return findRow(list, text);
    }

    /** True when no row of the list shows the text. */
    static boolean noRowWithText(RecyclerView list, String text) {
        // A list that is not shown counts as having no such row, and is never laid out.
        return !list.isShown() || findRow(list, text) == null;
    }

    private static View findRow(RecyclerView list, String text) {
        // Without a layout the RecyclerView attaches no rows. Only rows that fit after layout are
        // scanned, so rows beyond them are missed.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A match on any TextView inside the row counts, visible or not.
            if (holdsText(row, text)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Measures the root exactly 1080 wide and at most 8000 high, then lays it out at least 1920
     * high. A root measuring 1200 becomes 1080x1920; one measuring 3000 becomes 1080x3000. A view
     * still without a size is then laid out alone at 1080x8000, so a list gets room to create
     * rows.
     */
    static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1920));
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 8000);
        }
    }

    static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Whole-text equality on the view or any descendant, ignoring visibility.
     */
    static boolean holdsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holdsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
