/*
 * Lists the items of the bill being split and moves chosen quantities out of them into a split
 * bill. Tapping a row stores the row's index on the item and opens a BillSplitItemAddDialog, which
 * is handed this adapter. moveItems then shrinks or removes the source row, builds a copy of the
 * item that carries only the moved quantity, and sends it with the target bill number to the
 * UIListener in a Bundle. The list and its items are changed in place, so whoever holds the same
 * list sees the reduced quantities and removed rows.
 */
package com.lanvazo.whizhopcaptainapp.usecases.billSplitting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;

import java.util.List;

public class BillSplitAllItemsAdapter extends RecyclerView.Adapter<BillSplitAllItemsAdapter.BillSplitedHolder> {

    private static String TAG = BillSplitAllItemsAdapter.class.getCanonicalName();
    private Context mContext;
    private List<BillItemDto> billItemDtoList;
    private UIListener uiListener;
    private String currency;
    /**
     * Passed unchanged to each BillSplitItemAddDialog; the adapter itself never reads it.
     */
    private int no_of_count;
    private boolean regionalNameSwap = false;
    private int fractionalDigit = 0;

    private CaptainAppContext captainAppContext;

    public BillSplitAllItemsAdapter(Context context, List<BillItemDto> billItemDtoList, UIListener listener, int no_of_count, String currency) {
        this.mContext = context;
        this.billItemDtoList = billItemDtoList;
        this.currency = currency;
        this.no_of_count = no_of_count;
        this.uiListener = listener;
        // Read once here, so a change to the setting only shows in a newly built adapter.
        regionalNameSwap = Utils.isRegionalNameSwapEnabled(mContext);
        captainAppContext = ((CaptainAppContext) context.getApplicationContext());
        // Fraction digits from the customer's live data, used to format every quantity this
        // adapter shows.
        fractionalDigit = captainAppContext.getLiveData(context).getCustomer().getFractionDigit();
    }


    @Override
    public BillSplitedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.splited_bill_item_row, parent, false);

        return new BillSplitedHolder(v);
    }

    @Override
    public void onBindViewHolder(final BillSplitedHolder billSplitedHolder, final int position) {

        final BillItemDto billItemDto = billItemDtoList.get(position);
        billSplitedHolder.mTxtProductName.setText(billItemDto.getDisplayName());
        String regionDisplayName = billItemDto.getRegionalDisplayName();

        if (regionDisplayName == null || regionDisplayName.equals("") || regionDisplayName.isEmpty()) {
            // INVISIBLE rather than GONE keeps the second line's space in the layout when there is
            // no regional name.
            billSplitedHolder.mTxtRegionalDisplayName.setVisibility(View.INVISIBLE);
        } else {
            billSplitedHolder.mTxtRegionalDisplayName.setVisibility(View.VISIBLE);
            billSplitedHolder.mTxtRegionalDisplayName.setText(billItemDto.getRegionalDisplayName());
        }

        // With the swap on, the regional name becomes the main line and the display name goes
        // underneath. The swap applies only when there is a regional name to show.
        if (regionalNameSwap && regionDisplayName != null && !regionDisplayName.isEmpty()) {
            billSplitedHolder.mTxtRegionalDisplayName.setText(billItemDto.getDisplayName());
            billSplitedHolder.mTxtProductName.setText(billItemDto.getRegionalDisplayName());
        } else {
            billSplitedHolder.mTxtRegionalDisplayName.setText(billItemDto.getRegionalDisplayName());
        }

        billSplitedHolder.mTxtProductQty.setText(" " + Utils.afterFormatQuantity(fractionalDigit, billItemDto.getItemQuantity()));

        // The listener keeps the position from this bind. moveItems ends with
        // notifyDataSetChanged, so after a row is removed every row is bound again with its new
        // index.
        billSplitedHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillItemDto clickedItem = billItemDtoList.get(position);
                // Stores the row index on the item so moveItems can find the source row from the
                // item alone.
                clickedItem.setListItemPosition(position);
                // With several rows, any row opens the dialog. With a single row, the dialog opens
                // only if it holds more than one unit: quantity 2 opens it, quantity 1 shows the
                // toast instead.
                if (billItemDtoList.size() > 1) {
                    BillSplitItemAddDialog billSplitItemAddDialog = new BillSplitItemAddDialog(
                            mContext, position, currency, no_of_count, clickedItem, BillSplitAllItemsAdapter.this
                    );
                    billSplitItemAddDialog.show();
                } else {
                    if (billItemDtoList.get(0).getItemQuantity() > 1) {
                        BillSplitItemAddDialog billSplitItemAddDialog = new BillSplitItemAddDialog(
                                mContext, position, currency, no_of_count, clickedItem, BillSplitAllItemsAdapter.this
                        );
                        billSplitItemAddDialog.show();
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.adapter_split_bill_one_should_not_be_empty),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return billItemDtoList.size();
    }

    /**
     * Needs billItemDto to carry the listItemPosition set by the click handler, and that index
     * must still point at the same row. A null mEnteredQuantity throws NullPointerException when
     * it is unboxed in the subtraction.
     */
    public void moveItems(BillItemDto billItemDto, int buttonPosition, Double mEnteredQuantity) {

        BillItemDto sourceItem = billItemDtoList.get(billItemDto.getListItemPosition());
        double remaining_qty = sourceItem.getItemQuantity() - mEnteredQuantity;
        // Example: source quantity 3 and 1 moved leaves 2, so the row stays. Moving 3 leaves 0 and
        // removes the row. Moving more than the row holds also removes it, and the copy still
        // carries the full entered quantity.
        if (remaining_qty > 0) {
            sourceItem.setItemQuantity(remaining_qty);
            // The total is recomputed from billItemDto's quantity times its price, formatted by
            // Utils and parsed back. The formatted text must parse as a double, or
            // NumberFormatException is thrown.
            double quantity_amount = Double.parseDouble(Utils.afterFormatingNumber(mContext, (billItemDto.getItemQuantity() * billItemDto.getPrice())));
            sourceItem.setTotal(quantity_amount);
        } else {
            // sourceItem still holds the removed object, so the copy below can read its fields.
            billItemDtoList.remove(billItemDto.getListItemPosition());
        }

        // The copy is built field by field, so a field added to BillItemDto is only carried over
        // once it is set here. listItemPosition is not copied.
        BillItemDto movedItem = new BillItemDto();
        movedItem.setProductId(sourceItem.getProductId());
        movedItem.setProductCode(sourceItem.getProductCode());
        movedItem.setProductName(sourceItem.getProductName());
        movedItem.setDisplayName(sourceItem.getDisplayName());
        movedItem.setRegionalDisplayName(sourceItem.getRegionalDisplayName());
        movedItem.setQuantity(mEnteredQuantity);
        movedItem.setItemQuantity(mEnteredQuantity);
        movedItem.setCookedStatus(sourceItem.getCookedStatus());
        movedItem.setPrice(sourceItem.getPrice());
        movedItem.setStatus(sourceItem.getStatus());
        movedItem.setItemPosition(sourceItem.getItemPosition());
        movedItem.setTotal(sourceItem.getTotal());
        movedItem.setTaxType(sourceItem.getTaxType());
        movedItem.setKotNo(sourceItem.getKotNo());
        movedItem.setCreatedDate(sourceItem.getCreatedDate());
        movedItem.setCreateTime(sourceItem.getCreateTime());
        movedItem.setBillId(sourceItem.getBillId());
        movedItem.setTakeAway(sourceItem.getTakeAway());
        movedItem.setProductPrice(sourceItem.getProductPrice());
        movedItem.setItemPriority(sourceItem.getItemPriority());
        movedItem.setFoodType(sourceItem.getFoodType());
        movedItem.setIsCombo(sourceItem.getIsCombo());
        movedItem.setIsHideEditImage(sourceItem.getIsHideEditImage());
        movedItem.setKotEditPrinter(sourceItem.getKotEditPrinter());
        movedItem.setChefId(sourceItem.getChefId());
        movedItem.setKitchenId(sourceItem.getKitchenId());
        movedItem.setKitchenName(sourceItem.getKitchenName());
        movedItem.setBatchId(sourceItem.getBatchId());
        movedItem.setPrinted(sourceItem.getPrinted());
        movedItem.setHsnCodeId(sourceItem.getHsnCodeId());
        movedItem.setGstTaxId(sourceItem.getGstTaxId());
        movedItem.setKotItemStatus(sourceItem.getKotItemStatus());
        movedItem.setVariant(sourceItem.isVariant());
        movedItem.setGstPercentage(sourceItem.getGstPercentage());
        movedItem.setGstItemPrice(sourceItem.getGstItemPrice());
        movedItem.setIsSelectedSplitBill(sourceItem.getIsSelectedSplitBill());
        movedItem.setSplitProductCount(sourceItem.getSplitProductCount());
        movedItem.setAvailableQuantity(sourceItem.getAvailableQuantity());
        movedItem.setItemCategoryId(sourceItem.getItemCategoryId());
        movedItem.setIsKitchenConfigured(sourceItem.getIsKitchenConfigured());
        movedItem.setTableName(sourceItem.getTableName());
        movedItem.setSeqNo(sourceItem.getSeqNo());
        movedItem.setPersons(sourceItem.getPersons());
        movedItem.setDescription(sourceItem.getDescription());
        movedItem.setTax(sourceItem.getTax());
        movedItem.setGstTaxName(sourceItem.getGstTaxName());
        // Replaces the total copied above with the moved share only: moving 2 units at price 150
        // gives 300 before formatting.
        double quantity_amount = Double.parseDouble(Utils.afterFormatingNumber(mContext, (mEnteredQuantity * movedItem.getPrice())));
        movedItem.setTotal(quantity_amount);

        Bundle bundle = new Bundle();
        // The receiver reads the moved item and the target bill under these two keys.
        bundle.putSerializable("split_bill_item", movedItem);
        // buttonPosition picks the split bill that receives the item and is passed through
        // unchanged.
        bundle.putInt("split_bill_no", buttonPosition);

        UIResponse uiResponse = new UIResponse();
        uiResponse.setObject(bundle);
        uiResponse.setStatusCode(StatusCode.SUCESS_TO_GET_SPLI_ITEMS);
        uiListener.onUiResponseReceived(uiResponse);

        // Runs after the listener, so the shrunk or removed source row is redrawn and the click
        // positions are refreshed.
        notifyDataSetChanged();


    }


    public class BillSplitedHolder extends RecyclerView.ViewHolder {

        private TextView mTxtProductName, mTxtProductQty, mTxtRegionalDisplayName;

        public BillSplitedHolder(View v) {
            super(v);
            mTxtProductName = (TextView) v.findViewById(R.id.txt_product_name);
            mTxtRegionalDisplayName = (TextView) v.findViewById(R.id.txt_regional_display_name);
            mTxtProductQty = (TextView) v.findViewById(R.id.txt_product_qty);

        }
    }
}
