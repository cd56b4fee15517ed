package app.basketball.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailTeamEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballDetailApi;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.basketball.adapter.BasketballTeamDetailAdapter;
import app.callback.ResultCallback;
import app.util.AndroidUtils;

import okhttp3.Request;

/**
 * The lineup tab ("阵容") of the basketball detail: starters, bench, injuries and player averages
 * of both teams ("/basketball/getLineup").
 */
public class LineupTabFragment extends BasketballTabBase {

    public StickyTopExpandableListView listView;
    public BasketballTeamDetailAdapter adapter;
    public TextView emptyText;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateContentView(R.layout.fragment_basketball_detail_list, inflater, container, null, null, null);
        listView = root.findViewById(R.id.listview);
        emptyText = root.findViewById(R.id.tv_empty);
        adapter = new BasketballTeamDetailAdapter();
        adapter.setParams(getParams());
        listView.setStickyHeaderView(AndroidUtils.inflateView(adapter.getLayoutId()));
        listView.setAdapter(adapter);
        View emptyView = root.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(v -> requestData());
        listView.setEmptyView(emptyView);
        return root;
    }

    @Override
    public void setParams(BasketballParams params) {
        super.setParams(params);
        if (adapter != null && params != null) {
            adapter.setParams(params);
        }
    }

    @Override
    public void requestData() {
        if (adapter == null) {
            return;
        }
        BasketballDetailApi.getInstance().requestTeamData(tag, getEventId(), new ResultCallback<BasketballDetailTeamEntity>() {
            @Override
            public void onStart(Request request, int requestId) {
                startRefreshing();
                emptyText.setText(R.string.empty_load);
            }

            @Override
            public void onSuccess(@NonNull BasketballDetailTeamEntity entity, int requestId) {
                if (adapter != null && entity.getData() != null) {
                    adapter.bindChild(entity.getData());
                    expandAll(listView, adapter);
                }
                emptyText.setText(R.string.empty);
            }

            @Override
            public void onFailed(int code, String message, int requestId) {
                emptyText.setText(R.string.empty_failed_reload);
            }

            @Override
            public void onFinish(int requestId) {
                stopRefreshing();
            }
        });
    }

    @Override
    public boolean isEmpty() {
        return adapter == null || adapter.getGroupCount() == 0;
    }

    @Override
    public boolean canScrollDown() {
        return isListAtTop(listView);
    }
}
