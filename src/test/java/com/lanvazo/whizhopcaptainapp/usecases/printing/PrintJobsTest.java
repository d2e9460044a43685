package com.lanvazo.whizhopcaptainapp.usecases.printing;

import android.app.Dialog;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;

import com.lanvazo.whizhopcaptainapp.OrderDriver;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminHomeActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.printeradd.BluetoothPrinterFragment;
import com.lanvazo.whizhopcaptainapp.usecases.printeradd.PrintersActivity;
import com.lanvazo.whizhopcaptainapp.usecases.printersettings.PrinterSettingsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static com.lanvazo.whizhopcaptainapp.usecases.printing.PrintingDriver.clickRow;
import static com.lanvazo.whizhopcaptainapp.usecases.printing.PrintingDriver.confirmDiningOrder;
import static com.lanvazo.whizhopcaptainapp.usecases.printing.PrintingDriver.findRow;
import static com.lanvazo.whizhopcaptainapp.usecases.printing.PrintingDriver.idle;
import static com.lanvazo.whizhopcaptainapp.AppDriver.loginAsAdmin;
import static com.lanvazo.whizhopcaptainapp.usecases.printing.PrintingDriver.loginAsWaiterOnThisDevice;
import static com.lanvazo.whizhopcaptainapp.usecases.printing.PrintingDriver.logout;
import static com.lanvazo.whizhopcaptainapp.usecases.printing.PrintingDriver.printedSince;
import static com.lanvazo.whizhopcaptainapp.usecases.printing.PrintingDriver.settle;
import static com.lanvazo.whizhopcaptainapp.usecases.printing.PrintingDriver.tickAndOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printers, their routing and the print engine, against the printer stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {

    /** The admin's Printers screen. */
    static PrintersActivity openPrinters(AdminHomeActivity home) {
        home.findViewById(R.id.rel_printers).performClick();
        return next(home, PrintersActivity.class);
    }

    /** Adds a network printer on the admin's Printers screen, with the Network tab. */
    static PrintersActivity addNetworkPrinter(AdminHomeActivity home, String ip, String port) {
        PrintersActivity printers = openPrinters(home);
        ((TabLayout) printers.findViewById(R.id.printer_tab_layout)).getTabAt(2).select();
        idle();
        ((EditText) printers.findViewById(R.id.edt_ip_address)).setText(ip);
        ((EditText) printers.findViewById(R.id.edt_port)).setText(port);
        printers.findViewById(R.id.btn_ip_add_printer).performClick();
        idle();
        return printers;
    }

    /** Routes the kitchen's category to the only printer, on the KOT tab of the admin's Printer Settings. */
    static void routeKitchen(AdminHomeActivity home, String kitchen, String category) {
        PrinterSettingsActivity settings = openKotRouting(home);
        clickRow(settings, R.id.review_recycler, R.id.tv_kitchen_name, kitchen, R.id.category_spinner);
        tickAndOk(category);
        saveKotRouting(settings);
    }

    /** The admin's Printer Settings, with KOT printing and the kitchen copy switched on. */
    static PrinterSettingsActivity openKotRouting(AdminHomeActivity home) {
        home.findViewById(R.id.rel_printer_settings).performClick();
        PrinterSettingsActivity settings = next(home, PrinterSettingsActivity.class);
        settle(200);
        settings.findViewById(R.id.toggle_printer).performClick();
        settings.findViewById(R.id.chk_kitchen_copy).performClick();
        settle(200);
        return settings;
    }

    static void saveKotRouting(PrinterSettingsActivity settings) {
        settings.findViewById(R.id.btn_update).performClick();
        idle();
        assertEquals("KOT settings saved", ShadowToast.getTextOfLatestToast());
        settings.finish();
    }

    /** Adds the print service at the local-office stand-in as "Bar service", with the Print Service tab. */
    static void addPrintService(PrintersActivity printers) {
        ((TabLayout) printers.findViewById(R.id.printer_tab_layout)).getTabAt(3).select();
        idle();
        ((EditText) printers.findViewById(R.id.edt_name)).setText("Bar service");
        ((EditText) printers.findViewById(R.id.edt_url)).setText("http://localhost:8085");
        printers.findViewById(R.id.btn_ip_add_printer).performClick();
        idle();
    }

    /**
     * The admin adds a print-service printer and routes the Bar's KOTs (category Beverages) to it;
     * the waiter's order prints the Beverages item's KOT through the print service, in the
     * restaurant's own KOT template, and nothing of the Food item, whose kitchen has no printer.
     */
    @Test
    public void kotOfARoutedKitchenReachesThePrintService() {
        // The time is taken before anything else, so printedSince sees only what this test
        // printed.
        long start = System.currentTimeMillis();
        AdminHomeActivity home = loginAsAdmin();
        PrintersActivity printers = openPrinters(home);
        addPrintService(printers);
        assertEquals(printers.getString(R.string.printer_added_successfully), ShadowToast.getTextOfLatestToast());
        printers.finish();
        routeKitchen(home, "Bar", "Beverages");

        LandingActivity waiterHome = loginAsWaiterOnThisDevice(logout(home));
        ReviewOrderActivity review = confirmDiningOrder(waiterHome, "T3", "Print Paneer", "Print Lemonade");
        next(review, OrderedItemsActivity.class);

        // A one-element array lets the lambda keep the last result, since a lambda cannot assign a
        // local variable.
        final List<String>[] kots = new List[1];
        // Matching the item, "Kitchen Copy" and the table together separates this KOT from the
        // prints of other tests.
        waitUntil("the KOT is printed", () -> !(kots[0] = printedSince(start, "Print Lemonade", "Kitchen Copy", "Table Name  : T3")).isEmpty());
        // Exactly one match, so the KOT is not printed twice.
        assertEquals(1, kots[0].size());
        List<String> lines = new ArrayList<>(Arrays.asList(kots[0].get(0).split("\n")));
        assertTrue(lines.contains("Table Name  : T3"));
        assertTrue(lines.contains("Kitchen     : Bar"));
        // The restaurant's template: the name in 32 columns, the priority in 8, two blanks, the quantity.
        String row = lines.stream().filter(l -> l.startsWith("Print Lemonade")).findFirst().orElse("");
        // Math.min stops substring from throwing on a short or missing row; the row then yields ""
        // and the assertion fails.
        assertEquals("1.", row.substring(Math.min(43, row.length())).trim());
        assertFalse(kots[0].get(0).contains("Print Paneer"));
        // The Food item's kitchen has no printer, so nothing at all may be printed for it at this
        // table.
        assertTrue(printedSince(start, "Print Paneer", "Table Name  : T3").isEmpty());
    }

    /**
     * The admin adds the TCP printer and routes the Main Kitchen's KOTs (category Food) to it; the
     * waiter's dining order of a Food and a Beverages item prints the Food item's kitchen KOT there,
     * in the network printer's KOT layout, and nothing of the Bar's unrouted item.
     */
    @Test
    public void kotOfARoutedKitchenArrivesAtTheNetworkPrinter() {
        long start = System.currentTimeMillis();
        AdminHomeActivity home = loginAsAdmin();

        PrintersActivity printers = addNetworkPrinter(home, "127.0.0.1", "9100");
        assertEquals(printers.getString(R.string.printer_added_successfully), ShadowToast.getTextOfLatestToast());
        printers.finish();

        routeKitchen(home, "Main Kitchen", "Food");

        LandingActivity waiterHome = loginAsWaiterOnThisDevice(logout(home));
        ReviewOrderActivity review = confirmDiningOrder(waiterHome, "T2", "Print Paneer", "Print Lemonade");
        next(review, OrderedItemsActivity.class);

        final List<String>[] kots = new List[1];
        waitUntil("the KOT is printed", () -> !(kots[0] = printedSince(start, "Print Paneer", "Kitchen Copy", "Table Name  : T2")).isEmpty());
        assertEquals(1, kots[0].size());
        List<String> lines = new ArrayList<>(Arrays.asList(kots[0].get(0).split("\n")));
        // Trimmed, because padding around the heading may vary.
        assertTrue(lines.stream().anyMatch(l -> l.trim().equals("KOT 1")));
        assertTrue(lines.contains("Table Name  : T2"));
        assertTrue(lines.contains("No.of Guests: 2"));
        assertTrue(lines.contains("Kitchen     : Main Kitchen"));
        assertTrue(lines.contains("Bill Mode   : DINING"));
        // The item row: the name in the first 28 columns, the quantity from column 39.
        String row = lines.stream().filter(l -> l.startsWith("Print Paneer")).findFirst().orElse("");
        // The quantity is read from index 39 to the end of the row, trimmed.
        assertEquals("1.", row.substring(Math.min(39, row.length())).trim());
        assertFalse(kots[0].get(0).contains("Print Lemonade"));
        assertTrue(printedSince(start, "Print Lemonade", "Table Name  : T2").isEmpty());
    }

    /**
     * The admin's Wi-Fi search finds an Epson printer (the SDK stand-in's finder reports this
     * machine's TCP printer); chosen from the list, it is added, and the Main Kitchen's KOT prints on it.
     */
    @Test
    public void kotOfARoutedKitchenArrivesAtAWifiPrinterFoundBySearch() {
        long start = System.currentTimeMillis();
        AdminHomeActivity home = loginAsAdmin();
        // The finder reads this system property. It is cleared in finally because system
        // properties last for the whole JVM and would reach later tests.
        System.setProperty("epson.finder.devices", "TM-T20@127.0.0.1");
        try {
            PrintersActivity printers = openPrinters(home);
            // The row itself, which has no id, takes the tap.
            clickRow(printers, R.id.review_recycler, R.id.tv_printer_name, "TM-T20", View.NO_ID);
            assertEquals(printers.getString(R.string.printer_added_successfully), ShadowToast.getTextOfLatestToast());
            printers.finish();
        } finally {
            System.clearProperty("epson.finder.devices");
        }
        // Routing is done after the finder property is cleared; only the stored printer is used
        // from here on.
        routeKitchen(home, "Main Kitchen", "Food");

        LandingActivity waiterHome = loginAsWaiterOnThisDevice(logout(home));
        next(confirmDiningOrder(waiterHome, "T4", "Print Paneer", "Print Lemonade"), OrderedItemsActivity.class);

        final List<String>[] kots = new List[1];
        waitUntil("the KOT is printed", () -> !(kots[0] = printedSince(start, "Print Paneer", "Table Name  : T4")).isEmpty());
        assertEquals(1, kots[0].size());
        assertTrue(kots[0].get(0), kots[0].get(0).contains("Main Kitchen"));
        assertFalse(kots[0].get(0).contains("Print Lemonade"));
    }

    /**
     * The Bluetooth tab lists what discovery finds of the printer classes (not a phone); the
     * printer chosen is stored with the size picked in the size dialog, and removed again.
     */
    @Test
    public void bluetoothPrinterFoundByDiscoveryIsAddedWithItsSizeAndRemoved() {
        AdminHomeActivity home = loginAsAdmin();
        PrintersActivity printers = openPrinters(home);
        ((TabLayout) printers.findViewById(R.id.printer_tab_layout)).getTabAt(1).select();
        idle();
        Dialog size = ShadowDialog.getLatestDialog();
        size.findViewById(R.id.rb_two_inch).performClick();
        size.findViewById(R.id.btn_ok).performClick();
        // What the radio reports as discovery finds devices: a printer (imaging class) and a phone.
        printers.sendBroadcast(found("00:11:22:33:44:55", "BT Printer", 0x0600));
        printers.sendBroadcast(found("00:11:22:33:44:66", "A Phone", 0x0200));
        idle();
        View list = null;
        // The tab's list is looked up inside the Bluetooth fragment's own view, because other
        // lists share the same id.
        for (Fragment fragment : printers.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BluetoothPrinterFragment) {
                list = fragment.getView().findViewById(R.id.review_recycler);
            }
        }
        settle(200);
        assertNull(findRow(list, R.id.tv_printer_name, "A Phone"));
        findRow(list, R.id.tv_printer_name, "BT Printer").performClick();
        idle();
        assertEquals(printers.getString(R.string.printer_added_successfully), ShadowToast.getTextOfLatestToast());

        // The stored printers' list, beside its "no printer" text (the tabs' lists share its id).
        View stored = ((View) printers.findViewById(R.id.tv_no_printer_added).getParent()).findViewById(R.id.review_recycler);
        settle(200);
        View row = findRow(stored, R.id.tv_printer_name, "BT Printer");
        // The size shown is the one picked in the dialog before discovery.
        assertEquals("2 - inch", ((TextView) row.findViewById(R.id.tv_printer_size)).getText().toString());
        row.findViewById(R.id.img_close_button).performClick();
        idle();
        assertEquals(printers.getString(R.string.remove_printer_success), ShadowToast.getTextOfLatestToast());
        // Removing the only printer must bring back the empty-list text.
        assertEquals(View.VISIBLE, printers.findViewById(R.id.tv_no_printer_added).getVisibility());
    }

    /** The broadcast discovery sends for a device of the given major class. */
    private static Intent found(String address, String name, int majorClass) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        // BluetoothClass has no public constructor taking a class value, so it is built by
        // reflection from the int.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, majorClass)));
        return new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
    }

    /**
     * Two kitchens, each routed to its own printer, the Bar's row set first: each kitchen's KOT
     * reaches its own printer, the Main Kitchen's at the network printer and the Bar's at the print service.
     */
    @Test
    public void eachKitchenKeepsItsOwnPrinterAndCategories() {
        long start = System.currentTimeMillis();
        AdminHomeActivity home = loginAsAdmin();
        PrintersActivity printers = addNetworkPrinter(home, "127.0.0.1", "9100");
        addPrintService(printers);
        printers.finish();

        PrinterSettingsActivity settings = openKotRouting(home);
        // Both printers first, then both kitchens' categories, the Bar's row before the Main Kitchen's.
        pickPrinter(settings, "Bar", "Bar service");
        pickPrinter(settings, "Main Kitchen", "127.0.0.1");
        clickRow(settings, R.id.review_recycler, R.id.tv_kitchen_name, "Bar", R.id.category_spinner);
        tickAndOk("Beverages");
        clickRow(settings, R.id.review_recycler, R.id.tv_kitchen_name, "Main Kitchen", R.id.category_spinner);
        tickAndOk("Food");
        saveKotRouting(settings);

        LandingActivity waiterHome = loginAsWaiterOnThisDevice(logout(home));
        next(confirmDiningOrder(waiterHome, "T1", "Print Paneer", "Print Lemonade"), OrderedItemsActivity.class);
        // Waits until both kitchen copies for T1 exist; each is then found again by its item.
        waitUntil("both KOTs are printed", () -> printedSince(start, "Table Name  : T1", "Kitchen Copy").size() == 2);
        List<String> food = printedSince(start, "Table Name  : T1", "Print Paneer");
        List<String> drinks = printedSince(start, "Table Name  : T1", "Print Lemonade");
        assertEquals(1, food.size());
        assertEquals(1, drinks.size());
        // The assertion message is the whole KOT text, so a failure shows what was printed.
        assertTrue(food.get(0), food.get(0).contains("Kitchen     : Main Kitchen"));
        assertTrue(drinks.get(0), drinks.get(0).contains("Kitchen     : Bar"));
        // Each in its printer's layout: the quantity from column 39 at the network printer, from
        // column 43 (after the priority) in the print service's template.
        assertEquals("1.", quantityOf(food.get(0), "Print Paneer", 39));
        assertEquals("1.", quantityOf(drinks.get(0), "Print Lemonade", 43));
    }

    private static String quantityOf(String kot, String item, int column) {
        String row = Arrays.stream(kot.split("\n")).filter(l -> l.startsWith(item)).findFirst().orElse("");
        // Math.min keeps a missing row from throwing: "" comes back and the caller's assertion
        // fails.
        return row.substring(Math.min(column, row.length())).trim();
    }

    /** Picks the printer on the kitchen's row of the KOT settings. */
    private static void pickPrinter(PrinterSettingsActivity settings, String kitchen, String printer) {
        View row = findRow(settings.findViewById(R.id.review_recycler), R.id.tv_kitchen_name, kitchen);
        OrderDriver.choose(row.findViewById(R.id.printer_spinner), printer);
        settle(200);
    }
}
