package com.lanvazo.whizhopcaptainapp.usecases.order;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.OrderDriver;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.usecases.ProductInfo.ProductInfoActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.neworder.NewOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.tableselection.TableSelectionActivity;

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
import java.util.List;

import static com.lanvazo.whizhopcaptainapp.AppDriver.loginAsWaiter;
import static com.lanvazo.whizhopcaptainapp.AppDriver.next;
import static com.lanvazo.whizhopcaptainapp.AppDriver.printerDir;
import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static com.lanvazo.whizhopcaptainapp.OrderDriver.click;
import static com.lanvazo.whizhopcaptainapp.OrderDriver.showingDialog;
import static com.lanvazo.whizhopcaptainapp.OrderDriver.tapPlus;
import static com.lanvazo.whizhopcaptainapp.OrderDriver.tapService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home screen, tables, new orders, the product list, the review and the KOT, against the back
 * office, the local office (bill numbers, KOTs, table management on 8085) and the printer (9100).
 * The products are those of "Order Menu" (Tomato Soup in the Main Kitchen, Mango Lassi at the Bar,
 * Margherita Pizza in two sizes with crusts and toppings, a combo of a soup and two lassis).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static final String MENU = "Order Menu";

    /**
     * A table is blocked at the table server, two items are confirmed with a note for the chef:
     * the bill and its KOT are saved, the KOT goes to the local office and each kitchen's part is
     * printed, and the app goes on to the table's ordered items.
     */
    @Test
    public void diningOrderOnATableSavesSendsAndPrintsItsKot() throws Exception {
        // Start time: printedFor ignores printer jobs older than this, less one second.
        long since = System.currentTimeMillis();
        LandingActivity home = loginAsWaiter();
        // KOT printing needs the tables and the kitchen printer set up first.
        OrderDriver.setUpTablesAndKitchenPrinter(home);
        // Table position 1 becomes table id 2 on the bill (position 2 becomes id 3 in the release
        // test); 3 is the number of persons.
        ProductListActivity products = OrderDriver.openDiningTable(home, 1, 3, MENU);
        tapPlus(products, "Tomato Soup");
        tapPlus(products, "Tomato Soup");
        tapPlus(products, "Mango Lassi");
        OrderDriver.writeChefNote(products, "Tomato Soup", "No garlic");
        ReviewOrderActivity review = OrderDriver.review(products);
        OrderedItemsActivity ordered = OrderDriver.confirm(review, OrderedItemsActivity.class);

        OrderDriver.DiningOrder order = new OrderDriver.DiningOrder(ordered);
        String billNumber = order.billNumber;
        // The bill number comes from the local office's numbering, "LO1-…".
        assertTrue(billNumber, billNumber.startsWith("LO1-"));
        int seqNo = order.order.getSequenceNumber();
        assertTrue(seqNo > 0);
        BillDto bill = new BillDao().getBillByDeviceBillNumber(ordered, billNumber);
        assertEquals(BillMode.DINING, bill.getMode());
        assertEquals(Long.valueOf(2), bill.getTableId());
        assertEquals(Integer.valueOf(3), bill.getPersons());
        assertEquals(Integer.valueOf(1), bill.getKotNo());
        assertEquals(Double.valueOf(320.0), bill.getTotal());
        assertEquals(Double.valueOf(16.0), bill.getTax());
        // Two lines, not three: the second tap on the soup raises its quantity to 2.
        List<BillItemDto> kot = itemsOf(billNumber);
        assertEquals(2, kot.size());
        for (BillItemDto item : kot) {
            assertEquals(Integer.valueOf(1), item.getKotNo());
            assertEquals(ItemPosition.ORDERED, item.getItemPosition());
        }
        // The lines come in no fixed order, so the soup is found by name.
        BillItemDto soup = kot.get(0).getProductName().equals("Tomato Soup") ? kot.get(0) : kot.get(1);
        assertEquals(Double.valueOf(2.0), soup.getItemQuantity());
        assertEquals("No garlic", soup.getDescription());

        // The local office's log sits beside the printer directory.
        File log = new File(printerDir().getParentFile(), "localoffice.log");
        waitUntil("the KOT reaches the local office", () -> linesOf(log).stream().anyMatch(line -> line.contains("POST /bill/addorupdate")
                && line.contains("\"" + billNumber + "\"") && line.contains("No garlic")));
        // The table server's answer to the block: the table and the sequence number it gave.
        assertTrue(linesOf(log).stream().anyMatch(line -> line.contains("\"tableId\":2,\"seqNo\":" + seqNo + ",")
                && line.contains("\"occupiedCount\"")));
        // Printing runs in the background, so it is polled.
        waitUntil("both kitchens' KOTs are printed", () -> printedFor(billNumber, since).contains("Main Kitchen")
                && printedFor(billNumber, since).contains("Bar"));
        String printed = printedFor(billNumber, since);
        assertTrue(printed, printed.contains("KOT 1") && printed.contains("Tomato Soup") && printed.contains("No garlic")
                && printed.contains("Mango Lassi"));
    }

    /**
     * A combo is ordered as one line of the bill; its KOT gives each kitchen the combo's own part,
     * times the combos ordered (a soup and two lassis each).
     */
    @Test
    public void comboGoesOnTheBillAsOneLineAndToEachKitchenAsItsParts() throws Exception {
        long since = System.currentTimeMillis();
        LandingActivity home = loginAsWaiter();
        OrderDriver.setUpTablesAndKitchenPrinter(home);
        String billNumber = OrderDriver.placeDiningOrder(home, 2, 2, MENU, "Soup and Lassi Combo", "Soup and Lassi Combo").billNumber;
        List<BillItemDto> lines = itemsOf(billNumber);
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).getIsCombo());
        // Two taps on the combo give one line with quantity 2; its total of 360 is 2 × 180.
        assertEquals(Double.valueOf(2.0), lines.get(0).getItemQuantity());
        assertEquals(Double.valueOf(360.0), lines.get(0).getTotal());

        waitUntil("both kitchens' KOTs are printed", () -> printedFor(billNumber, since).contains("Main Kitchen")
                && printedFor(billNumber, since).contains("Bar"));
        int kitchens = 0;
        // The lookahead splits before each "KOT 1" and keeps it, so each piece is one kitchen's
        // slip.
        for (String kot : printedFor(billNumber, since).split("(?=KOT 1)")) {
            if (kot.contains("Kitchen     : Main Kitchen")) {
                // The soup's quantity is 2: one per combo, times two combos.
                assertTrue(kot, kot.matches("(?s).*Tomato Soup\\s+\\S*\\s+2\\..*") && !kot.contains("Mango Lassi"));
                kitchens++;
            } else if (kot.contains("Kitchen     : Bar")) {
                // The lassis' quantity is 4: two per combo, times two combos.
                assertTrue(kot, kot.matches("(?s).*Mango Lassi\\s+\\S*\\s+4\\..*") && !kot.contains("Tomato Soup"));
                kitchens++;
            }
        }
        // Exactly two slips matched: one for each kitchen.
        assertEquals(2, kitchens);
    }

    /**
     * A take-away order for a named guest: the closed bill gets the local office's number, which
     * the confirmation shows, and OK goes back home.
     */
    @Test
    public void takeAwayOrderIsBilledAndConfirmed() throws Exception {
        LandingActivity home = loginAsWaiter();
        tapService(home, "Take Away");
        NewOrderActivity newOrder = next(home, NewOrderActivity.class);
        OrderDriver.choose(newOrder.findViewById(R.id.menu_spinner), MENU);
        ((EditText) newOrder.findViewById(R.id.edt_customer_name)).setText("Meera");
        ((EditText) newOrder.findViewById(R.id.edt_customer_mobile)).setText("9845012345");
        click(newOrder.findViewById(R.id.btn_submit));
        ProductListActivity products = next(newOrder, ProductListActivity.class);
        tapPlus(products, "Mango Lassi");
        ReviewOrderActivity review = OrderDriver.review(products);
        // The screen shows the name with a leading space.
        assertEquals(" Meera", ((TextView) review.findViewById(R.id.txt_name)).getText().toString());
        click(review.findViewById(R.id.btn_review_confirm));

        Dialog confirmed = showingDialog(R.id.order_id);
        String billNumber = ((TextView) confirmed.findViewById(R.id.order_id)).getText().toString();
        assertTrue(billNumber, billNumber.startsWith("LO1-"));
        BillDto bill = new BillDao().getBillByDeviceBillNumber(review, billNumber);
        assertEquals(BillMode.TAKE_AWAY, bill.getMode());
        assertTrue(bill.getStatus());
        // The net amount for one lassi is 84.00.
        assertEquals(Double.valueOf(84.0), bill.getBillNetAmount());
        List<BillItemDto> items = itemsOf(billNumber);
        assertEquals(1, items.size());
        // A take-away line is BILLED at once; dining lines stay ORDERED.
        assertEquals(ItemPosition.BILLED, items.get(0).getItemPosition());
        click(confirmed.findViewById(R.id.bt_order_confirm));
        assertNotNull(next(review, LandingActivity.class));
    }

    /**
     * What the order screens refuse: door delivery without the mandatory guest name, and an
     * order with an empty cart.
     */
    @Test
    public void missingGuestNameAndEmptyCartAreRefused() {
        LandingActivity home = loginAsWaiter();
        tapService(home, "Door Delivery");
        NewOrderActivity newOrder = next(home, NewOrderActivity.class);
        OrderDriver.choose(newOrder.findViewById(R.id.menu_spinner), MENU);
        ((EditText) newOrder.findViewById(R.id.edt_customer_mobile)).setText("9845012345");
        ((EditText) newOrder.findViewById(R.id.edt_customer_address)).setText("4 Church Street");
        click(newOrder.findViewById(R.id.btn_submit));
        // Door delivery needs the guest's name, and the screen stays open.
        assertEquals(newOrder.getString(R.string.guest_name_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(newOrder.isFinishing());

        ((EditText) newOrder.findViewById(R.id.edt_customer_name)).setText("Meera");
        click(newOrder.findViewById(R.id.btn_submit));
        ProductListActivity products = next(newOrder, ProductListActivity.class);
        click(products.findViewById(R.id.btn_make_order));
        // This message is a fixed string, not a resource.
        assertEquals("Please add items", ShadowToast.getTextOfLatestToast());
        assertFalse(products.isFinishing());
    }

    /**
     * A quantity typed on a product's row: the field refuses more than two digits and, with no
     * fraction digits set for the restaurant, a fraction; a number it takes goes to the cart.
     */
    @Test
    public void typedQuantityGoesToTheCartWithinTheFieldsLimits() {
        LandingActivity home = loginAsWaiter();
        ProductListActivity products = OrderDriver.openDiningTable(home, 0, 2, MENU);
        RecyclerView list = products.findViewById(R.id.product_recycler);
        EditText quantity = OrderDriver.row(list, R.id.txt_product_name, "Tomato Soup").findViewById(R.id.edt_qty);
        // Three digits are more than the field takes, so it stays empty; the fraction below is
        // refused the same way.
        quantity.setText("123");
        assertEquals("", quantity.getText().toString());
        quantity.setText("1.5");
        assertEquals("", quantity.getText().toString());
        quantity.setText("12");
        // The quantity reaches the cart only on the keyboard's done action, once the main looper
        // runs.
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, products.addBillItemDtos.size());
        assertEquals("Tomato Soup", products.addBillItemDtos.get(0).getProductName());
        assertEquals(Double.valueOf(12.0), products.addBillItemDtos.get(0).getItemQuantity());
        // A typed zero takes the line out of the cart again.
        quantity.setText("0");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(products.addBillItemDtos.isEmpty());
    }

    /**
     * A pizza with sizes, crusts and toppings is chosen on its own screen: the large size, a thin
     * crust, olives and two of it go to the cart at the size's price plus the topping's.
     */
    @Test
    public void productWithSizesAndToppingsIsChosenOnItsOwnScreen() throws Exception {
        LandingActivity home = loginAsWaiter();
        ProductListActivity products = OrderDriver.openDiningTable(home, 0, 2, MENU);
        tapPlus(products, "Margherita Pizza");
        Intent asked;
        // Skips started intents that have no component until the explicit launch of the product's
        // own screen.
        do {
            asked = shadowOf(products).getNextStartedActivity();
        } while (asked.getComponent() == null);
        // The product screen is built by hand from that intent; it is not started for the test.
        ProductInfoActivity info = Robolectric.buildActivity(ProductInfoActivity.class, asked).setup().get();
        pick(info.findViewById(R.id.rg_variant), "Large");
        pick(info.findViewById(R.id.rg_customization), "Thin crust");
        // The toppings list is the second child of its layout.
        RecyclerView toppings = (RecyclerView) ((ViewGroup) info.findViewById(R.id.ll_toppings)).getChildAt(1);
        click(OrderDriver.row(toppings, R.id.list_topping_name, "Olives").findViewById(R.id.topping_main_layer));
        click(info.findViewById(R.id.btn_quantity_plus));
        // 380.00 is one large pizza with olives. Two of them are stored below as 2 × 380 = 760.
        assertTrue(((TextView) info.findViewById(R.id.tv_product_price)).getText().toString().endsWith("380.00"));
        click(info.findViewById(R.id.btn_add_product));
        // The screen's result is passed back to the product list by hand.
        shadowOf(products).receiveResult(asked, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, products.addBillItemDtos.size());
        BillItemDto pizza = products.addBillItemDtos.get(0);
        assertEquals("Margherita Pizza", pizza.getProductName());
        assertEquals(Double.valueOf(2.0), pizza.getItemQuantity());
        assertEquals(Double.valueOf(380.0), pizza.getPrice());
        assertEquals("Large", pizza.getSelectedVariant().getVariantName());

        OrderDriver.DiningOrder order = new OrderDriver.DiningOrder(OrderDriver.confirm(OrderDriver.review(products), OrderedItemsActivity.class));
        BillItemDto stored = new BillDao().getBillByDeviceBillNumber(products, order.billNumber).getItems().get(0);
        assertEquals(Double.valueOf(760.0), stored.getTotal());
        assertEquals("Large", stored.getSelectedVariant().getVariantName());
    }

    /** Checks the radio button of the group whose label starts with the text. */
    private static void pick(RadioGroup group, String text) {
        // Clicks every button whose label starts with the text, so if several match, the last one
        // ends up checked.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().startsWith(text)) {
                click(button);
            }
        }
    }

    /**
     * Leaving a table's product list with nothing in the cart releases the table blocked for the
     * order, by its sequence number, and goes back to the tables.
     */
    @Test
    public void leavingAnEmptyDiningOrderReleasesTheTable() {
        LandingActivity home = loginAsWaiter();
        OrderDriver.setUpTableServer(home);
        ProductListActivity products = OrderDriver.openDiningTable(home, 2, 2, MENU);
        // The sequence number the table server gave when the table was blocked travels in
        // "order_dto".
        OrderDto order = (OrderDto) products.getIntent().getSerializableExtra("order_dto");
        assertTrue(order.getSequenceNumber() > 0);
        click(products.findViewById(R.id.ll_back));
        assertNotNull(next(products, TableSelectionActivity.class));
        File log = new File(printerDir().getParentFile(), "localoffice.log");
        // The release names table id 3 (position 2) and the same sequence number.
        assertTrue(linesOf(log).stream().anyMatch(line -> line.contains("POST /dining/updatetable")
                && line.contains("\"tableId\":3") && line.contains("\"sequenceNo\":" + order.getSequenceNumber() + ",")
                && line.contains("RELEASED")));
    }

    private static List<BillItemDto> itemsOf(String billNumber) throws Exception {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            return new BillDao().getBillItemList(db, billNumber);
        } finally {
            // The database is closed in finally, so every open is matched even when the read
            // throws.
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    private static List<String> linesOf(File file) {
        try {
            // A missing file reads as no lines; a read error fails the test.
            return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Everything the printers saved for the bill since the time given: the jobs that name it. */
    private static String printedFor(String billNumber, long since) {
        StringBuilder all = new StringBuilder();
        File[] jobs = printerDir().listFiles();
        // listFiles gives null when the directory is missing, which counts as no jobs.
        for (File job : jobs == null ? new File[0] : jobs) {
            // Keeping jobs up to a second before the start means a coarse file timestamp cannot
            // drop this run's job.
            if (job.lastModified() < since - 1000) {
                continue;   // an earlier run's job: the local office numbers bills afresh when it restarts
            }
            String text = String.join("\n", linesOf(job));
            // The hyphen is escaped and whitespace must follow the number, so "LO1-1" does not
            // match "LO1-12".
            if (text.matches("(?s).*Bill No\\s*:\\s*" + billNumber.replace("-", "\\-") + "\\s.*")) {
                all.append(text).append('\n');
            }
        }
        return all.toString();
    }
}
