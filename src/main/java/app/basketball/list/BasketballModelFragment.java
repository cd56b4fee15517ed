/*
 * Shows the AI model analysis for one match in a sticky-header expandable list. createContentView
 * builds the list and an adapter seeded with the event id and params. requestData fetches the
 * analysis, binds it into that adapter and then opens every group. setParams and setEventId
 * forward to the adapter only once it exists; values set earlier reach it through the getters read
 * in createContentView.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.adapter.BasketballAnalyzeModelListAdapter;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballDetailApi;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.extras.JumpRouter;

/**
 * The model page of the detail data tab: the odds model, highest and lowest scores and the AI
 * analysis ("/basketball/getAiBkbInfo"). Its "look at detail" button opens the average points
 * page, and the AI row opens its page in the browser.
 */
public class BasketballModelFragment extends BasketballTabFragment {

    public StickyTopExpandableListView listView;
    public BasketballAnalyzeModelListAdapter adapter;

    @Override
    public void setParams(BasketballParams params) {
        super.setParams(params);
        // The adapter is null until createContentView runs, so the value is only stored until then
        // and handed over when the adapter is built.
        if (adapter != null) {
            adapter.setDetailParams(params);
        }
    }

    @Override
    public void setEventId(String eventId) {
        super.setEventId(eventId);
        if (adapter != null) {
            adapter.setEventId(eventId);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateListPage(R.layout.fragment_basketball_detail_list, inflater, container);
        listView = root.findViewById(R.id.listview);
        adapter = new BasketballAnalyzeModelListAdapter(getContext());
        adapter.setEventId(getEventId());
        adapter.setDetailParams(getParams());
        adapter.setOnAnalyzeClickListener(url -> {
            // A null or empty URL from a row is ignored instead of opening the browser.
            if (!TextUtils.isEmpty(url)) {
                JumpRouter.openBrowser(getActivity(), url);
            }
        });
        // bindEmptyView also makes a tap on the empty view call this page's requestData again.
        setStickyAdapter(listView, adapter);
        bindEmptyView(root);
        return root;
    }

    @Override
    public void requestData() {
        // Without an adapter there is nothing to fill, so no request is made; onDataReady loads
        // once the view is ready and the page is still empty.
        if (adapter == null) {
            return;
        }
        BasketballDetailApi.getInstance().requestAiBasketball(tag, getEventId(), new PageLoad<BasketballAnalyzeEntity>() {
            @Override
            public void onLoaded(@NonNull BasketballAnalyzeEntity entity) {
                // A response with no data leaves the list as it was, so isEmpty stays true and the
                // empty view shows the text PageLoad.onSuccess sets after this returns.
                if (adapter != null && entity.getData() != null) {
                    adapter.bindChild(entity.getData());
                    expandAll(listView, adapter);
                }
            }
        });
    }

    @Override
    public boolean isEmpty() {
        // No adapter or no groups both count as empty, which is what lets onDataReady and
        // setSelected start a load.
        return adapter == null || adapter.getGroupCount() == 0;
    }

    @Override
    public boolean isListAtTop() {
        return isListAtTop(listView);
    }
}
