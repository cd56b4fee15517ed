/*
 * Base list for basketball match schedules, split by day under a horizontal strip of date tabs. On
 * page selection, loadDateList fetches the available days and rebuilds the tabs when they change.
 * Picking a tab calls loadSchedule for that day, and the resulting matches are sorted by
 * MatchTimeComparator and shown with day-split rows. Subclasses decide history versus future mode
 * and where the filters are stored. In future mode the adapter and entities are also shared with
 * the host fragment. matchEntities indexes bound rows by match id, so narrate counts from the host
 * can be written into visible entities.
 */
package app.basketball.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.basketball.activity.BasketballDetailActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballSetActivity;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballListEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballApi;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;
import com.privolix.mala.sports.score.match.model.entity.MatchDateEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchNarrateEntity;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.news.prefs.AppPreferences;
import app.config.ApiConfig;
import app.match.fragment.MatchMainFragment;
import app.score.list.DateTabUtils;
import app.popup.BasePopup;
import app.popup.BasketballSettingPopup;
import app.callback.EntityCallback;
import app.callback.ResultCallback;
import app.util.AndroidUtils;
import app.basketball.adapter.BasketballResultAdapter;
import app.analytics.ScoreEventTracker;
import app.bus.Envelope;
import app.bus.ResultCodes;
import app.net.http.request.HttpRequest;

import okhttp3.Request;
import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasketballMatchListFragment extends BasketballListFragmentBase<BasketballResultAdapter, BasketballEntity> implements MatchMainFragment.MatchPageCallback, BasePopup.OnMenuItemClickListener {
    /**
     * Set in createContentView; null until the view is created, which is why later code checks it
     * first.
     */
    public HorizontalScrollView dateScrollView;
    public RadioGroup dateRadioGroup;
    public TextView titleView;
    /**
     * Holds the last date list shown as tabs; loadDateList compares new responses against it, and
     * onDataChanged clears it.
     */
    public ArrayList<MatchDateEntity.MatchDate> dates;

    public String selectedDay = "";
    public int matchCount;
    public boolean needsReload;
    /**
     * Filled by onEntityBound and emptied by beforeLoad and onDestroy; applyNarrates looks up
     * entities here by match id.
     */
    public Map<String, BasketballEntity> matchEntities = new HashMap();
    public MatchTimeComparator sortComparator = new MatchTimeComparator();

    @Override
    public BasketballResultAdapter createAdapter() {
        return new BasketballResultAdapter(null, getCurrentTab());
    }

    public abstract boolean isHistoryMode();

    @Override
    public void setTabState(int tabType) {
        if (adapter != null) {
            adapter.setDisplayMode(tabType);
        }
        if (sortComparator != null) {
            sortComparator.sortMode = tabType;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = createView(R.layout.match_list_date, inflater, container, null, null, null);

        refreshLayout = (MySwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        dateScrollView = (HorizontalScrollView) rootView.findViewById(R.id.horizontal_scroll_view);
        dateRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_date);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        listView = (LoadMoreListView) rootView.findViewById(R.id.listview);

        // Pull-to-refresh is allowed only while the list is scrolled to its top.
        this.refreshLayout.setCanRefreshCallback(this::isListAtTop);

        initViews(rootView);
        setEmptyVisible(false);

        getScrollOffset(listView);
        listView.setBackgroundColor(AndroidUtils.getColor(R.color.app_bg));

        // The adapter must be assigned before loadData, because subclasses cast it and attach
        // their click callback there.
        adapter = new BasketballResultAdapter(null, getCurrentTab());
        listView.setAdapter(adapter);

        loadData();

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // List positions include header rows, so the adapter index is shifted by the header
            // count. Only rows with type 0 open the detail screen.
            int index = position - listView.getHeaderViewsCount();
            BasketballEntity item = (BasketballEntity) adapter.getItem(index);
            if (item != null && item.type == 0) {
                currentEntity = item;
                BasketballParams params = new BasketballParams();
                params.eventStatus = item.getMatchState();
                if (isHistoryMode()) {
                    params.isForcedShowFollow = false;
                } else {
                    params.isForcedShowFollow = false;
                }

                if ((getCurrentTab() == 2)) {
                    BasketballDetailActivity.launchFromFragment(BasketballMatchListFragment.this, item.getMatchId(), params, "", position + "");
                } else {
                    BasketballDetailActivity.launchFromFragment(BasketballMatchListFragment.this, item.getMatchId(), params, "", position + "");
                }

                adapter.setSelection(index);
            }
        });

        return rootView;
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
        // In history mode the adapter is not shared with the host fragment.
        if (!isHistoryMode()) {
            FollowParentCallback followHost = getHostFragment();
            if (followHost != null) {
                followHost.setSecondaryAdapter(adapter);
            }
        }
        // Reads the saved league filter before reloading, so the first page already uses it.
        selectedLeagueIds = BaseFilterActivity.splitToList(getSportTag());
        reloadFromFirstPage();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void beforeLoad() {
        matchEntities.clear();
    }

    private void setupDateTabs(List<MatchDateEntity.MatchDate> dateList) {
        // An empty or null date list leaves the current tabs and selected day unchanged.
        if (dateList == null || dateList.isEmpty()) {
            return;
        }

        // Lets the helper choose the selected day for the new list, starting from the current
        // selection.
        selectedDay = DateTabUtils.refreshDates(dateList, selectedDay, isHistoryMode());
        final RadioGroup radioGroup = dateRadioGroup;
        if (radioGroup == null) {
            return;
        }

        // Old tabs are removed before the listener is set and the new tabs are added.
        radioGroup.removeAllViews();
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            DateTabUtils.highlightSelected(radioGroup, checkedId);
            selectDate(checkedId, dateList);
        });

        DateTabUtils.populateDateTabs(radioGroup, dateList);

        // History lists are reversed in loadDateList, so after a 200 ms delay the strip scrolls
        // fully to one end.
        if ((isHistoryMode())) {
            HorizontalScrollView scrollView = dateScrollView;
            if (scrollView != null) {
                scrollView.postDelayed(() -> {
                    BasketballMatchListFragment.this.dateScrollView.fullScroll(66);
                }, 200L);
            }
        }
    }

    private void selectDate(int checkedId, List<MatchDateEntity.MatchDate> dateList) {
        // Rejects negative ids and ids past the list size. Tab ids are used directly as indexes
        // into dateList.
        if (checkedId < 0 || checkedId > dateList.size()) {
            return;
        }

        // For example, with 7 dates the helper receives 3 as the half-way limit for scrolling the
        // checked tab into view.
        int halfLimit = dateList.size() / 2;
        DateTabUtils.scrollToSelected(checkedId, halfLimit, dateScrollView);

        MatchDateEntity.MatchDate matchDate = dateList.get(checkedId);
        if (matchDate == null) {
            return;
        }
        selectedDay = matchDate.getDay();
        loadSchedule(selectedDay);
    }

    private void loadSchedule(String selectedDay) {
        // Skips the request while the fragment is hidden, unless refreshIfEmpty set needsReload.
        // The flag is cleared so it forces only one load.
        if (!isUserVisibleHint() && !needsReload) {
            return;
        }
        needsReload = false;

        String scheduleType = isHistoryMode() ? "history" : "future";

        BasketballApi.requestResultScheduleList(getRequestTag(), scheduleType, selectedDay, AppPreferences.getBasketballOddsCompanyId(), new ResultCallback<BasketballListEntity>() {
            @Override
            public void onSuccess(@NonNull BasketballListEntity resultEntity, int tag) {
                List<BasketballEntity> matchList = resultEntity.getMatchList();
                // An empty day still clears the list and sets the title count to zero, so results
                // from the previous day are not left on screen.
                if (matchList != null && matchList.size() > 0) {
                    setEntities(matchList);
                } else {
                    setData(null);
                    matchCount = 0;
                    updateTitleCount(matchCount);
                }

                // In future mode the host receives the full entity list and is notified, even when
                // that list is empty.
                if (!isHistoryMode()) {
                    FollowParentCallback followHost = getHostFragment();
                    if (followHost != null) {
                        followHost.setSecondaryEntities(allEntities);
                        followHost.notifyChanged();
                    }
                }

                if (listView != null) {
                    listView.setSelection(0);
                }

                notifyItemAt(R.string.empty);
            }

            @Override
            public void onFailed(int statusCode, String errorMessage, int requestCode) {
                // This one status code is treated as a day with no matches, showing empty text;
                // every other failure shows the error view.
                if (statusCode == -9000000) {
                    setData(null);
                    matchCount = 0;
                    updateTitleCount(matchCount);
                    BasketballMatchListFragment.this.showEmptyText();
                } else {
                    BasketballMatchListFragment.this.showError();
                }
            }

            @Override
            public void onStart(Request call, int requestCode) {
                BasketballMatchListFragment.this.showLoading();
                notifyItemAt(R.string.empty_load);
            }

            @Override
            public void onFinish(int requestCode) {
                BasketballMatchListFragment.this.dismissLoading();
            }
        });
    }

    private void updateTitleCount(int count) {
        if (titleView != null) {
            String titleText = DateTabUtils.buildMatchTitle(count, selectedDay);
            titleView.setText(titleText);
        }
    }

    @Override
    public void showList(List<BasketballEntity> list) {
        if (adapter == null) {
            return;
        }

        // Empty input clears both the title count and the adapter.
        if (list == null || list.isEmpty()) {
            matchCount = 0;
            updateTitleCount(matchCount);
            adapter.setData(null);
            return;
        }

        int listSize = list.size();
        // Sorts a copy, so the caller's list keeps its order.
        List<BasketballEntity> sortedList = new ArrayList<>(list);
        Collections.sort(sortedList, sortComparator);

        // The title counts matches only, taken before the day-split rows are added.
        matchCount = listSize;
        updateTitleCount(matchCount);

        List<BasketballEntity> resultList = DateTabUtils.insertBasketballSplits(sortedList, selectedDay);
        // Passing true skips notifyDataChanged here, because setData on the next line updates the
        // adapter.
        applyNarrates(true);
        adapter.setData(resultList);
    }

    @Override
    public void onEntityBound(BasketballEntity entity) {
        if (entity != null) {
            matchEntities.put(entity.getMatchId(), entity);
        }
    }

    /**
     * Copies narrate counts from the host into the bound entities that have the same match id; ids
     * not in matchEntities are skipped. With bl2 false it also refreshes the list itself.
     */
    public void applyNarrates(boolean bl2) {
        FollowParentCallback host = getHostFragment();
        List<MatchNarrateEntity.MatchNarrate> refreshByState = host.refreshByState();
        if (AndroidUtils.isListEmpty(refreshByState)) {
            return;
        }

        Map<String, BasketballEntity> matchEntities = this.matchEntities;
        if (matchEntities != null) {
            for (MatchNarrateEntity.MatchNarrate matchNarrate : refreshByState) {
                String matchId = matchNarrate.getMatch_id();
                if (matchEntities.containsKey(matchId)) {
                    BasketballEntity basketballEntity = matchEntities.get(matchId);
                    if (basketballEntity != null) {
                        basketballEntity.setNarrate(matchNarrate.getNum());
                    }
                }
            }
        }
        if (!bl2) {
            notifyDataChanged();
        }
    }

    @Override
    public void setActive(boolean isFragmentActive) {
        if (listView == null) {
            return;
        }
        // The reload waits until the list view has been laid out, and runs only when the fragment
        // is active.
        AndroidUtils.runWhenLaidOut(listView, () -> {
            if (isFragmentActive) {
                reloadFromFirstPage();
            }
        });
    }

    @Override
    public void onPageSelected(int type) {
        loadDateList();
    }

    private void loadDateList() {
        // Only the schedule type differs between modes: "history" or "future".
        Map paramsMap = BaseEntity.createPublicParams();
        if ((isHistoryMode())) {
            paramsMap.put("", "history");
        } else {
            paramsMap.put("", "future");
        }

        String apiUrl = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/eventNum");
        new HttpRequest(apiUrl,
                tag, paramsMap, new MatchDateEntity(), 0)
                .build().enqueue(new EntityCallback() {
            // Starts as the cached dates, so a null response leaves the old list in place for
            // onFinish.
            public ArrayList<MatchDateEntity.MatchDate> dateList = BasketballMatchListFragment.this.dates;

            @Override
            public void onStart(Request call, int requestCode) {
                BasketballMatchListFragment.this.showLoading();
                notifyItemAt(R.string.empty_load);
            }

            @Override
            public void onResponse(IEntity response, int requestCode) {
                BaseDataEntity base = (MatchDateEntity) response;
                if (base != null) {
                    dateList = (ArrayList) base.getData();
                }
            }

            @Override
            public void onFinish(int requestCode) {
                if (dateList != null && !dateList.isEmpty()) {
                    // Only a newly received list is reversed. Reversing the cached list again
                    // would flip the order already shown.
                    if (BasketballMatchListFragment.this.isHistoryMode() && dateList != dates) {
                        Collections.reverse(dateList);
                    }

                    // A changed list rebuilds the tabs. An unchanged list only reloads the
                    // currently selected day.
                    if (DateTabUtils.isDateListChanged(dates, dateList)) {
                        BasketballMatchListFragment.this.dismissLoading();
                        dates = dateList;
                        setupDateTabs(dateList);
                    } else {
                        loadSchedule(selectedDay);
                    }
                } else {
                    // With no dates the loading state ends and the reload message is shown
                    // instead.
                    BasketballMatchListFragment.this.dismissLoading();
                    notifyItemAt(R.string.empty_failed_reload);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int requestCode) {
                BasketballMatchListFragment.this.showError();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.match_filter:
                // The popup is opened with the current bet, disclose and information switches,
                // taken from the subclass.
                BasketballSettingPopup settingPopup = new BasketballSettingPopup(this, isBetOnly(), isDiscloseOnly(), isInformationOnly());
                settingPopup.showAnchored(view);
                break;
            case R.id.match_setting:
                BasketballSetActivity.start(this);
                ScoreEventTracker.trackScoreClick(getContext(), "", "");
                break;
        }
        // Called after the switch for every id, so the base class also handles this click.
        super.onClick(view);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Dropping the cached dates makes the next date-list response be compared against null
        // rather than against the old tabs.
        if (dates != null) {
            dates = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AndroidUtils.clearMap(matchEntities);
    }

    @Override
    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        // One result code refreshes the narrate counts and notifies the list; every other envelope
        // goes to the base class.
        if (envelope.getCode() != ResultCodes.FLAG_4229) {
            super.onEventMainThread(envelope);
        } else {
            applyNarrates(false);
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty or missing adapter sets needsReload so the next loadSchedule runs even while the
     * fragment is hidden, then starts a reload from the first page.
     */
    public void refreshIfEmpty() {
        if ((adapter == null || adapter.isEmpty())) {
            needsReload = true;
            reloadFromFirstPage();
        }
    }

    public static class MatchTimeComparator implements Comparator<BasketballEntity> {
        /**
         * Mode 3 orders by time, then lottery weekday, then lottery number. Every other mode
         * orders by match time alone.
         */
        public int sortMode = 1;

        @Override
        public int compare(BasketballEntity entity, BasketballEntity entity2) {
            // Results are reduced to -1, 0 or 1 with sign.
            int i = 0;
            if (sortMode != 3) {
                return AndroidUtils.sign(Long.compare(entity.getMatchTime(), entity2.getMatchTime()));
            }
            if (entity.getMatchTime() != entity2.getMatchTime()) {
                return AndroidUtils.sign(Long.compare(entity.getMatchTime(), entity2.getMatchTime()));
            }
            // On the same weekday the lottery numbers decide. For example, numbers 5 and 12 give
            // -7, so the compare returns -1.
            if (entity.getSortByMatchLotteryWeek() == entity2.getSortByMatchLotteryWeek()) {
                i = entity.getSortByMatchLotteryNumber() - entity2.getSortByMatchLotteryNumber();
            } else {
                i = compareLotteryWeek(entity.getSortByMatchLotteryWeek(), entity2.getSortByMatchLotteryWeek());
            }

            return AndroidUtils.sign(i);
        }

        // Weekdays 1 and 2 count as 8 and 9 when the other entity's falls late in the week
        private int compareLotteryWeek(int weekOne, int weekTwo) {
            int weekNum;
            if (weekOne >= 6) {
                weekNum = weekTwo;
                if (weekTwo > 2) {
                    weekNum = weekTwo;
                } else if (weekTwo == 1) {
                    weekNum = 8;
                } else if (weekTwo == 2) {
                    weekNum = 9;
                } else {
                    weekNum = weekTwo;
                }
            } else if (weekOne <= 2 && weekTwo >= 6) {
                weekNum = weekTwo;
                if (weekOne == 1) {
                    weekOne = 8;
                } else if (weekOne == 2) {
                    weekOne = 9;
                }
            } else {
                weekNum = weekTwo;
            }
            return weekOne - weekNum;
        }
    }
}
