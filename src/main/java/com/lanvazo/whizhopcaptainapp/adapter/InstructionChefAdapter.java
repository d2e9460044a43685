/*
 * Lists instruction strings as display-only rows, one per array element. Each row is inflated from
 * instruction_chef_row, with its text set from the array at that position. Rows carry no click
 * handling.
 */
package com.lanvazo.whizhopcaptainapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;

public class InstructionChefAdapter extends BaseAdapter {
	private String[] instructionList ;
	private Context context;
	private LayoutInflater inflater = null;

	public InstructionChefAdapter(Context dialogContext, String[] instructionList) {
		this.instructionList = instructionList;
		this.context = dialogContext;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null array throws NullPointerException here, and an empty array gives an empty list.
		return instructionList.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Holder holder=new Holder();
		View rowView;
		rowView = inflater.inflate(R.layout.instruction_chef_row, null);
		holder.txt=(TextView)rowView.findViewById(R.id.tv_inst_msg);
		// The circle image is looked up but left as the layout defines it.
		holder.img=(ImageView)rowView.findViewById(R.id.img_circle);
		holder.txt.setText(instructionList[i]);
		return rowView;
	}

	private class Holder {
		TextView txt;
		ImageView img;
	}
}
