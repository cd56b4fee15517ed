package app.ui.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * Forwards touch decisions to TouchActions. The two flags are public and read on each call, so
 * changing them after construction takes effect.
 */
public class ItemTouchCallback extends b.b.i.g.l1.a_2.f_2 {
    public boolean swipeEnabled;
    public boolean dragEnabled;
    public TouchActions listener;
    public ItemTouchCallback(TouchActions listener, boolean swipeEnabled, boolean dragEnabled) {
        this.listener = listener;
        this.swipeEnabled = swipeEnabled;
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean c() {
        //是否需要拖拽
        return dragEnabled;
    }

    @Override
    public boolean b() {
        //是否需要侧滑
        return swipeEnabled;
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.d0 viewHolder, RecyclerView.d0 target) {
        // Without a listener, no move is accepted.
        if (listener != null) {
            return listener.onMove(recyclerView, viewHolder, target);
        }
        return false;
    }

    @Override
    public int c(RecyclerView recyclerView, RecyclerView.d0 viewHolder) {
        // Without a listener the movement flags are 0, so items can be neither dragged nor swiped.
        if (listener != null) {
            return listener.getMovementFlags(recyclerView, viewHolder);
        }
        return 0;
    }

    @Override
    public void a(RecyclerView.d0 viewHolder, int direction) {
        // The superclass handles the swipe first, and the listener is told afterwards.
        super.a(viewHolder, direction);
        if (listener != null) {
            listener.onSwiped(viewHolder, direction);
        }
    }

    @Override
    public void b(RecyclerView.d0 viewHolder, int actionState) {
        if (listener != null) {
            listener.onSelectedChanged(viewHolder, actionState);
        }
    }

    public interface TouchActions {

        void onSelectedChanged(RecyclerView.d0 viewHolder, int actionState);

        void onSwiped(RecyclerView.d0 viewHolder, int direction);

        boolean onMove(RecyclerView recyclerView, RecyclerView.d0 viewHolder, RecyclerView.d0 target);

        int getMovementFlags(RecyclerView recyclerView, RecyclerView.d0 viewHolder);

    }
}
