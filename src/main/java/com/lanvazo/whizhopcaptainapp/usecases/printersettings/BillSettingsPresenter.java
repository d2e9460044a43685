/*
 * Serves bill-settings data to its caller by wrapping PrintService calls in UIResponse objects.
 * Each method builds a new PrintService on the stored context and runs one synchronous call; on
 * success it sets the data (for reads) and a success status code. A CaptainAppException is logged
 * and only its status code is copied into the response, with no data set, so callers must check
 * the status before reading the object.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.service.PrintService;

import java.util.List;

public class BillSettingsPresenter implements BillSettingsIFace {

    /**
     * Held only to build a PrintService for each call; the presenter keeps no other state between
     * calls.
     */
    private Context mContext;
    private static String TAG=BillSettingsPresenter.class.getCanonicalName();



    public BillSettingsPresenter(Context context) {
        this.mContext=context;

    }

    @Override
    public UIResponse getAllPrinter() {
        UIResponse uiResponse=new UIResponse();
        PrintService printService=new PrintService(mContext);
        try {
            // The printer list is returned as PrintService gives it, under GET_PRINTER_SUCCESS.
            List<PrinterDto> printerDtoList=printService.getPrinterList();
            uiResponse.setObject(printerDtoList);
            uiResponse.setStatusCode(StatusCode.GET_PRINTER_SUCCESS);
        }catch (CaptainAppException e) {
            Logger.error(TAG,e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    @Override
    public UIResponse getBillSettings() {
        UIResponse uiResponse=new UIResponse();
        PrintService printService=new PrintService(mContext);
        try {
            List<BillSettingsDto> billSettingsDtoList=printService.getBillSettings();
            uiResponse.setObject(billSettingsDtoList);
            uiResponse.setStatusCode(StatusCode.GET_BILL_SETTINGS_SUCCESS);
        }catch (CaptainAppException e) {
            Logger.error(TAG,e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    @Override
    public UIResponse saveBillSettings(List<BillSettingsDto> billSettingsDtoList) {
        UIResponse uiResponse=new UIResponse();
        PrintService printService=new PrintService(mContext);
        try {
            printService.saveBillSettings(billSettingsDtoList);
            // Saving returns no data; SAVE_BILL_SETTINGS_SUCCESS is set only after
            // saveBillSettings returns without throwing.
            uiResponse.setStatusCode(StatusCode.SAVE_BILL_SETTINGS_SUCCESS);
        }catch (CaptainAppException e) {
            Logger.error(TAG,e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }
}
