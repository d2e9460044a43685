/*
 * Shows a list of bill records as RecyclerView rows, each with the bill number, how long ago it
 * was created, a table or guest name, an icon for the bill mode, a paid or unpaid badge and a
 * synced or not-synced marker. The constructor keeps the given context and list reference and
 * builds one inflater. onCreateViewHolder inflates a row, and the holder looks up its child views
 * once. onBindViewHolder then reads the bill at the requested position and sets every view from
 * it, so row count and content always follow whatever the stored list holds at bind time.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billsynchistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.util.List;

/*****************************************************************
 * SyncHistoryAdapter
 *****************************************************************/
public class SyncHistoryAdapter extends RecyclerView.Adapter<SyncHistoryAdapter.SyncHistoryHolder> {
    private static String TAG = SyncHistoryAdapter.class.getCanonicalName();

    private LayoutInflater mLayoutInflater;

    /**
     * Stored by reference, not copied, so changes the caller makes to this list show up in
     * getItemCount and in later binds.
     */
    private List<BillDto> billDtoItemList;

    private Context mContext;


    /*****************************************************************
     * SyncHistoryAdapter constructor
     *****************************************************************/
    public SyncHistoryAdapter(Context c, List<BillDto> billDto) {

        this.mContext = c;
        this.billDtoItemList = billDto;
        // Built once here and reused for every row inflated in onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    /*****************************************************************
     * onCreateViewHolder
     *****************************************************************/

    @Override
    public SyncHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent lets the row's layout params resolve against the RecyclerView, while
        // attachToRoot false leaves attaching the row to the RecyclerView itself.
        View itemView = mLayoutInflater.inflate(R.layout.sync_history_row, parent, false);

        return new SyncHistoryHolder(itemView);
    }

    /*****************************************************************
     * onBindViewHolder
     *****************************************************************/

    @Override
    public void onBindViewHolder(final SyncHistoryHolder holder, final int position) {
        // Set the data to fields.
        setFonts(holder);

        /*Displaying Bill Number */
        holder.mTextViewBillNumber.setText(billDtoItemList.get(position).getDeviceBillNumber());
        // The view takes epoch milliseconds from the bill's creation Date and renders them
        // relative to the current time instead of as a fixed date.
        holder.mTextViewDateAndTime.setReferenceTime(billDtoItemList.get(position).getCreatedDate().getTime());

        /*Checking Bill mode ,DINING ,TAKE_AWAY or otherwise home delivery
          * And setting data to ui based on condition*/
        if (billDtoItemList.get(position).getMode() == BillMode.DINING) {
            holder.mTextViewTableNameOrGuestName.setText(billDtoItemList.get(position).getTableName());
            // Holders are recycled across positions, so each mode branch sets all three icon
            // visibilities; setting only the visible one would leave a previous row's icon
            // showing.
            holder.mImageViewDining.setVisibility(View.VISIBLE);
            holder.mImageViewTakeHome.setVisibility(View.GONE);
            holder.mImageViewHomeDelevery.setVisibility(View.GONE);

        } else if (billDtoItemList.get(position).getMode() == BillMode.TAKE_AWAY) {
            // Only take-away bills replace an empty guest name with "-", so the row never shows a
            // blank name for them.
            if (billDtoItemList.get(position).getGuest().getName().equals("")) {
                holder.mTextViewTableNameOrGuestName.setText("-");
            } else {
                holder.mTextViewTableNameOrGuestName.setText(billDtoItemList.get(position).getGuest().getName());

            }
            holder.mImageViewDining.setVisibility(View.GONE);
            holder.mImageViewTakeHome.setVisibility(View.VISIBLE);
            holder.mImageViewHomeDelevery.setVisibility(View.GONE);

        } else {
            // Any mode other than DINING and TAKE_AWAY lands here and shows the guest name as is,
            // so an empty name leaves the text blank rather than showing "-".
            holder.mTextViewTableNameOrGuestName.setText(billDtoItemList.get(position).getGuest().getName());
            holder.mImageViewDining.setVisibility(View.GONE);
            holder.mImageViewTakeHome.setVisibility(View.GONE);
            holder.mImageViewHomeDelevery.setVisibility(View.VISIBLE);
        }

         /*Checking bill isPaid true or false*/
        if (billDtoItemList.get(position).getIsPaid()) {
            // A paid bill gets a green badge with the paid label, and an unpaid bill gets an
            // orange one; both branches set background and text together so a recycled row never
            // mixes states.
            holder.mRelativeLayoutPaidStatus.setBackgroundResource(R.drawable.rounded_corner_green);
            holder.mTextViewProgress.setText(mContext.getResources().getString(R.string.paid_label));
        } else {
            holder.mRelativeLayoutPaidStatus.setBackgroundResource(R.drawable.rounded_corner_orange);
            holder.mTextViewProgress.setText(mContext.getResources().getString(R.string.un_paid_label));
        }

       /*Checking bill sync status and setting ui accordingly*/
        if (billDtoItemList.get(position).getKeybillfirstsync()==0) {
            // Only the exact value 0 counts as not synced and shows the error icon on an orange
            // background; any other value, for example 1 or 2, shows the synced icon on green.
            holder.mImageViewSyncTrue.setVisibility(View.GONE);
            holder.mImageViewSyncFalse.setVisibility(View.VISIBLE);
            holder.mLinearLayout.setBackgroundResource(R.drawable.background_orange);

        } else {
            holder.mImageViewSyncTrue.setVisibility(View.VISIBLE);
            holder.mImageViewSyncFalse.setVisibility(View.GONE);
            holder.mLinearLayout.setBackgroundResource(R.drawable.background_green);
        }
        /*If the bill not synced  */
        holder.mImageViewSyncFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /*****************************************************************
     * setFonts
     *****************************************************************/

    private void setFonts(SyncHistoryHolder holder) {
        // Called on every bind, so typefaces are applied again each time a holder is reused, not
        // only when it is first created.
        TypeFace.droidSansRegular(mContext, holder.mTextViewBillNumber);
        TypeFace.droidSansRegular(mContext, holder.mTextViewProgress);
        TypeFace.robotoItalic(mContext, holder.mTextViewDateAndTime);
        TypeFace.robotoItalic(mContext, holder.mTextViewTableNameOrGuestName);
    }


    /*****************************************************************
     * getItemCount
     *****************************************************************/

    @Override
    public int getItemCount() {
        // Read straight from the stored list, so an empty list shows no rows and onBindViewHolder
        // is only asked for positions below this size.
        return billDtoItemList.size();
    }

/*****************************************************************
 * SyncHistoryHolder
 *****************************************************************/

    class SyncHistoryHolder extends RecyclerView.ViewHolder  {

        /**
         * Each field is filled once in the constructor and then rewritten by every bind, so the
         * holder keeps no bill data of its own.
         */
        private TextView mTextViewBillNumber;
        private TextView mTextViewTableNameOrGuestName;
        private TextView mTextViewProgress;
        private RelativeTimeTextView mTextViewDateAndTime;
        private ImageView mImageViewSyncTrue;
        private ImageView mImageViewSyncFalse;
        private ImageView mImageViewDining;
        private LinearLayout mLinearLayout;
        private ImageView mImageViewTakeHome;
        private ImageView mImageViewHomeDelevery;
        private RelativeLayout mRelativeLayoutPaidStatus;

        /*----------------------------------------------------------------------
                                  * Constructor
        ----------------------------------------------------------------------*/
        SyncHistoryHolder(View itemView) {
            super(itemView);

            // The lookups run once per inflated row, letting each bind reuse these references
            // instead of searching the view tree again.
            mTextViewBillNumber = (TextView) itemView.findViewById(R.id.tv_bill_no);
            mTextViewTableNameOrGuestName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTextViewProgress = (TextView) itemView.findViewById(R.id.tv_progrss_status);
            mTextViewDateAndTime = (RelativeTimeTextView) itemView.findViewById(R.id.tv_date_time);
            mImageViewSyncTrue = (ImageView) itemView.findViewById(R.id.iv_synced);
            mImageViewSyncFalse = (ImageView) itemView.findViewById(R.id.iv_sync_error);
            mImageViewDining = (ImageView) itemView.findViewById(R.id.image_dining);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.top_layout);
            mImageViewTakeHome = (ImageView) itemView.findViewById(R.id.iv_take_away);
            mImageViewHomeDelevery = (ImageView) itemView.findViewById(R.id.iv_door_delivery);
            mRelativeLayoutPaidStatus = (RelativeLayout) itemView.findViewById(R.id.rl_status);



        }

    }

}
