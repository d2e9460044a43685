/*
 * Lets a captain split one bill's settlement across cash, card and other payment modes, then
 * submit the split. The bill amount, bill number and id arrive as intent extras. Payment modes
 * come from a PaymentPresenter behind PaymentIFace, which also validates additions, removals and
 * submission. Each presenter call returns a UIResponse that is fed straight back into
 * onUiResponseReceived, which updates the screen according to its status code. The running figures
 * live in shared fields: the entry list, the collected sum, the accumulated service charges, the
 * bill-plus-charges total and the remaining balance. Every view method reads and rewrites these
 * fields.
 */
package com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.PaymentDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.listener.PaymentDialogListener;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.CardType;
import com.dalbetro.pda.ModeOfPayment;
import com.dalbetro.pda.ModeOthersPayment;
import com.dalbetro.pda.PaymentList;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides handling clicks, the activity receives presenter results through UIListener. The card
 * and coupon dialogs are given the activity as their listener, and it reacts to them through
 * onAddPayment.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener, UIListener, PaymentDialogListener {

    /**
     * Tag passed to Logger for every info and error entry written here.
     */
    private static String TAG = PaymentActivity.class.getCanonicalName();
    /**
     * Payment entries added so far. showTotal and the local removal dialog read it directly. The
     * same instance is handed to the presenter for adding and for removing entries, and for
     * submitting the split.
     */
    public ArrayList<PaymentList> paymentArraylist = new ArrayList<>();
    Long billId;
    /**
     * payMode and payModeId are filled together in setPaymentMode, so one index addresses a mode
     * name and its id; spinnerItemPos is that index.
     */
    List<String> payMode;
    List<Long> payModeId;
    List<Double> payModeServiceCharge;
    /**
     * Name and service percentage of every mode that is neither cash nor card, with ids at the
     * same index in payModeIdOthers. These lists are created only when such a mode exists, so they
     * stay null otherwise.
     */
    List<ModeOthersPayment> payModeForOthers;
    List<Long> payModeIdOthers;
    private TextView tv_total_amount;
    /**
     * Remaining balance: bill plus accumulated service charges minus the sum already paid, rounded
     * through Utils.afterFormatingValue.
     */
    private Double totalAmount = 0.0;
    /**
     * Sum of the service charges of all current entries, recomputed from scratch on each total
     * refresh.
     */
    private Double serviceCharge = 0.0;
    /**
     * Sum of the paid amounts of all entries, service charges excluded. It is set from the
     * presenter's list in setAdapter and reduced locally when an entry is removed.
     */
    private Double addedAmount = 0.0;
    /**
     * When true, showAmountInput warns that the bill is already fully added. It is set true only
     * by the cash path; every other path clears it first.
     */
    private boolean showToast = false;
    private ImageView mImageViewPaymentMode;
    private Spinner mSpinnerOthers;
    private RelativeLayout mRelativeLayoutAmount, mRelativeLayoutCash, mRelativeLayoutCard, mRelativeLayoutCoupon;
    private ImageView mImageViewOrder;
    private LinearLayout mImageViewBack;
    private EditText edtAmountPaid;
    private LinearLayout btnAdd;
    private RelativeLayout btnSubmit, btnCancel;
    private TextView mTextViewToolBar, mTvAmount, mTxtTotalAmount, mTvPaymentCharges;
    private TextView mTextViewAmountSymbol, mTextViewNoItemFound, mTvHelp;
    private LinearLayout mLinearLayoutAmount, mLinearLayoutPaymentType;
    private RelativeLayout mRelativeLayoutBackPayment, mRelativeLayoutPaymentCharges;
    private PaymentIFace paymentIFace;
    private PaymentAdapter paymentAdapter;
    private ListView paymentList;
    /**
     * totalPayment is the formatted bill-plus-charges string and collectedPayment the formatted
     * sum collected. These strings are compared textually against displayed text and also parsed
     * back with Double.valueOf, so the formatter's output must stay parseable. formattedData is
     * the formatted bill amount taken from the intent.
     */
    private String payAmount, totalPayment, billNo, paymentMode, collectedPayment, mode, formattedData;
    private CaptainAppContext captainAppContext;
    private TextWatcher disableAddButton;
    private BillDto billDto;
    /**
     * Index into payMode and payModeId of the mode chosen for the next entry; it keeps its last
     * value when no mode name matches.
     */
    private int spinnerItemPos;
    /**
     * Given to each PaymentAdapter; a row's delete action lands here, suppresses the "already
     * added" toast and opens the confirmation dialog.
     */
    DeleteItem deleteItem = new DeleteItem() {
        @Override
        public void deleteItem(int position) {
            showToast = false;
            removeItemFromList(position);
        }
    };
    /**
     * Kind of the entry being added, sent with every paymentAdd call: 0 from the cash button, 1
     * from card, 2 from other modes.
     */
    private int paymentType;
    private BillMode billMode;
    int i=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. The toolbar must be bound first because setTextViewData uses
        // the order icon, and the intent must be read before setView parses formattedData. The
        // text watcher must also exist before setView attaches it to the collected-amount view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // Keeps the display on while this window is visible, so the screen does not sleep
        // mid-payment.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        captainAppContext = (CaptainAppContext) getApplicationContext();
        setUpToolBar();
        getIntentData();
        initializeTextWatcher();
        setView();

        billMode = (BillMode) getIntent().getSerializableExtra("bill_mode");
        paymentIFace = new PaymentPresenter(this, this);
        // The mode list is fetched synchronously and dispatched like any other presenter result,
        // which fills the mode lists and shows the matching mode buttons.
        onUiResponseReceived(paymentIFace.getPaymentModeList());


    }

    /**
     * Binds every view and attaches the click handlers. It applies fonts and currency symbols,
     * then fills the initial amounts through setTextViewData.
     */
    private void setView() {
        edtAmountPaid = (EditText) findViewById(R.id.edt_amount_paid);
        btnAdd = (LinearLayout) findViewById(R.id.btn_add);
        btnSubmit = (RelativeLayout) findViewById(R.id.btn_submit);
        btnCancel = (RelativeLayout) findViewById(R.id.btn_cancel);
        paymentList = (ListView) findViewById(R.id.payment_list);
        mImageViewPaymentMode = (ImageView) findViewById(R.id.iv_paymentmode);
        mSpinnerOthers = (Spinner) findViewById(R.id.spinner_others);
        mRelativeLayoutCard = (RelativeLayout) findViewById(R.id.rl_card);
        mRelativeLayoutCoupon = (RelativeLayout) findViewById(R.id.rl_coupen);
        mLinearLayoutAmount = (LinearLayout) findViewById(R.id.ll_amount);
        mLinearLayoutPaymentType = (LinearLayout) findViewById(R.id.ll_paymenttype);
        mRelativeLayoutAmount = (RelativeLayout) findViewById(R.id.rl_amount_layout);
        mRelativeLayoutCash = (RelativeLayout) findViewById(R.id.rl_cash);
        mRelativeLayoutPaymentCharges = (RelativeLayout) findViewById(R.id.linear_payment_charges);


        mTxtTotalAmount = (TextView) findViewById(R.id.total_value);
        mTvAmount = (TextView) findViewById(R.id.tv_payment_amount);
        mTvPaymentCharges = (TextView) findViewById(R.id.tv_payment_charges);
        tv_total_amount = (TextView) findViewById(R.id.tv_total_amount);
        mTextViewAmountSymbol = (TextView) findViewById(R.id.tv_amount_symbol);
        mTextViewNoItemFound = (TextView) findViewById(R.id.no_item_found);
        mTvHelp = (TextView) findViewById(R.id.tv_help);
        mTvHelp.setText(getResources().getString(R.string.add_entry));

        TextView txt_bil = (TextView) findViewById(R.id.txt_bil);
        TextView txt_pay = (TextView) findViewById(R.id.txt_pay);
        TextView mTotalAmount2 = (TextView) findViewById(R.id.tv_total_amount_layout);

        TextView mTvLabelNo = (TextView) findViewById(R.id.tv_no_label);
        TextView mTvLabelPaymentType = (TextView) findViewById(R.id.tv_paymrnt_type_label);
        TextView rupee_symbolamount = (TextView) findViewById(R.id.rupee_symbolamount);
        TextView rupee_value = (TextView) findViewById(R.id.rupee_value);
        TextView mTvAmountLabel = (TextView) findViewById(R.id.tv_amount_label);
        TextView rupee_symbol = (TextView) findViewById(R.id.rupee_symbol);
        TextView mTextViewTotalLayout = (TextView) findViewById(R.id.txt_sub_total_label);
        mRelativeLayoutBackPayment = (RelativeLayout) findViewById(R.id.rl_back);
        btnAdd.setOnClickListener(this);

        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        mRelativeLayoutBackPayment.setOnClickListener(this);
        mRelativeLayoutCard.setOnClickListener(this);
        mRelativeLayoutCoupon.setOnClickListener(this);
        mRelativeLayoutCash.setOnClickListener(this);


        TypeFace.droidSansRegular(this, mTvAmount);
        TypeFace.droidSansRegular(this, mTxtTotalAmount);
        TypeFace.droidSansRegular(this, mTextViewToolBar);
        TypeFace.droidSansRegular(this, tv_total_amount);
        TypeFace.droidSansRegular(this, mTextViewAmountSymbol);
        TypeFace.droidSansRegular(this, mTvAmount);
        TypeFace.droidSansRegular(this, edtAmountPaid);
        TypeFace.droidSansRegular(this, mTextViewNoItemFound);
        TypeFace.droidSansRegular(this, rupee_symbol);
        TypeFace.droidSansRegular(this, mTextViewTotalLayout);
        TypeFace.droidSansRegular(this, mTvLabelNo);
        TypeFace.droidSansRegular(this, mTvLabelPaymentType);
        TypeFace.droidSansRegular(this, mTvAmountLabel);
        TypeFace.droidSansRegular(this, mTotalAmount2);
        TypeFace.droidSansRegular(this, txt_bil);
        TypeFace.droidSansRegular(this, txt_pay);


        Utils.validate_text(edtAmountPaid, this);
        rupee_symbol.setText(Html.fromHtml(captainAppContext.getLiveData(this).getCurrency()));
        // The currency text is HTML-decoded, turned to plain text and decoded again, so entity
        // text that was escaped twice still renders as the symbol.
        rupee_symbolamount.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(this).getCurrency()).toString()));
        rupee_value.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(this).getCurrency()).toString()));
        setTextViewData();

    }

    /**
     * Shows the bill amount and pre-fills the amount field with the whole bill. It picks the
     * toolbar icon by bill mode, resets the collected sum to zero and computes the totals.
     */
    private void setTextViewData() {
        mTxtTotalAmount.addTextChangedListener(disableAddButton);
        // formattedData must parse as a number; a missing or non-numeric bill amount throws here.
        Double formatData = Double.valueOf(formattedData);
        mTvAmount.setText(formattedData);
        edtAmountPaid.setText("" + Utils.afterFormatingNumber(this, formatData));
        if (billMode == BillMode.DINING) {
            mImageViewOrder.setImageResource(R.drawable.dining_brown);
        } else if (billMode == BillMode.DOOR_DELIVERY) {
            mImageViewOrder.setImageResource(R.drawable.door_delevry_brown);
        } else if (billMode == BillMode.TAKE_AWAY) {
            mImageViewOrder.setImageResource(R.drawable.take_away_brown);
        } else if (billMode == BillMode.SELF_SERVICE) {
            mImageViewOrder.setImageResource(R.drawable.waiter_feedbackimg);
        } else {
            mImageViewOrder.setImageResource(R.drawable.sync_feedback_icon);
        }
        // Nothing is collected yet. Setting the collected text fires the watcher before showTotal
        // has set totalPayment, so the watcher compares against "null" and leaves the add button
        // visible.
        collectedPayment = Utils.afterFormatingNumber(this, 0.00);
        mTxtTotalAmount.setText(Utils.afterFormatingNumber(this, 0.00));
        // First computation of totalPayment and the remaining balance, with an empty entry list,
        // so both equal the bill.
        showTotal();
    }

    /**
     * Installs the custom toolbar with no title or up arrow; its own back icon opens the cancel
     * dialog instead.
     */
    private void setUpToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow_black_sample);
        mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTextViewToolBar.setText(getString(R.string.tool_bar_title));
        mToolbar.setPadding(0, 0, 0, 0);


        mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
        // The order icon is hidden here even though setTextViewData later assigns it an image.
        mImageViewOrder = (ImageView) mToolbar.findViewById(R.id.order_icon);
        mImageViewOrder.setVisibility(View.GONE);

    }

    /**
     * Reads the BillDto and the "amount", "billnumber" and "billId" extras. The bill extras are
     * read only when the intent carries a bundle, so without one the bill fields stay null.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            billDto = (BillDto) getIntent().getSerializableExtra("bill_value");
            Intent payment = getIntent();
            Bundle b = payment.getExtras();
            if (b != null) {
                payAmount = (String) b.get("amount");
                // The "amount" extra must be a numeric string; parseDouble throws on a missing or
                // non-numeric value.
                double pay = Double.parseDouble(payAmount);
                formattedData = Utils.afterFormatingNumber(this, pay);
                billNo = (String) b.get("billnumber");
                billId = (Long) b.get("billId");

            }
        }
    }

    /**
     * Recomputes charges, bill-plus-charges total and remaining balance from paymentArraylist.
     * Example: a bill of 100 with cash 40 (charge 0) and card 30 (charge 1.5) gives charges 1.5,
     * total 101.5 and remaining 101.5 − 70 = 31.5.
     */
    private void showTotal() {
        String billValue = mTvAmount.getText().toString();
        // An empty bill text counts as zero rather than failing to parse.
        if (billValue.equals("")) {
            billValue = "0.0";
        }

        Double totalBillValue = Double.valueOf(billValue);
        serviceCharge = 0.0;
        Double amountPaid = 0.0;
        for (int i = 0; i < paymentArraylist.size(); i++) {
            serviceCharge += paymentArraylist.get(i).getServiceCharge();
            amountPaid += Double.valueOf(paymentArraylist.get(i).getPayAmount());
        }
        String payCharge = Utils.afterFormatingNumber(this, serviceCharge);
        mTvPaymentCharges.setText(String.valueOf(payCharge));
        // The bill plus charges is what the customer owes, so it becomes the displayed total.
        Double value = totalBillValue + serviceCharge;
        totalPayment = Utils.afterFormatingNumber(this, value);
        mTextViewAmountSymbol.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(this).getCurrency()).toString()));
        tv_total_amount.setText(" " + totalPayment);
        // Remaining balance; it is rounded next so that later string checks against "0.0" see an
        // exact zero.
        totalAmount = value - amountPaid;
        totalAmount = Utils.afterFormatingValue(this, totalAmount);
        String serviceAmount = String.valueOf(serviceCharge);
        // The charges row is hidden when the summed charges print as zero, and shown as soon as
        // any entry carries a charge.
        if (serviceAmount.equals("") || serviceAmount.equals("0") || serviceAmount.equals("0.0")) {
            mRelativeLayoutPaymentCharges.setVisibility(View.GONE);

        } else {
            mRelativeLayoutPaymentCharges.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Switches between the amount-entry panel and the payment-type chooser. It compares
     * totalPayment with the displayed collected sum as text, so both must come from the same
     * formatting to match.
     */
    private void showAmountInput() {

        String amountPaid = String.valueOf(totalPayment);
        String totalAmount = mTxtTotalAmount.getText().toString();
        // Both are display strings. When collected equals the amount owed with its charges, the
        // amount entry is hidden and the user is sent back to choosing a payment type.
        if (amountPaid.equals(totalAmount)) {
            mRelativeLayoutAmount.setVisibility(View.INVISIBLE);
            if (showToast)
                Toast.makeText(this, getString(R.string.bill_already_added), Toast.LENGTH_SHORT).show();
            mLinearLayoutPaymentType.setVisibility(View.VISIBLE);
            mLinearLayoutAmount.setVisibility(View.GONE);
            mImageViewPaymentMode.setImageResource(R.drawable.captain_coupen_white);
        } else {
            // Balance still open: shows the plain amount field and hides the others spinner.
            edtAmountPaid.setVisibility(View.VISIBLE);
            mSpinnerOthers.setVisibility(View.GONE);
            mRelativeLayoutAmount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirmation dialog whose OK hands the given position, field, collected values and list to
     * the presenter's removeFromList and dispatches the result. The row delete callback uses the
     * one-argument overload below, which removes locally.
     */
    private void removeItemFromList(final int position, final EditText edtAmountPaid, final double addedAmount, final ArrayList<PaymentList> paymentArraylist, final String collectedPayment) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_order_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.cancel_layout);
        RelativeLayout ok = (RelativeLayout) dialog.findViewById(R.id.confirm_layout);
        TextView tv_label = (TextView) dialog.findViewById(R.id.tv_label);
        TypeFace.droidSansRegular(this, tv_label);
        tv_label.setText(getString(R.string.remove_discount_part1) + "\n" + getString(R.string.remove_discount_part2));
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before dispatching, so any dialog opened by the response
                // is not stacked under it.
                onUiResponseReceived(paymentIFace.removeFromList(position, edtAmountPaid, addedAmount, paymentArraylist, collectedPayment));

            }
        });

    }

    /**
     * Builds the watcher attached to the collected-amount text. After every change it hides the
     * add button once the collected text equals totalPayment, and shows it otherwise.
     */
    private void initializeTextWatcher() {

        disableAddButton = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // String.valueOf turns a null totalPayment into "null", which never equals a
                // formatted amount.
                String amountPaid = String.valueOf(totalPayment);
                String totalAmount = mTxtTotalAmount.getText().toString();
                if (amountPaid.equals(totalAmount)) {
                    btnAdd.setVisibility(View.INVISIBLE);
                } else {
                    btnAdd.setVisibility(View.VISIBLE);

                }
            }
        };

    }

    /**
     * Records one entry. It resolves the mode name to its index and id, shows amount plus charge
     * in the field, and lets the presenter validate and add the entry. The add button calls it
     * with "Cash", the field text and a zero charge.
     */
    @Override
    public void onAddPayment(String tempMode, int position, String Amount, String serviceCharge) {

        // Case-insensitive match; when several names match, the last one wins. Example: modes
        // [Cash, Card, Wallet] with "card" give paymentMode "Card" and spinnerItemPos 1.
        if (payMode != null && payMode.size() > 0) {
            for (int i = 0; i < payMode.size(); i++) {
                if (payMode.get(i).equalsIgnoreCase(tempMode)) {
                    paymentMode = payMode.get(i);
                    spinnerItemPos = i;
                }
            }
        }

        // The field shows the paid amount plus its service charge. Example: "50" with "1.5" shows
        // 51.5. If either string fails to parse, the field is left as it is for the presenter to
        // validate.
        try {
            edtAmountPaid.setText("" + Utils.afterFormatingValue(this, Double.valueOf(Double.parseDouble(Amount) + Double.parseDouble(serviceCharge))));
        } catch (NumberFormatException e) {
            Logger.error(TAG, e);
        }

        Logger.info(TAG, String.valueOf(payModeId));
        Logger.info(TAG, String.valueOf(spinnerItemPos));
        // Uses the index found above, or the previous index when no name matched, to pick the id
        // sent with the entry.
        Long id = payModeId.get(spinnerItemPos);
        Logger.info(TAG, String.valueOf(id));
        // Passes the current collected and total strings and the running sum; the response status
        // then decides between an error toast and a refresh.
        onUiResponseReceived(paymentIFace.paymentAdd(mode, serviceCharge, Amount, paymentArraylist, payMode, paymentMode, spinnerItemPos, id, collectedPayment, addedAmount, totalPayment, paymentType));
    }

    /**
     * Splits the presenter's mode list into cash, card and other modes. It fills the parallel name
     * and id lists and shows the button for each kind present.
     */
    private void setPaymentMode(UIResponse uiResponse) {

        List<ModeOfPayment> modeOfPaymentList = (List<ModeOfPayment>) uiResponse.getObject();
        boolean isCash = false;
        boolean isCard = false;
        boolean isOthers = false;

        try {
            // A null or empty list hides all three mode buttons; the visibility checks below then
            // leave them hidden.
            if (modeOfPaymentList != null && modeOfPaymentList.size() > 0) {
                payMode = new ArrayList<>();
                payModeId = new ArrayList<>();
                for (int i = 0; i < modeOfPaymentList.size(); i++) {
                    // Classification is case-insensitive; any name other than cash or card counts
                    // as an "other" mode.
                    if (modeOfPaymentList.get(i).getMode().equalsIgnoreCase("Cash")) {
                        isCash = true;
                    } else if (modeOfPaymentList.get(i).getMode().equalsIgnoreCase("Card")) {
                        isCard = true;
                    } else {
                        isOthers = true;
                    }
                    // Every mode, cash and card included, goes into payMode so that spinnerItemPos
                    // indexes the full list.
                    payMode.add(modeOfPaymentList.get(i).getMode());
                    payModeId.add(modeOfPaymentList.get(i).getId());

                }
            } else {
                mRelativeLayoutCard.setVisibility(View.GONE);
                mRelativeLayoutCoupon.setVisibility(View.GONE);
                mRelativeLayoutCash.setVisibility(View.GONE);

            }
            // Buttons are only ever made visible here; whether they start hidden depends on the
            // layout.
            if (isCash) {
                mRelativeLayoutCash.setVisibility(View.VISIBLE);

            }
            if (isCard) {
                mRelativeLayoutCard.setVisibility(View.VISIBLE);
            }
            if (isOthers) {
                mRelativeLayoutCoupon.setVisibility(View.VISIBLE);
                payModeForOthers = new ArrayList<>();
                payModeIdOthers = new ArrayList<>();
                payModeServiceCharge = new ArrayList<>();
                // A second pass collects only the other modes, with their service percentages, for
                // the coupon dialog.
                for (ModeOfPayment modeOfPayment : modeOfPaymentList) {
                    if (!modeOfPayment.getMode().equalsIgnoreCase("Cash") && !modeOfPayment.getMode().equalsIgnoreCase("Card")) {
                        ModeOthersPayment modeOthersPayment = new ModeOthersPayment();
                        modeOthersPayment.setName(modeOfPayment.getMode());
                        modeOthersPayment.setServicePercentage(modeOfPayment.getServiceCharge());
                        payModeForOthers.add(modeOthersPayment);
                        payModeIdOthers.add(modeOfPayment.getId());

                    }
                }
            }

        } catch (Exception e) {
            // Any failure while reading the list, such as a mode without a name, is shown to the
            // user as a toast.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Opened by both the toolbar back icon and the cancel button.
     */
    private void showPaymentCancelDialog() {
        PaymentCancelDialog paymentCancelDialog = new PaymentCancelDialog(this);
        paymentCancelDialog.show();
    }

    /**
     * Refreshes the screen from the presenter's PaymentDto after an add. It rebuilds the adapter
     * and recomputes the totals from the DTO's list, which also resets addedAmount to that list's
     * paid sum.
     */
    private void setAdapter(UIResponse uiResponse) {

        PaymentDto paymentDto = (PaymentDto) uiResponse.getObject();
        // An empty or null list shows the "no item" placeholder and zero charges, and leaves the
        // totals untouched.
        if (paymentDto.getPaymentArraylist() != null && paymentDto.getPaymentArraylist().size() > 0) {
            paymentList.setVisibility(View.VISIBLE);
            mTextViewNoItemFound.setVisibility(View.GONE);
            // A new adapter each time, wired to the shared delete callback.
            paymentAdapter = new PaymentAdapter(this, paymentDto.getPaymentArraylist(), deleteItem);
            paymentList.setAdapter(paymentAdapter);
            mTvHelp.setText(getResources().getString(R.string.discout_help_txt1));
            String billValue = mTvAmount.getText().toString();
            if (billValue.equals("")) {
                billValue = "0.0";
            }
            Double totalBillValue = Double.valueOf(billValue);
            serviceCharge = 0.0;
            Double amountPaid = 0.0;
            for (int i = 0; i < paymentDto.getPaymentArraylist().size(); i++) {
                serviceCharge = serviceCharge + paymentDto.getPaymentArraylist().get(i).getServiceCharge();
                amountPaid = amountPaid + Double.valueOf(paymentDto.getPaymentArraylist().get(i).getPayAmount());
            }
            // This is where the running paid sum is refreshed after an addition.
            addedAmount = amountPaid;
            String payCharge = Utils.afterFormatingNumber(this, serviceCharge);
            mTvPaymentCharges.setText(String.valueOf(payCharge));
            Double value = totalBillValue + serviceCharge;
            totalPayment = Utils.afterFormatingNumber(this, value);
            mTextViewAmountSymbol.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(this).getCurrency()).toString()));
            tv_total_amount.setText(" " + totalPayment);
            // Example: a total of 101.5 with 70 paid leaves 31.5, which pre-fills the amount field
            // for the next entry.
            totalAmount = value - amountPaid;
            totalAmount = Utils.afterFormatingValue(this, totalAmount);
            String serviceAmount = String.valueOf(serviceCharge);
            if (serviceAmount.equals("") || serviceAmount.equals("0") || serviceAmount.equals("0.0")) {
                mRelativeLayoutPaymentCharges.setVisibility(View.GONE);

            } else {
                mRelativeLayoutPaymentCharges.setVisibility(View.VISIBLE);
            }
            String amount = String.valueOf(totalAmount);
            // A remaining balance of zero prints as "0.0" after rounding, so the amount panel
            // closes and the type chooser returns.
            if (amount.equalsIgnoreCase("0") || amount.equalsIgnoreCase("0.0") || amount.equalsIgnoreCase("0.00") || amount.equalsIgnoreCase("0.000")) {
                mLinearLayoutAmount.setVisibility(View.GONE);
                mLinearLayoutPaymentType.setVisibility(View.VISIBLE);
            } else {
                edtAmountPaid.setText("" + Utils.afterFormatingNumber(this, Double.valueOf(totalAmount.doubleValue())));
            }
            // Updating the collected text also fires the watcher, which hides the add button when
            // the bill is fully covered.
            collectedPayment = Utils.afterFormatingNumber(this, amountPaid.doubleValue());
            mTxtTotalAmount.setText("" + collectedPayment);

        } else {
            paymentList.setVisibility(View.GONE);
            mTextViewNoItemFound.setVisibility(View.VISIBLE);
            mTvHelp.setText(getResources().getString(R.string.discout_help_txt));
            mTvPaymentCharges.setText("0.0");

        }
    }

    /**
     * Routes each clickable view; the three mode buttons first call the inherited
     * disableAndEnableButton with the pressed view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                showPaymentCancelDialog();
                break;
            case R.id.btn_add: {
                String amountPaid = edtAmountPaid.getText().toString().trim();
                // The add button always records a cash entry with no service charge, using the
                // trimmed field text.
                onAddPayment("Cash", 0, amountPaid, "0.0");
            }
            break;
            case R.id.btn_submit:
                // Submission hands the whole split and the running figures to the presenter;
                // success or error arrives as a status code below.
                onUiResponseReceived(paymentIFace.submit(billDto, paymentArraylist, addedAmount, collectedPayment, serviceCharge, totalPayment, mTvAmount, totalAmount));

                break;
            case R.id.btn_cancel:
                showPaymentCancelDialog();
                break;
            case R.id.rl_back:
                // Back inside the amount panel returns to the payment-type chooser without
                // changing any entry.
                mLinearLayoutPaymentType.setVisibility(View.VISIBLE);
                mLinearLayoutAmount.setVisibility(View.GONE);


                break;

            case R.id.rl_card:
                disableAndEnableButton(view);
                paymentCard();
                break;
            case R.id.rl_coupen:
                disableAndEnableButton(view);
                paymentCoupon();
                break;
            case R.id.rl_cash:
                disableAndEnableButton(view);
                paymentCash();
                break;

        }
    }


    /**
     * Starts a cash entry. It pre-fills the field with total minus collected and, if a balance
     * remains, opens the amount panel with the cash mode selected.
     */
    private void paymentCash() {
        paymentType = 0;
        double totalAmt;
        // Example: a total of "101.50" and a collected sum of "70.00" pre-fill 31.5. Both strings
        // must parse, or Double.valueOf throws before the try block.
        totalAmt = Double.valueOf(totalPayment);
        double collectedAmt = Double.valueOf(collectedPayment);
        double amount = totalAmt - collectedAmt;
        edtAmountPaid.setText("" + Utils.afterFormatingNumber(this, Double.valueOf(amount)));
        try {
            String edtAmount = String.valueOf(totalAmount);
            // A remaining balance that prints as zero means nothing is left to collect, so the
            // field is hidden and the user is told.
            if (edtAmount.equals("") || edtAmount.equals("0") || edtAmount.equals("0.0") || edtAmount.equals("0.00") || edtAmount.equals("0.000")) {
                edtAmountPaid.setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.full_amount_added), Toast.LENGTH_SHORT).show();

            } else {

                // Selects the index of the cash mode, matched case-insensitively, so the entry is
                // sent with its id.
                if (payMode != null && payMode.size() > 0) {
                    for (int i = 0; i < payMode.size(); i++) {
                        if (payMode.get(i).equalsIgnoreCase("Cash")) {
                            paymentMode = payMode.get(i);
                            spinnerItemPos = i;
                        }
                    }
                }

                mLinearLayoutPaymentType.setVisibility(View.GONE);
                mLinearLayoutAmount.setVisibility(View.VISIBLE);
                mImageViewPaymentMode.setImageResource(R.drawable.captain_amount_white);

                // Lets showAmountInput warn if the collected text already matches the total.
                showToast = true;
                showAmountInput();
            }
        } catch (IndexOutOfBoundsException e) {
            // On an index failure the amount panel is closed so the chooser stays usable.
            Logger.error(TAG, e);
            mLinearLayoutAmount.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.error(TAG, e);

        }
    }


    /**
     * Card entry: it needs a remaining balance and at least one saved card type, then opens the
     * card dialog with the remaining amount as text.
     */
    private void paymentCard() {
        paymentType = 1;
        // Card types come from shared preferences; null or empty both lead to the "card type
        // empty" toast.
        List<CardType> cardList = MySharedPreference.getCardList(this, null);
        try {
            String cardAmount = String.valueOf(totalAmount);
            // Compared as text, so a zero balance must print exactly as "0" or "0.0" to block the
            // dialog.
            if (cardAmount.equals("") || cardAmount.equals("0") || cardAmount.equals("0.0")) {
                Toast.makeText(this, getString(R.string.full_amount_added), Toast.LENGTH_SHORT).show();
            } else {
                if (cardList != null && cardList.size() > 0) {
                    PaymentCardDialog paymentCardDialog = new PaymentCardDialog(this, this, cardAmount);
                    paymentCardDialog.show();
                } else {
                    Toast.makeText(this, getString(R.string.card_type_empty), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.error(TAG, e);
        }

    }

    /**
     * Entry for the other modes: it needs a remaining balance and at least one other mode, then
     * opens the coupon dialog with those modes and the remaining amount.
     */
    private void paymentCoupon() {
        paymentType = 2;
        try {
            String cardAmount = String.valueOf(totalAmount);
            if (cardAmount.equals("") || cardAmount.equals("0") || cardAmount.equals("0.0")) {
                Toast.makeText(this, getString(R.string.full_amount_added), Toast.LENGTH_SHORT).show();

            } else {
                // payModeForOthers is null when the mode list had no other mode; the resulting
                // NullPointerException is caught below and only logged.
                if (payModeForOthers.size() > 0) {
                    PaymentCouponDialog paymentCouponDialog = new PaymentCouponDialog(this, payModeForOthers, this, cardAmount);
                    paymentCouponDialog.show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.other_type_empty), Toast.LENGTH_SHORT).show();
                }

            }

        } catch (IndexOutOfBoundsException e) {
            Logger.error(TAG, e);
            mLinearLayoutAmount.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.error(TAG, e);

        }
    }

    /**
     * Single dispatch point for all presenter results; a response without a status code is
     * ignored.
     */
    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        if (uiResponse.getStatusCode() != null) {
            switch (uiResponse.getStatusCode()) {
                case PAYMENT_MODE_LIST:

                    setPaymentMode(uiResponse);
                    break;

                case PAYMENT_MODE_LIST_EMPTY:
                    Toast.makeText(this, getResources().getString(R.string.payment_list_empty), Toast.LENGTH_SHORT).show();
                    break;

                case PAYMENT_ADD_ERROR:
                    String error = (String) uiResponse.getObject();
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                    break;
                case PAYMENT_SHOW_INPUT:
                    // The presenter asks for the amount panel to be re-evaluated without the
                    // "already added" toast.
                    showToast = false;
                    showAmountInput();
                    break;
                case PAYMENT_SHOW_TOTAL:
                    // The response object carries the new balance to place in the amount field.
                    showBalancePay(uiResponse);
                    break;
                case PAYMENT_SET_ADAPTER:
                    setAdapter(uiResponse);
                    break;
                case PAYMENT_SET_ADAPTER_VISIBLE:
                    mTextViewNoItemFound.setVisibility(View.GONE);
                    paymentList.setVisibility(View.VISIBLE);
                    break;
                case ENTER_VALID_BILL_AMOUNT:
                    Toast.makeText(this, getResources().getString(R.string.enter_valid_amount), Toast.LENGTH_SHORT).show();
                    paymentList.setVisibility(View.GONE);
                    mTextViewNoItemFound.setVisibility(View.VISIBLE);
                    break;
                case PAYMENT_ADD_AMOUNT_TO_PAY:
                    Toast.makeText(this, getResources().getString(R.string.add_amount_to_pay), Toast.LENGTH_SHORT).show();
                    break;
                case PAYMENT_ADD_VALID_AMOUNT:
                    Toast.makeText(this, getResources().getString(R.string.add_vaild_amount), Toast.LENGTH_SHORT).show();
                    break;
                case PAYMENT_AMOUNT_LESS_BILL_AMOUNT:
                    Toast.makeText(this, getResources().getString(R.string.amount_should_be_less_total_amount), Toast.LENGTH_SHORT).show();
                    break;
                case PAYMENT_MINIMUM_AMOUNT:
                    Toast.makeText(this, getResources().getString(R.string.pay_minimum_pay_1), Toast.LENGTH_SHORT).show();
                    break;
                case PAYMENT_SUBMIT_ERROR:
                    String errorMsg = (String) uiResponse.getObject();
                    Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                    break;
                case PAYMENT_ADD_AMOUNT:
                    Toast.makeText(this, getResources().getString(R.string.payment_please_add_amount), Toast.LENGTH_SHORT).show();
                    break;


                case PAYMENT_SUCCESS:
                    PaymentSuccessDialog paymentSuccessDialog = new PaymentSuccessDialog(this, true, "");
                    paymentSuccessDialog.show();
                    break;
                case PAYMENT_ADD_FULL_AMOUNT:
                    Toast.makeText(this, getResources().getString(R.string.add_full_amount), Toast.LENGTH_SHORT).show();
                    break;
                case PAYMENT_REMOVED:
                    // After a presenter-side removal, it rebuilds the list and recomputes the
                    // balance from the activity's own totalPayment and addedAmount.
                    PaymentDto paymentDto = (PaymentDto) uiResponse.getObject();
                    if (paymentDto.getPaymentArraylist() != null && paymentDto.getPaymentArraylist().size() > 0) {
                        showToast = false;
                        mode = "";
                        mTvHelp.setText(getString(R.string.discout_help_txt1));
                        paymentList.setVisibility(View.VISIBLE);
                        mTextViewNoItemFound.setVisibility(View.GONE);
                        // Built with the application context, unlike setAdapter, which passes the
                        // activity.
                        paymentAdapter = new PaymentAdapter(getApplicationContext(), paymentDto.getPaymentArraylist(), deleteItem);
                        paymentList.setAdapter(paymentAdapter);
                        paymentAdapter.notifyDataSetChanged();
                        // Example: a total of "101.5" with 40 collected leaves 61.5 in the field.
                        double balance = Utils.afterFormatingValue(this, (Double.parseDouble(totalPayment) - addedAmount));
                        String formattedPayment = Utils.afterFormatingNumber(this, balance);
                        Double edtAmount = Double.valueOf(formattedPayment);
                        edtAmountPaid.setText("" + Utils.afterFormatingNumber(this, edtAmount));
                        // The collected text here is the raw Double string of addedAmount, not the
                        // formatted one.
                        mTxtTotalAmount.setText("" + addedAmount);
                        // Re-evaluates the panels against the new collected text.
                        showAmountInput();

                    } else {
                        paymentList.setVisibility(View.GONE);
                        mTextViewNoItemFound.setVisibility(View.VISIBLE);

                    }
                    break;

            }
        }
    }

    /**
     * Applies a balance sent by the presenter: it refills the amount field, refreshes the
     * collected text from addedAmount and recomputes the totals, then re-evaluates the panels
     * without a toast.
     */
    private void showBalancePay(UIResponse uiResponse) {
        // The response object must hold a Double; anything else fails this cast.
        double balance = (double) uiResponse.getObject();
        String formattedPayment = Utils.afterFormatingNumber(this, balance);
        // Formatting and parsing back rounds the balance the same way as the other displayed
        // amounts.
        Double edtAmount = Double.valueOf(formattedPayment);
        String enteredAmount = edtAmountPaid.getText().toString().trim();
        // A zero amount still showing in the field means nothing is left to enter, so the amount
        // panel closes.
        if (enteredAmount.equals("0") || enteredAmount.equals("0.0") || enteredAmount.equals("0.00") || enteredAmount.equals("0.00")) {
            mLinearLayoutAmount.setVisibility(View.GONE);

        }
        edtAmountPaid.setText("" + Utils.afterFormatingNumber(this, edtAmount));

        collectedPayment = Utils.afterFormatingNumber(this, addedAmount);
        mTxtTotalAmount.setText("" + collectedPayment);
        // Runs after the collected text is set, so both the watcher and showAmountInput see the
        // refreshed values.
        showTotal();
        showToast = false;
        showAmountInput();
    }

    /**
     * Local removal used by the row delete callback. After confirmation it moves the entry's
     * amount from the collected sum back into the amount field, then drops the entry and refreshes
     * the totals and the list.
     */
    protected void removeItemFromList(final int position) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_order_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.cancel_layout);
        RelativeLayout ok = (RelativeLayout) dialog.findViewById(R.id.confirm_layout);
        TextView tv_label = (TextView) dialog.findViewById(R.id.tv_label);
        TypeFace.droidSansRegular(this, tv_label);
        tv_label.setText(getString(R.string.remove_discount_part1) + "\n" + getString(R.string.remove_discount_part2));
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The removed amount is read before the entry is dropped below, because removal
                // shifts the following positions.
                String removedAmountText = paymentArraylist.get(position).getPayAmount();
                double removedAmount = Double.parseDouble(removedAmountText);

                Double alreadyEnteredValue;
                // An empty field counts as zero; any other non-numeric text makes parseDouble
                // throw.
                if (edtAmountPaid.getText().toString().equalsIgnoreCase("")) {
                    alreadyEnteredValue = 0.0;
                } else {
                    alreadyEnteredValue = Double.parseDouble(edtAmountPaid.getText().toString());
                }

                addedAmount = addedAmount - removedAmount;
                collectedPayment = Utils.afterFormatingNumber(PaymentActivity.this, addedAmount);
                mTxtTotalAmount.setText("" + collectedPayment);
                // Example: a field showing 31.5 and a removed entry of 30 give 61.5, while the
                // collected sum falls from 70 to 40.
                String formattedvalue = Utils.afterFormatingNumber(PaymentActivity.this, (alreadyEnteredValue + removedAmount));
                double edtFormatVal = Double.valueOf(formattedvalue);
                edtAmountPaid.setText("" + Utils.afterFormatingNumber(PaymentActivity.this, Double.valueOf(edtFormatVal)));
                // The entry is removed before showTotal so the recomputed charges and balance
                // exclude it.
                paymentArraylist.remove(position);
                showTotal();
                mode = "";
                // Notifies the current adapter, which must exist because a row can only be deleted
                // from a list it displays.
                paymentAdapter.notifyDataSetChanged();
                // Exactly 0.0 collected means no entries remain, so the placeholder replaces the
                // list.
                if (Double.toString(addedAmount).equals("0.0")) {
                    paymentList.setVisibility(View.GONE);
                    mTextViewNoItemFound.setVisibility(View.VISIBLE);
                }
            }
        });


    }


    /**
     * Back is ignored unless Utils.isBackButtonEnabled allows it, and even then it goes to the
     * orders screen instead of finishing this one.
     */
    public void onBackPressed() {
        if (Utils.isBackButtonEnabled(this))
            onMobileBackPressed();
    }

    public void onMobileBackPressed() {
        Utils.goToActivity(this, MyOrderActivity.class);
    }

    protected void onResume() {
        super.onResume();
        // Registered while in the foreground and unregistered in onPause, so the two calls stay
        // paired.
        Alerts.register(this);
    }

    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }

    /**
     * Callback the adapter uses to report which row position was deleted.
     */
    public interface DeleteItem {
        void deleteItem(int pos);
    }
}
