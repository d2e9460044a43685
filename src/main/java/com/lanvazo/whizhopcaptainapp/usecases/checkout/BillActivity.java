/*
 * Shows one bill on the checkout screen and sends the captain on from it. onCreate gets the bill
 * and its order from the intent extras and asks the BillIFace presenter to fill in item tax
 * values. It then shows the header, the merged item list and the amount rows. Each presenter
 * call's returned UIResponse is passed straight to onUiResponseReceived, which may replace billDto
 * and always links the new bill back into orderDto, so both objects carry the same bill. The
 * charges, discount, payment and (when there are items) split buttons pass the bill and order on
 * as extras and finish this screen.
 */
package com.lanvazo.whizhopcaptainapp.usecases.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.usecases.billSplitting.BillSplitHomeActivity;
import com.lanvazo.whizhopcaptainapp.usecases.charges.ChargesActivity;
import com.lanvazo.whizhopcaptainapp.usecases.discount.DiscountActivity;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction.PaymentActivity;
import com.dalbetro.pda.DisplayBillItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Checkout screen: shows one bill with its merged items, taxes, charges, round-off and net amount.
 * Printing it (BillPresenter.requestBill) completes the bill, releases the table and prints; the
 * other buttons lead to the charges, discount, split and payment screens with the same bill.
 */
public class BillActivity extends BaseActivity implements View.OnClickListener, UIListener {

    private TextView mTvBillNumberLabel, mTvBillNumber, mTvLocalBillNumber, mTvTableName, mTvNoItems, mTvSubTotal,
            mTvDiscount, mTvPackingCharges, mTvDeliveryCharges, mTvRoundOff, mTvNetAmount;
    private LinearLayout mLlDiscount, mLlTaxList, mLlPackingCharges, mLlDeliveryCharges, mLlRoundOff;
    private RecyclerView mBillRecycler;
    private Button mBtnCharges, mBtnDiscount, mBtnSplit, mBtnPayment, mBtnPrintBill;
    /**
     * Presenter that does the tax filling, quantity merging and bill completion; every call here
     * hands its reply to onUiResponseReceived.
     */
    private BillIFace billIFace;
    private CaptainAppContext captainAppContext;
    /**
     * The bill being shown. It is null only if no extra supplied one, and then onCreate leaves the
     * screen. Presenter replies can replace it, so read the field rather than keeping an earlier
     * reference.
     */
    private BillDto billDto;
    /**
     * Not null once getIntentData has run, because an empty order is created when none was sent;
     * its bill is kept equal to billDto.
     */
    private OrderDto orderDto;
    /**
     * Currency text from live data, empty when live data has none. It goes before every shown
     * amount and is also passed to the adapter and the split screen.
     */
    private String currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_bill);
        // Installed before any view or data work, so failures later in onCreate go to the app's
        // handler.
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        captainAppContext = (CaptainAppContext) getApplicationContext();
        // Live data is dereferenced here without a check, so initView's later call to getLiveData
        // relies on the same object being present.
        currency = captainAppContext.getLiveData(this).getCurrency();
        if (currency == null) {
            // Empty rather than null, so amounts are shown without a currency instead of with a
            // missing one.
            currency = "";
        }
        // Created before getIntentData and showBill because both the tax step and the item merge
        // below go through it.
        billIFace = new BillPresenter(this, this);
        setUpToolBar();
        // Must run before the null check below, which depends on both extras having been tried.
        getIntentData();
        // Binds the view fields and sets button visibility; setFonts and showBill both need the
        // fields it fills.
        initView();
        setFonts();
        if (billDto == null) {
            // Every caller sends a bill, either as "bill_value" or inside "order_dto".
            Toast.makeText(this, getString(R.string.bill_is_empty), Toast.LENGTH_SHORT).show();
            // The return after this keeps showBill and the presenter from ever seeing a null bill.
            goToMyOrders();
            return;
        }
        // Fills each item's GST percentage and price, which the printed bill reads.
        onUiResponseReceived(billIFace.setTaxValues(billDto));
        // Runs after the tax reply so that a PRODUCT_WISE_TAX_CALCULATED answer, which swaps in a
        // new billDto, is the bill that gets shown.
        showBill();
    }

    private void setUpToolBar() {
        // Keeps the display on for as long as this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is not null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolBar = mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        mTextViewToolBar.setText(getResources().getString(R.string.Bill));
        TypeFace.droidSansRegular(this, mTextViewToolBar);
        LinearLayout mImageViewBack = mToolbar.findViewById(R.id.backIcon);
        // The back icon is routed through onClick to the My Orders screen, the same as the system
        // back key when it is allowed.
        mImageViewBack.setOnClickListener(this);
    }

    /**
     * Callers send "bill_value" and "order_dto" (MyOrders, KotList, Charges, the cancel dialogs);
     * KotDetails sends only the bill and UndeliveredItemsDialog only the order, so each is made up
     * from the other. The order always carries the bill shown here, because Charges reads it there.
     */
    private void getIntentData() {
        // Without any extras both stay null at first; the fallbacks below then create an empty
        // order and leave billDto null.
        if (getIntent().getExtras() != null) {
            billDto = (BillDto) getIntent().getSerializableExtra("bill_value");
            orderDto = (OrderDto) getIntent().getSerializableExtra("order_dto");
        }
        if (billDto == null && orderDto != null) {
            billDto = orderDto.getBillDto();
        }
        if (orderDto == null) {
            orderDto = new OrderDto();
        }
        if (billDto != null) {
            orderDto.setBillDto(billDto);
        }
    }

    private void initView() {
        mTvBillNumberLabel = (TextView) findViewById(R.id.tv_bill_number_label);
        mTvBillNumber = (TextView) findViewById(R.id.tv_bill_number);
        mTvLocalBillNumber = (TextView) findViewById(R.id.tv_local_bill_number);
        mTvTableName = (TextView) findViewById(R.id.tv_table_name);
        mTvNoItems = (TextView) findViewById(R.id.tv_no_items);
        mBillRecycler = (RecyclerView) findViewById(R.id.bill_recycler);
        mTvSubTotal = (TextView) findViewById(R.id.tv_sub_total);
        mLlDiscount = (LinearLayout) findViewById(R.id.ll_discount);
        mTvDiscount = (TextView) findViewById(R.id.tv_discount);
        mLlTaxList = (LinearLayout) findViewById(R.id.ll_tax_list);
        mLlPackingCharges = (LinearLayout) findViewById(R.id.ll_packing_charges);
        mTvPackingCharges = (TextView) findViewById(R.id.tv_packing_charges);
        mLlDeliveryCharges = (LinearLayout) findViewById(R.id.ll_delivery_charges);
        mTvDeliveryCharges = (TextView) findViewById(R.id.tv_delivery_charges);
        mLlRoundOff = (LinearLayout) findViewById(R.id.ll_round_off);
        mTvRoundOff = (TextView) findViewById(R.id.tv_round_off);
        mTvNetAmount = (TextView) findViewById(R.id.tv_net_amount);
        mBtnCharges = (Button) findViewById(R.id.btn_charges);
        mBtnDiscount = (Button) findViewById(R.id.btn_discount);
        mBtnSplit = (Button) findViewById(R.id.btn_split);
        mBtnPayment = (Button) findViewById(R.id.btn_payment);
        mBtnPrintBill = (Button) findViewById(R.id.btn_print_bill);
        // A vertical list; setAdapter later fills it with the merged display items.
        mBillRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBtnCharges.setOnClickListener(this);
        mBtnDiscount.setOnClickListener(this);
        mBtnSplit.setOnClickListener(this);
        mBtnPayment.setOnClickListener(this);
        mBtnPrintBill.setOnClickListener(this);
        // Discount is offered only when the admin setting allows it, payment only when the
        // customer's live data does.
        mBtnDiscount.setVisibility(Utils.isDiscountEnabled(this) ? View.VISIBLE : View.GONE);
        mBtnPayment.setVisibility(captainAppContext.getLiveData(this).isPaymentEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives every fixed label and button the same regular face; tax rows get theirs when showTaxes
     * inflates them.
     */
    private void setFonts() {
        TypeFace.droidSansRegular(this, mTvBillNumberLabel);
        TypeFace.droidSansRegular(this, mTvBillNumber);
        TypeFace.droidSansRegular(this, mTvLocalBillNumber);
        TypeFace.droidSansRegular(this, mTvTableName);
        TypeFace.droidSansRegular(this, mTvNoItems);
        TypeFace.droidSansRegular(this, mTvSubTotal);
        TypeFace.droidSansRegular(this, mTvDiscount);
        TypeFace.droidSansRegular(this, mTvPackingCharges);
        TypeFace.droidSansRegular(this, mTvDeliveryCharges);
        TypeFace.droidSansRegular(this, mTvRoundOff);
        TypeFace.droidSansRegular(this, mTvNetAmount);
        TypeFace.droidSansRegular(this, mBtnCharges);
        TypeFace.droidSansRegular(this, mBtnDiscount);
        TypeFace.droidSansRegular(this, mBtnSplit);
        TypeFace.droidSansRegular(this, mBtnPayment);
        TypeFace.droidSansRegular(this, mBtnPrintBill);
    }

    /**
     * Shows the amounts as the bill already holds them: they were worked out when the KOT was saved
     * and again by the discount and charges screens. Rows that are zero stay hidden.
     */
    private void showBill() {
        // The device bill number is always shown, and the local office number appears only when it
        // differs.
        mTvBillNumber.setText(billDto.getDeviceBillNumber());
        showLocalBillNumber();
        // Dining bills show the table, and other modes show the guest's name; a blank value or a
        // missing guest shows "-".
        if (billDto.getMode() == BillMode.DINING) {
            mTvTableName.setText(isEmpty(billDto.getTableName()) ? "-" : billDto.getTableName());
        } else if (billDto.getGuest() != null && !isEmpty(billDto.getGuest().getName())) {
            mTvTableName.setText(billDto.getGuest().getName());
        } else {
            mTvTableName.setText("-");
        }
        // A null item list is passed on as an empty one, so the presenter never receives null and
        // the "no items" text appears.
        List<BillItemDto> billItems = billDto.getItems() != null ? billDto.getItems() : new ArrayList<BillItemDto>();
        // The BILL_DISPLAY_ITEMS reply holds a LinkedHashMap, whose insertion order becomes the
        // row order on screen.
        onUiResponseReceived(billIFace.getBillItemsAfterQuantityMerged(billItems));

        // Subtotal and net amount are always shown, even at zero; only the rows between them are
        // hidden when they have no amount.
        mTvSubTotal.setText(formatAmount(billDto.getSubTotal()));
        showAmountRow(mLlDiscount, mTvDiscount, billDto.getDiscountAmount());
        showTaxes();
        showAmountRow(mLlPackingCharges, mTvPackingCharges, billDto.getPackageCharges());
        showAmountRow(mLlDeliveryCharges, mTvDeliveryCharges, billDto.getDeliveryCharges());
        showAmountRow(mLlRoundOff, mTvRoundOff, billDto.getRoundOfAmount());
        mTvNetAmount.setText(formatAmount(billDto.getBillNetAmount()));
    }

    /**
     * One line per bill tax that carries an amount, e.g. "CGST (2.5%)  2.50".
     */
    private void showTaxes() {
        // Cleared first so that a second call does not stack duplicate rows.
        mLlTaxList.removeAllViews();
        if (billDto.getBillTaxs() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (TaxDto taxDto : billDto.getBillTaxs()) {
            // Skips null entries and taxes whose amount is null or exactly zero, so a tax that was
            // defined but not applied takes no row.
            if (taxDto == null || taxDto.getTax() == null || taxDto.getTax() == 0) {
                continue;
            }
            // Not attached on inflation so the row gets the container's layout parameters but is
            // added only after its texts are set.
            View row = inflater.inflate(R.layout.bill_tax_row, mLlTaxList, false);
            TextView mTvTaxName = row.findViewById(R.id.tv_tax_name);
            TextView mTvTaxAmount = row.findViewById(R.id.tv_tax_amount);
            // A tax with no name but with a percentage still shows as " (5%)", so the rate is
            // visible.
            String name = taxDto.getName() != null ? taxDto.getName() : "";
            if (taxDto.getPercentage() != null) {
                name = name + " (" + Utils.afterFormatingNumber(this, taxDto.getPercentage()) + "%)";
            }
            mTvTaxName.setText(name);
            mTvTaxAmount.setText(formatAmount(taxDto.getTax()));
            TypeFace.droidSansRegular(this, mTvTaxName);
            TypeFace.droidSansRegular(this, mTvTaxAmount);
            mLlTaxList.addView(row);
        }
    }

    /**
     * Null and zero hide the row; any non-zero value is shown, including a negative one, for
     * example a round-off of -0.40.
     */
    private void showAmountRow(LinearLayout row, TextView value, Double amount) {
        if (amount != null && amount != 0) {
            row.setVisibility(View.VISIBLE);
            value.setText(formatAmount(amount));
        } else {
            row.setVisibility(View.GONE);
        }
    }

    private void showLocalBillNumber() {
        String localBillNumber = billDto.getLocalOfficeDeviceBillNumber();
        // Shown only when present and different from the device number. For example, a local "L7"
        // against a device "D7" is shown, while identical numbers are hidden.
        if (!isEmpty(localBillNumber) && !localBillNumber.equals(billDto.getDeviceBillNumber())) {
            mTvLocalBillNumber.setVisibility(View.VISIBLE);
            mTvLocalBillNumber.setText(getString(R.string.local_bill_no_label) + " " + localBillNumber);
        } else {
            mTvLocalBillNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter on every call; an empty list swaps the recycler for the "no items" text
     * instead of showing an empty list.
     */
    private void setAdapter(List<DisplayBillItem> displayBillItems) {
        if (displayBillItems.size() > 0) {
            mTvNoItems.setVisibility(View.GONE);
            mBillRecycler.setVisibility(View.VISIBLE);
        } else {
            mTvNoItems.setVisibility(View.VISIBLE);
            mBillRecycler.setVisibility(View.GONE);
        }
        mBillRecycler.setAdapter(new BillAdapter(this, currency, displayBillItems));
    }

    /**
     * The currency comes HTML-escaped and is decoded twice, as on the other bill screens.
     */
    private String formatAmount(Double amount) {
        // A null amount is shown as 0.0. The result is the decoded currency, one space, then the
        // number as Utils.afterFormatingNumber formats it.
        return Html.fromHtml(Html.fromHtml(currency).toString()) + " " + Utils.afterFormatingNumber(this, amount != null ? amount : 0.0);
    }

    private static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, so a table name of "  " shows as "-".
        return text == null || text.trim().isEmpty();
    }

    /**
     * Only ORDERED and BILLED items are printed, so a bill without any has nothing to print.
     */
    private boolean hasBillableItems() {
        if (billDto.getItems() == null) {
            return false;
        }
        // Returns at the first ORDERED or BILLED item. A list that holds only items in other
        // positions is treated like an empty one.
        for (BillItemDto billItemDto : billDto.getItems()) {
            if (billItemDto.getItemPosition() == ItemPosition.ORDERED || billItemDto.getItemPosition() == ItemPosition.BILLED) {
                return true;
            }
        }
        return false;
    }

    private void printBill() {
        // Nothing is changed on the bill when this check fails; the toast is the only effect.
        if (!hasBillableItems()) {
            Toast.makeText(this, getString(R.string.no_item_to_print), Toast.LENGTH_SHORT).show();
            return;
        }
        // The presenter unboxes these two; a bill never printed or discounted may carry null.
        if (billDto.getStatus() == null) {
            billDto.setStatus(false);
        }
        if (billDto.getDiscountAmount() == null) {
            billDto.setDiscountAmount(0.0);
        }
        // Completes the bill, releases the table, syncs and prints, then answers GO_TO_LANDING.
        onUiResponseReceived(billIFace.requestBill(billDto, orderDto));
    }

    /**
     * Only the order is sent, with "charge" set to 1, so the bill reaches the charges screen
     * inside the order.
     */
    private void goToCharges() {
        Intent chargesIntent = new Intent(this, ChargesActivity.class);
        chargesIntent.putExtra("charge", 1);
        chargesIntent.putExtra("order_dto", orderDto);
        startActivity(chargesIntent);
        finish();
    }

    private void goToDiscount() {
        Intent discountIntent = new Intent(this, DiscountActivity.class);
        discountIntent.putExtra("order_dto", orderDto);
        discountIntent.putExtra("bill_value", billDto);
        startActivity(discountIntent);
        finish();
    }

    private void goToSplitBill() {
        // Uses the same item check as printing but with its own message.
        if (!hasBillableItems()) {
            Toast.makeText(this, getString(R.string.bill_items_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent splitIntent = new Intent(this, BillSplitHomeActivity.class);
        splitIntent.putExtra("order_dto", orderDto);
        splitIntent.putExtra("bill_value", billDto);
        splitIntent.putExtra("currency", currency);
        // Tells the split screen that it was opened from this checkout screen.
        splitIntent.putExtra("activity", ConstantsKey.INTENT_FROM_BILL_ACTIVTIY);
        startActivity(splitIntent);
        finish();
    }

    /**
     * Sends the same extras as the My Orders list: the net amount as a plain decimal string, the
     * bill number, the mode as display text, and the bill; also the mode itself.
     */
    private void goToPayment() {
        // A null paid flag counts as unpaid, so only an explicit true blocks payment.
        if (Boolean.TRUE.equals(billDto.getIsPaid())) {
            Toast.makeText(this, getString(R.string.bill_already_paid), Toast.LENGTH_SHORT).show();
            return;
        }
        if (billDto.getBillNetAmount() == null) {
            Toast.makeText(this, getString(R.string.bill_value_should_not_be_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the net amount in the same form the screen shows it. If the formatter returns
        // "123.46", the "amount" extra is "123.46".
        double value = Double.valueOf(Utils.afterFormatingNumber(this, billDto.getBillNetAmount()));
        Intent payment = new Intent(this, PaymentActivity.class);
        payment.putExtra("amount", Double.toString(value));
        payment.putExtra("billnumber", billDto.getDeviceBillNumber());
        // With a null mode, or a mode not listed below, "billmode" is not added; "bill_mode" is
        // still sent with the raw value.
        if (billDto.getMode() != null) {
            switch (billDto.getMode()) {
                case DINING:
                    payment.putExtra("billmode", getString(R.string.payment_dining));
                    break;
                case TAKE_AWAY:
                    payment.putExtra("billmode", getString(R.string.payment_takeaway));
                    break;
                case DOOR_DELIVERY:
                    payment.putExtra("billmode", getString(R.string.payment_door));
                    break;
                case SELF_SERVICE:
                    payment.putExtra("billmode", getString(R.string.payment_self_service));
                    break;
            }
        }
        payment.putExtra("bill_mode", billDto.getMode());
        payment.putExtra("bill_value", billDto);
        startActivity(payment);
        finish();
    }

    private void goToMyOrders() {
        Utils.goToActivity(this, MyOrderActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Applied to every tapped view, including the back icon, before the click is dispatched.
        disableAndEnableButton(view);
        switch (view.getId()) {
            case R.id.backIcon:
                goToMyOrders();
                break;
            case R.id.btn_charges:
                goToCharges();
                break;
            case R.id.btn_discount:
                goToDiscount();
                break;
            case R.id.btn_split:
                goToSplitBill();
                break;
            case R.id.btn_payment:
                goToPayment();
                break;
            case R.id.btn_print_bill:
                printBill();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // Each presenter call in this class ends here with its reply; status codes not listed
        // below are ignored.
        switch (uiResponse.getStatusCode()) {
            case BILL_DISPLAY_ITEMS:
                // An unchecked cast; the map's values are copied into a list in their stored
                // order.
                LinkedHashMap<String, DisplayBillItem> itemsInBill = (LinkedHashMap<String, DisplayBillItem>) uiResponse.getObject();
                setAdapter(new ArrayList<DisplayBillItem>(itemsInBill.values()));
                break;
            case PRODUCT_WISE_TAX_CALCULATED:
                // Takes the presenter's copy with item tax values filled in and links it back into
                // the order, so later extras carry the updated bill.
                billDto = (BillDto) uiResponse.getObject();
                orderDto.setBillDto(billDto);
                break;
            case PRODUCT_WISE_TAX_NOT_CALCULATED:
                // The toast text comes from the status code's own message resource, and the bill
                // is shown without the item tax values.
                Toast.makeText(this, getString(uiResponse.getStatusCode().getStatusMessageId()), Toast.LENGTH_SHORT).show();
                break;
            case ADD_LOCAL_BILLNO:
                // The local office answered with its bill number; the presenter has saved the bill.
                Bundle bundle = (Bundle) uiResponse.getObject();
                BillDto localOfficeBill = bundle != null ? (BillDto) bundle.getSerializable("billdto") : null;
                if (localOfficeBill != null) {
                    billDto = localOfficeBill;
                    orderDto.setBillDto(billDto);
                }
                // Refreshed even when the reply carried no bill, using whatever bill is current.
                showLocalBillNumber();
                break;
            case GO_TO_LANDING:
                // Reached after printing; this screen does not call finish here.
                Utils.goToActivity(this, LandingActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When this returns false the key does nothing, because super.onBackPressed is never
        // called.
        if (Utils.isBackButtonEnabled(this)) {
            goToMyOrders();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is in front; onPause undoes it before the framework
        // pause.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }
}
