/*
 * Asks whether to print one KOT and lists its items. onCreate makes the window untitled,
 * transparent, non-cancelable and centred at its content size. It then calls setupView, which
 * wires the buttons and the common-printer checkbox, and setupAdapter, which sorts the items and
 * binds them through KotListItemAdapter. Confirm dismisses the dialog and passes the KOT number,
 * the sorted list and the checkbox state to the PrinterClickListener; cancel only dismisses. The
 * checkbox row appears only when a preference marks a common printer as configured, and it then
 * starts checked.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.KotList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KotListItemsDialog extends Dialog implements View.OnClickListener {

    private TextView mTvFunctionTitle,print_label;
    private RecyclerView recyclerView;
    private Button mBtConfirm;
    private RelativeLayout mBtCancel;
    private List<KotList> kotList;
    private Context dialogContext;
    private KotListItemAdapter kotListItemAdapter;
    private TextView mTextViewNoText;
    /**
     * The empty list is replaced by the constructor argument, so the dialog shares the caller's
     * list, and the sort in setupAdapter reorders the caller's list too.
     */
    private List<BillItemDto> billItemDtoList=new ArrayList<>();
    private int kotNo;
    /*common printer data*/
    private RelativeLayout mRelativeLayoutCommonPrinter;
    private CheckBox mCheckBoxCommonPrinter;
    /**
     * Mirrors the checkbox and is what reaches printKot; it stays false when the common-printer
     * row is hidden.
     */
    private boolean isCheckBoxChecked = false;
    /**
     * Receives the confirm action; the dialog does no printing itself.
     */
    KotListActivity.PrinterClickListener printerClickListener;


    public KotListItemsDialog(Context context, int kotNo, List<BillItemDto> addBillItemDto,
                              KotListActivity.PrinterClickListener printerClickListener) {
        // Only stores its arguments; the views do not exist until onCreate runs when the dialog is
        // shown.
        super(context);
        dialogContext = context;
        this.kotNo=kotNo;
        this.billItemDtoList = addBillItemDto;
        this.printerClickListener = printerClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_kot_listitem);
        // With both flags off, neither the back key nor a touch outside closes the dialog, so only
        // the two buttons do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first means only width, height and gravity change from
        // the window's defaults.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // setupView must run first because setupAdapter uses the recyclerView that setupView
        // finds.
        setupView();
        setupAdapter();

    }

    private void setupView() {
        mTvFunctionTitle=(TextView) findViewById(R.id.txt_order_bill_title);
        mTvFunctionTitle.setText(dialogContext.getResources().getString(R.string.want_to_print_kot));
        recyclerView=(RecyclerView) findViewById(R.id.review_recycler);
        mBtConfirm = (Button) findViewById(R.id.btn_dialog_confirm);
        mBtCancel = (RelativeLayout) findViewById(R.id.btn_dialog_cancel);
        mTextViewNoText = (TextView) findViewById(R.id.txt_no_items);
        print_label=(TextView)findViewById(R.id.print_label);
        mBtConfirm.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);

        /*common printer data*/
        mRelativeLayoutCommonPrinter=(RelativeLayout) findViewById(R.id.common_check_box_layout);
        mCheckBoxCommonPrinter=(CheckBox) findViewById(R.id.check_common);

        TypeFace.droidSansRegular(dialogContext, mTvFunctionTitle);
        TypeFace.droidSansRegular(dialogContext, mBtConfirm);
        TypeFace.droidSansRegular(dialogContext, print_label);
        /*common printer data*/
        mCheckBoxCommonPrinter.setOnClickListener(this);
        // The flag defaults to false when the preference has never been written, which hides the
        // row.
        if (MySharedPreference.readBoolean(dialogContext,"iscommonPrinter_configured",
                false)){
            mRelativeLayoutCommonPrinter.setVisibility(View.VISIBLE);
            mCheckBoxCommonPrinter.setChecked(true);
            isCheckBoxChecked=true;
        }else {
            mRelativeLayoutCommonPrinter.setVisibility(View.GONE);
            mCheckBoxCommonPrinter.setChecked(false);
            isCheckBoxChecked=false;
        }

    }

    private void setupAdapter() {
        // A BillItemDto instance is used as the Comparator, so the row order comes from its
        // compare method; Collections.sort reorders the list in place.
        Collections.sort(billItemDtoList, new BillItemDto());
        kotListItemAdapter = new KotListItemAdapter(dialogContext, billItemDtoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(dialogContext));
        recyclerView.setAdapter(kotListItemAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                dismiss();
                break;
            case R.id.btn_dialog_confirm:
                // The dialog is dismissed before the listener runs, so whatever the listener shows
                // next is not behind this dialog.
                dismiss();
                printerClickListener.printKot(kotNo,billItemDtoList,isCheckBoxChecked);
                break;
            case R.id.check_common:
                CheckBox checkBox=(CheckBox)v;
                // The click has already toggled the checkbox, so isChecked() returns the new
                // state.
                isCheckBoxChecked = checkBox.isChecked();
                break;
            default:
                break;

        }
    }
}
