/*
 * Wraps a ListView inside a SwipeRefreshLayout inflated from a layout, and adds a footer row for
 * load-more state and an optional empty view. A user pull reaches OnPullRefreshListener. Load-more
 * requests reach OnLoadMoreListener when the footer is tapped or when scrolling stops on the last
 * row, but only while load-more is enabled and the status is START_LOAD. The view never changes
 * the status after firing a request, so the caller must move it through setLoadMoreStatus. The
 * scroll listener re-enables the pull gesture only when the list sits exactly at its top.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.NetworkUtil;

public class RefreshListView extends FrameLayout {
	public SwipeRefreshLayout refreshLayout;

	public ListView listView;

	public OnPullRefreshListener pullRefreshListener;

	public OnLoadMoreListener loadMoreListener;

	public OnEmptyViewClickListener emptyViewClickListener;

	public ImageView emptyImage;

	public TextView emptyText;

	public View loadMoreLayout;

	public TextView loadMoreText;

	public ProgressBar loadMoreProgress;

	/**
	 * Read by the scroll listener, showRefreshing and stopRefresh. Changing it through
	 * setPullRefreshEnabled does not touch the SwipeRefreshLayout until the next onScroll.
	 */
	public boolean pullRefreshEnabled;

	/**
	 * When false, setLoadMoreStatus forces NONE, and footer taps and scroll-end requests are
	 * ignored. Turning it off does not hide a footer that is already showing.
	 */
	public boolean loadMoreEnabled;

	/**
	 * Adapter position of the last visible row, counting headers and the footer. Written in
	 * onScroll and compared in onScrollStateChanged.
	 */
	public int lastVisibleItem;

	/**
	 * Holds the status actually applied, which may be NONE even when another status was requested.
	 */
	public LoadMoreStatus loadMoreStatus;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	private void initView(Context context) {
		// Inflating with this as root attaches the layout's children to this FrameLayout and
		// returns this, so the lookups below search the inflated children.
		View view = View.inflate(context, R.layout.view_refresh_list_layout, this);
		final RelativeLayout emptyView = (RelativeLayout) view.findViewById(R.id.empty_view);
		emptyImage = (ImageView) view.findViewById(R.id.iv_empty_view);
		emptyText = (TextView) view.findViewById(R.id.tv_empty);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		listView = (ListView) view.findViewById(R.id.listview);

		// The footer is added here, before any adapter is set. The ListView then wraps later
		// adapters in a header/footer adapter, and getAdapter returns that wrapper, whose count
		// includes the footer.
		View footer = AndroidUtils.inflateView(R.layout.app_load_more_list_footer);
		loadMoreLayout = footer.findViewById(R.id.load_more_layout);
		loadMoreText = (TextView) footer.findViewById(R.id.load_more);
		loadMoreProgress = (ProgressBar) footer.findViewById(R.id.load_more_progress);
		addFooterView(footer);

		pullRefreshEnabled = true;
		loadMoreEnabled = true;
		// Runs after loadMoreEnabled is set, so the footer starts hidden until a caller asks for
		// another status.
		setLoadMoreStatus(LoadMoreStatus.NONE);

		if (emptyView != null) {
			setEmptyImage(R.drawable.empty_football);
			emptyView.setOnClickListener(v -> {
				if (emptyViewClickListener != null) {
					emptyViewClickListener.onEmptyViewClick(v);
				}
			});

			// The ListView switches visibility between itself and this view according to whether
			// its adapter is empty.
			listView.setEmptyView(emptyView);
		}

		footer.setOnClickListener(v -> {
			// Taps are acted on only in START_LOAD, so tapping during LOADING or NO_MORE sends no
			// duplicate request.
			if (loadMoreListener == null || !loadMoreEnabled) {
				return;
			}

			if (LoadMoreStatus.START_LOAD == loadMoreStatus) {
				loadMoreListener.onLoadMore(loadMoreLayout);
			}
		});

		refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
						R.color.holo_green_light,
						R.color.holo_orange_light,
						R.color.holo_red_light);

		// Fires only from a user pull. The spinner keeps running until the caller calls
		// stopRefresh or setRefreshing(false).
		refreshLayout.setOnRefreshListener(() -> {
			if (pullRefreshListener != null) {
				pullRefreshListener.onPullRefresh();
			}
		});

		initScrollListener();
	}

	public void addFooterView(View v) {
		// Footers default to selectable, while headers, added below, default to not selectable.
		addFooterView(v, null, true);
	}

	public void addFooterView(View v, Object data, boolean isSelectable) {
		listView.addFooterView(v, data, isSelectable);
	}

	public void addHeaderView(View v) {
		addHeaderView(v, null, false);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		listView.addHeaderView(v,data, isSelectable);
	}

	public ListAdapter getAdapter() {
		return listView.getAdapter();
	}

	public int getFooterViewsCount() {
		return listView.getFooterViewsCount();
	}

	public int getHeaderViewsCount() {
		return listView.getHeaderViewsCount();
	}

	public void showEmptyText() {
		emptyText.setText(R.string.empty);
	}

	public void fadeEmptyText() {
		NetworkUtil.showLoadError(emptyText);
	}

	public void showLoadingEmptyText() {
		emptyText.setText(R.string.empty_load);
	}

	/**
	 * The count includes headers and footers. With one header, the built-in footer and three data
	 * rows, it gives 5 - 1 - 1 = 3. With no data rows and only the footer, it gives 1 - 0 - 1 = 0,
	 * which counts as empty.
	 */
	public boolean isEmpty() {
		return (listView.getCount() - getHeaderViewsCount() - getFooterViewsCount() <= 0);
	}

	public boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}

	public boolean isPullRefreshEnabled() {
		return pullRefreshEnabled;
	}

	public boolean isRefreshing() {
		return refreshLayout != null && refreshLayout.isRefreshing();
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setEmptyImage(int resId) {
		emptyImage.setImageResource(resId);
	}

	public void setEmptyText(String text) {
		emptyText.setText(text);
	}

	public void setLoadMoreEnabled(boolean enabled) {
		this.loadMoreEnabled = enabled;
	}

	/**
	 * A disabled load-more overrides any requested status with NONE and stores NONE. The footer
	 * then stays inert until load-more is re-enabled and START_LOAD is set again.
	 */
	public void setLoadMoreStatus(LoadMoreStatus status) {
		if (!loadMoreEnabled) {
			status = LoadMoreStatus.NONE;
		}

		switch (status) {
			case NONE:
				loadMoreLayout.setVisibility(View.GONE);
				break;
			case START_LOAD:
				loadMoreLayout.setVisibility(View.VISIBLE);
				loadMoreProgress.setVisibility(View.GONE);
				loadMoreText.setText(R.string.load_more);
				break;
			case LOADING:
				loadMoreLayout.setVisibility(View.VISIBLE);
				loadMoreProgress.setVisibility(View.VISIBLE);
				loadMoreText.setText(R.string.loading);
				break;
			case NO_MORE:
				loadMoreLayout.setVisibility(View.VISIBLE);
				loadMoreProgress.setVisibility(View.GONE);
				loadMoreText.setText(R.string.no_more);
				break;
		}

		loadMoreStatus = status;
	}

	public void setOnEmptyViewClickListener(
					OnEmptyViewClickListener listener) {
		this.emptyViewClickListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setOnPullRefreshListener(OnPullRefreshListener pullRefreshListener) {
		this.pullRefreshListener = pullRefreshListener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		this.pullRefreshEnabled = enabled;
	}

	public void setRefreshing(boolean refreshing) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(refreshing);
		}
	}

	/**
	 * Does nothing when pull-refresh is off or a refresh already shows. The layout is re-enabled
	 * first because stopRefresh or the scroll listener may have disabled it, and the change is
	 * posted so it runs in a later UI-thread message.
	 */
	public void showRefreshing() {
		if (!pullRefreshEnabled) {
			return;
		}

		if (refreshLayout != null && !refreshLayout.isRefreshing()) {
			post(() -> {
				refreshLayout.setEnabled(true);
				refreshLayout.setRefreshing(true);
			});
		}
	}

	/**
	 * Also disables the layout, which blocks a new pull until the next onScroll finds the list at
	 * its top.
	 */
	public void stopRefresh() {
		if (!pullRefreshEnabled) {
			return;
		}

		if (refreshLayout != null) {
			refreshLayout.setEnabled(false);
			refreshLayout.setRefreshing(false);
		}
	}

	private void initScrollListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: firstVisibleItem 3 and visibleItemCount 5 give 3 + 5 - 1 = 7.
				lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

				// getChildAt takes a child index, not an adapter position. The result only matters
				// when firstVisibleItem is 0, and then both refer to the first row.
				View itemFirst = view.getChildAt(firstVisibleItem);

				// 只有列表滚动到顶部时才允许下拉刷新
				boolean enabled = firstVisibleItem == 0 &&
						(itemFirst == null || itemFirst.getTop() == 0);
				// A top of 0 means the first row is not partly scrolled off. Any other position
				// keeps the pull gesture disabled.
				refreshLayout.setEnabled(enabled && isPullRefreshEnabled());
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The adapter here is the wrapper, so total is the position of the footer.
				// Example: 10 data rows plus the footer gives count 11 and total 10, and a request
				// fires when scrolling stops with lastVisibleItem 10.
				int total = listView.getAdapter().getCount() - 1;
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
								lastVisibleItem == total) {
					if (loadMoreListener != null && isLoadMoreEnabled()) {
						if (LoadMoreStatus.START_LOAD == loadMoreStatus) {
							loadMoreListener.onLoadMore(loadMoreLayout);
						}
					}
				}
			}
		});
	}

	/**
	 * NONE hides the footer, START_LOAD shows the prompt and is the only state that lets a request
	 * fire, LOADING shows the progress bar, and NO_MORE shows the end text.
	 */
	public enum LoadMoreStatus {
		NONE,
		START_LOAD,
		LOADING,
		NO_MORE
	}

	public interface OnEmptyViewClickListener {
		void onEmptyViewClick(View v);
	}

	public interface OnLoadMoreListener {
		void onLoadMore(View v);
	}

	public interface OnPullRefreshListener {
		void onPullRefresh();
	}
}
