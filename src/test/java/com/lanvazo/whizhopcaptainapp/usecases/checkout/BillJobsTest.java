/*
 * Checks the amounts the checkout, discount and charges screens show as text, using one fresh
 * 305.00 bill per test from orderAndOpenBill. The discount tests call enableDiscount before
 * ordering so that the bill screen offers its discount button. Each expected total follows one
 * path: take discounts off the subtotal, tax the remainder at 2.5% CGST and 2.5% SGST, then round
 * the sum to the rupee, with the difference shown as round off. Charges are added after the taxes,
 * and the discount screen enforces limits of its own.
 */
package com.lanvazo.whizhopcaptainapp.usecases.checkout;

import android.widget.EditText;
import android.widget.ListView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.usecases.charges.ChargesActivity;
import com.lanvazo.whizhopcaptainapp.usecases.discount.DiscountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.CURRY;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.SODA;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.allText;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.enableDiscount;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.orderAndOpenBill;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bill of a dining order (Billing Curry 210 + Billing Soda 95, CGST and SGST 2.5% each, rounded
 * to the rupee), with a discount and a charge, as the checkout screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {

    /**
     * Checks the plain bill first, then one 10% discount on the same order.
     */
    @Test
    public void billShowsTaxesAndRoundingThenATenPercentDiscount() {
        enableDiscount();
        BillActivity bill = orderAndOpenBill(CURRY, SODA);
        String shown = allText(bill.getWindow().getDecorView());
        // The number the local office gave the bill when it was confirmed; the device's own below.
        assertTrue(shown, text(bill, R.id.tv_bill_number).matches("LO1-\\d+"));
        // The local number must start with the label from string resources, followed by SG.
        assertTrue(shown, text(bill, R.id.tv_local_bill_number).startsWith(bill.getString(R.string.local_bill_no_label) + " SG"));
        // 210.00 + 95.00 = 305.00.
        assertEquals(shown, "INR 305.00", text(bill, R.id.tv_sub_total));
        // 2.5% of 305 = 7.625 for each tax; 305 + 7.62 + 7.62 = 320.24, rounded to 320.
        assertEquals(shown, "INR 320.00", text(bill, R.id.tv_net_amount));
        // Round off is the net amount minus the exact total: 320.00 - 320.24 = -0.24.
        assertEquals(shown, "INR -0.24", text(bill, R.id.tv_round_off));

        bill.findViewById(R.id.btn_discount).performClick();
        DiscountActivity discount = next(bill, DiscountActivity.class);
        // Switches the screen to percentage mode, so the 10 typed next means 10% rather than 10
        // rupees.
        discount.findViewById(R.id.linear_percentage).performClick();
        ((EditText) discount.findViewById(R.id.edt_discount_value)).setText("10");
        discount.findViewById(R.id.btn_discount_add).performClick();
        // 10% of 305.00 is 30.50, and 305.00 - 30.50 = 274.50.
        assertEquals("INR 274.50", text(discount, R.id.tv_after_discount));
        discount.findViewById(R.id.btn_discount_submit).performClick();
        BillActivity discounted = next(discount, BillActivity.class);
        shown = allText(discounted.getWindow().getDecorView());
        // The discount row on the bill repeats the 30.50 taken off.
        assertEquals(shown, "INR 30.50", text(discounted, R.id.tv_discount));
        // Taxes on 274.50: 6.8625 each; 274.50 + 6.86 + 6.86 = 288.22, rounded to 288.
        assertEquals(shown, "INR 288.00", text(discounted, R.id.tv_net_amount));
    }

    /** Two discounts on one bill, 10% and 5% of 305: both reduce the items and the taxes. */
    @Test
    public void twoDiscountsBothReduceTheBill() {
        enableDiscount();
        BillActivity bill = orderAndOpenBill(CURRY, SODA);
        bill.findViewById(R.id.btn_discount).performClick();
        DiscountActivity discount = next(bill, DiscountActivity.class);
        // choose fails the test with an AssertionError if the spinner has no entry with this exact
        // name.
        addPercentage(discount, "Staff 10%", "10");
        addPercentage(discount, "Festive 5%", "5");
        // Both percentages apply to 305, not one after the other: 30.50 + 15.25 = 45.75 off,
        // leaving 259.25. Compounding would give 5% of 274.50 = 13.725 instead.
        assertEquals("INR 259.25", text(discount, R.id.tv_after_discount));
        discount.findViewById(R.id.btn_discount_submit).performClick();
        BillActivity discounted = next(discount, BillActivity.class);
        assertEquals("INR 45.75", text(discounted, R.id.tv_discount));
        // Taxes on 259.25: 6.48 each; 259.25 + 6.48 + 6.48 = 272.21, rounded to 272.
        assertEquals("INR 272.00", text(discounted, R.id.tv_net_amount));
    }

    /** What the discount screen refuses: too much, nothing, and the same discount twice. */
    @Test
    public void discountScreenRefusesExcessEmptyAndRepeatedDiscounts() {
        enableDiscount();
        BillActivity bill = orderAndOpenBill(CURRY, SODA);
        bill.findViewById(R.id.btn_discount).performClick();
        DiscountActivity discount = next(bill, DiscountActivity.class);
        EditText value = discount.findViewById(R.id.edt_discount_value);

        // Submitting before any discount is added only shows a toast.
        discount.findViewById(R.id.btn_discount_submit).performClick();
        assertEquals(discount.getString(R.string.discount_list_gone), ShadowToast.getTextOfLatestToast());

        discount.findViewById(R.id.linear_percentage).performClick();
        // A percentage above 100 is refused before anything is added.
        value.setText("150");
        discount.findViewById(R.id.btn_discount_add).performClick();
        assertEquals(discount.getString(R.string.per_cannot_exceed), ShadowToast.getTextOfLatestToast());

        // Amount mode: 400 rupees is more than the 305.00 bill, so it is refused too.
        discount.findViewById(R.id.linear_amount).performClick();
        value.setText("400");
        discount.findViewById(R.id.btn_discount_add).performClick();
        assertEquals(discount.getString(R.string.dis_exceeds_bil), ShadowToast.getTextOfLatestToast());
        // Neither refused entry reached the list, which is still empty.
        assertEquals(0, ((ListView) discount.findViewById(R.id.list_discount)).getAdapter().getCount());

        value.setText("50");
        discount.findViewById(R.id.btn_discount_add).performClick();
        value.setText("20");
        // A second amount discount of the same type is refused, so only the 50 stays.
        discount.findViewById(R.id.btn_discount_add).performClick();
        assertEquals(discount.getString(R.string.this_type_of_discount_already_added), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) discount.findViewById(R.id.list_discount)).getAdapter().getCount());
        // 305.00 - 50.00 = 255.00; the refused 20 is not subtracted.
        assertEquals("INR 255.00", text(discount, R.id.tv_after_discount));
        // No activity started, so none of the refusals left the discount screen.
        assertNull(shadowOf(discount).peekNextStartedActivity());
    }

    /**
     * The packing charge is added on top of the taxed total.
     */
    @Test
    public void packingChargeIsAddedToTheNetAmount() {
        BillActivity bill = orderAndOpenBill(CURRY, SODA);
        bill.findViewById(R.id.btn_charges).performClick();
        ChargesActivity charges = next(bill, ChargesActivity.class);
        // The spinner entry is picked by the label from string resources, so a renamed label still
        // matches.
        BillDriver.choose(charges.findViewById(R.id.spinner_discount_name), charges.getString(R.string.packing_charges_label));
        ((EditText) charges.findViewById(R.id.edt_charge_value)).setText("20");
        charges.findViewById(R.id.btn_charges_add).performClick();
        charges.findViewById(R.id.btn_charges_submit).performClick();
        BillActivity charged = next(charges, BillActivity.class);
        // next consumed the one bill screen started; a second queued start would show up here.
        assertNull("one Submit opens one bill screen", shadowOf(charges).peekNextStartedActivity());
        String shown = allText(charged.getWindow().getDecorView());
        assertEquals(shown, "INR 20.00", text(charged, R.id.tv_packing_charges));
        // 305 + 7.62 + 7.62 + 20 = 340.24, rounded to 340, so the charge is untaxed; taxing 325
        // would give 341.
        assertEquals(shown, "INR 340.00", text(charged, R.id.tv_net_amount));
    }

    /** Picks the discount by its name and adds the percentage typed for it. */
    private static void addPercentage(DiscountActivity discount, String name, String percentage) {
        // Spinner first, because the screen refuses a second discount of the same kind.
        BillDriver.choose(discount.findViewById(R.id.spinner_discount_name), name);
        // Percentage mode is chosen again for each discount, so the value is read as a percentage.
        discount.findViewById(R.id.linear_percentage).performClick();
        ((EditText) discount.findViewById(R.id.edt_discount_value)).setText(percentage);
        discount.findViewById(R.id.btn_discount_add).performClick();
    }
}
