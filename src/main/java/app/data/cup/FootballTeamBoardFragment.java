/*
 * Shows team rankings for a league and season, with a side list of ranking types. loadData
 * requests with an empty key, and the first response that carries types fills the side list once.
 * Because no key was given, the side list's highlight then moves to the type the server returned.
 * Tapping a type clears the table, requests with that type's key and highlights it. The table rows
 * themselves are applied inside a post to leftList, after the side-list update in the callback.
 */
package app.data.cup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.activity.FootballTeamActivity;
import com.privolix.mala.sports.databank.model.entity.DataRankType;
import com.privolix.mala.sports.databank.model.entity.DataTeamBoardEntity;
import com.privolix.mala.sports.databank.model.network.FootballDataBankApi;
import com.privolix.mala.sports.view.RefreshListView;

import app.callback.ResultCallback;
import app.adapter.RankTypeAdapter;
import app.adapter.TeamBoardAdapter;
import app.analytics.ScoreEventTracker;

import java.util.List;

/**
 * 联赛数据页
 */
public class FootballTeamBoardFragment extends DataListFragment<DataTeamBoardEntity.DataTeamItem> {


    /**
     * Holds the ranking types for the side list; a fresh, empty one is made in every createView.
     */
    public RankTypeAdapter rankTypeAdapter;
    /**
     * Set once the side list has types, so later responses do not refill it; createView clears it
     * because it makes a new, empty side adapter.
     */
    public boolean rankLoaded = false;
    /**
     * Made visible only when a response brings ranking types.
     */
    public ListView leftList;

    /**
     * Stores the league id and name in the arguments.
     */
    public static FootballTeamBoardFragment newInstance(String id, String name) {
        FootballTeamBoardFragment f = new FootballTeamBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_id", id);
        bundle.putString("key_name", name);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_data_team_board, inflater, null, null, null);
        leftList = (ListView) view.findViewById(R.id.left_list);
        rankTypeAdapter = new RankTypeAdapter(null);
        leftList.setAdapter(rankTypeAdapter);
        // The table is cleared before requesting, so rows from the previous type are not shown
        // while the new type loads.
        leftList.setOnItemClickListener((parent, view12, position, id) -> {
            DataRankType type = rankTypeAdapter.getItem(position);
            if (adapter != null) {
                adapter.clear();
            }
            // A non-empty key means the response handler will not move the highlight to the
            // server's type.
            requestTeamRank(sclassId, season, type.getKey());
            rankTypeAdapter.selectPosition(position);
        });
        rankLoaded = false;

        listView = (RefreshListView) view.findViewById(R.id.refresh_list);
        listView.setLoadMoreEnabled(false);
        // Pull-to-refresh and empty-view taps reload with an empty key, not with the type selected
        // in the side list.
        listView.setOnPullRefreshListener(this::loadData);

        listView.setOnEmptyViewClickListener(emptyView -> loadData());


        listView.showLoadingEmptyText();

        // Created only once, so loaded rows survive the view being recreated.
        if (adapter == null) {
            adapter = new TeamBoardAdapter(null);
        }

        // 点击事件
        listView.setOnItemClickListener((parent, view1, position, id) -> {

            DataTeamBoardEntity.DataTeamItem item = adapter.getItem(position);
            FootballTeamActivity.start(getActivity(),
                    item.getTeam_id(),
                    item.getTeam_name(),
                    "",
                    "" + position);
        });

        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void loadData() {
        if (TextUtils.isEmpty(sclassId)) {
            return;
        }
        // An empty key makes the response handler highlight the type the server returns for the
        // list.
        requestTeamRank(sclassId, season, "");
    }

    @Override
    public void trackPageView(String source) {
        // Reports a league view with the league id, the league name and the given source.
        ScoreEventTracker.trackDbLeagueView(getContext(), "", sclassId, sclassName, source);
    }

    /**
     * 管理里项目排名获取赛事请求（获取数据）
     */
    private void requestTeamRank(String id, String season, String key) {
        FootballDataBankApi.requestTeamRankList(getRequestTag(), id, season, key, new ResultCallback<DataTeamBoardEntity>() {
            @Override
            public void onSuccess(@android.support.annotation.NonNull DataTeamBoardEntity result, int id) {


                DataTeamBoardEntity.DataTeam data = result.getData();
                if (data != null) {
                    // Only the first response that carries ranking types fills the side list.
                    if (!rankLoaded) {
                        List<DataRankType> item = data.getRank_types();
                        if (item != null && item.size() > 0) {
                            rankTypeAdapter.setData(item);
                            rankLoaded = true;
                            leftList.setVisibility(View.VISIBLE);
                        }
                    }

                    // The table update is posted to leftList, so it runs after this callback
                    // returns, once the side list's new data is set.
                    leftList.post(() -> {

                        DataTeamBoardEntity.DataTeamList teamList = data.getList();
                        if (teamList != null) {
                            // Only an empty-key load moves the highlight, and only after the side
                            // list has been filled.
                            if (TextUtils.isEmpty(key)) {
                                DataRankType defType = teamList.getRank_type();
                                if (rankLoaded) {
                                    rankTypeAdapter.selectByKey(defType);
                                }

                            }
                            List<DataTeamBoardEntity.DataTeamItem> item = teamList.getList();
                            if (adapter != null) {
                                // setData replaces the rows; a null teamList leaves the previous
                                // rows in place.
                                adapter.setData(item);
                            }
                        }
                        // onLoadComplete runs in both branches; when there is data, it runs inside
                        // the posted block, after the rows are set.
                        onLoadComplete();
                    });
                } else {
                    onLoadComplete();
                }
            }

            @Override
            public void onFailed(int code, String message, int id) {
                showError();
            }

            @Override
            public void onFinish(int id) {
                // The base callbacks run before the refresh and loading state is updated.
                super.onFinish(id);
                stopRefresh();
            }

            @Override
            public void onStart(okhttp3.Request request, int id) {
                super.onStart(request, id);
                startLoading();
            }
        });


    }
}
