/*
 * Shows a paged list, 20 per page, of users returned for one news id, each with a follow button.
 * launch checks its inputs, starts the screen and records an analytics event. Each page request
 * goes through onPageSelected and loadPaidUsers, whose callback appends the rows and reports the
 * current and total page counts. A follow tap sends a follow or unfollow through UserFollowHelper
 * if the user is logged in, or opens login otherwise. Follow results and EventBus envelopes both
 * go through updateFollowState, which changes a row only when its uid matches. A login event
 * reloads the list from the first page.
 */
package com.privolix.mala.sports.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BasePagingFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.UserListEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserListEntity.UserItem;
import com.privolix.mala.sports.mine.user.model.entity.UserListEntity.UserListData;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.config.ApiConfig;
import app.score.list.UserFollowHelper;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.ListCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.news.adapter.FollowUserListAdapter;
import app.analytics.StatisticsUtil;

import java.util.HashMap;

public class NewsPaidUserActivity extends BasePagingFragmentActivity<FollowUserListAdapter, UserListEntity.UserItem>
        implements UserFollowHelper.FollowListener {
    public static final String EXTRA_NEWS_ID = "news_id";

    /** 新闻ID */
    public String newsId;
    // 关注操作
    public UserFollowHelper followHelper;
    public UserItem selectedUser;

    public static void launch(Context context, String newsId) {
        if (context == null) {
            return;
        }
        // A null context or an empty news id starts nothing and records no event.
        if (TextUtils.isEmpty(newsId)) {
            return;
        }

        Intent intent = new Intent(context, NewsPaidUserActivity.class);
        intent.putExtra(EXTRA_NEWS_ID, newsId);
        // SINGLE_TOP reuses the instance already on top of the stack rather than stacking a second
        // copy of the list.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

        // 统计，进入资讯付费用户列表
        StatisticsUtil.trackEvent(context, "news_paid_user_list");
    }

    @Override
    public void loadIntentExtras() {
        // The subscription starts while the extras are read; onDestroy unregisters it.
        EventBusHelper.registerOnce(this);

        newsId = getIntent().getStringExtra(EXTRA_NEWS_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lly_left: {
            finish();
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);

        if (followHelper != null) {
            followHelper.clearListener();
        }
    }

    /**
     * 处理EventBus发过来的消息。<br>
     */
    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        switch (envelope.getCode()) {
        // Login reloads the whole list from the first page.
        case ResultCodes.CODE_User_Login: {
            reloadFromFirstPage();
            break;
        }
        // updateFollowState does nothing when selectedUser is null, and otherwise changes it only
        // if its uid equals the envelope label.
        case ResultCodes.CODE_Author_Follow: {
            updateFollowState(selectedUser, envelope.getLabel(), true);
            break;
        }
        case ResultCodes.CODE_Author_UnFollow: {
            updateFollowState(selectedUser, envelope.getLabel(), false);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.app_load_more_list_with_titlebar, AndroidUtils.getString(R.string.paid_user), null);

        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refresh);
        loadMoreListView = (LoadMoreListView) findViewById(R.id.listview);

        attachListToDecor();

        adapter = new FollowUserListAdapter(null);
        loadMoreListView.setAdapter(adapter);
        // The helper gets the row position; onFollowChanged later uses it to find the row again.
        adapter.setItemClickCallback((view, item, position) -> {
            if (UserSession.isLoginIn()) {
                if (followHelper == null) {
                    followHelper = new UserFollowHelper(this, getStatsHelper(), this, "资讯付费用户列表");
                }
                if (item.getIsFollowed() == 1) {
                    // 已关注，取消关注
                    followHelper.requestUnfollow(item.getUid(), position);
                } else {
                    followHelper.follow(item.getUid(), position);
                }
            } else {
                // Login here is not started for result; the list refreshes through the
                // CODE_User_Login envelope instead.
                LoginMainActivity.startLoginMain(this);
            }
        });

        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 不响应条目点击
            }
        });
    }

    @Override
    public void onPageSelected(int page) {
        loadPaidUsers(page, newsId);
    }

    @Override
    public void onFollowChanged(String uid, boolean isFollowed, int position) {
        // Looks the row up by the position the helper reports instead of using a stored item. If
        // the list changed meanwhile, the uid check in updateFollowState keeps a different row
        // from being changed.
        UserItem selectedUser;
        if (adapter != null) {
            selectedUser = adapter.getItem(position);
        } else {
            selectedUser = null;
        }
        if (selectedUser != null) {
            updateFollowState(selectedUser, uid, isFollowed);
        }
    }
    
    /**
     * 通过ID修改关注状态。<br>
     */
    private void updateFollowState(UserItem selectedUser, String uid, boolean isFollowed) {
        if (selectedUser == null) {
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        
        final String userId = selectedUser.getUid();
        // The row changes only when the ids match: a row with uid "42" and a reported uid "42"
        // gets isFollowed set to 1 or 0, and any other uid leaves it as it is.
        if (TextUtils.equals(userId, uid)) {
            selectedUser.setIsFollowed(isFollowed ? 1 : 0);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadPaidUsers(int page, String newsId) {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        // The news id is sent as "id", the page as a decimal string, and the page size is fixed at
        // "20" under "per-page".
        params.put("id", newsId);
        params.put("page", page + "");
        params.put("per-page", "20");

        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, ApiConfig.BUY_NEWS_PATH});
        UserListEntity entity = new UserListEntity();
        new HttpRequest(url, tag, params, entity, 0).build().enqueue(
                new ListCallback<UserListEntity>(this, this, this) {
                    @Override
                    public void onDataLoadSuccess(@NonNull UserListEntity entity, int whichRequest) {
                        UserListData data = entity.getData();
                        // A null data block leaves the list and paging untouched.
                        if (data != null) {
                            updateList(data.getRecord());
                            // Passes the server's current page and page count, so the paging base
                            // can tell when the last page has been reached.
                            onPageLoaded(data.getCurrentPage(), data.getPageCount());
                        }
                    }
                });
    }
}
