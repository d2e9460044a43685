/*
 * Hosts the printer settings screen: a toolbar, four tabs that each swap a fragment for one
 * printer kind into R.id.container, and a list of saved printers. The activity is the presenter's
 * UIListener and also consumes getPrinterList, so loading, removal results and reloads all pass
 * through onUiResponseReceived. A removal starts in PrinterListAdapter and passes through
 * PrinterPresenter. It comes back as REMOVE_PRINTER_SUCCESS, which makes the activity fetch the
 * list again and rebuild the adapter.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printeradd;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PrintersActivity extends BaseActivity implements UIListener, View.OnClickListener, TabLayout.OnTabSelectedListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private List<PrinterDto> printerDtoList;
    private PrinterListAdapter printerListAdapter;
    private RecyclerView recyclerView;
    private TextView tvNoPrinterAdded;
    private PrinterIFace printerIFace;
    /**
     * Indexed 0–3 in the same order as the tabs built in setupTabIcons and the positions handled
     * in onTabSelected: Wi-Fi, Bluetooth, network, print service.
     */
    private int[] tabIcons = {
            R.drawable.wifi_icon_48,
            R.drawable.ic_bluetooth_grey_600_24dp,
            R.drawable.network_icon_48,
            R.drawable.ic_print_services_48
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printers);

        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(PrintersActivity.this);
        captainAppExceptionHandler.initialize();

        // Created before getPrinterList runs, because that call goes straight to printerIFace.
        // Passing this twice gives the presenter both its Context and its UIListener.
        printerIFace = new PrinterPresenter(this, this);

        setUpToolBar();
        // Must come before setupTabIcons and getPrinterList, which use the tab layout,
        // RecyclerView and empty-list text found here.
        initView();
        setupTabIcons();
        getPrinterList();

    }

    private void initView() {

        tvNoPrinterAdded = (TextView) findViewById(R.id.tv_no_printer_added);
        tabLayout = (TabLayout) findViewById(R.id.printer_tab_layout);
        recyclerView = (RecyclerView) findViewById(R.id.review_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        printerDtoList = new ArrayList<>();


    }

    private void setUpToolBar() {
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mTextViewToolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        mTextViewToolbar.setText("Printers");
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        // The toolbar back area goes through onClick to mobileBackPressed, so it always closes the
        // screen, unlike the system back key handled in onBackPressed.
        mImageViewBack.setOnClickListener(this);

    }

    private void setupTabIcons() {
        tabLayout.addTab(tabLayout.newTab().setText("Wifi printer").setIcon(tabIcons[0]));
        tabLayout.addTab(tabLayout.newTab().setText("Bluetooth").setIcon(tabIcons[1]));
        tabLayout.addTab(tabLayout.newTab().setText("Network").setIcon(tabIcons[2]));
        tabLayout.addTab(tabLayout.newTab().setText("Print service").setIcon(tabIcons[3]));
        // The listener is added only after the tabs, so selecting the first tab while adding it
        // does not reach onTabSelected. The Wi-Fi fragment is therefore shown directly.
        tabLayout.addOnTabSelectedListener(this);
        showWifiPrinters();

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new WifiPrinterFragment(), "Wifi");
        adapter.addFragment(new BluetoothPrinterFragment(), "Bluetooth");
        adapter.addFragment(new NetworkPrinterFragment(), "Network");
        // Keeps one page on each side of the current page alive while swiping.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

    }

    // Handles printer list loading and printer removal results
    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {

        // A null status code is ignored, and so is any code without a case here.
        if (uiResponse.getStatusCode() != null) {
            switch (uiResponse.getStatusCode()) {

                case GET_PRINTER_SUCCESS:

                    // A null or empty list shows the "no printer" text instead of the list. A
                    // non-empty list gets a new adapter each time, so after a removal the rebuilt
                    // adapter replaces the old one.
                    printerDtoList = (List<PrinterDto>) uiResponse.getObject();
                    if (printerDtoList != null && printerDtoList.size() > 0) {
                        printerListAdapter = new PrinterListAdapter(PrintersActivity.this, printerDtoList, printerIFace);
                        recyclerView.setAdapter(printerListAdapter);
                        tvNoPrinterAdded.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);


                    } else {
                        tvNoPrinterAdded.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                    }
                    break;
                case GET_PRINTER_FAILED:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;

                case REMOVE_PRINTER_SUCCESS:
                    showToast(R.string.remove_printer_success);
                    // Reloads synchronously: getPrinterList re-enters this method with
                    // GET_PRINTER_SUCCESS or a failure code.
                    getPrinterList();
                    break;

                case REMOVE_PRINTER_FAILURE:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;

            }
        }
    }

    public void getPrinterList() {
        // Add and remove call the listener, but the presenter returns this response instead. It is
        // passed on by hand so it gets the same handling.
        UIResponse uiResponse = printerIFace.getPrinterList();
        onUiResponseReceived(uiResponse);
    }

    private void showToast(int messageId) {
        Resources resources = getResources();
        // messageId must be a string resource ID; status codes supply one through
        // getStatusMessageId.
        String message = resources.getString(messageId);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.backIcon:
                mobileBackPressed();
                break;
        }

    }

    private void showWifiPrinters() {
        Fragment fragment = new WifiPrinterFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "WIFI_PRINTER");
        // Each tab switch adds a back-stack entry, so switching tabs repeatedly grows the stack.
        // onBackPressed does not call super, so the back key never pops these entries.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showBlueToothPrinters()
    {
        Fragment fragment = new BluetoothPrinterFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "BLUETOOTH_PRINTER");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showNetworkPrinters()
    {
       Fragment fragment = new NetworkPrinterFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "NETWORK_PRINTER");
        transaction.addToBackStack(null);
        transaction.commit();

    }

    private void showPrintServicePrinters()
    {
        Fragment fragment = new PrintServiceFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "PRINT_SERVICE_PRINTER");
        transaction.addToBackStack(null);
        transaction.commit();

    }

    public void mobileBackPressed() {
        finish();
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBackPressed() {

        // Without super.onBackPressed, the system back key only acts when
        // Utils.isBackButtonEnabled returns true, and then it closes the whole activity.
        if (Utils.isBackButtonEnabled(this)) {
            finish();
        }

    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The two lists are parallel: addFragment appends to both, so index i in one matches index
         * i in the other. getPageTitle therefore returns the title added with the fragment that
         * getItem returns.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Logger.info("Tablayout_ ", " OnTableSelected");
        // Positions beyond 3 do nothing. Each selection builds a new fragment instance rather than
        // reusing the previous one.
        if (tab.getPosition() == 0) {
            showWifiPrinters();
        }
        else if (tab.getPosition() == 1) {
            showBlueToothPrinters();
        }
        else if (tab.getPosition() == 2) {
            showNetworkPrinters();
        }
        else if (tab.getPosition() == 3) {
            showPrintServicePrinters();
        }
    }
}
