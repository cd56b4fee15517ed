/*
 * Shows the user's chosen odds companies for one odds type in a one-column grid whose items can be
 * dragged and deleted. Ids in mCustomOddsIds are looked up through mOddsCompanyPositionMap in
 * mOddsCompanyList to build mSelectedOddsCompanyList, which feeds the adapter, so the id list sets
 * both which companies appear and their order. Data comes from a network load (applyCompanies) or
 * from the host through setCompanyData; loaded data and the selected count go back to
 * BasketballCustomOddsActivity. Editing starts from the grid's edit callback: save reads the
 * adapter order back into mCustomOddsIds, and cancel rebuilds the grid from it.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.basketball.activity.BasketballCustomOddsActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity;
import com.privolix.mala.sports.view.DragSortGridView;

import app.config.ApiConfig;
import app.base.fragment.BaseFragment;
import app.ui.listener.ItemClickListener;
import app.football.live.adapter.OddsCompanySortAdapter;
import app.callback.EntityCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * setParams and setCustomIds keep the caller's id list itself, not a copy, so deleting an item in
 * the grid also changes that caller's list; only collectOrderedIds swaps in a new list.
 */
public class CustomOddsFragment extends BaseFragment {
    /**
     * 自定义的排序之后的公司id
     */
    public ArrayList<String> mCustomOddsIds;

    /**
     * 有数据的公司id
     */
    public ArrayList<String> mOddsCompanyIds;
    /**
     * 拉数据得到的公司总集合
     */
    public ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> mOddsCompanyList;
    /**
     * 用来表示id对应的数据在集合中的下标
     */
    public HashMap<String, Integer> mOddsCompanyPositionMap = new HashMap<>();

    /**
     * 自定义显示的公司的集合
     */
    public ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> mSelectedOddsCompanyList = new ArrayList<>();

    /**
     * 用来查看当前是正在编辑还是查看状态
     */
    public boolean isEdit = false;
    /**
     * 赔率类型
     */
    public int mOddsType;

    // ---------------------- View ----------------------------------
    public DragSortGridView gridView;
    /**
     * bottomLine and bottomLayout hold the cancel and save buttons; they are shown only while
     * isEdit is true and hidden again by cancel or save.
     */
    public View bottomLine;
    public View bottomLayout;
    /**
     * Null until createContentView runs, which is why rebuildSelectedCompanies and
     * collectOrderedIds check it before use.
     */
    public OddsCompanySortAdapter oddsAdapter;

    /**
     * 获取所在的BasketballCustomOddsActivity
     */
    private BasketballCustomOddsActivity getFilterActivity() {
        // Returns null when the fragment is detached or hosted by another activity; every caller
        // checks for null and then skips the activity update.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BasketballCustomOddsActivity) {
            return (BasketballCustomOddsActivity) activity;
        }
        return null;
    }

    /**
     * 根据mCustomOddsIds，在相关集合中查找相应的对象存入mSelectedOddsCompanyList
     */
    private void rebuildSelectedCompanies() {
        // Cleared first so the result reflects only the current ids; if the list, the ids or the
        // map is empty, the selection stays empty and the count becomes 0.
        mSelectedOddsCompanyList.clear();
        if (mOddsCompanyList != null && mOddsCompanyList.size() > 0) {
            MatchDetailOddsCompanyEntity.MatchDetailOddsCompany companyInfo = null;
            if (mCustomOddsIds != null && mCustomOddsIds.size() > 0
                    && mOddsCompanyPositionMap != null && mOddsCompanyPositionMap.size() > 0) {
                int customCompaniesSize = mCustomOddsIds.size();
                int oddsCompanySize = mOddsCompanyList.size();
                // Follows the order of mCustomOddsIds, not the list order: ids ["7","3","9"] with
                // map {"3":0,"7":2} give [list[2], list[0]], and "9" is dropped because it has no
                // entry.
                for (int i = 0; i < customCompaniesSize; i++) {
                    String id = mCustomOddsIds.get(i);
                    if (mOddsCompanyPositionMap.containsKey(id)) {
                        int positionIndex = mOddsCompanyPositionMap.get(id);
                        // An index outside the current list is skipped instead of throwing.
                        if (positionIndex >= 0 && positionIndex < oddsCompanySize) {
                            companyInfo = mOddsCompanyList.get(positionIndex);
                            mSelectedOddsCompanyList.add(companyInfo);
                        }
                    }
                }
            }
        }
        //刷新总数量显示
        updateCustomCount();
        // Before the view exists only the selection and the count are updated.
        if (oddsAdapter != null) {
            oddsAdapter.setData(mSelectedOddsCompanyList);
        }
    }

    /**
     * 按适配器中的当前顺序收集自定义公司id
     */
    private void collectOrderedIds() {
        int customSize;
        ArrayList<String> list = new ArrayList<>();
        if (oddsAdapter != null) {
            // Reads the adapter, not mSelectedOddsCompanyList, because the adapter holds the order
            // shown in the grid; an adapter showing ids 9, 3, 7 gives [9, 3, 7].
            customSize = oddsAdapter.getCount();
            if (customSize <= 0) {
                // Assigns a new empty list instead of clearing the old one, so a list passed in
                // through setParams is left untouched.
                mCustomOddsIds = list;
                return;
            }
            MatchDetailOddsCompanyEntity.MatchDetailOddsCompany company = null;
            for (int i = 0; i < customSize; i++) {
                company = oddsAdapter.getItem(i);
                if (company != null) {
                    list.add(company.getId());
                }
            }
        }
        // With no adapter the ids also become an empty list, never null.
        mCustomOddsIds = list;
    }

    /**
     * Reports the size of mSelectedOddsCompanyList, meaning ids that resolved to a loaded company,
     * not the raw number of ids.
     */
    private void updateCustomCount() {
        BasketballCustomOddsActivity activity = getFilterActivity();
        if (activity != null) {
            int counts = 0;
            if (mSelectedOddsCompanyList != null) {
                counts = mSelectedOddsCompanyList.size();
            }
            activity.updateFilterTabTitle(counts);
        }
    }

    /**
     * 将数据的集合及下标映射传递给Activity
     */
    private void pushToActivity() {
        BasketballCustomOddsActivity activity = getFilterActivity();
        if (activity != null) {
            // Passes the same list and map objects, not copies.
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
            // Only fetches when no list is set yet, so data given earlier through setCompanyData
            // avoids a request.
            loadOddsCompanies(mOddsType);
        }
    }

    /**
     * 取消编辑。
     */
    public void cancelEdit() {
        // Rebuilding from mCustomOddsIds restores the order held there and drops any reordering in
        // the adapter that was not yet collected. gridView is used directly, so call this only
        // after createContentView.
        setButtonsVisibility(View.GONE);
        rebuildSelectedCompanies();
        gridView.setDeletable(false);
        isEdit = false;
    }

    public ArrayList<String> getCollectedIds() {
        // Has a side effect: mCustomOddsIds is replaced by the adapter's current order before it
        // is returned.
        collectOrderedIds();
        return mCustomOddsIds;
    }

    public boolean isEditing() {
        return isEdit;
    }

    private void setButtonsVisibility(int visibility) {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(visibility);
        }
        if (bottomLine != null) {
            bottomLine.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                cancelEdit();
                break;
            case R.id.save:
                // Save ends editing as cancel does, except that the ids are read back from the
                // adapter instead of the grid being rebuilt.
                setButtonsVisibility(View.GONE);
                collectOrderedIds();
                gridView.setDeletable(false);
                isEdit = false;
                break;
            default:
                break;
        }
    }

    /**
     * 处理接口新加载的公司集合，更新自定义及有数据状态后传递给Activity
     *
     * @param oddsLists
     */
    private void applyCompanies(ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> oddsLists) {
        // The map is always rebuilt from scratch. For null or empty input it stays empty, and
        // mOddsCompanyList still takes that input.
        mOddsCompanyPositionMap.clear();
        if (oddsLists != null && oddsLists.size() > 0) {
            try {
                // Sorts in place before indexing so the map holds sorted positions. A comparator
                // exception is only printed, and indexing goes on in whatever order the list is
                // left.
                Collections.sort(oddsLists, new MatchDetailOddsCompanyEntity.MatchOddsCompanyListComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            MatchDetailOddsCompanyEntity.MatchDetailOddsCompany oddsCompanyInfo;
            boolean hasHaveDataIds = mOddsCompanyIds != null && mOddsCompanyIds.size() > 0;
            boolean hasCustomIds = mCustomOddsIds != null && mCustomOddsIds.size() > 0;
            int listSize = oddsLists.size();
            for (int i = 0; i < listSize; i++) {
                oddsCompanyInfo = oddsLists.get(i);
                if (oddsCompanyInfo != null) {
                    String id = oddsCompanyInfo.getId();
                    // Flags are rewritten only when the id list is non-empty; otherwise isCustom
                    // keeps the value from the response. isHaveData follows the same rule below.
                    if (hasCustomIds) {
                        if (mCustomOddsIds.contains(id)) {
                            oddsCompanyInfo.isCustom = 1;
                        } else {
                            oddsCompanyInfo.isCustom = 0;
                        }
                    }
                    if (hasHaveDataIds) {
                        if (mOddsCompanyIds.contains(id)) {
                            oddsCompanyInfo.isHaveData = 1;
                        } else {
                            oddsCompanyInfo.isHaveData = 0;
                        }
                    }

                    // Null entries and empty ids get no map entry. Sorted ids "5", "", "8" give
                    // {"5":0, "8":2}. A repeated id keeps its last index.
                    if (!TextUtils.isEmpty(id)) {
                        mOddsCompanyPositionMap.put(id, i);
                    }
                }
            }
        }
        mOddsCompanyList = oddsLists;
        // Passes the fields to themselves; the useful effect here is rebuilding the selection and
        // the count.
        setCompanyData(mOddsCompanyList, mOddsCompanyPositionMap);
        pushToActivity();
    }

    /**
     * Stores the caller's lists by reference; onDataReady later uses oddsType when nothing has
     * been loaded.
     */
    public void setParams(int oddsType, ArrayList<String> customIds, ArrayList<String> oddsCompanyIds) {
        mOddsType = oddsType;
        mCustomOddsIds = customIds;
        mOddsCompanyIds = oddsCompanyIds;
    }

    /**
     * 设置自定义的排序之后的公司id
     *
     * @param customIds
     */
    public void setCustomIds(ArrayList<String> customIds) {
        mCustomOddsIds = customIds;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.match_detail_custom_odds, inflater, container, null, null, null);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.save).setOnClickListener(this);
        bottomLine = view.findViewById(R.id.bottom_line);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        gridView = (DragSortGridView) view.findViewById(R.id.grid);
        // Starts with no data; rebuildSelectedCompanies fills it through setData.
        oddsAdapter = new OddsCompanySortAdapter(null);
        oddsAdapter.setItemClickCallback(new ItemClickListener.ItemClickCallback<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany>() {
            @Override
            public void onItemClick(View view, MatchDetailOddsCompanyEntity.MatchDetailOddsCompany item, int position) {
                // Tapping an item removes it from the custom set: its flag is reset, its id is
                // dropped from the ordered ids and it leaves both the selection and the adapter.
                if (item != null) {
                    item.isCustom = 0;
                    String itemId = item.getId();
                    //移除自定义id，同时删除已选集合及适配器中的对象
                    if (getOrderedIds(CustomOddsFragment.this) != null) {
                        // itemId is a String, so this is remove(Object) and removes by value, not
                        // by index.
                        getOrderedIds(CustomOddsFragment.this).remove(itemId);
                    }
                    // The same position indexes the selected list and the adapter, so the two must
                    // keep their items in the same order.
                    getSelectedCompanies(CustomOddsFragment.this).remove(position);
                    refreshCount(CustomOddsFragment.this);
                    getOddsAdapter(CustomOddsFragment.this).removeItem(position);
                }
            }
        });
        gridView.setDragModel(1);
        // 设置只有一列
        gridView.setColumnNum(1);
        gridView.setAdapter(oddsAdapter);
        gridView.setOnEditLisener(new DragSortGridView.OnEditListener() {
            @Override
            public void onEdit() {
                isEdit = true;
                setBottomVisibility(CustomOddsFragment.this, View.VISIBLE);
                // Captures the current adapter order into mCustomOddsIds as editing begins.
                getCollectedIds();
            }
        });
        return view;
    }

    /**
     * 设置公司数据集合及id下标映射，并重建自定义公司集合
     *
     * @param companies 公司数据
     */
    public void setCompanyData(ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> companies, HashMap<String, Integer> map) {
        // The list and map are replaced together because the map's indexes only make sense for the
        // list they were built from.
        mOddsCompanyList = companies;
        mOddsCompanyPositionMap = map;
        //清空之前的自定义集合
        mSelectedOddsCompanyList.clear();
        //根据自定义id集合来重新构建排序后的自定义公司集合
        rebuildSelectedCompanies();
    }

    private void loadOddsCompanies(int oddsType) {
        // The request depends only on the odds type; the result arrives asynchronously in the
        // callback.
        HashMap<String, String> requestParams = MatchDetailOddsCompanyEntity.getBasketballParams(oddsType);
        MatchDetailOddsCompanyEntity entity = new MatchDetailOddsCompanyEntity();
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/getOddsCompanyList");
        new HttpRequest(url, tag, requestParams, entity, 0)
                .build().enqueue(new EntityCallback() {
                    @Override
                    public void onResponse(IEntity response, int requestId) {
                        MatchDetailOddsCompanyEntity data = (MatchDetailOddsCompanyEntity) response;
                        // Only errno 0 applies the data; any other errno shows the server message,
                        // with R.string.request_error passed as well.
                        if (response != null) {
                            if (data.getErrno() == 0) {
                                //设置数据即可
                                onCompaniesLoaded(CustomOddsFragment.this, data.getData());
                            } else {
                                AndroidUtils.showToastById(data.getErrmsg(), R.string.request_error);
                            }
                        }
                    }

                    @Override
                    public void onFailed(okhttp3.Call call, Exception exception, int requestId) {

                    }
                });
    }

    /**
     * 重建自定义集合中的数据
     * @param fragment
     */
    public static void onCompaniesLoaded(CustomOddsFragment fragment, ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> companies) {
        // The static helpers take the fragment as a parameter; the anonymous callbacks in this
        // class reach its state through them.
        fragment.applyCompanies(companies);
    }

    /**
     * @return 排序完毕的自定义公司id集合
     */
    public static ArrayList<String> getOrderedIds(CustomOddsFragment fragment) {
        return fragment.mCustomOddsIds;
    }

    /**
     * @return 与自定义ids对应的公司集合
     */
    public static ArrayList<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> getSelectedCompanies(CustomOddsFragment fragment) {
        return fragment.mSelectedOddsCompanyList;
    }

    /**
     * 刷新自定义数据的总数量
     * @param fragment
     */
    public static void refreshCount(CustomOddsFragment fragment) {
        fragment.updateCustomCount();
    }

    /**
     * @return 自定义列表的adapter
     */
    public static OddsCompanySortAdapter getOddsAdapter(CustomOddsFragment fragment) {
        return fragment.oddsAdapter;
    }

    /**
     * @param flag 正在编辑的标志
     */
    public static boolean setEditing(CustomOddsFragment fragment, boolean flag) {
        // Sets only the flag and returns it; buttons and the grid's delete mode are not changed.
        fragment.isEdit = flag;
        return flag;
    }

    /**
     * @param visibility 编辑按钮的展示或者隐藏
     */
    public static void setBottomVisibility(CustomOddsFragment fragment, int visibility) {
        fragment.setButtonsVisibility(visibility);
    }
}
