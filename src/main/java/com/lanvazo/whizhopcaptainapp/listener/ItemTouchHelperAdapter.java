/*
 * Callbacks for moving a list item between positions or dismissing one by position.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
