/*
 * Follow tab that shows either dynamics from the authors the user follows or, when the user is
 * logged out or follows nobody, a paged list of hot columns with follow buttons. onPageSelected
 * picks the branch from the login state and noFollowedAuthors. The followed-author request sets
 * that flag when it returns no authors and then calls onPageRefresh. Login, logout and follow
 * changes arrive on the event bus and clear the flag through reloadList. Follow taps on hot-column
 * rows go through a lazily created UserFollowHelper, whose result returns to followCallback
 * together with the row position.
 */
package news.list.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.news.activity.NewsColumnActivity;
import com.privolix.mala.sports.news.model.entity.NewsColumnFollowUserEntity;
import com.privolix.mala.sports.news.model.entity.NewsColumnUserListEntity;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.news.model.entity.NewsUserFollowDataEntity;
import com.privolix.mala.sports.view.LoadMoreListView;

import app.config.ApiConfig;
import app.score.list.UserFollowHelper;
import app.extras.IntentNavigator;
import app.extras.JumpRouter;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.EntityCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.mine.ui.FollowedAuthorFragment;
import app.news.adapter.NewsFollowAdapter;
import app.analytics.NewsEventTracker;

import okhttp3.Request;
import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Starts loading from its own onPageSelected and onVisibleStart instead of the parent's banner and
 * grid path, so loadData does nothing here.
 */
public class NewsColumnFollowFragment
        extends BannerListFragment<NewsFollowAdapter, NewsFollowAdapter.Item> {

    /**
     * The same object as the parent's adapter field, kept with its concrete type so the
     * follow-specific setters can be called; assigned in createAdapter.
     */
    public NewsFollowAdapter followAdapter;

    /**
     * True once a followed-author request ended with no authors; reloadList resets it so the next
     * selection tries followed authors again.
     */
    public boolean noFollowedAuthors = false;

    /**
     * Built on the first follow tap on a hot-column row and reused after that; its listener is
     * cleared in onDestroy.
     */
    public UserFollowHelper followHelper;

    public static NewsColumnFollowFragment newInstance() {
        NewsColumnFollowFragment fragment = new NewsColumnFollowFragment();
        // Null arguments leave the plate fields and header flags at their defaults, so
        // getPlateName returns null for the adapter and for tracking calls.
        fragment.setArguments(null);
        return fragment;
    }

    /* 热门专栏 start */

    /**
     * 请求热门专栏
     */
    private void loadHotColumns(final int pageIndex) {
        // Shared public parameters from BaseEntity plus the page index passed in from
        // onPageSelected.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        // 分页
        params.put("page", String.valueOf(pageIndex));

        String url = ApiConfig.joinStrings(new String[]{
                ApiConfig.NEWS_BASE_URL,
                "/common/column/hot"});
        HttpRequest request = new HttpRequest(
                url, getRequestTag(), params, new NewsColumnUserListEntity(), 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(final Request call, final int queueIndex) {
                // The status row shows the loading text only while isLoading() holds.
                if (isLoading()) {
                    notifyItemAt(R.string.empty_load);
                }
            }

            @Override
            public void onFailed(final Call call, final Exception exception, final int queueIndex) {

            }

            @Override
            public void onResponse(final IEntity entity, final int queueIndex) {
                NewsColumnUserListEntity response = (NewsColumnUserListEntity) entity;
                if (response != null) {
                    // errno 0 means success; any other value shows a toast with the server
                    // message, passing request_error as the fallback.
                    if (response.getErrno() == 0) {
                        NewsColumnUserListEntity.NewsColumnUserListData data = response.getData();
                        if (data != null) {
                            ArrayList<NewsColumnUserListEntity.NewsColumnUserItem> items = data.getItems();
                            if (followAdapter != null) {
                                // Passes isLoading() along with the items, then hands the paging
                                // metadata to setPagingData.
                                followAdapter.setHotColumnUsers(items, isLoading());
                            }
                            setPagingData(data.get_meta());
                        }
                    } else {
                        AndroidUtils.showToastWithFallbackResId(
                                response.getErrmsg(), R.string.request_error);
                    }
                }
                // Runs after every response, successful or not, and replaces the loading text with
                // the empty text while isLoading() still holds.
                if (isLoading()) {
                    notifyItemAt(R.string.empty);
                }
            }

            @Override
            public void onFinish(final int queueIndex) {
                // Ends the loading state for every finished request, then lets showEmptyView check
                // the list.
                dismissLoading();
                showEmptyView();
            }
        });
    }
    /* 热门专栏 end */


    /* 滚动加载和刷新 start */

    private void reloadList(boolean showProgress) {
        // Does nothing before the adapter exists. With showProgress true the current items are
        // dropped first; with false they stay. In both cases the no-authors flag is cleared before
        // onPageRefresh.
        if (followAdapter == null) {
            return;
        }
        if (showProgress) {
            followAdapter.clear();
        }
        noFollowedAuthors = false;
        onPageRefresh();
    }

    /**
     * Makes the list view visible only when the adapter has no items; with items present, or with
     * no list view, nothing changes.
     */
    private void showEmptyView() {
        if (listView == null) {
            return;
        }
        if (followAdapter != null && followAdapter.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with unregisterIfRegistered in onDestroy.
        EventBusHelper.registerOnce(this);
    }

    @Override
    public void onVisibleStart() {
        if (getActivity() == null) {
            return;
        }
        // Unlike the parent, this reloads on every visible start, keeps current items, and then
        // posts a CODE_4144 envelope.
        reloadList(false);
        EventBusHelper.post(new Envelope(ResultCodes.CODE_4144));
    }
    /* 滚动加载和刷新 end */

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // The column header is wired to this listener in addHeaders.
            case R.id.linear_follow_news_column: {
                NewsColumnActivity.launch(getActivity(), false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (followHelper != null) {
            followHelper.clearListener();
        }
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Subscribe
    public void onEventMainThread(final Envelope envelope) {
        // Codes not listed here are ignored.
        switch (envelope.getCode()) {
            // Login and logout reload with clearing, author follow and unfollow reload keeping
            // items, and FLAG_4198 only redraws.
            case ResultCodes.CODE_User_Login:
            case ResultCodes.CODE_User_UnLogin: {
                reloadList(true);
                break;
            }
            case ResultCodes.CODE_Author_Follow:
            case ResultCodes.CODE_Author_UnFollow: {
                reloadList(false);
                break;
            }
            case ResultCodes.FLAG_4198: {
                if (followAdapter != null) {
                    followAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        if (followAdapter == null) {
            return;
        }
        // List positions include header views, so the header count is subtracted; with this
        // fragment's one header, list position 3 maps to item 2.
        final int realPosition = position - listView.getHeaderViewsCount();
        final NewsFollowAdapter.Item item = followAdapter.getItem(realPosition);
        // Hot-column rows (type 20) get their taps through the adapter's item click callback, so a
        // row tap on them is ignored here.
        if (item == null || item.type == 20) {
            return;
        }
        NewsListEntity.NewsItem newsItem = item.newsItem;
        if (newsItem != null) {
            NewsListEntity.JumpInfoItem jumpInfo = newsItem.getJump_info();
            if (jumpInfo != null) {
                JumpRouter.jumpByCodeString(getActivity(),
                        jumpInfo.getJumptype(),
                        jumpInfo.getCode(),
                        jumpInfo.getParams(),
                        "",
                        jumpInfo.getUrl());
                // handleNewsItem reports whether it changed the item, and the list is redrawn only
                // then; the click is tracked either way once the jump has been made.
                boolean modified = followAdapter.handleNewsItem(newsItem, true);
                if (modified) {
                    followAdapter.notifyDataSetChanged();
                }
                NewsEventTracker.trackInfoItemClick(getContext(), getPlateName(), newsItem);
            }
        }
    }

    @Override
    public void onStop() {
        if (followAdapter != null) {
            followAdapter.attachListView(listView);
        }
        super.onStop();
    }

    @Override
    public NewsFollowAdapter createAdapter() {
        // The adapter starts with null data and with the plate name, which is null for fragments
        // made by newInstance.
        NewsFollowAdapter result = new NewsFollowAdapter(null, getActivity(), getPlateName());
        result.attachActivity(getActivity());
        // Routes taps by item type: 18 opens followed authors or login, and 20 follows or
        // unfollows a hot-column author; any other type does nothing.
        result.setItemClickCallback((v, item, position) -> {
            switch (item.type) {
                case 18: {
                    if (UserSession.isLoginIn()) {
                        IntentNavigator.startFragment(getActivity(),
                                FollowedAuthorFragment.class, AndroidUtils.getString(R.string.followed_author));
                    } else {
                        // Both login prompts in this callback use request code 102.
                        LoginMainActivity.startLoginMainFromFragment(this, 102);
                    }
                    break;
                }
                case 20: {
                    NewsColumnUserListEntity.NewsColumnUserItem userItem = item.userItem;
                    if (userItem == null) {
                        return;
                    }
                    // Rows without an author id, or taps by a user who is not logged in, never
                    // reach a follow request.
                    String id = userItem.getAuthor_id();
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    if (!UserSession.isLoginIn()) {
                        LoginMainActivity.startLoginMainFromFragment(this, 102);
                        return;
                    }

                    // followCallback is a field initializer, so it is already set when the helper
                    // is first built here.
                    if (followHelper == null) {
                        followHelper = new UserFollowHelper(getActivity(), getRequestTag(), followCallback, "样例号关注tab");
                    }

                    // isFollowed 1 means followed, so the tap toggles: 1 sends an unfollow and any
                    // other value a follow. The position travels with the request back to
                    // onFollowChanged.
                    if (userItem.getIsFollowed() == 1) {
                        followHelper.requestUnfollow(id, position);
                    } else {
                        followHelper.follow(id, position);
                    }
                    break;
                }
            }
        });
        followAdapter = result;
        return result;
    }

    /**
     * Receives follow results along with the position captured at tap time.
     */
    public UserFollowHelper.FollowListener followCallback = new UserFollowHelper.FollowListener() {
        @Override
        public void onFollowChanged(final String id, final boolean isFollowed, final int position) {
            if (followAdapter == null) {
                return;
            }
            NewsFollowAdapter.Item item = followAdapter.getItem(position);
            if (item == null) {
                return;
            }
            // The row is re-checked for type 20 and the same author id because the list may have
            // changed since the tap; on a mismatch nothing is updated.
            if (item.type == 20) {
                NewsColumnUserListEntity.NewsColumnUserItem userItem = item.userItem;
                if (userItem == null) {
                    return;
                }
                if (TextUtils.equals(id, userItem.getAuthor_id())) {
                    userItem.setIsFollowed(isFollowed ? 1 : 0);
                    followAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void addHeaders(final LoadMoreListView listView) {
        // Replaces the parent's headers with this single column header, so the prompt, banner and
        // grid views are never created and the parent's null checks skip them.
        View columnHeader = View.inflate(getContext(), R.layout.view_news_column_header, null);
        columnHeader.findViewById(R.id.linear_follow_news_column).setOnClickListener(this);
        listView.addHeaderView(columnHeader);
    }

    private void loadFollowedAuthors() {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        // No page parameter is sent, and a successful load reports onPageLoaded(1, 1).
        String url = ApiConfig.joinStrings(new String[]{
                ApiConfig.PASSPORT_BASE_URL,
                "/user/getFollowerAuthorDynamic"});
        HttpRequest request = new HttpRequest(
                url, getRequestTag(), params, new NewsUserFollowDataEntity(), 0);
        request.build().enqueue(new EntityCallback() {
            // Holds the parsed payload between onResponse and onFinish, where the branch is
            // decided.
            public NewsUserFollowDataEntity.NewsUserFollowData followData;

            @Override
            public void onStart(final Request call, final int queueIndex) {
                if (isLoading()) {
                    notifyItemAt(R.string.empty_load);
                }
            }

            @Override
            public void onFailed(final Call call, final Exception exception, final int queueIndex) {

            }

            @Override
            public void onResponse(final IEntity entity, final int queueIndex) {
                NewsUserFollowDataEntity response = (NewsUserFollowDataEntity) entity;
                if (response != null) {
                    if (response.getErrno() == 0) {
                        // An error response leaves followData null, so onFinish treats it like an
                        // empty author list.
                        followData = response.getData();
                    } else {
                        AndroidUtils.showToastWithFallbackResId(
                                response.getErrmsg(), R.string.request_error);
                    }
                }
            }

            @Override
            public void onFinish(final int queueIndex) {
                dismissLoading();
                List<NewsColumnFollowUserEntity.NewsColumnFollowUserItem> authors = null;
                if (followData != null) {
                    authors = followData.getAuthor();
                }
                // Null data, a null author list and an empty author list all count as no followed
                // authors.
                noFollowedAuthors = authors == null || authors.isEmpty();
                if (noFollowedAuthors) {
                    // 表示没有关注的人，在加载热门专栏
                    onPageRefresh();
                    return;
                }
                if (followData != null) {
                    if (followAdapter != null) {
                        followAdapter.setFollowData(authors, followData.getNum(), followData.getContent());
                    }
                    onPageLoaded(1, 1);
                }
                showEmptyView();
            }
        });
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Logged-out users and users who follow nobody get paged hot columns with the plain
        // no-more footer; everyone else gets followed-author dynamics with a no-update footer
        // text.
        if (!UserSession.isLoginIn() || noFollowedAuthors) {
            if (listView != null) {
                listView.setFooterNoMoreText(R.string.no_more);
            }
            loadHotColumns(pageIndex);
        } else {
            if (listView != null) {
                listView.setFooterNoMoreText(R.string.news_follow_author_no_update_tips);
            }
            loadFollowedAuthors();
        }
    }

    @Override
    public void loadData(int pageIndex, String plateId, String plateName) {

    }
}
