/*
 * Shows a centred yes/no confirmation dialog over the bill flow. Yes reopens BillActivity with the
 * given order and bill and a checkout flag of 1, then finishes the host activity, while No only
 * closes the dialog. Back presses and outside touches are disabled, so the two buttons are the
 * only way out.
 */
package com.lanvazo.whizhopcaptainapp.usecases.discount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;

public class CancelDiscountDialogFromBill extends Dialog {

    private RelativeLayout mBtYes;
    private RelativeLayout mBtNo;
    /**
     * This context must be an Activity, because the Yes handler casts it in order to finish the
     * host screen.
     */
    Context dialogContext;

    private BillDto billDto;
    private OrderDto orderDto;

    public CancelDiscountDialogFromBill(Context context,OrderDto orderDto, BillDto billDto) {
        super(context);
        this.dialogContext = context;
        this.orderDto = orderDto;
        this.billDto = billDto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title has to be removed before setContentView, since window features cannot be
        // requested once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_discount);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the other window settings while only size and
        // gravity change.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        mBtYes = (RelativeLayout) findViewById(R.id.bt_yes);
        mBtNo = (RelativeLayout) findViewById(R.id.bt_no);

        mBtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(dialogContext, BillActivity.class);
                i.putExtra("order_dto",orderDto);
                i.putExtra("bill_value",billDto);
                i.putExtra("checkout",1);
                // The host activity is finished after BillActivity starts, so the bill screen
                // replaces it instead of stacking on top of it.
                dialogContext.startActivity(i);
                ((Activity)dialogContext).finish();
                dismiss();
            }
        });

        mBtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
