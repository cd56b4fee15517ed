/*
 * ListView with a load-more footer showing a prompt, a spinner or a no-more message for the last
 * LoadState, plus an optional bottom spacer. The constructor chain inflates and adds the footer
 * once. setLoadState updates it and records the state, while setLoadMoreEnabled shows or hides the
 * footer and, when off, blocks further state changes.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.ui.binding.LoadState;
import app.util.AndroidUtils;

public class LoadMoreListView extends ListView {
	public TextView loadMoreText;
	public ProgressBar loadMoreProgress;

	public Rect visibleRect;
	public boolean loadMoreEnabled = true;
	// 底部留白
	public boolean showBottomSpace = false;
	public View bottomSpace;
	public LoadState loadMoreStatus;
	public boolean showNoMoreWhenNoData = true;
	public View loadMoreLayout;

	/**
	 * Zero means unset, so getFooterNoMoreText falls back to the default no-more string.
	 */
	public int footerNoMoreText;

	public LoadMoreListView(Context context) {
		this(context, null);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter();
	}

	public void initFooter() {
		visibleRect = new Rect();
		View footerView = AndroidUtils.inflateView(R.layout.app_load_more_list_footer);
		loadMoreLayout = footerView.findViewById(R.id.load_more_layout);

		loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
		loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.load_more_progress);
		bottomSpace = footerView.findViewById(R.id.bottom_space);

		setLoadState(LoadState.START_LOAD);
		addFooterView(footerView);
	}

	public boolean isLoadMoreEnabled() {
		return this.loadMoreEnabled;
	}

	public LoadState getLoadMoreStatus() {
		return loadMoreStatus;
	}

	public int getFooterNoMoreText() {
		if (this.footerNoMoreText > 0) {
			return footerNoMoreText;
		}
		return R.string.no_more;
	}

	public void setShowNoMoreWhenNoData(boolean showNoMoreWhenNoData) {
		this.showNoMoreWhenNoData = showNoMoreWhenNoData;
	}

	public void setLoadMoreEnabled(boolean enable) {
		this.loadMoreEnabled = enable;
		if (enable) {
			setLoadMoreVisibility(View.VISIBLE);
		} else {
			setLoadMoreVisibility(View.GONE);
		}
	}

	public void setLoadMoreVisibility(int visibility) {
		if (this.loadMoreLayout != null) {
			this.loadMoreLayout.setVisibility(visibility);
		}
	}

	public void setLoadState(LoadState loadState) {
		if (!loadMoreEnabled) {
			return;
		}

		// Any accepted state makes the footer visible again, even after setLoadMoreVisibility hid
		// it.
		loadMoreLayout.setVisibility(View.VISIBLE);
		switch (loadState) {
			case START_LOAD:
				loadMoreProgress.setVisibility(View.GONE);
				loadMoreText.setText(R.string.load_more);
				bottomSpace.setVisibility(View.GONE);
				break;
			case LOADING:
				loadMoreProgress.setVisibility(View.VISIBLE);
				loadMoreText.setText(R.string.loading);
				bottomSpace.setVisibility(View.GONE);
				break;
			case NO_MORE:
				loadMoreProgress.setVisibility(View.GONE);
				// The spacer shows only in NO_MORE and only after setIsShowBottomSpace(true).
				if(showBottomSpace){
					bottomSpace.setVisibility(View.VISIBLE);
				}else{
					bottomSpace.setVisibility(View.GONE);
				}
				// With this flag on and an empty adapter the text is blanked; otherwise, or with
				// the flag off, the no-more text shows.
				if (showNoMoreWhenNoData) {
					ListAdapter adapter = this.getAdapter();
					if (adapter != null && adapter.isEmpty()) {
						loadMoreText.setText("");
					} else {
						loadMoreText.setText(getFooterNoMoreText());
					}
				} else {
					loadMoreText.setText(getFooterNoMoreText());
				}
				break;
			default:
				break;
		}
		// Recorded only for accepted states, so a disabled footer reports the state it had before
		// it was disabled.
		this.loadMoreStatus = loadState;
	}

	public void setIsShowBottomSpace(boolean isShow){
		this.showBottomSpace = isShow;
	}

	public void setFooterBackgroundColor(int color) {
		if (loadMoreLayout != null) {
			loadMoreLayout.setBackgroundColor(color);
		}
	}

	public void setOnFootClickListener(OnClickListener listener) {
		loadMoreLayout.setOnClickListener(listener);
	}

	public void setFooterNoMoreText(int noMoreTextId) {
		this.footerNoMoreText = noMoreTextId;
	}
}
