/*
 * Tells the server that a table is released as closed. On a background thread it builds a
 * TableRequestedDto from the bill's sequence number and person count, the given old table id and
 * the switch flag. It then serializes the request with Gson and sends it through
 * RequestCreator.updateTableClosed. Both reply callbacks are empty, so nothing in this class
 * reacts to the outcome.
 */
package com.lanvazo.whizhopcaptainapp.async;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.TableRequestedDto;
import com.lanvazo.whizhopcaptainapp.enumration.EventType;
import com.lanvazo.whizhopcaptainapp.enumration.ReleaseType;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class TableManagementRelease extends AsyncTask<Void, Void, Void> implements RestListener {
    private BillDto billDto;
    private Long oldTableId;
    private boolean tableSwitch;
    private Context mContext;

    public TableManagementRelease(Context context, BillDto billDto, Long oldTableId, boolean isSwitch){
        this.billDto  = billDto;
        this.oldTableId = oldTableId;
        this.tableSwitch = isSwitch;
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        TableRequestedDto tableRequestedDto = new TableRequestedDto();
        tableRequestedDto.setSequenceNo(billDto.getSeqNo());
        // The table id comes from the oldTableId argument, not from the bill.
        tableRequestedDto.setTableId(oldTableId);
        tableRequestedDto.setMemberCount(billDto.getPersons());
        tableRequestedDto.setEventType(EventType.RELEASED);
        tableRequestedDto.setReleaseType(ReleaseType.CLOSED);
        // Carries the isSwitch constructor argument unchanged.
        tableRequestedDto.setSwitchOrder(tableSwitch);
        // Date fields are written through GsonDateFormatAdapter instead of Gson's default date
        // handling.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
        String payload = gson.toJson(tableRequestedDto);
        // This task is registered as the listener for the reply.
        RequestCreator.getInstance().updateTableClosed(mContext, this, payload);
        return null;
    }

    @Override
    public void successResponse(UrlConfig.restIdentifier restIdentifier, Object result) {

    }

    @Override
    public void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError error) {

    }
}
