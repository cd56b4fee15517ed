/*
 * Adapts ItemTouchHelper's callback to a TouchActions listener. The caller supplies the swipe and
 * drag behavior, while the two flags switch long-press dragging and swiping on or off. Each
 * override forwards to the listener when one is set. Without a listener, movement flags are 0, so
 * no item can be dragged or swiped, and moves are refused.
 */
package app.ui.recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {
    public boolean swipeEnabled;
    public boolean dragEnabled;
    public TouchActions listener;
    public ItemTouchCallback(TouchActions listener, boolean swipeEnabled, boolean dragEnabled) {
        this.listener = listener;
        this.swipeEnabled = swipeEnabled;
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        //是否需要拖拽
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        //是否需要侧滑
        return swipeEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so the listener is the one
        // that must reorder the adapter data.
        if (listener != null) {
            return listener.onMove(recyclerView, viewHolder, target);
        }
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The returned flags decide which directions this holder may drag or swipe; 0 disables
        // both gestures for it.
        if (listener != null) {
            return listener.getMovementFlags(recyclerView, viewHolder);
        }
        return 0;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            listener.onSwiped(viewHolder, direction);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Under ItemTouchHelper's contract, viewHolder can be null here when the state returns to
        // idle.
        if (listener != null) {
            listener.onSelectedChanged(viewHolder, actionState);
        }
    }

    public interface TouchActions {

        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    }
}
