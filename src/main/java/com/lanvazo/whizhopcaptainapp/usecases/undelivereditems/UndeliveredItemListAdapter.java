/*
 * Binds a shared list of pending bill items to RecyclerView rows, and renders any null entry as a
 * spinner row instead of an item row. Each item row shows the name, with its regional name shown
 * beside it or swapped in, plus the bill number, the table label, the formatted quantity, the KOT
 * number and a switch that starts checked. Turning a switch off sets the item's status to "DEL"
 * and passes the list and position to the UndeliveredIFace. The adapter keeps a reference to the
 * caller's list, so outside additions and removals show once they are notified.
 */
package com.lanvazo.whizhopcaptainapp.usecases.undelivereditems;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.ui.MySwitch;

import java.util.List;

public class UndeliveredItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * getItemViewType picks between these two codes, and onCreateViewHolder inflates a layout for
     * each one.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private boolean regionalNameSwap = false;
    /**
     * Read once in the constructor, so a later change to the customer's fraction digits is only
     * picked up by a new adapter.
     */
    private int fractionalDigit = 0;
    List<BillItemDto> billItemDtoList;
    private UndeliveredIFace undeliveredIFace;
    /**
     * Shared by every row, so a toggle on any row within 1000 ms of the last accepted toggle is
     * reverted.
     */
    private long mLastClickTime = 0;
    private CaptainAppContext captainAppContext;

    public UndeliveredItemListAdapter(Context context, List<BillItemDto> billItemDtoList, UndeliveredIFace undeliveredIFace) {
        this.context = context;
        this.billItemDtoList = billItemDtoList;
        this.undeliveredIFace = undeliveredIFace;
        // Looked up once here rather than on each bind.
        this.regionalNameSwap = Utils.isRegionalNameSwapEnabled(this.context);
        captainAppContext = (CaptainAppContext) context.getApplicationContext();
        fractionalDigit = captainAppContext.getLiveData(context).getCustomer().getFractionDigit();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_list_item, parent, false);
            holder = new Pending_List_ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(context).inflate(R.layout.loading_progress, parent, false);
            holder = new LoadingViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Pending_List_ViewHolder) {
            final Pending_List_ViewHolder pending_list_viewHolder = ((Pending_List_ViewHolder) holder);
            pending_list_viewHolder.pending_title.setText(billItemDtoList.get(position).getDisplayName());
            pending_list_viewHolder.pending_bill_no.setText(billItemDtoList.get(position).getDeviceBillNumber());

            // The regional line is only shown when the regional name is non-blank after trimming,
            // and it is hidden otherwise because recycled rows may still show it from an earlier
            // item.
            if (billItemDtoList.get(position).getRegionalDisplayName() != null && !billItemDtoList.get(position).getRegionalDisplayName().trim().equals("")) {
                pending_list_viewHolder.regionalLayout.setVisibility(View.VISIBLE);
                // With the swap on, the regional name becomes the title and the display name moves
                // to the secondary line.
                if (regionalNameSwap) {
                    pending_list_viewHolder.txtRegionalDisplayName.setText(billItemDtoList.get(position).getDisplayName());
                    pending_list_viewHolder.pending_title.setText(billItemDtoList.get(position).getRegionalDisplayName());
                } else
                    pending_list_viewHolder.txtRegionalDisplayName.setText(billItemDtoList.get(position).getRegionalDisplayName());
            } else
                pending_list_viewHolder.regionalLayout.setVisibility(View.GONE);
            // A sequence of 0 shows the bare table name; otherwise table "T4", 3 persons and
            // sequence 2 show as "T4(3)-2".
            if (billItemDtoList.get(position).getSeqNo() == 0)
                pending_list_viewHolder.pending_table_name.setText(billItemDtoList.get(position).getTableName());
            else
                pending_list_viewHolder.pending_table_name.setText(billItemDtoList.get(position).getTableName() + "(" + billItemDtoList.get(position).getPersons() + ")-" + billItemDtoList.get(position).getSeqNo());
            Double quantity = billItemDtoList.get(position).getItemQuantity();
            // The number of fraction digits comes from the customer settings read in the
            // constructor.
            String qty = Utils.afterFormatQuantity(fractionalDigit, quantity);
            pending_list_viewHolder.pending_count_new.setText(qty);
            pending_list_viewHolder.pending_kot.setText(String.valueOf(billItemDtoList.get(position).getKotNo()));
            // A recycled row may still hold an unchecked switch. Its old listener is still
            // attached at this point, but it ignores a true value, so this reset triggers no
            // status change.
            pending_list_viewHolder.pending_button.setChecked(true);
            // Re-enables a switch that an earlier toggle disabled on this recycled row.
            pending_list_viewHolder.pending_button.enableClick();

            pending_list_viewHolder.pending_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!b) {
                        // When the toggle is throttled, it is reverted to checked. That re-enters
                        // this listener with true, which does nothing.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                            compoundButton.setChecked(true);
                            return;
                        }
                        // Recorded before dispatching, so a second quick toggle on any row is
                        // throttled.
                        mLastClickTime = SystemClock.elapsedRealtime();
                        // The status is set on the item before handing it over, so the item given
                        // to changeKotItemStatus already carries "DEL".
                        billItemDtoList.get(position).setKotItemStatus("DEL");
                        // Blocks further toggles on this row until it is bound again and
                        // re-enabled.
                        pending_list_viewHolder.pending_button.disableClick();
                        undeliveredIFace.changeKotItemStatus(billItemDtoList, position);
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);

        }


    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the placeholder that onLoadMore appends to show the spinner at the
        // bottom.
        return billItemDtoList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Includes a placeholder entry while one is present.
        return billItemDtoList.size();
    }

    /**
     * Holds the spinner shown for a null placeholder entry.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Caches the views of an item row. Only some of them are filled in onBindViewHolder.
     */
    private class Pending_List_ViewHolder extends RecyclerView.ViewHolder {
        public TextView pending_bill_no, pending_title, pending_kot, pending_count, pending_count_new, pending_table_name;
        private TextView txtRegionalDisplayName;
        public LinearLayout pending_minus, pending_plus, regionalLayout;
        public MySwitch pending_button;

        public Pending_List_ViewHolder(View itemView) {
            super(itemView);

            pending_bill_no = (TextView) itemView.findViewById(R.id.txt_bill_no);
            pending_title = (TextView) itemView.findViewById(R.id.pending_title_tv);
            pending_table_name = (TextView) itemView.findViewById(R.id.pending_tabel);
            pending_kot = (TextView) itemView.findViewById(R.id.pending_kot);
            pending_button = (MySwitch) itemView.findViewById(R.id.pending_button);
            pending_minus = (LinearLayout) itemView.findViewById(R.id.iv_product_minus);
            pending_plus = (LinearLayout) itemView.findViewById(R.id.iv_product_plus);
            pending_count = (TextView) itemView.findViewById(R.id.item_count);
            pending_count_new = (TextView) itemView.findViewById(R.id.txt_card_count);
            txtRegionalDisplayName = (TextView) itemView.findViewById(R.id.txt_product_regional_display_name);
            regionalLayout = (LinearLayout) itemView.findViewById(R.id.layout_regional_display);

        }

    }

}
