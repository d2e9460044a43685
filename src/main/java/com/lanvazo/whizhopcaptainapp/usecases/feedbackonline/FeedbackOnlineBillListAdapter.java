/*
 * Shows bills as rows with bill number, captain, table, net amount with currency, and how long ago
 * each was created. Each row's get-feedback action runs three checks in order: whether guest
 * details already exist for the bill, whether any feedback questions are set up for today's
 * weekday in the live data, and whether the bill is already marked feedback-completed. Only a bill
 * that passes all three opens the customer feedback screen, with its fields as extras, and
 * finishes the hosting activity. setFiltervalue swaps the backing list and redraws every row.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbackonline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.usecases.feedbackcustomer.FeedbackCustomerActivity;
import com.dalbetro.pda.FeedBack;
import com.dalbetro.pda.FeedBackGroup;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedbackOnlineBillListAdapter extends RecyclerView.Adapter<FeedbackOnlineBillListAdapter.billListHolder> {

    /**
     * Replaced by reference in setFiltervalue; the click listener reads it again at click time, so
     * it sees whatever list is current then.
     */
    private List<BillDto> billDtoList;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private CaptainAppContext captainAppContext;

    /**
     * The context must be an Activity, because the click handler casts it in order to finish it.
     * Its application context must be a CaptainAppContext, or the cast below throws
     * ClassCastException.
     */
    public FeedbackOnlineBillListAdapter(Context context, List<BillDto> billList) {
        mContext = context;
        billDtoList = billList;
        mLayoutInflater = LayoutInflater.from(context);
        captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
    }

    @Override
    public billListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_feedback_online_itemrow, parent, false);
        return new billListHolder(view);
    }

    @Override
    public void onBindViewHolder(billListHolder holder, final int position) {

        if (billDtoList != null) {
            // Unboxed by the comparison below, so a null net amount throws NullPointerException.
            Double value = billDtoList.get(position).getBillNetAmount();
            holder.txtBillNo.setText(billDtoList.get(position).getDeviceBillNumber());
            holder.txtCaptainName.setText(billDtoList.get(position).getWaiterName());
            holder.txtTableName.setText(billDtoList.get(position).getTableName());
            // Only a positive amount is formatted as is; zero or a negative amount shows the
            // currency with a zero value instead.
            if (value > 0) {

                // The currency text is decoded from HTML to plain text first, for example an
                // entity becomes its symbol, and then the joined string is parsed as HTML again
                // for display.
                holder.txtBillAmount.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(mContext)
                        .getCurrency()).toString() + " " + Utils.afterFormatingNumber(mContext, value)));


            } else {
                holder.txtBillAmount.setText(Html.fromHtml((Html.fromHtml(captainAppContext.getLiveData(mContext)
                        .getCurrency()).toString() + " 0" + Utils.afterFormatingNumber(mContext, 0.0))));
            }
            // The created date must be non-null; its epoch millis become the reference the view
            // counts from.
            holder.timeStamp.setReferenceTime(billDtoList.get(position).getCreatedDate().getTime());
        }
        // position is captured at bind time, so the click acts on the row index as it was when
        // this holder was last bound.
        holder.txtGetFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String billNumber = billDtoList.get(position).getDeviceBillNumber();
                // A non-null result means guest details are already stored for this bill number,
                // which counts as feedback already given.
                String billnumber = GuestDetails.checkBillNo(mContext, billNumber);
                if (billnumber != null) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.feedback_already_given), Toast.LENGTH_SHORT).show();

                } else if (!feedBackEnabled()) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.feedback_not_associated), Toast.LENGTH_SHORT).show();

                } else if (!BillDao.isBillCompletedFeedback(mContext, billNumber)) {
                    Double billamount = billDtoList.get(position).getBillNetAmount();
                    // These extra keys, and feed_back_dialog set to false, are what the feedback
                    // screen receives for this bill.
                    Intent i = new Intent(mContext, FeedbackCustomerActivity.class);
                    i.putExtra("feed_back_dialog", false);
                    i.putExtra("captain", billDtoList.get(position).getWaiterName());
                    i.putExtra("table", billDtoList.get(position).getTableName());
                    i.putExtra("billamount", billamount);
                    i.putExtra("billNo", billDtoList.get(position).getDeviceBillNumber());
                    // The current Activity is finished right after the start request, so the list
                    // screen does not stay behind the feedback screen.
                    mContext.startActivity(i);
                    ((Activity) mContext).finish();
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.feedback_already_given), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Returns true only when the live data has a group list and today's group has a non-empty
     * feedback list. For example, on a Wednesday the id is 4; a group with dayId 4 and three
     * questions gives true. With no matching group, the list stays the empty ArrayList and the
     * result is false; a matching group whose list is null also gives false.
     */
    private boolean feedBackEnabled() {
        boolean val = false;
        List<FeedBack> dayFeedBackList = new ArrayList<>();
        // Day names are formatted in English whatever the device locale, so getCurrentDay can
        // map them to a day id.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);
        int dayId = getCurrentDay(dayOfTheWeek.toUpperCase(Locale.ENGLISH));
        if (null != captainAppContext.getLiveData(mContext).getGroupList()) {
            List<FeedBackGroup> feedBackGroupList = captainAppContext.getLiveData(mContext).getGroupList();
            // The loop does not stop at the first match, so when several groups share today's id,
            // the last one decides.
            for (FeedBackGroup feedBackGroup : feedBackGroupList) {
                if (feedBackGroup.getDayId() == dayId) {
                    dayFeedBackList = feedBackGroup.getFeedBackList();
                }
            }
            if (dayFeedBackList != null && dayFeedBackList.size() > 0)
                return true;
            else
                return val;
        }
        return val;
    }

    /**
     * Maps upper-case English day names to 1 for Sunday through 7 for Saturday. Any other string
     * gives 0, which matches only a group whose dayId is 0.
     */
    private int getCurrentDay(String day) {
        int dayId = 0;
        switch (day) {
            case "SUNDAY":
                dayId = 1;
                break;
            case "MONDAY":
                dayId = 2;
                break;
            case "TUESDAY":
                dayId = 3;
                break;
            case "WEDNESDAY":
                dayId = 4;
                break;
            case "THURSDAY":
                dayId = 5;
                break;
            case "FRIDAY":
                dayId = 6;
                break;
            case "SATURDAY":
                dayId = 7;
                break;
        }
        return dayId;
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws all rows.
     */
    public void setFiltervalue(List<BillDto> filteredBillList) {
        billDtoList = filteredBillList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return billDtoList.size();
    }


    /**
     * Looks up the row's views once per holder and sets their typeface there, so binding only has
     * to set text and time.
     */
    class billListHolder extends RecyclerView.ViewHolder {

        private TextView txtBillNo;
        private TextView txtCaptainName;
        private TextView txtTableName;
        private TextView txtBillAmount;
        private RelativeTimeTextView timeStamp;
        private TextView txtGetFeedBack;
        private RecyclerView recyclerView;


        billListHolder(View v) {
            super(v);
            txtBillNo = v.findViewById(R.id.txt_billnumer);
            txtCaptainName = v.findViewById(R.id.tv_captain_name);
            txtTableName = v.findViewById(R.id.tv_table_name);
            txtBillAmount = v.findViewById(R.id.tv_bill_amount);
            recyclerView = v.findViewById(R.id.review_recycler);
            timeStamp = v.findViewById(R.id.timestamp);
            txtGetFeedBack = v.findViewById(R.id.txt_getfeedback);



            // The get-feedback text is not restyled and keeps the typeface from its layout.
            TypeFace.droidSansRegular(mContext, txtBillNo);
            TypeFace.droidSansRegular(mContext, txtCaptainName);
            TypeFace.droidSansRegular(mContext, txtTableName);
            TypeFace.droidSansRegular(mContext, txtBillAmount);
            TypeFace.droidSansRegular(mContext, timeStamp);

        }

    }
}
