/*
 * Shows the user's account balances and a paged list of account records, filtered by three tabs,
 * with pull-to-refresh, load-more on scroll and a help dialog. Every load goes through
 * loadData(boolean), which maps tabType to a type string and calls requestData. A refresh always
 * asks for page 1, and a load-more asks for page. The response callback fills the balance texts,
 * appends the records to the adapter, and advances page and canLoadMore from the reported page
 * count. The scroll listener, tab changes and network callbacks all read and write the shared
 * fields tabType, page and canLoadMore.
 */
package com.privolix.mala.sports.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.user.adapter.MyAccountAdapter;
import com.privolix.mala.sports.mine.user.model.entity.MyAccountEntity;
import com.privolix.mala.sports.mine.user.model.network.MyAccountApi;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.recycler.MyRecyclerView;

import app.callback.EntityCallback;
import app.util.AndroidUtils;
import app.util.TextUtil;
import app.ui.dialog.CommonDialog;

import okhttp3.Request;
import okhttp3.Call;

import java.util.List;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseFragmentActivity {
    public static final int FIRST_PAGE = 1; //第1页
    /**
     * Takes the values 0, 1 or 2, which loadData maps to the request types "all", "article" and
     * "live_group".
     */
    public int tabType = 0;                 //当前tab的标识

    public TextView accountBalanceText;    //余额
    public TextView articleRevenueText;    //文章收益
    public TextView liveRevenueText;       //直播间收益
    public MyRecyclerView recyclerView;    //列表
    public MyAccountAdapter adapter;
    public View emptyView;                 //空视图
    public TextView emptyText;             //空文字
    public MySwipeRefreshLayout refreshLayout;
    /**
     * Cleared when a load-more request starts. Set again by a successful page that reports
     * further pages or by a failed load-more, which blocks duplicate requests while one is in flight.
     */
    public boolean canLoadMore = true;     //是否可以加载更多
    /**
     * Set by the scroll listener when a load-more starts, and used in onStart to redraw that row.
     */
    public int lastVisiblePosition;
    /**
     * Holds the next page a load-more asks for. It is incremented only after a successful page
     * when the server reports more pages, e.g. pageCount 3 and page 1 gives page 2.
     */
    public int page = FIRST_PAGE;          //请求的页码


    /**
     * Holds only the records of the latest response, and is emptied once they have been handed to
     * the adapter.
     */
    public List<MyAccountEntity.MineAccountData.MineAccountItem> items;
    public MyAccountEntity.MineAccountData.Desc description;    //帮助说明
    public MyAccountEntity.MineAccountData.Balance balance;

    /**
     * A null activity is ignored. CLEAR_TOP with SINGLE_TOP reuses an instance already in the task
     * instead of stacking a new one.
     */
    public static void launch(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MyAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onRetry() {
        // Requests the first page whatever page currently holds, because loadData(true) sends
        // FIRST_PAGE.
        showLoading();
        loadData(true);
    }

    /**
     * The first load: the first page, with the loading view.
     */
    @Override
    public void loadData() {
        onRetry();
    }

    private void resetAndLoad() {
        page = FIRST_PAGE;
        onRetry();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_my_account, AndroidUtils.getString(R.string.my_account), null);

        RadioGroup rgTab = (RadioGroup) findViewById(R.id.mrg_tab);
        recyclerView = (MyRecyclerView) findViewById(R.id.mrv_mine_account);
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.my_account_refresh);
        accountBalanceText = (TextView) findViewById(R.id.mtv_account_balance_num);
        articleRevenueText = (TextView) findViewById(R.id.mtv_total_article_revenue_num);
        liveRevenueText = (TextView) findViewById(R.id.mtv_live_total_revenue_num);
        emptyView = findViewById(R.id.empty_view);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        View icon_help = findViewById(R.id.icon_help);
        // The help icon's clicks go to this activity's onClick, which opens the dialog only once a
        // response has supplied a description.
        icon_help.setOnClickListener(this);

        adapter = new MyAccountAdapter(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        refreshLayout.setColorSchemeColors(AndroidUtils.getColor(R.color.holo_blue_bright),
                AndroidUtils.getColor(R.color.holo_green_light),
                AndroidUtils.getColor(R.color.holo_orange_light),
                AndroidUtils.getColor(R.color.holo_red_light));
        // Pull-to-refresh reloads page 1 without the loading view. On success the adapter is
        // cleared and page is reset.
        refreshLayout.setOnRefreshListener(() -> {
            loadData(true);
        });

        emptyView.setOnClickListener(v -> resetAndLoad());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //不是 "没有更多" 状态
                if (canLoadMore) {
                    //正在刷新
                    if (refreshLayout.isRefreshing()) {
                        return;
                    }

                    // The end of the list is checked only after scrolling stops, so one fling
                    // triggers at most one request.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // getChildCount counts only the rows on screen, which here just guards
                        // against an empty list. getItemCount is the adapter's total, e.g. 20 rows
                        // with index 19 visible gives lastItem 20 == 20, which triggers a load.
                        int itemCount = layoutManager.getChildCount();
                        int lastItem = lastVisiblePosition + 1;
                        int lik = layoutManager.getItemCount();

                        if (itemCount > 0 && lastItem == lik) {
                            // Cleared before the request is sent so that further idle events
                            // cannot start a duplicate load.
                            canLoadMore = false;
                            adapter.setLoadState("onLoading");
                            adapter.notifyDataSetChanged();
                            loadData(false);
                        } else {
                            adapter.setLoadState("notLoadMore");
                        }
                    } else { // 用户正在滚动屏幕
                        adapter.setLoadState("notLoadMore");
                    }
                }
            }
        });

        rgTab.setOnCheckedChangeListener((group, checkedId) -> onTabChanged(checkedId));
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.lly_left:
                finish();
                break;
            case R.id.icon_help:
                if (null != description) {
                    showHelpDialog(description);
                }
                break;
        }
    }

    private void loadData(boolean isRefresh) {
        // A tabType outside 0 to 2 sends no request at all.
        switch (tabType) {
            case 0:  //全部
                requestData("all", isRefresh, page);
                break;
            case 1: //文章
                requestData("article", isRefresh, page);
                break;
            case 2: //直播间
                requestData("live_group", isRefresh, page);
                break;
        }
    }

    private void resumeLoadMore() {
        canLoadMore = true;
        if (null != adapter) {
            adapter.setLoadState("notLoadMore");
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void requestData(String type, final boolean isRefresh, int pageIndex) {
        // pageIndex is used only for load-more; a refresh always sends FIRST_PAGE, and the page
        // number goes out as a string.
        MyAccountApi.getInstance().getAccountData(getRequestTag(), type, String.valueOf(isRefresh ? FIRST_PAGE : pageIndex)).enqueue(new EntityCallback() {
            @Override
            public void onFailed(Call call, Exception e, int id) {
                // A failed refresh of an empty list shows the empty view with the error text, and
                // any other failure shows a toast instead. A failed load-more reopens loading, so
                // the next scroll to the end retries the same page.
                if (isRefresh && null != adapter && adapter.isItemsEmpty()) {
                    showEmptyState(true);
                    if (null != emptyText) {
                        emptyText.setText(R.string.request_error);
                    }
                } else {
                    AndroidUtils.showToastResource(R.string.request_error);
                }
                if (!isRefresh) {
                    resumeLoadMore();
                }
            }

            @Override
            public void onFinish(int id) {
                super.onFinish(id);
                MyAccountActivity.this.hideLoading();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onStart(Request call, int id) {
                if (null != emptyText) {
                    // Resets the empty-view text to its loading text before every request,
                    // replacing any earlier error or empty message.
                    emptyText.setText(R.string.empty_load);
                }

                //加载更多时
                if (!isRefresh && null != adapter) {
                    // On load-more, redraws the row at lastVisiblePosition, which the scroll
                    // listener has just confirmed is the last row.
                    adapter.notifyItemChanged(lastVisiblePosition);
                }
            }

            @Override
            public void onResponse(IEntity entity, int id) {
                MyAccountEntity myAccountEntity = (MyAccountEntity) entity;

                //服务器返回明细
                if (null != myAccountEntity) {
                    int errno = myAccountEntity.getErrno();       //错误代码
                    String errmsg = myAccountEntity.getErrmsg();  //错误信息

                    if (errno != 0) {   //返回错误信息
                        // The server's message is shown when present, otherwise the generic
                        // request error.
                        AndroidUtils.showToastOrDefault(errmsg, getString(R.string.request_error));
                        if (!isRefresh) {
                            resumeLoadMore();
                        }
                    } else {    //获取数据成功
                        MyAccountEntity.MineAccountData accountData = myAccountEntity.getData();
                        if (null != accountData) {
                            // The description is kept for the help dialog; the balance texts are
                            // updated only when the response carries a balance.
                            description = accountData.getDesc();
                            items = accountData.getRecord();
                            balance = accountData.getBalance();

                            //收益
                            if (null != balance) {
                                updateBalanceViews();
                            }

                            //下拉刷新
                            if (isRefresh && null != adapter) {
                                // A refresh clears the old rows before page 1 is appended and
                                // resets page, so the page-count comparison below starts from 1.
                                adapter.clearItems();
                                page = FIRST_PAGE;
                            }

                            if (null != items && !items.isEmpty()) {
                                if (null != adapter) {
                                    int pageCount = accountData.getPageCount();

                                    //总页数
                                    if (pageCount > page) {
                                        page++;
                                        adapter.setLoadState("notLoadMore");
                                        canLoadMore = true;
                                    } else {
                                        canLoadMore = false;
                                        adapter.setLoadState("loadingFail");
                                    }
                                    adapter.addItems(items);
                                    adapter.notifyDataSetChanged();
                                }
                                items.clear();
                                showEmptyState(false);
                            } else {
                                // An empty record list leaves canLoadMore as it was, so after a
                                // load-more it stays false and no further pages are requested.
                                if (null != adapter) {
                                    adapter.setLoadState("loadingFail");
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else { //返回空
                    // A null entity shows the empty view with the "empty" text if no rows are
                    // loaded yet, and otherwise only sets "loadingFail". canLoadMore is not
                    // restored on this path.
                    if (null != adapter) {
                        if (adapter.isItemsEmpty()) {
                            showEmptyState(true);
                            if (null != emptyText) {
                                emptyText.setText(R.string.empty);
                            }
                        } else {
                            adapter.setLoadState("loadingFail");
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private void onTabChanged(int checkedId) {
        // Every tab change starts again from page 1 with the loading view; an unknown id only
        // resets page.
        page = FIRST_PAGE;
        switch (checkedId) {
            case R.id.mrb_all:  // 全部
                tabType = 0;
                onRetry();
                break;
            case R.id.mrb_article:    //文章
                tabType = 1;
                onRetry();
                break;
            case R.id.mrb_live_room:   //直播间
                tabType = 2;
                onRetry();
                break;
        }
    }

    private void updateBalanceViews() {
        // The texts are set only when all three views were found, and each value is converted to a
        // string and formatted with TextUtil.formatPercentShort.
        if (null != accountBalanceText && null != articleRevenueText && null != liveRevenueText) {
            accountBalanceText.setText(TextUtil.formatPercentShort(String.valueOf(balance.getDrawable_balance())));
            articleRevenueText.setText(TextUtil.formatPercentShort(String.valueOf(balance.getTotal_news_balance())));
            liveRevenueText.setText(TextUtil.formatPercentShort(String.valueOf(balance.getTotal_group_balance())));
        }
    }

    private void showHelpDialog(MyAccountEntity.MineAccountData.Desc description) {
        CommonDialog dialog = CommonDialog.create(this);
        dialog.setTitle(description.getTitle());
        dialog.setMessage(description.getContent());
        dialog.setSingleButtonStyle();
        // The single button just closes the dialog; no other action is tied to it.
        dialog.setPositiveButton(R.string.has_known_hint, (dialog1, which) -> dialog1.dismiss());
        dialog.show();
    }
}
