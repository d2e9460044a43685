/*
 * Collects a guest's name, mobile number and email for one bill's feedback and passes them to
 * FeedbackCustomerPresenter, which reports through this activity's UIListener as well as by return
 * value. onCreate builds the presenter and the views before it reads the bill extras, so that the
 * cancel dialog opened there appears over a complete screen. A successful check moves on to the
 * questions screen with the bill number, captain, table and the Guest built by the presenter, and
 * finishes this screen. Validation failures come back as the return value and are shown as toasts.
 * Back and the toolbar's back icon both lead to the cancel-feedback dialog.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbackcustomer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.CancelFeedbackDialogBack;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackquestions.FeedbackQuestionsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.Guest;

/**
 * Guest details screen of the feedback flow: name, mobile number and email, checked by
 * FeedbackCustomerPresenter, then on to FeedbackQuestionsActivity.
 * Extras: "feed_back_dialog" (boolean), "billNo" (String), "billamount" (Double), "captain" and
 * "table" (String).
 */
public class FeedbackCustomerActivity extends BaseActivity implements View.OnClickListener, UIListener {

    private static String TAG = FeedbackCustomerActivity.class.getCanonicalName();
    private EditText mEdtName, mEdtMobileNumber, mEdtEmail;
    private FeedbackCustomerIFace feedbackCustomerIFace;
    private String billNo;
    /**
     * Stays 0.00 when the intent has no "billamount" extra, as on the way back from the cancel
     * dialog. This value goes to the presenter on every submit.
     */
    private Double billAmount = 0.00d;
    private String captain;
    private String tableName;
    /**
     * Read once in setupView and sent with every submit, so the presenter checks the same length
     * that the input filter enforces. A value of 0 means no length was set.
     */
    private int mobileNumberLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_customer);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        // The presenter is created before setupView and details, and submitGuestDetails is its
        // only caller on this screen.
        feedbackCustomerIFace = new FeedbackCustomerPresenter(this, this);
        setToolBar();
        setupView();
        // Runs last because it may open the cancel dialog, which needs the layout and listeners to
        // be in place already.
        details();
    }

    private void setToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        TextView mTextViewtoolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        String title = getResources().getString(R.string.feedback);
        SpannableString redSpannable = new SpannableString(title);
        // The span covers the whole title, from 0 to its length, so the full text is drawn in the
        // orange_title colour.
        redSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_title)), 0, title.length(), 0);
        mTextViewtoolbar.setText(redSpannable);
        TypeFace.droidSansRegular(this, mTextViewtoolbar);
        mImageViewBack.setOnClickListener(this);
    }

    private void setupView() {
        mEdtName = (EditText) findViewById(R.id.edt_guest_name);
        mEdtMobileNumber = (EditText) findViewById(R.id.edt_guest_mobile);
        mEdtEmail = (EditText) findViewById(R.id.edt_guest_email);
        Button mBtnNext = (Button) findViewById(R.id.btn_guest_next);
        mBtnNext.setOnClickListener(this);
        // The length the server sent at login; 0 (never sent) leaves the number unlimited, as a
        // LengthFilter of 0 would block all input.
        mobileNumberLength = MySharedPreference.readInt(this, ConstantsKey.MOBILE_NUMBER_LENGTH, 0);
        if (mobileNumberLength > 0) {
            mEdtMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mobileNumberLength)});
        }
        TypeFace.droidSansRegular(this, mEdtName);
        TypeFace.droidSansRegular(this, mEdtMobileNumber);
        TypeFace.droidSansRegular(this, mEdtEmail);
    }

    /**
     * Reads the bill the feedback is for. Coming back from the questions' cancel dialog
     * ("feed_back_dialog" true) carries no bill, so the password prompt to leave feedback opens.
     */
    private void details() {
        Intent intent = getIntent();
        billNo = intent.getStringExtra("billNo");
        captain = intent.getStringExtra("captain");
        tableName = intent.getStringExtra("table");
        // A Double put with putExtra comes back through getSerializableExtra. A missing extra
        // gives null, and the null check keeps the 0.00 default.
        Double amount = (Double) intent.getSerializableExtra("billamount");
        if (amount != null) {
            billAmount = amount;
        }
        if (intent.getBooleanExtra(ConstantsKey.FROM_FEED_BACK_CANCEL_DIALOG, false)) {
            showCancelFeedbackDialog();
        }
    }

    private void submitGuestDetails() {
        // All three values are trimmed before the presenter sees them, so a name made only of
        // spaces reaches it as an empty string.
        String name = mEdtName.getText().toString().trim();
        String number = mEdtMobileNumber.getText().toString().trim();
        String email = mEdtEmail.getText().toString().trim();
        try {
            UIResponse uiResponse = feedbackCustomerIFace.validateFeedbackCustomerDetails(name, number, email,
                    billNo, billAmount, mobileNumberLength);
            // Success has already come back through onUiResponseReceived.
            if (uiResponse.getStatusCode() != StatusCode.FEEDBACK_GUEST_DETAILS_SUCCESS) {
                onUiResponseReceived(uiResponse);
            }
        } catch (NumberFormatException e) {
            // The presenter stores the number as a Long.
            Logger.error(TAG, e);
            // The same message as a wrong length is shown, because an input that cannot be parsed
            // is treated as a bad number. For example, this happens when mobileNumberLength is 0
            // and the digits overflow a Long.
            showToast(R.string.login_number_length);
        }
    }

    private void goToFeedbackQuestions(Guest guest) {
        Intent intent = new Intent(this, FeedbackQuestionsActivity.class);
        // The keys here differ from the ones this screen reads: "billno" is in lower case, the
        // table is sent as "tableName", and the bill amount is not passed on.
        intent.putExtra("billno", billNo);
        intent.putExtra("captain", captain);
        intent.putExtra("tableName", tableName);
        intent.putExtra("guest", guest);
        startActivity(intent);
        // Finishing takes this screen off the back stack. Any return from the questions screen's
        // cancel dialog starts a new instance with the "feed_back_dialog" extra.
        finish();
    }

    private void showCancelFeedbackDialog() {
        CancelFeedbackDialogBack feedbackDialogBack = new CancelFeedbackDialogBack(this);
        feedbackDialogBack.show();
    }

    private void showToast(int messageId) {
        Toast.makeText(this, getResources().getString(messageId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                Utils.disableAndEnableButton(view);
                showCancelFeedbackDialog();
                break;
            case R.id.btn_guest_next:
                Utils.disableAndEnableButton(view);
                submitGuestDetails();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (Utils.isBackButtonEnabled(this)) {
            showCancelFeedbackDialog();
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

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // Only the five validation codes and success are handled here; any other status code is
        // ignored without a message.
        switch (uiResponse.getStatusCode()) {
            case ENTER_NUMBER:
            case ENTER_NAME:
            case ENTER_NAME_LENGTH:
            case ENTER_NUMBER_LENGTH:
            case ENTER_VALID_EMAIL:
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            case FEEDBACK_GUEST_DETAILS_SUCCESS:
                // On success the presenter sets the validated Guest as the response object, and it
                // is passed on as an extra.
                goToFeedbackQuestions((Guest) uiResponse.getObject());
                break;
        }
    }
}
