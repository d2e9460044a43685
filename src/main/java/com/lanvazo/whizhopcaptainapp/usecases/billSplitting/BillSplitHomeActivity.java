/*
 * Lets the captain choose how many parts to split a bill into, shows the bill's header details,
 * and hands the choice on to BillSplittingActivity. onCreate wires the toolbar, views and click
 * listeners, then reads the bill, order, currency and source screen from the launching Intent and
 * fills the header from them. Tapping one of buttons two to five restyles the button row and calls
 * setAdapter, which stores the count in buttonSelectCount and rebuilds splitBillList and the list
 * shown. Continue is accepted only once a count is stored, and it sends that count minus one to
 * the next screen. The back icon and the close control both open the cancel dialog.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.SplitBill;

import java.util.ArrayList;

public class BillSplitHomeActivity extends BaseActivity implements UIListener, View.OnClickListener {

    private ImageView mOrderIcon;
    private TextView mToolbarCenterTitle;
    private Toolbar mToolbarprinter;
    private TextView mTextViewtoolbar;
    private LinearLayout mImageViewBack;
    private ImageView mImgSplitBillView;
    private TextView mTvSplitBillNumber;
    private TextView mTvGuestCount;
    private TextView mTvCaptainNameGuest;
    private TextView mTvBillAmount;

    private Button mSplitButtonOne;
    private Button mSplitButtonTwo;
    private Button mSplitButtonThree;
    private Button mSplitButtonFour;
    private Button mSplitButtonFive;
    private LinearLayout mLinearHeader;
    private LinearLayout mLinearAdapterLayout;
    private Button mBtnSplitContinue;
    private RelativeLayout mBtnSplitClose;
    private RecyclerView mSplitBillRecycler;

    /**
     * Whether the header section is currently shown; setUpHeaderLayout flips it together with the
     * header's visibility.
     */
    private boolean isOpenLayout=false;
    private BillSplitCountAdapter billSplitCountAdapter;

    private CaptainAppContext captainAppContext;
    /**
     * Rebuilt from scratch each time a split count is chosen, so it only ever holds the entries
     * for the latest choice.
     */
    private ArrayList<SplitBill> splitBillList;
    /**
     * Zero until a split button is tapped; buttonConfirmClickAction checks it to refuse continuing
     * without a choice.
     */
    private int buttonSelectCount;
    private OrderDto orderDto;
    private BillDto billDto;
    private String fromWhichActivity;
    private String currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters: initView and setUpToolBar assign the views before
        // setOnClickListners uses them, and getIntentData must fill billDto and currency before
        // setHeaderTextData reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_split);

        setUpToolBar();
        initView();
        setOnClickListners();
        getIntentData();
        setHeaderTextData();
    }

    private void getIntentData() {
        // The fields stay null when the Intent has no extras.
        if (getIntent().getExtras() != null) {
            orderDto = (OrderDto) getIntent().getSerializableExtra("order_dto");
            billDto = (BillDto) getIntent().getSerializableExtra("bill_value");
            currency = getIntent().getStringExtra("currency");
            fromWhichActivity = getIntent().getStringExtra("activity");
        }
    }

    /**
     * Needs billDto from the "bill_value" extra, because every branch below dereferences it. A
     * person count of zero is shown as "-".
     */
    private void setHeaderTextData() {
        if(billDto.getDeviceBillNumber()!=null) {
            mTvSplitBillNumber.setText(billDto.getDeviceBillNumber());
        }

        if(billDto.getPersons()==0){
            mTvGuestCount.setText("-");
        }else {
            mTvGuestCount.setText(""+billDto.getPersons());
        }

        // Dining bills show the table name and other modes show the guest's name. Both fall back
        // to "-" when the value is null or empty.
        if(billDto.getMode()== BillMode.DINING){
            if(billDto.getTableName()!=null && !billDto.getTableName().isEmpty() && !billDto.getTableName().equals("")){
                mTvCaptainNameGuest.setText(billDto.getTableName());
            }else{
            mTvCaptainNameGuest.setText("-");
        }
        }else{
            if(billDto.getGuest().getName()!=null && !billDto.getGuest().getName().equals("") && !billDto.getGuest().getName().isEmpty()) {
                mTvCaptainNameGuest.setText(billDto.getGuest().getName());
            }else{
                mTvCaptainNameGuest.setText("-");
            }
        }
        // currency is decoded as HTML twice, so an entity that was escaped once more (for example
        // "&amp;#8377;") still ends up as a single symbol.
        String billAmount=""+ Html.fromHtml(Html.fromHtml(currency).toString()) + " " + Utils.afterFormatingNumber(this, billDto.getBillNetAmount());
        mTvBillAmount.setText(billAmount);
    }

    /**
     * Hides the centred title and the default title so that only the custom split-bill label
     * appears. It also keeps the back-icon container, which setOnClickListners hooks up later.
     */
    private void setUpToolBar() {

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTextViewtoolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTextViewtoolbar.setText(getResources().getString(R.string.split_bill_label));

        TextView toolbar_center_title = (TextView) mToolbar.findViewById(R.id.toolbar_center_title);
        toolbar_center_title.setVisibility(View.GONE);

        mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);

    }

    private void initView() {

        mOrderIcon = (ImageView) findViewById(R.id.order_icon);
        mToolbarprinter = (Toolbar) findViewById(R.id.toolbarprinter);
        mToolbarCenterTitle = (TextView) findViewById(R.id.toolbar_center_title);
        mImgSplitBillView = (ImageView) findViewById(R.id.img_split_bill_view);
        mTvSplitBillNumber = (TextView) findViewById(R.id.tv_split_bill_number);
        mTvGuestCount = (TextView) findViewById(R.id.tv_guest_count);
        mTvCaptainNameGuest = (TextView) findViewById(R.id.tv_captain_name_guest);
        mTvBillAmount = (TextView) findViewById(R.id.tv_bill_amount);
        mSplitButtonOne = (Button) findViewById(R.id.split_button_one);
        mSplitButtonTwo = (Button) findViewById(R.id.split_button_two);
        mSplitButtonThree = (Button) findViewById(R.id.split_button_three);
        mSplitButtonFour = (Button) findViewById(R.id.split_button_four);
        mSplitButtonFive = (Button) findViewById(R.id.split_button_five);
        mBtnSplitContinue = (Button) findViewById(R.id.btn_split_continue);
        mLinearHeader = (LinearLayout) findViewById(R.id.linear_header);
        mLinearAdapterLayout = (LinearLayout) findViewById(R.id.linear_adapter_layout);
        mBtnSplitClose = (RelativeLayout) findViewById(R.id.btn_split_close);
        mSplitBillRecycler = (RecyclerView) findViewById(R.id.split_bill_recycler);

        mLinearAdapterLayout.setVisibility(View.GONE);

    }

    /**
     * Button one is not registered here; buttons two to five, the back icon, the header toggle,
     * close and continue all route to onClick.
     */
    private void setOnClickListners() {
        mImageViewBack.setOnClickListener(this);
        mImgSplitBillView.setOnClickListener(this);
        mBtnSplitClose.setOnClickListener(this);
        mSplitButtonTwo.setOnClickListener(this);
        mSplitButtonThree.setOnClickListener(this);
        mSplitButtonFour.setOnClickListener(this);
        mSplitButtonFive.setOnClickListener(this);
        mBtnSplitContinue.setOnClickListener(this);
    }

    /**
     * Posts the toast through runOnUiThread, so it may be called from a thread other than the UI
     * thread. The resource string is resolved before posting.
     */
    private void showToast(int messageId) {
        final Resources resources = this.getResources();
        final String message = resources.getString(messageId);
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(BillSplitHomeActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (Utils.isBackButtonEnabled(BillSplitHomeActivity.this)) {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                openBillSplitCancelDialog();
                break;
            case R.id.btn_split_close:
                openBillSplitCancelDialog();
                break;
            case R.id.btn_split_continue:
                buttonConfirmClickAction();
                break;
            case R.id.img_split_bill_view:
                setUpHeaderLayout();
                break;
            case R.id.split_button_five:
                setButtonColorChange(5);
                break;
            case R.id.split_button_four:
                setButtonColorChange(4);
                break;
            case R.id.split_button_one:
                setButtonColorChange(1);
                break;
            case R.id.split_button_three:
                setButtonColorChange(3);
                break;
            case R.id.split_button_two:
                setButtonColorChange(2);
                break;
            default:
                break;
        }
    }

    private void buttonConfirmClickAction() {
        // A positive buttonSelectCount means setAdapter has already built splitBillList for the
        // chosen count.
        try{
            if (buttonSelectCount > 0) {
            goToBillSplitListingActivity(splitBillList,billDto,orderDto);
            finish();
            } else {
                Toast.makeText(this, "Please choose any one to split the bill", Toast.LENGTH_SHORT).show();
            }
        }catch (NullPointerException e){

        }
    }

    /**
     * Passes the bill, the currency and the chosen count minus one as a string, so choosing 3
     * sends "2" under "buttonCount". This screen then finishes, so returning from the next one
     * does not come back here.
     */
    private void goToBillSplitListingActivity(ArrayList<SplitBill> splitBillList, BillDto billDto, OrderDto orderDto) {
        Intent billSplitListingIntent=new Intent(this, BillSplittingActivity.class);
        billSplitListingIntent.putExtra("bill_value", billDto );
        billSplitListingIntent.putExtra("currency", currency);
        billSplitListingIntent.putExtra("buttonCount",String.valueOf(buttonSelectCount-1));
        startActivity(billSplitListingIntent);
        finish();
    }

    /**
     * Maps a button number to its styling method; each of those methods ends by calling setAdapter
     * with the same number, so restyling and rebuilding the list always happen together.
     */
    private void setButtonColorChange(int position) {
        switch (position) {
            case 1:
                buttonOneEnabled(1);
                break;
            case 2:
                buttonTwoEnabled(2);
                break;
            case 3:
                buttonThreeEnabled(3);
                break;
            case 4:
                buttonFourEnabled(4);
                break;
            case 5:
                buttonFiveEnabled(5);
                break;
            default:
                break;
        }

    }

    /**
     * Gives button one the gray background with dark gray text and puts the other four back to
     * white with dark gray text.
     */
    private void buttonOneEnabled(int position) {
        mSplitButtonOne.setBackground(getDrawable(R.drawable.bg_gray_curve));
        mSplitButtonOne.setTextColor(getResources().getColor(R.color.dark_gray));

        mSplitButtonTwo.setBackground(getDrawable(R.drawable.bg_white_curve));
        mSplitButtonThree.setBackground(getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFour.setBackground(getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFive.setBackground(getDrawable(R.drawable.bg_white_curve));

        mSplitButtonTwo.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonThree.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonFour.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonFive.setTextColor(getResources().getColor(R.color.dark_gray));
        setAdapter(position);
    }

    /**
     * Marks button two with the green background and white text; button one keeps its gray
     * background and the others go back to white, all with dark gray text. The three methods that
     * follow use the same pattern for buttons three, four and five.
     */
    private void buttonTwoEnabled(int position) {
        mSplitButtonTwo.setBackground(getDrawable(R.drawable.bg_green_curve));
        mSplitButtonTwo.setTextColor(getResources().getColor(R.color.white));

        mSplitButtonOne.setBackground(getDrawable(R.drawable.bg_gray_curve));
        mSplitButtonThree.setBackground(getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFour.setBackground(getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFive.setBackground(getDrawable(R.drawable.bg_white_curve));

        mSplitButtonOne.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonThree.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonFour.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonFive.setTextColor(getResources().getColor(R.color.dark_gray));
        setAdapter(position);
    }

    private void buttonThreeEnabled(int position) {
        mSplitButtonThree.setBackground(getDrawable(R.drawable.bg_green_curve));
        mSplitButtonThree.setTextColor(getResources().getColor(R.color.white));

        mSplitButtonOne.setBackground(getDrawable(R.drawable.bg_gray_curve));
        mSplitButtonTwo.setBackground(getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFour.setBackground(getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFive.setBackground(getDrawable(R.drawable.bg_white_curve));

        mSplitButtonOne.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonTwo.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonFour.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonFive.setTextColor(getResources().getColor(R.color.dark_gray));
        setAdapter(position);

    }

    private void buttonFourEnabled(int position) {
        mSplitButtonFour.setBackground(getDrawable(R.drawable.bg_green_curve));
        mSplitButtonFour.setTextColor(getResources().getColor(R.color.white));

        mSplitButtonOne.setBackground(getDrawable(R.drawable.bg_gray_curve));
        mSplitButtonTwo.setBackground(getDrawable(R.drawable.bg_white_curve));
        mSplitButtonThree.setBackground(getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFive.setBackground(getDrawable(R.drawable.bg_white_curve));

        mSplitButtonOne.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonTwo.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonThree.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonFive.setTextColor(getResources().getColor(R.color.dark_gray));
        setAdapter(position);

    }

    private void buttonFiveEnabled(int position) {
        mSplitButtonFive.setBackground(getDrawable(R.drawable.bg_green_curve));
        mSplitButtonFive.setTextColor(getResources().getColor(R.color.white));

        mSplitButtonOne.setBackground(getDrawable(R.drawable.bg_gray_curve));
        mSplitButtonTwo.setBackground(getDrawable(R.drawable.bg_white_curve));
        mSplitButtonThree.setBackground(getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFour.setBackground(getDrawable(R.drawable.bg_white_curve));

        mSplitButtonOne.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonTwo.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonThree.setTextColor(getResources().getColor(R.color.dark_gray));
        mSplitButtonFour.setTextColor(getResources().getColor(R.color.dark_gray));
        setAdapter(position);
    }

    private void setAdapter(int billSplitCount) {
        buttonSelectCount=billSplitCount;
        // The list area stays hidden from initView until the first count is chosen.
        mLinearAdapterLayout.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are set on every selection, so the earlier list is
        // replaced rather than updated.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSplitBillRecycler.setLayoutManager(mLayoutManager);
        splitBillList=new ArrayList<SplitBill>();
        // Creates one entry per part, named from the split-bill string plus a 1-based index, so a
        // count of 3 gives suffixes 1, 2 and 3. Each entry starts with one member and the bill's
        // table name.
        for(int j=0; j<billSplitCount; j++){
            SplitBill splitBill=new SplitBill();
            splitBill.setBillName(getResources().getString(R.string.splitbill_bill)+String.valueOf(j+1));
            splitBill.setMemberCount(1);
            splitBill.setTableName(billDto.getTableName());
            splitBillList.add(splitBill);
        }

        // Since every entry starts at one member, this sum equals billSplitCount, for example 3
        // for a three-way split.
        int totalMember=0;
        for (int i=0; i<splitBillList.size(); i++){
            totalMember =totalMember +splitBillList.get(i).getMemberCount();
        }

        billSplitCountAdapter=new BillSplitCountAdapter(BillSplitHomeActivity.this,billSplitCount,splitBillList);
        mSplitBillRecycler.setAdapter(billSplitCountAdapter);
    }

    /**
     * Both the back icon and the close control open this dialog; leaving the screen is handled
     * there rather than here.
     */
    private void openBillSplitCancelDialog() {
        BillSplitCancelDialog billSplitCancelDialog=new BillSplitCancelDialog(this);
        billSplitCancelDialog.show();
    }

    /**
     * Returns to MyOrderActivity carrying the same bill and order extras that this screen
     * received, then closes this screen.
     */
    private void goToMyOrdersActivity() {
        Intent myOrdersIntent=new Intent(BillSplitHomeActivity.this, MyOrderActivity.class);
        myOrdersIntent.putExtra("bill_value",billDto);
        myOrdersIntent.putExtra("order_dto", orderDto);
        startActivity(myOrdersIntent);
        finish();
    }

    /**
     * Each tap on the split-bill image toggles the header section between visible and gone.
     */
    private void setUpHeaderLayout(){
        if(!isOpenLayout){
            isOpenLayout=true;
            mLinearHeader.setVisibility(View.VISIBLE);
        }else{
            isOpenLayout=false;
            mLinearHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUiResponseReceived(UIResponse response) {
    }
}
