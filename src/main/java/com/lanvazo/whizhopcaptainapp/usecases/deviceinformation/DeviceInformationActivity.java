/*
 * Shows a read-only page of this device's hardware and app details, followed by the customer,
 * branch and location taken from live data. onCreate installs the exception handler, builds the
 * toolbar and then fills each labelled text view through setText. setText replaces a null or blank
 * value with the not-available text and inserts the value into its label resource. Both back
 * paths, the toolbar icon and the system key, just finish the activity without opening another
 * screen.
 */
package com.lanvazo.whizhopcaptainapp.usecases.deviceinformation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.AndroidDeviceProperties;
import com.dalbetro.pda.LiveData;

/**
 * DeviceInformationActivity - shows the device properties sent at registration, the app version
 * and the restaurant, branch and location this device is mapped to.
 */
public class DeviceInformationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_information);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        setUpToolBar();
        setDeviceDetails();
        setBranchDetails();
    }

    private void setUpToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setPadding(0, 0, 0, 0);
        TextView mTextViewToolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTextViewToolbar.setText(getResources().getString(R.string.device_information_title));
        TypeFace.droidSansRegular(this, mTextViewToolbar);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
    }

    private void setDeviceDetails() {
        // The properties are read once and feed four rows. The version row joins two values, for
        // example "11 (SDK 30)".
        AndroidDeviceProperties properties = Utils.getAndroidProperties(this);
        setText(R.id.tv_device_id, R.string.device_info_device_id, properties.getSerialNumber());
        setText(R.id.tv_device_model, R.string.device_info_model, properties.getBrand() + " " + properties.getDeviceModel());
        setText(R.id.tv_android_version, R.string.device_info_android_version,
                properties.getAndroidVersion() + " (SDK " + properties.getSdkVersion() + ")");
        setText(R.id.tv_app_version, R.string.device_info_app_version, properties.getApkVersion());
    }

    /**
     * The mapping is stored at login; before that every value shows as not available.
     */
    private void setBranchDetails() {
        LiveData liveData = ((CaptainAppContext) getApplicationContext()).getLiveData(this);
        String customerName = null, branchName = null, locationName = null;
        // With null live data all three names stay null, so each row shows as not available.
        if (liveData != null) {
            // A missing customer object gives a null name instead of throwing.
            customerName = liveData.getCustomer() != null ? liveData.getCustomer().getName() : null;
            branchName = liveData.getBranchName();
            locationName = liveData.getLocationName();
        }
        setText(R.id.tv_customer_name, R.string.device_info_customer, customerName);
        setText(R.id.tv_branch_name, R.string.device_info_branch, branchName);
        setText(R.id.tv_location_name, R.string.device_info_location, locationName);
    }

    private void setText(int viewId, int labelId, String value) {
        TextView textView = (TextView) findViewById(viewId);
        // A value that is blank after trimming counts as missing.
        if (value == null || value.trim().isEmpty()) {
            value = getString(R.string.not_available);
        }
        // The label resource must be a format string with one placeholder. A label such as
        // "Branch: %1$s" with "Main" gives "Branch: Main".
        textView.setText(getString(labelId, value));
        TypeFace.droidSansRegular(this, textView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                // Only closes this screen, returning to whichever screen opened it.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the checkout screen, back here is never blocked by a setting.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and undone in onPause before the framework pause.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }
}
