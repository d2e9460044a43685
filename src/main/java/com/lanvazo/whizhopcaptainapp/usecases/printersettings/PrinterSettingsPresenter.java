/*
 * Serves the printer settings screens by wrapping PrintService calls and one shared-preference
 * flag into UIResponse objects. Each fetch or save method builds a new PrintService from the
 * stored context and puts the result and a success status code in the response. On
 * CaptainAppException it instead logs the exception and copies its status code, leaving the object
 * unset. The KOT-enabled flag lives under the preference key enable_kot_settings, written by
 * kotSettingsEnabled and read by checkKotSettingEnabled.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.KotSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.service.PrintService;

import java.util.List;
import java.util.Map;

/**
 * Presenter Implementation for the Interface PrinterSettingsIFace
 */
public class PrinterSettingsPresenter implements PrinterSettingsIFace{

    /**
     * Tag passed to Logger.error for failures in this class.
     */
    private static String TAG = PrinterSettingsPresenter.class.getCanonicalName();

    /**
     * Context given to MySharedPreference and to every PrintService this presenter creates.
     */
    private Context mContext;

    public PrinterSettingsPresenter(final Context context) {
        mContext = context;
    }

    @Override
    public UIResponse kotSettingsEnabled(boolean isEnabled) {
        // Stores the flag under the same key that checkKotSettingEnabled reads.
        MySharedPreference.writeBoolean(mContext, "enable_kot_settings", isEnabled);
        // No response is built, so callers get null and cannot read a status code from it.
        return null;
    }

    @Override
    public UIResponse checkKotSettingEnabled() {
        UIResponse uiResponse = new UIResponse();
        // Yields false when nothing has been stored under the key yet.
        boolean isEnabled = MySharedPreference.readBoolean(mContext, "enable_kot_settings", false);
        uiResponse.setObject(isEnabled);
        uiResponse.setStatusCode(StatusCode.GET_KOT_ENABLED_SUCCESS);
        return uiResponse;
    }

    @Override
    public UIResponse getAllPrinter() {
        UIResponse uiResponse = new UIResponse();
        // A fresh PrintService is made on each call; none is kept on the presenter.
        PrintService printService = new PrintService(mContext);
        try {
            List<PrinterDto> printerDtoList = printService.getPrinterList();
            uiResponse.setObject(printerDtoList);
            uiResponse.setStatusCode(StatusCode.GET_PRINTER_SUCCESS);
        } catch (CaptainAppException e) {
            Logger.error(TAG, e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    @Override
    public UIResponse getKotSettings() {
        UIResponse uiResponse = new UIResponse();
        PrintService printService = new PrintService(mContext);
        try {
            List<KotSettingsDto> kotSettingsDtoList = printService.getKotSettings();
            uiResponse.setObject(kotSettingsDtoList);
            uiResponse.setStatusCode(StatusCode.GET_KOT_SETTINGS_SUCCESS);
        } catch (CaptainAppException e) {
            Logger.error(TAG, e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    @Override
    public UIResponse getBillSettings() {
        UIResponse uiResponse = new UIResponse();
        PrintService printService = new PrintService(mContext);
        try {
            List<BillSettingsDto> billSettingsDtoList = printService.getBillSettings();
            uiResponse.setObject(billSettingsDtoList);
            uiResponse.setStatusCode(StatusCode.GET_BILL_SETTINGS_SUCCESS);
        } catch (CaptainAppException e) {
            Logger.error(TAG, e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    @Override
    public UIResponse getAllKitchenCategories() {
        UIResponse uiResponse = new UIResponse();
        PrintService printService = new PrintService(mContext);
        try {
            // The object is a map from Long keys to category lists, not a flat list, so callers
            // must cast it as such.
            Map<Long, List<KitchenCategoryDto>> kitchenCategoryList = printService.getKitchenCategoryList();
            uiResponse.setObject(kitchenCategoryList);
            uiResponse.setStatusCode(StatusCode.GET_KITCHEN_CATEGORIES_SUCCESS);
        } catch (CaptainAppException e) {
            Logger.error(TAG, e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    @Override
    public UIResponse saveKotSettings(List<KotSettingsDto> kotSettingsDtoList, List<KitchenCategoryDto> kitchenCategoryDtoList) {
        UIResponse uiResponse = new UIResponse();
        PrintService printService = new PrintService(mContext);
        try {
            // Both lists go to PrintService in one call; the response carries only a status code,
            // no object.
            printService.saveKotSettings(kotSettingsDtoList, kitchenCategoryDtoList);
            uiResponse.setStatusCode(StatusCode.SAVE_KOT_SETTINGS_SUCCESS);
        } catch (CaptainAppException e) {
            Logger.error(TAG, e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    @Override
    public UIResponse saveBillSettings(List<BillSettingsDto> billSettingsDtoList) {
        UIResponse uiResponse = new UIResponse();
        PrintService printService = new PrintService(mContext);
        try {
            // As with saveKotSettings, only the status code tells the caller whether the save
            // succeeded.
            printService.saveBillSettings(billSettingsDtoList);
            uiResponse.setStatusCode(StatusCode.SAVE_BILL_SETTINGS_SUCCESS);
        } catch (CaptainAppException e) {
            Logger.error(TAG, e);
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }
}
