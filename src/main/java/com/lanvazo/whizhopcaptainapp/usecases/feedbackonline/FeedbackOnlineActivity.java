/*
 * Shows a list of bills for feedback and lets the user narrow it by typing up to five single
 * digits, one per box, whose joined text must appear inside a bill's device bill number. onCreate
 * builds the views, wires the search boxes, creates a FeedbackOnlinePresenter and passes its
 * getBillList() result straight into onUiResponseReceived, which is also the UIListener callback
 * that dispatches on status code to fill the list, show errors or show a loading dialog.
 * setAdapter stores billDtoList and creates the adapter, and doSearch filters billDtoList and
 * pushes the result into that adapter. The search row is shown only after a success response with
 * a non-empty bill list. The static active flag, set in onStart and cleared in onStop, decides
 * whether the error dialog may be shown.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbackonline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.Sink;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class FeedbackOnlineActivity extends BaseActivity implements UIListener {

    private static String TAG = FeedbackOnlineActivity.class.getCanonicalName();
    /**
     * Static, so it is shared by every instance of this activity; it is true only between onStart
     * and onStop and gates setFeedbackOfflineBillError.
     */
    static boolean active = false;
    private TextView mNoData;
    private ImageView mNoImage;
    private RecyclerView recyclerView;
    private SpinKitViewDialog spinKitViewDialog;
    private FeedbackOnlineIFace feedbackOnlineIFace;
    private FeedbackOnlineBillListAdapter feedbackOnlineBillListAdapter;
    /**
     * Full list from the last successful response with bills; filter returns this same list object
     * when the search text is empty.
     */
    private List<BillDto> billDtoList;
    /**
     * The five one-character search boxes, read in order 1 to 5 and joined into the search text.
     */
    private EditText mEdtSearch1, mEdtSearch2, mEdtSearch3, mEdtSearch4, mEdtSearch5;
    private CaptainAppContext captainAppContext;
    private List<BillDto> filterBillDtoList;
    private LinearLayout lSearchLayout;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_online);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        captainAppContext = (CaptainAppContext) getApplicationContext();
        setToolBar();
        setupView();
        feedbackOnlineIFace = new FeedbackOnlinePresenter(this, this);
        // The value returned by getBillList goes through the same handler as later callbacks, so
        // whatever status code it carries is handled there.
        onUiResponseReceived(feedbackOnlineIFace.getBillList());
    }

    private void setToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        TextView mTextViewtoolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mToolbar.setPadding(0, 0, 0, 0);

        String title = getResources().getString(R.string.feedback);
        SpannableString redSpannable = new SpannableString(title);
        // The span runs from 0 to the title length, so the whole title is drawn in the orange
        // colour.
        redSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_title)), 0, title.length(), 0);
        mTextViewtoolbar.setText(redSpannable);

        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onBackPressed, the toolbar back icon is not gated by
                // Utils.isBackButtonEnabled.
                goToLandingPage();
            }
        });
    }

    /**
     * Finishing after starting LandingActivity removes this screen from the back stack.
     */
    private void goToLandingPage() {
        Intent intent = new Intent(FeedbackOnlineActivity.this, LandingActivity.class);
        startActivity(intent);
        finish();
    }

    private void setupView() {
        mNoData = (TextView) findViewById(R.id.txt_no_items);
        mNoImage = (ImageView) findViewById(R.id.no_items_image);
        recyclerView = (RecyclerView) findViewById(R.id.review_recycler);
        mEdtSearch1 = (EditText) findViewById(R.id.edtsearch1);
        mEdtSearch2 = (EditText) findViewById(R.id.edtsearch2);
        mEdtSearch3 = (EditText) findViewById(R.id.edtsearch3);
        lSearchLayout=(LinearLayout)findViewById(R.id.search_layout);
        mEdtSearch4 = (EditText) findViewById(R.id.edtsearch4);
        mEdtSearch5 = (EditText) findViewById(R.id.edtsearch5);
        // Runs after all five boxes are assigned, because each listener refers to its neighbouring
        // boxes.
        billSearchProcess();
    }

    /**
     * Two mechanisms work together: TextWatchers move focus and rerun doSearch on every text
     * change, and key listeners handle the delete key and digit keys on hardware key events.
     */
    private void billSearchProcess() {

        mEdtSearch1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Box 1 checks its length in afterTextChanged and only ever moves forward;
                // doSearch runs on every change, including when the box is cleared.
                if (s.length() == 1) {
                    mEdtSearch2.requestFocus();
                }
                doSearch();
            }
        });

        mEdtSearch2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For boxes 2 to 4, exactly one character moves focus forward and any other length
                // moves it back. For example, clearing box 2 leaves length 0, so focus returns to
                // box 1.
                if (s.length() == 1) {
                    mEdtSearch3.requestFocus();
                }else {
                    mEdtSearch1.requestFocus();
                }
                doSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtSearch3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    mEdtSearch4.requestFocus();
                } else {
                    mEdtSearch2.requestFocus();
                }
                doSearch();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEdtSearch4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    mEdtSearch5.requestFocus();
                }else {
                    mEdtSearch3.requestFocus();
                }
                doSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEdtSearch5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Box 5 has no next box, so it only steps back to box 4 when it does not hold
                // exactly one character.
                if (s.length() != 1) {
                    mEdtSearch4.requestFocus();
                }
                doSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // On the press (ACTION_DOWN) of delete, the box is cleared, focus moves back and the list
        // is refiltered. Returning false leaves the key to the EditText's own handling as well.
        mEdtSearch5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // setText also fires this box's TextWatcher, which runs doSearch too.
                        mEdtSearch5.setText("");
                        mEdtSearch4.requestFocus();
                        doSearch();
                    }
                }
                return false;
            }
        });

        mEdtSearch4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        mEdtSearch4.setText("");
                        mEdtSearch3.requestFocus();
                        doSearch();
                    }
                }
                // A digit pressed while this box already holds one character moves focus on to the
                // next box.
                if (event.getAction() == KeyEvent.ACTION_DOWN && isNumberInput(keyCode, event)) {
                    String str = mEdtSearch4.getText().toString();
                    if (str.length() == 1) {
                        mEdtSearch5.requestFocus();
                    }
                }
                return false;
            }
        });

        mEdtSearch3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        mEdtSearch3.setText("");
                        mEdtSearch2.requestFocus();
                        doSearch();
                    }

                }
                if (event.getAction() == KeyEvent.ACTION_DOWN && isNumberInput(keyCode, event)) {
                    String str = mEdtSearch3.getText().toString();
                    if (str.length() == 1) {
                        mEdtSearch4.requestFocus();
                    }
                }
                return false;
            }
        });

        mEdtSearch2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        mEdtSearch2.setText("");
                        mEdtSearch1.requestFocus();
                        doSearch();
                    }
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN && isNumberInput(keyCode, event)) {
                    String str = mEdtSearch2.getText().toString();
                    if (str.length() == 1) {
                        mEdtSearch3.requestFocus();
                    }

                }
                return false;
            }
        });

        mEdtSearch1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Box 1 has no delete handling because there is no earlier box to move back to.
                if (event.getAction() == KeyEvent.ACTION_DOWN && isNumberInput(keyCode, event)) {
                    String str = mEdtSearch1.getText().toString();
                    if (str.length() == 1) {
                        mEdtSearch2.requestFocus();
                    }
                }
                return false;
            }
        });

    }

    /**
     * Based on the search result item list will be filtered and refreshed
     */
    protected void doSearch() {
        try {
            String digit1 = mEdtSearch1.getText().toString().trim();
            String digit2 = mEdtSearch2.getText().toString().trim();
            String digit3 = mEdtSearch3.getText().toString().trim();
            String digit4 = mEdtSearch4.getText().toString().trim();
            String digit5 = mEdtSearch5.getText().toString().trim();
            // Empty boxes add nothing to the search text. For example, boxes "4", "", "7", "", ""
            // give "47", so gaps between filled boxes close up.
            String salesSearchNo = digit1 + digit2 + digit3 + digit4 + digit5;
            // When every box is empty, filter hands back billDtoList itself, so the full list is
            // shown again.
            filterBillDtoList = filter(billDtoList, salesSearchNo.trim());
            if (filterBillDtoList != null && filterBillDtoList.size() > 0) {
                // The existing adapter is reused and given the new list. Scrolling to position 0
                // keeps the first match in view.
                feedbackOnlineBillListAdapter.setFiltervalue(filterBillDtoList);
                recyclerView.scrollToPosition(0);
                recyclerView.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
                mNoImage.setVisibility(View.GONE);
            } else {
                // No match, or no bills loaded, hides the list and shows the empty-state views;
                // the search row stays visible so the digits can be edited.
                recyclerView.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                mNoImage.setVisibility(View.VISIBLE);
            }
        } catch (ConcurrentModificationException concurrentModificationException) {
            concurrentModificationException.printStackTrace();
        }
    }

    /**
     * Filter the list of bills based on the search result text
     *
     * @param billDtoList bills to filter
     * @param text search text matched against the device bill number
     * @return the matching bills, or the whole list when the search text is empty
     */
    private List<BillDto> filter(List<BillDto> billDtoList, String text) {
        List<BillDto> filteredList = new ArrayList<>();
        // Lowercasing does not change digits. The bill number itself is not lowercased, so any
        // letters in the query match only lowercase letters in it. For example, "12" matches
        // "A1203".
        String query = text.toLowerCase();
        try {
            // A null or empty input list gives an empty result, which doSearch shows as the empty
            // state.
            if (billDtoList != null && !billDtoList.isEmpty()) {
                for (BillDto model : billDtoList) {
                    // An empty query replaces the whole result with billDtoList itself, not a
                    // copy. A bill with a null device bill number never matches a non-empty query.
                    if (model.getDeviceBillNumber() != null && query.length() > 0) {
                        final String billNumber = model.getDeviceBillNumber();
                        if (billNumber.contains(query)) {
                            filteredList.add(model);
                        }
                    } else if (query.length() == 0) {
                        // This aliases billDtoList. With an empty query no add() follows, so the
                        // list being iterated is never changed.
                        filteredList = billDtoList;
                    }
                }
            }
        } catch (ConcurrentModificationException concurrentModificationException) {
            concurrentModificationException.printStackTrace();
            // If the list changes during iteration, the whole input list is returned instead of a
            // partial result.
            filteredList = billDtoList;
        }
        return filteredList;
    }

    /**
     * Verify number input
     *
     * @param keyCode key code of the pressed key
     * @param event key event
     * @return true if the key is a digit from 0 to 9
     */
    private boolean isNumberInput(int keyCode, KeyEvent event) {
        // Only the top-row digit key codes count; numeric keypad key codes return false here.
        return keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1
                || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3
                || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5
                || keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7
                || keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9;
    }

    private void setAdapter(UIResponse uiResponse) {
        // Success responses must carry a Sink object, or this cast throws.
        Sink message = (Sink) uiResponse.getObject();
        if (message != null && message.isResult()) {
            // Each non-empty success builds a new adapter over a newly converted list. Text
            // already in the search boxes is not reapplied, so the full list shows until the next
            // edit.
            if (message.getBillListV2() != null && message.getBillListV2().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                lSearchLayout.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
                mNoImage.setVisibility(View.GONE);
                billDtoList = Utils.getBillDtoList(message.getBillListV2());
                feedbackOnlineBillListAdapter = new FeedbackOnlineBillListAdapter(this, billDtoList);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(feedbackOnlineBillListAdapter);
            } else {
                // An empty bill list and a failed result both hide the search row as well as the
                // list.
                recyclerView.setVisibility(View.GONE);
                lSearchLayout.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                mNoImage.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            lSearchLayout.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
            mNoImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Alerts registration is tied to the foreground period: registered in onResume and removed
        // in onPause before super.onPause().
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }

    private void hideLoading() {
        // The null check is needed because the dialog exists only after showLoading has run once.
        if (spinKitViewDialog != null && spinKitViewDialog.isShowing()) {
            spinKitViewDialog.dismiss();
        }
    }

    private void showLoading() {
        // The dialog is created once and reused, so hideLoading can always dismiss it.
        if (spinKitViewDialog == null)
            spinKitViewDialog = new SpinKitViewDialog(FeedbackOnlineActivity.this);
        if (!spinKitViewDialog.isShowing()) {
            // The dialog cannot be cancelled by the user, so it stays up until a response reaches
            // onUiResponseReceived and hideLoading dismisses it.
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // When the check is false, the back press is ignored entirely, because
        // super.onBackPressed() is never called.
        if (Utils.isBackButtonEnabled(this)) {
            Intent intent = new Intent(FeedbackOnlineActivity.this, LandingActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void setBillListError(UIResponse uiResponse) {
        // List-failure responses must carry a String message, or this cast throws.
        String errorMsg = (String) uiResponse.getObject();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    private void setFeedbackOfflineBillError(UIResponse uiResponse) {
        // While the activity is stopped, the error is dropped and no dialog is built.
        if (active) {
            Sink message = (Sink) uiResponse.getObject();
            // Falls back to a fixed message when there is no Sink or it has no error text.
            if (message != null && message.getError() != null) {
                ShowErrorWarningDialog errorDialog = new ShowErrorWarningDialog(this, message.getError(), null);
                errorDialog.show();
            } else {
                ShowErrorWarningDialog errorDialog = new ShowErrorWarningDialog(this, "Server Error!!!", null);
                errorDialog.show();
            }
        }
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // The loading dialog is dismissed first for every status. For SHOW_LOADING it is then
        // shown again, and for status codes not listed below nothing else happens.
        hideLoading();
        switch (uiResponse.getStatusCode()) {
            case FEEDBACK_ONLINE_BILLS_SUCCESS:
                setAdapter(uiResponse);
                break;
            case FEEDBACK_ONLINE_BILLS_FAILED:
                setFeedbackOfflineBillError(uiResponse);
                break;
            case FEEDBACK_ONLINE_BILLS_LIST_FAILED:
                setBillListError(uiResponse);
                break;
            case SHOW_LOADING:
                showLoading();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart(); setFeedbackOfflineBillError reads it to decide whether to
        // show a dialog.
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

}
