/*
 * Abstract base for list fragments that show a league's or cup's data in a RefreshListView. The id
 * and name come from the arguments, and the season and group come in through the selection
 * callbacks. Subclasses assign listView and adapter and override loadData, which both onDataReady
 * and reset call. The UI helpers do nothing while listView is still null, so callbacks that arrive
 * before the view exists or after it is gone are ignored.
 */
package app.data.cup;

import android.os.Bundle;
import android.text.TextUtils;

import com.privolix.mala.sports.view.RefreshListView;

import app.ui.adapter.BaseListAdapter;
import app.base.fragment.BaseFragment;

/** 列表战绩、赛程 */
public abstract class BaseListFragment<T> extends BaseFragment implements DataFragmentCallback {

    public static final String LEAGUE_ID = "league_id";
    /** 联赛id 或 杯赛id */
    public String sclassId;
    /** 联赛name 或 杯赛name */
    public String sclassName;
    public RefreshListView listView;
    public BaseListAdapter<T> adapter;
    /** 赛季 */
    public String season;
    /** 赛季是否发生变化 */
    public boolean seasonChanged;
    /** 杯赛战绩、赛程：组ID */
    public String groupId;
    /** 杯赛战绩、赛程： 组名称 */
    public String groupName;

    // //////////////// 属性相关 //////////////////////////
    public String getGroupName() {
        return groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSeason() {
        return season;
    }

    // //////////////// UI操作 //////////////////////////
    public void stopRefresh() {
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    public void showEmptyText() {
        if (listView != null) {
            listView.showEmptyText();
        }
    }

    public void showError() {
        if (listView != null) {
            listView.fadeEmptyText();
        }
    }

    public void startLoading() {
        if (listView != null) {
            listView.showLoadingEmptyText();
            listView.showRefreshing();
        }
    }

    // //////////////// 逻辑操作 //////////////////////////
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sclassId = bundle.getString("key_id");
            sclassName = bundle.getString("key_name");
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onDataReady() {
        loadData();
    }

    /** 选择赛季回调 */
    @Override
    public void onSubSelected(String newSeason) {
        // seasonChanged is true only when an earlier non-empty season differs from the new one, so
        // the first selection (from null or "") leaves it false. For example, "2023" followed by
        // "2024" gives true, and choosing "2024" again gives false.
        this.seasonChanged = !TextUtils.isEmpty(this.season) && !this.season.equals(newSeason);
        this.season = newSeason;
    }

    @Override
    public void onSubSelectedWithSeason(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void reset() {
        loadData();
    }

    @Override
    public boolean isEmpty() {
        // A null adapter counts as empty, so callers asking before the view is built get true.
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public boolean onBackPressed() {
        // Back first cancels a refresh in progress and consumes the press, and only otherwise
        // falls through to the base handling.
        if (listView != null && listView.isRefreshing()) {
            listView.setRefreshing(false);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public boolean hasPendingLoad() {
        // The pending flag stays set until the next onSubSelected recomputes it; nothing here
        // clears it after a load.
        return seasonChanged;
    }
}
