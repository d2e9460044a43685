/*
 * Declares the three operations the discount screen delegates: adding a discount, submitting the
 * list to the bill, and removing an entry by index. Some methods take the running discount total
 * or the sub total under two parameter names, and DiscountActivity passes the same value to both.
 */
package com.lanvazo.whizhopcaptainapp.usecases.discount;

import android.widget.Spinner;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Discount screen operations; each returns a UIResponse whose DISCOUNT_* status code drives
 * DiscountActivity.onUiResponseReceived. The lists passed in are the screen's own lists.
 */
public interface DiscountIFace {

    UIResponse discountAdd(BillDto billDto, Double listDiscAmt, String discountValue, String selectedDiscount, double billAmount,
                           Spinner mSpinDiscountName, List<DiscountDto> mDiscountList, List<BillDiscountDto> discountList,
                           Double totalDiscountAmount, Double billTotalAmountTemp);

    UIResponse discountSubmit(List<BillDiscountDto> discountList, BillDto billDto, OrderDto orderDto, String afterDiscount,
                              double mTotalDiscount, Spinner mSpinDiscountName, double discountAmt);

    /**
     * position indexes listDiscount. DiscountActivity computes discountAmount at confirm time, so
     * it is the total before the removal.
     */
    UIResponse removeDiscount(int position, ArrayList<BillDiscountDto> listDiscount, double billTotalAmountTemp,
                              double discountAmount, Double billAmount);
}
