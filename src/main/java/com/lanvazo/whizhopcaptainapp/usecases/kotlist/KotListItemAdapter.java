/*
 * Shows one bill item per row: its name, its line total (quantity times unit price, with the
 * currency in front) and its quantity formatted to a set number of fraction digits. The
 * constructor reads two settings once from the application context: whether regional names are
 * swapped and how many fraction digits quantities get. onBindViewHolder then applies them to every
 * row. An item with a non-blank regional name gets a second name line and its two separator views,
 * and the two names change places when the swap setting is on.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;

import java.util.List;

public class KotListItemAdapter extends RecyclerView.Adapter<KotListItemAdapter.ReviewHolder> {

    private Context mContext;
    private List<BillItemDto> billItemList;

    private LayoutInflater mLayoutInflater;
    private boolean regionalNameSwap=false;
    private CaptainAppContext captainAppContext;
    private int fractionalDigit=0;


    public KotListItemAdapter(Context context, List<BillItemDto> addBillItemDto) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        billItemList = addBillItemDto;
        // The application object must be a CaptainAppContext or this cast throws
        // ClassCastException.
        captainAppContext = (CaptainAppContext) context.getApplicationContext();
        regionalNameSwap = Utils.isRegionalNameSwapEnabled(mContext);
        // Read once here, so a change to the customer's fraction-digit setting made after the
        // adapter is built does not reach its rows.
        fractionalDigit=captainAppContext.getLiveData(mContext).getCustomer().getFractionDigit();
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.dialog_kotitems_row, parent, false);
        return new ReviewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        // Fonts are set on every bind, not only when a row is inflated, so each recycled row gets
        // them too.
        TypeFace.droidSansRegular(mContext, holder.mTvProductName);
        TypeFace.droidSansRegular(mContext, holder.mTvPrice);
        TypeFace.droidSansRegular(mContext, holder.mTvConfirmQty);
        // This is the default primary name; the swap branch below may overwrite it with the
        // regional name.
        holder.mTvProductName.setText(billItemList.get(position).getDisplayName());
        // The total is built only when a unit price exists; for example, quantity 2.5 and price
        // 40.0 give 100.0.
        if (billItemList.get(position).getPrice() != null) {
            Double price = billItemList.get(position).getItemQuantity() * billItemList.get(position).getPrice();
            if (price != null) {
                // The currency text is run through Html.fromHtml and back to a string, which turns
                // HTML entities into characters. The combined "currency amount" text is then
                // parsed as HTML again for display.
                holder.mTvPrice.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(mContext).getCurrency())
                        .toString() + " " + Utils.afterFormatingNumber(mContext, price)));
            }
        }

        // trim() makes a name of only spaces count as absent, the same as null.
        if (billItemList.get(position).getRegionalDisplayName() != null
                && !billItemList.get(position).getRegionalDisplayName().trim().equals("")) {
            holder.tempView.setVisibility(View.VISIBLE);
            holder.colonView.setVisibility(View.VISIBLE);
            holder.txtRegionalDisplayName.setVisibility(View.VISIBLE);
            // With swap on, the regional name becomes the main line and the display name moves to
            // the secondary line.
            if (regionalNameSwap) {
                holder.txtRegionalDisplayName.setText(billItemList.get(position).getDisplayName());
                holder.mTvProductName.setText(billItemList.get(position).getRegionalDisplayName());
            } else {
                holder.txtRegionalDisplayName.setText(billItemList.get(position).getRegionalDisplayName());
            }
        } else {
            // Views are hidden explicitly because holders are reused: a row without a regional
            // name would otherwise keep the lines shown for an earlier row.
            holder.tempView.setVisibility(View.GONE);
            holder.colonView.setVisibility(View.GONE);
            holder.txtRegionalDisplayName.setVisibility(View.GONE);
        }
        Double quantity = billItemList.get(position).getItemQuantity();
        // The quantity is formatted with the fraction-digit count cached in the constructor.
        String qty = Utils.afterFormatQuantity(fractionalDigit, quantity);
        holder.mTvConfirmQty.setText(qty);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list the caller passed in, which the adapter keeps by
        // reference.
        return billItemList.size();
    }


    /**
     * Looks up the row's child views once per inflated row so that binding does not repeat
     * findViewById.
     */
    public  class ReviewHolder extends RecyclerView.ViewHolder {

        private TextView mTvProductName, mTvPrice, mTvConfirmQty, mTextItemPosition;
        private ImageView mStatusIcon;
        private TextView tempView,colonView;
        private TextView txtRegionalDisplayName;
        private TextView tv_qty,tv_value,tv_name;

        public ReviewHolder(View v) {
            super(v);
            tv_qty=(TextView) v.findViewById(R.id.tv_qty);
            tv_value=(TextView) v.findViewById(R.id.tv_value);
            tv_name=(TextView) v.findViewById(R.id.tv_name);
            mTvProductName = (TextView) v.findViewById(R.id.txt_item_name);
            mTvPrice = (TextView) v.findViewById(R.id.txt_price);
            mStatusIcon = (ImageView) v.findViewById(R.id.btn_status);
            mTvConfirmQty = (TextView) v.findViewById(R.id.txt_qty);
            mTextItemPosition = (TextView) v.findViewById(R.id.txt_itemposition);
            tempView = (TextView) v.findViewById(R.id.temp_view);
           colonView=(TextView) v.findViewById(R.id.colon_view);
            txtRegionalDisplayName = (TextView) v.findViewById(R.id.txt_regional_display_name);
        }
    }
    public int value;

}
