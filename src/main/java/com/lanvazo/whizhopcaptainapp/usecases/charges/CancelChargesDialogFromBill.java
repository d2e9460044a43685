/*
 * Confirmation dialog for leaving the charges screen. Yes reopens the bill screen in checkout mode
 * and finishes the calling activity; No only closes the dialog. Back presses and outside taps do
 * not cancel it, so the two buttons are the only way to close it.
 */
package com.lanvazo.whizhopcaptainapp.usecases.charges;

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

public class CancelChargesDialogFromBill extends Dialog {

    private Context dialogContext;
    private OrderDto orderDto;
    private BillDto billDto;


    /**
     * The context must be an Activity, because the Yes handler casts it to Activity in order to
     * finish it.
     */
    public CancelChargesDialogFromBill(Context activity, OrderDto orderDto, BillDto billDto) {
        super(activity);
        this.dialogContext = activity;
        this.orderDto = orderDto;
        this.billDto = billDto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_charges);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Copying the current window attributes first means only the size and gravity change,
        // which leaves the dialog wrap-sized and centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        RelativeLayout mBtYes = (RelativeLayout) findViewById(R.id.bt_yes);
        RelativeLayout mBtNo = (RelativeLayout) findViewById(R.id.bt_no);

        mBtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bill extra comes from the order's own bill. Finishing the calling activity
                // after starting the bill screen removes the charges screen from the back stack.
                Intent i = new Intent(dialogContext, BillActivity.class);
                i.putExtra("order_dto", orderDto);
                i.putExtra("bill_value", orderDto.getBillDto());
                i.putExtra("checkout", 1);
                dialogContext.startActivity(i);
                ((Activity) dialogContext).finish();
                dismiss();
            }
        });

        mBtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }


}
