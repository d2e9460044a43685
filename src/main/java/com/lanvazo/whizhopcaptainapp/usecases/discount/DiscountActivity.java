/*
 * Loads the bill from the intent, shows its sub total, offers the discounts stored by DiscountDao,
 * and keeps the discounts added so far in discountList. Every add, remove and submit hands the
 * screen's own state to DiscountPresenter: the sub total, the running total from totalDiscount,
 * the spinner and both lists. The returned UIResponse goes straight into onUiResponseReceived,
 * which updates the list and the after-discount amount, shows a message or opens the bill.
 * onCreate must bind the toolbar, intent data and views before anything reads them, and it closes
 * the screen at once when there is no bill. Cancel, the toolbar back icon and the back key open a
 * cancel dialog instead of leaving directly.
 */
package com.lanvazo.whizhopcaptainapp.usecases.discount;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.DiscountDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountCalculationDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.DiscountType;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding and removing discounts on a bill before checkout: the configured discounts are
 * offered in a spinner, each added as an amount or a percentage of the sub total. All rules live in
 * the presenter and come back as DISCOUNT_* status codes; submit applies them and returns to the
 * bill.
 */
public class DiscountActivity extends BaseActivity implements View.OnClickListener, UIListener {

    private TextView mTvBillNumber, mTvBillAmount, mTvSubTotalLabel, mTvDiscountLabel, mTvHelp, mNoRecord, mTvAmountLabel,
            mTvAfterDiscount, mTvCancel, mTvSubmit;
    private Spinner mSpinnerDiscountName;
    private EditText mEdtDiscountValue;
    private ImageView mIvAmount, mIvPercentage;
    private LinearLayout mLinearAmount, mLinearPercentage;
    private ListView mListDiscount;
    private DiscountListAdapter adapter;
    private DiscountIFace discountIFace;
    private CaptainAppContext captainAppContext;
    private OrderDto orderDto;
    private BillDto billDto;
    /**
     * Base for every discount calculation; it stays 0.0 when the bill carries no sub total.
     */
    private double subTotal = 0.0;
    /**
     * Holds a DiscountType name, AMOUNT or PERCENTAGE, as a String. It starts as AMOUNT and
     * changes only through selectAmount and selectPercentage.
     */
    private String selectedDiscount = DiscountType.AMOUNT.name();
    /**
     * Replaced from the local database in setDiscountSpinner and indexed by spinner position.
     */
    private List<DiscountDto> mDiscountList = new ArrayList<>();
    /**
     * The presenter is handed this same list. DISCOUNT_SET_ADAPTER appends to it here, while the
     * DISCOUNT_REMOVED branch here only redraws it.
     */
    private ArrayList<BillDiscountDto> discountList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        // Cast to the application's own context type; formatAmount reads the live currency from
        // it.
        captainAppContext = (CaptainAppContext) getApplicationContext();
        discountIFace = new DiscountPresenter(this, this);
        setUpToolBar();
        getIntentData();
        initView();
        setFonts();
        // The bill is checked only after the views are bound. Returning here stops onCreate before
        // any step below reads billDto.
        if (billDto == null) {
            Toast.makeText(this, getString(R.string.bill_is_empty), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // These calls must follow the null check because each reads billDto. discountSetList also
        // needs the subTotal that getAndSetBillAmount sets.
        getAndSetBillAmount();
        setDiscountSpinner();
        discountSetList();
    }

    private void setUpToolBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolBar = mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        mTextViewToolBar.setText(getResources().getString(R.string.discount_title));
        LinearLayout mImageViewBack = mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
    }

    /**
     * BillActivity sends "order_dto" and "bill_value"; either one is made up from the other.
     */
    private void getIntentData() {
        // Without extras both fields stay null, so the fallback below wraps a null bill in a new
        // OrderDto, which onCreate then rejects.
        if (getIntent().getExtras() != null) {
            orderDto = (OrderDto) getIntent().getSerializableExtra("order_dto");
            billDto = (BillDto) getIntent().getSerializableExtra("bill_value");
        }
        if (billDto == null && orderDto != null) {
            billDto = orderDto.getBillDto();
        }
        // After this, orderDto is never null, so submit and the cancel dialog always receive one;
        // when only bill_value came, the new OrderDto wraps that bill.
        if (orderDto == null) {
            orderDto = new OrderDto();
            orderDto.setBillDto(billDto);
        }
    }

    private void initView() {
        mTvBillNumber = (TextView) findViewById(R.id.tv_bill_number);
        mTvBillAmount = (TextView) findViewById(R.id.tv_bill_amount);
        mTvSubTotalLabel = (TextView) findViewById(R.id.txt_sub_total_label);
        mTvDiscountLabel = (TextView) findViewById(R.id.tv_discountlabel);
        mSpinnerDiscountName = (Spinner) findViewById(R.id.spinner_discount_name);
        mLinearAmount = (LinearLayout) findViewById(R.id.linear_amount);
        mLinearPercentage = (LinearLayout) findViewById(R.id.linear_percentage);
        mIvAmount = (ImageView) findViewById(R.id.iv_amount);
        mIvPercentage = (ImageView) findViewById(R.id.iv_percentage);
        mEdtDiscountValue = (EditText) findViewById(R.id.edt_discount_value);
        LinearLayout mBtnDiscountAdd = (LinearLayout) findViewById(R.id.btn_discount_add);
        mTvHelp = (TextView) findViewById(R.id.tv_help);
        mListDiscount = (ListView) findViewById(R.id.list_discount);
        mNoRecord = (TextView) findViewById(R.id.no_record);
        mTvAmountLabel = (TextView) findViewById(R.id.tv_amount_label);
        mTvAfterDiscount = (TextView) findViewById(R.id.tv_after_discount);
        RelativeLayout mBtnDiscountCancel = (RelativeLayout) findViewById(R.id.btn_discount_cancel);
        RelativeLayout mBtnDiscountSubmit = (RelativeLayout) findViewById(R.id.btn_discount_submit);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mLinearAmount.setOnClickListener(this);
        mLinearPercentage.setOnClickListener(this);
        mBtnDiscountAdd.setOnClickListener(this);
        mBtnDiscountCancel.setOnClickListener(this);
        mBtnDiscountSubmit.setOnClickListener(this);
        mTvHelp.setText(getResources().getString(R.string.add_entry));
        Utils.validate_text(mEdtDiscountValue, this);
        mEdtDiscountValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Go action adds the discount just like the add button. Returning
                // false marks the event as not consumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    discountAddCalculation();
                }
                return false;
            }
        });
    }

    private void setFonts() {
        TypeFace.droidSansRegular(this, mTvBillNumber);
        TypeFace.droidSansRegular(this, mTvBillAmount);
        TypeFace.droidSansRegular(this, mTvSubTotalLabel);
        TypeFace.droidSansRegular(this, mTvDiscountLabel);
        TypeFace.droidSansRegular(this, mEdtDiscountValue);
        TypeFace.droidSansRegular(this, mTvHelp);
        TypeFace.droidSansRegular(this, mNoRecord);
        TypeFace.droidSansRegular(this, mTvAmountLabel);
        TypeFace.droidSansRegular(this, mTvAfterDiscount);
        TypeFace.droidSansRegular(this, mTvCancel);
        TypeFace.droidSansRegular(this, mTvSubmit);
    }

    /**
     * Discounts are worked out on the sub total, the sum of the item totals before tax.
     */
    private void getAndSetBillAmount() {
        mTvBillNumber.setText(billDto.getDeviceBillNumber());
        // A null sub total is treated as 0.0.
        subTotal = billDto.getSubTotal() != null ? billDto.getSubTotal() : 0.0;
        mTvBillAmount.setText(formatAmount(Utils.afterFormatingNumber(this, subTotal)));
    }

    /**
     * The spinner lists the configured discounts in the order of mDiscountList, because the
     * presenter takes the discount id by the spinner position. Choosing one fills in its default
     * type and value.
     */
    private void setDiscountSpinner() {
        mDiscountList = new DiscountDao().getDiscountTableValues();
        List<String> discountNames = new ArrayList<>();
        for (DiscountDto discountDto : mDiscountList) {
            discountNames.add(discountDto.getDiscountName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, discountNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerDiscountName.setAdapter(dataAdapter);
        mSpinnerDiscountName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes mDiscountList because discountNames was built from it in the
                // same order.
                DiscountDto discountDto = mDiscountList.get(position);
                // A default type that is neither PERCENTAGE nor AMOUNT leaves the current type
                // selection as it was.
                if (discountDto.getDefaultType() == DiscountType.PERCENTAGE) {
                    selectPercentage();
                } else if (discountDto.getDefaultType() == DiscountType.AMOUNT) {
                    selectAmount();
                }
                // Only a positive default value is filled in. Null or 0 clears the field, so a
                // value left from the previous choice is not kept.
                if (discountDto.getDefaultValue() != null && discountDto.getDefaultValue() > 0) {
                    mEdtDiscountValue.setText(Utils.afterFormatingNumber(DiscountActivity.this, discountDto.getDefaultValue()));
                } else {
                    mEdtDiscountValue.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Starts from the discounts the bill already carries, so coming back here shows them again.
     */
    private void discountSetList() {
        if (billDto.getBillDiscounts() != null) {
            for (BillDiscountDto billDiscountDto : billDto.getBillDiscounts()) {
                // Null entries and entries without a discount are skipped, so they neither show in
                // the list nor count in totalDiscount.
                if (billDiscountDto != null && billDiscountDto.getDiscount() != null) {
                    discountList.add(billDiscountDto);
                }
            }
        }
        // Shows what remains after the discounts the bill already carries; for example, a sub
        // total of 500 with a saved discount of 50 shows 450.
        setAfterDiscount(Utils.afterFormatingNumber(this, subTotal - totalDiscount()));
        setAdapter();
    }

    /**
     * Sums discountAmount over discountList and skips null amounts; an empty list gives 0.0. It is
     * recomputed on each call rather than cached, so it always reflects the list's current
     * contents.
     */
    private double totalDiscount() {
        double total = 0.0;
        for (BillDiscountDto billDiscountDto : discountList) {
            if (billDiscountDto.getDiscountAmount() != null) {
                total += billDiscountDto.getDiscountAmount();
            }
        }
        return total;
    }

    private void selectAmount() {
        // Stored by enum name because the presenter receives the type as a String.
        selectedDiscount = DiscountType.AMOUNT.name();
        mLinearAmount.setBackgroundResource(R.drawable.rounded_rec_box_select);
        mLinearPercentage.setBackgroundResource(R.drawable.round_back_gray);
        mIvAmount.setImageResource(R.drawable.captain_amount_select);
        mIvPercentage.setImageResource(R.drawable.captain_percentage_unselect);
    }

    private void selectPercentage() {
        selectedDiscount = DiscountType.PERCENTAGE.name();
        mLinearPercentage.setBackgroundResource(R.drawable.rounded_rec_box_select);
        mLinearAmount.setBackgroundResource(R.drawable.round_back_gray);
        mIvAmount.setImageResource(R.drawable.captian_amount);
        mIvPercentage.setImageResource(R.drawable.captain_percentageselect);
    }

    /**
     * The discounts added so far are both the amount already taken off and the running total that
     * may not pass the sub total.
     */
    private void discountAddCalculation() {
        hideKeyBoard();
        // Stops early when nothing is configured, because the presenter reads the spinner position
        // against mDiscountList.
        if (mDiscountList.isEmpty()) {
            Toast.makeText(this, getString(R.string.no_discounts_available), Toast.LENGTH_SHORT).show();
            return;
        }
        String discountValue = mEdtDiscountValue.getText().toString().trim();
        // Recomputed from discountList on every add. The same total fills both listDiscAmt and
        // totalDiscountAmount, and subTotal fills both billAmount and billTotalAmountTemp.
        double discountTotal = totalDiscount();
        UIResponse uiResponse = discountIFace.discountAdd(billDto, discountTotal, discountValue, selectedDiscount, subTotal,
                mSpinnerDiscountName, mDiscountList, discountList, discountTotal, subTotal);
        onUiResponseReceived(uiResponse);
    }

    private void discountSubmit() {
        // The after-discount text is built here from the current list; for example, 500 minus 75
        // passes the formatted 425 as afterDiscount.
        double discountTotal = totalDiscount();
        UIResponse uiResponse = discountIFace.discountSubmit(discountList, billDto, orderDto,
                Utils.afterFormatingNumber(this, subTotal - discountTotal), discountTotal, mSpinnerDiscountName, discountTotal);
        onUiResponseReceived(uiResponse);
    }

    /**
     * Confirms before the presenter takes the discount off the list.
     */
    private void deleteDiscount(final int position) {
        // The dialog cannot be dismissed by back or by tapping outside it, so the user must answer
        // with cancel or confirm.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_order_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout cancel = dialog.findViewById(R.id.cancel_layout);
        RelativeLayout ok = dialog.findViewById(R.id.confirm_layout);
        TextView tv_label = dialog.findViewById(R.id.tv_label);
        TypeFace.droidSansRegular(this, tv_label);
        tv_label.setText(getString(R.string.remove_discount_part1) + "\n" + getString(R.string.remove_discount_part2));
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // totalDiscount is evaluated before the presenter runs, so the total passed still
                // includes the discount being removed.
                UIResponse uiResponse = discountIFace.removeDiscount(position, discountList, subTotal, totalDiscount(), subTotal);
                onUiResponseReceived(uiResponse);
            }
        });
    }

    private void setAdapter() {
        // Switches between the empty label and the list, and swaps the help text between the add
        // hint and the delete hint.
        if (discountList.size() > 0) {
            mNoRecord.setVisibility(View.GONE);
            mListDiscount.setVisibility(View.VISIBLE);
            mTvHelp.setText(getResources().getString(R.string.delete_entry));
        } else {
            mNoRecord.setVisibility(View.VISIBLE);
            mListDiscount.setVisibility(View.GONE);
            mTvHelp.setText(getResources().getString(R.string.add_entry));
        }
        // A new adapter is built on every change; it shares discountList itself, and deleteItem is
        // wired to each row's delete control.
        adapter = new DiscountListAdapter(this, discountList, deleteItem);
        mListDiscount.setAdapter(adapter);
    }

    private void setAfterDiscount(String amount) {
        mTvAfterDiscount.setText(formatAmount(amount));
    }

    private String formatAmount(String amount) {
        String currency = captainAppContext.getLiveData(this).getCurrency();
        // The currency is decoded from HTML twice, so an entity escaped one level deeper still
        // ends as its symbol. A null currency leaves only a space before the amount.
        return Html.fromHtml(Html.fromHtml(currency != null ? currency : "").toString()) + " " + amount;
    }

    public void hideKeyBoard() {
        // Acts only when a view has focus, because the window token is taken from that view.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showCancelDialogFromBill() {
        CancelDiscountDialogFromBill cancelDiscount = new CancelDiscountDialogFromBill(this, orderDto, billDto);
        cancelDiscount.show();
    }

    @Override
    public void onClick(View view) {
        disableAndEnableButton(view);
        switch (view.getId()) {
            // The toolbar back icon and the cancel button share the cancel dialog rather than
            // finishing the screen directly.
            case R.id.backIcon:
            case R.id.btn_discount_cancel:
                showCancelDialogFromBill();
                break;
            case R.id.linear_amount:
                selectAmount();
                break;
            case R.id.linear_percentage:
                selectPercentage();
                break;
            case R.id.btn_discount_add:
                discountAddCalculation();
                break;
            case R.id.btn_discount_submit:
                discountSubmit();
                break;
        }
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        switch (uiResponse.getStatusCode()) {
            case DISCOUNT_SET_ADAPTER:
                DiscountCalculationDto discountCalculationDto = (DiscountCalculationDto) uiResponse.getObject();
                // The presenter's computed entries are appended to the screen's list, and the
                // value field is cleared ready for the next add.
                discountList.addAll(discountCalculationDto.getListDiscount());
                setAfterDiscount(discountCalculationDto.getAmountAfterDiscount());
                mEdtDiscountValue.setText("");
                setAdapter();
                break;
            case DISCOUNT_REMOVED:
                // For this code the object is the new after-discount amount, as a Double.
                Double afterDiscount = (Double) uiResponse.getObject();
                setAfterDiscount(Utils.afterFormatingNumber(this, afterDiscount));
                setAdapter();
                Toast.makeText(this, getString(uiResponse.getStatusCode().getStatusMessageId()), Toast.LENGTH_SHORT).show();
                break;
            case DISCOUNT_VALUE_EMPTY:
            case DISCOUNT_VALID_DATA:
            case DISCOUNT_AMOUNT_EXCEEDS:
            case DISCOUNT_PERCENTAGE_EXCEEDS:
            case DISCOUNT_DO_NOT_EXCEEDS_BILL_AMOUNT:
            case DISCOUNT_ERROR_CALCULATION:
                Toast.makeText(this, getString(uiResponse.getStatusCode().getStatusMessageId()), Toast.LENGTH_SHORT).show();
                break;
            case DISCOUNT_ALREADY_ADDED:
                // The presenter has already shown the "already added" message.
                break;
            case DISCOUNT_SUBMIT_ERROR:
                // Raised when submitting with no discount in the list.
                Toast.makeText(this, getString(R.string.discount_list_gone), Toast.LENGTH_SHORT).show();
                break;
            case GO_TO_BILL_ACTIVITY:
                // The order carries the bill with the discounts applied and taxes worked out again.
                OrderDto discountedOrder = (OrderDto) uiResponse.getObject();
                Intent billIntent = new Intent(this, BillActivity.class);
                // Both extras are sent so BillActivity receives the order and its bill, with
                // checkout set to 1. finish then removes this screen so back does not return to
                // it.
                billIntent.putExtra("order_dto", discountedOrder);
                billIntent.putExtra("bill_value", discountedOrder.getBillDto());
                billIntent.putExtra("checkout", 1);
                startActivity(billIntent);
                finish();
                break;
            case DISCOUNT_LIST_VISIBLE:
                // discountSubmit returns this after it has already sent GO_TO_BILL_ACTIVITY.
                break;
        }
    }

    /**
     * Called by DiscountListAdapter when a row's delete control is tapped.
     */
    DeleteItem deleteItem = new DeleteItem() {
        @Override
        public void deleteItem(int position) {
            deleteDiscount(position);
        }
    };

    /**
     * This callback type is what DiscountListAdapter receives; the position is passed on to
     * deleteDiscount unchanged.
     */
    public interface DeleteItem {
        void deleteItem(int position);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key opens the cancel dialog only when
        // Utils.isBackButtonEnabled allows it, and otherwise does nothing.
        if (Utils.isBackButtonEnabled(this)) {
            showCancelDialogFromBill();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Alerts is registered only while the screen is in the foreground. onPause unregisters it
        // before calling super, which keeps each register matched by one unregister.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }
}
