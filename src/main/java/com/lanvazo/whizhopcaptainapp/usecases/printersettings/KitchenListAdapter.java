/*
 * Shows one row per key of a map from kitchen id to that kitchen's category list, each row with a
 * printer spinner and a multi-select category spinner. The adapter edits the category DTOs in that
 * map in place and, after every printer or category change, puts the row's list back under its key
 * and hands the whole map to the CategorySelectionListener. Rows are matched to keys by position
 * in the map's key iteration order, so that order must stay the same between binds and callbacks.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KitchenListAdapter extends RecyclerView.Adapter<KitchenListAdapter.KitchenListHolder> implements MultiSpinner.MultiSpinnerListener {


    private static String TAG = KitchenListAdapter.class.getCanonicalName();
    private Context context;
    /**
     * Overwritten on every bind, so once several rows are bound it holds the last bound row's key,
     * not the key a later callback belongs to.
     */
    private Long kitchenId;
    private List<PrinterDto> printerDtoList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Map<Long, List<KitchenCategoryDto>> kitchenCategoryList;
    private CategorySelectionListener listener;
    /**
     * Last printer chosen in any row; set by the printer listener and only read there.
     */
    private Long printerId;

    public KitchenListAdapter(Context mContext, List<PrinterDto> printerDtoList, Map<Long, List<KitchenCategoryDto>> kitchenCategoryList, CategorySelectionListener listener) {
        this.context = mContext;
        this.printerDtoList = printerDtoList;
        this.kitchenCategoryList = kitchenCategoryList;
        this.listener = listener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public KitchenListAdapter.KitchenListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.kitchen_row, parent, false);
        return new KitchenListAdapter.KitchenListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final KitchenListAdapter.KitchenListHolder holder, int position) {

        // Position n maps to the nth key of keySet(); with keys {3, 7, 9}, kitchen 7 is row 1. The
        // key array is rebuilt on every bind.
        kitchenId = (Long) kitchenCategoryList.keySet().toArray()[position];
        // kitchen of this row, kept for the printer listener
        final Long rowKitchenId = kitchenId;
        final List<KitchenCategoryDto> kitchenCategoryDtoList = kitchenCategoryList.get(kitchenId);
        if (kitchenCategoryDtoList != null && kitchenCategoryDtoList.size() > 0) {
            // The kitchen name and the default printer both come from the first category in the
            // row's list.
            holder.txtKitchenName.setText(kitchenCategoryDtoList.get(0).getKitchenName());
            Long defaultPrinterId = kitchenCategoryDtoList.get(0).getPrinterId();

            if (printerDtoList != null) {
                List<String> tempPrinterList = new ArrayList<>();
                int defaultPrinterSelection = 0;
                // Spinner items follow printerDtoList order, so a spinner position is also an
                // index into printerDtoList. The default is the index whose id equals the first
                // category's printer id: with ids [5, 9, 12] and default 9 it is 1. No match or no
                // default leaves 0, and with duplicate ids the last match wins.
                for (int i = 0; i < printerDtoList.size(); i++) {
                    tempPrinterList.add(printerDtoList.get(i).getName());
                    if (defaultPrinterId != null) {
                        if (printerDtoList.get(i).getId().longValue() == defaultPrinterId.longValue()) {
                            defaultPrinterSelection = i;
                        }
                    }
                }
                if (tempPrinterList != null && tempPrinterList.size() > 0) {

                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.textview_layout, tempPrinterList);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_divider);
                    holder.printerSpinner.setAdapter(spinnerArrayAdapter);
                    holder.printerSpinner.setSelection(defaultPrinterSelection);
                    holder.printerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int printerPosition, long id) {
                            try {
                                    // Every category in this row takes the chosen printer, then
                                    // the list is put back under rowKitchenId and the full map
                                    // goes to the listener.
                                    printerId = printerDtoList.get(printerPosition).getId();
                                    for (KitchenCategoryDto kitchenCategoryDto : kitchenCategoryDtoList) {
                                        kitchenCategoryDto.setPrinterId(printerId);
                                    }
                                    kitchenCategoryList.put(rowKitchenId,kitchenCategoryDtoList);
                                    listener.getKitchenSettings(kitchenCategoryList);
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }


            }

            List<String> tempCategoryList = new ArrayList<>();
            String spinnerText = "";
            // Categories with a null name are left out of both the spinner items and the summary
            // text, so item indexes can differ from indexes in kitchenCategoryDtoList.
            for (KitchenCategoryDto kitchenCategoryDto : kitchenCategoryDtoList) {
                if (kitchenCategoryDto.getName() != null) {
                    tempCategoryList.add(kitchenCategoryDto.getName());
                    if (kitchenCategoryDto.isSelected()) {
                        // Selected Starters and Drinks give "Starters,Drinks,", which the
                        // trailing-comma trim below turns into "Starters,Drinks"; with nothing
                        // selected the text becomes "Select".
                        spinnerText = spinnerText + kitchenCategoryDto.getName() + ",";
                        Logger.info(TAG, spinnerText);
                    }
                }
            }
            if(spinnerText.equals("")){
                spinnerText = "Select";
            }
            if (tempCategoryList != null && tempCategoryList.size() > 0) {
                if (spinnerText.endsWith(",")) {
                    spinnerText = spinnerText.substring(0, spinnerText.length() - 1);
                }
                ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(context, R.layout.textview_layout, tempCategoryList.toArray(new String[tempCategoryList.size()]));
                categoryAdapter.setDropDownViewResource(R.layout.spinner_divider);
                holder.categorySpinner.setAdapter(categoryAdapter);
                // The MultiSpinner gets the DTO list, this adapter as its listener and the row
                // position, which comes back to onItemsSelected to find the kitchen key.
                holder.categorySpinner.setItems(tempCategoryList, spinnerText, kitchenCategoryDtoList, KitchenListAdapter.this, position);
            }


        }
    }

    @Override
    public int getItemCount() {
        // One row per map key, in the same key order used by onBindViewHolder and onItemsSelected.
        return kitchenCategoryList.size();
    }

    @Override
    public void onItemsSelected(boolean[] selected, List<KitchenCategoryDto> kitchenCategoryDtoList, int position) {
        // The row's categories keep the printer its own printer spinner gave them; they go back
        // under the kitchen of the row that was edited.
        kitchenCategoryList.put((Long) kitchenCategoryList.keySet().toArray()[position],kitchenCategoryDtoList);
        Logger.info("CategorySpinner "," onItemsSelected");
        // The listener receives the whole map, not only the edited row.
        listener.getKitchenSettings(kitchenCategoryList);
    }

    /**
     * ViewHolder class
     */
    protected class KitchenListHolder extends RecyclerView.ViewHolder {

        private TextView txtKitchenName;
        private Spinner printerSpinner;
        private MultiSpinner categorySpinner;


        /**
         * Looks up the row's views once so later binds reuse them.
         */
        public KitchenListHolder(View v) {
            super(v);
            txtKitchenName = (TextView) v.findViewById(R.id.tv_kitchen_name);
            printerSpinner = (Spinner) v.findViewById(R.id.printer_spinner);
            categorySpinner = (MultiSpinner) v.findViewById(R.id.category_spinner);
        }


    }
}
