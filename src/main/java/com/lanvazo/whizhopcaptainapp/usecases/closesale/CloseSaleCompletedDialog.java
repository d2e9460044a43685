/*
 * Shows a non-cancelable, title-less confirmation that the close sale finished. Its one tick
 * button dismisses the dialog and then calls the listener's closeSaleSuccess. CloseSaleActivity
 * passes itself as that listener and returns to the landing screen from there.
 */
package com.lanvazo.whizhopcaptainapp.usecases.closesale;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.listener.CloseSaleListener;

public class CloseSaleCompletedDialog extends Dialog {

    private RelativeLayout mBtYes, mBtNo;
    Context dialogContext;
    CloseSaleListener listener;

    public CloseSaleCompletedDialog(Context context, CloseSaleListener closeSaleListener) {
        super(context);
        dialogContext = context;
        listener = closeSaleListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; Android throws if content
        // is already set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_close_sale_success);
        // Neither an outside touch nor back can close it, so the tick is the only exit and the
        // listener is always called.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Copies the current window attributes before changing only size and gravity, so the other
        // settings are kept; the result is a centred, wrap-content window.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        mBtYes = (RelativeLayout) findViewById(R.id.btn_tick);

        mBtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The dialog closes first, so it is already gone when the listener navigates away.
               dismiss();
               listener.closeSaleSuccess();
            }
        });


    }
}
