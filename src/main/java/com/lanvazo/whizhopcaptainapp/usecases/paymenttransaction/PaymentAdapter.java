/*
 * Lists payment entries in a ListView, with one row per PaymentList item. Each row shows a 1-based
 * serial number, the payment mode and the amount. Tapping a row's delete area reports the row
 * position to the PaymentActivity.DeleteItem callback, and that callback is expected to remove the
 * entry and refresh the list.
 */
package com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.dalbetro.pda.PaymentList;

import java.util.ArrayList;

public class PaymentAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds the caller's list rather than a copy. Count and rows read it live, so removals by the
     * caller appear after the adapter is notified.
     */
    ArrayList<PaymentList> paymentList;
    private PaymentActivity.DeleteItem deleteItem;

    public PaymentAdapter(Context context, ArrayList<PaymentList> paymentList, PaymentActivity.DeleteItem deleteItem) {
        this.context = context;
        this.paymentList = paymentList;
        this.deleteItem = deleteItem;
    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip findViewById and font setup.
     */
    static class ViewHolder {
        private TextView mTvSno;
        private TextView mTvPaymentMode;
        private TextView mTvPayAmount;
        private RelativeLayout mRelativeLayoutDelete;
    }

    @Override
    public int getCount() {
        return paymentList.size();
    }

    @Override
    public Object getItem(int position) {
        return paymentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    /**
     * Inflates and styles a row only when there is no recycled view. The text and click handling
     * are rebound on every call, so a reused row never shows stale data.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {

            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.payment_details_list, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.mTvSno = (TextView) convertView.findViewById(R.id.sno);
            viewHolder.mTvPaymentMode = (TextView) convertView.findViewById(R.id.payment_mode);
            viewHolder.mTvPayAmount = (TextView) convertView.findViewById(R.id.paid_amount);
            viewHolder.mRelativeLayoutDelete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
            TypeFace.droidSansRegular(context, viewHolder.mTvSno);
            TypeFace.droidSansRegular(context, viewHolder.mTvPaymentMode);
            TypeFace.droidSansRegular(context, viewHolder.mTvPayAmount);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position is 0-based and the serial is 1-based. For example, position 0 shows "1" and
        // position 4 shows "5".
        long sno = Long.valueOf(position + 1);
        PaymentList payment = paymentList.get(position);
        String paymentMode = payment.getPaymentMode();
        String payAmount = payment.getPayAmount();
        viewHolder.mTvSno.setText(String.valueOf(sno));
        viewHolder.mTvPaymentMode.setText(paymentMode);
        viewHolder.mTvPayAmount.setText(String.valueOf(payAmount));

        // The listener is replaced on each bind so that it captures this call's position.
        // Otherwise a recycled row would delete the entry it showed before.
        viewHolder.mRelativeLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem.deleteItem(position);
            }
        });
        return convertView;
    }
}
