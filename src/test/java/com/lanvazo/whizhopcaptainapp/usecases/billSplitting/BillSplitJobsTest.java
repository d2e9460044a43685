/*
 * Orders curry and soda, opens their bill and splits it two ways from the checkout screen, moving
 * the soda through the move dialog. After the split is confirmed, the test reads the saved bills
 * back through BillDao. Whichever bill is not the original must hold only the soda, and the
 * original must keep only the curry.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

import android.app.Dialog;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.FilterType;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.CURRY;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.SODA;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.allText;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.findRow;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.orderAndOpenBill;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A bill of two items split in two from the checkout screen, one item moved to the new bill and the other left. */
@RunWith(RobolectricTestRunner.class)
public class BillSplitJobsTest {

    @Test
    public void billIsSplitInTwo() throws Exception {
        BillActivity bill = orderAndOpenBill(CURRY, SODA);
        // Read before the split so that later the original bill can be told apart from the one the
        // split creates.
        String billNumber = text(bill, R.id.tv_bill_number);
        bill.findViewById(R.id.btn_split).performClick();
        BillSplitHomeActivity home = next(bill, BillSplitHomeActivity.class);
        // Chooses a split into two bills before continuing to the splitting screen.
        home.findViewById(R.id.split_button_two).performClick();
        home.findViewById(R.id.btn_split_continue).performClick();
        BillSplittingActivity splitting = next(home, BillSplittingActivity.class);
        // The rows fill in asynchronously, so this polls until findRow finds a soda row instead of
        // returning null.
        waitUntil("the items show", () -> findRow(splitting.findViewById(R.id.all_items_recycler), R.id.txt_product_name, SODA) != null);
        findRow(splitting.findViewById(R.id.all_items_recycler), R.id.txt_product_name, SODA).performClick();
        // Tapping the soda row opens the move dialog, taken here as the latest dialog.
        Dialog move = ShadowDialog.getLatestDialog();
        // Chooses the first split option and confirms it; the assertions below expect this to put
        // the soda on the new bill.
        move.findViewById(R.id.split_button_one).performClick();
        move.findViewById(R.id.btn_split_move_ok).performClick();
        splitting.findViewById(R.id.btn_split_bill).performClick();
        // The move dialog can still be the latest one, so the wait also requires the dialog to be
        // showing and to contain the split confirm button.
        waitUntil("the split is shown for confirmation", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_split_confirm) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Everything the dialog shows is gathered only to serve as the failure message of the next
        // assertion.
        String shown = allText(confirm.getWindow().getDecorView());
        assertEquals(shown, "2", ((android.widget.TextView) confirm.findViewById(R.id.tv_final_split_bill_count)).getText().toString().trim());
        confirm.findViewById(R.id.btn_split_confirm).performClick();
        next(splitting, MyOrderActivity.class);

        // The new bill holds the item moved to it.
        BillDto moved = null;
        // Each listed bill whose device number differs from the original is reloaded by that
        // number to get its items; if several differ, the last one checked is kept.
        for (BillDto listed : new BillDao().getBillList(splitting, FilterType.FILTER_ALL, 1L, 0)) {
            if (!billNumber.equals(listed.getDeviceBillNumber())) {
                moved = new BillDao().getBillByDeviceBillNumber(splitting, listed.getDeviceBillNumber());
            }
        }
        assertNotNull("a second bill is saved", moved);
        assertEquals(Collections.singletonList(SODA), billedNames(moved));
        // The original bill keeps only the item left on it.
        assertEquals(Collections.singletonList(CURRY), billedNames(new BillDao().getBillByDeviceBillNumber(splitting, billNumber)));
    }

    private static List<String> billedNames(BillDto bill) {
        List<String> names = new ArrayList<>();
        for (BillItemDto item : bill.getItems()) {
            // Only ORDERED or BILLED items are counted, so an item in any other position is left
            // out. For example, a bill with an ORDERED curry and a soda in some other position
            // gives [CURRY].
            if (item.getItemPosition() == ItemPosition.ORDERED || item.getItemPosition() == ItemPosition.BILLED) {
                names.add(item.getProductName());
            }
        }
        return names;
    }
}
