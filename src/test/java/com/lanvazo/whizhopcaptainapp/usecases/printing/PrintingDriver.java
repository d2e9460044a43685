package com.lanvazo.whizhopcaptainapp.usecases.printing;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminHomeActivity;
import com.lanvazo.whizhopcaptainapp.usecases.downloadmetadata.DownloadMetaDataActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.splash.SplashWaiterActivity;
import com.lanvazo.whizhopcaptainapp.usecases.tableselection.TableSelectionActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.lanvazo.whizhopcaptainapp.AppDriver.WAITER_EMAIL;
import static com.lanvazo.whizhopcaptainapp.AppDriver.WAITER_PASSWORD;
import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.printerDir;
import static com.lanvazo.whizhopcaptainapp.AppDriver.typeAndLogin;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The steps the printing tests need beyond AppDriver: the admin's login, a dining order, printed jobs. */
final class PrintingDriver {


    private PrintingDriver() {
    }

    /** Logs out from the admin's home screen: the logout row, then Yes. */
    static LoginActivity logout(AdminHomeActivity home) {
        home.findViewById(R.id.logout).performClick();
        // Runs the work the click posted, so the logout confirmation is the latest dialog before
        // its Yes is pressed.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_yes).performClick();
        return next(home, LoginActivity.class);
    }

    /** The waiter logs in on a device that is already registered, and reaches home. */
    static LandingActivity loginAsWaiterOnThisDevice(LoginActivity login) {
        typeAndLogin(login, WAITER_EMAIL, WAITER_PASSWORD);
        DownloadMetaDataActivity download = next(login, DownloadMetaDataActivity.class);
        SplashWaiterActivity walkthrough = next(download, SplashWaiterActivity.class);
        walkthrough.findViewById(R.id.txt_skip).performClick();
        return next(walkthrough, LandingActivity.class);
    }

    /** The menu of the products the printing tests order (added to the stand-in's data for them). */
    static final String MENU = "Print Menu";

    /** Dining, the table, the guests, the menu, one of each product named, review, and confirm. */
    static ReviewOrderActivity confirmDiningOrder(LandingActivity home, String table, String... products) {
        clickRow(home, R.id.service_type_list, R.id.service_name, "Dining", R.id.parent_layout);
        TableSelectionActivity tables = next(home, TableSelectionActivity.class);
        // The table list drops taps within a second of the clock's start.
        settle(1500);
        clickRow(tables, R.id.table_list, R.id.txt_table_name, table, R.id.ll_table_tow);
        waitUntil("the guests dialog shows", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.edt_no_of_guest) != null);
        Dialog guests = ShadowDialog.getLatestDialog();
        ((EditText) guests.findViewById(R.id.edt_no_of_guest)).setText("2");
        Spinner menus = guests.findViewById(R.id.menu_spinner);
        // No break, so the last item named MENU wins; with none, the spinner keeps the selection
        // it had.
        for (int i = 0; i < menus.getCount(); i++) {
            if (MENU.equals(menus.getItemAtPosition(i))) {
                menus.setSelection(i);
            }
        }
        // Lets the spinner report the new selection before the dialog is submitted.
        settle(100);
        guests.findViewById(R.id.btn_submit).performClick();
        ProductListActivity productList = next(tables, ProductListActivity.class);
        // Gives the product list time to lay out its rows before they are searched.
        settle(500);
        // Each name presses + once, so a product named twice is added twice.
        for (String product : products) {
            clickRow(productList, R.id.product_recycler, R.id.txt_product_name, product, R.id.iv_product_plus);
        }
        productList.findViewById(R.id.btn_make_order).performClick();
        ReviewOrderActivity review = next(productList, ReviewOrderActivity.class);
        settle(500);
        review.findViewById(R.id.btn_review_confirm).performClick();
        return review;
    }

    /** Clicks the view clickId in the row of the list whose text view textId shows the text. */
    static void clickRow(Activity activity, int listId, int textId, String text, int clickId) {
        // A one-slot array lets the waiting lambda hand back the row it found.
        final View[] row = new View[1];
        try {
            waitUntil("a row '" + text + "' shows", () -> (row[0] = findRow(activity.findViewById(listId), textId, text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + activity.getClass().getSimpleName() + ": "
                    + texts(activity.getWindow().getDecorView()) + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // The row itself when it carries clickId, else the view inside it.
        View target = row[0].getId() == clickId ? row[0] : row[0].findViewById(clickId);
        assertNotNull(target);
        target.performClick();
        idle();
    }

    /** The texts a screen shows, for failure messages. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Scans only the list's direct children, the rows now attached, and returns the first whose
     * textId view matches the text exactly. A list that is null or not a ViewGroup gives null.
     */
    static View findRow(View list, int textId, String text) {
        if (!(list instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView label = child.findViewById(textId);
            if (label != null && text.equals(label.getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /** Ticks the items of the multi-choice list dialog now showing, then presses OK. */
    static void tickAndOk(String... items) {
        // The latest dialog must be an AlertDialog, or the cast throws.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (String item : items) {
            for (int i = 0; i < list.getCount(); i++) {
                if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    // A click toggles the tick, so an item named twice or already ticked ends up
                    // unticked. The child at index i is the row for position i only while the list
                    // shows from its first item.
                    list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                }
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        // Runs only what is due now; the clock does not move, so delayed work waits for settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run, so layouts and posted work happen. */
    static void settle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The printed jobs saved since the given time whose text holds every one of the parts. */
    static List<String> printedSince(long since, String... parts) {
        List<String> found = new ArrayList<>();
        File[] files = printerDir().listFiles();
        if (files == null) {
            return found;
        }
        for (File file : files) {
            if (file.lastModified() < since - 1000) {
                continue;
            }
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                boolean all = true;
                for (String part : parts) {
                    // Keeps checking after a miss; the result is true only if every part is found.
                    all &= text.contains(part);
                }
                if (all) {
                    found.add(text);
                }
            } catch (IOException e) {
                // a job still being written; it is read on the next look
            }
        }
        return found;
    }
}
