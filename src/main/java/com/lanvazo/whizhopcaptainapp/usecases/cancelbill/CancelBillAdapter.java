/*
 * Binds a list of bill items to RecyclerView rows for the cancel-bill screen, one row per item.
 * Each row shows the name, an optional regional name, the unit price, the quantity and the line
 * total. The constructor reads the customer's fraction digits and the regional-name swap setting
 * once, so every row bound later uses those same values. Each holder looks up its row's text views
 * once, and they are refilled on every bind.
 */
package com.lanvazo.whizhopcaptainapp.usecases.cancelbill;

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
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.dalbetro.pda.DisplayBillItem;

import java.util.List;

public class CancelBillAdapter extends RecyclerView.Adapter<CancelBillAdapter.BillHolder> {
    private List<DisplayBillItem> billItemList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private CaptainAppContext captainAppContext;
    private String currency;
    /**
     * Number of decimal places used to format quantities, replaced in the constructor by the live
     * customer's setting.
     */
    private int fractionalDigit = 0;
    private boolean regionalNameSwap = false;


    public CancelBillAdapter(Context c, String currency, List<DisplayBillItem> billItemList) {
        mContext = c;
        this.billItemList = billItemList;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The cast requires the application object to be a CaptainAppContext; any other type fails
        // here with a ClassCastException.
        captainAppContext = ((CaptainAppContext) c.getApplicationContext());
        fractionalDigit = captainAppContext.getLiveData(mContext).getCustomer().getFractionDigit();
        this.currency = currency;
        regionalNameSwap = Utils.isRegionalNameSwapEnabled(mContext);
    }

    @Override
    public BillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.bill_row, parent, false);
        return new BillHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BillHolder holder, int position) {
        holder.mTvProductName.setText(billItemList.get(position).getDisplayName());
        String regionalDisplayName = billItemList.get(position).getRegionalDisplayName();
        // A null or empty regional name hides the second line. Otherwise the swap setting decides
        // which name goes in the main view: with swap on, the regional name is shown large and the
        // display name moves to the second line.
        if (regionalDisplayName != null && !regionalDisplayName.equals("")) {
            holder.mTvRegionalDisplayName.setVisibility(View.VISIBLE);
            if (regionalNameSwap) {
                holder.mTvRegionalDisplayName.setText(billItemList.get(position).getDisplayName());
                holder.mTvProductName.setText(billItemList.get(position).getRegionalDisplayName());
            } else {
                holder.mTvRegionalDisplayName.setText(billItemList.get(position).getRegionalDisplayName());
            }
        } else {
            holder.mTvRegionalDisplayName.setVisibility(View.GONE);
        }
        Double price = billItemList.get(position).getPrice();
        // The currency string is HTML-decoded twice, so doubly escaped text such as "&amp;amp;"
        // becomes "&amp;" and then "&". The price is formatted by Utils and joined after one
        // space.
        holder.mTvPrice.setText(Html.fromHtml(Html.fromHtml(currency).toString()) + " " + Utils.afterFormatingNumber(mContext, price));
        // A null quantity leaves the quantity and total views untouched, so a recycled row may
        // show the previous item's count and total.
        if (billItemList.get(position).getItemQuantity() != null) {
            double quantity = billItemList.get(position).getItemQuantity();
            String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, quantity);
            holder.mTvQuantity.setText(formatQuantity);
            // Unboxes price with no null check; for example a price of 12.5 and a
            // quantity of 3 give a total of 37.5.
            double totalPrice = billItemList.get(position).getPrice() * quantity;
            holder.mTvTotal.setText(Html.fromHtml(Html.fromHtml(currency).toString()) + " " + Utils.afterFormatingNumber(mContext, totalPrice));
        }
        setFonts(holder);
    }

    /**
     * Only the name, price and quantity views get the regular font; the total and regional-name
     * views keep the font from the layout.
     */
    private void setFonts(BillHolder holder) {
        TypeFace.droidSansRegular(mContext, holder.mTvProductName);
        TypeFace.droidSansRegular(mContext, holder.mTvPrice);
        TypeFace.droidSansRegular(mContext, holder.mTvQuantity);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor is read by reference, so the adapter must be notified
        // after the caller changes it.
        return billItemList.size();
    }

    class BillHolder extends RecyclerView.ViewHolder {
        private TextView mTvProductName;
        private TextView mTvPrice;
        private TextView mTvQuantity;
        private TextView mTvTotal;
        private TextView mTvRegionalDisplayName;


        /**
         * Finds each view by id once per inflated row, so binding does not search the view tree
         * again.
         */
        BillHolder(View v) {
            super(v);
            mTvProductName = (TextView) v.findViewById(R.id.txt_bill_title);
            mTvPrice = (TextView) v.findViewById(R.id.txt_bill_price);
            mTvQuantity = (TextView) v.findViewById(R.id.txt_bill_count);
            mTvTotal = (TextView) v.findViewById(R.id.txt_bill_total);
            mTvRegionalDisplayName = (TextView) v.findViewById(R.id.txt_regional_display_name);
        }
    }
}
