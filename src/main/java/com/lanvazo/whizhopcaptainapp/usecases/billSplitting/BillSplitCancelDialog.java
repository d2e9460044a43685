/*
 * Dialog the bill split screen shows to ask whether to abandon the split. It fills a transparent,
 * title-less window sized to wrap its content and centred, and it cannot be dismissed by back or
 * an outside touch. The Yes handler starts MyOrderActivity, finishes the host and closes itself;
 * the No handler only closes.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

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
import com.lanvazo.whizhopcaptainapp.usecases.myorders.MyOrderActivity;

/**
 * Confirmation dialog for leaving the bill split screens; Yes opens MyOrderActivity and ends the
 * host activity without splitting anything, No only closes the dialog.
 */
public class BillSplitCancelDialog extends Dialog {

    private RelativeLayout mBtYes, mBtNo;
    private TextView mTextViewTitle, mTextViewMessage;
    /**
     * Must be an Activity: the Yes handler casts it to Activity to finish it, so any other Context
     * would throw ClassCastException there.
     */
    private Context mContext;

    public BillSplitCancelDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView; asking for a window feature after the content is set
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_bill_split_cancel);
        // The user has to pick Yes or No.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Starts from a copy of the current window attributes so only width, height and gravity
        // change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        mBtYes = (RelativeLayout) findViewById(R.id.bt_yes);
        mBtNo = (RelativeLayout) findViewById(R.id.bt_no);
        mTextViewTitle = (TextView) findViewById(R.id.txt_dialog_title);
        mTextViewMessage = (TextView) findViewById(R.id.txt_alert_msg);

        mBtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next screen is started before the host finishes, so there is always an
                // activity to land on.
                Intent i = new Intent(mContext, MyOrderActivity.class);
                mContext.startActivity(i);
                ((Activity) mContext).finish();
                // Dismissed after finishing the host; the dialog belongs to that activity's
                // window.
                dismiss();
            }
        });
        mBtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Fonts are applied only to the title and message; the Yes and No layouts keep the
        // layout's own styling.
        TypeFace.droidSansRegular(mContext, mTextViewTitle);
        TypeFace.droidSansRegular(mContext, mTextViewMessage);
    }
}
