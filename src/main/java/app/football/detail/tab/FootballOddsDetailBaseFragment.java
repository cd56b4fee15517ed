/*
 * Shared base for the odds detail list tabs: it fixes the empty image and holds the full/half
 * filter constants used by subclasses. It also gates data-ready handling on visibility and reloads
 * an empty list on page refresh.
 */
package app.football.detail.tab;

import android.view.View;

import com.privolix.mala.sports.R;

import app.ui.adapter.BaseListAdapter;
import app.base.fragment.BaseListFragment;

/**
 * 欧赔，亚盘，大小球基类
 */

public abstract class FootballOddsDetailBaseFragment<Adapter extends BaseListAdapter<T>, T>
        extends BaseListFragment<Adapter, T> {
    /**
     * 全场过滤器
     */
    public static final int FILTER_ALL = 0;
    /**
     * 半场过滤器
     */
    public static final int FILTER_HALF = 1;

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_football;
    }

    @Override
    public void onDataReady() {
        // Data-ready handling is passed to the base list only while the page is visible to the
        // user.
        if (isUserVisibleHint()) {
            super.onDataReady();
        }
    }

    @Override
    public void onClick(View v) {
    }

    // 仅在已附着到界面且列表为空时重新加载
    @Override
    public void onPageRefresh() {
        // Requires an attached activity and an empty list. Otherwise nothing happens.
        if (getActivity() != null && isContentEmpty()) {
            reloadFromFirstPage();
        }
    }
}
