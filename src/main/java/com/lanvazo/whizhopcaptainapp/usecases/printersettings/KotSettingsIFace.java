/*
 * Declares the KOT settings operations: an on/off flag, listing printers, reading KOT settings and
 * kitchen categories, and saving KOT settings together with a list of kitchen categories.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.KotSettingsDto;

import java.util.List;

public interface KotSettingsIFace {
    UIResponse kotSettingsEnabled(boolean isKotSettingEnabled);

    UIResponse checkKotSettingEnabled();

    UIResponse getAllPrinter();

    UIResponse getKotSettings();

    UIResponse getAllKitchenCategories();

    UIResponse saveKotSettings(List<KotSettingsDto> kotSettingsDtoList, List<KitchenCategoryDto> dto);
}
