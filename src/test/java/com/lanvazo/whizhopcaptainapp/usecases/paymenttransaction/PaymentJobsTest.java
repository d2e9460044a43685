/*
 * Drives the bill and payment screens under Robolectric to check how a bill gets settled. Each
 * test orders a curry and a soda, reads the bill number off the bill screen, opens the payment
 * screen, adds payments through the cash row or a mode's dialog, and submits. submit waits for a
 * dialog newer than the last one the test used, then reads the bill back from the local database
 * through BillDao and asserts it is paid. Stored payments are compared only after sorting, so the
 * order the app saves them in does not matter.
 */
package com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillPaymentDto;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.CURRY;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.SODA;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.orderAndOpenBill;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bill of 320.00 paid part in cash and part by card, over the payment modes and card types the server sent. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Test
    public void cashPlusCardPaysTheBill() throws Exception {
        BillActivity bill = orderAndOpenBill(CURRY, SODA);
        String billNumber = text(bill, R.id.tv_bill_number);
        PaymentActivity payment = openPayment(bill);

        payment.findViewById(R.id.rl_cash).performClick();
        // Tapping the cash row fills the amount with the whole bill, 320.00, before anything is
        // paid.
        assertEquals("320.00", ((EditText) payment.findViewById(R.id.edt_amount_paid)).getText().toString());
        // An empty amount is refused with a message.
        ((EditText) payment.findViewById(R.id.edt_amount_paid)).setText("");
        payment.findViewById(R.id.btn_add).performClick();
        assertEquals(payment.getString(StatusCode.PAYMENT_ADD_AMOUNT_TO_PAY.getStatusMessageId()), ShadowToast.getTextOfLatestToast());
        ((EditText) payment.findViewById(R.id.edt_amount_paid)).setText("200");
        // 200 of the 320.00 is added, which leaves 120.00 for the card further down.
        payment.findViewById(R.id.btn_add).performClick();
        // Part of the bill is not a payment: submitting now is refused and the bill stays unpaid.
        payment.findViewById(R.id.btn_submit).performClick();
        assertEquals(payment.getString(StatusCode.PAYMENT_ADD_FULL_AMOUNT.getStatusMessageId()), ShadowToast.getTextOfLatestToast());
        // The refused submit must not have marked the bill paid in the database.
        assertFalse(new BillDao().getBillByDeviceBillNumber(payment, billNumber).getIsPaid());

        Dialog card = openModeDialog(payment, R.id.rl_card, R.id.spinner_card);
        Spinner cardTypes = card.findViewById(R.id.spinner_card);
        // The spinner holds the card types the server sent, and selecting index 1 depends on their
        // order.
        assertEquals(3, cardTypes.getCount());
        cardTypes.setSelection(1);
        assertEquals("Visa", cardTypes.getSelectedItem());
        ((EditText) card.findViewById(R.id.edt_card_four_digit)).setText("4242");
        ((EditText) card.findViewById(R.id.edt_cardholder_name)).setText("Ravi Kumar");
        ((EditText) card.findViewById(R.id.edt_card_amount)).setText("120");
        card.findViewById(R.id.btn_submit).performClick();
        // The latest toast is the failure message, so a dialog left open shows the app's reason
        // for refusing.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), !card.isShowing());

        // The card dialog is handed over as the last dialog, so only a later dialog counts as the
        // confirmation.
        BillDto paid = submit(payment, card, billNumber);
        List<Double> amounts = new ArrayList<>();
        // Each stored mode is read back as its name rather than the object, so the comparison
        // below is a plain string match.
        List<String> modes = new ArrayList<>();   // each stored under its mode's name, as the bill sync sends it
        for (BillPaymentDto p : paid.getBillPayments()) {
            amounts.add(p.getAmountPaid());
            modes.add(p.getPaymentMode().getMode());
        }
        // Both lists are sorted, so 200 cash and 120 card compare equal however the bill stores
        // them.
        Collections.sort(amounts);
        Collections.sort(modes);
        assertEquals("[120.0, 200.0]", amounts.toString());
        assertEquals("[Card, Cash]", modes.toString());
    }

    /** The whole bill paid by a meal voucher, whose mode carries a 5% service charge on top. */
    @Test
    public void voucherPaysTheBillWithItsServiceCharge() throws Exception {
        BillActivity bill = orderAndOpenBill(CURRY, SODA);
        String billNumber = text(bill, R.id.tv_bill_number);
        PaymentActivity payment = openPayment(bill);
        Dialog voucher = openModeDialog(payment, R.id.rl_coupen, R.id.spinner_others);
        assertEquals("Meal Voucher", ((Spinner) voucher.findViewById(R.id.spinner_others)).getSelectedItem());
        // No amount is typed, so the voucher covers the whole bill, and its 5% charge gives 320 ×
        // 1.05 = 336.0.
        voucher.findViewById(R.id.btn_ok).performClick();
        BillDto paid = submit(payment, voucher, billNumber);
        assertEquals(1, paid.getBillPayments().size());
        assertEquals(Double.valueOf(336.0), paid.getBillPayments().get(0).getAmountPaid());
    }

    /** A device whose language writes a decimal comma bills and takes cash like any other. */
    @Test
    public void decimalCommaDevicePaysTheBill() throws Exception {
        Locale before = Locale.getDefault();
        // A German default locale formats 320 as "320,00", which is why this test expects the
        // field to still read "320.00".
        Locale.setDefault(Locale.GERMANY);
        try {
            BillActivity bill = orderAndOpenBill(CURRY, SODA);
            String billNumber = text(bill, R.id.tv_bill_number);
            PaymentActivity payment = openPayment(bill);
            payment.findViewById(R.id.rl_cash).performClick();
            assertEquals("320.00", ((EditText) payment.findViewById(R.id.edt_amount_paid)).getText().toString());
            payment.findViewById(R.id.btn_add).performClick();
            // No mode dialog was opened, so null is passed and any dialog that shows counts as the
            // confirmation.
            assertEquals(Double.valueOf(320.0), submit(payment, null, billNumber).getBillPayments().get(0).getAmountPaid());
        } finally {
            // The old default is restored so that later tests in the same JVM do not run under the
            // German format.
            Locale.setDefault(before);
        }
    }

    private static PaymentActivity openPayment(BillActivity bill) {
        bill.findViewById(R.id.btn_payment).performClick();
        return next(bill, PaymentActivity.class);
    }

    /** Taps the payment mode's row and waits for its dialog, the one holding the view. */
    private static Dialog openModeDialog(PaymentActivity payment, int modeId, int viewId) {
        payment.findViewById(modeId).performClick();
        // The latest dialog may still be an earlier one, so the wait only ends once the dialog
        // holding viewId is showing.
        waitUntil("the mode's dialog shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Submits the payments added and, once the app confirms them, reads the bill back paid. */
    private static BillDto submit(PaymentActivity payment, Dialog lastDialog, String billNumber) throws Exception {
        payment.findViewById(R.id.btn_submit).performClick();
        // The dialogs are compared by identity, so a confirmation counts only if a new dialog
        // object has appeared.
        waitUntil("the payment is confirmed", () -> ShadowDialog.getLatestDialog() != lastDialog && ShadowDialog.getLatestDialog().isShowing());
        BillDto paid = new BillDao().getBillByDeviceBillNumber(payment, billNumber);
        // This checks the stored flag rather than the screen, so a confirmation dialog without a
        // saved payment still fails.
        assertTrue(paid.getIsPaid());
        return paid;
    }
}
