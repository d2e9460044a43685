/*
 * Confirmation dialog for deleting one bill held in a caller's list. It is given the list and an
 * index and reads that bill's device bill number for the message. Yes closes the dialog, removes
 * the entry from the caller's list, then sends the number to the listener. No only closes the
 * dialog.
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
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;

import java.util.List;

/**
 * Asks before deleting a bill that has no ordered items. On yes the bill leaves the list the
 * orders page shows, and the page gets DELETE_CART_ITEM with the bill number, which marks the bill
 * cancelled in the database and redraws the rows.
 */
public class MyOrderDeleteBillDialog extends Dialog {

    private Context dialogContext;
    private int position;
    private UIListener listener;
    /**
     * This is the caller's own list, not a copy, so removing here changes what the orders page
     * holds. position must still match this list when yes is tapped.
     */
    private List<BillDto> billDtoList;

    public MyOrderDeleteBillDialog(Context context, int position, UIListener listener, List<BillDto> billDtoList) {
        super(context);
        this.dialogContext = context;
        this.position = position;
        this.listener = listener;
        this.billDtoList = billDtoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_myorder_delete_bill);
        // Together with setCancelable(false), neither an outside touch nor the back key closes the
        // dialog; only yes or no does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Copies the current window attributes, then sizes the window to its content and centres
        // it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        // Read once when the dialog is built and captured as final. The listener still gets this
        // number after the entry has left the list.
        final String billNumber = billDtoList.get(position).getDeviceBillNumber();
        TextView mTvMessage = (TextView) findViewById(R.id.tv_delete_bill_message);
        mTvMessage.setText(dialogContext.getString(R.string.myorders_delete_bill_message, billNumber));
        TypeFace.droidSansRegular(dialogContext, mTvMessage);

        Button mBtnYes = (Button) findViewById(R.id.btn_delete_bill_yes);
        Button mBtnNo = (Button) findViewById(R.id.btn_delete_bill_no);

        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Removal happens before the listener runs, so the list no longer holds the bill
                // when DELETE_CART_ITEM is handled. For example, deleting index 2 of 5 leaves 4
                // entries and shifts the later ones down by one.
                billDtoList.remove(position);
                UIResponse uiResponse = new UIResponse();
                uiResponse.setStatusCode(StatusCode.DELETE_CART_ITEM);
                uiResponse.setObject(billNumber);
                listener.onUiResponseReceived(uiResponse);
            }
        });

        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
