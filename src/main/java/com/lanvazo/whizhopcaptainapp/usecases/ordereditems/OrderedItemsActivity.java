/*
 * Shows the items already sent on one order and lets the waiter add more items or ask for the
 * bill. onCreate reads the bill mode and order from the intent and builds the views. It then
 * passes the presenter's getOrderedItems answer to onUiResponseReceived, which turns each
 * UIResponse status code into a screen change; requestBill goes through the same method. The
 * OrderDto from the intent is the state every path shares: goToBill and goToProductList copy the
 * bill's items into its confirmed list, pass it on with the bill mode and finish this screen.
 * getIntentData has to run before setupView and the first presenter call, since both read
 * orderDto.
 */
package com.lanvazo.whizhopcaptainapp.usecases.ordereditems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.CustomDialog.UndeliveredItemsDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;
import com.lanvazo.whizhopcaptainapp.usecases.kotlist.KotListItemAdapter;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The items already ordered on a dining bill, reached with "bill_mode" and "order_dto" after a
 * KOT is confirmed or from the orders screens. From here the waiter adds more items (product
 * list) or requests the bill; when undelivered items are tracked, pending items are offered first.
 */
public class OrderedItemsActivity extends BaseActivity implements UIListener, View.OnClickListener {

    /**
     * The presenter behind OrderedItemsIFace; each of its calls returns a UIResponse that this
     * activity hands straight to onUiResponseReceived.
     */
    private OrderedItemsIFace orderedItemsIFace;
    /**
     * The order from the "order_dto" extra, read on nearly every path and handed on to the next
     * screen, so onCreate fails at its first use if the extra is missing.
     */
    private OrderDto orderDto;
    /**
     * Never read here; it is only passed back out as "bill_mode" to the bill and product list
     * screens.
     */
    private BillMode billMode;
    private TextView mTextViewToolBar, mTvTableName, mTvBillNumber, mTvNoItems;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordered_items);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        orderedItemsIFace = new OrderedItemsPresenter(this, this);
        // Must come before setupView and the presenter call, which both dereference orderDto.
        getIntentData();
        toolbarSetup();
        setupView();
        // The presenter gets both the items still under review and the confirmed ones; its answer
        // either fills the list and the toolbar count or shows the empty text.
        onUiResponseReceived(orderedItemsIFace.getOrderedItems(orderDto, orderDto.getAddBillItemDtos(), orderDto.getConfirmBillItemDtoList()));
    }

    private void getIntentData() {
        billMode = (BillMode) getIntent().getSerializableExtra("bill_mode");
        orderDto = (OrderDto) getIntent().getSerializableExtra("order_dto");
    }

    @SuppressWarnings("ConstantConditions")
    private void toolbarSetup() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setPadding(0, 0, 0, 0);
        mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
        TypeFace.droidSansRegular(this, mTextViewToolBar);
    }

    private void setupView() {
        mTvTableName = (TextView) findViewById(R.id.tv_order_table);
        mTvBillNumber = (TextView) findViewById(R.id.tv_order_bill);
        mTvNoItems = (TextView) findViewById(R.id.tv_no_items);
        recyclerView = (RecyclerView) findViewById(R.id.ordered_items_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Button mBtnAddItems = (Button) findViewById(R.id.btn_add_items);
        Button mBtnRequestBill = (Button) findViewById(R.id.btn_request_bill);
        mBtnAddItems.setOnClickListener(this);
        mBtnRequestBill.setOnClickListener(this);
        TypeFace.droidSansRegular(this, mTvTableName);
        TypeFace.droidSansRegular(this, mTvBillNumber);
        TypeFace.droidSansRegular(this, mTvNoItems);

        BillDto billDto = orderDto.getBillDto();
        // The bill's table name wins; the order's is used when there is no bill yet or the bill
        // has none.
        mTvTableName.setText(billDto != null && billDto.getTableName() != null ? billDto.getTableName() : orderDto.getTableName());
        // Without a bill the bill number keeps whatever text the layout gives it.
        if (billDto != null) {
            mTvBillNumber.setText(billDto.getDeviceBillNumber());
        }
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        switch (uiResponse.getStatusCode()) {
            case ORDERED_ITEMS_SET_ADAPTER:
                // Unchecked cast, relying on the presenter to put a List<BillItemDto> under this
                // status code.
                List<BillItemDto> orderedItems = (List<BillItemDto>) uiResponse.getObject();
                // The title carries the item count, so three ordered items give a count of 3 in
                // the formatted string.
                mTextViewToolBar.setText(getString(R.string.myorders_ordered_items_title_count, orderedItems.size()));
                recyclerView.setAdapter(new KotListItemAdapter(this, orderedItems));
                recyclerView.setVisibility(View.VISIBLE);
                mTvNoItems.setVisibility(View.GONE);
                break;
            case ORDERED_ITEMS_LIST_EMPTY:
                recyclerView.setVisibility(View.GONE);
                mTvNoItems.setVisibility(View.VISIBLE);
                break;
            case GO_TO_BILL_ACTIVITY:
                goToBill((OrderDto) uiResponse.getObject());
                break;
            case ORDERED_ITEMS_ADD_ITEMS:
            // Both codes only show the message tied to the status code; the list and the buttons
            // stay as they are.
            case ORDERED_ITEMS_ERROR:
                Utils.showToast(this, uiResponse.getStatusCode().getStatusMessageId());
                break;
            default:
                break;
        }
    }

    private void requestBill() {
        // No bill means nothing has been ordered yet, so the presenter is not asked at all.
        if (orderDto.getBillDto() == null) {
            Utils.showToast(this, R.string.ordered_items_please_add_items);
            return;
        }
        onUiResponseReceived(orderedItemsIFace.requestBill(orderDto));
    }

    /**
     * With undelivered-item tracking on, a bill that still has pending items first offers the
     * pending list (UndeliveredItemsDialog); otherwise the bill opens directly.
     */
    private void goToBill(OrderDto orderDto) {
        BillDto billDto = orderDto.getBillDto();
        // The confirmed list is replaced by the bill's items before either the dialog or
        // BillActivity receives the order.
        orderDto.setConfirmBillItemDtoList(billDto.getItems());
        if (Utils.isUndeliverItemsEnabled(this)) {
            List<BillItemDto> pendingItems = new ArrayList<>();
            for (BillItemDto billItemDto : billDto.getItems()) {
                // An item is pending when its KOT status is "PEN" in any letter case and its
                // position is ORDERED or BILLED; a "PEN" item at any other position is left out.
                if ("PEN".equalsIgnoreCase(billItemDto.getKotItemStatus())
                        && (billItemDto.getItemPosition() == ItemPosition.ORDERED || billItemDto.getItemPosition() == ItemPosition.BILLED)) {
                    pendingItems.add(billItemDto);
                }
            }
            // When the dialog is shown, this screen stays open and the bill is not opened from
            // here.
            if (!pendingItems.isEmpty()) {
                UndeliveredItemsDialog undeliveredItemsDialog = new UndeliveredItemsDialog(this, pendingItems, billDto.getDeviceBillNumber(), orderDto);
                undeliveredItemsDialog.show();
                return;
            }
        }
        Intent intent = new Intent(this, BillActivity.class);
        intent.putExtra("bill_value", billDto);
        intent.putExtra("order_dto", orderDto);
        intent.putExtra("bill_mode", billMode);
        intent.putExtra("checkout", 1);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving the bill does not come
        // back here.
        finish();
    }

    /**
     * Back to the product list with the confirmed items, to add a new KOT to the same bill.
     */
    private void goToProductList() {
        // Guarded because an order may have no bill or a bill with no items; the confirmed list is
        // then left unchanged.
        if (orderDto.getBillDto() != null && orderDto.getBillDto().getItems() != null) {
            orderDto.setConfirmBillItemDtoList(orderDto.getBillDto().getItems());
        }
        // The order goes back as an existing bill rather than a new one.
        orderDto.setNewBill(false);
        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtra("bill_mode", billMode);
        intent.putExtra("order_dto", orderDto);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                onMobileBackPressed();
                break;
            case R.id.btn_add_items:
                Utils.disableAndEnableButton(v);
                goToProductList();
                break;
            case R.id.btn_request_bill:
                Utils.disableAndEnableButton(v);
                requestBill();
                break;
        }
    }

    /**
     * An order opened from the orders screens goes back there; a newly placed one goes home.
     */
    public void onMobileBackPressed() {
        // Chooses between the two screens using the order's isFromOrdersActivity flag, which this
        // activity does not set.
        if (orderDto.isFromOrdersActivity()) {
            Utils.goToActivity(this, MyOrderActivity.class);
        } else {
            Utils.goToActivity(this, LandingActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // When Utils.isBackButtonEnabled is false, the system back key does nothing, since
        // super.onBackPressed is never called.
        if (Utils.isBackButtonEnabled(this))
            onMobileBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so Alerts holds this activity only while it is in the
        // foreground.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }
}
