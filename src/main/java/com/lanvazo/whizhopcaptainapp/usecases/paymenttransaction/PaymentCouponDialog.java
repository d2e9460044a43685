/*
 * Shows a dialog where the user picks one of the supplied other-payment modes and enters either an
 * amount or a percentage of the remaining payment. The service charge and total are recalculated
 * as they type. calculateServiceChargePercentage is the single recompute step: spinner selection,
 * every text change and both mode toggles call it, and it writes the result labels and the shared
 * totalAmount field. On OK, validateToAdd gates the input; the dialog then recomputes, dismisses
 * and hands the mode name, spinner position, total and service-charge text to the
 * PaymentDialogListener. Views are looked up only in onCreate through setViews, so nothing that
 * touches them may run before the dialog is created.
 */
package com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.listener.PaymentDialogListener;
import com.dalbetro.pda.ModeOthersPayment;

import java.util.ArrayList;
import java.util.List;

/**
 * In this class, user can add a payment through one of the other payment modes.
 */


public class PaymentCouponDialog extends Dialog implements View.OnClickListener {
    private static String TAG=PaymentCouponDialog.class.getCanonicalName();
    Context mContext;
    private ArrayAdapter<String> dataAdapter = null;
    List<ModeOthersPayment> payModeForOthers;
    List<String> cardList;
    private int mSelectedItemPosition = 0;
    /**
     * True means the entered number is a percentage of the remaining payment; false means it is an
     * absolute amount. It picks the branch in calculateServiceChargePercentage and the upper-limit
     * check in validateToAdd.
     */
    private boolean isSelectAmountOrPercentage = false;
    private Spanned currency;
    /**
     * Percentage placed in the input when the percentage toggle is chosen; String.valueOf turns it
     * into "100.0".
     */
    private double maxDiscount = 100;
    /**
     * serviceCharge holds the selected mode's service percentage and is set on each spinner
     * selection; totalAmount is the last computed payable total, which onClick reports to the
     * listener.
     */
    double serviceCharge = 0, totalAmount = 0;
    /**
     * Remaining amount as text. setViews, the percentage branch and validateToAdd all parse it as
     * a double, so it must be a numeric string or those calls throw.
     */
    private String mStringRemainingPayment;
    private CaptainAppContext captainAppContext;
    private PaymentDialogListener paymentDialogListener;
    private Spinner mSpinnerOthers;
    private EditText mEditTextRemaingAmount;
    private ImageView mAmount,mPercentage;
    private RelativeLayout mRelativeLayoutCancel;
    private Button mButtonSubmit;
    private LinearLayout mLinearAmount,mLinearPercentage;
    private TextView mTextViewTitle,mTvServiceAmount,mTvServiceCharge,mTvServicePercentage,mTvTotalAmount,mTvCurrencySymbol,mTvCurrencyValue,mTvCurrency;
    double paymentAmount;
    /**
     * @param context            Context
     * @param payModeForOthers   List of payment modes
     * @param paymentDialogListener   Interface listener
     * @param mStringRemainingPayment remaining payment
     */
    public PaymentCouponDialog(Context context, List<ModeOthersPayment> payModeForOthers
            , PaymentDialogListener paymentDialogListener, String mStringRemainingPayment) {
        super(context);
        this.mContext = context;
        this.payModeForOthers = payModeForOthers;
        this.paymentDialogListener = paymentDialogListener;
        this.mStringRemainingPayment = mStringRemainingPayment;
        // The cast requires the application object to be a CaptainAppContext; setViews uses it to
        // read the currency.
        captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_payment_popup);
        // Together these block dismissal by the back button and by outside touches, so the dialog
        // closes only through the cancel and OK handlers in onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Copies the current window attributes and changes only size and gravity, so the dialog
        // wraps its content and sits centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        MySharedPreference.getCardList(mContext, null);
        setViews();

        // Spinner entries are the mode names in payModeForOthers order, so a spinner position is
        // also an index into that list; onItemSelected and the position passed on submit rely on
        // this.
        if(dataAdapter == null) {
            List<String> modeOfPaymentList=new ArrayList<>();
            for(ModeOthersPayment modeOthersPayment:payModeForOthers){
                modeOfPaymentList.add(modeOthersPayment.getName());
            }
            dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, modeOfPaymentList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_divider);
            mSpinnerOthers.setAdapter(dataAdapter);
        }
        mSpinnerOthers.setSelection(0);
        mSpinnerOthers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                Logger.info("SelectedChargeOthers ",String.valueOf(payModeForOthers.get(position).getServicePercentage()));
                // The chosen mode's rate is stored before the recompute so it applies to the
                // current input; anything the recompute throws is logged instead of escaping the
                // selection callback.
                serviceCharge=payModeForOthers.get(position).getServicePercentage();
                mTvServicePercentage.setText(Utils.afterFormatingNumber(mContext,serviceCharge));
                try {
                    calculateServiceChargePercentage();
                } catch (Exception e) {
                    Logger.error(TAG,e);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mRelativeLayoutCancel.setOnClickListener(this);
        mButtonSubmit.setOnClickListener(this);
        mLinearPercentage.setOnClickListener(this);
        mLinearAmount.setOnClickListener(this);
    }

    private void setViews() {
        mSpinnerOthers=(Spinner)findViewById(R.id.spinner_others);
        mEditTextRemaingAmount= (EditText)findViewById(R.id.edit_text_remaning_amount);
        // Shows the formatted remaining payment as the starting input. This setText runs before
        // the watcher is attached below, so it triggers no calculation.
        double amt=Double.valueOf(mStringRemainingPayment);
        mEditTextRemaingAmount.setText(Utils.afterFormatingNumber(mContext, amt));
        mRelativeLayoutCancel=(RelativeLayout)findViewById(R.id.btn_cancel);
        mButtonSubmit=(Button)findViewById(R.id.btn_ok);
        mLinearAmount=(LinearLayout)findViewById(R.id.linear_amount);
        mPercentage=(ImageView)findViewById(R.id.percentage);
        mAmount=(ImageView)findViewById(R.id.amount);
        mLinearPercentage=(LinearLayout)findViewById(R.id.linear_percentage);
        TextView title=(TextView)findViewById(R.id.txt_dialog_title);
        TextView labelSpinner = (TextView) this.findViewById(R.id.labelSpinner);
        mTvServiceAmount= (TextView) findViewById(R.id.tv_card_amount);
        mTvServiceCharge= (TextView) findViewById(R.id.tv_service_charge);
        mTvServicePercentage= (TextView) findViewById(R.id.tv_charge_percentage);
        mTvTotalAmount= (TextView) findViewById(R.id.tv_total_amount);
        mTvCurrencySymbol= (TextView) findViewById(R.id.tv_currency_symbol);
        mTvCurrencyValue= (TextView) findViewById(R.id.tv_currency_value);
        mTvCurrency= (TextView) findViewById(R.id.tv_currency);

        TypeFace.droidSansRegular(mContext, labelSpinner);
        TypeFace.droidSansRegular(mContext, title);
        TypeFace.droidSansRegular(mContext, mButtonSubmit);
        Utils.validate_text(mEditTextRemaingAmount, mContext);
        // The currency text is decoded as HTML twice, so entities that are themselves escaped
        // still end up as the plain symbol shown in all three currency labels.
        currency = Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(mContext).getCurrency()).toString());

        mTvCurrency.setText(currency);
        mTvCurrencySymbol.setText(currency);
        mTvCurrencyValue.setText(currency);

        // setViews runs only from onCreate, while the flag still has its initial false value, so
        // the 10-character limit is the one applied here.
        if (isSelectAmountOrPercentage) {
            mEditTextRemaingAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }else{
            mEditTextRemaingAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        // Attached last, so later edits, whether typed or set by the toggles, recompute the
        // labels.
        mEditTextRemaingAmount.addTextChangedListener(cardAmountWatcher);

    }

    /**
     * Recalculates the service charge whenever the entered amount changes
     */
    private final TextWatcher cardAmountWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        public void afterTextChanged(Editable s) {
            try {
                calculateServiceChargePercentage();
            } catch (Exception e) {
                Logger.error(TAG,e);
            }
        }
    };

    /**
     * Example in percentage mode, with a remaining 500, an input of 50 and a 2% rate, using values
     * the formatting leaves unchanged: the payment is 250, the charge is 5 and the total is 255.
     * In amount mode, an input of 200 at 2% gives a charge of 4 and a total of 204.
     */
    private void calculateServiceChargePercentage() {
        String cardAmt = mEditTextRemaingAmount.getText().toString().trim();
        // Empty input and the literal "0" or "0.0" set the amount, charge and total labels to "0";
        // the percentage label and totalAmount keep their previous values.
        if (!cardAmt.isEmpty() && !cardAmt.equals("0") && !cardAmt.equals("0.0")) {
            // The input is formatted and then parsed again below, so the formatted text must stay
            // parseable by Double.parseDouble.
            String value=Utils.afterFormatingNumber(mContext,Double.parseDouble(cardAmt));
            double paymentChargePercentage=0,paymentChargePercent=0;//For Second Calculation
            paymentChargePercent=serviceCharge;//For Second Calculation
            paymentChargePercent = Utils.afterFormatingValue(mContext, paymentChargePercent);//afterFormating
            if (isSelectAmountOrPercentage) {//For Percentage Select
                double amount = Double.parseDouble(value);
                double cardRemainingAmount=Double.parseDouble(mStringRemainingPayment);
                double inputPercentage = amount;
                // In percentage mode the input is a share of the remaining payment, and the
                // service rate is applied to that share rather than to the whole remaining amount.
                double paymentAmount = (cardRemainingAmount * inputPercentage) / 100;//For first value DEduct
                paymentAmount = Utils.afterFormatingValue(mContext, paymentAmount);
                 paymentChargePercentage = (paymentAmount * paymentChargePercent) / 100;
                paymentChargePercentage = Utils.afterFormatingValue(mContext, paymentChargePercentage);
                totalAmount = paymentAmount+paymentChargePercentage;
                totalAmount=Utils.afterFormatingValue(mContext,totalAmount);
                String cardRemAmt=Utils.afterFormatingNumber(mContext,cardRemainingAmount);
                String serRemAmt=Utils.afterFormatingNumber(mContext,paymentChargePercent);
                String totalRemAmt=Utils.afterFormatingNumber(mContext,totalAmount);
                String totalcharge=Utils.afterFormatingNumber(mContext,paymentChargePercentage);
                mTvServiceAmount.setText(cardRemAmt);
                mTvServicePercentage.setText(serRemAmt);
                mTvServiceCharge.setText(totalcharge);
                mTvTotalAmount.setText(totalRemAmt);
            } else {
                double amount = Double.parseDouble(value);
                double cardRemainingAmount=amount;
                // In amount mode the typed value is the payment itself; the rate is applied to it
                // directly and the charge is added to form the total.
                paymentChargePercentage = (cardRemainingAmount * paymentChargePercent) / 100;
                totalAmount = cardRemainingAmount+paymentChargePercentage;
                totalAmount=Utils.afterFormatingValue(mContext,totalAmount);
                paymentChargePercentage = Utils.afterFormatingValue(mContext, paymentChargePercentage);
                cardRemainingAmount=Utils.afterFormatingValue(mContext,cardRemainingAmount);
                String cardRemAmt=Utils.afterFormatingNumber(mContext,cardRemainingAmount);
                String serRemAmt=Utils.afterFormatingNumber(mContext,paymentChargePercent);
                String totalRemAmt=Utils.afterFormatingNumber(mContext,totalAmount);
                String totalcharge=Utils.afterFormatingNumber(mContext,paymentChargePercentage);
                mTvServiceAmount.setText(cardRemAmt);
                mTvServicePercentage.setText(serRemAmt);
                mTvServiceCharge.setText(totalcharge);
                mTvTotalAmount.setText(totalRemAmt);
            }
        } else {
            mTvServiceAmount.setText("0");
            mTvServiceCharge.setText("0");
            mTvTotalAmount.setText("0");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // The recompute runs again so the charge label and totalAmount match the current
                // text and spinner choice before they are read. A NumberFormatException thrown
                // there is logged and skips dismiss, so the dialog stays open.
                if (validateToAdd()) {
                        try{
                           calculateServiceChargePercentage();
                            dismiss();
                            String serviceCharge = mTvServiceCharge.getText().toString();
                            String mode = mSpinnerOthers.getSelectedItem().toString();
                        paymentDialogListener.onAddPayment(mode, mSpinnerOthers.getSelectedItemPosition(), Utils.afterFormatingNumber(mContext, totalAmount), serviceCharge);
                        }catch (NumberFormatException e){
                            Logger.error(TAG,e);
                        }
                }
                break;
            case R.id.linear_amount:
                // Restores the raw remaining-payment string. This setText fires cardAmountWatcher
                // while the flag still holds the previous mode, so the explicit recompute after
                // the flag change is what makes the labels match the new mode.
                mEditTextRemaingAmount.setText(mStringRemainingPayment);
                isSelectAmountOrPercentage=false;
                mLinearAmount.setBackgroundResource(R.drawable.rounded_rec_box_select);
                mLinearPercentage.setBackgroundResource(R.drawable.round_back_gray);
                mAmount.setImageResource(R.drawable.captain_amount_select);
                mPercentage.setImageResource(R.drawable.captain_percentage_unselect);
                calculateServiceChargePercentage();
                break;
            case R.id.linear_percentage:
                // Prefills 100 percent. As with the amount toggle, the watcher runs under the old
                // mode, and the call below recalculates under percentage mode.
                mEditTextRemaingAmount.setText(String.valueOf(maxDiscount));
                isSelectAmountOrPercentage=true;
                mLinearPercentage.setBackgroundResource(R.drawable.rounded_rec_box_select);
                mLinearAmount.setBackgroundResource(R.drawable.round_back_gray);
                mAmount.setImageResource(R.drawable.captian_amount);
                mPercentage.setImageResource(R.drawable.captain_percentageselect);
                calculateServiceChargePercentage();
                break;
        }
    }

    /*Validation for Others Payment*/
    private boolean validateToAdd() {
        boolean flag = false;
        String remainingAmount = mStringRemainingPayment.trim();
        String amountPaid =mEditTextRemaingAmount.getText().toString().trim();

        // Upper bound for the entered value in amount mode.
        double cardRemAmount = Utils.afterFormatingValue(mContext,Double.valueOf(remainingAmount));
        // Only parse once the empty and leading-dot inputs have been ruled out
        double amount = 0;
        if (!amountPaid.isEmpty() && !amountPaid.startsWith(".")) {
            amount = Utils.afterFormatingValue(mContext,Double.valueOf(amountPaid));
        }
        // Checks run in order, and the first failure shows its toast and returns false. For
        // example, "0.5" is rejected by the leading-zero check before the minimum check is
        // reached. In amount mode, 600 against a remaining 500 is rejected as exceeding the bill,
        // while in percentage mode "100.0" passes as exactly 100.
        if (amountPaid.equals("")) {
            Toast.makeText(mContext, "Add the amount to pay", Toast.LENGTH_SHORT).show();
        } else if (amountPaid.startsWith("0")) {
            Toast.makeText(mContext, "Add valid amount to pay", Toast.LENGTH_SHORT).show();
        } else if (amountPaid.startsWith(".") || amountPaid.equals(".")) {
            Toast.makeText(mContext, "Add valid amount to pay", Toast.LENGTH_SHORT).show();
        }else if(amount<1){
            Toast.makeText(mContext,"Minimum amount to pay is 1 Rs",Toast.LENGTH_SHORT).show();
        }else if (isSelectAmountOrPercentage && amount > 100) {
            Toast.makeText(mContext, "Percentage should not be exceed 100%", Toast.LENGTH_SHORT).show();
        } else if (!isSelectAmountOrPercentage && amount > cardRemAmount) {
            Toast.makeText(mContext, "It exceeds bill amount", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

}
