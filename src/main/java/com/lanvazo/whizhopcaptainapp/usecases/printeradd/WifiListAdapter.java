/*
 * Lists printers by name only, so the user can choose one to add. Tapping a row sends the listener
 * a UIResponse with status ADD_PRINTER and that PrinterDto as its object, and the receiving screen
 * decides how to save it. The adapter itself holds no selection state.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printeradd;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.PrinterListHolder> {

    private static String TAG = WifiListAdapter.class.getCanonicalName();

    private List<PrinterDto> printerDtoList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Every onCreateViewHolder call overwrites this, so it only refers to the most recently
     * inflated row.
     */
    private View itemView;
    private UIListener listener;

    public WifiListAdapter(Context mContext, List<PrinterDto> printerDtoList, UIListener listener) {
        this.printerDtoList = printerDtoList;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.listener = listener;

    }

    @Override
    public PrinterListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = mLayoutInflater.inflate(R.layout.wifi_printer_list_row, parent, false);
        return new PrinterListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PrinterListHolder holder, int position) {

        holder.txtPrinterName.setText(printerDtoList.get(position).getName());

        // holder.itemView is the ViewHolder's own root view, not the adapter's itemView field, so
        // the whole row of this holder is clickable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIResponse uiResponse = new UIResponse();
                uiResponse.setObject(printerDtoList.get(position));
                // The response is built here rather than through PrinterPresenter, so nothing is
                // saved until the listener acts on ADD_PRINTER.
                uiResponse.setStatusCode(StatusCode.ADD_PRINTER);
                listener.onUiResponseReceived(uiResponse);
            }
        });

    }

    @Override
    public int getItemCount() {
        return printerDtoList.size();
    }

    protected class PrinterListHolder extends RecyclerView.ViewHolder {

        private TextView txtPrinterName;

        public PrinterListHolder(View v) {
            super(v);

            txtPrinterName = (TextView) v.findViewById(R.id.tv_printer_name);

        }
    }

}
