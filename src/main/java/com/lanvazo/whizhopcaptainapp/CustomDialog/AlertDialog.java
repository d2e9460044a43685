/*
 * Shows one of six full-screen, non-cancelable message dialogs chosen by an integer position, each
 * closed only by its OK button. The constructor stores the context, the position and a
 * device-registration listener. onCreate picks the layout from the position, styles the label and
 * message text, and wires OK. Only position 2 reports back, calling the listener before
 * dismissing.
 */
package com.lanvazo.whizhopcaptainapp.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.usecases.devicemapping.DeviceMappingActivity;

public class AlertDialog extends Dialog {
    /**
     * Chooses the layout in onCreate and decides whether OK notifies the listener; values 0
     * through 5 each map to one layout, and any other value sets no content view.
     */
    int pagePosition;
    private DeviceMappingActivity.DeviceRegisteredListener deviceRegisteredListener;
    Context dialogContext;

    public AlertDialog(Context context, int position, DeviceMappingActivity.DeviceRegisteredListener deviceRegisteredListener) {
        super(context);
        this.dialogContext = context;
        this.pagePosition = position;
        this.deviceRegisteredListener = deviceRegisteredListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which is why this comes
        // first in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        switch (pagePosition) {
            case 0:
                this.setContentView(R.layout.dialog_no_internet);
                break;
            case 1:
                this.setContentView(R.layout.dialog_not_register);
                break;
            case 2:
                this.setContentView(R.layout.dialog_device_approve);
                break;
            case 3:
                this.setContentView(R.layout.dialog_waiting_approval);
                break;
            case 4:
                this.setContentView(R.layout.dialog_warning);
                break;

            case 5:
                this.setContentView(R.layout.dialog_user_error);
                break;
        }

        // With both flags off, neither the back key nor a touch outside closes the dialog, so OK
        // is the only way out.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // Copying the current attributes first keeps the window's other settings, so only size and
        // gravity change; with the transparent background, the full-screen window shows just the
        // layout's own content.
        lp.copyFrom(getWindow().getAttributes());

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;

        getWindow().setAttributes(lp);
        TextView mTvLabel = (TextView) findViewById(R.id.tv_label);
        TextView mTvAlertMessage = (TextView) findViewById(R.id.tv_warning_message);
        TypeFace.droidSansRegular(dialogContext, mTvLabel);
        TypeFace.droidSansRegular(dialogContext, mTvAlertMessage);

        // The chosen layout must contain btn_ok, because the listener is attached to it without a
        // null check.
        Button mBtnOk = (Button) findViewById(R.id.btn_ok);

        mBtnOk.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(View v) {

                        {
                            // Only the device-approval layout notifies the listener, and it does
                            // so before dismiss; a null listener is skipped.
                            if (pagePosition == 2) {
                                if (deviceRegisteredListener != null) {
                                    deviceRegisteredListener.onDeviceRegistered();
                                }
                            }
                            dismiss();
                        }

                    }
                }

        );


    }

}
