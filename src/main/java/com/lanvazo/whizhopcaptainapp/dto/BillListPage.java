/*
 * Lists the bill list page states, covering order, progress, payment and sync views.
 */
package com.lanvazo.whizhopcaptainapp.dto;

/**
 * Bill list page enum
 *
 *
 */
public enum BillListPage {

	MYORDERS,BILL_SYNC ,UNSYNCED, SYNCED, SYNCHISTORY, SYNCHISTORY_SYNC, SYNCHISTORY_UNSYNC, AVAILABLE_FRAGMENT, CANCEL_FRAGMENT,INPROGRESS,UNPAID,UNSYNC
}
