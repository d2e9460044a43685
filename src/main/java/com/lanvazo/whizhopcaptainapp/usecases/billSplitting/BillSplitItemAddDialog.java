/*
 * Shows a dialog for moving some quantity of one bill item into another split bill. The
 * constructor stores the item, the adapter and the number of extra bills, and reads the name-swap
 * flag and the customer's fraction digits. onCreate fills the views, attaches a watcher that keeps
 * mEnteredQuantity and the split price in step with the quantity field, and shows one numbered
 * button per target bill. Tapping a numbered button records the target bill in buttonPosition. OK
 * checks that a bill is chosen and the quantity is within range, then hands the move to
 * BillSplitAllItemsAdapter.moveItems and closes.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.DecimalDigitsInputFilter;

/**
 * Listens for clicks on its own buttons, so every click in the dialog passes through onClick.
 */
public  class BillSplitItemAddDialog extends Dialog implements View.OnClickListener {

    Context dialogContext;
    private Button mBtnSplitMoveCancel,mBtnSplitMoveOk;
    private Button mSplitButtonOne,mSplitButtonTwo, mSplitButtonThree,mSplitButtonFour,mSplitButtonFive;
    private EditText mSplitEdtQuantity;
    private BillItemDto billItemDto;
    private double mQuantity;

    private TextView mTvProductDisplayName,mTvProductRegionalName,mTvProductPrice,mTvSplitProductPrice;

    private String currency;
    private int position;

    /**
     * Starts at the item's full quantity and is then overwritten by the quantity field's watcher,
     * so OK without editing moves the whole quantity.
     */
    private Double mEnteredQuantity = 0.0;
    private boolean regionalNameSwap = false;
    /**
     * Number of decimals used both to filter typed quantities and to format every price and
     * quantity shown.
     */
    private int fractionalDigit = 0;
    /**
     * Stays 0 until a numbered button is tapped, and validate treats 0 as "no bill selected".
     */
    private int buttonPosition = 0;

    BillSplitAllItemsAdapter billSplitAllItemsAdapter;
    private CaptainAppContext captainAppContext;
    /**
     * Number of target-bill buttons to show; 1 to 4 are handled by showButton.
     */
    private int buttonClickedCount;

    /**
     * Needs the application context to be a CaptainAppContext, because the cast reads the
     * customer's fraction digits before the dialog is created.
     */
    public BillSplitItemAddDialog(Context context, int position, String currency, int buttonClickedCount, BillItemDto billItemDto, BillSplitAllItemsAdapter billSplitAllItemsAdapter) {
         super(context);
         this.dialogContext = context;
         this.billItemDto = billItemDto;
         // Seeds the entered quantity here because the watcher is attached only after the field's
         // first setText, so that first text never reaches it.
         this.mEnteredQuantity = billItemDto.getItemQuantity();
         this.position = position;
         this.currency = currency;
         this. billSplitAllItemsAdapter = billSplitAllItemsAdapter;
         this.buttonClickedCount = buttonClickedCount;

        regionalNameSwap = Utils.isRegionalNameSwapEnabled(dialogContext);
        captainAppContext = (CaptainAppContext) context.getApplicationContext();
        fractionalDigit = captainAppContext.getLiveData(dialogContext).getCustomer().getFractionDigit();
    }

    /**
     * setInitView must run before showButton and buttonClickListeners, because they use the button
     * fields that setInitView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_split_bill_move);
        // With both cancel paths off, the dialog closes only through the Cancel button or a
        // successful OK.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Keeps the soft keyboard hidden when the dialog opens, even though the quantity field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        setInitView();
        showButton(buttonClickedCount);
        buttonClickListeners();
    }

    /**
     * One listener serves all seven buttons, and onClick tells them apart by view id.
     */
    private void buttonClickListeners() {
        mBtnSplitMoveCancel.setOnClickListener(this);
        mBtnSplitMoveOk.setOnClickListener(this);
        mSplitButtonOne.setOnClickListener(this);
        mSplitButtonTwo.setOnClickListener(this);
        mSplitButtonThree.setOnClickListener(this);
        mSplitButtonFour.setOnClickListener(this);
        mSplitButtonFive.setOnClickListener(this);
    }

    /**
     * The filter is installed before setData, so the initial quantity text set there also passes
     * through it.
     */
    private void setInitView() {
        mTvProductDisplayName = findViewById(R.id.tv_product_display_name);
        mTvProductRegionalName = findViewById(R.id.tv_product_regional_name);
        mTvProductPrice = findViewById(R.id.tv_product_price);
        mTvSplitProductPrice = findViewById(R.id.tv_split_product_price);
        mSplitEdtQuantity = findViewById(R.id.split_edt_quantity);

        mSplitButtonOne = findViewById(R.id.split_button_one);
        mSplitButtonTwo = findViewById(R.id.split_button_two);
        mSplitButtonThree = findViewById(R.id.split_button_three);
        mSplitButtonFour = findViewById(R.id.split_button_four);
        mSplitButtonFive = findViewById(R.id.split_button_five);

        mBtnSplitMoveCancel = findViewById(R.id.btn_split_move_cancel);
        mBtnSplitMoveOk = findViewById(R.id.btn_split_move_ok);

        mSplitEdtQuantity.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(2, fractionalDigit)});
        setData();
    }

    /**
     * Fills the names, unit price, line total and quantity field, then attaches the watcher last
     * so the initial setText does not fire it.
     */
    private void setData() {
        mTvProductDisplayName.setText(billItemDto.getDisplayName());

        String reginalName = billItemDto.getRegionalDisplayName();
        // An item with no regional name hides the second name view, and in that case the swap
        // setting has no effect.
        if(reginalName==null || reginalName.equals("")){
            mTvProductRegionalName.setVisibility(View.GONE);
        }else{
            mTvProductRegionalName.setVisibility(View.VISIBLE);
            // With swap on, the regional name takes the main view and the display name moves to
            // the secondary one.
            if (regionalNameSwap)
            {
                mTvProductRegionalName.setText(billItemDto.getDisplayName());
                mTvProductDisplayName.setText(billItemDto.getRegionalDisplayName());
            }
            else
            {
                mTvProductRegionalName.setText(billItemDto.getRegionalDisplayName());
            }
        }
        // The currency string is decoded from HTML first and then joined to the formatted price,
        // so entity-coded symbols show as characters.
        mTvProductPrice.setText(Html.fromHtml(Html.fromHtml(currency).toString() + " " + Utils.afterFormatQuantity(fractionalDigit, billItemDto.getPrice())));

        // Line total for the full quantity; for example, quantity 2 at price 45.5 gives 91.0, then
        // formatted with fractionalDigit decimals.
        double res = billItemDto.getItemQuantity() * billItemDto.getPrice();
        mTvSplitProductPrice.setText(Html.fromHtml(Html.fromHtml(currency).toString() + " " + Utils.afterFormatQuantity(fractionalDigit, Double.valueOf(res))));

        // Shows the current quantity in the same decimal format, which is also the default amount
        // to move.
        String countTxt = Utils.afterFormatQuantity(fractionalDigit,
                billItemDto.getItemQuantity());
        mSplitEdtQuantity.setText(countTxt);
        setTextWatchListner();
    }

    /**
     * Every edit recomputes the split price from the new quantity times the unit price.
     */
    private void setTextWatchListner() {
        mSplitEdtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Reads the field itself rather than the Editable, trimmed; for example, "1.5" at
            // price 100 sets mEnteredQuantity to 1.5 and shows 150.
            @Override
            public void afterTextChanged(Editable s) {
                String qt = mSplitEdtQuantity.getText().toString().trim();
                // An empty field or a lone dot counts as 0.0, so Double.valueOf does not throw
                // while the user is still typing; validate then rejects that zero.
                if (qt.equalsIgnoreCase("") || qt.equalsIgnoreCase(".")) {
                    qt = "0.0";
                }
                mEnteredQuantity = Double.valueOf(qt);
                double res = Double.valueOf(qt) * billItemDto.getPrice();
                mTvSplitProductPrice.setText(Html.fromHtml(Html.fromHtml(currency).toString() + " " + Utils.afterFormatQuantity(fractionalDigit, Double.valueOf(res))));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // buttonPosition is the number of the target bill shown on the button
        switch (view.getId())
        {
            case R.id.btn_split_move_cancel:
                dismiss();
                break;
            // Closing happens inside validate only when the checks pass; otherwise a toast shows
            // and the dialog stays open.
            case R.id.btn_split_move_ok:
                validate();
                break;
            // Cases are matched by id, not in order; the slot index passed to the highlight is
            // always one less than the bill number stored.
            case R.id.split_button_four:
                buttonPosition = 5;
                setButtonColorChange(4);
                break;
            // Slot one is labelled "2", so it targets bill 2; bill 1 has no button.
            case R.id.split_button_one:
                buttonPosition = 2;
                setButtonColorChange(1);
                break;
            case R.id.split_button_three:
                buttonPosition = 4;
                setButtonColorChange(3);
                break;
            case R.id.split_button_two:
                buttonPosition = 3;
                setButtonColorChange(2);
                break;

        }

    }

    /**
     * Counts outside 1 to 4 leave every button's visibility and label as the layout declares them.
     */
    private void showButton(int count) {
        switch (count){
            case 1:
                ShowButtonOne(count);
                break;
            case 2:
                ShowButtonTwo(count);
                break;
            case 3:
                ShowButtonThree(count);
                break;
            case 4:
                ShowButtonFour(count);
                break;
        }
    }

    /**
     * With one extra bill only slot one shows, labelled "2"; labels always run from 2 up to count
     * + 1.
     */
    private void ShowButtonOne(int count) {
        mSplitButtonOne.setVisibility(View.VISIBLE);
        mSplitButtonOne.setText("2");
        mSplitButtonTwo.setVisibility(View.GONE);
        mSplitButtonThree.setVisibility(View.GONE);
        mSplitButtonFour.setVisibility(View.GONE);
        mSplitButtonFive.setVisibility(View.GONE);

    }

    private void ShowButtonTwo(int count) {
        mSplitButtonOne.setVisibility(View.VISIBLE);
        mSplitButtonOne.setText("2");
        mSplitButtonTwo.setText("3");
        mSplitButtonTwo.setVisibility(View.VISIBLE);
        mSplitButtonThree.setVisibility(View.GONE);
        mSplitButtonFour.setVisibility(View.GONE);
        mSplitButtonFive.setVisibility(View.GONE);
    }

    private void ShowButtonThree(int count) {
        mSplitButtonOne.setVisibility(View.VISIBLE);
        mSplitButtonTwo.setVisibility(View.VISIBLE);
        mSplitButtonThree.setVisibility(View.VISIBLE);
        mSplitButtonOne.setText("2");
        mSplitButtonTwo.setText("3");
        mSplitButtonThree.setText("4");
        mSplitButtonFour.setVisibility(View.GONE);
        mSplitButtonFive.setVisibility(View.GONE);
    }

    private void ShowButtonFour(int count) {
        mSplitButtonOne.setVisibility(View.VISIBLE);
        mSplitButtonTwo.setVisibility(View.VISIBLE);
        mSplitButtonThree.setVisibility(View.VISIBLE);
        mSplitButtonFour.setVisibility(View.VISIBLE);
        mSplitButtonOne.setText("2");
        mSplitButtonTwo.setText("3");
        mSplitButtonThree.setText("4");
        mSplitButtonFour.setText("5");
        mSplitButtonFive.setVisibility(View.GONE);
    }

    /**
     * Makes all five slots visible and leaves their labels unchanged.
     */
    private void ShowButtonFive(int count) {
        mSplitButtonOne.setVisibility(View.VISIBLE);
        mSplitButtonTwo.setVisibility(View.VISIBLE);
        mSplitButtonThree.setVisibility(View.VISIBLE);
        mSplitButtonFour.setVisibility(View.VISIBLE);
        mSplitButtonFive.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the slot index 1 to 5, not the bill number, and highlights that slot while resetting
     * the rest.
     */
    private void setButtonColorChange(int position) {

        switch (position){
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
        }
    }

    /**
     * The chosen slot gets a green background with white text and each other slot gets a white
     * background with dark gray text, so exactly one looks selected; the next four methods follow
     * the same pattern for their own slot.
     */
    private void buttonOneEnabled(int position) {
        mSplitButtonOne.setBackground(dialogContext.getDrawable(R.drawable.bg_green_curve));
        mSplitButtonOne.setTextColor(dialogContext.getResources().getColor(R.color.white));

        mSplitButtonTwo.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonThree.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFour.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFive.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));

        mSplitButtonTwo.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonThree.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonFour.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonFive.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
    }

    /**
     * Same highlight for slot two, which targets bill 3.
     */
    private void buttonTwoEnabled(int position) {
        mSplitButtonTwo.setBackground(dialogContext.getDrawable(R.drawable.bg_green_curve));
        mSplitButtonTwo.setTextColor(dialogContext.getResources().getColor(R.color.white));

        mSplitButtonOne.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonThree.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFour.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFive.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));

        mSplitButtonOne.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonThree.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonFour.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonFive.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
    }

    /**
     * Same highlight for slot three, which targets bill 4.
     */
    private void buttonThreeEnabled(int position) {
        mSplitButtonThree.setBackground(dialogContext.getDrawable(R.drawable.bg_green_curve));
        mSplitButtonThree.setTextColor(dialogContext.getResources().getColor(R.color.white));

        mSplitButtonOne.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonTwo.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFour.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFive.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));

        mSplitButtonOne.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonTwo.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonFour.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonFive.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));

    }

    /**
     * Same highlight for slot four, which targets bill 5.
     */
    private void buttonFourEnabled(int position) {
        mSplitButtonFour.setBackground(dialogContext.getDrawable(R.drawable.bg_green_curve));
        mSplitButtonFour.setTextColor(dialogContext.getResources().getColor(R.color.white));

        mSplitButtonOne.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonTwo.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonThree.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFive.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));

        mSplitButtonOne.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonTwo.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonThree.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonFive.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
    }
    /**
     * Same highlight for slot five.
     */
    private void buttonFiveEnabled(int position) {
        mSplitButtonFive.setBackground(dialogContext.getDrawable(R.drawable.bg_green_curve));
        mSplitButtonFive.setTextColor(dialogContext.getResources().getColor(R.color.white));

        mSplitButtonOne.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonTwo.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonThree.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));
        mSplitButtonFour.setBackground(dialogContext.getDrawable(R.drawable.bg_white_curve));

        mSplitButtonOne.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonTwo.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonThree.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
        mSplitButtonFour.setTextColor(dialogContext.getResources().getColor(R.color.dark_gray));
    }

    /**
     * Checks in this order: a bill is chosen, the quantity is not zero, and the quantity does not
     * exceed the item's quantity.
     */
    private void validate() {
        if(buttonPosition>0) {
            // The null test comes first because mEnteredQuantity is a boxed Double, and comparing
            // it with 0.0 unboxes it.
            if (mEnteredQuantity == null || mEnteredQuantity == 0.0) {
                Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.please_enter_quantity), Toast.LENGTH_SHORT).show();
            } else if (mEnteredQuantity > billItemDto.getItemQuantity()) {
                Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.quantity_exceeds), Toast.LENGTH_SHORT).show();
            } else {
                // For example, slot two chosen with 2 entered calls moveItems(item, 3, 2.0); the
                // dialog closes only after the adapter call returns.
                billSplitAllItemsAdapter.moveItems(billItemDto, buttonPosition, mEnteredQuantity);
                dismiss();
            }
        }else {
            Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.please_select_atleast_one_bill), Toast.LENGTH_SHORT).show();
        }
    }
}
