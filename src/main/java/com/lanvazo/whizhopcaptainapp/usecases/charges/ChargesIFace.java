/*
 * Presenter contract for the charges screen. Each action receives the activity's shared charges
 * list and bill and returns a UIResponse whose status code the activity acts on.
 */
package com.lanvazo.whizhopcaptainapp.usecases.charges;

import android.widget.Spinner;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.dalbetro.pda.Charges;

import java.util.List;

public interface ChargesIFace {
    UIResponse chargesAdd(String chargeValue, Spinner chargeNameSpinner, List<Charges> chargesList, BillDto billDto);
    UIResponse chargesSubmit(List<Charges> chargesList, BillDto billDto, OrderDto orderDto);
    UIResponse removeCharges(int pos, List<Charges> chargesList, BillDto billDto);
}
