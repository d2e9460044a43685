package com.lanvazo.whizhopcaptainapp.database;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.DiscountDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountCalculationDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.DiscountType;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillPresenter;
import com.lanvazo.whizhopcaptainapp.usecases.discount.DiscountPresenter;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvazo.whizhopcaptainapp.AppDriver.loginAsWaiter;
import static com.lanvazo.whizhopcaptainapp.OrderDriver.cart;
import static com.lanvazo.whizhopcaptainapp.OrderDriver.confirmDiningOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The storage rules the jobs rest on, through the real DAOs on the app's own database, with the
 * master data that the waiter's login downloads from the back-office stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStorageJobsTest {

    private static final double CENT = 0.001;

    /**
     * A dining bill for 2 Veg Thali (150) and 2 Sweet Lassi (50) is saved by the review screen
     * with CGST and SGST of 2.5% each, and reads back with the same items and totals; the 10% staff
     * discount then applied by the discount and bill screens reads back too, with the taxes taken
     * on the discounted amount.
     */
    @Test
    public void diningBillWithTaxesAndDiscountReadsBackWithTheSameTotals() throws Exception {
        LandingActivity home = loginAsWaiter();
        List<BillItemDto> items = cart(home, "Veg Thali", 2, "Sweet Lassi", 2);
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
            assertEquals(Integer.valueOf(1), item.getKotNo());
        }
        assertEquals(2.0, byName.get("Veg Thali").getItemQuantity(), CENT);
        assertEquals(300.0, byName.get("Veg Thali").getTotal(), CENT);
        assertEquals(100.0, byName.get("Sweet Lassi").getTotal(), CENT);
        assertEquals(400.0, stored.getSubTotal(), CENT);
        assertEquals(400.0, stored.getTotal(), CENT);
        assertEquals(20.0, stored.getTax(), CENT);
        assertEquals(420.0, stored.getBillAmount(), CENT);
        assertEquals(420.0, stored.getBillNetAmount(), CENT);
        assertEquals(taxes("CGST", 10.0, "SGST", 10.0), taxesOf(stored));

        // The discount screen adds the first discount (Staff 10%) and submits it; the bill screen
        // requests the bill, which stores it.
        List<DiscountDto> discounts = new DiscountDao().getDiscountTableValues();
        List<String> names = new ArrayList<>();
        for (DiscountDto discount : discounts) {
            names.add(discount.getDiscountName());
        }
        Spinner spinner = new Spinner(home);
        spinner.setAdapter(new ArrayAdapter<>(home, android.R.layout.simple_spinner_item, names));
        spinner.setSelection(names.indexOf("Staff 10%"));
        DiscountPresenter discountPresenter = new DiscountPresenter(home, response -> { });
        UIResponse added = discountPresenter.discountAdd(stored, 0.0, "10", "PERCENTAGE", stored.getSubTotal(), spinner,
                discounts, new ArrayList<>(), 0.0, stored.getSubTotal());
        List<BillDiscountDto> discountList = ((DiscountCalculationDto) added.getObject()).getListDiscount();
        order.setBillDto(stored);
        discountPresenter.discountSubmit(discountList, stored, order, "360.00", 40.0, spinner, 40.0);
        new BillPresenter(home, response -> { }).requestBill(order.getBillDto(), order);

        BillDto billed = billDao.getBillByDeviceBillNumber(home, billNumber);
        assertTrue(billed.getStatus());
        assertEquals(400.0, billed.getSubTotal(), CENT);
        assertEquals(40.0, billed.getDiscountAmount(), CENT);
        assertEquals(18.0, billed.getTax(), CENT);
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
            assertEquals(ItemPosition.BILLED, item.getItemPosition());
        }
        assertEquals(2, billed.getItems().size());
    }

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
            taxes.put(tax.getName(), Math.round(tax.getTax() * 100) / 100.0);
        }
        return taxes;
    }
}
