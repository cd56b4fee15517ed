/*
 * Expandable list built on StickyTopExpandableListView with a load-more footer whose progress bar
 * and text follow a LoadState. Both constructors call init, which inflates the footer, shows
 * START_LOAD and adds it; callers then drive setLoadState as loading proceeds.
 * setLoadMoreEnable(false) freezes the footer in the state it last showed, and adjustFooterHeight
 * stretches the footer so it reaches the list's bottom.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.binding.LoadState;
import app.util.AndroidUtils;

import android.support.annotation.ColorInt;

import com.privolix.mala.sports.R;

public class LoadMoreExpandListView extends StickyTopExpandableListView {
    public View loadMoreLayout;
    public TextView loadMoreText;
    public ProgressBar loadMoreProgress;

    public Rect visibleRect;

    public boolean loadMoreEnabled = true;

    public LoadMoreExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreExpandListView(Context context) {
        super(context);
        init();
    }

    public void init() {
        visibleRect = new Rect();

        View footerView = AndroidUtils.getLayoutInflater().inflate(R.layout.app_load_more_list_footer, null);
        loadMoreLayout = footerView.findViewById(R.id.load_more_layout);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.load_more_progress);
        // The loadMoreEnabled initializer has already run here, so this first state is applied.
        setLoadState(LoadState.START_LOAD);

        addFooterView(footerView);
    }

    // 调整footer高度，保持footer居底
    public void adjustFooterHeight() {
        if (loadMoreLayout != null) {
            // Compares the on-screen bottom of the footer's visible part with the list's; the
            // height changes by the difference, so list bottom 1800 and footer bottom 1650 add 150
            // pixels.
            loadMoreLayout.getGlobalVisibleRect(visibleRect);

            int footerRectBottom = visibleRect.bottom;
            getGlobalVisibleRect(visibleRect);
            if (visibleRect.bottom != footerRectBottom) {
                ViewGroup.LayoutParams params = loadMoreLayout.getLayoutParams();
                params.height += visibleRect.bottom - footerRectBottom;
                loadMoreLayout.setLayoutParams(params);
            }
        }
    }

    public TextView getLoadMoreTextView() {
        return this.loadMoreText;
    }

    public void setLoadMoreText(String loadMoreText) {
        if (this.loadMoreText != null) {
            this.loadMoreText.setText(loadMoreText);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    public void setLoadState(LoadState loadState) {
        // When disabled, state changes are ignored; states not listed fall to default and change
        // nothing.
        if (!loadMoreEnabled)
            return;

        switch (loadState) {
            case START_LOAD:
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreText.setText(R.string.load_more);
                break;
            case LOADING:
                loadMoreProgress.setVisibility(View.VISIBLE);
                loadMoreText.setText(R.string.loading);
                break;
            case NO_MORE:
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreText.setText(R.string.no_more);
                break;
            default:
                break;
        }
    }

    public void setFooterBackgroundColor(@ColorInt int color) {
        if (loadMoreLayout != null) {
            loadMoreLayout.setBackgroundColor(color);
        }
    }

    /**
     * The listener goes on the inner load-more layout, not the whole footer view.
     */
    public void setOnFootClickListener(OnClickListener listener) {
        loadMoreLayout.setOnClickListener(listener);
    }
}
