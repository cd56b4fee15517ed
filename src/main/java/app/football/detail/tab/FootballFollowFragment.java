/*
 * Shows the logged-in user's followed football matches, grouped by day in an expandable list, with
 * a horizontal strip of followed teams placed as a list header. loadData sends two independent
 * requests: the follow list and the followed teams. The follow list is sorted newest first, split
 * into day groups by buildGroups and passed to the adapter through updateGroupsAt and setData. The
 * team response fills the header strip. No request goes out until onDataReady has set started, and
 * the login check comes before that. Event-bus envelopes trigger a reload or apply narrate counts
 * through matchById, and unfollowing a row removes it from the adapter and notifies the host
 * fragment.
 */
package app.football.detail.tab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.databank.activity.FootballTeamActivity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballFollowHistoryActivity;
import com.privolix.mala.sports.score.football.activity.FootballSetActivity;
import com.privolix.mala.sports.score.football.model.entity.FollowTeamListEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntityItem;
import com.privolix.mala.sports.score.football.model.entity.FootballFollowEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballListEntity;
import com.privolix.mala.sports.score.football.model.network.FootballApi;
import com.privolix.mala.sports.score.match.activity.MatchFollowHelpActivity;
import com.privolix.mala.sports.score.match.model.custom.MatchFollowExpandGroup;
import com.privolix.mala.sports.score.match.model.entity.MatchNarrateEntity;
import com.privolix.mala.sports.view.HorizontalListView;
import com.privolix.mala.sports.view.LoadMoreExpandListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;
import app.base.fragment.PagedListFragment;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.EntityCallback;
import app.callback.ResultCallback;
import app.config.ApiConfig;
import app.football.live.adapter.FollowTeamAdapter;
import app.football.live.adapter.FootballScoreAdapter;
import app.net.http.request.HttpRequest;
import app.match.fragment.MatchMainFragment;
import app.match.fragment.MatchTabFragment;
import app.match.helper.MatchTextHelper;
import app.news.prefs.AppPreferences;
import app.ui.listener.PositionedClickListener;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.FontHelper;
import app.util.NetworkUtil;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 足球关注列表Fragment
 */
public class FootballFollowFragment extends PagedListFragment<FootballScoreAdapter,
        BaseExpandGroup, BaseTypeItem> implements MatchMainFragment.MatchPageCallback {
    /**
     * Horizontal strip of followed teams inside the list header; its touch listener stops the
     * refresh layout, the list and the host pager from taking its drags.
     */
    private HorizontalListView teamListView;
    private View teamTitleLayout;
    private View matchTitleLayout;
    private TextView followMatchTitle;
    private FollowTeamAdapter teamAdapter;
    private TextView emptyText;
    /**
     * Set only by setVisibleState. It decides whether onResume and onUserVisibleChanged reload,
     * whether follow/unfollow envelopes reload, and whether the follow help may appear.
     */
    private boolean visibleToUser;

    /**
     * Parallel to childrenLists: the day group at index i owns the match rows at childrenLists
     * index i.
     */
    private final List<BaseExpandGroup> groups = new ArrayList<BaseExpandGroup>();
    private final List<List<BaseTypeItem>> childrenLists = new ArrayList<List<BaseTypeItem>>();
    /**
     * Filled by buildGroups and keyed by match id. It holds the same FootballEntity objects the
     * adapter rows wrap, so applyNarrates can update counts in place and then only needs to
     * redraw.
     */
    private Map<String, FootballEntity> matchById = new HashMap<>();

    /**
     * True only when the team response had items and the adapter already had groups, or until
     * hideTeamViews clears it; requestFollowList shows the match title only while this is set.
     */
    private boolean teamLoaded = false;
    /**
     * Set by onDataReady; both request methods return before any network call while it is false.
     */
    private boolean started = false;
    /**
     * Set after a successful follow-list response. When the user is found logged out, it lets the
     * adapter clear and the host reset to its first page once, then drops back to false so
     * repeated logged-out calls do nothing more.
     */
    private boolean followPending = false;
    /**
     * Same one-shot logout reset as followPending, but armed by the team response.
     */
    private boolean teamPending = false;
    /**
     * Cached host: assigned by setHost or taken lazily from the parent fragment; stays null if
     * neither applies.
     */
    private FootballScoreFragment host;
    /**
     * Index of today's group, or -1 when no group matches today; refreshOrClear only asks for a
     * live refresh when it is 0 or more.
     */
    private int todayGroupIndex;
    /**
     * Together with expandedGroupCount, it records the last expand-all so updateGroupsAt repeats
     * it only when the group count changes.
     */
    private boolean allExpanded;
    private int expandedGroupCount;

    /**
     * Compares rhs against lhs, so later match times sort first. buildGroups relies on this order
     * so that matches of one day sit next to each other.
     */
    private final Comparator<FootballEntity> matchComparator = new Comparator<FootballEntity>() {
        @Override
        public int compare(FootballEntity lhs, FootballEntity rhs) {
            // 按比赛时间倒序
            int res = rhs.getMatchTime().compareTo(lhs.getMatchTime());

            // The raw compareTo result is passed through AndroidUtils.sign before it is returned.
            return AndroidUtils.sign(res);
        }
    };

    /**
     * Called whenever live updating should stop: when the page is hidden, when the content is
     * empty, or when there is no today group.
     */
    private void resetAdapter() {
        if (adapter != null) {
            adapter.resetPresenter();
        }
    }

    /**
     * Each group is expanded both on the list view and through the adapter's own flag, so the
     * adapter's state matches what is drawn. With no groups it returns without touching
     * allExpanded, so the next update tries again.
     */
    private void expandAllGroups() {
        if (adapter == null) {
            return;
        }

        int count = adapter.getGroupCount();
        if (count <= 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
            adapter.setGroupExpanded(i, true);
        }

        allExpanded = true;
        expandedGroupCount = count;
    }

    /**
     * Returns null when setHost was never called and the parent is not a FootballScoreFragment.
     */
    private FootballScoreFragment getHostFragment() {
        Fragment parent = getParentFragment();
        if (host == null && parent instanceof FootballScoreFragment) {
            host = (FootballScoreFragment) parent;
        }

        return host;
    }

    /**
     * Clearing teamLoaded here also stops a later follow-list success from showing the match
     * title.
     */
    private void hideTeamViews() {
        teamLoaded = false;
        if (teamTitleLayout != null) {
            teamTitleLayout.setVisibility(View.GONE);
        }
        if (teamListView != null) {
            teamListView.setVisibility(View.GONE);
        }
        if (matchTitleLayout != null) {
            matchTitleLayout.setVisibility(View.GONE);
        }
    }

    /***************************************************************
     * 获取关注赛事
     **************************************************************/

    private void showFollowHelp() {
        // The help screen appears at most once: the preference is set before launching. Posting
        // through refreshLayout defers the launch until after the current message, which is
        // outside the network callback.
        if (!AppPreferences.isShowMatchFollowHelp() && visibleToUser) {
            AppPreferences.setShowMatchFollowHelp(true);
            if (refreshLayout != null) {
                refreshLayout.post(() -> MatchFollowHelpActivity.launch(this));
            }
        }
    }

    /**
     * Example: with today at group index 2 and a non-empty adapter, live state is refreshed; with
     * todayGroupIndex -1 the presenter is reset instead.
     */
    private void refreshOrClear() {
        if (todayGroupIndex >= 0 && adapter != null && (!adapter.isEmpty())) {
            adapter.refreshLiveState();
        } else {
            resetAdapter();
        }
    }

    /**
     * 获取关注的赛事
     */
    public void requestFollowList() {
        // Logged out: the hint is shown and, only if a follow response had arrived earlier, the
        // old rows are cleared and the host goes back to its first page.
        if (!UserSession.isLoginIn()) {
            emptyText.setText("请登录后查看");

            if (followPending) {
                if (adapter != null) {
                    adapter.clear();
                }

                getHostFragment().resetToFirstPage();
                followPending = false;
            }

            return;
        }

        // Until onDataReady has run, no request is sent. Only the login check above is done.
        if (!started) {
            return;
        }

        // Requests the current follow list for the odds company chosen in preferences; the
        // callbacks below drive the loading indicator, the empty text and the adapter data.
        FootballApi.getInstance().requestFollowList(tag, "current",
                AppPreferences.getFootballOddsCompanyId(), new ResultCallback<FootballListEntity>() {
                    @Override
                    public void onStart(Request request, int requestId) {
                        FootballFollowFragment.this.showLoadingIndicator();
                        if (emptyText != null) {
                            emptyText.setText(R.string.empty_load);
                        }
                    }

                    @Override
                    public void onFinish(int requestId) {
                        FootballFollowFragment.this.dismissLoading();
                    }

                    @Override
                    public void onSuccess(@NonNull FootballListEntity entity, int id) {
                        // Armed even when the list is empty, so a later logout still triggers the
                        // one-time reset.
                        followPending = true;
                        showFollowHelp();

                        List<FootballEntity> matches = entity.getMatchList();
                        if (matches == null || matches.size() == 0) {
                            // Passing nulls makes setData hand the adapter empty lists, which
                            // clears all rows.
                            setData((List<BaseExpandGroup>) null, null);

                            if (emptyText != null) {
                                String html = AndroidUtils.getString(R.string.ic_follow_list);
                                FontHelper.setIconHtml(emptyText, "暂无数据<br>关注的其他赛事请点"
                                        + html + "查看！");
                            }

                            // With no matches the list would otherwise switch to its empty view;
                            // forcing it visible keeps the header with the team strip on screen.
                            if (teamAdapter != null &&
                                    (!teamAdapter.isEmpty()) &&  listView != null) {
                                listView.setVisibility(View.VISIBLE);
                            }

                            if (followMatchTitle != null) {
                                followMatchTitle.setText("赛事");
                            }

                            return;
                        }

                        if (followMatchTitle != null) {
                            // Example: 12 followed matches give the title 赛事(共12场).
                            followMatchTitle.setText("赛事(共" + matches.size() + "场)");
                        }

                        if (teamLoaded && matchTitleLayout != null) {
                            matchTitleLayout.setVisibility(View.VISIBLE);
                        }

                        // 按比赛时间倒序排序后再分组
                        Collections.sort(matches, matchComparator);
                        // Sorting must come first, because buildGroups starts a new group whenever
                        // the day differs from the previous match.
                        buildGroups(matches);

                        // The stored history display type becomes the adapter's sort type inside
                        // updateGroupsAt.
                        int showType = AppPreferences.getFollowHistoryShowType();
                        updateGroupsAt(groups, childrenLists, showType);

                        refreshOrClear();

                        // The empty text is prepared even when there is data, so it is correct if
                        // the list later empties, for example after every match is unfollowed.
                        if (emptyText != null) {
                            String html = AndroidUtils.getString(R.string.ic_follow_list);
                            FontHelper.setIconHtml(emptyText, "暂无数据<br>关注的其他赛事请点"
                                    + html + "查看！");
                        }
                    }

                    @Override
                    public void onFailed(int status, String msg, int id) {
                        // The error is shown in the empty view's text, and the one-time help may
                        // still appear.
                        NetworkUtil.showLoadError(emptyText);
                        showFollowHelp();
                    }
                });
    }

    /**
     * 将narrate信息映射到具体的赛事中
     */
    public void applyNarrates() {
        // Narrate counts come from the host. Ids that are not in matchById are skipped, and an
        // empty list leaves everything untouched.
        List<MatchNarrateEntity.MatchNarrate> matchNarrates = getHostFragment().refreshByState();

        if (AndroidUtils.isListEmpty(matchNarrates)) {
            return;
        }

        if (matchById != null) {
            for (MatchNarrateEntity.MatchNarrate item : matchNarrates) {
                String matchId = item.getMatch_id();
                if (matchById.containsKey(matchId)) {
                    FootballEntity match = matchById.get(matchId);
                    if (match != null) {
                        match.setNarrate(item.getNum());
                    }
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /***************************************************************
     * 关注球队
     **************************************************************/

    public void refreshFollowedTeams() {
        // Follows the same login and started gating as requestFollowList, but uses teamPending.
        if (!UserSession.isLoginIn()) {
            emptyText.setText("请登录后查看");

            if (teamPending) {
                if (adapter != null) {
                    adapter.clear();
                }

                getHostFragment().resetToFirstPage();
                teamPending = false;
            }

            return;
        }

        if (!started) {
            return;
        }

        if (!UserSession.isLoginIn()) {
            hideTeamViews();
            return;
        }

        // Public params plus the user id are sent to the followed-team endpoint; the response is
        // parsed into FollowTeamListEntity.
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("uid", UserSession.getUserId());
        String sUrl = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/team/getFollowTeam");
        new HttpRequest(sUrl, tag, params, new FollowTeamListEntity(), 0)
                .build()
                .enqueue(new EntityCallback() {
            @Override
            public void onResponse(IEntity entity, int id) {
                // Armed on any response, including an empty one, for the logout reset.
                teamPending = true;
                FollowTeamListEntity followList = (FollowTeamListEntity) entity;
                List<FollowTeamListEntity.FollowTeamItem> list;

                if (followList == null) {
                    hideTeamViews();
                    return;
                }

                list = followList.getData();

                if (list != null && list.size() > 0) {
                    if (teamAdapter != null) {
                        teamAdapter.setData(list);
                    }
                    if (teamTitleLayout != null) {
                        teamTitleLayout.setVisibility(View.VISIBLE);
                    }
                    if (teamListView != null) {
                        teamListView.setVisibility(View.VISIBLE);
                    }
                    // The match title and teamLoaded are only set when match groups already exist.
                    // If the team response arrives first, the title waits for the follow-list
                    // response.
                    if (adapter != null && adapter.getGroupCount() > 0) {
                        if (matchTitleLayout != null) {
                            matchTitleLayout.setVisibility(View.VISIBLE);
                        }
                        teamLoaded = true;
                    }
                    if(listView != null) {
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No teams: the header parts are hidden and the list is redrawn.
                    hideTeamViews();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
                // On failure the team header is hidden rather than left showing stale data.
                hideTeamViews();
            }
        });
    }

    /***************************************************************
     * Base 及一些事件监听
     **************************************************************/

    @Override
    public void onDataReady() {
        // started must be set before loadData, or both requests would return at the started check.
        // The adapter is shared with the host for odds display, and the pending flags start
        // cleared.
        started = true;
        FootballScoreFragment host = getHostFragment();
        if (host != null) {
            host.setHandicapAdapter(adapter);
        }
        EventBusHelper.register(this);
        followPending = false;
        teamPending = false;
        loadData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onUserVisibleChanged(boolean hidden) {
        if (hidden) {
            resetAdapter();
        } else if (visibleToUser) {
            loadData();
        }
    }

    @Override
    public boolean isContentEmpty() {
        // With no adapter yet, the content counts as empty.
        if (adapter != null) {
            return adapter.isEmpty();
        }

        return true;
    }

    @Override
    public void loadData() {
        requestFollowList();
        refreshFollowedTeams();
    }

    @Override
    public void onVisibleDuration(String duration) {
        // Reports how long the followed-matches page was visible.
        ScoreEventTracker.trackScorePageView(getContext(), "足球", "关注", duration);
    }

    @Override
    public void setVisibleState(boolean visible) {
        // Visible with content goes through refreshOrClear; visible but empty, or hidden, resets
        // the presenter.
        visibleToUser = visible;

        if (visible) {
            if (!isContentEmpty())
                refreshOrClear();
            else
                resetAdapter();
        } else {
            resetAdapter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (visibleToUser) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregisterIfRegistered(this);
        AndroidUtils.clearList(childrenLists);
        AndroidUtils.clearList(groups);
        adapter.clear();
        resetAdapter();
        adapter = null;
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        // Follow and unfollow envelopes reload only while visible; CODE_RE, FLAG_4199 and
        // FLAG_4200 always reload; FLAG_4228 only remaps narrate counts.
        switch (envelope.getCode()) {
            case ResultCodes.CODE_Football_Match_Follow:
            case ResultCodes.CODE_Football_Match_UnFollow:
                if (visibleToUser) {
                    requestFollowList();
                }
                break;
            case ResultCodes.CODE_RE:
            case ResultCodes.FLAG_4199:
            case ResultCodes.FLAG_4200:
                requestFollowList();
                break;
            case ResultCodes.FLAG_4228:
                applyNarrates();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode. 508 only redraws; 509 waits 300 ms, calls
        // toggleChild(-1, -1) and redraws. The superclass still receives every result.
        switch (resultCode) {
            case 508:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 509:
                if (adapter != null) {
                    listView.postDelayed(() -> {
                        adapter.toggleChild(-1, -1);
                        adapter.notifyDataSetChanged();
                    }, 300);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /***************************************************************
     * View 初始化及响应点击事件
     **************************************************************/

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the team header is added before setAdapter, which older ListView
        // versions require for header views.
        View rootView = createView(R.layout.match_follow_list, inflater,
                container, null, null, null);

        refreshLayout = (MySwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        if (refreshLayout != null) {
            // Pull-to-refresh refetches only the follow list, not the teams.
            refreshLayout.setOnRefreshListener(this::requestFollowList);
        }

        listView = (LoadMoreExpandListView) rootView.findViewById(R.id.match_listview);

        View emptyView = rootView.findViewById(R.id.empty_view);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
        // Tapping the empty view reloads from the first page.
        emptyView.setOnClickListener(v -> {
            reloadFromFirstPage();
        });
        listView.setEmptyView(emptyView);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_empty_view);
        imageView.setImageResource(R.drawable.empty_football);

        listView.setFocusable(false);
        listView.setGroupIndicator(null);
        // Paging is off; the footer only carries a hint on where to find other followed matches.
        listView.setLoadMoreEnable(false);
        FontHelper.setIconHtml(((LoadMoreExpandListView) listView).getLoadMoreTextView()
                , "关注的其他赛事请点" + AndroidUtils.getString(R.string.ic_follow_list)
                        + "查看！");
        int bgColor = AndroidUtils.getColor(R.color.app_bg);
        ((LoadMoreExpandListView) listView).setFooterBackgroundColor(bgColor);

        // 添加悬停的分组头部
        View headerView = AndroidUtils.inflateView(R.layout.match_result_list_group);
        // Runs before the team header is added further down, so on a fresh view the count is zero
        // and the sticky header is set.
        if (listView.getHeaderViewsCount() <= 0) {
            listView.setStickyHeaderView(headerView);
        }
        // Tapping the sticky header expands or collapses the group it is showing.
        headerView.setOnClickListener(v -> {
            ((LoadMoreExpandListView) listView).toggleHeaderGroup();
        });

        View header = AndroidUtils.inflate(R.layout.match_follow_team_list, (ViewGroup) null);
        teamListView = (HorizontalListView) header.findViewById(R.id.listview);
        teamTitleLayout = header.findViewById(R.id.team_title_layout);
        matchTitleLayout = header.findViewById(R.id.match_title_layout);
        followMatchTitle = (TextView) header.findViewById(R.id.follow_match_title);
        teamAdapter = new FollowTeamAdapter(null);
        teamListView.setAdapter(teamAdapter);
        // On touch down, swipe refresh is disabled and the list and host pager are told not to
        // intercept, so sideways drags scroll the team strip. Up or cancel undoes all three.
        teamListView.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    refreshLayout.setEnabled(false);
                    listView.requestDisallowInterceptTouchEvent(true);
                    MatchTabFragment fragment = getHostFragment();
                    if (fragment != null) {
                        ViewGroup pager = fragment.getTabPager();
                        if (pager != null) {
                            pager.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    refreshLayout.setEnabled(true);
                    listView.requestDisallowInterceptTouchEvent(false);

                    fragment = getHostFragment();
                    if (fragment != null) {
                        ViewGroup pager = fragment.getTabPager();
                        if (pager != null) {
                            pager.requestDisallowInterceptTouchEvent(false);
                        }
                    }

                    break;
            }

            // 不消费触摸事件
            return false;
        });
        // Opens the team page and passes the tapped position as a string for tracking.
        teamListView.setOnItemClickListener((parent, view, position, id) -> {
            FollowTeamListEntity.FollowTeamItem teamInfo = teamAdapter.getItem(position);
            if (teamInfo != null) {
                FootballTeamActivity.start(getActivity(), teamInfo.getTeam_id(), teamInfo.getTeam_name()
                        , "足球关注tab", "" + position);
            }
        });

        listView.addHeaderView(header);

        adapter = new FootballScoreAdapter(4);
        adapter.bindListView(listView);
        listView.setAdapter(adapter);

        // The adapter's expanded flag is updated along with the list. Returning true consumes the
        // click so the default handler does not toggle the group a second time.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (parent.isGroupExpanded(groupPosition)) {
                adapter.setGroupExpanded(groupPosition, false);
                parent.collapseGroup(groupPosition);
            } else {
                adapter.setGroupExpanded(groupPosition, true);
                parent.expandGroup(groupPosition);
            }
            return true;
        });

        // Must run after the adapter is created, because bindItemActions returns early when
        // adapter is null.
        bindItemActions();

        // Two lines leave room for the empty text, which contains a <br>.
        emptyText.setMinLines(2);
        return rootView;
    }

    /**
     * 使列表滚动到顶部
     */
    @Override
    public void setActive(boolean active) {
        // Scrolls to the top and, only when active, reloads from the first page once scrolling is
        // done.
        if (listView == null) {
            return;
        }

        AndroidUtils.scrollToTop(listView, () -> {
            if (active) {
                reloadFromFirstPage();
            }
        });
    }

    /**
     * 将所有赛事按天划分为组
     */
    private void buildGroups(List<FootballEntity> list) {
        // The lists are cleared before the empty check, so empty input leaves no groups. matchById
        // is cleared only after that check.
        groups.clear();
        childrenLists.clear();

        if (list == null || list.size() <= 0) {
            return;
        }

        List<BaseExpandGroup> tempGroups = new ArrayList<>();
        List<List<BaseTypeItem>> tempItems = new ArrayList<>();
        List<BaseTypeItem> curItems = new ArrayList<>();

        matchById.clear();

        FootballEntity prevMatch = null;
        for (FootballEntity match : list) {
            matchById.put(match.getMatchId(), match);

            // 将当前赛事按天分入组
            if (match != null && prevMatch != null && !TextUtils.equals(DateUtil.reformatDate(prevMatch.getMatchTime()
                    , "yyyyMMddHHmmss", "dd")
                    , DateUtil.reformatDate(match.getMatchTime(), "yyyyMMddHHmmss", "dd"))) {
                // 判断是否同一天
                String dayAndWeek = DateUtil.formatDateString(prevMatch.getMatchTime());
                String matchCount = MatchTextHelper.concatWithSuffix(dayAndWeek, curItems.size());

                tempGroups.add(new MatchFollowExpandGroup(matchCount, false, dayAndWeek));
                tempItems.add(curItems);
                curItems = new ArrayList<>();
            }

            if (match != null) {
                // Every entry here comes from the follow list, so each is marked followed before
                // it is wrapped as a row.
                match.isFollow = true;
                curItems.add(new FootballEntityItem(0, match));
            }
            prevMatch = match;
        }

        // The last run of matches never meets a day change inside the loop, so it is closed here.
        if (prevMatch != null) {
            String dayAndWeek = DateUtil.formatDateString(prevMatch.getMatchTime());
            String matchCount = MatchTextHelper.concatWithSuffix(dayAndWeek, curItems.size());

            tempGroups.add(new MatchFollowExpandGroup(matchCount, false, dayAndWeek));
            tempItems.add(curItems);
        }


        todayGroupIndex = -1;
        int groupSize = tempGroups.size();
        String today = DateUtil.formatMillisWithWeekday(DateUtil.currentServerMillis());
        // 倒序加入分组，并记录今天所在的组
        for (int i = groupSize - 1; i >= 0; i--) {
            BaseExpandGroup baseExpandGroup = tempGroups.get(i);
            if (baseExpandGroup != null) {
                MatchFollowExpandGroup group = (MatchFollowExpandGroup) baseExpandGroup;
                groups.add(group);
                childrenLists.add(tempItems.get(i));
                if (today.equals(group.dayAndWeek)) {
                    todayGroupIndex = groups.size() - 1;
                }
            }
        }

        // Tells the adapter which group is today's, or -1 when there is none.
        if (adapter != null) {
            adapter.setExpandedGroup(todayGroupIndex);
        }

    }

    private void bindItemActions() {
        if (adapter == null) {
            return;
        }

        // A row tap opens the match detail with its follow state and position, then toggles the
        // row. A tap on the collect area first requires login (request code 102), flips isFollow
        // so the row redraws at once, and then sends the unfollow request.
        PositionedClickListener.ItemClickCallback<FootballEntity> callback = (v, match, groupPos, childPos) -> {
            switch (v.getId()) {
                case R.id.match_list_item:
                    if (match != null) {
                        FootballDetailActivity.LaunchParams launchParams = new FootballDetailActivity.LaunchParams(
                                match.getMatchId(), true, match.getIsBet() == 1
                        );

                        launchParams.followed = match.isFollow;
                        launchParams.followStatusFromList = true;

                        FootballDetailActivity.launchFromFragment(this, launchParams
                                , "足球关注tab", "" + childPos);
                        adapter.toggleChild(groupPos, childPos);
                    }

                    adapter.toggleChild(groupPos, childPos);
                    break;
                case R.id.collect_ly:
                    if (!UserSession.isLoginIn()) {
                        LoginMainActivity.startLoginMainFromFragment(this, 102);
                        return;
                    }

                    match.isFollow = !match.isFollow;
                    adapter.notifyDataSetChanged();

                    cancelFollow(match, groupPos, childPos);

                    // isFollow was just flipped, so a first tap on a followed row is tracked as
                    // 取消关注.
                    String client = (match.isFollow ? "关注" : "取消关注");
                    ScoreEventTracker.trackMatchClick(getContext(), "足球", client,
                            match.getMatchId(), "足球关注tab");
                    break;
            }
        };

        adapter.setItemClickCallback(callback);
    }

    /**
     * 设置Host Fragment
     */
    public void setHost(FootballScoreFragment host) {
        // Lets the parent inject the host; getHostFragment falls back to the parent fragment only
        // while this is null.
        this.host = host;
    }

    private void cancelFollow(final FootballEntity entity, final int groupPosition, final int childPostion) {
        // Sends the follow request with type 2 for this match. On errno 0 the row is removed, the
        // group is retitled with its new count and the host is told about the change. When no
        // matches are left but teams exist, the list stays visible and the match title is hidden.
        if (!UserSession.isLoginIn()) {
            LoginMainActivity.startLoginMainFromFragment(this, 102);
            return;
        }

        if (entity == null) {
            return;
        }

        final String matchId = entity.getMatchId();

        Map<String, String> map = FootballFollowEntity.getParamMap(matchId, "2");
        String sUrl = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/live/userFollowMatch");
        new HttpRequest(sUrl, getRequestTag(), map, new FootballFollowEntity(), 0)
                .build()
                .enqueue(new EntityCallback() {
                    @Override
                    public void onFinish(int id) {
                        FootballFollowFragment.this.dismissLoading();
                    }

                    @Override
                    public void onStart(Request request, int id) {
                        FootballFollowFragment.this.showLoadingIndicator();
                    }

                    @Override
                    public void onResponse(IEntity response, int id) {
                        FootballFollowEntity res = (FootballFollowEntity) response;
                        // The response is dropped if it is missing or if the fragment was
                        // destroyed and adapter nulled.
                        if (res == null || adapter == null) {
                            return;
                        }

                        if (res.getErrno() == 0) {
                            AndroidUtils.showToast("取消关注成功");
                            entity.isFollow = false;

                            // 调用Adapter移除listview视图
                            adapter.removeChild(groupPosition, childPostion);
                            BaseExpandGroup baseExpandGroup = adapter.getGroup(groupPosition);
                            if (baseExpandGroup instanceof MatchFollowExpandGroup) {
                                MatchFollowExpandGroup group = (MatchFollowExpandGroup) baseExpandGroup;
                                // Example: a group that had 3 rows is retitled with 2 after the
                                // removal.
                                group.title = MatchTextHelper.concatWithSuffix(group.dayAndWeek,
                                        adapter.getChildrenCount(groupPosition));
                            }

                            // 通知宿主关注状态变化
                            FootballScoreFragment host = getHostFragment();
                            if (host != null) {
                                host.onFollowChanged(matchId, false);
                            }

                            adapter.notifyDataSetChanged();
                            if (adapter.isEmpty() && (!teamAdapter.isEmpty()) && listView != null) {
                                listView.setVisibility(View.VISIBLE);
                                matchTitleLayout.setVisibility(View.GONE);
                            }

                        } else {
                            // A non-zero errno shows the server's message, and the row stays in
                            // the list.
                            AndroidUtils.showToast(res.getErrmsg());
                        }
                    }

                    @Override
                    public void onFailed(Call call, Exception e, int id) {
                    }
                });
    }

    @Override
    public void setData(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> children) {
        if (adapter == null) {
            return;
        }

        List<BaseExpandGroup> tempGroup = new ArrayList<>();
        List<List<BaseTypeItem>> tempChildren = new ArrayList<>();

        if (groups != null && children != null) {
            int groupsSize = groups.size();
            int childrenSize = children.size();
            for (int i = 0; i < groupsSize; i++) {
                if (i < childrenSize) {

                    List<BaseTypeItem> childrenList = children.get(i);
                    if (childrenList != null && childrenList.size() > 0) {
                        MatchFollowExpandGroup group = (MatchFollowExpandGroup) groups.get(i);
                        group.title = MatchTextHelper.concatWithSuffix(group.dayAndWeek, childrenList.size());

                        tempGroup.add(group);
                        tempChildren.add(childrenList);
                    }
                }
            }
        }

        todayGroupIndex = -1;
        int groupSize = tempGroup.size();
        String today = DateUtil.formatMillisWithWeekday(DateUtil.currentServerMillis());
        // 倒序加入分组，并记录今天所在的组
        for (int i = groupSize - 1; i >= 0; i--) {
            BaseExpandGroup baseExpandGroup = tempGroup.get(i);
            if (baseExpandGroup != null) {
                MatchFollowExpandGroup group = (MatchFollowExpandGroup) baseExpandGroup;
                this.groups.add(group);
                this.childrenLists.add(tempChildren.get(i));
                if (today.equals(group.dayAndWeek)) {
                    todayGroupIndex = this.groups.size() - 1;
                }
            }
        }

        if (adapter != null) {
            adapter.setExpandedGroup(findTodayPosition(tempGroup));
            adapter.setData(tempGroup, tempChildren);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The sort type is applied only when there are child rows. After the data is set, all groups
     * are expanded again if that has not happened or if the group count changed since; otherwise
     * the adapter just refreshes the groups.
     */
    private void updateGroupsAt(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> children, int showType) {
        if (children != null && children.size() > 0) {
            if (adapter != null) {
                adapter.setSortType(showType);
            }
        }

        setData(groups, children);

        int count = 0;
        if (adapter != null) {
            count = adapter.getGroupCount();
        }

        if (!allExpanded || expandedGroupCount != count) {
            expandAllGroups();
        } else {
            if (adapter != null) {
                adapter.refreshGroups();
            }
        }
    }

    /**
     * Returns the first group whose dayAndWeek equals today's server-time label, or -1, and also
     * stores it in todayGroupIndex.
     */
    private int findTodayPosition(List<BaseExpandGroup> groups) {
        int position = -1;
        String today = DateUtil.formatMillisWithWeekday(DateUtil.currentServerMillis());
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            BaseExpandGroup group = groups.get(i);

            if (group instanceof MatchFollowExpandGroup) {
                if (today.equals(((MatchFollowExpandGroup) group).dayAndWeek)) {
                    position = i;
                    break;
                }
            }
        }

        todayGroupIndex = position;
        return position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.match_setting: //设置
                FootballSetActivity.launch(this);
                ScoreEventTracker.trackScoreClick(getContext(), "足球", "足球设置按钮");
                break;
            case R.id.match_follow_history: //关注历史
                FootballFollowHistoryActivity.launchFrom(this);
                StatisticsUtil.trackEvent(getActivity(), "match_follow_history");
                StatisticsUtil.logFootballList(getActivity(), "c_match_more_follow");
                break;
        }
    }
}
