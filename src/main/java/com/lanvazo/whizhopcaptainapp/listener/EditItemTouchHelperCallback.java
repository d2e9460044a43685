package com.lanvazo.whizhopcaptainapp.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets the rows of the review order list be dragged up and down to set their priority; each move
 * goes to the adapter's onItemMove. Dragging starts from the row's handle (ItemTouchHelper.startDrag
 * via OnStartDragListener), not on long press. Swiping is off, because rows are removed with their
 * own delete button.
 */
public class EditItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public EditItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The same flags for every row, so any row can be dragged past any other; swipe flags are
        // 0.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A row still being laid out has no position yet.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        // True tells ItemTouchHelper the row was moved; false leaves it where it is.
        return mAdapter.onItemMove(from, to);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Required because onSwiped is abstract in ItemTouchHelper.Callback; swiping is off here.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
