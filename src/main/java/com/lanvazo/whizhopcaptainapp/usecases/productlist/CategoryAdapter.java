/*
 * Shows one grid cell per ProductCategory with its name in Roboto Regular, recycling cells through
 * a ViewHolder kept in each view's tag so lookups and typeface setup happen once per view.
 */
package com.lanvazo.whizhopcaptainapp.usecases.productlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbetro.pda.ProductCategory;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;

import java.util.List;

/**
 * Category grid of ProductListActivity. Taps are handled by the grid's OnItemClickListener, which
 * gets the position in the list given here.
 */
public class CategoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProductCategory> categoryList;
    private LayoutInflater mLayoutInflater;

    public CategoryAdapter(Context context, List<ProductCategory> categoryList) {
        this.mContext = context;
        this.categoryList = categoryList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of throwing.
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id does not stay with a category when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so the name view is neither
        // looked up again nor restyled.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.category_grid_row, parent, false);
            holder = new ViewHolder();
            holder.categoryName = (TextView) convertView.findViewById(R.id.txt_category_name);
            TypeFace.robotoRegular(mContext, holder.categoryName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, because a recycled cell still shows the name of the category it held
        // before.
        holder.categoryName.setText(categoryList.get(position).getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView categoryName;
    }
}
