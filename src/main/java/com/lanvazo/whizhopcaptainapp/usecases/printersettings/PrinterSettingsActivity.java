/*
 * Hosts a two-tab printer settings screen: the KOT tab shows a KotSettingsFragment and the BILL
 * tab a BillSettingsFragment in the container frame. onCreate sets the layout, installs the app
 * exception handler, then builds the toolbar and tabs, which must come after setContentView
 * because both look up views by id. Each tab selection swaps in a fresh fragment through
 * showFragment, and leaving goes through finish.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

/**
 * Activity for the printer settings, showing KOT and bill settings in tabs.
 */
public class PrinterSettingsActivity extends BaseActivity implements View.OnClickListener{

    private FrameLayout container;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_settings);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        setUpToolBar();
        initView();

    }

    /**
     * initialize the UI components.
     */
    private void initView() {
        container = (FrameLayout) findViewById(R.id.container);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab order matters: the listener treats position 0 as KOT and any other position as BILL.
        tabLayout.addTab(tabLayout.newTab().setText("KOT"));
        tabLayout.addTab(tabLayout.newTab().setText("BILL"));

        // The first added tab is selected before the listener is attached, so no callback fires
        // for it; the KOT fragment is therefore shown explicitly here.
        showFragment(new KotSettingsFragment(), 0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the selected position rather than the tab argument, so any position other
                // than 0 falls to bill settings.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    // A new fragment instance is created on every selection, so each switch starts
                    // that fragment anew.
                    showFragment(new KotSettingsFragment(), 0);
                } else {
                    showFragment(new BillSettingsFragment(), 0);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so the shown fragment is not rebuilt.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Replacing fragment ui in the activity
     */
    public void showFragment(Fragment fragment, int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mTransactiont = fm.beginTransaction();
        // replace removes whatever fragment sits in the container and adds this one, tagged with
        // its class name; commit schedules the change rather than running it at once.
        mTransactiont.replace(R.id.container, fragment, fragment.getClass().getName());
        mTransactiont.commit();
    }


    /**
     * Initialize toolbar for the UI
     */
    private void setUpToolBar() {
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        // The built-in up arrow and title are hidden because the toolbar layout supplies its own
        // title text and back area.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolbar = (TextView) mToolbar
                .findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        mTextViewToolbar.setText("Printer Settings");
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        // Taps on the back area go through onClick to mobileBackPressed.
        mImageViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                mobileBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Closes the screen unconditionally, unlike onBackPressed, which first asks Utils.
     */
    public void mobileBackPressed() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so when Utils.isBackButtonEnabled returns false the
        // device back key is ignored and the screen stays open.
        if (Utils.isBackButtonEnabled(PrinterSettingsActivity.this)) {
            finish();
        }
    }
}
