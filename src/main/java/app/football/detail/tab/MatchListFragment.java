/*
 * Shows a football match list one day at a time. It first asks the server for the available match
 * days and builds radio-button date tabs from them, then loads the selected day's matches and
 * wraps each one as a list item. Items then narrow in stages: sourceItems, then allItems (cut by
 * the sort type), then displayItems (cut by the active league, handicap, over/under or flag
 * filter). The result is sorted, split by date and handed to the adapter. The same source data
 * feeds the option lists sent to the filter screen, whose answers come back through
 * onActivityResult and re-run the same narrowing, while event-bus messages update follow flags and
 * narrate counts or trigger reloads.
 */
package app.football.detail.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalFilterItem;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.football.activity.FootballFilterActivity;
import com.privolix.mala.sports.score.football.activity.FootballSetActivity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntityItem;
import com.privolix.mala.sports.score.football.model.entity.FootballListEntity;
import com.privolix.mala.sports.score.football.model.network.FootballApi;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;
import com.privolix.mala.sports.score.match.model.entity.MatchDateEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchNarrateEntity;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.config.ApiConfig;
import app.base.fragment.BaseListFragment;
import app.match.helper.MatchTextHelper;
import app.score.list.DateTabUtils;
import app.score.list.MatchPromptHeader;
import app.score.list.MatchSettingsHelper;
import app.popup.BasePopup;
import app.popup.FootballSettingPopup;
import app.news.prefs.AppPreferences;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.EntityCallback;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.football.live.adapter.FootballResultAdapter;
import app.match.fragment.MatchMainFragment;
import app.analytics.ScoreEventTracker;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the day, mode, sort type and filter flags through the abstract methods at the
 * end. This class owns the load, filter and sort pipeline and the filter-screen round trips.
 */
public abstract class MatchListFragment extends BaseListFragment<FootballResultAdapter, BaseTypeItem> implements MatchMainFragment.MatchPageCallback, BasePopup.OnMenuItemClickListener {
    /**
     * Every loaded match, wrapped as a type-0 item in server order. All filter option lists and
     * every narrowing start from this list.
     */
    public List<BaseTypeItem> sourceItems = new ArrayList<>();
    /**
     * Maps match id to entity. It is refilled by toItems and used to write narrate counts straight
     * onto the loaded entities.
     */
    public Map<String, FootballEntity> entityById = new HashMap<>();
    /**
     * Number of matches in the list most recently sorted or cleared. It is counted before date
     * split rows are added, and it is the number shown in the title.
     */
    public int itemCount;
    /**
     * Day string of the selected tab. It stays empty until DateTabUtils.refreshDates picks a day,
     * and loads for an empty day are skipped.
     */
    public String currentDay = "";
    public RadioGroup dateGroup;
    public TextView titleView;
    public HorizontalScrollView dateScrollView;
    /**
     * The last accepted date list. A new date response is compared against it to decide between
     * rebuilding the tabs and just reloading the current day.
     */
    public ArrayList<MatchDateEntity.MatchDate> dates;
    /**
     * Mirrors the visibility passed to setVisibleState. loadResultList only sends a request when
     * this flag or needRefresh is set.
     */
    public boolean loadMoreEnabled;
    public MatchPromptHeader headerView = new MatchPromptHeader();
    /**
     * One shared instance; its sortType is overwritten just before each sort in sortItems.
     */
    public final MatchTimeComparator comparator = new MatchTimeComparator();
    // forces the next result list request even when the page is not visible
    public boolean needRefresh;
    /**
     * sourceItems narrowed by the sort type through filterByMatchType. For type 5 it is the same
     * list object as sourceItems, not a copy.
     */
    public List<BaseTypeItem> allItems;
    /**
     * allItems narrowed by the active filter. This is the list that gets sorted and shown, and it
     * can be allItems itself when no filter applies.
     */
    public List<BaseTypeItem> displayItems;
    /**
     * Option lists for the filter screens. Each one is rebuilt from sourceItems after every load,
     * and each stays null when its source map is empty.
     */
    public ArrayList<BaseFilterActivity.MatchFilterItem> matchFilterItems;
    public ArrayList<BaseFilterActivity.MatchFilterItem> levelOneItems;
    public ArrayList<BaseFilterActivity.MatchFilterItem> footballLotteryItems;
    public ArrayList<BaseFilterActivity.MatchFilterItem> lotteryItems;
    public ArrayList<BaseFilterActivity.MatchFilterItem> danChangItems;
    public ArrayList<BaseFilterActivity.MatchFilterItem> yaPanItems;
    public ArrayList<BaseFilterActivity.MatchFilterItem> daXiaoItems;
    public ArrayList<BaseFilterActivity.MatchFilterItem> leagueItems;
    /**
     * Keys chosen on the last filter screen: league match ids after the league screen, handicap
     * strings after the handicap screen, or over/under strings after the over/under screen. Which
     * kind it holds follows matchType.
     */
    public ArrayList<String> filterValues;
    public FootballScoreFragment parentTabFragment;
    /**
     * Filter family currently applied. The code sets 10 after the league screen, 11 after the
     * handicap screen, 12 after the over/under screen and 13 after a flag toggle.
     */
    public int matchType;
    public FootballEntity selectedEntity;

    /**
     * Rebuilds the date tabs from a fresh date list; a null or empty list leaves everything as it
     * was.
     */
    private void setupDateTabs(List<MatchDateEntity.MatchDate> dates) {
        if (dates != null && !dates.isEmpty()) {
            // currentDay is refreshed before the view check, so the chosen day is kept even when
            // the tabs are not yet inflated.
            this.currentDay = DateTabUtils.refreshDates(dates, this.currentDay, isResultMode());
            if (this.dateGroup == null) {
                return;
            }

            // Old tabs are removed first, so repeated calls do not stack duplicate buttons.
            this.dateGroup.removeAllViews();
            // The listener is installed before the buttons are added. A tab change both restyles
            // the group and loads that day's matches.
            this.dateGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
                DateTabUtils.highlightSelected(group, checkedId);
                selectDate(checkedId, dates);
            });
            DateTabUtils.populateDateTabs(this.dateGroup, dates);
            // In result mode the list was reversed in requestDateList, so the strip is scrolled to
            // its right end. The 200 ms delay gives the new buttons time to be laid out before
            // fullScroll measures the strip.
            if (isResultMode() && this.dateScrollView != null) {
                this.dateScrollView.postDelayed(() ->
                        this.dateScrollView.fullScroll(View.FOCUS_RIGHT),
                        200L);
            }

        }
    }

    /**
     * Runs the full pipeline for a freshly loaded day. The hook comes first, then item wrapping,
     * then narrowing by sort type, then rebuilding all filter options, then re-applying the filter
     * family from getMatchType. Last come narrate counts, sorting and handing the data to the
     * adapter.
     */
    private void applyEntities(List<FootballEntity> entities) {
        onEntitiesLoaded(entities);
        List<BaseTypeItem> newItems = toItems(entities);
        // This empties the previous list object before the new one replaces it. When the last sort
        // type was 5, allItems and displayItems pointed at that same object, so they are emptied
        // too.
        this.sourceItems.clear();
        int type = getSortType();
        this.sourceItems = newItems;
        // allItems has to be narrowed before the option lists are built. buildYaPanFilters also
        // uses the same type, so handicap options only count matches that survive this cut.
        this.allItems = filterByMatchType(type);
        buildLeagueFilters();
        buildMatchFilters();
        buildYaPanFilters(type);
        // Despite the name, this is true when no filter values are selected, and in that case the
        // unfiltered allItems is shown.
        boolean active = filterValues == null || filterValues.isEmpty();
        // Case 9 always shows allItems. Cases 10–12 apply the saved league, handicap or over/under
        // keys, and case 13 drops those keys and re-applies the three flag toggles. Any other
        // value keeps the previous displayItems and skips loadFilteredItems. Example: type 10 with
        // filterValues ["123"] keeps only matches whose league match id is "123".
        switch (getMatchType()) {
            case 9:
                this.displayItems = this.allItems;
                loadFilteredItems(type);
                break;
            case 10:
                if (active) {
                    this.displayItems = this.allItems;
                } else {
                    this.displayItems = filterByLeague(this.filterValues);
                }
                loadFilteredItems(type);
                break;
            case 11:
                if (active) {
                    this.displayItems = this.allItems;
                } else {
                    this.displayItems = filterByYaPan(this.filterValues);
                }
                loadFilteredItems(type);
                break;
            case 12:
                if (active) {
                    this.displayItems = this.allItems;
                } else {
                    this.displayItems = filterByDaXiaoBall(this.filterValues);
                }
                loadFilteredItems(type);
                break;
            case 13:
                if (this.filterValues != null) {
                    this.filterValues.clear();
                }

                this.displayItems = filterEntities(isBetOnly(), isDisclosedOnly(), isInfoOnly());
                loadFilteredItems(type);
                break;
            default:
                break;
        }

        // Passing true writes narrate counts without a redraw, because updateItems sets fresh data
        // right after.
        applyNarrateCounts(true);
        List<BaseTypeItem> sorted = sortItems(this.displayItems);
        updateItems(sorted, type);
    }

    /**
     * Does nothing until createContentView has found the title view.
     */
    private void updateTitle(int count) {

        if (this.titleView != null) {
            this.titleView.setText(DateTabUtils.buildMatchTitle(count, this.currentDay));
        }

    }

    /**
     * Fetches the list of match days, using the result endpoint in result mode and the future
     * endpoint otherwise.
     */
    private void requestDateList() {

        String path;
        if (isResultMode()) {
            path = "/match/resultGroupDayNum";
        } else {
            path = "/match/futureGroupDayNum";
        }

        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, path});
        HashMap<String, String> params = BaseEntity.createPublicParams();
        (new HttpRequest(url, this.tag, params, new MatchDateEntity(), 0)).build().enqueue(new EntityCallback() {
            // Starts as the stored list. If the response is null, onFinish then sees the same
            // reference, skips the reversal and falls through to reloading the current day.
            public ArrayList<MatchDateEntity.MatchDate> dateList;

            {
                this.dateList = MatchListFragment.this.dates;
            }

            @Override
            public void onStart(okhttp3.Request request, int method) {
                MatchListFragment.this.showLoadingIndicator();
                // The empty view shows a loading text while the request runs.
                MatchListFragment.this.notifyItemAt(R.string.empty_load);
            }

            @Override
            public void onResponse(IEntity entity, int method) {
                MatchDateEntity response = (MatchDateEntity) entity;
                if (response != null) {
                    // Unchecked raw cast of the response data to the list type kept in dates.
                    this.dateList = (ArrayList) response.getData();
                }

            }

            @Override
            public void onFailed(okhttp3.Call httpCall, Exception exception, int method) {
                MatchListFragment.this.onError();
            }

            @Override
            public void onFinish(int method) {
                // A non-empty list is either a new list or the unchanged stored one; an empty or
                // null list ends in the reload prompt.
                if (this.dateList != null && !this.dateList.isEmpty()) {
                    // Only a newly received list is reversed in result mode. The stored list is
                    // already in that order, and flipping it again would invert the tabs.
                    if (MatchListFragment.this.isResultMode() && this.dateList != MatchListFragment.this.dates) {
                        Collections.reverse(this.dateList);
                    }

                    // When the helper reports the same days, the tabs are kept and only the
                    // current day's matches are reloaded. When the days differ, the new list is
                    // stored and the tabs are rebuilt.
                    if (!DateTabUtils.isDateListChanged(MatchListFragment.this.dates, this.dateList)) {
                        MatchListFragment.this.loadResultList(MatchListFragment.this.currentDay);
                    } else {
                        MatchListFragment.this.dismissLoading();
                        MatchListFragment.this.dates = this.dateList;
                        MatchListFragment.this.setupDateTabs(this.dateList);
                    }
                } else {
                    MatchListFragment.this.dismissLoading();
                    MatchListFragment.this.notifyItemAt(R.string.empty_failed_reload);
                }

            }
        });
    }

    /**
     * Dropping the stored dates makes the next date response compare against null, so the tabs get
     * rebuilt from it.
     */
    private void clearDates() {
        if (this.dates != null) {
            this.dates = null;
        }

    }

    /**
     * Falls back to the unfiltered view. It clears the saved keys, narrows with type 5 (the whole
     * sourceItems) and rebuilds handicap options for all matches. It also selects index 5 and
     * filter family 10, clears the message line and resets this sport's settings. matchType itself
     * is left unchanged.
     */
    private void resetFilters() {
        this.filterValues = null;
        this.allItems = filterByMatchType(5);
        buildYaPanFilters(5);
        setSelectedIndex(5);
        setFilterType(10);
        showMessage("");
        MatchTextHelper.resetSettingsByType(getSportType());
        this.displayItems = this.allItems;
    }

    /**
     * Registers for bus events once and restores the saved filter keys from the subclass's key
     * string. Both happen before reloading, so applyEntities already sees the restored keys.
     */
    @Override
    public void onDataReady() {
        EventBusHelper.registerOnce(this);
        this.filterValues = BaseFilterActivity.splitToList(getFilterKey());
        reloadFromFirstPage();
    }

    @Override
    public void initData() {
        // Cached here and then reassigned as filter screens and toggles change the active family.
        this.matchType = getMatchType();
    }

    /**
     * Resolves the parent score fragment lazily and caches it. It returns null when the parent is
     * of another type and none was injected through setParentTabFragment.
     */
    public FootballScoreFragment getParentTabFragment() {
        Fragment fragment = getParentFragment();
        if (this.parentTabFragment == null && fragment instanceof FootballScoreFragment) {
            this.parentTabFragment = (FootballScoreFragment) fragment;
        }

        return this.parentTabFragment;
    }

    /**
     * Copies per-match narrate numbers from the parent's list onto the matching loaded entities.
     * Items share those entity objects, so every list sees the new values, and ids that are not
     * loaded are skipped. With immediate false the adapter is redrawn here; with true the caller
     * is expected to set data itself.
     */
    public void applyNarrateCounts(boolean immediate) {
        FootballScoreFragment fragment = getParentTabFragment();
        List<MatchNarrateEntity.MatchNarrate> entities = fragment.refreshByState();
        if (!AndroidUtils.isListEmpty(entities)) {
            if (entityById != null) {
                for (MatchNarrateEntity.MatchNarrate entity : entities) {
                    String matchId = entity.getMatch_id();
                    if (entityById.containsKey(matchId)) {
                        FootballEntity item = entityById.get(matchId);
                        if (item != null) {
                            item.setNarrate(entity.getNum());
                        }
                    }
                }
            }


            if (!immediate) {
                this.notifyDataChanged();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // result of one of the filter screens
            case 506:
                if (data != null) {
                    // A missing extra counts as select-all, which clears the saved keys. Otherwise
                    // the returned list replaces them and may itself be null.
                    boolean setting = data.getBooleanExtra("is_check_all", true);
                    if (setting) {
                        if (this.filterValues != null) {
                            this.filterValues.clear();
                        }
                    } else {
                        this.filterValues = data.getStringArrayListExtra("filter");
                    }

                    // True when nothing remains selected. In that case each branch below shows the
                    // whole allItems and clears the message line.
                    boolean all = this.filterValues == null || this.filterValues.isEmpty();
                    int index;
                    switch (requestCode) {
                        // League screen: it also returns a sort index (default 5). allItems and
                        // the handicap options are rebuilt for that index before the league keys
                        // are applied.
                        case 118:
                            index = data.getIntExtra("match_type", 5);
                            setSelectedIndex(index);
                            this.allItems = filterByMatchType(index);
                            buildYaPanFilters(index);
                            if (!setting && !all) {
                                this.displayItems = filterByLeague(this.filterValues);
                                showMessage(BaseFilterActivity.joinWithComma(this.filterValues));
                            } else {
                                this.displayItems = this.allItems;
                                showMessage("");
                            }

                            // The returned index is passed as the adapter mode, so the display
                            // style follows the sort type picked on the league screen.
                            setItems(sortItems(this.displayItems), index);
                            setFilterType(10);
                            // Recording 10 here makes later reloads in applyEntities re-apply the
                            // league keys.
                            this.matchType = 10;
                            break;
                        // Handicap screen: the current sort type is kept and allItems is cut by
                        // handicap string. Example: keys ["A"] keep only matches whose handicap
                        // string is "A", with an empty string counted as the default key.
                        case 119:
                            index = getSortType();
                            if (!setting && !all) {
                                this.displayItems = filterByYaPan(this.filterValues);
                                showMessage(BaseFilterActivity.joinWithComma(this.filterValues));
                            } else {
                                this.displayItems = this.allItems;
                                showMessage("");
                            }

                            setItems(sortItems(this.displayItems), index);
                            setFilterType(11);
                            this.matchType = 11;
                            break;
                        // Over/under screen, handled the same way as the handicap branch but
                        // matching on the over/under string.
                        case 120:
                            index = getSortType();
                            if (!setting && !all) {
                                this.displayItems = filterByDaXiaoBall(this.filterValues);
                                showMessage(BaseFilterActivity.joinWithComma(this.filterValues));
                            } else {
                                this.displayItems = this.allItems;
                                showMessage("");
                            }

                            setItems(sortItems(this.displayItems), index);
                            setFilterType(12);
                            this.matchType = 12;
                            break;
                        default:
                            break;
                    }
                }
                break;
            // After the settings screen, a handicap or over/under filter is dropped in favour of
            // the full list when the football setting is on. The adapter is then redrawn in every
            // case, so changed display settings show up.
            case 508:
                if (MatchSettingsHelper.isFootballEnabled() && (this.matchType == 11 || this.matchType == 12)) {
                    this.resetFilters();
                    List<BaseTypeItem> items = this.sortItems(this.displayItems);
                    this.setItems(items, this.getSortType());
                }

                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
                break;
            // Clears the adapter's selection after half a second and redraws.
            case 509:
                if (this.adapter != null) {
                    this.listView.postDelayed(() -> {
                        ((FootballResultAdapter) this.adapter).setSelection(-1);
                        ((FootballResultAdapter) this.adapter).notifyDataSetChanged();
                    }, 500L);
                }
                break;
            default:
                break;
        }

        // The parent is called after the local handling, whatever the codes were.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The filter button opens an anchored popup whose item clicks arrive in onMenuItemClick. The
     * settings button opens the settings screen for result and logs the click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.match_filter:
                (new FootballSettingPopup(this, getSportType())).showAnchored(v);
                break;
            case R.id.match_setting:
                FootballSetActivity.start(this);
                ScoreEventTracker.trackScoreClick(getContext(), "足球", "足球设置按钮");
                break;
            default:
                break;
        }

    }

    /**
     * Unregisters from the bus first, so no event arrives while the lists are being emptied. After
     * this the adapter is null, so the methods that check it become no-ops.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregisterIfRegistered(this);
        AndroidUtils.clearList(this.sourceItems);
        AndroidUtils.clearMap(this.entityById);
        AndroidUtils.clearList(this.allItems);
        AndroidUtils.clearList(this.displayItems);
        AndroidUtils.clearList(this.leagueItems);
        AndroidUtils.clearList(this.matchFilterItems);
        AndroidUtils.clearList(this.levelOneItems);
        AndroidUtils.clearList(this.lotteryItems);
        AndroidUtils.clearList(this.footballLotteryItems);
        AndroidUtils.clearList(this.danChangItems);
        AndroidUtils.clearList(this.yaPanItems);
        AndroidUtils.clearList(this.daXiaoItems);
        AndroidUtils.clearList(this.filterValues);
        AndroidUtils.clearList(this.dates);
        this.parentTabFragment = null;
        this.adapter.clear();
        this.adapter = null;
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Envelope event) {
        String matchId = event.getLabel();
        int code = event.getCode();
        switch (code) {
            case ResultCodes.CODE_Football_Match_Follow:
                this.updateFollowState(matchId, true);
                break;
            case ResultCodes.CODE_Football_Match_UnFollow:
                this.updateFollowState(matchId, false);
                break;
            // These codes reload the current day's matches when a day is known. The load is still
            // gated by loadMoreEnabled and needRefresh.
            case ResultCodes.CODE_RE:
            case ResultCodes.FLAG_4199:
                String day = this.currentDay;
                if (!TextUtils.isEmpty(day)) {
                    this.loadResultList(day);
                }
                break;
            case ResultCodes.FLAG_4200:
                // Forgetting the dates forces the tabs to be rebuilt on the next date response.
                this.clearDates();
                this.reloadFromFirstPage();
                break;
            case ResultCodes.FLAG_4228:
                // Passing false makes the narrate counts redraw at once, since no new data is
                // being set.
                this.applyNarrateCounts(false);
                break;
            default:
                break;
        }


    }

    @Override
    public void onMenuItemClick(View view) {
        switch (view.getId()) {
            case R.id.item_bet_filter: {
                this.setFilterType(13);
                // The new value is passed to filterEntities explicitly because the setter only
                // runs afterwards.
                boolean betOnly = !this.isBetOnly();
                this.displayItems = this.filterEntities(betOnly, this.isDisclosedOnly(), this.isInfoOnly());
                List<BaseTypeItem> items = this.sortItems(this.displayItems);
                this.setItems(items, this.getSortType());
                this.setBetOnly(betOnly);
                if (this.filterValues != null) {
                    this.filterValues.clear();
                }

                this.matchType = 13;
                break;
            }
            case R.id.item_disclose_filter: {
                this.setFilterType(13);
                boolean disclose = !this.isDisclosedOnly();
                this.displayItems = this.filterEntities(this.isBetOnly(), disclose, this.isInfoOnly());
                List<BaseTypeItem> items = this.sortItems(this.displayItems);
                this.setItems(items, this.getSortType());
                this.setDisclosedOnly(disclose);
                if (this.filterValues != null) {
                    this.filterValues.clear();
                }

                this.matchType = 13;
                ScoreEventTracker.trackScoreClick(this.getContext(), "足球", "足球仅看爆料");
                break;
            }
            case R.id.item_information_filter: {
                this.setFilterType(13);
                boolean info = !this.isInfoOnly();
                this.displayItems = this.filterEntities(this.isBetOnly(), this.isDisclosedOnly(), info);
                List<BaseTypeItem> items = this.sortItems(this.displayItems);
                this.setItems(items, this.getSortType());
                this.setInfoOnly(info);
                if (this.filterValues != null) {
                    this.filterValues.clear();
                }

                this.matchType = 13;
                ScoreEventTracker.trackScoreClick(this.getContext(), "足球", "足球仅看情报");
                break;
            }
            case R.id.item_match:
                // Current keys are passed as preselection only while the league family is active.
                // Keys from the handicap or over/under screens would not be league ids.
                if (this.matchType == 10) {
                    FootballFilterActivity.startForResult(this, this.matchFilterItems, this.levelOneItems, this.footballLotteryItems, this.lotteryItems, this.danChangItems, this.filterValues, "赛事筛选", this.getSportType());
                } else {
                    FootballFilterActivity.startForResult(this, this.matchFilterItems, this.levelOneItems, this.footballLotteryItems, this.lotteryItems, this.danChangItems, null, "赛事筛选", this.getSportType());
                }

                ScoreEventTracker.trackScoreClick(this.getContext(), "足球", "足球赛事筛选");
                break;
            case R.id.item_plate:
                // Request code 119 and family 11 match the handicap branch of onActivityResult.
                FootballFilterActivity.start(this, this.yaPanItems, this.filterValues, "让球筛选", 119, 11, this.getSportType());
                ScoreEventTracker.trackScoreClick(this.getContext(), "足球", "足球让球筛选");
                break;
            case R.id.item_size:
                // Request code 120 and family 12 match the over/under branch of onActivityResult.
                FootballFilterActivity.start(this, this.daXiaoItems, this.filterValues, "大小筛选", 120, 12, this.getSportType());
                ScoreEventTracker.trackScoreClick(this.getContext(), "足球", "足球大小筛选");
                break;
            default:
                break;
        }

    }

    /**
     * In one pass over sourceItems, counts matches per league into five option lists: all leagues,
     * level-one leagues, and the three matches whose lottery, match-lottery or single-game flag is
     * 1. With no source items the previous lists are kept. Every item must be a
     * FootballEntityItem, which toItems ensures.
     */
    public final void buildMatchFilters() {
        if (this.sourceItems != null && !this.sourceItems.isEmpty()) {
            HashMap<String, NormalFilterItem> leagueMap = new HashMap<>();
            HashMap<String, NormalFilterItem> levelOneMap = new HashMap<>();
            HashMap<String, NormalFilterItem> footballLotteryMap = new HashMap<>();
            HashMap<String, NormalFilterItem> matchLotteryMap = new HashMap<>();
            HashMap<String, NormalFilterItem> danChangMap = new HashMap<>();
            int size = this.sourceItems.size();

            for (int i = 0; i < size; ++i) {
                FootballEntityItem footballItem = (FootballEntityItem) this.sourceItems.get(i);
                if (footballItem != null) {
                    FootballEntity entity = footballItem.entity;
                    if (entity != null) {
                        int levelFlag = entity.getSortByLeagueLevelFlag();
                        addFilterItemDefault(leagueMap, entity.getLeagueName(), entity.getLeagueMatchId(), "无赛事名", levelFlag);
                        if (entity.isLevelOneLeague()) {
                            addFilterItemDefault(levelOneMap, entity.getLeagueName(), entity.getLeagueMatchId(), "无赛事名", levelFlag);
                        }

                        if (entity.getFootBallLottery() == 1) {
                            addFilterItemDefault(footballLotteryMap, entity.getLeagueName(), entity.getLeagueMatchId(), "无赛事名", levelFlag);
                        }

                        if (entity.getMatchLottery() == 1) {
                            addFilterItemDefault(matchLotteryMap, entity.getLeagueName(), entity.getLeagueMatchId(), "无赛事名", levelFlag);
                        }

                        if (entity.getDanChang() == 1) {
                            addFilterItemDefault(danChangMap, entity.getLeagueName(), entity.getLeagueMatchId(), "无赛事名", levelFlag);
                        }
                    }
                }
            }

            // The level-one list is built with filter type 3 and the others with 1. The number is
            // stored on each option for the filter screen.
            this.matchFilterItems = buildFilterItems(leagueMap, 1);
            this.levelOneItems = buildFilterItems(levelOneMap, 3);
            this.footballLotteryItems = buildFilterItems(footballLotteryMap, 1);
            this.lotteryItems = buildFilterItems(matchLotteryMap, 1);
            this.danChangItems = buildFilterItems(danChangMap, 1);
        }

    }

    /**
     * Value-based options such as handicap lines always get sort flag 1000.
     */
    public final void addFilterItem(HashMap<String, NormalFilterItem> map, String title, String key, float value, String defaultKey) {
        this.addFilterItemWithSort(map, title, key, value, defaultKey, 1000);
    }

    /**
     * League options carry no numeric value, only a sort flag.
     */
    public final void addFilterItemDefault(HashMap<String, NormalFilterItem> map, String title, String key, String defaultKey, int sortFlag) {
        this.addFilterItemWithSort(map, title, key, 0.0F, defaultKey, sortFlag);
    }

    /**
     * Tallies one match into an option map. The first hit on a key creates an entry with count 1,
     * whose title falls back to the key when the title is empty; later hits only raise the count.
     * Value and sort flag come from the first hit. Example: league ids "7", "7" and "" give {"7":
     * 2, default key: 1}.
     */
    public final void addFilterItemWithSort(HashMap<String, NormalFilterItem> map, String title, String key, float value, String defaultKey, int sortFlag) {
        NormalFilterItem existingItem = map.get(key);

        // entries without a key are grouped under the default key
        String resolvedKey = key;
        if (TextUtils.isEmpty(resolvedKey)) {
            existingItem = map.get(defaultKey);
            resolvedKey = defaultKey;
        }

        if (existingItem == null) {
            NormalFilterItem newItem = new NormalFilterItem();
            newItem.count = 1;
            newItem.value = value;
            newItem.sortByNameFlag = sortFlag;
            if (TextUtils.isEmpty(title)) {
                newItem.title = resolvedKey;
            } else {
                newItem.title = title;
            }

            map.put(resolvedKey, newItem);
        } else {
            existingItem.count += 1;
            map.put(resolvedKey, existingItem);
        }

    }

    /**
     * Builds the league option list alone, with the sort flag chosen by MatchTextHelper.pickValue
     * from the level-one flag and the league level flag.
     */
    public final void buildLeagueFilters() {
        if (this.sourceItems != null && !this.sourceItems.isEmpty()) {
            HashMap<String, NormalFilterItem> leagueMap = new HashMap<>();
            int size = this.sourceItems.size();

            for (int i = 0; i < size; ++i) {
                FootballEntityItem footballItem = (FootballEntityItem) this.sourceItems.get(i);
                if (footballItem != null) {
                    FootballEntity entity = footballItem.entity;
                    if (entity != null) {
                        int sortFlag = MatchTextHelper.pickValue(entity.isLevelOneLeague(), entity.getSortByLeagueLevelFlag());
                        addFilterItemDefault(leagueMap, entity.getLeagueName(), entity.getLeagueMatchId(), "无赛事名", sortFlag);
                    }
                }
            }

            this.leagueItems = buildFilterItems(leagueMap, 1);
        }

    }

    /**
     * Builds handicap and over/under option lists from the same subset that filterByMatchType
     * keeps for the given type, with type 5 taking every match. Types outside 4–8 add nothing, so
     * both lists end up null.
     */
    public final void buildYaPanFilters(int matchType) {
        if (this.sourceItems != null && !this.sourceItems.isEmpty()) {
            HashMap<String, NormalFilterItem> yaPanMap = new HashMap<>();
            HashMap<String, NormalFilterItem> daXiaoMap = new HashMap<>();
            int size = this.sourceItems.size();

            for (int i = 0; i < size; ++i) {
                FootballEntityItem footballItem = (FootballEntityItem) this.sourceItems.get(i);
                if (footballItem != null) {
                    FootballEntity entity = footballItem.entity;
                    if (entity != null) {
                        switch (matchType) {
                            case 4:
                                if (entity.isLevelOneLeague()) {
                                    // Key and title are both the line string, and the value is the
                                    // numeric line. Empty strings group under a default key, the
                                    // same one filterByYaPan and filterByDaXiaoBall substitute,
                                    // and the two must stay equal for that option to match
                                    // anything.
                                    this.addFilterItem(yaPanMap, entity.getYaPanStr(), entity.getYaPanStr(), entity.getYaPan(), "无盘口");
                                    this.addFilterItem(daXiaoMap, entity.getDaXiaoBallStr(), entity.getDaXiaoBallStr(), entity.getDaXiaoBall(), "无盘口");
                                }
                                break;
                            case 5:
                                this.addFilterItem(yaPanMap, entity.getYaPanStr(), entity.getYaPanStr(), entity.getYaPan(), "无盘口");
                                this.addFilterItem(daXiaoMap, entity.getDaXiaoBallStr(), entity.getDaXiaoBallStr(), entity.getDaXiaoBall(), "无盘口");
                                break;
                            case 6:
                                if (entity.getMatchLottery() == 1) {
                                    this.addFilterItem(yaPanMap, entity.getYaPanStr(), entity.getYaPanStr(), entity.getYaPan(), "无盘口");
                                    this.addFilterItem(daXiaoMap, entity.getDaXiaoBallStr(), entity.getDaXiaoBallStr(), entity.getDaXiaoBall(), "无盘口");
                                }
                                break;
                            case 7:
                                if (entity.getDanChang() == 1) {
                                    this.addFilterItem(yaPanMap, entity.getYaPanStr(), entity.getYaPanStr(), entity.getYaPan(), "无盘口");
                                    this.addFilterItem(daXiaoMap, entity.getDaXiaoBallStr(), entity.getDaXiaoBallStr(), entity.getDaXiaoBall(), "无盘口");
                                }
                                break;
                            case 8:
                                if (entity.getFootBallLottery() == 1) {
                                    this.addFilterItem(yaPanMap, entity.getYaPanStr(), entity.getYaPanStr(), entity.getYaPan(), "无盘口");
                                    this.addFilterItem(daXiaoMap, entity.getDaXiaoBallStr(), entity.getDaXiaoBallStr(), entity.getDaXiaoBall(), "无盘口");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            // Both lists use filter type 2.
            this.yaPanItems = buildFilterItems(yaPanMap, 2);
            this.daXiaoItems = buildFilterItems(daXiaoMap, 2);
        }

    }

    /**
     * Requests one day's matches. It only proceeds when the page is visible or a refresh was
     * forced, and it consumes the force flag even when the day is empty.
     */
    private void loadResultList(String day) {
        if (this.loadMoreEnabled || this.needRefresh) {
            this.needRefresh = false;
            if (!TextUtils.isEmpty(day)) {
                // The odds company id comes from saved preferences, so the odds shown follow that
                // setting.
                FootballApi.getInstance().requestResultScheduleList(this.getMatchDay(), this.tag, day, AppPreferences.getFootballOddsCompanyId(), new ResultCallback<FootballListEntity>() {
                    @Override
                    public void onStart(okhttp3.Request request, int method) {
                        MatchListFragment.this.showLoadingIndicator();
                        MatchListFragment.this.notifyItemAt(R.string.empty_load);
                    }

                    @Override
                    public void onSuccess(@NonNull FootballListEntity entity, int method) {
                        List<FootballEntity> data = entity.getMatchList();
                        if (data != null && !data.isEmpty()) {
                            // The new data goes through the full pipeline, and then the list is
                            // scrolled back to the top.
                            applyEntities(data);
                            if (listView != null) {
                                listView.setSelection(0);
                            }

                            notifyItemAt(R.string.empty);
                        } else {
                            // A day with no matches clears the list and sets the title count to 0.
                            setData((List<BaseTypeItem>) null);
                            itemCount = 0;
                            updateTitle(itemCount);
                            notifyItemAt(R.string.empty);
                        }

                    }

                    @Override
                    public void onFailed(int method, String message, int code) {
                        MatchListFragment.this.onError();
                    }

                    @Override
                    public void onFinish(int method) {
                        MatchListFragment.this.dismissLoading();
                    }
                });
            }
        }
    }

    /**
     * Handles a tab change: it scrolls the tab strip, passing half the tab count, then records and
     * loads the picked day. A null date entry is ignored.
     */
    private void selectDate(int checkedId, List<MatchDateEntity.MatchDate> dates) {
        if (checkedId >= 0 && checkedId <= dates.size()) {
            DateTabUtils.scrollToSelected(checkedId, dates.size() / 2, this.dateScrollView);
            MatchDateEntity.MatchDate selectedDate = dates.get(checkedId);
            if (selectedDate == null) {
                return;
            }

            this.currentDay = selectedDate.getDay();
            this.loadResultList(this.currentDay);
        }
    }

    /**
     * Sorts a copy, so the input list is left in order. itemCount and the title use the match
     * count before date split rows are added, and the returned list comes from DateTabUtils with
     * those rows inserted. A null or empty input returns null and shows 0.
     */
    private List<BaseTypeItem> sortItems(List<BaseTypeItem> items) {
        if (items != null && items.size() > 0) {
            ArrayList<BaseTypeItem> newItems = new ArrayList<>(items);
            this.itemCount = items.size();
            this.updateTitle(this.itemCount);
            if (this.itemCount > 0) {
                this.comparator.sortType = this.getSortType();
                Collections.sort(newItems, this.comparator);
            }

            return DateTabUtils.insertDateSplits(newItems, this.currentDay);
        } else {
            this.itemCount = 0;
            this.updateTitle(this.itemCount);
            return null;
        }
    }

    /**
     * Shows a prepared list with the given adapter mode, or clears the adapter and the title count
     * when the list is empty. It does nothing before the adapter exists or after onDestroy.
     */
    public void setItems(List<BaseTypeItem> items, int type) {
        if (this.adapter != null) {
            if (items != null && items.size() > 0) {
                this.adapter.setFootballMode(type);
                this.setData(items);
                if (this.adapter == null) {
                    return;
                }

                this.adapter.notifyDataSetChanged();
            } else {
                this.itemCount = 0;
                this.updateTitle(this.itemCount);
                this.adapter.clear();
                this.adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Hook called with the raw entities before they are wrapped; it does nothing by default.
     */
    public void onEntitiesLoaded(List<FootballEntity> entities) {
    }

    public abstract int getSportType();

    public abstract String getMatchDay();

    public abstract String getFilterKey();

    public abstract int getMatchType();

    public abstract void setSelectedIndex(int index);

    public abstract void openMatchDetail(FootballEntity entity, int position);

    public abstract void setLoadingDone(boolean done);

    public abstract void setFilterType(int type);

    /**
     * Used both as the narrowing type for filterByMatchType and as the comparator's sort type.
     */
    public abstract int getSortType();

    public abstract void setBetOnly(boolean betOnly);

    public abstract void setDisclosedOnly(boolean disclosedOnly);

    public abstract void setInfoOnly(boolean infoOnly);

    public abstract boolean isBetOnly();

    public abstract boolean isDisclosedOnly();

    public abstract boolean isInfoOnly();

    /**
     * Read only by loadFilteredItems to choose between the default prompt path and the
     * filtered-result path.
     */
    public abstract boolean isFilterActive();

    public abstract boolean isResultMode();

    public abstract void showMessage(String message);

    /**
     * Redraws on return, so changes made on other screens show up.
     */
    @Override
    public void onResume() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        super.onResume();
    }

    /**
     * Forces a reload when nothing is shown. needRefresh lets loadResultList pass its visibility
     * gate once.
     */
    public void refreshIfEmpty() {
        if (this.adapter == null || this.adapter.isEmpty()) {
            this.needRefresh = true;
            this.reloadFromFirstPage();
        }

    }

    /**
     * Unlike setItems, a null or empty list still reaches setData and the title is left as it is.
     */
    public void updateItems(List<BaseTypeItem> items, int sortType) {
        if (items != null && items.size() > 0 && this.adapter != null) {
            this.adapter.setFootballMode(sortType);
        }

        this.setData(items);
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_football;
    }

    /**
     * The visibility state is stored as the load gate used by loadResultList.
     */
    @Override
    public void setVisibleState(boolean visible) {
        this.loadMoreEnabled = visible;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle arguments) {
        View container = this.createView(R.layout.match_list_date, inflater, parent, null, null, null);
        this.refreshLayout = (MySwipeRefreshLayout) container.findViewById(R.id.refresh);
        this.dateScrollView = (HorizontalScrollView) container.findViewById(R.id.horizontal_scroll_view);
        this.dateGroup = (RadioGroup) container.findViewById(R.id.rg_date);
        this.titleView = (TextView) container.findViewById(R.id.tv_title);
        this.listView = (LoadMoreListView) container.findViewById(R.id.listview);
        // Pull-to-refresh is only allowed while the list is scrolled to the top.
        this.refreshLayout.setCanRefreshCallback(this::isListAtTop);
        this.initViews(container);
        this.setEmptyVisible(false);
        // The header is added before setAdapter, which older ListView versions require. Passing
        // false keeps it from being selectable.
        this.listView.addHeaderView(this.headerView.createHeaderView(), null, false);
        this.listView.setFocusable(false);
        this.listView.setBackgroundColor(AndroidUtils.getColor(R.color.app_bg));
        this.adapter = this.createAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener((adapterView, view, position, id) -> {
            // Click positions include the header, so they are shifted to adapter positions. Only
            // type-0 rows are matches; date split rows have other types and ignore clicks.
            position -= this.listView.getHeaderViewsCount();
            BaseTypeItem item = ((FootballResultAdapter) this.adapter).getItem(position);
            if (item != null && item.type == 0) {
                this.openMatchDetail(((FootballEntityItem) item).entity, position);
            }

        });
        return container;
    }

    /**
     * Updates the prompt and loading state after a filter pass. With no filter active, an empty
     * result falls back to the full list and the header shows a count prompt. With a filter
     * active, an empty result for any sort type other than 9 shows the no-result prompt.
     */
    private void loadFilteredItems(int sortType) {
        if (!this.isFilterActive()) {
            int count;
            if (this.displayItems != null && !this.displayItems.isEmpty()) {
                count = this.displayItems.size();
            } else {
                this.resetFilters();
                count = 0;
            }

            boolean hasData = this.displayItems != null && !this.displayItems.isEmpty();
            if (hasData) {
                this.headerView.showSecondaryPrompt(sortType, count);
            }

            this.setLoadingDone(true);
        } else if (sortType != 9 && AndroidUtils.isListEmpty(this.displayItems)) {
            this.notifyItemAt(R.string.match_filter_result_empty_prompt);
        } else {
            this.showContent();
        }
    }

    /**
     * Lets the parent inject itself, which takes priority over the lazy lookup in
     * getParentTabFragment.
     */
    public void setParentTabFragment(FootballScoreFragment parentTabFragment) {
        this.parentTabFragment = parentTabFragment;
    }

    /**
     * Scrolls to the top first and reloads only after the scroll completes, and only when the page
     * became active.
     */
    @Override
    public void setActive(boolean active) {
        if (this.listView != null) {
            AndroidUtils.scrollToTopAndCallback(this.listView, () -> {
                if (active) {
                    this.reloadFromFirstPage();
                }

            });
        }
    }

    /**
     * Every page selection re-requests the date list, which then either rebuilds the tabs or
     * reloads the current day.
     */
    @Override
    public void onPageSelected(int position) {
        this.requestDateList();
    }

    /**
     * Keeps matches whose handicap string is among the keys, mapping an empty string to the
     * default key. Results are new wrappers around the same entities. It returns null when there
     * are no keys or no items, so callers end up with an empty display.
     */
    public List<BaseTypeItem> filterByYaPan(List<String> yaPanValues) {
        if (yaPanValues != null && !yaPanValues.isEmpty()) {
            if (this.allItems != null && !this.allItems.isEmpty()) {
                List<BaseTypeItem> result = new ArrayList<>();
                int size = this.allItems.size();

                for (int i = 0; i < size; ++i) {
                    FootballEntityItem footballItem = (FootballEntityItem) this.allItems.get(i);
                    if (footballItem != null) {
                        FootballEntity entity = footballItem.entity;
                        if (entity != null) {
                            String yaPan = entity.getYaPanStr();
                            if (TextUtils.isEmpty(yaPan)) {
                                yaPan = "无盘口";
                            }

                            if (yaPanValues.contains(yaPan)) {
                                result.add(new FootballEntityItem(footballItem.type, footballItem.entity));
                            }
                        }
                    }
                }

                return result;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same as filterByYaPan but keyed on the over/under string.
     */
    public List<BaseTypeItem> filterByDaXiaoBall(List<String> daXiaoValues) {
        if (daXiaoValues != null && !daXiaoValues.isEmpty()) {
            if (this.allItems != null && !this.allItems.isEmpty()) {
                List<BaseTypeItem> result = new ArrayList<>();
                int size = this.allItems.size();

                for (int i = 0; i < size; ++i) {
                    FootballEntityItem footballItem = (FootballEntityItem) this.allItems.get(i);
                    if (footballItem != null) {
                        FootballEntity entity = footballItem.entity;
                        if (entity != null) {
                            String daXiaoBall = entity.getDaXiaoBallStr();
                            if (TextUtils.isEmpty(daXiaoBall)) {
                                daXiaoBall = "无盘口";
                            }

                            if (daXiaoValues.contains(daXiaoBall)) {
                                result.add(new FootballEntityItem(footballItem.type, footballItem.entity));
                            }
                        }
                    }
                }

                return result;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Keeps matches whose league match id is among the keys; it returns null for no keys or no
     * items.
     */
    public List<BaseTypeItem> filterByLeague(List<String> leagueValues) {
        if (leagueValues != null && !leagueValues.isEmpty()) {
            if (this.allItems != null && !this.allItems.isEmpty()) {
                int size = this.allItems.size();
                List<BaseTypeItem> filtered = new ArrayList<>();

                for (int i = 0; i < size; ++i) {
                    FootballEntityItem footballItem = (FootballEntityItem) this.allItems.get(i);
                    if (footballItem != null) {
                        FootballEntity entity = footballItem.entity;
                        if (entity != null && leagueValues.contains(entity.getLeagueMatchId())) {
                            FootballEntityItem newItem = new FootballEntityItem(footballItem.type, footballItem.entity);
                            filtered.add(newItem);
                        }
                    }
                }

                return filtered;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Narrows sourceItems by sort type: 4 keeps level-one leagues, 6 match-lottery, 7 single-game
     * and 8 lottery matches. Any other type gives an empty list. Type 5 or an empty source returns
     * sourceItems itself, not a copy.
     */
    public List<BaseTypeItem> filterByMatchType(int sortType) {
        if (sortType != 5) {
            if (this.sourceItems != null && this.sourceItems.size() > 0) {
                int size = this.sourceItems.size();
                List<BaseTypeItem> result = new ArrayList<>();

                for (int i = 0; i < size; ++i) {
                    FootballEntityItem footballItem = (FootballEntityItem) this.sourceItems.get(i);
                    if (footballItem != null) {
                        FootballEntity entity = footballItem.entity;
                        if (entity != null) {
                            switch (sortType) {
                                case 4:
                                    if (entity.isLevelOneLeague()) {
                                        result.add(new FootballEntityItem(footballItem.type, footballItem.entity));
                                    }
                                    break;
                                case 6:
                                    if (entity.getMatchLottery() == 1) {
                                        result.add(new FootballEntityItem(footballItem.type, footballItem.entity));
                                    }
                                    break;
                                case 7:
                                    if (entity.getDanChang() == 1) {
                                        result.add(new FootballEntityItem(footballItem.type, footballItem.entity));
                                    }
                                    break;
                                case 8:
                                    if (entity.getFootBallLottery() == 1) {
                                        result.add(new FootballEntityItem(footballItem.type, footballItem.entity));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                return result;
            } else {
                return this.sourceItems;
            }
        } else {
            return this.sourceItems;
        }
    }

    /**
     * Converts an option map into filter-screen items carrying the key, title, count, value,
     * filter type and sort flag. Order follows HashMap iteration and is not stable; the sort flag
     * is there for the screen to order by. An empty map returns null.
     */
    public ArrayList<BaseFilterActivity.MatchFilterItem> buildFilterItems(HashMap<String, NormalFilterItem> map, int filterType) {
        if (map != null && map.size() > 0) {
            ArrayList<BaseFilterActivity.MatchFilterItem> list = new ArrayList<>();

            for (Map.Entry<String, NormalFilterItem> entry : map.entrySet()) {
                String key = entry.getKey();
                NormalFilterItem filterItem = entry.getValue();
                BaseFilterActivity.MatchFilterItem filter = new BaseFilterActivity.MatchFilterItem(key, filterItem.title, filterItem.count, filterItem.value, filterType, filterItem.sortByNameFlag);
                list.add(filter);
            }

            return list;
        } else {
            return null;
        }
    }

    /**
     * Collects the target of each option marked checked (1). A null or empty input returns null
     * rather than an empty list.
     */
    public List<String> extractSelectedValues(ArrayList<BaseFilterActivity.MatchFilterItem> filterItems) {
        if (filterItems != null && !filterItems.isEmpty()) {
            List<String> selectedValues = new ArrayList<>();

            for (BaseFilterActivity.MatchFilterItem filterItem : filterItems) {
                if (filterItem.checked == 1) {
                    selectedValues.add(filterItem.target);
                }
            }

            return selectedValues;
        } else {
            return null;
        }
    }

    /**
     * Applies the three flag toggles as an AND. With all flags off it returns allItems itself.
     * Example: disclosedOnly alone keeps matches with disclose above 0, and adding infoOnly also
     * requires isHaveMatchInfo 1.
     */
    public List<BaseTypeItem> filterEntities(boolean betOnly, boolean disclosedOnly, boolean infoOnly) {
        if (this.allItems != null && !this.allItems.isEmpty()) {
            List<BaseTypeItem> result = new ArrayList<>();
            if (!betOnly && !disclosedOnly && !infoOnly) {
                return this.allItems;
            } else {
                int size = this.allItems.size();

                for (int i = 0; i < size; ++i) {
                    FootballEntityItem footballItem = (FootballEntityItem) this.allItems.get(i);
                    if (footballItem != null) {
                        FootballEntity entity = footballItem.entity;
                        if (entity != null) {
                            boolean matched = true;
                            if (betOnly && entity.getIsBet() != 1) {
                                matched = false;
                            }

                            if (matched && disclosedOnly && entity.getDisclose() <= 0) {
                                matched = false;
                            }

                            if (matched && infoOnly && entity.getIsHaveMatchInfo() != 1) {
                                matched = false;
                            }

                            if (matched) {
                                FootballEntityItem newItem = new FootballEntityItem(footballItem.type, footballItem.entity);
                                result.add(newItem);
                            }
                        }
                    }
                }

                return result;
            }
        } else {
            return null;
        }
    }

    /**
     * Wraps each entity as a type-0 item and refills entityById. A repeated match id keeps the
     * later entity. A null or empty input returns null and leaves the old map as it was.
     */
    public List<BaseTypeItem> toItems(List<FootballEntity> entities) {
        if (entities != null && entities.size() != 0) {
            int size = entities.size();
            List<BaseTypeItem> typeItems = new ArrayList<>();
            this.entityById.clear();

            for (int i = 0; i < size; ++i) {
                FootballEntity entity = entities.get(i);
                FootballEntityItem item = new FootballEntityItem(0, entity);
                typeItems.add(item);
                this.entityById.put(entity.getMatchId(), entity);
            }

            return typeItems;
        } else {
            return null;
        }
    }

    /**
     * Sets the follow flag on the first match with this id and redraws. Filtered lists wrap the
     * same entity objects, so they see the change without being rebuilt.
     */
    private void updateFollowState(String matchId, boolean isFollow) {
        if (!TextUtils.isEmpty(matchId) && this.sourceItems != null) {

            for (BaseTypeItem item : this.sourceItems) {
                if (item.type == 0 && item instanceof FootballEntityItem) {
                    FootballEntityItem footballItem = (FootballEntityItem) item;
                    FootballEntity entity = footballItem.entity;
                    if (entity != null && matchId.equals(entity.getMatchId())) {
                        footballItem.entity.isFollow = isFollow;
                        if (this.adapter != null) {
                            ((FootballResultAdapter) this.adapter).notifyDataSetChanged();
                        }
                        return;
                    }
                }
            }
        }

    }

    /**
     * Orders matches by match-time string, only for sort types 6 and 7. Every other type compares
     * as equal, so the stable Collections.sort keeps server order. Differing times where either
     * one is empty also compare as equal, and non-match items always compare equal.
     */
    public static class MatchTimeComparator implements Comparator<BaseTypeItem> {
        public int sortType = 5;

        public MatchTimeComparator() {
        }

        @Override
        public int compare(BaseTypeItem first, BaseTypeItem second) {
            if (first instanceof FootballEntityItem && second instanceof FootballEntityItem) {
                FootballEntityItem firstItem = (FootballEntityItem) first;
                FootballEntityItem secondItem = (FootballEntityItem) second;
                FootballEntity firstEntity = firstItem.entity;
                FootballEntity secondEntity = secondItem.entity;
                if (firstEntity != null && secondEntity != null) {
                    String firstTime = firstEntity.getMatchTime();
                    String secondTime = secondEntity.getMatchTime();
                    int delta = 0;
                    int firstOrder;
                    int secondOrder;
                    switch (this.sortType) {
                        case 6:

                            // Equal times fall back to lottery week through weightedDiff, then
                            // lottery number. Differing non-empty times compare as plain strings,
                            // which orders correctly only for fixed-width time strings.
                            if (!TextUtils.equals(firstTime, secondTime)) {
                                if (!TextUtils.isEmpty(firstTime) && !TextUtils.isEmpty(secondTime)) {
                                    delta = firstTime.compareTo(secondTime);
                                }
                            } else {

                                int firstSort = firstEntity.getSortByMatchLotteryWeek();
                                int secondSort = secondEntity.getSortByMatchLotteryWeek();
                                if (firstSort != secondSort) {
                                    delta = this.weightedDiff(firstSort, secondSort);
                                } else {

                                    firstOrder = firstEntity.getSortByMatchLotteryNumber();
                                    secondOrder = secondEntity.getSortByMatchLotteryNumber();

                                    delta = firstOrder - secondOrder;
                                }
                            }
                            break;
                        case 7:

                            if (!TextUtils.equals(firstTime, secondTime)) {
                                if (!TextUtils.isEmpty(firstTime) && !TextUtils.isEmpty(secondTime)) {
                                    delta = firstTime.compareTo(secondTime);
                                }
                            } else {

                                // For type 7, equal times fall back to the session number.
                                firstOrder = firstEntity.getSortByDanChangSession();
                                secondOrder = secondEntity.getSortByDanChangSession();

                                delta = firstOrder - secondOrder;
                            }
                            break;
                        default:
                            break;
                    }

                    // Only the sign of delta is returned, keeping the result within -1..1.
                    return AndroidUtils.sign((long) delta);
                }
            }
            return 0;
        }

        // Compares lottery week days; in these branches a second day of 1 or 2 counts as 8 or 9.
        private int weightedDiff(int firstSort, int secondSort) {
            // Traces: 7 against 1 uses 8, giving -1, so day 7 sorts before day 1. 6 against 2 uses
            // 9, giving -3. 3 against 1 uses 1, giving 2, so day 1 sorts first. 1 against 2 uses
            // 9, giving -8.
            int offset = 9;
            if (firstSort >= 6) {
                if (secondSort <= 2) {
                    switch (secondSort) {
                        case 1:
                            offset = 8;
                            break;
                        case 2:
                            break;
                        default:
                            offset = secondSort;
                    }
                } else {
                    offset = secondSort;
                }
            } else if (firstSort <= 2 && secondSort <= 2) {
                switch (secondSort) {
                    case 1:
                        offset = 8;
                        break;
                    case 2:
                        break;
                    default:
                        offset = secondSort;
                }
            } else {
                offset = secondSort;
            }

            return firstSort - offset;
        }
    }
}
