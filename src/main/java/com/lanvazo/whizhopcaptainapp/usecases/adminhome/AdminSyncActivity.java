/*
 * Menu screen with two rows, one opening the bill sync history and one opening the feedback sync
 * history. Both rows go through startSyncHistory, which adds the same "admin" extra and a fast
 * fade transition. After opening the bill history this screen finishes itself, while the feedback
 * history is opened on top of it; the toolbar back control and the device back key both just
 * finish.
 */
package com.lanvazo.whizhopcaptainapp.usecases.adminhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.usecases.billsynchistory.SyncHistoryActivity;
import com.lanvazo.whizhopcaptainapp.usecases.feedbacksynchistory.SyncFeebackHistoryActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

/**
 * AdminSyncActivity - the admin's way to the bill and feedback sync histories. Both are opened
 * with "admin" = 0, so they come back here instead of going to the waiter's landing screen.
 */
public class AdminSyncActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_sync);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        setUpToolBar();
        initView();
    }

    /**
     * Same toolbar setup as the other admin screens: the layout's toolbar becomes the action bar,
     * its default title is hidden, and a custom TextView and back LinearLayout are used instead.
     */
    private void setUpToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setPadding(0, 0, 0, 0);
        TextView mTextViewToolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTextViewToolbar.setText(getResources().getString(R.string.admin_sync_title));
        TypeFace.droidSansRegular(this, mTextViewToolbar);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
    }

    /**
     * Both rows send their clicks to onClick, which tells them apart by view id.
     */
    private void initView() {
        RelativeLayout mRelBillSync = (RelativeLayout) findViewById(R.id.rel_bill_sync_history);
        RelativeLayout mRelFeedbackSync = (RelativeLayout) findViewById(R.id.rel_feedback_sync_history);
        mRelBillSync.setOnClickListener(this);
        mRelFeedbackSync.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                finish();
                break;
            case R.id.rel_bill_sync_history:
                disableAndEnableButton(view);
                // SyncHistoryActivity's back opens a new AdminSyncActivity (with "admin" 0), so
                // this one is finished to keep a single copy on the stack.
                startSyncHistory(SyncHistoryActivity.class);
                // Runs right after startActivity, so the history screen opens first and this one
                // then leaves the stack.
                finish();
                break;
            case R.id.rel_feedback_sync_history:
                disableAndEnableButton(view);
                // SyncFeebackHistoryActivity's back only finishes, so this one stays.
                startSyncHistory(SyncFeebackHistoryActivity.class);
                break;
        }
    }

    /**
     * Shared by both rows so that each history screen receives the same int extra under "admin".
     */
    private void startSyncHistory(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("admin", 0);
        startActivity(intent);
        // Called right after startActivity, so the fade applies to this transition and not to a
        // later one.
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    @Override
    public void onBackPressed() {
        // Device back behaves like the toolbar back control.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, mirroring the register call placed after
        // super.onResume.
        Alerts.unregister(this);
        super.onPause();
    }
}
