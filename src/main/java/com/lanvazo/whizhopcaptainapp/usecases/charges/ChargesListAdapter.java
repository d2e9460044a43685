/*
 * List adapter that shows each charge as a numbered row with its name, formatted amount and a
 * delete control. It keeps the list reference passed in by ChargesActivity rather than a copy, so
 * the rows reflect that list whenever the view is redrawn. Delete taps go back through the
 * DeleteItem callback with the row position.
 */
package com.lanvazo.whizhopcaptainapp.usecases.charges;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.dalbetro.pda.Charges;

import java.util.List;

public class ChargesListAdapter extends BaseAdapter {

    private Context context;
    private List<Charges> chargesList;
    private ChargesActivity.DeleteItem deleteItem;

    public ChargesListAdapter(Context context, List<Charges> chargesList, ChargesActivity.DeleteItem deleteItem) {
        this.context = context;
        this.chargesList = chargesList;
        this.deleteItem = deleteItem;
    }

    @Override
    public int getCount() {
        return chargesList.size();
    }

    @Override
    public Object getItem(int i) {
        return chargesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when an earlier row is removed.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Row views are inflated and looked up only for a new row; recycled rows reuse the
        // ViewHolder stored in the tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.charges_details_list, null);

            viewHolder = new ViewHolder();
            viewHolder.mTvSno = convertView.findViewById(R.id.tv_sno);
            viewHolder.mTvChargesName = convertView.findViewById(R.id.tv_charges_name);
            viewHolder.mTvChargesAmount = convertView.findViewById(R.id.tv_charges_amount);
            viewHolder.mRelativeLayoutDelete = convertView.findViewById(R.id.rl_delete);
            TypeFace.droidSansRegular(context, viewHolder.mTvSno);
            TypeFace.droidSansRegular(context, viewHolder.mTvChargesName);
            TypeFace.droidSansRegular(context, viewHolder.mTvChargesAmount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Serial numbers are one-based: position 0 shows 1, and position 2 shows 3.
        long sno = position + 1;
        viewHolder.mTvSno.setText(String.valueOf(sno));
        viewHolder.mTvChargesName.setText(chargesList.get(position).getName());
        double chargesAmount = chargesList.get(position).getAmount();
        viewHolder.mTvChargesAmount.setText(Utils.afterFormatingNumber(context,chargesAmount));

        // The listener is set again on every bind, so a recycled row reports its current position
        // rather than the one it was first created for.
        viewHolder.mRelativeLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteItem.deleteItem(position);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so that findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        private TextView mTvSno, mTvChargesName, mTvChargesAmount;
        private RelativeLayout mRelativeLayoutDelete;
    }

}
