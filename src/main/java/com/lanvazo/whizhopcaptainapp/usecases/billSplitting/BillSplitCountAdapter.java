/*
 * Shows one row per split bill with a member-count stepper, and writes each change back into the
 * SplitBill list it was given. The number of rows is mCount, not the list size, so the list must
 * hold at least mCount entries. changeCount resets mCount and redraws. The steppers keep each
 * count between 1 and mCount.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.dalbetro.pda.SplitBill;

import java.util.ArrayList;

public class BillSplitCountAdapter extends RecyclerView.Adapter<BillSplitCountAdapter.ViewHolder> {

    private int mCount;
    private Context mContext;
    private ArrayList<SplitBill> mMemberCountList;

    /**
     * count sets both how many rows are shown and the highest member count a row can reach.
     */
    public BillSplitCountAdapter(Context dialogContext, int count, ArrayList<SplitBill> memberCountList) {
        this.mContext = dialogContext;
        this.mCount = count;
        this.mMemberCountList = memberCountList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bill_split_item_row, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mBillNumber.setText(mMemberCountList.get(position).getBillName());
        holder.quantity.setText(String.valueOf(mMemberCountList.get(position).getMemberCount()));

        holder.increase_member_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current value from the shown text, not from the list. Binding sets
                // that text from the list, so the two match after each redraw.
                int excitingCount = Integer.parseInt(holder.quantity.getText().toString());
                // Capped at mCount: with 4 bills, 3 becomes 4, and 4 stays 4.
                if (excitingCount < mCount) {
                    holder.quantity.setText(String.valueOf(excitingCount + 1));
                    mMemberCountList.get(position).setMemberCount(Integer.parseInt(holder.quantity.getText().toString()));
                    // Rebinds every row, so each row's text is set from the list again.
                    notifyDataSetChanged();
                }
            }
        });

        holder.decrease_member_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int excitingCount = Integer.parseInt(holder.quantity.getText().toString());
                // Floor of 1: 2 becomes 1, and 1 stays 1.
                if (excitingCount > 1) {
                    holder.quantity.setText(String.valueOf(excitingCount - 1));
                    mMemberCountList.get(position).setMemberCount(Integer.parseInt(holder.quantity.getText().toString()));
                    notifyDataSetChanged();
                }

            }
        });
    }

    // Return the number of bills to split into (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // If the list holds fewer than mCount entries, onBindViewHolder's get throws
        // IndexOutOfBoundsException for the extra rows.
        return mCount;
    }

    /**
     * s must be decimal integer text, or NumberFormatException is thrown and mCount is left
     * unchanged. Lowering mCount does not lower member counts already above the new value.
     */
    public void changeCount(String s) {
        mCount = Integer.parseInt(s);
        notifyDataSetChanged();
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView quantity;
        private TextView mBillNumber;
        public LinearLayout increase_member_count, decrease_member_count;

        public ViewHolder(View v) {
            super(v);
            quantity = (TextView) v.findViewById(R.id.txt_qty);
            increase_member_count = (LinearLayout) v.findViewById(R.id.btn_qty_increase);
            decrease_member_count = (LinearLayout) v.findViewById(R.id.btn_qty_reduce);
            mBillNumber = (TextView) v.findViewById(R.id.bill_number);
        }
    }
}
