/*
 * Shows a user's followers page by page and lets a logged-in viewer follow or unfollow each one
 * from a button on the row. initData reads the user id from the arguments. onPageSelected passes
 * that id and the page number to loadFans, whose success callback sets the rows and reports paging
 * through notifyPageLoaded. Follow taps go through a UserFollowHelper that is created on first
 * use, and its callback updates the row at the returned position. EventBus envelopes reload the
 * list on login and adjust selectedFan on author follow changes. onDestroy unregisters from the
 * bus and clears the helper's listener.
 */
package app.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.FansListEntity;

import app.base.fragment.BaseListFragment;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.ListCallback;
import app.config.ApiConfig;
import app.fans.adapter.FansAdapter;
import app.net.http.request.HttpRequest;
import app.score.list.UserFollowHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

/**
 * 粉丝列表
 */
public class FansFragment extends BaseListFragment<FansAdapter, FansListEntity.FansItemEntity> {

    /**
     * 用户的ID
     */
    public String userId;

    /**
     * 当前操作的粉丝
     */
    public FansListEntity.FansItemEntity selectedFan;

    /**
     * 关注操作
     */
    public UserFollowHelper followHelper;

    @Override
    public void initData() {
        // 注册事件
        EventBusHelper.registerOnce(this);
        // 获取相关的参数数据
        final Bundle args = getArguments();
        // Without arguments userId stays null, and loadFans still puts it into the uid parameter.
        if (args != null) {
            userId = args.getString("key_user_id");
        }
    }

    @Override
    public void onDestroy() {
        // After unregistering, no further envelopes reach this fragment. clearListener detaches
        // the helper callback, which refers to this fragment's adapter.
        super.onDestroy();
        // 去除注册
        EventBusHelper.unregister(this);
        if (followHelper != null) {
            followHelper.clearListener();
        }
    }

    @Override
    public FansAdapter createAdapter() {
        // Starts with no data; loadFans fills it through setData.
        return new FansAdapter(null);
    }

    @Override
    public void initContentView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContentView(rootView, inflater, container, savedInstanceState);
        // 列表条目点击不做处理
        listView.setOnItemClickListener((parent, view, pos, id) -> {
        });
        // 关注按钮点击事件
        adapter.setItemClickCallback((v, entity, position) -> {
            // Only the follow button reaches this callback; the position is kept so the helper's
            // reply can update the same row.
            onFollowClicked(entity, position);
        });
    }

    @Override
    public void onPageSelected(int pageNum) {
        // Every page request uses the same userId; only the page number changes.
        loadFans(userId, pageNum);
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        // Login reloads the list. Author follow and unfollow change only selectedFan, and only
        // when the event label equals its uid. The follow count goes up or down by one and the
        // flag is set to "1" or "0".
        switch (envelope.getCode()) {
            case ResultCodes.CODE_User_Login:
                // 刷新列表
                onEmptyClick();
                break;
            case ResultCodes.CODE_Author_Follow:
                // 关注用户
                if (selectedFan != null && !TextUtils.isEmpty(envelope.getLabel()) && envelope.getLabel().equals(selectedFan.getUid())) {
                    // 关注人数
                    selectedFan.setFollowNum(selectedFan.getFollowNum() + 1);
                    selectedFan.setIsFollowed("1");
                    adapter.notifyDataSetChanged();
                }
                break;
            case ResultCodes.CODE_Author_UnFollow:
                // 取消关注用户
                if (selectedFan != null && !TextUtils.isEmpty(envelope.getLabel()) && envelope.getLabel().equals(selectedFan.getUid())) {
                    selectedFan.setFollowNum(selectedFan.getFollowNum() - 1);
                    selectedFan.setIsFollowed("0");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 页面加载完毕
     *
     * @param fragment 相关的页面
     * @param page     第几页
     * @param pageCount 总共的页数
     */
    public static void notifyPageLoaded(FansFragment fragment, int page, int pageCount) {
        // Static bridge that lets the anonymous callback report the server's current page and page
        // count to onPageLoaded.
        fragment.onPageLoaded(page, pageCount);
    }

    private void onFollowClicked(FansListEntity.FansItemEntity entity, int position) {
        // A viewer who is not logged in is sent to the login page, and no request is made.
        if (UserSession.isLoginIn()) {
            // Built on the first tap and reused for every later tap. It is tied to this page's
            // request tag, and the label string is passed to it unchanged.
            if (followHelper == null) {
                followHelper = new UserFollowHelper(getActivity(), getRequestTag(), (uid, result, pos) -> {
                    // The reply can arrive after the view is gone; a missing adapter ends the
                    // callback.
                    if (adapter == null) {
                        return;
                    }
                    // Finds the row by the position that was given to follow or requestUnfollow,
                    // not by uid.
                    FansListEntity.FansItemEntity entity1 = adapter.getItem(pos);
                    if (entity1 == null) {
                        return;
                    }
                    // 根据关注结果更新状态和人数
                    if (result) {
                        entity1.setIsFollowed("1");
                        entity1.setFollowNum(entity1.getFollowNum() + 1);
                    } else {
                        entity1.setIsFollowed("0");
                        entity1.setFollowNum(entity1.getFollowNum() - 1);
                    }
                    adapter.notifyDataSetChanged();
                }, "用户粉丝列表");
            }
            // Only the string "1" counts as followed; any other value, null included, leads to a
            // follow request.
            if ("1".equals(entity.getIsFollowed())) {
                followHelper.requestUnfollow(entity.getUid(), position);
            } else {
                followHelper.follow(entity.getUid(), position);
            }
        } else {
            // 跳转到登录页面
            LoginMainActivity.startLoginMain(getActivity());
        }
    }

    private void loadFans(String userId, int pageNum) {
        // Adds uid and page to the shared public parameters; the page number is sent as a decimal
        // string.
        final HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("uid", userId);
        params.put("page", "" + pageNum);
        String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/user/follower");
        new HttpRequest(url, getRequestTag(), params, new FansListEntity(), 0)
                .build()
                .enqueue(new ListCallback<FansListEntity>(this, this, this) {
                    @Override
                    public void onDataLoadSuccess(@NonNull FansListEntity entity, int page) {
                        final FansListEntity.FansList list = entity.getData();
                        // A response without data changes neither the rows nor the paging state.
                        if (list != null) {
                            setData(list.getItems());
                            // 页面加载完毕
                            notifyPageLoaded(FansFragment.this, list.getCurrentPage(), list.getPageCount());
                        }
                    }
                });
    }
}
