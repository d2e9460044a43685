/*
 * Asks whether to move on from the current screen to the ordered-items screen. The host builds the
 * dialog, sets the bill mode and order through the setters, then shows it; onCreate wires the two
 * buttons, and OK hands both values to OrderedItemsActivity as the "bill_mode" and "order_dto"
 * extras.
 */
package com.lanvazo.whizhopcaptainapp.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;

/**
 * Shown when an order has confirmed items but no new ones. OK carries on to the ordered items,
 * where the bill is requested, and finishes the host screen; Cancel stays to add items. The bill
 * mode and order must be set before show().
 */
public class GoToRequestBillDialog extends Dialog {
    private Activity activity;
    private BillMode billMode;
    private OrderDto orderDto;

    /**
     * Keeps the activity because OK starts the next screen from it and then finishes it; it also
     * supplies the font.
     */
    public GoToRequestBillDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setBillMode(BillMode billMode) {
        this.billMode = billMode;
    }

    public void setOrderDto(OrderDto orderDto) {
        this.orderDto = orderDto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_go_to_request_bill);
        // Only taps outside are ignored; the back key still cancels the dialog unless the host
        // calls setCancelable(false).
        setCanceledOnTouchOutside(false);

        TextView mAlertMessage = (TextView) findViewById(R.id.txt_alert_msg);
        Button mBtnYes = (Button) findViewById(R.id.btn_request_bill_yes);
        Button mBtnNo = (Button) findViewById(R.id.btn_request_bill_no);
        TypeFace.droidSansRegular(activity, mAlertMessage);

        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OrderedItemsActivity.class);
                // If the setters were not called, these extras are null.
                intent.putExtra("bill_mode", billMode);
                intent.putExtra("order_dto", orderDto);
                // Dismissing before finish keeps the dialog from outliving its activity's window.
                dismiss();
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }
}
