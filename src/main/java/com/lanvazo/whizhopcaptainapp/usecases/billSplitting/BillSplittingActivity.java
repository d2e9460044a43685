/*
 * The activity holds every piece of split state in fields and the adapters and the presenter
 * report back to it only through status codes in onUiResponseReceived. Moves from bill 1 land in
 * the per-bill maps via addToSplitBill, and deletions from a new bill flow back through
 * returnToBillOne. Splitting rebuilds the bill's item list from the two bill 1 lists and hands it
 * with the maps to the presenter. The replies then chain SUCCESS, the confirm dialog,
 * CONFIRMSPLITBILL and saveSplitBill to SPLIT_BILL_SAVED, which leaves for My Orders.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Split listing screen: bill 1 keeps the bill's items, and tapping one moves some or all of it to
 * one of the new bills (numbered 2 and up). Split has the presenter work out every bill, the
 * confirm dialog shows them, and confirming saves them all and returns to My Orders.
 */
public class BillSplittingActivity extends BaseActivity implements UIListener, View.OnClickListener {

    private TextView mTvBillOneLabel, mTvBillNumber, mTvCancel;
    private Button mBtnSplitBill;
    private RecyclerView mAllItemsRecycler, mSplitBillRecycler;
    private BillSplitAllItemsAdapter billSplitAllItemsAdapter;
    private SplitBillListAdapter splitBillListAdapter;
    private SpinKitViewDialog spinKitViewDialog;
    /**
     * Built with this activity as both context and listener, so every presenter reply reaches
     * onUiResponseReceived.
     */
    private BillSplitIFace billSplitIFace;
    private CaptainAppContext captainAppContext;
    private BillDto billDto;
    private String currency;
    // How many new bills there are besides bill 1.
    private int splitBillCount;
    // Items of bill 1 that may be moved: active ORDERED or BILLED items.
    private List<BillItemDto> billOneItems = new ArrayList<>();
    // Every other item (cancelled, returned, ...) stays on bill 1 as it is.
    private List<BillItemDto> billOneFixedItems = new ArrayList<>();
    // One map per new bill; index 0 is bill 2.
    private List<LinkedHashMap<String, BillItemDto>> splitBills = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_splitting);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        captainAppContext = (CaptainAppContext) getApplicationContext();
        billSplitIFace = new BillSplitPresenter(this, this);
        spinKitViewDialog = new SpinKitViewDialog(this);
        setUpToolBar();
        getIntentData();
        initView();
        // Checked only after initView so the views exist. A count below 1 covers a "buttonCount"
        // of "0", a missing one or unparsable text; the early return keeps the lists and adapters
        // from being built.
        if (billDto == null || billDto.getItems() == null || splitBillCount < 1) {
            Toast.makeText(this, getString(R.string.fail_bill_split), Toast.LENGTH_SHORT).show();
            goToMyOrders();
            return;
        }
        mTvBillNumber.setText(billDto.getDeviceBillNumber());
        // Must run before the presenter reply, which sets up the second list; both lists are ready
        // before the user can tap anything.
        setBillOneItems();
        // Answers at once with SUCESS_TO_GET_BILL_COUNTLIST and one empty map per new bill.
        billSplitIFace.getSplitBillList(splitBillCount);
    }

    private void setUpToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        mTextViewToolBar.setText(getResources().getString(R.string.split_bill_label));
        TypeFace.droidSansRegular(this, mTextViewToolBar);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
    }

    /**
     * BillSplitHomeActivity sends the bill, the currency and, as text, the chosen number of parts
     * minus one, which is the number of new bills.
     */
    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            billDto = (BillDto) getIntent().getSerializableExtra("bill_value");
            currency = getIntent().getStringExtra("currency");
            try {
                // Integer.parseInt also throws NumberFormatException for a null string, so a
                // missing "buttonCount" extra gives 0 as well.
                splitBillCount = Integer.parseInt(getIntent().getStringExtra("buttonCount"));
            } catch (NumberFormatException e) {
                splitBillCount = 0;
            }
        }
        // Falls back to the logged-in live data and then to "", so the currency text passed to the
        // adapters and the confirm dialog is never null.
        if (currency == null) {
            currency = captainAppContext.getLiveData(this).getCurrency();
        }
        if (currency == null) {
            currency = "";
        }
    }

    private void initView() {
        mTvBillOneLabel = (TextView) findViewById(R.id.tv_bill_one_label);
        mTvBillNumber = (TextView) findViewById(R.id.tv_bill_number);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mAllItemsRecycler = (RecyclerView) findViewById(R.id.all_items_recycler);
        mSplitBillRecycler = (RecyclerView) findViewById(R.id.split_bill_recycler);
        RelativeLayout mBtnSplitCancel = (RelativeLayout) findViewById(R.id.btn_split_cancel);
        mBtnSplitBill = (Button) findViewById(R.id.btn_split_bill);
        mAllItemsRecycler.setLayoutManager(new LinearLayoutManager(this));
        mSplitBillRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBtnSplitCancel.setOnClickListener(this);
        mBtnSplitBill.setOnClickListener(this);
        TypeFace.droidSansRegular(this, mTvBillOneLabel);
        TypeFace.droidSansRegular(this, mTvBillNumber);
        TypeFace.droidSansRegular(this, mTvCancel);
        TypeFace.droidSansRegular(this, mBtnSplitBill);
    }

    private void setBillOneItems() {
        for (BillItemDto billItemDto : billDto.getItems()) {
            // For example, an ORDERED item whose status is null or TRUE is movable, because only
            // an explicit Boolean.FALSE status keeps it fixed; a CANCELLED-position item is fixed
            // whatever its status.
            boolean billable = billItemDto.getItemPosition() == ItemPosition.ORDERED || billItemDto.getItemPosition() == ItemPosition.BILLED;
            if (billable && !Boolean.FALSE.equals(billItemDto.getStatus())) {
                billOneItems.add(billItemDto);
            } else {
                billOneFixedItems.add(billItemDto);
            }
        }
        // The adapter edits billOneItems in place as items are moved out.
        billSplitAllItemsAdapter = new BillSplitAllItemsAdapter(this, billOneItems, this, splitBillCount, currency);
        mAllItemsRecycler.setAdapter(billSplitAllItemsAdapter);
    }

    /**
     * The same product moved twice to one bill is kept as one line.
     */
    private static String itemKey(BillItemDto billItemDto) {
        // Nulls join as the text "null": product 12 with no variant named "Tea" gives
        // "12_null_Tea", and a later move of the same product yields the same key.
        return billItemDto.getProductId() + "_" + billItemDto.getVariantId() + "_" + billItemDto.getDisplayName();
    }

    /**
     * Adds the moved quantity to the target, sets both quantity fields and recomputes the total
     * from the target's own price. For example, 2 at price 40 plus 1 moved gives 3 and a total of
     * 120, formatted by Utils.afterFormatingNumber and parsed back to a double.
     */
    private void addQuantity(BillItemDto target, BillItemDto moved) {
        double quantity = target.getItemQuantity() + moved.getItemQuantity();
        target.setItemQuantity(quantity);
        target.setQuantity(quantity);
        target.setTotal(Double.parseDouble(Utils.afterFormatingNumber(this, quantity * target.getPrice())));
    }

    private void addToSplitBill(int splitBillNo, BillItemDto billItemDto) {
        // The move dialog numbers the new bills from 2.
        int index = splitBillNo - 2;
        // A null item or a bill number outside the created maps is dropped without any message;
        // number 3 with two new bills gives index 1, which is in range.
        if (billItemDto == null || index < 0 || index >= splitBills.size()) {
            return;
        }
        LinkedHashMap<String, BillItemDto> splitBill = splitBills.get(index);
        String key = itemKey(billItemDto);
        if (splitBill.containsKey(key)) {
            addQuantity(splitBill.get(key), billItemDto);
        } else {
            // The first part of a product keeps the moved object itself as the line; later parts
            // only add their quantity to it.
            splitBill.put(key, billItemDto);
        }
        // The whole second list redraws because a merge changes an existing row rather than adding
        // one.
        splitBillListAdapter.notifyDataSetChanged();
    }

    /**
     * An item deleted from a new bill goes back to bill 1, onto its line if it still has one.
     */
    private void returnToBillOne(BillItemDto billItemDto) {
        if (billItemDto == null) {
            return;
        }
        String key = itemKey(billItemDto);
        // Looks for a line of bill 1 with the same key; if bill 1 still has one, the quantity is
        // added there instead of creating a duplicate row.
        for (BillItemDto billOneItem : billOneItems) {
            if (itemKey(billOneItem).equals(key)) {
                addQuantity(billOneItem, billItemDto);
                billSplitAllItemsAdapter.notifyDataSetChanged();
                return;
            }
        }
        // Appended at the end of the list the bill 1 adapter displays, since the product's line
        // had been fully moved out.
        billOneItems.add(billItemDto);
        billSplitAllItemsAdapter.notifyDataSetChanged();
    }

    private void splitBill() {
        // A copy, so the fixed items never enter billOneItems or its adapter; movable items come
        // first, then fixed ones. Rebuilt from the fields on every tap, so a failed split can be
        // retried without duplicating items on billDto.
        List<BillItemDto> parentItems = new ArrayList<>(billOneItems);
        parentItems.addAll(billOneFixedItems);
        billDto.setItems(parentItems);
        // Shown before the request; the SUCCESS and both error cases dismiss it, while any other
        // reply leaves it up.
        showSpinner();
        // Works on a thread; the bills come back as SUCCESS, or an error status.
        billSplitIFace.splitBill(splitBills, billDto);
    }

    private void showSpinner() {
        // The guard keeps a second tap from calling show on a dialog that is already visible.
        if (!spinKitViewDialog.isShowing()) {
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }

    private void dismissSpinner() {
        if (spinKitViewDialog.isShowing()) {
            spinKitViewDialog.dismiss();
        }
    }

    private void goToMyOrders() {
        Utils.goToActivity(this, MyOrderActivity.class);
    }

    /**
     * A new dialog each time; it is shown over this activity, which it finishes if Yes is chosen.
     */
    private void openBillSplitCancelDialog() {
        BillSplitCancelDialog billSplitCancelDialog = new BillSplitCancelDialog(this);
        billSplitCancelDialog.show();
    }

    @Override
    public void onClick(View view) {
        disableAndEnableButton(view);
        switch (view.getId()) {
            // The toolbar back control and the cancel button both only ask; nothing is discarded
            // until Yes is pressed.
            case R.id.backIcon:
            case R.id.btn_split_cancel:
                openBillSplitCancelDialog();
                break;
            case R.id.btn_split_bill:
                splitBill();
                break;
        }
    }

    /**
     * The presenter answers some split errors from its worker thread, so every response is handled
     * on the UI thread.
     */
    @Override
    public void onUiResponseReceived(final UIResponse uiResponse) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleResponse(uiResponse);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void handleResponse(UIResponse uiResponse) {
        Bundle bundle;
        switch (uiResponse.getStatusCode()) {
            case SUCESS_TO_GET_BILL_COUNTLIST:
                // Replaces the empty initial list with the presenter's maps, one per new bill, and
                // creates the adapter that addToSplitBill later refreshes.
                splitBills = (List<LinkedHashMap<String, BillItemDto>>) uiResponse.getObject();
                splitBillListAdapter = new SplitBillListAdapter(this, splitBills, this, currency);
                mSplitBillRecycler.setAdapter(splitBillListAdapter);
                break;
            case SUCESS_TO_GET_SPLI_ITEMS:
                // From BillSplitAllItemsAdapter.moveItems: the moved part and the new bill's number.
                bundle = (Bundle) uiResponse.getObject();
                addToSplitBill(bundle.getInt("split_bill_no"), (BillItemDto) bundle.getSerializable("split_bill_item"));
                break;
            case REMOVEITEM_FROM_SPLITEDBILL:
                // From SplitBillListAdapter: the item is already out of its new bill.
                bundle = (Bundle) uiResponse.getObject();
                returnToBillOne((BillItemDto) bundle.getSerializable("split_bill_item"));
                break;
            case SUCCESS:
                dismissSpinner();
                List<BillDto> billDtos = (List<BillDto>) uiResponse.getObject();
                // The dialog gets this activity as its listener; its confirmation arrives back
                // here as CONFIRMSPLITBILL carrying the bills.
                BillSplitConfirmDialog billSplitConfirmDialog = new BillSplitConfirmDialog(this, billDtos, currency, this);
                billSplitConfirmDialog.show();
                break;
            case NO_ITEMS_ADDED_IN_NEW_BILL:
            case FAIL_TO_CREATE_THE_NEW_BILL:
                dismissSpinner();
                // The text comes from the status code's own message id, so both failures share
                // this branch.
                Toast.makeText(this, getString(uiResponse.getStatusCode().getStatusMessageId()), Toast.LENGTH_SHORT).show();
                break;
            case CONFIRMSPLITBILL:
                // The reply to the save arrives as SPLIT_BILL_SAVED.
                billSplitIFace.saveSplitBill((List<BillDto>) uiResponse.getObject());
                break;
            case SPLIT_BILL_SAVED:
                Toast.makeText(this, getString(R.string.success_bill_split), Toast.LENGTH_SHORT).show();
                goToMyOrders();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When Utils.isBackButtonEnabled returns false the device back key does nothing on this
        // screen; otherwise it asks for confirmation like the cancel button.
        if (Utils.isBackButtonEnabled(this)) {
            openBillSplitCancelDialog();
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

    @Override
    protected void onDestroy() {
        // Closing the spinner first keeps it from staying attached to the window of a destroyed
        // activity.
        dismissSpinner();
        super.onDestroy();
    }
}
