/*
 * Shows a modal summary of the proposed split before it is applied: one row per bill through
 * BillSplitConfirmAdapter, plus totals over all bills. Confirm hands the bill list to the
 * UIListener with status CONFIRMSPLITBILL and closes the dialog. Cancel only closes it, so nothing
 * is sent. onCreate must find the views before it wires the buttons and fills the adapter, because
 * both steps use the fields that setInitView assigns.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;

import java.util.List;

public class BillSplitConfirmDialog extends Dialog {

    Context dialogContext;

    private RecyclerView mSplitConfirmRecycler;
    private BillSplitConfirmAdapter billSplitConfirmAdapter;
    private List<BillDto> mBillDtos;
    private TextView mTvTotalQty, mTvTotalAmount, mTvFinalTotalQty,
            mTvFinalSplitBillCount, mTvFinalTotalAmount;
    private RelativeLayout mBtnSplitCancel;
    private Button mBtnSplitConfirm;
    private String currency;
    private UIListener uiListener;
    private int fractionalDigit = 0;

    private CaptainAppContext captainAppContext;

    public BillSplitConfirmDialog(Context context, List<BillDto> mBillDtos, String currency,
                                  UIListener uiListener){
        super(context);

        dialogContext = context;
        this.mBillDtos = mBillDtos;
        this.currency = currency;
        this.uiListener = uiListener;
        captainAppContext = ((CaptainAppContext) context.getApplicationContext());
        fractionalDigit = captainAppContext.getLiveData(dialogContext).getCustomer().getFractionDigit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_split_bill_confirmation);
        setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close the dialog, so it closes only through the confirm
        // or cancel button.
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        // The order matters. setInitView needs the content view set above. buttonClickEvent and
        // setConfirmAdapter use the fields it assigns and would throw NullPointerException if they
        // ran first.
        setInitView();
        buttonClickEvent();
        setConfirmAdapter();

    }

    /**
     * Builds three totals. The amount sums each bill's stored amount and is not recomputed from
     * the items. itemqty counts item rows. qty sums item quantities. Example: one bill with rows
     * of quantity 2 and 1 and another with one row of 0.5 gives itemqty 3 and qty 3.5.
     */
    private void setConfirmAdapter() {
        billSplitConfirmAdapter = new BillSplitConfirmAdapter(dialogContext, mBillDtos, currency);
        mSplitConfirmRecycler.setAdapter(billSplitConfirmAdapter);
        double qty = 0;
        double amount = 0;
        int itemqty = 0;
        for (BillDto billDto : mBillDtos) {
            amount += billDto.getBillAmount();
            itemqty += billDto.getItems().size();
            for (BillItemDto billItemDto : billDto.getItems()) {
                qty += billItemDto.getItemQuantity();
            }
        }
        // This view shows the row count, while mTvFinalTotalQty below shows the summed, formatted
        // quantity.
        mTvTotalQty.setText("" + itemqty);
        mTvFinalTotalQty.setText("" + Utils.afterFormatQuantity(fractionalDigit, qty));
        mTvFinalSplitBillCount.setText("" + mBillDtos.size());
        // Both amount views get the same text, built the same way as the per-bill amounts in
        // BillSplitConfirmAdapter.
        mTvTotalAmount.setText(Html.fromHtml(Html.fromHtml(currency).toString() + " " +
                Utils.afterFormatQuantity(fractionalDigit, amount)));
        mTvFinalTotalAmount.setText(Html.fromHtml(Html.fromHtml(currency).toString() + " " +
                Utils.afterFormatQuantity(fractionalDigit, amount)));
    }

    private void setInitView() {
        mSplitConfirmRecycler = (RecyclerView) findViewById(R.id.split_confirm_recycler);
        mTvTotalQty = (TextView) findViewById(R.id.tv_total_qty);
        mTvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        mTvFinalTotalQty = (TextView) findViewById(R.id.tv_final_total_qty);
        mTvFinalSplitBillCount = (TextView) findViewById(R.id.tv_final_split_bill_count);
        mTvFinalTotalAmount = (TextView) findViewById(R.id.tv_final_total_amount);
        mBtnSplitCancel = (RelativeLayout) findViewById(R.id.btn_split_cancel);
        mBtnSplitConfirm = (Button) findViewById(R.id.btn_split_confirm);

        // A RecyclerView lays out no rows until it has a layout manager, so this must be set
        // before the adapter's rows can show.
        LinearLayoutManager layoutManager = new LinearLayoutManager(dialogContext);
        mSplitConfirmRecycler.setLayoutManager(layoutManager);
    }

    private void buttonClickEvent() {

        mBtnSplitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sends the list given to the constructor. The listener runs before dismiss, so it gets
        // the bills while the dialog is still showing.
        mBtnSplitConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIResponse uiResponse = new UIResponse();
                uiResponse.setObject(mBillDtos);
                uiResponse.setStatusCode(StatusCode.CONFIRMSPLITBILL);
                uiListener.onUiResponseReceived(uiResponse);
                dismiss();
            }
        });
    }


}
