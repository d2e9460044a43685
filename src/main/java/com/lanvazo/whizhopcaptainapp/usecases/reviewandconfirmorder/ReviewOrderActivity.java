/*
 * Shows the cart of an order for review before it is confirmed, and sends the captain on to the
 * next screen based on the outcome. onCreate reads the bill mode and OrderDto from the intent,
 * fills the header and fetches guest details for take-away and door delivery. It then lists the
 * cart items whose position is ORDERED, BILLED or unset. Confirming hands the order to
 * ReviewOrderPresenter, and each status reported to this UIListener is handled in
 * onUiResponseReceived, which updates the item lists held here, shows a toast, opens a dialog or
 * moves to another screen. Going back or adding more carries the current lists back to
 * ProductListActivity inside the OrderDto.
 */
package com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.GoToRequestBillDialog;
import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.DescriptionDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.listener.EditItemTouchHelperCallback;
import com.lanvazo.whizhopcaptainapp.listener.OnStartDragListener;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.ProductListActivity;
import com.dalbetro.pda.Guest;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReviewOrderActivity extends BaseActivity implements UIListener, View.OnClickListener, OnStartDragListener {
    private static String TAG = ReviewOrderActivity.class.getCanonicalName();
    private RecyclerView recyclerView;
    private TextView mTvLabelNumber;
    private TextView mBillNumber;
    private TextView mTextView_Date_Time;
    private RelativeTimeTextView mRelativeTimeTextViewTimeSheet;
    private RelativeLayout mTimerLayout;
    private TextView mTextViewToolBar;
    private ReviewOrderIFace reviewOrderIFace;
    private CaptainAppContext captainAppContext;
    /**
     * Kept in a field so that the confirmation dialog stays referenced while it is shown.
     */
    private ConfirmedOrderDialog dialog;
    /**
     * Items already confirmed for the order; its size is the number shown on the cart badge.
     */
    private List<BillItemDto> confirmBillItemDtoList;
    private List<BillItemDto> reviewItemList;
    private ReviewOrderAdapter reviewAdapter;
    private TextView txtViewCartCount;
    private TextView mTxtName;
    private TextView mTxtTableName;
    private TextView mTxtNumber;
    private BillMode billMode;
    private OrderDto orderDto;
    private LinearLayout mLinearNoData;
    private ItemTouchHelper mItemTouchHelper;
    private TextView mTvNoItems;
    /**
     * Cart items not yet confirmed; it is written back into orderDto before leaving the screen and
     * replaced by presenter responses.
     */
    public List<BillItemDto> addBillItemDtos;
    private LinearLayout mLyNumber;
    private SpinKitViewDialog spinKitViewDialog;
    /**
     * Filtered copy of the cart that backs the recycler view; its items get their priorities from
     * setPriority.
     */
    List<BillItemDto> billItemDtoList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_order);
        // Keeps the display on while this screen is in front, so it does not sleep during review.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        captainAppContext = ((CaptainAppContext) getApplicationContext());
        // The activity is passed as the listener, so presenter results arrive in
        // onUiResponseReceived.
        reviewOrderIFace = new ReviewOrderPresenter(this, this);
        // The intent must be read first, because the toolbar, the header and the guest lookup
        // below all depend on billMode and orderDto.
        getIntentData();
        setUpToolBar();
        setupView();
        setTypeFace();
        showBillDetails();
        // Guest details are fetched only for take-away and door delivery. The call returns its
        // result directly, and that result is routed through the same handler as the asynchronous
        // statuses.
        if (billMode == BillMode.TAKE_AWAY || billMode == BillMode.DOOR_DELIVERY) {
            UIResponse uiResponse = reviewOrderIFace.getGuestDetails(billMode, orderDto);
            onUiResponseReceived(uiResponse);
        }
        // Only cart items, not confirmed ones, are listed for review.
        billItemDtoList = getOrderedItemList(addBillItemDtos);
        setOrdersAdapter();
        // confirmBillItemDtoList is null if the intent had no order_dto or the order had no
        // confirmed list; it is then logged as "null".
        Logger.info("Review Order confirm List : ", "" + confirmBillItemDtoList);

    }


    // This method is to setup the toolbar of this screen
    private void setUpToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        ImageView imageViewOrders = (ImageView) mToolbar.findViewById(R.id.order_icon);
        mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTextViewToolBar.setText(getString(R.string.review_order));
        mImageViewBack.setOnClickListener(this);
        imageViewOrders.setVisibility(View.GONE);
        // The icon is chosen per mode but stays hidden, because visibility was set to GONE just
        // above.
        if (billMode == BillMode.DOOR_DELIVERY) {
            imageViewOrders.setImageResource(R.drawable.door_delevry_brown);
        } else if (billMode == BillMode.TAKE_AWAY) {
            imageViewOrders.setImageResource(R.drawable.take_away_brown);
        }
    }

    //this method is to set up the view
    private void setupView() {
        // The footer image, the review-more button and the confirm button all use this activity's
        // onClick, so their IDs decide what happens.
        Button mBtReviewConfirm = (Button) findViewById(R.id.btn_review_confirm);
        RelativeLayout mBtReviewMore = (RelativeLayout) findViewById(R.id.btn_review_more);
        ImageView imgFooter = (ImageView) findViewById(R.id.imageview);
        mTvLabelNumber = (TextView) findViewById(R.id.tv_label_number);
        mTextView_Date_Time = (TextView) findViewById(R.id.tv_label_date_time);
        mRelativeTimeTextViewTimeSheet = (RelativeTimeTextView) findViewById(R.id.timestamp);
        mTimerLayout = (RelativeLayout) findViewById(R.id.timer_layout);
        mTvNoItems = (TextView) findViewById(R.id.txt_no_items);
        recyclerView = (RecyclerView) findViewById(R.id.review_recycler);
        mTxtName = (TextView) findViewById(R.id.txt_name);
        mTxtNumber = (TextView) findViewById(R.id.txt_number);
        mBillNumber = (TextView) findViewById(R.id.txt_date_time);
        mLyNumber = (LinearLayout) findViewById(R.id.layout_number);
        mTxtTableName = (TextView) findViewById(R.id.txt_name_detail);
        mLinearNoData = (LinearLayout) findViewById(R.id.linear_nodata);
        mBtReviewMore.setOnClickListener(this);
        mBtReviewConfirm.setOnClickListener(this);
        imgFooter.setOnClickListener(this);
    }

    private void setTypeFace() {
        TypeFace.droidSansRegular(ReviewOrderActivity.this, mTxtNumber);
        TypeFace.droidSansRegular(ReviewOrderActivity.this, mBillNumber);
        TypeFace.droidSansRegular(ReviewOrderActivity.this, mTxtTableName);
        TypeFace.droidSansRegular(ReviewOrderActivity.this, mTvLabelNumber);
        TypeFace.droidSansRegular(ReviewOrderActivity.this, mTxtName);
        TypeFace.droidSansRegular(ReviewOrderActivity.this, mTextView_Date_Time);
        TypeFace.droidSansRegular(ReviewOrderActivity.this, mRelativeTimeTextViewTimeSheet);
        TypeFace.droidSansRegular(ReviewOrderActivity.this, mTextViewToolBar);

    }

    // This method is to get the data from the intent
    private void getIntentData() {
        if (getIntent() != null) {
            // Both extras may be missing, so billMode and orderDto can be null after this.
            billMode = (BillMode) getIntent().getSerializableExtra("bill_mode");
            orderDto = (OrderDto) getIntent().getSerializableExtra("order_dto");
            setBillItems(orderDto);
        }
    }


    // This is to set the bill items
    private void setBillItems(OrderDto orderDto) {
        // With a null order, both lists stay null. getOrderedItemList and setCartQuantity treat
        // that as an empty list.
        if (orderDto != null) {
            confirmBillItemDtoList = orderDto.getConfirmBillItemDtoList();
            addBillItemDtos = orderDto.getAddBillItemDtos();

        }
    }

    // This is to show the bill details
    private void showBillDetails() {
        // The bill number stays as a placeholder until the order is confirmed.
        mBillNumber.setText(getString(R.string.yet_to_confirm));
        // Dining shows a timer started now and the table name. It reads orderDto, so a dining
        // screen needs the order_dto extra. Other modes show the number row, and their name is
        // filled later from the guest details.
        if (billMode == BillMode.DINING) {
            mRelativeTimeTextViewTimeSheet.setReferenceTime(new Date().getTime());
            mTimerLayout.setVisibility(View.VISIBLE);
            mLyNumber.setVisibility(View.GONE);
            mTxtTableName.setText(getString(R.string.table_name));
            mTxtName.setText(" " + orderDto.getTableName());
        } else {
            mLyNumber.setVisibility(View.VISIBLE);
            mTimerLayout.setVisibility(View.INVISIBLE);
            mTxtTableName.setText(getString(R.string.name_with_colon));

        }


    }

    /**
     * Missing or empty guest fields are shown as " -". A null guest leaves the labels unchanged.
     */
    private void setGuestDetails(UIResponse uiResponse) {
        Guest guest = (Guest) uiResponse.getObject();
        if (guest != null) {
            // The contact number is shown only when it is neither null, empty nor zero.
            if (guest.getContactNumber() != null && !guest.getContactNumber().equals("") && guest.getContactNumber() != 0) {
                mTxtNumber.setText(" " + guest.getContactNumber());
            } else {
                mTxtNumber.setText(" -");
            }
            if (guest.getName() != null && !guest.getName().equals("")) {
                mTxtName.setText(" " + guest.getName());
            } else {
                mTxtName.setText(" -");
            }
        }
    }


    //This method is to set the order items
    private void setOrdersAdapter() {
        // Priorities are assigned before the adapter is built, so rows start in list order.
        if (billItemDtoList.size() > 0) {
            setPriority(billItemDtoList);
            reviewAdapter = new ReviewOrderAdapter(this, reviewOrderIFace, billItemDtoList, this, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(reviewAdapter);

            // Drag-to-reorder is attached only when the enable_custom_priority preference is true.
            // Otherwise mItemTouchHelper stays null.
            if (MySharedPreference.readBoolean(mContext, "enable_custom_priority", false)) {
                ItemTouchHelper.Callback callback = new EditItemTouchHelperCallback(reviewAdapter);
                mItemTouchHelper = new ItemTouchHelper(callback);
                mItemTouchHelper.attachToRecyclerView(recyclerView);
            }
        } else {
            // This handles a cart that is empty from the start, using mTvNoItems. An item list
            // emptied later by deletions is handled in removeItemListener, which uses
            // mLinearNoData.
            recyclerView.setVisibility(View.INVISIBLE);
            mTvNoItems.setVisibility(View.VISIBLE);
        }
    }

    private void setPriority(List<BillItemDto> billItemDtoList) {
        // Priorities are 1-based positions in the current list order, so a list of three items
        // gets priorities 1, 2 and 3.
        for (int i = 0; i < billItemDtoList.size(); i++) {
            billItemDtoList.get(i).setItemPriority(i + 1);
        }
    }

    // This method is to go to ordered items page
    private void goToOrderedItemsPage(BillDto billDto) {
        // Acts only on dining bills; for a null bill or any other mode, nothing happens and the
        // screen stays open.
        if (billDto != null && billDto.getMode() == BillMode.DINING) {
            // The cart is replaced by a new empty list because its items are now confirmed. The
            // bill carries the confirmed list to OrderedItemsActivity.
            addBillItemDtos = new ArrayList<>();
            orderDto.setConfirmBillItemDtoList(confirmBillItemDtoList);
            orderDto.setAddBillItemDtos(addBillItemDtos);
            billDto.setItems(confirmBillItemDtoList);
            Logger.debug("bill_NO", billDto.getDeviceBillNumber() + "_____" + billDto.getDeviceBillSeqNumber());
            orderDto.setBillDto(billDto);
            Intent intent = new Intent(ReviewOrderActivity.this, OrderedItemsActivity.class);
            intent.putExtra("bill_mode", billMode);
            intent.putExtra("order_dto", orderDto);
            startActivity(intent);
            finish();
        }
    }

    // This is to set description data
    private void getDescription(DescriptionDto descriptionDto) {
        // Chef instructions are applied only once the adapter exists, which needs a non-empty item
        // list.
        if (reviewAdapter != null) {
            reviewAdapter.setDescription(descriptionDto);
        }
    }

    // This is to create options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.product_menu, menu);
        final MenuItem item = menu.findItem(R.id.action_item);
        View actionView = item.getActionView();
        // The badge view exists only after the menu is inflated, so the count is set here rather
        // than in onCreate.
        txtViewCartCount = (TextView) actionView.findViewById(R.id.cart_count);
        setCartQuantity();
        return super.onCreateOptionsMenu(menu);
    }

    // This is to set the cart quantity
    public void setCartQuantity() {
        // A null or empty confirmed list shows 0. For example, two confirmed items show 2 and make
        // the badge visible.
        if (confirmBillItemDtoList == null || confirmBillItemDtoList.size() <= 0) {
            txtViewCartCount.setText("0");
        } else {
            int addCount = confirmBillItemDtoList.size();
            txtViewCartCount.setVisibility(View.VISIBLE);
            txtViewCartCount.setText(String.valueOf(addCount));
        }
    }

    // This is to check the empty items
    public void removeItemListener(int size) {
        // Only an empty list changes the view: the recycler is hidden and the no-data layout is
        // shown.
        if (size == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            mLinearNoData.setVisibility(View.VISIBLE);
        }
    }

    // This is to go back
    private void goBack() {
        // The current cart and confirmed lists are written into orderDto before it is sent, so the
        // product list sees the edits made here. orderDto must not be null.
        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtra("bill_mode", billMode);
        orderDto.setConfirmBillItemDtoList(confirmBillItemDtoList);
        orderDto.setAddBillItemDtos(addBillItemDtos);
        intent.putExtra("order_dto", orderDto);
        startActivity(intent);
        finish();
    }

    // This is to save instance of addbill items
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the cart is saved. The list must be Serializable for this cast to succeed.
        savedInstanceState.putSerializable("added_items", (Serializable) addBillItemDtos);

    }

    // This is to restore the instance of added bill items
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so the restored cart affects later uses such as
        // goBack and onSaveInstanceState. The list already given to the adapter is not rebuilt.
        addBillItemDtos = (List<BillItemDto>) savedInstanceState.getSerializable("added_items");
    }

    // Handles clicks on the back icon and the review buttons
    @Override
    public void onClick(View v) {
        disableAndEnableButton(v);
        // The back icon and review-more both return to the product list. Confirm hands the captain
        // app context, mode and order to the presenter.
        switch (v.getId()) {
            case R.id.backIcon:
                goBack();
                break;
            case R.id.btn_review_confirm:
                disableAndEnableButton(v);
                reviewOrderIFace.confirmYourOrder(captainAppContext, billMode, orderDto);
                break;
            case R.id.btn_review_more:
                goBack();
                break;

        }

    }

    // This is the back button pressed
    @Override
    public void onBackPressed() {
        // When Utils.isBackButtonEnabled returns false, the press is ignored, because the default
        // back handling is never called.
        if (Utils.isBackButtonEnabled(this)) {
            goBack();
        }
    }

    // This is to unregister on pause
    @Override
    protected void onPause() {
        // Alerts is registered in onResume and unregistered in onPause, so it is registered only
        // while the screen is in the foreground.
        Alerts.unregister(this);
        super.onPause();
    }

    // This is to register on resume
    @Override
    protected void onResume() {
        super.onResume();
        Alerts.register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // A response with no status code is ignored.
        if (uiResponse.getStatusCode() != null) {
            switch (uiResponse.getStatusCode()) {
                case GET_GUEST_DETAILS_SUCCESS: {
                    setGuestDetails(uiResponse);
                    break;
                }
                case GET_GUEST_DETAILS_FAILED: {
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                }
                // For a new dining bill, the response object is a full OrderDto, so both lists are
                // refreshed before moving to the ordered-items page.
                case NEW_DINING_BILL_CREATION_SUCCESS: {
                    // Here both the cart and the confirmed list are refreshed from the response.
                    orderDto = (OrderDto) uiResponse.getObject();
                    addBillItemDtos = orderDto.getAddBillItemDtos();
                    confirmBillItemDtoList = orderDto.getConfirmBillItemDtoList();
                    goToOrderedItemsPage(orderDto.getBillDto());
                    break;
                }
                // For take-away, door delivery and self-service, the response object is a BillDto,
                // and the order ends in the confirmation dialog instead of the ordered-items page.
                case NEW_TAKE_AWAY_BILL_CREATION_SUCCESS: {
                    BillDto billDto = (BillDto) uiResponse.getObject();
                    Logger.debug("bill_NO", billDto.getDeviceBillNumber() + "_____" + billDto.getDeviceBillSeqNumber());
                    showConfirmOrderDialog(billDto);
                    break;
                }
                case NEW_DOOR_DELIVERY_BILL_CREATION_SUCCESS: {
                    BillDto billDto = (BillDto) uiResponse.getObject();
                    Logger.debug("bill_NO", billDto.getDeviceBillNumber() + "_____" + billDto.getDeviceBillSeqNumber());
                    showConfirmOrderDialog(billDto);
                    break;
                }
                case NEW_SELF_SERVICE_BILL_CREATION_SUCCESS: {
                    BillDto billDto = (BillDto) uiResponse.getObject();
                    Logger.debug("bill_NO", billDto.getDeviceBillNumber() + "_____" + billDto.getDeviceBillSeqNumber());
                    showConfirmOrderDialog(billDto);
                    break;
                }

                case NEW_BILL_CREATION_FAILED: {
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                }
                case ADD_ITEMS: {
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                }
                // Only the confirmed list is taken from the response. goToOrderedItemsPage then
                // empties the cart for dining bills.
                case GO_TO_ORDERED_ITEM_PAGE: {
                    orderDto = (OrderDto) uiResponse.getObject();
                    confirmBillItemDtoList = orderDto.getConfirmBillItemDtoList();
                    goToOrderedItemsPage(orderDto.getBillDto());
                    break;
                }
                case UPDATE_KITCHEN_ITEMS_ERROR: {
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                }
                case NO_TEMPLATE_AVAILABLE_PRINT: {
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                }
                // After the print-error toast, the captain is sent back to the product list with
                // the current lists.
                case SOMETHING_WENT_WRONG_ON_COMMON_PRINT: {
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    goBack();
                    break;
                }
                // The new cart list is stored without refreshing the view or orderDto. It reaches
                // orderDto only through goBack or goToOrderedItemsPage.
                case CHANGE_CARD_QUANTITY: {
                    addBillItemDtos = (List<BillItemDto>) uiResponse.getObject();
                    break;
                }
                // A deletion also updates orderDto, and the no-data layout appears when the cart
                // becomes empty.
                case DELETE_CARD_ITEM: {
                    addBillItemDtos = (List<BillItemDto>) uiResponse.getObject();
                    orderDto.setAddBillItemDtos(addBillItemDtos);
                    removeItemListener(addBillItemDtos.size());
                    break;
                }
                case SHOW_BILL_CONTINUE_ALERT_DIALOG: {
                    GoToRequestBillDialog goToRequestBillDialog = new GoToRequestBillDialog(this);
                    goToRequestBillDialog.setBillMode(billMode);
                    goToRequestBillDialog.setOrderDto(orderDto);
                    goToRequestBillDialog.show();
                    break;
                }
                case NEW_KOT_CREATION_FAILED: {
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                }
                case ADD_CHEF_INSTRUCTION: {
                    DescriptionDto descriptionDto = (DescriptionDto) uiResponse.getObject();
                    getDescription(descriptionDto);
                    break;
                }
                case NEW_KOT_CREATION_SUCCESS: {
                    orderDto = (OrderDto) uiResponse.getObject();
                    confirmBillItemDtoList = orderDto.getConfirmBillItemDtoList();
                    goToOrderedItemsPage(orderDto.getBillDto());
                    break;
                }
                // The object here is a Bundle holding an OrderDto under "orderdto" and a BillDto
                // under "billdto". The mode of that BillDto decides the route, but the dining
                // route uses the bill stored inside the OrderDto.
                case ADD_LOCAL_BILLNO: {
                    Bundle b = (Bundle) uiResponse.getObject();
                    orderDto = (OrderDto) b.getSerializable("orderdto");
                    BillDto billDto = (BillDto) b.getSerializable("billdto");
                    addBillItemDtos = orderDto.getAddBillItemDtos();
                    confirmBillItemDtoList = orderDto.getConfirmBillItemDtoList();
                    Logger.info("Order Dto Response : ", "" + orderDto);
                    Logger.info("Bill Dto Review Response : ", "" + billDto);
                    if (billDto.getMode() == BillMode.DINING) {
                        goToOrderedItemsPage(orderDto.getBillDto());
                    } else {
                        showConfirmOrderDialog(billDto);
                        Logger.info("Bill Dto Review Response 1 : ", "" + billDto);
                    }
                    break;
                }
            }
        }
    }

    /**
     * This activity is passed as the dialog context, which satisfies the dialog's cast to Activity
     * when OK finishes this screen.
     */
    private void showConfirmOrderDialog(BillDto billDto) {
        dialog = new ConfirmedOrderDialog(this, billDto.getDeviceBillNumber());
        dialog.show();
    }

    /**
     * Keeps items whose position is ORDERED, BILLED or null, and leaves out every other position.
     * For example, a cart of [ORDERED, null, BILLED] yields all three items. A null or empty cart
     * yields a new empty list.
     */
    public List<BillItemDto> getOrderedItemList(List<BillItemDto> addBillItemDtos) {
        List<BillItemDto> reviewItemList = new ArrayList<>();
        if (addBillItemDtos != null && addBillItemDtos.size() > 0) {
            for (BillItemDto item : addBillItemDtos) {
                if (item.getItemPosition() == ItemPosition.ORDERED || item.getItemPosition() == ItemPosition.BILLED || item.getItemPosition() == null) {
                    reviewItemList.add(item);
                }
            }
        }
        return reviewItemList;
    }

    /**
     * messageId is a string resource ID, taken from the status code in each caller.
     */
    private void showToast(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * mItemTouchHelper exists only if setOrdersAdapter attached it, which requires the
     * enable_custom_priority preference to be true.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
