/*
 * Screen where a bill number and amount are entered, or filled in from intent extras, before
 * offline feedback is taken. The take-feedback button and the Go action on the amount field both
 * read the trimmed fields and pass them to FeedbackOfflinePresenter. The returned UIResponse is
 * fed into onUiResponseReceived, which shows a toast for validation errors and calls
 * goToNextActivity on success. That method turns away bills already recorded in GuestDetails or
 * marked complete in BillDao, and otherwise starts FeedbackCustomerActivity with the bill number
 * and parsed amount. The back arrow and the back key open CancelFeedbackDialogBack, the footer
 * image opens the password-protected CancelFeedbackDialog, and the cancel icon goes straight to
 * LandingActivity.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbackofflinetaking;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.CancelFeedbackDialogBack;
import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackcustomer.FeedbackCustomerActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

/**
 * Views will be initialized here.
 */

public class FeedbackOfflineActivity extends AppCompatActivity implements View.OnClickListener, UIListener {

    private static String TAG = FeedbackOfflineActivity.class.getCanonicalName();
    private EditText mEdtBillNumber;
    private EditText mEdtBillAmount;
    /**
     * The presenter is created in onCreate with this activity as both its context and its
     * listener.
     */
    private FeedbackOfflinePresenter feedbackOfflineIFace;
    /**
     * Stays null until showLoading first creates it.
     */
    private SpinKitViewDialog spinKitViewDialog;
    private boolean flag;
    private int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_offline);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);

        TextView mTextViewtoolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        String title = getResources().getString(R.string.feedback);

        SpannableString redSpannable = new SpannableString(title);
        // The orange span covers the whole title, from index 0 to title.length().
        redSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_title)), 0, title.length(), 0);
        mTextViewtoolbar.setText(redSpannable);

        feedbackOfflineIFace = new FeedbackOfflinePresenter(this, this);

        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.disableAndEnableButton(v);
                CancelFeedbackDialogBack feedbackDialogBack = new CancelFeedbackDialogBack(FeedbackOfflineActivity.this);
                feedbackDialogBack.show();
            }
        });
        // setupView must run before details and setTextWatchListener, because both use the
        // EditText fields it assigns.
        setupView();
        details();
        setTextWatchListener();

    }

    private void details() {
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // When extras exist, both fields are filled and disabled, so a bill passed in cannot be
        // edited. Without extras they stay empty and editable.
        if (b != null){
            String billNumber = (String) b.get("billnumber");
            String billAmount = (String) b.get("billamount");
            mEdtBillNumber.setText(billNumber);
            mEdtBillAmount.setText(billAmount);
            mEdtBillNumber.setEnabled(false);
            mEdtBillAmount.setEnabled(false);
        }
    }


    private void setTextWatchListener() {

        mEdtBillAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action submits. Returning false lets the editor keep its default
                // handling of the action.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    customerFeedback();
                }
                return false;
            }
        });

    }

    private void setupView() {

        mEdtBillNumber = (EditText) findViewById(R.id.edt_bill_number);
        mEdtBillAmount = (EditText) findViewById(R.id.edt_bill_amount);
        Button mBtnTakeFeedback = (Button) findViewById(R.id.btn_take_feedback);
        ImageView mBTnCancelFeedback = (ImageView) findViewById(R.id.btn_cancel_feedback);
        ImageView imgFooter = (ImageView) findViewById(R.id.imageview);
        imgFooter.setOnClickListener(this);
        mBtnTakeFeedback.setOnClickListener(this);
        mBTnCancelFeedback.setOnClickListener(this);
        Utils.validate_text(mEdtBillAmount,this);
    }

    @Override
    public void onBackPressed() {
        // When Utils.isBackButtonEnabled is false the press is swallowed: super is not called and
        // no dialog appears.
        if (Utils.isBackButtonEnabled(this)) {
            CancelFeedbackDialogBack feedbackDialogBack = new CancelFeedbackDialogBack(this);
            feedbackDialogBack.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // Every menu item, home included, is reported as handled without doing anything.
            case android.R.id.home:
                return true;

        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_take_feedback:
                customerFeedback();
                break;
            case R.id.btn_cancel_feedback:
                // Unlike the footer image, this cancel path returns to LandingActivity without
                // asking for a password.
                Intent intent = new Intent(this, LandingActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.imageview:
                Utils.disableAndEnableButton(view);
                CancelFeedbackDialog feedbackDialog = new CancelFeedbackDialog(this);
                feedbackDialog.show();
                break;

        }
    }

    private void customerFeedback() {
        String billNo = mEdtBillNumber.getText().toString().trim();
        String billAmt = mEdtBillAmount.getText().toString().trim();
        // The presenter only returns its response and does not call the listener, so the activity
        // routes the response itself.
        onUiResponseReceived(feedbackOfflineIFace.validateCustomerDetails(billNo, billAmt));
    }

    private void goToNextActivity() {

        // A non-null result means feedback for this bill number is already stored locally, and the
        // screen stays open.
        String billnumber = GuestDetails.checkBillNo(getApplicationContext(),mEdtBillNumber.getText().toString().trim());
        if(billnumber!=null){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.feedback_already_given), Toast.LENGTH_SHORT).show();
        }else {
            if (!BillDao.isBillCompletedFeedback(this, mEdtBillNumber.getText().toString().trim())) {
                String billAmount = mEdtBillAmount.getText().toString().trim();
                // The text passed validation, so for example "250.50" becomes 250.5. It is sent as
                // a Double extra, while the incoming "billamount" extra is read as a String.
                Double billamount = Double.parseDouble(billAmount);
                Intent intent = new Intent(getApplicationContext(), FeedbackCustomerActivity.class);
                intent.putExtra("feed_back_dialog", false);
                intent.putExtra("billamount", billamount);
                intent.putExtra("billNo", mEdtBillNumber.getText().toString().trim());
                startActivity(intent);
                // Finishing here removes this screen, so going back from the customer feedback
                // screen does not land on it again.
                finish();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.feedback_already_given), Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void hideLoading() {
        // The dialog is dismissed only when it is showing, so repeated failures do not dismiss it
        // twice.
        if (spinKitViewDialog.isShowing()) {
            spinKitViewDialog.dismiss();
        }
    }

    private void showLoading() {
        // The dialog is created once and reused, so hideLoading can always dismiss it.
        if (spinKitViewDialog == null)
            spinKitViewDialog = new SpinKitViewDialog(this);
        if (!spinKitViewDialog.isShowing()) {
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }


    private void showToast(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Alerts are registered only while the screen is in the foreground and are paired with the
        // unregister in onPause.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // Status codes not listed here are ignored.
        switch (uiResponse.getStatusCode()) {
            case ENTER_BILL_NUMBER:
            case ENTER_BILL_AMOUNT:
            case ENTER_VALID_BILL_AMOUNT:
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;


            case FEEDBACK_OFFLINE_SUCCESS:
                goToNextActivity();
                break;
            case SHOW_LOADING:
                showLoading();
                break;
            case REQUEST_FAILED:
                hideLoading();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;

        }
    }
}
