/*
 * Declares the bill-settings operations, listing printers and reading or saving bill settings,
 * each answered with a UIResponse.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.BillSettingsDto;

import java.util.List;

public interface BillSettingsIFace {
    UIResponse getAllPrinter();

    UIResponse getBillSettings();

    UIResponse saveBillSettings(List<BillSettingsDto> billSettingsDtoList);
}
