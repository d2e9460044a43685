/*
 * Shows a full-screen password dialog that cannot be cancelled and is used to leave the offline
 * feedback screen. OK compares the typed text with the password stored in shared preferences under
 * "password". On a match it opens LandingActivity, finishes the hosting activity and dismisses
 * itself. The cancel icon only dismisses the dialog. The constructor context is kept for toasts,
 * preference reads and starting activities, and it is cast to Activity, so the dialog must be
 * created with an Activity.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbackofflinetaking;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

public class CancelFeedbackDialog extends Dialog {

    Context dialogContext;
    private EditText EdtPassword;

    public CancelFeedbackDialog(Context context) {
        super(context);
        this.dialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_password_feedback);
        setCanceledOnTouchOutside(false);
        // Outside taps and the back key cannot close the dialog, so only a matching password or
        // the cancel icon closes it.
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The current window attributes are copied first, so only the width, height and gravity
        // set below change.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        Button mBtnOk = (Button) findViewById(R.id.btn_ok);
        ImageView mBtncancel = (ImageView) findViewById(R.id.btn_cancel);
        EdtPassword = (EditText) findViewById(R.id.edt_password);

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Pwd = EdtPassword.getText().toString();
                // If no password has been stored, savedPassword is null and no non-empty input
                // equals it, so every attempt shows the wrong-password message.
                String savedPassword = MySharedPreference.readString(dialogContext, "password", null);
                // An empty input shows the enter-password message and is never compared with the
                // stored value.
                if (Pwd.equals(""))
                    Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.please_enter_password), Toast.LENGTH_SHORT).show();
                else if (Pwd.equals(savedPassword)) {
                    Intent i = new Intent(dialogContext, LandingActivity.class);
                    dialogContext.startActivity(i);
                    ((Activity) dialogContext).finish();
                    dismiss();
                } else
                    Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.please_enter_correct_password), Toast.LENGTH_SHORT).show();
            }
        });

        mBtncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
