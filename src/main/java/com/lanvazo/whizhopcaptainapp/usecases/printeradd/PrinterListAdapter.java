/*
 * Shows saved printers in a RecyclerView, one row per PrinterDto, with the name, an icon for its
 * PrinterType and a close button. Binding reads the DTO at each position. Pressing close hands
 * that DTO to PrinterIFace.removePrinter, and the adapter never edits its own list, so a row only
 * disappears once the caller supplies a new list or adapter.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printeradd;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;

import java.util.ArrayList;
import java.util.List;

public class PrinterListAdapter extends RecyclerView.Adapter<PrinterListAdapter.PrinterListHolder> {

    private static String TAG = PrinterListAdapter.class.getCanonicalName();

    /**
     * The constructor replaces this with the caller's list reference, so the caller and the
     * adapter share one list and getItemCount follows it.
     */
    private List<PrinterDto> printerDtoList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    /**
     * Receives remove requests. In PrintersActivity this is the PrinterPresenter, whose result
     * comes back to the activity and makes it reload the list.
     */
    private PrinterIFace printerIFace;

    public PrinterListAdapter(Context mContext, List<PrinterDto> printerDtoList,
                              PrinterIFace printerIFace) {
        this.printerDtoList = printerDtoList;
        this.printerIFace = printerIFace;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public PrinterListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.printer_list_row, parent, false);
        return new PrinterListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PrinterListHolder holder, int position) {

        holder.txtPrinterName.setText(printerDtoList.get(position).getName());
        // Each branch sets all four icons because holders are recycled: a row first bound to a
        // Bluetooth printer and later to a Wi-Fi one would otherwise keep the Bluetooth icon. A
        // type that matches no branch leaves the previous binding's text and icons in place.
        if(printerDtoList.get(position).getPrinterType() == PrinterType.WIFI)
        {
            holder.txtPrinterType.setText("-");
            holder.imgWifiPrinter.setVisibility(View.VISIBLE);
            holder.imgBluetoothPrinter.setVisibility(View.GONE);
            holder.imgNetworkPrinter.setVisibility(View.GONE);
            holder.imgPrintServicePrinter.setVisibility(View.GONE);
        }
        else if(printerDtoList.get(position).getPrinterType() == PrinterType.BLUETOOTH)
        {
            // Only Bluetooth printers show a paper size. getSize() must be non-null here because
            // toString is called on it; a size of 3 gives "3 - inch".
            holder.txtPrinterType.setText(printerDtoList.get(position).getSize().toString()+" - inch");
            holder.imgWifiPrinter.setVisibility(View.GONE);
            holder.imgBluetoothPrinter.setVisibility(View.VISIBLE);
            holder.imgNetworkPrinter.setVisibility(View.GONE);
            holder.imgPrintServicePrinter.setVisibility(View.GONE);

        }
        else if(printerDtoList.get(position).getPrinterType() == PrinterType.NETWORK)
        {
            holder.txtPrinterType.setText("-");
            holder.imgWifiPrinter.setVisibility(View.GONE);
            holder.imgBluetoothPrinter.setVisibility(View.GONE);
            holder.imgNetworkPrinter.setVisibility(View.VISIBLE);
            holder.imgPrintServicePrinter.setVisibility(View.GONE);

        }
        else if(printerDtoList.get(position).getPrinterType() == PrinterType.PRINTER_SERVICE)
        {
            holder.txtPrinterType.setText("-");
            holder.imgWifiPrinter.setVisibility(View.GONE);
            holder.imgBluetoothPrinter.setVisibility(View.GONE);
            holder.imgNetworkPrinter.setVisibility(View.GONE);
            holder.imgPrintServicePrinter.setVisibility(View.VISIBLE);

        }
        // Every bind replaces the old listener, so the button always acts on the DTO last bound to
        // this holder.
        holder.imgRemovePrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final PrinterDto printerDto = printerDtoList.get(position);
                printerIFace.removePrinter(printerDto);

            }
        });


    }

    @Override
    public int getItemCount() {
        return printerDtoList.size();
    }

    protected class PrinterListHolder extends RecyclerView.ViewHolder {

        private TextView txtPrinterName;
        private TextView txtPrinterType;
        private ImageView imgRemovePrinter;
        private ImageView imgWifiPrinter;
        private ImageView imgBluetoothPrinter;
        private ImageView imgNetworkPrinter;
        private ImageView imgPrintServicePrinter;

        public PrinterListHolder(View v) {
            super(v);

            // tv_printer_size holds the type/size text set in onBindViewHolder, which for
            // non-Bluetooth printers is "-".
            txtPrinterName = (TextView) v.findViewById(R.id.tv_printer_name);
            txtPrinterType = (TextView) v.findViewById(R.id.tv_printer_size);
            imgRemovePrinter=(ImageView)v.findViewById(R.id.img_close_button);
            imgWifiPrinter=(ImageView)v.findViewById(R.id.img_wifi_printer);
            imgBluetoothPrinter=(ImageView)v.findViewById(R.id.img_blue_printer);
            imgNetworkPrinter=(ImageView)v.findViewById(R.id.img_network_printer);
            imgPrintServicePrinter=(ImageView)v.findViewById(R.id.img_print_service_printer);

        }
    }

}
