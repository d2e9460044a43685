/*
 * Callbacks marking when a list row becomes selected and when it is cleared.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface ItemTouchHelperViewHolder {

 void onItemSelected();

 void onItemClear();
}
