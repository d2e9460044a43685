package com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillPaymentDto;
import com.lanvazo.whizhopcaptainapp.dto.PaymentDto;
import com.lanvazo.whizhopcaptainapp.service.BillService;
import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.ModeOfPayment;
import com.dalbetro.pda.PaymentList;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter Class for payment module
 *
 */
public class PaymentPresenter implements PaymentIFace
{
    private Context mContext;
    private UIListener uiListener;
    private CaptainAppContext captainAppContext;

    /**
     * Initializing the UIListener and context
     * @param context
     * @param uiListener
     */
    public PaymentPresenter(Context context, UIListener uiListener)
    {
        this.mContext = context;
        this.uiListener = uiListener;
        captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
    }

    /**
     *  For get the list of payment mode list
     * @return response holding the list of ModeOfPayment
     */
    @Override
    public UIResponse getPaymentModeList() {
        UIResponse uiResponse = new UIResponse();
        List<ModeOfPayment> modeOfPaymentList = new SyncDataDetailsTable().getModeOfPaymentTableValues();
        if (modeOfPaymentList != null && modeOfPaymentList.size() > 0) {
            uiResponse.setObject(modeOfPaymentList);
            uiResponse.setStatusCode(StatusCode.PAYMENT_MODE_LIST);
        } else {
            uiResponse.setStatusCode(StatusCode.PAYMENT_MODE_LIST_EMPTY);
        }
        return uiResponse;
    }

    /**
     * For addition of payment details
     * @param mode Payment mode
     * @param serviceCharge added service charge
     * @param amount added amount
     * @param paymentArraylist list of payment
     * @param payMode list of selected payment mode
     * @param paymentMode payment mode added
     * @param position position of selected payment mode
     * @param paymentId payment mode id of selected payment mode
     * @param collectedPayment collected payment
     * @param addedAmount total added amount
     * @param totalPayment total payment
     * @return list of payment details
     */
    @Override
    public UIResponse paymentAdd(String mode, String serviceCharge, String amount, ArrayList<PaymentList> paymentArraylist, List<String> payMode, String paymentMode, int position, Long paymentId, String collectedPayment, Double addedAmount, String totalPayment, int paymentType) {
        UIResponse uiResponse = new UIResponse();
        String payment;
        // A missing service charge is treated as zero so the Double.valueOf below and the later
        // addPaymentRow call never see an empty string.
        if (serviceCharge == null || serviceCharge.equals("")) {
            serviceCharge = "0.0";
        }
        Double servCharge = Utils.afterFormatingValue(mContext, Double.valueOf(serviceCharge));
        //For validation
        try {
            // StatusCode.UNKNOWN is what an untouched UIResponse carries here, so it means every
            // validation check passed.
            uiResponse = validateToAdd(amount,paymentType,totalPayment,addedAmount,collectedPayment);
            if(uiResponse.getStatusCode() == StatusCode.UNKNOWN)
            {
                // Running total including this entry; only used for the balance returned when
                // neither branch below returns.
                Double collectedWithEntry = addedAmount + Double.parseDouble(amount);
                try {
                    for(int i = 0;i < paymentArraylist.size();i++ )
                    {
                        // mode is overwritten on each pass, so after the loop it holds the last
                        // row's mode, and the check further down relies on that.
                        mode = paymentArraylist.get(i).getPaymentMode();
                        // A mode already in the list is merged: amount and service charge are
                        // summed into one row instead of adding a duplicate row.
                        if(paymentMode.equals(mode))
                        {
                            String modeValue = paymentArraylist.get(i).getPayAmount();
                            double mergedAmount = Utils.afterFormatingValue(mContext,Double.parseDouble(modeValue) +  Double.parseDouble(amount));
                            double chargeValue = paymentArraylist.get(i).getServiceCharge();
                            Double serviceChargeValue = Utils.afterFormatingValue(mContext,servCharge + chargeValue);
                            payment = Utils.afterFormatingNumber(mContext,mergedAmount);
                            // A merge that formats to zero is rejected rather than kept as an
                            // empty row.
                            if(payment.equals("0.00")){
                                uiResponse.setStatusCode(StatusCode.ENTER_VALID_BILL_AMOUNT);
                                return uiResponse;
                            }
                            PaymentList paymentDetails = new PaymentList();
                            paymentDetails.setPaymentMode(paymentMode);
                            paymentDetails.setPayAmount(payment);
                            paymentDetails.setPaymentModePostion(position);
                            paymentDetails.setPaymentModeId(paymentId);
                            paymentDetails.setServiceCharge(serviceChargeValue);
                            // The merged row replaces the old one and is appended at the end, so
                            // its position in the list changes.
                            paymentArraylist.remove(i);
                            paymentArraylist.add(paymentDetails);
                            PaymentDto paymentDto = new PaymentDto();
                            // listAddedAmount is the merged row's full amount, not just the amount
                            // entered now.
                            paymentDto.setListAddedAmount(Double.valueOf(payment));
                            paymentDto.setPaymentArraylist(paymentArraylist);
                            uiResponse.setObject(paymentDto);
                            uiResponse.setStatusCode(StatusCode.PAYMENT_SET_ADAPTER);
                            return uiResponse;
                        }
                    }
                }
                catch (Exception e){
                    uiResponse.setObject(e);
                    uiResponse.setStatusCode(StatusCode.PAYMENT_ADD_ERROR);
                    return uiResponse;
                }

                try {
                    // Reached when the list is empty or no row had this mode. With an empty list,
                    // mode is still the caller's argument, so a caller passing the same value as
                    // paymentMode skips adding and falls through to the balance.
                    if (!paymentMode.equals(mode)) {
                        // Amounts that round to zero for display, such as 0.001, are rejected
                        // here.
                        payment = Utils.afterFormatingNumber(mContext,Double.parseDouble(amount));
                        if(payment.equals("0.00")){
                            uiResponse.setStatusCode(StatusCode.ENTER_VALID_BILL_AMOUNT);
                            return uiResponse;
                        }
                        // The raw serviceCharge string is passed on, not the formatted servCharge.
                        uiResponse = addPaymentRow(payment, position, serviceCharge, paymentMode, paymentId, paymentArraylist, collectedPayment);
                        return uiResponse;
                    }
                }
                catch (Exception e){
                    uiResponse.setObject(e);
                    uiResponse.setStatusCode(StatusCode.PAYMENT_ADD_ERROR);
                    return uiResponse;
                }
                // Example: totalPayment "500", addedAmount 200.0 and amount "100" give collectedWithEntry = 300 and
                // a balance of 200.
                double balance = Utils.afterFormatingValue(mContext,Double.parseDouble(totalPayment) - collectedWithEntry);
                uiResponse.setObject(balance);
                uiResponse.setStatusCode(StatusCode.PAYMENT_SHOW_TOTAL);
            }
        }
        catch(Exception e)
        {
            uiResponse.setObject(e);
            uiResponse.setStatusCode(StatusCode.PAYMENT_ADD_ERROR);
        }

        return uiResponse;
    }

    /**
     * For adding payment details
     * @param payment added payment amount
     * @param spinnerItemPos position of selected payment mode
     * @param serviceCharge added service charge
     * @param paymentMode payment mode
     * @param paymentId payment mode id
     * @param paymentArraylist list of payment details
     * @param collectedPayment collected payment amount
     * @return list of payment details
     */
    private UIResponse addPaymentRow(String payment, int spinnerItemPos, String serviceCharge, String paymentMode, Long paymentId, ArrayList<PaymentList> paymentArraylist, String collectedPayment) {

        UIResponse uiResponse = new UIResponse();
        PaymentList paymentDetails = new PaymentList();
        paymentDetails.setPaymentMode(paymentMode);
        paymentDetails.setPayAmount(payment);
        paymentDetails.setPaymentModePostion(spinnerItemPos);
        paymentDetails.setPaymentModeId(paymentId);
        paymentDetails.setServiceCharge(Double.valueOf(serviceCharge));
        paymentArraylist.add(paymentDetails);
        PaymentDto paymentDto = new PaymentDto();
        paymentDto.setListAddedAmount(Double.valueOf(payment));
        paymentDto.setPaymentArraylist(paymentArraylist);
        uiResponse.setObject(paymentDto);
        uiResponse.setStatusCode(StatusCode.PAYMENT_SET_ADAPTER);
        return uiResponse;
    }
    /**
     * For validating the payment details
     * @param amount added payment amount
     * @param addedAmount total added amount
     * @param paymentType type of payment
     * @param total total payment amount
     * @param collectedPayment  collected payment amount
     * @return list of payment details
     */
    private UIResponse validateToAdd(String amount, int paymentType, String total, Double addedAmount, String collectedPayment){
        UIResponse uiResponse = new UIResponse();
        // Checks run in order, so the first match sets the status. Leading zeros and a leading dot
        // are rejected before any parsing. An amount that does not parse as a number throws, and
        // paymentAdd turns that into PAYMENT_ADD_ERROR.
        if (amount.equals("")) {
            uiResponse.setStatusCode(StatusCode.PAYMENT_ADD_AMOUNT_TO_PAY);
        } else if (amount.startsWith("0")) {
            uiResponse.setStatusCode(StatusCode.PAYMENT_ADD_VALID_AMOUNT);
        } else if (amount.startsWith(".") || amount.equals(".")) {
            uiResponse.setStatusCode(StatusCode.PAYMENT_ADD_VALID_AMOUNT);
        }else if(paymentType == 0 && (Utils.afterFormatingValue(mContext,Double.parseDouble(amount) + addedAmount) > Utils.afterFormatingValue(mContext,Double.parseDouble(total)))){
            uiResponse.setStatusCode(StatusCode.PAYMENT_AMOUNT_LESS_BILL_AMOUNT);
        } else if (Double.parseDouble(amount) < 1) {
            uiResponse.setStatusCode(StatusCode.PAYMENT_MINIMUM_AMOUNT);
        }
        // If no check matches, the status stays at its default, which paymentAdd reads as valid.
        return uiResponse;
    }
    /**
     * To submit the payment details
     * @param billDto BillDto
     * @param paymentArraylist list of payment details
     * @param addedAmount total added amount
     * @param collectedPayment collected payment amount
     * @param serviceCharge total service charge
     * @param totalPayment total payment details
     * @param mTvAmount TextView for display total amount
     * @param totalAmount
     * @return response of payment details
     */
    @Override
    public UIResponse submit(BillDto billDto, ArrayList<PaymentList> paymentArraylist, Double addedAmount, String collectedPayment, Double serviceCharge, String totalPayment, TextView mTvAmount, Double totalAmount){
        UIResponse uiResponse = new UIResponse();
        double payFinalValue = 0;
        if (paymentArraylist.size() > 0) {
            ArrayList<BillPaymentDto> billPayments = new ArrayList<>();
            for (int i = 0; i < paymentArraylist.size(); i++) {
                BillPaymentDto billPayment = new BillPaymentDto();
                ModeOfPayment modeOfPayment = new ModeOfPayment();
                //For bill payment dto
                modeOfPayment.setMode(paymentArraylist.get(i).getPaymentMode());
                modeOfPayment.setServiceCharge(paymentArraylist.get(i).getServiceCharge());
                modeOfPayment.setId(paymentArraylist.get(i).getPaymentModeId());
                billPayment.setPaymentMode(modeOfPayment);
                billPayment.setMode(paymentArraylist.get(i).getPaymentMode());
                billPayment.setServiceCharge(paymentArraylist.get(i).getServiceCharge());
                String payment = paymentArraylist.get(i).getPayAmount();
                double payValue = Double.parseDouble(payment);
                // The displayed amount is read on every pass, but only the last assignment to
                // payFinalValue counts. The bill's net amount becomes the screen total plus the
                // overall service charge.
                double paymentValue = Double.parseDouble(mTvAmount.getText().toString());
                payFinalValue = paymentValue + serviceCharge;
                billPayment.setAmountPaid(Utils.afterFormatingValue(mContext,payValue));
                billPayments.add(billPayment);
            }
            double collectedAmount = Double.valueOf(collectedPayment);
            double totalPayAmount = Double.valueOf(totalPayment);
            // Only an exact match of collected and total goes ahead. Any collected amount above
            // the total is reported as exceeding the bill amount.
            if (collectedAmount < totalPayAmount) {
               uiResponse.setStatusCode(StatusCode.PAYMENT_ADD_FULL_AMOUNT);
            } else if (collectedAmount == totalPayAmount) {

                // The bill is marked paid, with the current waiter recorded as both payer and
                // cashier, before being saved.
                billDto.setPaymentCharges(serviceCharge);
                billDto.setBillPayments(billPayments);
                billDto.setIsPaid(true);
                billDto.setPaymentBy(captainAppContext.getLiveData(mContext).getWaiterId());
                billDto.setCashierId(captainAppContext.getLiveData(mContext).getWaiterId());
                billDto.setBillNetAmount(Utils.afterFormatingValue(mContext,payFinalValue));
                BillService billService = new BillService(captainAppContext);
                try {
                    LiveData liveData = captainAppContext.getLiveData(mContext);
                    // The decimal-point setting from LiveData sets the precision used when the
                    // payment is saved.
                    billService.updatePaymentDetails(billDto, liveData.getDecimalPoint().intValue());
                    // The sync flag is set only after the local save succeeds, and kotSync runs
                    // last.
                    billDto.setLocalOfficeSync(true);
                    billService.kotSync(billDto);
                    uiResponse.setStatusCode(StatusCode.PAYMENT_SUCCESS);
                } catch (BillServiceException be) {
                    uiResponse.setObject(be.getMessage());
                    uiResponse.setStatusCode(StatusCode.PAYMENT_SUBMIT_ERROR);
                }
            } else {
                uiResponse.setStatusCode(StatusCode.PAYMENT_AMOUNT_LESS_BILL_AMOUNT);
            }
        } else {
            uiResponse.setStatusCode(StatusCode.PAYMENT_ADD_AMOUNT);
        }

        return uiResponse;
    }

    /**
     * To remove the list from adapter
     * @param position position of selected list row
     * @param editText EditText field
     * @param addedAmount total added amount
     * @param paymentArraylist list of payment details
     * @param collectedPayment collected payment
     * @return response of payment
     */
    @Override
    public UIResponse removeFromList(int position, EditText editText, Double addedAmount, ArrayList<PaymentList> paymentArraylist, String collectedPayment) {
        UIResponse uiResponse = new UIResponse();
        String rowAmount = paymentArraylist.get(position).getPayAmount();
        // A row's value includes its service charge, so removing it gives back the amount plus the
        // charge.
        double removedValue = Double.parseDouble(rowAmount) + paymentArraylist.get(position).getServiceCharge();
        Double alreadyEnteredValue;
        // A blank input box counts as zero, so the removed value becomes the whole field value.
        if (editText.getText().toString().trim().equalsIgnoreCase("")) {
            alreadyEnteredValue = 0.0;
        } else {
            alreadyEnteredValue = Double.parseDouble(editText.getText().toString());
        }
        Double d = addedAmount - removedValue;
        Utils.afterFormatingNumber(mContext,d);
        // Example: the box holds 50 and the row was 100 plus a charge of 5, giving "155.00" as the
        // new value.
        String formattedvalue = Utils.afterFormatingNumber(mContext,alreadyEnteredValue + removedValue);
        // Removing the row changes the indexes of every row after it.
        paymentArraylist.remove(position);
        PaymentDto paymentDto = new PaymentDto();
        paymentDto.setListAddedAmount(Double.valueOf(formattedvalue));
        paymentDto.setPaymentArraylist(paymentArraylist);
        uiResponse.setObject(paymentDto);
        uiResponse.setStatusCode(StatusCode.PAYMENT_REMOVED);
        return uiResponse;
    }
}
