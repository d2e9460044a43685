package com.lanvazo.whizhopcaptainapp.usecases.checkout;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanvazo.whizhopcaptainapp.OrderDriver;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.printersettings.PrinterSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lanvazo.whizhopcaptainapp.AppDriver.loginAsWaiter;
import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.printerDir;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static com.lanvazo.whizhopcaptainapp.OrderDriver.click;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.CURRY;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.MENU;
import static com.lanvazo.whizhopcaptainapp.usecases.checkout.BillDriver.SODA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Printing the bill from the checkout screen: the invoice copy routed to the TCP printer on the
 * BILL tab of the printer settings, and the table given back to the table server.
 */
@RunWith(RobolectricTestRunner.class)
public class BillPrintJobsTest {

    @Test
    public void printedBillReachesTheNetworkPrinterAndReleasesTheTable() {
        // printedBill skips files older than a second before this time, so jobs left by earlier
        // runs cannot match.
        long start = System.currentTimeMillis();
        LandingActivity home = loginAsWaiter();
        OrderDriver.setUpTablesAndKitchenPrinter(home);
        PrinterSettingsActivity settings = Robolectric.buildActivity(PrinterSettingsActivity.class).setup().get();
        ((TabLayout) settings.findViewById(R.id.tabs)).getTabAt(1).select();
        // Idling lets the tab switch finish, so the tab's views are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox invoice = settings.findViewById(R.id.chk_invoice_copy_copy);
        // A click toggles the box, so it is clicked only when unchecked; clicking a checked box
        // would turn the invoice copy off.
        if (!invoice.isChecked()) {
            click(invoice);
        }
        OrderDriver.choose(settings.findViewById(R.id.invoice_printer_spinner), "127.0.0.1");
        ((EditText) settings.findViewById(R.id.edt_invoice)).setText("1");
        click(settings.findViewById(R.id.btn_update));
        // The toast confirms the settings were saved before any bill is printed.
        assertEquals(settings.getString(R.string.save_bill_settings_success), ShadowToast.getTextOfLatestToast());

        OrderDriver.DiningOrder order = OrderDriver.placeDiningOrder(home, 0, 2, MENU, CURRY, SODA);
        // Kept to pick out this table's release line in the log below.
        long tableId = order.order.getBillDto().getTableId();
        click(order.screen.findViewById(R.id.btn_request_bill));
        BillActivity bill = next(order.screen, BillActivity.class);
        String billNumber = BillDriver.text(bill, R.id.tv_bill_number);
        // The checkout screen must show the number the order was given.
        assertEquals(order.billNumber, billNumber);
        // What the table server logs from here on comes from printing the bill.
        File log = new File(System.getProperty("localoffice.log", "target/localoffice.log"));
        // A missing log counts as zero lines, so every line written later is scanned.
        int logLinesBefore = linesOf(log).size();
        click(bill.findViewById(R.id.btn_print_bill));

        // A one-element array lets the lambda hand back the text, since captured locals must be
        // effectively final.
        final String[] printed = new String[1];
        waitUntil("the bill is printed", () -> (printed[0] = printedBill(start, billNumber)) != null);
        // NETWORK_PRINTER_WITHOUT_SNO: name 16 columns, quantity 6, rate 10, amount 9; the totals'
        // values end at column 44; a tax row is its name in 15, its rate in 5 and "%" in 14, then
        // the amount in 10 after 8 blanks.
        List<String> lines = Arrays.asList(printed[0].split("\n"));
        // Whole lines are compared, so spacing must match exactly; for example, "Sub Total" padded
        // to 34 columns plus "305.00" right-aligned in 10 ends at column 44.
        String[] expected = {
                "Bill No     : " + billNumber,
                String.format("%-16s%6s%10s%9s", CURRY, "1.", "210.00", "210.00"),
                String.format("%-16s%6s%10s%9s", SODA, "1.", "95.00", "95.00"),
                String.format("%-34s%10s", "Sub Total", "305.00"),
                String.format("%-15s %-5s%-14s        %10s", "CGST", "2.50", "%", "7.62"),
                String.format("%-15s %-5s%-14s        %10s", "SGST", "2.50", "%", "7.62"),
                String.format("%-34s%10s", "Bill Amount", "320.24"),
                String.format("%-34s%10s", "Round off", "-0.24"),
                String.format("%-34s%10s", "Total", "320.00")};
        for (String line : expected) {
            // Only presence is checked, not order, and the failure message includes the whole
            // printout.
            assertTrue("'" + line + "' in\n" + printed[0], lines.contains(line));
        }

        // The comma after each number stops a prefix match, such as table 1 matching a line for
        // table 12.
        waitUntil("the table is released", () -> linesOf(log).stream().skip(logLinesBefore).anyMatch(line -> line.contains("POST /dining/updatetable")
                && line.contains("\"tableId\":" + tableId + ",") && line.contains("\"sequenceNo\":" + order.order.getSequenceNumber() + ",")
                && line.contains("RELEASED")));
    }

    /** The job the TCP printer saved since the start that names the bill and has its totals (not a KOT). */
    private static String printedBill(long since, String billNumber) {
        // listFiles returns null when the directory does not exist yet; that counts as nothing
        // printed so far.
        File[] files = printerDir().listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            // Allows jobs stamped up to 1000 ms before the start.
            if (file.lastModified() < since - 1000) {
                continue;
            }
            String text = String.join("\n", linesOf(file));
            // A job must name this bill and carry totals; a job with only one of them is skipped.
            if (text.contains("Bill No     : " + billNumber) && text.contains("Sub Total")) {
                return text;
            }
        }
        return null;
    }
    private static List<String> linesOf(File file) {
        try {
            // A missing or unreadable file gives an empty list, so the pollers keep waiting
            // instead of failing.
            return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
