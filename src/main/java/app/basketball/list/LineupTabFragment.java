/*
 * Shows both teams' lineup data in a sticky-header expandable list, filled by one team-data
 * request per requestData call. createContentView builds the adapter and gives it the current
 * params, and setParams forwards later params to it once it exists. requestData does nothing until
 * the view is built. Each successful load rebinds the adapter and opens every group. isEmpty and
 * isListAtTop answer the host from the adapter's group count and the list's position.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailTeamEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballDetailApi;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.basketball.adapter.BasketballTeamDetailAdapter;

/**
 * The lineup tab ("阵容") of the basketball detail: starters, bench, injuries and player averages
 * of both teams ("/basketball/getLineup").
 */
public class LineupTabFragment extends BasketballTabBase {

    public StickyTopExpandableListView listView;
    public BasketballTeamDetailAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateListPage(R.layout.fragment_basketball_detail_list, inflater, container);
        listView = root.findViewById(R.id.listview);
        adapter = new BasketballTeamDetailAdapter();
        adapter.setParams(getParams());
        setStickyAdapter(listView, adapter);
        bindEmptyView(root);
        return root;
    }

    @Override
    public void setParams(BasketballParams params) {
        super.setParams(params);
        // Params that arrive before the view exists are only kept by super; createContentView
        // hands them to the adapter later through getParams().
        if (adapter != null && params != null) {
            adapter.setParams(params);
        }
    }

    @Override
    public void requestData() {
        if (adapter == null) {
            return;
        }
        BasketballDetailApi.getInstance().requestTeamData(tag, getEventId(), new PageLoad<BasketballDetailTeamEntity>() {
            @Override
            public void onLoaded(@NonNull BasketballDetailTeamEntity entity) {
                // A load without data leaves the list as it was; otherwise the groups are rebound
                // and expandAll runs after every bind so all of them show open.
                if (adapter != null && entity.getData() != null) {
                    adapter.bindChild(entity.getData());
                    expandAll(listView, adapter);
                }
            }
        });
    }

    @Override
    public boolean isEmpty() {
        // Before the view exists, or while no group is bound, the tab counts as empty.
        return adapter == null || adapter.getGroupCount() == 0;
    }

    @Override
    public boolean isListAtTop() {
        return isListAtTop(listView);
    }
}
