/*
 * Shows the instructions chosen so far as removable rows. Each row displays one string from the
 * list, and tapping its close icon hands that string to InstructionListener.deleteInstruction. The
 * adapter reads the caller's list directly, so removals the listener makes show once the list view
 * is told its data changed.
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
import com.lanvazo.whizhopcaptainapp.listener.InstructionListener;

import java.util.List;

public class InstructionListAdapter extends BaseAdapter {
	/**
	 * The same List object the caller passed; getCount and getView read its current contents.
	 */
	List<String> instructionList;
	Context context;
	private LayoutInflater inflater = null;
	private InstructionListener instructionListener;

	public InstructionListAdapter(
			Context dialogContext,
            InstructionListener listener,
			List<String> instructionList) {
		this.instructionList = instructionList;
		this.context = dialogContext;
		this.instructionListener = listener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return instructionList.size();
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
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		Holder holder=new Holder();
		View rowView;
		rowView = inflater.inflate(R.layout.instruction_list_row, null);
		holder.txt=(TextView)rowView.findViewById(R.id.txt_instruction);
		holder.txt.setText(instructionList.get(position));
		holder.img=(ImageView)rowView.findViewById(R.id.img_instruction_close);
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Looks up the string when the tap happens, not when the row was drawn. Deletion
                // is by value, so with duplicate strings the listener gets only the text and
                // cannot tell which copy was tapped.
                instructionListener.deleteInstruction(instructionList.get(position));
			}
		});
		return rowView;
	}

	public class Holder {
		TextView txt;
		ImageView img;
	}
}
