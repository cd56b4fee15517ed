/*
 * Shows the signed-in user's followed football matches for one period picked from a history list,
 * grouped by day with the newest day first, and lets the user filter, open or unfollow them.
 * loadData fetches the periods that have follows and picks one, and loadDate fetches that period's
 * matches. The matches are sorted by time, grouped in onChildrenReady into groups and childItems,
 * narrowed by the stored show type into sourceChildItems, and then narrowed again by the stored
 * filter mode into filteredChildItems, which is what the list displays. Filter screens, the popup
 * menu and a live-score broadcast feed changes back into the same shared fields.
 */
package com.privolix.mala.sports.score.football.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalFilterItem;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.football.adapter.MatchFollowHistoryDateAdapter;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntityItem;
import com.privolix.mala.sports.score.football.model.entity.FootballFollowEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballListEntity;
import com.privolix.mala.sports.score.football.model.network.FootballApi;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;
import com.privolix.mala.sports.score.match.activity.BaseFollowHistoryActivity;
import com.privolix.mala.sports.score.match.activity.MatchHistoryDateMenuActivity;
import com.privolix.mala.sports.score.match.model.custom.MatchFollowExpandGroup;
import com.privolix.mala.sports.score.match.model.entity.FollowHistoryDateEntity;

import app.ui.adapter.BaseExpandableAdapter;
import app.config.ApiConfig;
import app.match.helper.MatchTextHelper;
import app.ui.listener.PositionedClickListener;
import app.popup.BasePopup;
import app.popup.FootballSettingPopup;
import app.news.prefs.AppPreferences;
import app.callback.EntityCallback;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.NetworkUtil;
import app.util.PushHintHelper;
import app.util.TextUtil;
import app.football.live.adapter.FootballScoreAdapter;
import app.football.detail.tab.FootballScoreFragment;
import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 足球关注历史
 */
public class FootballFollowHistoryActivity extends BaseFollowHistoryActivity<FootballEntity> implements BasePopup.OnMenuItemClickListener {

    /**
     * Created and registered in initData and unregistered in unregisterReceivers; it stays null
     * until initData runs, which is why the unregister path checks for null.
     */
    public LiveListReceiver liveReceiver;
    /**
     * The option lists for the league filter screen are rebuilt by buildLeagueFilters after every
     * successful load. toFilterItems returns null for an empty map, so any of these lists is null
     * when no loaded match has that flag.
     */
    public ArrayList<BaseFilterActivity.MatchFilterItem> levelOneLeagueFilters;
    public ArrayList<BaseFilterActivity.MatchFilterItem> danChangFilters;
    public ArrayList<BaseFilterActivity.MatchFilterItem> footballLotteryFilters;
    public ArrayList<BaseFilterActivity.MatchFilterItem> matchLotteryFilters;
    /**
     * Built by buildHandicapFilters from the big/small and handicap strings of the matches that
     * pass the current show type; they are null when none qualify.
     */
    public ArrayList<BaseFilterActivity.MatchFilterItem> sizeFilters;
    public ArrayList<BaseFilterActivity.MatchFilterItem> handicapFilters;
    public ArrayList<BaseFilterActivity.MatchFilterItem> leagueFilters;
    public PushHintHelper pushHintHelper;

    /**
     * Orders matches by their match-time strings, oldest first. onChildrenReady parses these
     * strings as yyyyMMddHHmmss, and for fixed-width digit strings in that layout String.compareTo
     * gives chronological order. The raw compareTo result is passed through AndroidUtils.sign
     * before it is returned.
     */
    public final Comparator<FootballEntity> matchTimeComparator = new Comparator<FootballEntity>() {
        @Override
        public int compare(FootballEntity entity, FootballEntity other) {
            return AndroidUtils.sign((long) entity.getMatchTime().compareTo(other.getMatchTime()));
        }
    };

    /**
     * Passes the sort type on only when the adapter is a FootballScoreAdapter; any other adapter
     * or a null adapter leaves the call without effect.
     */
    @Override
    public void onGroupsReady(int sortType) {
        BaseExpandableAdapter baseExpandableAdapter = this.adapter;
        if (baseExpandableAdapter != null && (baseExpandableAdapter instanceof FootballScoreAdapter)) {
            ((FootballScoreAdapter) baseExpandableAdapter).setSortType(sortType);
        }
    }

    /**
     * Despite the name, this only tells the adapter which group to expand. The cast assumes
     * bindListView has installed a FootballScoreAdapter.
     */
    @Override
    public void setEmptyVisibility(int groupPosition) {
        BaseExpandableAdapter baseExpandableAdapter = this.adapter;
        if (baseExpandableAdapter != null) {
            ((FootballScoreAdapter) baseExpandableAdapter).setExpandedGroup(groupPosition);
        }
    }

    @Override
    public int getEmptyIcon() {
        return R.drawable.empty_football;
    }

    /**
     * Resets the adapter's presenter. refreshAdapter calls this when no group for today exists,
     * and it is a no-op before bindListView has run.
     */
    @Override
    public void releaseResources() {
        BaseExpandableAdapter baseExpandableAdapter = this.adapter;
        if (baseExpandableAdapter != null) {
            ((FootballScoreAdapter) baseExpandableAdapter).resetPresenter();
        }
    }

    /**
     * Returns the comma-joined selection that onActivityResult saved with
     * setFollowHistoryFilterList, or the empty string saved after a select-all result.
     */
    @Override
    public String getDateFilter() {
        return AppPreferences.getFollowHistoryFilterList();
    }

    /**
     * Reports the stored filter mode (9 to 13, see loadDate) as the filter count, the same values
     * this class writes into the filterCount field.
     */
    @Override
    public int getFilterCount() {
        return AppPreferences.getFollowHistoryFilterMode();
    }

    /**
     * Live-score broadcasts are received for the whole lifetime between initData and
     * unregisterReceivers. LiveListReceiver itself ignores them while resumed is false.
     */
    @Override
    public void initData() {
        this.liveReceiver = new LiveListReceiver();
        IntentFilter intentFilter = new IntentFilter(FootballScoreFragment.LIVE_ACTION);
        registerReceiver(this.liveReceiver, intentFilter);
    }

    @Override
    public void setupViews() {
        // One callback serves every row. The clicked view id decides between toggling the follow
        // state (collect_ly) and opening the match detail (match_list_item).
        PositionedClickListener.ItemClickCallback<FootballEntity> callback = (view, entity, groupPosition, childPosition) -> {
            int id = view.getId();
            if (id == R.id.collect_ly) {
                // Following needs a signed-in user. Without one, the login screen opens with
                // request code 102 and the row is left unchanged.
                if (!UserSession.isLoginIn()) {
                    LoginMainActivity.startLoginMainForResult(this, 102);
                    return;
                }
                // The flag is flipped and the list redrawn before any request is made, so the row
                // changes at once. cancelFollow then removes the row only if the server confirms.
                // The tracking label below reads the new state.
                entity.isFollow = !entity.isFollow;
                adapter.notifyDataSetChanged();
                cancelFollow(entity, groupPosition, childPosition);
                ScoreEventTracker.trackMatchClick(this, "足球", entity.isFollow ? "关注" : "取消关注", entity.getMatchId(), "赛事热门列表");
            } else if (id == R.id.match_list_item) {
                if (entity != null) {
                    // The detail screen receives the row's current follow flag, with
                    // followStatusFromList set, so it can show the follow state the list holds;
                    // the row position goes along as a string label.
                    FootballDetailActivity.LaunchParams launchParams = new FootballDetailActivity.LaunchParams(entity.getMatchId(), true, entity.getIsBet() == 1);
                    launchParams.followed = entity.isFollow;
                    launchParams.followStatusFromList = true;
                    FootballDetailActivity.launchForResult(this, launchParams, "足球关注历史", "" + childPosition);
                    ((FootballScoreAdapter) adapter).toggleChild(groupPosition, childPosition);
                }
                adapter.toggleChild(groupPosition, childPosition);
                StatisticsUtil.trackEvent(this, "mat_open_detail_from_finished");
            }
        };
        // The adapter must already exist here, so bindListView has to run before setupViews.
        this.adapter.setItemClickCallback(callback);
    }

    @Override
    public void refreshAdapter() {
        // todayGroupIndex is set by onChildrenReady. A value of 0 or more means the loaded period
        // contains a group for today, which is the only case where live state is refreshed;
        // otherwise the presenter is released.
        if (this.todayGroupIndex >= 0) {
            BaseExpandableAdapter baseExpandableAdapter = this.adapter;
            if (baseExpandableAdapter != null) {
                ((FootballScoreAdapter) baseExpandableAdapter).refreshLiveState();
            }
        } else {
            releaseResources();
        }
    }

    @Override
    public void unregisterReceivers() {
        // Reading the field once into a local keeps the null check and the call on the same
        // reference.
        LiveListReceiver liveListReceiver = this.liveReceiver;
        if (liveListReceiver != null) {
            unregisterReceiver(liveListReceiver);
        }
    }

    /**
     * Counts matches per league across every loaded day (childItems, not the show-type subset)
     * into five maps: all leagues, level-one leagues, and leagues of matches whose football
     * lottery, match lottery or dan chang flag is exactly 1. Keys are league ids, and an empty id
     * is counted under the fallback name. For example, two level-one matches in league A and one
     * match with no league id give allMap {A: 2, fallback: 1} and levelOneMap {A: 2}.
     */
    public final void buildLeagueFilters() {
        List<List<BaseTypeItem>> childItems = this.childItems;
        if (childItems != null && childItems.size() > 0) {
            int size = this.childItems.size();
            HashMap<String, NormalFilterItem> allMap = new HashMap<>();
            HashMap<String, NormalFilterItem> levelOneMap = new HashMap<>();
            HashMap<String, NormalFilterItem> footballLotteryMap = new HashMap<>();
            HashMap<String, NormalFilterItem> matchLotteryMap = new HashMap<>();
            HashMap<String, NormalFilterItem> danChangMap = new HashMap<>();
            for (int i = 0; i < size; i++) {
                List<BaseTypeItem> list = this.childItems.get(i);
                if (list != null && list.size() > 0) {
                    int itemCount = list.size();
                    for (int j = 0; j < itemCount; j++) {
                        FootballEntityItem item = (FootballEntityItem) list.get(j);
                        if (item != null) {
                            FootballEntity entity = item.entity;
                            if (entity != null) {
                                // MatchTextHelper.pickValue chooses the sort flag from the
                                // level-one flag and the entity's own league-level flag. The first
                                // match seen in each league fixes the value kept for that entry.
                                int sortFlag = MatchTextHelper.pickValue(entity.isLevelOneLeague(), entity.getSortByLeagueLevelFlag());
                                addFilterEntryWithSort(allMap, entity.getLeagueName(), entity.getLeagueMatchId(), 0.0f, "无赛事名", sortFlag);
                                if (entity.isLevelOneLeague()) {
                                    addFilterEntryWithSort(levelOneMap, entity.getLeagueName(), entity.getLeagueMatchId(), 0.0f, "无赛事名", sortFlag);
                                }
                                if (entity.getFootBallLottery() == 1) {
                                    addFilterEntryWithSort(footballLotteryMap, entity.getLeagueName(), entity.getLeagueMatchId(), 0.0f, "无赛事名", sortFlag);
                                }
                                if (entity.getMatchLottery() == 1) {
                                    addFilterEntryWithSort(matchLotteryMap, entity.getLeagueName(), entity.getLeagueMatchId(), 0.0f, "无赛事名", sortFlag);
                                }
                                if (entity.getDanChang() == 1) {
                                    addFilterEntryWithSort(danChangMap, entity.getLeagueName(), entity.getLeagueMatchId(), 0.0f, "无赛事名", sortFlag);
                                }
                            }
                        }
                    }
                }
            }
            // Level-one entries get filter type 3, and the other four lists get filter type 1.
            this.leagueFilters = toFilterItems(allMap, 1);
            this.levelOneLeagueFilters = toFilterItems(levelOneMap, 3);
            this.footballLotteryFilters = toFilterItems(footballLotteryMap, 1);
            this.matchLotteryFilters = toFilterItems(matchLotteryMap, 1);
            this.danChangFilters = toFilterItems(danChangMap, 1);
        }
    }

    /**
     * Builds the same per-league counts as the all-leagues map in buildLeagueFilters, but stores
     * them in the inherited filterItems field; addFilterEntryByKey passes a value of 0.
     */
    public final void buildLeagueFilterList() {
        List<List<BaseTypeItem>> childItems = this.childItems;
        if (childItems != null && childItems.size() > 0) {
            int size = this.childItems.size();
            HashMap<String, NormalFilterItem> map = new HashMap<>();
            for (int i = 0; i < size; i++) {
                List<BaseTypeItem> list = this.childItems.get(i);
                if (list != null && list.size() > 0) {
                    int itemCount = list.size();
                    for (int j = 0; j < itemCount; j++) {
                        FootballEntityItem item = (FootballEntityItem) list.get(j);
                        if (item != null) {
                            FootballEntity entity = item.entity;
                            if (entity != null) {
                                addFilterEntryByKey(map, entity.getLeagueName(), entity.getLeagueMatchId(), "无赛事名",
                                        MatchTextHelper.pickValue(entity.isLevelOneLeague(), entity.getSortByLeagueLevelFlag()));
                            }
                        }
                    }
                }
            }
            this.filterItems = toFilterItems(map, 1);
        }
    }

    /**
     * Sorts in place with matchTimeComparator, so the caller's list itself is reordered. A null or
     * empty list is left alone.
     */
    private void sortMatchesByTime(List<FootballEntity> list) {
        if (list != null && list.size() > 0) {
            Comparator<FootballEntity> comparator = this.matchTimeComparator;
            if (comparator != null) {
                Collections.sort(list, comparator);
            }
        }
    }

    /**
     * Narrows childItems to the matches that fit a show type: 4 keeps level-one leagues, 6 keeps
     * match lottery, 7 keeps dan chang, and 8 keeps football lottery, each flag being exactly 1.
     * Show type 5, or an empty childItems, returns childItems itself rather than a copy, so later
     * changes to one show in the other. Any other show type yields one empty list per group.
     */
    public List<List<BaseTypeItem>> buildGroupsByType(int showType) {
        if (showType == 5 || this.childItems.isEmpty()) {
            return this.childItems;
        }
        List<List<BaseTypeItem>> result = new ArrayList<>();
        int size = this.childItems.size();
        for (int i = 0; i < size; i++) {
            List<BaseTypeItem> list = this.childItems.get(i);
            // Null or empty source groups are skipped. A group that filters down to nothing is
            // still added as an empty list, so positions stay in step with groups when every
            // source group has items.
            if (list != null && list.size() > 0) {
                List<BaseTypeItem> filtered = new ArrayList<>();
                int itemCount = list.size();
                for (int j = 0; j < itemCount; j++) {
                    FootballEntityItem item = (FootballEntityItem) list.get(j);
                    if (item != null) {
                        FootballEntity entity = item.entity;
                        if (entity != null) {
                            if (showType != 4) {
                                if (showType != 6) {
                                    if (showType != 7) {
                                        if (showType == 8 && entity.getFootBallLottery() == 1) {
                                            // Each kept row is a new wrapper around the same
                                            // entity, so follow flags set on the entity are seen
                                            // through both lists.
                                            filtered.add(new FootballEntityItem(item.type, entity));
                                        }
                                    } else if (entity.getDanChang() == 1) {
                                        filtered.add(new FootballEntityItem(item.type, entity));
                                    }
                                } else if (entity.getMatchLottery() == 1) {
                                    filtered.add(new FootballEntityItem(item.type, entity));
                                }
                            } else if (entity.isLevelOneLeague()) {
                                filtered.add(new FootballEntityItem(item.type, entity));
                            }
                        }
                    }
                }
                result.add(filtered);
            }
        }
        return result;
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses a running instance instead of stacking a second
     * one. A null fragment does nothing.
     */
    public static void launchFrom(Fragment fragment) {
        if (fragment != null) {
            Intent intent = new Intent(fragment.getContext(), FootballFollowHistoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            fragment.startActivity(intent);
        }
    }

    /**
     * Expects the list sorted oldest first, as loadDate does before calling. Consecutive matches
     * are put in the same group while their day-of-month (the dd part of the time) stays the same.
     * For example, matches on the 3rd, the 3rd and the 5th give groups "3rd (2)" and "5th (1)",
     * which are then reversed so the 5th comes first. groups and childItems are cleared even when
     * the list is empty.
     */
    @Override
    public void onChildrenReady(List<FootballEntity> list) {
        this.groups.clear();
        this.childItems.clear();
        if (list != null && list.size() > 0) {
            List<MatchFollowExpandGroup> groupList = new ArrayList<>();
            List<List<BaseTypeItem>> childList = new ArrayList<>();
            List<BaseTypeItem> dayItems = new ArrayList<>();
            FootballEntity previous = null;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                FootballEntity current = list.get(i);
                // A new day starts: close the group collected so far
                if (current != null && previous != null && !TextUtils.equals(
                        DateUtil.reformatDate(previous.getMatchTime(), "yyyyMMddHHmmss", "dd"),
                        DateUtil.reformatDate(current.getMatchTime(), "yyyyMMddHHmmss", "dd"))) {
                    // The group is closed using the previous match's date, because the current
                    // match already belongs to the next day. The title is that date with the day's
                    // match count appended by concatWithSuffix.
                    String dayAndWeek = DateUtil.formatDateString(previous.getMatchTime());
                    groupList.add(new MatchFollowExpandGroup(MatchTextHelper.concatWithSuffix(dayAndWeek, dayItems.size()), false, dayAndWeek));
                    childList.add(dayItems);
                    dayItems = new ArrayList<>();
                }
                if (current != null) {
                    // Every row here comes from the follow list, so it is marked followed; the row
                    // click handler and cancelFollow depend on this flag.
                    current.isFollow = true;
                    dayItems.add(new FootballEntityItem(0, current));
                }
                previous = current;
            }
            // The loop closes a group only when a new day starts, so the last day's matches are
            // flushed here.
            if (previous != null) {
                String dayAndWeek = DateUtil.formatDateString(previous.getMatchTime());
                groupList.add(new MatchFollowExpandGroup(MatchTextHelper.concatWithSuffix(dayAndWeek, dayItems.size()), false, dayAndWeek));
                childList.add(dayItems);
            }
            // Walking the groups backwards puts the newest day first. todayGroupIndex is therefore
            // a position in the reversed order and stays -1 when no group's dayAndWeek matches
            // today's server date formatted the same way.
            this.todayGroupIndex = -1;
            int groupCount = groupList.size();
            String today = DateUtil.formatMillisWithWeekday(DateUtil.currentServerMillis());
            for (int i = groupCount - 1; i >= 0; i--) {
                BaseExpandGroup baseExpandGroup = groupList.get(i);
                if (baseExpandGroup != null) {
                    MatchFollowExpandGroup followGroup = (MatchFollowExpandGroup) baseExpandGroup;
                    this.groups.add(followGroup);
                    this.childItems.add(childList.get(i));
                    if (today.equals(followGroup.dayAndWeek)) {
                        this.todayGroupIndex = this.groups.size() - 1;
                    }
                }
            }
            // Expands today's group, or passes -1 when the period has no group for today.
            BaseExpandableAdapter baseExpandableAdapter = this.adapter;
            if (baseExpandableAdapter != null) {
                ((FootballScoreAdapter) baseExpandableAdapter).setExpandedGroup(this.todayGroupIndex);
            }
        }
    }

    /**
     * An empty date only shows the empty state and makes no request.
     */
    @Override
    public void loadDate(String date) {
        if (TextUtils.isEmpty(date)) {
            showEmpty();
            return;
        }
        // Moving to a different period calls AppPreferences.resetDefaults and clears the selected
        // filter values, setting filterCount back to 10. Reloading the same period keeps the
        // current selection, so the switch below can reapply it.
        if (!date.equals(this.selectedDate)) {
            AppPreferences.resetDefaults();
            ArrayList<String> dates = this.dates;
            if (dates != null) {
                dates.clear();
                this.filterCount = 10;
            }
            this.selectedDate = date;
        }
        // The request is tagged with this activity's tag and sends the stored odds company id
        // along with the period.
        FootballApi.getInstance().requestFollowList(this.tag, date, AppPreferences.getFootballOddsCompanyId(), new ResultCallback<FootballListEntity>() {
            @Override
            public void onStart(okhttp3.Request request, int id) {
                showRefreshing();
                showLoading();
            }

            @Override
            public void onSuccess(@NonNull FootballListEntity footballListEntity, int id) {
                List<FootballEntity> matchList = footballListEntity.getMatchList();
                // Sorting must happen before onChildrenReady, because day grouping only compares
                // neighbouring matches.
                sortMatchesByTime(matchList);
                // With no matches, the adapter is cleared with null data and the empty text is
                // restored in place of any earlier error text.
                if (matchList == null || matchList.size() == 0) {
                    updateAdapter(null, null);
                    if (emptyText != null) {
                        emptyText.setText(R.string.empty);
                    }
                    return;
                }
                int followHistoryShowType = AppPreferences.getFollowHistoryShowType();
                // The order matters: onChildrenReady fills childItems, which buildGroupsByType and
                // all three filter builders read, and buildGroupsByType sets sourceChildItems,
                // which the filter methods in the switch read.
                onChildrenReady(matchList);
                sourceChildItems = buildGroupsByType(followHistoryShowType);
                buildLeagueFilterList();
                buildLeagueFilters();
                buildHandicapFilters(followHistoryShowType);
                // Checked once, before the switch. Case 13 clears dates only after it has been
                // read here.
                boolean noFilterSelected = dates == null || dates.isEmpty();
                // Stored filter modes are 9 (no list filter), 10 (league ids), 11 (handicap keys),
                // 12 (big/small keys) and 13 (bet/disclose/information flags). For 10 to 12 an
                // empty selection falls back to the unfiltered sourceChildItems. Any other value leaves
                // filteredChildItems as it was after the previous load.
                switch (AppPreferences.getFollowHistoryFilterMode()) {
                    case 9:
                        filteredChildItems = sourceChildItems;
                        break;
                    case 10:
                        if (noFilterSelected) {
                            filteredChildItems = sourceChildItems;
                        } else {
                            filteredChildItems = filterByLeagueIds(dates);
                        }
                        break;
                    case 11:
                        if (noFilterSelected) {
                            filteredChildItems = sourceChildItems;
                        } else {
                            filteredChildItems = filterByHandicapKeys(dates);
                        }
                        break;
                    case 12:
                        if (noFilterSelected) {
                            filteredChildItems = sourceChildItems;
                        } else {
                            filteredChildItems = filterByBigSmallKeys(dates);
                        }
                        break;
                    case 13:
                        // Flag mode reapplies the three stored flags. The list selection is
                        // cleared because list filters and flag filters are not combined.
                        filteredChildItems = buildGroupsByFlags(AppPreferences.isFollowHistoryFilterByBet(), AppPreferences.isFollowHistoryFilterByDisclose(), AppPreferences.isFootballFollowHistoryFilterByInformation());
                        if (dates != null) {
                            dates.clear();
                        }
                        break;
                    default:
                        break;
                }
                // Groups are always passed unfiltered, with the filtered lists beside them, so
                // filtered lists need one entry per group.
                showData(groups, filteredChildItems, followHistoryShowType);
                // Scrolls to the first group, which holds the newest day after the reversal in
                // onChildrenReady.
                listView.setSelectedGroup(0);
                refreshAdapter();
                if (emptyText != null) {
                    emptyText.setText(R.string.empty);
                }
            }

            @Override
            public void onFailed(int id, String message, int code) {
                // A failed request puts the load error into emptyText; hideRefreshing still runs
                // in onFinish.
                NetworkUtil.showLoadError(emptyText);
            }

            @Override
            public void onFinish(int id) {
                hideRefreshing();
            }
        });
    }

    /**
     * Returns null when no ids are given or no sourceChildItems exists. Otherwise it returns one list per
     * non-empty source group, which may itself be empty. Callers pass the result straight to
     * updateData or showData.
     */
    public List<List<BaseTypeItem>> filterByLeagueIds(List<String> leagueIds) {
        List<List<BaseTypeItem>> result = null;
        if (leagueIds != null && leagueIds.size() > 0) {
            List<List<BaseTypeItem>> sourceChildItems = this.sourceChildItems;
            if (sourceChildItems != null && sourceChildItems.size() > 0) {
                result = new ArrayList<>();
                int size = this.sourceChildItems.size();
                for (int i = 0; i < size; i++) {
                    List<BaseTypeItem> list = this.sourceChildItems.get(i);
                    if (list != null && list.size() > 0) {
                        List<BaseTypeItem> filtered = new ArrayList<>();
                        int itemCount = list.size();
                        for (int j = 0; j < itemCount; j++) {
                            FootballEntityItem item = (FootballEntityItem) list.get(j);
                            if (item != null) {
                                FootballEntity entity = item.entity;
                                // Matching uses List.contains on the raw league id, so each row
                                // costs a scan of the selected ids.
                                if (entity != null && leagueIds.contains(entity.getLeagueMatchId())) {
                                    filtered.add(new FootballEntityItem(item.type, entity));
                                }
                            }
                        }
                        result.add(filtered);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Counts handicap and big/small strings into two maps, but only for matches that pass the same
     * show-type test as buildGroupsByType (5 takes every match). Keys and titles are the display
     * strings, the numeric line is kept as the entry's value, and empty strings are counted under
     * the fallback name. For example, two matches with handicap string X and one with none give
     * {X: 2, fallback: 1}.
     */
    public final void buildHandicapFilters(int showType) {
        List<List<BaseTypeItem>> childItems = this.childItems;
        if (childItems != null && childItems.size() > 0) {
            int size = this.childItems.size();
            HashMap<String, NormalFilterItem> handicapMap = new HashMap<>();
            HashMap<String, NormalFilterItem> sizeMap = new HashMap<>();
            for (int i = 0; i < size; i++) {
                List<BaseTypeItem> list = this.childItems.get(i);
                if (list != null && list.size() > 0) {
                    int itemCount = list.size();
                    for (int j = 0; j < itemCount; j++) {
                        FootballEntityItem item = (FootballEntityItem) list.get(j);
                        if (item != null) {
                            FootballEntity entity = item.entity;
                            if (entity != null) {
                                switch (showType) {
                                    // A show type outside 4 to 8 adds nothing, which leaves both
                                    // option lists null.
                                    case 4:
                                        if (entity.isLevelOneLeague()) {
                                            addFilterEntry(handicapMap, entity.getYaPanStr(), entity.getYaPanStr(), entity.getYaPan(), "无盘口");
                                            addFilterEntry(sizeMap, entity.getDaXiaoBallStr(), entity.getDaXiaoBallStr(), entity.getDaXiaoBall(), "无盘口");
                                        }
                                        break;
                                    case 5:
                                        addFilterEntry(handicapMap, entity.getYaPanStr(), entity.getYaPanStr(), entity.getYaPan(), "无盘口");
                                        addFilterEntry(sizeMap, entity.getDaXiaoBallStr(), entity.getDaXiaoBallStr(), entity.getDaXiaoBall(), "无盘口");
                                        break;
                                    case 6:
                                        if (entity.getMatchLottery() == 1) {
                                            addFilterEntry(handicapMap, entity.getYaPanStr(), entity.getYaPanStr(), entity.getYaPan(), "无盘口");
                                            addFilterEntry(sizeMap, entity.getDaXiaoBallStr(), entity.getDaXiaoBallStr(), entity.getDaXiaoBall(), "无盘口");
                                        }
                                        break;
                                    case 7:
                                        if (entity.getDanChang() == 1) {
                                            addFilterEntry(handicapMap, entity.getYaPanStr(), entity.getYaPanStr(), entity.getYaPan(), "无盘口");
                                            addFilterEntry(sizeMap, entity.getDaXiaoBallStr(), entity.getDaXiaoBallStr(), entity.getDaXiaoBall(), "无盘口");
                                        }
                                        break;
                                    case 8:
                                        if (entity.getFootBallLottery() == 1) {
                                            addFilterEntry(handicapMap, entity.getYaPanStr(), entity.getYaPanStr(), entity.getYaPan(), "无盘口");
                                            addFilterEntry(sizeMap, entity.getDaXiaoBallStr(), entity.getDaXiaoBallStr(), entity.getDaXiaoBall(), "无盘口");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
            // Both lists use filter type 2, and every entry has sortByNameFlag 1000 from
            // addFilterEntry.
            this.handicapFilters = toFilterItems(handicapMap, 2);
            this.sizeFilters = toFilterItems(sizeMap, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result 501 reloads the selected period with its current filters; 509 reloads the history
        // list, and 506 carries a filter selection. All of them except a select-all 506 also reach
        // super.
        if (resultCode == 501) {
            loadDate(this.selectedDate);
        } else if (resultCode != 506) {
            if (resultCode == 509) {
                // The adapter reset is posted 300 ms later on the list view, after loadData(true)
                // has already started the history request.
                this.listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.toggleChild(-1, -1);
                        adapter.notifyDataSetChanged();
                    }
                }, 300L);
                loadData(true);
            }
        } else if (intent != null) {
            // The returned selection replaces dates, the shared list that loadDate and the menu
            // handlers read and clear.
            this.dates = intent.getStringArrayListExtra("filter");
            // A missing extra counts as select all.
            boolean checkAll = intent.getBooleanExtra("is_check_all", true);
            int followHistoryShowType;
            // A league filter result (request 118) may also change the show type. sourceChildItems and
            // the handicap options are rebuilt first, so the league filter below runs on the new
            // subset.
            if (requestCode == 118) {
                followHistoryShowType = intent.getIntExtra("match_type", 5);
                AppPreferences.setFollowHistoryShowType(followHistoryShowType);
                this.sourceChildItems = buildGroupsByType(followHistoryShowType);
                buildHandicapFilters(followHistoryShowType);
            } else {
                followHistoryShowType = AppPreferences.getFollowHistoryShowType();
            }
            // Selecting everything shows the whole show-type subset, clears both the in-memory and
            // the stored selection, and returns without calling super.
            if (checkAll) {
                this.filteredChildItems = this.sourceChildItems;
                setData(this.groups, this.filteredChildItems, followHistoryShowType);
                this.dates.clear();
                AppPreferences.setFollowHistoryFilterList("");
                return;
            }
            // Saved as a comma-joined string, which getDateFilter later returns.
            AppPreferences.setFollowHistoryFilterList(BaseFilterActivity.joinWithComma((List) this.dates));
            // Requests 118, 119 and 120 map to modes 10, 11 and 12. filterCount gets the same
            // value, and onMenuItemClick reads it to decide whether to pre-select leagues.
            switch (requestCode) {
                case 118:
                    this.filteredChildItems = filterByLeagueIds(this.dates);
                    setData(this.groups, this.filteredChildItems, followHistoryShowType);
                    AppPreferences.setFollowHistoryFilterMode(10);
                    this.filterCount = 10;
                    break;
                case 119:
                    this.filteredChildItems = filterByHandicapKeys(this.dates);
                    setData(this.groups, this.filteredChildItems, followHistoryShowType);
                    AppPreferences.setFollowHistoryFilterMode(11);
                    this.filterCount = 11;
                    break;
                case 120:
                    this.filteredChildItems = filterByBigSmallKeys(this.dates);
                    setData(this.groups, this.filteredChildItems, followHistoryShowType);
                    AppPreferences.setFollowHistoryFilterMode(12);
                    this.filterCount = 12;
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Keeps matches whose big/small string is among the keys. An empty string is compared as the
     * fallback name, the same key buildHandicapFilters counted it under, so that option can be
     * selected. It returns null for empty keys or an empty source, and otherwise one list per
     * non-empty group.
     */
    public List<List<BaseTypeItem>> filterByBigSmallKeys(List<String> keys) {
        List<List<BaseTypeItem>> result = null;
        if (keys != null && keys.size() > 0) {
            List<List<BaseTypeItem>> sourceChildItems = this.sourceChildItems;
            if (sourceChildItems != null && sourceChildItems.size() > 0) {
                result = new ArrayList<>();
                int size = this.sourceChildItems.size();
                for (int i = 0; i < size; i++) {
                    List<BaseTypeItem> list = this.sourceChildItems.get(i);
                    if (list != null && list.size() > 0) {
                        List<BaseTypeItem> filtered = new ArrayList<>();
                        int itemCount = list.size();
                        for (int j = 0; j < itemCount; j++) {
                            FootballEntityItem item = (FootballEntityItem) list.get(j);
                            if (item != null) {
                                FootballEntity entity = item.entity;
                                if (entity != null) {
                                    String daXiaoBallStr = entity.getDaXiaoBallStr();
                                    if (TextUtils.isEmpty(daXiaoBallStr)) {
                                        daXiaoBallStr = "无盘口";
                                    }
                                    if (keys.contains(daXiaoBallStr)) {
                                        filtered.add(new FootballEntityItem(item.type, entity));
                                    }
                                }
                            }
                        }
                        result.add(filtered);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same as filterByBigSmallKeys but for the handicap string. For example, keys {fallback} keep
     * only the matches that have no handicap string.
     */
    public List<List<BaseTypeItem>> filterByHandicapKeys(List<String> keys) {
        List<List<BaseTypeItem>> result = null;
        if (keys != null && keys.size() > 0) {
            List<List<BaseTypeItem>> sourceChildItems = this.sourceChildItems;
            if (sourceChildItems != null && sourceChildItems.size() > 0) {
                result = new ArrayList<>();
                int size = this.sourceChildItems.size();
                for (int i = 0; i < size; i++) {
                    List<BaseTypeItem> list = this.sourceChildItems.get(i);
                    if (list != null && list.size() > 0) {
                        List<BaseTypeItem> filtered = new ArrayList<>();
                        int itemCount = list.size();
                        for (int j = 0; j < itemCount; j++) {
                            FootballEntityItem item = (FootballEntityItem) list.get(j);
                            if (item != null) {
                                FootballEntity entity = item.entity;
                                if (entity != null) {
                                    String yaPanStr = entity.getYaPanStr();
                                    if (TextUtils.isEmpty(yaPanStr)) {
                                        yaPanStr = "无盘口";
                                    }
                                    if (keys.contains(yaPanStr)) {
                                        filtered.add(new FootballEntityItem(item.type, entity));
                                    }
                                }
                            }
                        }
                        result.add(filtered);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onMenuItemClick(View view) {
        int id = view.getId();
        if (id == R.id.item_disclose_filter) {
            // Each flag item switches to mode 13. The new value is the inverse of the stored flag
            // and is passed straight into buildGroupsByFlags, because the preference is only
            // written after filtering.
            AppPreferences.setFollowHistoryFilterMode(13);
            boolean onlyDisclose = !AppPreferences.isFollowHistoryFilterByDisclose();
            if (onlyDisclose) {
                // The event is tracked only when the flag is being turned on.
                StatisticsUtil.trackEvent(this, "match_schedule_only_filter_disclose");
            }
            this.filteredChildItems = buildGroupsByFlags(AppPreferences.isFollowHistoryFilterByBet(), onlyDisclose, AppPreferences.isFootballFollowHistoryFilterByInformation());
            setData(this.groups, this.filteredChildItems, AppPreferences.getFollowHistoryShowType());
            AppPreferences.setFollowHistoryFilterByDisclose(onlyDisclose);
            // Clearing the list selection keeps a later league, handicap or size screen from
            // pre-selecting keys that no longer apply.
            ArrayList<String> dates = this.dates;
            if (dates != null) {
                dates.clear();
            }
            this.filterCount = 13;
        } else if (id == R.id.item_information_filter) {
            AppPreferences.setFollowHistoryFilterMode(13);
            boolean onlyInformation = !AppPreferences.isFootballFollowHistoryFilterByInformation();
            this.filteredChildItems = buildGroupsByFlags(AppPreferences.isFollowHistoryFilterByBet(), AppPreferences.isFollowHistoryFilterByDisclose(), onlyInformation);
            setData(this.groups, this.filteredChildItems, AppPreferences.getFollowHistoryShowType());
            AppPreferences.setFootballFollowHistoryFilterByInformation(onlyInformation);
            ArrayList<String> dates = this.dates;
            if (dates != null) {
                dates.clear();
            }
            this.filterCount = 13;
        } else if (id == R.id.item_bet_filter) {
            AppPreferences.setFollowHistoryFilterMode(13);
            boolean onlyBet = !AppPreferences.isFollowHistoryFilterByBet();
            if (onlyBet) {
                StatisticsUtil.trackEvent(this, "match_schedule_only_filter_bet");
            }
            this.filteredChildItems = buildGroupsByFlags(onlyBet, AppPreferences.isFollowHistoryFilterByDisclose(), AppPreferences.isFootballFollowHistoryFilterByInformation());
            setData(this.groups, this.filteredChildItems, AppPreferences.getFollowHistoryShowType());
            AppPreferences.setFollowHistoryFilterByBet(onlyBet);
            ArrayList<String> dates = this.dates;
            if (dates != null) {
                dates.clear();
            }
            this.filterCount = 13;
        } else if (id == R.id.item_match) {
            // Earlier selections are passed to the league screen only when the last list filter
            // was a league filter (10); otherwise handicap or size keys could be pre-selected as
            // league ids.
            if (this.filterCount == 10) {
                FootballFilterActivity.startForResult(this, this.leagueFilters, this.levelOneLeagueFilters, this.footballLotteryFilters, this.matchLotteryFilters, this.danChangFilters, this.dates, "赛事筛选", 5);
            } else {
                FootballFilterActivity.startForResult(this, this.leagueFilters, this.levelOneLeagueFilters, this.footballLotteryFilters, this.matchLotteryFilters, this.danChangFilters, null, "赛事筛选", 5);
            }
        } else if (id == R.id.item_plate) {
            // The request code and mode passed here (119 with 11, 120 with 12) match the cases
            // onActivityResult handles. The current selection is passed whatever the last filter
            // kind was.
            FootballFilterActivity.start(this, this.handicapFilters, this.dates, "让球筛选", 119, 11, 5);
        } else if (id == R.id.item_size) {
            FootballFilterActivity.start(this, this.sizeFilters, this.dates, "大小筛选", 120, 12, 5);
        }
    }

    /**
     * An inner class, so it reads the activity's resumed flag and adapter at the moment each
     * broadcast arrives.
     */
    public class LiveListReceiver extends BroadcastReceiver {
        public LiveListReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Live updates are forwarded only while resumed is set, and only when the
            // broadcast carries a non-empty list.
            if (resumed) {
                // The live list from the match_live_list extra goes to the adapter unchanged;
                // matching it to rows is left to updateLiveMatches.
                List liveList = intent.getParcelableArrayListExtra("match_live_list");
                if (liveList != null && !liveList.isEmpty() && adapter != null) {
                    ((FootballScoreAdapter) adapter).updateLiveMatches(liveList);
                }
            }
        }
    }

    @Override
    public void loadData(final boolean refresh) {
        // When the title is tapped (refresh false) and periods are already cached, the menu opens
        // at once with no request. A refresh always fetches again.
        if (!refresh) {
            ArrayList<MatchFollowHistoryDateAdapter.MatchFollowHistoryItem> items = this.historyItems;
            if (items != null && items.size() > 0) {
                MatchHistoryDateMenuActivity.start(this, this.selectedDate, this.historyItems, getHeaderOffset());
                this.titleClicked = false;
                return;
            }
        }
        FollowHistoryDateEntity followHistoryDateEntity = new FollowHistoryDateEntity();
        HashMap<String, String> requestParams = MatchTextHelper.createCommonParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/live/getMatchFollowYearNum"});
        // The reply lists the periods with their follow counts. onFinish resets titleClicked
        // whatever the outcome.
        new HttpRequest(url, this.tag, requestParams, followHistoryDateEntity, 0).build().enqueue(new EntityCallback() {
            @Override
            public void onFailed(okhttp3.Call call, Exception exception, int id) {
                NetworkUtil.showLoadError(emptyText);
            }

            @Override
            public void onFinish(int id) {
                titleClicked = false;
            }

            @Override
            public void onResponse(IEntity response, int id) {
                FollowHistoryDateEntity dateEntity = (FollowHistoryDateEntity) response;
                if (dateEntity == null) {
                    return;
                }
                List<FollowHistoryDateEntity.FollowHistoryDate> data = dateEntity.getData();
                if (data != null && data.size() > 0) {
                    // The list object is kept and cleared rather than replaced, so the menu and
                    // this activity keep sharing it.
                    if (historyItems == null) {
                        historyItems = new ArrayList<>();
                    } else {
                        historyItems.clear();
                    }
                    String currentMonth = getCurrentMonth();
                    int size = data.size();
                    boolean currentMonthSelected = false;
                    for (int i = 0; i < size; i++) {
                        FollowHistoryDateEntity.FollowHistoryDate followHistoryDate = data.get(i);
                        // Only periods whose parsed count is above zero are kept.
                        if (followHistoryDate != null && TextUtil.parseIntOrZero(followHistoryDate.getNum()) > 0) {
                            MatchFollowHistoryDateAdapter.MatchFollowHistoryItem historyItem = new MatchFollowHistoryDateAdapter.MatchFollowHistoryItem();
                            historyItem.date = followHistoryDate.getMatch_time();
                            historyItem.matchCount = followHistoryDate.getNum();
                            // With no period chosen yet, only the first entry equal to the current
                            // month is marked. Otherwise the entry equal to selectedDate is marked
                            // 1 and every other entry 0.
                            if (TextUtils.isEmpty(selectedDate)) {
                                if (!currentMonthSelected && currentMonth.equals(historyItem.date)) {
                                    historyItem.selected = 1;
                                    currentMonthSelected = true;
                                }
                            } else if (selectedDate.equals(historyItem.date)) {
                                historyItem.selected = 1;
                            } else {
                                historyItem.selected = 0;
                            }
                            historyItems.add(historyItem);
                        }
                    }
                    // A menu request shows the empty state and then opens the menu, or a toast
                    // when nothing qualifies.
                    if (!refresh) {
                        showEmpty();
                        if (historyItems.isEmpty()) {
                            AndroidUtils.showToast("您没有关注的历史");
                        } else {
                            MatchHistoryDateMenuActivity.start(FootballFollowHistoryActivity.this, selectedDate, historyItems, getHeaderOffset());
                        }
                    } else if (currentMonthSelected) {
                        titleText.setText(currentMonth + "关注的赛事");
                        loadDate(currentMonth);
                    } else if (TextUtils.isEmpty(selectedDate)) {
                        if (historyItems != null && historyItems.size() > 0) {
                            MatchFollowHistoryDateAdapter.MatchFollowHistoryItem firstItem = historyItems.get(0);
                            if (firstItem != null) {
                                titleText.setText(firstItem.date + "关注的赛事");
                                loadDate(firstItem.date);
                            }
                        }
                    } else {
                        titleText.setText(selectedDate + "关注的赛事");
                        loadDate(selectedDate);
                    }
                    if (historyItems == null || historyItems.isEmpty()) {
                        emptyText.setText(R.string.empty);
                    }
                    return;
                }
                // An empty or missing list toasts only when the user asked for the menu, but
                // always restores the empty text.
                if (!refresh) {
                    AndroidUtils.showToast("您没有关注的历史");
                }
                emptyText.setText(R.string.empty);
            }

            @Override
            public void onStart(okhttp3.Request request, int id) {
            }
        });
    }

    /**
     * Returns null for an empty or null map. Otherwise each entry becomes a MatchFilterItem with
     * its key, title, count, value, the given filter type and its sort flag. The order follows
     * HashMap iteration.
     */
    public ArrayList<BaseFilterActivity.MatchFilterItem> toFilterItems(HashMap<String, NormalFilterItem> map, int filterType) {
        if (map == null || map.size() <= 0) {
            return null;
        }
        ArrayList<BaseFilterActivity.MatchFilterItem> list = new ArrayList<>();
        for (Map.Entry<String, NormalFilterItem> entry : map.entrySet()) {
            String key = entry.getKey();
            NormalFilterItem normalFilterItem = entry.getValue();
            list.add(new BaseFilterActivity.MatchFilterItem(key, normalFilterItem.title, normalFilterItem.count, normalFilterItem.value, filterType, normalFilterItem.sortByNameFlag));
        }
        return list;
    }

    /**
     * Sends the unfollow request and, on success, removes the row and updates the day's count.
     * groupPosition and childPosition are the adapter positions captured at click time.
     */
    public void cancelFollow(final FootballEntity footballEntity, final int groupPosition, final int childPosition) {
        if (footballEntity == null) {
            return;
        }
        // Checked again because this method can be called directly, not only from the row callback
        // that checks login first.
        if (!UserSession.isLoginIn()) {
            LoginMainActivity.startLoginMainForResult(this, 102);
            return;
        }
        FootballFollowEntity followEntity = new FootballFollowEntity();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/live/userFollowMatch"});
        // The id is read before the request so the broadcast after success uses this match.
        final String matchId = footballEntity.getMatchId();
        new HttpRequest(url, this.tag, FootballFollowEntity.getParamMap(footballEntity.getMatchId(), "2"), followEntity, 0).build()
                .enqueue(new EntityCallback() {
            @Override
            public void onFinish(int id) {
                hideRefreshing();
            }

            @Override
            public void onStart(okhttp3.Request request, int id) {
                showRefreshing();
            }

            @Override
            public void onResponse(IEntity response, int id) {
                BaseEntity result = (FootballFollowEntity) response;
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    AndroidUtils.showToast("取消关注成功");
                    footballEntity.isFollow = false;
                    // After removing the row, the group title is rebuilt from the adapter's new
                    // child count, so "3rd (2)" becomes "3rd (1)".
                    adapter.removeChild(groupPosition, childPosition);
                    BaseExpandGroup group = adapter.getGroup(groupPosition);
                    if (group instanceof MatchFollowExpandGroup) {
                        MatchFollowExpandGroup followGroup = (MatchFollowExpandGroup) group;
                        followGroup.title = MatchTextHelper.concatWithSuffix(followGroup.dayAndWeek, adapter.getChildrenCount(groupPosition));
                    }
                    adapter.notifyDataSetChanged();
                    // Tells other screens that this match is no longer followed, using status 0.
                    MatchTextHelper.sendFollowBroadcast(FootballFollowHistoryActivity.this, matchId, 0);
                } else {
                    // A server-side failure shows the server's message, or the request_error
                    // string when that message is absent.
                    AndroidUtils.showErrorToast(result.getErrmsg(), R.string.request_error);
                }
            }

            @Override
            public void onFailed(okhttp3.Call call, Exception exception, int id) {
            }
        });
    }

    @Override
    public void onVisibleDuration(String duration) {
        // Reports how long the page was visible, under the football follow-history labels.
        ScoreEventTracker.trackScorePageView(this, "足球", "关注历史", duration);
    }

    @Override
    public void bindListView(ListView listView) {
        // The parameter is only checked for null; the new adapter is attached to the listView
        // field. Every later cast to FootballScoreAdapter relies on this assignment.
        if (listView != null) {
            FootballScoreAdapter footballScoreAdapter = new FootballScoreAdapter(5);
            this.listView.setAdapter(footballScoreAdapter);
            footballScoreAdapter.attachListView(this.listView);
            this.adapter = footballScoreAdapter;
        }
    }

    /**
     * All three flags must hold together (AND). Bet and information require a value of exactly 1,
     * while disclose requires a value above 0. With every flag off, sourceChildItems itself is returned
     * rather than a filtered copy. An empty or absent sourceChildItems returns null.
     */
    public List<List<BaseTypeItem>> buildGroupsByFlags(boolean onlyBet, boolean onlyDisclose, boolean onlyInformation) {
        List<List<BaseTypeItem>> sourceChildItems = this.sourceChildItems;
        if (sourceChildItems == null || sourceChildItems.isEmpty()) {
            return null;
        }
        List<List<BaseTypeItem>> result = new ArrayList<>();
        if (onlyBet || onlyDisclose || onlyInformation) {
            int size = this.sourceChildItems.size();
            for (int i = 0; i < size; i++) {
                List<BaseTypeItem> list = this.sourceChildItems.get(i);
                if (list != null && list.size() > 0) {
                    List<BaseTypeItem> filtered = new ArrayList<>();
                    int itemCount = list.size();
                    for (int j = 0; j < itemCount; j++) {
                        FootballEntityItem item = (FootballEntityItem) list.get(j);
                        if (item != null) {
                            FootballEntity entity = item.entity;
                            if (entity != null) {
                                // For example, with bet and disclose both on, a match with isBet 1
                                // and disclose 0 is dropped, and one with isBet 1 and disclose 2
                                // is kept.
                                boolean matches = !onlyBet || entity.getIsBet() == 1;
                                if (matches && onlyDisclose) {
                                    matches = entity.getDisclose() > 0;
                                }
                                if (matches && onlyInformation) {
                                    matches = entity.getIsHaveMatchInfo() == 1;
                                }
                                if (matches) {
                                    filtered.add(new FootballEntityItem(item.type, entity));
                                }
                            }
                        }
                    }
                    // Empty filtered lists are still added, keeping one entry per non-empty source
                    // group.
                    result.add(filtered);
                }
            }
        } else {
            result = this.sourceChildItems;
        }
        return result;
    }

    @Override
    public void onFilterClick(View view) {
        // The popup is anchored to the tapped view and built with this activity, which implements
        // BasePopup.OnMenuItemClickListener for the handling in onMenuItemClick.
        new FootballSettingPopup(this, 5).showAnchored(view);
    }

    /**
     * Used for handicap and big/small entries, which all get the fixed sort flag 1000.
     */
    public final void addFilterEntry(HashMap<String, NormalFilterItem> map, String title, String key, float value, String fallbackKey) {
        addFilterEntryWithSort(map, title, key, value, fallbackKey, 1000);
    }

    /**
     * Used for league entries, which carry a value of 0 and a per-league sort flag.
     */
    public final void addFilterEntryByKey(HashMap<String, NormalFilterItem> map, String title, String key, String fallbackKey, int sortByNameFlag) {
        addFilterEntryWithSort(map, title, key, 0.0f, fallbackKey, sortByNameFlag);
    }

    /**
     * Counts one occurrence under key, switching to fallbackKey when key is empty. A new entry
     * starts at count 1 and takes its value, sort flag and title from this first call, with the
     * title falling back to the key; later calls with the same key only raise the count. For
     * example, keys "", "" and K give {fallback: 2, K: 1}.
     */
    public final void addFilterEntryWithSort(HashMap<String, NormalFilterItem> map, String title, String key, float value, String fallbackKey, int sortByNameFlag) {
        NormalFilterItem normalFilterItem = map.get(key);
        // Entries without a key are counted under the fallback name
        if (TextUtils.isEmpty(key)) {
            normalFilterItem = map.get(fallbackKey);
            key = fallbackKey;
        }
        if (normalFilterItem == null) {
            NormalFilterItem newItem = new NormalFilterItem();
            newItem.count = 1;
            newItem.value = value;
            newItem.sortByNameFlag = sortByNameFlag;
            if (TextUtils.isEmpty(title)) {
                newItem.title = key;
            } else {
                newItem.title = title;
            }
            map.put(key, newItem);
        } else {
            normalFilterItem.count++;
            map.put(key, normalFilterItem);
        }
    }

}
