/*
 * Lets any IPagerTitleView carry a badge. The inner title sits at index 0 and is forwarded every
 * selection change. The content edges it reports are shifted by its position, so CommonNavigator
 * can treat the wrapper like a plain title. After the normal frame layout, onLayout moves the
 * badge to the point given by the rules. Anchors resolve against this view's own size or against
 * the inner title's content edges.
 */
package com.privolix.mala.sports.view.indicator.title;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a title view and lays a badge view over it. The badge is placed by an x and a y
 * BadgeRule (default: the top right corner). With auto cancel the badge is removed when the tab
 * gets selected.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private boolean autoCancelBadge = true;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        // The same inner title again does nothing; a different one replaces the old view.
        if (this.innerPagerTitleView == innerPagerTitleView) {
            return;
        }
        if (this.innerPagerTitleView instanceof View) {
            removeView((View) this.innerPagerTitleView);
        }
        this.innerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            // Index 0 keeps the inner title beneath the badge in drawing order.
            addView((View) innerPagerTitleView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return innerPagerTitleView;
    }

    /**
     * null removes the badge.
     */
    public void setBadgeView(View badgeView) {
        if (this.badgeView == badgeView) {
            return;
        }
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            // A badge still attached elsewhere is detached first, since addView rejects a child
            // that already has a parent.
            if (badgeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) badgeView.getParent()).removeView(badgeView);
            }
            addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View getBadgeView() {
        return badgeView;
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        this.xBadgeRule = xBadgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        this.yBadgeRule = yBadgeRule;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null) {
            return;
        }
        // The measured size from the frame's wrap-content pass is kept; only the position changes.
        int w = badgeView.getMeasuredWidth();
        int h = badgeView.getMeasuredHeight();
        // With no x rule the badge's right edge meets this view's right edge, and with no y rule
        // its top meets the top. Example: width 120 and badge width 30 give x 90; a RIGHT rule
        // with offset -10 gives x 110.
        int x = xBadgeRule == null ? getWidth() - w : anchorPosition(xBadgeRule.getAnchor()) + xBadgeRule.getOffset();
        int y = yBadgeRule == null ? 0 : anchorPosition(yBadgeRule.getAnchor()) + yBadgeRule.getOffset();
        badgeView.layout(x, y, x + w, y + h);
    }

    private int anchorPosition(RuleAnchor anchor) {
        // The CONTENT anchors add the inner view's position because the inner title reports its
        // content edges in its own coordinates.
        View inner = innerPagerTitleView instanceof View ? (View) innerPagerTitleView : null;
        int innerLeft = inner == null ? 0 : inner.getLeft();
        int innerTop = inner == null ? 0 : inner.getTop();
        switch (anchor) {
            case LEFT:
                return 0;
            case TOP:
                return 0;
            case RIGHT:
                return getWidth();
            case BOTTOM:
                return getHeight();
            case CENTER_X:
                return getWidth() / 2;
            case CENTER_Y:
                return getHeight() / 2;
            case CONTENT_LEFT:
                return innerLeft + getInnerContent(0);
            case CONTENT_TOP:
                return innerTop + getInnerContent(1);
            case CONTENT_RIGHT:
                return innerLeft + getInnerContent(2);
            case CONTENT_BOTTOM:
                return innerTop + getInnerContent(3);
            default:
                return 0;
        }
    }

    /**
     * Edges 0 to 3 are left, top, right and bottom; without an inner title they fall back to this
     * view's own box.
     */
    private int getInnerContent(int edge) {
        if (innerPagerTitleView == null) {
            return edge == 2 ? getWidth() : edge == 3 ? getHeight() : 0;
        }
        switch (edge) {
            case 0:
                return innerPagerTitleView.getContentLeft();
            case 1:
                return innerPagerTitleView.getContentTop();
            case 2:
                return innerPagerTitleView.getContentRight();
            default:
                return innerPagerTitleView.getContentBottom();
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected(index, totalCount);
        }
        // The badge is dropped, not hidden, so it does not return on deselection. Because
        // CommonNavigator selects a title while rebuilding, the first selected tab loses its badge
        // at once.
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public int getContentLeft() {
        // Without a View inner title the content is taken as this whole view: 0 here, and the
        // width or height for the right and bottom edges.
        View inner = innerPagerTitleView instanceof View ? (View) innerPagerTitleView : null;
        return inner == null ? 0 : inner.getLeft() + innerPagerTitleView.getContentLeft();
    }

    @Override
    public int getContentTop() {
        View inner = innerPagerTitleView instanceof View ? (View) innerPagerTitleView : null;
        return inner == null ? 0 : inner.getTop() + innerPagerTitleView.getContentTop();
    }

    @Override
    public int getContentRight() {
        View inner = innerPagerTitleView instanceof View ? (View) innerPagerTitleView : null;
        return inner == null ? getWidth() : inner.getLeft() + innerPagerTitleView.getContentRight();
    }

    @Override
    public int getContentBottom() {
        View inner = innerPagerTitleView instanceof View ? (View) innerPagerTitleView : null;
        return inner == null ? getHeight() : inner.getTop() + innerPagerTitleView.getContentBottom();
    }
}
