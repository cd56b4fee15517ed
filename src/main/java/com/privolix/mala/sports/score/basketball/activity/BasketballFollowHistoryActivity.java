/*
 * Shows the logged-in user's followed basketball matches for one month, grouped into day sections
 * with the newest day first. loadData(update) fetches per-month follow counts into historyItems,
 * then either opens the month menu or calls loadDate for the chosen month. loadDate fetches that
 * month's matches. Its success path sorts them by time, groups them in onChildrenReady, applies
 * the saved show type into sourceChildItems and builds the league filter data. It then applies the
 * saved filter mode to produce filteredChildItems, which is what the list displays. Filter choices
 * come back through onActivityResult and onMenuItemClick and are saved in AppPreferences so a
 * reload re-applies them. Live score broadcasts and unfollow requests update the shared adapter in
 * place.
 */
package com.privolix.mala.sports.score.basketball.activity;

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
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import app.config.ApiConfig;
import app.score.list.MatchItemBinder;
import app.news.prefs.AppPreferences;
import app.ui.listener.PositionedClickListener;
import app.popup.BasePopup;
import app.popup.BasketballSettingPopup;
import app.match.helper.MatchTextHelper;
import app.match.helper.ScoreFormatter;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.EntityCallback;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.NetworkUtil;
import app.util.PushHintHelper;
import app.util.TextUtil;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import app.basketball.adapter.BasketballExpandAdapter;
import app.basketball.list.BasketballFragment;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballListEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballApi;
import com.privolix.mala.sports.score.football.adapter.MatchFollowHistoryDateAdapter;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;
import com.privolix.mala.sports.score.match.activity.BaseFollowHistoryActivity;
import com.privolix.mala.sports.score.match.activity.MatchHistoryDateMenuActivity;
import com.privolix.mala.sports.score.match.model.custom.MatchFollowExpandGroup;
import com.privolix.mala.sports.score.match.model.entity.MatchFollowEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchMonthEntity;
import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list adapter is always a BasketballExpandAdapter created in bindListView, and many methods
 * cast it to that type.
 */
@SuppressWarnings("rawtypes")
public class BasketballFollowHistoryActivity extends BaseFollowHistoryActivity<BasketballEntity> implements
		BasePopup.OnMenuItemClickListener {

	/**
	 * Set true when either the month-count response or the match-list success callback arrives;
	 * reset to false by loadData() and when the user is not logged in.
	 */
	public boolean dataLoaded = false;
	/**
	 * loadData() sets this to true. When it is false, loadDate shows the empty state instead of
	 * sending a request.
	 */
	public boolean shouldRequestList = true;
	/**
	 * Registered in initData and unregistered in unregisterReceivers; it forwards live match lists
	 * to the adapter.
	 */
	public LiveListReceiver liveReceiver;
	public PushHintHelper dateSelector;

	/**
	 * buildLeagueFilters fills these four lists from the current childItems, and the match menu
	 * item hands them to BasketballFilterActivity. A list is null when no match fell into its
	 * category.
	 */
	public ArrayList<BaseFilterActivity.MatchFilterItem> nbaFilters;
	public ArrayList<BaseFilterActivity.MatchFilterItem> levelOneFilters;
	public ArrayList<BaseFilterActivity.MatchFilterItem> lotteryFilters;
	public ArrayList<BaseFilterActivity.MatchFilterItem> leagueFilters;

	/**
	 * Sorts in ascending match time, earliest first. onChildrenReady depends on this order to
	 * detect where one day ends and the next begins.
	 */
	public final Comparator<BasketballEntity> matchTimeComparator =
			(left, right) -> Long.compare(left.getMatchTime(), right.getMatchTime());

	@Override
	public void onVisibleDuration(String duration) {
		ScoreEventTracker.trackScorePageView(this, "篮球", "关注历史", duration);
	}


	/**
	 * A null fragment is ignored. CLEAR_TOP together with SINGLE_TOP makes Android reuse an
	 * existing instance of this activity and clear the activities above it, instead of stacking a
	 * second copy.
	 */
	public static void launchFromFragment(Fragment fragment) {
		if (fragment == null) {
			return;
		}
		Intent intent = new Intent(fragment.getContext(), BasketballFollowHistoryActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		fragment.startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 506 carries a league filter choice. Result code 513 reloads the month.
		// super.onActivityResult runs for every case except the select-all branch, which returns
		// early.
		if (506 == resultCode) {
			if (null != data) {
				// If the extra is missing, the default of true is treated as select-all, which
				// clears the filter.
				boolean isCheckAll = data.getBooleanExtra("is_check_all", true);
				int mode;
				// Only request code 137 changes the saved show type and rebuilds sourceChildItems
				// from childItems. Any other request code keeps the saved show type and the
				// current source.
				if (137 == requestCode) {
					mode = data.getIntExtra("match_type", 1);
					AppPreferences.setBsktbFHistoryShowType(mode);
					sourceChildItems = buildFilteredGroups(mode);
				} else {
					mode = AppPreferences.getBsktbFHistoryShowType();
				}

				// Select-all shows the unfiltered source, empties the league-id selection and
				// stores an empty filter string.
				if (isCheckAll) {
					filteredChildItems = sourceChildItems;
					setData(groups, filteredChildItems, mode);
					if (null != dates) {
						dates.clear();
					}
					AppPreferences.setBsktbFHistoryFilterList("");
					return;
				} else {
					// The returned ids replace dates and are saved as a comma-joined string. They
					// are applied, and mode 2 is saved, only for request code 137; for other codes
					// they are just stored.
					dates = data.getStringArrayListExtra("filter");
					AppPreferences.setBsktbFHistoryFilterList(BaseFilterActivity.joinWithComma(dates));
					if (137 == requestCode) {
						filteredChildItems = filterByLeague(dates);
						setData(groups, filteredChildItems, mode);
						AppPreferences.setBsktbFHistoryFilterMode(2);
						// With filterCount 2, the match menu item passes dates back to the filter
						// screen as its preselection.
						filterCount = 2;
					}
				}
			}
		} else if (513 == resultCode) {
			// loadData(true) starts the reload at once. The adapter's toggleChild(-1, -1) and
			// refresh run 300 ms later on the list view's handler.
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					adapter.toggleChild(-1, -1);
					adapter.notifyDataSetChanged();
				}
			}, 300L);
			loadData(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Subscribe
	public void onEventMainThread(Envelope envelope) {
		// Logout empties both the adapter and the group and child lists. Nothing is reloaded
		// here.
		if (envelope.getCode() == ResultCodes.CODE_User_UnLogin) {
			if (adapter != null) {
				((BasketballExpandAdapter) adapter).refreshLive();
				adapter.clear();
			}
			if (null != groups) {
				groups.clear();
			}
			if(null != childItems){
				childItems.clear();
			}
		}
	}

	@Override
	public void loadData() {
		// After the base load, registers for bus events and resets both flags, so the next
		// loadDate call sends a request.
		super.loadData();
		EventBusHelper.registerOnce(this);
		dataLoaded = false;
		shouldRequestList = true;
	}

	@Override
	public void releaseResources() {
		if(null != adapter){
			((BasketballExpandAdapter) adapter).refreshLive();
		}
	}

	@Override
	public String getDateFilter() {
		// Returns the saved comma-joined league ids that were selected in the filter screen.
		return AppPreferences.getBsktbFHistoryFilterList();
	}

	@Override
	public int getFilterCount() {
		// Returns the saved filter mode. loadDate treats 3 as option filters and 2 as league-id
		// filters.
		return AppPreferences.getBsktbFHistoryFilterMode();
	}


	@Override
	public void initData() {
		liveReceiver = new LiveListReceiver();
		IntentFilter filter = new IntentFilter(BasketballFragment.LIVE_ACTION);
		registerReceiver(liveReceiver, filter);
	}

	@Override
	public void setupViews() {
		if (adapter != null) {
			PositionedClickListener.ItemClickCallback<BasketballEntity> callback = new PositionedClickListener.ItemClickCallback<BasketballEntity>() {
				@Override
				public void onItemClick(View view, BasketballEntity entity, int groupPosition, int childPosition) {
					int id = view.getId();
					// A tap on the collect view toggles follow. A tap on the row opens the match
					// detail. Taps on any other view id do nothing.
					if (id != R.id.collect) {
						if (id == R.id.match_list_item) {
							if (entity != null) {
								// The detail screen gets the match state, is told to always show
								// the follow control, and receives a source label plus the child
								// position as a string.
								BasketballParams params = new BasketballParams();
								params.eventStatus = entity.getMatchState();
								params.isForcedShowFollow = true;
								BasketballDetailActivity.launchFromActivity(BasketballFollowHistoryActivity.this, entity.getMatchId(),
										params, "篮球关注历史", "" + childPosition);
								((BasketballExpandAdapter) adapter).toggleChild(groupPosition, childPosition);
							}
							StatisticsUtil.trackEvent(BasketballFollowHistoryActivity.this, "basketball_detail_from_history");
							adapter.toggleChild(groupPosition, childPosition);
						}
					} else {
						// The flag is flipped and redrawn before the request, so the icon changes
						// at once. The request built by cancelFollowMatch does not depend on the
						// new flag value. Only the tracking label reads the new value.
						entity.isFollow ^= true;
						adapter.notifyDataSetChanged();
						cancelFollowMatch(entity, groupPosition, childPosition);
						String action = entity.isFollow ? "关注" : "取消关注";
						ScoreEventTracker.trackMatchClick(BasketballFollowHistoryActivity.this, "篮球", action,
								entity.getMatchId(), "关注历史");
					}
				}
			};
			adapter.setItemClickCallback(callback);
		}
	}

	@Override
	public void refreshAdapter() {
		// todayGroupIndex is at least 0 only when onChildrenReady found a day group for today's
		// server date. Only then are live updates requested; otherwise the adapter's live state is
		// released.
		if (todayGroupIndex >= 0) {
			if (adapter != null) {
				((BasketballExpandAdapter) adapter).requestLiveUpdate();
			}
		} else {
			releaseResources();
		}
	}

	@Override
	public void unregisterReceivers() {
		// Only unregisters when initData has created and registered the receiver.
		if (liveReceiver != null) {
			unregisterReceiver(liveReceiver);
		}
	}

	/**
	 * Builds four maps keyed by league id. Every match is counted in the all-leagues map. A match
	 * is also counted in the level-one map when it is a level-one league, in the lottery map when
	 * it is a lottery match, and in the NBA map when it is an NBA match. Level-one leagues keep
	 * their own sort flag and all others get 9999. Example: two matches of a level-one league with
	 * flag 3 give an all-leagues entry with occurrence count 2 and sort 3.
	 */
	public final void buildLeagueFilters() { //构建菜单所需数据
		if (childItems != null && childItems.size() >= 0) {
			final int groupCount = childItems.size();
			HashMap<String, ScoreFormatter.RangeHolder> linkedHashMap = new HashMap<>();
			HashMap<String, ScoreFormatter.RangeHolder> levelOneLinkedHashMap = new HashMap<>();
			HashMap<String, ScoreFormatter.RangeHolder> lotteryLinkedHashMap = new HashMap<>();
			HashMap<String, ScoreFormatter.RangeHolder> nbaLinkedHashMap = new HashMap<>();
			for (int i = 0; i < groupCount; i++) {
				List<BaseTypeItem> items = childItems.get(i);
				if (items == null || items.size() <= 0) {
					continue;
				}
				int childSize = items.size();
				for (int j = 0; j < childSize; j++) {
					// This cast assumes every child is a BasketballItem, which is what
					// onChildrenReady creates.
					MatchItemBinder.BasketballItem item = (MatchItemBinder.BasketballItem) items.get(j);
					if (item == null) {
						continue;
					}
					BasketballEntity entity = item.entity;
					if (entity == null) {
						continue;
					}
					String leagueName = entity.getLeagueName();
					String leagueMatchId = entity.getLeagueMatchId();
					int levelOneSortFlag = entity.getLevelOneSortFlag();
					int sort;
					if (entity.isLevelOneLeague()) {
						sort = levelOneSortFlag;
						// Only the level-one map uses the sort flag as the float weight. The other
						// maps use weight 0.
						addLeagueCount(levelOneLinkedHashMap, leagueName, leagueMatchId, levelOneSortFlag, "无赛事名", sort);
					} else {
						sort = 9999;
					}
					addLeagueCount(linkedHashMap, leagueName, leagueMatchId, 0.0F, "无赛事名", sort);

					if (entity.isMatchLottery()) {
						addLeagueCount(lotteryLinkedHashMap, leagueName, leagueMatchId, 0.0F, "无赛事名", sort);
					}
					if (entity.isNba()) {
						addLeagueCount(nbaLinkedHashMap, leagueName, leagueMatchId, 0.0F, "无赛事名", sort);
					}
				}
			}
			// The level-one list is tagged with match type 3; the other three lists use type 1.
			leagueFilters = buildFilterItems(linkedHashMap, 1);
			levelOneFilters = buildFilterItems(levelOneLinkedHashMap, 3);
			lotteryFilters = buildFilterItems(lotteryLinkedHashMap, 1);
			nbaFilters = buildFilterItems(nbaLinkedHashMap, 1);
		}
	}


	/**
	 * Builds one map over all matches, using each match's raw level-one sort flag as its sort
	 * value, and stores the result in the inherited filterItems.
	 */
	public final void buildLeagueMap() { //构建菜单所需数据
		if (childItems != null && childItems.size() >= 0) {
			final int groupCount = childItems.size();
			HashMap<String, ScoreFormatter.RangeHolder> linkedHashMap = new HashMap<>();
			for (int i = 0; i < groupCount; i++) {
				List<BaseTypeItem> items = childItems.get(i);
				if (items == null || items.size() <= 0) {
					continue;
				}
				int childSize = items.size();
				for (int j = 0; j < childSize; j++) {
					MatchItemBinder.BasketballItem item = (MatchItemBinder.BasketballItem) items.get(j);
					if (item == null) {
						continue;
					}
					BasketballEntity matchEntity = item.entity;
					if (matchEntity == null) {
						continue;
					}
					addLeagueCount(linkedHashMap, matchEntity.getLeagueName(), matchEntity.getLeagueMatchId(),
							0.0F, "无赛事名", matchEntity.getLevelOneSortFlag());
				}
			}
			filterItems = buildFilterItems(linkedHashMap, 1);
		}
	}


	@Override
	public void loadData(final boolean update) { //请求关注列表
		// Without a login, shows a login prompt and stops; no request is sent.
		if (!UserSession.isLoginIn()) {
			emptyText.setText("请登录后查看");
			if (dataLoaded) {
				dataLoaded = false;
			}
			return;
		}

		// When opened from the title (update false) and months are already cached, the month menu
		// opens from the cache with no request.
		if (!update && historyItems != null && historyItems.size() > 0) {
			MatchHistoryDateMenuActivity.start(this, selectedDate, historyItems, getHeaderOffset());
			titleClicked = false;
			return;
		}
		HashMap<String, String> map = BaseEntity.createPublicParams();
		String url;
		// This empty entity is handed to HttpRequest; onResponse casts its result to
		// MatchMonthEntity.
		MatchMonthEntity matchs = new MatchMonthEntity();
		map.put("uid", UserSession.getUserId());
		url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/basketball/followEventNum"});
		new HttpRequest(url, this.tag, map, matchs, 0)
				.build()
				.enqueue(new EntityCallback() {
					@Override
					public void onStart(okhttp3.Request request, int id) {
						showRefreshing();
						showLoading();
					}

					@Override
					public void onFailed(okhttp3.Call call, Exception e, int id) {
						hideRefreshing();
						NetworkUtil.showLoadError(emptyText);
					}

					@Override
					public void onFinish(int id) {
						// Runs after success or failure, so the title can be tapped again.
						titleClicked = false;
					}

					@Override
					public void onResponse(IEntity entity, int id) {
						dataLoaded = true;
						if (null == entity) {
							showEmpty();
							hideRefreshing();
							return;
						}
						MatchMonthEntity response = (MatchMonthEntity) entity;
						// A non-zero errno is treated as having no history. The toast appears only
						// when the user opened the menu, not on a background update.
						if (response.getErrno() != 0) {
							if (!update) {
								AndroidUtils.showToast("您没有关注的历史");
							}
							showEmpty();
							hideRefreshing();
							return;
						}
						ArrayList<MatchMonthEntity.MatchMonth> monthList = response.getData();
						if (null != monthList && monthList.size() > 0) {
							// The existing list is cleared rather than replaced, so references to
							// historyItems stay valid.
							if (historyItems == null) {
								historyItems = new ArrayList<>();
							} else {
								historyItems.clear();
							}
							String currentMonth = getCurrentMonth();
							boolean monthMatched = false;
							int monthCount = monthList.size();
							for (int i = 0; i < monthCount; i++) {
								MatchMonthEntity.MatchMonth monthInfo = monthList.get(i);
								// Null months, and months whose count parses to zero or less, get
								// no menu entry.
								if (monthInfo == null || TextUtil.parseIntOrZero(monthInfo.getN()) <= 0) {
									continue;
								}
								MatchFollowHistoryDateAdapter.MatchFollowHistoryItem historyItem = new MatchFollowHistoryDateAdapter.MatchFollowHistoryItem();
								historyItem.date = monthInfo.getM();
								historyItem.matchCount = monthInfo.getN();
								// With no selected date, only the first month equal to the current
								// month is marked selected. With a selected date, each month is
								// marked 1 or 0 by comparison with it. monthMatched can become
								// true only in the first case.
								if (TextUtils.isEmpty(selectedDate)) {
									if (!monthMatched && currentMonth.equals(historyItem.date)) {
										historyItem.selected = 1;
										monthMatched = true;
									}
								} else {
									if (selectedDate.equals(historyItem.date)) {
										historyItem.selected = 1;
									} else {
										historyItem.selected = 0;
									}
								}
								historyItems.add(historyItem);
							}
							// When the menu was requested, the list is not reloaded. The month
							// menu opens, or a toast appears if every month was skipped.
							if (!update) {
								showEmpty();
								hideRefreshing();
								if (historyItems.isEmpty()) {
									AndroidUtils.showToast("您没有关注的历史");
								} else {
									MatchHistoryDateMenuActivity.start(BasketballFollowHistoryActivity.this,
											selectedDate, historyItems, getHeaderOffset());
								}
							} else if (!monthMatched) {
								if (TextUtils.isEmpty(selectedDate)) {
									if (historyItems != null && historyItems.size() > 0) {
										MatchFollowHistoryDateAdapter.MatchFollowHistoryItem latestItem = historyItems.get(0);
										if (null != latestItem) {
											titleText.setText(latestItem.date + "关注的赛事");
											loadDate(latestItem.date);
										}
									}
								} else {
									titleText.setText(selectedDate + "关注的赛事");
									loadDate(selectedDate);
								}
							} else {
								titleText.setText(currentMonth + "关注的赛事");
								loadDate(currentMonth);
							}
						}else {
							if (!update) {
								AndroidUtils.showToast("您没有关注的历史");
							}
							showEmpty();
							hideRefreshing();
						}

					}
				});
	}

	private void sortMatchList(List<BasketballEntity> items) {
		// Sorts in place. A null or empty list is left as it is.
		if (null != items && items.size() > 0) {
			if (null != matchTimeComparator) {
				Collections.sort(items, matchTimeComparator);
			}
		}
	}

	@Override
	public void loadDate(String date) {
		// Without a login, this also hides the refresh spinner, because it can be reached from the
		// month-count callback.
		if (!UserSession.isLoginIn()) {
			emptyText.setText("请登录后查看");
			if (dataLoaded) {
				dataLoaded = false;
			}
			hideRefreshing();
			return;
		}
		if (!shouldRequestList) {
			showEmpty();
			hideRefreshing();
			return;
		} else if (TextUtils.isEmpty(date)) {
			showEmpty();
			hideRefreshing();
			return;
		}
		// Switching to a different month resets message counts, drops the league-id selection,
		// sets filterCount to 2 and records the new month. Reloading the same month keeps the
		// current selection.
		if (!date.equals(selectedDate)) {
			AppPreferences.resetMessageCounts();
			if (null != dates) {
				dates.clear();
				filterCount = 2;
			}
			selectedDate = date;
		}

		BasketballApi.requestFollowList(getRequestTag(), selectedDate, AppPreferences.getBasketballOddsCompanyId(), new ResultCallback<BasketballListEntity>() {
			@Override
			public void onStart(okhttp3.Request request, int id) {
				showRefreshing();
				emptyText.setText(R.string.empty_load);
			}

			@Override
			public void onFailed(int errNo, String msg, int id) {
				// Error -9000000 shows the plain empty text. Any other error shows the network
				// load-error text.
				if (errNo == -9000000) {
					emptyText.setText(R.string.empty);
				} else {
					Logger.debug("关注列表请求失败");
					NetworkUtil.showLoadError(emptyText);
				}
			}

			@Override
			public void onFinish(int id) {
				hideRefreshing();
			}

			@Override
			public void onSuccess(@NonNull BasketballListEntity listEntity, int id) {
				dataLoaded = true;
				List<BasketballEntity> matchList = listEntity.getMatchList();
				sortMatchList(matchList);
				if (matchList == null || matchList.size() == 0) {
					// With no matches, the adapter is given null groups and children so the
					// previous month's rows disappear.
					BasketballFollowHistoryActivity.this.updateAdapter(null, null);
					if (emptyText != null) {
						emptyText.setText(R.string.empty);
					}
					return;
				}
				final int showType = AppPreferences.getBsktbFHistoryShowType();
				BasketballFollowHistoryActivity.this.onChildrenReady(matchList);
				sourceChildItems = buildFilteredGroups(showType);
				buildLeagueMap();
				buildLeagueFilters();
				int filterMode = AppPreferences.getBsktbFHistoryFilterMode();
				// Mode 3 re-applies the three saved option flags and drops any league-id
				// selection. If league ids are present, they are applied only in mode 2; in any
				// other mode filteredChildItems is left unchanged. With no ids, the unfiltered
				// source is shown.
				if (filterMode == 3) {
					boolean filterBet = AppPreferences.isBsktbFHistoryFilterByBet();
					boolean filterDisclose = AppPreferences.isBsktbFHistoryFilterByDisclose();
					boolean filterInformation = AppPreferences.isBasketballFollowHistoryFilterByInformation();
					filteredChildItems = filterByOptions(filterBet, filterDisclose, filterInformation);
					if (dates != null) {
						dates.clear();
					}
				} else if (dates != null && dates.size() > 0) {
					if (filterMode == 2) {
						filteredChildItems = BasketballFollowHistoryActivity.this.filterByLeague(dates);
					}
				} else {
					filteredChildItems = sourceChildItems;
				}
				showData(groups, filteredChildItems, showType);
				// Scrolls to group 0, which is the newest day. refreshAdapter then uses the
				// todayGroupIndex set by onChildrenReady.
				listView.setSelectedGroup(0);
				BasketballFollowHistoryActivity.this.refreshAdapter();
				if (emptyText != null) {
					emptyText.setText(R.string.empty);
				}
			}
		});

	}


	@Override
	public void onChildrenReady(List<BasketballEntity> matchs) {
		groups.clear();
		childItems.clear();
		if (matchs != null && matchs.size() > 0) {

			List<BaseExpandGroup> tempGroups = new ArrayList<>();
			List<List<BaseTypeItem>> tempChildList = new ArrayList<>();
			List<BaseTypeItem> items = new ArrayList<>();
			BasketballEntity preMatch = null;
			int size = matchs.size();
			for (int i = 0; i < size; i++) {
				BasketballEntity match = matchs.get(i);
				// A null entry sets preMatch to null, so the next match joins the current group
				// without a day comparison.
				if (null != match && (preMatch != null)) {
					String preDay = DateUtil.formatMillisLocal(preMatch.getMatchTime(), "dd");
					String tempDay= DateUtil.formatMillisLocal(match.getMatchTime(),"dd");
					if (!TextUtils.equals(preDay,tempDay)) {
						String formatted = DateUtil.formatMillisWithWeekday(preMatch.getMatchTime());
						String title = MatchTextHelper.concatWithSuffix(formatted, items.size());
						tempGroups.add(new MatchFollowExpandGroup(title, false, formatted));
						tempChildList.add(items);
						items = new ArrayList<>();
					}
				}
				if (null != match) {
					// Every match in this list is a followed one, so the follow flag is forced on
					// for display.
					match.isFollow = true;
					items.add(new MatchItemBinder.BasketballItem(0, match));
				}
				preMatch = match;
			}

			if (null != preMatch) {
				String formatted = DateUtil.formatMillisWithWeekday(preMatch.getMatchTime());
				String title = MatchTextHelper.concatWithSuffix(formatted, items.size());
				tempGroups.add(new MatchFollowExpandGroup(title, false, formatted));
				tempChildList.add(items);
			}

			// Stays -1 unless a group's dayAndWeek equals today's server date formatted the same
			// way. The index refers to the reversed, newest-first order.
			this.todayGroupIndex = -1;
			size = tempGroups.size();
			final String currentGroup = DateUtil.formatMillisWithWeekday(DateUtil.currentServerMillis());

			// newest day first
			for (int i = size-1; i >=0; i--) {
				BaseExpandGroup group = tempGroups.get(i);
				if (null != group) {
					this.groups.add(group);
					this.childItems.add(tempChildList.get(i));
					if (currentGroup.equals(((MatchFollowExpandGroup) group).dayAndWeek)) {
						this.todayGroupIndex = this.groups.size() - 1;
					}
				}
			}

			// Passes today's group index, or -1, to the adapter's setPresenterGroup.
			setEmptyVisibility(this.todayGroupIndex);
		}
	}



	/**
	 * Type 1, or an empty childItems, returns childItems itself rather than a copy, so clearing
	 * childItems also empties that result. Type 2 keeps level-one leagues, 3 keeps matches with a
	 * lottery issue and 4 keeps NBA matches; any other type yields empty groups. Each non-empty
	 * day group yields one list, possibly empty, which keeps positions aligned with groups.
	 */
	public List<List<BaseTypeItem>> buildFilteredGroups(int type) {
		List<List<BaseTypeItem>> list;

		if (1 == type || childItems.size() <= 0) {
			list = childItems;
		} else {
			list = new ArrayList<>();
			int count = childItems.size();
			for (int i = 0; i < count; i++) {
				List<BaseTypeItem> items = childItems.get(i);
				BasketballEntity entity;
				if (null != items && items.size() > 0) {
					List<BaseTypeItem> groups = new ArrayList<>();
					int childSize = items.size();
					for (int j = 0; j < childSize; j++) {
						MatchItemBinder.BasketballItem item = (MatchItemBinder.BasketballItem) items.get(j);
						if (item != null) {
							entity = item.entity;
							if (entity != null) {
								switch (type) {
									case 2:
										if (entity.isLevelOneLeague()) {
											// A new BasketballItem with the same type wraps the
											// same entity, so entity changes show in every list.
											groups.add(new MatchItemBinder.BasketballItem(item.type, entity));
										}
										break;
									case 3:
										if (!TextUtils.isEmpty(entity.getMatchLotteryIssue())) {
											groups.add(new MatchItemBinder.BasketballItem(item.type, entity));
										}
										break;
									case 4:
										if (entity.isNba()) {
											groups.add(new MatchItemBinder.BasketballItem(item.type, entity));
										}
										break;
									default:
								}
							}
						}
					}
					list.add(groups);
				}
			}
		}
		return list;
	}

	/**
	 * Keys by league id, or by defaultName when the id is empty. The first occurrence creates a
	 * holder with startIndex 1, the given weight, the league name as label (or the key when the
	 * name is empty) and sortFlag in count. Later occurrences only increment startIndex, keeping
	 * the first weight and sort. Example: three matches of one league give startIndex 3.
	 */
	public final void addLeagueCount(HashMap<String, ScoreFormatter.RangeHolder> map, String leagueName,
			String leagueMatchId, float weight, String defaultName, int sortFlag) {
		// This lookup by id is replaced by a lookup by defaultName when the id is empty.
		ScoreFormatter.RangeHolder holder = map.get(leagueMatchId);
		// matches without a league id are counted under the default name
		if (TextUtils.isEmpty(leagueMatchId)) {
			holder = map.get(defaultName);
			leagueMatchId = defaultName;
		}
		if (holder == null) {
			ScoreFormatter.RangeHolder newHolder = new ScoreFormatter.RangeHolder();
			newHolder.startIndex = 1;
			newHolder.weight = weight;
			if (TextUtils.isEmpty(leagueName)) {
				newHolder.label = leagueMatchId;
			} else {
				newHolder.label = leagueName;
			}
			newHolder.count = sortFlag;
			map.put(leagueMatchId, newHolder);
		} else {
			holder.startIndex++;
			map.put(leagueMatchId, holder);
		}
	}

	/**
	 * Returns null when no ids are given or sourceChildItems is null. A match is kept only when its
	 * leagueMatchId is one of the selected ids.
	 */
	public List<List<BaseTypeItem>> filterByLeague(List<String> leagueIds) {
		List<List<BaseTypeItem>> list;
		if (null != leagueIds && leagueIds.size() > 0 && sourceChildItems != null && sourceChildItems.size() >= 0) {
			list = new ArrayList<>();
			int count = sourceChildItems.size();

			// Builds one list for each non-empty day group, so day positions still line up with
			// groups even when a day ends up with no matches.
			for (int i = 0; i < count; i++) {
				List<BaseTypeItem> items = sourceChildItems.get(i);
				BasketballEntity entity;
				if (null != items && items.size() > 0) {
					List<BaseTypeItem> nitems = new ArrayList<>();
					int childSize = items.size();
					for (int j = 0; j < childSize; j++) {
						MatchItemBinder.BasketballItem item = (MatchItemBinder.BasketballItem) items.get(j);
						if (item != null) {
							entity = item.entity;
							// Membership is tested with List.contains on the raw league id, using
							// equals.
							if (entity != null && (leagueIds.contains(entity.getLeagueMatchId()))) {
								nitems.add(new MatchItemBinder.BasketballItem(item.type, entity));
							}
						}
					}
					list.add(nitems);
				}
			}
		} else {
			list = null;
		}
		return list;
	}

	@Override
	public void bindListView(ListView view) {
		// Builds a new BasketballExpandAdapter(5) for this.listView and stores it in the adapter
		// field that the other methods use.
		if (view != null) {
			BasketballExpandAdapter adapter = new BasketballExpandAdapter(5);
			this.listView.setAdapter(adapter);
			adapter.attachListView(this.listView);
			this.adapter = adapter;
		}
	}


	/**
	 * Builds one MatchFilterItem per entry, holding the id key, label, occurrence count, weight,
	 * the given match type and the sort flag. HashMap iteration order is unspecified, so item
	 * order is not stable. Returns null for a null or empty map.
	 */
	public ArrayList<BaseFilterActivity.MatchFilterItem> buildFilterItems(HashMap<String, ScoreFormatter.RangeHolder> map, int matchType) {
		if (map != null && map.size() > 0) {
			ArrayList<BaseFilterActivity.MatchFilterItem> itemList = new ArrayList<>();
			for (Map.Entry<String, ScoreFormatter.RangeHolder> entry : map.entrySet()) {
				String key = entry.getKey();
				ScoreFormatter.RangeHolder value = entry.getValue();
				itemList.add(new BaseFilterActivity.MatchFilterItem(key, value.label, value.startIndex, value.weight, matchType, value.count));
			}
			return itemList;
		}
		return null;
	}

	@Override
	public void onFilterClick(View anchor) {
		// The popup starts from the three saved option flags. It gets this activity, which is also
		// its menu-click listener, so selections arrive in onMenuItemClick.
		BasketballSettingPopup popup = new BasketballSettingPopup(this, AppPreferences.isBsktbFHistoryFilterByBet(),
				AppPreferences.isBsktbFHistoryFilterByDisclose(), AppPreferences.isBasketballFollowHistoryFilterByInformation());
		popup.showAnchored(anchor);
	}

	/**
	 * All enabled conditions must hold, joined by AND. With every option off, sourceChildItems itself is
	 * returned. An empty or null sourceChildItems gives null.
	 */
	public List<List<BaseTypeItem>> filterByOptions(boolean filterBet, boolean filterDisclose, boolean filterInformation) {
		List<List<BaseTypeItem>> result;
		// Outer lists keep one entry per non-empty day group, as in filterByLeague.
		if (this.sourceChildItems != null && !this.sourceChildItems.isEmpty()) {
			result = new ArrayList<>();
			if (!filterBet && !filterDisclose && !filterInformation) {
				result = this.sourceChildItems;
			} else {
				int groupCount = this.sourceChildItems.size();
                for (int j = 0; j < groupCount; ++j) {
                    List<BaseTypeItem> items = this.sourceChildItems.get(j);
                    if (null != items && items.size() > 0) {
                        List<BaseTypeItem> itemsn = new ArrayList<>();
                        int s = items.size();
						for (int i = 0; i < s; i++) {
                            MatchItemBinder.BasketballItem item = (MatchItemBinder.BasketballItem) items.get(i);
							if (item != null) {
								BasketballEntity entity = item.entity;
								if (entity != null) {
									// A match starts as kept, and each enabled option can only
									// turn it off. Example: with the bet and disclose options on,
									// a match with isBet 1 and disclose 0 is dropped.
									boolean filter = true;
									if (filterBet) {
										filter = (entity.getIsBet() == 1);
									}
									if (filter && filterDisclose) {
										filter = entity.getDisclose() > 0;
									}
									if (filter && filterInformation) {
										filter = (entity.getIsHaveInformation() == 1);
									}
									if (filter) {
										itemsn.add(new MatchItemBinder.BasketballItem(item.type, entity));
									}
								}
							}

						}
						result.add(itemsn);
					}
				}
			}
		} else {
			result = null;
		}

		return result;
	}

	@Override
	public int getEmptyIcon() {
		return R.drawable.empty_basketball;
	}

	@Override
	public void setEmptyVisibility(int groupIndex) {
		if (adapter != null) {
			((BasketballExpandAdapter) adapter).setPresenterGroup(groupIndex);
		}
	}

	@Override
	public void onGroupsReady(int groupIndex) {
		if (adapter != null && adapter instanceof BasketballExpandAdapter) {
			((BasketballExpandAdapter) adapter).setSortType(groupIndex);
		}
	}

	public void cancelFollowMatch(final BasketballEntity match, final int groupPosition, final int childPosition) {
		// Does nothing for a null match or a logged-out user. Otherwise sends the followEvent
		// request with parameter "2" for this match id.
		if ((null != match) && UserSession.isLoginIn()) {
			MatchFollowEntity followeEntity = new MatchFollowEntity();
			String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/basketball/followEvent"});
			final String matchId=match.getMatchId();
			new HttpRequest(url, this.tag, MatchFollowEntity.getParamMap(matchId, "2"), followeEntity, 0)
					.build()
					.enqueue(new EntityCallback() {

						@Override
						public void onStart(okhttp3.Request request, int requestId) {
							showRefreshing();
						}

						@Override
						public void onFinish(int requestId) {
							hideRefreshing();
						}

						@Override
						public void onResponse(IEntity entity, int requestId) {
							if (null == entity) {
								return;
							}
							MatchFollowEntity response = (MatchFollowEntity) entity;
							// On errno 0, the row is removed and the group title is rebuilt from
							// its date and the new child count. A broadcast with value 0 then
							// tells other screens about the change. Any other errno shows the
							// server message.
							if ((0 == response.getErrno()) && (adapter != null)) {
								if (response != null) {
									AndroidUtils.showToast("取消关注成功");
									match.isFollow = false;
									adapter.removeChild(groupPosition, childPosition);
									BaseExpandGroup group = adapter.getGroup(groupPosition);
									if (null != group && group instanceof MatchFollowExpandGroup) {
										MatchFollowExpandGroup g = ((MatchFollowExpandGroup) group);
										String title = MatchTextHelper.concatWithSuffix(g.dayAndWeek,
												adapter.getChildrenCount(groupPosition));
										g.title = title;
									}
									adapter.notifyDataSetChanged();
									ScoreFormatter.sendFollowBroadcast(BasketballFollowHistoryActivity.this, matchId, 0);
								} else {
									AndroidUtils.showToast(response.getErrmsg());
								}
							} else {
								AndroidUtils.showToast(response.getErrmsg());
							}
						}

						@Override
						public void onFailed(okhttp3.Call call, Exception e, int requestId) {
						}
					});
		}
	}


	@Override
	public void onMenuItemClick(View view) {
		boolean setFilterCount = true;
		switch (view.getId()) {
			case R.id.item_match:
				// The current league ids are preselected in the filter screen only while league
				// mode (filterCount 2) is active.
				if (filterCount == 2) {
					BasketballFilterActivity.startFromActivity(this, leagueFilters, levelOneFilters, nbaFilters,lotteryFilters, dates, "赛事筛选", 5);
				} else {
					BasketballFilterActivity.startFromActivity(this, leagueFilters, levelOneFilters, nbaFilters, lotteryFilters,null, "赛事筛选", 5);
				}
				setFilterCount = false;
				break;
			case R.id.item_bet_filter:
				AppPreferences.setBsktbFHistoryFilterMode(3);
				// The new value is computed from the saved preference and used for filtering
				// before it is saved back, so both steps see the same toggled value.
				boolean isFilter = !AppPreferences.isBsktbFHistoryFilterByBet();
				boolean disclose = AppPreferences.isBsktbFHistoryFilterByDisclose();
				boolean isFilterInformation = AppPreferences.isBasketballFollowHistoryFilterByInformation();

				filteredChildItems = filterByOptions(isFilter, disclose, isFilterInformation);
				setData(groups, filteredChildItems, AppPreferences.getBsktbFHistoryShowType());

				AppPreferences.setBsktbFHistoryFilterByBet(isFilter);
				if (null != dates) {
					dates.clear();
				}
				break;
			case R.id.item_disclose_filter:
				AppPreferences.setBsktbFHistoryFilterMode(3);
				boolean filterDisclose = !AppPreferences.isBsktbFHistoryFilterByDisclose();
				boolean filterBet = AppPreferences.isBsktbFHistoryFilterByBet();
				boolean filterInformation = AppPreferences.isBasketballFollowHistoryFilterByInformation();

				filteredChildItems = filterByOptions(filterBet, filterDisclose, filterInformation);
				setData(groups, filteredChildItems, AppPreferences.getBsktbFHistoryShowType());

				AppPreferences.setBsktbFHistoryFilterByDisclose(filterDisclose);
				if (null != dates) {
					dates.clear();
				}
				break;
			case R.id.item_information_filter:
				AppPreferences.setBsktbFHistoryFilterMode(3);
				boolean informationFilter = !AppPreferences.isBasketballFollowHistoryFilterByInformation();
				boolean bet = AppPreferences.isBsktbFHistoryFilterByBet();
				boolean discloseFilter = AppPreferences.isBsktbFHistoryFilterByDisclose();

				filteredChildItems = filterByOptions(bet, discloseFilter, informationFilter);
				setData(groups, filteredChildItems, AppPreferences.getBsktbFHistoryShowType());

				AppPreferences.setBasketballFollowHistoryFilterByInformation(informationFilter);

				if (null != dates) {
					dates.clear();
				}

				break;
			default:
				setFilterCount = false;
				break;
		}
		if (setFilterCount) {
			// Set only for the three option items, marking option filtering as the active mode for
			// the next match-menu open.
			filterCount = 3;
		}
	}

	public class LiveListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive while the activity is not resumed are dropped. Otherwise the
			// match_live_list extra goes to the adapter's applyLiveUpdates.
			if (resumed) {
				ArrayList list = intent.getParcelableArrayListExtra("match_live_list");
				if (adapter != null) {
					((BasketballExpandAdapter) adapter).applyLiveUpdates(list);
				}
			}

		}
	}

}
