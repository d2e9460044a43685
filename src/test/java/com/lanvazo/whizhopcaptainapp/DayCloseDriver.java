package com.lanvazo.whizhopcaptainapp;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminHomeActivity;
import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminSettingsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;
import com.lanvazo.whizhopcaptainapp.usecases.downloadmetadata.DownloadMetaDataActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.printeradd.PrintersActivity;
import com.lanvazo.whizhopcaptainapp.usecases.printersettings.PrinterSettingsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.splash.SplashWaiterActivity;
import com.lanvazo.whizhopcaptainapp.usecases.tableselection.TableSelectionActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.typeAndLogin;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The few steps the day-close and sync tests take as a person would: the admin's printer and
 * close-sale settings, a dining order and its printed bill; and this branch's own record in the
 * back office's live data file.
 */
public final class DayCloseDriver {


    /** This branch's own product (and the menu that offers it) in the live data file. */
    public static final int OWN_PRODUCT_ID = 901;
    public static final String OWN_PRODUCT = "Dayclose Dal";
    public static final String OWN_MENU = "Dayclose Menu";

    private DayCloseDriver() {
    }

    /**
     * A new device: the admin registers it and logs in, adds the network printer at 127.0.0.1:9100,
     * routes the receipt copy to it and switches close sale on; then logs out, and the waiter logs in
     * and reaches home.
     */
    public static LandingActivity adminSetsUpThenWaiterLogsIn() {
        AdminHomeActivity admin = AppDriver.loginAsAdmin();
        admin.findViewById(R.id.rel_printers).performClick();
        PrintersActivity printers = next(admin, PrintersActivity.class);
        TabLayout tabs = printers.findViewById(R.id.printer_tab_layout);
        // Index 2, the third tab, holds the IP and port fields filled next.
        tabs.getTabAt(2).select();
        idle();
        ((EditText) printers.findViewById(R.id.edt_ip_address)).setText("127.0.0.1");
        ((EditText) printers.findViewById(R.id.edt_port)).setText("9100");
        printers.findViewById(R.id.btn_ip_add_printer).performClick();
        idle();
        printers.finish();

        admin.findViewById(R.id.rel_printer_settings).performClick();
        PrinterSettingsActivity settings = next(admin, PrinterSettingsActivity.class);
        TabLayout printerTabs = settings.findViewById(R.id.tabs);
        printerTabs.getTabAt(1).select();
        idle();
        ((CheckBox) settings.findViewById(R.id.chk_receipt_copy)).setChecked(true);
        Spinner receiptPrinter = settings.findViewById(R.id.receipt_printer_spinner);
        // selectItem matches on contained text, so the entry only needs to include the address.
        selectItem(receiptPrinter, "127.0.0.1");
        ((EditText) settings.findViewById(R.id.edt_receipt)).setText("1");
        settings.findViewById(R.id.btn_update).performClick();
        idle();
        settings.finish();

        admin.findViewById(R.id.rel_enable_or_disable_waiter).performClick();
        AdminSettingsActivity adminSettings = next(admin, AdminSettingsActivity.class);
        // A click toggles the switch, so this turns close sale on only if it starts off, as on a
        // new device.
        adminSettings.findViewById(R.id.switch_enable_close_sale).performClick();
        adminSettings.finish();

        admin.findViewById(R.id.logout).performClick();
        // Assumes the latest dialog is the logout confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_yes).performClick();
        LoginActivity login = next(admin, LoginActivity.class);
        typeAndLogin(login, AppDriver.WAITER_EMAIL, AppDriver.WAITER_PASSWORD);
        // The device is already registered, so this first waiter login goes straight to the
        // download.
        DownloadMetaDataActivity download = next(login, DownloadMetaDataActivity.class);
        SplashWaiterActivity walkthrough = next(download, SplashWaiterActivity.class);
        walkthrough.findViewById(R.id.txt_skip).performClick();
        return next(walkthrough, LandingActivity.class);
    }

    /** Home → Dining → the table → the new-order dialog (menu, 2 guests) → the product list. */
    public static ProductListActivity openTable(LandingActivity home, String table, String menu) {
        RecyclerView services = home.findViewById(R.id.service_type_list);
        click(row(services, "Dining"));
        TableSelectionActivity tables = next(home, TableSelectionActivity.class);
        waitUntil("the tables show", () -> findText(tables.getWindow().getDecorView(), table) != null);
        click(findText(tables.getWindow().getDecorView(), table));
        // The guests field tells the new-order dialog apart from any other dialog that may be
        // showing.
        waitUntil("the new-order dialog shows", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_no_of_guest) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        selectItem(dialog.findViewById(R.id.menu_spinner), menu);
        ((EditText) dialog.findViewById(R.id.edt_no_of_guest)).setText("2");
        dialog.findViewById(R.id.btn_submit).performClick();
        return next(tables, ProductListActivity.class);
    }

    /** The price the product list shows for a product. */
    public static String shownPrice(ProductListActivity products, String product) {
        View row = row(products.findViewById(R.id.product_recycler), product);
        return ((TextView) row.findViewById(R.id.txt_product_price)).getText().toString();
    }

    /** Adds one of the product, reviews and confirms the order: the dining bill is saved. */
    public static OrderedItemsActivity orderOne(ProductListActivity products, String product) {
        View row = row(products.findViewById(R.id.product_recycler), product);
        row.findViewById(R.id.iv_product_plus).performClick();
        idle();
        products.findViewById(R.id.btn_make_order).performClick();
        ReviewOrderActivity review = next(products, ReviewOrderActivity.class);
        review.findViewById(R.id.btn_review_confirm).performClick();
        try {
            return next(review, OrderedItemsActivity.class);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** Requests the bill and prints it: the bill is completed (billed), still unpaid, and home shows again. */
    public static LandingActivity printBill(OrderedItemsActivity ordered) {
        ordered.findViewById(R.id.btn_request_bill).performClick();
        BillActivity bill = next(ordered, BillActivity.class);
        bill.findViewById(R.id.btn_print_bill).performClick();
        return next(bill, LandingActivity.class);
    }

    /** The live data file of the back office (-Dbackoffice.data), which it re-reads when it changes. */
    public static File dataFile() {
        return new File(System.getProperty("backoffice.data", "target/restaurant.json"));
    }

    /** Adds this branch's product, with its unit and the menu that offers it, to the live data file, unless there. */
    public static synchronized void ensureOwnProduct() throws Exception {
        // The read, edit and write run under the class lock, so two threads of this JVM cannot
        // interleave and lose an edit.
        String text = read();
        // The check depends on the exact spacing used when the record is written below. A record
        // formatted any other way is not found, and another is added.
        if (text.contains("\"id\": " + OWN_PRODUCT_ID + ", \"name\": \"" + OWN_PRODUCT + "\"")) {
            return;
        }
        // Product, menu and unit all use id 901. categoryId 2 must already exist in the file, and
        // purchasingUomUnit points at the unit added below.
        String product = "    {\"id\": " + OWN_PRODUCT_ID + ", \"name\": \"" + OWN_PRODUCT + "\", \"productCode\": \"DC901\","
                + " \"categoryId\": 2, \"price\": 100.0, \"foodType\": \"VEG\", \"purchasingUomUnit\": " + OWN_PRODUCT_ID + "}";
        // Open all day, every day, so the menu is offered whenever the test runs.
        String menu = "    {\"id\": " + OWN_PRODUCT_ID + ", \"name\": \"" + OWN_MENU + "\", \"startTime\": \"00:00:00\","
                + " \"endTime\": \"23:59:59\", \"status\": true, \"sunday\": 1, \"monday\": 1, \"tuesday\": 1, \"wednesday\": 1,"
                + " \"thursday\": 1, \"friday\": 1, \"saturday\": 1, \"menuItemList\": [{\"productId\": " + OWN_PRODUCT_ID + "}],"
                + " \"menuCategoryList\": [{\"categoryId\": 2}]}";
        String uom = "    {\"id\": " + OWN_PRODUCT_ID + ", \"name\": \"Dayclose Cup\", \"status\": \"ACTIVE\"}";
        text = appendToSection(text, "products", product);
        text = appendToSection(text, "menus", menu);
        // Without a uoms list, one is inserted before the taxes list, which must then exist at
        // two-space indent; otherwise indexOf gives -1 and substring throws.
        if (!text.contains("\"uoms\": [")) {
            int taxes = text.indexOf("\n  \"taxes\": [");
            text = text.substring(0, taxes) + "\n  \"uoms\": [\n" + uom + "\n  ]," + text.substring(taxes);
        } else {
            text = appendToSection(text, "uoms", uom);
        }
        write(text);
    }

    /** Changes only this branch's product's price in the live data file, to one it did not have; returns it. */
    public static synchronized double changeOwnPrice() throws Exception {
        // Group 1 is the record up to the price and group 2 is the number. [^}]* keeps the match
        // inside this one record.
        Matcher m = Pattern.compile("(\\{\"id\": " + OWN_PRODUCT_ID + ", \"name\": \"" + OWN_PRODUCT + "\"[^}]*\"price\": )([0-9.]+)")
                .matcher(read());
        if (!m.find()) {
            throw new IllegalStateException("no own product in " + dataFile());
        }
        double old = Double.parseDouble(m.group(2));
        // The new price always differs from the old: 100.0 gives 101.0, 100.5 gives 101.0, and 900
        // or more goes back to 100, which keeps the price bounded.
        double price = old >= 900 ? 100 : Math.floor(old) + 1;
        // quoteReplacement keeps any $ or \ in the kept part literal.
        write(m.replaceFirst(Matcher.quoteReplacement(m.group(1)) + price));
        return price;
    }

    /** Inserts a record as the last one of the named list (one record a line, the list closed by "  ]"). */
    private static String appendToSection(String text, String section, String record) {
        int start = text.indexOf("\"" + section + "\": [");
        // The list's end is the first "\n  ]" after its name, so records must not contain that
        // sequence.
        int end = start < 0 ? -1 : text.indexOf("\n  ]", start);
        if (end < 0) {
            throw new IllegalStateException("no list " + section + " in " + dataFile());
        }
        // The comma goes before the new record, so the list must already hold at least one record.
        return text.substring(0, end) + ",\n" + record + text.substring(end);
    }

    private static String read() throws Exception {
        return new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8);
    }

    /** Written beside the file and moved over it, so the back office never reads half a file. */
    private static void write(String text) throws Exception {
        // Writing the temporary file in the same directory keeps the move on one file system,
        // which ATOMIC_MOVE needs.
        File tmp = new File(dataFile().getParentFile(), dataFile().getName() + ".dayclose.tmp");
        Files.write(tmp.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), dataFile().toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the spinner entry whose text is the given one. */
    public static void selectItem(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Matches the first entry whose toString contains the text.
            if (String.valueOf(spinner.getAdapter().getItem(i)).contains(text)) {
                spinner.setSelection(i);
                idle();
                // The listener is also called directly, so the screen reacts even if setSelection
                // did not notify it. A listener notified both ways sees the same position twice.
                AdapterView.OnItemSelectedListener l = spinner.getOnItemSelectedListener();
                if (l != null) {
                    l.onItemSelected(spinner, spinner.getSelectedView(), i, spinner.getItemIdAtPosition(i));
                }
                return;
            }
        }
        throw new AssertionError("no entry " + text + " in the spinner");
    }

    /** The row of a list that shows the text, laid out as on a screen. */
    public static View row(RecyclerView list, String text) {
        waitUntil("the list shows " + text, () -> {
            // Measured and laid out on every poll so the list binds rows for a 1080 x 4000 px
            // area. Rows further down are never found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return findText(list, text) != null;
        });
        View v = findText(list, text);
        // Climbs from the matching text to the list's direct child, which is the row.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the view, or the nearest parent that takes clicks. */
    public static void click(View v) {
        View target = v;
        // Climbs until a view with a click listener is found, or stops at null past the root.
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        assertNotNull("nothing to click around " + v, target);
        target.performClick();
        idle();
    }

    public static View findText(View root, String text) {
        // Matches the whole text exactly, unlike selectItem's contained match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** This device's id, as the app sends it in the DEVICE header. */
    public static String deviceId() {
        // The ANDROID_ID that newDevice set for this test.
        return android.provider.Settings.Secure.getString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /** The back office's log lines for this command from this device. */
    public static java.util.List<String> backOfficeLines(String command) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        File log = new File(System.getProperty("backoffice.log", "target/backoffice.log"));
        try {
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                // Spaces on both sides keep one command name from matching inside a longer one or
                // another device's id. A missing log throws AssertionError.
                if (line.contains(" " + command + " device=" + deviceId() + " ")) {
                    lines.add(line);
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError("cannot read " + log, e);
        }
        return lines;
    }

    /** Lets this much of the device's time pass, running what the main looper has due. */
    public static void letTimePass(java.time.Duration duration) {
        // Only the main looper's clock moves; background threads get no extra real time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
