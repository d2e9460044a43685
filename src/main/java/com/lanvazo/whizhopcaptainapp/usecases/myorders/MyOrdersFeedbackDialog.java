/*
 * Shows a non-cancelable prompt asking whether to collect customer feedback for a bill. Yes opens
 * FeedbackCustomerActivity with the bill number, amount, captain and table, then finishes the host
 * activity; No only closes the dialog.
 */
package com.lanvazo.whizhopcaptainapp.usecases.myorders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackcustomer.FeedbackCustomerActivity;

public class MyOrdersFeedbackDialog extends Dialog {
    private String billnumber, billamount;
    private String captainNAme;
    private String tableName;
    /**
     * Must be an Activity, because the Yes handler casts it to Activity to finish it.
     */
    Context dialogContext;

    public MyOrdersFeedbackDialog(Context context, String billnumber, String billamount,String captanname,String tableName) {
        super(context);
        this.dialogContext=context;
        this.billnumber=billnumber;
        this.billamount=billamount;
        this.captainNAme=captanname;
        this.tableName=tableName;
    }

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires requestWindowFeature before setContentView; calling it afterwards
            // throws.
            requestWindowFeature( Window.FEATURE_NO_TITLE );
            getWindow().setBackgroundDrawable( new ColorDrawable(android.graphics.Color.TRANSPARENT ));
            setContentView(R.layout.dialog_go_feedback);
            // Neither an outside touch nor Back closes the dialog, so one of the two buttons must
            // be pressed.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // Copies the window's current attributes, then overrides the size and gravity so the
            // dialog spans the full width and sits centered.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            getWindow().setAttributes(lp);

            RelativeLayout mBtnYes = (RelativeLayout) findViewById(R.id.bt_yes);
            RelativeLayout mBtnNo = (RelativeLayout) findViewById(R.id.bt_no);

            mBtnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // A null or empty amount becomes "0.0" so Double.valueOf can parse it; any
                    // other non-numeric text still throws NumberFormatException.
                    if(billamount==null||billamount.equals("")){
                        billamount="0.0";
                    }
                    Intent i=new Intent(dialogContext, FeedbackCustomerActivity.class);
                    // The amount is sent as a double, and feed_back_dialog is always false from
                    // this dialog.
                    i.putExtra("feed_back_dialog",false);
                    i.putExtra("billNo",billnumber);
                    i.putExtra("billamount",Double.valueOf(billamount));
                    i.putExtra("captain",captainNAme);
                    i.putExtra("table",tableName);
                    // The host activity is finished right after the feedback screen starts, so
                    // Back does not return to it.
                    dialogContext.startActivity(i);
                    ((Activity)dialogContext).finish();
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
