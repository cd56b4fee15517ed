/*
 * Shows the logged-in user's followed basketball matches as an expandable list grouped by day,
 * inside a parent basketball fragment. Loading runs through loadFollowList. It requests the
 * current follow list, sorts it newest first and groups it by calendar day in updateGroups. The
 * groups then reach the adapter through updateGroupsAndExpand and setData, and live updates start
 * or stop depending on whether a group for today exists. The group lists, todayGroupIndex and the
 * match-id map are shared state rebuilt on each load, while event-bus messages, visibility
 * callbacks from the parent page and item clicks all lead back into the same reload,
 * narrate-update or unfollow paths.
 */
package app.basketball.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.basketball.activity.BasketballDetailActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballFollowHistoryActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballSetActivity;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballListEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballApi;
import com.privolix.mala.sports.score.match.model.custom.MatchFollowExpandGroup;
import com.privolix.mala.sports.score.match.model.entity.MatchFollowEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchNarrateEntity;
import com.privolix.mala.sports.view.LoadMoreExpandListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;
import app.basketball.adapter.BasketballExpandAdapter;
import app.config.ApiConfig;
import app.score.list.MatchItemBinder;
import app.base.fragment.PagedListFragment;
import app.ui.listener.PositionedClickListener;
import app.news.prefs.AppPreferences;
import app.match.helper.MatchTextHelper;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.EntityCallback;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.FontHelper;
import app.util.NetworkUtil;
import app.match.fragment.MatchMainFragment;

import okhttp3.Request;
import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged expandable list of followed matches; the parent page drives it through the
 * MatchPageCallback visibility and activity hooks.
 */
public class BasketballFollowFragment extends PagedListFragment<BasketballExpandAdapter, BaseExpandGroup, BaseTypeItem> implements MatchMainFragment.MatchPageCallback
{
   /**
    * Parent fragment, set by setListener or filled lazily by getListener from getParentFragment.
    */
   public BasketballFragment          listener;
   /**
    * Index of today's group in the list last given to the adapter, or -1 when no group's weekday
    * text matches the current server date; refreshList asks for live updates only when it is 0 or
    * more.
    */
   public int                         todayGroupIndex;
   public final List<BaseExpandGroup> groups         = new ArrayList<BaseExpandGroup>();
   public final List<List<BaseTypeItem>>            childrenByGroup = new ArrayList<List<BaseTypeItem>>();
   /**
    * Group count recorded by expandAllGroups; together with groupsExpanded it lets
    * updateGroupsAndExpand skip expanding again when the count has not changed.
    */
   public int                         expandedGroupCount;
   public boolean                     groupsExpanded;
   /**
    * Last value passed to setVisibleState; onResume reloads only while it is true.
    */
   public boolean                     userVisible;
   /**
    * Set after a successful load and cleared after a reset, so the logged-out path in
    * loadFollowList clears the adapter and the parent's page only once.
    */
   public boolean                     hasData = false;
   /**
    * Rebuilt by updateGroups on each load so applyNarrates can find a match by its id without
    * scanning the groups.
    */
   public Map<String, BasketballEntity> entityByMatchId = new HashMap<String, BasketballEntity>();
   /**
    * Sorts newest match time first: for times 2000 and 1000, Long.compare(1000, 2000) is negative,
    * so 2000 comes first; Long.compare also avoids the overflow that subtracting two long values
    * could cause.
    */
   public final Comparator<BasketballEntity> matchTimeComparator = (lhs, rhs) -> Long.compare(rhs.getMatchTime(), lhs.getMatchTime());

   public TextView emptyText;
   /**
    * Guarded so it can run before the view exists and after onDestroy has nulled the adapter.
    */
   private void resetAdapter()
   {
      if(adapter != null){
         adapter.refreshLive();
      }
   }
   //----------------------------------------- Event Handlers -------------------------------------------------

   @Override
   public boolean onBackPressed()
   {
      // A running pull-to-refresh consumes the back press; only the refresh spinner is stopped
      // here.
      if(null != refreshLayout && refreshLayout.isRefreshing()){
         refreshLayout.setRefreshing(false);
         return true;
      }
      return false;
   }

   @Override
   public void onClick(View v)
   {
      // The settings and follow-history buttons each open their screen and record an analytics
      // event.
      switch (v.getId()){
         case R.id.match_setting:
            BasketballSetActivity.start(this);
            ScoreEventTracker.trackScoreClick(getContext(),"篮球","篮球设置按钮");
            break;
         case R.id.match_follow_history:
            BasketballFollowHistoryActivity.launchFromFragment(this);
            StatisticsUtil.trackEvent(getActivity(), "basketball_follow_history");
            break;
      }
   }

   @Override
   public void onResume()
   {
      // Redraws the existing rows before the base resume; a full reload follows only when the page
      // is marked visible, so hidden pages send no request on resume.
      if(null != adapter){
         adapter.notifyDataSetChanged();
      }
      super.onResume();
      if(userVisible){
         loadFollowList();
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      // Result code 508 only redraws the rows; 513 posts toggleChild(-1, -1) and a redraw on the
      // list view 300 ms later, and only when the adapter exists.
      if(resultCode == 508){
         if(null != adapter){
            adapter.notifyDataSetChanged();
         }
      } else if(resultCode == 513 && adapter != null){
         listView.postDelayed(() -> {
            adapter.toggleChild(-1, -1);
            adapter.notifyDataSetChanged();
         }, 300L);
      }
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void loadData()
   {
      loadFollowList();
   }
   @Override
   public void onDestroy()
   {
      // Unregisters from the event bus before the lists and adapter are torn down; the adapter is
      // nulled only after clear and resetAdapter have used it.
      EventBusHelper.unregisterIfRegistered(this);
      AndroidUtils.clearList(childrenByGroup);
      AndroidUtils.clearList(groups);
      adapter.clear();
      resetAdapter();
      adapter = null;
      super.onDestroy();
   }
   @Override
   public void initData()
   {
      // Subscribes to the event bus; onDestroy removes the subscription.
      EventBusHelper.registerOnce(this);
   }
   @Override
   public void onDataReady()
   {
      // Hands the parent this fragment's adapter, then resets hasData and loads, so the first load
      // starts from a cleared state.
      BasketballFragment listener = getListener();
      if(null != listener){
         listener.setHintAdapter(adapter);
      }
      hasData = false;
      loadData();
   }

  //----------------------------------------- Event Bus -------------------------------------------------

  @Subscribe
  public void onEventMainThread(Envelope event)
  {
    // On logout the adapter rows and the cached groups are dropped; follow changes and code 4200
    // reload from the first page; 4229 applies narrate counts; 4198 only redraws.
    switch(event.getCode())
    {
       case ResultCodes.CODE_User_UnLogin:
          if(adapter != null){
             adapter.refreshLive();
             adapter.clear();
          }
          groups.clear();
          childrenByGroup.clear();
          break;
       case ResultCodes.FLAG_4198:
          if(adapter != null){
             adapter.notifyDataSetChanged();
          }
          break;
       case ResultCodes.CODE_Basketball_Match_Follow:
       case ResultCodes.CODE_Basketball_Match_UnFollow:
       case ResultCodes.FLAG_4200:
          reloadFromFirstPage();
          break;
       case ResultCodes.FLAG_4229:
          applyNarrates();
          break;
    }
  }

  @Override
  public void onUserVisibleChanged(boolean hidden)
  {
     // Told the parent's hidden flag: hidden only resets the adapter, shown again reloads
     // (logged out, that load clears the rows).
     if(hidden){
        resetAdapter();
     } else {
        loadFollowList();
     }
  }

  @Override
  public void onVisibleDuration(String duration)
  {
    // Reports how long the follow tab was visible, passing the duration string through unchanged.
    ScoreEventTracker.trackScorePageView(getContext(),"篮球","关注",duration);
  }

  @Override
  public void setActive(boolean active)
  {
    if(listView == null){
      return;
    }
    // Waits until the list has been laid out, then reloads from the first page only when the page
    // became active; becoming inactive does nothing here.
    AndroidUtils.runWhenLaidOut(listView, () -> {if(active){
        reloadFromFirstPage();
    }});
  }

  @Override
  public void setVisibleState(boolean visible)
  {
    userVisible = visible;
    // A visible page refreshes only when its list is not empty. Other pages are reset
    // instead.
    if(visible && !isContentEmpty()){
       refreshList();
    } else {
       resetAdapter();
    }
  }


  //----------------------------------------- Setter -------------------------------------------------

  public void setListener(BasketballFragment listener)
  {
    this.listener = listener;
  }

  //----------------------------------------- Other -------------------------------------------------

  public void loadFollowList()
  {
    // Logged out: shows the login hint, resets the rows and the parent's page only if data was
    // shown before, and sends no request.
    if(! UserSession.isLoginIn()){
       emptyText.setText("请登录后查看");
       if(hasData){
          if(null != adapter){
             adapter.clear();
          }
          getListener().resetPage();
          hasData = false;
       }
      return;
    }
    // The user's chosen odds company id is sent with the request for the current list.
    String oddsCompany = AppPreferences.getBasketballOddsCompanyId();
    final ResultCallback<BasketballListEntity> callback = new ResultCallback<BasketballListEntity>() {
      @Override
      public void onStart(Request call, int tag)
      {
        // Shows the loading indicator and the loading text, so during the request the empty view
        // reads as loading rather than as empty.
        BasketballFollowFragment.this.showLoadingIndicator();
        if(emptyText != null){
          emptyText.setText(R.string.empty_load);
        }
      }

      @Override
      public void onSuccess(@NonNull BasketballListEntity result, int tag)
      {
        // In every success case the no-data hint is set at the end, because the list's empty view
        // only appears when the adapter has no rows.
        hasData = true;
        if(result != null){
          List<BasketballEntity> matchList = result.getMatchList();
          // A missing or empty list still goes through setData(null, null), which gives the
          // adapter empty lists and so clears the rows from a previous load.
          if(matchList == null || matchList.size() == 0){
              setData(null,null);
              if(emptyText != null){
                String icon = AndroidUtils.getString(R.string.ic_follow_list);
                FontHelper.setIconHtml(emptyText, "暂无数据<br>关注的其他赛事请点" + icon + "查看！");
              }
              return;
          }
          // updateGroups needs this newest-first order because it starts a new group whenever the
          // day changes between neighbouring matches; unsorted input would split one day into
          // several groups.
          Collections.sort(matchList, matchTimeComparator);
          updateGroups(matchList);
          // The saved history display type becomes the adapter's sort type before the groups are
          // set.
          int type = AppPreferences.getBsktbFHistoryShowType();
          updateGroupsAndExpand(groups, childrenByGroup,type);
          refreshList();
        }
          if(emptyText != null){
            String icon = AndroidUtils.getString(R.string.ic_follow_list);
            FontHelper.setIconHtml(emptyText, "暂无数据<br>关注的其他赛事请点" + icon + "查看！");
          }
      }

      @Override
      public void onFailed(int rCode, String errorMsg, int tag)
      {
        // Error code -9000000 gets the same no-data hint as an empty list; any other failure shows
        // the network load error in the same text view.
        if(rCode == -9000000){
          if(emptyText != null){
            String icon = AndroidUtils.getString(R.string.ic_follow_list);
            FontHelper.setIconHtml(emptyText, "暂无数据<br>关注的其他赛事请点" + icon + "查看！");
          }
        }else{
          NetworkUtil.showLoadError(emptyText);
        }
      }

      @Override
      public void onFinish(int tag)
      {
        // Hides the loading indicator that onStart showed.
        BasketballFollowFragment.this.dismissLoading();
      }
    };
    BasketballApi.requestFollowList(getRequestTag(),"current",oddsCompany, callback);
  }

  public void applyNarrates()
  {
    BasketballFragment listener = getListener();
    // Takes the current live narrates from the parent; when that list is empty the rows are left
    // as they are.
    List<MatchNarrateEntity.MatchNarrate> liveList = listener.refreshByState();
    if(AndroidUtils.isListEmpty(liveList)){
      return;
    }
    if(entityByMatchId != null){
      // Only matches present in the map from the last load get a new narrate count; narrates for
      // other match ids are ignored.
      for(MatchNarrateEntity.MatchNarrate entity : liveList){
        String matchId = entity.getMatch_id();
        if(entityByMatchId.containsKey(matchId)){
          BasketballEntity match = entityByMatchId.get(matchId);
          if(match != null){
            match.setNarrate(entity.getNum());
          }
        }
      }
    }
    if(this.adapter != null){
      this.adapter.notifyDataSetChanged();
    }
  }

  private BasketballFragment getListener()
  {
    // Caches the parent fragment on first use; returns null when the parent is not a
    // BasketballFragment and none was set.
    Fragment fm = getParentFragment();
    if(listener == null && fm instanceof BasketballFragment){
      listener = (BasketballFragment)fm;
    }
    return listener;
  }
  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = createView(R.layout.match_follow_list, inflater, container, null, null, null);
    refreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
    if(refreshLayout != null){
      // Pull-to-refresh runs the same load as the first page load.
      refreshLayout.setOnRefreshListener(this::loadFollowList);
    }
    listView = (LoadMoreExpandListView) view.findViewById(R.id.match_listview);
     View emptyView = view.findViewById(R.id.empty_view);
     emptyText = (TextView) view.findViewById(R.id.tv_empty);
     // Tapping the empty view retries from the first page.
     emptyView.setOnClickListener(v -> reloadFromFirstPage());

     listView.setEmptyView(emptyView);
     ImageView iv = (ImageView) view.findViewById(R.id.iv_empty_view);
     iv.setImageResource(R.drawable.empty_basketball);
    listView.setFocusable(false);
    listView.setGroupIndicator(null);
    listView.setLoadMoreEnable(false);
    FontHelper.setIconHtml(listView.getLoadMoreTextView(),"关注的其他赛事请点"+AndroidUtils.getString(R.string.ic_follow_list) +"查看！");
    listView.setFooterBackgroundColor(AndroidUtils.getColor(R.color.app_bg));
    View header = AndroidUtils.inflateView(R.layout.match_result_list_group);
    // The sticky header is installed only while the list reports no header views.
    if(listView.getHeaderViewsCount() <= 0){
      listView.setStickyHeaderView(header);
    }
    header.setOnClickListener(v -> listView.toggleHeaderGroup());

    adapter = new BasketballExpandAdapter(4);
    adapter.attachListView(listView);
    listView.setAdapter(adapter);
    // Keeps the adapter's expanded flag in step with the list view; returning true stops the
    // default group click handling from toggling the group a second time.
    listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
      if(parent.isGroupExpanded(groupPosition)){
        adapter.setGroupExpanded(groupPosition, false);
        parent.collapseGroup(groupPosition);
      }else{
        adapter.setGroupExpanded(groupPosition, true);
        parent.expandGroup(groupPosition);
      }
      return true;
    });
    bindItemClicks();
    return view;
  }
  private void bindItemClicks()
  {
    if(adapter == null){
      return;
    }
    PositionedClickListener.ItemClickCallback<BasketballEntity> callback = (v, entity, groupPosition, childPosition) -> {
      switch (v.getId()){
        case R.id.collect:
          // The star flips isFollow and redraws at once, before the server answers; cancelFollow
          // then sends the request, and the tracked label uses the flipped value.
          entity.isFollow = !entity.isFollow;
          adapter.notifyDataSetChanged();
          cancelFollow(entity, groupPosition,childPosition);
          String status = entity.isFollow ? "关注" : "取消关注";
          ScoreEventTracker.trackMatchClick(getContext(),"篮球",status,entity.getMatchId(),"篮球关注tab");
          break;
        case R.id.match_list_item:
          if(entity != null){
            // The detail screen gets the match state, a forced follow display and the child
            // position as a string.
            BasketballParams params = new BasketballParams();
            params.eventStatus = entity.getMatchState();
            params.isForcedShowFollow = true;
            BasketballDetailActivity.launchFromFragment(this, entity.getMatchId(), params,"篮球关注tab",childPosition+"");
            adapter.toggleChild(groupPosition, childPosition);
          }
          StatisticsUtil.trackEvent(getActivity(), "basketball_detail_from_followed");
          adapter.toggleChild(groupPosition,childPosition);
          break;
      }
    };
    adapter.setItemClickCallback(callback);
  }
  //------------------------------------------Group Process ---------------------------------------------

  // Groups the matches by day; the groups are stored newest day first.
  private void updateGroups(List<BasketballEntity> datas)
  {
    // Both shared lists are emptied before grouping, so a null or empty input leaves no groups.
    groups.clear();
    childrenByGroup.clear();
    if(datas == null || datas.size() <= 0){
      return;
    }
    List<BaseExpandGroup> realGroups = new ArrayList<>();
    List<List<BaseTypeItem>> realChildren = new ArrayList<>();
    List<BaseTypeItem> realItems = new ArrayList<>();
    BasketballEntity prevEntity = null;
    entityByMatchId.clear();
    int size = datas.size();
    // Example: matches on the 12th at 20:00, the 12th at 15:00 and the 11th at 19:00 give
    // realGroups [12th with 2 items, 11th with 1 item].
    for(int i = 0; i < size; i++){
      BasketballEntity entity = datas.get(i);
      entityByMatchId.put(entity.getMatchId(),entity);
      // A group is closed when this match's day-of-month text differs from the previous match's;
      // its title joins the previous match's weekday text with the number of items collected so
      // far.
      if(entity != null && prevEntity != null && !TextUtils.equals(DateUtil.formatMillisLocal(prevEntity.getMatchTime(), "dd"), DateUtil.formatMillisLocal(entity.getMatchTime(),"dd"))){
          String dayOfWeek = DateUtil.formatMillisWithWeekday(prevEntity.getMatchTime());
          String title = MatchTextHelper.concatWithSuffix(dayOfWeek,realItems.size());
          BaseExpandGroup group = new MatchFollowExpandGroup(title, false, dayOfWeek);
          realGroups.add(group);
          realChildren.add(realItems);
          realItems = new ArrayList<>();
      }
      if(entity != null){
        // Every listed match is marked followed, so the star button starts from the followed state
        // when it flips it.
        entity.isFollow = true;
        BaseTypeItem item = new MatchItemBinder.BasketballItem(0, entity);
        realItems.add(item);
        prevEntity = entity;
      }
    }
    // Closes the last open group, which the loop never reaches on its own.
    if(prevEntity != null){
      String dayOfWeek = DateUtil.formatMillisWithWeekday(prevEntity.getMatchTime());
      String title = MatchTextHelper.concatWithSuffix(dayOfWeek,realItems.size());
      BaseExpandGroup group = new MatchFollowExpandGroup(title, false, dayOfWeek);
      realGroups.add(group);
      realChildren.add(realItems);
    }
    // realGroups is newest day first and is copied backwards, so groups ends oldest day first; in
    // the example groups becomes [11th, 12th], and todayGroupIndex points into that order.
    todayGroupIndex = -1;
    int groupCount = realGroups.size();
    String curDayAndWeek = DateUtil.formatMillisWithWeekday(DateUtil.currentServerMillis());
    for(int i = groupCount -1 ; i >= 0; i--){
      MatchFollowExpandGroup group = (MatchFollowExpandGroup)realGroups.get(i);
      if(group != null){
        groups.add(group);
        childrenByGroup.add(realChildren.get(i));
        if(curDayAndWeek.equals(group.dayAndWeek)){
          todayGroupIndex = groups.size() - 1;
        }
      }
    }
    if(adapter != null){
      adapter.setPresenterGroup(todayGroupIndex);
    }
  }


  @Override
  public void setData(List<BaseExpandGroup> realGroups, List<List<BaseTypeItem>> realChildren)
  {
    // Keeps groups and children paired by index, drops groups whose children are null or empty,
    // and recomputes each kept title from its weekday text and child count.
    if(adapter == null){
      return;
    }
     List<BaseExpandGroup> finalGroups = new ArrayList<>();
     List<List<BaseTypeItem>> finalChildren = new ArrayList<>();
    if(realGroups != null && realChildren != null){
      int groupCount = realGroups.size();
      int childrenCount = realChildren.size();
      for(int i= 0 ; i < groupCount; i ++){
        // Stops at the shorter of the two lists, so a group without a matching child list is
        // skipped.
        if(i >= childrenCount){
          break;
        }
        List<BaseTypeItem> items = realChildren.get(i);
        if(items == null || items.size() <= 0){
          continue;
        }
        MatchFollowExpandGroup group = (MatchFollowExpandGroup)realGroups.get(i);
        group.title = MatchTextHelper.concatWithSuffix(group.dayAndWeek,items.size());
        finalGroups.add(group);
        finalChildren.add(items);
      }
    }

    // Appends the kept groups to the shared lists in reverse order and notes today's position
    // there; the position actually sent to the adapter comes from findTodayIndex over finalGroups,
    // which also overwrites todayGroupIndex.
    todayGroupIndex = -1;
    int groupCount = finalGroups.size();
    String curDayAndWeek = DateUtil.formatMillisWithWeekday(DateUtil.currentServerMillis());
    for(int i = groupCount -1 ; i >= 0; i--){
      MatchFollowExpandGroup group = (MatchFollowExpandGroup)finalGroups.get(i);
      if(group != null){
        groups.add(group);
        childrenByGroup.add(finalChildren.get(i));
        if(curDayAndWeek.equals(group.dayAndWeek)){
          todayGroupIndex = groups.size() - 1;
        }
      }
    }
    if(adapter != null){
      adapter.setPresenterGroup(findTodayIndex(finalGroups));
      // The adapter receives finalGroups in the order they came in, not in the reversed order
      // appended above.
      adapter.setData(finalGroups, finalChildren);
      adapter.notifyDataSetChanged();
    }
  }
  private int findTodayIndex(List<BaseExpandGroup> data)
  {
    // Returns the first group whose weekday text equals today's, or -1, and stores it in
    // todayGroupIndex as a side effect.
    todayGroupIndex = -1;
    String curDayAndWeek = DateUtil.formatMillisWithWeekday(DateUtil.currentServerMillis());
    int groupCount = data.size();
    for(int i = 0 ; i < groupCount; i++){
      BaseExpandGroup group =  data.get(i);
      if(group instanceof MatchFollowExpandGroup  && curDayAndWeek.equals(((MatchFollowExpandGroup)group).dayAndWeek)){
        todayGroupIndex = i;
        break;
      }
    }
    return todayGroupIndex;
  }

  private void refreshList()
  {
    // Live updates run only when today has a group and the adapter holds rows; in every other case
    // resetAdapter runs instead.
    if(todayGroupIndex >= 0 && null != adapter && !adapter.isEmpty()){
      adapter.requestLiveUpdate();
    } else {
      resetAdapter();
    }
  }


  private void updateGroupsAndExpand(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> children,int select)
  {
    // The sort type is only changed when there are children to sort.
    if(children != null && children.size() > 0){
      if(adapter != null){
        adapter.setSortType(select);
      }
    }
    setData(groups,children);
    // Read after setData, so this is the new group count: with 3 groups expanded before and 3 now,
    // the groups are refreshed in place; with 3 before and 2 now, every group is expanded again.
    int oldGrpCount = adapter != null ? adapter.getGroupCount() : 0;
    if(groupsExpanded && expandedGroupCount == oldGrpCount){
      if(adapter != null){
        adapter.refreshGroups();
      }
    }else{
      expandAllGroups();
    }
  }
  private void expandAllGroups()
  {
    if(adapter == null){
      return;
    }
    int count = adapter.getGroupCount();
    if(count <= 0){
      return;
    }
    for(int i = 0; i < count; i ++){
      // Each group is expanded in the list view and flagged in the adapter, the same pairing the
      // group click listener keeps.
      listView.expandGroup(i);
      adapter.setGroupExpanded(i, true);
    }
    groupsExpanded = true;
    expandedGroupCount = count;
  }
  private void cancelFollow(final BasketballEntity player, final int groupPosition, int childPosition)
  {
    // Nothing is sent for a null match or when the user is logged out.
    if(player == null || ! UserSession.isLoginIn()){
      return;
    }
    String matchId = player.getMatchId();
    // Sends the match id with the fixed status "2" to the basketball follow-event endpoint under
    // this fragment's request tag.
    String status  = "2";
    HashMap<String, String> params = MatchFollowEntity.getParamMap(matchId, status);
    String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/basketball/followEvent"});
    EntityCallback callback = new EntityCallback() {

      @Override
      public void onStart(Request call, int tag)
      {
        BasketballFollowFragment.this.showLoadingIndicator();
      }

      @Override
      public void onFinish(int tag)
      {
        BasketballFollowFragment.this.dismissLoading();
      }

      @Override
      public void onResponse(IEntity entity, int tag)
      {
        if(entity == null){
          return;
        }
        MatchFollowEntity follow = (MatchFollowEntity) entity;
        // On errno 0 the row is removed and its group title recounted from the remaining children,
        // so a group of 3 is retitled with 2; the parent is then told the match is no longer
        // followed.
        if(follow.getErrno() == 0 && null != adapter){
          AndroidUtils.showToast("取消关注成功");
          player.isFollow = false;
            adapter.removeChild(groupPosition, childPosition);
            BaseExpandGroup  targetGrpup = adapter.getGroup(groupPosition);
            if(targetGrpup instanceof MatchFollowExpandGroup){
              MatchFollowExpandGroup footballGroup = (MatchFollowExpandGroup)targetGrpup;
              footballGroup.title = MatchTextHelper.concatWithSuffix(footballGroup.dayAndWeek,adapter.getChildrenCount(groupPosition));
            }
            BasketballFragment listener = getListener();
            if(listener != null){
              listener.onFollowChanged(matchId, false);
            }
         adapter.notifyDataSetChanged();
        }else {
          // Any other errno shows the server's error message as a toast.
          AndroidUtils.showToast(follow.getErrmsg());
        }
      }

      // A network failure produces no message.
      @Override
      public void onFailed(Call c, Exception ex, int tag)
      {
      }

    };
    HttpRequest request = new HttpRequest(url, tag, params, new MatchFollowEntity(), 0);
    request.build().enqueue(callback);
  }
}
