/*
 * Lists the pending items of one device bill, reading the bill number from the launching intent
 * and loading items page by page through UndeliveredIFace. Results arrive through
 * onUiResponseReceived. Each successful result builds a fresh adapter and scroll listener, and an
 * empty list shows an empty-state layer instead. Scrolling near the end appends a null spinner
 * row, removes it a second later, fetches the next page from the current list size and appends
 * that page. The activity is also the presenter's UIListener, so a status change triggered from
 * the adapter comes back as UPDATE_KOT_ITEM_STATUS_SUCCESS and rebuilds the list.
 */
package com.lanvazo.whizhopcaptainapp.usecases.undelivereditems;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.List;

public class UndeliveredItemsActivity extends BaseActivity implements View.OnClickListener, UIListener {
    private RecyclerView recyclerView;
    private LinearLayout mImageViewBack;
    /**
     * The same list object is held by the adapter and is mutated by onLoadMore and by the
     * presenter.
     */
    private List<BillItemDto> billItemDtoList;
    private UndeliveredItemListAdapter undeliveredItemListAdapter;
    private UndeliveredIFace undeliveredIFace;
    public RelativeLayout alertLayer;
    private String deviceBilNumber;
    private int offset = 0;
    /**
     * Set while a page load is pending so that further scroll events do not start another one.
     */
    private boolean isLoading;
    /**
     * Loading starts once the last visible row is within 4 of the end: with 10 rows and the last
     * visible index at 6, 10 <= 6 + 4 triggers it.
     */
    private int totalItemCount, lastVisibleItem, visibleThreshold= 4;

    private String fromDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.undelivered_items_activity);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        setUpToolBar();
        initViews();
        // The bill number must be set here because onResume, which runs after onCreate, uses it
        // for the first fetch.
        getIntentData();
    }

    private void setUpToolBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
        mTextViewToolBar.setText(getResources().getString(R.string.pending_items));

    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.undelivered_items_recycler_view);
        alertLayer = (RelativeLayout) findViewById(R.id.alert_layer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void getIntentData() {
        // The launching intent must carry extras with "deviceBillNumber", or getExtras() returns
        // null here.
        deviceBilNumber = getIntent().getExtras().getString("deviceBillNumber");
        Logger.info("Device No : ", "" + deviceBilNumber);
    }

    private void setAdapter(UIResponse respons) {
        billItemDtoList = (List<BillItemDto>) respons.getObject();
        // On an empty list only the empty-state layer is shown, and any adapter already attached
        // stays in place.
        if (billItemDtoList.size() > 0) {
            undeliveredItemListAdapter = new UndeliveredItemListAdapter(UndeliveredItemsActivity.this, billItemDtoList, undeliveredIFace);
            recyclerView.setAdapter(undeliveredItemListAdapter);
            alertLayer.setVisibility(View.GONE);

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // More pages are only requested when the list already holds at least 10
                    // entries, so a shorter first page never triggers a load.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && billItemDtoList.size() > 9) {
                        // End has been reached
                        onLoadMore();
                        // Set after onLoadMore returns, which is fine because onLoadMore only
                        // schedules its work.
                        isLoading = true;
                    }
                }
            });
        } else
            alertLayer.setVisibility(View.VISIBLE);

    }


    @Override
    public void onBackPressed() {
        // When back is not enabled the press is ignored entirely, since super is not called.
        if (Utils.isBackButtonEnabled(this))
            Utils.goToActivity(this, LandingActivity.class);
    }

    /**
     * The presenter is recreated and the first page refetched from the start on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Alerts.register(this);
        undeliveredIFace = new UndeliveredItemsPresenter(UndeliveredItemsActivity.this, UndeliveredItemsActivity.this);
        offset = 0;
        UIResponse responses = undeliveredIFace.getPendingItemsForParticularDeviceBillNumber(offset, deviceBilNumber);
        onUiResponseReceived(responses);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }
    @Override
    public void onUiResponseReceived(UIResponse response) {
        // Status codes not listed here, such as one carried by a CaptainAppException from
        // changeKotItemStatus, are ignored.
        switch (response.getStatusCode()) {
            case SUCCESS:
                setAdapter(response);
                break;
            case UPDATE_KOT_ITEM_STATUS_SUCCESS:
                Utils.showToast(this,getResources().getString(R.string.order_updated));
                // The response object is the shared list with the changed item already removed.
                setAdapter(response);
                break;
            // On failure only a toast is shown, and the current list and adapter are left as they
            // are.
            case GET_PENDING_BILL_LIST_FAILED:
                showToast(response.getStatusCode().getStatusMessageId());
                break;
        }
    }

    private void showToast(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(UndeliveredItemsActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a spinner row, then fetches and appends the next page after a one-second delay.
     */
    public void onLoadMore() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                //add null , so the adapter will check view_type and show progress bar at bottom
                billItemDtoList.add(null);
                // Notifies only the new last index, so just the spinner row is added.
                undeliveredItemListAdapter.notifyItemInserted(billItemDtoList.size() - 1);
            }
        });

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes the last entry on the assumption that it is the placeholder posted
                // above.
                billItemDtoList.remove(billItemDtoList.size() - 1);
                // After the removal, the size equals the index the placeholder occupied.
                undeliveredItemListAdapter.notifyItemRemoved(billItemDtoList.size());
                // The offset is the count of real items, so with 10 items loaded the next page
                // starts at 10.
                offset = billItemDtoList.size();
                // The fetch runs synchronously on the main thread inside this delayed callback.
                UIResponse respons = undeliveredIFace.getPendingItemsForParticularDeviceBillNumber(offset, deviceBilNumber);
                // A failed fetch sets no object, so nothing is appended in that case.
                List<BillItemDto> tempBillList = (List<BillItemDto>) respons.getObject();
                if (tempBillList != null)
                    billItemDtoList.addAll(tempBillList);
                // The whole list is refreshed because the number of appended items varies.
                undeliveredItemListAdapter.notifyDataSetChanged();
                // Clearing the flag lets the next scroll near the end load another page.
                isLoading = false;
            }
        }, 1000);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                // Unlike the hardware back button, the toolbar back icon always goes to the
                // landing screen.
                Utils.goToActivity(UndeliveredItemsActivity.this, LandingActivity.class);

                break;

        }
    }
}
