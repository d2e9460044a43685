/*
 * Shows a menu's products to a waiter, either as a flat list or as a category grid that opens into
 * that category's products, and lets them search, add items to the order and then go on to review
 * or back out. onCreate reads the OrderDto and BillMode from the intent and asks the presenter for
 * the display type, the products and the categories. Each UIResponse goes through
 * onUiResponseReceived, which stores the data and builds the adapter once categories arrive. The
 * flags isCategory, isCategoryProduct and categoryProductSearch choose which view and which search
 * path run. They are saved and restored with the lists when the activity is recreated.
 */
package com.lanvazo.whizhopcaptainapp.usecases.productlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.GoToRequestBillDialog;
import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.AddCartItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.DescriptionDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.tableselection.TableSelectionActivity;
import com.dalbetro.pda.ProductCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        UIListener, TextWatcher {
    /**
     * True shows the category grid and false the flat product list. It is first read from the
     * "is_list_show" preference and then replaced by the GET_SHOW_TYPE response.
     */
    private boolean isCategory = false;
    private AllProductListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Holds either the products of the opened category or the result of the last flat-list search;
     * doCategoryProductSearch filters whatever this holds.
     */
    private List<ProductDto> filterProductList = new ArrayList<>();
    private List<ProductDto> productList = new ArrayList<>();
    private List<ProductCategory> categoryList = new ArrayList<>();
    /**
     * The categories currently bound to the grid; onItemClick uses its position as an index here,
     * so it must match the grid adapter's contents.
     */
    private List<ProductCategory> mFilterCategoryList;

    private OrderDto orderDto;
    private BillMode billMode;
    private TextView mTvNoItems;
    private ImageView mImgNoItems;
    /**
     * Set when the user swaps to the category grid; it sends searches to doCategoryProductSearch
     * only when isCategory is false.
     */
    private boolean categoryProductSearch = false;
    /**
     * True while one category's products are shown in the recycler view instead of the grid.
     */
    private boolean isCategoryProduct = false;
    /**
     * Last clicked grid position, saved so a recreated activity can reopen the same category.
     */
    private int gridPosition = 0;
    private GridView grid;
    private EditText edtSearch;
    private TextView txtViewCartCount;
    private ProductListIFace productListIFace;
    private TextView mTextViewToolBar;
    /**
     * Kept so setProductAndCategoryAdapter can recognise the first adapter build after recreation;
     * it is set to null once used.
     */
    private Bundle savedInstance;
    /**
     * New items picked on this screen and not yet confirmed; each cart success response replaces
     * this list.
     */
    public List<BillItemDto> addBillItemDtos;
    /**
     * Items already ordered on this bill; its size drives the cart badge.
     */
    private List<BillItemDto> confirmBillItemDtoList;
    private ImageView imgSearchClear, imgSearch;

    private SpinKitViewDialog spinKitViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedInstance = savedInstanceState;
        setContentView(R.layout.activity_product_data);
        // Installs the app's exception handler for this activity before any view work can throw.
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        // Keeps the display awake while the waiter browses the menu.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        productListIFace = new ProductListPresenter(this, this);
        spinKitViewDialog = new SpinKitViewDialog(this);
        toolbarSetup();
        setupView();
        setFonts();
        getIntentData();
        // Only a fresh start loads data here. After recreation, onRestoreInstanceState brings back
        // the lists and builds the adapter itself.
        if (savedInstance == null) {
            // Display type is fetched first so isCategory is settled before the category response
            // builds the adapter.
            UIResponse uiResponse = productListIFace.getDisplayType();
            onUiResponseReceived(uiResponse);
            uiResponse = productListIFace.getProductValues(orderDto.getMenuId());// getting product list
            onUiResponseReceived(uiResponse);
            // Categories are requested last on purpose. Their response handler is the one that
            // builds the adapter, so productList must already be set by then.
            uiResponse = productListIFace.getCategoryValues(orderDto.getMenuId());//getting category list
            onUiResponseReceived(uiResponse);
        }
    }

    /**
     * orderDto must come in the intent. Both item lists are taken from it so items picked earlier
     * reappear when this screen is opened again for the same order.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            billMode = (BillMode) getIntent().getSerializableExtra("bill_mode");
            orderDto = (OrderDto) getIntent().getSerializableExtra("order_dto");
            confirmBillItemDtoList = orderDto.getConfirmBillItemDtoList();
            addBillItemDtos = orderDto.getAddBillItemDtos();
        }
    }

    private void setFonts() {
        TypeFace.robotoLight(this, edtSearch);
        TypeFace.droidSansRegular(this, mTextViewToolBar);
    }

    @SuppressWarnings("ConstantConditions")
    private void toolbarSetup() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);

        // goToReviewOrder writes this preference, so the title follows the mode last used before
        // review. isCategory itself may change afterwards through GET_SHOW_TYPE, but the title is
        // set only here and on swaps.
        isCategory = MySharedPreference.readBoolean(this, "is_list_show", false);
        if (isCategory) {
            mTextViewToolBar.setText("Category");
        } else {
            mTextViewToolBar.setText("Items");
        }
    }

    private void setupView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.product_recycler);
        mImgNoItems = (ImageView) findViewById(R.id.img_no_order);
        mTvNoItems = (TextView) findViewById(R.id.txt_no_items);
        LinearLayout linearSwipe = (LinearLayout) findViewById(R.id.ll_swipe);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        grid = (GridView) findViewById(R.id.grid_view);
        LinearLayout btnBack = (LinearLayout) findViewById(R.id.ll_back);
        Button btnMakeOrder = (Button) findViewById(R.id.btn_make_order);
        imgSearchClear = (ImageView) findViewById(R.id.clear_icon);
        imgSearch = (ImageView) findViewById(R.id.search_icon);
        mImgNoItems.setVisibility(View.GONE);
        mTvNoItems.setVisibility(View.GONE);
        imgSearchClear.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnMakeOrder.setOnClickListener(this);
        grid.setOnItemClickListener(this);
        edtSearch.addTextChangedListener(this);
        linearSwipe.setOnClickListener(this);
    }

    /**
     * Chooses one of three views. After recreation inside an opened category, it re-requests that
     * category's products by gridPosition, then clears savedInstance so later calls fall through
     * to the grid or list case. Otherwise isCategory picks the grid or the flat list.
     */
    private void setProductAndCategoryAdapter() {
        if (savedInstance != null && isCategoryProduct) {
            savedInstance = null;
            setProductListAdapterBasedOnCategoryId(gridPosition);
        } else if (isCategory) {
            setCategoryListAdapter();
        } else {

            setProductListAdapter();
        }
    }

    /**
     * The id is looked up in mFilterCategoryList, so the position counts within the filtered grid.
     * For example, if a search leaves 2 of 5 categories, position 1 opens the second shown one.
     * isCategoryProduct is set before the request, and the empty and failure responses set it back
     * to false.
     */
    private void setProductListAdapterBasedOnCategoryId(int position) {
        isCategoryProduct = true;
        long categoryId = mFilterCategoryList.get(position).getId();
        UIResponse uiResponse = productListIFace.getProductListAdapterBasedOnCategoryId(categoryId, orderDto.getMenuId());
        onUiResponseReceived(uiResponse);
    }

    /**
     * Does nothing when no categories were loaded. The filtered result replaces
     * mFilterCategoryList so later grid clicks index the filtered list. An empty result hides both
     * grid and list and shows the placeholder.
     */
    private void doCategorySearch(final String searchChar) {
        if (categoryList.size() > 0) {
            mFilterCategoryList = productListIFace.filterCategory(categoryList, searchChar);
            if (mFilterCategoryList != null && mFilterCategoryList.size() > 0) {
                CategoryAdapter categoryAdapter = new CategoryAdapter(ProductListActivity.this, mFilterCategoryList);
                grid.setAdapter(categoryAdapter);
                grid.setVisibility(View.VISIBLE);
                mTvNoItems.setVisibility(View.GONE);
                mImgNoItems.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mTvNoItems.setVisibility(View.VISIBLE);
                mImgNoItems.setVisibility(View.VISIBLE);
                grid.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Filters the opened category's products without overwriting filterProductList, so deleting
     * characters widens the results again. mAdapter must already exist, which
     * setAdapterBasedOnCategoryId ensures when a category opens.
     */
    private void doCategoryProductSearch(final String searchChar) {
        if (filterProductList != null) {
            List<ProductDto> categoryProductList = productListIFace.filter(filterProductList, searchChar);
            if (categoryProductList != null && categoryProductList.size() > 0) {
                mAdapter.setFilterValue(categoryProductList);
                mRecyclerView.scrollToPosition(0);
                mTvNoItems.setVisibility(View.GONE);
                mImgNoItems.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mTvNoItems.setVisibility(View.VISIBLE);
                mImgNoItems.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always filters the full productList and keeps the result in filterProductList, so each
     * keystroke starts from all products.
     */
    private void doSearch(String searchChar) {
        if (productList != null) {
            filterProductList = productListIFace.filter(productList, searchChar);
            if (filterProductList != null && filterProductList.size() > 0) {
                mAdapter.setFilterValue(filterProductList);
                mRecyclerView.scrollToPosition(0);
                mTvNoItems.setVisibility(View.GONE);
                mImgNoItems.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mTvNoItems.setVisibility(View.VISIBLE);
                mImgNoItems.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The cart badge view exists only once the menu is inflated, so the count is first shown from
     * here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.product_menu, menu);
        txtViewCartCount = (TextView) menu.findItem(R.id.action_item).getActionView().findViewById(R.id.cart_count);
        quantityChange();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stores the current mode so this screen reopens the same way. The counts pick the outcome.
     * With nothing new and nothing ordered, a toast is shown. With 0 new and 3 ordered, the
     * request-bill dialog opens. Any new item leads to review, because the second half of the last
     * condition holds for every non-negative count.
     */
    private void goToReviewOrder(View v) {
        MySharedPreference.writeBoolean(this, "is_list_show", isCategory);
        int itemsCount = 0;
        int orderedItemsCount = 0;
        if (addBillItemDtos != null) {
            itemsCount = addBillItemDtos.size();
        }
        if (confirmBillItemDtoList != null) {
            orderedItemsCount = confirmBillItemDtoList.size();
        }
        if (itemsCount == 0 && orderedItemsCount == 0) {
            Toast.makeText(this, "Please add items", Toast.LENGTH_SHORT).show();
        } else if (itemsCount == 0 && orderedItemsCount > 0) {
            disableAndEnableButton(v);
            showDialogIfNoNewItems();
        } else if (itemsCount > 0 && (orderedItemsCount > 0 || orderedItemsCount == 0)) {
            startActivity();
        }
    }

    /**
     * Writes the current lists back into orderDto so the dialog sees the same items as this
     * screen.
     */
    private void showDialogIfNoNewItems() {
        GoToRequestBillDialog goToRequestBillDialog = new GoToRequestBillDialog(this);
        orderDto.setConfirmBillItemDtoList(confirmBillItemDtoList);
        orderDto.setAddBillItemDtos(addBillItemDtos);
        goToRequestBillDialog.setOrderDto(orderDto);
        goToRequestBillDialog.setBillMode(billMode);
        goToRequestBillDialog.show();
    }

    /**
     * The lists are copied into orderDto before it is serialized into the intent. finish() removes
     * this screen, so back from review doesn't return here.
     */
    private void startActivity() {
        Intent intent = new Intent(this, ReviewOrderActivity.class);
        intent.putExtra("bill_mode", billMode);
        orderDto.setConfirmBillItemDtoList(confirmBillItemDtoList);
        orderDto.setAddBillItemDtos(addBillItemDtos);
        intent.putExtra("order_dto", orderDto);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a new adapter over the full productList. With no products it shows only the
     * placeholder and leaves mAdapter as it was.
     */
    private void setProductListAdapter() {
        edtSearch.setHint("Search Items here..");
        mRecyclerView.setVisibility(View.VISIBLE);
        grid.setVisibility(View.GONE);
        if (productList != null && productList.size() > 0) {
            mTvNoItems.setVisibility(View.GONE);
            mImgNoItems.setVisibility(View.GONE);
            mAdapter = new AllProductListAdapter(this, this, productList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            mTvNoItems.setVisibility(View.VISIBLE);
            mImgNoItems.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets mFilterCategoryList to the full category list so grid positions match what the new
     * adapter shows.
     */
    private void setCategoryListAdapter() {
        edtSearch.setHint("Search Category here..");
        mRecyclerView.setVisibility(View.GONE);
        grid.setVisibility(View.VISIBLE);
        if (categoryList != null && categoryList.size() > 0) {
            mTvNoItems.setVisibility(View.GONE);
            mImgNoItems.setVisibility(View.GONE);
            mFilterCategoryList = categoryList;
            CategoryAdapter categoryAdapter = new CategoryAdapter(ProductListActivity.this, mFilterCategoryList);
            grid.setAdapter(categoryAdapter);
        } else {
            mTvNoItems.setVisibility(View.VISIBLE);
            mImgNoItems.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds the products of the clicked category, held in filterProductList by the category-id
     * response, to a fresh recycler adapter and hides the grid.
     */
    private void setAdapterBasedOnCategoryId() {
        edtSearch.setHint("Search Items here..");
        mRecyclerView.setVisibility(View.VISIBLE);
        grid.setVisibility(View.GONE);
        if (filterProductList != null && filterProductList.size() > 0) {
            mTvNoItems.setVisibility(View.GONE);
            mImgNoItems.setVisibility(View.GONE);
            mAdapter = new AllProductListAdapter(ProductListActivity.this, this, filterProductList);
            mAdapter.setFilterValue(filterProductList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            mTvNoItems.setVisibility(View.VISIBLE);
            mImgNoItems.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null view comes from the hardware back button. The display mode is handed to the presenter
     * first. Pending new items ask for confirmation. Otherwise the bill mode decides: dine-in
     * opened from the orders screen returns there, and a fresh dine-in releases its table with
     * table id, pax and sequence number, with the result routed through onUiResponseReceived.
     * Take-away and delivery ask to cancel, and any other mode goes to the landing screen.
     */
    private void goBack(View v) {
        if (v != null) {
            disableAndEnableButton(v);
        }
        productListIFace.setDisplayType(isCategory);
        if (addBillItemDtos.size() > 0) {
            showConfirmMessageDialog();
        } else {
            switch (billMode) {
                case DINING:
                    if (orderDto.isFromOrdersActivity()) {
                        Utils.goToActivity(this, MyOrderActivity.class);
                    } else {
                        BillDto billDto = new BillDto();
                        billDto.setTableId(orderDto.getTableId());
                        billDto.setPersons(orderDto.getPax());
                        billDto.setSeqNo(orderDto.getSequenceNumber());
                        Logger.info(TAG, String.valueOf(billDto));
                        UIResponse uiResponse = productListIFace.releaseTable(billDto);
                        onUiResponseReceived(uiResponse);
                    }
                    break;
                case TAKE_AWAY:
                    showCancelOrderDialog();
                    break;
                case DOOR_DELIVERY:
                    showCancelOrderDialog();
                    break;
                default:
                    Utils.goToActivity(ProductListActivity.this, LandingActivity.class);
                    break;
            }
        }

    }

    /**
     * Passes the order, with both current item lists, and the bill mode to the dialog so it can
     * act on the pending items.
     */
    private void showConfirmMessageDialog() {
        ConfirmOrderMessageDialog dialog = new ConfirmOrderMessageDialog(this);
        orderDto.setConfirmBillItemDtoList(confirmBillItemDtoList);
        orderDto.setAddBillItemDtos(addBillItemDtos);
        dialog.setOrderDto(orderDto);
        dialog.setBillMode(billMode);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The toolbar back icon and the bottom back layout behave the same.
        switch (view.getId()) {
            case R.id.backIcon:
                goBack(view);
                break;
            case R.id.btn_make_order:
                goToReviewOrder(view);
                break;
            case R.id.clear_icon:
                // Clearing the text fires onTextChanged, which reruns the active search path with
                // an empty query.
                edtSearch.setText("");
                showSearchIcon();
                break;
            case R.id.ll_back:
                goBack(view);
                break;
            case R.id.ll_swipe:
                imageSwapClickListener();
                break;
            default:
                break;
        }

    }

    /**
     * Any focused view's window token works for hiding the keyboard, which is why a throwaway view
     * is enough.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showCancelOrderDialog() {
        CancelOrderDialog dialog = new CancelOrderDialog(this);
        dialog.show();
    }

    /**
     * Clearing the search first runs onTextChanged under the current mode. Then, from the unopened
     * category grid it switches to the flat list. From the flat list, or from inside a category,
     * where both isCategory and isCategoryProduct are true, it switches back to the grid.
     */
    private void imageSwapClickListener() {
        edtSearch.getText().clear();
        if (isCategory && !isCategoryProduct) {
            isCategory = false;
            isCategoryProduct = false;
            categoryProductSearch = false;
            mTextViewToolBar.setText("Items");
            setProductListAdapter();
        } else {
            isCategory = true;
            categoryProductSearch = true;
            isCategoryProduct = false;
            mTextViewToolBar.setText("Category");
            setCategoryListAdapter();
        }
    }

    /**
     * The badge counts confirmed lines, not newly added ones; with none it shows "0".
     */
    private void quantityChange() {
        if (confirmBillItemDtoList != null && confirmBillItemDtoList.size() > 0) {
            txtViewCartCount.setVisibility(View.VISIBLE);
            txtViewCartCount.setText(String.valueOf(confirmBillItemDtoList.size()));
        } else {
            txtViewCartCount.setText("0");
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored whenever Utils.isBackButtonEnabled returns false.
        if (Utils.isBackButtonEnabled(this)) {
            goBack(null);
        }
    }

    @Override
    protected void onPause() {
        // Alerts are registered only while this screen is in the foreground, between onResume and
        // onPause.
        Alerts.unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Alerts.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the three mode flags, the opened category's grid position, the menu id and all
        // three lists so recreation needs no reload.
        savedInstanceState.putBoolean("is_category", isCategory);
        savedInstanceState.putBoolean("is_category_product", isCategoryProduct);
        savedInstanceState.putBoolean("category_product_search", categoryProductSearch);
        savedInstanceState.putLong("menu_id", orderDto.getMenuId());
        savedInstanceState.putInt("grid_clicked_position", gridPosition);
        savedInstanceState.putSerializable("added_items", (Serializable) addBillItemDtos);
        savedInstanceState.putSerializable("product_list", (Serializable) productList);
        savedInstanceState.putSerializable("category_list", (Serializable) categoryList);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, which skipped loading because a saved state existed, so this
        // rebuilds the view. mFilterCategoryList is reset to the full list before
        // setProductAndCategoryAdapter indexes it with gridPosition.
        super.onRestoreInstanceState(savedInstanceState);
        isCategory = savedInstanceState.getBoolean("is_category");
        isCategoryProduct = savedInstanceState.getBoolean("is_category_product");
        categoryProductSearch = savedInstanceState.getBoolean("category_product_search");
        gridPosition = savedInstanceState.getInt("grid_clicked_position");
        orderDto.setMenuId(savedInstanceState.getLong("menu_id"));
        addBillItemDtos = (List<BillItemDto>) savedInstanceState.getSerializable("added_items");
        productList = (List<ProductDto>) savedInstanceState.getSerializable("product_list");
        categoryList = (List<ProductCategory>) savedInstanceState.getSerializable("category_list");
        mFilterCategoryList = categoryList;
        setProductAndCategoryAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Remembers the position for saving state, then requests that category's products.
        gridPosition = position;
        setProductListAdapterBasedOnCategoryId(gridPosition);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the field's full text. charSequence only decides which icon shows.
        String searchText = edtSearch.getText().toString();
        if (charSequence.length() > 0) {
            showSearchClearIcon();
        } else {
            showSearchIcon();
        }
        // Only one search path runs. Inside an opened category its products are searched.
        // Otherwise isCategory wins over categoryProductSearch, so the grid filters categories
        // even when the product-search flag is still set.
        if (isCategory && !isCategoryProduct) {
            doCategorySearch(searchText);
        } else if (categoryProductSearch || isCategoryProduct) {
            doCategoryProductSearch(searchText);
        } else {
            doSearch(searchText);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Responses without a status code are ignored. Each case casts the payload to the type the
     * presenter sends for that status.
     */
    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        Logger.info("UpdateTableUiResponse ", String.valueOf(uiResponse));
        if (uiResponse.getStatusCode() != null) {
            switch (uiResponse.getStatusCode()) {
                case GET_SHOW_TYPE:
                    isCategory = (Boolean) uiResponse.getObject();
                    break;
                case GET_PRODUCT_LIST_SUCCESS:
                    productList = (List<ProductDto>) uiResponse.getObject();
                    break;
                case GET_PRODUCT_LIST_FAILURE:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case GET_CATEGORY_SUCCESS:
                    categoryList = (List<ProductCategory>) uiResponse.getObject();
                    mFilterCategoryList = categoryList;
                    // The adapter is built on the category response, success or failure.
                    setProductAndCategoryAdapter();
                    break;
                case GET_CATEGORY_FAILURE:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    setProductAndCategoryAdapter();
                    break;
                case ADD_CHEF_INSTRUCTION:
                    // Chef instructions are applied by the presenter to the pending new items.
                    DescriptionDto descriptionDto = (DescriptionDto) uiResponse.getObject();
                    productListIFace.setDescription(descriptionDto, addBillItemDtos);
                    break;
                case GET_PRODUCT_LIST_BASED_ON_CATEGORY_ID_SUCCESS:
                    filterProductList = (List<ProductDto>) uiResponse.getObject();
                    // An empty category leaves the grid as it is, shows a toast and keeps the
                    // grid's search.
                    if (filterProductList.size() > 0) {
                        setAdapterBasedOnCategoryId();
                    } else {
                        Toast.makeText(this, "No products under this category", Toast.LENGTH_SHORT).show();
                        isCategoryProduct = false;
                    }
                    break;
                case GET_PRODUCT_LIST_BASED_ON_CATEGORY_ID_FAILURE:
                    // Resets the flag so searches go back to the category grid.
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    isCategoryProduct = false;
                    break;
                case ADD_CART_ITEM:
                    // Cart add and remove requests come in as responses; the presenter applies
                    // them to addBillItemDtos.
                    AddCartItemDto addCartItemDto = (AddCartItemDto) uiResponse.getObject();
                    productListIFace.addCartItems(addCartItemDto, addBillItemDtos);
                    break;
                case DELETE_CARD_ITEM:
                    Long productId = (Long) uiResponse.getObject();
                    productListIFace.removeCartItems(productId, addBillItemDtos);
                    break;
                case ADD_CARD_ITEM_SUCCESS:
                    // The returned list replaces the pending items, and every row is redrawn.
                    // mAdapter is still null if no product list has been built yet.
                    addBillItemDtos = (List<BillItemDto>) uiResponse.getObject();
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    break;
                case ADD_CARD_ITEM_FAILURE:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case DELETE_CART_ITEM_SUCCESS:
                    addBillItemDtos = (List<BillItemDto>) uiResponse.getObject();
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    break;
                case DELETE_CARD_ITEM_FAILURE:
                    showToast(uiResponse.getStatusCode().getStatusMessageId());
                    break;
                case ADD_DESCRIPTION_SUCCESS:
                    addBillItemDtos = (List<BillItemDto>) uiResponse.getObject();
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    break;
                case SHOW_LOADING:
                    // Shown while the presenter works, for example after a table release request.
                    showLoading();
                    break;
                case GO_TO_TABLE_SELECTION:
                    // Hides the loader before leaving for table selection.
                    hideLoading();
                    Utils.goToActivity(this, TableSelectionActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    private void hideLoading() {
        // Dismisses only a dialog that is showing, so repeated hides are harmless.
        if (spinKitViewDialog != null && spinKitViewDialog.isShowing()) {
            spinKitViewDialog.dismiss();
        }
    }

    private void showLoading() {
        if (spinKitViewDialog != null && !spinKitViewDialog.isShowing()) {
            // Not cancelable, so the user can't close the loader while the work is running.
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }


    /**
     * messageId is the string resource carried by the response's status code.
     */
    private void showToast(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showSearchIcon() {
        // The search and clear icons are never visible together.
        imgSearch.setVisibility(View.VISIBLE);
        imgSearchClear.setVisibility(View.GONE);
    }

    private void showSearchClearIcon() {
        // Shown whenever the field holds text, so one tap can empty it.
        imgSearchClear.setVisibility(View.VISIBLE);
        imgSearch.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 10 with RESULT_OK, the returned product is added to the cart with its
        // own quantity converted to double. Other codes and cancelled results do nothing.
        switch (requestCode) {
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    ProductDto productDto = (ProductDto) data.getSerializableExtra("product");
                    AddCartItemDto addCartItemDto = new AddCartItemDto();
                    addCartItemDto.setProduct(productDto);
                    addCartItemDto.setQuantity(productDto.getQuantity().doubleValue());
                    productListIFace.addCartItems(addCartItemDto, addBillItemDtos);
                }
                break;
            default:
                break;
        }
    }


}
