/*
 * Base list fragment for a news plate. It reads plate settings from its arguments, places a prompt
 * header, a banner header and a grid header above the list, and leaves page loading to subclasses
 * through loadData. When isLoading() holds, requestData first fetches banner and grid data and
 * starts loadData only from that callback's onFinish; otherwise it calls loadData directly.
 * lastTotalCount carries the total count from one page of data to the next to decide when a
 * new-article prompt appears. lastRefreshTime, refreshEnabled and pendingRefresh together gate the
 * delayed automatic refresh in refreshIfStale.
 */
package news.list.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.news.model.entity.NewsBannerEntity;
import com.privolix.mala.sports.news.model.network.NewsApi;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.ui.adapter.BaseListAdapter;
import app.banner.BannerHolder;
import app.base.fragment.BaseListFragment;
import app.ui.listener.OnListScrollListener;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.ScreenUtils;
import app.news.basketball.odds.JumpListHolder;
import app.analytics.NewsEventTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerListFragment<T extends BaseListAdapter<S>, S>
        extends BaseListFragment<T, S>
        implements AdapterView.OnItemClickListener {

    public static final String PLATE_ID_KEY = "plate_id";

    public static final String PLATE_NAME_KEY = "plate_name";

    public static final String PLATE_TYPE_KEY = "plate_type";

    public static final String SHOW_BANNER_KEY = "show_banner";

    public static final String SHOW_GRID_KEY = "show_grid";

    /**
     * Ten minutes; refreshIfStale schedules a refresh only once more than this has passed since
     * lastRefreshTime.
     */
    public static final long REFRESH_INTERVAL_MS = 600000L;

    /**
     * A refresh must raise the total count by at least this much before the prompt appears, so a
     * rise of 2 shows nothing.
     */
    public static final int MIN_NEW_COUNT_FOR_PROMPT = 3;

    public static final int PAGE_SIZE = 10;

    public String plateId;

    public String plateName;

    public int plateType;

    public boolean showBanner;

    public boolean showGrid;

    public LinearLayout promptLayout;

    public TextView promptText;

    public BannerHolder carouselView;

    public JumpListHolder tofuView;

    /**
     * Server-clock time of the last banner-then-list request made while isLoading() held; it stays
     * 0 until then, so the first staleness check always passes.
     */
    public long lastRefreshTime;

    /**
     * Set by scheduleDelayedRefresh and cleared in onPageSelected, letting one request through
     * even when the fragment is not user-visible.
     */
    public boolean pendingRefresh;

    /**
     * Total item count from the previous paging data; 0 means none has been seen yet, which
     * suppresses the prompt.
     */
    public int lastTotalCount;

    /**
     * Rewritten on every scroll and true only while the list rests at its top, so refreshIfStale
     * never schedules a refresh while the user is partway down the list.
     */
    public boolean refreshEnabled = true;

    /**
     * Builds the bundle that initData reads back, so keys and value types must match there.
     */
    public static Bundle newArguments(
            final String plateId, final String plateName, final int plateType,
            final boolean showCarousel, final boolean showTofu) {
        Bundle bundle = new Bundle();
        bundle.putString(PLATE_ID_KEY, plateId);
        bundle.putString(PLATE_NAME_KEY, plateName);
        bundle.putInt(PLATE_TYPE_KEY, plateType);
        bundle.putBoolean(SHOW_BANNER_KEY, showCarousel);
        bundle.putBoolean(SHOW_GRID_KEY, showTofu);
        return bundle;
    }

    @Override
    public void initData() {
        // Without arguments the fields keep their defaults: null id and name, type 0, and both
        // headers switched off.
        Bundle bundle = getArguments();
        if (bundle != null) {
            plateId = bundle.getString(PLATE_ID_KEY);
            plateName = bundle.getString( PLATE_NAME_KEY);
            plateType = bundle.getInt(PLATE_TYPE_KEY);
            showBanner = bundle.getBoolean(SHOW_BANNER_KEY);
            showGrid = bundle.getBoolean(SHOW_GRID_KEY);
        }
    }

    @Override
    public void onVisibleStart() {
        if (getActivity() == null) {
            return;
        }
        // Loads only when the adapter exists and holds no items, so coming back to a filled list
        // does not reload it.
        final T adapter = this.adapter;
        if (adapter != null && adapter.isEmpty()) {
            requestData();
        }
    }

    public String getPlateName() {
        return plateName;
    }

    public String getNewArticlePrompt(int newCount) {
        return AndroidUtils.formatString(R.string.news_recommend_new_article_prompt, newCount);
    }

    /**
     * Returns silently for empty text or when no prompt header was built, as in a subclass whose
     * addHeaders creates none.
     */
    private void showPrompt(final String prompt) {
        if (TextUtils.isEmpty(prompt) || promptLayout == null || promptText == null) {
            return;
        }
        promptText.setText(prompt);
        // The header starts GONE and is expanded by animating its height to 32sp converted to
        // pixels.
        int height = ScreenUtils.spToPxRounded(32.0F);
        AndroidUtils.animateLayoutHeight(promptLayout, height);
    }

    // Shows the "new articles" prompt when a first-page refresh brings enough new items
    public void onTotalCountChanged(int newTotalCount) {
        // Example: previous total 40 and new total 45 give newCount 5, which meets the threshold,
        // so the prompt shows 5 if isLoading() holds and the adapter already has rows. The first
        // call finds 0 stored, shows nothing and only records the total; a falling total gives a
        // negative count and no prompt.
        final int oldCount = lastTotalCount;
        if (oldCount > 0) {
            final int newCount = newTotalCount - oldCount;
            if (isLoading() && adapter != null &&
                    adapter.getCount() > 0 &&
                    newCount >= MIN_NEW_COUNT_FOR_PROMPT) {
                showPrompt(getNewArticlePrompt(newCount));
            }
        }
        lastTotalCount = newTotalCount;
    }

    /**
     * Null paging data leaves lastTotalCount unchanged.
     */
    public void onPagingData(PagingData pagingData) {
        if (pagingData != null) {
            onTotalCountChanged(pagingData.getTotalCount());
        }
    }

    /**
     * Adds three headers in a fixed order: prompt, banner, grid. Code that maps list positions to
     * items must subtract getHeaderViewsCount.
     */
    public void addHeaders(final LoadMoreListView listView) {
        View promptHeader = AndroidUtils.inflateView(R.layout.view_list_header_prompt);
        promptLayout = (LinearLayout) promptHeader.findViewById(R.id.linear_prompt);
        promptText = (TextView) promptHeader.findViewById(R.id.tv_prompt);
        promptLayout.setVisibility(View.GONE);
        // Added as not selectable, so tapping the prompt never reaches onItemClick.
        listView.addHeaderView(promptHeader, null, false);

        // refreshLayout must already be assigned, which createContentView does before calling
        // addHeaders. The banner starts hidden and is filled later by updateBanner.
        carouselView = new BannerHolder(getActivity(), null , this);
        carouselView.bindTouchListener(refreshLayout);
        carouselView.setBannerVisible(false);
        carouselView.setDividerHidden(true);
        carouselView.setEventName("banner_jhh_news");
        listView.addHeaderView(carouselView.getRootView());

        tofuView = new JumpListHolder(getActivity(), null);
        tofuView.setDividerVisible(true);
        listView.addHeaderView(tofuView.getRootView());
    }

    /**
     * Waits for the list's first layout, then installs the scroll listener and, only if
     * showProgress is set, starts a page refresh; it does nothing before the list view exists.
     */
    public void refreshAfterLayout(boolean showProgress) {
        if (listView == null) {
           return;
        }
        AndroidUtils.runWhenLaidOut(listView, new Runnable() {
            @Override
            public void run() {
                initScrollListener();
                if (showProgress) {
                    onPageRefresh();
                }
            }
        });
    }

    /**
     * The list load is chained from onFinish rather than from onDataLoadSuccess, so starting
     * loadData does not depend on banner data having been applied.
     */
    private void loadBannerGrid(String plateId, String plateName) {
        // 请求轮播和九宫格数据
        NewsApi.getInstance().requestBannerGridData(
                getRequestTag(), plateId, plateName, new ListCallback<NewsBannerEntity>(this, this, this) {
                    @Override
                    public void onDataLoadSuccess(@NonNull NewsBannerEntity newsBannerEntity, int requestMark) {
                        updateBanner(newsBannerEntity.getData());
                        showContent();
                    }

                    @Override
                    public void onFinish(int requestMark) {
                        // Reads the fields, which hold the same values requestData passed in as
                        // arguments.
                        loadData(getPageMode(), BannerListFragment.this.plateId, BannerListFragment.this.plateName);
                    }
                });
    }

    /**
     * A null payload changes nothing. Otherwise each holder receives either the server list or an
     * empty one, depending on its flag, and the adapter is redrawn.
     */
    private void updateBanner(NewsBannerEntity.NewsBannerData bannerData) {
        if (bannerData == null) {
            return;
        }
        // 更新轮播图信息
        if (carouselView != null) {
            List<JumpListEntity.JumpItem> carousel = bannerData.getCarousel();
            // With the banner switched off, an empty list replaces the server data so the holder
            // shows nothing; the grid below follows the same rule.
            if (!showBanner) {
                carousel = new ArrayList<JumpListEntity.JumpItem>();
            }
            carouselView.setData(carousel);
        }

        // 更新九宫格信息
        if (tofuView != null) {
            List<JumpListEntity.JumpItem> tofu = bannerData.getTofu();
            if (!showGrid) {
                tofu = new ArrayList<JumpListEntity.JumpItem>();
            }
            tofuView.setData(tofu);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVisibleDuration(String duration) {
        NewsEventTracker.trackInfoPageView(getContext(), getPlateName(), duration);
    }

    /**
     * Runs on the shared handler after 500 ms. pendingRefresh is set before the refresh so that
     * onPageSelected accepts the request.
     */
    public void scheduleDelayedRefresh() {
        AndroidUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pendingRefresh = true;
                onPageRefresh();
            }
        }, 500);
    }

    /**
     * When isLoading() holds, the refresh time is stamped and the banner request goes first, with
     * loadData chained after it; otherwise loadData runs alone.
     */
    private void requestData() {
        if (isLoading()) {
            lastRefreshTime = DateUtil.currentServerMillis();
            loadBannerGrid(plateId, plateName);
        } else {
            loadData(getPageMode(), plateId, plateName);
        }
    }

    public abstract void loadData(int pageIndex, String plateId, String plateName);

    @Override
    public void onPageSelected(final int position) {
        // Requests go out only for the visible page or for a pending delayed refresh. The flag is
        // cleared afterwards, so one delayed refresh yields one request.
        if (isUserVisibleHint() || pendingRefresh) {
            requestData();
            pendingRefresh = false;
        }
    }

    /**
     * Example: with lastRefreshTime still 0, any server time above 600000 ms counts as stale.
     * After a refresh at time t, the next one is scheduled only after t + 600000, and only while
     * refreshEnabled is true.
     */
    public void refreshIfStale() {
        if (DateUtil.currentServerMillis() - lastRefreshTime > REFRESH_INTERVAL_MS &&
                refreshEnabled) {
            scheduleDelayedRefresh();
        }
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container,
                              final Bundle savedInstanceState) {
        int resId = getLayoutResId();

        // The layout must contain R.id.refresh with R.id.listview inside it, or the lookups and
        // casts below fail.
        View contentView = createView(resId, inflater, container, null, null,null);
        refreshLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.refresh);
        listView = (LoadMoreListView) refreshLayout.findViewById(R.id.listview);
        initViews(contentView);
        // Headers are added before setAdapter, the order that older ListView versions require for
        // header views.
        addHeaders(listView);

        OnListScrollListener scrollListener = new OnListScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                View firstVisibleView = view.getChildAt(firstVisibleItem);
                // Example: first visible item 0 with its view at top 0 enables refresh; the same
                // item scrolled up a few pixels (top below 0), or any later first item, disables
                // it.
                refreshEnabled = firstVisibleItem == 0 && (firstVisibleView == null || firstVisibleView.getTop() == 0);
            }
        };
        setFooter(scrollListener);

        // Stored in the shared adapter field before setAdapter; onVisibleStart and updateBanner
        // read it.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return contentView;
    }

    @LayoutRes
    public int getLayoutResId() {
        return R.layout.app_load_more_list;
    }

    @Override
    public void onClick(final View view) {

    }
}
