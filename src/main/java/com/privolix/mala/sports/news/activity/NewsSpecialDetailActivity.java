/*
 * Shows a special topic as a header of topic info above a paged news list. start puts the topic id
 * into the launch intent, and loadIntentExtras reads it back into specialId, which both network
 * requests send as "id". When the base class reports it is loading, onPageSelected fetches the
 * topic info first; that request's success binds the header and then requests the news page. Other
 * page selections request the list directly. Each list response goes to the adapter along with its
 * paging metadata, and tapping a row follows the item's jump info and marks the item read.
 */
package com.privolix.mala.sports.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BasePagingFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.news.model.entity.NewsSpecialInfoEntity;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.config.ApiConfig;
import app.extras.JumpRouter;
import app.news.adapter.NewsListAdapter;
import app.news.basketball.odds.SpecialInfoHolder;
import app.callback.ListCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;

import java.util.HashMap;

/**
 * 专题详情
 */
public class NewsSpecialDetailActivity extends BasePagingFragmentActivity
        <NewsListAdapter, NewsListEntity.NewsItem> {
	
	public static final String EXTRA_SPECIAL_ID = "special_id";
	
	public String specialId;
	public SpecialInfoHolder headerView;
	
	/**
	 * Does nothing for a null context. CLEAR_TOP with SINGLE_TOP brings an existing instance of
	 * this screen forward instead of stacking a new one. NEW_TASK is added only for non-Activity
	 * contexts, which Android requires in order to start an activity from outside a task.
	 */
	public static void start(Context context, String specialId) {
		if (context == null) return;
		final Intent intent = new Intent(context, NewsSpecialDetailActivity.class);
		intent.putExtra(EXTRA_SPECIAL_ID, specialId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void loadIntentExtras() {
		final Intent intent = getIntent();
		// With no intent, specialId stays null and is sent unchanged as the "id" parameter.
		if (intent == null) return;
		specialId = intent.getStringExtra(EXTRA_SPECIAL_ID);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.lly_left:
			finish();
			break;
		}
	}
	
	@Override
	public void onStop() {
		// Clears the tags the adapter set on the list's child views before the base class stops.
		if (adapter != null) adapter.clearChildTags(loadMoreListView);
		super.onStop();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentLayout(R.layout.app_load_more_list_with_titlebar,
				AndroidUtils.getString(R.string.news_special_detail), null);
		swipeRefreshLayout = MySwipeRefreshLayout.class.cast(findViewById(R.id.refresh));
		loadMoreListView = LoadMoreListView.class.cast(findViewById(R.id.listview));
		attachListToDecor();
		// The header is added as non-selectable, so the list does not treat it as a clickable
		// item.
		headerView = new SpecialInfoHolder(this, null);
		loadMoreListView.addHeaderView(headerView.getRootView(), null, false);
		adapter = new NewsListAdapter(null, "专题详情推荐");
		loadMoreListView.setAdapter(adapter);
		loadMoreListView.setOnItemClickListener((parent, view, position, id) -> {
			if (adapter == null) return;
			// Positions count header rows, so the header count is subtracted. With the single
			// header added above, a tap at position 1 maps to adapter item 0.
			final NewsListEntity.NewsItem newsItem = adapter.getItem(
					position - loadMoreListView.getHeaderViewsCount());
			if (newsItem == null) return;
			final NewsListEntity.JumpInfoItem jumpInfoItem = newsItem.getJump_info();
			if (jumpInfoItem == null) return;
			JumpRouter.jumpByCodeString(this, jumpInfoItem.getJumptype(),
					jumpInfoItem.getCode(), jumpInfoItem.getParams(), "", jumpInfoItem.getUrl());
			// The list is redrawn only when markRead returns true.
			if (adapter.markRead(newsItem, true)) {
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onPageSelected(int pageNo) {
		// On the first load the special's header info is fetched before the news list
		if (isLoading()) {
			loadSpecialInfo(specialId);
		} else {
			requestNewsPage(pageNo, specialId);
		}
	}
	
	/**
	 * A null list leaves the shown items and the paging state unchanged.
	 */
	private void applyNewsList(NewsListEntity.NewsList newsList) {
		if (newsList == null) return;
		updateList(newsList.getItems());
		handlePagingData(newsList.get_meta());
	}
	
	/**
	 * Sends the shared public params plus the page number and topic id, tagged with this screen's
	 * request tag.
	 */
	private void requestNewsPage(int pageNo, String specialId) {
		HashMap<String, String> params = BaseEntity.createPublicParams();
		params.put("page", pageNo + "");
		params.put("id", specialId);
		final String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/news/special-news"});
		new HttpRequest(url, getRequestTag(), params, new NewsListEntity(), 0).build().enqueue(
				new ListCallback<NewsListEntity>(this, this, this) {
			@Override
			public void onDataLoadSuccess(@NonNull NewsListEntity body, int statusCode) {
				applyNewsList(body.getData());
			}
		});
	}
	
	private void loadSpecialInfo(String specialId) {
		HashMap<String, String> params = BaseEntity.createPublicParams();
		params.put("id", specialId);
		final String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/news/special-info"});
		new HttpRequest(url, getRequestTag(), params, new NewsSpecialInfoEntity(), 0).build().enqueue(
				new ListCallback<NewsSpecialInfoEntity>(this, this, this) {
			@Override
			public boolean showEmptyLoadedOnSuccess() {
				return false;
			}
			@Override
			public void onDataLoadSuccess(@NonNull NewsSpecialInfoEntity body, int statusCode) {
				if (headerView != null) {
					headerView.bindData(body.getData());
				}
				// The list request is chained here so the header is bound before the first page is
				// requested. The page number comes from getPageMode().
				requestNewsPage(NewsSpecialDetailActivity.this.getPageMode(),
						NewsSpecialDetailActivity.this.specialId);
			}
		});
	}

}
