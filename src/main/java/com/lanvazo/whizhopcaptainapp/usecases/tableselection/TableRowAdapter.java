/*
 * Renders dining tables as grid cards and reports a tapped table to a RecyclerClickListener.
 * onBindViewHolder picks a full, empty or partly occupied set of colors from the seat counts,
 * fills in the seat and name texts, and installs a click handler. The handler drops taps that come
 * within one second of the previous accepted tap. It then passes the table, its total seats and
 * its available seats to the listener. The adapter holds the table list by reference, so
 * getItemCount and the click lookup read whatever that list contains at the time.
 */
package com.lanvazo.whizhopcaptainapp.usecases.tableselection;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.listener.RecyclerClickListener;
import com.dalbetro.pda.DiningTable;

import java.util.List;

public class TableRowAdapter extends RecyclerView.Adapter<TableRowAdapter.TableHolder>
{
    private List<DiningTable> diningTableList;
    private Context mContext;
    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds. It is shared by every row,
     * so a tap on one table also blocks a quick tap on another.
     */
    private long mLastClickTime = 0;
    private RecyclerClickListener listener;
    public TableRowAdapter(Context context, List<DiningTable> diningTableList, RecyclerClickListener listener)
    {
        mContext = context;
        this.diningTableList = diningTableList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TableHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View mView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.landing_table_row, viewGroup, false);

        return new TableHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull TableHolder holder, final int position)
    {
        final DiningTable diningTable = diningTableList.get(position);

        // A full table is one whose occupied seats reach or exceed its capacity, e.g. 4 of 4 or 5
        // of 4, and it gets the red resources. Each branch sets all four views because holders are
        // recycled and would otherwise keep a previous table's colors.
        if (diningTable.getSeatsOccupied() >= diningTable.getSeats()) {
            holder.mLlTableRow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.reb_back_landing));
            holder.mIvTable.setImageResource(R.drawable.captain_red_seat);
            holder.mTvTotal.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.text_back_red));
            holder.mTvTableName.setBackgroundColor(mContext.getResources().getColor(R.color.light_red));
        }
        else if (diningTable.getSeatsOccupied() == 0 || diningTable.getSeatsOccupied() < 0) {
            holder.mLlTableRow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.back_greenborder));
            holder.mIvTable.setImageResource(R.drawable.captain_green_seat);
            holder.mTvTotal.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.back_green_text_back_ground));
            holder.mTvTableName.setBackgroundColor(mContext.getResources().getColor(R.color.light_green));
        } else {
            // Anything between empty and full, e.g. 2 of 4, selects the orange resources.
            holder.mLlTableRow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.back_orange_border));
            holder.mIvTable.setImageResource(R.drawable.seat_orange);
            holder.mTvTotal.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.text_back_orange));
            holder.mTvTableName.setBackgroundColor(mContext.getResources().getColor(R.color.light_orange));
        }

        final int totalSeats = diningTable.getSeats();
        int availableSeats = diningTable.getAvailableSeats();

        holder.mTvTotal.setText("Seats : " + totalSeats);

        int occupied = diningTable.getSeatsOccupied();

        // Both branches set visibility, so a recycled holder that showed a count for an occupied
        // table is hidden again for an empty one.
        if (occupied > 0) {
            holder.mTvOccupied.setText(String.valueOf(occupied));
            holder.mTvOccupied.setVisibility(View.VISIBLE);
        } else {
            holder.mTvOccupied.setVisibility(View.GONE);
        }

        holder.mTvTableName.setText(diningTable.getName());

        holder.mLlTableRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Debounce example: with the last tap at 5000 ms, a tap at 5600 ms (600 < 1000) is
                // ignored, while a tap at 6200 ms is accepted and becomes the new reference time.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();

                // The tapped view goes to Utils.disableAndEnableButton only when the adapter is
                // hosted directly by TableSelectionActivity; other contexts skip that step.
                if (mContext instanceof TableSelectionActivity) {
                    Utils.disableAndEnableButton(v);
                }
                Logger.info("No of Seat Data : ", diningTableList.get(position).getSeats() + "");

                // The list is indexed again with the bound position, so the listener gets the
                // entry at that index at the moment of the tap.
                listener.recyclerOnClick(diningTableList.get(position), diningTableList.get(position).getSeats(), diningTableList.get(position).getAvailableSeats());
            }
        });
    }

    @Override
    public int getItemCount() {
        return diningTableList.size();
    }

    /**
     * Caches the card's views from landing_table_row so that binding does not repeat findViewById.
     */
    class TableHolder extends RecyclerView.ViewHolder {

        private ImageView mIvTable;
        private TextView mTvTableName, mTvTotal, mTvOccupied;
        private LinearLayout mLlTableRow;

        TableHolder(View v) {
            super(v);

            mIvTable = v.findViewById(R.id.img_row_table);
            mTvTableName = v.findViewById(R.id.txt_table_name);
            mTvTotal = v.findViewById(R.id.txt_table_total);
            mTvOccupied = v.findViewById(R.id.txt_table_occupied);
            mLlTableRow = v.findViewById(R.id.ll_table_tow);
        }
    }
}
