/*
 * Hosts five odds sub-tabs (europe, asia, daxiao, corner and bifa) picked through a RadioGroup.
 * Each child fragment is built on first use and swapped by hide/show in the child FragmentManager.
 * Odds for the match id are fetched through FootballDetailApi and pushed into the europe, asia,
 * daxiao and corner tabs that exist. While the match has started, this tab is selected and the app
 * is in the foreground, a 10-second timer repeats the fetch silently. selectedTab is shared by the
 * RadioGroup listener, selectTab and showTab, so a tab chosen before the view exists is shown once
 * createContentView runs.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;

import app.base.fragment.BaseFragment;
import app.match.helper.MatchTextHelper;
import app.callback.ResultCallback;
import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.live.view.MatchAdHolder;
import app.analytics.ScoreEventTracker;

import okhttp3.Request;

import java.util.HashMap;
import java.util.List;

/**
 * 指数.
 */
public class FootballOddsFragment extends BaseFootballTabFragment {
  /**
   * Tab ids are the RadioGroup button ids; they also serve as tabFragments keys and, as strings,
   * as fragment tags.
   */
  public static final int TAB_EUROPE = R.id.europe_odds;
  public static final int TAB_ASIA = R.id.asia_odds;
  public static final int TAB_DAXIAO = R.id.daxiao;
  public static final int TAB_CORNER = R.id.corner;
  public static final int TAB_BIFA = R.id.bifa;
  /**
   * Caches each built tab by its id so showTab reuses it instead of rebuilding it.
   */
  public HashMap<Integer, BaseFragment> tabFragments;
  public EuropeOddsFragment europeFragment;
  public MatchOddsFragment asiaFragment;
  public MatchOddsFragment daxiaoFragment;
  public MatchOddsFragment cornerFragment;
  public BifaOddsFragment bifaFragment;
  public BaseFragment currentTab;
  /**
   * Latest odds payload; it is also handed to tabs created after it arrived.
   */
  public MatchDetailOddsEntity.MatchDetailOddsData oddsData;
  public CountDownTimer refreshTimer;
  public MatchAdHolder adBanner;
  public RadioGroup tabGroup;
  public int selectedTab;

  public FootballOddsFragment() {
    tabFragments = new HashMap<>();
    selectedTab = TAB_ASIA;
  }

  /**
   * Only sets the current tab's empty-text resource, and only when that tab is a
   * BaseListTabFragment; the bifa tab is left alone.
   */
  private void setCurrentTab(int id) {
    if (currentTab != null && currentTab instanceof BaseListTabFragment) {
      ((BaseListTabFragment) currentTab).setEmptyTextFromRes(id);
    }
  }

  private void showTab(int id) {
    if (AndroidUtils.isActivityDestroyed(getActivity())) {
      return;
    }
    BaseFragment fragment = null;
    FragmentManager manager = getChildFragmentManager();
    FragmentTransaction trans = manager.beginTransaction();
    // The tag is the id in decimal, so a fragment the manager already holds is found again by the
    // same id.
    String tag = "" + id;
    Fragment existFragment = manager.findFragmentByTag(tag);
    List<Fragment> fragments = manager.getFragments();
    if (fragments != null && !fragments.isEmpty()) {
      // Every added child is hidden first so that only the chosen tab is visible after the commit.
      for (Fragment f : fragments) {
        if (f != null && f.isAdded()) {
          trans.hide(f);
        }
      }
    }
    // Asia, daxiao and corner all use MatchOddsFragment and differ only by odds type 3, 2 and 4.
    // Bifa gets no refresh listener and no odds data.
    if (existFragment == null) {
      fragment = tabFragments.get(id);
      if (fragment == null) {
        switch (id) {
          case TAB_EUROPE:
            europeFragment = new EuropeOddsFragment();
            europeFragment.setRefreshListener(this);
            europeFragment.setMatchData(matchData);
            europeFragment.setOddsData(oddsData);
            fragment = europeFragment;
            break;
          case TAB_ASIA:
            asiaFragment = new MatchOddsFragment();
            asiaFragment.setRefreshListener(this);
            asiaFragment.setOddsType(3);
            asiaFragment.setMatchData(matchData);
            asiaFragment.setOddsData(oddsData);
            fragment = asiaFragment;
            break;
          case TAB_DAXIAO:
            daxiaoFragment = new MatchOddsFragment();
            daxiaoFragment.setRefreshListener(this);
            daxiaoFragment.setOddsType(2);
            daxiaoFragment.setMatchData(matchData);
            daxiaoFragment.setOddsData(oddsData);
            fragment = daxiaoFragment;
            break;
          case TAB_CORNER:
            cornerFragment = new MatchOddsFragment();
            cornerFragment.setRefreshListener(this);
            cornerFragment.setOddsType(4);
            cornerFragment.setMatchData(matchData);
            cornerFragment.setOddsData(oddsData);
            fragment = cornerFragment;
            break;
          case TAB_BIFA:
            bifaFragment = new BifaOddsFragment();
            bifaFragment.setMatchData(matchData);
            fragment = bifaFragment;
            break;
          default:
            break;
        }
        if (fragment != null) {
          tabFragments.put(id, fragment);
        } else {
          // For an unknown id the transaction is never committed, so the queued hides are dropped
          // and the visible tab stays as it was.
          return;
        }
      }
      // Only this branch updates selectedTab; the reuse branch below leaves it as it is.
      selectedTab = id;
      currentTab = fragment;
      trans.add(R.id.fragment_content, fragment, tag);
    } else {
      fragment = (BaseFragment) existFragment;
      currentTab = fragment;
      trans.show(existFragment);
    }
    // Allowing state loss lets a switch after the state is saved go through instead of throwing.
    trans.commitAllowingStateLoss();
  }

  /**
   * silent marks timer refreshes: they show no loading indicator and no error text. An empty match
   * id sends no request. onFinish clears the spinner after either outcome.
   */
  private void requestOdds(final boolean silent) {
    String id = getMatchId();
    if (TextUtils.isEmpty(id)) {
      return;
    }
    FootballDetailApi.getInstance()
        .requestOdds(tag, id, new ResultCallback<MatchDetailOddsEntity>() {
          @Override
          public void onSuccess(@NonNull MatchDetailOddsEntity value, int requestId) {
            applyOddsData(value, silent);
            setCurrentTab(R.string.empty);
          }

          @Override
          public void onFailed(int errorCode, String errorMessage, int errorType) {
            if (!silent) {
              setCurrentTab(R.string.request_error);
            }
          }

          @Override
          public void onFinish(int type) {
            dismissLoading();
          }

          @Override
          public void onStart(Request call, int type) {
            // The spinner and loading text appear only when no tab is showing or the current one
            // is empty, so refreshing a filled list stays quiet.
            if (!silent && (currentTab == null || isEmpty())) {
              showLoadingIndicator();
              setCurrentTab(R.string.empty_load);
            }
          }
        });
  }

  @Override
  public void onDataReady() {
    FootballDetailActivity activity = (FootballDetailActivity) getActivity();
    if (activity != null) {
      refreshLayout = activity.getRefreshLayout();
    }
    // The ad banner is refreshed before each data request triggered here.
    if (adBanner != null) {
      adBanner.refresh();
    }
    requestData();
  }

  public void stopRefreshTimer() {
    if (refreshTimer != null) {
      refreshTimer.cancel();
    }
  }

  public MatchDetailOddsEntity.MatchDetailOddsData getOddsData() {
    return oddsData;
  }

  public void startRefreshTimer() {
    // Nothing starts unless match data exists, the match has started and this tab is selected.
    if (matchData == null
        || !MatchTextHelper.isMatchStarted(matchData.getMatchState()) || !selected) {
      return;
    }
    if (refreshTimer == null) {
      // A 24-hour span with 10 s ticks allows up to 8640 fetches. Each tick checks the foreground,
      // match and selection state again and stops the timer once any check fails.
      refreshTimer = new CountDownTimer(24L * 60L * 60L * 1000L, 10000L) {

        @Override
        public void onTick(long millisUntilFinished) {
          if (!AndroidUtils.isAppForeground()) {
            stopRefreshTimer();
            return;
          }
          if (matchData == null || !MatchTextHelper.isMatchStarted(matchData.getMatchState())
              || !selected) {
            stopRefreshTimer();
            return;
          }
          requestOdds(true);
        }

        @Override
        public void onFinish() {
          // Clearing the field makes the next startRefreshTimer, or the next odds arrival, build a
          // new timer.
          refreshTimer = null;
        }
      };
    }
    // Cancelling first restarts an existing timer rather than running two schedules.
    refreshTimer.cancel();
    refreshTimer.startNow();
  }

  public void checkAsiaTab() {
    // Checking the button goes through the RadioGroup listener, which does nothing if asia is
    // already selected.
    tabGroup.check(R.id.asia_odds);
  }

  /**
   * Select tab.
   *
   * @param idRes the ID resource.
   */
  public void selectTab(int idRes) {
    // Unknown ids are ignored. Before the view exists, the id is only stored and is applied when
    // createContentView checks the group.
    switch (idRes) {
      case R.id.europe_odds:
      case R.id.asia_odds:
      case R.id.daxiao:
      case R.id.corner:
      case R.id.bifa:
        if (tabGroup != null) {
          tabGroup.check(idRes);
        } else {
          selectedTab = idRes;
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void dismissLoading() {
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public boolean isListAtTop() {
    // Any other tab type, or no tab, counts as not at top.
    if (currentTab instanceof BaseListTabFragment) {
      return ((BaseListTabFragment) currentTab).isListAtTop();
    } else if (currentTab instanceof BifaOddsFragment) {
      return ((BifaOddsFragment) currentTab).isListAtTop();
    }
    return false;
  }

  @Override
  public boolean isEmpty() {
    if (currentTab instanceof BaseListTabFragment) {
      return ((BaseListTabFragment) currentTab).isEmpty();
    } else if (currentTab instanceof BifaOddsFragment) {
      return ((BifaOddsFragment) currentTab).isEmpty();
    }
    // With no tab shown this reports empty, which lets onStart show the loading state.
    return true;
  }

  @Override
  public boolean isNeedRefresh() {
    // Refresh need follows the match's playing status whenever match data is present.
    if (matchData != null) {
      return MatchTextHelper.isPlayingStatus(matchData.getMatchState());
    }
    return super.isNeedRefresh();
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void initData() {
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing stops the silent refresh, and onResume restarts it if the conditions still hold.
    stopRefreshTimer();
  }

  @Override
  public void onResume() {
    super.onResume();
    startRefreshTimer();
  }

  @Override
  public void requestData() {
    if (!TextUtils.isEmpty(getMatchId())) {
      requestOdds(false);
    }
  }

  @Override
  public void setMatchData(FootballDetailActivity.MatchDisplayData data) {
    // Forwards the new match data to every sub-tab created so far; tabs built later take it in
    // showTab.
    super.setMatchData(data);
    if (europeFragment != null) {
      europeFragment.setMatchData(data);
    }
    if (asiaFragment != null) {
      asiaFragment.setMatchData(data);
    }
    if (daxiaoFragment != null) {
      daxiaoFragment.setMatchData(data);
    }
    if (cornerFragment != null) {
      cornerFragment.setMatchData(data);
    }
    if (bifaFragment != null) {
      bifaFragment.setMatchData(data);
    }
  }

  @Override
  public void setSelected(boolean selected) {
    // Selection drives the refresh timer, because the timer's own checks also require selected.
    super.setSelected(selected);
    if (selected) {
      startRefreshTimer();
    } else {
      stopRefreshTimer();
    }
  }

  @Override
  public void showLoadingIndicator() {
    if (refreshLayout != null && !refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(true);
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = createView(R.layout.match_detail_odds_tab, inflater, container, null, null, null);
    FrameLayout frame = root.findViewById(R.id.frame_ad);
    adBanner = new MatchAdHolder(getActivity(), frame, 80005);
    tabGroup = root.findViewById(R.id.tab);
    // The check is made before the listener is set, so it does not fire; showTab at the end shows
    // the first tab explicitly.
    tabGroup.check(selectedTab);
    tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
      // Re-checking the current tab is ignored, so neither showTab nor the click tracking runs
      // twice.
      if (selectedTab == checkedId) {
        return;
      }
      selectedTab = checkedId;
      showTab(checkedId);
      switch (checkedId) {
        case R.id.europe_odds:
          ScoreEventTracker
              .trackScoreClick(getActivity(), "足球", "足球指数欧赔");
          break;
        case R.id.asia_odds:
          ScoreEventTracker
              .trackScoreClick(getActivity(), "足球", "足球指数亚赔");
          break;
        case R.id.daxiao:
          ScoreEventTracker
              .trackScoreClick(getActivity(), "足球", "足球指数大小球");
          break;
        case R.id.corner:
          ScoreEventTracker
              .trackScoreClick(getActivity(), "足球", "足球指数角球大小");
          break;
        case R.id.bifa:
          ScoreEventTracker
              .trackScoreClick(getActivity(), "足球", "足球指数必发");
          break;
        default:
          break;
      }
    });
    showTab(selectedTab);
    return root;
  }

  @Override
  public void refreshAdapter() {

  }

  /**
   * A null entity leaves oddsData as it was, but a null data field clears oddsData and skips the
   * updates. The bifa tab never receives odds here. The refresh timer is started if none exists.
   */
  private void applyOddsData(MatchDetailOddsEntity value, boolean silent) {
    if (value == null) {
      return;
    }
    oddsData = value.getData();
    if (oddsData == null) {
      return;
    }
    if (europeFragment != null) {
      europeFragment.setOddsData(oddsData);
    }
    if (asiaFragment != null) {
      asiaFragment.setOddsData(oddsData);
    }
    if (daxiaoFragment != null) {
      daxiaoFragment.setOddsData(oddsData);
    }
    if (cornerFragment != null) {
      cornerFragment.setOddsData(oddsData);
    }
    if (refreshTimer == null) {
      startRefreshTimer();
    }
  }


  /**
   * Types 72–75 map to the asia, daxiao, corner and bifa tabs in that order, and any other value
   * falls back to europe.
   */
  public static int tabIdForType(int type) {
    switch (type) {
      case 72:
        return TAB_ASIA;
      case 73:
        return TAB_DAXIAO;
      case 74:
        return TAB_CORNER;
      case 75:
        return TAB_BIFA;
      default:
        return TAB_EUROPE;
    }
  }
}
