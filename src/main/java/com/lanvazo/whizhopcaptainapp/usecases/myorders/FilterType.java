package com.lanvazo.whizhopcaptainapp.usecases.myorders;

/**
 * Which bills the orders list shows, from the three filter flags: in progress, completed (bill
 * requested, not paid) and payment completed. MyOrderPresenter.getFilterType maps the stored flags
 * to one value and BillDao.getBillList turns it into a query.
 */
public enum FilterType {
    /**
     * Seven values cover every combination of the three flags that has at least one set; none
     * stands for all three off.
     */
    FILTER_ALL,
    FILTER_PROGRESS_AND_COMPLETED,
    FILTER_PAID_AND_COMPLETED,
    FILTER_PROGRESS_AND_PAYMENT_COMPLETED,
    FILTER_PROGRESS,
    FILTER_COMPLETED,
    FILTER_PAYMENT_COMPLETED
}
