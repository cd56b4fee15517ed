/*
 * Loads the news categories from the server and turns each supported one into a tab holding a
 * NewsListFragment, shown in a ViewPager under a tab indicator. initData reads the requested
 * category id and type from the arguments, and onDataReady starts the load. A successful response
 * rebuilds the child fragments, pager adapter and indicator, then picks the opening tab. The
 * indicator listener keeps currentFragment pointing at the selected tab, which receives refreshes,
 * page-shown calls and back presses. Categories are reloaded on retry, on refresh with no tabs,
 * and on resume after at least ten minutes in the background.
 */
package news.list.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.entity.NewsCategoryEntity;
import com.privolix.mala.sports.news.model.entity.NewsCategoryEntity.NewsCategoryItem;
import com.privolix.mala.sports.news.model.network.NewsApi;
import com.privolix.mala.sports.view.indicator.CommonNavigator;
import com.privolix.mala.sports.view.indicator.TabPagerIndicator;

import app.analytics.NewsEventTracker;
import app.ui.adapter.TabPagerAdapter2;
import app.ui.adapter.TabPagerAdapter2;
import app.base.fragment.BaseFragment;
import app.base.fragment.BaseSwipeRefreshFragment;
import app.callback.ResultCallback;
import com.privolix.mala.sports.view.indicator.TabNavigatorAdapter;
import app.util.AndroidUtils;
import app.util.FragmentHelper;
import app.util.ScreenUtils;

import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

public class NewsTabFragment extends BaseSwipeRefreshFragment {

    /**
     * Ten minutes, or 600000 ms; onResume reloads the categories when at least this long has
     * passed since a background stop.
     */
    public static final long CATEGORY_REFRESH_INTERVAL = 10 * 60 * 1000;       // 10分钟

    /**
     * Stores the target category id and view type under key_id and key_type, which initData reads
     * back.
     */
    public static NewsTabFragment newInstance(String id, int type) {
        NewsTabFragment tabFragment = new NewsTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_id", id);
        bundle.putInt("key_type", type);
        tabFragment.setArguments(bundle);

        return tabFragment;
    }

    public TabPagerIndicator indicator;
    public ViewPager viewPager;
    public TabPagerAdapter2 pagerAdapter;
    public BaseFragment currentFragment;
    public List<NewsCategoryItem> categoryItems;
    public String categoryId;
    public int categoryType;

    /**
     * Time of the last onStop taken while the app was in the background; 0 means no such stop is
     * pending.
     */
    public long lastStopTime;

    private void loadCategories() {
        // onStart shows the loading state and onFailed the error state. On success the tabs are
        // rebuilt and the empty view is shown only if no tab exists afterwards, so an empty
        // response leaves any earlier tabs in place.
        NewsApi.getInstance().requestNewsCategory(getRequestTag(), new ResultCallback<NewsCategoryEntity>() {
            
            @Override
            public void onSuccess(@NonNull NewsCategoryEntity result, int requestId) {
                onCategoriesLoaded(result.getData());
                onEmptyShown(isTabListEmpty());
            }

            @Override
            public void onFailed(int errorCode, String message, int requestId) {
                showError();
            }

            @Override
            public void onStart(Request call, int requestId) {
                showLoading();
            }
        });
    }

    private void onCategoriesLoaded(List<NewsCategoryItem> items) {
        // A null or empty list, or a destroyed activity, leaves the current tabs and child
        // fragments untouched.
        if (items == null || items.isEmpty()) {
            return;
        }

        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        // 清除已经保存的Fragment
        FragmentHelper.removeAllFragments(getChildFragmentManager());

        setupTabs(items);
    }

    private void setupTabs(List<NewsCategoryItem> items) {
        if (getActivity() == null) {
            return;
        }

        // pagerAdapter is replaced before the pager is checked, so isTabListEmpty reflects the new
        // category list even when no pager exists.
        pagerAdapter = buildPagerAdapter(items);
        ViewPager pager = viewPager;
        if (pager == null) {
            return;
        }
        TabPagerAdapter2 adapter = pagerAdapter;

        int count = adapter.getCount();
        if (count <= 0) {
            return;
        }

        pager.setAdapter(adapter);
        // An offscreen limit of count - 1 keeps every tab's fragment alive; with 4 tabs the limit
        // is 3.
        pager.setOffscreenPageLimit(count - 1);

        pager.setCurrentItem(0, false);
        // The pager starts on the first tab, and currentFragment points at it until the indicator
        // reports a change.
        currentFragment = (BaseFragment) adapter.getItem(0);

        // Five or fewer tabs use adjust mode with indicator style 2; six or more turn adjust mode
        // off and use style 0.
        boolean adjustMode = count <= 5;

        // 先设置indicator的样式，再setViewPager
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(adjustMode);

        TabNavigatorAdapter navigatorAdapter = new TabNavigatorAdapter(pager,
                adapter);
        navigatorAdapter.setFillEnabled(false);
        navigatorAdapter.setIndicatorStyle(adjustMode ? 2 : 0);

        navigatorAdapter.setIndicatorWidth((float) ScreenUtils.spToPxRounded(46.0F));
        navigatorAdapter.setIndicatorHeight(
                AndroidUtils.getDimension(R.dimen.ui_5px));
        navigatorAdapter
                .setTextSize(AndroidUtils.getDimension(R.dimen.ui_30px));
        navigatorAdapter
                .setTextPadding(AndroidUtils.getDimension(R.dimen.ui_3px));
        commonNavigator.setAdapter(navigatorAdapter);

        indicator.setNavigator(commonNavigator);

        indicator.setOnIndicatorChangeListener(new TabPagerIndicator.OnIndicatorChangeListener() {

            @Override
            public void onIndicatorChanged(int position) {
                // Selecting a tab makes its fragment current and asks it to refresh, then records
                // the tab's channel name for analytics.
                TabPagerAdapter2 adapter = pagerAdapter;
                if (adapter == null) {
                    return;
                }

                Fragment fragment = adapter.getItem(position);
                if (fragment instanceof BaseFragment) {
                    currentFragment = (BaseFragment) fragment;
                    currentFragment.onPageRefresh();
                }

                openCategory(position);
            }
        });
        indicator.setViewPager(pager);

        // A single tab hides the indicator; it stays hidden from onViewCreated until this point.
        indicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);

        // 选择要打开的Tab页面
        String curId = categoryId;
        int curType = categoryType;

        // Without a requested id or a positive type, the tab marked default opens. Otherwise the
        // matching tab opens, and a result of 0, whether from a match or from no match, leaves the
        // pager on the first tab it already shows.
        if (TextUtils.isEmpty(curId) && curType <= 0) {
            pager.setCurrentItem(findDefaultIndex(categoryItems), false);
        } else {
            int tabIndex = findTabIndex(categoryItems, curId, curType);
            if (tabIndex > 0) {
                pager.setCurrentItem(tabIndex, false);
            }
        }
    }

    private void openCategory(int position) {
        List<NewsCategoryItem> items = categoryItems;
        if (items == null || items.isEmpty()) {
            return;
        }

        // categoryItems holds one entry per tab in tab order, so the pager position indexes it
        // directly.
        NewsCategoryItem item = items.get(position);
        if (item == null) {
            return;
        }

        String trackName = NewsEventTracker.formatChannelTab(item.getName());

        NewsEventTracker.trackInfoClick(getContext(), trackName);
    }

    private boolean isTabListEmpty() {
        TabPagerAdapter2 adapter = pagerAdapter;
        return adapter == null || adapter.getCount() <= 0;
    }

    /**
     * Moves to the tab matching the id or type without rebuilding anything; if nothing matches,
     * findTabIndex yields 0 and the first tab is selected.
     */
    public void selectCategory(String id, int type) {
        if (getActivity() == null) {
            return;
        }

        ViewPager pager = viewPager;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }

        List<NewsCategoryItem> items = categoryItems;
        if (items == null || items.size() == 0) {
            return;
        }

        if (TextUtils.isEmpty(id) && type <= 0) {
            return;
        }

        int index = findTabIndex(categoryItems, id, type);

        pager.setCurrentItem(index, false);
    }

    /**
     * Returns the index of the first category whose is_default is 1, or 0 when none is or when the
     * list is null or empty.
     */
    private int findDefaultIndex(List<NewsCategoryItem> items) {
        if (items == null || items.isEmpty()) {
            return 0;
        }

        int size = items.size();
        for (int i = 0; i < size; i++) {
            NewsCategoryItem item = items.get(i);
            if (item.getIs_default() == 1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only view types 15, 17 and 18 get a tab, and other categories are dropped. categoryItems is
     * rebuilt alongside fragments and titles, so the three lists stay parallel; for example,
     * categories typed 15, 3 and 18 give two tabs at indexes 0 and 1.
     */
    private TabPagerAdapter2 buildPagerAdapter(List<NewsCategoryItem> items) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<String>();

        categoryItems = new ArrayList<NewsCategoryItem>();

        int length = items.size();
        for (int i = 0; i < length; i++) {
            NewsCategoryItem channel = items.get(i);

            String id = channel.getId();
            String name = channel.getName();
            int viewType = channel.getView_type();
            boolean showBanner = channel.getShow_banner() == 1;
            boolean showTofu = channel.getShow_tofu() == 1;

            switch (viewType) {
                case 15:
                case 17:         // 串关榜
                case 18:         // 超高命中率
                    fragments.add(NewsListFragment.newInstance(id, name, viewType, showBanner, showTofu));
                    titles.add(name);
                    categoryItems.add(channel);
                    break;
                default:
                    break;
            }
        }
        
        // Titles are copied into an array in tab order for the pager adapter.
        String[] array = new String[titles.size()];
        for (int i = 0; i < titles.size(); i++) {
            array[i] = titles.get(i);
        }

        return new TabPagerAdapter2(getChildFragmentManager(), fragments, array);
    }

    /**
     * A category matches on an equal id or an equal view type, and the first match wins; with id
     * null and type 17, the first tab typed 17 is returned. No match gives 0.
     */
    private int findTabIndex(List<NewsCategoryItem> categoryItems, String id, int type) {
        if (categoryItems == null || categoryItems.isEmpty()) {
            return 0;
        }

        int size = categoryItems.size();
        for (int i = 0; i < size; i++) {
            NewsCategoryItem item = categoryItems.get(i);

            if (TextUtils.equals(id, item.getId()) || type == item.getView_type()) {
                return i;
            }
        }

        return 0;
    }

    /**
     * The current tab is told to refresh after layout only when it is a BannerListFragment.
     */
    public void onPageShown() {
        BaseFragment fragment = currentFragment;
        if (fragment instanceof BannerListFragment) {
            ((BannerListFragment) fragment).refreshAfterLayout(true);
        }
    }

    @Override
    public void onDataReady() {
        loadCategories();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("key_id");
            categoryType = bundle.getInt("key_type");
        }
    }

    @Override
    public void onPageRefresh() {
        if (getActivity() == null) {
            return;
        }

        // With no tabs yet, the categories are fetched. Otherwise only the current tab refreshes,
        // and only if it is a NewsListFragment.
        if (isTabListEmpty()) {
            loadCategories();
        } else {
            BaseFragment curFragment = currentFragment;
            if (curFragment instanceof NewsListFragment) {
                ((NewsListFragment) curFragment).onPageRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 如果栏目已经过时，则重新加载一次
        long stopTime = lastStopTime;
        // For example, a background stop at 1000 ms and a resume at 601000 ms differ by 600000,
        // which meets the interval and reloads. The stamp is cleared on every resume, so each stop
        // is counted once.
        if (stopTime > 0 && System.currentTimeMillis() - stopTime >= CATEGORY_REFRESH_INTERVAL) {
            loadCategories();
        }

        lastStopTime = 0;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only a stop made while the app is in the background is stamped; stops in the foreground
        // record nothing.
        boolean isInBackground = !AndroidUtils.isAppForeground();
        if (isInBackground) {
            lastStopTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onEmptyClick() {
        // Tapping the empty view retries the category load.
        onDataReady();
    }

    @Override
    public boolean onBackPressed() {
        BaseFragment fragment = currentFragment;
        // The current tab gets the back press first, and the base handling runs only if it
        // declines.
        if (fragment != null && fragment.onBackPressed()) {
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public void onViewCreated(View view, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        indicator = (TabPagerIndicator) view.findViewById(R.id.tab_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.tab_pager);

        indicator.setVisibility(View.GONE);

        bindEmptyView(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public int getFooterViewId() {
        return R.id.linear_content;
    }
}
