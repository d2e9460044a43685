/*
 * A fixed, untitled confirmation dialog that asks whether to abandon the current order. Tapping
 * yes opens the landing screen, finishes the hosting activity and closes the dialog. Tapping no
 * only closes the dialog. Back presses and outside touches cannot dismiss it, so the user must
 * pick one of the two buttons.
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
import android.widget.RelativeLayout;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

public class CancelOrderDialog extends Dialog {

    /**
     * The constructor stores this for the yes handler, which casts it to Activity. The dialog must
     * therefore be built with an Activity context, or the cast throws.
     */
    Context dialogContext;

    public CancelOrderDialog ( Context context ) {
        super(context);
        this.dialogContext = context;
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_cancel_order);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Copying the current attributes means only size and gravity change. Wrap-content keeps
        // the centred window as small as its layout.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        this.getWindow().setAttributes(lp);

        RelativeLayout mBtYes = (RelativeLayout) this.findViewById(R.id.bt_yes);
        RelativeLayout mBtNo = (RelativeLayout) this.findViewById(R.id.bt_no);


        mBtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                Intent intent = new Intent(dialogContext, LandingActivity.class);
                dialogContext.startActivity(intent);
                ((Activity) dialogContext).finish();
                CancelOrderDialog.this.dismiss();
            }
        });

        mBtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                CancelOrderDialog.this.dismiss();
            }
        });

    }
}
