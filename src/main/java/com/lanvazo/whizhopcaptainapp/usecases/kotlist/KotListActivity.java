/*
 * Shows the KOTs of one bill as a list. From this screen a dining bill can be moved to another
 * table, the items of a KOT can be printed, the order can be reopened for editing, or the user can
 * go on to the bill screen. onCreate reads the bill from the intent and fills the header. It then
 * feeds the presenter's KOT list response into onUiResponseReceived, which also handles later
 * loading, table-update and print responses by status code. The billDto field is shared by the
 * header, the print listener, the table-edit callback and the request-bill check, so getIntentData
 * must set it before setupView reads it.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotlist;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.SpinKitViewDialog;
import com.lanvazo.whizhopcaptainapp.CustomDialog.TableEditDialog;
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
import com.lanvazo.whizhopcaptainapp.dagger.DaggerApplication;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.KotList;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.listener.ChangeTableListener;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KotListActivity extends BaseActivity implements View.OnClickListener, UIListener, ChangeTableListener{
    private static final String TAG = KotListActivity.class.getCanonicalName();
    private TextView mTextViewtoolbar;
    private RecyclerView recyclerView;
    private BillDto billDto;
    private TextView mTvTableName, mTvBillNumber, mTextViewMobileNumber, mGuestName, mGuestCount, mProgrssText, mTvHelpLabel;
    private View mView;
    private RelativeLayout mRelativeLayout;
    private ImageView mImageViewTable, mImageViewGuesttwo, mImageViewGuest, mImageViewPhone, mImageViewEditTable;
    private RelativeLayout mRelativeLayoutContinueOrder, mRelativeLayout_requestBill;
    private SpinKitViewDialog spinKitViewDialog;
    /**
     * Presenter that loads the KOT list, sends table changes to the server and prints KOTs.
     */
    private KotListIFace kotListIFace;
    /**
     * Read once in setupView from the live data. refreshAdapter uses it to choose between a server
     * update and a local update.
     */
    private boolean mIsTableManaged;
    private CaptainAppContext captainAppContext;
    /**
     * The table chosen in the edit dialog is held here while the server update runs. It is copied
     * into billDto only when the GET_DINING_TABLES_UPDATE_SUCCESS response arrives.
     */
    private String tableName;
    private Long tableId;
    private BillMode billMode;
    /**
     * Set only for dining bills, because only those arrive wrapped in an OrderDto.
     */
    private OrderDto orderDto;
    private LinearLayout mImageViewBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kot_list);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        captainAppContext = (CaptainAppContext) getApplicationContext();
        spinKitViewDialog = new SpinKitViewDialog(this);
        kotListIFace = new KotListPresenter(this, this);
        // Must run before setupView and details, since both read billDto directly.
        getIntentData();
        setupToolBar();
        setupView();
        setFonts();
        details();
        // The first list response goes through the same dispatcher that handles the presenter's
        // later callbacks.
        onUiResponseReceived(kotListIFace.getKotListItems(billDto));
    }

    private void getIntentData(){
        if(getIntent() != null)
        {
            // The mode decides which extra holds the bill. Dining bills come inside an OrderDto
            // under "order_dto", and take-away and door-delivery bills come as a bare BillDto
            // under "bill_value". For any other mode, billDto stays null.
            billMode = (BillMode)getIntent().getSerializableExtra("bill_mode");
            if(billMode== BillMode.DINING)
            {
                orderDto = (OrderDto) getIntent().getSerializableExtra("order_dto");
                billDto =orderDto.getBillDto();
            }
            else if(billMode== BillMode.TAKE_AWAY || billMode == BillMode.DOOR_DELIVERY){
                billDto = (BillDto) getIntent().getSerializableExtra("bill_value");
            }
        }
    }

    private void setupToolBar() {
        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = (Toolbar) this.findViewById(R.id.toolbarprinter);
        this.setSupportActionBar(mToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTextViewtoolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
    }


    private void setupView()
    {
        recyclerView = (RecyclerView) findViewById(R.id.review_recycler);
        mTvTableName = (TextView) findViewById(R.id.tv_order_table);
        mTvBillNumber = (TextView) findViewById(R.id.tv_order_bill);
        mTextViewMobileNumber = (TextView) findViewById(R.id.txt_mobile_number);
        mGuestName = (TextView) findViewById(R.id.tv_customer_name);
        mGuestCount = (TextView) findViewById(R.id.tv_guest_count);
        mProgrssText = (TextView) findViewById(R.id.tv_progrss_status);
        mView = (View) findViewById(R.id.view);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_status);
        mImageViewTable = (ImageView) findViewById(R.id.iv_table);
        mImageViewGuest = (ImageView) findViewById(R.id.iv_guest);
        mImageViewPhone = (ImageView) findViewById(R.id.iv_phone);
        mImageViewGuesttwo = (ImageView) findViewById(R.id.iv_guest_image);
        mImageViewEditTable = (ImageView) findViewById(R.id.edit_kot_table);
        mRelativeLayoutContinueOrder = (RelativeLayout) findViewById(R.id.rl_contine_edit);
        mRelativeLayout_requestBill = (RelativeLayout) findViewById(R.id.rl_order_kot);
        mTvHelpLabel = (TextView) findViewById(R.id.tv_help_label);
        mImageViewEditTable.setOnClickListener(this);
        mRelativeLayoutContinueOrder.setOnClickListener(this);
        mRelativeLayout_requestBill.setOnClickListener(this);
        // Only dining bills turn on the continue-order and request-bill buttons. For other modes
        // they keep the visibility set in the layout.
        if(billDto.getMode() == BillMode.DINING) {
            mRelativeLayoutContinueOrder.setVisibility(View.VISIBLE);
            mRelativeLayout_requestBill.setVisibility(View.VISIBLE);
        }
        mIsTableManaged = captainAppContext.getLiveData(this).isTableManaged();
        mTvBillNumber.setText(billDto.getDeviceBillNumber()); // Bill number
    }

    private void setFonts() {
        TypeFace.droidSansRegular(this, mTextViewtoolbar);
        TypeFace.droidSansRegular(this, mTvTableName);
        TypeFace.droidSansRegular(this, mTvBillNumber);
        TypeFace.droidSansRegular(this, mTextViewMobileNumber);
        TypeFace.droidSansRegular(this, mGuestCount);
        TypeFace.droidSansRegular(this, mProgrssText);
        TypeFace.droidSansRegular(this, mTvHelpLabel);
    }

    private void details() {
        // A null bill shows a toast. A NullPointerException raised while filling the header stops
        // the filling and shows a different toast.
        if (billDto != null) {
            try{
                if (billDto.getMode() == BillMode.DINING) {
                    setValueForDining();
                }
                else {
                    setValueForDoorAndTakeAway();
                }
            }
            catch (NullPointerException e){
                Utils.showToast(this, getString(R.string.activity_kot_list_mdetail_null));
            }
        }
        else {
            Utils.showToast(this, getString(R.string.activity_kot_list_mdetail_null_bill));
        }
    }

    private void setValueForDoorAndTakeAway(){
        mTvTableName.setVisibility(View.GONE);
        mImageViewTable.setVisibility(View.GONE);
        mImageViewGuesttwo.setVisibility(View.VISIBLE);
        mImageViewGuest.setVisibility(View.GONE);
        mGuestCount.setVisibility(View.GONE);
        mGuestName.setVisibility(View.VISIBLE);
        mImageViewEditTable.setVisibility(View.GONE);
        mImageViewPhone.setVisibility(View.VISIBLE);
        mTextViewMobileNumber.setVisibility(View.VISIBLE);
        // The guest name is shown only when it is non-null. A contact number of 0 is treated as
        // absent and leaves the mobile field as it is.
        if (billDto.getGuest() != null )
        {
            if (billDto.getGuest().getName() != null )
            {
                mGuestName.setText(billDto.getGuest().getName());
            }

            if (billDto.getGuest().getContactNumber() != 0)
            {
                mTextViewMobileNumber.setText(String.valueOf(billDto.getGuest().getContactNumber()));
            }
        }
    }

    private void setValueForDining()
    {
        mRelativeLayout.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);

        // The guest count comes from the bill's persons, and the progress label follows getStatus:
        // true means completed, false means in progress.
        mGuestCount.setText(String.valueOf(billDto.getPersons()));
        mRelativeLayout.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        if (billDto.getStatus()) {
            mProgrssText.setText(getString(R.string.activity_kot_list_completed));
        } else {
            mProgrssText.setText(getString(R.string.activity_kot_list_inprogress));
        }

        // With sequence 0 the label is just the table name. Otherwise it adds persons and
        // sequence, so table "T4" with 3 persons and sequence 2 reads "T4(3)-2".
        if (billDto.getSeqNo() == 0)
        {
            mTvTableName.setText(billDto.getTableName());

        } else {
            mTvTableName.setText(billDto.getTableName() + "(" + billDto.getPersons() + ")-" + billDto.getSeqNo());
        }
    }

    private void hideLoading() {
        // Dismisses only a dialog that is showing, so repeated calls from several response cases
        // do nothing after the first.
        if(spinKitViewDialog != null && spinKitViewDialog.isShowing())
            spinKitViewDialog.dismiss();
    }

    private void showLoading() {
        if(!spinKitViewDialog.isShowing()) {
            // Not cancelable, so the spinner stays up until a response case calls hideLoading.
            spinKitViewDialog.setCancelable(false);
            spinKitViewDialog.show();
        }
    }

    private void goToOrderItemsActivity(){
        // Flags the order as coming from the orders flow before passing it on. This activity then
        // finishes, so going back does not return to this list.
        orderDto.setFromOrdersActivity(true);
        Intent i = new Intent(this, OrderedItemsActivity.class);
        i.putExtra("bill_mode", BillMode.DINING);
        i.putExtra("order_dto", orderDto);
        startActivity(i);
        finish();
    }

    private void showTableEditDialog() {
        TableEditDialog tableEditDialog = new TableEditDialog(this, billDto, this);
        tableEditDialog.show();
    }

    /**
     * The toolbar back icon always uses this path. The hardware back key uses it only when
     * Utils.isBackButtonEnabled allows it, and otherwise it does nothing.
     */
    public void onMobileBackPressed() {
        Utils.goToActivity(this, MyOrderActivity.class);
    }

    @Override
    public void onBackPressed() {
        if (Utils.isBackButtonEnabled(this))
            onMobileBackPressed();
    }

    @Override
    public void onDestroy()
    {
        // Dismisses the loading dialog before the window goes away, so it is not left attached to
        // a destroyed activity.
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Alerts stay registered only while this screen is in the foreground; onPause unregisters
        // them.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.backIcon:
                onMobileBackPressed();
                break;
            case R.id.edit_kot_table:
                showTableEditDialog();
                break;
            case R.id.rl_contine_edit:
                goToOrderItemsActivity();
                break;
            case R.id.rl_order_kot:
                goToNextActivity();
                break;
        }
    }

    private void goToNextActivity(){
            // The bill screen opens only if at least one item is ORDERED or BILLED. The confirm
            // list on the order is still set to every item of the bill, and "checkout" is passed
            // as 1.
            if (relativeLayoutRequestBillClickEvent(billDto)) {
                Intent i = new Intent(this, BillActivity.class);
                i.putExtra("bill_value", billDto);
                i.putExtra("order_dto", orderDto);
                orderDto.setConfirmBillItemDtoList(billDto.getItems());
                i.putExtra("checkout", 1);
                startActivity(i);
                finish();
            } else {
                Toast.makeText(this, getString(R.string.activity_kot_list_noitems), Toast.LENGTH_LONG).show();
            }
    }

    /**
     * Collects the items whose position is ORDERED or BILLED and returns true when that list is
     * non-empty. A bill with no items gives false.
     */
    private boolean relativeLayoutRequestBillClickEvent(BillDto billDto) {
        List<BillItemDto> billItemDtos = new ArrayList<>();
        for (BillItemDto billItemDto : billDto.getItems())
            if (billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED))
                billItemDtos.add(billItemDto);

        if (billItemDtos.size() > 0)
            return true;
        else
            return false;
    }

    private void setAdapterValues(UIResponse uiResponse){
        // The response object is cast to a list of KotList. If the list has entries, the title
        // shows its count between two string resources.
        List<KotList> kotList = (List<KotList>) uiResponse.getObject();
        if(kotList.size() > 0)
        {
            mTextViewtoolbar.setText(getString(R.string.activity_kot_list_title_label) + kotList.size() + getString(R.string.activity_kot_list_title_close));
            // A KotList instance is used as the Comparator, so the row order is whatever KotList
            // defines.
            Collections.sort(kotList, new KotList());
            KotListAdapter kotListAdapter = new KotListAdapter(this, kotList, orderDto, printerClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(kotListAdapter);
        }
        else{
            // An empty list only shows a toast and sets no adapter. The loading dialog is hidden
            // in both cases.
            Utils.showToast(this, getString(R.string.activity_kot_list_empty));
        }
        hideLoading();
    }

    private void showToast(int messageId) {
        Resources resources = getResources();
        String message = resources.getString(messageId);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // The single entry point for presenter results. Any status code not listed here is logged
        // and otherwise ignored.
        Logger.info("UpdateTableKotList ", String.valueOf(uiResponse));
        switch (uiResponse.getStatusCode()) {
            case KOT_LIST_ITEMS:
                setAdapterValues(uiResponse);
                break;
            case SHOW_LOADING:
               showLoading();
                break;
            case HIDE_LOADING:
                hideLoading();
                break;
            case GET_DINING_TABLES_UPDATE_SUCCESS:
                // The response object is unboxed to an int. The tableId and tableName saved in
                // refreshAdapter are written into billDto only at this point.
                int seqNo = (int) uiResponse.getObject();
                billDto.setTableId(tableId);
                billDto.setTableName(tableName);
                if (seqNo == 0) {
                    mTvTableName.setText(billDto.getTableName());
                } else {
                    mTvTableName.setText(billDto.getTableName() + "(" + billDto.getPersons() + ")-" + billDto.getSeqNo());
                }
                hideLoading();
                break;
            // On failure billDto keeps its old table, because tableId and tableName are never
            // copied into it.
            case TABLE_MANAGEMENT_UPDATE_FAILED:
                hideLoading();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            // Shows only a toast; the loading dialog is left as it is.
            case NO_TEMPLATE_AVAILABLE_PRINT:
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;

        }
    }

    @Override
    public void refreshAdapter(BillDto billDto, Long oldTable) {
        // The server path needs table management turned on and a saved "ip_address" that is not
        // blank. Otherwise the change is saved through BillDao.
        String tableManagementServerIP = MySharedPreference.readString(getApplicationContext(), "ip_address", null);
        if (mIsTableManaged && tableManagementServerIP != null && !tableManagementServerIP.trim().equals("")) {
            showLoading();
            // The new table is held in fields because billDto is updated only after the server
            // confirms.
            tableId = billDto.getTableId();
            tableName = billDto.getTableName();
            kotListIFace.updateTableDetailsIntoServer(billDto, oldTable);
        } else {
            Logger.info("Table name changed KOT : ", oldTable.longValue() + " - " + billDto.getTableName() + "-" + billDto.getTableId());
            BillDao billDao = new BillDao();
            // If the local update throws, the exception is swallowed and the table label keeps its
            // old text.
            try {
                billDao.updateBillTable(getApplicationContext(), billDto);
                mTvTableName.setText(billDto.getTableName());
            } catch (Exception e) {

            }
        }
    }

    /**
     * Given to the adapter. It copies the current bill with new BillDto(billDto), then sets the
     * items to only the chosen ones and the KOT number to the tapped KOT before asking the
     * presenter to print. An empty selection prints nothing, and the common-printer flag is not
     * read here.
     */
    PrinterClickListener printerClickListener = new PrinterClickListener() {
        @Override
        public void printKot(int kotNo, List<BillItemDto> billItemDtoList, boolean isPrintOnCommonPrinter) {
            BillDto tempBillDto = new BillDto(billDto);
            if(billItemDtoList.size() > 0){
                tempBillDto.setWaiterName(billDto.getWaiterName());
                tempBillDto.setWaiterId(billDto.getWaiterId());
                tempBillDto.setMode(billDto.getMode());
                tempBillDto.setItems(billItemDtoList);
                tempBillDto.setKotNo(kotNo);
                tempBillDto.setPersons(billDto.getPersons());
                tempBillDto.setTableName(billDto.getTableName());
                tempBillDto.setBillNumber(billDto.getBillNumber());
                tempBillDto.setDeviceBillNumber(billDto.getDeviceBillNumber());
                tempBillDto.setCreatedKOTNo(billDto.getCreatedKOTNo());
                tempBillDto.setCreatedDate(billDto.getCreatedDate());
                tempBillDto.setTokenNumber(billDto.getTokenNumber());
                kotListIFace.printKot(tempBillDto);
                }
        }
    };

    /**
     * Lets the adapter's print dialog hand the chosen items of one KOT back to this activity.
     */
    public interface PrinterClickListener{
        void printKot(int kotNo, List<BillItemDto> billItemDtoList, boolean isPrintOnCommonPrinter );
    }
}
