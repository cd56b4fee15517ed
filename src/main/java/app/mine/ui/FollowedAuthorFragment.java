/*
 * Lists the authors the logged-in user follows, page by page, with a follow button on each row.
 * onPageSelected calls loadFollowedAuthors, whose success path sets the records and reports paging
 * through notifyPageLoaded. A follow tap stores the tapped row in selectedItem and calls a
 * UserFollowHelper created on first use. The helper's result is posted as an EventBus envelope
 * rather than applied directly, and onEventMainThread passes it on to updateFollowState. Both the
 * helper callback and the event handler work on the shared selectedItem, so an envelope updates a
 * row in place only when its uid matches that item.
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
import com.privolix.mala.sports.news.model.entity.NewsColumnFollowUserEntity;

import app.base.fragment.BaseListFragment;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.ListCallback;
import app.config.ApiConfig;
import app.fans.adapter.FollowAuthorAdapter;
import app.net.http.request.HttpRequest;
import app.score.list.UserFollowHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

/**
 * 已关注的作者列表
 */
public class FollowedAuthorFragment extends BaseListFragment<FollowAuthorAdapter, NewsColumnFollowUserEntity.NewsColumnFollowUserItem> {

    /**
     * 当前操作的作者
     */
    public NewsColumnFollowUserEntity.NewsColumnFollowUserItem selectedItem;

    /**
     * 关注操作
     */
    public UserFollowHelper followHelper;

    /**
     * Registered here and unregistered in onDestroy, so envelopes arrive for the whole time in
     * between, including this fragment's own follow results.
     */
    @Override
    public void initData() {
        // 注册事件
        EventBusHelper.registerOnce(this);
    }

    @Override
    public FollowAuthorAdapter createAdapter() {
        // Starts empty until the first page arrives through setData.
        return new FollowAuthorAdapter(null);
    }

    @Override
    public void initContentView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContentView(rootView, inflater, container, savedInstanceState);
        // 关注按钮点击事件
        adapter.setItemClickCallback((v, author, pos) -> {
            // Without a session the viewer is sent to login, and no follow call is made.
            if (UserSession.isLoginIn()) {
                if (followHelper == null) {
                    // The callback does not change the item itself. It makes the item at the
                    // returned position the selected one and posts CODE_Author_Follow on a true
                    // result or CODE_Author_UnFollow otherwise, carrying the uid. This fragment's
                    // own event handler then applies the change, and FansFragment reacts to the
                    // same codes.
                    followHelper = new UserFollowHelper(getActivity(), getRequestTag(), (uid, result, position) -> {
                        // When there is no adapter or no item at that position, selectedItem
                        // becomes null and no envelope is posted.
                        NewsColumnFollowUserEntity.NewsColumnFollowUserItem item = adapter != null ? adapter.getItem(position) : null;
                        selectedItem = item;
                        if (item != null) {
                            if (result) {
                                EventBusHelper.post(new Envelope(ResultCodes.CODE_Author_Follow, item.getUid()));
                            } else {
                                EventBusHelper.post(new Envelope(ResultCodes.CODE_Author_UnFollow, item.getUid()));
                            }
                        }
                    }, "用户关注作者列表");
                }
                // Set before the request, so selectedItem already points at the tapped row when
                // the helper's reply comes in.
                selectedItem = author;
                // This list uses a boolean follow flag, while the follower list uses the string
                // "1".
                if (author.isFollowed()) {
                    followHelper.requestUnfollow(author.getUid(), pos);
                } else {
                    followHelper.follow(author.getUid(), pos);
                }
            } else {
                // 跳转到登录页面
                LoginMainActivity.startLoginMain(getActivity());
            }
        });
        // 列表条目点击不做处理
        listView.setOnItemClickListener((parent, view, pos, id) -> {
        });
    }

    @Override
    public void onPageSelected(int pageNum) {
        loadFollowedAuthors(pageNum);
    }

    @Override
    public void onDestroy() {
        // After the base teardown, unregistering stops further envelopes, and clearListener
        // detaches the helper callback that refers to this fragment.
        super.onDestroy();
        // 去除注册
        EventBusHelper.unregister(this);
        if (followHelper != null) {
            followHelper.clearListener();
        }
    }


    private void loadFollowedAuthors(int pageNum) {
        final HashMap<String, String> params = BaseEntity.createPublicParams();
        // Only the page is added to the public parameters; no uid is sent.
        params.put("page", String.valueOf(pageNum));
        String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/user/getFollowerAuthor");
        new HttpRequest(url, getRequestTag(), params, new NewsColumnFollowUserEntity(), 0)
                .build()
                .enqueue(new ListCallback<NewsColumnFollowUserEntity>(this, this, this) {
                    @Override
                    public void onDataLoadSuccess(@NonNull NewsColumnFollowUserEntity entity, int page) {
                        NewsColumnFollowUserEntity.NewsColumnFollowUserData data = entity.getData();
                        // Null data leaves both the rows and the paging state untouched.
                        if (data != null) {
                            setData(data.getRecord());
                            // 页面加载完毕
                            notifyPageLoaded(FollowedAuthorFragment.this, data.getCurrentPage(), data.getPageCount());
                        }
                    }
                });
    }

    /**
     * 数据加载完毕
     *
     * @param fragment  页面
     * @param page      当前页
     * @param pageCount 总页数
     */
    public static void notifyPageLoaded(FollowedAuthorFragment fragment, int page, int pageCount) {
        // Static bridge the anonymous callback uses to report the current page and the page count.
        fragment.onPageLoaded(page, pageCount);
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        // Login reloads. Author follow and unfollow mark selectedItem as followed or not followed.
        switch (envelope.getCode()) {
            case ResultCodes.CODE_User_Login:
                // 刷新列表
                onEmptyClick();
                break;
            case ResultCodes.CODE_Author_Follow:
                // 关注用户
                updateFollowState(selectedItem, envelope.getLabel(), true);
                break;
            case ResultCodes.CODE_Author_UnFollow:
                // 取消关注用户
                updateFollowState(selectedItem, envelope.getLabel(), false);
                break;
        }
    }

    private void updateFollowState(NewsColumnFollowUserEntity.NewsColumnFollowUserItem selectedItem, String s, boolean isFollowed) {
        // With no selected row there is nothing to update in place, so the envelope is ignored.
        if (selectedItem == null) {
            return;
        }
        // An envelope without a uid label is ignored as well.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Example: with selectedItem uid "42", label "42" flips that row in place, while label "7"
        // reloads the whole list through onEmptyClick.
        if (TextUtils.equals(selectedItem.getUid(), s)) {
            // 同一个用户，则直接修改刷新
            selectedItem.setFollowed(isFollowed);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // 直接刷新列表
            onEmptyClick();
        }
    }
}
