/*
 * Shows one summary row per split bill on the confirmation screen: its number, how many item rows
 * it holds and its amount with the currency. The bill list is only read. The fraction digits used
 * for amounts are taken from the customer's live data when the adapter is built.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;

import java.util.List;

public class BillSplitConfirmAdapter extends RecyclerView.Adapter<BillSplitConfirmAdapter.BillSplitConfirmHolder> {

    private Context mContext;
    private List<BillDto> mBillDtos;
    private final LayoutInflater mLayoutInflater;
    private String currency;
    private int fractionalDigit = 0;
    private CaptainAppContext captainAppContext;

    public BillSplitConfirmAdapter(Context mContext, List<BillDto> mBillDtos, String currency) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mBillDtos = mBillDtos;
        this.currency = currency;

        captainAppContext = ((CaptainAppContext) mContext.getApplicationContext());
        fractionalDigit = captainAppContext.getLiveData(mContext).getCustomer().getFractionDigit();
    }

    @Override
    public BillSplitConfirmHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = mLayoutInflater.inflate(R.layout.split_bill_confirm_row, viewGroup,
                false);
        return new BillSplitConfirmHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BillSplitConfirmHolder holder, int position) {

        // Bills are numbered from 1, so position 0 shows the resource label followed by "1".
        holder.mTvConfirmBillNo.setText(mContext.getResources().getString(R.string.splitbill_bill)+" "+String.valueOf(position + 1));
        // Counts item rows, not units: a bill with a single row of quantity 3 shows 1.
        holder.mTvConfirmBillItems.setText(""+mBillDtos.get(position).getItems().size());
        // The currency passes through Html.fromHtml first, so HTML entities in it become
        // characters; the combined text is then parsed once more. The amount is formatted to the
        // customer's fraction digits.
        holder.mTvConfirmBillAmount.setText(Html.fromHtml(
                Html.fromHtml(currency).toString()+" "+Utils.afterFormatQuantity(fractionalDigit, mBillDtos.get(position).getBillAmount())));
    }

    @Override
    public int getItemCount() {
        return mBillDtos.size();
    }

    public class BillSplitConfirmHolder extends RecyclerView.ViewHolder {

        private TextView mTvConfirmBillNo, mTvConfirmBillItems, mTvConfirmBillAmount;

        public BillSplitConfirmHolder(View itemView) {
            super(itemView);
            mTvConfirmBillNo = (TextView) itemView.findViewById(R.id.tv_confirm_bill_no);
            mTvConfirmBillItems = (TextView) itemView.findViewById(R.id.tv_confirm_bill_items);
            mTvConfirmBillAmount = (TextView) itemView.findViewById(R.id.tv_confirm_bill_amount);
        }
    }

}
