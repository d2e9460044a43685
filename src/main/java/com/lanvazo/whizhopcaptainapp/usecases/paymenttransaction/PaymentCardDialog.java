/*
 * Shows a dialog that records a card payment toward a remaining bill. It collects the card type,
 * the last four digits, the holder's name and the amount, and adds the chosen card type's
 * service-charge percentage to that amount. Picking a spinner item and editing the amount both run
 * calculateServiceChargePercentage, which sets the shared serviceCharge and totalAmount fields and
 * the charge and total labels. On submit, the dialog validates the input, recomputes, dismisses
 * itself and passes the result to the PaymentDialogListener.
 */
package com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.listener.PaymentDialogListener;
import com.dalbetro.pda.CardType;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles taps on the cancel and submit controls itself; the star frame gets its own listener in
 * setViews.
 */
public class PaymentCardDialog extends Dialog implements android.view.View.OnClickListener {

    Context mContext;

    private FrameLayout mFrameStar;
    private RelativeLayout mRlCancel;
    private Button mBtnSubmit;
    private Spinner mSpinnerCard;
    private EditText mEdtCardLastFourDigits, mEdtCardAmount, mEdtCardHolderName;
    private TextView mTvCurrency, mTvCurrencyValue, mTvServiceCharge, mTvTotalAmount, mTvServicePercentage;
    private Spanned currency;
    private PaymentDialogListener paymentDialogListener;
    private CaptainAppContext captainAppContext;
    private ArrayAdapter<String> dataAdapter = null;
    List<String> cardList;
    private static String TAG = PaymentCardDialog.class.getCanonicalName();
    /**
     * serviceCharge holds the selected card type's percentage and totalAmount holds the last
     * computed amount plus charge; submit reports totalAmount.
     */
    double serviceCharge = 0, totalAmount = 0;
    private String mStringRemainingPayment;


    /**
     * remainPayment must be a numeric string, because setViews and validateToAdd parse it with
     * Double.parseDouble. The application context is cast to CaptainAppContext, so any other
     * application class throws ClassCastException.
     */
    public PaymentCardDialog(Context context, PaymentDialogListener paymentDialogListener,String remainPayment) {
        super(context);
        mContext = context;
        this.paymentDialogListener = paymentDialogListener;
        this.mStringRemainingPayment = remainPayment;
        captainAppContext = (CaptainAppContext) context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_payment_card);
        // The dialog cannot be dismissed by back or an outside tap; only the cancel control or a
        // valid submit closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Copying the current window attributes first keeps their other values; only size and
        // gravity are overridden.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        setViews();
    }

    private void setViews() {

        mSpinnerCard = (Spinner) findViewById(R.id.spinner_card);
        mEdtCardLastFourDigits = (EditText) findViewById(R.id.edt_card_four_digit);
        mEdtCardAmount = (EditText) findViewById(R.id.edt_card_amount);
        mEdtCardHolderName = (EditText) findViewById(R.id.edt_cardholder_name);
        mTvServiceCharge = (TextView) findViewById(R.id.tv_service_charge);
        mTvServicePercentage = (TextView) findViewById(R.id.tv_charge_percentage);
        mTvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        mTvCurrency = (TextView) findViewById(R.id.tv_currency);
        mTvCurrencyValue = (TextView) findViewById(R.id.tv_currency_value);

        mFrameStar = (FrameLayout) findViewById(R.id.frame_star);
        mRlCancel = (RelativeLayout) findViewById(R.id.btn_cancel);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);


        mRlCancel.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mFrameStar.setOnClickListener(this);
        Utils.validate_text(mEdtCardAmount, mContext);

        // Html.fromHtml runs twice: the first pass turns entity-escaped markup in the stored
        // currency into real markup, and the second renders it.
        currency=Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(mContext).getCurrency()).toString());
        mTvCurrency.setText(currency);
        mTvCurrencyValue.setText(currency);

        // Limits the amount field to 10 characters.
        mEdtCardAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        // The amount is prefilled with the formatted remaining payment before the watcher is
        // attached, so the prefill does not trigger a calculation.
        double remAmount =Utils.afterFormatingValue(mContext,Double.parseDouble(mStringRemainingPayment));
        String totalRemAmt=Utils.afterFormatingNumber(mContext,remAmount);
        mEdtCardAmount.setText(totalRemAmt);
        mEdtCardAmount.addTextChangedListener(cardAmountWatcher);

        // This listener replaces the dialog-level listener set above, so the star frame never
        // reaches onClick. It shows the digits field, asks for the soft keyboard and hides the
        // frame.
        mFrameStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEdtCardLastFourDigits.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEdtCardLastFourDigits, InputMethodManager.SHOW_IMPLICIT);
                mFrameStar.setVisibility(View.GONE);

            }
        });


        // Slot 0 of cardList is a "Select" placeholder, so spinner position p maps to cardTypeList
        // index p - 1. If the stored list is null, only a toast is shown and cardList stays null.
        final List<CardType> cardTypeList = MySharedPreference.getCardList(mContext, null);

        if (cardTypeList != null) {
            cardList = new ArrayList<String>();
            cardList.add("Select");
            for (CardType cardType : cardTypeList) {
                cardList.add(cardType.getCardType().toString());
            }
        } else Toast.makeText(mContext, "Card Type Null", Toast.LENGTH_SHORT).show();

        // The adapter is created only once, even if setViews runs again.
        if (dataAdapter == null) {
            dataAdapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_spinner_item, cardList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_divider);
            mSpinnerCard.setAdapter(dataAdapter);
        }
        // Selecting position 0 fires onItemSelected once the spinner is laid out, which puts the
        // initial zero charge and the remaining-payment total on screen.
        mSpinnerCard.setSelection(0);
        mSpinnerCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // For the placeholder, the total shows the remaining payment rather than the typed
                // amount.
                if (position == 0) {
                    mTvServicePercentage.setText("0.00");
                    mTvServiceCharge.setText("0.00");

                    double remAmount =Utils.afterFormatingValue(mContext,Double.parseDouble(mStringRemainingPayment));
                    String totalRemAmt=Utils.afterFormatingNumber(mContext,remAmount);
                    mTvTotalAmount.setText(totalRemAmt);
                }
                if (position != 0) {
                    if (cardTypeList != null) {
                        // Example: position 2 reads cardTypeList.get(1), the second stored card
                        // type.
                        serviceCharge = cardTypeList.get(position - 1).getServiceCharge();
                        mTvServicePercentage.setText(String.valueOf(serviceCharge));
                        // Failures, such as a NumberFormatException from unparsable amount text,
                        // are logged instead of crashing the selection callback.
                        try {
                            calculateServiceChargePercentage();
                        } catch (Exception e) {
                            Logger.error(TAG,e);
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Computes charge = amount × percentage / 100, with each input and result passed through
     * Utils.afterFormatingValue. Example before formatting: an amount of 200 at 2.5 gives 200 ×
     * 2.5 / 100 = 5, so the total is 205. An empty amount, "0" or "0.0" shows 0 in both labels and
     * leaves totalAmount unchanged; other zero spellings such as "0.00" go through the
     * calculation. Text that is not numeric throws NumberFormatException to the caller.
     */
    private void calculateServiceChargePercentage() {

        // Re-applies the same 10-character limit that setViews set.
        mEdtCardAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        String cardAmount = mEdtCardAmount.getText().toString();
        if (!cardAmount.equals("") && !cardAmount.equals("0") && !cardAmount.equals("0.0")) {
            double cardRemainingAmount = Double.parseDouble(cardAmount);

            cardRemainingAmount =Utils.afterFormatingValue(mContext, cardRemainingAmount);
            double paymentcharge = serviceCharge;
            paymentcharge=Utils.afterFormatingValue(mContext,paymentcharge);
            double paymentChargePercentage = ((cardRemainingAmount * paymentcharge) / 100);
            paymentChargePercentage=Utils.afterFormatingValue(mContext,paymentChargePercentage);

            totalAmount = cardRemainingAmount + paymentChargePercentage;
            totalAmount=Utils.afterFormatingValue(mContext,totalAmount);
            String totalRemAmt=Utils.afterFormatingNumber(mContext,totalAmount);
            String totalcharge=Utils.afterFormatingNumber(mContext,paymentChargePercentage);
            mTvTotalAmount.setText(totalRemAmt);
            mTvServiceCharge.setText(totalcharge);

        } else {
            mTvServiceCharge.setText("0");
            mTvTotalAmount.setText("0");
        }
    }

    /**
     * Recomputes after every edit and logs parse errors, such as a lone "." typed mid-entry.
     */
    private final TextWatcher cardAmountWatcher=new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override public void afterTextChanged(Editable editable) {
            try {
                calculateServiceChargePercentage();
            }catch (Exception e){
                Logger.error(TAG,e);
            }
        }
    };
    /**
     * Cancel closes the dialog without calling the listener. Submit first needs a real card type
     * and then a passing validateToAdd; it recomputes so that totalAmount matches the current
     * text, dismisses, and reports "Card", the spinner position (one past the card-type index),
     * totalAmount and the displayed charge text.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                if (mSpinnerCard.getSelectedItemPosition() == 0) {
                    Toast.makeText(mContext, "Please select card type", Toast.LENGTH_SHORT).show();

                } else if (validateToAdd()) {
                    calculateServiceChargePercentage();
                    dismiss();
                    String serviceCharge = mTvServiceCharge.getText().toString();
                    Logger.info("SpinnerSelected", String.valueOf(mSpinnerCard.getSelectedItemPosition()));
                    paymentDialogListener.onAddPayment("Card", mSpinnerCard.getSelectedItemPosition(), String.valueOf(totalAmount), serviceCharge);
                }
                break;
        }
    }

    /**
     * Checks run in order; the first failure shows a toast and returns false. The digits field
     * needs at least four characters, so an unrevealed, empty field fails. The holder's name needs
     * at least three characters. The amount may not start with "0" or ".", so "0.5" is rejected,
     * and it must be at least 1 and no more than the remaining payment.
     */
    private boolean validateToAdd() {
        String cardNumber = mEdtCardLastFourDigits.getText().toString().trim();
        String cardHolder = mEdtCardHolderName.getText().toString().trim();
        String amountPaid = mEdtCardAmount.getText().toString().trim();
        String remainingAmount = mStringRemainingPayment.trim();

        if (cardNumber.equals(""))
            Toast.makeText(mContext, "Please enter card number", Toast.LENGTH_SHORT).show();
        else if (cardNumber.length() <= 3)
            Toast.makeText(mContext, "Please enter valid card number", Toast.LENGTH_SHORT).show();
        else if (cardHolder.equals(""))
            Toast.makeText(mContext, "Please enter card holder name", Toast.LENGTH_SHORT).show();
        else if (cardHolder.length() < 3)
            Toast.makeText(mContext, "Card holder name should have atleast 3 characters length", Toast.LENGTH_SHORT).show();
        else if (amountPaid.equals(""))
            Toast.makeText(mContext, "Add the amount to pay", Toast.LENGTH_SHORT).show();
        else if (amountPaid.startsWith("0"))
            Toast.makeText(mContext, "Add valid amount to pay", Toast.LENGTH_SHORT).show();
        else if (amountPaid.startsWith(".") || amountPaid.equals("."))
            Toast.makeText(mContext, "Add valid amount to pay", Toast.LENGTH_SHORT).show();
        else {
            double amount = Double.parseDouble(amountPaid);
            double remAmount = Double.parseDouble(remainingAmount);

            // The amount must be at least 1.
            if ((amount < 1))
                Toast.makeText(mContext, "Minimum amount to pay is 1 Rs", Toast.LENGTH_SHORT).show();
            else {
                // The typed amount is compared before the service charge is added. Example: a
                // remaining payment of "150" rejects 200 but accepts 150, even though the total
                // with the charge exceeds 150.
                if (amount > remAmount)
                    Toast.makeText(mContext, "It exceeds bill amount", Toast.LENGTH_SHORT).show();
                else return true;
            }
        }
        return false;
    }

}
