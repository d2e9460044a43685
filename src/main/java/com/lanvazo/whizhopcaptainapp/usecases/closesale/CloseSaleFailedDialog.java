/*
 * Shows a modal alert with a given message whose only exit is an OK button, which dismisses the
 * dialog and then tells the CloseSaleListener that closing the sale failed. The constructor
 * captures the message and listener, and onCreate applies them while styling the window as
 * untitled, transparent, centered and sized to its content.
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
import android.widget.Button;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.listener.CloseSaleListener;

public class CloseSaleFailedDialog extends Dialog {

    private TextView txtMessage;
    private Button mBtOk;

    private String message;
    private Context dialogContext;
    private CloseSaleListener listener;

    public CloseSaleFailedDialog(Context context, String message, CloseSaleListener listener) {
        super(context);

        this.dialogContext = context;
        this.listener = listener;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the setContentView call below, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_close_sale_failed);
        this.setCanceledOnTouchOutside(false);

        // Neither outside touches nor the back key can dismiss the dialog, so the listener is
        // reached only through the OK button.
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only width, height and gravity are
        // overridden.
        lWindowParams.copyFrom(getWindow().getAttributes());

        lWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(lWindowParams);

        txtMessage = findViewById(R.id.tv_alert_msg);
        txtMessage.setText(message);

        mBtOk = findViewById(R.id.btn_ok);

        mBtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.closeSaleFailed();
            }
        });

    }
}
