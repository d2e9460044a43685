/*
 * Renders one expandable card per split bill, and inside each card a nested list of that bill's
 * items. Each bill is a LinkedHashMap from item key to BillItemDto. The outer bind counts the
 * entries, sums price times quantity for the total, and hands the map with a list of its keys in
 * insertion order to an inner adapter. Expand and collapse state lives in the isDrawerOpen array,
 * indexed by adapter position. Deleting an item in the inner list removes it from the shared map,
 * reports it to the UIListener with REMOVEITEM_FROM_SPLITEDBILL, and refreshes both adapters, so
 * counts and totals are recomputed from the map.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SplitBillListAdapter extends RecyclerView.Adapter<SplitBillListAdapter.OrderItemsHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context context;
    /**
     * One open flag per bill position; the array length is fixed to the list size at construction,
     * which is why the bind checks the position against the length before reading a flag.
     */
    private boolean[] isDrawerOpen;
    /**
     * Each map holds one split bill's items keyed by item key; the same map objects are handed to
     * the inner adapters, which remove entries from them directly.
     */
    private List<LinkedHashMap<String, BillItemDto>> billItmes;
    private final UIListener listener;
    private CaptainAppContext captainAppContext;
    private int fractionalDigit = 0;
    /**
     * Read once at construction from the app setting; when true the inner rows show the regional
     * name as the main name.
     */
    private boolean regionalNameSwap = false;
    /**
     * May contain HTML markup; it is decoded to plain text before being put in front of every
     * total.
     */
    private String currency;

    public SplitBillListAdapter(Context context, List<LinkedHashMap<String, BillItemDto>> billItmes, UIListener listener, String currency) {
        this.context = context;
        this.billItmes = billItmes;
        this.listener = listener;
        this.currency = currency;
        mLayoutInflater = LayoutInflater.from(context);
        // The context's application object must be a CaptainAppContext, or this cast throws a
        // ClassCastException.
        captainAppContext = (CaptainAppContext) context.getApplicationContext();
        fractionalDigit = captainAppContext.getLiveData(context).getCustomer()
                .getFractionDigit();
        regionalNameSwap = Utils.isRegionalNameSwapEnabled(context);
        // Every flag starts false, so each bill card is first shown collapsed.
        isDrawerOpen = new boolean[billItmes.size()];
        for (int i = 0; i < billItmes.size(); i++) {
            isDrawerOpen[i] = false;
        }
    }


    @Override
    public OrderItemsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.splitbill_list_row, parent, false);
        return new OrderItemsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OrderItemsHolder holder, final int position) {
        final LinkedHashMap<String, BillItemDto> itemDtoLinkedHashMap = billItmes.get(position);
        // A null or empty map takes the else branch: count "0", total of zero, collapsed, and no
        // inner list is bound.
        if (itemDtoLinkedHashMap != null && itemDtoLinkedHashMap.size() > 0) {
            int count = 0;
            double amount = 0.0d;
            // keys in insertion order, used by the nested adapter to address items
            List<String> mKeys = new ArrayList<String>();
            Iterator it = itemDtoLinkedHashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                mKeys.add(pair.getKey().toString());
            }
            Set<Map.Entry<String, BillItemDto>> set = itemDtoLinkedHashMap.entrySet();
            for (Map.Entry pair : set) {
                count++;
                BillItemDto billItemDto = (BillItemDto) pair.getValue();
                // Example: items at 40.0 × 2 and 15.5 × 1 give 95.5, which is then formatted by
                // Utils.afterFormatingNumber.
                amount += billItemDto.getPrice() * billItemDto.getItemQuantity();
                // The bill's open flag decides the visibility and icons left here.
                if (position < isDrawerOpen.length && isDrawerOpen[position]) {
                    holder.mLinearCollapseLayout.setVisibility(View.VISIBLE);
                    holder.mImgShrink.setVisibility(View.VISIBLE);
                    holder.mImgExpand.setVisibility(View.GONE);
                } else {
                    holder.mLinearCollapseLayout.setVisibility(View.GONE);
                    holder.mImgExpand.setVisibility(View.VISIBLE);
                    holder.mImgShrink.setVisibility(View.GONE);
                }

            }

            holder.mBillItemsCount.setText("" + count);
            // The currency is parsed as HTML to plain text, then the combined "currency amount"
            // string is parsed as HTML again for display.
            holder.mBillTotalAmount.setText(Html.fromHtml(Html.fromHtml(currency).toString() + " " + Utils.afterFormatingNumber(context, amount)));
            // A new layout manager and inner adapter are made on every bind, so a recycled holder
            // always lists the items of the bill now at this position.
            holder.mRecyclerViewSplitedItems.setLayoutManager(new LinearLayoutManager(context));
            SplitedItemAdapter splitedItemAdapter = new SplitedItemAdapter(itemDtoLinkedHashMap, mKeys, this);
            holder.mRecyclerViewSplitedItems.setAdapter(splitedItemAdapter);

        } else {
            holder.mBillItemsCount.setText("0");
            holder.mImgShrink.setVisibility(View.GONE);
            holder.mImgExpand.setVisibility(View.VISIBLE);
            holder.mBillTotalAmount.setText(Html.fromHtml(Html.fromHtml(currency).toString() + " 0"));
            holder.mLinearCollapseLayout.setVisibility(View.GONE);

        }

        // The shown bill number is the position plus two, so the first card reads "2".
        holder.mBillNumber.setText(String.valueOf(position + 2));
        holder.mLinearClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag for the position captured at bind time; an empty bill never
                // opens, while an open one can always be closed.
                if (!isDrawerOpen[position]) {

                    if (itemDtoLinkedHashMap != null && itemDtoLinkedHashMap.size() > 0) {
                        holder.mLinearCollapseLayout.setVisibility(View.VISIBLE);
                        isDrawerOpen[position] = true;
                        holder.mImgShrink.setVisibility(View.VISIBLE);
                        holder.mImgExpand.setVisibility(View.GONE);
                    }
                } else {
                    holder.mLinearCollapseLayout.setVisibility(View.GONE);
                    isDrawerOpen[position] = false;
                    holder.mImgExpand.setVisibility(View.VISIBLE);
                    holder.mImgShrink.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return billItmes.size();
    }


    public class OrderItemsHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLinearClick;
        private ImageView mImgExpand, mImgShrink;
        private TextView mBillNumber, mBillItemsCount, mBillTotalAmount;
        private LinearLayout mLinearCollapseLayout;
        private RecyclerView mRecyclerViewSplitedItems;


        public OrderItemsHolder(View itemView) {
            super(itemView);

            mLinearClick = (LinearLayout) itemView.findViewById(R.id.linear_expand_click);
            mImgExpand = (ImageView) itemView.findViewById(R.id.img_expand);
            mImgShrink = (ImageView) itemView.findViewById(R.id.img_shrink);
            mBillNumber = (TextView) itemView.findViewById(R.id.tv_bill_no);
            mBillItemsCount = (TextView) itemView.findViewById(R.id.tv_items_count);
            mBillTotalAmount = (TextView) itemView.findViewById(R.id.tv_bill_total_amount);
            mRecyclerViewSplitedItems = (RecyclerView) itemView.findViewById(R.id.split_bill_items_row_recycler);
            mLinearCollapseLayout = (LinearLayout) itemView.findViewById(R.id.linear_collapse_layout);

        }
    }

    /**
     * Lists one bill's items in key order; its map and key list are the same objects the outer
     * bind created, so deleting here changes that bill's data.
     */
    private class SplitedItemAdapter extends RecyclerView.Adapter<SplitedItemAdapter.SplitedItemViewHolder> {

        private LinkedHashMap<String, BillItemDto> billItmes;
        private SplitBillListAdapter splitBillListAdapter;
        private List<String> mKeys;

        public SplitedItemAdapter(LinkedHashMap<String, BillItemDto> itemDtoLinkedHashMap, List<String> mKeys, SplitBillListAdapter splitBillListAdapter) {
            billItmes = itemDtoLinkedHashMap;
            this.mKeys = mKeys;
            this.splitBillListAdapter = splitBillListAdapter;
        }

        @Override
        public SplitedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.split_bill_expand_list_row, parent, false);
            return new SplitedItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SplitedItemViewHolder holder, final int position) {
            holder.mImgDelete.setVisibility(View.VISIBLE);
            // Items are looked up by the key at this position, so mKeys must stay in step with the
            // map; both shrink together on delete.
            String key = mKeys.get(position);
            final BillItemDto billItemDto = billItmes.get(key);
            // Serial numbers start at 1.
            holder.mTvSerialNo.setText("" + (position + 1));
            holder.mTvQty.setText(String.valueOf(billItemDto.getItemQuantity()));
            holder.mTvProductDisplayName.setText(billItemDto.getDisplayName());

            // With the swap on, the regional name takes the main line and the display name moves
            // to the second line, when there is a regional name to show.
            if (regionalNameSwap && billItemDto.getRegionalDisplayName() != null && !billItemDto.getRegionalDisplayName().isEmpty()) {
                holder.mTvProductRegionalName.setText(billItemDto.getDisplayName());
                holder.mTvProductDisplayName.setText(billItemDto.getRegionalDisplayName());
            } else {
                holder.mTvProductRegionalName.setText(billItemDto.getRegionalDisplayName());
            }

            holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIResponse uiResponse = new UIResponse();
                    // The key and the item are packed into the Bundle before removal, so the
                    // listener receives the removed item.
                    Bundle bundle = new Bundle();
                    bundle.putString("split_bill_item_key", mKeys.get(position));
                    bundle.putSerializable("split_bill_item", billItmes.get(mKeys.get(position)));
                    // The map entry and its key are removed together to keep positions and keys
                    // aligned; with a List<String>, remove(position) removes by index.
                    billItmes.remove(mKeys.get(position));
                    mKeys.remove(position);
                    notifyDataSetChanged();
                    uiResponse.setObject(bundle);
                    Logger.info("split bill delete items", "" + bundle);
                    Logger.info("split bill delete items 1", "" + billItmes);
                    uiResponse.setStatusCode(StatusCode.REMOVEITEM_FROM_SPLITEDBILL);
                    listener.onUiResponseReceived(uiResponse);
                    // The outer adapter is refreshed after the listener runs, so this bill's count
                    // and total are recomputed from the smaller map; a map emptied this way falls
                    // into the zero branch.
                    splitBillListAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Uses the map size, which matches mKeys as long as both are edited together.
            return billItmes.size();
        }


        class SplitedItemViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvSerialNo, mTvProductDisplayName, mTvProductRegionalName, mTvQty;
            private LinearLayout mImgDelete, mLinearRegionalLayout;


            SplitedItemViewHolder(View itemView) {
                super(itemView);
                mTvSerialNo = itemView.findViewById(R.id.tv_serial_number);
                mTvProductDisplayName = itemView.findViewById(R.id.tv_product_name);
                mTvProductRegionalName = itemView.findViewById(R.id.tv_regional_name);
                mTvQty = itemView.findViewById(R.id.tv_product_Qty);
                mImgDelete = itemView.findViewById(R.id.img_delete_cart);
                mLinearRegionalLayout = itemView.findViewById(R.id.linear_regional_layout);

            }
        }
    }
}
