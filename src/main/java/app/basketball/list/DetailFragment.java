package app.basketball.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.news.model.network.NewsApi;

import app.callback.ResultCallback;
import app.extras.JumpRouter;
import app.football.live.adapter.NewsMatchAdapter;

import okhttp3.Request;

/**
 * The recommend tab ("推荐") of the basketball detail: the tip articles written for this match
 * ("/news/matchNews"), best hit rate first. A row opens its article.
 */
public class DetailFragment extends BasketballTabBase {

    public static final String SORT_HIT_RATE = "hit_rate";

    public ListView listView;
    public NewsMatchAdapter adapter;
    public TextView emptyText;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateContentView(R.layout.fragment_basketball_detail_plain_list, inflater, container, null, null, null);
        listView = root.findViewById(R.id.listview);
        emptyText = root.findViewById(R.id.tv_empty);
        adapter = new NewsMatchAdapter(null, "");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            NewsListEntity.NewsItem item = adapter.getItem(position - listView.getHeaderViewsCount());
            if (item != null && item.getJump_info() != null) {
                NewsListEntity.JumpInfoItem jump = item.getJump_info();
                JumpRouter.jumpByCodeString(getActivity(), jump.getJumptype(), jump.getCode(), jump.getParams(), "", jump.getUrl());
            }
        });
        View emptyView = root.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(v -> requestData());
        listView.setEmptyView(emptyView);
        return root;
    }

    @Override
    public void requestData() {
        if (adapter == null) {
            return;
        }
        NewsApi.getInstance().requestMatchRecommendNewsList(tag, 1, getEventId(), "", 0, SORT_HIT_RATE,
                new ResultCallback<NewsListEntity>() {
                    @Override
                    public void onStart(Request request, int requestId) {
                        startRefreshing();
                        emptyText.setText(R.string.empty_load);
                    }

                    @Override
                    public void onSuccess(@NonNull NewsListEntity entity, int requestId) {
                        if (adapter != null && entity.getData() != null) {
                            adapter.setData(entity.getData().getItems());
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
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public boolean canScrollDown() {
        return isListAtTop(listView);
    }
}
