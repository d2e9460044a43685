/*
 * Binds a list of combo items to numbered rows that show a name, an optional regional name and a
 * quantity. The constructor stores the list and reads once whether regional names should swap
 * places with product names. onBindViewHolder then fills each recycled row from the item at its
 * position, and getItemCount reports the list size. Every row is inflated from one layout, and its
 * views are cached in a holder.
 */
package com.lanvazo.whizhopcaptainapp.usecases.productlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.dalbetro.pda.ComboItem;

import java.util.List;

public class ProductComboListAdapter extends RecyclerView.Adapter<ProductComboListAdapter.MyViewHolder> {

    private static String TAG = ProductComboListAdapter.class.getCanonicalName();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ComboItem> comboItems;
    /**
     * This is set once in the constructor. If that lookup throws, the catch logs the error and the
     * flag stays false, so rows show names in the normal order.
     */
    private boolean regionalNameSwap=false;
    public ProductComboListAdapter(Context context, List<ComboItem> ComboItems) {
        try {
            mContext = context;
            comboItems = ComboItems;
            this.mLayoutInflater = LayoutInflater.from(mContext);
            regionalNameSwap=  Utils.isRegionalNameSwapEnabled(mContext);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public ProductComboListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.list_product_combo, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ProductComboListAdapter.MyViewHolder holder, final int position) {
        // Serial numbers start at one: position 0 shows "1" and position 4 shows "5".
        long sno = position + 1;
        holder.mTvSno.setText(String.valueOf(sno));
        String variantName = comboItems.get(position).getVariantName();
        // A variant is joined with " - ". For example, product "Burger" with variant "Large" gives
        // "Burger - Large". Without a variant, only the product name shows.
        if(variantName!=null) {
            holder.mTvProductName.setText(comboItems.get(position).getProductName() + " - " + variantName);
        }else {
            holder.mTvProductName.setText(comboItems.get(position).getProductName());
        }
        // Blank or whitespace-only regional names count as missing and hide the regional row. Both
        // branches set the visibility explicitly because a recycled row may still show an earlier
        // item's state.
        if (comboItems.get(position).getRegionalDisplayName() != null && !comboItems.get(position).getRegionalDisplayName().trim().equals("")) {
            holder.regionalLayout.setVisibility(View.VISIBLE);
            if (regionalNameSwap) {
                // When swapping, the main text becomes the regional name and the secondary line
                // becomes the plain product name. This replaces any variant text set above.
                holder.txtRegionalDisplayName.setText(comboItems.get(position).getProductName());
                holder.mTvProductName.setText(comboItems.get(position).getRegionalDisplayName());
            } else {
                holder.txtRegionalDisplayName.setText(comboItems.get(position).getRegionalDisplayName());
            }
        } else {
            holder.regionalLayout.setVisibility(View.GONE);
        }
        holder.mTvProductQuantity.setText("" + comboItems.get(position).getNoOfQuantity());
    }

    @Override
    public int getItemCount() {
        return comboItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mTvSno, mTvProductName, mTvProductQuantity;
        private LinearLayout regionalLayout;
        private TextView txtRegionalDisplayName;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.mTvSno = (TextView) itemView.findViewById(R.id.tv_sno);
            this.mTvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            this.mTvProductQuantity = (TextView) itemView.findViewById(R.id.tv_product_quantity);
            regionalLayout = (LinearLayout) itemView.findViewById(R.id.layout_regional_display);
            txtRegionalDisplayName = (TextView) itemView.findViewById(R.id.txt_product_regional_display_name);
        }
    }
}
