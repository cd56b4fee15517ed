/*
 * Shows a match's team lineups in an expandable list with a sticky group header, an empty view, a
 * share action and an ad slot. requestData, which onDataReady and a tap on the empty view also
 * call, loads the ad and asks FootballDetailApi for the lineup of getMatchId(). A response with
 * errno 0 is bound through refreshTeamView, which hands the data to the adapter and then attaches
 * the groups to the list or refreshes them. setMatchData passes match data to the adapter and,
 * through refreshIfReady, rebinds stored lineup data. The network callback and setMatchData share
 * the teamData, groupsBound and initialized fields.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballLineupShareActivity;
import com.privolix.mala.sports.score.football.model.entity.FootballDetailTeamEntity;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.match.helper.MatchTextHelper;
import app.callback.ResultCallback;
import app.util.AndroidUtils;
import app.util.NetworkUtil;
import app.util.ScreenUtils;
import app.football.live.adapter.FootballTeamExpandAdapter;
import app.live.view.MatchAdHolder;

import okhttp3.Request;

public class TeamLineupTabFragment extends BaseFootballTabFragment {

    public FootballTeamExpandAdapter adapter;
    public StickyTopExpandableListView listView;
    /**
     * Turns true on the first refreshIfReady call that gets past both checks; until then that call
     * resets groupsBound.
     */
    public boolean initialized = false;
    public TextView emptyText;
    public MatchAdHolder adHelper;
    public FootballDetailTeamEntity teamData;
    /**
     * When false, the next bindGroups attaches the adapter to the list; when true, it only
     * refreshes the groups.
     */
    public boolean groupsBound;

    private void bindGroups() {
        if (!groupsBound) {
            // Example: lineup arrives first, so bindListView runs and groupsBound becomes true.
            // The first setMatchData then resets it, so bindListView runs again, and later calls
            // only refresh the groups.
            adapter.bindListView(listView);
            groupsBound = true;
        } else {
            adapter.refreshGroups();
        }
    }

    // Rebinds the groups the first time both lineup data and match data are available
    private void refreshIfReady() {
        // It only redraws when the adapter already has content and lineup data has been stored;
        // otherwise match data simply waits for the next lineup response.
        if (adapter.isEmpty()) {
            return;
        }
        if (teamData == null) {
            return;
        }
        if (!initialized) {
            // Resetting groupsBound forces a full bindListView on this first pass, even if the
            // lineup callback had already bound the groups.
            groupsBound = false;
            initialized = true;
        }
        refreshTeamView(teamData);
    }

    @Override
    public void requestData() {
        if (adHelper != null) {
            adHelper.load();
        }
        loadLineup(getMatchId());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createView(R.layout.match_detail_team_tab, inflater, container, null, null, null);
        listView = (StickyTopExpandableListView) root.findViewById(R.id.listview);

        // The swipe refresh layout comes from the hosting activity and is not created here.
        FootballDetailActivity fa = (FootballDetailActivity) getActivity();
        if (fa != null) {
            refreshLayout = fa.getRefreshLayout();
        }

        FrameLayout layout = root.findViewById(R.id.frame_ad);
        adHelper = new MatchAdHolder(getActivity(), layout, 80003);

        adapter = new FootballTeamExpandAdapter();
        // matchData may still be null here; setMatchData pushes later values to the adapter.
        adapter.setMatchDetail(matchData);

        adapter.setShareListener(new FootballTeamExpandAdapter.ShareListener() {
            @Override
            public void onShare(FootballTeamExpandAdapter.LineupData data) {
                // Share requests with null data are ignored.
                if (data != null) {
                    FootballLineupShareActivity.launch(getContext(), data);
                }
            }
        });

        listView.setFocusable(false);
        listView.setGroupIndicator(null);
        listView.setCanCollapse(false);

        View stickyHeaderView = AndroidUtils.inflateView(R.layout.match_list_analyze_basic_group);
        // The sticky header is only installed when the list has no header views.
        if (listView.getHeaderViewsCount() <= 0) {
            listView.setStickyHeaderView(stickyHeaderView);
        }
        listView.enableRightOnlyExpand(true);
        listView.setAdapter(adapter);

        View emptyView = root.findViewById(R.id.empty_view);
        if (emptyView != null) {
            emptyText = emptyView.findViewById(R.id.tv_empty);
            ImageView img = emptyView.findViewById(R.id.iv_empty_view);
            View emptyContent = emptyView.findViewById(R.id.empty_content);
            img.setImageResource(R.drawable.empty_football);
            if (emptyContent != null) {
                // The empty content gets 120 sp of bottom padding, converted to pixels.
                emptyContent.setPadding(0, 0, 0, ScreenUtils.spToPx(120.0F));
            }
            // Tapping the empty view retries the ad load and the lineup request.
            emptyView.setOnClickListener(v -> requestData());
            listView.setEmptyView(emptyView);
        }
        return root;
    }

    @Override
    public void onVisibleDuration(String duration) {
        MatchTextHelper.trackFootballPageView(getActivity(), duration, matchData, "", "");
    }

    @Override
    public void onDataReady() {
        requestData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isListAtTop() {
        if (listView == null) {
            return false;
        }
        // The first child's top offset is used, or 0 when no child is laid out.
        int top = listView.getChildAt(0) != null ? listView.getChildAt(0).getTop() : 0;
        // Counts as at the top when the first visible position is 0 and the first child's top is
        // within 3 px of the list's top padding; for example, padding 10 and child top 8 gives a
        // difference of 2, which counts.
        return Math.abs(top - listView.getListPaddingTop()) < 3 && listView.getFirstVisiblePosition() == 0;
    }

    @Override
    public boolean isEmpty() {
        // A missing adapter or zero groups both count as empty.
        return adapter == null || adapter.getGroupCount() <= 0;
    }

    @Override
    public boolean isNeedRefresh() {
        if (matchData != null) {
            // While match data exists, refresh is needed only in a playing state; otherwise the
            // base class decides.
            return MatchTextHelper.isPlayingStatus(matchData.getMatchState());
        }
        return super.isNeedRefresh();
    }

    private void refreshTeamView(FootballDetailTeamEntity data) {
        if (adapter != null) {
            adapter.bindData(data);
            bindGroups();
        }
    }

    @Override
    public void setMatchData(FootballDetailActivity.MatchDisplayData data) {
        super.setMatchData(data);
        // Before createContentView the adapter is null, so only super stores the data;
        // createContentView later hands matchData to the adapter.
        if (adapter != null) {
            adapter.setMatchDetail(data);
            refreshIfReady();
            adapter.notifyDataSetChanged();
        }
    }

    private void loadLineup(String matchId) {
        FootballDetailApi.getInstance().requestLineupData(tag, matchId, new ResultCallback<FootballDetailTeamEntity>() {
            @Override
            public void onSuccess(@NonNull FootballDetailTeamEntity response, int tag) {
                // The response is stored even when errno is nonzero, and only errno 0 binds it
                // right away; a later refreshIfReady binds whatever is stored.
                teamData = response;
                if (response.getErrno() == 0) {
                    refreshTeamView(response);
                }
                if (emptyText != null) {
                    // After any successful response the empty text changes from the loading
                    // message to the empty message.
                    emptyText.setText(R.string.empty);
                }
            }

            @Override
            public void onFailed(int errno, String errMsg, int tag) {
                // On failure the empty text shows a load error, and the stored teamData is left as
                // it was.
                NetworkUtil.showLoadError(emptyText);
            }

            @Override
            public void onFinish(int tag) {
                // The spinner is hidden after success and failure alike.
                dismissLoading();
            }

            @Override
            public void onStart(Request call, int requestId) {
                // Each request starts by showing the spinner and the loading text in the empty
                // view.
                showLoadingIndicator();
                if (emptyText != null) {
                    emptyText.setText(R.string.empty_load);
                }
            }
        });
    }

}
