/*
 * Holds the football match list state shared by subclasses: the full match list and its level-one,
 * lottery, football-lottery and single-match subsets, the subset currently displayed, the filtered
 * result given to the adapter, and the filter option lists built from them. The result of a filter
 * screen comes back through onActivityResult. That method picks the displayed subset by show type,
 * rebuilds the handicap options, and filters by league, Asian handicap or total handicap names. It
 * then saves the choice to AppPreferences and pushes the result into the adapter. Follow and
 * refresh events come over the event bus once onDataReady registers the fragment; onDestroy
 * unregisters it and empties every list. Subclasses implement loadData; this class never assigns
 * allMatches or its four subsets.
 */
package app.football.detail.tab;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.NormalFilterItem;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity.MatchFilterItem;

import app.base.fragment.BaseListFragment;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.football.live.adapter.FootballMatchAdapter;
import app.match.fragment.MatchMainFragment;
import app.match.helper.MatchTextHelper;
import app.news.prefs.AppPreferences;
import app.score.list.MatchPromptHeader;
import app.score.list.MatchSettingsHelper;
import app.util.AndroidUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMatchListFragment extends BaseListFragment<FootballMatchAdapter, FootballEntity> implements MatchMainFragment.MatchPageCallback {
    /**
     * Set by setVisibleState; this class never reads it.
     */
    public boolean userVisible;
    /**
     * allMatches and the four subsets below are only read here; selectMatchesByType points
     * displayedMatches at one of them, so displayedMatches shares that list instance.
     */
    public List<FootballEntity> allMatches;    // 所有的比赛列表
    public List<FootballEntity> displayedMatches;    // 当前页面显示的比赛列表
    /**
     * When no filter is chosen, this is the same list instance as displayedMatches.
     */
    public List<FootballEntity> filteredMatches; //　当前页面过滤后的比赛列表
    public List<FootballEntity> levelOneMatches;    // 一级联赛 比赛列表
    public List<FootballEntity> lotteryMatches;    // 彩票 比赛列表
    public List<FootballEntity> footballLotteryMatches;    // 竞彩 比赛列表
    public List<FootballEntity> singleMatches;    // 单场 比赛列表
    /**
     * Set to 10, 11 or 12 by onActivityResult and resetFilters; with 11 or 12, result 508 re-runs
     * the Asian or the total handicap filter.
     */
    public int oddsType;   // 当前盘口筛选方式
    public ArrayList<MatchFilterItem> leagueFilterItems;
    public ArrayList<MatchFilterItem> levelFilterItems;
    public ArrayList<MatchFilterItem> matchTypeFilterItems;
    public ArrayList<MatchFilterItem> oddsFilterItems;
    public ArrayList<MatchFilterItem> extraFilterItems;
    public ArrayList<MatchFilterItem> totalFilterItems;
    public ArrayList<MatchFilterItem> asiaHandicapFilterItems;
    public ArrayList<MatchFilterItem> bigSmallFilterItems;
    /**
     * Null or empty means nothing is selected. It is replaced by the "filter" extra from the
     * filter screen and cleared when that screen reports "is_check_all".
     */
    public ArrayList<String> selectedFilterNames;  // 当前点击筛选　选中item

    public MatchPromptHeader filterHelper = new MatchPromptHeader();
    public FootballEntity currentEntity;
    public FootballScoreFragment filterFragment;

    @Override
    public void onDataReady() {
        super.onDataReady();
        // Registers here rather than at creation, so bus events arrive only after data is ready;
        // onDestroy unregisters.
        EventBusHelper.registerOnce(this);
    }

    @Override
    public void initData() {
        oddsType = AppPreferences.getFilterMode();
    }

    public void setFilterFragment(FootballScoreFragment fragment) {
        filterFragment = fragment;
    }

    /**
     * Resolves the parent lazily only when no fragment was set through setFilterFragment, so an
     * explicitly set fragment wins.
     */
    public FootballScoreFragment getFilterFragment() {
        Fragment parentFragment = getParentFragment();
        if (filterFragment == null && parentFragment instanceof FootballScoreFragment) {
            filterFragment = (FootballScoreFragment) parentFragment;
        }
        return filterFragment;
    }

    // 根据 matchId 更新关注状态，并刷新列表
    private void updateFollowState(String matchId, boolean isFollow) {
        // Only the first entry of allMatches with the given id is updated, because the loop
        // breaks; null entries are skipped.
        if (TextUtils.isEmpty(matchId) || allMatches == null) {
            return;
        }
        FootballEntity m;
        for (int i = 0, len = allMatches.size(); i < len; i++) {
            m = allMatches.get(i);
            if (m == null) {
                continue;
            }
            if (m.getMatchId().equals(matchId)) {
                m.isFollow = isFollow;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void setVisibleState(boolean visible) {
        this.userVisible = visible;
        // Becoming visible notifies live matches, and becoming hidden calls onDataLoaded; both do
        // so only when the adapter has rows.
        if (visible) {
            showLoadingIfNonEmpty();
        } else {
            refreshAdapter();
        }
    }

    public void refreshAdapter() {
        if (adapter != null && adapter.getCount() > 0) {
            adapter.onDataLoaded();
        }
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_football;
    }

    public abstract void loadData();

    public void showLoadingIfNonEmpty() {
        if (adapter != null && adapter.getCount() > 0) {
            adapter.notifyLiveMatches();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode; requestCode matters only under 506, where it picks the kind of
        // filter.
        switch (resultCode) {
            case 508:   // 按当前盘口筛选方式重新筛选
                // For other oddsType values, such as 10, result 508 does nothing.
                if (oddsType == 11) {
                    if (adapter != null) {
                        adapter.setData(filterByAsiaHandicap(selectedFilterNames));
                    }
                } else if (oddsType == 12) {
                    if (adapter != null) {
                        adapter.setData(filterByTotalHandicap(selectedFilterNames));
                    }
                }
                break;
            case 506:    // 切换页面筛选
                if (data == null) {
                    break;
                }
                // Defaults to true, so a missing extra clears the selection.
                boolean isCheckAll = data.getBooleanExtra("is_check_all", true);
                if (isCheckAll) {
                    if (selectedFilterNames != null) {
                        selectedFilterNames.clear();
                    }
                } else {
                    selectedFilterNames = data.getStringArrayListExtra("filter");
                }
                // Also true right after the check-all branch cleared the list.
                boolean isEmpty = selectedFilterNames == null || selectedFilterNames.isEmpty();
                switch (requestCode) {
                    case 118:  // 赛事切换
                        int matchShowType = data.getIntExtra("match_type", 5);
                        AppPreferences.setShowType(matchShowType);
                        // displayedMatches must be swapped before buildHandicapFilters and
                        // filterByLeagueIds run, because both read it.
                        selectMatchesByType(matchShowType);
                        buildHandicapFilters(matchShowType);

                        if (!isCheckAll && !isEmpty) {
                            // Returns null when nothing is displayed, so the adapter then receives
                            // null.
                            filteredMatches = filterByLeagueIds(selectedFilterNames);
                            AppPreferences.setFilterList(BaseFilterActivity.joinWithComma(selectedFilterNames));
                        } else {
                            filteredMatches = displayedMatches;
                            AppPreferences.setFilterList("");
                        }
                        if (adapter != null) {
                            adapter.setSortType(matchShowType);
                            adapter.setData(filteredMatches);
                        }
                        // Changing the match type resets the filter mode to 10, dropping any
                        // handicap mode.
                        AppPreferences.setFilterMode(10);
                        oddsType = 10;
                        break;
                    case 119:    // 亚盘
                        // Handicap filtering keeps the saved show type and does not reselect
                        // displayedMatches, so it filters whatever subset is already shown.
                        int matchShowType1 = AppPreferences.getShowType();
                        if (!isCheckAll && !isEmpty) {
                            filteredMatches = filterByAsiaHandicap(selectedFilterNames);
                            AppPreferences.setFilterList(BaseFilterActivity.joinWithComma(selectedFilterNames));
                        } else {
                            filteredMatches = displayedMatches;
                            AppPreferences.setFilterList("");
                        }
                        if (adapter != null) {
                            adapter.setSortType(matchShowType1);
                            adapter.setData(filteredMatches);
                        }
                        AppPreferences.setFilterMode(11);
                        oddsType = 11;
                        break;
                    case 120:    // 大小
                        int matchShowType2 = AppPreferences.getShowType();
                        if (!isCheckAll && !isEmpty) {
                            filteredMatches = filterByTotalHandicap(selectedFilterNames);
                            AppPreferences.setFilterList(BaseFilterActivity.joinWithComma(selectedFilterNames));
                        } else {
                            filteredMatches = displayedMatches;
                            AppPreferences.setFilterList("");
                        }
                        if (adapter != null) {
                            adapter.setSortType(matchShowType2);
                            adapter.setData(filteredMatches);
                        }
                        AppPreferences.setFilterMode(12);
                        oddsType = 12;
                        break;
                }
                break;
            case 509:  // 延迟刷新列表
                if (listView != null) {
                    // After 500 ms, clears the adapter's selection to -1 and redraws.
                    listView.postDelayed(() -> {
                        if (adapter != null) {
                            adapter.setSelection(-1);
                            adapter.notifyDataSetChanged();
                        }
                    }, 500);
                }
                break;
        }
        // The base class gets every result, after the handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 获取赛事列表
    public List<FootballEntity> filterByLeagueIds(List<String> selectedLeagueIds) {
        // Returns null both for an empty selection and for an empty display, whereas the handicap
        // filters return displayedMatches for an empty selection.
        List<FootballEntity> mFilteredMatches = null;
        if (selectedLeagueIds != null && selectedLeagueIds.size() > 0) {
            if (displayedMatches == null || displayedMatches.isEmpty()) {
                return mFilteredMatches;
            }
            mFilteredMatches = new ArrayList<>();
            int displayCount = displayedMatches.size();
            FootballEntity m;
            for (int i = 0; i < displayCount; i++) {
                m = displayedMatches.get(i);
                if (selectedLeagueIds.contains(m.getLeagueMatchId())) {
                    mFilteredMatches.add(m);
                }
            }
        }
        return mFilteredMatches;
    }

    // 根据大小盘口筛选列表
    public List<FootballEntity> filterByTotalHandicap(List<String> selectedNames) {
        List<FootballEntity> mFilteredMatches = null;
        if (selectedNames != null && selectedNames.size() > 0) {
            if (displayedMatches == null || displayedMatches.isEmpty()) {
                return mFilteredMatches;
            }
            mFilteredMatches = new ArrayList<>();
            int mDisplayedMatches = displayedMatches.size();
            FootballEntity m;
            for (int i = 0; i < mDisplayedMatches; i++) {
                m = displayedMatches.get(i);
                String name;
                // The name source follows the same setting that buildHandicapFilterItems uses, so
                // the selected names match the option titles.
                if (MatchSettingsHelper.isFootballEnabled()) {
                    name = m.getImmediateTotalHandicapName();
                } else {
                    name = m.getDaXiaoBallStr();
                }
                // Matches with no name fall under the same placeholder label as the options list,
                // so selecting that option keeps them.
                if (TextUtils.isEmpty(name)) name = "无盘口";
                if (selectedNames.contains(name)) {
                    mFilteredMatches.add(m);
                }
            }
        } else {
            mFilteredMatches = displayedMatches;
        }
        return mFilteredMatches;
    }

    // 根据亚盘 筛选列表
    public List<FootballEntity> filterByAsiaHandicap(List<String> selectedNames) {
        List<FootballEntity> mFilterList = null;
        if (selectedNames != null && selectedNames.size() > 0) {
            if (displayedMatches == null || displayedMatches.isEmpty()) {
                return mFilterList;
            }

            mFilterList = new ArrayList<>();
            int mDisplayedMatches = displayedMatches.size();
            FootballEntity m;
            for (int i = 0; i < mDisplayedMatches; i++) {
                m = displayedMatches.get(i);
                String name;
                if (MatchSettingsHelper.isFootballEnabled()) {
                    name = m.getImmediateAsiaHandicapName();
                } else {
                    name = m.getYaPanStr();
                }
                // As with the totals, a nameless match counts under the placeholder label; for
                // example, the selection ["0.5"] keeps only matches whose name is exactly "0.5".
                if (TextUtils.isEmpty(name)) name = "无盘口";
                if (selectedNames.contains(name)) {
                    mFilterList.add(m);
                }
            }
        } else {
            mFilterList = displayedMatches;
        }
        return mFilterList;
    }

    public final void buildHandicapFilters(final int matchShowType) {
        // Both flags are fixed true, so both the Asian and the total option lists are always
        // rebuilt.
        final boolean isFlatAsia = true;
        final boolean isFlatTotal = true;
        buildHandicapFilterItems(matchShowType, isFlatAsia, isFlatTotal);
    }

    public void selectMatchesByType(final int matchShowType) {
        // Values outside 4 to 8 leave displayedMatches unchanged.
        switch (matchShowType) {
            case 4:  // 一级联赛
                displayedMatches = levelOneMatches;
                break;
            case 5: // 全部赛事
                displayedMatches = allMatches;
                break;
            case 7:   // 彩票单场
                displayedMatches = singleMatches;
                break;
            case 8:    // 足球竞彩
                displayedMatches = footballLotteryMatches;
                break;
            case 6:    // 彩票
                displayedMatches = lotteryMatches;
                break;
        }
    }

    public void resetFilters() {
        // Resets to show type 5 and filter mode 10, clears the saved filter list and resets the
        // text settings. The adapter's sort type changes, but the adapter's data is not set here.
        selectedFilterNames = null;
        final int matchShowType = 5;
        selectMatchesByType(matchShowType);
        buildHandicapFilters(matchShowType);

        if (adapter != null) {
            adapter.setSortType(matchShowType);
        }
        AppPreferences.setShowType(matchShowType);
        final int type = 10;
        AppPreferences.setFilterMode(type);
        AppPreferences.setFilterList("");
        MatchTextHelper.resetSettingsByType(1);
        filteredMatches = displayedMatches;
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        // The envelope's label carries the match id.
        String matchID = envelope.getLabel();
        int eventType = envelope.getCode();
        switch (eventType) {
            case ResultCodes.CODE_Football_Match_Follow:  // 关注
                if (!TextUtils.isEmpty(matchID)) {
                    updateFollowState(matchID, true);
                }
                break;
            case ResultCodes.CODE_RE:
            case ResultCodes.FLAG_4199:
            case ResultCodes.FLAG_4200:
                // These codes are handled like a tap on the empty view.
                onEmptyClick();
                break;
            case ResultCodes.CODE_Football_Match_UnFollow:  // 取消关注
                if (!TextUtils.isEmpty(matchID)) {
                    updateFollowState(matchID, false);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoadingIfNonEmpty();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the lists are emptied, so no bus event lands on cleared data.
        EventBusHelper.unregisterIfRegistered(this);
        AndroidUtils.clearList(allMatches);
        AndroidUtils.clearList(levelOneMatches);
        AndroidUtils.clearList(lotteryMatches);
        AndroidUtils.clearList(footballLotteryMatches);
        AndroidUtils.clearList(singleMatches);
        AndroidUtils.clearList(displayedMatches);
        AndroidUtils.clearList(filteredMatches);

        AndroidUtils.clearList(leagueFilterItems);
        AndroidUtils.clearList(levelFilterItems);
        AndroidUtils.clearList(matchTypeFilterItems);
        AndroidUtils.clearList(oddsFilterItems);
        AndroidUtils.clearList(extraFilterItems);
        AndroidUtils.clearList(totalFilterItems);
        AndroidUtils.clearList(asiaHandicapFilterItems);
        AndroidUtils.clearList(bigSmallFilterItems);
        AndroidUtils.clearList(selectedFilterNames);

        filterFragment = null;

        // The adapter is notified one last time and then released.
        adapter.onDataLoaded();
        adapter = null;
        super.onDestroy();
    }

    public final void buildHandicapFilterItems(int matchShowType, boolean isFlatteAsia, boolean isFlatTotal) {
        // Leaves the previous option lists in place when nothing is displayed.
        if (displayedMatches == null || displayedMatches.size() <= 0) {
            return;
        }
        int displayCount = displayedMatches.size();
        HashMap<String, NormalFilterItem> asiaHandicapMap = new HashMap<>();
        HashMap<String, NormalFilterItem> totalHandicapMap = new HashMap<>();
        // Read once, so every entry in one build uses the same name and value source.
        boolean isPrepareEnabled = MatchSettingsHelper.isFootballEnabled();
        for (int i = 0; i < displayCount; i++) {
            FootballEntity m = displayedMatches.get(i);
            // Entries are re-checked against the show type; a type outside 4 to 8 matches nothing,
            // which leaves both maps empty and the option lists null.
            if (m == null || !matchesType(m, matchShowType)) {
                continue;
            }
            if (isFlatteAsia) {
                String name;
                float value;
                if (isPrepareEnabled) {
                    name = m.getImmediateAsiaHandicapName();
                    value = m.getImmediateAsiaHandicap();
                } else {
                    name = m.getYaPanStr();
                    value = m.getYaPan();
                }
                // The name is both the key and the title. For example, the names "0.5", "0.5" and
                // "" give {"0.5": count 2, placeholder: count 1}.
                addFilterItemWithValue(asiaHandicapMap, name, name, value, "无盘口");
            }
            if (isFlatTotal) {
                String name;
                float value;
                if (isPrepareEnabled) {
                    name = m.getImmediateTotalHandicapName();
                    value = m.getImmediateTotalHandicap();
                } else {
                    name = m.getDaXiaoBallStr();
                    value = m.getDaXiaoBall();
                }
                addFilterItemWithValue(totalHandicapMap, name, name, value, "无盘口");
            }
        }
        // Handicap options are built with clickNumber 2, and league options with 1.
        asiaHandicapFilterItems = toFilterItems(asiaHandicapMap, 2);
        bigSmallFilterItems = toFilterItems(totalHandicapMap, 2);
    }

    /**
     * Returns null for an empty map. Items follow HashMap iteration order, which is unspecified,
     * so any ordering must come from the value or the sort flag.
     */
    public ArrayList<MatchFilterItem> toFilterItems(HashMap<String, NormalFilterItem> map, int clickNumber) {
        if (map == null || map.size() <= 0) {
            return null;
        }
        ArrayList<MatchFilterItem> items = new ArrayList<>();
        for (Map.Entry<String, NormalFilterItem> entry : map.entrySet()) {
            String key = entry.getKey();
            NormalFilterItem value = entry.getValue();
            MatchFilterItem item = new MatchFilterItem(key, value.title, value.count, value.value, clickNumber, value.sortByNameFlag);
            items.add(item);
        }
        return items;
    }

    public final void addFilterItemByName(HashMap<String, NormalFilterItem> map, String key, String leagueId, String defaultKey, final int sortByNameFlag) {
        // Name-based items carry value 0 and the caller's sort flag.
        addFilterItemFull(map, key, leagueId, 0, defaultKey, sortByNameFlag);
    }

    public final void addFilterItemWithValue(HashMap<String, NormalFilterItem> map, String key, String leagueId, float value, String defaultKey) {
        // Value-based items share the fixed sort flag 1000.
        final int sortByNameFlag = 1000;
        addFilterItemFull(map, key, leagueId, value, defaultKey, sortByNameFlag);
    }

    public final void addFilterItemFull(HashMap<String, NormalFilterItem> map, String key, String leagueId, float value, String defaultKey, int sortByNameFlag) {
        // Looks up by id first; an empty id is swapped for the default key, so all entries with an
        // empty id share one item.
        NormalFilterItem item = map.get(leagueId);
        if (TextUtils.isEmpty(leagueId)) {
            leagueId = defaultKey;
            item = map.get(defaultKey);
        }
        if (item == null) {
            // The first occurrence creates an item with count 1 and keeps this value and flag;
            // later duplicates only raise the count.
            item = new NormalFilterItem();
            item.count = 1;
            item.value = value;
            item.sortByNameFlag = sortByNameFlag;
            // With no name, the title falls back to the id, or to the default key when the id was
            // empty too. For example, a league with an id but no name gets its id as its title.
            if (TextUtils.isEmpty(key)) {
                item.title = leagueId;
            } else {
                item.title = key;
            }
            map.put(leagueId, item);
        } else {
            int count = item.count;
            item.count = count + 1;
            map.put(leagueId, item);
        }
    }

    public final void buildLeagueFilters() {
        // Built from allMatches rather than displayedMatches, so the league options cover every
        // match whatever the show type.
        if (allMatches == null || allMatches.size() <= 0) return;
        int allMatchesCount = allMatches.size();
        HashMap<String, NormalFilterItem> leagueMap = new HashMap<>();
        FootballEntity m;
        for (int i = 0; i < allMatchesCount; i++) {
            m = allMatches.get(i);
            final String leagueMatchKey = m.getLeagueMatchId();
            final int sortFlag = MatchTextHelper.pickValue(m.isLevelOneLeague(), m.getSortByLeagueLevelFlag());
            final String defaultKey = "无赛事名";
            addFilterItemByName(leagueMap, m.getLeagueName(), leagueMatchKey, defaultKey, sortFlag);
        }
        leagueFilterItems = toFilterItems(leagueMap, 1);
    }

    /**
     * 对比赛进行筛选
     *
     * @param bet       是否仅显示投注
     * @param disclose  是否仅显示披露
     * @param matchInfo 是否仅显示比赛情报
     */
    public List<FootballEntity> filterMatches(boolean bet, boolean disclose, boolean matchInfo) {
        // Returns displayedMatches itself, possibly null, when nothing is displayed.
        if (displayedMatches == null || displayedMatches.isEmpty()) {
            return displayedMatches;
        }

        List<FootballEntity> result = new ArrayList<>();
        // With no flag set, the same list instance is returned, not a copy.
        if (!bet && !disclose && !matchInfo) {   // 说明全都不选
            result = displayedMatches;
        } else {    // 进行筛选
            FootballEntity m;
            boolean condition = true;
            for (int i = 0, len = displayedMatches.size(); i < len; i++) {
                m = displayedMatches.get(i);
                // The flags combine with AND. For example, bet and matchInfo together keep only
                // matches with isBet 1 and isHaveMatchInfo 1; disclose requires a value above 0.
                condition = true;
                if (bet && m.getIsBet() != 1) {
                    condition = false;
                }
                if (condition && disclose && m.getDisclose() <= 0) {
                    condition = false;
                }
                if (condition && matchInfo && m.getIsHaveMatchInfo() != 1) {
                    condition = false;
                }
                if (condition) {
                    result.add(m);
                }
            }
        }
        return result;
    }

    // 根据比赛类型 筛选列表
    private boolean matchesType(FootballEntity m, int matchShowType) {
        // Show types outside 4 to 8 return false.
        boolean isInType = false;
        switch (matchShowType) {
            case 4:   // 一级联赛
                isInType = m.isLevelOneLeague();
                break;
            case 7:   // 彩票单场
                isInType = m.getDanChang() == 1;
                break;
            case 5: // 全部赛事
                isInType = true;
                break;
            case 8:    // 足球竞彩
                isInType = m.getFootBallLottery() == 1;
                break;
            case 6:   // 彩票
                isInType = m.getMatchLottery() == 1;
                break;
            default:
                break;
        }
        return isInType;
    }

    public List<String> collectSelectedNames(ArrayList<MatchFilterItem> list) {
        // Null for an empty or null list; otherwise holds the target of each item whose checked is
        // 1.
        List<String> selectedNames = null;
        if (list != null && list.size() > 0) {
            selectedNames = new ArrayList<>();
            for (MatchFilterItem item : list) {
                if (item.checked == 1) {
                    selectedNames.add(item.target);
                }
            }
        }
        return selectedNames;
    }

}
