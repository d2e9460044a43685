/*
 * Displays discovered Bluetooth printers in a RecyclerView, one row per PrinterDto showing its
 * name. A tap on a row becomes a UIResponse with status ADD_PRINTER that carries that row's
 * PrinterDto and is handed to the listener. The adapter holds the caller's list by reference, so
 * the owner adds entries to that same list and must call notifyDataSetChanged for new rows to
 * appear.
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

public class BluetoothListAdapter extends RecyclerView.Adapter<BluetoothListAdapter.PrinterListHolder> {

    private LayoutInflater mLayoutInflater;
    private static String TAG = BluetoothListAdapter.class.getCanonicalName();
    private List<PrinterDto> printerDtoList = new ArrayList<>();
    private View itemView;
    private UIListener listener;

    public BluetoothListAdapter(Context mContext, List<PrinterDto> printerDtoList, UIListener listener) {
        // Only the reference is stored, so entries the owning fragment adds later are read here on
        // the next bind or count.
        this.printerDtoList = printerDtoList;
        this.listener = listener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public PrinterListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        itemView = mLayoutInflater.inflate(R.layout.bluetooth_printer_list_row, parent, false);
        return new PrinterListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PrinterListHolder holder, final int position) {

        holder.txtPrinterName.setText(printerDtoList.get(position).getName());
        // A new listener is set on every bind, so a recycled row always reports the item at the
        // position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIResponse uiResponse = new UIResponse();
                uiResponse.setObject(printerDtoList.get(position));
                uiResponse.setStatusCode(StatusCode.ADD_PRINTER);
                // The listener decides what to do with the printer; the adapter itself never saves
                // anything.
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
            // The view is looked up once per holder so binding only sets text.
            txtPrinterName = (TextView) v.findViewById(R.id.tv_printer_name);

        }
    }
}
