/*
 * Receives the whole kitchen-to-categories map each time KitchenListAdapter changes a row's
 * printer or category selection.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printersettings;

import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;

import java.util.List;
import java.util.Map;

public interface CategorySelectionListener {
    public void getKitchenSettings(Map<Long, List<KitchenCategoryDto>> kitchenCategoryList);
}
