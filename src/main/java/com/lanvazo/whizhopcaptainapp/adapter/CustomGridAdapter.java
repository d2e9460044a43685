/*
 * Feeds a grid of instruction icons, one cell per name in the instruction array, and picks each
 * cell's icon and round background from that position's selection flag. The names, icon ids and
 * selection flags are parallel arrays indexed by the same position, so the icon and flag arrays
 * need at least as many entries as the names array that sets the count. Tapping a cell passes its
 * name and position to the InstructionListener. The adapter itself never writes a flag, so a new
 * look appears only after the caller updates the flags and the grid redraws.
 */
package com.lanvazo.whizhopcaptainapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.listener.InstructionListener;

public class CustomGridAdapter extends BaseAdapter {
	Context context;
	private String[] instruction;
    private int[] imageId;
	private LayoutInflater inflater = null;
	private InstructionListener instructionListener;
	/**
	 * Holds the caller's array reference, not a copy, so flags the caller changes show on the next
	 * getView.
	 */
	private boolean[] isSelected;

	public CustomGridAdapter(Context dialogContext, InstructionListener listener, String[] instructionNames, int[] instructionIcons, boolean[] isSelected) {
		this.instruction = instructionNames;
		this.context = dialogContext;
		this.imageId = instructionIcons;
		this.instructionListener = listener;
		this.isSelected = isSelected;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The count follows the names array only; an icon or flag array shorter than it makes
		// getView throw ArrayIndexOutOfBoundsException.
		return instruction.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the instruction name.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		Holder holder = new Holder();
		View rowView;
		rowView = inflater.inflate(R.layout.instruction_row, null);

		holder.img = (ImageView) rowView
				.findViewById(R.id.img_instruction);

        // Sets the default icon from imageId; the switch below overrides it for the names it
        // lists, and any other name keeps this one.
        holder.img.setImageResource(imageId[position]);

        String insName = instruction[position];
        // Each listed instruction has a white icon for the selected state and an outlined button
        // icon otherwise. The string match is exact and case-sensitive, so for example "more
        // spicy" matches no case and keeps imageId[position].
        switch (insName) {
            case "More Spicy":
                if(isSelected[position]){
                    holder.img.setImageResource(R.drawable.icon_more_spicy_white);
                }else{
                    holder.img.setImageResource(R.drawable.btn_ins_spicy);
                }
                break;
            case "Less Spicy":
                if(isSelected[position]){
                    holder.img.setImageResource(R.drawable.icon_less_spicy_white);
                }else{
                    holder.img.setImageResource(R.drawable.btn_ins_spicy_less);
                }
                break;
            case "More Oil":
                if(isSelected[position]){
                    holder.img.setImageResource(R.drawable.icon_oil_white);
                }else{
                    holder.img.setImageResource(R.drawable.btn_ins_oil_more);
                }
                break;
            case "Less Oil":
                if(isSelected[position]){
                    holder.img.setImageResource(R.drawable.icon_no_oil_white);
                }else{
                    holder.img.setImageResource(R.drawable.btn_ins_oil_less);
                }
                break;
            case "More Salt":
                if(isSelected[position]){
                    holder.img.setImageResource(R.drawable.icon_more_salt_white);
                }else{
                    holder.img.setImageResource(R.drawable.btn_ins_salt_more);
                }
                break;
            case "Less Salt":
                if(isSelected[position]){
                    holder.img.setImageResource(R.drawable.icon_less_salt_white);
                }else{
                    holder.img.setImageResource(R.drawable.btn_ins_salt_less);
                }
                break;
            case "Ice":
                if(isSelected[position]){
                    holder.img.setImageResource(R.drawable.icon_ice_white);
                }else{
                    holder.img.setImageResource(R.drawable.btn_ins_ice_more);
                }
                break;
            case "No Ice":
                if(isSelected[position]){
                    holder.img.setImageResource(R.drawable.icon_no_ice_white);
                }else{
                    holder.img.setImageResource(R.drawable.btn_ins_ice_less);
                }
                break;
            case "More Cheese":
                if(isSelected[position]){
                    holder.img.setImageResource(R.drawable.icon_more_cheese_white);
                }else{
                    holder.img.setImageResource(R.drawable.btn_ins_add_cheese);
                }
                break;
            case "No Cheese":
                if(isSelected[position]){
                    holder.img.setImageResource(R.drawable.icon_less_cheese_white);
                }else{
                    holder.img.setImageResource(R.drawable.btn_ins_no_cheese);
                }
                break;
            // Add changes its icon only when unselected; when selected it keeps imageId[position]
            // on the filled background.
            case "Add":
                if(!isSelected[position]){
                    holder.img.setImageResource(R.drawable.btn_ins_add);
                }
                break;
        }
        // The background follows the same flag for every name: filled orange when selected,
        // outlined orange otherwise.
        if (isSelected[position]) {
            holder.img.setBackgroundResource(R.drawable.orangefilled_round_shape);
        } else {
            holder.img.setBackgroundResource(R.drawable.orange_round_instruction);
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the tap with the name read from the array when the tap happens, using
				// the position captured for this cell.
				instructionListener.addInstruction(instruction[position], position);
			}
		});
		return rowView;
	}

	/**
	 * Holds the row's ImageView only while getView runs.
	 */
	private class Holder {
		ImageView img;
	}
}
