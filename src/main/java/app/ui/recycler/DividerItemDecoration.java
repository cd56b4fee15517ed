/*
 * Draws a divider drawable along the bottom and right edges of visible children and reserves room
 * for it through item offsets. getItemOffsets sizes the gap for each adapter position by comparing
 * it with itemCount. onDraw paints horizontal lines at each child's decorated bottom and vertical
 * lines at its decorated right edge, clipped to the padding when the RecyclerView clips to
 * padding. bounds is a scratch rect reused for every child's decorated bounds.
 */
package app.ui.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration{

    public final Rect bounds = new Rect();
    public Drawable divider;
    public int itemCount;

    public DividerItemDecoration(Drawable divider) {
        this(divider, 0);
    }

    public DividerItemDecoration(Drawable divider, int aboveSize) {
        this.divider = divider;
        // aboveSize is stored as itemCount, the boundary that getItemOffsets compares positions
        // against.
        this.itemCount = aboveSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        int intrinsicWidth = divider.getIntrinsicWidth();
        int intrinsicHeight = divider.getIntrinsicHeight();

        int currentPosition = parent.getChildAdapterPosition(view);

        // With itemCount 3, positions 0 and 1 get no offset. Position 2 gets only a bottom gap of
        // the divider height, and positions 3 onward get a right gap of the divider width plus a
        // bottom gap. With the default 0, every attached position gets both gaps.
        int lastPosition = itemCount - 1;
        if (currentPosition < lastPosition) {
            outRect.set(0, 0, 0, 0);
        } else if (currentPosition == lastPosition){
            outRect.set(0, 0, 0, intrinsicHeight);
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }

        // Both passes run for every child, so each child gets a line along its bottom and another
        // along its right edge.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        final int left;
        final int right;

        // When clipping to padding, lines span only the padded area and the canvas is clipped so
        // they do not draw into the padding; otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation keeps the divider attached to the child while it animates.
            // The line sits just inside the bottom of the decorated bounds, with its height taken
            // from the drawable.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        c.restore();
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        final int top;
        final int bottom;

        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The line ends at the decorated right edge and extends left by the drawable's
            // intrinsic width, shifted with the child's horizontal translation.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        c.restore();
    }
}
