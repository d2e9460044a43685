/*
 * Shows each BillServiceMasterDto as a RecyclerView row with its name, and turns a tap on a row
 * into a UIResponse sent to the given UIListener. Dining services route to table selection and all
 * other types to a new order. The tapped DTO, stamped with its row index, is the response object.
 * The list is held by reference, so the caller's list sets the item count and content.
 */
package com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;

import java.util.List;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.ServiceViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Held by reference and not copied; it must be non-null because getItemCount reads its size.
     */
    private List<BillServiceMasterDto> serviceTypeDtoList;
    private UIListener listener;

    public ServiceTypeAdapter(Context context, UIListener listener, List<BillServiceMasterDto> serviceTypeDtoList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.serviceTypeDtoList = serviceTypeDtoList;
        this.listener = listener;

    }

    @Override
    public ServiceTypeAdapter.ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.service_type_row, parent, false);
        return new ServiceTypeAdapter.ServiceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ServiceTypeAdapter.ServiceViewHolder holder, final int position) {

        holder.serviceTypeName.setText(serviceTypeDtoList.get(position).getName());


            // The click handler keeps the position from bind time, so a click reads whichever
            // element is at that index when it happens.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIResponse uiResponse = new UIResponse();
                    BillServiceMasterDto serviceMasterDto = serviceTypeDtoList.get(position);
                    // Records the row index on the DTO itself so the receiver knows which row was
                    // tapped.
                    serviceMasterDto.setPosition(position);
                    uiResponse.setObject(serviceMasterDto);
                    // Enum constants compare by identity, so only BillMode.DINING goes to table
                    // selection.
                    if(serviceMasterDto.getType() == BillMode.DINING){
                        uiResponse.setStatusCode(StatusCode.GO_TO_TABLE_SELECTION);
                    }else {
                        uiResponse.setStatusCode(StatusCode.GO_TO_NEW_ORDER);
                    }

                    listener.onUiResponseReceived(uiResponse);
                }
            });


    }

    @Override
    public int getItemCount() {
        return serviceTypeDtoList.size();
    }

    /**
     * Holds the name text view and the clickable root layout found in service_type_row.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder{

        TextView serviceTypeName;
        LinearLayout parentLayout;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            serviceTypeName = (TextView)itemView.findViewById(R.id.service_name);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
        }
    }
}
