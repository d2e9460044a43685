/*
 * Shows a filter dialog with three order-status checkboxes, seeded from three stored booleans
 * under the keys bill_inprogress, bill_completed and bill_ispaid. Click listeners copy each box's
 * state into a matching field. On Apply, if at least one box is checked, the three fields are
 * stored back and the checked combination is mapped to one FilterType. filter() then passes that
 * type and the three fields to the listener and dismisses the dialog. Cancel just dismisses. The
 * request-bill box is the one tied to the bill_completed key and the isCompleted field.
 */
package com.lanvazo.whizhopcaptainapp.usecases.myorders;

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
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;

public class MyOrdersFilterDialog extends Dialog {
    private CheckBox mCheckBoxBillInprogress, mCheckBoxPaymentCompleted;
    private CheckBox mCheckBoxRequestBill;
    /**
     * Working copies of the three filter choices: onCreate overwrites them from preferences, the
     * checkbox listeners keep them in step with the boxes, and Apply writes them back and forwards
     * them.
     */
    private boolean isBillProgress = true, isCompleted = true, isPaymentCompleted = true;
    Context dialogContext;

    private MyOrderFilterListner filterListner;
    private Boolean
            IS_BILL_PROGRESS_CHECKED = false, IS_BILL_PAYMENT_CHECKED = false, IS_REQUEST_BILL_CHECKED = false;

    /**
     * Keeps the context used for preference reads and writes, toasts and fonts, and the listener
     * that receives the chosen filter.
     */
    public MyOrdersFilterDialog(Context context, MyOrderFilterListner filterListner,
                                boolean isBillProgress, boolean isCompleted, boolean isPaymentCompleted) {
        super(context);
        dialogContext = context;
        this.filterListner = filterListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * remove the title bar
         **/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_filter);
        // Outside touches and the back key are both ignored, so the dialog closes only through
        // Apply with a selection or through the cancel button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // wrap the dialog window and center it
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps every other window setting and changes only
        // size and gravity.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);


        TextView mTvLabel = (TextView) findViewById(R.id.tv_label);

        final Button mBtnYes = (Button) findViewById(R.id.btn_apply);
        RelativeLayout mBtnNo = (RelativeLayout) findViewById(R.id.btn_dialog_cancel);

        mCheckBoxBillInprogress = (CheckBox) findViewById(R.id.check_progress);
        final CheckBox mCheckBocBillCompleted = (CheckBox) findViewById(R.id.check_bill_completed);
        mCheckBoxRequestBill = (CheckBox) findViewById(R.id.check_request_bill);
        mCheckBoxPaymentCompleted = (CheckBox) findViewById(R.id.check_payment_bill);
        // The bill-completed box is found and given a font but hidden, so only three boxes are
        // shown and read.
        mCheckBocBillCompleted.setVisibility(View.GONE);
        // Missing keys default to true, so on first use all three boxes start checked.
        isBillProgress = MySharedPreference.readBoolean(dialogContext, "bill_inprogress", true);
        isCompleted = MySharedPreference.readBoolean(dialogContext, "bill_completed", true);
        isPaymentCompleted = MySharedPreference.readBoolean(dialogContext, "bill_ispaid", true);

        if (isBillProgress)
            mCheckBoxBillInprogress.setChecked(true);
        else
            mCheckBoxBillInprogress.setChecked(false);
        if (isPaymentCompleted)
            mCheckBoxPaymentCompleted.setChecked(true);
        else
            mCheckBoxPaymentCompleted.setChecked(false);
        // The request-bill box is driven by the bill_completed key through isCompleted.
        if (isCompleted)
            mCheckBoxRequestBill.setChecked(true);
        else
            mCheckBoxRequestBill.setChecked(false);


        /*** Applying custom fonts ***/
        TypeFace.droidSansRegular(dialogContext, mTvLabel);
        TypeFace.droidSansRegular(dialogContext, mCheckBoxBillInprogress);
        TypeFace.droidSansRegular(dialogContext, mCheckBocBillCompleted);
        TypeFace.droidSansRegular(dialogContext, mCheckBoxRequestBill);
        TypeFace.droidSansRegular(dialogContext, mCheckBoxPaymentCompleted);

        mCheckBoxPaymentCompleted.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // Read after the click has toggled the box, so the field matches the visible
                // state.
                isPaymentCompleted = cb.isChecked();
            }
        });
        mCheckBoxRequestBill.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                isCompleted = cb.isChecked();
            }
        });

        mCheckBoxBillInprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                isBillProgress = cb.isChecked();
            }
        });

        mBtnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With nothing checked, a toast asks for a choice and the dialog stays open, with
                // nothing stored or sent to the listener.
                if (!mCheckBoxBillInprogress.isChecked() && !mCheckBoxPaymentCompleted.isChecked() &&
                        !mCheckBoxRequestBill.isChecked()) {
                    Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.choose_filter), Toast.LENGTH_SHORT).show();
                } else {
                    // The fields mirror the boxes through the listeners, so storing them lets the
                    // next dialog restore this selection.
                    MySharedPreference.writeBoolean(dialogContext, "bill_inprogress", isBillProgress);
                    MySharedPreference.writeBoolean(dialogContext, "bill_completed", isCompleted);
                    MySharedPreference.writeBoolean(dialogContext, "bill_ispaid", isPaymentCompleted);
                    // The branches cover the seven non-empty combinations once each, so exactly
                    // one filter call happens. For example, in-progress and payment checked with
                    // request-bill unchecked fails the first three tests and yields
                    // FILTER_PROGRESS_AND_PAYMENT_COMPLETED.
                    if (mCheckBoxBillInprogress.isChecked() && mCheckBoxPaymentCompleted.isChecked() &&
                            mCheckBoxRequestBill.isChecked()) {
                        //ALL Filters are Selected
                        IS_BILL_PROGRESS_CHECKED = true;
                        IS_BILL_PAYMENT_CHECKED = true;
                        IS_REQUEST_BILL_CHECKED = true;
                        filter(FilterType.FILTER_ALL);
                    } else if (mCheckBoxBillInprogress.isChecked() && mCheckBoxRequestBill.isChecked() &&
                            !mCheckBoxPaymentCompleted.isChecked()) {
                        //Bill Inprogress and Request Bill are Selected
                        IS_BILL_PROGRESS_CHECKED = true;
                        IS_REQUEST_BILL_CHECKED = true;
                        filter(FilterType.FILTER_PROGRESS_AND_COMPLETED);
                    } else if (mCheckBoxPaymentCompleted.isChecked() && mCheckBoxRequestBill.isChecked() &&
                            !mCheckBoxBillInprogress.isChecked()) {
                        //Payment Completed and Request Bill are Selected
                        IS_BILL_PAYMENT_CHECKED = true;
                        IS_REQUEST_BILL_CHECKED = true;
                        filter(FilterType.FILTER_PAID_AND_COMPLETED);
                    } else if (mCheckBoxBillInprogress.isChecked() && !mCheckBoxRequestBill.isChecked()
                            && mCheckBoxPaymentCompleted.isChecked()) {
                        //Bill Inprogress and Payment Completed are Selected
                        IS_BILL_PROGRESS_CHECKED = true;
                        IS_BILL_PAYMENT_CHECKED = true;
                        filter(FilterType.FILTER_PROGRESS_AND_PAYMENT_COMPLETED);
                    } else if (mCheckBoxBillInprogress.isChecked() && !mCheckBoxRequestBill.isChecked() &&
                            !mCheckBoxPaymentCompleted.isChecked()) {
                        //Bill Inprogress is Selected
                        IS_BILL_PROGRESS_CHECKED = true;
                        filter(FilterType.FILTER_PROGRESS);
                    } else if (mCheckBoxRequestBill.isChecked() && !mCheckBoxBillInprogress.isChecked() &&
                            !mCheckBoxPaymentCompleted.isChecked()) {
                        //Request Bill is Selected
                        IS_REQUEST_BILL_CHECKED = true;
                        // Request bill alone maps to FILTER_COMPLETED, matching its bill_completed
                        // storage key.
                        filter(FilterType.FILTER_COMPLETED);
                    } else if (mCheckBoxPaymentCompleted.isChecked() && !mCheckBoxRequestBill.isChecked() &&
                            !mCheckBoxBillInprogress.isChecked()) {
                        //Payment Completed is selected
                        IS_BILL_PAYMENT_CHECKED = true;
                        filter(FilterType.FILTER_PAYMENT_COMPLETED);
                    }

                }
            }
        });


        // Cancel closes without writing preferences or calling the listener, so box changes made
        // here are not kept for a new dialog, which reads the stored values again.
        mBtnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyOrdersFilterDialog.this.dismiss();
            }
        });

    }


    /**
     * Hands the chosen type and the three flags to the listener first, then dismisses the dialog.
     */
    private void filter(FilterType option) {
        filterListner.FilterActionLister(option, isBillProgress, isCompleted, isPaymentCompleted);
        MyOrdersFilterDialog.this.dismiss();
    }
}
