/*
 * Hosts a fragment parent declared in the layout for taking a new order. onCreate installs the
 * app's exception handler, reads the BillServiceMasterDto passed under the intent extra
 * serviceDto, then adds a page for it to the parent and selects the dto's position. The back key
 * leads to the landing screen.
 */
package com.lanvazo.whizhopcaptainapp.usecases.neworder;

import android.os.Bundle;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

public class NewOrderActivity extends BaseActivity {
    private NewOrderFragmentParent fragmentParent;
    private BillServiceMasterDto billServiceMasterDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        // Order matters: the dto and the fragment reference must both be set before
        // addChildFragments uses them.
        getIntentData();
        setViews();
        addChildFragments();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            billServiceMasterDto = (BillServiceMasterDto) getIntent().getSerializableExtra("serviceDto");
        }
    }

    private void setViews() {
        // The parent fragment comes from the layout, so setContentView must run before this
        // lookup.
        fragmentParent = (NewOrderFragmentParent) getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
    }

    private void addChildFragments() {
        fragmentParent.addPage(billServiceMasterDto);
        fragmentParent.setPosition(billServiceMasterDto.getPosition());
    }

    /**
     * mobile back press
     */
    public void onMobileBackPressed() {
        Utils.goToActivity(this, LandingActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with navigation to LandingActivity through Utils.
        onMobileBackPressed();
    }
}
