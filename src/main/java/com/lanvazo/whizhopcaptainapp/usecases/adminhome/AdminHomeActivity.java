/*
 * Admin home screen that shows the signed-in captain's name and a set of tiles leading to admin
 * tasks. On creation it installs the app's exception handler, sets up the toolbar and routes every
 * tile's click to this activity. It then asks the presenter for its data synchronously and passes
 * the result into its own UI callback, which fills in the name. Tiles either open dialogs (logout,
 * IP setup, password for backup) or start other screens. Pressing back shows the logout dialog
 * instead of leaving. Alerts are registered only while the screen is resumed.
 */
package com.lanvazo.whizhopcaptainapp.usecases.adminhome;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.LogoutDialog;
import com.lanvazo.whizhopcaptainapp.CustomDialog.PasswordDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.EmployeeDto;
import com.lanvazo.whizhopcaptainapp.usecases.deviceinformation.DeviceInformationActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.lanvazo.whizhopcaptainapp.usecases.printeradd.PrintersActivity;
import com.lanvazo.whizhopcaptainapp.usecases.printersettings.PrinterSettingsActivity;

/**
 * AdminHomeActivity - Activity Class for Admin Home.
 */
public class AdminHomeActivity extends BaseActivity implements View.OnClickListener, UIListener {

    /**
     * Kept as a field because setDisplay fills it after initView has looked it up.
     */
    private TextView mTextViewCaptainName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_home_expand);

        // Set up before any views are built, so failures during the rest of setup fall under this
        // handler.
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        setUpToolBar();
        initView();

        // getInitData returns at once, so its response is handed straight to the same callback a
        // UIListener would get.
        AdminHomeIFace adminIFace = new AdminHomePresenter(this);
        UIResponse uiResponse = adminIFace.getInitData();
        onUiResponseReceived(uiResponse);
    }
    /**
     * Method to setup for Tool Bar.
     */
    private void setUpToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //toolbar
        TextView mTextViewToolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        TextView mTextViewCenterToolbar = (TextView) mToolbar.findViewById(R.id.toolbar_center_title);
        // The left title and back icon are hidden; only the centred title, set to the admin label,
        // stays visible.
        mTextViewToolbar.setVisibility(View.GONE);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setVisibility(View.GONE);
        mTextViewCenterToolbar.setVisibility(View.VISIBLE);
        mTextViewCenterToolbar.setText(getResources().getString(R.string.admin));

        TypeFace.droidSansRegular(this, mTextViewToolbar);
    }

    /**
     * Method to initialize the views.
     */
    private void initView() {

        RelativeLayout mRelPrinters = (RelativeLayout) findViewById(R.id.rel_printers);
        RelativeLayout mRelSync = (RelativeLayout) findViewById(R.id.rel_Sync);
        RelativeLayout mPrinterSettings = (RelativeLayout) findViewById(R.id.rel_printer_settings);
        RelativeLayout mRelDeviceInfo = (RelativeLayout) findViewById(R.id.rel_device_info);
        RelativeLayout mRelIpConfig = (RelativeLayout) findViewById(R.id.rel_Ip);
        RelativeLayout mRelDBBackUp = (RelativeLayout) findViewById(R.id.rel_back_up);
        RelativeLayout relative_waiter = (RelativeLayout) findViewById(R.id.rel_enable_or_disable_waiter);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.logout);
        RelativeLayout mRelSample = (RelativeLayout) findViewById(R.id.rel_Sample);

        // The name view must be found here, before onCreate calls the presenter, or setDisplay
        // would have no view to fill.
        mTextViewCaptainName = (TextView) findViewById(R.id.tv_admin_name);
        // Every tile shares this activity as its listener; onClick tells them apart by view id.
        mRelPrinters.setOnClickListener(this);
        mRelIpConfig.setOnClickListener(this);
        mRelSync.setOnClickListener(this);
        mRelDeviceInfo.setOnClickListener(this);
        mRelDBBackUp.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        relative_waiter.setOnClickListener(this);
        mPrinterSettings.setOnClickListener(this);
        mRelSample.setOnClickListener(this);
    }

    /**
     * Method for Click Events.
     */
    @Override
    public void onClick(View view) {
        // Clicks from ids with no case below do nothing.
        switch (view.getId()) {
            case R.id.logout:
                LogoutDialog logoutDialog = new LogoutDialog(this);
                logoutDialog.show();
                break;
            case R.id.rel_Ip:
                // IP and port setup is handled in a dialog over this screen rather than in a new
                // activity.
                AdminIpConfigDialog dialog = new AdminIpConfigDialog(this);
                dialog.show();
                break;
            case R.id.rel_Sync:
                // Sync, printers, printer settings, device info and waiter settings each open
                // their own activity through Utils.
                Utils.goToActivityWithoutFinish(AdminHomeActivity.this, AdminSyncActivity.class);
                break;
            case R.id.rel_printers:
                Utils.goToActivityWithoutFinish(AdminHomeActivity.this, PrintersActivity.class);
                break;
            case R.id.rel_printer_settings:
                Utils.goToActivityWithoutFinish(AdminHomeActivity.this, PrinterSettingsActivity.class);
                break;
            case R.id.rel_device_info:
                Utils.goToActivityWithoutFinish(AdminHomeActivity.this, DeviceInformationActivity.class);
                break;
            case R.id.rel_back_up:
                // The backup tile opens a password dialog first instead of going straight to the
                // backup.
                PasswordDialog pwdDialog = new PasswordDialog(this);
                pwdDialog.show();
                break;
            case R.id.rel_enable_or_disable_waiter:
                // open a new activity
                Utils.goToActivityWithoutFinish(AdminHomeActivity.this,AdminSettingsActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes this screen; the user must go through the
        // logout dialog.
        LogoutDialog logoutDialog = new LogoutDialog(this);
        logoutDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so alerts reach this activity only while it is in the foreground.
        Alerts.register(this);

    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, the reverse of the order used in onResume.
        Alerts.unregister(this);
        super.onPause();
    }

    /**
     * onUiResponseReceived() - UI Reply interface implementation.
     * @param uiResponse
     */
    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // Only ADMIN_HOME_SUCCESS is acted on; any other status code is ignored.
        switch (uiResponse.getStatusCode()) {
            case ADMIN_HOME_SUCCESS:
                setDisplay(uiResponse);
                break;
        }
    }

    /**
     * Method to display the captain's name.
     * @param uiResponse
     */
    private void setDisplay(UIResponse uiResponse) {
        // The cast relies on the presenter putting an EmployeeDto in the response for this status.
        EmployeeDto employeeDto= (EmployeeDto) uiResponse.getObject();
        // A null or empty name leaves the label as it was and shows a short failure toast.
        if (employeeDto.getName() !=null && !employeeDto.getName().isEmpty()) {
            mTextViewCaptainName.setText(employeeDto.getName());
        }else {
            Toast.makeText(this, getString(R.string.captain_name_failed), Toast.LENGTH_SHORT).show();
        }

    }
}
