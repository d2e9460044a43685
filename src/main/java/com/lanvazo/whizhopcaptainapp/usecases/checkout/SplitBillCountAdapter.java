/*
 * Shows one row per SplitBill with its bill name and member count, plus buttons that raise or
 * lower that count within the range 1 to mCount. A click reads the number shown in the row's
 * quantity text, writes the new value to both the text and the SplitBill in the shared list, and
 * then redraws every row. changeCount replaces the upper cap from text and rebinds. The list given
 * to the constructor is kept by reference, so the caller's SplitBill objects carry the edited
 * counts.
 */
package com.lanvazo.whizhopcaptainapp.usecases.checkout;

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

public class SplitBillCountAdapter extends RecyclerView.Adapter<SplitBillCountAdapter.ViewHolder>{

    /**
     * Held by reference: setMemberCount calls in the click handlers change the caller's own
     * objects.
     */
    private ArrayList<SplitBill> mMemberCountList;
    private Context mContext;
    /**
     * Upper cap for any row's member count. Only the increase button checks it.
     */
    private int mCount;

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView quantity;
        public LinearLayout increase_member_count;
        public LinearLayout decrease_member_count;
        private TextView mBillNumber;
        public ViewHolder(View v)
        {
            super(v);
            quantity = (TextView)v.findViewById(R.id.txt_qty);
            increase_member_count = (LinearLayout)v.findViewById(R.id.btn_qty_increase);
            decrease_member_count = (LinearLayout)v.findViewById(R.id.btn_qty_reduce);
            mBillNumber = (TextView)v.findViewById(R.id.bill_number);
        }
    }

    /**
     * count becomes the initial cap. changeCount may replace it later.
     */
    public SplitBillCountAdapter(Context dialogContext, String title, ArrayList<SplitBill> memberCount, int count)
    {
        mContext = dialogContext;
        mCount = count;
        mMemberCountList = memberCount;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.split_item_bill_row, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mBillNumber.setText(mMemberCountList.get(position).getBillName());
        holder.quantity.setText(String.valueOf(mMemberCountList.get(position).getMemberCount()));
        holder.increase_member_count.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The current value comes from the displayed text, which onBindViewHolder set from
                // the list. Example with cap 4: text "3" becomes "4", and the next click does
                // nothing because 4 < 4 is false.
                int excitingCount = Integer.parseInt(holder.quantity.getText().toString());
                if(excitingCount < mCount)
                {
                    holder.quantity.setText(String.valueOf((excitingCount + 1)));
                    mMemberCountList.get(position).setMemberCount(Integer.parseInt(holder.quantity.getText().toString()));
                    // Rebinds all rows so every row's text and listeners match the list again.
                    notifyDataSetChanged();
                }
            }
        });

        holder.decrease_member_count.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                int excitingCount = Integer.parseInt(holder.quantity.getText().toString());
                // Lower bound is 1, so a row can never reach 0 members. Example: "2" becomes "1",
                // and later clicks are ignored.
                if(excitingCount > 1)
                {
                    holder.quantity.setText(String.valueOf((excitingCount - 1)));
                    mMemberCountList.get(position).setMemberCount(Integer.parseInt(holder.quantity.getText().toString()));
                    notifyDataSetChanged();
                }
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mMemberCountList.size();
    }

    public void changeCount(String countText) {
        // Integer.parseInt throws NumberFormatException on non-numeric text. Lowering the cap does
        // not clamp rows already above it; it only blocks further increases on them.
        mCount = Integer.parseInt(countText);
        notifyDataSetChanged();
    }


}
