/*
 * Shows stored customer feedback in three tabs: all, synced and unsynced. Each tab runs a
 * background task that queries GuestDetails and hands the list to SyncFeedbackHistoryAdapter,
 * while a second task writes counts into the tab labels. The sync button sends every feedback
 * whose isSync is 0 as its own SUBMITFEEDBACK request through NetworkClient, and this activity
 * gets each reply in onSuccess as the OnServiceListener. The click handler and onSuccess share
 * submittedCount, uniqueItemIdCount and responseCount: when the reply count reaches the number
 * sent, the spinner is dismissed and the current tab and counts are reloaded. The field position
 * remembers the selected tab for that reload.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbacksynchistory;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.RabbitUtil;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.listener.OnServiceListener;
import com.lanvazo.whizhopcaptainapp.networkclient.NetworkClient;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.CustomerFeedback;
import com.dalbetro.pda.Sink;
import com.dalbetro.res.enumeration.ClientMode;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class SyncFeebackHistoryActivity  extends BaseActivity implements View.OnClickListener, OnServiceListener {


    private static String TAG = SyncFeebackHistoryActivity.class.getCanonicalName();
    private TextView mTextViewtoolbar;
    private LinearLayout mImageViewBack;
    private RecyclerView mRecyclerView;
    private TextView mTextView;
    private TextView mTextViewAll;
    private RelativeLayout maskLayout;
    private TextView mTextViewSync, mTextViewunSync;
    private RelativeLayout mRelativeLayoutAll, mRelativeLayoutSync, mRelativeLayoutUnSync;
    /**
     * Set on the first sync tap and not reset anywhere in this class; while true,
     * FeedbackSyncDetailsAsynTask does not call showLoading, so later list reloads run without
     * opening the dialog.
     */
    private Boolean isclicked = false;
    private RelativeLayout mRelativeLayoutFeedbackSync;
    private SpinKitViewDialog spinKitViewDialog;
    private int dataflow;
    private RelativeLayout bottomLayout;
    private ImageView imgFooter;
    private int isSync;
    /**
     * After a sync tap this equals the number of requests sent in that batch; onSuccess compares
     * responseCount with it to find the last reply.
     */
    int uniqueItemIdCount;
    /**
     * Running number of requests submitted, reset to 0 before each sync batch.
     */
    int submittedCount = 0;
    /**
     * Incremented only for replies whose error string is "0" and that deserialize; a reply with
     * any other error string is not counted, so the reload after the batch runs only when every
     * reply succeeded.
     */
    int responseCount = 0;
    /**
     * Selected tab, 0 all, 1 synced, 2 unsynced; onSuccess reloads this same tab after a sync
     * batch.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_sync_history);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTextViewtoolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        // initViews sets the text of mTextViewtoolbar, so it must run after the toolbar lookups
        // above.
        initViews();

        // Fetching Sync and Un Sync Data From the Internal Database

        // By default all feedback is shown
        getTheSynAndUnSyncFeedbackFromTable(0);
        // Without extras dataflow keeps its default 0, so back just finishes; with extras but no
        // "admin" key it becomes 2, and back opens LandingActivity.
        if (getIntent().getExtras() != null) {
            dataflow = getIntent().getIntExtra("admin", 2);
        }
        // Counts come from a separate task from the list load, so the two can finish in either
        // order.
        setCountForTabs();

    }

    /**
     * Starts a new GetCountAsyncTask on each call; it is called at startup and after a completed
     * sync batch so the labels follow the new sync states.
     */
    private void setCountForTabs() {
        GetCountAsyncTask getCountAsyncTask = new GetCountAsyncTask();
        getCountAsyncTask.execute();
    }

    /**
     * Binds the tab, list and sync-button views and routes their clicks to onClick; the
     * RecyclerView gets its linear layout manager here, but its adapter is set only once data
     * arrives.
     */
    private void initViews() {
        mTextViewtoolbar.setText(getResources().getString(R.string.feedback_sync_history));
        mRecyclerView = (RecyclerView) findViewById(R.id.sync_history_recylerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTextView = (TextView) findViewById(R.id.textview_nodata);
        mTextViewAll = (TextView) findViewById(R.id.tv_all);
        mTextViewSync = (TextView) findViewById(R.id.tv_sync);
        mTextViewunSync = (TextView) findViewById(R.id.tv_unsync);
        maskLayout = (RelativeLayout) findViewById(R.id.maskLayout);
        mRelativeLayoutAll = (RelativeLayout) findViewById(R.id.rl_all);
        mRelativeLayoutSync = (RelativeLayout) findViewById(R.id.rl_sync);
        mRelativeLayoutUnSync = (RelativeLayout) findViewById(R.id.rl_unsync);
        mRelativeLayoutFeedbackSync = (RelativeLayout) findViewById(R.id.btn_sync_allfeedback);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        TypeFace.droidSansRegular(this, mTextViewtoolbar);
        TypeFace.droidSansRegular(this, mTextView);
        TypeFace.droidSansRegular(this, mTextViewAll);
        TypeFace.droidSansRegular(this, mTextViewSync);
        TypeFace.droidSansRegular(this, mTextViewunSync);
        mRelativeLayoutAll.setOnClickListener(this);
        mRelativeLayoutSync.setOnClickListener(this);
        mRelativeLayoutUnSync.setOnClickListener(this);
        mImageViewBack.setOnClickListener(this);
        mRelativeLayoutFeedbackSync.setOnClickListener(this);
    }

    /**
     * The argument picks the query in FeedbackSyncDetailsAsynTask (0 all, 1 synced, 2 unsynced);
     * it does not change the position field, which callers set themselves.
     */
    private void getTheSynAndUnSyncFeedbackFromTable(int position) {
        FeedbackSyncDetailsAsynTask feedbackSyncDetailsAsynTask = new FeedbackSyncDetailsAsynTask(position);
        feedbackSyncDetailsAsynTask.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                if (dataflow == 0) {
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), LandingActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.btn_sync_allfeedback:
                disableAndEnableButton(view);
                // From here on FeedbackSyncDetailsAsynTask.onPreExecute no longer calls
                // showLoading.
                isclicked = true;
                if (NetworkUtil.getConnectivityStatus(this)) {
                    // Scans stored feedback for at least one row with isSync 0 before opening the
                    // spinner, so a fully synced list only produces a toast.
                    List<CustomerFeedback> feedbacks = GuestDetails.getFeedBack(this);
                    boolean isFeedBackSync = false;
                    for (CustomerFeedback customerFeedback : feedbacks) {
                        if (customerFeedback.getIsSync() == 0) {
                            isFeedBackSync = true;
                            break;
                        }
                    }
                    if (isFeedBackSync) {
                        showLoading();
                        // Reset so the completion check in onSuccess starts from zero for this
                        // batch.
                        submittedCount = 0;
                        responseCount = 0;
                        for (CustomerFeedback customerFeedback : feedbacks) {
                            if (customerFeedback.getIsSync() == 0) {
                                // After the loop this holds the total sent, e.g. three unsynced
                                // rows leave both counters at 3.
                                uniqueItemIdCount = ++submittedCount;
                                Sink feedbackRequest = new Sink();
                                feedbackRequest.setCommand(Sink.Command.SUBMITFEEDBACK);
                                feedbackRequest.setCustomerFeedback(customerFeedback);
                                // Maps the app's OFFLINE enum to the library ClientMode with the
                                // same ordinal, so both enums must keep matching declaration
                                // order.
                                feedbackRequest.setClientMode(ClientMode.values()[com.lanvazo.whizhopcaptainapp.enumration.ClientMode.OFFLINE.ordinal()]);
                                feedbackRequest.setGroupId(customerFeedback.getGroupId());

                                int maximumPoolSize = 80;
                                BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(maximumPoolSize);
                                int corePoolSize = 60;
                                int keepAliveTime = 10;
                                // A new pool (60 core threads, 80 max, queue of 80, 10-second
                                // keep-alive) is built for each feedback and receives exactly one
                                // NetworkClient task.
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize,
                                        maximumPoolSize,
                                        keepAliveTime,
                                        TimeUnit.SECONDS,
                                        workQueue);
                                new NetworkClient(this, this, feedbackRequest, Sink.Command.SUBMITFEEDBACK).executeOnExecutor(threadPoolExecutor);
                                // shutdown lets the task already submitted run to completion but
                                // accepts no further tasks.
                                threadPoolExecutor.shutdown();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_feedback_sync), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without connectivity nothing is sent; hideLoading runs and Utils shows its
                    // alert dialog.
                    hideLoading();
                    Utils.showAlertDialog(this, 0, null);
                }
                break;
            // Each tab case restyles all three tab backgrounds and text colours, reloads the list
            // for its index and stores that index in position for the reload after a sync.
            case R.id.rl_all:
                disableAndEnableButton(view);
                mRelativeLayoutAll.setBackgroundResource(R.drawable.rec_select_all);
                mRelativeLayoutSync.setBackgroundResource(R.drawable.middle_border);
                mRelativeLayoutUnSync.setBackgroundResource(R.drawable.rec_unselect_unsync);
                mTextViewAll.setTextColor(getResources().getColor(R.color.white));
                mTextViewSync.setTextColor(getResources().getColor(R.color.light_color));
                mTextViewunSync.setTextColor(getResources().getColor(R.color.light_color));
                getTheSynAndUnSyncFeedbackFromTable(0);
                mRelativeLayoutFeedbackSync.setVisibility(View.VISIBLE);
                position = 0;
                break;
            case R.id.rl_sync:
                disableAndEnableButton(view);
                mRelativeLayoutAll.setBackgroundResource(R.drawable.rec_unselect_all);
                mRelativeLayoutSync.setBackgroundResource(R.drawable.rec_sync_select);
                mRelativeLayoutUnSync.setBackgroundResource(R.drawable.rec_unselect_unsync);
                mTextViewAll.setTextColor(getResources().getColor(R.color.light_color));
                mTextViewSync.setTextColor(getResources().getColor(R.color.white));
                mTextViewunSync.setTextColor(getResources().getColor(R.color.light_color));
                getTheSynAndUnSyncFeedbackFromTable(1);
                // The synced tab hides the sync button and bottom bar at once; the list task
                // applies the same rule again when it finishes.
                mRelativeLayoutFeedbackSync.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                position = 1;
                break;
            case R.id.rl_unsync:
                disableAndEnableButton(view);
                mRelativeLayoutAll.setBackgroundResource(R.drawable.rec_unselect_all);
                mRelativeLayoutSync.setBackgroundResource(R.drawable.middle_border);
                mRelativeLayoutUnSync.setBackgroundResource(R.drawable.rec_unsync_select);
                mTextViewAll.setTextColor(getResources().getColor(R.color.light_color));
                mTextViewSync.setTextColor(getResources().getColor(R.color.light_color));
                mTextViewunSync.setTextColor(getResources().getColor(R.color.white));
                mRelativeLayoutFeedbackSync.setVisibility(View.VISIBLE);
                getTheSynAndUnSyncFeedbackFromTable(2);
                position = 2;
                break;
        }

    }

    /**
     * Tabs are re-enabled only when the dialog was showing, undoing the disabling done in
     * showLoading.
     */
    private void hideLoading() {
        if (spinKitViewDialog.isShowing()) {
            spinKitViewDialog.dismiss();
            mRelativeLayoutAll.setEnabled(true);
            mRelativeLayoutSync.setEnabled(true);
            mRelativeLayoutUnSync.setEnabled(true);
        }
    }

    /**
     * Disables tab switching while work runs, creates the dialog on first use and shows it as
     * non-cancelable so it stays until hideLoading; a call while it is already showing opens no
     * second dialog.
     */
    private void showLoading() {
        mRelativeLayoutAll.setEnabled(false);
        mRelativeLayoutSync.setEnabled(false);
        mRelativeLayoutUnSync.setEnabled(false);
        if (spinKitViewDialog == null)
            spinKitViewDialog = new SpinKitViewDialog(this);
        if (!spinKitViewDialog.isShowing()) {
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing unless Utils.isBackButtonEnabled allows it; otherwise it navigates the
        // same way as the toolbar back icon.
        if (Utils.isBackButtonEnabled(this)) {
            if (dataflow == 0) {
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), LandingActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undone in onPause, so Alerts holds this activity only while it is in the foreground.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }

    @Override
    public void onSuccess(Sink serviceIdentifier, Message response) {
        // The "Error response" extra is "0" on success; any other value counts as an error, and
        // its text is shown in a toast.
        String errors = response.getData().getString("Error response");
        if (StringUtils.equals(errors, "0")) {
            try {
                byte[] byteData = response.getData().getByteArray("response");
                // The reply payload is a serialized Sink whose customer feedback and result flag
                // describe the outcome; the command comes from the message's obj.
                Sink message = (Sink) RabbitUtil.deserialize(byteData);
                Sink.Command cmd = (Sink.Command) response.obj;
                // Counted before the command switch, for every reply that deserialized.
                responseCount ++;
                switch (cmd) {

                    case SUBMITFEEDBACK: {
                        CustomerFeedback customerFeedback = message.getCustomerFeedback();
                        if (customerFeedback != null) {
                            // For a rejected submission, the server's error is attached to the
                            // feedback object carried in the reply.
                            if (!message.isResult()) {
                                customerFeedback.setErrorList(message.getError());
                            }
                        }
                        // Only the reply that completes the batch refreshes the screen: with 3
                        // sent, the first two replies are only counted, and the third dismisses
                        // the spinner and reloads the tab and counts.
                        if(uniqueItemIdCount == responseCount) {
                            hideLoading();
                            getTheSynAndUnSyncFeedbackFromTable(position);
                            setCountForTabs();
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // A failure while decoding or handling the reply dismisses the spinner and is
                // logged; if it happens before the increment, that reply is not counted.
                hideLoading();
                Logger.error(TAG, e);
            }

        } else {
            hideLoading();
            Toast.makeText(getApplicationContext(), errors, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onError(int serviceIdentifier, Object response) {

    }

    /**
     * Reads the total, synced and unsynced counts off the main thread and writes them into the tab
     * labels as "label ( n )".
     */
    private class GetCountAsyncTask extends AsyncTask<Void, Void, int[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected int[] doInBackground(Void... voids) {
            // Slot 0 holds the total, 1 synced, 2 unsynced; all three stay 0 if any query throws,
            // because they are assigned only after all three return.
            int[] counts = new int[3];
            try {
                GuestDetails guestDetails = new GuestDetails(SyncFeebackHistoryActivity.this);
                int syncUnSyncCount = guestDetails.getTotalFeedbackCount(SyncFeebackHistoryActivity.this);
                int syncCount = GuestDetails.getCountForFeedSynced(SyncFeebackHistoryActivity.this);
                int unSyncCount = guestDetails.getUnSyncedFeedBackCount(SyncFeebackHistoryActivity.this);
                counts[0] = syncUnSyncCount;
                counts[1] = syncCount;
                counts[2] = unSyncCount;
            } catch (CaptainAppException e) {
                Logger.error(TAG, e);
            }
            return counts;
        }

        @Override
        protected void onPostExecute(final int[] counts) {
            super.onPostExecute(counts);
            // onPostExecute already runs on the main thread, so the runnable runs right away.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTextViewAll.setText(getResources().getString(R.string.all_label) + " ( " + String.valueOf(counts[0]) + " )");
                    mTextViewSync.setText(getResources().getString(R.string.sync_label) + " ( " + String.valueOf(counts[1]) + " )");
                    mTextViewunSync.setText(getResources().getString(R.string.un_sync_label) + " ( " + String.valueOf(counts[2]) + " )");
                }
            });

        }

    }

        /**
         * Loads one tab's feedback list in the background, then shows either the list or the
         * empty-state views.
         */
        public class FeedbackSyncDetailsAsynTask extends AsyncTask<Void,Void,List<CustomerFeedback>> {
            /**
             * Tab index fixed when the task is created; it shadows the activity's position field.
             */
            private int position;
            FeedbackSyncDetailsAsynTask(int position) {
                this.position = position;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                    // After a sync tap, the dialog is left to the sync flow.
                    if(!isclicked) {
                    showLoading();
                    }
            }

            @Override
            protected void onPostExecute(List<CustomerFeedback> bills) {
                super.onPostExecute(bills);
                // Dismisses the dialog in either branch below, which also re-enables the tabs.
                hideLoading();
                if(bills!=null && bills.size()>0) {
                    maskLayout.setVisibility(View.GONE);
                    mTextView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Each load builds a new adapter over the fresh list instead of updating the
                    // previous one.
                    SyncFeedbackHistoryAdapter mFeedbackSyncHistoryAdapter = new SyncFeedbackHistoryAdapter(SyncFeebackHistoryActivity.this, bills);
                    mRecyclerView.setAdapter(mFeedbackSyncHistoryAdapter);
                    // On the synced tab the sync button and bottom bar stay hidden; the all and
                    // unsynced tabs show both.
                    if (position == 1) {
                        mRelativeLayoutFeedbackSync.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        mRelativeLayoutFeedbackSync.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A null or empty result hides the list, shows the mask and the no-history
                    // message, and hides the sync controls.
                    mRecyclerView.setVisibility(View.GONE);
                    maskLayout.setVisibility(View.VISIBLE);
                    mTextView.setText(getResources().getString(R.string.no_feedback_sync_history_found));
                    mTextView.setVisibility(View.VISIBLE);
                    mRelativeLayoutFeedbackSync.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);

                }
            }

            @Override
            protected List<CustomerFeedback> doInBackground(Void... voids) {
                List<CustomerFeedback> feedBackBill = null;
                // Any other position value leaves the list null, which onPostExecute shows as the
                // empty state.
                switch (position) {
                    case 0:
                        feedBackBill = GuestDetails.getFeedBackBill(SyncFeebackHistoryActivity.this);
                        break;
                    case 1:
                        feedBackBill = GuestDetails.getFeedBackSyncBill(SyncFeebackHistoryActivity.this);
                        break;
                    case 2:
                        feedBackBill = GuestDetails.getFeedBackUnSyncBill(SyncFeebackHistoryActivity.this);
                        break;
                }
                return feedBackBill;
            }
        }
}
