/*
 * Shows a team's match schedule as a month-grouped sticky-header list, fetched for the current
 * season and, when logged in, the user's id. After a successful load, setScheduleList sorts the
 * items, splits them into "yyyy-MM" groups, picks a recent or upcoming match to scroll to and
 * starts the adapter countdown. Follow taps go through followMatch to a follow endpoint and then
 * update that item's is_sub flag. mSelectItem holds the item last opened in the detail screen, so
 * bus events carrying its schedule id can update its follow state and score. createContentView
 * builds listView and adapter and registers on the bus, and onDestroy unregisters.
 */
package app.data.cup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import app.adapter.TeamScheduleAdapter;
import app.analytics.ScoreEventTracker;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.EntityCallback;
import app.callback.ResultCallback;
import app.config.ApiConfig;
import app.match.helper.MatchTextHelper;
import com.privolix.mala.sports.app.model.entity.IEntity;
import app.model.item.ItemInfo;
import app.net.http.request.HttpRequest;
import app.util.DateUtil;
import app.util.AndroidUtils;
import app.util.NotificationUtil;
import app.util.PushHintHelper;
import app.util.ScreenUtils;
import com.privolix.mala.sports.databank.model.entity.TeamScheduleListEntity;
import com.privolix.mala.sports.databank.model.entity.TeamScheduleListEntity.TeamScheduleListItem;
import com.privolix.mala.sports.databank.model.network.FootballDataBankApi;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.FootballFollowEntity;
import com.privolix.mala.sports.view.HeaderStickyListView;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 球队赛程列表
 */
public class TeamScheduleFragment extends
        TeamBaseFragment<TeamScheduleAdapter, ArrayList<TeamScheduleListItem>> {

    /**
     * Wraps the inner ListView; assigned in createContentView and null-checked before scrolling in
     * setScheduleList.
     */
    public HeaderStickyListView mHeaderListView;
    /**
     * Set on every item click, to null if getItemAt finds nothing; it is the same object held in
     * the adapter's lists, so changing it changes the shown row.
     */
    public TeamScheduleListItem mSelectItem; // 选中的比赛项
    /**
     * Created lazily on the first successful follow that needs a notification prompt, then reused.
     */
    public PushHintHelper mFollowGuide;

    public static TeamScheduleFragment newInstance() {
        return new TeamScheduleFragment();
    }

    @Override
    public TeamScheduleAdapter createAdapter() {
        // Group and child data are supplied later through setGroupedData once the schedule loads.
        return new TeamScheduleAdapter(getActivity(), null, null);
    }

    /**
     * Left empty; createContentView sets the scroll listener on mHeaderListView instead.
     */
    @Override
    public void initScrollListener() {
    }

    @Override
    public void loadTeamData(String season) {
        // A logged-out user sends an empty uid and the request still goes out.
        String uid = UserSession.isLoginIn() ? UserSession.getUserId() : "";
        requestSchedule(season, uid);
    }

    @Override
    public void onPostCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onPostCreateView(inflater, container, savedInstanceState);
        // 隐藏空视图
        setEmptyVisible(false);
        // 初始化列表点击事件
        adapter.setOnItemClickListener((parent, view, groupPosition, childPosition, id) -> {
            // Group and child positions index the month groups and the matches inside them.
            mSelectItem = adapter.getItemAt(groupPosition, childPosition);
            if (mSelectItem != null) {
                // The second launch parameter is whether the match has started, per
                // isMatchStarted, despite the local name.
                boolean hasFinished = MatchTextHelper.isMatchStarted(mSelectItem.getMatch_state());
                FootballDetailActivity.LaunchParams params =
                        new FootballDetailActivity.LaunchParams(mSelectItem.getSchedule_id(),
                                hasFinished, true);
                // The child position goes along as a string, e.g. the third match in its month
                // sends "2".
                FootballDetailActivity.launchForResult(getActivity(), params, "球队赛程列表",
                        childPosition + "");
            }
        });
        // 关注点击事件
        adapter.setOnFollowClickListener(
                (view, recommendItems, position) -> {
                    // Guards position against the list size before get, so an out-of-range tap
                    // does nothing.
                    if (recommendItems != null
                            && recommendItems.size() > 0
                            && position < recommendItems.size()) {
                        TeamScheduleListItem item = recommendItems.get(position);
                        // An is_sub of "1" means already followed, so the tap sends 2 (unfollow);
                        // any other value, null included, sends 1 (follow).
                        if (item != null) {
                            // 关注或取消关注比赛
                            followMatch(item.getSchedule_id(),
                                    "1".equals(item.getIs_sub()) ? 2 : 1);
                        }
                    }
                });
    }

    @Override
    public void setSelected(boolean selected) {
        // The countdown is toggled only when the adapter has data; setScheduleList calls this with
        // true after filling it.
        if (adapter != null && !adapter.isEmpty()) {
            if (selected) {
                adapter.startCountDown();
            } else {
                adapter.stopCountDown();
            }
        }
    }

    @Override
    public void onUserVisible(boolean visible) {
        if (getActivity() == null) {
            return;
        }
        // For every pending or finished item, is_sub is forced to "1" when visible and "0"
        // otherwise; a bus event is posted only for items whose flag actually changes, and other
        // match states are left untouched.
        if (adapter != null && !adapter.isEmpty()) {
            List<ArrayList<TeamScheduleListItem>> groups = adapter.getChildLists();
            if (groups != null && groups.size() > 0) {
                for (ArrayList<TeamScheduleListItem> list : groups) {
                    for (TeamScheduleListItem item : list) {
                        int state = item.getMatch_state();
                        if (MatchTextHelper.isPending(state) || MatchTextHelper
                                .isFinished(state)) {
                            String isSub = visible ? "1" : "0";
                            if (!isSub.equals(item.getIs_sub())) {
                                item.setIs_sub(isSub);
                                postFollowEvent(visible, item.getSchedule_id());
                            }
                        }
                    }
                }
                // Refreshes once after all groups are walked, even if no item changed.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onVisibleDuration(String duration) {
        // Tracking runs only under a BaseFragmentActivity; season and subId are inherited fields.
        if (getActivity() instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
            ScoreEventTracker.trackTeamView(activity, activity.getSourcePage(),
                    activity.getSourcePosition(), "足球", season, subId, "赛程", duration);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy.
        EventBusHelper.registerOnce(this);
        View view = createView(R.layout.fragment_team_schedule, inflater, container, null,
                null, null);
        mHeaderListView = (HeaderStickyListView) view.findViewById(R.id.header_sticky_list_view);
        listView = mHeaderListView.getListView();
        // The inner list gets the standard list id so code looking up R.id.list_view finds it.
        listView.setId(R.id.list_view);
        listView.setDividerHeight(0);
        // The footer is added before the adapter is attached below, which older Android ListView
        // versions require.
        View footer = View.inflate(getContext(), R.layout.view_team_schedule_footer, null);
        listView.addFooterView(footer);
        onViewsReady(view, listView);
        final View emptyContent = view.findViewById(R.id.empty_content);
        if (emptyContent != null) {
            //列表为空时，数据缺失页位置处理
            emptyContent.setPadding(0, 0, 0, ScreenUtils.spToPxRounded(120F));
        }
        // The adapter exists only from here on, so onPostCreateView, which attaches its click
        // listeners, must run after this.
        adapter = createAdapter();
        adapter.setListView(listView);
        mHeaderListView.setAdapter(adapter);
        mHeaderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The loading view is shown only while the first row is on screen.
                setLoadingVisible(firstVisibleItem == 0);
            }
        });
        onPostCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked: any child returning 501 reloads the current season.
        switch (resultCode) {
            case 501:
                // 重新加载赛程列表
                loadTeamData(season);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before teardown; unregistering after super keeps bus delivery
        // possible until then.
        setSelected(false);
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Envelope target) {
        switch (target.getCode()) {
            case ResultCodes.CODE_Football_Match_Follow:
                // A follow or unfollow from the detail screen applies only when its label equals
                // the selected item's schedule id.
                if (mSelectItem != null
                        && !TextUtils.isEmpty(target.getLabel())
                        && target.getLabel().equals(mSelectItem.getSchedule_id())) {
                    updateItemFollow(mSelectItem, true);
                }
                break;
            case ResultCodes.CODE_Football_Match_UnFollow:
                if (mSelectItem != null
                        && !TextUtils.isEmpty(target.getLabel())
                        && target.getLabel().equals(mSelectItem.getSchedule_id())) {
                    updateItemFollow(mSelectItem, false);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ItemInfo target) {
        // Applies a live update to the selected match when the ItemInfo id equals its schedule id.
        if (mSelectItem != null &&
                !TextUtils.isEmpty(target.getId()) &&
                adapter != null &&
                target.getId().equals(mSelectItem.getSchedule_id())) {
            TeamScheduleListItem mItem = mSelectItem;
            // Whether the match had started is read before the state is overwritten; the countdown
            // restarts only in that case.
            boolean prevIsLive = MatchTextHelper.isMatchStarted(mItem.getMatch_state());
            // Count carries the match state, title the home score and subtitle the guest score.
            mItem.setMatch_state(target.getCount());
            mItem.setHome_score(target.getTitle());
            mItem.setGuest_score(target.getSubtitle());
            adapter.notifyDataSetChanged();
            if (prevIsLive) {
                setSelected(true);
            }
        }
    }

    /**
     * 赛程接口
     *
     * @param season 赛季
     * @param uid    用户id
     */
    private void requestSchedule(String season, String uid) {
        // The request tag ties this call to the fragment's requests.
        FootballDataBankApi.requestTeamScheduleList(getRequestTag(), season, uid,
                new ResultCallback<TeamScheduleListEntity>() {
                    @Override
                    public void onStart(Request request, int id) {
                        showLoadingIndicator();
                        // The placeholder reads the loading text until the response arrives.
                        notifyItemAt(R.string.empty_load);
                    }

                    @Override
                    public void onSuccess(@NonNull TeamScheduleListEntity response, int id) {
                        ArrayList<TeamScheduleListItem> list = (ArrayList<TeamScheduleListItem>) response
                                .getData();
                        // A null or empty result leaves the adapter's previous data in place;
                        // either way the placeholder switches to the plain empty text.
                        if (list != null && !list.isEmpty()) {
                            setScheduleList(list);
                        }
                        notifyItemAt(R.string.empty);
                    }

                    @Override
                    public void onFailed(int id, String errorCode, int exception) {
                        onError();
                    }

                    @Override
                    public void onFinish(int id) {
                        // Loading is dismissed here rather than in each outcome.
                        dismissLoading();
                    }
                });
    }

    /**
     * 设置数据列表
     */
    private void setScheduleList(ArrayList<TeamScheduleListItem> list) {
        if (adapter == null) {
            return;
        }
        // 排序
        TeamScheduleListItem comparator = new TeamScheduleListItem();
        Collections.sort(list, comparator);
        // 组
        List<String> groupList = new ArrayList<>();
        // 每一组的子数据
        List<ArrayList<TeamScheduleListItem>> childList = new ArrayList<>();
        ArrayList<TeamScheduleListItem> tempChild = new ArrayList<>();
        String oldStrTime = null;
        String tempStrTime;
        int currentPosition = 0;
        // totalCount counts flat rows, one header per month plus one per match, so it tracks list
        // positions. E.g. Jan A, Jan B, Feb C: A opens Jan (1) and takes row 1, B takes row 3, no
        // wait, B row 2, Feb header makes 4, C takes row 4.
        int totalCount = 0;
        for (TeamScheduleListItem item : list) {
            // 转换成月份筛选
            tempStrTime = DateUtil
                    .reformatDate(item.getMatch_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM");
            // Items whose match_time cannot be reformatted are skipped and take no row.
            if (!TextUtils.isEmpty(tempStrTime)) {
                if (TextUtils.isEmpty(oldStrTime)) {
                    groupList.add(tempStrTime);
                    totalCount++;
                } else if (!TextUtils.equals(oldStrTime, tempStrTime)) {
                    // A month change closes the previous month's children before opening the new
                    // group.
                    childList.add(tempChild);
                    groupList.add(tempStrTime);
                    tempChild = new ArrayList<>();
                    totalCount++;
                } else {
                    tempStrTime = oldStrTime;
                }
                int state = item.getMatch_state();
                // Zero means no target yet; real targets are at least row 1. Because && binds
                // tighter than ||, this picks the first match finished within the last 259,200,000
                // ms (three days) or not started with a future time.
                if (currentPosition == 0 &&
                        (MatchTextHelper.isFinished(state)
                                && DateUtil.currentServerMillis() - item.getMatchTimeMillis()
                                <= 3L * 24 * 60 * 60 * 1000
                                || MatchTextHelper.isNotStarted(state) && item.getMatchTimeMillis()
                                > DateUtil.currentServerMillis())
                        ) {
                    currentPosition = totalCount;
                }
                tempChild.add(item);
                totalCount++;
                oldStrTime = tempStrTime;
            }
        }
        // Closes the final month group.
        childList.add(tempChild);
        // 设置数据
        ((TeamScheduleAdapter) adapter).setGroupedData(groupList, childList);
        // 默认滚动到最新的一场或者最后一场
        if (currentPosition == 0) {
            // With no such match, it falls back to two rows before the adapter's count, e.g. count
            // 9 gives row 7.
            currentPosition = adapter.getCount() - 2;
        }
        if (mHeaderListView != null) {
            // The target row lands 15sp below the top of the list.
            int offset = ScreenUtils.spToPxRounded(15F);
            mHeaderListView.scrollToPositionFromTop(currentPosition, offset);
        }

        //设置不可以下拉刷新
        if (currentPosition >= 1) {
            // Hiding the loading view here is undone by the scroll listener once row 0 becomes
            // visible again.
            setLoadingVisible(false);
        }

        // 开始倒计时
        setSelected(true);
    }

    /**
     * 关注或取消关注比赛
     *
     * @param scheduleId 赛程ID
     * @param follows    2:取消 1:关注
     */
    private void followMatch(final String scheduleId, final int follows) {
        // 未登录，弹出登录框
        if (!UserSession.isLoginIn()) {
            // Logged-out users are sent to login with request code 102; the follow is not retried
            // afterwards.
            LoginMainActivity.startLoginMainFromFragment(this, 102);
            return;
        }
        // follows goes out as the string "1" or "2".
        HashMap<String, String> requestParams = FootballFollowEntity
                .getParamMap(scheduleId, follows + "");
        String url = ApiConfig.joinStrings(
                new String[]{ApiConfig.DATA_BASE_URL, "/live/userFollowMatch"});
        HttpRequest request = new HttpRequest(url, tag, requestParams,
                new FootballFollowEntity(), 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request request, int id) {
                showLoadingIndicator();
            }

            @Override
            public void onFinish(int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(IEntity response, int id) {
                FootballFollowEntity entity = (FootballFollowEntity) response;
                if (entity != null) {
                    // Errno 0 means success; the push hint appears only on a follow, and only when
                    // a notification prompt is due.
                    if (entity.getErrno() == 0) {
                        if (follows == 1 && NotificationUtil.shouldPromptNotification()) {
                            if (mFollowGuide == null) {
                                mFollowGuide = new PushHintHelper();
                            }
                            mFollowGuide.showPushHint(getActivity());
                        }
                        // Marks followed only when follows is 1; an unfollow clears the flag.
                        updateFollowById(scheduleId, 1 == follows);
                    } else {
                        // The server message is shown, or the generic request error when it is
                        // empty.
                        AndroidUtils.showToastWithFallbackResId(entity.getErrmsg(),
                                R.string.request_error);
                    }
                }
            }

            // Network failures show nothing and leave the item's state unchanged.
            @Override
            public void onFailed(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * The parameter named follows holds the schedule id; break leaves only the inner loop, so
     * items with the same id in later groups are updated too.
     */
    private void updateFollowById(String follows, boolean isFollow) {
        if (adapter != null && !adapter.isEmpty() && !TextUtils.isEmpty(follows)) {
            List<ArrayList<TeamScheduleListItem>> groups = adapter.getChildLists();
            if (groups != null && groups.size() > 0) {
                for (ArrayList<TeamScheduleListItem> items : groups) {
                    for (TeamScheduleListItem item : items) {
                        if (follows.equals(item.getSchedule_id())) {
                            updateItemFollow(item, isFollow);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新关注状态
     *
     * @param isFollow 是否关注
     */
    private void updateItemFollow(TeamScheduleListItem mItem, boolean isFollow) {
        if (mItem != null && adapter != null && !adapter.isEmpty()) {
            String isSub = isFollow ? "1" : "0";
            // Unchanged state is a no-op, so no refresh and no duplicate bus event.
            if (!isSub.equals(mItem.getIs_sub())) {
                mItem.setIs_sub(isSub);
                adapter.notifyDataSetChanged();
                // 发送关注状态变更事件
                postFollowEvent(isFollow, mItem.getSchedule_id());
            }
        }
    }

    private void postFollowEvent(boolean isFollow, String followId) {
        // The envelope carries a schedule follow or unfollow code labelled with the schedule id.
        Envelope envelope =
                new Envelope(isFollow ? ResultCodes.CODE_Schedule_Match_Follow : ResultCodes.CODE_Schedule_Match_UnFollow, followId);
        EventBusHelper.post(envelope);
    }

}
