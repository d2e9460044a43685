/*
 * Binds each BillItemDto of one KOT list to an edit_kot_row row. Each row shows the name
 * (optionally swapped with the regional name), the KOT number, the line total, the quantity, a
 * status badge, a food-type icon and an instruction-to-chef button. The name-swap setting and the
 * fraction digits are read once in the constructor; the currency is read from CaptainAppContext
 * live data on every bind. Taps go back out through collaborators: the pending badge reports
 * through UpdateProductStatus, the cancel/return area opens a ReturnOrderDialog wired to the
 * KotOrderModificationListener, and the instruction button opens an InstructionToChefDialog.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotdetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.CustomDialog.InstructionToChefDialog;
import com.lanvazo.whizhopcaptainapp.CustomDialog.ReturnOrderDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.KotItem;
import com.lanvazo.whizhopcaptainapp.listener.KotOrderModificationListener;
import com.lanvazo.whizhopcaptainapp.listener.UpdateProductStatus;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class KotDetailsAdapter extends RecyclerView.Adapter<KotDetailsAdapter.ReviewHolder> {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Held by reference: a tap on the pending badge writes the new status straight into these
	 * items.
	 */
	private List<BillItemDto> cardList;
	public int value;
	private UpdateProductStatus updateProductStatus;
	private KotOrderModificationListener listener;

	/**
	 * When true, the regional name becomes the main title and the display name moves to the
	 * secondary line.
	 */
	private boolean regionalNameSwap = false;
	/**
	 * Decimal places used when formatting quantities, taken from the customer's live data.
	 */
	private int fractionalDigit;
	private CaptainAppContext captainAppContext;

	public KotDetailsAdapter(Context context, List<BillItemDto> addBillItemDto, int kotNo,
			KotOrderModificationListener listener, UpdateProductStatus updateProductStatus) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		cardList = addBillItemDto;
		this.listener = listener;
		this.updateProductStatus = updateProductStatus;

		// The cast requires the application object to be a CaptainAppContext.
		captainAppContext = (CaptainAppContext) context.getApplicationContext();
		regionalNameSwap = Utils.isRegionalNameSwapEnabled(mContext);
		fractionalDigit = captainAppContext.getLiveData(mContext).getCustomer().getFractionDigit();

	}

	@Override
	public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = mLayoutInflater.inflate(R.layout.edit_kot_row, parent, false);
		return new ReviewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final ReviewHolder holder, final int position) {

		// Default title; it is replaced below when swapping is on and a regional name exists.
		holder.mTvProductName.setText(cardList.get(position).getDisplayName());

		// A null, empty or whitespace-only regional name counts as absent and hides the secondary
		// line.
		if (cardList.get(position).getRegionalDisplayName() != null && !cardList.get(position).getRegionalDisplayName().trim().equals("")) {
			holder.regionalLayout.setVisibility(View.VISIBLE);
			if (regionalNameSwap) {
				holder.txtRegionalDisplayName.setText(cardList.get(position).getDisplayName());
				holder.mTvProductName.setText(cardList.get(position).getRegionalDisplayName());
			} else
				holder.txtRegionalDisplayName.setText(cardList.get(position).getRegionalDisplayName());

		} else
			holder.regionalLayout.setVisibility(View.GONE);

		holder.mTvKotNumber.setText(cardList.get(position).getKotNo() + "");
		double doubleValue = cardList.get(position).getItemQuantity();

		// The line total is unit price times quantity, e.g. 120.0 × 2.5 = 300.0, then formatted
		// and shown after the currency.
		Double price = cardList.get(position).getPrice() * doubleValue;

		// The currency string is HTML-decoded to plain text first, so a symbol given in entity
		// form shows as its character; the joined line then goes through fromHtml again.
		holder.mIvPrice.setText(Html.fromHtml(android.text.Html.fromHtml(captainAppContext.getLiveData(mContext).getCurrency()).toString() + " "+ Utils.afterFormatingNumber(mContext, price)));

		Double quantity = cardList.get(position).getItemQuantity();

		// Formats the quantity with the fraction digits read in the constructor.
		String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, quantity);
		holder.mTvConfirmQty.setText(formatQuantity);
		
		// A zero quantity hides the cancel/return control, but the isHideEditImage check below
		// runs later and decides the final visibility either way.
		if(cardList.get(position).getItemQuantity() == 0){
			holder.mRelativeLayoutCancelorReturn.setVisibility(View.GONE);
		}else{
			holder.mRelativeLayoutCancelorReturn.setVisibility(View.VISIBLE);
		}

		String kotStatus = cardList.get(position).getKotItemStatus();

		// kotItemStatus must be non-null here; any value other than PEN, DEL or RET leaves the
		// three badges as they already were.
		if (kotStatus.equalsIgnoreCase("PEN")) {
			holder.mStatusPending.setVisibility(View.VISIBLE);
			holder.mStatusDelivery.setVisibility(View.GONE);
			holder.mStatusReturned.setVisibility(View.GONE);
		} else if (kotStatus.equalsIgnoreCase("DEL")) {
			holder.mStatusPending.setVisibility(View.GONE);
			holder.mStatusDelivery.setVisibility(View.VISIBLE);
			holder.mStatusReturned.setVisibility(View.GONE);
		} else if (kotStatus.equalsIgnoreCase("RET")) {
			holder.mStatusPending.setVisibility(View.GONE);
			holder.mStatusDelivery.setVisibility(View.GONE);
			holder.mStatusReturned.setVisibility(View.VISIBLE);
		}

		// Only the pending badge has a click action. It switches the row to delivered on screen,
		// stores DEL in the list item, and passes the product id, name and item position to
		// UpdateProductStatus.
		holder.mStatusPending.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.mStatusPending.setVisibility(View.GONE);
				holder.mStatusDelivery.setVisibility(View.VISIBLE);
				holder.mStatusReturned.setVisibility(View.GONE);
				Long produId = cardList.get(position).getProductId();
				cardList.get(position).setKotItemStatus("DEL");
				updateProductStatus.updateStatus(produId, cardList.get(position).getDisplayName(), cardList.get(position).getItemPosition());
			}
		});

		if (cardList.get(position).getIsHideEditImage()) {
			holder.mRelativeLayoutCancelorReturn.setVisibility(View.GONE);
		} else {
			holder.mRelativeLayoutCancelorReturn.setVisibility(View.VISIBLE);
		}

		// Builds a KotItem copy of this row's data for ReturnOrderDialog, using the position
		// captured when the row was bound.
		holder.mRelativeLayoutCancelorReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.disableAndEnableButton(v);
				KotItem kotItem = new KotItem();
				kotItem.setKotNo(cardList.get(position).getKotNo());
				kotItem.setItemName(cardList.get(position).getDisplayName());
				double quantity = cardList.get(position).getItemQuantity();
				// The quantity is truncated to a whole number for the dialog, e.g. 2.5 becomes "2"
				// and 0.5 becomes "0".
				int value = (int) quantity;
				kotItem.setQty(value+"");
				kotItem.setProductId(cardList.get(position).getProductId() + "");
				kotItem.setKitchenId(cardList.get(position).getKitchenId());
				kotItem.setKitchenName(cardList.get(position).getKitchenName());
				kotItem.setRegionalName(cardList.get(position).getRegionalDisplayName());
				ReturnOrderDialog returnOrderDialog = new ReturnOrderDialog(mContext, position, kotItem, listener, regionalNameSwap);
				returnOrderDialog.show();
			}
		});

		// A non-empty description turns the instruction button orange with a white pencil;
		// otherwise it is grey with the plain edit icon.
		if (cardList.get(position).getDescription() != null && cardList.get(position).getDescription().length() > 0) {
			holder.mPencil.setImageResource(R.drawable.captain_pencil_white);
			holder.mLinearLayout_instr_checf.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_full_orange));
		} else {
			holder.mPencil.setImageResource(R.drawable.btn_edit_icon);
			holder.mLinearLayout_instr_checf.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_back_gray));
		}

//set FoodType
		if (cardList.get(position).getFoodType() != null) {
			holder.tempView.setVisibility(View.VISIBLE);

			// Any food type other than VEG, compared without case, shows the non-veg icon.
			if (cardList.get(position).getFoodType().equalsIgnoreCase("VEG")) {
				holder.imgVegIcon.setVisibility(View.VISIBLE);
				holder.imgNonVegIcon.setVisibility(View.GONE);
			} else {
				holder.imgNonVegIcon.setVisibility(View.VISIBLE);
				holder.imgVegIcon.setVisibility(View.GONE);
			}

		} else {
			// With no food type, both icons and the spacer view are hidden.
			holder.tempView.setVisibility(View.GONE);
			holder.imgNonVegIcon.setVisibility(View.GONE);
			holder.imgVegIcon.setVisibility(View.GONE);
		}
		holder.mLinearLayout_instr_checf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A description holds several instructions joined by "~", so "no onion~less salt"
				// opens the dialog with two entries. An empty description makes the tap do
				// nothing.
				if (cardList.get(position).getDescription() != null && cardList.get(position).getDescription().length() > 0) {
					InstructionToChefDialog instructionToChefDialog = new InstructionToChefDialog(mContext, StringUtils.split(cardList.get(position).getDescription(), "~"));
					instructionToChefDialog.show();
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return cardList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Returning the position gives every row its own view type, so RecyclerView reuses a
		// holder only for the same position.
		return position;
	}

	/**
	 * Looks up every row view once, so binding does not repeat findViewById.
	 */
	class ReviewHolder extends RecyclerView.ViewHolder {
		private TextView mTvProductName, mTvKotNumber, mIvPrice, mTvConfirmQty;
		private RelativeLayout mRelativeLayoutCancelorReturn;
		private ImageView imgVegIcon, imgNonVegIcon,mPencil;
		private FrameLayout mStatusPending;
		private RelativeLayout mStatusDelivery, mStatusReturned;
		private LinearLayout regionalLayout;
		private View tempView;
		private TextView txtRegionalDisplayName;
		private LinearLayout mLinearLayout_instr_checf;

		ReviewHolder(View v) {
			super(v);
			this.mTvProductName = (TextView) v.findViewById(R.id.txt_product_name);
			this.mTvKotNumber = (TextView) v.findViewById(R.id.txt_kot_number);
			this.mIvPrice = (TextView) v.findViewById(R.id.txt_product_price);
			this.mTvConfirmQty = (TextView) v.findViewById(R.id.txt_card_count);
			// This view is the cancel/return tap area that opens ReturnOrderDialog.
			this.mRelativeLayoutCancelorReturn = (RelativeLayout) v.findViewById(R.id.img_delete_cart);
			this.imgVegIcon = (ImageView) v.findViewById(R.id.img_veg_icon);
			this.imgNonVegIcon = (ImageView) v.findViewById(R.id.img_nonveg_icon);
			this.mStatusPending = (FrameLayout) v.findViewById(R.id.frame_status_pending);
			this.mStatusDelivery = (RelativeLayout) v.findViewById(R.id.rl_status_delivery);
			this.mStatusReturned = (RelativeLayout) v.findViewById(R.id.rl_status_returned);
			this.regionalLayout = (LinearLayout) v.findViewById(R.id.layout_regional_display);
			this.tempView = ((View) v.findViewById(R.id.temp_view));
			this.txtRegionalDisplayName = ((TextView) v.findViewById(R.id.txt_product_regional_display_name));
			// Instruction-to-chef button; its colour and icon show whether a description exists.
			this.mLinearLayout_instr_checf = (LinearLayout) v.findViewById(R.id.edit_layout);
			this.mPencil = (ImageView) v.findViewById(R.id.iv_pencil);
		}
	}
}
