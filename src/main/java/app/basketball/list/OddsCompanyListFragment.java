/*
 * Lists every odds company for one odds type, grouped by OddsCompanyAdapter, and lets a tap add a
 * company to mCustomOddsIds or remove it. A load runs each time the page is selected. The response
 * is sorted, each company gets its isCustom and isHaveData flags from the two id lists, and an
 * id-to-index map is built; the list goes to the adapter, and the list and map go to the host
 * BasketballCustomOddsActivity. A tap changes the company object in place, reports the new id
 * count to the host and redraws the list.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.basketball.activity.BasketballCustomOddsActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.analytics.StatisticsUtil;
import app.config.ApiConfig;
import app.base.fragment.BaseListFragment;
import app.football.live.adapter.OddsCompanyAdapter;
import app.callback.EntityCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class OddsCompanyListFragment extends BaseListFragment<OddsCompanyAdapter, BaseTypeItem> {

    /**
     * Set by setParams and used to build the request parameters.
     */
    public int mOddsType;

    /**自定义选项*/
    public ArrayList<String> mCustomOddsIds;
    /**有数据的选项*/
    public ArrayList<String> mOddsCompanyIds;

    /**
     * Null until a load or setCompanyData; onDataReady treats null as "not loaded yet".
     */
    public ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> mOddsCompanyList;

    /**
     * 用来表示id对应的数据在集合中的下标
     */
    public HashMap<String, Integer> mOddsCompanyPositionMap = new HashMap<>();

    /**
     * Both helpers pass a string resource to notifyItemAt: loading text when a request starts,
     * empty text after a response.
     */
    public static void showLoadingText(OddsCompanyListFragment fragment, int resId) {
        fragment.notifyItemAt(resId);
    }

    public static void showEmptyText(OddsCompanyListFragment fragment, int resId) {
        fragment.notifyItemAt(resId);
    }

    private void loadOddsCompanies(int oddsType) {
        HashMap<String, String> requestParams = MatchDetailOddsCompanyEntity.getBasketballParams(oddsType);
        MatchDetailOddsCompanyEntity entity = new MatchDetailOddsCompanyEntity();
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/getOddsCompanyList");
        new HttpRequest(url, tag, requestParams, entity, 0)
                .build().enqueue(new EntityCallback() {
                    @Override
                    public void onStart(okhttp3.Request call, int requestId) {
                        // Runs when the request starts: shows the loading indicator and the
                        // loading text.
                        OddsCompanyListFragment.this.showLoadingIndicator();
                        showLoadingText(OddsCompanyListFragment.this, R.string.empty_load);
                    }

                    @Override
                    public void onFinish(int requestId) {
                        OddsCompanyListFragment.this.dismissLoading();
                    }

                    @Override
                    public void onFailed(okhttp3.Call call, Exception exception, int requestId) {
                        // A failed request shows the error state; onFinish dismisses the loading
                        // indicator.
                        OddsCompanyListFragment.this.showError();
                    }

                    @Override
                    public void onResponse(IEntity response, int requestId) {
                        MatchDetailOddsCompanyEntity data = (MatchDetailOddsCompanyEntity) response;
                        if (response != null) {
                            if (data.getErrno() == 0) {
                                //设置数据即可
                                onCompaniesLoaded(OddsCompanyListFragment.this, data.getData());
                            } else {
                                // A non-zero errno leaves the current data in place and shows a
                                // toast from the server message, with R.string.request_error.
                                AndroidUtils.showToastWithFallbackResId(data.getErrmsg(), R.string.request_error);
                            }
                        }
                        // Runs after any non-failed response, whether it succeeded or not.
                        showEmptyText(OddsCompanyListFragment.this, R.string.empty);
                    }
                });
    }

    /**
     * 获取所在的BasketballCustomOddsActivity
     */
    private BasketballCustomOddsActivity getFilterActivity() {
        FragmentActivity activity = getActivity();
        // instanceof is false for null, so this also covers a detached fragment.
        if (activity instanceof BasketballCustomOddsActivity) {
            return (BasketballCustomOddsActivity) activity;
        }
        return null;
    }

    /**
     * 通知Activity刷新自定义数量
     */
    private void perFormCountChanged() {
        BasketballCustomOddsActivity activity = getFilterActivity();
        if (activity != null) {
            int counts = 0;
            if (mCustomOddsIds != null) {
                // Counts raw ids, including ids with no company in the loaded list;
                // CustomOddsFragment counts resolved companies instead.
                counts = mCustomOddsIds.size();
            }
            activity.updateFilterTabTitle(counts);
        }
    }

    /**
     * 将数据的集合及下标映射传递给Activity
     */
    private void postOddsList2EuropeOddsFragment() {
        BasketballCustomOddsActivity activity = getFilterActivity();
        if (activity != null) {
            activity.setCompanies(mOddsCompanyList, mOddsCompanyPositionMap);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDataReady() {
        //集合为空的时候需要重新拉取数据。
        if (mOddsCompanyList == null) {
            // Only when nothing is loaded yet.
            reloadFromFirstPage();
        }
    }

    public ArrayList<String> getCustomIds() {
        return mCustomOddsIds;
    }

    public void refreshAdapter() {
        if (adapter != null) {
            // Needed because toggleCustomItem changes company objects in place without changing
            // the adapter's items.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 重建数据集合
     */
    public static void onCompaniesLoaded(OddsCompanyListFragment fragment, ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> companies) {
        fragment.applyCompanies(companies);
    }

    /**
     * 处理接口新加载的数据集合
     *
     * @param oddsLists
     */
    private void applyCompanies(ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> oddsLists) {
        // Always rebuilt from scratch; for null or empty input it stays empty.
        mOddsCompanyPositionMap.clear();
        if (oddsLists != null && oddsLists.size() > 0) {
            try {
                // Sorts in place so the indexes stored below match the sorted order; a comparator
                // exception is only printed.
                Collections.sort(oddsLists, new MatchDetailOddsCompanyEntity.MatchOddsCompanyListComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            MatchDetailOddsCompanyEntity.MatchDetailOddsCompany oddsCompanyInfo;
            boolean havaHaveDataIds = mOddsCompanyIds != null && mOddsCompanyIds.size() > 0;
            boolean hasCustomIds = mCustomOddsIds != null && mCustomOddsIds.size() > 0;
            int listSize = oddsLists.size();
            for (int i = 0; i < listSize; i++) {
                oddsCompanyInfo = oddsLists.get(i);
                if (oddsCompanyInfo != null) {
                    String id = oddsCompanyInfo.getId();
                    //比较自定义id集合，重新改变是否自定义的状态
                    if (hasCustomIds) {
                        if (mCustomOddsIds.contains(id)) {
                            oddsCompanyInfo.isCustom = 1;
                        } else {
                            oddsCompanyInfo.isCustom = 0;
                        }
                    }
                    if (havaHaveDataIds) {
                        if (mOddsCompanyIds.contains(id)) {
                            oddsCompanyInfo.isHaveData = 1;
                        } else {
                            oddsCompanyInfo.isHaveData = 0;
                        }
                    }

                    // Null entries and empty ids get no entry; a repeated id keeps its last index.
                    if (!TextUtils.isEmpty(id)) {
                        mOddsCompanyPositionMap.put(id, i);
                    }
                }
            }
        }
        mOddsCompanyList = oddsLists;
        if (adapter != null) {
            // Skipped while no adapter exists; the list is still stored and still sent to the
            // activity.
            adapter.groupCompanies(mOddsCompanyList);
        }
        //将数据的集合传递给Activity
        postOddsList2EuropeOddsFragment();
    }

    @Override
    public OddsCompanyAdapter createAdapter() {
        return new OddsCompanyAdapter(null);
    }

    /**
     * Stores the caller's lists by reference, so taps change the list that was passed in.
     */
    public void setParams(int oddsType, ArrayList<String> customOddsIds, ArrayList<String> oddsCompanyIds) {
        mOddsType = oddsType;
        mCustomOddsIds = customOddsIds;
        mOddsCompanyIds = oddsCompanyIds;

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedBundle) {
        View view = createView(R.layout.app_load_more_list, inflater, container);

        refreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refresh);
        listView = (LoadMoreListView) view.findViewById(R.id.listview);
        // Pull-to-refresh is allowed only when the list is scrolled to the top.
        refreshLayout.setCanRefreshCallback(this::isListAtTop);

        initViews(view);
        // The empty view starts hidden until a load reports its state.
        setEmptyVisible(false);

        listView.setFocusable(false);
        adapter = new OddsCompanyAdapter(null);
        listView.setAdapter(adapter);
        // The adapter item at the tapped position is toggled; toggleCustomItem ignores null items
        // and non-company rows.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            BaseTypeItem item = adapter.getItem(position);
            toggleCustomItem(item);
        });
        return view;
    }

    @Override
    public void onPageSelected(int position) {
        // Reloads on every page selection, even when data is already present.
        loadOddsCompanies(mOddsType);
    }

    /**
     * 点击自定义列表item，同步状态
     */
    private void toggleCustomItem(BaseTypeItem item) {
        if (item == null) {
            return;
        }
        // Only type-0 rows that are OddsCompanyItem carry a company; every other row is ignored.
        if (item.type == 0 && item instanceof OddsCompanyAdapter.OddsCompanyItem) {
            OddsCompanyAdapter.OddsCompanyItem oddsCompanyItem = (OddsCompanyAdapter.OddsCompanyItem) item;
            MatchDetailOddsCompanyEntity.MatchDetailOddsCompany bean = oddsCompanyItem.company;
            if (bean != null) {
                String id = bean.getId();
                if (bean.isCustom == 1) {
                    bean.isCustom = 0;
                    // mCustomOddsIds must already be set through setParams or setCustomIds before
                    // a tap; remove takes the id by value.
                    mCustomOddsIds.remove(id);
                    StatisticsUtil.trackEvent(getActivity(), "match_detail_odds_custom_remove");
                } else {
                    bean.isCustom = 1;
                    // The contains check keeps each id in the list at most once.
                    if (!mCustomOddsIds.contains(id)) {
                        mCustomOddsIds.add(id);
                    }
                    StatisticsUtil.trackEvent(getActivity(), "match_detail_odds_custom_add");
                }
                //刷新总数显示
                perFormCountChanged();
                //刷新列表
                refreshAdapter();
            }
        }
    }

    /**
     * 设置自定义列表相关数据源
     */
    public void setCompanyData(ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> companies, HashMap<String, Integer> map) {
        mOddsCompanyList = companies;
        mOddsCompanyPositionMap = map;
        // Uses the given objects as they are: flags are not recomputed, and the map is only
        // stored.
        if (adapter != null) {
            adapter.groupCompanies(mOddsCompanyList);
        }
    }

    /**
     * 设置自定义数据集合
     *
     * @param customIds
     */
    public void setCustomIds(ArrayList<String> customIds) {
        // Replaces the reference only; existing isCustom flags and the list are not refreshed.
        mCustomOddsIds = customIds;
    }

}
