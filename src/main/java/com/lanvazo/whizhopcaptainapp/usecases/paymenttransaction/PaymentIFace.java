/*
 * Declares the operations behind the payment screen: loading payment modes, adding an entry to or
 * removing one from an ArrayList of PaymentList items, and submitting that list for a BillDto.
 * Each method returns a UIResponse.
 */
package com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction;

import android.widget.EditText;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.dalbetro.pda.PaymentList;

import java.util.ArrayList;
import java.util.List;

/**
 * submit and removeFromList take Android views as arguments. paymentAdd takes mode, service charge
 * and amount as text, the same form in which PaymentCouponDialog hands them to its listener.
 */
public interface PaymentIFace {

    /*Get the list of payment modes*/
    UIResponse getPaymentModeList();

    /*Submit the payment list*/
    UIResponse submit(BillDto billDto, ArrayList<PaymentList> paymentArraylist, Double addedAmount,
                      String collectedPayment, Double serviceCharge, String totalPayment, TextView mTvAmount,
                      Double totalAmount);

    /*Add to payment List*/
    UIResponse paymentAdd(String mode, String serviceCharge, String amount, ArrayList<PaymentList> paymentArraylist,
                          List<String> payMode, String paymentMode, int position, Long paymentId,
                          String collectedPayment, Double addedAmount, String totalPayment, int paymentType);

    /*Remove From PaymentList*/
    UIResponse removeFromList(int position, EditText editText, Double addedAmount, ArrayList<PaymentList> paymentArraylist, String collectedPayment);

}
