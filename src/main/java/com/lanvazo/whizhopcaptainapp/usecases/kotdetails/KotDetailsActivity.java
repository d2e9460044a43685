/*
 * Shows the items of one kitchen order ticket (KOT) of a dining bill and lets the captain filter
 * them by status, delete or return them, and confirm those changes. The KOT number, the item list
 * and the order (with its bill) come from the launching intent, and the header and a
 * status-filtered list are built from them, starting with pending ("PEN") items. Item actions go
 * to a KotDetailsIFace presenter, and each UIResponse it returns is routed through
 * onUiResponseReceived, which redraws the list, hides it, reports an error or saves the bill and
 * returns to the KOT list. The fields billDto, kotNo, statusList and finalBillItemDtos are shared
 * between the filter, the adapter callbacks and the save path.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotdetails;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.KotItem;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.listener.KotOrderModificationListener;
import com.lanvazo.whizhopcaptainapp.listener.UpdateProductStatus;
import com.lanvazo.whizhopcaptainapp.service.BillService;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;
import com.lanvazo.whizhopcaptainapp.usecases.kotlist.KotListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one KOT, acting as click listener, presenter callback target, and the delete and
 * status listener handed to its list adapter.
 */
public class KotDetailsActivity extends BaseActivity implements View.OnClickListener, UIListener, KotOrderModificationListener, UpdateProductStatus {

    private static String TAG = KotDetailsActivity.class.getCanonicalName();

    /**
     * KOT number from the intent; items of the bill belong to this screen only when their
     * getKotNo() equals it.
     */
    private int kotNo;

    private LinearLayout mImageViewBack;

    private TextView mTextViewToolBar, mTvTableName, mTvBillNumber, mGuestCount, mProgressText, mTvHelpLabel,
            mTvNoPendingStatus;

    private RelativeLayout mRelativeLayout, mRelativeLayoutContinueOrder, mRelativeLayout_requestBill;

    private RecyclerView recyclerView;

    /**
     * Bill taken from the intent's order, holding the items of every KOT; onMobileBackPressed
     * replaces it with the copy read back from the database.
     */
    private BillDto billDto;

    public OrderDto orderDto;

    private View mView;

    /**
     * Raw list of the status codes the list is currently filtered by; it holds "PEN" after
     * setupAdapter and is replaced on each getBillItemList call.
     */
    private List statusList;

    /**
     * Item list from the intent, or an empty list when the intent has no extras; deleteOrder
     * always passes this field, and later lists from the presenter do not replace it.
     */
    private List<BillItemDto> billItemDtoList = new ArrayList<>();

    /**
     * Source list for the status filter when neither "ALL" nor "RET" is selected; setupAdapter
     * points it at the list it was given.
     */
    private List<BillItemDto> finalBillItemDtos = new ArrayList<>();

    private BillDao billDao = new BillDao();

    private KotDetailsIFace kotDetailsIFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kot_details);

        // The exception handler is set up before any intent parsing or view lookup, which can
        // throw.
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();

        // Order matters: intent data must be read before details() uses billDto, and the toolbar
        // must be built before setupView, which sets a listener on mImageViewBack found there.
        getIntentData();
        setUpToolBar();
        setupView();
        setFonts();
        details();

        kotDetailsIFace = new KotDetailsPresenter(this, this);
        // Needs setupView to have run, since the list step writes the toolbar title and touches
        // recyclerView and mTvNoPendingStatus.
        setupAdapter(billItemDtoList);
    }

    /**
     * Activity lifecycle
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Alerts registration lasts only while the screen is in the foreground and is undone in
        // onPause.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * This method reads the KOT number, the KOT items and the order from the intent
     */

    private void getIntentData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Unboxes the extra as an int, so a missing "kot_no" raises NullPointerException and a
            // non-Integer value raises ClassCastException.
            kotNo = (int) extras.get("kot_no");
            // A missing "kot_list" leaves the field null, and setupAdapter then fails when it
            // reads its size.
            billItemDtoList = (List<BillItemDto>) getIntent().getSerializableExtra("kot_list");
            Logger.info("CheckBillItem ", String.valueOf(billItemDtoList));

        }
        if (getIntent() != null) {
            // The order extra is required: if it is absent, orderDto is null and the next line
            // throws.
            orderDto = (OrderDto) getIntent().getSerializableExtra("order_dto");
            billDto = orderDto.getBillDto();

        }
    }

    /**
     * This method is to set up toolbar for view
     */
    private void setUpToolBar() {
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTextViewToolBar = mToolbar.findViewById(R.id.toolbar_title);
        // Removes the toolbar's padding so the custom title and back icon line up with its edges.
        mToolbar.setPadding(0, 0, 0, 0);
        mImageViewBack = mToolbar.findViewById(R.id.backIcon);
    }

    /**
     * This method set up the view for layout
     */
    private void setupView() {
        Button mBtReviewConfirm = findViewById(R.id.btn_review_confirm);
        TextView mTvHelp = findViewById(R.id.tv_help);

        recyclerView = findViewById(R.id.review_recycler);
        ImageView mImgFloating = findViewById(R.id.img_floating);

        mTvTableName = findViewById(R.id.tv_order_table);
        mTvBillNumber = findViewById(R.id.tv_order_bill);
        mGuestCount = findViewById(R.id.tv_guest_count);
        mProgressText = findViewById(R.id.tv_progrss_status);
        mView = findViewById(R.id.view);
        mRelativeLayout = findViewById(R.id.rl_status);
        mRelativeLayoutContinueOrder = findViewById(R.id.rl_contine_edit);
        mRelativeLayout_requestBill = findViewById(R.id.rl_order_kot);
        mTvHelpLabel = findViewById(R.id.tv_help_label);
        mTvNoPendingStatus = findViewById(R.id.tv_no_pending_status);

        mBtReviewConfirm.setOnClickListener(this);
        mImgFloating.setOnClickListener(this);
        mTvHelp.setOnClickListener(this);
        mRelativeLayoutContinueOrder.setOnClickListener(this);
        mRelativeLayout_requestBill.setOnClickListener(this);
        mImageViewBack.setOnClickListener(this);

    }
    /**
     * This method set fonts for views
     */
    private void setFonts() {
        TypeFace.droidSansRegular(this, mTvHelpLabel);
        TypeFace.droidSansRegular(this, mTvNoPendingStatus);
    }

    /**
     * This method shows the table, guests, status and bill number of the bill
     */

    private void details() {
        // With no bill, only a toast is shown and the header fields keep their layout defaults.
        if (billDto != null) {
            try {
                mTvTableName.setText(billDto.getTableName());
                mRelativeLayout.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                mGuestCount.setText(String.valueOf(billDto.getPersons()));
                mRelativeLayout.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                // A true bill status shows the completed label; false shows in progress.
                if (billDto.getStatus()) {
                    mProgressText.setText(getString(R.string.activity_kot_list_completed));
                } else {
                    mProgressText.setText(getString(R.string.activity_kot_list_inprogress));
                }
                mTvBillNumber.setText(billDto.getDeviceBillNumber());
            } catch (NullPointerException e) {
                Logger.error(TAG, e);
                Utils.showToast(this, getString(R.string.activity_kot_list_mdetail_null));
            }
        } else {
            Utils.showToast(this, getString(R.string.activity_kot_list_mdetail_null_bill));
        }
    }

    /**
     * This is the callback method of click listener
     */

    @Override
    public void onClick(View v) {
        // Clicks on views not listed here do nothing; the back icon goes straight to
        // onMobileBackPressed without calling disableAndEnableButton.
        switch (v.getId()) {
            case R.id.tv_help:
                disableAndEnableButton(v);
                showHelpDialog();
                break;
            case R.id.img_floating:
                disableAndEnableButton(v);
                showFilterKotItemStatusDialog();
                break;
            case R.id.btn_review_confirm:
                disableAndEnableButton(v);
                confirmOrder();
                break;
            case R.id.rl_contine_edit:
                disableAndEnableButton(v);
                goToOrderItemsActivity();
                break;
            case R.id.rl_order_kot:
                disableAndEnableButton(v);
                goToBillActivity();
                break;
            case R.id.backIcon:
                onMobileBackPressed();
                break;
        }
    }

    /**
     * This method call when user click on confirm order
     */
    private void confirmOrder() {
        // Confirmation is allowed only if the bill has an item of this KOT that is DELETE or
        // RETURN and whose getKotEditPrinter() is false. Example: KOT 3 holding an ORDERED item
        // and a DELETE item with the flag false goes to the presenter; if that DELETE item's flag
        // is true, the "no changes" toast is shown instead.
        boolean isreturnItemPresent = false;
        for (BillItemDto billItemDto : billDto.getItems()) {
            if (billItemDto.getKotNo() == kotNo) {
                if ((billItemDto.getItemPosition().equals(ItemPosition.DELETE) || billItemDto.getItemPosition().equals(ItemPosition.RETURN)) && !billItemDto.getKotEditPrinter()) {
                    isreturnItemPresent = true;
                    // One matching item is enough, so the scan stops at the first.
                    break;
                }
            }
        }
        if (isreturnItemPresent) {
            onUiResponseReceived(kotDetailsIFace.confirmOrder(billDto, kotNo));
        } else {
            Utils.showToast(this, getString(R.string.no_changes));

        }
    }

    /**
     * This method call to show dialog box when user click on filter button
     */
    private void showFilterKotItemStatusDialog() {
        // The dialog gets the same four values that the public getBillItemList takes: the current
        // filter, the bill, the base list and the KOT number.
        KotDetailsFilterStatusDialog kotDetailsFilterStatusDialog = new KotDetailsFilterStatusDialog(this, statusList, billDto, finalBillItemDtos, kotNo);
        kotDetailsFilterStatusDialog.show();
    }

    /**
     * This method call to show dialog box when user click on help button
     */
    private void showHelpDialog() {
        KotDetailsHelpDialog kotDetailsHelpDialog = new KotDetailsHelpDialog(this);
        kotDetailsHelpDialog.show();
    }

    /**
     * This method opens the bill screen if the bill has ordered or billed items
     */
    private void goToBillActivity() {
        List<BillItemDto> billItemDtos = new ArrayList<>();
        // Checks the items of the whole bill, not only this KOT, so any ORDERED or BILLED item in
        // any KOT opens the bill screen.
        for (BillItemDto billItemDto : billDto.getItems()) {
            if (billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED)) {
                billItemDtos.add(billItemDto);
            }
        }
        if (billItemDtos.size() > 0) {
            Intent i = new Intent(this, BillActivity.class);
            i.putExtra("bill_value", billDto);
            startActivity(i);
            // Finishing here drops this screen from the back stack after leaving for the bill
            // screen.
            finish();
        } else {
            Toast.makeText(this, getString(R.string.activity_kot_list_noitems), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This method call when user click on continue editing button. And show order items list
     */
    private void goToOrderItemsActivity() {
        // The order is flagged as coming from the orders flow and given the current in-memory
        // bill, including unsaved item flags, before it is passed on.
        orderDto.setFromOrdersActivity(true);
        orderDto.setBillDto(billDto);
        Intent i = new Intent(this, OrderedItemsActivity.class);
        i.putExtra("bill_mode", BillMode.DINING);
        i.putExtra("order_dto", orderDto);
        startActivity(i);
        finish();
    }

    /**
     * This method calls when kot details item adapter is set
     */

    private void setupAdapter(List<BillItemDto> billItemDtoList) {
        // The title count is the size of the list passed in, whatever the item statuses; for 5
        // items it reads the title label, then 5, then the closing string.
        mTextViewToolBar.setText(getString(R.string.activity_kot_details_title_label) + billItemDtoList.size() + getString(R.string.activity_kot_list_title_close));
        // Keeps the same list object rather than a copy, so later filters read the caller's list.
        finalBillItemDtos = billItemDtoList;
        statusList = new ArrayList<>();
        // Every call resets the filter to pending items, including calls made after a presenter
        // response.
        statusList.add("PEN");
        getBillItemList(statusList, billDto, finalBillItemDtos, kotNo);
    }

    /**
     * Builds the visible list for kotNos from the given statuses, with three cases: "ALL" wins
     * over "RET" and reads every bill item of the KOT; "RET" reads bill items whose status is in
     * the list; otherwise finalBillItemDtos is filtered by status. The edit image is shown only
     * for "PEN" items, except in the "RET" case, where every match shows it. These flags are set
     * on the shared item objects, so they also change the items inside billDto.
     */
    public void getBillItemList(List stsList, BillDto billDto, List<BillItemDto> finalBillItemDtos, int kotNos) {
        List<BillItemDto> billItemDtoList = new ArrayList<>();
        statusList = stsList;

        // Example: bill items (KOT 2, "PEN"), (KOT 2, "RET") and (KOT 5, "PEN") with ["ALL"] and
        // kotNos 2 give both KOT 2 items, with only the pending one editable.
        if (stsList.contains("ALL")) {
            for (BillItemDto billItemDto : billDto.getItems()) {

                if (kotNos == billItemDto.getKotNo() ) {
                    if (billItemDto.getKotItemStatus().equalsIgnoreCase("PEN")) {
                        billItemDto.setIsHideEditImage(false);
                    } else {
                        billItemDto.setIsHideEditImage(true);
                    }
                    billItemDtoList.add(billItemDto);
                }
            }
        } else if (stsList.contains("RET")) {
            for (BillItemDto billItemDto : billDto.getItems()) {

                if (stsList.contains(billItemDto.getKotItemStatus()) && kotNos == billItemDto.getKotNo()) {
                    billItemDtoList.add(billItemDto);
                    billItemDto.setIsHideEditImage(false);
                }


            }
        } else {
            // Here the status match uses List.contains, which is case-sensitive, while the "PEN"
            // edit check ignores case; with ["PEN"] the example above yields only the first item.
            for (BillItemDto billItemDto : finalBillItemDtos) {
                if (stsList.contains(billItemDto.getKotItemStatus()) && kotNos == billItemDto.getKotNo()) {
                    if (billItemDto.getKotItemStatus().equalsIgnoreCase("PEN")) {
                        billItemDto.setIsHideEditImage(false);
                    } else {
                        billItemDto.setIsHideEditImage(true);
                    }
                    billItemDtoList.add(billItemDto);
                }
            }
        }
        // An empty result shows the empty-state text and hides the list; the adapter already
        // attached is left in place, only hidden.
        if (billItemDtoList.size() == 0) {
            mTvNoPendingStatus.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            mTvNoPendingStatus.setVisibility(View.GONE);
            // A new adapter and layout manager are attached on every non-empty filter, with this
            // activity as both the delete listener and the status listener.
            KotDetailsAdapter reviewAdapter = new KotDetailsAdapter(this, billItemDtoList, kotNos, this, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(reviewAdapter);
            reviewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This method marks the deleted and returned items of this KOT as printed returns, saves the bill and syncs it
     */

    private void updateBillItems() {
        try {
            // The edit-image flag is cleared on every item of the bill, in all KOTs, not only the
            // marked ones.
            for (BillItemDto billItemDto : billDto.getItems()) {
                billItemDto.setIsHideEditImage(false);
                if (!billItemDto.getKotEditPrinter() && billItemDto.getKotNo() == kotNo) {
                    if ((billItemDto.getItemPosition().equals(ItemPosition.DELETE) || billItemDto.getItemPosition().equals(ItemPosition.RETURN))) {
                        // Marking the item as printed and setting it to "RET" means confirmOrder
                        // will not count it as an unconfirmed change again.
                        billItemDto.setKotEditPrinter(true);
                        billItemDto.setKotItemStatus("RET");
                    }
                }
            }

            // The bill is saved first, then flagged for office sync and passed to the KOT sync;
            // a failure is logged and shown, and the caller still returns to the KOT list, which
            // shows the bill as it was saved.
            kotDetailsIFace.updateBills(billDto);
            BillService kotService = new BillService(mContext);
            billDto.setLocalOfficeSync(true);
            kotService.kotSync(billDto);
        } catch (Exception | BillServiceException e) {
            Logger.error(TAG, e);
            showToast(R.string.bill_update_failed);
        }

    }

    /**
     * This Method Handle if List is Empty
     */

    private void setKotDetailsListGone() {
        // Same empty state as an empty filter result, used when the presenter reports that nothing
        // is left to show.
        mTvNoPendingStatus.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Reloads the bill and returns to the KOT list with the order
     */
    public void onMobileBackPressed() {
        try {
            // Reloads the bill by its device bill number so the KOT list shows the stored bill,
            // not the in-memory edits; if the lookup throws, billDto keeps its current value and
            // navigation still goes ahead.
            billDto = billDao.getBillByDeviceBillNumber(this, billDto.getDeviceBillNumber());
        } catch (CaptainAppException e) {
            showToast(e.getStatusCode().getStatusMessageId());
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        orderDto.setBillDto(billDto);
        Intent i = new Intent(this, KotListActivity.class);
        i.putExtra("bill_mode", BillMode.DINING);
        i.putExtra("order_dto", orderDto);
        // Finishing after starting the KOT list keeps this screen out of the back stack.
        startActivity(i);
        finish();
    }

    /**
     * This Method will use to show toast messages
     */

    private void showToast(int messageId) {
        // Takes a string resource id, such as a status code's message id, and shows it as a short
        // toast.
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This method handles the UI responses from the presenter
     */


    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {

        // Status codes not handled here are ignored.
        switch (uiResponse.getStatusCode()) {


            case KOT_DETAILS_LIST_GONE:
                setKotDetailsListGone();
                break;


            case KOT_DETAILS_SET_ADAPTER:
                // The payload is cast without checking, so the presenter must send a list of
                // BillItemDto for this code.
                List<BillItemDto> billItemDtoList = (List<BillItemDto>) uiResponse.getObject();
                Logger.info("CheckBillItem ", String.valueOf(billItemDtoList));
                // Rebuilding through setupAdapter also resets the filter to "PEN" and makes this
                // list the new filter source.
                setupAdapter(billItemDtoList);
                break;

            case GO_TO_KOT_LIST_ACTIVITY:
                // Saving must come first, because onMobileBackPressed reloads the bill from the
                // database and would otherwise discard the "RET" marks.
                updateBillItems();
                onMobileBackPressed();
                break;


            case KOT_DETAILS_STATUS_ERROR:
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
        }
    }

    /**
     * This method deletes the given KOT item through the presenter
     */

    @Override
    public void deleteOrder(KotItem kotItem) {
        // The presenter receives the item list from the intent together with the KOT number and
        // the current bill, and its response is handled like any other.
        UIResponse uiResponse = kotDetailsIFace.getDeletOrderBill(kotItem, kotNo, billDto, billItemDtoList);
        onUiResponseReceived(uiResponse);

    }

    /**
     * This method call when it is required to update status of item and store it into database
     */

    @Override
    public void updateStatus(Long productId, String productName, ItemPosition position) {
        // Without a bill or its item list, nothing is passed to the presenter and the missing-bill
        // toast is shown.
        if (billDto != null && billDto.getItems() != null) {

            // The DAO is passed along so the presenter can store the changed status itself.
            onUiResponseReceived(kotDetailsIFace.updateStatus(productId, productName, position, kotNo, billDto, billDao));

        } else {
            Utils.showToast(this, getString(R.string.activity_kot_list_mdetail_null_bill));
        }

    }

    /**
     * This is callback method of back press button of phone
     */

    @Override
    public void onBackPressed() {
        // The device back key is ignored while Utils.isBackButtonEnabled returns false; otherwise
        // it follows the same reload-and-return path as the toolbar back icon.
        if (Utils.isBackButtonEnabled(this)) {
            onMobileBackPressed();
        }
    }
}
