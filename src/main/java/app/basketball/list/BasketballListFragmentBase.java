/*
 * Base for basketball match lists: it splits a batch of matches into four sublists (all, level-one
 * leagues, lottery, NBA), builds league filter items for each, and shows the sublist of the
 * selected tab narrowed by the current filter mode. setEntities is the main path: it fills the
 * sublists and league maps through accumulateLeague and buildFilterItems, picks currentList with
 * selectCurrentList, derives displayList for mode 1, 2 or 3, and passes it to reloadList. Results
 * from the filter screen (onActivityResult) and menu clicks (onMenuItemClick) change matchType,
 * selectedLeagueIds and displayList the same way. Subclasses supply the UI state through the
 * abstract methods, and event-bus messages update follow flags or reload from page one.
 */
package app.basketball.list;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.activity.BasketballFilterActivity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;

import app.ui.adapter.BaseListAdapter;
import app.base.fragment.BaseListFragment;
import app.score.list.MatchPromptHeader;
import app.popup.BasePopup;
import app.match.helper.ScoreFormatter;
import app.util.DateUtil;
import app.util.AndroidUtils;
import app.match.fragment.MatchMainFragment;
import app.bus.EventBusHelper;
import app.bus.Envelope;
import app.bus.ResultCodes;
import app.analytics.ScoreEventTracker;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BasketballListFragmentBase<T extends BaseListAdapter<S>, S> extends BaseListFragment<T, S>
		implements MatchMainFragment.MatchPageCallback, BasePopup.OnMenuItemClickListener {
	/**
	 * Holds the last value passed to setVisibleState.
	 */
	public boolean isRefreshing;

	/**
	 * Filter mode, as in the switch in setEntities; it starts from getMatchType in initData and
	 * changes when a filter is applied.
	 */
	public int matchType;
	public ArrayList<BaseFilterActivity.MatchFilterItem> leagueFilterItems;
	/**
	 * The selected tab's sublist; filterByLeague and filterEntities read from this, not from
	 * allEntities.
	 */
	public List<BasketballEntity> currentList;
	public List<BasketballEntity> allEntities;
	public BasketballEntity currentEntity;
	/**
	 * The last three are reused across batches and cleared at the start of each setEntities, so
	 * anything holding them, such as currentList, sees the new content.
	 */
	public List<BasketballEntity> displayList, levelOneList, nbaList, lotteryList;
	/**
	 * Per-sublist filter items, rebuilt on each batch and passed to the filter screen.
	 */
	public ArrayList<BaseFilterActivity.MatchFilterItem> allFilterItems, levelOneFilterItems, nbaFilterItems, lotteryFilterItems;
	/**
	 * League ids chosen in the filter screen; null or empty means no league filter.
	 */
	public ArrayList<String> selectedLeagueIds;
	public MatchPromptHeader placeholder = new MatchPromptHeader();
	public BasketballFragment host;

	@Override
	public int getEmptyImageRes() {
		return R.drawable.empty_basketball;
	}

	@Override
	public void initData() {
		// Registering only once lets initData run again without a duplicate subscription;
		// onDestroy unregisters.
		EventBusHelper.registerOnce(this);
		matchType = getMatchType();
	}

	public void setHost(BasketballFragment host) {
		this.host = host;
	}

	public BasketballFragment getHostFragment() {
		// With no host set, the parent fragment is used and kept when it is a BasketballFragment;
		// otherwise null is returned.
		Fragment parentFragment = getParentFragment();
		if (host == null && parentFragment instanceof BasketballFragment) {
			host = (BasketballFragment) parentFragment;
		}
		return host;
	}

	public void setEntities(List<BasketballEntity> entities) {
		// A null or empty batch clears displayList and shows nothing; the earlier sublists and
		// allEntities stay as they were.
		if (entities == null || entities.size() == 0) {
			displayList = null;
			showList(null);
			return;
		}

		allEntities = entities;
		int i, size;
		BasketballEntity entity;

		if (levelOneList == null) {
			levelOneList = new ArrayList<>();
		} else
			levelOneList.clear();

		if (lotteryList == null) {
			lotteryList = new ArrayList<>();
		} else
			lotteryList.clear();

		if (nbaList == null) {
			nbaList = new ArrayList<>();
		} else
			nbaList.clear();

		// 缓存形成赛事筛选条件
		HashMap<String, ScoreFormatter.RangeHolder> allLeagueMap = new HashMap<>(), leagueMapOne = new HashMap<>(),
				lotteryLeagueMap = new HashMap<>(), nbaLeagueMap = new HashMap<>();
		// Runs after the sublists are cleared and before any entity is processed.
		beforeLoad();

		long systemTime = DateUtil.currentServerMillis();
		// One hour is 3,600,000 ms ahead of server time, and four hours is 14,400,000 ms behind
		// it.
		long hot_live_time = 3600 * 1000;
		long max_live_time = 3600 * 4 * 1000L;
		long t;
		BasketballFragment f = getHostFragment();

		int levelOneSort;

		for (i = 0, size = entities.size(); i < size; i++) {
			entity = entities.get(i);

			if (entity != null) {

				t = entity.getMatchTime();

				// 开赛时间在4小时前到1小时后之间的比赛，用即时数据更新
				if (getCurrentTab() == 1 && t >= (systemTime - max_live_time)
						&& t <= (systemTime + hot_live_time)) {
					entity.update(f.findLiveEntityById(entity.getMatchId()));
				}

				// This runs before onEntityBound, so any follow flag set there is kept.
				// Follow state otherwise comes back through setFollow events.
				entity.isFollow = false;
				onEntityBound(entity);

				String matchName = entity.getLeagueName();
				String matchId = entity.getLeagueMatchId();
				// Level-one leagues keep their own sort flag, which the level-one map also uses as
				// weight; every other league carries 9999 as its count in all maps.
				levelOneSort = entity.getLevelOneSortFlag();
				if (entity.isLevelOneLeague()) {
					levelOneList.add(entity);
					accumulateLeague(leagueMapOne, matchName, matchId, levelOneSort, "无赛事名", levelOneSort);
				} else {
					levelOneSort = 9999;
				}

				// Every non-null entity counts in the all-league map; the lottery and NBA checks
				// are independent, so one match can count in both.
				accumulateLeague(allLeagueMap, matchName, matchId, 0.0f, "无赛事名", levelOneSort);

				if (entity.isMatchLottery()) {
					lotteryList.add(entity);
					accumulateLeague(lotteryLeagueMap, matchName, matchId, 0.0f, "无赛事名", levelOneSort);
				}

				if (entity.isNba()) {
					nbaList.add(entity);
					accumulateLeague(nbaLeagueMap, matchName, matchId, 0.0f, "无赛事名", levelOneSort);
				}
			}
		}

		// The tab argument is stored in each item: 3 for level-one items, 1 for the rest.
		allFilterItems = buildFilterItems(allLeagueMap, 1);
		levelOneFilterItems = buildFilterItems(leagueMapOne, 3);
		lotteryFilterItems = buildFilterItems(lotteryLeagueMap, 1);
		nbaFilterItems = buildFilterItems(nbaLeagueMap, 1);

		boolean notSelected;
		final int tab = getSelectedTab();
		// currentList has to be chosen before the mode switch below, because filterByLeague and
		// filterEntities read it.
		selectCurrentList(tab);
		buildLeagueFilter();
		setTabState(tab);

		notSelected = selectedLeagueIds == null || selectedLeagueIds.isEmpty();
		// 1: 全部赛事 2: 指定赛事 3: 条件筛选
		switch (matchType) {
			case 1:
				displayList = currentList;
				showList(displayList);
				reloadList(tab);
				break;
			case 2:
				// No chosen leagues means the whole sublist; otherwise only matches from chosen
				// leagues, or null when currentList is empty.
				if (notSelected) {
					displayList = currentList;
				} else {
					displayList = filterByLeague(selectedLeagueIds);
				}
				reloadList(tab);
				break;
			case 3:
				// Flag mode and league mode exclude each other, so league choices are dropped
				// before the flag filter runs.
				if (selectedLeagueIds != null) {
					selectedLeagueIds.clear();
				}
				displayList = filterEntities(isBetOnly(), isDiscloseOnly(), isInformationOnly());
				reloadList(tab);
				break;
		}
	}

	public void selectCurrentList(final int selectedTab) {
		// Tab 1 all, 2 level-one, 3 lottery, 4 NBA; any other value keeps the previous
		// currentList.
		switch (selectedTab) {
			case 1:
				currentList = allEntities;
				break;
			case 2:
				currentList = levelOneList;
				break;
			case 3:
				currentList = lotteryList;
				break;
			case 4:
				currentList = nbaList;
				break;
		}
	}

	public abstract void setLoading(boolean active);

	public abstract void setListState(final int mode);

	/**
	 * 设置tab的选中项
	 */
	public abstract void setTabState(final int selectedTab);

	public abstract void setMatchTypeState(final int matchType);

	public abstract String getSportTag();

	/**
	 * 设置赛事筛选标题
	 */
	public abstract void setFilterTitle(final String title);

	public abstract boolean isInformationOnly();

	public abstract boolean isDiscloseOnly();

	public abstract boolean isBetOnly();

	public abstract void setBetOnly(boolean betOnly);

	public abstract void setInformationOnly(boolean informationOnly);

	public abstract void setDiscloseOnly(boolean discloseOnly);

	public abstract int getCurrentTab();

	public abstract int getMatchType();

	public abstract int getSelectedTab();

	public abstract boolean isLoadingState();

	public abstract void showList(final List<BasketballEntity> entities);

	@Override
	public void onDataReady() {
	}

	/**
	 * 处理关注状态变化和刷新事件
	 *
	 * @param e 事件消息
	 */
	@Subscribe
	public void onEventMainThread(Envelope e) {
		// For follow events the label holds the match id passed to setFollow.
		String id = e.getLabel();
		switch (e.getCode()) {
			case ResultCodes.CODE_Basketball_Match_Follow:// 关注某一项
				setFollow(id, true);
				break;
			case ResultCodes.CODE_Basketball_Match_UnFollow:// 取消某一项关注
				setFollow(id, false);
				break;
			case ResultCodes.CODE_RE:
			case ResultCodes.FLAG_4198:
			case ResultCodes.FLAG_4200:
				onDataChanged();
				reloadFromFirstPage();
				break;
		}
	}

	public void onDataChanged(){}

	public abstract void loadData();

	public void beforeLoad(){}

	public void onEntityBound(BasketballEntity entity) {}

	/**
	 * 构建总的筛选列表
	 */
	public final void buildLeagueFilter() {
		// Each entity keeps its own level-one flag here, while setEntities puts 9999 for leagues
		// that are not level-one.
		if (allEntities == null || allEntities.size() <= 0)
			return;

		int i, size = allEntities.size();
		BasketballEntity entity;
		String name, id;
		HashMap<String, ScoreFormatter.RangeHolder> leagueMap = new HashMap<>();
		for (i = 0; i < size; i++) {
			entity = allEntities.get(i);
			name = entity.getLeagueName();
			id = entity.getLeagueMatchId();
			accumulateLeague(leagueMap, name, id, 0.0f, "无赛事名", entity.getLevelOneSortFlag());
		}

		leagueFilterItems = buildFilterItems(leagueMap, 1);
	}

	/**
	 * 关注状态改变
	 * @param id 比赛Id
	 * @param value 是否关注
	 */
	private void setFollow(String id, boolean value) {
		// Only the first match with that id is changed, and the adapter is notified only on a
		// match.
		if (TextUtils.isEmpty(id) || allEntities == null)
			return;

		for (BasketballEntity entity : allEntities) {
			if (entity != null && (entity.getMatchId().equals(id))) {
				entity.isFollow = value;
				if (adapter != null)
					adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	public void refreshAdapter() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Marks each match followed or not from the score tab's followed ids, after a follow changed
	 * elsewhere (the detail screen).
	 */
	public void refreshFollowState() {
		BasketballFragment f = getHostFragment();
		if (f == null || allEntities == null)
			return;
		// A null map marks every match as not followed.
		HashMap<String, String> followed = f.followedMatchIds;
		for (BasketballEntity entity : allEntities) {
			if (entity != null)
				entity.isFollow = followed != null && followed.containsKey(entity.getMatchId());
		}
		refreshAdapter();
	}

	public List<BasketballEntity> filterByLeague(List<String> ids) {
		// Returns null, not an empty list, when there are no ids or currentList is empty; matches
		// are kept by exact league id.
		if (ids == null || ids.size() <= 0 || currentList == null || currentList.isEmpty())
			return null;

		List<BasketballEntity> result = new ArrayList<>();
		for (BasketballEntity entity : currentList) {
			if (ids.indexOf(entity.getLeagueMatchId()) > -1)
				result.add(entity);
		}
		return result;
	}

	public void getScrollOffset(ListView lv) {
		// The prompt header is added as a non-selectable list header.
		lv.addHeaderView(placeholder.createHeaderView(), null, false);
	}

	/**
	 * 保存（累计）赛事对象（按下列表/Tab使用）
	 * @param cacheMap 保存的列表
	 * @param matchName 联赛名称
	 * @param matchId 联赛Id
	 * @param flag 权重
	 * @param defName 默认名称
	 * @param levelOneSort 排序标记
	 */
	public final void accumulateLeague(HashMap<String, ScoreFormatter.RangeHolder> cacheMap, String matchName,
								  String matchId, float flag, String defName, final int levelOneSort) {
		// Counts matches per league: the first entity with a key creates a holder with startIndex
		// 1, and each later one adds 1, so three matches of one league give 3. Weight, label and
		// count come from the first entity only.
		ScoreFormatter.RangeHolder realHolder = cacheMap.get(matchId);
		boolean fixNoName = TextUtils.isEmpty(matchId); // 无联赛Id时，用默认名称作为键
		if (fixNoName) {
			realHolder = cacheMap.get(defName);
			matchId = defName;
		}
		if (realHolder == null) {
			realHolder = new ScoreFormatter.RangeHolder();
			realHolder.startIndex = 1;
			realHolder.weight = flag;
			// An empty league name falls back to the key as the label.
			realHolder.label = TextUtils.isEmpty(matchName) ? matchId : matchName;
			realHolder.count = levelOneSort;
			cacheMap.put(matchId, realHolder);
		} else {
			realHolder.startIndex++;
			cacheMap.put(matchId, realHolder);
		}
	}

	public ArrayList<BaseFilterActivity.MatchFilterItem> buildFilterItems(HashMap<String, ScoreFormatter.RangeHolder> cacheMap, final int tab) {
		// A null or empty map gives null; otherwise one item per league, in HashMap order, which
		// has no fixed sequence.
		if (cacheMap == null || cacheMap.size() <= 0)
			return null;

		Set<Map.Entry<String, ScoreFormatter.RangeHolder>> values = cacheMap.entrySet();
		ArrayList<BaseFilterActivity.MatchFilterItem> result = new ArrayList<>();
		BaseFilterActivity.MatchFilterItem item;
		for (Map.Entry<String, ScoreFormatter.RangeHolder> value : values) {
			String key = value.getKey();
			ScoreFormatter.RangeHolder holder = value.getValue();
			item = new BaseFilterActivity.MatchFilterItem(key, holder.label, holder.startIndex, holder.weight, tab, holder.count);
			result.add(item);
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code picks the action; league choices are only applied for request code 137
		// under result code 506.
		switch (resultCode) {
			case 506:// 赛事筛选返回，把选择结果应用到列表，并刷新显示
				if (data != null) {
					// 用户勾选的赛事Id
					boolean isCheckAll = data.getBooleanExtra("is_check_all", true);
					if (isCheckAll) {
						if (selectedLeagueIds != null)
							selectedLeagueIds.clear();
					} else {
						selectedLeagueIds = data.getStringArrayListExtra("filter");
					}

					boolean notSelected = selectedLeagueIds == null || selectedLeagueIds.isEmpty();
					switch (requestCode) {
						case 137:
							// A missing match_type falls back to 1, the all tab.
							int tab = data.getIntExtra("match_type", 1);
							setListState(tab);
							selectCurrentList(tab);
							setTabState(tab);

							// All leagues, or none chosen, shows the whole sublist with an empty
							// title; otherwise the title is the chosen ids joined by commas.
							if (isCheckAll || notSelected) {
								displayList = currentList;
								setFilterTitle("");
							} else {
								// 重新筛选
								displayList = filterByLeague(selectedLeagueIds);
								String title = BaseFilterActivity.joinWithComma(selectedLeagueIds);
								setFilterTitle(title);
							}
							showList(displayList);

							// Applying the filter screen always switches to league mode, even when
							// all leagues were kept.
							setMatchTypeState(2);
							matchType = 2;
							break;
					}
				}
				break;
			case 508:
				if (adapter != null)
					adapter.notifyDataSetChanged();
				break;
			case 513:
				if (listView != null) {
					// After 500 ms the adapter selection is cleared to -1 and redrawn, if the
					// adapter still exists.
					listView.postDelayed(() -> {
						if (adapter != null) {
							adapter.setSelection(-1);
							adapter.notifyDataSetChanged();
						}
					}, 500L);
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 显示或隐藏状态改变
	 */
	@Override
	public void setVisibleState(boolean active) {
		isRefreshing = active;
	}

	@Override
	public void onDestroy() {
		// Unregistering first stops bus events from arriving while the lists are being cleared.
		EventBusHelper.unregisterIfRegistered(this);
		AndroidUtils.clearList(allEntities);
		AndroidUtils.clearList(levelOneList);
		AndroidUtils.clearList(lotteryList);
		AndroidUtils.clearList(nbaList);
		AndroidUtils.clearList(currentList);
		AndroidUtils.clearList(displayList);
		AndroidUtils.clearList(leagueFilterItems);

		AndroidUtils.clearList(allFilterItems);
		AndroidUtils.clearList(levelOneFilterItems);
		AndroidUtils.clearList(lotteryFilterItems);
		AndroidUtils.clearList(nbaFilterItems);

		AndroidUtils.clearList(selectedLeagueIds);

		host = null;
		adapter.clear();
		adapter = null;
		super.onDestroy();
	}

	@Override
	public void onMenuItemClick(View view) {
		// Each flag item clears league choices, toggles only its own flag, and refilters with the
		// other two flags unchanged, so the active flags combine.
		switch (view.getId()) {
			case R.id.item_bet_filter:
				if (selectedLeagueIds != null)
					selectedLeagueIds.clear();

				setMatchTypeState(3);
				boolean betOnly = !isBetOnly();
				setBetOnly(betOnly);
				displayList = filterEntities(betOnly, isDiscloseOnly(), isInformationOnly());
				showList(displayList);

				matchType = 3;
				break;
			case R.id.item_disclose_filter:
				if (selectedLeagueIds != null)
					selectedLeagueIds.clear();

				setMatchTypeState(3);
				boolean yp = !isDiscloseOnly();
				setDiscloseOnly(yp);
				displayList = filterEntities(isBetOnly(), yp, isInformationOnly());
				showList(displayList);

				matchType = 3;
				ScoreEventTracker.trackScoreClick(getContext(), "篮球", "篮球仅看爆料");
				break;
			case R.id.item_information_filter:
				if (selectedLeagueIds != null)
					selectedLeagueIds.clear();

				setMatchTypeState(3);
				boolean information = !isInformationOnly();
				setInformationOnly(information);
				displayList = filterEntities(isBetOnly(), isDiscloseOnly(), information);
				showList(displayList);

				matchType = 3;
				ScoreEventTracker.trackScoreClick(getContext(), "篮球", "篮球仅看情报");
				break;
			case R.id.item_match:
				// 如果之前有选择比赛, 重新打开选择界面
				if (matchType == 2) {
					// In league mode the current choices are passed so the filter screen opens
					// with them selected; in other modes it opens with no selection.
					BasketballFilterActivity.startFromFragment(this, allFilterItems,
							levelOneFilterItems, nbaFilterItems, lotteryFilterItems,
							selectedLeagueIds, "赛事筛选", getCurrentTab());
				} else {
					BasketballFilterActivity.startFromFragment(this, allFilterItems,
							levelOneFilterItems, nbaFilterItems, lotteryFilterItems,
							null, "赛事筛选", getCurrentTab());
				}
				ScoreEventTracker.trackScoreClick(getContext(), "篮球", "篮球赛事筛选");
				break;
		}
	}

	/**
	 * All flags off returns currentList itself, not a copy; otherwise a new list of matches
	 * meeting every enabled flag. With bet and disclose on, a match with isBet 1 but disclose 0 is
	 * dropped. Empty currentList gives null.
	 */
	public List<BasketballEntity> filterEntities(boolean betOnly, boolean ypOnly, boolean informationOnly) {
		if (currentList == null || currentList.isEmpty())
			return null;

		List<BasketballEntity> result = new ArrayList<>();
		if (!betOnly && !ypOnly && !informationOnly) {
			result = currentList;
		} else {
			boolean add;
			for (int i = 0, size = currentList.size(); i < size; i++) {
				add = true;
				BasketballEntity entity = currentList.get(i);
				if (betOnly) {
					if (entity.getIsBet() != 1) {
						add = false;
					}
				}
				if (add && ypOnly) { // 只看爆料
					if (entity.getDisclose() <= 0) {
						add = false;
					}
				}
				if (add && informationOnly) {
					if (entity.getIsHaveInformation() != 1) {
						add = false;
					}
				}
				if (add) {
					result.add(entity);
				}
			}
		}
		return result;
	}

	private void reloadList(final int selectedTab) {
		// While loading, the list is only shown; otherwise an empty result resets to the all tab,
		// league mode and no title, and shows every match.
		if (!isLoadingState()) {
			int count = 0;
			// count stays 0 on this fallback path, so the prompt is given 0.
			if (displayList == null || displayList.isEmpty()) {
				selectedLeagueIds = null;
				selectCurrentList(1);
				// 没有可显示的比赛时，恢复为全部赛事
				buildLeagueFilter();
				setTabState(1);
				setListState(1);
				setMatchTypeState(2);
				setFilterTitle("");
				ScoreFormatter.resetPushSettings(getCurrentTab());
				displayList = currentList;
			} else {
				count = displayList.size();
			}
			showList(displayList);

			if (displayList != null && !displayList.isEmpty()) {
				// A changed saved value shows the time-zone hint instead of the filter prompt.
				if (placeholder.isSavedValueChanged()) {
					placeholder.showTimeZoneHint();
				} else {
					placeholder.showFilterPrompt(selectedTab, count);
				}
			}
			setLoading(true);
		} else {
			showList(displayList);
		}
	}
}
