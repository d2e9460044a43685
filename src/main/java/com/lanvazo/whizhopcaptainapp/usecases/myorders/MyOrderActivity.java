/*
 * Builds the orders screen. onCreate wires the toolbar and views, then asks the presenter for the
 * active bill count and the service list; their answers fill the toolbar title and the tab pages.
 * fragmentList and titleList are the state shared by setServices, the pager adapter and
 * filterPages, and they must keep the same length and order. When a local office URL is stored, a
 * loading dialog stays up until the presenter sends HIDE_LOADING. That response dismisses the
 * dialog and reloads the count and every page with the presenter's current filter.
 */
package com.lanvazo.whizhopcaptainapp.usecases.myorders;

import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The running bills of this device, one tab per service (MyOrderServiceFragment). The toolbar
 * shows the count of active bills and opens the filter; each page lists, pages and acts on its
 * own bills. With a local office configured, the checkout status of the bills is fetched from it
 * first, and the pages reload once it is stored.
 */
public class MyOrderActivity extends BaseActivity implements UIListener, View.OnClickListener,
        MyOrderFilterListner, MyOrderServiceFragment.RefreshFragmentListner {

    private MyOrderPresenter myOrderPresenter;
    private TextView mTextViewToolBar;
    private TextView mTextViewNoService;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SpinKitViewDialog spinKitViewDialog;
    /**
     * Entry i is the page at tab i. The adapter swaps in restored instances, so filterPages
     * reaches the fragments that are actually attached.
     */
    private final List<MyOrderServiceFragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles, kept parallel to fragmentList.
     */
    private final List<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        spinKitViewDialog = new SpinKitViewDialog(this);
        myOrderPresenter = new MyOrderPresenter(this, this);
        toolbarSetup();
        setupView();
        // Both answer later through onUiResponseReceived.
        myOrderPresenter.getActviveBillCount();
        myOrderPresenter.getServiceList();
        // The null default means an unset preference skips the status check. The next test treats
        // a blank or whitespace-only URL the same way.
        String localOfficeUrl = MySharedPreference.readString(this, "local_office_url", null);
        if (localOfficeUrl != null && !localOfficeUrl.trim().isEmpty()) {
            // The dialog is shown before the request, so it covers the whole status fetch. Only
            // HIDE_LOADING or onDestroy dismisses it.
            showLoading();
            myOrderPresenter.checkLocalBillStatus();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void toolbarSetup() {
        // Keeps the display on while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setPadding(0, 0, 0, 0);
        mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        TextView mTextViewFilter = (TextView) mToolbar.findViewById(R.id.tv_filter);
        mImageViewBack.setOnClickListener(this);
        mTextViewFilter.setOnClickListener(this);
        TypeFace.droidSansRegular(this, mTextViewToolBar);
        TypeFace.droidSansRegular(this, mTextViewFilter);
    }

    private void setupView() {
        mTextViewNoService = (TextView) findViewById(R.id.tv_no_service);
        tabLayout = (TabLayout) findViewById(R.id.my_orders_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.my_orders_viewpager);
    }

    /**
     * One page per service. Every page is kept alive so a filter or a refresh reaches all of them.
     */
    private void setServices(List<BillServiceMasterDto> serviceList) {
        // With no services, the no-service message replaces the tabs and the pager. fragmentList
        // and titleList are left as they were.
        if (serviceList == null || serviceList.isEmpty()) {
            mTextViewNoService.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            return;
        }
        // Clearing first means a second service response replaces the pages instead of appending
        // to them.
        fragmentList.clear();
        titleList.clear();
        for (BillServiceMasterDto billServiceMasterDto : serviceList) {
            fragmentList.add((MyOrderServiceFragment) MyOrderServiceFragment.newInstance(billServiceMasterDto));
            titleList.add(billServiceMasterDto.getName());
        }
        // The limit equals the page count, so with 4 services each page keeps up to 4 neighbours
        // on either side, and all 4 views stay alive.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new ServicePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void filterPages(FilterType filterType) {
        for (MyOrderServiceFragment fragment : fragmentList) {
            // A page whose view is not made yet reads the stored filter when it loads.
            if (fragment.isAdded() && fragment.getView() != null) {
                fragment.filter(filterType);
            }
        }
    }

    private void showFilterDialog() {
        // Each flag defaults to true when it was never stored, so on first use the dialog opens
        // with all three true.
        MyOrdersFilterDialog myOrdersFilterDialog = new MyOrdersFilterDialog(this, this,
                MySharedPreference.readBoolean(this, "bill_inprogress", true),
                MySharedPreference.readBoolean(this, "bill_completed", true),
                MySharedPreference.readBoolean(this, "bill_ispaid", true));
        myOrdersFilterDialog.show();
    }

    @Override
    public void FilterActionLister(FilterType option, boolean isBillProgress, boolean isCompleted, boolean isPaymentCompleted) {
        // Only the chosen FilterType is used here; the three flags are not needed by this screen.
        filterPages(option);
    }

    /**
     * Reloads the bill count and every page, e.g. after the local office statuses are stored.
     */
    @Override
    public void refreshFragment() {
        // The count answers later through onUiResponseReceived. The pages reload right away with
        // the filter the presenter derives from the stored flags.
        myOrderPresenter.getActviveBillCount();
        filterPages(myOrderPresenter.getFilterType());
    }

    private void showLoading() {
        // This guard keeps repeated calls from showing the dialog twice.
        if (!spinKitViewDialog.isShowing()) {
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }

    private void hideLoading() {
        // Also called from onDestroy. The null check covers a teardown that happens before
        // onCreate created the dialog.
        if (spinKitViewDialog != null && spinKitViewDialog.isShowing())
            spinKitViewDialog.dismiss();
    }

    @Override
    public void onUiResponseReceived(final UIResponse uiResponse) {
        // The presenter reports database failures from its worker thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-posts the same response to the main thread and returns, so the switch below only
            // runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onUiResponseReceived(uiResponse);
                }
            });
            return;
        }
        // Responses that arrive while the activity is finishing are dropped, so no views or toasts
        // are touched after it leaves.
        if (isFinishing()) {
            return;
        }
        switch (uiResponse.getStatusCode()) {
            case GET_BILLCOUNT_SUCESS:
                // The Integer fills the format argument of myorders_title_count, so 5 active bills
                // put 5 into that title.
                mTextViewToolBar.setText(getString(R.string.myorders_title_count, (Integer) uiResponse.getObject()));
                break;
            case GET_SERVICE_TYPE_SUCCESS:
                // The payload is the presenter's service list. A null or empty list shows the
                // no-service message instead of tabs.
                setServices((List<BillServiceMasterDto>) uiResponse.getObject());
                break;
            case HIDE_LOADING:
                hideLoading();
                // The local office statuses are stored by now, so the count and pages reload to
                // show them.
                refreshFragment();
                break;
            case GET_BILLCOUNT_FAIL:
            case GET_SERVICE_TYPE_FAILED:
                // Each failure shows the message id carried by its own status code.
                Utils.showToast(this, uiResponse.getStatusCode().getStatusMessageId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                onMobileBackPressed();
                break;
            case R.id.tv_filter:
                Utils.disableAndEnableButton(v);
                showFilterDialog();
                break;
        }
    }

    public void onMobileBackPressed() {
        // The toolbar back icon and, when enabled, the system back key both lead to
        // LandingActivity.
        Utils.goToActivity(this, LandingActivity.class);
    }

    @Override
    public void onBackPressed() {
        // The system back key does nothing while Utils.isBackButtonEnabled returns false.
        if (Utils.isBackButtonEnabled(this))
            onMobileBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Alerts is registered only while this screen is in the foreground. onPause unregisters it
        // before calling the superclass.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the loading dialog from outliving the activity when HIDE_LOADING
        // never arrived.
        hideLoading();
        super.onDestroy();
    }

    private class ServicePagerAdapter extends FragmentPagerAdapter {

        ServicePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no page for
            // this position yet.
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back a page restored from an earlier instance.
            MyOrderServiceFragment fragment = (MyOrderServiceFragment) super.instantiateItem(container, position);
            // Storing the returned instance keeps fragmentList pointing at the attached fragment.
            // Otherwise filterPages would call filter on a new instance that was never shown.
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as fragmentList, so tab i carries the name of service i.
            return titleList.get(position);
        }
    }
}
