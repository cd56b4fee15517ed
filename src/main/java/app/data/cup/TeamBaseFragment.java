/*
 * Base for the list tabs of a team page. It builds a shared layout with a load-more list and an
 * empty view, and lets subclasses hook in before and after the adapter is created. Subclasses
 * supply createAdapter and loadTeamData(season). onPageSelected calls loadTeamData only once a
 * season is set, and only when the list is empty or a refresh was requested.
 */
package app.data.cup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.activity.FootballTeamActivity;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.ui.adapter.BaseListAdapter;
import app.base.fragment.BaseListFragment;
import app.util.ScreenUtils;

public abstract class TeamBaseFragment<T extends BaseListAdapter<S>, S> extends BaseListFragment<T, S> {
    public String teamId;
    public String season;
    public String subId;
    /**
     * Set by markNeedsRefresh and cleared after the next load that onPageSelected starts.
     */
    public boolean needsRefresh = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = createView(R.layout.fragment_team_base_item, inflater, container, null, null, null);

        listView = (LoadMoreListView) rootView.findViewById(R.id.listview);
        bindEmptyView(rootView, listView);

        View emptyContent = rootView.findViewById(R.id.empty_content);
        if (emptyContent != null) {
            // Adds bottom padding of 120sp, converted to whole pixels, to the empty-state content.
            emptyContent.setPadding(0, 0, 0, ScreenUtils.spToPxRounded(120.0F));
        }
        // onInitViews runs before the adapter is created and onPostCreateView after it is
        // attached, so subclasses can find their views first and use the adapter later.
        onInitViews(inflater, container, savedInstanceState);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        onPostCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public String getTeamId() {
        return teamId;
    }

    public boolean needsRefresh() {
        return needsRefresh;
    }

    public void onPostCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    public void onInitViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    /**
     * Overrides the base initData without calling it, so nothing loads at creation; loading is
     * left to onPageSelected.
     */
    @Override
    public void initData() {

    }

    /**
     * 接收刷新当前fragment的通知
     */
    public void markNeedsRefresh() {
        // Flags the page for a reload on its next selection and also asks the base list to reload
        // from the first page.
        needsRefresh = true;
        reloadFromFirstPage();
    }

    public abstract void loadTeamData(String season);

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Inside FootballTeamActivity, enabled2 is switched off before super runs, so the base
        // setup sees the new value.
        if (getActivity() instanceof FootballTeamActivity) {
            enabled2 = false;
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean isDataEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    public void onUserVisible(boolean visible) {

    }

    public void setSelected(boolean selected) {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_football;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    @Override
    public void onPageSelected(int position) {

        // With no season there is nothing to request, so selecting the tab does nothing.
        if (TextUtils.isEmpty(season)) {
            return;
        }

        // Loads when the list is empty or flagged, then clears the flag; a tab that is already
        // filled and not flagged is not reloaded when selected again.
        if (isDataEmpty() || needsRefresh) {
            loadTeamData(season);
            needsRefresh = false;
        }
    }

    public void setRefreshLayout(MySwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
