/*
 * A full-screen, non-cancellable prompt shown before an order moves on to review. Callers set a
 * bill mode and an order through the setters before showing it. The OK button passes both as
 * intent extras to the review screen. The cancel button drops the order and returns to the landing
 * screen. Either button finishes the hosting activity, so the dialog context must be an Activity.
 */
package com.lanvazo.whizhopcaptainapp.usecases.productlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder.ReviewOrderActivity;

public class ConfirmOrderMessageDialog extends Dialog {
    Context dialogContext;
    /**
     * This is read only when OK is tapped, so it may be set any time before then. If it is never
     * set, null is passed as the extra.
     */
    private BillMode billMode;
    private OrderDto orderDto;

    public BillMode getBillMode () {
        return billMode;
    }

    public void setBillMode ( BillMode billMode ) {
        this.billMode = billMode;
    }

    public OrderDto getOrderDto () {
        return orderDto;
    }

    public void setOrderDto ( OrderDto orderDto ) {
        this.orderDto = orderDto;
    }

    public ConfirmOrderMessageDialog ( Context context ) {
        super(context);
        this.dialogContext = context;

    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setContentView(R.layout.no_order_confirm);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        // Both dimensions fill the parent, so the window covers the whole screen. The transparent
        // background set above keeps the default dialog frame from showing around the layout.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;

        this.getWindow().setAttributes(lp);


        Button mBtOk = (Button) this.findViewById(R.id.bt_no_order);
        RelativeLayout mBCancel = (RelativeLayout) this.findViewById(R.id.btn_cancel);
        TextView mAlertMessage = (TextView) this.findViewById(R.id.txt_alert_msg);
        // The shared font helper is applied to the message text only. The buttons keep the font
        // from their layout.
        TypeFace.droidSansRegular(dialogContext, mAlertMessage);

        mBCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                Intent intent = new Intent(dialogContext, LandingActivity.class);
                // Clearing the order before leaving makes getOrderDto return null on this instance
                // afterwards, so a reused dialog cannot resend the abandoned order.
                orderDto = null;
                dialogContext.startActivity(intent);
                ((Activity) dialogContext).finish();
                ConfirmOrderMessageDialog.this.dismiss();
            }
        });

        mBtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                Intent intent = new Intent(dialogContext, ReviewOrderActivity.class);
                // The keys "bill_mode" and "order_dto" must match what the review screen reads.
                // The getters supply whatever the caller set, which may be null.
                intent.putExtra("bill_mode", getBillMode());
                intent.putExtra("order_dto", getOrderDto());
                dialogContext.startActivity(intent);
                ((Activity) dialogContext).finish();
                ConfirmOrderMessageDialog.this.dismiss();
            }
        });
    }
}
