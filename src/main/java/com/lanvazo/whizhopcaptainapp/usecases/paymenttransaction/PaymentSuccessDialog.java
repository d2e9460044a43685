/*
 * Shows a centred dialog that cannot be cancelled and reports a payment outcome. The constructor
 * only stores the context, status flag and message, and onCreate builds the view from them.
 * Pressing the OK area is the only way out, because back presses and touches outside the dialog
 * are disabled.
 */
package com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;

/**
 * PaymentSuccessDialog Class is used to create Dialog View
 * showing the payment status.
 *
 */
public class PaymentSuccessDialog extends Dialog {

    Context dialogContext;
    private TextView mTxtAlert,mTextLabel;
    private LinearLayout mBtOk;
    String message;
    /**
     * When true, the layout's own alert text is kept and message is not shown.
     */
    boolean status;

    // constructor
    public PaymentSuccessDialog(Context context, boolean status, String message) {
        super(context);
        dialogContext = context;
        this.message = message;
        this.status = status;
    }

    //oncreate event is used to set up the dialog view
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.payment_status_dialog);
        //setting non cancelable and touch ouside to dialog
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Copying the current attributes means only the size and gravity change, so the dialog
        // wraps its content and sits in the centre.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        //Associcating the components
        mTxtAlert = (TextView) findViewById(R.id.txt_alert_msg);
        mTextLabel = (TextView) findViewById(R.id.tv_label);
        TypeFace.droidSansRegular(dialogContext, mTxtAlert);
        TypeFace.droidSansRegular(dialogContext, mTextLabel);
        // message is displayed only when the payment failed; on success it is ignored.
        if (!status) {
            mTxtAlert.setText(message);
        }
        mBtOk = (LinearLayout) findViewById(R.id.btn_payment);
        //adding click listener
        mBtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(dialogContext, MyOrderActivity.class);
                dialogContext.startActivity(i);
                ((Activity) dialogContext).finish();
                dismiss();
            }
        });
    }

}
