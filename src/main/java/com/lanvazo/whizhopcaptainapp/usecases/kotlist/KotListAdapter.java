/*
 * Binds each KotList to a row that shows the KOT number, its item count and how long ago it was
 * made. Tapping a dining row that has items opens KotDetailsActivity with that KOT's items and the
 * order, then finishes the host activity. Tapping print opens KotListItemsDialog with the row's
 * items and the activity's PrinterClickListener, so printing runs through the activity. Taps on
 * rows of other modes do nothing.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.KotList;
import com.lanvazo.whizhopcaptainapp.dto.OrderDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.usecases.kotdetails.KotDetailsActivity;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KotListAdapter extends RecyclerView.Adapter<KotListAdapter.KotListHolder> {
    private  static String TAG = KotListAdapter.class.getCanonicalName();
    private List<KotList> kotList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Overwritten on each print tap with the tapped row's items.
     */
    private List<BillItemDto> billItemDtoList = new ArrayList<>();
    private OrderDto orderDto;
    KotListActivity.PrinterClickListener printerClickListener;

    public KotListAdapter(Context mContext, List<KotList> kotList, OrderDto orderDto, KotListActivity.PrinterClickListener listener) {
        this.mContext = mContext;
        this.kotList = kotList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.orderDto = orderDto;
        this.printerClickListener = listener;
    }

    @Override
    public KotListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.kot_list_row, parent, false);
        return new KotListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(KotListHolder holder, int position) {
        TypeFace.droidSansRegular(mContext, holder.txtKotNo);
        TypeFace.droidSansRegular(mContext, holder.txtNumberItems);
        TypeFace.droidSansRegular(mContext, holder.mTxtKitchenName);
        TypeFace.droidSansRegular(mContext, holder.mtimestamp);
        // Each row is filled from the entry at its position in the list the activity has already
        // sorted.
        holder.txtKotNo.setText(String.valueOf(kotList.get(position).getKotNo()));
        holder.txtNumberItems.setText(String.valueOf(kotList.get(position).getNumberOfItems()));
        // The KOT date in milliseconds is the reference time from which the view shows the
        // relative age.
        holder.mtimestamp.setReferenceTime(kotList.get(position).getMDate().getTime());
        // The print control is hidden for KOTs with zero items and shown for all others.
        if(kotList.get(position).getNumberOfItems() == 0){
            holder.imgViewPrint.setVisibility(View.GONE);
        }
        else {
            holder.imgViewPrint.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only dining rows react to a tap. A dining KOT with no items shows a toast
                // instead of opening details.
                if(kotList.get(position).getBillMode() == BillMode.DINING){
                        if (kotList.get(position).getNumberOfItems() == 0) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_item_show),Toast.LENGTH_SHORT).show();
                        }
                        else{
                            try {
                                Intent intent = new Intent(mContext, KotDetailsActivity.class);
                                intent.putExtra("kot_no", kotList.get(position).getKotNo());
                                // The items are passed as a Serializable extra under "kot_list",
                                // together with the KOT number and the order.
                                intent.putExtra("kot_list", (Serializable) kotList.get(position).getBillItemDtos());
                                intent.putExtra("bill_mode",BillMode.DINING);
                                intent.putExtra("order_dto",orderDto);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                    }
                }
            }
        });
        holder.imgViewPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.disableAndEnableButton(v);
                billItemDtoList = kotList.get(position).getBillItemDtos();
                // A KOT with an empty item list shows a toast and opens no dialog.
                if(billItemDtoList.isEmpty()){
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_item_print),Toast.LENGTH_SHORT).show();
                }
                else{
                    KotListItemsDialog dialog = new KotListItemsDialog(mContext,
                            kotList.get(position).getKotNo(), billItemDtoList, printerClickListener);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return kotList.size();
    }

    protected class KotListHolder extends  RecyclerView.ViewHolder{
        private TextView txtKotNo, txtNumberItems,mTxtKitchenName;
        private RelativeTimeTextView mtimestamp;
        private ImageView imgViewEdit;
        private RelativeLayout imgViewPrint;

        public KotListHolder(View v) {
            super(v);
            txtKotNo = (TextView) v.findViewById(R.id.txt_kot_no);
            txtNumberItems = (TextView) v.findViewById(R.id.txt_no_of_items);
            imgViewEdit = (ImageView) v.findViewById(R.id.btn_edit);
            imgViewPrint = (RelativeLayout) v.findViewById(R.id.rl_done);
            mTxtKitchenName = (TextView) v.findViewById(R.id.txt_kitchenName);
            mtimestamp = (RelativeTimeTextView) v.findViewById(R.id.timestamp);
        }
    }
}
