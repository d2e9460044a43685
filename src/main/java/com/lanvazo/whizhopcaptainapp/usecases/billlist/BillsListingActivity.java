/*
 * Hosts the bills screen with two tabs, available and cancelled, and shows one fragment at a time
 * in R.id.container. onCreate installs the exception handler, sets up the toolbar, finds the tab
 * views, wires the clicks and then shows AvailableBillFragment. A tap on either tab restyles both
 * labels and swaps in a new instance of that tab's fragment. The toolbar back icon, and system
 * back when Utils allows it, go to LandingActivity. Alerts are registered only while the activity
 * is resumed.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

public class BillsListingActivity extends BaseActivity {

    /**
     * Assigned in setUpToolBar, not initViews, so setUpToolBar must run before clickListeners.
     */
    LinearLayout mImageViewBack;
    private RelativeLayout active_layer,canceled_layer;
    private TextView mTextViewActiveList,mTextViewCancelList;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_bill);
        // Installed before any view setup, so failures in the steps below reach this handler.
        CaptainAppExceptionHandler captainAppExceptionHandler=new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();

        // setUpToolBar and initViews assign the views that clickListeners uses, so swapping these
        // calls would throw a NullPointerException.
        setUpToolBar();
        initViews();
        clickListeners();
        // The available tab is shown first; initViews gives only the cancelled label its
        // unselected background.
        setPage(new AvailableBillFragment());

    }

    private void clickListeners() {
        active_layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new fragment, even if this tab is already shown, so the list
                // is loaded again.
                changeTextAndBackGroundForActiveList();
            }
        });
        canceled_layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextAndBackGroundForCancelList();
            }
        });

        mImageViewBack.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  Utils.goToActivity(BillsListingActivity.this, LandingActivity.class);
                                              }
                                          }
        );

    }

    /**
     * Marks the cancelled tab as selected with white text, dims the available label, then shows a
     * new CancelledBillFragment.
     */
    private void changeTextAndBackGroundForCancelList() {
        mTextViewActiveList.setTextColor(getResources().getColor(R.color.light_color));
        mTextViewActiveList.setBackgroundResource(R.drawable.black_border_unselect);
        mTextViewCancelList.setTextColor(getResources().getColor(R.color.white));
        mTextViewCancelList.setBackgroundResource(R.drawable.orange_border_unselect);
        setPage(new CancelledBillFragment());
    }

    /**
     * The reverse of the method above: the available label gets the selected orange background and
     * white text.
     */
    private void changeTextAndBackGroundForActiveList() {
        mTextViewActiveList.setBackgroundResource(R.drawable.orange_border_select);
        mTextViewActiveList.setTextColor(getResources().getColor(R.color.white));
        mTextViewCancelList.setBackgroundResource(R.drawable.black_border_unselect1);
        mTextViewCancelList.setTextColor(getResources().getColor(R.color.light_color));
        setPage(new AvailableBillFragment());

    }

    private void initViews() {
        active_layer=(RelativeLayout)findViewById(R.id.rl_available_bill) ;
        canceled_layer=(RelativeLayout)findViewById(R.id.rl_cancelled_bill) ;
        mTextViewActiveList = (TextView) findViewById(R.id.tv_available_bill);
        mTextViewCancelList = (TextView) findViewById(R.id.tv_cancelled_bill);
        // Only the cancelled label is restyled here; the available label keeps its layout styling
        // as the selected tab.
        mTextViewCancelList.setBackgroundResource(R.drawable.black_border_unselect1);



    }



    /**
     * Uses replace, so each tab switch swaps the fragment shown in the container for the new one.
     */
    public void setPage(Fragment fragment) {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.container, fragment);
        mFragmentTransaction.commit();
    }


    private void setUpToolBar() {

        // Keeps the screen on while this activity is in the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        // The home arrow and the default title are hidden; the title goes into the custom
        // toolbar_title view below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        // Removes the toolbar's padding so the custom views reach its edges.
        mToolbar.setPadding(0, 0, 0, 0);
        mImageViewBack=(LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mTextViewToolBar.setText(getResources().getString(R.string.menu_bills));
    }

    @Override
    public void onBackPressed() {
        // If Utils.isBackButtonEnabled is false, system back does nothing. super is never called,
        // so the default finish never runs.
        if (Utils.isBackButtonEnabled(this)) {
        Utils.goToActivity(BillsListingActivity.this, LandingActivity.class);
    }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so Alerts target this activity only while it is
        // in the foreground.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }



}
