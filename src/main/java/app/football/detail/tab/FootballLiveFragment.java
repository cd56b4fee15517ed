/*
 * Shows a match's live odds, or its event-mode view, in an expandable list with a sticky group
 * header, and opens an odds-detail page when a row is tapped. Data enters through setLiveDetail,
 * which feeds FootballLiveAdapter and then binds the groups. onDataReady replays the stored detail
 * once the host activity is ready. Fetching is handed to the parent MatchLiveTabFragment. The
 * empty view's text switches between the empty, loading and load-error states, and eventMode
 * decides which page name the visit tracking reports.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballLiveOddsDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.FootballDetailLiveEntity;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.match.helper.MatchTextHelper;
import app.util.AndroidUtils;
import app.util.NetworkUtil;
import app.util.ScreenUtils;
import app.football.live.adapter.FootballLiveAdapter;
import app.analytics.StatisticsUtil;

import java.util.List;

/**
 * 即时指数 tab.
 */
public class FootballLiveFragment extends BaseFootballTabFragment {
  /**
   * Set from the iskaichang flag of the last setLiveDetail or by setEventMode; it picks the
   * tracked page name and whether onDataReady resets the empty text.
   */
  public boolean eventMode;
  public StickyTopExpandableListView listView;
  public FootballLiveAdapter adapter;
  public FootballDetailLiveEntity.FootballDetailLive liveDetail;
  public TextView emptyText;
  /**
   * False until the first bind after a group-count change; bindAdapter uses it to choose between
   * expanding the groups and refreshing them.
   */
  public boolean adapterBound;

  /**
   * Returns new instance.
   */
  public static FootballLiveFragment newInstance() {
    Bundle bundle = new Bundle();

    FootballLiveFragment fragment = new FootballLiveFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * The first bind after a change in group count expands the groups. Every later bind re-applies each
   * group's open or closed state. The sticky header is laid out again either way.
   */
  private void bindAdapter() {
    if (adapterBound) {
      adapter.refreshGroups();
    } else {
      adapter.expandGroups(listView);
      adapterBound = true;
    }
    relayoutSticky();
  }

  /**
   * The relayout is posted 50 ms later so the list and sticky header measure again after the
   * adapter change has settled; before createContentView sets listView this does nothing.
   */
  private void relayoutSticky() {
    if (listView != null) {
      listView.postDelayed(() -> {
        listView.requestLayout();
        View view = listView.getStickyHeaderView();
        if (view != null) {
          view.requestLayout();
        }
      }, 50L);
    }
  }

  private void resetAdapterBound() {
    adapterBound = false;
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = createView(R.layout.match_detail_expand_list, inflater, container, null, null, null);
    listView = root.findViewById(R.id.listview);
    listView.setFocusable(false);
    listView.setGroupIndicator(null);
    View group = AndroidUtils.inflateView(R.layout.match_list_live_group);
    // The sticky header is attached only when the list has no header views of its own.
    if (!(listView.getHeaderViewsCount() > 0)) {
      listView.setStickyHeaderView(group);
    }
    listView.enableRightOnlyExpand(true);
    listView.setCanCollapse(false);
    adapter = new FootballLiveAdapter();
    // The adapter takes whatever matchData holds now; later changes reach it through setMatchData.
    adapter.setHost(matchData);
    adapter.setContext(getActivity());
    listView.setAdapter(adapter);
    // Maps the adapter's child type to the odds-detail page argument: 33/34 give 0, 26–28 give 1,
    // 0–2 give 2, 4 gives 3 and 3 gives 4, and any other type does nothing. Both matchData and
    // liveDetail must be set. Pages 0 and 1 log the let_ball event, page 2 logs daxiao, and 3 and
    // 4 log nothing.
    listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
      if (matchData != null && liveDetail != null) {
        String matchId = matchData.getMatchId();
        String oddsId = liveDetail.getOdds_id();
        switch (adapter.getChildType(groupPosition, childPosition)) {
          case 33:
          case 34:
            if (matchData != null) {
              FootballLiveOddsDetailActivity.launch(getActivity(), matchId, oddsId, 0);
              StatisticsUtil.trackEvent(getActivity(), "match_detail_live_odds_let_ball");
            }
            break;
          case 26:
          case 27:
          case 28:
            if (matchData != null) {
              FootballLiveOddsDetailActivity.launch(getActivity(), matchId, oddsId, 1);
              StatisticsUtil.trackEvent(getActivity(), "match_detail_live_odds_let_ball");
            }
            break;
          case 0:
          case 1:
          case 2:
            if (matchData != null) {
              FootballLiveOddsDetailActivity.launch(getActivity(), matchId, oddsId, 2);
              StatisticsUtil.trackEvent(getActivity(), "match_detail_live_odds_daxiao");
            }
            break;
          case 4:
            FootballLiveOddsDetailActivity.launch(getActivity(), matchId, oddsId, 3);
            break;
          case 3:
            FootballLiveOddsDetailActivity
                .launch(getActivity(), matchId, oddsId, 4);
            break;
          default:
            break;
        }
      }
      // Returning false leaves the click unconsumed for the list's default handling.
      return false;
    });
    View emptyView = root.findViewById(R.id.empty_view);
    emptyText = root.findViewById(R.id.tv_empty);
    if (emptyView != null) {
      View content = emptyView.findViewById(R.id.empty_content);
      if (content != null) {
        // Bottom padding of 120 sp, converted to rounded pixels, lifts the empty content above the
        // bottom of the screen.
        content.setPadding(0, 0, 0, ScreenUtils.spToPxRounded(120.0F));
      }
      // Tapping the empty view retries through requestData, which goes to the parent tab.
      emptyView.setOnClickListener((v) -> requestData());
      ImageView image = emptyView.findViewById(R.id.iv_empty_view);
      image.setImageResource(R.drawable.empty_football);
      listView.setEmptyView(emptyView);
    }
    return root;
  }

  @Override
  public boolean isListAtTop() {
    if (listView == null) {
      return false;
    }
    // The list counts as at top when the first visible position is 0 and the first child's top is
    // within 3 px of the top padding; e.g. padding 8 and child top 6 give 2, so true. With no
    // child, top stays 0 and is compared with the padding.
    int top = 0;
    if (listView.getChildAt(0) != null) {
      top = listView.getChildAt(0).getTop();
    }
    int padding = listView.getListPaddingTop();
    int position = listView.getFirstVisiblePosition();

    int dept = Math.abs(top - padding);
    return position == 0 && dept < 3;
  }

  @Override
  public void initData() {
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  /**
   * Sets the value of eventMode.
   *
   * @param eventMode the event mode value.
   */
  public void setEventMode(boolean eventMode) {
    this.eventMode = eventMode;
  }

  @Override
  public boolean isEmpty() {
    // Also true before createContentView has built the adapter.
    return adapter == null || adapter.getGroupCount() <= 0;
  }

  @Override
  public void requestData() {
    // Only a MatchLiveTabFragment parent can load data; under any other parent this does nothing.
    Fragment owner = getParentFragment();
    if (owner instanceof MatchLiveTabFragment) {
      MatchLiveTabFragment fragment = (MatchLiveTabFragment) owner;
      fragment.requestData();
    }
  }

  @Override
  public void setMatchData(FootballDetailActivity.MatchDisplayData data) {
    super.setMatchData(data);
    if (adapter != null) {
      adapter.setHost(data);
    }
  }

  @Override
  public void refreshAdapter() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDataReady() {
    // The host must be a FootballDetailActivity or this cast throws; a null activity only skips
    // taking the refresh layout.
    FootballDetailActivity activity = (FootballDetailActivity) getActivity();
    if (activity != null) {
      refreshLayout = activity.getRefreshLayout();
    }
    // Re-applies a detail that arrived before the adapter existed, so it is not lost.
    if (liveDetail != null) {
      setLiveDetail(liveDetail, eventMode);
    }
    if (!eventMode) {
      showEmpty();
    }
  }

  @Override
  public void onVisibleDuration(String duration) {
    if (eventMode) {
      MatchTextHelper
          .trackFootballPageView(getActivity(), duration, matchData, "直播", "事件直播");
    } else {
      MatchTextHelper.trackFootballPageView(getActivity(), duration, matchData, "直播", "即时指数");
    }
  }

  /**
   * Stores the data and mode even when the adapter is null, so onDataReady can replay them. The
   * group count is read before and after setLiveData, and a change clears adapterBound so every
   * group is expanded again; e.g. 2 groups becoming 3 expands, while 3 staying 3 only refreshes.
   */
  public void setLiveDetail(FootballDetailLiveEntity.FootballDetailLive data, boolean iskaichang) {
    this.liveDetail = data;
    this.eventMode = iskaichang;
    if (adapter != null) {
      int count = adapter.getGroupCount();
      adapter.setLiveData(data, iskaichang, true);
      if (count != adapter.getGroupCount()) {
        resetAdapterBound();
      }
      bindAdapter();
    }
  }

  /**
   * Events that arrive before the adapter exists are dropped.
   */
  public void setTextEvents(List<FootballDetailLiveEntity.FootballLiveTextEventItem> events) {
    if (adapter != null) {
      adapter.setTextEvents(events);
    }
  }

  public void showEmpty() {
    if (emptyText != null) {
      emptyText.setText(R.string.empty);
    }
  }

  public void hideEmpty() {
    // Puts the empty text into the load-error state through NetworkUtil.
    NetworkUtil.showLoadError(emptyText);
  }

  public void showLoading() {
    if (emptyText != null) {
      emptyText.setText(R.string.empty_load);
    }
  }
}
