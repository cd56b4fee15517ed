/*
 * Drags are handled in dispatchTouchEvent, ahead of the GridView's own touch handling. A down
 * records the point and position and posts a long-press runnable. Moving past touchSlop cancels it
 * and, in touch mode, may start a drag. startDrag snapshots the item into dragBitmap, and while
 * that is set every event goes to onDragMove or stopDrag. The grid reaches adapters only through
 * BaseDragAdapter's package-private move, createDragView and dragArea, which the two public
 * adapter kinds map to their own method names.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView whose items can be reordered by dragging. A long press puts the grid into edit mode
 * (the adapter's editMode, e.g. delete marks; OnEditListener.onEdit is told) and picks the pressed
 * item up when the press lies in the adapter's drag area. While the finger moves, a copy of the
 * item follows it and the adapter moves the item to the position under the finger. With drag
 * model {@link #DRAG_MODEL_TOUCH}, an item can also be picked up in edit mode by pressing and
 * moving, without a long press.
 */
public class DragSortGridView extends GridView {

    /** Items are picked up by a long press only. */
    public static final int DRAG_MODEL_LONG_PRESS = 0;
    /** In edit mode, items are also picked up by pressing and moving. */
    public static final int DRAG_MODEL_TOUCH = 1;

    public interface OnEditListener {
        void onEdit();
    }

    /**
     * Set by setAdapter only when the adapter is a BaseDragAdapter. When null, long press, edit
     * mode and dragging are all off.
     */
    private BaseDragAdapter<?> dragAdapter;
    private OnEditListener onEditListener;
    private int dragModel = DRAG_MODEL_LONG_PRESS;
    /**
     * Distance in pixels a press may move and still count as a hold.
     */
    private final int touchSlop;
    /**
     * The alpha set in the constructor makes the dragged copy partly see-through.
     */
    private final Paint dragPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private int downX;
    private int downY;
    /**
     * The adapter position under the down point, or INVALID_POSITION when the press started
     * between items.
     */
    private int downPosition = INVALID_POSITION;
    /**
     * Set once the press passes touchSlop; the posted long press checks it and gives up.
     */
    private boolean pressMoved;
    private Runnable longPressRunnable;

    /**
     * Non-null exactly while a drag is in progress, and used throughout as the drag flag.
     */
    private Bitmap dragBitmap;
    /**
     * The dragged item's current adapter position; it follows every move and is the item hidden in
     * the grid.
     */
    private int dragPosition = INVALID_POSITION;
    /**
     * The finger's position inside the item at pick-up, so the copy keeps its grab point instead
     * of snapping its corner to the finger.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    private int lastX;
    private int lastY;

    public DragSortGridView(Context context) {
        this(context, null);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragSortGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragPaint.setAlpha(0xCC);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves drag features off.
        dragAdapter = adapter instanceof BaseDragAdapter ? (BaseDragAdapter<?>) adapter : null;
    }

    public void setColumnNum(int columns) {
        setNumColumns(columns);
    }

    /**
     * {@link #DRAG_MODEL_LONG_PRESS} or {@link #DRAG_MODEL_TOUCH}.
     */
    public void setDragModel(int dragModel) {
        this.dragModel = dragModel;
    }

    /**
     * Turns edit mode on or off. The adapter reads it as its editMode field.
     */
    public void setDeletable(boolean deletable) {
        // Leaving edit mode ends any drag first.
        if (!deletable) {
            stopDrag();
        }
        // Refreshes only on a real change, so repeated calls do not rebind the grid.
        if (dragAdapter != null && dragAdapter.editMode != deletable) {
            dragAdapter.editMode = deletable;
            dragAdapter.notifyDataSetChanged();
        }
    }

    public boolean isDeletable() {
        return dragAdapter != null && dragAdapter.editMode;
    }

    public void setOnEditLisener(OnEditListener listener) {
        this.onEditListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // During a drag the grid sees no events: moves reposition the copy, up or cancel drops it,
        // and every event is consumed.
        if (dragBitmap != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    onDragMove(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    break;
                default:
                    break;
            }
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                pressMoved = false;
                // May be INVALID_POSITION, in which case scheduleLongPress posts nothing.
                downPosition = pointToPosition(x, y);
                scheduleLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a press's first slop crossing is handled here; later moves go straight to
                // the grid.
                if (!pressMoved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    pressMoved = true;
                    cancelPendingLongPress();
                    // Touch mode picks up at the down point rather than the current one, so the
                    // drag-area test uses where the press began.
                    if (dragModel == DRAG_MODEL_TOUCH && isDeletable() && startDrag(downPosition, downX, downY)) {
                        // The cancel makes the grid drop its own press, and this event is
                        // consumed.
                        cancelChildTouch(ev);
                        onDragMove(x, y);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPendingLongPress();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void scheduleLongPress() {
        // Replaces any earlier pending long press.
        cancelPendingLongPress();
        if (downPosition == INVALID_POSITION || dragAdapter == null) {
            return;
        }
        longPressRunnable = () -> {
            longPressRunnable = null;
            // A move past the slop since the down voids the long press.
            if (pressMoved) {
                return;
            }
            // A long press always enters edit mode; the listener is told only when edit mode was
            // off.
            if (!isDeletable()) {
                setDeletable(true);
                if (onEditListener != null) {
                    onEditListener.onEdit();
                }
            }
            // The drag can still fail, for example outside the drag area, and then the grid is
            // only put into edit mode.
            if (startDrag(downPosition, downX, downY)) {
                // The runnable has no current event, so a bare cancel is built to end the
                // children's press tracking.
                MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                cancelChildTouch(cancel);
                cancel.recycle();
            }
        };
        postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    private void cancelPendingLongPress() {
        if (longPressRunnable != null) {
            removeCallbacks(longPressRunnable);
            longPressRunnable = null;
        }
    }

    /**
     * Lets the grid and its children drop the press they were tracking once a drag takes over.
     */
    private void cancelChildTouch(MotionEvent source) {
        MotionEvent cancel = MotionEvent.obtain(source);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Going to super bypasses this class's own drag handling.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean startDrag(int position, int x, int y) {
        if (dragAdapter == null || !dragAdapter.isDragEnabled() || position == INVALID_POSITION
                || position >= dragAdapter.getCount()) {
            return false;
        }
        // Only visible items have a child; the child index is the position minus the first visible
        // position.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null || child.getWidth() <= 0 || child.getHeight() <= 0) {
            return false;
        }
        Rect area = dragAdapter.dragArea(child);
        // A null or empty area means the whole item. The test uses grid coordinates, so dragArea
        // must return its Rect in grid coordinates too.
        if (area != null && !area.isEmpty() && !area.contains(x, y)) {
            return false;
        }
        // A supplied view is laid out at the child's exact size; without one, the on-screen child
        // itself is drawn.
        View dragView = dragAdapter.createDragView(position, null, this);
        if (dragView == null) {
            dragView = child;
        } else {
            dragView.measure(MeasureSpec.makeMeasureSpec(child.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getHeight(), MeasureSpec.EXACTLY));
            dragView.layout(0, 0, child.getWidth(), child.getHeight());
        }
        // The snapshot is taken before updateChildVisibility hides the child, so it shows the item
        // as it looked.
        Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        dragView.draw(new Canvas(bitmap));
        dragBitmap = bitmap;
        dragPosition = position;
        dragOffsetX = x - child.getLeft();
        dragOffsetY = y - child.getTop();
        lastX = x;
        lastY = y;
        // Keeps parents such as a scroll container from taking over the gesture during the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        updateChildVisibility();
        invalidate();
        return true;
    }

    private void onDragMove(int x, int y) {
        lastX = x;
        lastY = y;
        // Example: dragging item 2 over position 5 calls move(2, 5), and dragPosition becomes 5;
        // later targets are compared with 5.
        int target = pointToPosition(x, y);
        // Positions past the adapter's data are ignored.
        if (target != INVALID_POSITION && target != dragPosition && target < dragAdapter.getCount()) {
            dragAdapter.move(dragPosition, target);
            dragPosition = target;
            dragAdapter.notifyDataSetChanged();
        }
        // Scrolls when the dragged item nears the top or bottom edge.
        int edge = getHeight() / 8;
        if (y < edge) {
            smoothScrollBy(-edge / 2, 50);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(edge / 2, 50);
        }
        invalidate();
    }

    private void stopDrag() {
        if (dragBitmap == null) {
            return;
        }
        // The bitmap is recycled here and must not be drawn after the drag ends.
        dragBitmap.recycle();
        dragBitmap = null;
        dragPosition = INVALID_POSITION;
        updateChildVisibility();
        invalidate();
    }

    /**
     * The item being dragged is hidden in the grid; its copy is drawn under the finger.
     */
    private void updateChildVisibility() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // Child views are reused by the grid, so every child is reset, not only the one that
            // was hidden before.
            getChildAt(i).setVisibility(first + i == dragPosition ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (dragBitmap != null) {
            // Re-applies hiding after the grid rebinds its children, as happens after each move's
            // notifyDataSetChanged.
            updateChildVisibility();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Drawn after the children so the copy sits on top, placed at the finger minus the
            // grab offset.
            canvas.drawBitmap(dragBitmap, lastX - dragOffsetX, lastY - dragOffsetY, dragPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending runnable and the drag bitmap so neither outlives the view.
        cancelPendingLongPress();
        stopDrag();
        super.onDetachedFromWindow();
    }

    /**
     * Common base of the two adapter kinds: the list, the inflater, edit mode and the item click
     * (delete) callback.
     */
    public abstract static class BaseDragAdapter<T> extends BaseAdapter {
        /**
         * Never null after construction or setData.
         */
        public List<T> items;
        public LayoutInflater inflater;
        /**
         * Written by the grid's setDeletable.
         */
        public boolean editMode;
        public ItemClickListener.ItemClickCallback<T> clickCallback;

        public BaseDragAdapter(List<T> items) {
            // A list passed here is kept as the same object, whereas setData stores a copy.
            this.items = items != null ? items : new ArrayList<T>();
            this.inflater = LayoutInflater.from(AndroidUtils.getContext());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Keeps a copy of the given list (null means empty), which the caller keeps in step itself, and refreshes.
         */
        public void setData(List<T> data) {
            this.items = data != null ? new ArrayList<>(data) : new ArrayList<T>();
            notifyDataSetChanged();
        }

        /**
         * Out-of-range positions are ignored.
         */
        public void removeItem(int position) {
            if (position >= 0 && position < items.size()) {
                items.remove(position);
                notifyDataSetChanged();
            }
        }

        public void setItemClickCallback(ItemClickListener.ItemClickCallback<T> callback) {
            this.clickCallback = callback;
        }

        /**
         * Returning false blocks every drag, though a long press still enters edit mode.
         */
        public boolean isDragEnabled() {
            return true;
        }

        /**
         * These hooks are package-private, so adapters outside this package must extend
         * DragAdapter or DragSortAdapter, whose final bridges call public methods.
         */
        abstract void move(int from, int to);

        abstract View createDragView(int position, View convertView, ViewGroup parent);

        abstract Rect dragArea(View child);
    }

    /**
     * Adapter whose items move with moveItem; getDragItemView draws the dragged copy and
     * getDragBounds gives the part of an item that picks it up (empty = the whole item).
     */
    public abstract static class DragAdapter<T> extends BaseDragAdapter<T> {

        public DragAdapter(List<T> items) {
            super(items);
        }

        /**
         * Should move the item at from to to in items; the grid calls notifyDataSetChanged after
         * it returns.
         */
        public abstract void moveItem(int from, int to);

        public View getDragItemView(int position, View convertView, ViewGroup parent) {
            // By default the drag copy is the regular item view, built without a convertView.
            return getView(position, convertView, parent);
        }

        public Rect getDragBounds(View child) {
            return null;
        }

        @Override
        final void move(int from, int to) {
            moveItem(from, to);
        }

        @Override
        final View createDragView(int position, View convertView, ViewGroup parent) {
            return getDragItemView(position, convertView, parent);
        }

        @Override
        final Rect dragArea(View child) {
            return getDragBounds(child);
        }
    }

    /**
     * Adapter whose items move with reorder; getItemView draws the dragged copy and getDragRect
     * gives the part of an item that picks it up (empty = the whole item).
     */
    public abstract static class DragSortAdapter<T> extends BaseDragAdapter<T> {

        public DragSortAdapter(List<T> items) {
            super(items);
        }

        /**
         * Should move the item at from to to in items; the grid refreshes afterwards.
         */
        public abstract void reorder(int from, int to);

        public View getItemView(int position, View convertView, ViewGroup parent) {
            // By default the drag copy is the regular item view, built without a convertView.
            return getView(position, convertView, parent);
        }

        public Rect getDragRect(View itemView) {
            return null;
        }

        @Override
        final void move(int from, int to) {
            reorder(from, to);
        }

        @Override
        final View createDragView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        @Override
        final Rect dragArea(View child) {
            return getDragRect(child);
        }
    }
}
