package com.lanvazo.whizhopcaptainapp.usecases.pendingitems;

/**
 * Only its name is used, as the log tag of UndeliveredItemsPresenter.
 */
public class PendingItemPresenter {
}
