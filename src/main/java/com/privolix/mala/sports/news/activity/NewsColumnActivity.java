/*
 * Shows column groups in an expandable list and, for the chosen child column, a paged list of
 * authors that can be followed or unfollowed. loadData calls loadColumns. Its callback passes the
 * groups to selectDefaultColumn, which sets currentColumnId and currentColumnType, fills
 * columnAdapter, syncs expansion and reloads from the first page. onPageSelected then fetches
 * authors for that column with loadAuthors. A child click changes the current column, clears the
 * author list and reloads it. A follow tap goes through UserFollowHelper, or to the login screen
 * if no one is signed in. onFollowChanged updates the tapped row through selectedUser and posts an
 * Envelope that the onEventMainThread subscriber matches by author id.
 */
package com.privolix.mala.sports.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BasePagingFragmentActivity;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.news.model.entity.NewsColumnEntity;
import com.privolix.mala.sports.news.model.entity.NewsColumnEntity.NewsColumnChildItem;
import com.privolix.mala.sports.news.model.entity.NewsColumnEntity.NewsColumnItem;
import com.privolix.mala.sports.news.model.entity.NewsColumnUserListEntity;
import com.privolix.mala.sports.news.model.entity.NewsColumnUserListEntity.NewsColumnUserItem;
import com.privolix.mala.sports.news.model.entity.NewsColumnUserListEntity.NewsColumnUserListData;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.config.ApiConfig;
import app.score.list.UserFollowHelper;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.ListCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.news.adapter.ColumnExpandAdapter;
import app.news.adapter.ColumnExpandAdapter.ColumnChildItem;
import app.news.adapter.ColumnUserAdapter;
import app.analytics.StatisticsUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The author list uses the paging base class, and the column list is a separate expandable adapter
 * held in columnAdapter.
 */
public class NewsColumnActivity extends BasePagingFragmentActivity<ColumnUserAdapter, NewsColumnUserItem>
        implements UserFollowHelper.FollowListener 
{
    /**
     * Intent extra read by loadIntentExtras; when true, selectDefaultColumn prefers a group whose
     * name contains "连".
     */
    public static final String EXTRA_AUTO_EXPAND_TEN_CONTINUE_RED = "auto_expand_ten_continue_red";
    /** 是否使用默认第十中的连红 */
    public boolean autoExpandTenContinueRed;
    public ColumnExpandAdapter columnAdapter;
    /** 当前选中栏目*/
    public String currentColumnId;
    /**
     * Pairs with currentColumnId: a child click is ignored only when both the id and the type
     * equal the clicked child's values.
     */
    public int currentColumnType;

    public StickyTopExpandableListView expandableListView; 
    // 关注操作
    public UserFollowHelper followHelper;
    // 当前点了“关注”按钮的用戶或专家作者
    public NewsColumnUserItem selectedUser;

    /**
     * Starting an activity from a non-Activity context such as an application context needs
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void launch(Context context, boolean autoExpandTenContinueRed) {
        Intent intent = new Intent(context, NewsColumnActivity.class);
        intent.putExtra(EXTRA_AUTO_EXPAND_TEN_CONTINUE_RED, autoExpandTenContinueRed);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        loadColumns();
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to false, so the first group with children is chosen.
            autoExpandTenContinueRed = intent.getBooleanExtra(EXTRA_AUTO_EXPAND_TEN_CONTINUE_RED, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 102 is the request code passed to startLoginMainForResult when a follow is tapped while
        // logged out.
        if (requestCode == 102) {
            if (resultCode == 501) {
                // 登录成功后重新加载数据，以更新关注状态
                loadData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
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
        // Pairs with registerOnce in initView, so the activity stops receiving Envelope posts once
        // destroyed.
        EventBusHelper.unregister(this);

        if (followHelper != null) {
            // Detaches this activity from the helper, so follow results that arrive later do not
            // call back into a destroyed activity.
            followHelper.clearListener();
        }
    }

    /**
     * 处理EventBus发过来的消息。<br>
     */
    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        switch (envelope.getCode()) {
        // CODE_Author_Follow is posted by onFollowChanged on a follow, and CODE_Author_UnFollow on
        // an unfollow. This activity receives its own posts, so the row is updated by author id
        // as well as through selectedUser.
        case ResultCodes.CODE_Author_Follow: {
            // The envelope label carries the author id, and updateFollowState sets isFollowed to 1
            // on the first matching row.
            updateFollowState(envelope.getLabel(), 1);
            break;
        }
        case ResultCodes.CODE_Author_UnFollow: {
            updateFollowState(envelope.getLabel(), 0);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers for the Envelope events handled in onEventMainThread; onDestroy unregisters.
        EventBusHelper.registerOnce(this);
        setContentLayout(R.layout.activity_news_column, AndroidUtils.getString(R.string.news_hot_author_title), null);

        expandableListView = (StickyTopExpandableListView) findViewById(R.id.lv_column_expand_list);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refresh);
        loadMoreListView = (LoadMoreListView) findViewById(R.id.listview);

        attachListToDecor();
        
        expandableListView.setFocusable(false);
        expandableListView.setGroupIndicator(null);
        
        View stickyHeader = AndroidUtils.inflateView(R.layout.item_news_column_group);
        // The sticky header is set only when the list has no header views yet.
        if (expandableListView.getHeaderViewsCount() <= 0) {
            expandableListView.setStickyHeaderView(stickyHeader);
        }
        
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the widget does not toggle the group a
                // second time. The state is mirrored into columnAdapter because expandGroups reads each
                // group's isExpand flag.
                boolean isExpanded = parent.isGroupExpanded(groupPosition);
                if (isExpanded) {
                    parent.collapseGroup(groupPosition);
                    columnAdapter.setGroupExpanded(groupPosition, false);
                } else {
                    parent.expandGroup(groupPosition);
                    columnAdapter.setGroupExpanded(groupPosition, true);
                }
                return true;
            }
        });
        
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                // Clears the selected flag on every child of every group before marking the
                // clicked one, so at most one child shows as selected across all groups.
                if (columnAdapter != null) {
                    for (int i = 0; i < columnAdapter.getGroupCount(); i++) {
                        List<? extends BaseTypeItem> childList = columnAdapter.getChildren(i);
                        for (BaseTypeItem baseTypeItem : childList) {
                            if (baseTypeItem instanceof ColumnChildItem) {
                                ((ColumnChildItem) baseTypeItem).selected = false;
                            }
                        }
                    }
                    
                    BaseTypeItem dataItem = (BaseTypeItem) columnAdapter.getChild(groupPosition, childPosition);
                    if (dataItem instanceof ColumnChildItem) {
                        ColumnChildItem childItem = ((ColumnChildItem) dataItem);
                        NewsColumnChildItem realItem = childItem.item;
                        if (realItem != null) {
                            childItem.selected = true;
                            columnAdapter.notifyDataSetChanged();
                            
                            String columnId = realItem.getId();
                            int columnType = realItem.getType();
                            
                            // A re-click on the current column returns here before
                            // reportItemClick, so only changes of column are reported.
                            if (TextUtils.equals(currentColumnId, columnId) && currentColumnType == columnType) {
                                // 相同的，就不做处理
                                return false;
                            }
                            
                            currentColumnId = columnId;
                            currentColumnType = columnType;
                            
                            // Old authors are cleared before the reload, so rows from the previous
                            // column are not shown while the new page loads.
                            if (adapter != null) {
                                adapter.clear();
                            }
                            reloadFromFirstPage();
                        }
                    }
                    
                    // Reported 1-based: the third child in a group sends position "3". The same
                    // position is reported whatever the group is.
                    reportItemClick(childPosition + 1);
                }
                return false;
            }
        });

        columnAdapter = new ColumnExpandAdapter();
        expandableListView.setAdapter(columnAdapter);

        adapter = new ColumnUserAdapter(null);
        // This callback handles the row's follow action. The helper gets the row position, and
        // selectedUser is recorded so that setFollowState can update this row when onFollowChanged
        // fires.
        adapter.setItemClickCallback((view, item, position) -> {
            if (UserSession.isLoginIn()) {
                if (followHelper == null) {
                    followHelper = new UserFollowHelper(this, getStatsHelper(), this, "红人榜");
                }
                if (item.getIsFollowed() == 1) {
                    // 已关注，取消关注
                    followHelper.requestUnfollow(item.getAuthor_id(), position);
                } else {
                    followHelper.follow(item.getAuthor_id(), position);
                }
                selectedUser = item;
            } else {
                // Logged-out users go to login for result 102; onActivityResult reloads data when
                // that request returns with result 501.
                LoginMainActivity.startLoginMainForResult(this, 102);
            }
        });

        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
    
    /**
     * Chooses the group to open and its first column. For example, take groups A (no children), B
     * (children) and C (name contains "连"). With autoExpandTenContinueRed false, B is chosen as
     * the first group with children. With it true, C is chosen and the loop stops. If the chosen
     * group has no children, nothing is set and no authors load.
     */
    private void selectDefaultColumn(List<NewsColumnItem> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int size = data.size();
        NewsColumnItem defaultItem = null;
        // 默认选中第一个有子栏目的分组
        for (int i = 0; i < size; i++) {
            NewsColumnItem item = data.get(i);
            // A name match overrides any group picked earlier, because defaultItem is reassigned
            // here before the break.
            if (autoExpandTenContinueRed && !TextUtils.isEmpty(item.getName()) && item.getName().contains("连")) {
                defaultItem = item;
                break;
            }
            if (defaultItem == null) {
                List<NewsColumnChildItem> children = item.getChildren();
                if (children != null && !children.isEmpty()) {
                    defaultItem = item;
                }
            }
        }
        if (defaultItem == null) {
            return;
        }
        List<NewsColumnChildItem> children = defaultItem.getChildren();
        if (children != null && !children.isEmpty()) {
            // Null children are skipped; the first non-null child becomes the current column.
            for (int j = 0; j < children.size(); j++) {
                NewsColumnChildItem tempItem = children.get(j);
                if (tempItem != null) {
                    this.currentColumnId = tempItem.getId();
                    this.currentColumnType = tempItem.getType();
                    break;
                }
            }

            // 设置展开的group
            if (columnAdapter != null) {
                // The adapter receives the full list plus the default group and column id, which
                // mark the expanded group and the selected child; expandGroups then mirrors those
                // flags onto the widget.
                columnAdapter.setColumns(data, defaultItem, this.currentColumnId);
                expandGroups();

                // Authors are reloaded only if a child id was found.
                if (!TextUtils.isEmpty(currentColumnId)) {
                    reloadFromFirstPage();
                }
            }
        }
    }

    /**
     * Authors need currentColumnId, which is set only after columns load or a child is clicked.
     * While no column groups exist, the column list is fetched instead of authors.
     */
    @Override
    public void onPageSelected(int page) {
        if (isAdapterEmpty()) {
            loadColumns();
        } else {
            loadAuthors(currentColumnId, currentColumnType, page);
        }
    }

    /**
     * 更新关注状态。<br>
     */
    private void updateFollowState(String uid, int isFollowed) {
        // An empty id or an empty author list leaves the rows unchanged. Only the first row whose
        // author_id equals uid is updated, so a duplicate author later in the list keeps its old
        // state.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (adapter == null) {
            return;
        }

        List<NewsColumnUserItem> list = adapter.getData();
        if (list == null || list.size() == 0) {
            return;
        }

        for (NewsColumnUserItem item : list) {
            if (uid.equals(item.getAuthor_id())) {
                item.setIsFollowed(isFollowed);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Updates the tapped row through selectedUser, then posts the change so that other screens,
     * and this one's subscriber, can update rows by uid.
     */
    @Override
    public void onFollowChanged(String uid, boolean isFollowed, int position) {
        if (isFollowed) {
            setFollowState(1);

            EventBusHelper.post(new Envelope(ResultCodes.CODE_Author_Follow, uid));
        } else {
            setFollowState(0);

            EventBusHelper.post(new Envelope(ResultCodes.CODE_Author_UnFollow, uid));
        }
    }

    /**
     * Acts only on selectedUser, the last row whose follow button was tapped; nothing changes if
     * no row was tapped.
     */
    private void setFollowState(int followState) {
        if (adapter == null) {
            return;
        }
        if (selectedUser != null) {
            selectedUser.setIsFollowed(followState);
            adapter.notifyDataSetChanged();
        }
    }
    
    private void loadColumns() {
        HashMap<String, String>params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/column"});
        new HttpRequest(url, getStatsHelper(), params, new NewsColumnEntity(), 0).build().enqueue(
                new ListCallback<NewsColumnEntity>(this, this, this) {
            @Override
            public boolean showEmptyLoadedOnSuccess() {
                return false;
            }
            @Override
            public void onDataLoadSuccess(@NonNull NewsColumnEntity entity, int whichRequest) {
                List<NewsColumnItem> data = entity.getData();
                selectDefaultColumn(data);
            }
        });
    }
    
    private void loadAuthors(String columnId, int type, int page) {
        HashMap<String, String>params = BaseEntity.createPublicParams();
        // The server selects authors by column id, column type and 1-based page number as strings;
        // for example type 2 and page 3 are sent as "2" and "3".
        params.put("column_id", columnId);
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));

        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/column/author"});
        new HttpRequest(url, getStatsHelper(), params, new NewsColumnUserListEntity(), 0).build().enqueue(
                new ListCallback<NewsColumnUserListEntity>(this, this, this) {
            @Override
            public void onDataLoadSuccess(@NonNull NewsColumnUserListEntity entity, int whichRequest) {
                NewsColumnUserListData data = entity.getData();
                // A null data block leaves the list and paging state unchanged.
                if (data != null) {
                    updateList(data.getItems());
                    // Paging state comes from the response's _meta block, which handlePagingData
                    // uses to decide whether more pages follow.
                    handlePagingData(data.get_meta());
                }
            }
        });
    }
    
    /**
     * Checks the column adapter, not the author adapter. It is true when columnAdapter is null or has
     * no groups.
     */
    private boolean isAdapterEmpty() {
        if (columnAdapter != null && !columnAdapter.isEmpty()) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Applies each group's isExpand flag to the widget, so the widget matches the adapter after
     * setColumns replaces the groups.
     */
    private void expandGroups() {
        if (expandableListView == null) {
            return;
        }
        
        if (columnAdapter == null || columnAdapter.getGroupCount() <= 0) {
            return;
        }
        
        for (int i = 0; i < columnAdapter.getGroupCount(); i++) {
            // Assumes every group in columnAdapter is a BaseExpandGroup.
            BaseExpandGroup group = (BaseExpandGroup) columnAdapter.getGroup(i);
            if (group.isExpand) {
                expandableListView.expandGroup(i);
            } else {
                expandableListView.collapseGroup(i);
            }
        }
    }
    
    private void reportItemClick(int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("position", position + "");
        // Sends the position under the key "position" with the event name "news_column_item".
        StatisticsUtil.trackEventParams(this, "news_column_item", params);
    }
}
