/*
 * Lists the recommended articles for one match in a plain ListView. createContentView wires up the
 * adapter and a row tap that jumps by the item's jump info. requestData fetches the list sorted by
 * hit rate and hands the items to the adapter. The page counts as empty until that load binds
 * items, so the base class's selection and readiness checks start the first load.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.news.model.network.NewsApi;

import app.extras.JumpRouter;
import app.football.live.adapter.NewsMatchAdapter;

/**
 * The recommend tab ("推荐") of the basketball detail: the tip articles written for this match
 * ("/news/matchNews"), best hit rate first. A row opens its article.
 */
public class DetailFragment extends BasketballTabBase {

    /**
     * Sent as the sort argument of requestMatchRecommendNewsList.
     */
    public static final String SORT_HIT_RATE = "hit_rate";

    public ListView listView;
    public NewsMatchAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateListPage(R.layout.fragment_basketball_detail_plain_list, inflater, container);
        listView = root.findViewById(R.id.listview);
        adapter = new NewsMatchAdapter(null, "");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Header rows count in position but not in the adapter, so they are subtracted before
            // the lookup; with no headers the two indexes are equal.
            NewsListEntity.NewsItem item = adapter.getItem(position - listView.getHeaderViewsCount());
            // A tap on an item that has no jump info does nothing.
            if (item != null && item.getJump_info() != null) {
                NewsListEntity.JumpInfoItem jump = item.getJump_info();
                JumpRouter.jumpByCodeString(getActivity(), jump.getJumptype(), jump.getCode(), jump.getParams(), "", jump.getUrl());
            }
        });
        bindEmptyView(root);
        return root;
    }

    @Override
    public void requestData() {
        if (adapter == null) {
            return;
        }
        NewsApi.getInstance().requestMatchRecommendNewsList(tag, 1, getEventId(), "", 0, SORT_HIT_RATE,
                new PageLoad<NewsListEntity>() {
                    @Override
                    public void onLoaded(@NonNull NewsListEntity entity) {
                        if (adapter != null && entity.getData() != null) {
                            // A null data block leaves the old rows in place; otherwise the items
                            // list is passed to setData as returned.
                            adapter.setData(entity.getData().getItems());
                        }
                    }
                });
    }

    @Override
    public boolean isEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public boolean isListAtTop() {
        return isListAtTop(listView);
    }
}
