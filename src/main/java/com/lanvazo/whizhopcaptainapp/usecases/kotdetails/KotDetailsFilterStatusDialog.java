/*
 * Lets the user pick which KOT item statuses to show (pending, delivered, returned/cancelled, or
 * all) in a fixed, centred dialog. The boxes are pre-checked from per-box flags and then from the
 * codes of the current filter. On Apply, the checked boxes are turned into a list of status codes
 * and handed to the host KotDetailsActivity, together with the bill, its items and the KOT number.
 * Cancel only dismisses the dialog.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotdetails;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;

import java.util.ArrayList;
import java.util.List;

public class KotDetailsFilterStatusDialog  extends Dialog
{
	Context dialogContext;
	/**
	 * Codes of the filter already applied (ALL, PEN, DEL, RET); used only to pre-check the boxes
	 * when the dialog opens.
	 */
	private List<String> statusList;
	private List<BillItemDto> billItemDtoList;
	private BillDto billDto;
	private int kotNo ;
	private CheckBox mCheckBoxSelectAll, mCheckBoxDelivered,mCheckBoxReturnCancel,mCheckBoxPending;
	


	/**
	 * Starting per-box flags; isPending starts true, so the pending box always opens checked.
	 */
	private boolean isSelectAll = false;
	private boolean isPending = true;
	private boolean isDelivered = false;
	private boolean isReturned = false;


	/**
	 * The context must be a KotDetailsActivity, because Apply casts it to deliver the result;
	 * billDto, billItemDtoList and kotNo are passed through to it unchanged.
	 */
	public KotDetailsFilterStatusDialog(Context context,List<String> statusList,BillDto billDto,List<BillItemDto> billItemDtoList, int kotNo) 
	{
		super(context);
		this.dialogContext = context;
		this.statusList = statusList;
		this.billDto = billDto;
		this.billItemDtoList = billItemDtoList;
		this.kotNo = kotNo;
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own background shape the dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setContentView(R.layout.dialog_filter_kot);
		// Neither an outside tap nor the back button closes it; only Apply (with at least one box
		// checked) or Cancel does.
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		
		TextView mTvLabel = (TextView) findViewById(R.id.tv_label);
		Button mBtnApply = (Button) findViewById(R.id.btn_items_apply);
		RelativeLayout mBtnCancel = (RelativeLayout) findViewById(R.id.btn_items_cancel);
		mCheckBoxSelectAll = (CheckBox) findViewById(R.id.check_all);
		mCheckBoxDelivered = (CheckBox) findViewById(R.id.check_delivered);
		mCheckBoxReturnCancel = (CheckBox) findViewById(R.id.check_return_cancel);
		mCheckBoxPending = (CheckBox) findViewById(R.id.check_pending);
		
		TypeFace.droidSansRegular(dialogContext, mTvLabel);
		TypeFace.droidSansRegular(dialogContext, mCheckBoxSelectAll);
		TypeFace.droidSansRegular(dialogContext, mCheckBoxDelivered);
		TypeFace.droidSansRegular(dialogContext, mCheckBoxReturnCancel);
		TypeFace.droidSansRegular(dialogContext, mCheckBoxPending);
		
		// The flags set the boxes first; the statusList block further down can only add checks and
		// never removes them.
		if(isSelectAll){
			mCheckBoxSelectAll.setChecked(true);
			mCheckBoxPending.setChecked(true);
			mCheckBoxDelivered.setChecked(true);
			mCheckBoxReturnCancel.setChecked(true);
		}else{
			mCheckBoxSelectAll.setChecked(false);
			mCheckBoxPending.setChecked(false);
			mCheckBoxDelivered.setChecked(false);
			mCheckBoxReturnCancel.setChecked(false);
		}
		
		if(isPending){
			mCheckBoxPending.setChecked(true);
		}else{
			mCheckBoxPending.setChecked(false);
		}
		
		if(isDelivered){
			mCheckBoxDelivered.setChecked(true);
		}else{
			mCheckBoxDelivered.setChecked(false);
		}
		
		if(isReturned){
			mCheckBoxReturnCancel.setChecked(true);
		}else{
			mCheckBoxReturnCancel.setChecked(false);
		}
		
		mCheckBoxPending.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The click has already toggled the box, so isChecked gives its new state.
				CheckBox checkBox = (CheckBox)view;
				if(checkBox.isChecked()){
					isPending = true;
					isReturned = true;
					mCheckBoxPending.setChecked(true);
				}else{
					isPending = false;
					mCheckBoxPending.setChecked(false);
				}
			}
		});
		
		mCheckBoxDelivered.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CheckBox checkBox = (CheckBox)view;
				if(checkBox.isChecked()){
					isDelivered = true;
					mCheckBoxDelivered.setChecked(true);
				}else{
					isDelivered = false;
					mCheckBoxDelivered.setChecked(false);
				}
			}
		});
		
		mCheckBoxReturnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CheckBox checkBox = (CheckBox)view;
				if(checkBox.isChecked()){
					isReturned = true;
					mCheckBoxReturnCancel.setChecked(true);
				}else{
					isReturned = false;
					mCheckBoxReturnCancel.setChecked(false);
				}
			}
		});
		
		// Sets or clears all four boxes together. setChecked does not fire the other boxes' click
		// listeners, so their flags keep their old values; Apply reads the boxes, not the flags.
		mCheckBoxSelectAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CheckBox checkBox = (CheckBox)view;
				if(checkBox.isChecked()){
					isSelectAll = true;
					mCheckBoxSelectAll.setChecked(true);
					mCheckBoxPending.setChecked(true);
					mCheckBoxDelivered.setChecked(true);
					mCheckBoxReturnCancel.setChecked(true);
				}else{
					isSelectAll = false;
					mCheckBoxSelectAll.setChecked(false);
					mCheckBoxPending.setChecked(false);
					mCheckBoxDelivered.setChecked(false);
					mCheckBoxReturnCancel.setChecked(false);
				}
			}
		});
		
		// Restores the previous filter: ALL checks every box, and each other code checks its own
		// box.
		if(statusList.contains("ALL")){
			mCheckBoxSelectAll.setChecked(true);
			mCheckBoxPending.setChecked(true);
			mCheckBoxDelivered.setChecked(true);
			mCheckBoxReturnCancel.setChecked(true);
		}
		if(statusList.contains("PEN")){
			mCheckBoxPending.setChecked(true);
		}
		if(statusList.contains("DEL")){
			mCheckBoxDelivered.setChecked(true);
		}
		if(statusList.contains("RET")){
			mCheckBoxReturnCancel.setChecked(true);
		}
		
		// ALL is added only when all four boxes are checked, and each checked box then appends its
		// own code, so all checked gives [ALL, PEN, DEL, RET]. The activity is called after each
		// append with the same growing list, so its last call sees every selected code. For
		// example, pending plus returned produces [PEN] and then [PEN, RET].
		mBtnApply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				List<String> statusList = new ArrayList<String>();
				if(mCheckBoxSelectAll.isChecked() && mCheckBoxPending.isChecked() && mCheckBoxDelivered.isChecked() && mCheckBoxReturnCancel.isChecked()){
					statusList.add("ALL");
					((KotDetailsActivity)dialogContext).getBillItemList(statusList,billDto,billItemDtoList, kotNo);
					KotDetailsFilterStatusDialog.this.dismiss();
				}
				if(mCheckBoxPending.isChecked()){
					statusList.add("PEN");
					((KotDetailsActivity)dialogContext).getBillItemList(statusList,billDto,billItemDtoList, kotNo);
					KotDetailsFilterStatusDialog.this.dismiss();
				}
				if(mCheckBoxDelivered.isChecked()){
					statusList.add("DEL");
					((KotDetailsActivity)dialogContext).getBillItemList(statusList,billDto,billItemDtoList, kotNo);
					KotDetailsFilterStatusDialog.this.dismiss();
				}
				if(mCheckBoxReturnCancel.isChecked()){
					statusList.add("RET");
					((KotDetailsActivity)dialogContext).getBillItemList(statusList,billDto,billItemDtoList, kotNo);
					KotDetailsFilterStatusDialog.this.dismiss();
				}
				// The list is empty only when no box is checked; the dialog then stays open and
				// shows the any_one_filter message.
				if(statusList.equals("") || statusList.isEmpty() || statusList.size()==0 || statusList == null){
					Toast.makeText(dialogContext, dialogContext.getResources().getString(R.string.any_one_filter), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Closes without calling the activity.
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				KotDetailsFilterStatusDialog.this.dismiss();
			}
		});
	}
}
