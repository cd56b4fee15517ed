/*
 * Shows the basic analysis as a sticky expandable list. createContentView builds the list and its
 * adapter, and requestData fetches the analysis, binds it and expands every group. requestData
 * does nothing until the view, and with it the adapter, exists.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.adapter.BasketballAnalyzeBasicListAdapter;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballDetailApi;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

/**
 * The basic analysis page of the detail data tab: head-to-head, recent form, league handicap
 * record, future games and team points ("/basketball/analysis").
 */
public class AnalyzeTabFragment extends BasketballTabFragment {

    public StickyTopExpandableListView listView;
    public BasketballAnalyzeBasicListAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateListPage(R.layout.fragment_basketball_detail_list, inflater, container);
        listView = root.findViewById(R.id.listview);
        adapter = new BasketballAnalyzeBasicListAdapter(getContext());
        // The adapter gets the params only here, when it is created.
        adapter.setParams(getParams());
        adapter.setExpandableListView(listView);
        setStickyAdapter(listView, adapter);
        bindEmptyView(root);
        return root;
    }

    @Override
    public void requestData() {
        if (adapter == null) {
            return;
        }
        BasketballDetailApi.getInstance().requestBasketballAnalyze(tag, getEventId(), new PageLoad<BasketballAnalyzeEntity>() {
            @Override
            public void onLoaded(@NonNull BasketballAnalyzeEntity entity) {
                // A response without data leaves the list as it was.
                if (adapter != null && entity.getData() != null) {
                    adapter.bindChild(entity.getData());
                    // Groups are expanded again after every bind, because ExpandableListView shows
                    // new groups collapsed.
                    expandAll(listView, adapter);
                }
            }
        });
    }

    @Override
    public boolean isEmpty() {
        // Before the view exists, or while no groups are bound, the page counts as empty.
        return adapter == null || adapter.getGroupCount() == 0;
    }

    @Override
    public boolean isListAtTop() {
        return isListAtTop(listView);
    }
}
