/*
 * Checks how the app stores and reads back bills and products, using the real DAOs on the app's
 * database. Each test first calls loginAsWaiter to fill the database with master data, then uses
 * the StoredOrders helpers to build carts, confirm dining orders and read products. One test
 * follows a bill from confirmation through a discount to the payload the bill sync sends. Another
 * stores a regular-sync reply and reads the product list. The third checks bill-sequence
 * numbering. The private helpers turn tax lists into name-to-amount maps, so tax comparisons
 * ignore list order.
 */
package com.lanvazo.whizhopcaptainapp.database;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dalbetro.pda.BillItemV2;
import com.dalbetro.pda.BillV2;
import com.dalbetro.pda.Menu;
import com.dalbetro.pda.MenuItem;
import com.dalbetro.pda.Product;
import com.dalbetro.pda.Sink;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.RabbitUtil;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.DiscountDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillSequenceDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountCalculationDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.DiscountType;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.service.BillService;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillPresenter;
import com.lanvazo.whizhopcaptainapp.usecases.discount.DiscountPresenter;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvazo.whizhopcaptainapp.AppDriver.loginAsWaiter;
import static com.lanvazo.whizhopcaptainapp.database.StoredOrders.cart;
import static com.lanvazo.whizhopcaptainapp.database.StoredOrders.MENU_ID;
import static com.lanvazo.whizhopcaptainapp.database.StoredOrders.confirmDiningOrder;
import static com.lanvazo.whizhopcaptainapp.database.StoredOrders.menuProducts;
import static com.lanvazo.whizhopcaptainapp.database.StoredOrders.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The storage rules the jobs rest on, through the real DAOs on the app's own database, with the
 * master data that the waiter's login downloads from the back-office stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStorageJobsTest {

    /**
     * Tolerance for every double comparison: values within 0.001 count as equal.
     */
    private static final double CENT = 0.001;

    /**
     * A dining bill for 2 Veg Thali (150) and 2 Sweet Lassi (50) is saved by the review screen
     * with CGST and SGST of 2.5% each, and reads back with the same items and totals; the 10% staff
     * discount then applied by the discount and bill screens reads back too, with the taxes taken
     * on the discounted amount. The bill sync job then sends it to the server as a serialized Sink
     * that keeps the bill's numbers, modes, totals, taxes, discount and items.
     */
    @Test
    public void diningBillWithTaxesAndDiscountReadsBackWithTheSameTotalsAndSyncs() throws Exception {
        LandingActivity home = loginAsWaiter();
        // Arguments come in name and quantity pairs: 2 Veg Thali and 2 Sweet Lassi.
        List<BillItemDto> items = cart(home, "Veg Thali", 2, "Sweet Lassi", 2);
        // The table argument 1 comes back as the bill's table id, and the sync payload carries the
        // same id.
        OrderDto order = confirmDiningOrder(home, 1, items);
        String billNumber = order.getBillDto().getDeviceBillNumber();

        BillDao billDao = new BillDao();
        BillDto stored = billDao.getBillByDeviceBillNumber(home, billNumber);
        assertEquals(billNumber, stored.getDeviceBillNumber());
        assertEquals(BillMode.DINING, stored.getMode());
        assertEquals(Long.valueOf(1), stored.getTableId());
        assertEquals(2, stored.getItems().size());
        Map<String, BillItemDto> byName = new HashMap<>();
        for (BillItemDto item : stored.getItems()) {
            byName.put(item.getProductName(), item);
            assertEquals(ItemPosition.ORDERED, item.getItemPosition());
            // Both items were ordered in one confirmation, so both are on the first KOT.
            assertEquals(Integer.valueOf(1), item.getKotNo());
        }
        assertEquals(2.0, byName.get("Veg Thali").getItemQuantity(), CENT);
        // 2 × 150 = 300 for Veg Thali and 2 × 50 = 100 for Sweet Lassi, which add up to the
        // subtotal of 400.
        assertEquals(300.0, byName.get("Veg Thali").getTotal(), CENT);
        assertEquals(100.0, byName.get("Sweet Lassi").getTotal(), CENT);
        assertEquals(400.0, stored.getSubTotal(), CENT);
        assertEquals(400.0, stored.getTotal(), CENT);
        // CGST and SGST at 2.5% of 400 are 10 each, 20 in all, and 400 + 20 gives the bill amount
        // of 420.
        assertEquals(20.0, stored.getTax(), CENT);
        assertEquals(420.0, stored.getBillAmount(), CENT);
        assertEquals(420.0, stored.getBillNetAmount(), CENT);
        // Comparing maps ignores the order of the stored taxes, and taxesOf rounds each amount to
        // two decimals before the comparison.
        assertEquals(taxes("CGST", 10.0, "SGST", 10.0), taxesOf(stored));

        // The discount screen adds the Staff 10% discount and submits it; the bill screen
        // requests the bill, which stores it.
        List<DiscountDto> discounts = new DiscountDao().getDiscountTableValues();
        // The spinner's entries follow the order of the discounts list, so the position chosen for
        // "Staff 10%" is also that discount's index in the list given to the presenter.
        List<String> names = new ArrayList<>();
        for (DiscountDto discount : discounts) {
            names.add(discount.getDiscountName());
        }
        Spinner spinner = new Spinner(home);
        spinner.setAdapter(new ArrayAdapter<>(home, android.R.layout.simple_spinner_item, names));
        spinner.setSelection(names.indexOf("Staff 10%"));
        // The callback does nothing; the results are checked from the returned UIResponse and the
        // database instead.
        DiscountPresenter discountPresenter = new DiscountPresenter(home, response -> { });
        // A value of "10" of type PERCENTAGE on the subtotal of 400 works out to a discount of 40;
        // the returned object is a DiscountCalculationDto holding the bill discounts to submit.
        UIResponse added = discountPresenter.discountAdd(stored, 0.0, "10", "PERCENTAGE", stored.getSubTotal(), spinner,
                discounts, new ArrayList<>(), 0.0, stored.getSubTotal());
        List<BillDiscountDto> discountList = ((DiscountCalculationDto) added.getObject()).getListDiscount();
        // The order now holds the bill read back from the database, so the submit and the bill
        // request work on the stored copy.
        order.setBillDto(stored);
        // "360.00" is 400 − 40, and 40.0 is the discount amount; they match the totals checked
        // below.
        discountPresenter.discountSubmit(discountList, stored, order, "360.00", 40.0, spinner, 40.0);
        new BillPresenter(home, response -> { }).requestBill(order.getBillDto(), order);

        BillDto billed = billDao.getBillByDeviceBillNumber(home, billNumber);
        assertTrue(billed.getStatus());
        assertEquals(400.0, billed.getSubTotal(), CENT);
        assertEquals(40.0, billed.getDiscountAmount(), CENT);
        // Taxes are now taken on 400 − 40 = 360: 2.5% of 360 is 9 each, 18 in all.
        assertEquals(18.0, billed.getTax(), CENT);
        // 360 + 18 = 378 is already a whole amount, so the round-off is 0 and the net amount stays
        // 378.
        assertEquals(378.0, billed.getBillAmount(), CENT);
        assertEquals(0.0, billed.getRoundOfAmount(), CENT);
        assertEquals(378.0, billed.getBillNetAmount(), CENT);
        assertEquals(taxes("CGST", 9.0, "SGST", 9.0), taxesOf(billed));
        assertEquals(1, billed.getBillDiscounts().size());
        BillDiscountDto discount = billed.getBillDiscounts().get(0);
        assertEquals("Staff 10%", discount.getDiscount().getDiscountName());
        assertEquals(DiscountType.PERCENTAGE, discount.getDiscountType());
        assertEquals(10.0, discount.getDiscountValue(), CENT);
        assertEquals(40.0, discount.getDiscountAmount(), CENT);
        for (BillItemDto item : billed.getItems()) {
            // Requesting the bill moves every item from ORDERED to BILLED.
            assertEquals(ItemPosition.BILLED, item.getItemPosition());
        }
        assertEquals(2, billed.getItems().size());

        // The bill sync job picks the billed bill and sends it as a Java-serialized Sink.
        BillDto toSync = null;
        // Keeps the last bill whose device bill number matches; if none matches, toSync stays null
        // and the assertion below fails.
        for (BillDto bill : new BillService(home).getBillList()) {
            if (bill.getDeviceBillNumber().equals(billNumber)) {
                toSync = bill;
            }
        }
        assertNotNull("the billed bill is waiting for the bill sync", toSync);
        // Converts the stored BillDto into the BillV2 that goes into the sync request.
        BillV2 billV2 = Utils.getBillList(Collections.singletonList(toSync)).get(0);
        Sink request = new Sink();
        request.setCommand(Sink.Command.BILL_OFFLINE_SYNC_V2);
        request.setBillItems(billV2.getItems());
        request.setBillV2(billV2);
        // The request goes through serialization and back before it is checked, so any value that
        // does not survive Java serialization makes the assertions below fail.
        Sink sent = (Sink) RabbitUtil.deserialize(RabbitUtil.serialize(request));
        assertEquals(Sink.Command.BILL_OFFLINE_SYNC_V2, sent.getCommand());
        BillV2 bill = sent.getBillV2();
        assertEquals(billNumber, bill.getDeviceBillNumber());
        // The local device bill number on the BillV2 must equal the local office device bill
        // number of the confirmed bill.
        assertEquals(order.getBillDto().getLocalOfficeDeviceBillNumber(), bill.getLocalDeviceBillNumber());
        // BillV2 uses the enums of com.dalbetro.res.enumeration, not the app's own, so the
        // expected values come from that package.
        assertEquals(com.dalbetro.res.enumeration.BillMode.DINING, bill.getMode());
        assertEquals(Long.valueOf(1), bill.getTableId());
        assertEquals(Long.valueOf(1), bill.getBranchId());
        assertEquals(Long.valueOf(1), bill.getCustomerId());
        assertEquals(Long.valueOf(1), bill.getLocationId());
        assertEquals(Long.valueOf(1), bill.getServiceId());
        assertEquals(Long.valueOf(MENU_ID), bill.getMenuId());
        assertTrue(bill.getStatus());
        assertTrue(bill.getActiveStatus());
        assertEquals(400.0, bill.getSubTotal(), CENT);
        assertEquals(40.0, bill.getDiscountAmount(), CENT);
        assertEquals(18.0, bill.getTax(), CENT);
        assertEquals(378.0, bill.getBillAmount(), CENT);
        assertEquals(378.0, bill.getBillNetAmount(), CENT);
        assertEquals(2, bill.getBillTaxs().size());
        assertEquals(1, bill.getBillDiscounts().size());
        assertEquals(com.dalbetro.res.enumeration.DiscountType.PERCENTAGE, bill.getBillDiscounts().get(0).getDiscountType());
        assertEquals(Long.valueOf(1), bill.getBillDiscounts().get(0).getDiscount().getId());
        assertEquals(40.0, bill.getBillDiscounts().get(0).getDiscountAmount(), CENT);
        assertEquals(2, sent.getBillItems().size());
        for (BillItemV2 item : bill.getItems()) {
            assertEquals(com.dalbetro.res.enumeration.ItemPosition.BILLED, item.getItemPosition());
            // Each of the two items was ordered with a quantity of 2 on KOT 1, and the sync keeps
            // both values.
            assertEquals(2.0, item.getItemQuantity(), CENT);
            assertEquals(Integer.valueOf(1), item.getKotNo());
        }
    }

    /**
     * A regular-sync reply that changes a product's price and brings a new product is stored by
     * SyncDataDetailsTable as the sync job stores it (after RabbitMQ's deserialization), and the
     * product list reads the new price and the new product.
     */
    @Test
    public void regularSyncPriceChangeAndNewProductReachTheProductList() {
        LandingActivity home = loginAsWaiter();
        // Before the sync, the product list shows Veg Thali at the downloaded price of 150.
        assertEquals(150.0, product(home, "Veg Thali").getPrice(), CENT);

        Sink reply = new Sink();
        reply.setCommand(Sink.Command.REGULAR_SYNC_V2);
        reply.setResult(true);
        reply.setSyncDateTime(new Date());
        // Product 701 is Veg Thali at a new price of 175; product 703, Masala Dosa, is new.
        reply.setProductList(Arrays.asList(
                serverProduct(701L, "Veg Thali", "DS701", 1L, 175.0),
                serverProduct(703L, "Masala Dosa", "DS703", 1L, 120.0)));
        Menu menu = new Menu();
        menu.setId(MENU_ID);
        menu.setName("Data Store Menu");
        menu.setStatus(true);
        menu.setStartTime(new Date(0));
        menu.setEndTime(new Date(0));
        menu.setSunday(0);
        menu.setMonday(0);
        menu.setTuesday(0);
        menu.setWednesday(0);
        menu.setThursday(0);
        menu.setFriday(0);
        menu.setSaturday(0);
        // Menu item 702 keeps the price of 50, which the test later expects Sweet Lassi to still
        // show.
        menu.setMenuItemList(Arrays.asList(menuItem(701L, 175.0), menuItem(702L, 50.0), menuItem(703L, 120.0)));
        reply.setMenuList(Collections.singletonList(menu));
        // The reply is serialized and read back, so the table stores what a received message would
        // hold.
        Sink received = (Sink) RabbitUtil.deserialize(RabbitUtil.serialize(reply));

        // regularSyncData must return true to report that the reply was stored.
        assertTrue(new SyncDataDetailsTable(home).regularSyncData(received));

        Map<String, ProductDto> products = new HashMap<>();
        for (ProductDto product : menuProducts(home)) {
            products.put(product.getName(), product);
        }
        assertEquals(175.0, products.get("Veg Thali").getPrice(), CENT);
        assertEquals(50.0, products.get("Sweet Lassi").getPrice(), CENT);
        ProductDto dosa = products.get("Masala Dosa");
        assertNotNull("the new product is listed", dosa);
        assertEquals(120.0, dosa.getPrice(), CENT);
        assertEquals("DS703", dosa.getProductCode());
        assertEquals(1L, dosa.getCategoryId());
        // serverProduct sets no unit name; the only unit field it sets is the purchasing UOM unit,
        // 701.
        assertEquals("Plate", dosa.getUom());
    }

    /**
     * Builds a server product with fixed values: veg, bill-wise tax at zero, available, not
     * blocked, not a combo, variant or virtual product; price and productPrice both take the given
     * price.
     */
    private static Product serverProduct(long id, String name, String code, long categoryId, double price) {
        Product product = new Product();
        product.setId(id);
        product.setName(name);
        product.setDisplayName(name);
        product.setProductCode(code);
        product.setCategoryId(categoryId);
        product.setPrice(price);
        product.setProductPrice(price);
        product.setQuantity(1.0);
        product.setFoodType("VEG");
        product.setTaxType("BILLWISE");
        product.setTax(0.0);
        product.setTaxAmount(0.0);
        product.setSavedAmount(0.0);
        product.setAvailable(true);
        product.setBlockStatus(false);
        product.setCombo(false);
        product.setVariant(false);
        product.setIsVirtual(false);
        product.setPurchasingUomUnit(701L);
        return product;
    }

    /**
     * Links the product to the MENU_ID menu at the given price, with status true.
     */
    private static MenuItem menuItem(long productId, double price) {
        MenuItem item = new MenuItem();
        item.setMenuId(MENU_ID);
        item.setProductId(productId);
        item.setPrice(price);
        item.setStatus(true);
        return item;
    }

    /**
     * Consecutive bills of a device take consecutive numbers of its bill sequence: the number
     * kept as the local device bill number is the prefix, the device id, the date and the
     * sequence value, and the sequence moves on by one for each bill; the local office's own
     * numbers become the device bill numbers.
     */
    @Test
    public void consecutiveBillsTakeConsecutiveSequenceNumbers() throws Exception {
        LandingActivity home = loginAsWaiter();
        SyncDataDetailsTable sequences = new SyncDataDetailsTable(home);
        // The sequence is read before any bill is made, so its current value is the number the
        // first bill should take.
        BillSequenceDto before = sequences.getBillSequence();
        // The local device bill number is this stem followed by the sequence value; if the value
        // starts at 5, the two bills end in 5 and 6.
        String stem = before.getPrefix() + before.getDeviceId() + before.getFormatedDate();
        long first = before.getValue();

        // The two bills use different tables, 2 and 3.
        BillDto one = confirmDiningOrder(home, 2, cart(home, "Veg Thali", 1)).getBillDto();
        BillDto two = confirmDiningOrder(home, 3, cart(home, "Sweet Lassi", 1)).getBillDto();

        BillDao billDao = new BillDao();
        BillDto storedOne = billDao.getBillByDeviceBillNumber(home, one.getDeviceBillNumber());
        BillDto storedTwo = billDao.getBillByDeviceBillNumber(home, two.getDeviceBillNumber());
        assertEquals(stem + first, storedOne.getLocalOfficeDeviceBillNumber());
        assertEquals(Long.valueOf(first), storedOne.getLocalOfficeDeviceBillSeqNumber());
        assertEquals(stem + (first + 1), storedTwo.getLocalOfficeDeviceBillNumber());
        assertEquals(Long.valueOf(first + 1), storedTwo.getLocalOfficeDeviceBillSeqNumber());
        // Device bill numbers must start with "LO", and the two bills' numbers must differ.
        assertTrue(storedOne.getDeviceBillNumber().startsWith("LO"));
        assertTrue(!storedOne.getDeviceBillNumber().equals(storedTwo.getDeviceBillNumber()));
        // Two bills advance the sequence by two, so with a start of 5 it now reads 7.
        assertEquals(Long.valueOf(first + 2), sequences.getBillSequence().getValue());
    }

    /**
     * Reads the arguments as name and amount pairs; each amount must be a Double, an odd count
     * throws ArrayIndexOutOfBoundsException, and a repeated name keeps its last amount.
     */
    private static Map<String, Double> taxes(Object... namesAndAmounts) {
        Map<String, Double> taxes = new HashMap<>();
        for (int i = 0; i < namesAndAmounts.length; i += 2) {
            taxes.put((String) namesAndAmounts[i], (Double) namesAndAmounts[i + 1]);
        }
        return taxes;
    }

    private static Map<String, Double> taxesOf(BillDto bill) {
        Map<String, Double> taxes = new HashMap<>();
        for (TaxDto tax : bill.getBillTaxs()) {
            // Rounds to two decimals: 9.0000001 becomes round(900.00001) / 100.0 = 9.0. A repeated
            // tax name keeps only its last amount.
            taxes.put(tax.getName(), Math.round(tax.getTax() * 100) / 100.0);
        }
        return taxes;
    }
}
