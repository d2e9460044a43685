package com.lanvazo.whizhopcaptainapp.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;

/**
 * Asks to log out. Yes ends the session ("is_logged_in", which the background sync jobs check)
 * and returns to LoginActivity with the back stack cleared. The "is_logged_in_waiter" and
 * "is_logged_in_admin" marks stay: the splash and login screens use them to skip the first-run
 * walkthrough and the trial link on a device that has been set up.
 */
public class LogoutDialog extends Dialog {

    private Context dialogContext;

    /**
     * context must be an Activity: the Yes handler casts it to finish it, and another Context
     * throws ClassCastException.
     */
    public LogoutDialog(Context context) {
        super(context);
        this.dialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_logout);
        setCanceledOnTouchOutside(false);

        Button mBtnYes = (Button) findViewById(R.id.btn_logout_yes);
        Button mBtnNo = (Button) findViewById(R.id.btn_logout_no);

        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before leaving, so a sync job that checks the flag sees the session as
                // ended.
                MySharedPreference.writeBoolean(dialogContext, ConstantsKey.IS_LOGGED_IN, false);
                dismiss();
                Intent intent = new Intent(dialogContext, LoginActivity.class);
                // Starts a new task and clears the old one, so Back from the login screen cannot
                // reopen a logged-in screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dialogContext.startActivity(intent);
                ((Activity) dialogContext).finish();
            }
        });

        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
