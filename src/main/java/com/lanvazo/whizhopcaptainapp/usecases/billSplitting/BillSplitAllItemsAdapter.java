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

/**
 * Lists the items still on the source bill and moves chosen quantities out to a split bill. It
 * changes billItemDtoList in place, so the caller's list shrinks as items are moved.
 */
public class BillSplitAllItemsAdapter extends RecyclerView.Adapter<BillSplitAllItemsAdapter.BillSplitedHolder> {

    private static String TAG = BillSplitAllItemsAdapter.class.getCanonicalName();
    private Context mContext;
    private List<BillItemDto> billItemDtoList;
    private UIListener uiListener;
    private String currency;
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
        // The regional-swap setting and the fraction digits are read once here. A change made
        // while this adapter is alive shows up only in a new adapter.
        regionalNameSwap = Utils.isRegionalNameSwapEnabled(mContext);
        captainAppContext = ((CaptainAppContext) context.getApplicationContext());
        // This is the number of decimal places used when quantities are formatted for display.
        fractionalDigit = captainAppContext.getLiveData(context).getCustomer().getFractionDigit();
    }


    @Override
    public BillSplitedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.splited_bill_item_row, parent, false);

        BillSplitedHolder holder = new BillSplitedHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BillSplitedHolder billSplitedHolder, final int position) {

        final BillItemDto billItemDto = billItemDtoList.get(position);
        billSplitedHolder.mTxtProductName.setText(billItemDto.getDisplayName());
        String regionDisplayName = billItemDto.getRegionalDisplayName();

        // An empty regional name hides the view with INVISIBLE rather than GONE, so the row keeps
        // its height and the rows stay lined up.
        if (regionDisplayName == null || regionDisplayName.equals("") || regionDisplayName.isEmpty()) {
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

        // The listener captures the bind-time position. It relies on notifyDataSetChanged
        // rebinding every row after a removal, or the click would reach the wrong item.
        billSplitedHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillItemDto billItemDto1 = billItemDtoList.get(position);
                // The dialog hands this item back to moveItems, which finds the row again through
                // this stored position.
                billItemDto1.setListItemPosition(position);
                // The source bill must never end up empty. With several rows any item may be
                // moved, and a lone row can move only while its quantity is above 1.
                if (billItemDtoList.size() > 1) {
                    BillSplitItemAddDialog billSplitItemAddDialog = new BillSplitItemAddDialog(
                            mContext, position, currency, no_of_count, billItemDto1, BillSplitAllItemsAdapter.this
                    );
                    billSplitItemAddDialog.show();
                } else {
                    if (billItemDtoList.get(0).getItemQuantity() > 1) {
                        BillSplitItemAddDialog billSplitItemAddDialog = new BillSplitItemAddDialog(
                                mContext, position, currency, no_of_count, billItemDto1, BillSplitAllItemsAdapter.this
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
     * This takes mEnteredQuantity off the source row and sends a new item with that quantity to
     * split bill buttonPosition through uiListener. For example, 5 units with 2 entered leaves 3
     * here and sends 2.
     */
    public void moveItems(BillItemDto billItemDto, int buttonPosition, Double mEnteredQuantity) {

        BillItemDto billItemDto1 = billItemDtoList.get(billItemDto.getListItemPosition());
        // If the entered quantity equals or exceeds the row quantity, the remainder is zero or
        // less and the row is removed outright.
        double remaining_qty = billItemDto1.getItemQuantity() - mEnteredQuantity;
        if (remaining_qty > 0) {
            billItemDto1.setItemQuantity(remaining_qty);
            // The new total uses billItemDto's quantity times price and is rounded through the
            // context's number format. It is parsed back to double, so the formatted string must
            // stay parseable.
            double quantity_amount = Double.parseDouble(Utils.afterFormatingNumber(mContext, (billItemDto.getItemQuantity() * billItemDto.getPrice())));
            billItemDto1.setTotal(quantity_amount);
        } else {
            // billItemDto1 still holds the removed object, so the copy below can read its fields.
            billItemDtoList.remove(billItemDto.getListItemPosition());
        }

        // The moved item is a field-by-field copy of the source row. A field added to BillItemDto
        // must also be copied here or the split bill will lack it.
        BillItemDto billItemDto2 = new BillItemDto();
        billItemDto2.setProductId(billItemDto1.getProductId());
        billItemDto2.setProductCode(billItemDto1.getProductCode());
        billItemDto2.setProductName(billItemDto1.getProductName());
        billItemDto2.setDisplayName(billItemDto1.getDisplayName());
        billItemDto2.setRegionalDisplayName(billItemDto1.getRegionalDisplayName());
        billItemDto2.setQuantity(mEnteredQuantity);
        billItemDto2.setItemQuantity(mEnteredQuantity);
        billItemDto2.setCookedStatus(billItemDto1.getCookedStatus());
        billItemDto2.setPrice(billItemDto1.getPrice());
        billItemDto2.setStatus(billItemDto1.getStatus());
        billItemDto2.setItemPosition(billItemDto1.getItemPosition());
        // This total is overwritten below with one based on the moved quantity alone.
        billItemDto2.setTotal(billItemDto1.getTotal());
        billItemDto2.setTaxType(billItemDto1.getTaxType());
        billItemDto2.setKotNo(billItemDto1.getKotNo());
        billItemDto2.setCreatedDate(billItemDto1.getCreatedDate());
        billItemDto2.setCreateTime(billItemDto1.getCreateTime());
        billItemDto2.setBillId(billItemDto1.getBillId());
        billItemDto2.setTakeAway(billItemDto1.getTakeAway());
        billItemDto2.setProductPrice(billItemDto1.getProductPrice());
        billItemDto2.setItemPriority(billItemDto1.getItemPriority());
        billItemDto2.setFoodType(billItemDto1.getFoodType());
        billItemDto2.setIsCombo(billItemDto1.getIsCombo());
        billItemDto2.setIsHideEditImage(billItemDto1.getIsHideEditImage());
        billItemDto2.setKotEditPrinter(billItemDto1.getKotEditPrinter());
        billItemDto2.setChefId(billItemDto1.getChefId());
        billItemDto2.setKitchenId(billItemDto1.getKitchenId());
        billItemDto2.setKitchenName(billItemDto1.getKitchenName());
        billItemDto2.setBatchId(billItemDto1.getBatchId());
        billItemDto2.setPrinted(billItemDto1.getPrinted());
        billItemDto2.setHsnCodeId(billItemDto1.getHsnCodeId());
        billItemDto2.setGstTaxId(billItemDto1.getGstTaxId());
        billItemDto2.setKotItemStatus(billItemDto1.getKotItemStatus());
        billItemDto2.setVariant(billItemDto1.isVariant());
        billItemDto2.setGstPercentage(billItemDto1.getGstPercentage());
        billItemDto2.setGstItemPrice(billItemDto1.getGstItemPrice());
        billItemDto2.setIsSelectedSplitBill(billItemDto1.getIsSelectedSplitBill());
        billItemDto2.setSplitProductCount(billItemDto1.getSplitProductCount());
        billItemDto2.setAvailableQuantity(billItemDto1.getAvailableQuantity());
        billItemDto2.setItemCategoryId(billItemDto1.getItemCategoryId());
        billItemDto2.setIsKitchenConfigured(billItemDto1.getIsKitchenConfigured());
        billItemDto2.setTableName(billItemDto1.getTableName());
        billItemDto2.setSeqNo(billItemDto1.getSeqNo());
        billItemDto2.setPersons(billItemDto1.getPersons());
        billItemDto2.setDescription(billItemDto1.getDescription());
        billItemDto2.setTax(billItemDto1.getTax());
        billItemDto2.setGstTaxName(billItemDto1.getGstTaxName());
        // For example, 2 units at a price of 50.0 gives a total of 100.0, after formatting.
        double quantity_amount = Double.parseDouble(Utils.afterFormatingNumber(mContext, (mEnteredQuantity * billItemDto2.getPrice())));
        billItemDto2.setTotal(quantity_amount);

        Bundle bundle = new Bundle();
        // The listener reads these two keys, so the key names must match on the receiving side.
        bundle.putSerializable("split_bill_item", billItemDto2);
        bundle.putInt("split_bill_no", buttonPosition);

        UIResponse uiResponse = new UIResponse();
        uiResponse.setObject(bundle);
        uiResponse.setStatusCode(StatusCode.SUCESS_TO_GET_SPLI_ITEMS);
        uiListener.onUiResponseReceived(uiResponse);

        // A full refresh rebinds every row, so the captured click positions are brought back in
        // line after a removal.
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
