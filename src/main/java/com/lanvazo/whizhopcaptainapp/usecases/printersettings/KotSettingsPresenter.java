/*
 * Serves KOT settings to its caller in UIResponse objects. The on/off flag lives in shared
 * preferences under one key, written by kotSettingsEnabled and read by checkKotSettingEnabled. The
 * other methods each build a new PrintService on the stored context and run one synchronous call;
 * on success the response carries the data (for reads) and a success status. A CaptainAppException
 * is logged and only its status code is returned.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.KotSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.service.PrintService;

import java.util.List;
import java.util.Map;

public class KotSettingsPresenter implements KotSettingsIFace {

    /**
     * Used both for the shared-preference flag and to build a PrintService on each call.
     */
    private Context mContext;
    private static String TAG=KotSettingsPresenter.class.getCanonicalName();



    public KotSettingsPresenter(Context context) {
        this.mContext=context;

    }

    @Override
    public UIResponse kotSettingsEnabled(boolean isKotSettingEnabled) {
        // Uses the same key that checkKotSettingEnabled reads. The method returns no response
        // object, so only the stored value changes.
        MySharedPreference.writeBoolean(mContext,"enable_kot_settings",isKotSettingEnabled);
        return null;
    }

    @Override
    public UIResponse checkKotSettingEnabled() {
        UIResponse uiResponse=new UIResponse();
        // Reads false when the key has never been written; this method has no failure path and
        // always sets GET_KOT_ENABLED_SUCCESS.
        boolean isKotSettingEnabled=MySharedPreference.readBoolean(mContext,"enable_kot_settings",false);
        uiResponse.setObject(isKotSettingEnabled);
        uiResponse.setStatusCode(StatusCode.GET_KOT_ENABLED_SUCCESS);
        return uiResponse;
    }

    @Override
    public UIResponse getAllPrinter() {
        UIResponse uiResponse=new UIResponse();
        PrintService printService=new PrintService(mContext);
        try {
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
    public UIResponse getKotSettings() {
        UIResponse uiResponse=new UIResponse();
        PrintService printService=new PrintService(mContext);
        try {
            List<KotSettingsDto> kotSettingsDtoList=printService.getKotSettings();
            uiResponse.setObject(kotSettingsDtoList);
            uiResponse.setStatusCode(StatusCode.GET_KOT_SETTINGS_SUCCESS);
        }catch (CaptainAppException e) {
            Logger.error(TAG,e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    @Override
    public UIResponse getAllKitchenCategories() {
        UIResponse uiResponse=new UIResponse();
        PrintService printService=new PrintService(mContext);
        try {
            // The map has the shape KitchenListAdapter shows, one row per key, each key holding a
            // list of categories.
            Map<Long, List<KitchenCategoryDto>> kitchenCategoryList=printService.getKitchenCategoryList();
            uiResponse.setObject(kitchenCategoryList);
            uiResponse.setStatusCode(StatusCode.GET_KITCHEN_CATEGORIES_SUCCESS);
        }catch (CaptainAppException e) {
            Logger.error(TAG,e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    @Override
    public UIResponse saveKotSettings(List<KotSettingsDto> kotSettingsDtoList, List<KitchenCategoryDto> kitchenCategoryDtoList) {
        UIResponse uiResponse=new UIResponse();
        PrintService printService=new PrintService(mContext);
        try {
            // Both lists go to PrintService in a single call; SAVE_KOT_SETTINGS_SUCCESS is set
            // only if that call returns without throwing.
            printService.saveKotSettings(kotSettingsDtoList,kitchenCategoryDtoList);
            uiResponse.setStatusCode(StatusCode.SAVE_KOT_SETTINGS_SUCCESS);
        }catch (CaptainAppException e) {
            Logger.error(TAG,e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }
}
