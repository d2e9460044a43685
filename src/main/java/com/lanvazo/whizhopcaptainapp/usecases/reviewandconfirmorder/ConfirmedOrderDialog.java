/*
 * Shows a non-cancellable, centred confirmation dialog with the device bill number of a confirmed
 * order. Its only exit is the OK button, which opens LandingActivity, finishes the activity that
 * owns the dialog and then closes the dialog.
 */
package com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder;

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
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

public class ConfirmedOrderDialog extends Dialog {

    /**
     * Used both to start LandingActivity and to finish the calling screen, so it must be an
     * Activity context or the cast in the click handler fails.
     */
    Context dialogContext;
    private final String billNumber;

    /**
     * deviceBillNumber is shown as given in the order id text view.
     */
    public ConfirmedOrderDialog(Context context, String deviceBillNumber) {
        super(context);
        this.dialogContext = context;
        this.billNumber = deviceBillNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_order_confirm);
        // Both flags are cleared, so neither the back key nor a tap outside can close the dialog
        // without going through the OK handler.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Copies the current window attributes and overrides only size and gravity, so the dialog
        // wraps its layout and stays centred.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        RelativeLayout mBtOk = findViewById(R.id.bt_order_confirm);
        TextView mTvOrderId = (TextView) findViewById(R.id.order_id);
        TextView mLabel = (TextView) findViewById(R.id.tv_heading);
        TextView txt_alert_msg = (TextView) findViewById(R.id.txt_alert_msg);
        TypeFace.droidSansRegular(dialogContext, mLabel);
        TypeFace.droidSansRegular(dialogContext, txt_alert_msg);
        TypeFace.droidSansRegular(dialogContext, mTvOrderId);
        mTvOrderId.setText(billNumber);

        mBtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the landing screen before finishing the current activity, so there is
                // always a screen to return to.
                Intent i = new Intent(dialogContext, LandingActivity.class);
                dialogContext.startActivity(i);
                ((Activity) dialogContext).finish();
                dismiss();
            }
        });

    }

}
