/*
 * Summarises the current sales session before it is closed and drives the close-sale run. onCreate
 * builds the views and toolbar, then creates a CloseSalePresenter with this activity as its
 * UIListener. It asks the presenter for init data and passes the returned UIResponse to
 * onUiResponseReceived, the one switch that reacts to every status code. Proceed starts spinners
 * on three step rows, calls proceedCloseSale and routes that response through the same switch.
 * Step results swap a spinner for a success or failure icon, and failures raise a reused alert
 * dialog. Completion opens CloseSaleCompletedDialog, whose tick calls closeSaleSuccess and returns
 * to LandingActivity.
 */
package com.lanvazo.whizhopcaptainapp.usecases.closesale;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.CloseSaleInitData;
import com.lanvazo.whizhopcaptainapp.listener.CloseSaleListener;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.io.Serializable;

/**
 * Implements CloseSaleListener so the dialogs it opens can call back into it. Both callbacks lead
 * to the landing screen.
 */
public class CloseSaleActivity extends BaseActivity implements View.OnClickListener, Serializable, UIListener,CloseSaleListener{

    private TextView txtTitle, txtTotalBills, txtCurrency, txtSession, txtTotalBillValue;
    private TextView txtInProgressBills, txtUnPaidBills, txtUnSyncBills, txtUnSyncFeedBack, txtTotalFeedBacks;
    private Button btnProceed, mBtnBack, mBtnMarkAsPaid;
    private RelativeLayout rlCloseIcon;
    private LinearLayout lLayoutInProgressBill,lLayoutunPaidBill, lLayoutunSyncBill, lLayoutunSyncFeedBack;
    private LinearLayout mSaleLayout, mWarningLayout;
    private ProgressBar pgInProgress, pgUnPaid, pgUnSyncBill, pgUnSyncFeedBack;
    private ImageView imgInProgressSuccess, imgUnPaidSuccess, imgUnSyncBillSuccess, imgUnSyncFeedBackSuccess;
    private ImageView imgInProgressFailed, imgUnPaidFailed, imgUnSyncBillFailed;
    private TextView mTvDate, mTvTotalBills, mTvTotalBillAmount, mTvUnclosedBill, mTvUnSyncedBill, mTvUnSyncedFeedback, mTvTotalFeedBacks;
    private CaptainAppContext captainAppContext;
    private CloseSaleIFace closeSaleIFace;
    private CloseSaleFailedDialog closeSaleFailedDialog;
    private SpinKitViewDialog spinKitViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_sale);

        // Installed before view and presenter setup so it is in place while they run.
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();

        // Keeps the display awake while this screen is open, including during the close-sale
        // steps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The cast holds only if the application class is CaptainAppContext. Otherwise it throws
        // ClassCastException.
        captainAppContext = (CaptainAppContext) getApplicationContext();
        initViews();
        setUpToolBar();
        // The presenter is created after initViews because the response handled next writes into
        // those views.
        closeSaleIFace = new CloseSalePresenter(this, this);
        // Init data is fetched synchronously and then handled exactly like any other response
        // code.
        UIResponse uiResponse = closeSaleIFace.getInitData();
        onUiResponseReceived(uiResponse);
    }

    private void initViews() {
        txtTitle = (TextView) findViewById(R.id.tv_label);
        txtTotalBills = (TextView) findViewById(R.id.txt_total_bill);
        txtCurrency = (TextView) findViewById(R.id.tv_currency);
        txtSession = (TextView) findViewById(R.id.txt_session);
        txtTotalFeedBacks = (TextView) findViewById(R.id.txt_total_feedback);
        txtTotalBillValue = (TextView) findViewById(R.id.txt_total_bill_value);
        txtInProgressBills = (TextView) findViewById(R.id.txt_in_progress_bill);
        txtUnPaidBills = (TextView) findViewById(R.id.txt_un_paid_bill);
        txtUnSyncBills = (TextView) findViewById(R.id.txt_un_sync_bill);
        txtUnSyncFeedBack = (TextView) findViewById(R.id.txt_un_sync_feed_back);
        rlCloseIcon = (RelativeLayout) findViewById(R.id.btn_close_button);
        lLayoutInProgressBill = (LinearLayout) findViewById(R.id.in_progress_bills_layout);
        lLayoutunPaidBill = (LinearLayout) findViewById(R.id.un_paid_bills_layout);
        lLayoutunSyncBill = (LinearLayout) findViewById(R.id.un_sync_bills_layout);
        pgInProgress = (ProgressBar) findViewById(R.id.pg_in_progress_bill);
        pgUnPaid = (ProgressBar) findViewById(R.id.pg_un_paid_bill);
        pgUnSyncBill = (ProgressBar) findViewById(R.id.pg_un_sync_bill);
        pgUnSyncFeedBack = (ProgressBar) findViewById(R.id.pg_un_sync_feedback);
        imgInProgressSuccess = (ImageView) findViewById(R.id.img_in_progress_success);
        imgUnPaidSuccess = (ImageView) findViewById(R.id.img_un_paid_bills_success);
        imgUnSyncBillSuccess = (ImageView) findViewById(R.id.img_un_sync_bills_success);
        imgUnSyncFeedBackSuccess = (ImageView) findViewById(R.id.img_un_sync_feedback_success);
        imgInProgressFailed = (ImageView) findViewById(R.id.img_in_progress_failed);
        imgUnPaidFailed = (ImageView) findViewById(R.id.img_un_paid_bills_failed);
        imgUnSyncBillFailed = (ImageView) findViewById(R.id.img_un_sync_bill_failed);

        btnProceed = (Button) findViewById(R.id.btn_proceed);
        btnProceed.setOnClickListener(this);
        rlCloseIcon.setOnClickListener(this);
    }

    private void setUpToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        setSupportActionBar(mToolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
        // The default up arrow and title are hidden because the toolbar layout supplies its own
        // back icon and title text.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow_black_sample);
        TextView mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
        mTextViewToolBar.setText(getResources().getString(R.string.close_sale));
        mImageViewBack.setOnClickListener(this);
    }

    private void setDisplay(UIResponse uiResponse){

        // The cast assumes a CLOSE_SALE_INIT_DATA_SUCCESS response carries CloseSaleInitData. That
        // branch is the only caller.
        CloseSaleInitData closeSaleInitData = (CloseSaleInitData)uiResponse.getObject();

        // The session range appears only when a first bill time exists; otherwise the "not
        // available" string is shown.
        if(closeSaleInitData.getFirstBillTime() != null && !closeSaleInitData.getFirstBillTime().isEmpty()) {
            txtSession.setText(closeSaleInitData.getFirstBillTime() + " - " + closeSaleInitData.getFormattedDate());
        } else {
            txtSession.setText(getResources().getString(R.string.not_available));
        }

        txtTitle.setText(getResources().getString(R.string.close_sale_for) + " " + closeSaleInitData.getCurrentDate());
        txtTotalBills.setText(closeSaleInitData.getTotalBillCount());
        txtTotalFeedBacks.setText(closeSaleInitData.getTotalFeedBack());
        // The inner Html.fromHtml turns any markup in the currency string into plain text. The
        // outer call parses the combined currency-and-amount string.
        txtTotalBillValue.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(this).getCurrency()).toString() + " " + closeSaleInitData.getTotalBillAmount()));

        // Counts arrive as strings. Only the exact text "0" hides the row; any other text, e.g.
        // "3", shows the row with that text. A null count would throw on equals.
        if(closeSaleInitData.getInProgressBillCount().equals("0")) {
            lLayoutInProgressBill.setVisibility(View.GONE);
        } else {
            lLayoutInProgressBill.setVisibility(View.VISIBLE);
            txtInProgressBills.setText(closeSaleInitData.getInProgressBillCount());
        }

        if(closeSaleInitData.getUnPaidBillCount().equals("0")) {
            lLayoutunPaidBill.setVisibility(View.GONE);
        } else {
            lLayoutunPaidBill.setVisibility(View.VISIBLE);
            txtUnPaidBills.setText(closeSaleInitData.getUnPaidBillCount());
        }

        if(closeSaleInitData.getUnSyncedBillCount().equals("0")){
            lLayoutunSyncBill.setVisibility(View.GONE);
        } else {
            lLayoutunSyncBill.setVisibility(View.VISIBLE);
            txtUnSyncBills.setText(closeSaleInitData.getUnSyncedBillCount());
        }

        // The unsynced-feedback count has no hide rule and is written as given, including "0".
        txtUnSyncFeedBack.setText(closeSaleInitData.getUnSyncFeedbackCount());

    }

    /**
     * Opens LandingActivity explicitly and finishes this screen, so it is not left on the back
     * stack.
     */
    public void onMobileBackPressed() {
        Intent backIntent = new Intent(getApplicationContext(), LandingActivity.class);
        startActivity(backIntent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                onMobileBackPressed();
                break;
            case R.id.btn_close_button:
                onMobileBackPressed();
                break;
            case R.id.btn_proceed:
                // Only these three spinners start here; the feedback spinner is not touched.
                pgInProgress.setVisibility(View.VISIBLE);
                pgUnPaid.setVisibility(View.VISIBLE);
                pgUnSyncBill.setVisibility(View.VISIBLE);
                // Whatever status the presenter returns immediately goes through the same switch
                // as every other response.
                UIResponse uiResponse = closeSaleIFace.proceedCloseSale();
                onUiResponseReceived(uiResponse);
                break;
            default:
                break;
        }
    }

    public void hideLoading() {
        // Dismisses only a dialog that exists and is on screen, so calling this before showLoading
        // or twice does nothing.
        if (spinKitViewDialog != null && spinKitViewDialog.isShowing()) {
            spinKitViewDialog.dismiss();
        }
    }

    public void showLoading() {
        // The dialog is created once and reused, so hideLoading can always dismiss it.
        if (spinKitViewDialog == null)
            spinKitViewDialog = new SpinKitViewDialog(this);
        if (!spinKitViewDialog.isShowing()) {
            // Made non-cancelable so back cannot remove the spinner while a step is still running.
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // When Utils refuses, the press is ignored completely, because super.onBackPressed is
        // never called.
        if(Utils.isBackButtonEnabled(this))
            onMobileBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Alerts stay registered only while the screen is resumed; onPause unregisters them before
        // calling super.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // Logs the whole response object, not just its status code.
        Logger.info("CloseSale_"," status code "+uiResponse);
        switch (uiResponse.getStatusCode()){
            // The summary is filled only on success. On failure the views keep their layout
            // defaults, and only a toast appears.
            case CLOSE_SALE_INIT_DATA_SUCCESS:
                setDisplay(uiResponse);
                break;
            case CLOSE_SALE_INIT_DATA_FAILED:
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case SHOW_LOADING:
                showLoading();
                break;
            // The completion dialog gets this activity as its listener. Its tick leads to
            // closeSaleSuccess and back to the landing screen.
            case  CLOSE_SALE_COMPLETED:
                hideLoading();
                CloseSaleCompletedDialog completedDialog= new CloseSaleCompletedDialog(this,this);
                completedDialog.show();
                break;
            // The three whole-run failures below each hide the loading dialog before showing the
            // alert, so the spinner never stays on top of it.
            case  CLOSE_SALE_FAILED:
                hideLoading();
                showAlertDialog(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case REQUEST_FAILED:
                hideLoading();
                showAlertDialog(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case NO_NETWORK_CONNECTIVITY:
                hideLoading();
                showAlertDialog(uiResponse.getStatusCode().getStatusMessageId());
                break;
            // Each step's success hides that step's spinner and shows its tick. The failure branch
            // also hides the tick, shows the failed icon and raises an alert.
            case PROCESS_IN_PROGRESS_BILL_SUCCEED:
                pgInProgress.setVisibility(View.GONE);
                imgInProgressSuccess.setVisibility(View.VISIBLE);
                break;
            case PROCESS_IN_PROGRESS_BILL_FAILED :
                pgInProgress.setVisibility(View.GONE);
                imgInProgressSuccess.setVisibility(View.GONE);
                imgInProgressFailed.setVisibility(View.VISIBLE);
                showAlertDialog(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case PROCESS_UN_PAID_BILL_SUCCESS :
                pgUnPaid.setVisibility(View.GONE);
                imgUnPaidSuccess.setVisibility(View.VISIBLE);
                break;
            case PROCESS_UN_PAID_BILL_FAILED : {
                pgUnPaid.setVisibility(View.GONE);
                imgUnPaidSuccess.setVisibility(View.GONE);
                imgUnPaidFailed.setVisibility(View.VISIBLE);
                showAlertDialog(uiResponse.getStatusCode().getStatusMessageId());
                break;
            }
            case PROCESS_UN_SYNC_BILL_SUCCESS :
                pgUnSyncBill.setVisibility(View.GONE);
                imgUnSyncBillSuccess.setVisibility(View.VISIBLE);
                break;
            case PROCESS_UN_SYNC_BILL_FAILED :{
                pgUnSyncBill.setVisibility(View.GONE);
                imgUnSyncBillSuccess.setVisibility(View.GONE);
                imgUnSyncBillFailed.setVisibility(View.VISIBLE);
                showAlertDialog(uiResponse.getStatusCode().getStatusMessageId());
                break;
            }
            // A table-management failure reuses the unsynced-bill row's icons, since that row has
            // no separate indicator of its own.
            case TABLE_MANAGEMENT_UPDATE_FAILED:{
                pgUnSyncBill.setVisibility(View.GONE);
                imgUnSyncBillSuccess.setVisibility(View.GONE);
                imgUnSyncBillFailed.setVisibility(View.VISIBLE);
                showAlertDialog(uiResponse.getStatusCode().getStatusMessageId());
                break;
            }

            // Any other status code is ignored with no visible change.
            default:
                break;
        }
    }

    private void showToast(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is built on the first call using that call's message, and reused afterwards;
     * later message ids are not passed to it.
     */
    private void showAlertDialog(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        if(closeSaleFailedDialog == null)
            closeSaleFailedDialog = new CloseSaleFailedDialog(this,message,this);
        // isFinishing is checked so no window opens for an activity that is already closing.
        if(!closeSaleFailedDialog.isShowing() && !this.isFinishing()) {
            closeSaleFailedDialog.show();
        }
    }

    @Override
    public void closeSaleSuccess() {
        onMobileBackPressed();
    }

    /**
     * A failed close also leaves for the landing screen, the same as success.
     */
    @Override
    public void closeSaleFailed() {
        onMobileBackPressed();
    }
}
