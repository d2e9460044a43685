package com.lanvazo.whizhopcaptainapp.database;

import android.content.Context;
import android.os.Bundle;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.AddCartItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListPresenter;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderPresenter;

import java.util.ArrayList;
import java.util.List;

import static com.lanvazo.whizhopcaptainapp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * Takes a dining order the way the product list and the review screen do, through their
 * presenters: the cart is filled from the menu's products and the order is confirmed for a table.
 */
public final class StoredOrders {

    /**
     * The menu "Data Store Menu" of stubs/standin/restaurant.json, whose products (Veg Thali 150,
     * Sweet Lassi 50) carry a unit of measure: the product list only shows such products. Its day
     * flags are off, so the landing screen never picks it as the current menu.
     */
    public static final long MENU_ID = 701L;

    private StoredOrders() {
    }

    /** The menu's products as the product list shows them. */
    @SuppressWarnings("unchecked")
    public static List<ProductDto> menuProducts(Context context) {
        // The presenter hands the response back from this call, so its view callback does nothing.
        UIResponse response = new ProductListPresenter(context, r -> { }).getProductValues(MENU_ID);
        assertEquals(StatusCode.GET_PRODUCT_LIST_SUCCESS, response.getStatusCode());
        return (List<ProductDto>) response.getObject();
    }

    /**
     * Matches the exact name and returns the first match; it reloads the menu on every call and
     * fails the test if no product has that name.
     */
    public static ProductDto product(Context context, String name) {
        for (ProductDto product : menuProducts(context)) {
            if (product.getName().equals(name)) {
                return product;
            }
        }
        throw new AssertionError("no product " + name + " in the menu");
    }

    /** Puts each (name, quantity) pair in the cart as the product list's add button does. */
    @SuppressWarnings("unchecked")
    public static List<BillItemDto> cart(Context context, Object... namesAndQuantities) {
        // Arguments alternate a String name and any Number quantity, e.g. ("Veg Thali", 2, "Sweet
        // Lassi", 1). An odd count fails at i + 1, and no arguments give an empty cart.
        List<BillItemDto> cart = new ArrayList<>();
        for (int i = 0; i < namesAndQuantities.length; i += 2) {
            // A one-slot array, because the lambda cannot assign a local variable. Each pair gets
            // a fresh one.
            UIResponse[] added = new UIResponse[1];
            ProductListPresenter presenter = new ProductListPresenter(context, r -> added[0] = r);
            AddCartItemDto item = new AddCartItemDto();
            item.setProduct(product(context, (String) namesAndQuantities[i]));
            item.setQuantity(((Number) namesAndQuantities[i + 1]).doubleValue());
            presenter.addCartItems(item, cart);
            assertEquals(StatusCode.ADD_CARD_ITEM_SUCCESS, added[0].getStatusCode());
            // The presenter's returned list becomes the cart passed to the next add, so the items
            // build up across pairs.
            cart = (List<BillItemDto>) added[0].getObject();
        }
        return cart;
    }

    /**
     * Confirms a new dining order on the table as the review screen does, and waits until the bill
     * is saved (through the local office's bill number when one is configured).
     */
    public static OrderDto confirmDiningOrder(Context context, long tableId, List<BillItemDto> cart) {
        OrderDto order = new OrderDto();
        order.setNewBill(true);
        order.setTableId(tableId);
        // The table name is derived from the id, e.g. table 3 becomes "T3".
        order.setTableName("T" + tableId);
        order.setPax(2);
        order.setServiceId(1L);
        order.setServiceName("Dining");
        order.setMenuId(MENU_ID);
        order.setMenuName("Data Store Menu");
        order.setAddBillItemDtos(cart);
        List<UIResponse> responses = new ArrayList<>();
        ReviewOrderPresenter presenter = new ReviewOrderPresenter(context, responses::add);
        presenter.confirmYourOrder((CaptainAppContext) context.getApplicationContext(), BillMode.DINING, order);
        // Confirmation reports back asynchronously. If a refusal arrives, savedOrder throws and
        // ends the wait early.
        waitUntil("the dining bill is saved", () -> savedOrder(responses) != null);
        return savedOrder(responses);
    }

    /**
     * A response counts as a saved order either as ADD_LOCAL_BILLNO with the order in its Bundle,
     * or as GO_TO_ORDERED_ITEM_PAGE carrying a bill. Null means still waiting.
     */
    private static OrderDto savedOrder(List<UIResponse> responses) {
        for (UIResponse response : responses) {
            if (response.getStatusCode() == StatusCode.ADD_LOCAL_BILLNO) {
                return (OrderDto) ((Bundle) response.getObject()).getSerializable("orderdto");
            }
            if (response.getStatusCode() == StatusCode.GO_TO_ORDERED_ITEM_PAGE && response.getObject() != null
                    && ((OrderDto) response.getObject()).getBillDto() != null) {
                return (OrderDto) response.getObject();
            }
        }
        // This pass runs only when no response holds a saved order, so a success anywhere wins
        // over failures. Any status except a bill-less GO_TO_ORDERED_ITEM_PAGE is taken as a
        // refusal.
        for (UIResponse response : responses) {
            if (response.getStatusCode() != StatusCode.GO_TO_ORDERED_ITEM_PAGE) {
                throw new AssertionError("the order was refused: " + response.getStatusCode());
            }
        }
        return null;
    }
}
