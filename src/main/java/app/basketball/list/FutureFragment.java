/*
 * Fills the live tab in two steps. requestData loads the live data into a sticky expandable list
 * through PageLoad. Only after that load succeeds with data does requestScoreGap fetch the score
 * after each period and merge it into the same adapter. The second request uses a plain
 * ResultCallback, so it neither drives the spinner nor changes the empty text. isNeedRefresh ties
 * reloading on selection to whether the params report a valid period.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.adapter.BasketballLiveListAdapter;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailLiveEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailLiveScoreEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballDetailApi;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.callback.ResultCallback;
import app.match.helper.ScoreFormatter;

/**
 * The live tab ("直播") of the basketball detail: in-play odds, text commentary, score summary,
 * team and player statistics ("/basketball/live"), then the score-gap chart
 * ("/basketball/getScoreDetail"). While the match is in play it loads again each time it is
 * selected.
 */
public class FutureFragment extends BasketballTabBase {

    public StickyTopExpandableListView listView;
    public BasketballLiveListAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateListPage(R.layout.fragment_basketball_detail_list, inflater, container);
        listView = root.findViewById(R.id.listview);
        adapter = new BasketballLiveListAdapter(getContext());
        // Params set before the view existed are stored by the base class and handed to the
        // adapter here.
        adapter.setParams(getParams());
        setStickyAdapter(listView, adapter);
        bindEmptyView(root);
        return root;
    }

    @Override
    public void setParams(BasketballParams params) {
        super.setParams(params);
        // Unlike the model page, a null params is not forwarded, so the adapter keeps the last
        // non-null params it was given.
        if (adapter != null && params != null) {
            adapter.setParams(params);
        }
    }

    @Override
    public void requestData() {
        if (adapter == null) {
            return;
        }
        BasketballDetailApi.getInstance().requestBasketballLive(tag, getEventId(), new PageLoad<BasketballDetailLiveEntity>() {
            @Override
            public void onLoaded(@NonNull BasketballDetailLiveEntity entity) {
                if (adapter != null && entity.getData() != null) {
                    adapter.bindChild(entity.getData());
                    expandAll(listView, adapter);
                    // The chart request waits for the main data, so a failed or empty main load
                    // never asks for the chart.
                    requestScoreGap();
                }
            }
        });
    }

    /**
     * The score after each period, drawn as the score-gap chart under the commentary.
     */
    private void requestScoreGap() {
        BasketballDetailApi.getInstance().requestBasketballLiveScore(tag, getEventId(), new ResultCallback<BasketballDetailLiveScoreEntity>() {
            @Override
            public void onSuccess(@NonNull BasketballDetailLiveScoreEntity entity, int requestId) {
                // updateScoreGap reports whether the list changed, and the groups are expanded
                // again only when it did.
                if (adapter != null && adapter.updateScoreGap(entity.getData())) {
                    expandAll(listView, adapter);
                }
            }
        });
    }

    @Override
    public boolean isEmpty() {
        return adapter == null || adapter.getGroupCount() == 0;
    }

    @Override
    public boolean isListAtTop() {
        return isListAtTop(listView);
    }

    @Override
    public boolean isNeedRefresh() {
        BasketballParams params = getParams();
        // With no params the page never asks to reload; otherwise eventStatus decides through
        // ScoreFormatter.isValidPeriod.
        return params != null && ScoreFormatter.isValidPeriod(params.eventStatus);
    }
}
