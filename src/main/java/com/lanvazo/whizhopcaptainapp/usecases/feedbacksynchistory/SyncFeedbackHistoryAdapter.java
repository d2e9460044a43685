/*
 * Binds a list of CustomerFeedback rows to RecyclerView items, showing each row's device bill
 * number, creation time, table name and sync state. Rows with isSync 0 get the not-synced icon and
 * an orange-bordered background; all others get the synced icon and a green background. When a
 * feedback has an error list, an error icon appears, and clicking it opens SyncErrorMessageDialog
 * with that text. The constructor keeps the caller's list as given, and the activity builds a new
 * adapter for each load.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbacksynchistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.CustomerFeedback;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class SyncFeedbackHistoryAdapter extends RecyclerView.Adapter<SyncFeedbackHistoryAdapter.FeedbackSyncHistoryHolder> {

    private static String TAG = SyncFeedbackHistoryAdapter.class.getCanonicalName();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Rows in the order the caller gave them; getItemCount reads its size, so it must not be null.
     */
    private List<CustomerFeedback> feedbackList;

    public SyncFeedbackHistoryAdapter(Context c, List<CustomerFeedback> feedbackList) {
        this.mContext = c;
        this.feedbackList = feedbackList;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public FeedbackSyncHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView adds the row itself.
        View itemView = mLayoutInflater.inflate(R.layout.sync_feedback_history_row, parent, false);
        return new FeedbackSyncHistoryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FeedbackSyncHistoryHolder holder, final int position) {
        setFonts(holder);
        holder.mTextViewBillNumber.setText(feedbackList.get(position).getDeviceBillNumber());
        // hh is a 12-hour clock and aa the AM/PM marker; a new formatter is built on each bind and
        // uses the device's default locale.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        String reportDate = df.format(feedbackList.get(position).getCreatedDate());
        holder.mTextViewDateAndTime.setText(reportDate);
        // The empty-string branch clears text left from a recycled row.
        if (feedbackList.get(position).getTableName() != null && !feedbackList.get(position).getTableName().isEmpty()) {
                holder.mTextViewTableNameOrGuestName.setText(feedbackList.get(position).getTableName());
        } else {
            holder.mTextViewTableNameOrGuestName.setText("");
        }
        // isSync 0 means not yet synced; any other value is drawn as synced.
        if (feedbackList.get(position).getIsSync() == 0) {
            holder.mImageViewSyncTrue.setVisibility(View.GONE);
            holder.mImageViewSyncFalse.setVisibility(View.VISIBLE);
            holder.mLinearLayout.setBackgroundResource(R.drawable.back_orange_border);

        } else {
            holder.mImageViewSyncTrue.setVisibility(View.VISIBLE);
            holder.mImageViewSyncFalse.setVisibility(View.GONE);
            holder.mLinearLayout.setBackgroundResource(R.drawable.background_green);
        }
        try {
            String error = feedbackList.get(position).getErrorList();
            // Any non-null error list, even an empty string, shows the error icon.
            if (error != null) {
                holder.mImageViewShowError.setVisibility(View.VISIBLE);
            } else {
                holder.mImageViewShowError.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            Logger.error(TAG,e);
            holder.mImageViewShowError.setVisibility(View.GONE);
        }

        // The listener reads the list at the bound position when clicked and opens a dialog with
        // that row's error text.
        holder.mImageViewShowError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.disableAndEnableButton(view);
                SyncErrorMessageDialog syncErrorMessageDialog = new SyncErrorMessageDialog(mContext, feedbackList.get(position).getErrorList());
                syncErrorMessageDialog.show();
            }
        });


    }

    private void setFonts(FeedbackSyncHistoryHolder holder) {
        TypeFace.droidSansRegular(mContext, holder.mTextViewBillNumber);
        TypeFace.droidSansRegular(mContext, holder.mTextViewProgress);
        TypeFace.robotoItalic(mContext, holder.mTextViewDateAndTime);
        TypeFace.robotoItalic(mContext, holder.mTextViewTableNameOrGuestName);

    }

    @Override
    public int getItemCount() {
        return this.feedbackList.size();
    }

    /**
     * Looks up each row's views once per inflated item, so later binds reuse the references.
     */
    public class FeedbackSyncHistoryHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewBillNumber;


        private TextView mTextViewTableNameOrGuestName;
        private TextView mTextViewProgress;
        private RelativeTimeTextView mTextViewDateAndTime;
        private ImageView mImageViewSyncTrue;
        private ImageView mImageViewSyncFalse;
        private ImageView mImageViewShowError;
        private ImageView mImageViewDining;
        private LinearLayout mLinearLayout;
        private ImageView mImageViewTakeHome;
        private ImageView mImageViewHomeDelevery;

        public FeedbackSyncHistoryHolder(View itemView) {
            super(itemView);
            mTextViewBillNumber = (TextView) itemView.findViewById(R.id.tv_bill_no);
            mTextViewTableNameOrGuestName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTextViewProgress = (TextView) itemView.findViewById(R.id.tv_progrss_status);
            mTextViewDateAndTime = (RelativeTimeTextView) itemView.findViewById(R.id.tv_date_time);
            mImageViewSyncTrue = (ImageView) itemView.findViewById(R.id.iv_synced);
            mImageViewSyncFalse = (ImageView) itemView.findViewById(R.id.iv_sync_error);
            mImageViewShowError = (ImageView) itemView.findViewById(R.id.iv_error_msg);
            mImageViewDining=(ImageView)itemView.findViewById(R.id.image_dining);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.top_layout);
            mImageViewTakeHome = (ImageView) itemView.findViewById(R.id.iv_take_away);
            mImageViewHomeDelevery = (ImageView) itemView.findViewById(R.id.iv_door_delivery);

        }
    }
}
