/*
 * Binds the bill items of an order under review to RecyclerView rows. Each row shows the item's
 * name, optional regional name, line price, food-type icon, an editable quantity with plus and
 * minus buttons, a chef-note button, an info button and a delete button. The adapter shares
 * cardList with its parent: quantity edits change the item in place and then call
 * reviewOrderIFace.changeCardQuantity with the whole list, and deletes go through
 * reviewOrderIFace.deleteCartItem. isOpenChefDialog is a flag array indexed by row position, so
 * its indices line up with cardList. Dragging rows reorders cardList and renumbers each item's
 * priority.
 */
package com.lanvazo.whizhopcaptainapp.usecases.reviewandconfirmorder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.CustomDialog.ChefMessageDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.dbutlity.PTADao;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.DescriptionDto;
import com.lanvazo.whizhopcaptainapp.listener.ItemTouchHelperAdapter;
import com.lanvazo.whizhopcaptainapp.listener.OnStartDragListener;
import com.lanvazo.whizhopcaptainapp.usecases.productlist.DecimalDigitsInputFilter;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class ReviewOrderAdapter extends RecyclerView.Adapter<ReviewOrderAdapter.ReviewHolder> implements ItemTouchHelperAdapter {


    /*
    * object of class which extends Activity/Fragment used for communication between adapter and
    * parents*/
    private ReviewOrderIFace reviewOrderIFace;

    /* Context on which this adapter is to be used*/
    private Context mContext;

    /**
     * Number of fractional digits the customer uses for quantities. It is read once in the
     * constructor and then used both to format quantities and to build each row's quantity input
     * filter.
     */
    private int fractionalDigit = 0;

    /**
     * Application context cast to the app type. It supplies live data such as the currency symbol
     * and the customer's fraction-digit setting.
     */
    private CaptainAppContext captainAppContext;

    /*
    * LayoutInflater is used to inflate the row layout*/
    private LayoutInflater mLayoutInflater;


    /*
    * list of card items */
    private List<BillItemDto> cardList;

    /**
     * Per-position flag set by setDescription. When true, onBindViewHolder gives the row's
     * chef-note controls their selected look. It is sized to cardList in the constructor.
     */
    private boolean[] isOpenChefDialog;
    private int value;

    /**
     * Passed to each ChefMessageDialog opened from a row.
     */
    private UIListener uiListener;
    /**
     * When true, a row with a regional name shows that name on the main line and the display name
     * on the secondary line.
     */
    private boolean regionalNameSwap = false;

    /**
     * Told to start a drag when a row's handle is pressed, but only if custom priority is enabled.
     */
    private OnStartDragListener mDragStartListener;

    /**
     * The fraction-digit setting and the regional-swap flag are read once here. If either changes
     * later, it only takes effect in a new adapter. The list must be non-null because its size is
     * read straight away.
     */
    public ReviewOrderAdapter(Context mContext, ReviewOrderIFace reviewOrderIFace, List<BillItemDto> addBillItemDto, UIListener uiListener, OnStartDragListener dragListner) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.reviewOrderIFace = reviewOrderIFace;
        this.cardList = addBillItemDto;
        this.uiListener = uiListener;
        captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
        fractionalDigit = captainAppContext.getLiveData(mContext).getCustomer().getFractionDigit();
        // Java already initialises boolean arrays to false, so the loop below only repeats that
        // default.
        this.isOpenChefDialog = new boolean[cardList.size()];
        final boolean[] isClickMinusOrPlus = new boolean[cardList.size()];
        for (int i =0 ; i < cardList.size() ; i++) {
            isOpenChefDialog[i] = false;
            isClickMinusOrPlus[i] = false;
        }
        // Read once from Utils using the given context.
        this.regionalNameSwap = Utils.isRegionalNameSwapEnabled(mContext);
        this.mDragStartListener = dragListner;

    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, as RecyclerView requires: it adds the view to the
        // parent itself.
        View v = mLayoutInflater.inflate(R.layout.review_order_row, parent, false);
        return new ReviewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ReviewHolder holder, final int position) {
        setTypeFace(holder);
        holder.mTvProductName.setText(cardList.get(position).getDisplayName());
       // Line price is quantity times unit price. For example, 2.5 × 40.0 gives 100.0, which
       // Utils.afterFormatingNumber then formats.
       double price =  cardList.get(position).getItemQuantity() * cardList.get(position).getPrice();
        // The inner Html.fromHtml turns the currency string, which may hold an HTML entity, into
        // plain text. That text, a space and the formatted price are then parsed as HTML again for
        // display.
        holder.mIvPrice.setText(Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(mContext).getCurrency()).toString() + " " + Utils.afterFormatingNumber(mContext, price)));

        // A regional name that is null or only whitespace hides the whole regional line. Otherwise
        // the swap flag picks which name goes on top.
        if (cardList.get(position).getRegionalDisplayName() != null && !cardList.get(position).getRegionalDisplayName().trim().equals("")) {
            holder.regionalLayout.setVisibility(View.VISIBLE);
            if (regionalNameSwap) {
                holder.txtRegionalDisplayName.setText(cardList.get(position).getDisplayName());
                holder.mTvProductName.setText(cardList.get(position).getRegionalDisplayName());
            } else {
                holder.txtRegionalDisplayName.setText(cardList.get(position).getRegionalDisplayName());
            }
        } else {
            holder.regionalLayout.setVisibility(View.GONE);
        }

        // A matching case-insensitive "VEG" shows the veg icon. Any other non-null value shows the
        // non-veg icon. A null type hides both icons and the spacer.
        if (cardList.get(position).getFoodType() != null) {
            holder.tempView.setVisibility(View.VISIBLE);
            if (cardList.get(position).getFoodType().equalsIgnoreCase("VEG")) {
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

        // First sets the chef-note controls from the flag. The description check below always runs
        // afterwards and sets the pencil and both backgrounds again, so a non-empty description
        // decides their final look.
        if (isOpenChefDialog[position]) {
            holder.mPencil.setImageResource(R.drawable.captain_pencil_white);
            holder.mFrameLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rounded_rec_box_select));
            holder.mLinearLayout_instr_checf.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_full_orange));
            holder.mIvChefMessage.setTextColor(mContext.getResources().getColor(R.color.material_deep_orange_500));

        } else {
            holder.mPencil.setImageResource(R.drawable.btn_edit_icon);
            holder.mFrameLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rounded_rec_box_unselect));
            holder.mLinearLayout_instr_checf.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_back_gray));

        }

        // A non-empty description switches the pencil, frame and circle to the selected look and
        // turns the chef-message text orange. The else branch resets the three drawables but
        // leaves the text color untouched.
        if (cardList.get(position).getDescription() != null && cardList.get(position).getDescription().length() > 0) {
            holder.mPencil.setImageResource(R.drawable.captain_pencil_white);
            holder.mFrameLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rounded_rec_box_select));
            holder.mLinearLayout_instr_checf.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_full_orange));
            holder.mIvChefMessage.setTextColor(mContext.getResources().getColor(R.color.material_deep_orange_500));
        } else {
            holder.mPencil.setImageResource(R.drawable.btn_edit_icon);
            holder.mFrameLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rounded_rec_box_unselect));
            holder.mLinearLayout_instr_checf.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_back_gray));

        }

        Double quantity = cardList.get(position).getItemQuantity();

        // The stored double is formatted with the customer's fractional digits before it goes into
        // the editable field.
        String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, quantity);
        holder.editQuantity.setText(formatQuantity);
        // Typing is turned off for variant and combo items. The plus and minus listeners below are
        // still attached for them.
        if(cardList.get(position).isVariant() || cardList.get(position).getIsCombo()){
            holder.editQuantity.setEnabled(false);
        }else {
            holder.editQuantity.setEnabled(true);
        }
        // Every listener set in this method reads the holder's current adapter position when used,
        // so it stays correct after changes to the list order or size.
        holder.mIvDeleteCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if (mContext instanceof ReviewOrderActivity) {
                    ReviewOrderActivity.disableAndEnableButton(v);
                }
                showAlert(position);
            }
        });

        // Decrements by one only while the value is above 1. For example, "3" becomes 2, which is
        // saved and reported. "1" or "0.5" stays as it is and no callback is made. Empty text or a
        // lone "." counts as 0.0, and the field is rewritten with the formatted value either way.
        holder.linear_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                String quantity = holder.editQuantity.getText().toString();
                if (quantity.equalsIgnoreCase("") || quantity.equalsIgnoreCase(".")) {
                    quantity = "0.0";
                }
                Double qty = Double.parseDouble(quantity);

                // BigDecimal.valueOf keeps the decimal form of the double, so 1.5 minus 1 gives
                // exactly 0.5 before it is turned back into a double.
                BigDecimal value = BigDecimal.valueOf(qty);
                BigDecimal one = BigDecimal.valueOf(1);

                if (value.compareTo(one) > 0) {
                    value = value.subtract(one);
                    cardList.get(position).setItemQuantity(value.doubleValue());
                    cardList.get(position).setTotal(cardList.get(position).getPrice()*(value.doubleValue()));
                    // The model is updated first so that the parent receives the list with the new
                    // quantity and total. The false argument marks a decrease.
                    reviewOrderIFace.changeCardQuantity(false, cardList.get(position).getProductId(), cardList);
                }
                 String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, value.doubleValue());
                holder.editQuantity.setText(formatQuantity);
            }
        });

        // The info button is hidden for a non-variant item that either has no customization
        // support or has neither a selected customization nor any toppings. Every other case shows
        // it.
        if (!cardList.get(position).isVariant() && (!cardList.get(position).isCustomizationSupport() ||
                ((cardList.get(position).getSelectedCustomization() == null) && (cardList.get(position).getSelectedToppings() == null || cardList.get(position).getSelectedToppings().size() <= 0)
                ))) {
            holder.mInfo.setVisibility(View.GONE);
        } else {
            holder.mInfo.setVisibility(View.VISIBLE);
        }

        // The position is kept as a string tag. On click the holder's current adapter position
        // picks the item, so the dialog shows the item this row displays.
        holder.mInfo.setTag("" + position);
        holder.mInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                showProductInfoDialog(cardList.get(pos));
            }
        });
        // Always adds one to whatever the field holds. For example, "2.5" becomes 3.5, and empty
        // text or "." becomes 1. It then saves the quantity and total and reports an increase to
        // the parent.
        holder.linear_plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                String quantity = holder.editQuantity.getText().toString();
                if (quantity.equalsIgnoreCase("") || quantity.equalsIgnoreCase(".")) {
                    quantity = "0.0";
                }
                BigDecimal one = BigDecimal.valueOf(1);

                Double qty = Double.parseDouble(quantity);

                BigDecimal value = BigDecimal.valueOf(qty);
                value = value.add(one);
                String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, value.doubleValue());
                holder.editQuantity.setText(formatQuantity);
                cardList.get(position).setItemQuantity(value.doubleValue());
                cardList.get(position).setTotal(cardList.get(position).getPrice()*(value.doubleValue()));
                reviewOrderIFace.changeCardQuantity(true, cardList.get(position).getProductId(), cardList);


            }
        });

        // Opens the chef-note dialog with the row's current position, existing description,
        // product id and the shared uiListener. The activity's button helper is applied only when
        // the context is a ReviewOrderActivity.
        holder.mFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof ReviewOrderActivity) {
                    ReviewOrderActivity.disableAndEnableButton(v);
                }
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                String description = cardList.get(position).getDescription();
                ChefMessageDialog chefMessageDialog = new ChefMessageDialog(mContext, position, description, cardList.get(position).getProductId(),uiListener);
                chefMessageDialog.show();
            }
        });

        // The drag handle gets a touch listener only when the "enable_custom_priority" preference
        // is true. Otherwise rows can't be dragged from it.
        if(MySharedPreference.readBoolean(mContext,"enable_custom_priority",false)){
            holder.scrollLayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A drag starts on the first finger-down. Returning false leaves the touch
                    // unconsumed, so the view still gets the rest of the gesture.
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder);
                    }
                    return false;
                }
            });
        }

        // Acts only on the IME Done action. Returning false in every case lets the editor carry on
        // with its own handling of the action.
        holder.editQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String quantity = holder.editQuantity.getText().toString();
                    if (quantity.equalsIgnoreCase("") || quantity.equalsIgnoreCase(".")) {
                        quantity = "0.0";
                    }
                    BigDecimal zero = BigDecimal.valueOf(0);
                    BigDecimal one = BigDecimal.valueOf(1);
                    Double qty = Double.parseDouble(quantity);

                    BigDecimal value = BigDecimal.valueOf(qty);

                    // A positive typed value, whole or fractional, is formatted, stored and
                    // reported as an increase, even when it is lower than before. For example,
                    // typing 0.25 stores 0.25.
                    if(value.compareTo(zero)>0){
                        String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, value.doubleValue());
                        holder.editQuantity.setText("" + formatQuantity);
                        cardList.get(position).setItemQuantity(value.doubleValue());
                        cardList.get(position).setTotal(cardList.get(position).getPrice()*(value.doubleValue()));
                        reviewOrderIFace.changeCardQuantity(true, cardList.get(position).getProductId(), cardList);
                    } else if(value.compareTo(one)>1){
                        value = value.subtract(one);
                        cardList.get(position).setItemQuantity(value.doubleValue());
                        cardList.get(position).setTotal(cardList.get(position).getPrice()*(value.doubleValue()));
                        reviewOrderIFace.changeCardQuantity(false, cardList.get(position).getProductId(), cardList);
                        String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, value.doubleValue());
                        holder.editQuantity.setText(formatQuantity);
                    } else {
                        Double qty1 = cardList.get(position).getItemQuantity();

                        String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, qty1);
                        holder.editQuantity.setText(formatQuantity);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds a one-off, untitled dialog with a transparent background that can't be closed by
     * tapping outside it. It shows the item's food type, name, unit, price and any variant,
     * customization and toppings. Only the Close button dismisses it.
     */
    private void showProductInfoDialog(BillItemDto billItemDto) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.dialog_product_info);
        dialog.setCanceledOnTouchOutside(false);

        ImageView foodType = (ImageView) dialog.findViewById(R.id.img_veg_icon);
        TextView tv_title = (TextView) dialog.findViewById(R.id.header_title);
        TextView tv_uom = (TextView) dialog.findViewById(R.id.header_uom);
        TextView tv_price = (TextView) dialog.findViewById(R.id.header_price);
        TextView tv_label_customization = (TextView) dialog.findViewById(R.id.tv_label_customization);
        TextView tv_selected_cus = (TextView) dialog.findViewById(R.id.tv_selected_customization);
        TextView tv_label_variant = (TextView) dialog.findViewById(R.id.tv_label_variant);
        TextView tv_selected_variant = (TextView) dialog.findViewById(R.id.tv_selected_variant);
        TextView tv_label_topping = (TextView) dialog.findViewById(R.id.tv_label_toppings);
        TextView tv_selected_topping = (TextView) dialog.findViewById(R.id.tv_selected_topping);
        Button close = (Button) dialog.findViewById(R.id.btn_close);

        // A case-insensitive "non" anywhere in the food type picks the non-veg image. Any other
        // value, including null, gets the veg image. The row icon above uses an exact "VEG" match
        // instead.
        if (billItemDto.getFoodType() != null && billItemDto.getFoodType().toLowerCase().contains("non")) {
            foodType.setImageResource(R.drawable.img_nonveg);
        } else {
            foodType.setImageResource(R.drawable.img_veg);
        }

        // Names longer than 20 characters are cut to the first 20 and followed by "...". For
        // example, a 25-character name shows its first 20 characters and then the dots.
        if (billItemDto.getDisplayName() != null && billItemDto.getDisplayName().length() > 20) {
            tv_title.setText(billItemDto.getDisplayName().substring(0, 20) + "...");
        } else {
            tv_title.setText(billItemDto.getDisplayName());
        }
        tv_uom.setText("(" + billItemDto.getUom() + ")");

        tv_price.setText(com.lanvazo.whizhopcaptainapp.common.Utils.spannableString(mContext, billItemDto.getPrice()));

        if (billItemDto.isVariant()) {
            tv_label_variant.setVisibility(View.VISIBLE);
            tv_selected_variant.setVisibility(View.VISIBLE);
            // The variant name is followed by its price in parentheses. getSelectedVariant() must
            // be non-null whenever isVariant() is true.
            tv_selected_variant.setText(billItemDto.getSelectedVariant().getVariantName() + "(" + com.lanvazo.whizhopcaptainapp.common.Utils.spannableString(mContext, billItemDto.getSelectedVariant().getPrice()) + ")");
        } else {
            tv_label_variant.setVisibility(View.GONE);
            tv_selected_variant.setVisibility(View.GONE);
        }

        // The customization and topping lines appear only for items that support customization.
        // Each line is then shown only if something was selected for it.
        if (billItemDto.isCustomizationSupport()) {
            if (billItemDto.getSelectedCustomization() != null) {
                tv_label_customization.setVisibility(View.VISIBLE);
                tv_selected_cus.setVisibility(View.VISIBLE);
                tv_selected_cus.setText(billItemDto.getSelectedCustomization().getCustomizationName());
            } else {
                tv_label_customization.setVisibility(View.GONE);
                tv_selected_cus.setVisibility(View.GONE);
            }

            if (billItemDto.getSelectedToppings() != null && billItemDto.getSelectedToppings().size() > 0) {
                PTADao ptaDao = new PTADao();
                // The toppings text comes from PTADao, built from this item with the argument 1.
                tv_selected_topping.setText(ptaDao.getSelectedToppings(mContext, billItemDto, 1));
                tv_label_topping.setVisibility(View.VISIBLE);
                tv_selected_topping.setVisibility(View.VISIBLE);
            } else {
                tv_label_topping.setVisibility(View.GONE);
                tv_selected_topping.setVisibility(View.GONE);
            }

        } else {
            tv_label_customization.setVisibility(View.GONE);
            tv_selected_cus.setVisibility(View.GONE);
            tv_label_topping.setVisibility(View.GONE);
            tv_selected_topping.setVisibility(View.GONE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Asks for confirmation before removing a row. The position is captured when the dialog opens.
     * On confirm, that item's product id and the list go to the parent, and the whole list is
     * redrawn only if the parent reports that the delete succeeded.
     */
    private void showAlert(final int position) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.delete_order_dialog);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.cancel_layout);
        RelativeLayout ok = (RelativeLayout) dialog.findViewById(R.id.confirm_layout);

        TextView tv_label = (TextView) dialog.findViewById(R.id.tv_label);
        TypeFace.droidSansRegular(mContext, tv_label);

        // The dialog is shown before its button listeners are attached. Both are set in the same
        // call, before any tap can reach them.
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long productId = cardList.get(position).getProductId();
                if (reviewOrderIFace.deleteCartItem(productId, cardList)) {
                    notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    /**
     * Caches the row's child views once per inflated row so that binding doesn't repeat
     * findViewById calls.
     */
    class ReviewHolder extends RecyclerView.ViewHolder {

        private TextView mIvChefMessage;
        private TextView mTvProductName;
        private LinearLayout mParentLayout;
        private RelativeLayout mIvDeleteCart;
        private FrameLayout mFrameLayout;
        private TextView mIvPrice;
        private LinearLayout linear_plus;
        private LinearLayout linear_minus;
        private ImageView mPencil;
        private LinearLayout mLinearLayout_instr_checf;
        private ImageView mInfo;
        private ImageView imgVegIcon, imgNonVegIcon;
        private LinearLayout regionalLayout;
        private View tempView;
        private TextView txtRegionalDisplayName;
        private EditText editQuantity;
        private ImageView scrollLayer;

        ReviewHolder(View itemView) {
            super(itemView);
            mIvChefMessage = (TextView) itemView.findViewById(R.id.txt_message_chef);
            mTvProductName = (TextView) itemView.findViewById(R.id.txt_product_name);
            mParentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            mIvDeleteCart = (RelativeLayout) itemView.findViewById(R.id.img_delete_cart);
            mFrameLayout = (FrameLayout) itemView.findViewById(R.id.ins_layout);
            mIvPrice = (TextView) itemView.findViewById(R.id.txt_product_price);
            mLinearLayout_instr_checf = (LinearLayout) itemView.findViewById(R.id.edit_layout);
            linear_plus = (LinearLayout) itemView.findViewById(R.id.linear_plus);
            linear_minus = (LinearLayout) itemView.findViewById(R.id.linear_minus);
            mPencil = (ImageView) itemView.findViewById(R.id.iv_pencil);
            mInfo = (ImageView) itemView.findViewById(R.id.img_info_cart);
            imgVegIcon = (ImageView) itemView.findViewById(R.id.img_veg_icon);
            imgNonVegIcon = (ImageView) itemView.findViewById(R.id.img_nonveg_icon);
            regionalLayout = (LinearLayout) itemView.findViewById(R.id.layout_regional_display);
            tempView = itemView.findViewById(R.id.temp_view);
            txtRegionalDisplayName = (TextView) itemView.findViewById(R.id.txt_product_regional_display_name);
            editQuantity = (EditText) itemView.findViewById(R.id.edt_qty);
            scrollLayer = (ImageView) itemView.findViewById(R.id.img_selected_item);
            // Every quantity field gets a DecimalDigitsInputFilter built with 2 and the customer's
            // fractional digit setting. This is an inner class, so the filter reads the adapter's
            // field when the holder is created.
            editQuantity.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, fractionalDigit)});
        }
    }

    /**
     * Applies the app fonts to the product name and quantity on every bind.
     */
    private void setTypeFace(final ReviewHolder holder) {
        TypeFace.droidSansRegular(mContext, holder.mTvProductName);
        TypeFace.robotoRegular(mContext, holder.editQuantity);
    }

    /**
     * Stores the text from the chef dialog on the item at the position it carries and sets that
     * position's flag when the text is non-empty. The whole list is then redrawn. The position
     * must be a valid index of both cardList and isOpenChefDialog.
     */
    public void setDescription(DescriptionDto descriptionDto) {
        cardList.get(descriptionDto.getPosition()).setDescription(descriptionDto.getDescription());
        isOpenChefDialog[descriptionDto.getPosition()] = descriptionDto.getDescription().isEmpty() ? false : true;
        notifyDataSetChanged();
    }

    /**
     * Removes only from the shared list and animates the removal. The parent interface isn't told
     * and isOpenChefDialog isn't shifted.
     */
    @Override
    public void onItemDismiss(int position) {
        cardList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Moves one item by swapping it step by step, so the items in between shift by one. For
     * example, moving from 1 to 3 swaps 1 with 2 and then 2 with 3, leaving the old items at 2 and
     * 3 in slots 1 and 2. Indices at or past the list size are ignored, yet true is still
     * returned.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < cardList.size() && toPosition < cardList.size()) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(cardList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(cardList, i, i - 1);
                }
            }

            // The list is renumbered after each move so that every item's priority matches its new
            // order.
            updatePriority(cardList);

            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * Gives each item a 1-based priority equal to its index plus one. For example, a three-item
     * list gets 1, 2 and 3 from top to bottom.
     */
    private void updatePriority(List<BillItemDto> cardList) {
        for(int i=0;i<cardList.size();i++){
            cardList.get(i).setItemPriority(i+1);
        }
    }


}
