/*
 * Shows a list of bills as rows, and shows a null entry in that list as a loading-spinner row.
 * getItemViewType picks the row type by position, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it from the bill. Dining bills show the guest count and table name;
 * other bills show the guest's contact number and name. A pageFlag of 0 shows each row's delete
 * control. Tapping it sends the bound bill to the UIListener with GO_TO_CANCEL_BILL_PAGE.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billlist;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;

import java.util.List;

public class BillListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns one of these two values and onCreateViewHolder branches on them, so
     * they must stay distinct.
     */
    private int VIEW_TYPE_ITEM = 0;
    private int VIEW_TYPE_LOADING = 1;
    private List<BillDto> billDtos;
    private Context context;
    private CaptainAppContext captainAppContext;
    /**
     * 0 shows the delete control on every row; any other value hides it (CancelledBillFragment
     * passes 1).
     */
    private int pageFlag;
    private UIListener uiListener;

    public BillListRecyclerAdapter(Context context, List<BillDto> billDtos, int pageFlag, UIListener listener) {
        this.context = context;
        this.billDtos = billDtos;
        this.pageFlag = pageFlag;
        // The application object must be a CaptainAppContext or this cast throws; it supplies the
        // currency used when binding prices.
        captainAppContext = (CaptainAppContext) context.getApplicationContext();
        uiListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the two constants, so one of the branches below always
        // assigns a holder.
        RecyclerView.ViewHolder viewHolder =null;
        if (viewType == VIEW_TYPE_ITEM) {
            View Layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancelbill_row, parent, false);
            viewHolder = new BillListViewHolder(Layout);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.loading_progress, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof BillListViewHolder) {
            final BillListViewHolder billListViewHolder = (BillListViewHolder) viewHolder;
               // Not null here: a null entry would have produced a LoadingViewHolder instead.
               final BillDto billDto = billDtos.get(position);

            billListViewHolder.billNumber.setText(billDto.getDeviceBillNumber());
            // From API 24 the flag overload of Html.fromHtml is used; older platforms only have
            // the single-argument form.
            if(Build.VERSION.SDK_INT>=24) {
                // The price reads as currency, a space, then the formatted amount, and is parsed
                // as HTML before display.
                billListViewHolder.billPrice.setText(Html.fromHtml(captainAppContext.getLiveData(context).getCurrency() + " " + Utils.afterFormatingNumber(context, billDto.getBillAmount()), Html.FROM_HTML_MODE_LEGACY));
            } else {
                billListViewHolder.billPrice.setText(Html.fromHtml(captainAppContext.getLiveData(context).getCurrency() + " " + Utils.afterFormatingNumber(context, billDto.getBillAmount())));
            }

            if(pageFlag==0){
                billListViewHolder.billDelete.setVisibility(View.VISIBLE);
            } else {
                billListViewHolder.billDelete.setVisibility(View.GONE);
            }

            // getMode() is dereferenced, so every bill must carry a mode.
            if (billDto.getMode().equals(BillMode.DINING)) {
                int person = billDto.getPersons();
                // Pads to two digits: 7 persons shows "07", while 12 shows "12".
                if (person < 10) {
                    billListViewHolder.billInfo.setText("0" + String.valueOf(person));
                } else {
                    billListViewHolder.billInfo.setText(String.valueOf(person));
                }
                // A sequence number of 0 shows only the table name; for example table "T4" with 3
                // persons and seqNo 2 shows "T4(3)-2".
                if (billDto.getSeqNo() == 0) {
                    billListViewHolder.billName.setText(billDto.getTableName());
                } else {
                    billListViewHolder.billName.setText(billDto.getTableName() + "(" + billDto.getPersons() + ")-" + billDto.getSeqNo());
                }
                billListViewHolder.billName_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.captain_table));
                billListViewHolder.billInfo_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.order_customer));
            } else {
                // Without a guest, non-dining rows show "-" for name and info.
                if (billDto.getGuest() != null) {

                    // A null or zero contact number shows "-"; otherwise its string form is shown.
                    if (billDto.getGuest().getContactNumber() != null && !billDto.getGuest().getContactNumber().equals("") && billDto.getGuest().getContactNumber() != 0) {
                        String contactNumber = billDto.getGuest().getContactNumber().toString();
                        billListViewHolder.billInfo.setText(contactNumber);
                    } else {
                        billListViewHolder.billInfo.setText("-");
                    }
                    if (billDto.getGuest().getName() != null && !billDto.getGuest().getName().equals("")) {
                        String customerName = billDto.getGuest().getName();
                        billListViewHolder.billName.setText(customerName);

                    } else {
                        billListViewHolder.billName.setText("-");

                    }

                    billListViewHolder.billName_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.order_customer));
                    billListViewHolder.billInfo_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.user_mobile));
                } else {
                    billListViewHolder.billInfo.setText("-");
                    billListViewHolder.billName.setText("-");
                    billListViewHolder.billName_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.order_customer));
                    billListViewHolder.billInfo_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.user_mobile));
                }
            }
            // The click listener is set again on each bind, so a recycled row always reports the
            // bill it currently shows.
            billListViewHolder.billDelete.setTag("" + position);
            // Set whatever the pageFlag is; when pageFlag is not 0 the control is GONE and cannot
            // be tapped.
            billListViewHolder.billDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UIResponse uiResponse = new UIResponse();
                    uiResponse.setStatusCode(StatusCode.GO_TO_CANCEL_BILL_PAGE);
                    uiResponse.setObject(billDto);
                    // CancelledBillFragment's onUiResponseReceived has no case for this code, and
                    // its rows hide the control anyway.
                    uiListener.onUiResponseReceived(uiResponse);

                }
            });
        } else if(viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            // The spinner row is indeterminate because the time the next page needs is not known.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // CancelledBillFragment.onLoadMore appends a null to mark the loading row; every non-null
        // entry is a bill row.
        return billDtos.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return ( billDtos == null)? 0: billDtos.size();
    }

    /**
     * Looks up the row's child views once, so each bind reuses them.
     */
    private class BillListViewHolder extends RecyclerView.ViewHolder {

        public TextView billNumber, billPrice, billName, billInfo;
        public ImageView billName_icon, billInfo_icon;
        public RelativeLayout billDelete;


        public BillListViewHolder(View itemView) {
            super(itemView);

            billNumber = (TextView) itemView.findViewById(R.id.txt_bill_number);
            billPrice = (TextView) itemView.findViewById(R.id.txt_rupees);
            billName = (TextView) itemView.findViewById(R.id.txt_table_name);
            billInfo = (TextView) itemView.findViewById(R.id.txt_table_no);
            billName_icon = (ImageView) itemView.findViewById(R.id.img_table_name);
            billInfo_icon = (ImageView) itemView.findViewById(R.id.img_table_no);
            billDelete = (RelativeLayout) itemView.findViewById(R.id.bill_delete);
        }
    }

    /**
     * Holder for the spinner row shown while the next page loads.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

}
