/*
 * Shows a centered confirmation dialog that cannot be cancelled, drawn over a transparent window.
 * Only its two buttons close it. Confirming opens FeedbackCustomerActivity with a
 * "feed_back_dialog" flag and finishes the host activity. Declining just dismisses the dialog.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbackquestions;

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
import com.lanvazo.whizhopcaptainapp.usecases.feedbackcustomer.FeedbackCustomerActivity;

public class FeedbackQuestionsCancelDialog extends Dialog {

    /**
     * Kept from the constructor because the confirm handler casts it to Activity to finish it, so
     * the dialog must be built with an Activity context or that click throws ClassCastException.
     */
    Context dialogContext;

    public FeedbackQuestionsCancelDialog(Context context) {
        super(context);
        dialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.feedback_cancel_dialog);
        // Together with setCancelable(false), this blocks outside taps and the back key, so only
        // the buttons below can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Copies the current window attributes so that only width, height and gravity change and
        // the other settings are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        RelativeLayout mBtYes = (RelativeLayout) findViewById(R.id.confirm_layout);
        RelativeLayout mBtNo = (RelativeLayout) findViewById(R.id.cancel_layout);

        mBtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(dialogContext, FeedbackCustomerActivity.class);
                // The boolean extra tells FeedbackCustomerActivity that it was reached through
                // this dialog.
                i.putExtra("feed_back_dialog", true);
                dialogContext.startActivity(i);
                ((Activity) dialogContext).finish();
                // The dialog is dismissed after the host is finished, so its window is still open
                // while the activity winds down.
                FeedbackQuestionsCancelDialog.this.dismiss();
            }
        });


        mBtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackQuestionsCancelDialog.this.dismiss();
            }
        });

    }
}
