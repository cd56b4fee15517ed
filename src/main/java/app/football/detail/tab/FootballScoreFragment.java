/*
 * Hosts the four football score tabs and keeps two match lists, the main live list and the
 * immediate list, in step with server data for live state, follow flags, handicap odds, narrations
 * and disclose news. Each list has an index map from match id to list position, rebuilt whenever
 * the list is replaced, and per-match updates find entities through those maps instead of
 * scanning. The follow set is shared: the follow receiver, the follow-id request and
 * refreshMatchList all edit it, then mark entities and notify whichever adapters were handed in
 * through the setters. Live data yields hints that are shown in place while the fragment is
 * resumed, or broadcast otherwise, next to live-list and detail-header broadcasts.
 */
package app.football.detail.tab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballFollowIdEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballImmediateHandicapEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballLiveEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballLiveListEntity;
import com.privolix.mala.sports.score.football.model.network.FootballApi;
import com.privolix.mala.sports.score.match.model.custom.MatchHint;
import com.privolix.mala.sports.score.match.model.entity.ImmediateDiscloseEntity;
import com.privolix.mala.sports.score.match.model.entity.ImmediateDiscloseListEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchNarrateEntity;

import app.news.prefs.AppPreferences;
import app.match.helper.MatchTextHelper;
import app.score.list.MatchSettingsHelper;
import app.callback.EntityCallback;
import app.callback.ListCallback;
import app.callback.ResultCallback;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.football.live.adapter.FootballMatchAdapter;
import app.football.live.adapter.FootballResultAdapter;
import app.football.live.adapter.FootballScoreAdapter;
import app.match.fragment.MatchMainFragment.MatchPageCallback;
import app.match.fragment.MatchTabFragment;
import app.analytics.ScoreEventTracker;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.config.ApiConfig;
import app.ui.adapter.TabPagerAdapter;
import app.ui.adapter.TabPagerAdapter2;
import app.net.http.request.MatchNewsRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class FootballScoreFragment extends MatchTabFragment {

	public static final String HINT_LIST_EXTRA = "match_hint_list";
	public static final String LIVE_LIST_EXTRA = "match_live_list";
	public static final String DETAIL_HEADER_EXTRA = "match_detail_header";
	/**
	 * The actions are built from the package name when the class loads, so senders and receivers
	 * must use these constants to match.
	 */
	public static final String FOLLOW_ACTION = AndroidUtils.getPackageName() + ".follow.football";
	public static final String HINT_ACTION = AndroidUtils.getPackageName() + ".hint.match";
	public static final String LIVE_ACTION = AndroidUtils.getPackageName() + ".live.match";
	public static final String DETAIL_UPDATE_ACTION = AndroidUtils.getPackageName() + ".update.match.detail";

	/**
	 * Main list, indexed by firstFollowCounts; replaced as a whole by setLiveList.
	 */
	public List<FootballEntity> mainMatchList;
	/**
	 * Immediate list, indexed by secondFollowCounts; replaced through setImmediateList.
	 */
	public List<FootballEntity> immediateMatchList;

	public FollowChangeReceiver followReceiver;

	/**
	 * Handed in through the setters and possibly null, so every notify is guarded; onDestroy
	 * releases and nulls them.
	 */
	public FootballMatchAdapter liveAdapter;
	public FootballResultAdapter immediateAdapter;
	public FootballScoreAdapter handicapAdapter;

	/**
	 * Kept so applyNarrates can write the narrations onto the main list again after that list is
	 * replaced.
	 */
	public List<MatchNarrateEntity.MatchNarrate> narrateList;

	@Override
	public void registerFollowReceiver() {
		// The receiver object is created even without an activity; it then stays unregistered, and
		// onDestroy wraps its unregister call in a catch.
		followReceiver = new FollowChangeReceiver();
		IntentFilter filter = new IntentFilter(FOLLOW_ACTION);
		Activity activity = getActivity();
		if (activity != null) {
			activity.registerReceiver(followReceiver, filter);
		}
	}

	@Override
	public long getRefreshIntervalMs() {
		return 2000L;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.createContentView(inflater, container, savedInstanceState);
		// Page selection drives login gating, the per-page refresh and the filter bar.
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				boolean canChangePage = true;
				// Tab 3 is the follow page (see createPagerAdapter) and needs a signed-in user.
				// The login screen opens with request code 148, and 500 ms later the pager goes
				// back to initialTab unless login has completed by then.
				if (position == 3 && !UserSession.isLoginIn()) { // login
					LoginMainActivity.startLoginMainFromFragment(FootballScoreFragment.this, 148);
					canChangePage = false;
					tabStrip.postDelayed(() -> {
						if (!UserSession.isLoginIn()) {
							if (viewPager != null) {
								viewPager.setCurrentItem(initialTab);
							}
						}
					}, 500);
				}
				// initialTab only follows an allowed selection, so it keeps the last reachable tab
				// for the snap-back above.
				if (canChangePage) {
					initialTab = position;
				}
				// Each page type refreshes its own way after 500 ms. The match list page also
				// reloads follow ids when signed in, and through refreshOnResume reloads disclose
				// news while tab 0 is current.
				MatchPageCallback page = getCurrentPage();
				if (page instanceof FootballMatchListFragment) {
					tabStrip.postDelayed(() -> {
						((FootballMatchListFragment) page).refreshMatchList();
						if (UserSession.isLoginIn()) {
							loadFollowedMatches();
						}
						refreshOnResume();
					}, 500);
				} else if (page instanceof MatchListFragment) {
					tabStrip.postDelayed(() -> ((MatchListFragment) page).refreshIfEmpty(), 500);
				} else if (page instanceof FootballFollowFragment) {
					tabStrip.postDelayed(() -> ((FootballFollowFragment) page).loadData(), 500);
				}
				// These run on every selection, a blocked one included.
				updatePageSelection();
				onPageAttached();
				setFilterVisibility(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		return rootView;
	}

	@Override
	public TabPagerAdapter2 createPagerAdapter() {
		// List order fixes tab positions: 0 main match list, 1 schedule page, 2 history, 3 follow
		// page. onPageSelected and onActivityResult rely on index 3 being the follow page.
		List<Fragment> fragments = new ArrayList<>();
		FootballMatchListFragment matchListFragment = new FootballMatchListFragment();
		matchListFragment.setFilterFragment(this);

		fragments.add(matchListFragment);
		MatchListFragment matchOddsFragment = FootballHistoryFragment.newSchedulePage();
		matchOddsFragment.setParentTabFragment(this);
		fragments.add(matchOddsFragment);
		MatchListFragment matchHistoryFragment = new FootballHistoryFragment();
		matchHistoryFragment.setParentTabFragment(this);
		fragments.add(matchHistoryFragment);
		FootballFollowFragment matchFollowFragment = new FootballFollowFragment();
		matchFollowFragment.setHost(this);
		fragments.add(matchFollowFragment);
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
		return pagerAdapter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the login screen opened from onPageSelected returns result code 501, the pager
		// jumps to the follow tab without animation, because the earlier selection was blocked.
		if (resultCode == 501) {
			if (requestCode == 148) {
				if (viewPager != null) {
					viewPager.setCurrentItem(3, false);
				}
			}
		}
	}

	@Override
	public void refreshOnResume() {
		// Acts only while tab 0 is current and its adapter exists: it redraws the main list and
		// asks for disclose news, which requestMatchNews skips while the adapter is empty.
		if (initialTab == 0) {
			if (liveAdapter != null) {
				liveAdapter.notifyDataSetChanged();
				requestMatchNews();
			}
		}
	}

	@Override
	public void refreshWhenLoggedIn() {
		// Live data is always requested; handicap updates only when the football setting is on.
		requestLiveData();
		if (MatchSettingsHelper.isFootballEnabled()) {
			requestImmediateHandicap();
		}
	}

	@Override
	public void onTabSelected() {
		// startRefreshTimer sets up refreshTimer; startNow only runs once the main list has
		// entries, and setLiveList calls this method again after each load.
		startRefreshTimer();
		if (refreshTimer != null) {
			if (mainMatchList != null && mainMatchList.size() > 0) {
				refreshTimer.startNow();
			}
		}
	}

	@Override
	public void onPageAttached() {
		// The filter bar is visible only on the follow page.
		MatchPageCallback currentPage = getCurrentPage();
		if (currentPage != null) {
			if (currentPage instanceof FootballFollowFragment) {
				setFilterBarVisible(true);
			} else {
				setFilterBarVisible(false);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering a receiver that was never registered throws, hence the catch. The timer is
		// cancelled before views and data are dropped, and super.onDestroy runs last.
		if (hintDialog != null) {
			hintDialog.release();
		}
		try {
			if (getActivity() != null) {
				getActivity().unregisterReceiver(followReceiver);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		cancelRefreshTimer();
		tabStrip = null;
		viewPager.clearAnimation();
		viewPager = null;
		pagerAdapter = null;
		// Lists and maps are cleared in place, so anything else holding these same objects sees
		// them empty.
		AndroidUtils.clearList(mainMatchList);
		AndroidUtils.clearList(immediateMatchList);
		AndroidUtils.clearMap(firstFollowCounts);
		AndroidUtils.clearMap(secondFollowCounts);
		AndroidUtils.clearList(hintList);
		AndroidUtils.clearMap(followedMatchIds);
		if (liveAdapter != null) {
			liveAdapter.onDataLoaded();
			liveAdapter = null;
		}
		if (immediateAdapter != null) {
			immediateAdapter.clear();
			immediateAdapter = null;
		}
		if (handicapAdapter != null) {
			handicapAdapter.resetPresenter();
			handicapAdapter = null;
		}
		super.onDestroy();

	}

	public List<MatchNarrateEntity.MatchNarrate> refreshByState() {
		return narrateList;
	}

	/**
	 * Stores the narrations, writes them onto main-list entities and posts a ResultCodes.FLAG_4228
	 * envelope on the event bus; refreshByState returns the stored list.
	 */
	public void setNarrateList(List<MatchNarrateEntity.MatchNarrate> narrateList) {
		this.narrateList = narrateList;
		applyNarrates();
		EventBusHelper.post(new Envelope(ResultCodes.FLAG_4228));
	}

	public void setImmediateList(List<FootballEntity> list) {
		// Replacing the immediate list rebuilds its id index and reapplies follow flags.
		this.immediateMatchList = list;
		rebuildFollowIndexK();
	}

	public void setImmediateAdapter(FootballResultAdapter immediateAdapter) {
		this.immediateAdapter = immediateAdapter;
	}

	public void setLiveAdapter(FootballMatchAdapter liveAdapter) {
		this.liveAdapter = liveAdapter;
	}

	public void setHandicapAdapter(FootballScoreAdapter handicapAdapter) {
		this.handicapAdapter = handicapAdapter;
	}

	/**
	 * The old list object is emptied before the field is replaced, so the list already held here
	 * must not be passed back in, or the new data would be cleared as well.
	 */
	public void setLiveList(List<FootballEntity> dataList) {
		if (mainMatchList != null) {
			mainMatchList.clear();
		}

		mainMatchList = dataList;
		// hintShown makes the next successful requestLiveData response skip hint dispatch once.
		hintShown = true;
		// The index must be rebuilt before applyNarrates, which looks entities up through
		// firstFollowCounts.
		rebuildFollowIndexJ();
		applyNarrates();
		onTabSelected();
	}

	/**
	 * Only sets flags to true; a match that is no longer followed keeps its flag until
	 * onFollowChanged or refreshMatchList clears it. Ids missing from the index are skipped.
	 */
	private void markFollowedInJ() {
		if (mainMatchList != null && mainMatchList.size() > 0) {
			if (followedMatchIds != null && followedMatchIds.size() != 0) {
				if (firstFollowCounts != null) {
					for (String followId : followedMatchIds.values()) {
						if (firstFollowCounts.containsKey(followId)) {
							Integer mainTypeIndex = firstFollowCounts.get(followId);
							if (mainTypeIndex == null) {
								continue;
							}
							FootballEntity tmpData = getEntityByIndex(mainTypeIndex);
							if (tmpData != null) {
								tmpData.isFollow = true;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same as markFollowedInJ for the immediate list, via findImmediateEntity, which already
	 * checks the index.
	 */
	private void markFollowedInK() {
		if (immediateMatchList != null && immediateMatchList.size() > 0) {
			if (followedMatchIds != null && followedMatchIds.size() != 0) {
				if (secondFollowCounts != null) {
					for (String followId : followedMatchIds.values()) {
						FootballEntity tmpData = findImmediateEntity(followId);
						if (tmpData != null) {
							tmpData.isFollow = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Handles FOLLOW_ACTION broadcasts. An is_follow_match of 1 follows and 0 unfollows; any other
	 * value, including the -1 default when the extra is absent, changes no state but still
	 * refreshes the current page.
	 */
	public class FollowChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String matchId = intent.getStringExtra("match_id");
			int type = intent.getIntExtra("is_follow_match", -1);
			if (type == 0) {
				onFollowChanged(matchId, false);
			} else if (type == 1) {
				onFollowChanged(matchId, true);
			}
			MatchPageCallback page = getCurrentPage();
			if (page != null) {
				if (page instanceof FootballMatchListFragment) {
					((FootballMatchListFragment) page).refreshAdapter2();
				} else if (page instanceof FootballFollowFragment) {
					((FootballFollowFragment) page).requestFollowList();
				} else if (page instanceof FootballHistoryFragment) {
					((FootballHistoryFragment) page).refreshFollowState();
				}
			}
		}
	}

	/**
	 * Updates the follow state of a match in both match lists
	 */
	@Override
	public void onFollowChanged(String matchId, boolean isFollow) {
		// followedMatchIds stores each id as both key and value; markFollowedInJ, markFollowedInK
		// and dispatchHintList read the values. Removing an id that was not followed changes
		// nothing.
		if (isFollow) {
			followedMatchIds.put(matchId, matchId);
		} else {
			followedMatchIds.remove(matchId);
		}
		updateTabBadge();
		FootballEntity entity = findEntity(matchId);
		if (entity != null) {
			entity.isFollow = isFollow;
			if (liveAdapter != null) {
				liveAdapter.notifyDataSetChanged();
			}
		}
		// A match can sit in both lists, so both are looked up, and only the adapter whose list
		// changed is notified.
		entity = findImmediateEntity(matchId);
		if (entity != null) {
			entity.isFollow = isFollow;
			if (immediateAdapter != null) {
				immediateAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void refreshMatchList() {
		// Drops every follow: the set is emptied, the badge updated, and every flag in both lists
		// is cleared before each adapter redraws.
		if (followedMatchIds != null) {
			followedMatchIds.clear();
		}
		updateTabBadge();
		if (mainMatchList != null && mainMatchList.size() > 0) {
			int j = 0;
			int jrcCount = mainMatchList.size();
			while (j < jrcCount) {
				FootballEntity entity = mainMatchList.get(j);
				entity.isFollow = false;
				j++;
			}
			if (liveAdapter != null) {
				liveAdapter.notifyDataSetChanged();
			}
		}

		if (immediateMatchList != null && immediateMatchList.size() > 0) {
			int k = 0;
			int kCount = immediateMatchList.size();
			while (k < kCount) {
				FootballEntity entity = immediateMatchList.get(k);
				entity.isFollow = false;
				k++;
			}
			if (immediateAdapter != null) {
				immediateAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void loadFollowedMatches() {
		// When the response has no data object, an empty list goes to setFollowedMatches. Marking
		// only adds flags, so entities flagged earlier keep theirs.
		FootballApi.getInstance().requestFollowIdList(getRequestTag(), new ListCallback<FootballFollowIdEntity>(null) {
			@Override
			public void onDataLoadSuccess(@NonNull FootballFollowIdEntity entity, int totalCount) {
				List<String> followIds = new ArrayList<>();
				FootballFollowIdEntity.FootballFollowId footballFollowId = entity.getData();
				if (footballFollowId != null) {
					followIds = footballFollowId.getMatch_id();
				}
				setFollowedMatches(followIds);
				markFollowedInJ();
				if (liveAdapter != null) {
					liveAdapter.notifyDataSetChanged();
				}
				markFollowedInK();
				if (immediateAdapter != null) {
					immediateAdapter.notifyDataSetChanged();
				}
				updateTabBadge();
			}

		});
	}

	/**
	 * Records a score-tab click for positions 0 to 3; other positions record nothing.
	 */
	private void setFilterVisibility(int position) {
		switch (position) {
		case 0:
			ScoreEventTracker.trackScoreClick(getContext(), "", "");
			break;
		case 1:
			ScoreEventTracker.trackScoreClick(getContext(), "", "");
			break;
		case 2:
			ScoreEventTracker.trackScoreClick(getContext(), "", "");
			break;
		case 3:
			ScoreEventTracker.trackScoreClick(getContext(), "", "");
			break;
		}
	}

	/**
	 * Bounds-checked lookup: a null, negative or out-of-range index gives null instead of
	 * throwing.
	 */
	private FootballEntity getImmediateEntity(Integer mainTypeIndex) {
		if (mainTypeIndex == null || mainTypeIndex < 0 || immediateMatchList == null
				|| mainTypeIndex >= immediateMatchList.size()) {
			return null;
		}
		return immediateMatchList.get(mainTypeIndex);
	}

	private FootballEntity getEntityByIndex(Integer mainTypeIndex) {
		if (mainTypeIndex == null || mainTypeIndex < 0 || mainMatchList == null
				|| mainTypeIndex >= mainMatchList.size()) {
			return null;
		}
		return mainMatchList.get(mainTypeIndex);
	}

	/**
	 * Looks up by id through the index map; an id absent from the map, or mapped past the list
	 * end, gives null. Example: main list [A, B] gives A→0 and B→1, so findEntity(B) returns the
	 * second entity.
	 */
	public FootballEntity findEntity(String footballMactchId) {
		if (firstFollowCounts != null && firstFollowCounts.containsKey(footballMactchId)) {
			return getEntityByIndex(firstFollowCounts.get(footballMactchId));
		}
		return null;
	}

	public FootballEntity findImmediateEntity(String footballMactchId) {
		if (secondFollowCounts != null && secondFollowCounts.containsKey(footballMactchId)) {
			return getImmediateEntity(secondFollowCounts.get(footballMactchId));
		}
		return null;
	}

	public void resetToFirstPage() {
		if (viewPager != null) {
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * Needs both lists non-empty; narrations for ids not in the main list are ignored.
	 * refreshOnResume then redraws and reloads disclose news if tab 0 is current.
	 */
	public void applyNarrates() {
		if (AndroidUtils.isListEmpty(mainMatchList)) {
			return;
		}
		if (AndroidUtils.isListEmpty(narrateList)) {
			return;
		}
		if (firstFollowCounts != null) {
			for (MatchNarrateEntity.MatchNarrate narrate : narrateList) {
				String footballMactchId = narrate.getMatch_id();
				if (firstFollowCounts.containsKey(footballMactchId)) {
					Integer mainTypeIndex = firstFollowCounts.get(footballMactchId);
					if (mainTypeIndex == null) {
						continue;
					}
					FootballEntity tmpData = getEntityByIndex(mainTypeIndex);
					if (tmpData != null) {
						tmpData.setNarrate(narrate.getNum());
					}
				}
			}
			refreshOnResume();
		}
	}

	/**
	 * Reuses the shared hintList, clearing it first, so the returned list is the same object each
	 * call and is overwritten by the next call. Every live entry with an id is broadcast as a
	 * detail update, even one not in the main list; only indexed entries can yield a hint.
	 */
	private List<MatchHint> updateLiveMatches(List<FootballLiveEntity> footballLiveEntities) {
		hintList.clear();
		int size = footballLiveEntities.size();
		for (int j = 0; j < size; j++) {
			FootballLiveEntity liveEntity = footballLiveEntities.get(j);
			if (liveEntity == null) {
				continue;
			}
			String footballMactchId = liveEntity.getMatchId();
			if (TextUtils.isEmpty(footballMactchId)) {
				continue;
			}
			if (firstFollowCounts.containsKey(footballMactchId)) {
				FootballEntity tmpData = getEntityByIndex(firstFollowCounts.get(footballMactchId));
				if (tmpData != null) {
					MatchHint hint = tmpData.updateLiveProperty(liveEntity);
					if (hint != null) {
						hintList.add(hint);
					}
				}
			}
			broadcastDetailUpdate(liveEntity);
		}
		if (size > 0) {
			if (liveAdapter != null) {
				liveAdapter.setMatchHints(hintList);
			}
			if (handicapAdapter != null) {
				handicapAdapter.setMatchHints(hintList);
				handicapAdapter.updateLiveMatches(footballLiveEntities);
			}
		}
		// Sorting by hintComparator happens after the adapters received the list; an empty list is
		// returned unsorted.
		if (hintList.size() > 0) {
			Collections.sort(hintList, hintComparator);
		}

		return hintList;
	}

	/**
	 * With the followed-only hint preference on, an empty follow set suppresses all hints;
	 * otherwise hints for unfollowed matches are removed from the list in place. Example: followed
	 * {A} with hints for A and B leaves only A. A resumed fragment shows the hints itself;
	 * otherwise they go out as a HINT_ACTION broadcast.
	 */
	private void dispatchHintList(List<MatchHint> hints) {
		if (hints != null && !hints.isEmpty()) {
			if (AppPreferences.isHintMyFollowed()) {
				if (followedMatchIds == null || followedMatchIds.isEmpty()) {
					return;
				} else {
					Iterator<MatchHint> iterator = hints.iterator();
					while (iterator.hasNext()) {
						MatchHint matchHint = iterator.next();
						if (matchHint != null && !followedMatchIds.containsValue(matchHint.matchId)) {
							iterator.remove();
						}
					}
				}
			}
			if (hints.isEmpty()) {
				return;
			}
			if (isResumed()) {
				onHintsUpdated(hints);
			} else {
				sendHintBroadcast(hints);
			}
		}
	}

	/**
	 * The cast requires an ArrayList with Parcelable elements; without an activity the broadcast
	 * is dropped.
	 */
	private void sendHintBroadcast(List<MatchHint> hints) {
		Intent intent = new Intent();
		intent.setAction(HINT_ACTION);
		intent.putParcelableArrayListExtra(HINT_LIST_EXTRA, (ArrayList<? extends Parcelable>) hints);
		Activity activity = getActivity();
		if (activity != null) {
			activity.sendBroadcast(intent);
		}
	}

	/**
	 * Same cast requirement as sendHintBroadcast, for the live entries.
	 */
	private void sendLiveBroadcast(List<FootballLiveEntity> list) {
		Intent intent = new Intent();
		intent.setAction(LIVE_ACTION);
		intent.putParcelableArrayListExtra(LIVE_LIST_EXTRA, (ArrayList<? extends Parcelable>) list);
		Activity activity = getActivity();
		if (activity != null) {
			activity.sendBroadcast(intent);
		}
	}

	private void broadcastDetailUpdate(FootballLiveEntity entity) {
		Intent intent = new Intent();
		intent.setAction(DETAIL_UPDATE_ACTION);
		intent.putExtra(DETAIL_HEADER_EXTRA, entity);
		Activity activity = getActivity();
		if (activity != null) {
			activity.sendBroadcast(intent);
		}
	}

	/**
	 * Only the main list receives disclose data; entries without an id or outside the index are
	 * skipped, and liveAdapter redraws even when nothing matched.
	 */
	private void applyDisclose(List<ImmediateDiscloseEntity> discloseList) {
		int size = discloseList.size();
		for (int j = 0; j < size; j++) {
			ImmediateDiscloseEntity discloseEntity = discloseList.get(j);
			if (discloseEntity == null) {
				continue;
			}
			String footballMactchId = discloseEntity.getMatchId();
			if (TextUtils.isEmpty(footballMactchId)) {
				continue;
			}
			FootballEntity tmpData = findEntity(footballMactchId);
			if (tmpData != null) {
				tmpData.setDisclose(discloseEntity.getDisclose());
			}
		}
		if (liveAdapter != null) {
			liveAdapter.notifyDataSetChanged();
		}
	}

	// loads the disclose news for the matches shown by the live adapter
	private void requestMatchNews() {
		if (liveAdapter == null || liveAdapter.isEmpty()) {
			return;
		}
		ImmediateDiscloseListEntity requestEntity = new ImmediateDiscloseListEntity();
		// The URL joins the score base with a fixed path and sends the shared public parameters,
		// with request id 0.
		String url = ApiConfig.joinStrings(new String[]{ApiConfig.SC_BASE_URL, "/match_news.txt"});
		HashMap<String, String> params = BaseEntity.createPublicParams();
		new MatchNewsRequest(url, tag, params, requestEntity, 0).build().enqueue(new EntityCallback() {
			@Override
			public void onFinish(int requestId) {
				FootballScoreFragment.this.onDismiss();
			}

			@Override
			public void onResponse(IEntity entity, int requestId) {
				// A null response or an empty disclose list changes nothing, and failures are
				// ignored.
				ImmediateDiscloseListEntity discloseListEntity = (ImmediateDiscloseListEntity) entity;
				if (discloseListEntity == null) {
					return;
				}
				List<ImmediateDiscloseEntity> discloseList = discloseListEntity.getMatchDiscloseList();
				if (discloseList != null && discloseList.size() != 0) {
					applyDisclose(discloseList);
				}
			}

			@Override
			public void onFailed(Call call, Exception e, int requestId) {
			}
		});
	}

	// requests live data and spreads it to the match lists and adapters
	private void requestLiveData() {
		FootballApi.getInstance().requestLiveData(getRequestTag(), new ListCallback<FootballLiveListEntity>(null, false) {
			@Override
			public void onDataLoadSuccess(@NonNull FootballLiveListEntity entity, int totalCount) {
				List<FootballLiveEntity> liveEntities = entity.getMatchLiveList();
				// An empty response leaves the lists, hints and broadcasts untouched.
				if (liveEntities == null || liveEntities.isEmpty()) {
					return;
				}
				List<MatchHint> matchHints = updateLiveMatches(liveEntities);
				sendLiveBroadcast(liveEntities);
				// The current server time is stored only after the lists are updated and the live
				// broadcast is sent.
				MatchTextHelper.lastTimeMillis = DateUtil.currentServerMillis();
				// no hints for the first live data after the list was reloaded
				if (hintShown) {
					hintShown = false;
					return;
				}
				dispatchHintList(matchHints);
			}
		});
	}

	/**
	 * Uses the odds company id from preferences; failures are ignored.
	 */
	private void requestImmediateHandicap() {
		FootballApi.getInstance().requestImmediateHandicapUpdateList(tag,
				AppPreferences.getFootballOddsCompanyId(), new ResultCallback<FootballImmediateHandicapEntity>() {
					@Override
					public void onSuccess(@NonNull FootballImmediateHandicapEntity entity, int respondCode) {
						applyHandicap(entity.getImmediateHandicapItems());
					}

					@Override
					public void onFailed(int respondCode, String respondMsg, int errorCode) {
					}
				});
	}

	/**
	 * One item can update the same match in both lists. Each adapter is notified only if its list
	 * changed and it has rows, while handicapAdapter gets the whole item list whenever it has
	 * rows.
	 */
	private void applyHandicap(List<FootballImmediateHandicapEntity.FootballImmediateHandicapItem> itemList) {
		if (itemList == null || itemList.isEmpty()) {
			return;
		}
		boolean hasUpdateJ = false;
		boolean hasUpdateK = false;
		int size = itemList.size();
		for (int j = 0; j < size; j++) {
			FootballImmediateHandicapEntity.FootballImmediateHandicapItem handicapItem = itemList.get(j);
			if (handicapItem == null) {
				continue;
			}
			String footballId = handicapItem.getMatchId();
			if (TextUtils.isEmpty(footballId)) {
				continue;
			}
			FootballEntity footballEntity = findEntity(footballId);
			if (footballEntity != null) {
				footballEntity.updateImmediateHandicapData(handicapItem);
				hasUpdateJ = true;
			}

			footballEntity = findImmediateEntity(footballId);
			if (footballEntity != null) {
				footballEntity.updateImmediateHandicapData(handicapItem);
				hasUpdateK = true;
			}
		}
		if (hasUpdateJ) {
			if (liveAdapter != null && !liveAdapter.isEmpty()) {
				liveAdapter.notifyDataSetChanged();
			}
		}
		if (hasUpdateK) {
			if (immediateAdapter != null && !immediateAdapter.isEmpty()) {
				immediateAdapter.notifyDataSetChanged();
			}
		}
		if (handicapAdapter != null && !handicapAdapter.isEmpty()) {
			handicapAdapter.updateImmediateHandicap(itemList);
		}
	}

	/**
	 * Maps each match id to its position; with duplicate ids the later position wins, e.g. [A, B,
	 * A] gives A→2 and B→1. A null or empty list leaves the previous map as it was. Follow flags
	 * are then reapplied.
	 */
	public void rebuildFollowIndexK() {
		if (immediateMatchList != null && immediateMatchList.size() > 0) {
			if (secondFollowCounts == null) {
				secondFollowCounts = new HashMap<>();
			} else {
				secondFollowCounts.clear();
			}
			int j = 0;
			int jrcCount = immediateMatchList.size();
			while (j < jrcCount) {
				FootballEntity entity = getImmediateEntity(j);
				if (entity != null) {
					secondFollowCounts.put(entity.getMatchId(), j);
				}
				j++;
			}
		}
		markFollowedInK();
	}

	/**
	 * Same as rebuildFollowIndexK for mainMatchList and firstFollowCounts, which findEntity,
	 * applyNarrates, updateLiveMatches and applyHandicap all read.
	 */
	public void rebuildFollowIndexJ() {
		if (mainMatchList != null && mainMatchList.size() > 0) {
			if (firstFollowCounts == null) {
				firstFollowCounts = new HashMap<>();
			} else {
				firstFollowCounts.clear();
			}
			int j = 0;
			int jrcCount = mainMatchList.size();
			while (j < jrcCount) {
				FootballEntity entity = getEntityByIndex(j);
				if (entity != null) {
					firstFollowCounts.put(entity.getMatchId(), j);
				}
				j++;
			}
		}
		markFollowedInJ();
	}
}
