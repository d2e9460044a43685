package com.lanvazo.whizhopcaptainapp.usecases.discount;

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
import com.lanvazo.whizhopcaptainapp.dto.BillDiscountDto;
import com.lanvazo.whizhopcaptainapp.enumration.DiscountType;

import java.util.ArrayList;

/**
 * Backs a list view of the discounts added to a bill, with one row per entry and a delete control
 * on each row.
 */
public class DiscountListAdapter extends BaseAdapter {

    private ArrayList<BillDiscountDto> discountList;
    private DiscountActivity.DeleteItem deleteItem;
    private Context context;

    /**
     * The list is kept by reference, not copied, so additions or removals by the caller show up
     * after notifyDataSetChanged.
     */
    public DiscountListAdapter(Context context, ArrayList<BillDiscountDto> discountList,DiscountActivity.DeleteItem deleteItem) {
        this.context = context;
        this.discountList = discountList;
        this.deleteItem = deleteItem;


    }

    /***
     * get the discount count
     *
     * @return number of discounts in the list
     */
    @Override
    public int getCount() {
        return discountList.size();
    }

    /***
     * get the discount item of discount list at the given index
     *
     * @param position index of the item
     */
    @Override
    public Object getItem(int position) {
        return discountList.get(position);
    }

    /***
     * get the discount item id based on position
     *
     * @param position index of the item
     */
    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when an entry is removed from
        // the middle.
        return position;
    }

    /***
     * get the view of discount item.
     *
     * @param position    get index of item
     * @param convertView recycled row view, may be null
     * @param parent      view group
     * @return row view showing the discount item
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with attachToRoot false keeps the layout params from the row layout
            // without adding the row to the list twice.
            convertView = inflater.inflate(R.layout.discount_details_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTvSno = (TextView) convertView.findViewById(R.id.tv_sno);
            viewHolder.mTvDiscountName = (TextView) convertView.findViewById(R.id.tv_discount_name);
            viewHolder.mTvDiscountValue = (TextView) convertView.findViewById(R.id.tv_discount_value);
            viewHolder.mTvDiscountAmount = (TextView) convertView.findViewById(R.id.tv_discount_amount);
            viewHolder.mRelativeLayoutDelete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);

            // setting font for views
            TypeFace.droidSansRegular(context, viewHolder.mTvSno);
            TypeFace.droidSansRegular(context, viewHolder.mTvDiscountName);
            TypeFace.droidSansRegular(context, viewHolder.mTvDiscountValue);
            TypeFace.droidSansRegular(context, viewHolder.mTvDiscountAmount);
            // The holder is stored on the row so a recycled row skips the lookups and font setup
            // done above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // set values for all discount values.
        int sno = position + 1;
        viewHolder.mTvSno.setText(String.valueOf(sno));
        viewHolder.mTvDiscountName.setText(discountList.get(position).getDiscount().getDiscountName());
        double discountValue = discountList.get(position).getDiscountValue();
        double discountAmount = discountList.get(position).getDiscountAmount();
        viewHolder.mTvDiscountAmount.setText(Utils.afterFormatingNumber(context, discountAmount));
        // Only percentage discounts get a trailing percent sign, so 10 shows as "10%" while a flat
        // 10 shows as "10".
        if (discountList.get(position).getDiscountType() == DiscountType.PERCENTAGE) {
            viewHolder.mTvDiscountValue.setText(Utils.afterFormatingNumber(context, discountValue) + "%");
        } else {
            viewHolder.mTvDiscountValue.setText(Utils.afterFormatingNumber(context, discountValue));
        }

        // The listener is reset on every bind because a recycled row would otherwise still report
        // the position it was first built for.
        viewHolder.mRelativeLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				deleteItem.deleteItem(position);
            }
        });

        return convertView;
    }

    /***
     * view holder pattern
     */
    static class ViewHolder {
        private TextView mTvSno;
        private TextView mTvDiscountName;
        private TextView mTvDiscountValue;
        private TextView mTvDiscountAmount;
        private RelativeLayout mRelativeLayoutDelete;


    }


}
