/*
 * Shows an error text in an untitled, full-width, centred dialog that back presses and outside
 * touches cannot close. OK dismisses it only when it was opened from FeedbackOnlineActivity or
 * RequestTrialActivity. After that, OK calls the printer error listener, if one was given,
 * whatever the context.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbackonline;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.listener.PrinterErrorListener;
import com.lanvazo.whizhopcaptainapp.usecases.requesttrial.RequestTrialActivity;

public class ShowErrorWarningDialog extends Dialog {

    Context dialogContext;
    private String errors;
    private Button mBtnOk;
    private TextView mTvAlertMessage;
    private PrinterErrorListener printerErrorListener;


    /**
     * The error text is shown exactly as passed; the listener may be null.
     */
    public ShowErrorWarningDialog(Context context, String errors, PrinterErrorListener printerErrorListener) {
        super(context);
        this.dialogContext = context;
        this.errors = errors;
        this.printerErrorListener = printerErrorListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape and colours show without the
        // default frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.error_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Copying the current attributes first keeps every setting except the size and gravity
        // changed here.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        mBtnOk = findViewById(R.id.btn_ok);
        mTvAlertMessage = findViewById(R.id.tv_alert_msg);
        TypeFace.droidSansRegular(dialogContext, mTvAlertMessage);
        // Lets long error text scroll inside the message view instead of being cut off.
        mTvAlertMessage.setMovementMethod(new ScrollingMovementMethod());
        mTvAlertMessage.setText(errors);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With any other context, OK leaves the dialog open, and only the listener below
                // runs.
                if (dialogContext instanceof FeedbackOnlineActivity) {
                    dismiss();
                } else if (dialogContext instanceof RequestTrialActivity) {
                    dismiss();
                }
                // Runs after any dismiss, so the listener sees the dialog already closed in those
                // two screens.
                if (null != printerErrorListener){
                    printerErrorListener.printerError();
                }

            }
        });

    }
}
