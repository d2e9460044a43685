/*
 * Renders the product catalogue as a RecyclerView list. Each row shows the name, an optional
 * regional name, the price, a food-type icon and a combo marker, and lets the user change that
 * product's cart quantity with plus and minus buttons or by typing. The adapter keeps no cart of
 * its own: each bind recomputes the row's quantity and instruction from the hosting
 * ProductListActivity's addBillItemDtos list, so the Context passed in must be that activity.
 * Edits go back to the UIListener as UIResponse objects: ADD_CART_ITEM carries an AddCartItemDto
 * with the new total quantity, and DELETE_CARD_ITEM carries the product id. Variant and
 * customizable products skip the counters and open ProductInfoActivity, while the instruction box
 * and combo marker open dialogs.
 */
package com.lanvazo.whizhopcaptainapp.usecases.productlist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.ChefMessageDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dbutlity.ProductDao;
import com.lanvazo.whizhopcaptainapp.dto.AddCartItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.lanvazo.whizhopcaptainapp.listener.ChangeQuantityItemListener;
import com.lanvazo.whizhopcaptainapp.usecases.ProductInfo.ProductInfoActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.ComboItem;
import com.dalbetro.pda.ProductVariant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AllProductListAdapter extends RecyclerView.Adapter<AllProductListAdapter.MyViewHolder> implements ChangeQuantityItemListener {
    private static String TAG = AllProductListAdapter.class.getCanonicalName();
    private Context mContext;
    private List<ProductDto> productList;
    private LayoutInflater mLayoutInflater;
    private UIListener listener;
    /**
     * Holds this adapter itself, so the variant dialog built here can call changeTheQuantityCount
     * back on it.
     */
    private ChangeQuantityItemListener changeQuantityItemListener;
    /**
     * Variant selection sent with every ADD_CART_ITEM. It is replaced by a new empty list each
     * time a view holder is created, and cleared before the variant dialog opens.
     */
    private List<ProductVariant> newVariantList;
    /**
     * Scratch flags that the plus and minus handlers overwrite on each click; they only ever
     * describe the product clicked last.
     */
    private boolean isVariant;
    private boolean isCustomize;
    private CaptainAppContext captainAppContext;
    /**
     * Decimal places used when formatting quantities and when limiting typed input. It stays 0 if
     * the constructor fails before reading it.
     */
    private int fractionalDigit = 0;
    private boolean regionalNameSwap = false;

    /**
     * Any exception while reading the application context or customer settings is logged and
     * swallowed. Fields not yet assigned keep their defaults, for example fractionalDigit 0 and
     * regionalNameSwap false.
     */
    public AllProductListAdapter(Context c, UIListener listener, List<ProductDto> ProductList) {
        try {
            mContext = c;
            productList = ProductList;
            mLayoutInflater = LayoutInflater.from(mContext);
            this.listener = listener;
            changeQuantityItemListener = this;
            captainAppContext = (CaptainAppContext) c.getApplicationContext();
            fractionalDigit = captainAppContext.getLiveData(mContext).getCustomer().getFractionDigit();
            regionalNameSwap = Utils.isRegionalNameSwapEnabled(mContext);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.recylerview_product_list, parent, false);
        // Each inflation replaces the variant list reference with a new empty one, so
        // ADD_CART_ITEM messages sent afterwards carry that new list.
        newVariantList = new ArrayList<>();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        TypeFace.droidSansRegular(mContext, holder.mTvProductName);
        TypeFace.droidSansRegular(mContext, holder.mIvChefMessage);
        TypeFace.robotoRegular(mContext, holder.mIvPrice);
        // Default label; the regional block below may replace it.
        holder.mTvProductName.setText(productList.get(position).getDisplayName());

        // A null or whitespace-only regional name hides the second line. With swapping enabled,
        // the regional name becomes the main label and the display name moves to the smaller line.
        if (productList.get(position).getRegionalDisplayName() != null && !productList.get(position).getRegionalDisplayName().trim().equals("")) {
            holder.regionalLayout.setVisibility(View.VISIBLE);
            if (regionalNameSwap) {
                holder.txtRegionalDisplayName.setText(productList.get(position).getDisplayName());
                holder.mTvProductName.setText(productList.get(position).getRegionalDisplayName());
            } else {
                holder.txtRegionalDisplayName.setText(productList.get(position).getRegionalDisplayName());
            }
        } else {
            holder.regionalLayout.setVisibility(View.GONE);
        }

        // The chef-message box is offered only for plain products; variant and customizable ones
        // route every edit through ProductInfoActivity.
        if (productList.get(position).getVariant() || productList.get(position).isCustomizationSupport()) {
            holder.insLayout.setVisibility(View.GONE);
        } else {
            holder.insLayout.setVisibility(View.VISIBLE);
        }
        Double total = productList.get(position).getPrice();
        // The currency string is run through Html.fromHtml first so any HTML entity becomes plain
        // text. The joined currency and formatted price are then parsed as HTML once more.
        holder.mIvPrice.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(mContext).getCurrency()).toString() + " " + Utils.afterFormatingNumber(mContext, total)));

        Boolean isCombo = productList.get(position).getCombo();
        if (isCombo) {
            holder.comboLayout.setVisibility(View.VISIBLE);
        } else {
            holder.comboLayout.setVisibility(View.GONE);
        }

        // Any non-null food type other than VEG, compared ignoring case, counts as non-veg. A null
        // type hides both icons and the spacer view.
        if (productList.get(position).getFoodType() != null) {
            holder.tempView.setVisibility(View.VISIBLE);
            if (productList.get(position).getFoodType().equalsIgnoreCase("VEG")) {
                holder.imgVegIcon.setVisibility(View.VISIBLE);
                holder.imgNonVegIcon.setVisibility(View.GONE);
            } else {
                holder.imgNonVegIcon.setVisibility(View.VISIBLE);
                holder.imgVegIcon.setVisibility(View.GONE);
            }
        } else {
            holder.tempView.setVisibility(View.GONE);
            holder.imgNonVegIcon.setVisibility(View.GONE);
            holder.imgVegIcon.setVisibility(View.GONE);
        }

        // The row quantity is the sum over every cart line with this product id; for example,
        // lines of 1.0 and 2.5 give 3.5. The instruction ends up as the description of the last
        // matching line.
        String instruction = "";
        Double quantity = 0.0;
        for (BillItemDto billItemDto : ((ProductListActivity) mContext).addBillItemDtos) {
            if (billItemDto.getProductId().longValue() == productList.get(position).getId().longValue()) {
                quantity = quantity + billItemDto.getItemQuantity();
                instruction = billItemDto.getDescription();
            }
        }
        // Kept final so the editor listener below can log the bind-time value.
        final String qty = Utils.afterFormatQuantity(fractionalDigit, quantity);

        holder.editQuantity.setText("" + qty);
        // An instruction turns the chef-message box and edit icon orange. The quantity check that
        // follows runs afterwards and forces them back to grey when the total is under one.
        if (instruction == null || instruction.equals("")) {
            holder.insLayout.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
            holder.editLayout.setBackgroundResource(R.drawable.circle_back_gray);
            holder.mIvChefMessage.setTextColor(mContext.getResources().getColor(R.color.colorSecondaryTextColor));
            holder.imgEditIcon.setImageResource(R.drawable.btn_edit_icon);
        } else {
            holder.insLayout.setBackgroundResource(R.drawable.ins_orange_border);
            holder.editLayout.setBackgroundResource(R.drawable.edit_orange_bg);
            holder.mIvChefMessage.setTextColor(mContext.getResources().getColor(R.color.material_deep_orange_500));
            holder.imgEditIcon.setImageResource(R.drawable.captain_pencil_white);
        }

        // Any total under one, including a fractional 0.5, draws the row unselected. A total of
        // one or more turns it green with the tick shown.
        if (quantity < 1) {
            holder.parentLayout.setBackgroundResource(R.drawable.back_white_border);
            holder.selectedItem.setVisibility(View.INVISIBLE);
            holder.mIvChefMessage.setTextColor(mContext.getResources().getColor(R.color.colorSecondaryTextColor));
            holder.insLayout.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
            holder.editLayout.setBackgroundResource(R.drawable.circle_back_gray);
            holder.imgEditIcon.setImageResource(R.drawable.btn_edit_icon);
        } else {
            holder.parentLayout.setBackgroundResource(R.drawable.background_green);
            holder.selectedItem.setVisibility(View.VISIBLE);
        }

        // Every listener here captures the bind-time position, so the list may only change
        // together with a rebind, as setFilterValue and changeTheQuantityCount do.
        holder.mIvProductPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                isVariant = productList.get(position).getVariant();
                isCustomize = productList.get(position).isCustomizationSupport();


                // Variant and customizable products are edited on ProductInfoActivity. The pressed
                // view is first handed to BaseActivity.disableAndEnableButton.
                if (isVariant || isCustomize) {
                    BaseActivity.disableAndEnableButton(v);
                    callProductInfo(productList.get(position));
                } else {
                    String quantity = holder.editQuantity.getText().toString();

                    // Double.parseDouble rejects an empty string and a lone decimal point, so both
                    // are treated as zero before parsing.
                    if (quantity.equalsIgnoreCase("") || quantity.equalsIgnoreCase(".")) {
                        quantity = "0.0";
                    }
                    BigDecimal one = BigDecimal.valueOf(1);
                    BigDecimal zero = BigDecimal.valueOf(0);
                    Double qty = Double.parseDouble(quantity);
                    // BigDecimal.valueOf goes through the double's string form, so adding one
                    // stays exact in decimal; for example, a field of 2.5 becomes 3.5.
                    BigDecimal value = BigDecimal.valueOf(qty);
                    value = value.add(one);

                    String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, value.doubleValue());
                    holder.editQuantity.setText(formatQuantity);
                    productList.get(position).setQuantity(value.doubleValue());

                    // The message carries the new total, not an increment: with the field at 2,
                    // the listener receives quantity 3.
                    if (value.compareTo(zero) > 0) {
                        changeCartItems(position, value);
                    }
                    holder.parentLayout.setBackgroundResource(R.drawable.background_green); // green color
                    holder.selectedItem.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.mIvProductMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is parsed before the variant check here, but for variant and
                // customizable products the parsed value goes unused.
                String quantity = holder.editQuantity.getText().toString();

                if (quantity.equalsIgnoreCase("") || quantity.equalsIgnoreCase(".")) {
                    quantity = "0.0";
                }
                BigDecimal one = BigDecimal.valueOf(1);
                BigDecimal zero = BigDecimal.valueOf(0);
                Double qty = Double.parseDouble(quantity);
                BigDecimal value = BigDecimal.valueOf(qty);
                isVariant = productList.get(position).getVariant();
                isCustomize = productList.get(position).isCustomizationSupport();
                if (isVariant || isCustomize) {
                    BaseActivity.disableAndEnableButton(v);
                    callProductInfo(productList.get(position));
                } else {
                    // compareTo ignores scale, so a field of 1.00 still matches one. Exactly one
                    // removes the cart line by product id instead of sending a zero quantity.
                    if (value.compareTo(one) == 0) {
                        UIResponse uiResponse = new UIResponse();
                        uiResponse.setObject(productList.get(position).getId());
                        uiResponse.setStatusCode(StatusCode.DELETE_CARD_ITEM);
                        listener.onUiResponseReceived(uiResponse);
                        value = value.subtract(one);
                        holder.parentLayout.setBackgroundResource(R.drawable.back_white_border); // normal
                        holder.selectedItem.setVisibility(View.INVISIBLE);
                        holder.mIvChefMessage.setTextColor(mContext.getResources().getColor(R.color.colorSecondaryTextColor));
                        holder.insLayout.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
                        holder.editLayout.setBackgroundResource(R.drawable.circle_back_gray);
                        holder.imgEditIcon.setImageResource(R.drawable.btn_edit_icon);
                    } else {
                        // Quantities below one, e.g. 0.5, would go negative after subtracting, so
                        // they are clamped to zero. For such a value the item is deleted from the
                        // cart and the field shows zero.
                        if (value.compareTo(zero) > 0) {
                            // Whole quantities above one step down; for example, 3 becomes 2,
                            // which is sent below as the new total.
                            value = value.subtract(one);

                            if (value.compareTo(zero) < 0) {
                                value = new BigDecimal(0);
                                UIResponse uiResponse = new UIResponse();
                                uiResponse.setObject(productList.get(position).getId());
                                uiResponse.setStatusCode(StatusCode.DELETE_CARD_ITEM);
                                listener.onUiResponseReceived(uiResponse);
                            }
                        }
                        // Reaching zero, either from a fractional quantity or from a field already
                        // at zero, resets the row to its unselected look.
                        if (value.compareTo(zero) == 0) {
                            holder.parentLayout.setBackgroundResource(R.drawable.back_white_border); // normal
                            holder.selectedItem.setVisibility(View.INVISIBLE);
                            holder.insLayout.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
                            holder.editLayout.setBackgroundResource(R.drawable.circle_back_gray);
                            holder.mIvChefMessage.setTextColor(mContext.getResources().getColor(R.color.colorSecondaryTextColor));
                            holder.imgEditIcon.setImageResource(R.drawable.btn_edit_icon);
                        }

                        // The product's own quantity is updated on this path; the exactly-one
                        // branch above leaves it untouched.
                        productList.get(position).setQuantity(value.doubleValue());
                        // A zero result sends no cart update here; a fractional quantity that was
                        // decremented to zero has already been deleted above.
                        if (value.compareTo(zero) > 0) {
                            changeCartItems(position, value);
                        }
                    }

                    // For every plain product, the field is rewritten through afterFormatQuantity
                    // with the configured decimal places, including when the result is zero.
                    String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, value.doubleValue());
                    holder.editQuantity.setText(formatQuantity);
                }
            }

        });

        // Instructions can be edited only for a product already in the cart. The first matching
        // cart line supplies the description, while the bind-time styling used the last matching
        // line.
        holder.insLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isAlreadyInCart = false;
                String description = "";
                long selectedProductId = productList.get(position).getId();

                for (int i = 0; i < ((ProductListActivity) mContext).addBillItemDtos.size(); i++) {
                    long productId = ((ProductListActivity) mContext).addBillItemDtos.get(i).getProductId();
                    if (productId == selectedProductId) {
                        description = ((ProductListActivity) mContext).addBillItemDtos.get(i).getDescription();
                        isAlreadyInCart = true;
                        break;
                    }
                }

                if (isAlreadyInCart) {
                    BaseActivity.disableAndEnableButton(v);
                    // The dialog gets the row position, the current description, the product id
                    // and the shared UIListener.
                    ChefMessageDialog chefMessageDialog = new ChefMessageDialog(mContext, position, description, selectedProductId, listener);
                    chefMessageDialog.show();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.customize_msg_after_cart), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Combo components are read by product id from SyncDataDetailsTable on every tap and shown
        // in ProductComboDialog, titled with the product's display name.
        holder.comboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.disableAndEnableButton(view);
                SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
                List<ComboItem> comboItems = syncDataDetailsTable.getComboItemBasedOnProductId(productList.get(position).getId());
                holder.comboLayout.setVisibility(View.VISIBLE);
                ProductComboDialog productComboDialog = new ProductComboDialog(mContext, comboItems, productList.get(position).getDisplayName());
                productComboDialog.show();
            }
        });

        // Typing is turned off for variant and combo products; customizable products keep an
        // editable field even though their buttons open ProductInfoActivity.
        if (productList.get(position).getVariant() || productList.get(position).getCombo()) {
            holder.editQuantity.setEnabled(false);
        } else {
            holder.editQuantity.setEnabled(true);
        }

        // Only the keyboard's Done action applies a typed quantity; every other action is ignored
        // here.
        holder.editQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String quantity = holder.editQuantity.getText().toString();
                    // Logs the quantity formatted at bind time, not the text just typed.
                    Logger.info("Quantity_", " " + qty);
                    if (quantity.equalsIgnoreCase("") || quantity.equalsIgnoreCase(".")) {
                        quantity = "0.0";
                    }
                    BigDecimal one = BigDecimal.valueOf(1);
                    BigDecimal zero = BigDecimal.valueOf(0);
                    Double typedQuantity = Double.parseDouble(quantity);
                    BigDecimal value = BigDecimal.valueOf(typedQuantity);

                    // A positive entry is sent as the new total whatever the previous count was;
                    // for example, typing 4 sends ADD_CART_ITEM with 4.
                    if (value.compareTo(zero) > 0) {
                        changeCartItems(position, value);
                        holder.parentLayout.setBackgroundResource(R.drawable.background_green); // green color
                        holder.selectedItem.setVisibility(View.VISIBLE);
                        String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, value.doubleValue());
                        holder.editQuantity.setText(formatQuantity);
                    } else if (value.compareTo(zero) == 0) {
                        UIResponse uiResponse = new UIResponse();
                        uiResponse.setObject(productList.get(position).getId());
                        uiResponse.setStatusCode(StatusCode.DELETE_CARD_ITEM);
                        listener.onUiResponseReceived(uiResponse);
                        value = zero;
                        holder.parentLayout.setBackgroundResource(R.drawable.back_white_border); // normal
                        holder.selectedItem.setVisibility(View.INVISIBLE);
                        holder.insLayout.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
                        holder.editLayout.setBackgroundResource(R.drawable.circle_back_gray);
                        holder.imgEditIcon.setImageResource(R.drawable.btn_edit_icon);
                        String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, value.doubleValue());
                        holder.editQuantity.setText(formatQuantity);
                    } else {
                        if (value.compareTo(zero) > 0) {

                            if (value.compareTo(zero) < 0) {
                                value = new BigDecimal(0);
                            }
                        }
                        if (value.compareTo(zero) == 0) {
                            holder.parentLayout.setBackgroundResource(R.drawable.back_white_border); // normal
                            holder.selectedItem.setVisibility(View.INVISIBLE);
                            holder.insLayout.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
                            holder.editLayout.setBackgroundResource(R.drawable.circle_back_gray);
                            holder.imgEditIcon.setImageResource(R.drawable.btn_edit_icon);
                            String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, value.doubleValue());
                            holder.editQuantity.setText(formatQuantity);
                        }

                        // A typed zero is handled above by deleting the cart line; this only
                        // stores the quantity for any remaining value.
                        productList.get(position).setQuantity(value.doubleValue());
                        if (value.compareTo(zero) > 0) {
                            changeCartItems(position, value);
                            String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, value.doubleValue());
                            holder.editQuantity.setText(formatQuantity);
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the framework's default
                // handling for it still runs.
                return false;
            }
        });
    }

    /**
     * Swaps in the new list by reference and rebinds every row, which also refreshes the positions
     * captured by the click listeners.
     */
    public void setFilterValue(List<ProductDto> models) {
        this.productList = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts whichever list was set last, filtered or not.
        return productList.size();
    }

    @Override
    public void changeTheQuantityCount(long productId, long newQuantity) {
        Logger.info("ChangeTheQuantity ", " Executed");
        notifyDataSetChanged();
    }

    /**
     * Not static, so it can read the adapter's fractionalDigit when it builds the quantity input
     * filter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mIvChefMessage;
        private TextView mTvProductName;
        private LinearLayout mIvProductPlus;
        private LinearLayout mIvProductMinus;
        private TextView mIvPrice;
        private TextView mTvPriceSymbol;
        private FrameLayout insLayout;
        private LinearLayout editLayout;
        private LinearLayout parentLayout;
        private ImageView selectedItem;
        private ImageView imgEditIcon;
        private ImageView imgVegIcon;
        private ImageView imgNonVegIcon;
        private LinearLayout comboLayout;
        private LinearLayout regionalLayout;
        private View tempView;
        private TextView txtRegionalDisplayName;
        private EditText editQuantity;

        MyViewHolder(View v) {
            super(v);
            mIvChefMessage = (TextView) v.findViewById(R.id.txt_message_chef);
            mTvProductName = (TextView) v.findViewById(R.id.txt_product_name);
            mIvProductPlus = (LinearLayout) v.findViewById(R.id.iv_product_plus);
            mIvProductMinus = (LinearLayout) v.findViewById(R.id.iv_product_minus);
            mIvPrice = (TextView) v.findViewById(R.id.txt_product_price);
            mTvPriceSymbol = (TextView) v.findViewById(R.id.txt_price_symbol);
            insLayout = (FrameLayout) v.findViewById(R.id.ins_layout);
            editLayout = (LinearLayout) v.findViewById(R.id.edit_layout);
            parentLayout = (LinearLayout) v.findViewById(R.id.parent_layout);
            selectedItem = (ImageView) v.findViewById(R.id.img_selected_item);
            imgEditIcon = (ImageView) v.findViewById(R.id.img_edit_icon);
            imgVegIcon = (ImageView) v.findViewById(R.id.img_veg_icon);
            imgNonVegIcon = (ImageView) v.findViewById(R.id.img_nonveg_icon);
            comboLayout = (LinearLayout) v.findViewById(R.id.combo_layout);
            regionalLayout = (LinearLayout) v.findViewById(R.id.layout_regional_display);
            tempView = (View)v.findViewById(R.id.temp_view);
            txtRegionalDisplayName = (TextView) v.findViewById(R.id.txt_product_regional_display_name);
            editQuantity = (EditText) v.findViewById(R.id.edt_qty);
            // The filter takes the fractionalDigit value current when this holder is created. The
            // constructor assigns that value before any row can be inflated.
            editQuantity.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, fractionalDigit)});
        }
    }

    /**
     * Loads the variants of the product at this position and drops entries equal under
     * ProductVariant's equals and hashCode, keeping first-seen order through the LinkedHashSet. It
     * then empties newVariantList and opens ProductVariantDialog with this adapter as its
     * quantity-change callback.
     */
    private void showVariantDialog(int position) {
        ProductDao productDao = new ProductDao();
        List<ProductVariant> productVariantList = productDao.getProductVariantTableValues(mContext, productList.get(position).getId());
        Set<ProductVariant> unique = new LinkedHashSet<ProductVariant>(productVariantList);
        List<ProductVariant> uniqueVariantList = new ArrayList<ProductVariant>(unique);
        newVariantList.clear();
        ProductVariantDialog productVariantDialog = new ProductVariantDialog(mContext, productList.get(position).getDisplayName(), uniqueVariantList, changeQuantityItemListener, productList.get(position), listener);
        productVariantDialog.show();
    }

    /**
     * If the product is already in the cart, the first matching line's description is copied onto
     * the ProductDto as its instruction, so it travels inside the AddCartItemDto. The DTO also
     * carries the absolute quantity and the current newVariantList.
     */
    private void changeCartItems(int position, BigDecimal value) {
        long selectedProductId = productList.get(position).getId();

        for (int i = 0; i < ((ProductListActivity) mContext).addBillItemDtos.size(); i++) {
            long productId = ((ProductListActivity) mContext).addBillItemDtos.get(i).getProductId();
            if (productId == selectedProductId) {
                String description = ((ProductListActivity) mContext).addBillItemDtos.get(i).getDescription();
                productList.get(position).setInstruction(description);
                break;
            }
        }
        AddCartItemDto addCartItemDto = new AddCartItemDto();
        addCartItemDto.setProduct(productList.get(position));
        addCartItemDto.setQuantity(value.doubleValue());
        addCartItemDto.setNewVariantList(newVariantList);
        UIResponse uiResponse = new UIResponse();
        uiResponse.setObject(addCartItemDto);
        uiResponse.setStatusCode(StatusCode.ADD_CART_ITEM);
        listener.onUiResponseReceived(uiResponse);
    }

    /**
     * Passes the product under the extra key product. Request code 10 sends the result back to the
     * hosting ProductListActivity's onActivityResult.
     */
    private void callProductInfo(ProductDto productDto) {
        Intent intent = new Intent(mContext, ProductInfoActivity.class);
        intent.putExtra("product", productDto);
        ((ProductListActivity) mContext).startActivityForResult(intent, 10);
    }
}
