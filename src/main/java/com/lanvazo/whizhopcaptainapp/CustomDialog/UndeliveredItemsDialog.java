/*
 * Shows a dialog with two exits before billing: one button opens UndeliveredItemsActivity with the
 * device bill number, and the other opens BillActivity with the order. The constructor stores the
 * data that both click handlers read later. onCreate sets up the window and wires the buttons.
 * Each handler starts its activity through the stored context and then dismisses the dialog.
 */
package com.lanvazo.whizhopcaptainapp.CustomDialog;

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

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;
import com.lanvazo.whizhopcaptainapp.usecases.undelivereditems.UndeliveredItemsActivity;

import java.util.List;

public class UndeliveredItemsDialog extends Dialog {

    private Button mBtnPendingList,mBtnProceed;
    private List<BillItemDto> billItemDtoList;
    private String deviceBillNumber;
    private OrderDto orderDto;
    /**
     * The context passed to the constructor; both click handlers start their activity through it.
     */
    private Context dialogContext;

    public UndeliveredItemsDialog(Context context,List<BillItemDto> billItemDtoList, String deviceBillNumber, OrderDto orderDto) {
        super(context);
        dialogContext = context;
        this.billItemDtoList = billItemDtoList;
        this.deviceBillNumber = deviceBillNumber;
        this.orderDto = orderDto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because calling it once content
        // is set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_undelivered_items);
        // With both flags off, the dialog closes only through its two buttons; touches outside it
        // and the back key are ignored.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Copying the current attributes first keeps every other window setting and overrides only
        // size and gravity, so the dialog wraps its layout and sits centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.CENTER;

        getWindow().setAttributes(lp);

        // The layout's yes button goes to billing and its cancel button opens the pending list, so
        // the ids read crosswise to the field names.
        mBtnProceed = findViewById(R.id.btn_dialog_yes);
        mBtnPendingList = findViewById(R.id.btn_dialog_cancel);

        mBtnPendingList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(dialogContext, UndeliveredItemsActivity.class);
                // The extra key is a plain string, so it has to stay in step with the key the
                // target activity reads.
                i.putExtra("deviceBillNumber", deviceBillNumber);
                dialogContext.startActivity(i);
                // Dismissed right after the launch, whichever button was pressed.
                dismiss();
            }
        });

        mBtnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(dialogContext, BillActivity.class);
                // The putExtra overload used here needs OrderDto to be Serializable or Parcelable.
                i.putExtra("order_dto", orderDto);
                dialogContext.startActivity(i);
                dismiss();
            }
        });
    }
}
