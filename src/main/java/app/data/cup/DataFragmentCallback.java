/*
 * Contract for a data-list page inside a host screen: it exposes its fragment, reports emptiness,
 * handles back presses, resets, loads data and receives a chosen subcategory, with or without a
 * season.
 */
package app.data.cup;

import app.base.fragment.BaseFragment;

public interface DataFragmentCallback {
    BaseFragment getFragment();

    /**
     * 是否没有数据
     */
    boolean isEmpty();

    /**
     * 关闭弹出选择
     */
    boolean onBackPressed();

    boolean hasPendingLoad();

    /**
     * 设置默认选项
     */
    void reset();

    /**
     * 加载数据
     */
    void loadData();

    void onSubSelectedWithSeason(String category, String season);

    void onSubSelected(String category);
}
