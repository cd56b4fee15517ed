/*
 * Shows the live football match list and keeps it filtered. Loading runs as a chain:
 * onPageSelected or onResume calls loadFootballIssue, whose onFinish calls loadStatisticsFilter,
 * whose onFinish (or early exit) calls loadImmediateList. On success, buildMatchLists sorts the
 * entities into several category lists with league filter items, applies the saved filter mode and
 * passes the result to the adapter through updateListState. Menu clicks and activity results
 * filter the same lists again and update oddsType and the saved filter mode. Follow toggles change
 * the row first and roll back through restoreFollowState if the request fails. The parent
 * FootballScoreFragment receives allMatches2 and the adapter.
 */
package app.football.detail.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.app.model.custom.NormalFilterItem;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.app.model.network.AppService;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballFilterActivity;
import com.privolix.mala.sports.score.football.activity.FootballHelpActivity;
import com.privolix.mala.sports.score.football.activity.FootballSetActivity;
import com.privolix.mala.sports.score.football.activity.FootballStatisticsFilterActivity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballFollowEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballIssueEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballListEntity;
import com.privolix.mala.sports.score.football.model.network.FootballApi;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;
import com.privolix.mala.sports.score.match.model.entity.MatchStatisticsFilterEntity;
import com.privolix.mala.sports.score.match.model.network.MatchApi;
import com.privolix.mala.sports.score.match.model.util.MatchUtils;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.config.ApiConfig;
import app.config.MatchListState;
import app.news.prefs.AppPreferences;
import app.score.list.MatchPromptHeader;
import app.popup.BasePopup;
import app.popup.FootballSettingPopup;
import app.match.helper.MatchTextHelper;
import app.callback.EntityCallback;
import app.callback.ListCallback;
import app.callback.ResultCallback;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.NotificationUtil;
import app.util.TextUtil;
import app.football.live.adapter.FootballMatchAdapter;
import app.match.fragment.MatchMainFragment;
import app.match.fragment.MatchTabFragment;
import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;
import app.extras.JumpRouter;
import app.net.http.request.HttpRequest;
import image.glide.ImageLoader;

import okhttp3.Request;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields such as allMatches, displayedMatches, filteredMatches, oddsType, filterHelper, listView
 * and adapter are not declared here, so they come from BaseMatchListFragment. This class also
 * receives page callbacks from the match main fragment and menu clicks from FootballSettingPopup.
 */
public class FootballMatchListFragment extends BaseMatchListFragment implements MatchMainFragment.MatchPageCallback, BasePopup.OnMenuItemClickListener
{
    /**
     * Both are set in setupBannerHeader. loadBannerAd returns early while bannerLayout is still
     * null, so an ad that arrives before the view exists is kept in bannerItem but not drawn.
     */
    public View bannerLayout;
    public ImageView bannerImage;

    /**
     * Holds the first item of the last ad response, or null. onClick routes a banner tap only when
     * this is non-null.
     */
    public JumpListEntity.JumpItem bannerItem;
    /**
     * Holds the base lottery issue number from loadFootballIssue. It is 0 when the response could
     * not be parsed. In that case isIssueInRange adopts the first valid issue it sees, so the
     * order of the match list decides the base.
     */
    public int issueBase;
    /**
     * Set only after an ad loads successfully and cleared in onStop, so the next page selection
     * after the fragment stops requests the banner again.
     */
    public boolean adRequested = false;
    /**
     * Maps match id to its statistics tags. It is null until first built. An empty or null map
     * means the statistics filter (mode 14) has nothing to select, and getFilteredMatches returns
     * displayedMatches unchanged.
     */
    public Map<String, MatchStatisticsFilterEntity.MatchId> selectedMatchIds;
    /**
     * Holds every entity that buildMatchLists processed without an exception, including entities
     * that entered no category. It is handed to the parent fragment and scanned by clearMatchTags
     * and restoreFollowState.
     */
    public List<FootballEntity> allMatches2 = new ArrayList<>();

    /** 刷新Adapter */
    public void refreshAdapter2()
    {
        if (adapter != null)
        {
            ((FootballMatchAdapter) adapter).notifyDataSetChanged();
        }
    }

    /** 刷新当前展示的数据 */
    public void refreshMatchList()
    {
        // With nothing loaded, reloadFromFirstPage runs instead of a redraw.
        if (adapter != null && !((FootballMatchAdapter) adapter).isEmpty())
        {
            adapter.notifyDataSetChanged();
        }
        else
        {
            reloadFromFirstPage();
        }
    }

    @Override
    public FootballMatchAdapter createAdapter()
    {
        // Uses the same constructor arguments as the adapter built in createContentView. Rows
        // arrive later through setData.
        return new FootballMatchAdapter(null, 1);
    }

    @Override
    public void onUserVisibleChanged(boolean visible)
    {
        // Becoming visible only redraws the list. Becoming hidden while userVisible is still true
        // runs onPageSelected(0), which may request the banner and restarts the issue, statistics
        // and list load chain.
        if (visible)
        {
            refreshAdapter();
        }
        else if (userVisible)
        {
            onPageSelected(0);
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        // The banner is requested only while auto refresh is on and no ad has loaded since the
        // last onStop. loadFootballIssue runs on every selection and starts the load chain.
        if (MatchListState.isEnableAutoRefresh() && !adRequested)
        {
            loadBannerAd();
        }
        loadFootballIssue();
    }

    @Override
    public void onVisibleDuration(String duration)
    {
        ScoreEventTracker.trackScorePageView(getContext(), "足球", "即时", duration);
    }

    private void buildSelectedMatchIds(List<MatchStatisticsFilterEntity.MatchId> matchIds)
    {
        // The map is reused and cleared, not replaced, so later calls reuse the same object. A
        // duplicate id keeps the last MatchId seen for it. A null or empty list leaves the map
        // empty, which getFilteredMatches treats as no filter.
        if (selectedMatchIds == null)
        {
            selectedMatchIds = new HashMap<>();
        }
        else
        {
            selectedMatchIds.clear();
        }

        if (!AndroidUtils.isListEmpty(matchIds))
        {
            for (MatchStatisticsFilterEntity.MatchId item : matchIds)
            {
                selectedMatchIds.put(item.getId(),item);
            }
        }
    }

    private void clearMatchTags()
    {
        // Writes -1 to both saved values, the value that loadStatisticsFilter treats as no
        // selection. Tags are then cleared on every parsed entity so rows drawn after leaving mode
        // 14 show no tags.
        AppPreferences.setStatisticsFilter(-1);
        AppPreferences.setStatisticsFilterItem(-1);

        if (allMatches2.size() > 0)
        {
            for (FootballEntity item : allMatches2)
            {
                item.setHomeTag(null);
                item.setAwayTag(null);
            }
        }
    }

    private void loadStatisticsFilter()
    {
        // This is the second step of the load chain. Without a saved type and item index it goes
        // straight to loadImmediateList. Otherwise onFinish calls loadImmediateList on both
        // success and failure, so selectedMatchIds is rebuilt before buildMatchLists applies mode
        // 14. When no group matches, the map keeps its previous content.
        final int fType = AppPreferences.getStatisticsFilter();
        //-1为没有选
        final int fItem = AppPreferences.getStatisticsFilterItem();

        if (fType < 0 || fItem < 0)
        {
            loadImmediateList();
            return;
        }

        MatchApi.getInstance().requestFootballStatisticsFilter(getRequestTag(), new ResultCallback<MatchStatisticsFilterEntity>()
        {
            @Override
            public void onSuccess(@NonNull MatchStatisticsFilterEntity data, int code)
            {
                List<MatchStatisticsFilterEntity.MatchStatistics> list = data.getData();

                //无数据
                if (AndroidUtils.isListEmpty(list))
                {
                    // An empty response leaves selectedMatchIds as it was. onFinish still loads
                    // the list.
                    return;
                }

                for (MatchStatisticsFilterEntity.MatchStatistics item : list)
                {
                    // Only the group whose id equals the saved type is used. For example, with
                    // saved type 3 and item 1, the loop skips other ids, takes element 1 of group
                    // 3's list, and stops at the break.
                    if (item.getId() != fType)
                    {
                        continue;
                    }

                    List<MatchStatisticsFilterEntity.MatchStatisticsItem> list2 = item.getList();

                    // A saved index past the end of the group's list leaves the map unchanged. The
                    // break still ends the search at the first matching group.
                    if (fItem < list2.size())
                    {
                        MatchStatisticsFilterEntity.MatchStatisticsItem item2 = list2.get(fItem);

                        if (item2 != null)
                        {
                            buildSelectedMatchIds(item2.getIds());
                        }
                    }

                    break;
                }
            }

            @Override
            public void onFailed(int errno, String errmsg, int code)
            {
            }

            @Override
            public void onFinish(int code)
            {
                loadImmediateList();
            }
        });
    }

    public List<FootballEntity> getFilteredMatches()
    {
        // With no selected ids this returns displayedMatches itself, not a copy.
        if (selectedMatchIds == null || selectedMatchIds.size() == 0)
        {
            return displayedMatches;
        }

        if (displayedMatches == null || displayedMatches.isEmpty())
        {
            return null;
        }

        // Builds a new list in display order and writes tags onto every displayed entity as a side
        // effect. For example, with ids {A, C} and displayed [A, B, C], it returns [A, C] with
        // their tags set, and B's tags are cleared.
        List<FootballEntity> list = new ArrayList<>();

        int size = displayedMatches.size();
        for (int i = 0; i < size; i++)
        {
            FootballEntity item = displayedMatches.get(i);
            String items = item.getMatchId();

            if (selectedMatchIds.containsKey(items))
            {
                list.add(item);

                MatchStatisticsFilterEntity.MatchId value = selectedMatchIds.get(items);
                if(value != null){
                    item.setHomeTag(value.getHome());
                    item.setAwayTag(value.getAway());
                } else {
                    item.setHomeTag(null);
                    item.setAwayTag(null);
                }
            } else {
                item.setHomeTag(null);
                item.setAwayTag(null);
            }
        }
        return list;
    }

    @Override
    public void loadData()
    {
        // Installs the follow toggle on the adapter, so it must run after the adapter exists, as
        // createContentView ensures. The toggle flips the flag and redraws before the request
        // finishes. It sends type 2 when the match was followed and type 1 otherwise, and
        // followMatch flips the flag back on failure.
        if (adapter != null)
        {
            ((FootballMatchAdapter) adapter).setItemClickCallback((view, entity, position) ->
            {
                if (!UserSession.isLoginIn())
                {
                    LoginMainActivity.startLoginMain(getActivity());
                    return;
                }

                if (entity.isFollow)    //取消关注
                {
                    followMatch(entity.getMatchId(), 2);
                }
                else
                {
                    followMatch(entity.getMatchId(), 1);
                }

                entity.isFollow = !entity.isFollow;
                adapter.notifyDataSetChanged();
                // isFollow has already been flipped, so the tracked label names the new state.
                String clickType = entity.isFollow ? "关注" : "取消关注";
                ScoreEventTracker.trackMatchClick(getContext(), "足球", clickType, entity.getMatchId(), "足球即时tab");
            });
        }
    }

    @Override
    public void onDataReady()
    {
        super.onDataReady();

        // Gives the parent fragment the adapter. The league names saved as a string are reloaded
        // so buildMatchLists can apply modes 10 to 12.
        FootballScoreFragment fragment = getFilterFragment();
        if (fragment != null)
        {
            fragment.setLiveAdapter(adapter);
        }

        StatisticsUtil.trackEvent(getActivity(), "mat_current");
        selectedFilterNames = BaseFilterActivity.splitToList(AppPreferences.getFilterList());
    }

    private void loadImmediateList()
    {
        String companyId = AppPreferences.getFootballOddsCompanyId();
        // Last step of the chain. The request uses the saved odds company id. An empty match list
        // skips buildMatchLists, so the previous lists and adapter rows stay. The parent still
        // receives allMatches2 and refreshes, the page is marked loaded, and the help tip is
        // scheduled.
        FootballApi.getInstance().requestImmediateList(getRequestTag(), companyId, new ResultCallback<FootballListEntity>()
        {
            @Override
            public void onStart(Request call, int code)
            {
                onLoadingStart();
            }

            @Override
            public void onFinish(int code)
            {
                dismissLoading();
            }

            @Override
            public void onSuccess(@NonNull FootballListEntity data, int code)
            {
                // Stamps the server time of this load into MatchTextHelper before the lists are
                // built.
                MatchTextHelper.lastTimeMillis = DateUtil.currentServerMillis();
                List<FootballEntity> normalList = data.getMatchList();

                if (normalList != null && normalList.size() > 0)
                {
                    buildMatchLists(normalList);
                }

                FootballScoreFragment fragment = getFilterFragment();
                if (fragment != null)
                {
                    fragment.setLiveList(allMatches2);
                    fragment.refreshOnResume();
                }

                // Runs only when the filter left rows and the user can see the page.
                if (filteredMatches != null && filteredMatches.size() > 0 && userVisible)
                {
                    showLoadingIfNonEmpty();
                }

                onPageLoaded(1, 1);
                showHelpTipAfterDelay();
            }

            @Override
            public void onFailed(int errno, String errmsg, int code)
            {
                onError();
            }
        });
    }

    /**
     * Offsets are in milliseconds but stored as double. For example, 25200000 is 7 × 3600 × 1000.
     * Comparisons with long timestamps widen to double, and subtracting one from a long needs the
     * cast seen at the yesterday weekday line.
     */
    public static final double OFFSET_7_HOURS = 25200000L;
    public static final double OFFSET_8_HOURS = 28800000L;
    public static final double OFFSET_10_5_HOURS = 37800000L;
    public static final double OFFSET_11_HOURS = 39600000L;
    public static final double OFFSET_12_HOURS = 43200000L;
    public static final double OFFSET_18_HOURS = 64800000L;
    public static final double OFFSET_24_HOURS = 86400000L;
    public static final double OFFSET_36_HOURS = 129600000L;

    private void buildMatchLists(List<FootballEntity> normalList)
    {
        // Returns before the lists are cleared, so without an adapter they keep their previous
        // content.
        if (adapter == null)
        {
            return;
        }

        // 初始化列表
        allMatches = initList(allMatches);
        // initList clears each list in place and creates one only when it is null, so objects
        // other code already holds stay the same instances.
        levelOneMatches = initList(levelOneMatches);
        lotteryMatches = initList(lotteryMatches);
        footballLotteryMatches = initList(footballLotteryMatches);
        singleMatches = initList(singleMatches);

        // 数据为空，直接返回
        if (normalList == null || normalList.size() == 0)
        {
            filteredMatches = null;
            ((FootballMatchAdapter) adapter).setData((List) null);
            return;
        }

        // 初始化过滤项Map
        HashMap<String, NormalFilterItem> itemAll = new HashMap<>();
        HashMap<String, NormalFilterItem> levelOneMap = new HashMap<>();
        HashMap<String, NormalFilterItem> fjcMap = new HashMap<>();
        HashMap<String, NormalFilterItem> jicaiMap = new HashMap<>();
        HashMap<String, NormalFilterItem> dcMap = new HashMap<>();

        // 所有解析成功的赛事
        allMatches2 = new ArrayList<>();

        // 服务器时间（毫秒）
        final long serverTimeMillis = DateUtil.currentServerMillis();

        // 本地当天0点的时间戳
        String todayDateStr = DateUtil.formatMillisLocal(serverTimeMillis, "yyyy-MM-dd");
        // Gets local midnight by formatting the server time as a date and parsing it back. For
        // example, a server time of 15:20 on some day gives 00:00 of that day in local time.
        final long todayTimestamp = DateUtil.parseMillisLocal(todayDateStr, "yyyy-MM-dd");

        // 当前星期 & 昨日星期
        final String todayWeekday = DateUtil.formatMillisLocal(serverTimeMillis, "E");
        // Subtracts 24 hours to get yesterday's weekday text. The long cast is needed because the
        // offset is a double.
        final String yesterdayWeekday = DateUtil.formatMillisLocal((long) (serverTimeMillis - OFFSET_24_HOURS), "E");

        // 遍历赛事
        final FootballScoreFragment fragment = getFilterFragment();
        // One entity can join several categories. An exception skips the rest of that entity's
        // steps, including its addition to allMatches2, but not the other entities.
        for (int i = 0, size = normalList.size(); i < size; i++)
        {
            FootballEntity entity = normalList.get(i);
            if (entity == null)
            {
                continue;
            }

            // Resets the follow flag on each incoming entity before anything else is done with it.
            entity.isFollow = false;

            try
            {
                // 时间解析
                long matchTimeMillis = DateUtil.parseMillisChinese(entity.getMatchTime(), "yyyyMMddHHmmss");
                String leagueName = entity.getLeagueName();
                String leagueId = entity.getLeagueMatchId();
                int sortFlag = MatchTextHelper.pickValue(entity.isLevelOneLeague(), entity.getSortByLeagueLevelFlag());
                boolean isLive = MatchTextHelper.isMatchStarted(entity.getMatchState());

                // 当前时段应展示的比赛
                if (isInTimeWindow(matchTimeMillis, serverTimeMillis, todayTimestamp) || isLive)
                {
                    // 开赛时间在当前时间前4小时到后1小时内的，用已有数据更新
                    if (matchTimeMillis >= serverTimeMillis - 4 * 60 * 60 * 1000
                            && matchTimeMillis <= serverTimeMillis + 60 * 60 * 1000)
                    {
                        if (fragment != null)
                        {
                            FootballEntity node = fragment.findEntity(entity.getMatchId());
                            entity.update(node);
                        }

                    }

                    allMatches.add(entity);
                    addFilterItemByName(itemAll, leagueName, leagueId, "无赛事名", sortFlag);

                    // Level-one matches form a subset of allMatches, with their own filter map.
                    if (entity.isLevelOneLeague())
                    {
                        levelOneMatches.add(entity);
                        addFilterItemByName(levelOneMap, leagueName, leagueId, "无赛事名", sortFlag);
                    }
                }

                //竞彩列表，根据竞彩期号和时间过滤
                if (entity.getMatchLottery() == 1)
                {
                    String session = entity.getMatchLotterySession();
                    if (matchesLotteryFilter(matchTimeMillis, serverTimeMillis, todayTimestamp, session, todayWeekday, yesterdayWeekday) || isLive)
                    {
                        lotteryMatches.add(entity);
                        addFilterItemByName(jicaiMap, leagueName, leagueId, "无赛事名", sortFlag);
                    }
                }

                // 足彩列表
                if (entity.getFootBallLottery() == 1 && (isIssueInRange(entity.getFootBallIssue()) || isLive))
                {
                    footballLotteryMatches.add(entity);
                    addFilterItemByName(fjcMap, leagueName, leagueId, "无赛事名", sortFlag);
                }

                // 单场列表
                if (entity.getDanChang() == 1 && (isWithinOneDay(matchTimeMillis, serverTimeMillis) || isLive))
                {
                    singleMatches.add(entity);
                    addFilterItemByName(dcMap, leagueName, leagueId, "无赛事名", sortFlag);
                }

                // Reached for every entity that raised no exception, whether or not it joined a
                // category.
                allMatches2.add(entity);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        // 设置筛选项
        levelFilterItems = toFilterItems(itemAll, 1);
        matchTypeFilterItems = toFilterItems(levelOneMap, 3);
        extraFilterItems = toFilterItems(fjcMap, 1);
        oddsFilterItems = toFilterItems(jicaiMap, 1);
        totalFilterItems = toFilterItems(dcMap, 1);

        // The saved show type is applied before the mode switch reads displayedMatches. The
        // adapter gets the same value for sorting.
        final int type = AppPreferences.getShowType();
        selectMatchesByType(type);
        buildLeagueFilters();
        buildHandicapFilters(type);

        adapter.setSortType(type);

        // 无筛选条件标志
        boolean noSelected = selectedFilterNames == null || selectedFilterNames.isEmpty();

        // Modes 11, 12 and 14 pass 5 to updateListState instead of the show type. A mode outside 9
        // to 14 leaves filteredMatches and the adapter rows as they were.
        switch (AppPreferences.getFilterMode())
        {
            case 9:
                filteredMatches = displayedMatches;
                updateListState(type);
                break;

            case 10:
                if (noSelected)
                {
                    filteredMatches = displayedMatches;
                }
                else
                {
                    filteredMatches = filterByLeagueIds(selectedFilterNames);
                }
                updateListState(type);
                break;

            case 11:
                if (noSelected)
                {
                    filteredMatches = displayedMatches;
                }
                else
                {
                    filteredMatches = filterByAsiaHandicap(selectedFilterNames);
                }
                updateListState(5);
                break;

            case 12:
                if (noSelected)
                {
                    filteredMatches = displayedMatches;
                }
                else
                {
                    filteredMatches = filterByTotalHandicap(selectedFilterNames);
                }
                updateListState(5);
                break;

            case 13:
                // Clears saved league names so mode 13 filters only by the three saved flags.
                if (selectedFilterNames != null) {
                    selectedFilterNames.clear();
                }

                filteredMatches = filterMatches(AppPreferences.isFilterByBet(),
                        AppPreferences.isFilterByDisclose(),AppPreferences.isFootballImmediateFilterByInformation());
                updateListState(type);
                break;

            case 14:
                // Uses the ids that loadStatisticsFilter rebuilt earlier in the chain.
                if (selectedMatchIds != null && selectedMatchIds.size() != 0)
                {
                    filteredMatches = getFilteredMatches();
                }
                else
                {
                    filteredMatches = displayedMatches;
                }
                updateListState(5);
                break;
        }

    }

    private void updateListState(int type)
    {
        // The static flag separates two paths. While it is false, this sets the rows, shows a hint
        // and then sets the flag. Once it is true, later calls only switch between content and the
        // empty prompt before setting rows. The flag is shared through MatchPromptHeader, not held
        // by this fragment.
        if (!MatchPromptHeader.getLeagueFilterEnabled())
        {
            int count = 0;
            if (filteredMatches == null || filteredMatches.isEmpty())
            {
                // An empty result resets the filters and leaves count at 0, so no secondary prompt
                // is shown.
                resetFilters();
            }
            else
            {
                count = filteredMatches.size();
            }

            ((FootballMatchAdapter) adapter).setData(filteredMatches);

            boolean hasData = filteredMatches != null && !filteredMatches.isEmpty();
            if (hasData)
            {
                // A changed saved value takes priority and shows the time zone hint instead of the
                // count prompt.
                if (filterHelper.isSavedValueChanged())
                {
                    filterHelper.showTimeZoneHint();
                }
                else
                {
                    filterHelper.showSecondaryPrompt(type, count);
                }
            }

            MatchPromptHeader.setLeagueFilterEnabled(true);
        }
        else
        {
            if(type == 11 || type == 12)
            {
                // With type 11 or 12, an empty result shows the empty filter prompt. Any other
                // type shows content even when the list is empty.
                if(AndroidUtils.isListEmpty(filteredMatches)){
                    notifyItemAt(R.string.match_filter_result_empty_prompt);
                } else {
                    showContent();
                }
            }
            else
            {
                showContent();
            }

            ((FootballMatchAdapter) adapter).setData(filteredMatches);
        }
    }

    // 判断足彩期号是否在基准期号起的三期之内，基准期号为0时取当前期号
    private boolean isIssueInRange(String cSessiontmp)
    {
        if (TextUtils.isEmpty(cSessiontmp)) return false;
        int cSession = TextUtil.parseIntOrDefault(cSessiontmp, -1);
        // Non-numeric text parses to -1 and is rejected.
        if (cSession == -1) return false;

        if (issueBase == 0)
        {
            // The first valid issue becomes the base while it is 0, and later entities are
            // measured against it.
            issueBase = cSession;
        }

        // For example, with base 100 the issues 100, 101 and 102 pass and 103 fails.
        return cSession >= issueBase && cSession < issueBase + 3;
    }

    /** 判断比赛时间是否在当前时段应展示的范围内 */
    private boolean isInTimeWindow(long matchTimeMillis, long currentTimeMillis, long todayTimestamp)
    {
        // 当前时间在当天 0:00 到 10:30，显示当天 0 点前后 12 小时
        // 当前时间在当天 10:30 到 18:00，显示当天 7:00 到次日 10:30
        // 其余时间段显示当天 12:00 到次日 12:00
        if (currentTimeMillis >= todayTimestamp && currentTimeMillis < todayTimestamp + OFFSET_10_5_HOURS)
        {
            // For example, at 09:00 the window runs from 12:00 the previous day to 12:00 today. At
            // exactly 10:30 the second branch applies.
            return matchTimeMillis >= todayTimestamp - OFFSET_12_HOURS && matchTimeMillis <= todayTimestamp + OFFSET_12_HOURS;
        }
        else if (currentTimeMillis >= todayTimestamp + OFFSET_10_5_HOURS && currentTimeMillis < todayTimestamp + OFFSET_18_HOURS)
        {
            // The upper bound is 34.5 hours after midnight, that is 10:30 the next day. At exactly
            // 18:00 the last branch applies.
            return matchTimeMillis >= todayTimestamp + OFFSET_7_HOURS && matchTimeMillis <= todayTimestamp + OFFSET_24_HOURS + OFFSET_10_5_HOURS;
        }
        else
        {
            // For example, at 20:00 the window runs from 12:00 today to 12:00 tomorrow.
            return matchTimeMillis >= todayTimestamp + OFFSET_12_HOURS && matchTimeMillis <= todayTimestamp + OFFSET_36_HOURS;
        }
    }

    /** 竞彩过滤逻辑 */
    private boolean matchesLotteryFilter(long matchTimeMillis, long currentTimeMillis, long todayTimestamp, String session,
            String todayWeekday, String yesterdayWeekday)
    {
        if (TextUtils.isEmpty(session))
        {
            return false;
        }

        // Up to 11:00 inclusive, only sessions tagged with yesterday's weekday count. After that,
        // today's sessions count, plus yesterday's sessions whose kickoff is later than 08:00
        // today. For example, at 15:00 a yesterday-tagged session kicking off at 09:00 passes,
        // while one at 07:00 fails.
        if (currentTimeMillis <= todayTimestamp + OFFSET_11_HOURS)
        {
            return matchesFilterText(session, yesterdayWeekday);
        }
        else if (currentTimeMillis >= todayTimestamp + OFFSET_11_HOURS)
        {
            return matchesFilterText(session, todayWeekday) || (matchesFilterText(session, yesterdayWeekday) && matchTimeMillis > todayTimestamp + OFFSET_8_HOURS);
        }

        return false;
    }

    /** 单场过滤逻辑 - 比赛时间在当前时间前后24小时内 */
    private boolean isWithinOneDay(long matchTimeMillis, long currentTimeMillis)
    {
        // Both bounds are inclusive, so a match exactly 24 hours away still passes.
        return matchTimeMillis >= currentTimeMillis - OFFSET_24_HOURS && matchTimeMillis <= currentTimeMillis + OFFSET_24_HOURS;
    }

    private void setupBannerHeader(LoadMoreListView listView)
    {
        // The filter header is added first and cannot be selected. The banner header comes second.
        // Both count in getHeaderViewsCount, which the item click subtracts to find the adapter
        // index.
        View headerFilter = filterHelper.createHeaderView();
        listView.addHeaderView(headerFilter, null, false);

        View headerBanner = AndroidUtils.inflateView(R.layout.match_list_banner);
        bannerLayout = headerBanner.findViewById(R.id.banner_layout);
        bannerImage = (ImageView) headerBanner.findViewById(R.id.banner_image);

        ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
        // The banner image height is set from MatchUtils before the header is added.
        params.height = MatchUtils.getBannerHeight();
        bannerImage.setLayoutParams(params);
        bannerImage.setOnClickListener(this);

        View close = bannerLayout.findViewById(R.id.close);
        close.setOnClickListener(v ->
        {
            // Closing the banner clears the auto refresh flag. While that flag stays off,
            // onPageSelected requests no banner and loadBannerAd keeps the banner hidden.
            MatchListState.setEnableAutoRefresh(false);
            bannerLayout.setVisibility(View.GONE);
        });

        listView.addHeaderView(headerBanner);
    }

    private void loadBannerAd()
    {
        // adRequested becomes true only in the success callback, so a failed request is retried on
        // the next page selection.
        AppService.requestAppAd(getRequestTag(), 7, new ListCallback<JumpListEntity>(null)
        {
            @Override
            public void onDataLoadSuccess(@NonNull JumpListEntity data, int code)
            {
                adRequested = true;
                List<JumpListEntity.JumpItem> adInfos = data.getData();
                bannerItem = (adInfos != null && !adInfos.isEmpty()) ? adInfos.get(0) : null;
                if (bannerLayout == null)
                {
                    return;
                }

                if (bannerItem == null)
                {
                    bannerLayout.setVisibility(View.GONE);
                }
                else
                {
                    // An ad arriving after the user closed the banner stays hidden because the
                    // flag is off.
                    if (MatchListState.isEnableAutoRefresh())
                    {
                        bannerLayout.setVisibility(View.VISIBLE);
                        ImageLoader.loadCenterCrop(bannerImage, bannerItem.getImgurl(), R.drawable.default_image_big, false);
                    }
                    else
                    {
                        bannerLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private boolean matchesFilterText(String session, String token)
    {
        // The caller has already rejected an empty session, so only the token needs this check.
        if (TextUtils.isEmpty(token))
        {
            return false;
        }

        // 期号以该星期开头，或包含该星期的最后一个字
        if (session.startsWith(token))
        {
            return true;
        }
        else
        {
            // For example, the token "ABC" matches a session starting with "ABC", or any session
            // containing "C".
            String trim = token.substring(token.length() - 1);
            return session.contains(trim);
        }
    }

    /** 延迟显示足球帮助引导页 */
    private void showHelpTipAfterDelay()
    {
        if (getActivity() == null)
        {
            return;
        }

        Fragment fragment = getFilterFragment();
        if (fragment == null || fragment.isHidden() || fragment.isRemoving())
        {
            return;
        }

        // The first qualifying call only clears the first-show flag. The tip can appear no earlier
        // than the next successful load.
        if (AppPreferences.isFirstShowHelp())
        {
            AppPreferences.setFirstShowHelp(false);
            return;
        }

        // After 300 ms every condition is checked again, because the user may have left the tab or
        // the activity in the meantime.
        listView.postDelayed(() ->
        {
            if (!AndroidUtils.isActivityOnTop(AndroidUtils.getContext(), MainTabActivity.class))
            {
                return;
            }

            if (MatchListState.currentTabId != R.id.tab_match)
            {
                return;
            }

            if (MatchListState.isLoaded())
            {
                return;
            }

            if (AppPreferences.isShowMatchHelp())
            {
                return;
            }

            // The tip opens only when at least one match row sits below the headers, and it is
            // then marked shown so it does not open again.
            if (listView.getChildCount() > listView.getHeaderViewsCount())
            {
                FootballHelpActivity.start(this);
                AppPreferences.setShowMatchHelp(true);
            }
        }, 300);
    }

    // ------------------------------------------- Lifecycle ------------------------------------------- //

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Headers are added before setAdapter, which older ListView versions require. loadData
        // runs after the adapter is set because it attaches its follow callback to it.
        View layout = createView(R.layout.app_load_more_list, inflater, container, null, null, null);

        refreshLayout = (MySwipeRefreshLayout) layout.findViewById(R.id.refresh);
        listView = (LoadMoreListView) layout.findViewById(R.id.listview);

        initViews(layout);
        setEmptyVisible(false);
        setupBannerHeader(listView);
        listView.setBackgroundColor(AndroidUtils.getColor(R.color.app_bg));
        adapter = new FootballMatchAdapter(null, 1);
        listView.setAdapter(adapter);
        adapter.setListView(listView);
        loadData();
        listView.setOnItemClickListener((parent, v, position, id) ->
        {
            int index = position - listView.getHeaderViewsCount();
            FootballEntity entity = (FootballEntity) adapter.getItem(index);
            if (entity == null) return;
            // Remembered so that result code 509 can update this row's follow flag.
            currentEntity = entity;
            boolean hasPlayback = entity.getIsBet() == 1;
            FootballDetailActivity.LaunchParams params = new FootballDetailActivity.LaunchParams(entity.getMatchId(), true, hasPlayback);
            params.followed = entity.isFollow;
            params.followStatusFromList = true;
            // The raw position passed here includes the header rows.
            FootballDetailActivity.launchFromFragment(this, params, "足球即时tab", "" + position);
            ((FootballMatchAdapter) adapter).setSelection(index);
        });
        return layout;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        adRequested = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // An empty list skips both the hint and the reload. The first load comes from
        // onPageSelected.
        if (adapter == null || ((FootballMatchAdapter) adapter).isEmpty())
        {
            return;
        }

        if (filterHelper.isSavedValueChanged())
        {
            filterHelper.showTimeZoneHint();
            MatchPromptHeader.setLeagueFilterEnabled(true);
        }

        MatchTabFragment tabFragment = getFilterFragment();
        // The issue chain restarts only when the parent fragment reports an idle refresh.
        if (tabFragment != null && tabFragment.isRefreshIdle())
        {
            loadFootballIssue();
        }
    }

    private void loadFootballIssue()
    {
        // First step of the chain. A failure keeps the previous issueBase, and onFinish continues
        // to the statistics filter either way.
        FootballApi.getInstance().requestFootballIssue(getRequestTag(), new ResultCallback<FootballIssueEntity>()
        {
            @Override
            public void onStart(Request call, int code)
            {
                // showLoadingIndicator runs only while there is nothing to show yet.
                if (adapter == null || ((FootballMatchAdapter) adapter).isEmpty())
                {
                    FootballMatchListFragment.this.showLoadingIndicator();
                }

                // The empty-load prompt is set on every start, even when rows are already shown.
                notifyItemAt(R.string.empty_load);
            }

            @Override
            public void onSuccess(@NonNull FootballIssueEntity data, int code)
            {
                // Unparsable data gives 0, which makes isIssueInRange take its base from the match
                // list.
                issueBase = TextUtil.parseIntOrZero(data.getData());
            }

            @Override
            public void onFailed(int errno, String errmsg, int code)
            {

            }

            @Override
            public void onFinish(int code)
            {
                loadStatisticsFilter();
            }
        });
    }

    private void followMatch(String matchId, final int type)
    {
        if (!UserSession.isLoginIn())
        {
            // Request code 102 identifies the login launched from here. The adapter callback
            // checks login on its own before calling.
            LoginMainActivity.startLoginMainFromFragment(this, 102);
            return;
        }

        String baseUrl = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/live/userFollowMatch"});
        HashMap<String, String> params = FootballFollowEntity.getParamMap(matchId, "" + type);

        new HttpRequest(baseUrl, getRequestTag(), params, new FootballFollowEntity(), 0).build().enqueue(new EntityCallback()
        {
            @Override
            public void onStart(Request call, int code)
            {
                FootballMatchListFragment.this.showLoadingIndicator();
            }

            @Override
            public void onResponse(IEntity response, int code)
            {
                // When the adapter is gone, the response is ignored and no rollback happens.
                if (adapter == null)
                {
                    return;
                }

                FootballFollowEntity result = (FootballFollowEntity) response;
                if (result != null)
                {
                    // Only errno 0 counts as success. Any other value shows the server message, or
                    // the generic error text, and rolls the row back. A null response leaves the
                    // row as toggled.
                    if (result.getErrno() == 0)
                    {
                        FootballScoreFragment fragment = getFilterFragment();
                        if (fragment != null)
                        {
                            if (type == 1)
                            {
                                fragment.onFollowChanged(matchId, true);
                                // The notification prompt can appear only after a new follow and
                                // only when the host is MainTabActivity.
                                if (NotificationUtil.shouldPromptNotification())
                                {
                                    FragmentActivity activity = getActivity();
                                    if (activity instanceof MainTabActivity)
                                    {
                                        ((MainTabActivity) activity).showNotificationPrompt();
                                    }
                                }
                            }
                            else
                            {
                                fragment.onFollowChanged(matchId, false);
                            }
                        }
                    }
                    else
                    {
                        AndroidUtils.showToastWithFallbackResId(result.getErrmsg(), R.string.request_error);
                        restoreFollowState(matchId, type);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Exception exception, int code)
            {
                restoreFollowState(matchId, type);
            }

            @Override
            public void onFinish(int code)
            {
                dismissLoading();
            }
        });
    }

    /** Puts back the follow flag a row had before the request: type 2 means it was followed. */
    private void restoreFollowState(String matchId, int type)
    {
        for (FootballEntity item : allMatches2)
        {
            // Every row with the same id is updated. Entities not in allMatches2 keep the toggled
            // flag. For example, a failed follow (type 1) sets the flag back to false.
            if (item != null && TextUtils.equals(item.getMatchId(), matchId))
            {
                item.isFollow = type == 2;
            }
        }
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    //region 足球筛选项菜单

    @Override
    public void onMenuItemClick(View view)
    {
        // Captured so that leaving mode 14 through any item clears the statistics tags at the end.
        final int previousOddsType = oddsType;

        switch (view.getId())
        {
            case R.id.item_match:   //赛事筛选
                // Current league names are passed as preselected only when the active mode is 10.
                if (oddsType == 10)
                {
                    FootballFilterActivity.startForResult(this, levelFilterItems, matchTypeFilterItems, extraFilterItems, oddsFilterItems, totalFilterItems, selectedFilterNames, "赛事筛选", 1);
                }
                else
                {
                    FootballFilterActivity.startForResult(this, levelFilterItems, matchTypeFilterItems, extraFilterItems, oddsFilterItems, totalFilterItems, null, "赛事筛选", 1);
                }
                ScoreEventTracker.trackScoreClick(getContext(), "足球", "足球赛事筛选");
                break;
            case R.id.item_size:    //大小筛选
                // Handicap items are rebuilt for the current show type before the filter page
                // opens.
                buildHandicapFilterItems(AppPreferences.getShowType(), false, true);
                FootballFilterActivity.start(this, bigSmallFilterItems, selectedFilterNames, "大小筛选", 120, 12, 1);
                ScoreEventTracker.trackScoreClick(getContext(), "足球", "足球大小筛选");
                break;
            case R.id.item_plate:   //让球筛选
                buildHandicapFilterItems(AppPreferences.getShowType(), true, false);
                FootballFilterActivity.start(this, asiaHandicapFilterItems, selectedFilterNames, "让球筛选", 119, 11, 1);
                ScoreEventTracker.trackScoreClick(getContext(), "足球", "足球让球筛选");
                break;
            case R.id.item_information_filter: //中文-情报
            {
                // Each of the three toggles below flips one saved flag, forces mode 13, clears
                // league names, and filters with the other two flags as saved.
                if (selectedFilterNames != null)
                {
                    selectedFilterNames.clear();
                }

                AppPreferences.setFilterMode(13);

                // 情报切换
                boolean newState = !AppPreferences.isFootballImmediateFilterByInformation();
                AppPreferences.setFootballImmediateFilterByInformation(newState);

                // 筛选数据
                filteredMatches = filterMatches(AppPreferences.isFilterByBet(), AppPreferences.isFilterByDisclose(), newState);
                ((FootballMatchAdapter) adapter).setData(filteredMatches);

                // 标记筛选类型
                oddsType = 13;

                ScoreEventTracker.trackScoreClick(getContext(), "足球", "足球仅看情报");
                break;
            }
            case R.id.item_disclose_filter: //中文-爆料
            {
                if (selectedFilterNames != null)
                {
                    selectedFilterNames.clear();
                }

                AppPreferences.setFilterMode(13);

                // 爆料切换
                boolean newState = !AppPreferences.isFilterByDisclose();
                AppPreferences.setFilterByDisclose(newState);

                // 筛选数据
                filteredMatches = filterMatches(AppPreferences.isFilterByBet(), newState, AppPreferences.isFootballImmediateFilterByInformation());
                ((FootballMatchAdapter) adapter).setData(filteredMatches);

                // 标记筛选类型
                oddsType = 13;

                ScoreEventTracker.trackScoreClick(getContext(), "足球", "足球仅看爆料");
                break;
            }
            case R.id.item_bet_filter://中文-有竞彩
                if (selectedFilterNames != null)
                {
                    selectedFilterNames.clear();
                }

                AppPreferences.setFilterMode(13);

                boolean shouldFilterByBet = !AppPreferences.isFilterByBet();

                AppPreferences.setFilterByBet(shouldFilterByBet);
                filteredMatches = filterMatches(shouldFilterByBet, AppPreferences.isFilterByDisclose(),AppPreferences.isFootballImmediateFilterByInformation());
                ((FootballMatchAdapter) adapter).setData(filteredMatches);

                oddsType = 13;
                if (shouldFilterByBet)
                {
                    StatisticsUtil.trackEvent(getActivity(), "match_only_filter_bet");
                }
                break;
            case R.id.item_statistics://中文-标签
                // Sends the ids of the displayed matches. With nothing displayed, a toast is shown
                // instead.
                if (!AndroidUtils.isListEmpty(displayedMatches))
                {
                    ArrayList<String> matchIds = new ArrayList<>();
                    for (FootballEntity entity : displayedMatches)
                    {
                        matchIds.add(entity.getMatchId());
                    }
                    FootballStatisticsFilterActivity.start(this, matchIds);
                }
                else
                {
                    AndroidUtils.showToast("没有可筛选的赛事");
                }
                break;
        }

        // Tags written by getFilteredMatches are cleared only when the mode changes away from 14.
        if (previousOddsType == 14 && previousOddsType != oddsType)
        {
            clearMatchTags();
        }
    }

    //endregion 足球筛选项菜单


    /** 处理筛选页和详情页返回的结果 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Captured before the super call, so the final comparison uses the mode on entry.
        final int previousOddsType = oddsType;

        super.onActivityResult(requestCode, resultCode, data);
        //获取状态信息
        switch (resultCode)
        {
            //筛选结果
            case 521:
                if (data != null)
                {
                    // The mode follows the returned list. A non-empty list switches to 14, and an
                    // empty or null one falls back to 10 with displayedMatches.
                    ArrayList<MatchStatisticsFilterEntity.MatchId> mMatchId = data.getParcelableArrayListExtra("key_params");
                    buildSelectedMatchIds(mMatchId);

                    if (selectedMatchIds != null && selectedMatchIds.size() != 0)
                    {
                        filteredMatches = getFilteredMatches();
                    }
                    else
                    {
                        filteredMatches = displayedMatches;
                    }

                    if (adapter != null)
                    {
                        ((FootballMatchAdapter) adapter).setData(filteredMatches);
                    }

                    if (!AndroidUtils.isListEmpty(mMatchId))
                    {
                        oddsType = 14;
                        AppPreferences.setFilterMode(14);
                    }
                    else
                    {
                        oddsType = 10;
                        AppPreferences.setFilterMode(10);
                    }
                }
                break;
            case 509:
                if (data != null && currentEntity != null)
                {
                    // Without a follow extra, the row keeps its current flag. The parent is told
                    // only when a match id came back.
                    boolean followed = data.getBooleanExtra("follow", currentEntity.isFollow);
                    currentEntity.isFollow = followed;

                    String matchId = data.getStringExtra("match_id");
                    if (!TextUtils.isEmpty(matchId))
                    {
                        FootballScoreFragment fragment = getFilterFragment();
                        if (fragment != null)
                        {
                            fragment.onFollowChanged(matchId, followed);
                            fragment.refreshOnResume();
                        }
                    }

                    if (adapter != null)
                    {
                        ((FootballMatchAdapter) adapter).notifyDataSetChanged();
                    }
                }
                break;
        }

        if (previousOddsType == 14 && previousOddsType != oddsType)
        {
            clearMatchTags();
        }
        // The adapter render sort follows whatever oddsType this result left.
        if (adapter != null)
        {
            ((FootballMatchAdapter) adapter).setRenderSort(oddsType);
        }
    }

    @Override
    public void setActive(boolean active)
    {
        LoadMoreListView listView = this.listView;
        // Nothing happens before the list view exists. Becoming inactive only scrolls to the top.
        if (listView == null)
        {
            return;
        }

        // Scrolls to the top first. Only on becoming active does it show the loading indicator and
        // reload, and only after the scroll.
        AndroidUtils.scrollToTopAndCallback(listView, () ->
        {
            if (active)
            {
                showLoadingIndicator();
                reloadFromFirstPage();
            }
        });
    }

    private List<FootballEntity> initList(List<FootballEntity> list)
    {
        // Clearing in place keeps the list identity. Only null is replaced with a new list.
        if (list == null)
        {
            return new ArrayList<>();
        }
        else
        {
            list.clear();
            return list;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.match_setting:
                FootballSetActivity.start(this);
                ScoreEventTracker.trackScoreClick(getContext(), "足球", "足球设置按钮");
                break;
            case R.id.match_filter:
            {
                FootballSettingPopup popup = new FootballSettingPopup(this, 1);
                popup.showAnchored(v);
                break;
            }
            case R.id.banner_image:
                // Routing and tracking happen only when an ad item was loaded.
                if (bannerItem != null)
                {
                    JumpRouter.jumpToItem(getActivity(), bannerItem);
                    StatisticsUtil.trackEvent(getContext(), "match_banner");
                }
                break;
            default:
                break;
        }
    }

}
