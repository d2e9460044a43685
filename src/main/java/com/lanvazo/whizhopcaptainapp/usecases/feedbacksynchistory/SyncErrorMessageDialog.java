/*
 * Dialog that shows the server's error text for a feedback that failed to sync. The text is stored
 * by the constructor and only set on the view in onCreate, after the layout exists. The dialog can
 * be closed only with its OK button or the back key, not by touching outside it.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbacksynchistory;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;

/**
 * Shows the error the server returned when a feedback failed to sync.
 */
public class SyncErrorMessageDialog extends Dialog {

    private String errors;

    public SyncErrorMessageDialog(Context context, String errors) {
        super(context);
        this.errors = errors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background and shape show without
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_sync_error_message);
        // A touch outside the dialog does not dismiss it, so the error stays until the user
        // presses OK or back.
        setCanceledOnTouchOutside(false);

        TextView mTextViewError = (TextView) findViewById(R.id.tv_sync_error_message);
        Button mBtnOk = (Button) findViewById(R.id.btn_sync_error_ok);
        mTextViewError.setText(errors);
        TypeFace.droidSansRegular(getContext(), mTextViewError);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
