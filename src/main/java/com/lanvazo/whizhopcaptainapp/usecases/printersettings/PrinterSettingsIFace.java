/*
 * Declares the calls the printer settings screens make: reading and saving KOT and bill settings,
 * listing printers and kitchen categories, and the KOT-enabled flag, each answered as a
 * UIResponse.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.KotSettingsDto;

import java.util.List;

/**
 * Interface for the printer settings presenter.
 */
public interface PrinterSettingsIFace {

    UIResponse kotSettingsEnabled(boolean isEnabled);

    UIResponse checkKotSettingEnabled();

    UIResponse getAllPrinter();

    UIResponse getKotSettings();

    UIResponse getBillSettings();

    UIResponse getAllKitchenCategories();

    /**
     * Saves KOT settings together with kitchen categories in one call.
     */
    UIResponse saveKotSettings(List<KotSettingsDto> kotSettingsDtoList, List<KitchenCategoryDto> kitchenCategoryDtoList);

    UIResponse saveBillSettings(List<BillSettingsDto> billSettingsDtoList);
}
