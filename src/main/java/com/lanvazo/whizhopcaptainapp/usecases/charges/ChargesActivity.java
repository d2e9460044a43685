/*
 * Screen where a bill's extra charges are listed, added and removed before returning to the bill.
 * It reads the order from the launching intent and seeds one list with the bill's existing packing
 * and delivery charges. That same list and bill go to a ChargesPresenter for every add, remove and
 * submit. Each presenter call returns a UIResponse, and onUiResponseReceived turns its status code
 * into a toast, a new total, a list refresh or a return to BillActivity. Leaving by back, the
 * toolbar back icon or cancel shows a confirmation dialog instead of finishing directly.
 */
package com.lanvazo.whizhopcaptainapp.usecases.charges;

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
import android.widget.EditText;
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
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.Charges;

import java.util.ArrayList;
import java.util.List;

public class ChargesActivity extends BaseActivity implements View.OnClickListener, UIListener {

    private TextView mTvBillNumber, mTvBillAmount, mTvCancel, mTvHelp, mTvSno, mTvChargeName, mTvValue, mTvAmountLabel, mNoRecord,
            mTvChargesLabel, mTvSubmit, mTvAfterCharges,mRupeeSymbol,mTxtSubTotalLabel;
    private Spinner mSpinnerChargesName;
    private EditText mEdtChargeValue;
    private ListView mListCharges;
    private OrderDto orderDto;
    private BillDto billDto;
    /**
     * Holds the "charge" extra. Only the value 1 loads the order and bill from the intent.
     */
    private int billActivityOrPrintBillActivity = 0;
    /**
     * One list instance is shared with every adapter and passed by reference to the presenter, so
     * all three work on the same entries rather than copies.
     */
    private List<Charges> chargesList = new ArrayList<>();
    private ChargesListAdapter adapter;
    private ChargesIFace chargesIFace;
    private CaptainAppContext captainAppContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_charges);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        captainAppContext = (CaptainAppContext) getApplicationContext();
        chargesIFace = new ChargesPresenter(this, this);
        setUpToolBar();
        // Order matters: getIntentData must run before getAndSetBillAmount and chargesSetList,
        // which read billDto. initView must run before the listener, font and amount steps that
        // use its views. If the intent does not carry charge=1, the bill stays null and those
        // later steps throw on it.
        getIntentData();
        initView();
        setTextWatchListener();
        setFonts();
        getAndSetBillAmount();
        spinnerSelectedListener();
        chargesSetList();
    }

    private void setUpToolBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolBar = mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        mTextViewToolBar.setText(getResources().getString(R.string.charges));
        LinearLayout mImageViewBack = mToolbar.findViewById(R.id.backIcon);
        mImageViewBack.setOnClickListener(this);
    }

    private void initView() {
        mTvBillNumber = (TextView) findViewById(R.id.tv_bill_number);
        mTvBillAmount = (TextView) findViewById(R.id.tv_bill_amount);
        mTvHelp = (TextView) findViewById(R.id.tv_help);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        RelativeLayout mBtnChargesCancel = (RelativeLayout) findViewById(R.id.btn_charges_cancel);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        RelativeLayout mBtnChargesSubmit = (RelativeLayout) findViewById(R.id.btn_charges_submit);
        mTvChargesLabel = (TextView) findViewById(R.id.tv_discountlabel);
        mSpinnerChargesName = (Spinner) findViewById(R.id.spinner_discount_name);
        mEdtChargeValue = (EditText) findViewById(R.id.edt_charge_value);
        LinearLayout mBtnChargesAdd = (LinearLayout) findViewById(R.id.btn_charges_add);
        mTvSno = (TextView) findViewById(R.id.tv_sno);
        mTvChargeName = (TextView) findViewById(R.id.tv_charge_name);
        mTvValue = (TextView) findViewById(R.id.tv_value);
        mTvAmountLabel = (TextView) findViewById(R.id.tv_amount_label);
        mListCharges = (ListView) findViewById(R.id.list_charges);
        mNoRecord = (TextView) findViewById(R.id.no_record);
        mTvAfterCharges = (TextView) findViewById(R.id.tv_after_charges);
        mRupeeSymbol=(TextView)findViewById(R.id.rupee_symbol);
        mTxtSubTotalLabel=(TextView)findViewById(R.id.txt_sub_total_label);
        mNoRecord.setVisibility(View.GONE);
        mListCharges.setVisibility(View.VISIBLE);
        mBtnChargesAdd.setOnClickListener(this);
        mBtnChargesSubmit.setOnClickListener(this);
        mBtnChargesCancel.setOnClickListener(this);
        // The currency string is passed through Html.fromHtml so that HTML-encoded symbols display
        // as characters.
        mRupeeSymbol.setText(Html.fromHtml(captainAppContext.getLiveData(this).getCurrency()));
        mTvHelp.setText(getResources().getString(R.string.add_entry));
        // The after-charges total starts at zero until the presenter reports a CHARGES_TOTAL. The
        // currency is decoded once to plain text, and then the whole line is parsed again as HTML.
        mTvAfterCharges.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(this).getCurrency()).toString() + " " +
                Utils.afterFormatingNumber(this,0.0)));
        Utils.validate_text(mEdtChargeValue,this);
    }

    private void setFonts() {
        TypeFace.droidSansRegular(this, mTvSno);
        TypeFace.droidSansRegular(this, mTvChargeName);
        TypeFace.droidSansRegular(this, mTvValue);
        TypeFace.droidSansRegular(this, mTvAmountLabel);
        TypeFace.droidSansRegular(this, mTvChargesLabel);
        TypeFace.droidSansRegular(this, mTxtSubTotalLabel);
        TypeFace.droidSansRegular(this, mTvSubmit);
        TypeFace.droidSansRegular(this, mTvCancel);
        TypeFace.droidSansRegular(this, mTvBillNumber);
        TypeFace.droidSansRegular(this, mTvBillAmount);
        TypeFace.droidSansRegular(this, mNoRecord);
        TypeFace.droidSansRegular(this, mTvAfterCharges);
        TypeFace.droidSansRegular(this, mEdtChargeValue);
        TypeFace.droidSansRegular(this, mRupeeSymbol);
    }

    /**
     * Seeds the list with the bill's existing packing and delivery charges, each one only when it
     * is above zero.
     */
    private void chargesSetList() {
        // Each getter is null-checked before the comparison because it returns a boxed value that
        // may be null. A null or zero charge adds no row.
        if (billDto.getPackageCharges() != null && billDto.getPackageCharges() > 0) {
            Charges charges = new Charges();
            charges.setName(getResources().getString(R.string.packing_charges_label));
            charges.setAmount(billDto.getPackageCharges());
            chargesList.add(charges);
        }
        if (billDto.getDeliveryCharges() != null && billDto.getDeliveryCharges() > 0) {
            Charges charges = new Charges();
            charges.setName(getResources().getString(R.string.delivery_charges_label));
            charges.setAmount(billDto.getDeliveryCharges());
            chargesList.add(charges);
        }
        // This runs even when nothing was seeded, so the empty-state message and add hint appear.
        setAdapter();
    }

    private void setTextWatchListener() {
        mEdtChargeValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action adds the charge just like the add button. Returning
                // false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    chargesAddCalculation();
                }
                return false;
            }
        });
    }

    private void getAndSetBillAmount() {
        mTvBillNumber.setText(billDto.getDeviceBillNumber());
        // Shows the bill's subtotal next to its device bill number.
        double billTotalAmount = billDto.getSubTotal();
        mTvBillAmount.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(this).getCurrency()).toString()) + " " +
                Utils.afterFormatingNumber(this, billTotalAmount));
    }

    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            // Defaults to 0 when the extra is missing, which leaves orderDto and billDto null.
            billActivityOrPrintBillActivity = getIntent().getIntExtra("charge", 0);
            if (billActivityOrPrintBillActivity == 1) {
                orderDto = (OrderDto) getIntent().getSerializableExtra("order_dto");
                billDto = orderDto.getBillDto();
            }
        }
    }

    private void spinnerSelectedListener() {
        mSpinnerChargesName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Asks for confirmation before removing. The removal runs only when the confirm button is
     * tapped, and Cancel leaves the list untouched. The parameters shadow the fields of the same
     * name but receive the same list and bill from the DeleteItem callback.
     */
    private void deleteCharges(final int position, final List<Charges> chargesList, final BillDto billDto) {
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
        tv_label.setText("Are you sure\nyou want to remove this charges?");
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
                UIResponse uiResponse = chargesIFace.removeCharges(position, chargesList, billDto);
                onUiResponseReceived(uiResponse);
            }
        });
    }

    private void chargesAddCalculation() {
        hideKeyBoard();
        // The trimmed text is passed on unparsed, so a blank field reaches the presenter as an
        // empty string.
        String chargesVal = mEdtChargeValue.getText().toString().trim();
        UIResponse uiResponse = chargesIFace.chargesAdd(chargesVal, mSpinnerChargesName, chargesList, billDto);
        onUiResponseReceived(uiResponse);
    }


    /**
     * Builds a new adapter over the same chargesList on each call and toggles the empty state.
     * With one or more rows, the list and the delete hint show; with none, the no-record message
     * and the add hint show.
     */
    private void setAdapter() {
        if (chargesList.size() > 0) {
            mNoRecord.setVisibility(View.GONE);
            mListCharges.setVisibility(View.VISIBLE);
            mTvHelp.setText(getResources().getString(R.string.delete_entry));
        } else {
            mNoRecord.setVisibility(View.VISIBLE);
            mListCharges.setVisibility(View.GONE);
            mTvHelp.setText(getResources().getString(R.string.add_entry));
        }
        adapter = new ChargesListAdapter(this, chargesList, deleteItem);
        mListCharges.setAdapter(adapter);
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        disableAndEnableButton(view);
        switch (view.getId()) {
            case R.id.backIcon:
                homeBackPressed();
                break;
            case R.id.btn_charges_add:
                chargesAddCalculation();
                break;
            // Cancel shows the same confirmation dialog as back and the toolbar back icon, passing
            // along the order and bill read from the intent.
            case R.id.btn_charges_cancel:
                CancelChargesDialogFromBill cancelCharges = new CancelChargesDialogFromBill(this, orderDto, billDto);
                cancelCharges.show();
                break;
            case R.id.btn_charges_submit:
                // Submit hands the whole list plus the bill and order to the presenter. A
                // GO_TO_BILL_ACTIVITY reply carries the order used to reopen the bill screen.
                UIResponse uiResponse = chargesIFace.chargesSubmit(chargesList, billDto,orderDto);
                onUiResponseReceived(uiResponse);
                break;
        }
    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // Status codes not listed in this switch are ignored.
        switch (uiResponse.getStatusCode()) {
            case GO_TO_BILL_ACTIVITY:
                // The order comes from the response and shadows the field, while the bill extra is
                // still the activity's billDto field.
                OrderDto orderDto = (OrderDto) uiResponse.getObject();
                Intent billIntent = new Intent(this, BillActivity.class);
                billIntent.putExtra("order_dto", orderDto);
                billIntent.putExtra("bill_value", billDto);
                billIntent.putExtra("checkout", 1);
                startActivity(billIntent);
                // Finishing after starting the bill screen removes the charges screen from the
                // back stack.
                finish();
                break;
            case CHARGES_ALREADY_ADDED:
                Toast.makeText(this, getString(R.string.this_type_charges_already_added), Toast.LENGTH_SHORT).show();
                break;
            case CHARGES_VALUE_EMPTY:
                Toast.makeText(this, getString(R.string.please_add_charge_amount), Toast.LENGTH_SHORT).show();
                break;
            case CHARGES_PLEASE_ADD:
                Toast.makeText(this, getString(R.string.please_add_charges), Toast.LENGTH_SHORT).show();
                break;
            case CHARGES_TOTAL:
                // For this status the response object must be a Double holding the new total,
                // because it is cast without a check.
                Double total = (Double) uiResponse.getObject();
                mTvAfterCharges.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(this).getCurrency()).toString() + " "
                        + Utils.afterFormatingNumber(this,total)));
                break;
            case CHARGES_SET_ADAPTER:
                setAdapter();
                break;
        }
    }

    /**
     * Every adapter instance receives this callback and calls it with the tapped row's position,
     * which opens the delete confirmation. notifyDataSetChanged runs as soon as that dialog is
     * shown, before the user answers.
     */
    DeleteItem deleteItem = new DeleteItem() {
        @Override
        public void deleteItem(int position) {
            deleteCharges(position, chargesList, billDto);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Callback from a list row's delete control back to this activity.
     */
    public interface DeleteItem {
        void deleteItem(int position);
    }

    @Override
    public void onBackPressed() {
        // When this check fails, the back press is ignored entirely, since super.onBackPressed is
        // never called.
        if(Utils.isBackButtonEnabled(this)){
            homeBackPressed();
        }
    }

    private void homeBackPressed(){
        ShowCancelDialogFromBill();
    }


    private void ShowCancelDialogFromBill() {
        CancelChargesDialogFromBill cancelCharges = new CancelChargesDialogFromBill(this, orderDto, billDto);
        cancelCharges.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so each registration is undone when the activity
        // leaves the foreground.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }
}
