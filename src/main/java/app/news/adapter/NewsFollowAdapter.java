/*
 * Flattens a followed-content screen into one list of Item rows, where each row's type selects how
 * it is drawn. The handled kinds are plain title rows, a my-follow header with a count and a more
 * link, one row holding a grid of followed users, and hot-user rows. Any other type is passed to a
 * NewsListAdapter helper that draws news items. setFollowData replaces every row, while
 * setHotColumnUsers either replaces or appends. Because getItemViewType returns the row's type,
 * ListView recycles a convertView only into rows of the same type.
 */
package app.news.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.NormalGroup;
import com.privolix.mala.sports.mine.user.model.custom.UserIdentifyParams;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;
import com.privolix.mala.sports.news.model.entity.NewsColumnFollowUserEntity;
import com.privolix.mala.sports.news.model.entity.NewsColumnUserListEntity;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.news.model.util.NewsUtils;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;
import app.user.badge.BadgeUtils;

public class NewsFollowAdapter extends BaseListAdapter<NewsFollowAdapter.Item> {

    public Activity activity;
    /**
     * Row types drawn by this adapter itself. Any other type value goes to the default branch of
     * getView.
     */
    public static final int TYPE_FOLLOW_TITLE = 17;
    public static final int TYPE_MY_FOLLOW_TITLE = 18;
    public static final int TYPE_USER_FOLLOW = 19;
    public static final int TYPE_USER_HOT = 20;

    /**
     * Built with no data of its own and used as a renderer for news rows. It also handles read
     * marking, news clicks and the activity.
     */
    public NewsListAdapter newsHelper;

    /**
     * ListView requires every type from getItemViewType to be below this count, so 21 covers the
     * values 0 through 20.
     */
    public static final int VIEW_TYPE_COUNT = 21;

    public final int avatarRingColor;


    public NewsFollowAdapter(List<Item> dataList, Activity activity, String from) {
        super(dataList);
        this.activity = activity;
        //大V头像外环颜色
        avatarRingColor = AndroidUtils.getColor(R.color.avatar_ring_color);
        // The helper's list is null because the rows live in this adapter. The helper only draws
        // rows when asked.
        newsHelper = new NewsListAdapter(null, from);
    }


    /**
     * Only the helper receives this activity. The activity field set in the constructor is left
     * unchanged.
     */
    public void attachActivity(Activity activity) {
        if (newsHelper != null) {
            newsHelper.setActivity(activity);
        }
    }

    /**
     * 设置点击监听
     */
    public void setItemClickListener(ItemClickListener.ItemClickCallback<NewsListEntity.NewsItem> callback) {
        // News-row clicks go through the helper's callback. The more link and follow buttons use
        // this adapter's own itemClickCallback.
        if (newsHelper != null) {
            newsHelper.setItemClickCallback(callback);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A missing item reports type 0, which lands in the default branch.
        Item item = getItem(position);
        if (item != null) {
            return item.type;
        } else {
            return 0;
        }
    }


    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int itemType = getItemViewType(position);
        View itemView = null;
        Item dataItem = items.get(position);
        switch (itemType) {
            case TYPE_FOLLOW_TITLE:
                itemView = convertView;
                if (convertView == null) {
                    itemView = inflater.inflate(R.layout.item_news_follow_title, null);
                }
                if (dataItem != null) {
                    ViewBinder.setTextString(itemView, R.id.tv_title, dataItem.title);
                }
                break;
            case TYPE_MY_FOLLOW_TITLE:
                itemView = convertView;
                if (convertView == null) {
                    itemView = inflater.inflate(R.layout.item_news_follow_my_follow_title, null);
                }
                if (dataItem != null) {
                    ViewBinder.setTextString(itemView, R.id.tv_title, dataItem.title);
                    // Wraps the count in full-width parentheses, so 12 becomes "（12）". The text is
                    // never empty.
                    ViewBinder.setTextOrHide(itemView, R.id.tv_sub_title, "（" + dataItem.followCount + "）");
                    View more = ViewBinder.findCachedView(itemView, R.id.linear_more);
                    if (more != null) {
                        // The callback receives the header Item itself, not a user or news entry.
                        more.setOnClickListener(new ItemClickListener<>(position, dataItem, itemClickCallback));
                    }
                }
                break;
            case TYPE_USER_FOLLOW:
                itemView = bindUserFollowParent(convertView, parent, dataItem);
                break;
            case TYPE_USER_HOT:
                itemView = bindHotUser(position, convertView, parent, dataItem);
                break;
            default:
                itemView = convertView;
                // The helper picks a news layout from the row type. When a row has no news item,
                // the recycled view is returned as is. A default layout is inflated only when no
                // view is available at all.
                if (dataItem != null && dataItem.newsItem != null) {
                    itemView = newsHelper.getItemView(position, convertView, parent, dataItem.type, dataItem.newsItem);
                }
                if (itemView == null) {
                    itemView = inflater.inflate(R.layout.item_news_list_default, parent, false);
                }
                break;
        }
        return itemView;
    }


    /**
     * 绑定 用户关注 grid 视图  （父容器）
     */
    private View bindUserFollowParent(View convertView, ViewGroup parent, Item parentItem) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.item_news_column_user_follow_parent, parent, false);
        }
        if (parentItem != null && parentItem.followUsers != null && !parentItem.followUsers.isEmpty()) {
            // A new grid adapter is built on every bind from the row's user list, which
            // setFollowData limits to 8 entries.
            FollowUserGridAdapter followUserGridAdapter = new FollowUserGridAdapter(parentItem.followUsers);
            // The grid view in this layout must be a NoScrollGridView, or the cast throws.
            GridView gridView = (NoScrollGridView) ViewBinder.findCachedView(itemView, R.id.mgv_item);
            gridView.setAdapter(followUserGridAdapter);
            followUserGridAdapter.notifyDataSetChanged();
            // grid item clicks are taken without any action
            gridView.setOnItemClickListener((parent1, view, position, id) -> {
            });
        }

        return itemView;
    }


    /**
     * 热门栏主
     */
    private void addHotUsers(List<Item> itemList, List<NewsColumnUserListEntity.NewsColumnUserItem> userList) {
        // Adds one row per hot user, holding only userItem.
        for (NewsColumnUserListEntity.NewsColumnUserItem user : userList) {
            Item newsItem = new Item(TYPE_USER_HOT, null);
            newsItem.followUsers = null;
            newsItem.userItem = user;
            itemList.add(newsItem);
        }
    }


    /**
     * 绑定 热门栏主 视图
     */
    private View bindHotUser(int position, View convertView, ViewGroup parent, Item listItem) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.item_news_column_user_hot, parent, false);
        }
        // When user info is missing, the view is returned without rebinding.
        if (listItem != null && listItem.userItem != null && listItem.userItem.getUser_info() != null) {
            UserInfoItem userInfo = listItem.userItem.getUser_info();
            //头像
            ViewBinder.loadImageWithSize(itemView, R.id.iv_avatar, userInfo.getAvatar(), R.drawable.default_avatar, avatarRingColor, 1, false);
            //认证标识
            BadgeUtils.hideIdentifyBadge(
                    (ImageView) ViewBinder.findCachedView(itemView, R.id.iv_jhh_identify),
                    new UserIdentifyParams(userInfo.getMp(), userInfo.getMp_rank(), userInfo.getAnchor_status())
            );
            //大V标识
            ViewBinder.setVisibility(itemView, R.id.iv_big_v_flag, View.GONE);
            //昵称
            ViewBinder.setTextString(itemView, R.id.tv_nickname, userInfo.getNickname());
            TextView tvHint = (TextView) ViewBinder.findCachedView(itemView, R.id.tv_hint_count);
            // Caps the for-sale count with 99 and "99+", as the grid cells do.
            NewsUtils.setItemCornerMarkView(tvHint, listItem.userItem.getFor_sale_all(), 99, "99+");
            //精彩文章标题
            ViewBinder.setTextString(itemView, R.id.tv_title, listItem.userItem.getFinal_title());

            IconTextView followView = (IconTextView) ViewBinder.findCachedView(itemView, R.id.icon_tv_follow);
            // For the signed-in author the button is hidden but keeps its space. An empty or null
            // author id counts as another user.
            if (!TextUtils.isEmpty(listItem.userItem.getAuthor_id()) && listItem.userItem.getAuthor_id().equals(UserSession.getUserId())) {
                followView.setVisibility(View.INVISIBLE);
            } else {
                followView.setVisibility(View.VISIBLE);
                if (listItem.userItem.getIsFollowed() == 1) {
                    followView.setIconText(R.string.ic_has_follow_new);
                } else {
                    followView.setIconText(R.string.ic_add_follow_new);
                }
            }

            if (itemClickCallback != null) {
                // The click passes the whole row Item, not the user entry, to the callback.
                followView.setOnClickListener(new ItemClickListener<>(position, listItem, itemClickCallback));
            }

        }


        return itemView;
    }

    /**
     * Delegates read marking to the helper and returns false when there is no helper.
     */
    public boolean handleNewsItem(NewsListEntity.NewsItem item, boolean favorite) {
        if (newsHelper != null) {
            return newsHelper.markRead(item, favorite);
        } else {
            return false;
        }
    }


    /**
     * 一次性设置 我关注的数据 - 用户 和 文章
     */
    public void setFollowData(List<NewsColumnFollowUserEntity.NewsColumnFollowUserItem> userList, int followCount, List<NewsListEntity.NewsItem> newsList) {
        // Rows go in this order: the my-follow header, one grid row if there are users, the
        // latest-articles title, then the news rows. The two title rows are added even when both
        // lists are empty.
        List<Item> itemList = new ArrayList<>();
        //title 我关注的栏主
        Item followTitleItem = new Item(TYPE_MY_FOLLOW_TITLE, AndroidUtils.getString(R.string.followed_author));
        followTitleItem.followCount = followCount;
        itemList.add(followTitleItem);
        //follow-userList 关注的栏主，最多显示8个
        if (userList != null && !userList.isEmpty()) {
            // With 10 followed users, only the first 8 reach the grid. subList is a view backed by
            // the caller's list, not a copy.
            if (userList.size() > 8) {
                addFollowUserGroup(itemList, userList.subList(0, 8));
            } else {
                addFollowUserGroup(itemList, userList);
            }
        }
        //title 精彩文章
        itemList.add(new Item(TYPE_FOLLOW_TITLE, AndroidUtils.getString(R.string.news_follow_author_latest_title)));
        if (newsList != null && !newsList.isEmpty()) {
            //添加文章
            addNewsItems(itemList, newsList);
        }
        // Replaces every existing row, including any hot-user rows.
        setData(itemList);
    }


    /**
     * 添加 我关注的栏主  行
     */
    private void addFollowUserGroup(List<Item> itemList, List<NewsColumnFollowUserEntity.NewsColumnFollowUserItem> userList) {
        // A single row carries the whole user list, which is drawn as a grid inside one list item.
        Item followUserItem = new Item(TYPE_USER_FOLLOW, null);
        followUserItem.followUsers = userList;
        followUserItem.userItem = null;
        followUserItem.newsItem = null;
        itemList.add(followUserItem);
    }

    /**
     * 添加 资讯列表
     */
    private void addNewsItems(List<Item> itemList, List<NewsListEntity.NewsItem> newsList) {
        for (NewsListEntity.NewsItem news : newsList) {
            // The news itemType becomes the row type. For the row to go to the helper, the value
            // must be below VIEW_TYPE_COUNT and must not be 17 to 20.
            Item newsItem = new Item(news.itemType, null);
            newsItem.followUsers = null;
            newsItem.userItem = null;
            newsItem.newsItem = news;
            itemList.add(newsItem);
        }
    }

    /**
     * 设置 热门栏主
     */
    public void setHotColumnUsers(List<NewsColumnUserListEntity.NewsColumnUserItem> userList, boolean isTitle) {
        // A null or empty list changes nothing, even when isTitle is set, so the current rows
        // stay.
        if (userList == null || userList.isEmpty()) {
            return;
        }
        List<Item> itemList = new ArrayList<>();
        // With isTitle, the rows are replaced by a hot-column title followed by the users. Without
        // it, the users are appended to the existing rows with no title.
        if (isTitle) {
            itemList.add(new Item(TYPE_FOLLOW_TITLE, AndroidUtils.getString(R.string.news_hot_column)));
            addHotUsers(itemList, userList);
            setData(itemList);
        } else {
            addHotUsers(itemList, userList);
            addData(itemList);

        }
    }


    public void attachListView(ListView listView) {
        if (newsHelper != null) {
            // Forwards the list view to the helper so it can clear the tags on the list's child
            // views.
            newsHelper.clearChildTags(listView);
        }
    }

    /**
     * One list row. Only the field that matches its type is filled: followUsers for the grid,
     * userItem for a hot user, and newsItem for news.
     */
    public static class Item extends NormalGroup {

        public List<NewsColumnFollowUserEntity.NewsColumnFollowUserItem> followUsers;
        public NewsColumnUserListEntity.NewsColumnUserItem userItem;
        public NewsListEntity.NewsItem newsItem;
        /**
         * Read only by the my-follow header.
         */
        public int followCount;

        public Item(int type, String title) {
            super(type, title);
        }

    }

}
