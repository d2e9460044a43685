/*
 * Manages the extra charges added to a bill, kept in a list the caller owns. Adding validates the
 * entered value and chosen name, appends a Charges entry and recomputes the running total;
 * removing drops an entry and clears the matching bill field. Validation results and totals are
 * pushed to the UIListener as they happen, while submit copies the charges into the BillDto,
 * computes its net amount and returns the order for the bill screen.
 */
package com.lanvazo.whizhopcaptainapp.usecases.charges;

import android.content.Context;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.dalbetro.pda.Charges;

import java.util.List;

public class ChargesPresenter implements ChargesIFace {

    private Context mContext;
    private UIListener uiListener;

    public ChargesPresenter(Context context, UIListener uiListener) {
        this.mContext = context;
        this.uiListener = uiListener;

    }

    /**
     * Proceeds only when validCharges left the status at UNKNOWN, so on success the listener hears
     * both the validation result and the new total. Any exception, such as a value Double.valueOf
     * cannot parse, ends with CHARGES_ALREADY_ADDED and a toast of its message.
     */
    @Override
    public UIResponse chargesAdd(String chargesValue, Spinner mSpinnerChargesName, List<Charges> chargesList, BillDto billDto) {

        UIResponse uiResponse = new UIResponse();
        try {
            uiResponse = validCharges(chargesValue, mSpinnerChargesName, chargesList);

            if (uiResponse.getStatusCode() == StatusCode.UNKNOWN) {

                double charges = Double.valueOf(chargesValue);

                charges = Utils.afterFormatingValue(mContext, charges);

                Charges chargeValue = new Charges();
                chargeValue.setName(mSpinnerChargesName.getSelectedItem().toString());
                chargeValue.setAmount(charges);

                chargesList.add(chargeValue);
                setTotalAfterCharges(chargesList, billDto);
                uiResponse.setStatusCode(StatusCode.CHARGES_SET_ADAPTER);
            }
        } catch (Exception e) {
            uiResponse.setStatusCode(StatusCode.CHARGES_ALREADY_ADDED);
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return uiResponse;
    }

    /**
     * Only names exactly equal to "Packing Charges" or "Delivery Charges" reach the bill; other
     * entries are skipped. An empty list leaves the bill untouched and returns CHARGES_PLEASE_ADD.
     */
    @Override
    public UIResponse chargesSubmit(List<Charges> chargesList, BillDto billDto, OrderDto orderDto) {

        UIResponse uiResponse = new UIResponse();
        if (chargesList.size() > 0) {
            for (Charges chargeValue : chargesList) {
                if (chargeValue.getName().equals("Packing Charges")) {
                    billDto.setPackageCharges(chargeValue.getAmount());
                } else if (chargeValue.getName().equals("Delivery Charges")) {
                    billDto.setDeliveryCharges(chargeValue.getAmount());
                }
            }

            // Sums bill amount, payment, packing, delivery and round-off, e.g. 100 + 0 + 10 + 20 +
            // 0.5 = 130.5, then formats it; this starts from getBillAmount, unlike the running
            // total, which starts from getSubTotal.
            billDto.setBillNetAmount(Utils.afterFormatingValue(mContext, (billDto.
                    getBillAmount() + billDto.
                    getPaymentCharges() + billDto.
                    getPackageCharges() + billDto.
                    getDeliveryCharges() + billDto.
                    getRoundOfAmount())));

            orderDto.setBillDto(billDto);
            uiResponse = afterSubmitCharges(orderDto, billDto);

        } else {

            uiResponse.setStatusCode(StatusCode.CHARGES_PLEASE_ADD);
        }

        return uiResponse;
    }

    /**
     * position must be a valid index into chargesList or remove throws. The total is recomputed
     * and posted even when the list was already empty, in which case no status is set on the
     * returned response.
     */
    @Override
    public UIResponse removeCharges(int position, List<Charges> chargesList, BillDto billDto) {
        UIResponse uiResponse = new UIResponse();
        if (chargesList.size() > 0) {
            String valueReplaceText = chargesList.get(position).getName();
            chargesList.remove(position);
            if (valueReplaceText.equals("Packing Charges")) {

                billDto.setPackageCharges(0d);
            } else if (valueReplaceText.equals("Delivery Charges")) {
                billDto.setDeliveryCharges(0d);
            }
            uiResponse.setStatusCode(StatusCode.CHARGES_SET_ADAPTER);
        }
        setTotalAfterCharges(chargesList, billDto);

        return uiResponse;
    }

    public UIResponse afterSubmitCharges(OrderDto orderDto, BillDto billDto) {
        UIResponse uiResponse = new UIResponse();

        orderDto.setBillDto(billDto);
        uiResponse.setObject(orderDto);
        uiResponse.setStatusCode(StatusCode.GO_TO_BILL_ACTIVITY);
        return uiResponse;
    }

    /**
     * Running total is the subtotal plus every charge amount, e.g. subtotal 200 with charges 10
     * and 25 gives 235; the callers here rely on the CHARGES_TOTAL listener event, not on the
     * return value.
     */
    private UIResponse setTotalAfterCharges(List<Charges> chargesList, BillDto billDto) {
        UIResponse uiResponse = new UIResponse();
        double chargesTotal = 0;
        double billTotalAmount = billDto.getSubTotal();
        if (chargesList.size() > 0) {
            for (Charges chargeValue : chargesList) {
                chargesTotal = chargesTotal + chargeValue.getAmount();
            }
        }

        Double total = billTotalAmount + chargesTotal;
        uiResponse.setStatusCode(StatusCode.CHARGES_TOTAL);
        uiResponse.setObject(total);

        uiListener.onUiResponseReceived(uiResponse);

        return uiResponse;
    }

    /**
     * Later checks overwrite earlier ones, so a name already listed, compared case-insensitively
     * with the spinner selection, yields CHARGES_ALREADY_ADDED even for an empty or zero value;
     * with no problem found the status stays as the new UIResponse set it.
     */
    private UIResponse validCharges(String chargesVal, Spinner mSpinnerChargesName, List<Charges> chargesList) {
        UIResponse uiResponse = new UIResponse();
        if (chargesVal.equals("") || chargesVal.isEmpty()) {
            uiResponse.setStatusCode(StatusCode.CHARGES_VALUE_EMPTY);
        } else if (chargesVal.equals("0") || chargesVal.equals("0.00") || chargesVal.equals("0.0") || chargesVal.equals(".")) {
            uiResponse.setStatusCode(StatusCode.CHARGES_VALID_DATA);
        }

        if (chargesList.size() > 0) {
            for (int i = 0; i < chargesList.size(); i++) {
                if (chargesList.get(i).getName().equalsIgnoreCase(mSpinnerChargesName.getSelectedItem().toString())) {
                    uiResponse.setStatusCode(StatusCode.CHARGES_ALREADY_ADDED);
                }
            }
        }


        uiListener.onUiResponseReceived(uiResponse);
        return uiResponse;
    }

}
