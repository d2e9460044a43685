/*
 * Shows one row per product variant with a checkbox, name, optional regional name,
 * currency-formatted price and a counter kept between 0 and 99 by plus and minus controls. Each
 * control writes its new count and checked state back into the ProductVariant objects of the
 * shared list, so rebinding a row shows them again, and reports the change to the
 * SelectedVariantListener. Plus and minus call changeVariantQuantity, checking the box calls
 * addVariant with a copy of the variant, and unchecking calls removeVariant.
 */
package com.lanvazo.whizhopcaptainapp.usecases.productlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.listener.SelectedVariantListener;
import com.dalbetro.pda.ProductVariant;

import java.util.List;

public class ProductVariantAdapter extends RecyclerView.Adapter<ProductVariantAdapter.MyViewHolder> {
    /**
     * Tag passed to Logger when the constructor fails.
     */
    private static String TAG = ProductVariantAdapter.class.getCanonicalName();
    private List<ProductVariant> productVariantList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Read once in the constructor; when true, the regional name goes in the main name view and
     * the variant name moves to the secondary view.
     */
    private boolean regionalNameSwap=false;
    private SelectedVariantListener listener;
    private CaptainAppContext captainAppContext;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mCheckBox;
        private TextView mTvProductVariant;
        private TextView mTvProductPrice;
        private TextView mTvCountValue;
        private LinearLayout mIvProductPlus;
        private LinearLayout mIvProductMinus;
        private TextView mTvProductRegionalDisplayName;
        public MyViewHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.check_box);
            mTvProductVariant=itemView.findViewById(R.id.tv_product_name);
            mTvProductPrice = itemView.findViewById(R.id.tv_product_price);
            mTvCountValue = itemView.findViewById(R.id.item_count);
            mIvProductPlus=itemView.findViewById(R.id.iv_product_plus);
            mIvProductMinus=itemView.findViewById(R.id.iv_product_minus);
            mTvProductRegionalDisplayName=itemView.findViewById(R.id.tv_regional_display_name);


        }
    }
    public ProductVariantAdapter(Context context, List<ProductVariant> ProductVariantList,SelectedVariantListener listener) {
        // Any exception here is only logged, so fields after the failing step keep their defaults,
        // for example captainAppContext stays null if the cast below fails.
        try{
            mContext = context;
            mLayoutInflater=LayoutInflater.from(mContext);
            this.productVariantList=ProductVariantList;
            this.listener=listener;
            // The application context must be a CaptainAppContext, because binding reads the
            // currency from it.
            captainAppContext=(CaptainAppContext)context.getApplicationContext();
            regionalNameSwap= Utils.isRegionalNameSwapEnabled(mContext);

        }catch (Exception e){
         Logger.error(TAG,e);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = mLayoutInflater.inflate(R.layout.list_product_variants, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Placeholder count; the stored quantity replaces it at the end of binding.
        holder.mTvCountValue.setText("0");
        holder.mTvProductVariant.setText(productVariantList.get(position).getVariantName());
        Double total=productVariantList.get(position).getPrice();
        // The currency string goes through Html.fromHtml twice, so an entity escaped twice ends up
        // as the symbol, followed by a space and the formatted price.
        holder.mTvProductPrice.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(mContext).getCurrency()).toString())
                + " "+ Utils.afterFormatingNumber(mContext,total));
        // With no regional name the secondary view is hidden; otherwise it shows the regional
        // name, or the variant name when the swap is on.
        if(productVariantList.get(position).getRegionalDisplayName()!=null) {
            if (regionalNameSwap) {
                holder.mTvProductRegionalDisplayName.setText(productVariantList.get(position).getVariantName());
                holder.mTvProductVariant.setText(productVariantList.get(position).getRegionalDisplayName());
            } else{
                    holder.mTvProductRegionalDisplayName.setText(productVariantList.get(position).getRegionalDisplayName());
                }
            }else{
                holder.mTvProductRegionalDisplayName.setVisibility(View.GONE);
        }

        holder.mIvProductPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current count is read back from the text view, so that text must always hold
                // a plain integer.
                int value=Integer.parseInt(holder.mTvCountValue.getText().toString());
                // At 99 the count stays 99 but is still reported to the listener.
                if(value<99) {
                    value++;
                }
                holder.mTvCountValue.setText(""+value);
                if(value>=1) {
                    // Checking an unchecked box runs the checkbox listener at once, and it reads
                    // the count already written above. For example, count 0 plus click gives text
                    // "1", addVariant with quantity 1, then changeVariantQuantity(id, 1).
                    holder.mCheckBox.setChecked(true);
                }
              else
                {
                    productVariantList.get(position).setIsCheckedBox(false);
                    holder.mCheckBox.setChecked(false);
                }
                listener.changeVariantQuantity(productVariantList.get(position).getId(),value);
                productVariantList.get(position).setQuantity((long)value);
                productVariantList.get(position).setIsCheckedBox(true);


            }
        });
        holder.mIvProductMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same text-parsing as the plus control.
                int value=Integer.parseInt(holder.mTvCountValue.getText().toString());
                // The count never goes below 0.
                if(value>0) {
                    value--;
                }
                holder.mTvCountValue.setText(""+value);
                // Unchecking at zero runs the checkbox listener, which zeroes the stored quantity
                // and calls removeVariant. The changeVariantQuantity call below then finds no
                // selected entry with that id to update.
                if(value==0){
                    holder.mCheckBox.setChecked(false);
                    productVariantList.get(position).setIsCheckedBox(false);
                }
                listener.changeVariantQuantity(productVariantList.get(position).getId(),value);
                productVariantList.get(position).setQuantity((long)value);


            }
        });
        // This listener is set before the stored checked state is applied below, so applying that
        // state also runs it whenever it changes the box.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {


                    // A new object is passed to addVariant, so the listener keeps its own copy
                    // rather than the list entry.
                    ProductVariant productVariantValue=new ProductVariant();
                    productVariantValue.setProductId(productVariantList.get(position).getProductId());
                    productVariantValue.setVariantName(productVariantList.get(position).getVariantName());
                    productVariantValue.setRegionalDisplayName(productVariantList.get(position).getRegionalDisplayName());
                    productVariantValue.setPrice(productVariantList.get(position).getPrice());
                    productVariantValue.setId(productVariantList.get(position).getId());
                    int value=Integer.parseInt(holder.mTvCountValue.getText().toString());
                    String quantity= Long.toString(value);
                    // Checking a row whose count is 0 sets it to 1, so a checked variant always
                    // goes to the listener with a quantity of at least 1.
                    if(quantity.equalsIgnoreCase("0")) {
                        holder.mTvCountValue.setText("1");
                        productVariantList.get(position).setQuantity((long) 1);
                        productVariantList.get(position).setIsCheckedBox(true);
                        productVariantValue.setQuantity((productVariantList.get(position).getQuantity()));
                        listener.addVariant(productVariantValue);
                    }else{
                        productVariantValue.setQuantity(Long.parseLong(quantity));
                        holder.mTvCountValue.setText(quantity);
                        productVariantList.get(position).setIsCheckedBox(true);
                        listener.addVariant(productVariantValue);}

                } else {
                    // Unchecking clears the count, the stored quantity and the checked flag, then
                    // removes the variant by id.
                    holder.mTvCountValue.setText("0");
                    productVariantList.get(position).setIsCheckedBox(false);
                    productVariantList.get(position).setQuantity(0L);
                    listener.removeVariant(productVariantList.get(position).getId());

                }
            }
        });
        // Restores the quantity stored on the variant, replacing the "0" set at the start.
        holder.mTvCountValue.setText(String.valueOf(productVariantList.get(position).getQuantity()));
        // Restoring the checked flag can run the listener above, adding or removing the variant
        // again.
        if(productVariantList.get(position).getIsCheckedBox()){
            holder.mCheckBox.setChecked(true);
        }else {
            holder.mCheckBox.setChecked(false);
        }
        String quantity=String.valueOf(productVariantList.get(position).getQuantity());
        holder.mTvCountValue.setText(quantity);
    }

    @Override
    public int getItemCount() {
        return productVariantList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }
}
