package com.lanvazo.whizhopcaptainapp.usecases.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.AppDriver;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.tableselection.TableSelectionActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The few ordering steps the bill tests need: from the waiter's home screen, a dining order at a
 * table, confirmed and asked for its bill, as a person would tap through it.
 */
public final class BillDriver {

    /**
     * Static helpers only.
     */
    private BillDriver() {
    }

    /** The menu of restaurant.json that holds the products below (its records 801-802). */
    public static final String MENU = "Billing Menu";
    /**
     * 210.00 + 95.00 = 305.00, the sub total the bill tests build on.
     */
    public static final String CURRY = "Billing Curry";   // 210.00, food, Main Kitchen
    public static final String SODA = "Billing Soda";     // 95.00, beverage, Bar

    /**
     * Turns on the discount button of the bill, the admin setting "enable_discount" (the waiter
     * cannot reach the admin settings screen).
     */
    public static void enableDiscount() {
        // The tests call this before opening the bill.
        MySharedPreference.writeBoolean(RuntimeEnvironment.getApplication(), "enable_discount", true);
    }

    /** Chooses the entry of the spinner that shows the text, as a person would. */
    public static void choose(Spinner spinner, String text) {
        SpinnerAdapter entries = spinner.getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            // Matches on the item's string form, so non-String entries match by their toString,
            // and a null item reads as "null" instead of throwing.
            if (text.equals(String.valueOf(entries.getItem(i)))) {
                spinner.setSelection(i);
                // Runs the selection callbacks posted to the main looper before the caller goes
                // on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No match fails the test rather than leaving the earlier selection in place.
        throw new AssertionError("no " + text + " to choose");
    }

    /** Logs in, orders one of each named product at the first table for two guests, and opens its bill. */
    public static BillActivity orderAndOpenBill(String... products) {
        LandingActivity home = AppDriver.loginAsWaiter();
        clickRow(home.findViewById(R.id.service_type_list), R.id.service_name, "Dining", R.id.parent_layout);
        TableSelectionActivity tables = next(home, TableSelectionActivity.class);
        waitUntil("the tables show", () -> rowCount(tables.findViewById(R.id.table_list)) > 0);
        RecyclerView tableList = tables.findViewById(R.id.table_list);
        // Always the first table in the list.
        tableList.getChildAt(0).findViewById(R.id.ll_table_tow).performClick();
        // The latest dialog may still be an earlier one, so wait for the one that has the guest
        // count field.
        waitUntil("the new order dialog shows", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.edt_no_of_guest) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_no_of_guest)).setText("2");
        choose(dialog.findViewById(R.id.menu_spinner), MENU);
        dialog.findViewById(R.id.btn_submit).performClick();
        ProductListActivity productList = next(tables, ProductListActivity.class);
        // Each product is waited for on its own, since its row may not be bound yet; a name passed
        // twice is tapped twice.
        for (String product : products) {
            waitUntil(product + " shows", () -> findRow(productList.findViewById(R.id.product_recycler), R.id.txt_product_name, product) != null);
            clickRow(productList.findViewById(R.id.product_recycler), R.id.txt_product_name, product, R.id.iv_product_plus);
        }
        productList.findViewById(R.id.btn_make_order).performClick();
        ReviewOrderActivity review = next(productList, ReviewOrderActivity.class);
        review.findViewById(R.id.btn_review_confirm).performClick();
        OrderedItemsActivity ordered = next(review, OrderedItemsActivity.class);
        ordered.findViewById(R.id.btn_request_bill).performClick();
        return next(ordered, BillActivity.class);
    }

    public static int rowCount(RecyclerView list) {
        // Posted adapter updates are run first, so the count reflects them.
        shadowOf(Looper.getMainLooper()).idle();
        // Counts laid-out children, not adapter items: 0 until rows are laid out, and 0 for a
        // missing list.
        return list == null ? 0 : list.getChildCount();
    }

    /** The row of a list whose text view shows the text. */
    public static View findRow(RecyclerView list, int textId, String text) {
        if (list == null) {
            return null;
        }
        // A fixed 1080 by 4000 pixel layout creates rows without a real screen; only rows that fit
        // in that height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View label = row.findViewById(textId);
            // The label is trimmed so padded text still matches; rows without such a text view are
            // skipped.
            if (label instanceof TextView && text.equals(((TextView) label).getText().toString().trim())) {
                return row;
            }
        }
        return null;
    }

    /** Taps the view of the row that shows the text. */
    public static void clickRow(RecyclerView list, int textId, String text, int clickId) {
        View row = findRow(list, textId, text);
        assertNotNull("a row showing " + text, row);
        // The row itself is tapped when it carries the id.
        View target = row.getId() == clickId ? row : row.findViewById(clickId);
        assertNotNull("the view to tap in the row showing " + text, target);
        target.performClick();
        // Runs whatever the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a view of the activity. */
    public static String text(Activity activity, int id) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All texts under a view, joined by new lines, for messages. */
    public static String allText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view, and everything under a hidden group, is left out, so the text shows only
        // what is on screen.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
