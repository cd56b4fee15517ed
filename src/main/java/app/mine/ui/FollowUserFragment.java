/*
 * Lists the users someone follows and lets the viewer follow or unfollow each of them. loadPage
 * requests a page through UserApi and passes the records and paging numbers to the base list. Row
 * button taps go through a UserFollowHelper created on first use, which reports back through
 * onFollowChanged. Event bus messages reload on login and update clickedItem for follow changes
 * reported under its uid. updateFollowState refreshes the list or removes rows on the signed-in
 * user's own list, or adjusts the row's count and flag on another user's list.
 */
package app.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.MyFollowListEntity;
import com.privolix.mala.sports.mine.user.model.entity.MyFollowListEntity.FollowUserItem;
import com.privolix.mala.sports.mine.user.model.entity.MyFollowListEntity.MyFollowList;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.score.list.UserFollowHelper;
import app.bus.Envelope;
import app.bus.ResultCodes;
import app.callback.ListCallback;
import app.fans.adapter.FollowUserAdapter;

import org.greenrobot.eventbus.Subscribe;

/**
 * 关注用户
 */
public class FollowUserFragment extends FollowListFragment<FollowUserAdapter, MyFollowListEntity.FollowUserItem> implements UserFollowHelper.FollowListener {

    /**
     * Created on the first row button tap with this fragment as its listener; onDestroy clears
     * that listener.
     */
    public UserFollowHelper followHelper;
    public MyFollowListEntity.FollowUserItem clickedItem;

    /**
     * Arguments start empty; the user id arrives through setUserId.
     */
    public static FollowUserFragment newInstance() {
        FollowUserFragment fragment = new FollowUserFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        adapter.setItemClickCallback((view, item, position) -> {
            if (adapter != null && position < adapter.getCount()) {
                FollowUserItem item2 = adapter.getItem(position);
                if (followHelper == null) {
                    // 关注用户tab
                    followHelper = new UserFollowHelper(getActivity(),
                            getRequestTag(), FollowUserFragment.this, "关注用户tab");
                }

                // isFollowed "1" means already followed, so the tap asks to unfollow, and any
                // other value follows. Both calls pass the row position to the helper.
                if ("1".equals(item2.getIsFollowed())) {
                    // 取消关注
                    followHelper.requestUnfollow(item2.getUid(), position);
                } else {
                    // 关注
                    followHelper.follow(item2.getUid(), position);
                }
                // This is remembered so that author follow and unfollow events carrying this uid
                // can update the row.
                clickedItem = item2;
            }
        });

        // Row taps outside the button do nothing.
        listView.setOnItemClickListener((parent, view, position, id) -> {

        });
    }

    private void loadFollowList(int pageNum, String uid) {
        // Only the success case is handled here, and a null data block leaves the list untouched.
        UserApi.getInstance().requestUserFollowList(getRequestTag(), pageNum, uid, new ListCallback<MyFollowListEntity>(this, this, this) {
            @Override
            public void onDataLoadSuccess(@NonNull MyFollowListEntity entity, int flag) {
                MyFollowList data = entity.getData();
                if (data != null) {
                    // Unlike the team list, this passes the real current page and page count from
                    // the response on to onPageLoaded.
                    setData(data.getRecord());
                    reloadFollowList(FollowUserFragment.this, data.getCurrentPage(), data.getPageCount());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (followHelper != null) {
            // Runs after super.onDestroy, which in FollowListFragment also unregisters from the
            // event bus.
            followHelper.clearListener();
        }
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        switch (envelope.getCode()) {
            // Login reloads the whole list. Author follow and unfollow update clickedItem only
            // when the label is non-empty and equals its uid.
            case ResultCodes.CODE_User_Login:
                onPageRefresh();
                break;
            case ResultCodes.CODE_Author_Follow:
                if (clickedItem != null && !TextUtils.isEmpty(envelope.getLabel()) &&
                        envelope.getLabel().equals(clickedItem.getUid())) {
                    updateFollowState(clickedItem, true);
                }
                break;
            case ResultCodes.CODE_Author_UnFollow:
                if (clickedItem != null && !TextUtils.isEmpty(envelope.getLabel()) &&
                        envelope.getLabel().equals(clickedItem.getUid())) {
                    updateFollowState(clickedItem, false);
                }
                break;
        }
    }

    @Override
    public FollowUserAdapter createAdapter() {
        return new FollowUserAdapter(null);
    }

    @Override
    public void loadPage(int pageNum, String uid) {
        loadFollowList(pageNum, uid);
    }

    /**
     * Static helper that forwards the page numbers to onPageLoaded on the given fragment.
     */
    public static void reloadFollowList(FollowUserFragment userFragment, int currentPage, int pageCount) {
        userFragment.onPageLoaded(currentPage, pageCount);
    }

    @Override
    public void onFollowChanged(String followedUserId, boolean isFollowed, int position) {
        if (adapter == null) {
            return;
        }
        // The row is looked up by uid, since the clicked index may have shifted after a removal.
        FollowUserItem item = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            FollowUserItem candidate = adapter.getItem(i);
            if (candidate != null && TextUtils.equals(candidate.getUid(), followedUserId)) {
                item = candidate;
                break;
            }
        }
        if (item != null) {
            updateFollowState(item, isFollowed);
        }
    }

    /**
     * On the signed-in user's own list, where userId equals the session id, a follow refreshes the
     * list and an unfollow removes the row. On any other list, followNum moves by one and
     * isFollowed becomes "1" or "0"; for example, 5 becomes 6 after a follow. notifyDataSetChanged
     * runs in every branch past the null check.
     */
    private void updateFollowState(FollowUserItem followUserInfo, boolean isFollow) {
        if (followUserInfo == null || adapter == null) {
            return;
        }

        if (isFollow) {
            if (!TextUtils.isEmpty(userId) && userId.equals(UserSession.getUserId())) {
                // 如果是自己的关注列表，刷新列表
                onPageRefresh();
            } else {
                followUserInfo.setFollowNum(followUserInfo.getFollowNum() + 1);
                followUserInfo.setIsFollowed("1");
            }
        } else {
            if (!TextUtils.isEmpty(userId) && userId.equals(UserSession.getUserId())) {
                // 如果是自己的关注列表，从列表移除
                adapter.removeItem(followUserInfo);
            } else {
                followUserInfo.setFollowNum(followUserInfo.getFollowNum() - 1);
                followUserInfo.setIsFollowed("0");
            }
        }
        adapter.notifyDataSetChanged();
    }
}
