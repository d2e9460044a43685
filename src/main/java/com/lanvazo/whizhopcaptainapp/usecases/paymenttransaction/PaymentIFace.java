package com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction;

import android.widget.EditText;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.dalbetro.pda.PaymentList;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations on a bill's payment list. Each result is returned as a UIResponse rather than thrown.
 */
public interface PaymentIFace {

    /*Get the list of payment modes*/
    UIResponse getPaymentModeList();

    /*Submit the payment list*/
    UIResponse submit(BillDto billDto, ArrayList<PaymentList> paymentList, Double mTotalAmountPaid,
                      String remark, Double mStringRemainingPayment, String currentTime, TextView tvSelectTable,
                      Double mDoubleExtraPayment);

    /*Add to payment List*/
    UIResponse paymentAdd(String strModeOfPayment, String strAmount, String numberStr, ArrayList<PaymentList> mListPayment,
                          List<String> cardList, String mStringRemainingPayment, int paymentStatus, Long mOrderId,
                          String currentTime, Double gTotal, String currency, int id);

    /*Remove From PaymentList*/
    UIResponse removeFromList(int id, EditText amount, Double exPayment, ArrayList<PaymentList> mListPayment, String paymentId);

}
