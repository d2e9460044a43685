/*
 * Binds a list of bill line items to rows of a RecyclerView, showing each item's name, an optional
 * regional name, unit price, quantity and line total. The constructor reads the customer's
 * fraction digits and the regional-name swap setting once from the application context, and
 * onBindViewHolder applies them to every row along with the currency prefix.
 */
package com.lanvazo.whizhopcaptainapp.usecases.checkout;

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
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.dalbetro.pda.DisplayBillItem;

import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.BillHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DisplayBillItem> billItemList;
    private int fractionalDigit = 0;
    private boolean regionalNameSwap = false;
    private String currency;
    private CaptainAppContext captainAppContext;

    public BillAdapter(Context c, String currency, List<DisplayBillItem> billItemList) {
        this.mContext = c;
        this.billItemList = billItemList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // The application object must be a CaptainAppContext, or this cast throws
        // ClassCastException.
        captainAppContext = (CaptainAppContext) c.getApplicationContext();
        // Fraction digits used when formatting quantities
        fractionalDigit = captainAppContext.getLiveData(mContext).getCustomer().getFractionDigit();
        this.currency = currency;
        // Read once here, so a later change to the setting needs a new adapter to take effect.
        this.regionalNameSwap = Utils.isRegionalNameSwapEnabled(mContext);
    }

    @Override
    public BillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.bill_row, parent, false);
        return new BillHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BillHolder holder, int position) {
        // Setting title
        holder.mTvProductName.setText(billItemList.get(position).getDisplayName());
        Logger.info("Bill product name  : ",billItemList.get(position).getDisplayName() + "");


        // The regional line is shown only for a non-null, non-empty regional name, and its
        // visibility is set in both branches because holders are reused between rows. With the
        // swap enabled the regional name becomes the main title and the display name moves to the
        // second line.
        String regionalDisplayName = billItemList.get(position).getRegionalDisplayName();
        if(regionalDisplayName != null && !regionalDisplayName.equals("")) {
            holder.mTvRegionalDisplayName.setVisibility(View.VISIBLE);
            if(regionalNameSwap) {
                holder.mTvRegionalDisplayName.setText(billItemList.get(position).getDisplayName());
                holder.mTvProductName.setText(billItemList.get(position).getRegionalDisplayName());
            } else {
                holder.mTvRegionalDisplayName.setText(billItemList.get(position).getRegionalDisplayName());
            }
        } else {
            holder.mTvRegionalDisplayName.setVisibility(View.GONE);
        }
        // Setting price
        Double price = billItemList.get(position).getPrice();
        // The currency string is HTML-decoded twice before it prefixes the formatted price, so an
        // entity-escaped symbol renders as its character.
        holder.mTvPrice.setText(Html.fromHtml(Html.fromHtml(currency).toString()) + " " + Utils.afterFormatingNumber(mContext, price));
        // Setting quantity
        if (billItemList.get(position).getItemQuantity() != null) {
            Double quantity = billItemList.get(position).getItemQuantity();
            String formatQuantity =  Utils.afterFormatQuantity(fractionalDigit, quantity);
            holder.mTvQuantity.setText(formatQuantity);
        }

        // Setting total
        if (billItemList.get(position).getItemQuantity() != null) {
            double totalPrice =  billItemList.get(position).getPrice() * billItemList.get(position).getItemQuantity();
            holder.mTvTotal.setText(Html.fromHtml(Html.fromHtml(currency).toString()) + " " + Utils.afterFormatingNumber(mContext,totalPrice));
        }

        setFonts(holder);

    }

    /**
     * Applies the regular font to the name, price and quantity views only; the total and regional
     * name views are not changed here.
     */
    private void setFonts(BillHolder holder) {
        TypeFace.droidSansRegular(mContext, holder.mTvProductName);
        TypeFace.droidSansRegular(mContext, holder.mTvPrice);
        TypeFace.droidSansRegular(mContext, holder.mTvQuantity);
    }

    @Override
    public int getItemCount() {
        return billItemList.size();
    }


    /**
     * Holds the row's views, looked up once when the row is inflated so binding does not search
     * the view hierarchy again.
     */
    class BillHolder extends RecyclerView.ViewHolder {

        private TextView mTvProductName;
        private TextView mTvPrice;
        private TextView mTvQuantity;
        private TextView mTvTotal;
        private TextView mTvRegionalDisplayName;

        BillHolder(View v) {
            super(v);
            this.mTvProductName = (TextView) v.findViewById(R.id.txt_bill_title);
            this.mTvPrice = (TextView) v.findViewById(R.id.txt_bill_price);
            this.mTvQuantity = (TextView) v.findViewById(R.id.txt_bill_count);
            this.mTvTotal = (TextView) v.findViewById(R.id.txt_bill_total);
            this.mTvRegionalDisplayName = (TextView) v.findViewById(R.id.txt_regional_display_name);
        }
    }
}
