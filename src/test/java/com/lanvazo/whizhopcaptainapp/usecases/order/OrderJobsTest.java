package com.lanvazo.whizhopcaptainapp.usecases.order;

import com.lanvazo.whizhopcaptainapp.OrderDriver;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanvazo.whizhopcaptainapp.AppDriver.loginAsWaiter;
import static org.junit.Assert.assertTrue;

/** Home screen, tables, new orders, the product list, the review and the KOT. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** A dining order on a table gets its number from the local office. */
    @Test
    public void diningOrderOnATable() {
        LandingActivity home = loginAsWaiter();
        OrderDriver.DiningOrder order = OrderDriver.placeDiningOrder(home, "T2", 2, "Order Menu", "Tomato Soup", "Mango Lassi");
        assertTrue(order.billNumber, order.billNumber.startsWith("LO1-"));
    }
}
