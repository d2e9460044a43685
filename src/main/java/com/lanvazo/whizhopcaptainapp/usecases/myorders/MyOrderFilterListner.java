package com.lanvazo.whizhopcaptainapp.usecases.myorders;

/**
 * Called by MyOrdersFilterDialog when a filter is applied; the flags are the ones just saved.
 */
public interface MyOrderFilterListner {
    /**
     * option is the FilterType for the flags. MyOrderActivity uses only option.
     */
    void FilterActionLister(FilterType option, boolean isBillProgress, boolean isCompleted, boolean isPaymentCompleted);
}
