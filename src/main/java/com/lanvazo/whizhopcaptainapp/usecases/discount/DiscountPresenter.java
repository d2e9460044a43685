/*
 * Validates and computes bill discounts that the user picks one at a time from a spinner, then
 * applies the collected set to the bill when submitted. discountAdd runs isValidateDiscount first
 * and goes on only while the status is still UNKNOWN. It then branches on the selected type string
 * into the percentage or the amount calculation, and each one returns a DiscountCalculationDto
 * holding a single BillDiscountDto built by getBillDiscountItemDto. discountSubmit sums the stored
 * percentages, applies them to the bill items, rebuilds taxes and totals, and hands the order to
 * goToNextActivity, which pushes the response to the UIListener as well as returning it.
 * removeDiscount removes one entry from the caller's list in place and returns the new bill total.
 */
package com.lanvazo.whizhopcaptainapp.usecases.discount;

import android.content.Context;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.TaxUtils;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountCalculationDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.DiscountType;
import com.dalbetro.pda.Discount;

import java.util.ArrayList;
import java.util.List;

public class DiscountPresenter implements DiscountIFace {

    private final static String TAG = DiscountPresenter.class.getCanonicalName();
    /**
     * Used for toasts, string resources and the number formatting done by Utils.
     */
    private Context mContext;
    /**
     * Receives the GO_TO_BILL_ACTIVITY response synchronously from goToNextActivity.
     */
    private UIListener uiListener;

    /**
     * Constructor
     * @param context activity instence
     * @param uiListener interface object for UI callbacks*/
    public DiscountPresenter(Context context, UIListener uiListener) {
        this.mContext = context;
        this.uiListener = uiListener;
    }

    /***
     * Discount Calculations
     * 1. First validate discount(statuscode)
     * 2. convert percentage if discount type amount
     * 3. then calculate discount and check amount exceeds bill amount
     * 4. then return calculted discount value into discountactivity
     *
     * @param billDto           all amount value from billing activity
     * @param listDiscAmt       all oredred item discount
     * @param discountValue     value of discount
     * @param selectedDiscount  selected discount type (amount or percentage)
     * @param billAmount        total bill amount
     * @param mSpinDiscountName dsicount list
     * @param mDiscountList     discount item list
     * @param discountList      list discount item for updating to discountlist view
     * @param totalDiscountAmount sum of discount
     * @param billTotalAmountTemp total amount after discount(multiple item)
     * @return return status of discounts for presenter to UI
     */
    @Override
    public UIResponse discountAdd(BillDto billDto, Double listDiscAmt, String discountValue, String selectedDiscount, double billAmount, Spinner mSpinDiscountName, List<DiscountDto> mDiscountList, List<BillDiscountDto> discountList, Double totalDiscountAmount, Double billTotalAmountTemp) {
        UIResponse uiResponse = new UIResponse();
        try {


            // Validation runs before any parsing for the calculation, so an empty value is
            // reported as DISCOUNT_VALUE_EMPTY instead of failing in Double.valueOf.
            uiResponse = isValidateDiscount(discountValue, selectedDiscount, billAmount, mSpinDiscountName, discountList);
            // Any status set during validation ends the flow here and goes straight back to the
            // caller.
            if (uiResponse.getStatusCode() == StatusCode.UNKNOWN) {
                Double discountPercentage = 0.0;
                // The type string is compared case-insensitively, and any value other than
                // PERCENTAGE, not only AMOUNT, takes the amount branch.
                if (selectedDiscount.equalsIgnoreCase("PERCENTAGE")) {
                    discountPercentage = Double.valueOf(discountValue);
                    uiResponse = discountCalculationInPercentage(listDiscAmt, discountValue, billAmount, selectedDiscount, mSpinDiscountName, mDiscountList, discountList, totalDiscountAmount, billTotalAmountTemp, discountPercentage);
                } else {
                    // A flat amount is turned into a percentage of the bill's subtotal, so
                    // discountSubmit can apply every discount as a percentage; for example, 50 off
                    // a subtotal of 400 gives 12.5.
                    discountPercentage = convertDiscountAmountIntoPercentage(billDto, discountValue);
                    uiResponse = discountCalculationInAmount(listDiscAmt, discountValue, billAmount, selectedDiscount, mSpinDiscountName, mDiscountList, discountList, totalDiscountAmount, billTotalAmountTemp, discountPercentage);
                }

            }
        } catch (Exception e) {
            // Any exception in validation or calculation, such as a non-numeric value in
            // Double.valueOf, is reported as a calculation error. The status is set on whichever
            // response was assigned last.
            uiResponse.setStatusCode(StatusCode.DISCOUNT_ERROR_CALCULATION);
        }

        return uiResponse;
    }


    /***
     * Validates the entered discount value; the status code stays unknown when the value is acceptable.
     */
    private UIResponse isValidateDiscount(String discountValue, String selectedDiscount, double billAmount, Spinner mSpinDiscountName, List<BillDiscountDto> discountList) {
        UIResponse uiResponse = new UIResponse();
        // Empty text maps to 0.0, while non-numeric text throws and is caught in discountAdd.
        Double discountValueAsDouble = discountValue.isEmpty() ? 0.0 : Double.valueOf(discountValue);

        // A discount whose name matches the current spinner selection shows a toast and returns a
        // response with no status set.
        if (discountList.size() > 0) {
            for (int i = 0; i < discountList.size(); i++) {
                if (discountList.get(i).getDiscount().getDiscountName().equalsIgnoreCase(mSpinDiscountName.getSelectedItem().toString())) {
                    Toast.makeText(mContext, mContext.getString(R.string.this_type_of_discount_already_added), Toast.LENGTH_SHORT).show();
                    return uiResponse;
                }
            }
        }
        // The order of checks matters: emptiness first, then the literal zero strings, negatives,
        // and finally the type-specific caps.
        if (discountValue.equals("") || discountValue.isEmpty()) {
            uiResponse.setStatusCode(StatusCode.DISCOUNT_VALUE_EMPTY);
        } else if (discountValue.equals("0") || discountValue.equals("0.00")) {
            uiResponse.setStatusCode(StatusCode.DISCOUNT_VALID_DATA);

        } else if (discountValueAsDouble < 0) {
            uiResponse.setStatusCode(StatusCode.DISCOUNT_VALID_DATA);
        } else if (selectedDiscount.equalsIgnoreCase("AMOUNT") && discountValueAsDouble > billAmount) {
            uiResponse.setStatusCode(StatusCode.DISCOUNT_AMOUNT_EXCEEDS);
        } else if (selectedDiscount.equalsIgnoreCase("PERCENTAGE") && discountValueAsDouble > 100) {
            uiResponse.setStatusCode(StatusCode.DISCOUNT_PERCENTAGE_EXCEEDS);
        } else if (selectedDiscount.equalsIgnoreCase("PERCENTAGE") && billAmount == 0) {
            uiResponse.setStatusCode(StatusCode.DISCOUNT_AMOUNT_EXCEEDS);
        }
        // When no rule matched, the status is left as created, and discountAdd reads that as a
        // valid value.
        return uiResponse;
    }

    /***
     * Calculates a flat amount discount and builds the discount entry for it.
     */
    private UIResponse discountCalculationInAmount(Double listDiscAmt, String discountValue, double billTotalAmount, String selectedDiscount, Spinner mSpinnerName, List<DiscountDto> mDiscountList, List<BillDiscountDto> billDiscountList, Double totalDiscountAmount, Double billTotalAmountTemp, Double discountPercentage) {

        UIResponse uiResponse = new UIResponse();

        Double discountValueAsDouble = Double.valueOf(discountValue);
        // The new discount is added to the running total of discounts the caller has already
        // accepted.
        Double totalDiscountValue = totalDiscountAmount + discountValueAsDouble;
        // The discount is rejected when the running total would exceed billTotalAmountTemp, and
        // the object then carries the previous total. For example, with a limit of 500, a total of
        // 450 and a new discount of 100, the sum of 550 is rejected and 450 is returned.
        if (billTotalAmountTemp < totalDiscountValue) {
            uiResponse.setObject(totalDiscountValue - discountValueAsDouble);
            uiResponse.setStatusCode(StatusCode.DISCOUNT_DO_NOT_EXCEEDS_BILL_AMOUNT);

        } else {
            // Subtracts both the existing item discounts and this discount from the bill total;
            // for example, 500 - (20 + 100) = 380.
            double discountInAmount = billTotalAmount - (listDiscAmt + discountValueAsDouble);
            String amountDiscount = Utils.afterFormatingNumber(mContext, discountInAmount);
            DiscountCalculationDto discountCalculationDto = new DiscountCalculationDto();

            discountCalculationDto.setDiscountValue(discountValueAsDouble);
            discountCalculationDto.setBillTotalAmount(discountInAmount);
            discountCalculationDto.setAmountAfterDiscount(amountDiscount);
            // The list holds only the new entry; merging it into the displayed list is left to the
            // caller.
            ArrayList<BillDiscountDto> listDiscount = new ArrayList<>();
            listDiscount.add(getBillDiscountItemDto(discountValueAsDouble, 0.0, DiscountType.AMOUNT, selectedDiscount, mSpinnerName, mDiscountList, discountPercentage));
            discountCalculationDto.setListDiscount(listDiscount);

            uiResponse.setObject(discountCalculationDto);

            // The duplicate-name check is repeated here. When it matches, the response keeps the
            // calculated object but carries DISCOUNT_ALREADY_ADDED.
            if (billDiscountList.size() > 0) {
                for (int i = 0; i < billDiscountList.size(); i++) {
                    if (billDiscountList.get(i).getDiscount().getDiscountName().equalsIgnoreCase(mSpinnerName.getSelectedItem().toString())) {
                        uiResponse.setStatusCode(StatusCode.DISCOUNT_ALREADY_ADDED);
                        return uiResponse;
                    }
                }
            }
            // Tells the UI the entry can be added to its list.
            uiResponse.setStatusCode(StatusCode.DISCOUNT_SET_ADAPTER);
        }
        return uiResponse;
    }

    /***
     * Calculates a percentage discount and builds the discount entry for it.
     */
    private UIResponse discountCalculationInPercentage(Double listDiscAmt, String discountValue, double billTotalAmount, String selectedDiscount, Spinner mSpinnerName, List<DiscountDto> mDiscountList, List<BillDiscountDto> billDiscountList, Double totalDiscountAmount, Double billTotalAmountTemp, Double discountPercentage) {
        UIResponse uiResponse = new UIResponse();
        Double discountValueAsDouble = Double.valueOf(discountValue);
        // The money value of the percentage is rounded by afterFormatingValue; for example, 10% of
        // 480 gives 48.
        double discountInPercentage = Utils.afterFormatingValue(mContext, (discountValueAsDouble * billTotalAmount) / 100);

        Double totalDiscountValue = totalDiscountAmount + discountInPercentage;
        double percentDiscount = billTotalAmount - discountInPercentage;
        Logger.info("DiscountCalc ", "" + billTotalAmountTemp + " " + totalDiscountValue);
        // Uses the same limit check as the amount branch, but with the computed money value
        // instead of the entered percentage.
        if (billTotalAmountTemp < totalDiscountValue) {
            uiResponse.setObject(totalDiscountValue - discountInPercentage);
            uiResponse.setStatusCode(StatusCode.DISCOUNT_DO_NOT_EXCEEDS_BILL_AMOUNT);
        } else {
            double billAmt = percentDiscount - listDiscAmt;

            String perDiscount = Utils.afterFormatingNumber(mContext, billAmt);
            DiscountCalculationDto discountCalculationDto = new DiscountCalculationDto();

            discountCalculationDto.setBillTotalAmount(percentDiscount);
            discountCalculationDto.setDiscountValue(discountValueAsDouble);
            discountCalculationDto.setAmountAfterDiscount(perDiscount);
            ArrayList<BillDiscountDto> listDiscount = new ArrayList<>();
            listDiscount.add(getBillDiscountItemDto(discountValueAsDouble, discountInPercentage, DiscountType.PERCENTAGE, selectedDiscount, mSpinnerName, mDiscountList, discountPercentage));
            discountCalculationDto.setListDiscount(listDiscount);
            uiResponse.setObject(discountCalculationDto);
            if (billDiscountList.size() > 0) {
                for (int i = 0; i < billDiscountList.size(); i++) {
                    if (billDiscountList.get(i).getDiscount().getDiscountName().equalsIgnoreCase(mSpinnerName.getSelectedItem().toString())) {
                        uiResponse.setStatusCode(StatusCode.DISCOUNT_ALREADY_ADDED);
                        return uiResponse;
                    }
                }
            }
            uiResponse.setStatusCode(StatusCode.DISCOUNT_SET_ADAPTER);
        }
        return uiResponse;
    }

    /**
     * Builds the entry shown in the discount list. For PERCENTAGE the value is the percent and the
     * amount is the computed money; for AMOUNT both hold the entered amount. The percentage passed
     * in from discountAdd is stored unrounded.
     */
    private BillDiscountDto getBillDiscountItemDto(double discountValueAsDouble, double discountInPercentage, DiscountType discountType, String selectedDiscount, Spinner mSpinnerName, List<DiscountDto> mDiscountList, Double discountPercentage) {
        BillDiscountDto discountItem = new BillDiscountDto();
        if (discountType == DiscountType.PERCENTAGE) {
            discountItem.setDiscountType(DiscountType.PERCENTAGE);
            discountItem.setDiscountValue(Utils.afterFormatingValue(mContext, discountValueAsDouble));
            discountItem.setDiscountAmount(Utils.afterFormatingValue(mContext, discountInPercentage));
        } else {
            discountItem.setDiscountType(DiscountType.AMOUNT);
            discountItem.setDiscountValue(Utils.afterFormatingValue(mContext, discountValueAsDouble));
            discountItem.setDiscountAmount(Utils.afterFormatingValue(mContext, discountValueAsDouble));
        }

        discountItem.setDiscountPercentage(discountPercentage);
        Discount discount = new Discount();
        discount.setDiscountName(mSpinnerName.getSelectedItem().toString());
        // The id is looked up by the spinner's selected position, so mDiscountList must be in the
        // same order as the spinner's items.
        discount.setId(mDiscountList.get(mSpinnerName.getSelectedItemPosition()).getId());
        discountItem.setId(discount.getId());
        discountItem.setDiscount(discount);
        return discountItem;
    }



    /**
     * Applies the added discounts to the bill, recalculates taxes and amounts and moves on to the bill screen.
     */
    @Override
    public UIResponse discountSubmit(List<BillDiscountDto> discountList, BillDto billDto, OrderDto orderDto, String afterDiscount, double mTotalDiscount, Spinner mSpinDiscountName, double discountAmt) {
        UIResponse uiResponse = new UIResponse();
        if (discountList.size() > 0) {

            // The percentages of all entries are added together and applied to the bill items.
            Double discountPercentageTemp = 0.0;
            for (int i = 0; i < discountList.size(); i++) {
                // Percentages are added, not compounded; for example, entries of 10% and 5% apply
                // 15% once to the bill items.
                discountPercentageTemp += discountList.get(i).getDiscountPercentage();
            }
            BillDto dto = Utils.calculateDiscountForBillItem(billDto, discountPercentageTemp);
            dto.setDiscountPercentage(discountPercentageTemp);


            TaxUtils taxUtils = new TaxUtils();
            // Taxes are rebuilt from the discounted items and set on the bill before
            // recalculation, so the recalculated totals use the new tax list.
            List<TaxDto> taxDtoList = taxUtils.formTaxListAfterDiscount(dto.getItems(), dto.getBillTaxs());
            dto.setBillTaxs(taxDtoList);
            BillDto recalculatedBill = Utils.reCalculateAmountAndTaxAfterDiscount(mContext, dto);
            // The caller's list is attached as the bill's discounts.
            recalculatedBill.setBillDiscounts(discountList);
            recalculatedBill.setLocalOfficeSync(false);
            orderDto.setBillDto(recalculatedBill);
            // goToNextActivity has already passed this same response object to the listener with
            // GO_TO_BILL_ACTIVITY; the status change below happens after that call.
            uiResponse = goToNextActivity(orderDto, recalculatedBill);
            uiResponse.setStatusCode(StatusCode.DISCOUNT_LIST_VISIBLE);
        } else {
            // With no discounts nothing on the bill or order is changed.
            uiResponse.setStatusCode(StatusCode.DISCOUNT_SUBMIT_ERROR);
        }
        return uiResponse;

    }


    /**
     * Attaches the bill to the order and notifies the UI to open the bill screen.
     */
    public UIResponse goToNextActivity(OrderDto orderDto, BillDto mBillDto) {
        UIResponse uiResponse = new UIResponse();
        orderDto.setBillDto(mBillDto);
        uiResponse.setObject(orderDto);
        uiResponse.setStatusCode(StatusCode.GO_TO_BILL_ACTIVITY);
        // The listener runs before this method returns.
        uiListener.onUiResponseReceived(uiResponse);
        return uiResponse;
    }

    /**
     * Removes the discount at the given position and returns the recalculated bill total.
     */
    @Override
    public UIResponse removeDiscount(int position, ArrayList<BillDiscountDto> listDiscount, double billTotalAmountTemp, double discountAmount, Double billAmount) {
        UIResponse uiResponse = new UIResponse();
        // An empty list returns a response with no status or object. Otherwise position must be a
        // valid index into the list.
        if (listDiscount.size() > 0) {

            Double discountValue = listDiscount.get(position).getDiscountAmount();
            // For example, total discounts of 150 minus a removed entry of 50 leave 100, and a
            // bill of 500 then gives 400.
            double remainingDiscount = discountAmount - discountValue;
            Double amountAfterDiscount = billAmount - remainingDiscount;
            // The entry is removed from the caller's list itself, not from a copy.
            listDiscount.remove(position);
            uiResponse.setObject(amountAfterDiscount);
            uiResponse.setStatusCode(StatusCode.DISCOUNT_REMOVED);
        }
        return uiResponse;
    }

    public UIResponse discountCalculation(BillDto billDto, Double listDiscAmt, String discountValue, String mSelectedDiscount, double billTotalAmount, Spinner mSpinDiscountName, List<DiscountDto> mDiscountList, List<BillDiscountDto> discountList, Double totalDiscountAmount, Double billTotalAmountTemp) {
        UIResponse uiResponse = new UIResponse();
        return uiResponse;
    }

    private Double convertDiscountAmountIntoPercentage(BillDto billDto, String amount) {
        Double discountAmount = Double.valueOf(amount);
        // The result is a percentage of the subtotal. With double arithmetic a zero subtotal gives
        // Infinity, or NaN for a zero amount, instead of throwing.
        return (discountAmount / billDto.getSubTotal()) * 100;
    }


}
