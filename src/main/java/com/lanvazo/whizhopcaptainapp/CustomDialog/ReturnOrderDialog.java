/*
 * Dialog for returning or cancelling part of an ordered kitchen item. It shows the item with its
 * ordered quantity and lets the user step the displayed quantity between zero and that original
 * value. The user can pick any of six preset reasons and can also type a free-text reason. The
 * preset rows, the quantity buttons, OK and cancel all route through onClick, which keeps a
 * comma-joined reason string and per-reason toggle flags in step with each row's colours. onCreate
 * must run before any click, since it binds the views and reads the starting quantity into oldQty;
 * on OK, returnOrder writes the position, reason and quantities onto the shared KotItem and hands
 * it to the listener's deleteOrder.
 */
package com.lanvazo.whizhopcaptainapp.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.dto.KotItem;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.listener.KotOrderModificationListener;

/**
 * Implements View.OnClickListener so that a single onClick(View) dispatches by view id for every
 * control wired with setOnClickListener(this).
 */
public class ReturnOrderDialog extends Dialog implements View.OnClickListener {

	/**
	 * Canonical class name, used as the Logger tag in each catch block.
	 */
	private static String TAG = ReturnOrderDialog.class
			.getCanonicalName();
	private Button mBtYes;
	private RelativeLayout mBtNo;
	private TextView mTextItemName,mBtnHelpLabel;
	private TextView mTextQty;
	private ImageView mImgExpand, mImgExpandClose;
	private LinearLayout mQtyReduce, mQtyIncrease,mLinearClick;
	private LinearLayout mLinearRegionalLayout;
	private KotOrderModificationListener listener;
	private int position;

	private KotItem kotItem;
	private TextView txt_mind_change, txt_late, txt_not_good ,txt_not_fresh,
			txt_no_taste,txt_more_oil,txt_return_or_canc, txt_dialog_title;
	private EditText mEditReason;
	private RelativeLayout mRelativeLayoutChangeMind, mRelativeLayoutLate,
			mRelativeLayoutNotGood, mRelativeLayoutNoTaste, mRelativeLayoutNotFresh,
			mRelativeLayoutMoreOil;
	/**
	 * Trimmed free text from mEditReason; it is read only when OK is pressed.
	 */
	String reason = "";
	private LinearLayout mReasonLayout;
	private TextView mTvRegionalDisplayName;

	Context dialogContext;
	/**
	 * Quantity parsed from kotItem in onCreate; it is the upper bound for increaseQuantity and the
	 * base for the quantity split in returnOrder.
	 */
	private Double oldQty;
	/**
	 * When true and a regional name exists, the regional name takes the main title and the item
	 * name moves to the secondary row.
	 */
	private boolean regionalNameSwap=false;

	/**
	 * Preset labels joined with ", " in tap order; for example, tapping Not Good then Late
	 * Delivery gives "Not Good, Late Delivery". Each label's flag below records whether that label
	 * is currently in the string.
	 */
	private String mSelectedReason = "";
	private boolean isNotGoodTextClicked = false;
	private boolean isChangeMindClicked = false;
	private boolean isLateDeliveryClicked = false;
	private boolean isNoTasteClicked = false;
	private boolean isNotFreshClicked = false;
	private boolean isMoreOilClicked = false;
	/**
	 * Whether the reason panel is expanded; the anonymous row listener flips it on every tap.
	 */
	private boolean isclick = false;

	public ReturnOrderDialog(Context context, int position, KotItem kotItem,
			KotOrderModificationListener listener,boolean regionalNameSwap) {
		super(context);
		dialogContext = context;
		this.listener = listener;
		this.position = position;
		this.kotItem = kotItem;
		this.regionalNameSwap=regionalNameSwap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_return_order);
		// Together with setCanceledOnTouchOutside(false), neither a back press nor an outside
		// touch closes the dialog, so only cancel or a valid OK dismisses it.
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Copies the current window attributes so that only size and gravity change; the dialog
		// wraps its content and is centred.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		mTextItemName = (TextView) findViewById(R.id.txt_item_name);
		txt_return_or_canc = (TextView) findViewById(R.id.txt_return_or_canc);
		mTextQty = (TextView) findViewById(R.id.txt_qty);
		mEditReason = (EditText) findViewById(R.id.edt_reason);

		txt_dialog_title = (TextView) findViewById(R.id.txt_dialog_title);
		txt_not_fresh = (TextView) findViewById(R.id.txt_not_fresh);
		txt_no_taste = (TextView) findViewById(R.id.txt_no_taste);
		txt_more_oil = (TextView) findViewById(R.id.txt_more_oil);
		mBtnHelpLabel = (TextView) findViewById(R.id.tv_help_label);

		// The item quantity is a String; Double.valueOf turns "2" into 2.0, so the label reads
		// "2.0", the same format String.valueOf(double) produces after stepping.
		oldQty = Double.valueOf(kotItem.getQty());
		mTextQty.setText("" + oldQty);
		mLinearRegionalLayout=(LinearLayout) findViewById(R.id.linear_regional_layout);
		mTvRegionalDisplayName=(TextView) findViewById(R.id.txt_regional_display_name);
		mLinearClick = (LinearLayout) findViewById(R.id.linear_return_click);
		mQtyReduce = (LinearLayout) findViewById(R.id.btn_qty_reduce);
		mQtyIncrease = (LinearLayout) findViewById(R.id.btn_qty_increase);
		mReasonLayout = (LinearLayout) findViewById(R.id.reason_layout);
		mBtYes = (Button) findViewById(R.id.btn_ok);
		mBtNo = (RelativeLayout) findViewById(R.id.btn_cancel);
		txt_late = (TextView) findViewById(R.id.txt_late);
		txt_mind_change = (TextView) findViewById(R.id.txt_mind_change);
		txt_not_good = (TextView) findViewById(R.id.txt_not_good);

		mRelativeLayoutNotGood = (RelativeLayout) findViewById(R.id.rl_not_good);
		mRelativeLayoutChangeMind = (RelativeLayout) findViewById(R.id.rl_change_mind);
		mRelativeLayoutLate = (RelativeLayout) findViewById(R.id.rl_lateDelivery);
		mRelativeLayoutNotFresh = (RelativeLayout) findViewById(R.id.rl_not_Fresh);
		mRelativeLayoutNoTaste = (RelativeLayout) findViewById(R.id.rl_no_taste);
		mRelativeLayoutMoreOil = (RelativeLayout) findViewById(R.id.rl_more_oil);
		mImgExpand = (ImageView) findViewById(R.id.img_expand);
		mImgExpandClose = (ImageView) findViewById(R.id.img_gone);

		mRelativeLayoutChangeMind.setOnClickListener(this);
		mRelativeLayoutLate.setOnClickListener(this);
		mRelativeLayoutNotGood.setOnClickListener(this);
		mRelativeLayoutNotFresh.setOnClickListener(this);
		mRelativeLayoutNoTaste.setOnClickListener(this);
		mRelativeLayoutMoreOil.setOnClickListener(this);


		mQtyIncrease.setOnClickListener(this);
		mQtyReduce.setOnClickListener(this);
		mBtYes.setOnClickListener(this);
		mBtNo.setOnClickListener(this);
		// This listener is replaced by the anonymous one set below, because a view holds only one
		// click listener, so this row toggles the panel and never reaches onClick(View).
		mLinearClick.setOnClickListener(this);

		txt_dialog_title.setText(dialogContext.getResources().getString(R.string.return_items_label));
		txt_return_or_canc.setText(dialogContext.getResources().getString(R.string.reason_for_return_label));

		setFonts();

		// Toggle visibility of the reason options layout
		mLinearClick.setOnClickListener(new View.OnClickListener() {
			// Each tap swaps the expand and close icons and shows or hides the reason panel,
			// recording the new state in isclick.
			@Override
			public void onClick(View v) {
				if (!isclick) {
					mImgExpand.setVisibility(View.GONE);
					mImgExpandClose.setVisibility(View.VISIBLE);
					mReasonLayout.setVisibility(View.VISIBLE);
					isclick = true;
				} else {
					mImgExpand.setVisibility(View.VISIBLE);
					mImgExpandClose.setVisibility(View.GONE);
					mReasonLayout.setVisibility(View.GONE);
					isclick = false;
				}

			}
		});

		mTextItemName.setText(kotItem.getItemName());
		
		// The regional row is shown only when the regional name is non-null and not blank after
		// trimming; otherwise it is hidden so that no empty line appears.
		if(kotItem.getRegionalName()!=null && !kotItem.getRegionalName().trim().equals("")){
			mLinearRegionalLayout.setVisibility(View.VISIBLE);
			if(regionalNameSwap){
				mTvRegionalDisplayName.setText(kotItem.getItemName());
				mTextItemName.setText(kotItem.getRegionalName());
			}
			else{
				mTvRegionalDisplayName.setText(kotItem.getRegionalName());
			}
		}
		else{
			mLinearRegionalLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Applies the regular face through TypeFace to each listed view; it must run after the
	 * findViewById calls because it takes the bound views as arguments.
	 */
	private void setFonts() {
		TypeFace.droidSansRegular(dialogContext, mTextItemName);
		TypeFace.droidSansRegular(dialogContext, txt_not_good);
		TypeFace.droidSansRegular(dialogContext, txt_mind_change);
		TypeFace.droidSansRegular(dialogContext, txt_late);
		TypeFace.droidSansRegular(dialogContext, mBtYes);
		TypeFace.droidSansRegular(dialogContext, txt_dialog_title);
		TypeFace.droidSansRegular(dialogContext, mEditReason);
		TypeFace.droidSansRegular(dialogContext, mTextQty);
		TypeFace.droidSansRegular(dialogContext, txt_return_or_canc);
		TypeFace.droidSansRegular(dialogContext, mBtnHelpLabel);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; ids not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.btn_qty_reduce:
			reduceQuantity();
			break;

		case R.id.btn_qty_increase:
			increaseQuantity();
			break;
		case R.id.btn_cancel:
			cancelOrder();
			break;
		case R.id.btn_ok:
			returnOrder();
			break;
		// Each preset row toggles. The first tap appends its label, with no separator if the
		// string is empty and ", " otherwise, sets its flag, and paints orange text on the
		// selected box. A second tap removes the label and restores dark gray text on the
		// unselected box.
		case R.id.rl_not_good:
			if (!isNotGoodTextClicked) {
				if(mSelectedReason.isEmpty()) {
					mSelectedReason = mSelectedReason + "Not Good";
				}else{
					mSelectedReason = mSelectedReason + ", Not Good";
				}
				isNotGoodTextClicked = true;
				txt_not_good.setTextColor(dialogContext.getResources()
						.getColor(R.color.orange));
				mRelativeLayoutNotGood
						.setBackgroundResource(R.drawable.rounded_rec_box_select);
			} else {
				isNotGoodTextClicked = false;
				// A label at the start was added without a separator, so it is removed bare;
				// otherwise it is removed together with its leading ", ". String.replace removes
				// every occurrence of the text.
				if(mSelectedReason.startsWith("Not Good")) {
					mSelectedReason = mSelectedReason.replace("Not Good", "");
				}else{
					mSelectedReason = mSelectedReason.replace(", Not Good", "");
				}
				txt_not_good.setTextColor(dialogContext.getResources()
						.getColor(R.color.dark_gray));
				mRelativeLayoutNotGood
						.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
			}
			break;
		// Same toggle pattern as the Not Good row, with the label "Changed Mind".
		case R.id.rl_change_mind:
			if (!isChangeMindClicked) {
				if(mSelectedReason.isEmpty()) {
					mSelectedReason = mSelectedReason + "Changed Mind";
				}else{
					mSelectedReason = mSelectedReason + ", Changed Mind";
				}
				isChangeMindClicked = true;
				txt_mind_change.setTextColor(dialogContext.getResources()
						.getColor(R.color.orange));
				mRelativeLayoutChangeMind
						.setBackgroundResource(R.drawable.rounded_rec_box_select);
			} else {
				isChangeMindClicked = false;
				if(mSelectedReason.startsWith("Changed Mind")) {
					mSelectedReason = mSelectedReason.replace("Changed Mind", "");
				}else{
					mSelectedReason = mSelectedReason.replace(", Changed Mind", "");
				}
				txt_mind_change.setTextColor(dialogContext.getResources()
						.getColor(R.color.dark_gray));
				mRelativeLayoutChangeMind
						.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
			}
			break;

		// Same toggle pattern, with the label "Late Delivery"; here the flag is set before the
		// string changes, which does not affect the result.
		case R.id.rl_lateDelivery:

			if (!isLateDeliveryClicked) {
				isLateDeliveryClicked = true;
				if(mSelectedReason.isEmpty()) {
					mSelectedReason = mSelectedReason+"Late Delivery";
				}else{
					mSelectedReason = mSelectedReason+", Late Delivery";
				}
				txt_late.setTextColor(dialogContext.getResources().getColor(
						R.color.orange));
				mRelativeLayoutLate
						.setBackgroundResource(R.drawable.rounded_rec_box_select);
			} else {
				isLateDeliveryClicked = false;
				if(mSelectedReason.startsWith("Late Delivery")) {
					mSelectedReason = mSelectedReason.replace("Late Delivery", "");
				}else{
					mSelectedReason = mSelectedReason.replace(", Late Delivery", "");
				}
				txt_late.setTextColor(dialogContext.getResources().getColor(
						R.color.dark_gray));
				mRelativeLayoutLate
						.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
			}
			break;
		case R.id.rl_not_Fresh:

			if (!isNotFreshClicked) {
				isNotFreshClicked = true;
				if(mSelectedReason.isEmpty()) {
					mSelectedReason = mSelectedReason+"Not Fresh";
				}else{
					mSelectedReason = mSelectedReason+", Not Fresh";
				}
				txt_not_fresh.setTextColor(dialogContext.getResources().getColor(
						R.color.orange));
				mRelativeLayoutNotFresh
						.setBackgroundResource(R.drawable.rounded_rec_box_select);
			} else {
				isNotFreshClicked = false;
				if(mSelectedReason.startsWith("Not Fresh")) {
					mSelectedReason = mSelectedReason.replace("Not Fresh", "");
				}else{
					mSelectedReason = mSelectedReason.replace(", Not Fresh", "");
				}
				txt_not_fresh.setTextColor(dialogContext.getResources().getColor(
						R.color.dark_gray));
				mRelativeLayoutNotFresh
						.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
			}
			break;
		case R.id.rl_no_taste:

			if (!isNoTasteClicked) {
				isNoTasteClicked = true;
				if(mSelectedReason.isEmpty()) {
					mSelectedReason = mSelectedReason+"No Taste";
				}else{
					mSelectedReason = mSelectedReason+", No Taste";
				}
				txt_no_taste.setTextColor(dialogContext.getResources().getColor(
						R.color.orange));
				mRelativeLayoutNoTaste
						.setBackgroundResource(R.drawable.rounded_rec_box_select);
			} else {
				isNoTasteClicked = false;
				if(mSelectedReason.startsWith("No Taste")) {
					mSelectedReason = mSelectedReason.replace("No Taste", "");
				}else{
					mSelectedReason = mSelectedReason.replace(", No Taste", "");
				}
				txt_no_taste.setTextColor(dialogContext.getResources().getColor(
						R.color.dark_gray));
				mRelativeLayoutNoTaste
						.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
			}
			break;
		case R.id.rl_more_oil:

			if (!isMoreOilClicked) {
				isMoreOilClicked = true;
				if(mSelectedReason.isEmpty()) {
					mSelectedReason = mSelectedReason+"More Oil";
				}else{
					mSelectedReason = mSelectedReason+", More Oil";
				}
				txt_more_oil.setTextColor(dialogContext.getResources().getColor(
						R.color.orange));
				mRelativeLayoutMoreOil
						.setBackgroundResource(R.drawable.rounded_rec_box_select);
			} else {
				isMoreOilClicked = false;
				if(mSelectedReason.startsWith("More Oil")) {
					mSelectedReason = mSelectedReason.replace("More Oil", "");
				}else{
					mSelectedReason = mSelectedReason.replace(", More Oil", "");
				}
				txt_more_oil.setTextColor(dialogContext.getResources().getColor(
						R.color.dark_gray));
				mRelativeLayoutMoreOil
						.setBackgroundResource(R.drawable.rounded_rec_box_unselect);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the current value back from mTextQty rather than from a field and steps it down by
	 * one, floored at zero: 2.5 becomes 1.5, then 0.5, then 0.0. A parse failure is logged and
	 * leaves the label unchanged.
	 */
	private void reduceQuantity() {
		try {
			double qty = Double.valueOf(mTextQty.getText().toString());
			if (qty > 0.0) {
				qty = Math.max(qty - 1, 0.0);
				mTextQty.setText(String.valueOf(qty));
			}
			// Checked even when no step happened, so a tap at 0.0 re-applies the cancel title and
			// the cancel reason label.
			if(qty == 0.0) {
				txt_dialog_title.setText(dialogContext.getResources().getString(R.string.cancel_items_label));
				txt_return_or_canc.setText(dialogContext.getResources().getString(R.string.reason_for_cancel_label));
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * Steps up by one, capped at oldQty: with oldQty 2.5 and 0.5 shown, taps give 1.5 and then
	 * 2.5, and further taps change nothing.
	 */
	private void increaseQuantity() {
		try {
			double qty = Double.valueOf(mTextQty.getText().toString());
			if (qty < oldQty) {
				qty = Math.min(qty + 1, oldQty);
				mQtyReduce.setEnabled(true);
				mTextQty.setText(String.valueOf(qty));
			}
			// Any value above zero restores the return title and the return label, undoing the
			// switch made by reduceQuantity at zero.
			if(qty > 0.0) {
				txt_dialog_title.setText(dialogContext.getResources().getString(R.string.return_items_label));
				txt_return_or_canc.setText(dialogContext.getResources().getString(R.string.reason_for_return_label));
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * Preset labels take priority. If none is picked, the typed text alone becomes the reason; if
	 * both are empty, a toast asks for a reason and the dialog stays open. With presets picked, "
	 * ," plus the typed text is appended, so "Not Good" with typed "cold" gives "Not Good ,cold".
	 */
	private void returnOrder() {
		try {
			reason = mEditReason.getText().toString().trim();

			boolean isEdit = false;
			if(mSelectedReason.isEmpty()){
				mSelectedReason = reason;
				isEdit = true;
			}

			if (mSelectedReason.equals("") && mSelectedReason.isEmpty()) {
				Toast.makeText(getContext(), dialogContext.getResources().getString(R.string.please_enter_reason), Toast.LENGTH_SHORT).show();
			} else {
				// isEdit marks that mSelectedReason already holds the typed text, which prevents
				// appending it a second time.
				if(!isEdit) {
					mSelectedReason = mSelectedReason + " ," + reason;
				}
				// Dismissing first still lets the listener see every field set below, because the
				// same kotItem object is passed to it.
				dismiss();
				kotItem.setPosition(position);
				kotItem.setReason(mSelectedReason);
				// RETURN is the default marking; it is overridden to DELETE when the displayed
				// quantity is zero.
				kotItem.setItemPosition(ItemPosition.RETURN);

				Double returnQty = Double.valueOf(mTextQty.getText()
						.toString());
				// At zero the whole item is marked DELETE and its quantity fields are left
				// untouched.
				if(returnQty == 0){
					kotItem.setItemPosition(ItemPosition.DELETE);
					listener.deleteOrder(kotItem);
				}else{
					// Otherwise the quantities are split: with oldQty 3.0 and 2.0 displayed,
					// setQty gets "1.0", setOldQty gets "3.0" and setReturnQty gets "2.0". Both
					// branches call deleteOrder, and the item position tells them apart.
					Double qty = oldQty - returnQty;
					kotItem.setQty(String.valueOf(qty));
					kotItem.setOldQty(String.valueOf(oldQty));
					kotItem.setReturnQty(String.valueOf(returnQty));

					listener.deleteOrder(kotItem);
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * Closes the dialog without touching kotItem, so the reason selections and quantity steps are
	 * dropped with it.
	 */
	private void cancelOrder() {
		dismiss();
	}
}
