/*
 * Shows one football league's match data, picked by the league ID that arrives in the launching
 * Intent. The whole league list is requested and filtered locally. A match replaces the title and
 * puts a LeagueMatchFragment in the content area; no match or a failure shows the empty view
 * instead. When a user is logged in, the followed-league ID list is fetched and drives the
 * right-hand title button. Tapping that button sends the full edited list to the server and only
 * adopts it locally once the request succeeds. Re-launching with CLEAR_TOP and SINGLE_TOP reuses
 * the instance through onNewIntent, which re-reads the extras and reloads.
 */
package com.privolix.mala.sports.databank.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity;
import com.privolix.mala.sports.databank.model.entity.DataLeagueFollowEntity;
import com.privolix.mala.sports.databank.model.network.FootballDataBankApi;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import app.bus.EventBusHelper;
import app.callback.ListCallback;
import app.callback.ResultCallback;
import app.core.common.lib.ui.fragment.LeagueMatchFragment;
import app.model.item.NameItem;
import app.util.AndroidUtils;
import app.util.NetworkUtil;
import app.util.TextUtil;

import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据银行足球>联赛比赛信息
 */
public class FootballLeagueActivity extends BaseFragmentActivity {
    public static final String EXTRA_LEAGUE_ID = "league_id"; // 联赛ID
    public static final String EXTRA_LEAGUE_NAME = "league_name"; // 联赛名 用于标题显示
    /**
     * The home and away team IDs may be null; they are only handed to the fragment.
     */
    public static final String EXTRA_HOME_TEAM_ID = "home_team_id"; // 主队ID
    public static final String EXTRA_AWAY_TEAM_ID = "away_team_id"; // 客队ID


    public View emptyView;
    public TextView emptyText;
    public FrameLayout contentContainer; // 内容容器

    public String leagueId; // 联赛ID
    public String leagueName; // 联赛名称
    public String homeTeamId; // 主队ID
    public String awayTeamId; // 客队ID
    public DataBankMatchInfoEntity.LeagueMatch leagueMatch; // 联赛比赛信息

    public LeagueMatchFragment leagueFragment;

    /**
     * The follow request sends the whole list joined with this, e.g. ["7","3"] becomes "7!3".
     */
    public static final String LIST_SEPARATOR = "!"; // 列表分隔符，用于拼接多个ID
    /**
     * Removal needs at least nine followed leagues: at eight the toast is shown and nothing is
     * sent.
     */
    public static final int MAX_FOLLOW_COUNT = 8; // 关注联赛数量不多于此数值时不允许取消关注
    /**
     * Stays null until a logged-in fetch succeeds. While it is null or empty, the follow button
     * does nothing for a logged-in user.
     */
    public List<String> followedLeagueIds; // 已关注的联赛ID列表，登录后从接口获取


    public static void launch(Context context, String leagueId, String leagueName) {
        // Same as launchWithTeams with no team IDs.
        launchWithTeams(context, leagueId, leagueName, null, null);
    }

    /**
     * 启动联赛Activity，可指定主客队ID
     *
     * @param context      上下文
     * @param leagueId     联赛ID
     * @param leagueName   联赛名
     * @param homeTeamId   主队ID（可为空）
     * @param awayTeamId   客队ID（可为空）
     */
    public static void launchWithTeams(Context context, String leagueId, String leagueName,
                                       String homeTeamId, String awayTeamId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FootballLeagueActivity.class);
        intent.putExtra(EXTRA_LEAGUE_ID, leagueId);
        intent.putExtra(EXTRA_LEAGUE_NAME, leagueName);
        intent.putExtra(EXTRA_HOME_TEAM_ID, homeTeamId);
        intent.putExtra(EXTRA_AWAY_TEAM_ID, awayTeamId);

        // With CLEAR_TOP and SINGLE_TOP, a running instance is brought to the top and gets
        // onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除其上的Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(context instanceof Activity)) { // 非Activity启动
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Activity堆栈重新开启
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_data_football_league, AndroidUtils.getString(R.string.data_bank));

        emptyView = findViewById(R.id.empty_view);
        ImageView iv_empty_view = findViewById(R.id.iv_empty_view);
        emptyText = findViewById(R.id.tv_empty);
        contentContainer = findViewById(R.id.fragment_content);

        iv_empty_view.setImageResource(R.drawable.empty_football);
        // Tapping the empty view retries with the current leagueId field.
        emptyView.setOnClickListener(v -> loadLeagueMatches(leagueId));
        // setTitle ignores an empty name, so the data_bank title stays when no name was passed.
        setTitle(leagueName);
    }


    @Override
    public void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their earlier values, which matters when onNewIntent
        // calls this again.
        if (bundle != null) {
            leagueId = bundle.getString(EXTRA_LEAGUE_ID);
            leagueName = bundle.getString(EXTRA_LEAGUE_NAME);
            homeTeamId = bundle.getString(EXTRA_HOME_TEAM_ID);
            awayTeamId = bundle.getString(EXTRA_AWAY_TEAM_ID);
        }
    }

    @Override
    public void loadData() {
        loadLeagueMatches(leagueId);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadIntentExtras();
        // Clearing the old match lets a failed reload show the empty view instead of treating the
        // previous league as loaded data.
        leagueMatch = null;
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; 501 plus a live session triggers the follow-list fetch.
        if (resultCode == 501 && UserSession.isLoginIn()) { // 登录成功
            loadFollowedLeagues(UserSession.getUserId()); // 加载用户关注列表
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_left: // 返回
                finish();
                break;
            case R.id.fly_right: // 关注
                if (!UserSession.isLoginIn()) {
                    // The result comes back through onActivityResult, which looks for result code
                    // 501.
                    LoginMainActivity.startLoginMainForResult(this, 102); // 跳转登录
                } else {
                    String targetId = leagueId;
                    if (TextUtils.isEmpty(targetId)) {
                        return;
                    }
                    // 拼接ID
                    List<String> followTargetIds = followedLeagueIds;
                    // Without a fetched list, no edit is made, so an empty list can never be sent
                    // to the server.
                    if (followTargetIds == null || followTargetIds.isEmpty()) {
                        return;
                    }
                    // The change goes to a copy, which becomes the follow list once the server
                    // has saved it; a failed request leaves the list as it was.
                    followTargetIds = new ArrayList<>(followTargetIds);
                    // The league is treated as followed if the list contains its ID. With nine
                    // IDs, one is removed and eight are sent.
                    boolean isCancel = followTargetIds.contains(targetId);
                    if (isCancel) { // 当前是已关注状态，则取消关注
                        if (followTargetIds.size() <= MAX_FOLLOW_COUNT) {
                            // 关注数量不多于上限时不允许取消关注
                            AndroidUtils.showToast(AndroidUtils.formatString(R.string.data_bank_league_delete_limit_tips, MAX_FOLLOW_COUNT));
                            return;
                        }
                        followTargetIds.remove(targetId);
                    } else { // 未关注，添加关注
                        // A new follow goes to the front, e.g. "12" added to ["7","3"] sends
                        // "12!7!3".
                        followTargetIds.add(0, targetId);
                    }
                    String followIds = TextUtils.join(LIST_SEPARATOR, followTargetIds);
                    toggleFollow(UserSession.getUserId(), followIds, isCancel, followTargetIds);
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // 优先让Fragment处理返回事件
        if (leagueFragment != null && leagueFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * 加载联赛信息
     *
     * @param leagueId 联赛ID
     */
    private void loadLeagueMatches(String leagueId) {
        // The leagueId argument is not sent with the request; it is only used to pick the matching
        // entry out of the returned list.
        FootballDataBankApi.requestLeagueMatchList(getStatsHelper(), new ResultCallback<DataBankMatchInfoEntity>() {
            @Override
            public void onStart(Request httpCall, int tag) {
                // While loading, the empty view is shown with the loading text and the content is
                // hidden.
                showLoading();
                applyEmptyViewState(true);
                setEmptyTextRes(R.string.empty_load);
            }

            @Override
            public void onSuccess(@NonNull DataBankMatchInfoEntity infoEntity, int tag) {
                // A non-numeric or missing ID parses to 0, which only matches a league whose ID is
                // 0.
                leagueMatch = findLeagueMatch(infoEntity, TextUtil.parseIntOrZero(leagueId));
                if (leagueMatch != null) {
                    // The server's short name replaces the title passed in by the caller.
                    leagueName = leagueMatch.getNameShort();
                    setTitle(leagueName);
                    applyEmptyViewState(false);
                    showLeagueFragment(leagueMatch);
                    if (UserSession.isLoginIn()) { // 登录请求联赛关注列表，未登录不请求
                        loadFollowedLeagues(UserSession.getUserId());
                    } else {
                        // When logged out, the list is usually still null here, so the button
                        // shows the plain follow text.
                        updateFollowButton(followedLeagueIds); // 刷新关注按钮
                    }
                } else {
                    applyEmptyViewState(true);
                    setEmptyTextRes(R.string.empty);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, int tag) {
                // The empty text changes only when no match was ever loaded for the current
                // intent.
                if (leagueMatch == null) { // 如果没有获得实体，说明是无之前数据 显示emptyView
                    applyEmptyViewState(true);
                    if (NetworkUtil.isNetworkConnected()) {
                        setEmptyTextRes(R.string.empty); // 有网络，请求失败：文案变为空数据
                    } else {
                        setEmptyTextRes(R.string.request_error); // 无网络，请求失败：文案变为请求失败
                    }
                }
            }

            @Override
            public void onFinish(int tag) {
                // Loading is hidden after both success and failure.
                hideLoading();
            }
        });
    }

    private void loadFollowedLeagues(String userId) {
        // Only a non-null data block replaces the list; a null one leaves the current list and
        // button untouched.
        FootballDataBankApi.requestFollowLeagueIdList(getStatsHelper(), userId, new ListCallback<DataLeagueFollowEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull DataLeagueFollowEntity entity, int tag) {
                DataLeagueFollowEntity.DataLeagueFollowData dataFollowMatchEntity = entity.getData();
                if (dataFollowMatchEntity != null) {
                    updateFollowedLeagues(dataFollowMatchEntity.getLeagueIdList());
                }
            }
        });
    }

    /**
     * 初始化显示联赛Fragment
     *
     * @param leagueMatch 联赛比赛信息
     */
    private void showLeagueFragment(DataBankMatchInfoEntity.LeagueMatch leagueMatch) {
        // The response arrives asynchronously, so the activity may already be gone.
        if (AndroidUtils.isActivityDestroyed(this)) {
            return;
        }
        // Each successful load builds a new fragment, which replaces any earlier one in the
        // container.
        leagueFragment = LeagueMatchFragment
                .newInstance(leagueMatch, true, homeTeamId, awayTeamId);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_content, leagueFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 从响应实体中找到目标联赛
     *
     * @param infoEntity 服务器返回的响应实体
     * @param targetId   目标联赛ID
     * @return 找到的联赛比赛，如果没找到则返回null
     */
    private DataBankMatchInfoEntity.LeagueMatch findLeagueMatch(DataBankMatchInfoEntity infoEntity,
                                                                int targetId) {
        if (infoEntity == null) {
            return null;
        }
        List<DataBankMatchInfoEntity.LeagueMatch> leagueMatches = infoEntity.getLeagueMatchList();
        if (leagueMatches == null || leagueMatches.isEmpty()) {
            return null;
        }
        // The scan returns the first entry whose ID matches; later duplicates are ignored.
        for (DataBankMatchInfoEntity.LeagueMatch leagueMatch : leagueMatches) {
            if (targetId == leagueMatch.getLeagueId()) {
                return leagueMatch;
            }
        }
        return null;
    }

    private void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        getTitleBar().setCenterText(title);
    }

    public void setRightText(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        getTitleBar().setRightText(title);
    }

    /**
     * Shows exactly one of the empty view and the content container; if either view is missing,
     * nothing changes.
     */
    private void applyEmptyViewState(boolean show) {
        View container = this.emptyView;
        if (container != null && contentContainer != null) {
            if (show) {
                container.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setEmptyTextRes(int resId) {
        TextView textView = this.emptyText;
        if (textView != null) {
            textView.setText(resId);
        }
    }

    private void updateFollowedLeagues(List<String> leagueIds) {
        followedLeagueIds = leagueIds;
        // The list and the button are updated together so the button text always matches the
        // stored list.
        updateFollowButton(followedLeagueIds);
    }

    private void updateFollowButton(List<String> followList) {
        // A null or empty list, or one without this league's ID, gives the plain follow text.
        boolean flag = followList != null && !followList.isEmpty();
        if (flag) {
            flag = followList.contains(leagueId);
        }
        String followText = AndroidUtils.getString(flag ? R.string.has_follow : R.string.follow);
        setRightText(followText);
    }

    private void toggleFollow(String userId, String targetIds, boolean isCancel, List<String> newFollowIds) {
        // Only on success are the toast, the list swap and the event applied; a failure leaves the
        // earlier list and button as they were.
        FootballDataBankApi.requestFollow(getStatsHelper(), userId, targetIds, new ListCallback<BaseEntity>(this, true) {
            @Override
            public void onDataLoadSuccess(@NonNull BaseEntity entity, int tag) {
                AndroidUtils.showToastResource(isCancel ? R.string.cancel_success : R.string.data_bank_follow_success);
                updateFollowedLeagues(newFollowIds);
                // The event carries the joined ID string that was sent, e.g. "12!7!3".
                NameItem item = new NameItem(targetIds);
                EventBusHelper.post(item);
            }
        });
    }

}
