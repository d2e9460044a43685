/*
 * Gates the exit from the feedback flow behind a password in a dialog that cannot be cancelled.
 * The typed text is compared with the string stored in shared preferences under "password". A
 * match opens LandingActivity, finishes the host activity and dismisses the dialog. Empty input
 * shows a prompt toast. A wrong password shows an error toast and clears the field, so the dialog
 * stays open until the right password is entered.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;

public class FeedbackThanksDialog extends Dialog {


    private LinearLayout mMyOrder;
    private TextView mLabel;
    private EditText EdtPassword;
    /**
     * Cast to Activity on a successful match, so the dialog must be built with an Activity
     * context.
     */
    Context dialogContext;
    private TextView txtlabel,txtFeedbackMsg;
    /**
     * Used only to tag exceptions that are logged from the click handler.
     */
    private static String TAG = FeedbackThanksDialog.class.getCanonicalName();

    public FeedbackThanksDialog(Context context) {
        super(context);
        dialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_thanksforfeedback);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        // This layout serves as the submit button, and all the checking happens in its click
        // listener.
        mMyOrder = (LinearLayout)findViewById(R.id.bt_order_confirm);
        EdtPassword =(EditText) findViewById(R.id.edt_password);
        txtlabel =(TextView) findViewById(R.id.tv_help_label);
        mLabel=(TextView) findViewById(R.id.tv_heading);
        txtFeedbackMsg=(TextView) findViewById(R.id.txt_alert_msg);

       // Applies the same font to every text view the dialog shows, including the password field.
       TypeFace.droidSansRegular(dialogContext,mLabel);
       TypeFace.droidSansRegular(dialogContext,txtFeedbackMsg);
       TypeFace.droidSansRegular(dialogContext,EdtPassword);
       TypeFace.droidSansRegular(dialogContext,txtlabel);

        mMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password=EdtPassword.getText().toString();
                // Defaults to null when no password is stored; String.equals(null) is false, so
                // every non-empty entry is then rejected as wrong.
                String savedPassword=MySharedPreference.readString(dialogContext,"password",null);
                try {
                    // Empty input is checked first so it gets its own message; for example, ""
                    // shows please_enter_password and leaves the field untouched, while "abc"
                    // against a stored "xyz" reaches the last branch.
                    if (password.equals(""))
                        Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.please_enter_password), Toast.LENGTH_SHORT).show();
                    else if (password.equals(savedPassword)) {
                        Intent i = new Intent(dialogContext, LandingActivity.class);
                        dialogContext.startActivity(i);
                        ((Activity)dialogContext).finish();
                        FeedbackThanksDialog.this.dismiss();
                    } else {
                        Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.please_enter_correct_password), Toast.LENGTH_SHORT).show();
                        // Clearing the wrong entry lets the user retype it from scratch.
                        EdtPassword.setText("");
                    }
                } catch (Exception e) {
                    // Any exception in the check is only logged, and the dialog stays open.
                    Logger.error(TAG,e);
                }
            }
        });



    }


}
