package com.lanvazo.whizhopcaptainapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminIpConfigDialog;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.printeradd.PrintersActivity;
import com.lanvazo.whizhopcaptainapp.usecases.printersettings.PrinterSettingsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.tableselection.TableSelectionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Takes orders as a waiter would, from the home screen (LandingActivity): a service, a table,
 * the new-order dialog, the products, the review and the confirmation.
 */
public final class OrderDriver {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private OrderDriver() {
    }

    /** What a confirmed dining order leaves: the screen it lands on and its bill. */
    public static final class DiningOrder {
        public final OrderedItemsActivity screen;
        public final OrderDto order;
        public final String billNumber;

        /**
         * Reads the order from the "order_dto" extra of the intent that opened the screen; if that
         * extra is absent, reading the bill number throws a NullPointerException.
         */
        public DiningOrder(OrderedItemsActivity screen) {
            this.screen = screen;
            this.order = (OrderDto) screen.getIntent().getSerializableExtra("order_dto");
            this.billNumber = order.getBillDto().getDeviceBillNumber();
        }
    }

    /**
     * From the home screen: Dining, the table at that place on the page (0 is the first), the
     * number of guests and the menu, one tap on "+" per product name given (a name twice makes
     * 2), review and confirm. Returns the ordered-items screen the app opens once the bill is
     * saved, with its bill number. For the table to be blocked and the KOT printed, call
     * setUpTablesAndKitchenPrinter first.
     */
    public static DiningOrder placeDiningOrder(LandingActivity home, int table, int guests, String menu, String... products) {
        // Each name taps "+" once, so ("Veg Thali", "Veg Thali") orders 2 of it, and the order of
        // the names is the order of the taps.
        ProductListActivity productList = openDiningTable(home, table, guests, menu);
        for (String product : products) {
            tapPlus(productList, product);
        }
        ReviewOrderActivity review = review(productList);
        return new DiningOrder(confirm(review, OrderedItemsActivity.class));
    }

    /**
     * Home → Dining → the table at that place on the page (0 is the first) → the new-order dialog
     * (guests, menu) → the product list. Places, not names: the table server renames the tables.
     */
    public static ProductListActivity openDiningTable(LandingActivity home, int table, int guests, String menu) {
        tapService(home, "Dining");
        TableSelectionActivity tables = next(home, TableSelectionActivity.class);
        RecyclerView tableList = tables.findViewById(R.id.table_list);
        // The adapter is set or filled after the screen opens, so the list is only laid out once
        // it has at least one row.
        waitUntil("the tables show", () -> tableList.getAdapter() != null && tableList.getAdapter().getItemCount() > 0);
        layOut(tableList);
        // The index counts laid-out child views, which matches the place on the page only because
        // the new list has not been scrolled. An index past the laid-out rows gives a null child,
        // so the test fails with a NullPointerException.
        click(tableList.getChildAt(table).findViewById(R.id.ll_table_tow));
        // This waits for the dialog holding the guests field, not just any dialog, so a dialog
        // left over from an earlier step is not filled in by mistake.
        Dialog dialog = showingDialog(R.id.edt_no_of_guest);
        ((EditText) dialog.findViewById(R.id.edt_no_of_guest)).setText(String.valueOf(guests));
        choose(dialog.findViewById(R.id.menu_spinner), menu);
        click(dialog.findViewById(R.id.btn_submit));
        // The submit button starts the product list from the table screen, not from home, so the
        // next activity is looked up on the table screen.
        return next(tables, ProductListActivity.class);
    }

    /**
     * The admin's set-up a kitchen needs, through the admin screens: the table-management server,
     * then the kitchen printer.
     */
    public static void setUpTablesAndKitchenPrinter(Activity on) {
        // The table server is set before the printer, the same order the admin would follow.
        setUpTableServer(on);
        setUpKitchenPrinter();
    }

    /** The admin's table-server dialog (AdminIpConfigDialog): 127.0.0.1, port 8085. */
    public static void setUpTableServer(Activity on) {
        AdminIpConfigDialog ip = new AdminIpConfigDialog(on);
        ip.show();
        // This lets the dialog's posted work run before its fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ip.findViewById(R.id.edit_ip_address)).setText("127.0.0.1");
        ((EditText) ip.findViewById(R.id.edit_port)).setText("8085");
        click(ip.findViewById(R.id.btn_save));
    }

    /**
     * The network printer (PrintersActivity, Network tab: 127.0.0.1, 9100), then KOT printing on
     * with every kitchen's categories routed to that printer (PrinterSettingsActivity, KOT tab).
     */
    public static void setUpKitchenPrinter() {
        PrintersActivity printers = Robolectric.buildActivity(PrintersActivity.class).setup().get();
        TabLayout tabs = printers.findViewById(R.id.printer_tab_layout);
        // The third tab (index 2) is the Network tab. Selecting it swaps in the IP form, so the
        // idle must come before the fields are read.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) printers.findViewById(R.id.edt_ip_address)).setText("127.0.0.1");
        ((EditText) printers.findViewById(R.id.edt_port)).setText("9100");
        click(printers.findViewById(R.id.btn_ip_add_printer));

        PrinterSettingsActivity settings = Robolectric.buildActivity(PrinterSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ToggleButton kotPrinting = settings.findViewById(R.id.toggle_printer);
        // Tapping a toggle flips it, so it is only tapped when off. That way a second call leaves
        // KOT printing on.
        if (!kotPrinting.isChecked()) {
            click(kotPrinting);
        }
        CheckBox kitchenCopy = settings.findViewById(R.id.chk_kitchen_copy);
        // The same rule applies here: the kitchen copy is only ticked when unticked.
        if (!kitchenCopy.isChecked()) {
            click(kitchenCopy);
        }
        RecyclerView kitchens = settings.findViewById(R.id.review_recycler);
        // Only rows laid out within the 5000 px height are children, so kitchens below that are
        // not routed.
        layOut(kitchens);
        for (int i = 0; i < kitchens.getChildCount(); i++) {
            View kitchen = kitchens.getChildAt(i);
            choose(kitchen.findViewById(R.id.printer_spinner), "127.0.0.1");
            click(kitchen.findViewById(R.id.category_spinner));
            // Tapping the category spinner opens a multi-choice dialog, and that is the latest
            // dialog shown.
            AlertDialog categories = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView list = categories.getListView();
            for (int c = 0; c < list.getCount(); c++) {
                // A click toggles the item, so only unchecked ones are clicked and every category
                // ends up checked.
                if (!list.isItemChecked(c)) {
                    list.performItemClick(null, c, c);
                }
            }
            // The ticks only take effect when the dialog's positive button is pressed.
            click(categories.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        // Nothing on the settings screen is kept until it is updated.
        click(settings.findViewById(R.id.btn_update));
    }

    /** Taps the service on the home screen, e.g. "Dining" or "Take Away". */
    public static void tapService(LandingActivity home, String service) {
        RecyclerView services = home.findViewById(R.id.service_type_list);
        click(row(services, R.id.service_name, service).findViewById(R.id.parent_layout));
    }

    /** Taps "+" on the product's row of the product list. */
    public static void tapPlus(ProductListActivity productList, String product) {
        RecyclerView products = productList.findViewById(R.id.product_recycler);
        click(row(products, R.id.txt_product_name, product).findViewById(R.id.iv_product_plus));
    }

    /** Writes a free-text note for the chef on the product's row (it must be in the cart). */
    public static void writeChefNote(ProductListActivity productList, String product, String note) {
        RecyclerView products = productList.findViewById(R.id.product_recycler);
        click(row(products, R.id.txt_product_name, product).findViewById(R.id.ins_layout));
        Dialog chef = showingDialog(R.id.edt_custom_instruction);
        ((EditText) chef.findViewById(R.id.edt_custom_instruction)).setText(note);
        click(chef.findViewById(R.id.img_instruction_add));
        click(chef.findViewById(R.id.btn_dialog_confirm));
    }

    /** Presses the order button of the product list and opens the review. */
    public static ReviewOrderActivity review(ProductListActivity productList) {
        click(productList.findViewById(R.id.btn_make_order));
        return next(productList, ReviewOrderActivity.class);
    }

    /** Presses confirm on the review and opens the screen the app goes to next. */
    public static <T extends Activity> T confirm(ReviewOrderActivity review, Class<T> expected) {
        click(review.findViewById(R.id.btn_review_confirm));
        return next(review, expected);
    }

    /** Selects the spinner's entry showing the text. */
    public static void choose(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared through String.valueOf, so non-String entries match by their
            // toString. The first match wins.
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                // This lets the selection listener and anything it posts run before the caller
                // continues.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The message names the spinner by its resource entry name.
        fail("no " + text + " to choose in " + name(spinner.getId()));
    }

    /** The dialog now showing, once it holds the view. */
    public static Dialog showingDialog(int viewId) {
        // The latest dialog must also be showing and contain the view, so a dismissed or unrelated
        // dialog is not returned.
        waitUntil("a dialog with " + name(viewId) + " shows", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The row of the list whose text view shows the text; lays the list out first. */
    public static View row(RecyclerView list, int textId, String text) {
        layOut(list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView label = child.findViewById(textId);
            // getText may be a Spannable, so contentEquals compares characters, where equals would
            // fail.
            if (label != null && text.contentEquals(label.getText())) {
                return child;
            }
            // Rows without the text view are listed as "?", so the failure message shows every row
            // seen.
            shown.append(label == null ? "?" : label.getText()).append("; ");
        }
        fail("no row showing " + text + " in " + name(list.getId()) + " (rows: " + shown + ")");
        // fail always throws; this return is only there for Java's rule that every path returns.
        return null;
    }

    /** Measures and lays out the list the way a screen of 1080x1920 would, binding its rows. */
    public static void layOut(RecyclerView list) {
        // The first idle applies pending adapter updates before measuring. The second idle runs
        // work posted by the layout.
        shadowOf(Looper.getMainLooper()).idle();
        // The width is exactly 1080 and the height at most 5000 px. Rows beyond that height are
        // not laid out and cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and lets the main thread run what the tap posted. */
    public static void click(View view) {
        // A view missing from the layout fails here as an assertion, not later as a
        // NullPointerException inside performClick.
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(int id) {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }
}
