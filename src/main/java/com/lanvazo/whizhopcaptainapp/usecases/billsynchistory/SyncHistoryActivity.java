/*
 * Lists the bills stored on the device under three tabs (all, synced, unsynced) with a count on
 * each tab, and pushes pending bills to the server one network request per bill. onCreate wires
 * the views, starts a background count of each tab, and loads tab 0 on a worker thread. A tab tap
 * restyles the tab strip, records the tab in position and reloads that list. The sync button sends
 * every pending bill as a Sink command. onSuccess counts replies in responseCount against
 * requestCount and uniqueItemIdCount, and reloads the current tab and the counts once the reply
 * matching the last request number arrives.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billsynchistory;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.RabbitUtil;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillListPage;
import com.lanvazo.whizhopcaptainapp.listener.OnServiceListener;
import com.lanvazo.whizhopcaptainapp.networkclient.NetworkClient;
import com.lanvazo.whizhopcaptainapp.service.BillService;
import com.lanvazo.whizhopcaptainapp.usecases.adminhome.AdminSyncActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.BillV2;
import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.Sink;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * SyncHistoryActivity to show all, synced and unsynced bills from DB and push pending bills
 */

public class SyncHistoryActivity extends BaseActivity implements View.OnClickListener, OnServiceListener {
    /**
     * Log tag passed to every Logger.error call in this class.
     */
    private static String TAG= SyncHistoryActivity.class.getCanonicalName();
    private TextView mTextViewToolBar;
    private TextView mTextViewAll;
    private TextView mTextViewSync;
    private TextView mTextViewunSync;
    private TextView mTextView;
    private android.widget.LinearLayout mImageViewBack;
    private RecyclerView mRecyclerView;
    private SpinKitViewDialog spinKitViewDialog;

    private RelativeLayout mRelativeLayoutAll,mRelativeLayoutSyncAllBill;
    private RelativeLayout mRelativeLayoutSync;
    private RelativeLayout mRelativeLayoutUnSync;
    /**
     * Read from the "admin" extra. 0 sends back-navigation to AdminSyncActivity, and any other
     * value goes to LandingActivity. With no extras at all it keeps the field default 0; with
     * extras but no "admin" key it becomes 2.
     */
    private int dataFlow;
    private CaptainAppContext captainAppContext;
    private BillService billService;
    private Context context;
    /**
     * Pattern for the "last_push_time" preference written after each successful sync reply:
     * day/month/year with a 24-hour time.
     */
    SimpleDateFormat formatter1= new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * requestCount is the number of bill requests sent in the current sync run, and responseCount
     * is the number of successful replies handled. After the send loop, uniqueItemIdCount equals
     * requestCount, so onSuccess can tell when the reply that brings the tally to that number
     * arrives. For example, 3 bills sent give 3, and the third successful reply triggers the
     * refresh.
     */
    int requestCount = 0;
    int responseCount = 0;
    int uniqueItemIdCount;
    private RelativeLayout maskLayout,bottomLayout;
    /**
     * Tab last selected (0 all, 1 synced, 2 unsynced), reused to reload the same tab after a sync
     * run finishes.
     */
    private int position = 0;
    /**
     * Set on the first sync tap. From then on SyncDetailsAsyncTask does not show its own loading
     * dialog in onPreExecute, because the sync flow has already shown it.
     */
    private Boolean isClicked=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_history);
        CaptainAppExceptionHandler captainAppExceptionHandler= new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        setupToolbar();
        initViews();
        captainAppContext=(CaptainAppContext)getApplicationContext();
        context=this;
        setFonts();
        setCountForTabs();
        getIntentData();
        getTheSynAndUnSyncBillFromTable(0);
    }

    /**
     * Only reads the extra when the intent carries extras; otherwise dataFlow keeps its default.
     */
    private void getIntentData() {
        if(getIntent().getExtras()!=null){
            dataFlow=getIntent().getIntExtra("admin",2);
        }
    }

    /**
     * Runs at startup and again after the last sync reply, so the tab labels reflect the current
     * database counts.
     */
    private void setCountForTabs() {
        SyncHistoryActivity.GetCountAsyncTask getCountAsyncTask=new GetCountAsyncTask();
        getCountAsyncTask.execute();
    }
    /***
     * Set fonts
     */

    private void setFonts() {
        TypeFace.droidSansRegular(this, mTextViewToolBar);
        TypeFace.droidSansRegular(this, mTextView);
        TypeFace.droidSansRegular(this, mTextViewAll);
        TypeFace.droidSansRegular(this, mTextViewSync);
        TypeFace.droidSansRegular(this, mTextViewunSync);
    }
    /**
     * Method to set tool bar
     */

    private void setupToolbar() {
        // Hides the default title and up arrow so the custom title view and back icon inside the
        // toolbar layout are shown instead.
        Toolbar mToolbar = findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTextViewToolBar = mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        mTextViewToolBar.setText(getResources().getString(R.string.sync_history));
        mImageViewBack = mToolbar.findViewById(R.id.backIcon);
    }

    /**
     * Method to initialize and declare all views from xml
     */

    private void initViews() {
        // Depends on setupToolbar having already assigned mTextViewToolBar and mImageViewBack.
        mTextViewToolBar.setText(getResources().getString(R.string.sync_history));
        mRecyclerView = findViewById(R.id.sync_history_recylerView);

        // Vertical list of bills; the adapter is replaced on every load by SyncDetailsAsyncTask.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mTextView = findViewById(R.id.textview_nodata);

        mTextViewAll = findViewById(R.id.tv_all);
        mTextViewSync = findViewById(R.id.tv_sync);
        mTextViewunSync = findViewById(R.id.tv_unsync);
        maskLayout = findViewById(R.id.maskLayout);
        bottomLayout = findViewById(R.id.bottom_layout);

        mRelativeLayoutAll = findViewById(R.id.rl_all);
        mRelativeLayoutSync = findViewById(R.id.rl_sync);
        mRelativeLayoutUnSync = findViewById(R.id.rl_unsync);
        mRelativeLayoutSyncAllBill = findViewById(R.id.btn_sync_allbills);

        mRelativeLayoutAll.setOnClickListener(this);
        mRelativeLayoutSync.setOnClickListener(this);
        mRelativeLayoutUnSync.setOnClickListener(this);
        mRelativeLayoutSyncAllBill.setOnClickListener(this);

        mImageViewBack.setOnClickListener(this);
    }

    /**
     * Get the bills for SyncHistory,Synced and unSynced(0,1,2)
     * @param position tab index
     */
    private void getTheSynAndUnSyncBillFromTable(int position) {
        // A new task is built for each call because an AsyncTask instance can be executed only
        // once.
        SyncDetailsAsyncTask syncDetailsAsyncTask=new SyncDetailsAsyncTask(position);
        syncDetailsAsyncTask.execute();
    }

    /**
     * Re-enables the tabs only if the dialog is showing. It relies on showLoading having already
     * created spinKitViewDialog.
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
     * Disables the tabs so no new list load can start while a load or sync is in progress. The
     * dialog is created once and reused; it is non-cancelable, so only hideLoading closes it.
     */
    private void showLoading() {
        mRelativeLayoutAll.setEnabled(false);
        mRelativeLayoutSync.setEnabled(false);
        mRelativeLayoutUnSync.setEnabled(false);
        if (spinKitViewDialog == null) spinKitViewDialog = new SpinKitViewDialog(this);
        if (!spinKitViewDialog.isShowing()) {
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backIcon:
                backIconClickListner();
                break;
            // Pushes every pending bill to the server. Each request's reply is handled in
            // onSuccess or onError.
            case R.id.btn_sync_allbills:
                disableAndEnableButton(view);
                billService = new BillService(this);
                isClicked=true;
                // Without connectivity, nothing is read and the alert from Utils.showAlertDialog
                // is shown instead.
                if (NetworkUtil.getConnectivityStatus(this)) {
                    BillDao billDao=new BillDao();
                    List<BillV2> billList = new ArrayList<>();
                    try {
                        // Reads the bills that still need syncing (BILL_SYNC filter) and converts
                        // them to BillV2. If the query throws, billList stays empty and the "no
                        // bills pending" toast is shown.
                        List<BillDto> billDtoList=billDao.getBillList(this,null,BillListPage.BILL_SYNC,0);
                        billList = Utils.getBillList(billDtoList);
                        Logger.info("BillListSize ",String.valueOf(billDtoList.size()));
                    } catch (CaptainAppException e) {
                        Logger.error(TAG,e);
                    }
                    SyncDataDetailsTable syncDataDetailsTable=new SyncDataDetailsTable();
                    if (billList.size() > 0) {
                        // When the device id is null, the loop sends nothing and shows no dialog
                        // or toast.
                        Long deviceId=syncDataDetailsTable.getDeviceId();
                        // Counters restart for each sync run so the last-reply check in onSuccess
                        // compares only this run's requests.
                        requestCount = 0;
                        responseCount = 0;
                        for (BillV2 bill : billList) {

                            // Connectivity is checked again for each bill; bills reached after the
                            // connection drops are not sent.
                            if (NetworkUtil.getConnectivityStatus(this)) {

                                if (deviceId!=null) {
                                    try {
                                        bill.setDeviceId(deviceId);
                                        showLoading();
                                        // After the loop this holds the total number sent, e.g. 4
                                        // after four bills.
                                        uniqueItemIdCount = ++requestCount;
                                        // The request carries both the whole bill and its item
                                        // list under the BILL_OFFLINE_SYNC_V2 command that
                                        // onSuccess switches on.
                                        Sink billRequest=new Sink();
                                        billRequest.setCommand(Sink.Command.BILL_OFFLINE_SYNC_V2);
                                        billRequest.setBillItems(bill.getItems());
                                        billRequest.setBillV2(bill);
                                        // Each bill gets its own pool: 60 core threads, 80
                                        // maximum, a queue of 80 tasks and a 10-second idle
                                        // timeout. allowCoreThreadTimeOut lets even the core
                                        // threads end once idle.
                                        int maximumPoolSize =80;
                                        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(maximumPoolSize);
                                        int corePoolSize=60;
                                        int keepAliveTime=10;
                                        ThreadPoolExecutor threadPoolExecutor =  new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue);
                                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                                        try {
                                            NetworkClient networkClient=new NetworkClient(this,this,billRequest,Sink.Command.BILL_OFFLINE_SYNC_V2);
                                            networkClient.executeOnExecutor(threadPoolExecutor);
                                        }catch (Exception e){
                                            Logger.error(TAG,e);
                                            hideLoading();
                                        }

                                    }catch (Exception e){
                                        Logger.error(TAG,e);
                                    }
                                }

                            }
                        }
                    } else {
                        // Nothing to send, so any open dialog is closed and the user is told no
                        // bills are pending.
                        hideLoading();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_bills_pending), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideLoading();
                    Utils.showAlertDialog(this, 0,null);
                }

                break;
            case R.id.rl_all:
                disableAndEnableButton(view);
                mRelativeLayoutAll.setBackgroundResource(R.drawable.rec_select_all);
                mRelativeLayoutSync.setBackgroundResource(R.drawable.middle_border);
                mRelativeLayoutUnSync.setBackgroundResource(R.drawable.rec_unselect_unsync);
                mTextViewAll.setTextColor(getResources().getColor(R.color.white));
                mTextViewSync.setTextColor(getResources().getColor(R.color.light_color));
                mTextViewunSync.setTextColor(getResources().getColor(R.color.light_color));
                mRelativeLayoutSyncAllBill.setVisibility(View.VISIBLE);
                // Remembered so a finished sync reloads this tab.
                position = 0;
                getTheSynAndUnSyncBillFromTable(0);

                break;

            case R.id.rl_sync:
                disableAndEnableButton(view);
                mRelativeLayoutAll.setBackgroundResource(R.drawable.rec_unselect_all);
                mRelativeLayoutSync.setBackgroundResource(R.drawable.rec_sync_select);
                mRelativeLayoutUnSync.setBackgroundResource(R.drawable.rec_unselect_unsync);
                mTextViewAll.setTextColor(getResources().getColor(R.color.light_color));
                mTextViewSync.setTextColor(getResources().getColor(R.color.white));
                mTextViewunSync.setTextColor(getResources().getColor(R.color.light_color));
                // Synced bills have nothing to push, so the sync button and the bottom bar are
                // hidden on this tab.
                mRelativeLayoutSyncAllBill.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                position = 1;
                getTheSynAndUnSyncBillFromTable(1);
                break;

            case R.id.rl_unsync:
                disableAndEnableButton(view);
                mRelativeLayoutAll.setBackgroundResource(R.drawable.rec_unselect_all);
                mRelativeLayoutSync.setBackgroundResource(R.drawable.middle_border);
                mRelativeLayoutUnSync.setBackgroundResource(R.drawable.rec_unsync_select);
                mTextViewAll.setTextColor(getResources().getColor(R.color.light_color));
                mTextViewSync.setTextColor(getResources().getColor(R.color.light_color));
                mTextViewunSync.setTextColor(getResources().getColor(R.color.white));
                mRelativeLayoutSyncAllBill.setVisibility(View.VISIBLE);
                position = 2;
                getTheSynAndUnSyncBillFromTable(2);
                break;
        }
    }

    /**
     * The admin flow (dataFlow 0) returns to the admin sync screen; any other flow returns to the
     * landing screen.
     */
    private void backIconClickListner() {
        if(dataFlow==0){
            Utils.goToActivity(this, AdminSyncActivity.class);
        }else{
            Utils.goToActivity(this, LandingActivity.class);
        }
    }

    @Override
    public void onSuccess(Sink serviceIdentifier, Message response) {
        String errors = response.getData().getString("Error response");
        if(StringUtils.equals(errors, "0")){
            try {
                // The serialized Sink reply is carried as bytes under "response", and the command
                // that was sent comes back in response.obj.
                byte[] incomingMessage = response.getData().getByteArray("response");
                Sink message = (Sink) RabbitUtil.deserialize(incomingMessage );
                Sink.Command cmd = (Sink.Command) response.obj;
                // Counted only after the reply deserializes, so a reply that fails to deserialize
                // never advances the tally.
                int val = ++responseCount;
                switch (cmd) {
                    case BILL_OFFLINE_SYNC_V2:
                        Logger.info("BillSyncResponse ",String.valueOf(message));
                        // The local bill is updated only when the server reports a result and
                        // returns the bill. Its values are applied with the decimal-point setting
                        // from the live data. The timestamp and last-reply check below still run
                        // when the result is false.
                        if(message.isResult()) {
                            try {
                                if(message.getBillV2() != null) {
                                    BillDto billDto=Utils.getBillDto(message.getBillV2());
                                    LiveData liveData=captainAppContext.getLiveData(context);
                                    billService.updateAfterSync(billDto,liveData.getDecimalPoint().intValue());
                                }
                            }catch (Exception e){
                                Logger.error(TAG,e);
                            }catch (BillServiceException e) {
                                Logger.error(TAG,e);
                            }
                        }
                        // Records when a reply was last received, whatever the result.
                        String currentDateTime=formatter1.format(new Date());
                        MySharedPreference.writeString(getApplicationContext(),"last_push_time",currentDateTime);
                        // Refresh once the response for the last sent bill arrives
                        if (uniqueItemIdCount == val ) {
                            hideLoading();
                            getTheSynAndUnSyncBillFromTable(position);
                            setCountForTabs();
                        }
                        break;
                }
            }catch (Exception e){
                Logger.error(TAG,e);
                hideLoading();
            }
        }else {
            hideLoading();
            Toast.makeText(getApplicationContext(), errors, Toast.LENGTH_SHORT).show();
        }
    }

    private void updateBill(BillDto billDto) {

    }

    @Override
    public void onError(int serviceIdentifier, Object response) {
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        if (!Utils.isBackButtonEnabled(this)) return;
        if(dataFlow==0){
            finish();
        }else {
            Intent intent = new Intent(getApplicationContext(), LandingActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Loads one tab's bills off the main thread. The tab index is captured at construction, so a
     * later tab tap cannot change which filter this task queries.
     */
    private class SyncDetailsAsyncTask extends AsyncTask<Void, Void, List<BillDto>>{
        private int position;
        SyncDetailsAsyncTask(int position)
        {
            this.position=position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Skipped during a sync run, where onClick already opened the dialog.
            if(!isClicked) {
                showLoading();
            }
        }

        @Override
        protected void onPostExecute(List<BillDto> billDtos) {
            super.onPostExecute(billDtos);
            // Closes the dialog and re-enables the tabs before the result is shown.
            hideLoading();
            // The list is null when the query throws or the index is outside 0–2, and then the
            // empty-state view is shown.
            if (billDtos!=null&&billDtos.size()>0) {
                mTextView.setVisibility(View.GONE);
                maskLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A fresh adapter per load replaces the previous tab's list.
                SyncHistoryAdapter mSyncHistoryAdapter = new SyncHistoryAdapter(SyncHistoryActivity.this, billDtos);
                mRecyclerView.setAdapter(mSyncHistoryAdapter);
                // The sync controls are hidden on the synced tab and shown on the others whenever
                // there are rows.
                if (position == 1) {
                    mRelativeLayoutSyncAllBill.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    mRelativeLayoutSyncAllBill.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mTextView.setText(getResources().getString(R.string.no_sync_history_found));
                maskLayout.setVisibility(View.VISIBLE);
                mTextView.setVisibility(View.VISIBLE);
                mRelativeLayoutSyncAllBill.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected List<BillDto> doInBackground(Void... voids) {
            List<BillDto> billDtos = null;
            BillDao billDao=new BillDao();
            try{
                switch (position){
                    case 0:
                        billDtos=billDao.getBillList(SyncHistoryActivity.this,null,BillListPage.SYNCHISTORY,0);
                        break;
                    case 1:
                        billDtos=billDao.getBillList(SyncHistoryActivity.this,null,BillListPage.SYNCED,0);
                        break;
                    case 2:
                        billDtos=billDao.getBillList(SyncHistoryActivity.this,null,BillListPage.UNSYNCED,0);
                        break;
                }
            }catch (CaptainAppException e){
                Logger.error(TAG,e);
            }
            return billDtos;
        }
    }
    /**
     * Computes the three tab counts on a worker thread and writes them into the tab labels.
     */
    private class GetCountAsyncTask extends AsyncTask<Void, Void, int[]>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected int[] doInBackground(Void... voids) {
            // The array is filled only after all three queries return, so an exception leaves
            // every count at 0.
            int[] counts=new int[3];
            try{
                BillDao billDao=new BillDao();
                int syncUnSyncCount=billDao.getOrderedBill(SyncHistoryActivity.this);
                int syncCount=BillDao.getCountForSynced(SyncHistoryActivity.this);
                int unSyncCount=billDao.getUnSyncedBillCount();
                counts[0]=syncUnSyncCount;
                counts[1]=syncCount;
                counts[2]=unSyncCount;
            }catch (CaptainAppException e) {
                Logger.error(TAG, e);
            }
            return counts;
        }

        @Override
        protected void onPostExecute(int[] counts) {
            super.onPostExecute(counts);
            // onPostExecute already runs on the main thread, so the block runs straight away. A
            // count of 5 becomes the label text followed by " ( 5 )".
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTextViewAll.setText(getResources().getString(R.string.all_label) + " ( "+String.valueOf(counts[0])+" )");
                    mTextViewSync.setText(getResources().getString(R.string.sync_label) + " ( "+String.valueOf(counts[1])+" )");
                    mTextViewunSync.setText(getResources().getString(R.string.un_sync_label) + " ( "+String.valueOf(counts[2])+" )");
                }
            });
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
