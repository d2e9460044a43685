/*
 * The presenter never calls back: each call returns a UIResponse that the activity passes straight
 * to its private onUiResponseReceived. onCreate reads the currency and the transaction flag, then
 * the bill; showBill shows its number and net amount and asks the presenter to group its items for
 * the list. The cancel button either sends reason and password for checking, or opens a confirm
 * dialog that cancels with empty values. Validation failures and errors become toasts; only
 * GO_TO_BILL_LISTING leaves the screen.
 */
package com.lanvazo.whizhopcaptainapp.usecases.cancelbill;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.usecases.billlist.BillsListingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.DisplayBillItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Cancels one bill chosen in the bills list. When the customer has the transaction password turned
 * on, a reason (4 to 150 characters) and that password are required; otherwise the bill is
 * cancelled after a plain confirmation. The presenter answers synchronously with CANCEL_BILL_*
 * codes, and GO_TO_BILL_LISTING returns to the bills list.
 */
public class CancelBillActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBillNumber, mTvBillAmount, mTvNoItems;
    private RecyclerView mCancelBillRecycler;
    private LinearLayout mLlTransaction;
    private EditText mEdtReason, mEdtPassword;
    private Button mBtnCancelBill;
    private CancelBillIFace cancelBillIFace;
    private CaptainAppContext captainAppContext;
    private BillDto billDto;
    private String currency;
    private boolean isTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_bill_detail);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        captainAppContext = (CaptainAppContext) getApplicationContext();
        // A null currency becomes "" so the amount line never shows "null" before the number.
        currency = captainAppContext.getLiveData(this).getCurrency();
        if (currency == null) {
            currency = "";
        }
        // Read from the customer's settings at login: whether cancelling needs the password.
        isTransaction = captainAppContext.getLiveData(this).isTransactionStatus();
        // Takes only the context; results come back as return values, not through a listener.
        cancelBillIFace = new CancelBillPresenter(this);
        setUpToolBar();
        initView();
        // Read only after initView, so the early exit on a missing bill still has a built screen
        // behind it.
        billDto = (BillDto) getIntent().getSerializableExtra("bill_in_intent");
        if (billDto == null) {
            goToBillListing();
            return;
        }
        showBill();
    }

    private void setUpToolBar() {
        // The screen stays on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        mTextViewToolBar.setText(getResources().getString(R.string.go_to_cancel_bill_page));
        TypeFace.droidSansRegular(this, mTextViewToolBar);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
    }

    private void initView() {
        mTvBillNumber = (TextView) findViewById(R.id.tv_bill_number);
        mTvBillAmount = (TextView) findViewById(R.id.tv_bill_amount);
        mTvNoItems = (TextView) findViewById(R.id.tv_no_items);
        mCancelBillRecycler = (RecyclerView) findViewById(R.id.cancel_bill_recycler);
        mLlTransaction = (LinearLayout) findViewById(R.id.ll_transaction);
        mEdtReason = (EditText) findViewById(R.id.edt_reason);
        mEdtPassword = (EditText) findViewById(R.id.edt_password);
        mBtnCancelBill = (Button) findViewById(R.id.btn_cancel_bill);
        mCancelBillRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBtnCancelBill.setOnClickListener(this);
        // The reason and password fields are hidden when the flag is off, and cancelBill then
        // never reads them.
        mLlTransaction.setVisibility(isTransaction ? View.VISIBLE : View.GONE);
        TypeFace.droidSansRegular(this, mTvBillNumber);
        TypeFace.droidSansRegular(this, mTvBillAmount);
        TypeFace.droidSansRegular(this, mTvNoItems);
        TypeFace.droidSansRegular(this, mEdtReason);
        TypeFace.droidSansRegular(this, mEdtPassword);
        TypeFace.droidSansRegular(this, mBtnCancelBill);
    }

    private void showBill() {
        mTvBillNumber.setText(billDto.getDeviceBillNumber());
        // A missing net amount is shown as 0 rather than failing on unboxing.
        double amount = billDto.getBillNetAmount() != null ? billDto.getBillNetAmount() : 0.0;
        // The currency passes through Html.fromHtml twice, so text escaped twice is fully decoded:
        // "&amp;amp;" becomes "&amp;" and then "&".
        mTvBillAmount.setText(Html.fromHtml(Html.fromHtml(currency).toString()) + " " + Utils.afterFormatingNumber(this, amount));
        // The presenter returns either CANCEL_BILL_SET_ADAPTER with the grouped items or
        // CANCEL_BILL_NO_ITEMS.
        onUiResponseReceived(cancelBillIFace.getBillItems(billDto.getItems()));
    }

    private void cancelBill() {
        if (isTransaction) {
            String reason = mEdtReason.getText().toString();
            String password = mEdtPassword.getText().toString();
            // The raw text goes to the presenter, which checks it and answers with one of the
            // CANCEL_BILL_* codes; true selects the password path.
            onUiResponseReceived(cancelBillIFace.cancelBill(reason, password, true, new BillDao(), billDto));
        } else {
            confirmCancelBill();
        }
    }

    /**
     * Without the transaction password the cancel happens at once, so it is confirmed first.
     */
    private void confirmCancelBill() {
        // Reuses the delete-order dialog layout with its label replaced by the cancel-bill
        // question; back and outside touches cannot dismiss it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_order_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout cancel = dialog.findViewById(R.id.cancel_layout);
        RelativeLayout ok = dialog.findViewById(R.id.confirm_layout);
        TextView tv_label = dialog.findViewById(R.id.tv_label);
        TypeFace.droidSansRegular(this, tv_label);
        tv_label.setText(getString(R.string.cancel_bill_confirm));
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
                // Empty reason and password with false tell the presenter to skip the checks.
                onUiResponseReceived(cancelBillIFace.cancelBill("", "", false, new BillDao(), billDto));
            }
        });
    }

    private void goToBillListing() {
        Utils.goToActivity(this, BillsListingActivity.class);
    }

    @Override
    public void onClick(View view) {
        disableAndEnableButton(view);
        switch (view.getId()) {
            case R.id.backIcon:
                // The toolbar back control always returns to the bills list, whereas the device
                // back key depends on Utils.isBackButtonEnabled.
                goToBillListing();
                break;
            case R.id.btn_cancel_bill:
                cancelBill();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void onUiResponseReceived(UIResponse uiResponse) {
        switch (uiResponse.getStatusCode()) {
            case CANCEL_BILL_SET_ADAPTER:
                // LinkedHashMap values keep insertion order, so the list shows the items in the
                // order the presenter grouped them.
                LinkedHashMap<String, DisplayBillItem> itemsInBill = (LinkedHashMap<String, DisplayBillItem>) uiResponse.getObject();
                mTvNoItems.setVisibility(View.GONE);
                mCancelBillRecycler.setVisibility(View.VISIBLE);
                mCancelBillRecycler.setAdapter(new CancelBillAdapter(this, currency, new ArrayList<DisplayBillItem>(itemsInBill.values())));
                break;
            case CANCEL_BILL_NO_ITEMS:
                mTvNoItems.setVisibility(View.VISIBLE);
                mCancelBillRecycler.setVisibility(View.GONE);
                break;
            case CANCEL_BILL_ENTER_REASON:
            case CANCEL_BILL_ENTER_PASSWORD:
            case CANCEL_BILL_TRANSACTION_REASON_LENGTH:
            case CANCEL_BILL_TRANSACTION_PASSWORD_MISMATCH:
                // Each validation failure shows the message bound to its status code and leaves
                // the entered text in place for another try.
                Toast.makeText(this, getString(uiResponse.getStatusCode().getStatusMessageId()), Toast.LENGTH_SHORT).show();
                break;
            case CANCEL_BILL_ERROR:
                Object error = uiResponse.getObject();
                // An exception's own message is preferred; an exception with a null message, or
                // any other object, falls back to the status code's text.
                String message = error instanceof Exception && ((Exception) error).getMessage() != null
                        ? ((Exception) error).getMessage() : getString(uiResponse.getStatusCode().getStatusMessageId());
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                break;
            case GO_TO_BILL_LISTING:
                goToBillListing();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When Utils.isBackButtonEnabled returns false the device back key is ignored here.
        if (Utils.isBackButtonEnabled(this)) {
            goToBillListing();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }
}
