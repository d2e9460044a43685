/*
 * Lists the toppings of one group as checkable rows with a name and a formatted price, taking its
 * rows from a map of group name to topping list. Each row's checkbox is set from the topping's own
 * selected flag. When the adapter is editable, tapping a row flips that flag. The tap also adds or
 * removes a "groupId_toppingId" key in the selection list the caller passed in, then redraws that
 * row. That list is kept by reference, so the caller sees every change.
 */
package com.lanvazo.whizhopcaptainapp.usecases.ProductInfo;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.dto.ProductToppingsAssociationDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ToppingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Group name to its toppings; only the entry for the group chosen at construction is ever
     * read.
     */
    private LinkedHashMap<String, ArrayList<ProductToppingsAssociationDto>> toppingMap;
    private String selectedGroup;
    private ArrayList<ProductToppingsAssociationDto> selectedArray;
    private LayoutInflater mLayoutInflater;
    private final boolean isEditable;
    /**
     * Keys of chosen toppings in the form "groupId_toppingId", shared with the caller and changed
     * in place by row taps.
     */
    private ArrayList<String> selectedToppings;

    public ToppingsAdapter(Context context, LinkedHashMap<String, ArrayList<ProductToppingsAssociationDto>> _toppingsMap,
                           String selectedGroupName, ArrayList<String> selectedToppings, boolean _isEditable) {

        this.context = context;
        this.toppingMap = _toppingsMap;
        this.selectedGroup = selectedGroupName;
        mLayoutInflater = LayoutInflater.from(context);
        // The rows are fixed here, once, to the chosen group's list; the map's other groups are
        // never shown.
        selectedArray = toppingMap.get(selectedGroup);
        isEditable = _isEditable;
        this.selectedToppings = selectedToppings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.list_toppings_item, parent, false);
        return new ToppingsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ToppingsViewHolder viewHolder = (ToppingsViewHolder) holder;
        viewHolder.name.setText(selectedArray.get(position).getToppingsName());

        // Builds the selection key for this row, e.g. group 3 and topping 12 give "3_12".
        String key = selectedArray.get(position).getToppingsGroupId() + "_" + selectedArray.get(position).getToppingId();

        if (selectedToppings != null && selectedToppings.contains(key)) {
            viewHolder.check.setChecked(true);
        }

        // The checkbox ends up showing the topping's own selected flag, which is what a tap
        // toggles.
        viewHolder.check.setChecked(selectedArray.get(position).isSelected);
        viewHolder.price.setText(
                Utils.afterFormatingNumber(context,
                        Double.valueOf(selectedArray.get(position).getToppingsPrice()))
        );

        if (isEditable) {
            // Stores the position as a string tag so the click handler can read the row back when
            // it fires.
            viewHolder.mainLayer.setTag("" + position);
            viewHolder.mainLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = Integer.parseInt(view.getTag().toString());
                    // Flips the topping's flag first, so the redraw below shows the new state.
                    selectedArray.get(pos).setSelected(!selectedArray.get(pos).isSelected);

                    String key = selectedArray.get(pos).getToppingsGroupId() + "_" +
                            selectedArray.get(pos).getToppingId();

                    // When the list already holds keys, the key is toggled: added if absent,
                    // removed if present.
                    if (selectedToppings != null && selectedToppings.size() > 0) {
                        if (!selectedToppings.contains(key)) {
                            selectedToppings.add(key);
                        } else {
                            selectedToppings.remove(key);
                        }
                    } else {
                        selectedToppings.add(key);
                    }
                    // Rebinds only this row, so its checkbox picks up the toggled flag.
                    notifyItemChanged(pos);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the chosen group's topping list.
        return selectedArray.size();
    }

    /**
     * Caches the row's view lookups once per inflated item, so binding does not search the layout
     * again.
     */
    private class ToppingsViewHolder extends RecyclerView.ViewHolder {
        private TextView name, price;
        private AppCompatCheckBox check;
        private LinearLayout mainLayer;

        private ToppingsViewHolder(View itemView) {
            super(itemView);
            mainLayer = (LinearLayout) itemView.findViewById(R.id.topping_main_layer);
            name = (TextView) itemView.findViewById(R.id.list_topping_name);
            price = (TextView) itemView.findViewById(R.id.list_topping_price);
            check = (AppCompatCheckBox) itemView.findViewById(R.id.list_topping_check);


        }
    }
}
