/*
 * Asks for a password in a full-screen, non-cancelable dialog. When the entry matches the value
 * saved under the "password" preference key, it opens LandingActivity and finishes the hosting
 * activity. An empty entry or a mismatch shows a toast and keeps the dialog open, and the cancel
 * control only dismisses.
 */
package com.lanvazo.whizhopcaptainapp.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

public class CancelFeedbackDialogBack extends Dialog {
    /**
     * Read inside the OK listener when the user clicks, so it is assigned in onCreate before any
     * click can happen.
     */
    private EditText EdtPassword;
    Context dialogContext;

    /**
     * The context must be an Activity, because a correct password casts it to Activity to finish
     * it.
     */
    public CancelFeedbackDialogBack(Context context) {
        super(context);
        this.dialogContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_password_popup);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(getWindow().getAttributes());

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;

        getWindow().setAttributes(lp);

        Button mBtnOk = (Button) findViewById(R.id.btn_ok);
        RelativeLayout mBtncancel = (RelativeLayout) findViewById(R.id.btn_cancel);
        EdtPassword = (EditText) findViewById(R.id.edt_password);

        mBtnOk.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        // The entry is compared untrimmed and case-sensitively, so " 1234" does
                        // not match a saved "1234".
                        String password = EdtPassword.getText().toString();
                        // With no saved password the default is null, and a non-empty entry never
                        // equals null, so it always falls to the wrong-password branch.
                        String savedPassword = MySharedPreference.readString(dialogContext, "password", null);
                        if (password.equals("")) {
                            Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.please_enter_password), Toast.LENGTH_SHORT).show();
                        } else if (password.equals(savedPassword)) {
                            // On a match the landing screen is launched and the host activity is
                            // finished, so going back does not return to the host screen.
                            Intent i = new Intent(dialogContext, LandingActivity.class);
                            dialogContext.startActivity(i);
                            ((Activity) dialogContext).finish();
                            dismiss();
                        } else {
                            Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.please_enter_correct_password), Toast.LENGTH_SHORT).show();
                            // Clearing the field after a wrong entry makes the user retype the
                            // whole password.
                            EdtPassword.setText("");
                        }
                    }

                }

        );
        mBtncancel.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(View v) {

                        dismiss();
                    }
                }
        );

    }

}
