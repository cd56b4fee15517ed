/*
 * Runs the football data-bank search screen, where typing a keyword swaps between two panels in
 * one layout: a history panel (saved keywords plus a recommendation footer) and a results panel
 * whose list shows either live suggestions or grouped search results. Typing requests suggestions
 * through loadRelevance and bindRelevance, while submitting a keyword runs performSearch, which
 * stores it in keyword so onPageSelected and requestSearchPage can fetch pages for
 * bindSearchRecords. The counter relevanceRequestId is shared between suggestions and searches so
 * that late suggestion replies are dropped. Tapping a country row returns its id to the caller,
 * and tapping a competition row opens that league's screen.
 */
package com.privolix.mala.sports.databank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BasePagingFragmentActivity;
import com.privolix.mala.sports.databank.model.entity.FootballDataSearchEntity;
import com.privolix.mala.sports.databank.model.entity.FootballDataSearchRelevanceEntity;
import com.privolix.mala.sports.databank.model.network.FootballDataBankApi;
import com.privolix.mala.sports.view.ClearableEditText;

import app.news.prefs.AppPreferences;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.adapter.SearchHistoryAdapter;
import app.adapter.SearchRelevanceAdapter;
import app.adapter.SearchResultAdapter;
import football.databank.holder.FootballSearchRecommendHolder;

import java.util.ArrayList;
import java.util.List;

public class FootballLeagueSearchActivity extends BasePagingFragmentActivity<SearchResultAdapter, SearchResultAdapter.SearchResultItem> {

    /**
     * Static forwarders let the anonymous listeners and callbacks below reach the private methods
     * through an explicit activity reference.
     */
    public static void loadRelevanceFor(FootballLeagueSearchActivity activity, String keyword) {
        activity.loadRelevance(keyword);
    }

    public static ClearableEditText getSearchEdit(FootballLeagueSearchActivity activity) {
        return activity.searchEdit;
    }

    public static void showSearchData(FootballLeagueSearchActivity activity, FootballDataSearchEntity.FootballDataSearchData data) {
        activity.bindSearchRecords(data);
    }

    public static void showRelevanceData(FootballLeagueSearchActivity activity, FootballDataSearchRelevanceEntity.FootballDataSearchRelevanceData data) {
        activity.bindRelevance(data);
    }

    /**
     * The edit box's enabled flag doubles as a switch: while it is disabled, text changes do not
     * request suggestions.
     */
    public ClearableEditText searchEdit;
    public LinearLayout historyLayout;
    public ListView historyList;

    public TextView historyTitle;
    public View historyDivider;
    public LinearLayout clearHistoryLayout;

    public SearchHistoryAdapter historyAdapter;
    public SearchRelevanceAdapter relevanceAdapter;

    public FootballSearchRecommendHolder recordAdapter;

    /**
     * Last submitted keyword, read later by onPageSelected for every page request; it is set even
     * when empty, so an empty value stops paging.
     */
    public String keyword;

    /**
     * Bumped by every suggestion request and every search; a suggestion reply is applied only if
     * the counter still matches the value it was sent with.
     */
    private int relevanceRequestId;

    @Override
    public void initData() {

    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_football;
    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_data_football_league_search);

        searchEdit = findViewById(R.id.edit_search);
        historyLayout = findViewById(R.id.linear_search_history);
        historyList = findViewById(R.id.lv_search_history);
        swipeRefreshLayout = findViewById(R.id.refresh);
        loadMoreListView = findViewById(R.id.listview);
        attachListToDecor();

        // Starts on the history panel with the results panel hidden; the two are always toggled
        // together.
        historyLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);

        // 添加搜索记录头部
        View searchRecordHeader = AndroidUtils.inflateView(R.layout.item_search_history_list_header);

        historyTitle = searchRecordHeader.findViewById(R.id.tv_search_history);

        // The header is added as non-selectable, so click positions include it and must be offset
        // by getHeaderViewsCount.
        historyList.addHeaderView(searchRecordHeader, null, false);

        // 添加搜索记录底部
        View searchRecordFooter = AndroidUtils.inflateView(R.layout.item_search_history_list_footer);

        historyDivider = searchRecordFooter.findViewById(R.id.view_clear_history_divider);
        clearHistoryLayout = searchRecordFooter.findViewById(R.id.linear_clear_history);

        // Clearing hides the header title and footer controls and detaches the history adapter.
        // The footers stay in the list, because ListView wraps even a null adapter when it has
        // header or footer views, so the recommendations remain visible.
        clearHistoryLayout.setOnClickListener(v -> {
            AppPreferences.clearFootballDataSearchHistory();

            historyTitle.setVisibility(View.GONE);
            historyDivider.setVisibility(View.GONE);
            clearHistoryLayout.setVisibility(View.GONE);

            historyList.setAdapter(null);
            historyList.setVisibility(View.VISIBLE);
        });

        historyList.addFooterView(searchRecordFooter);

        // 推荐记录
        recordAdapter = new FootballSearchRecommendHolder(this, null);
        // A recommended item opens like a competition result and also saves its name as a history
        // keyword.
        recordAdapter.setOnItemClickListener(item -> {
            onRecordClick(item);
            AppPreferences.addFootballDataSearchHistory(item.getName_s());
        });
        historyList.addFooterView(recordAdapter.getRootView(), null, false);

        setEmptyVisible(false);

        adapter = new SearchResultAdapter(null);
        loadMoreListView.setAdapter(adapter);

        // Handles the keyboard's search key; it returns true for that action even when the trimmed
        // text is empty, so the key is consumed but nothing is searched.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = v.getText().toString().trim();

                if (!TextUtils.isEmpty(keyword)) {
                    performSearch(keyword);
                }
                return true;
            }

            return false;
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Suggestions use the raw, untrimmed text, so an input of only spaces still sends
                // a request.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }

                // Item clicks disable the edit box before calling setText, and setText fires this
                // watcher at once, so the programmatic fill does not start a suggestion request.
                if (!getSearchEdit(FootballLeagueSearchActivity.this).isEnabled()) {
                    return;
                }

                loadRelevanceFor(FootballLeagueSearchActivity.this, keyword);
            }
        });

        // When the clear button disappears (the text was emptied), the screen falls back to the
        // history panel.
        searchEdit.setOnClearVisibleChangedListener(visible -> {
            if (!visible) {
                refreshSearchHistory();
            }
        });

        historyList.setOnItemClickListener((parent, view, position, id) -> {
            String keyword = null;
            if (historyAdapter != null) {
                // Subtract the header count because position counts the non-selectable header;
                // clicks on the footers give a null or empty keyword and are ignored.
                keyword = historyAdapter.getItem(position - historyList.getHeaderViewsCount());
            }
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            searchEdit.clearFocus();
            // Disabled around setText so the watcher skips suggestions, then re-enabled once the
            // search has started.
            searchEdit.setEnabled(false);

            searchEdit.setText(keyword);
            searchEdit.moveCursorToEnd();

            performSearch(keyword);
            searchEdit.setEnabled(true);
        });

        loadMoreListView.setOnItemClickListener((parent, view, position, id) -> {
            // The list may hold either the result adapter or the suggestion adapter, depending on
            // which was set last, and may wrap it in a HeaderViewListAdapter, so it is unwrapped
            // before the type checks.
            ListAdapter listAdapter = loadMoreListView.getAdapter();
            if (listAdapter instanceof HeaderViewListAdapter) {
                listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
            }

            String keyword = null;
            String docId = null;

            if (listAdapter instanceof SearchResultAdapter) {
                SearchResultAdapter adapter = (SearchResultAdapter) listAdapter;

                SearchResultAdapter.SearchResultItem info = adapter.getItem(position);

                if (info == null) {
                    return;
                }
                FootballDataSearchEntity.FootballDataSearchItem item = info.footballItem;
                if (item == null) {
                    return;
                }

                // 1: 国家, 2: 赛事
                switch (info.viewType) {
                    case 1:
                        returnCountryResult(item);
                        break;
                    case 2:
                        onRecordClick(item);
                        break;
                }
            } else if (listAdapter instanceof SearchRelevanceAdapter) {
                SearchRelevanceAdapter adapter = (SearchRelevanceAdapter) listAdapter;

                FootballDataSearchRelevanceEntity.FootballDataSearchRelevanceItem item = adapter.getItem(position);
                if (item != null) {
                    keyword = item.getWord();
                    docId = item.getDoc_id();
                }
            }

            // Result-row clicks never set keyword, so they end here after handling the row; only
            // suggestion clicks go on.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            searchEdit.clearFocus();
            searchEdit.setEnabled(false);

            searchEdit.setText(keyword);
            searchEdit.moveCursorToEnd();

            performSearch(keyword);
            searchEdit.setEnabled(true);

            if (!TextUtils.isEmpty(docId)) {
                reportSearchClick(docId);
            }
        });

        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Rebuilds the history adapter from stored keywords each time, so keywords added by searches
     * appear when returning to this panel.
     */
    private void refreshSearchHistory() {
        // 刷新历史记录
        historyLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);

        List<String> keywords = AppPreferences.getFootballDataSearchHistory();

        if (keywords != null && keywords.size() > 0) {
            historyTitle.setVisibility(View.VISIBLE);
            historyDivider.setVisibility(View.VISIBLE);
            clearHistoryLayout.setVisibility(View.VISIBLE);

            historyAdapter = new SearchHistoryAdapter(keywords);
            historyList.setAdapter(historyAdapter);
        } else {
            historyTitle.setVisibility(View.GONE);
            historyDivider.setVisibility(View.GONE);
            clearHistoryLayout.setVisibility(View.GONE);

            historyList.setAdapter(null);
            historyList.setVisibility(View.VISIBLE);
        }

        if (recordAdapter != null) {
            // Recommendations are reset only when the holder has none, so items already loaded are
            // kept.
            if (recordAdapter.hasNoItems()) {
                recordAdapter.onReset();
            }
        }
    }

    private void performSearch(String keyword) {
        // The keyword is stored before the empty check, so an empty search also stops later page
        // loads in onPageSelected.
        this.keyword = keyword;

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        AppPreferences.addFootballDataSearchHistory(keyword);
        // Invalidates any suggestion request still in flight, so its reply cannot replace the
        // results adapter after the search starts.
        relevanceRequestId++;

        AndroidUtils.hideKeyboard(searchEdit);

        historyLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        if (adapter != null) {
            adapter.clear();
        }
        if (loadMoreListView != null) {
            // The results adapter is reattached because bindRelevance may have put the suggestion
            // adapter on the same list.
            loadMoreListView.setAdapter(adapter);
        }

        reloadFromFirstPage();
    }

    @Override
    public void onPageSelected(int page) {
        // Called with a page number; it does nothing until a non-empty keyword has been stored by
        // performSearch.
        String keyword = this.keyword;
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        requestSearchPage(keyword, page);
    }

    /**
     * Builds a callback whose success handler forwards the response data to bindSearchRecords
     * through the static forwarder.
     */
    private void requestSearchPage(String keyword, int page) {
        ListCallback<FootballDataSearchEntity> callback = new ListCallback<FootballDataSearchEntity>(this, this, this) {
            @Override
            public void onDataLoadSuccess(@NonNull FootballDataSearchEntity entity, int page) {
                showSearchData(FootballLeagueSearchActivity.this, entity.getData());
            }
        };

        FootballDataBankApi.requestSearch(getStatsHelper(), keyword, page, 1000, callback);
    }

    /**
     * Builds two sections: a country title row, then one type 1 row for each distinct country,
     * then a competition title row, then a type 2 row for every record. For example, records A
     * (country 1, England), B (country 1, England) and C (country 2, Spain) give seven rows:
     * title, A, C, title, A, B, C.
     */
    private void bindSearchRecords(FootballDataSearchEntity.FootballDataSearchData data) {
        List<FootballDataSearchEntity.FootballDataSearchItem> records = null;
        if (data != null) {
            records = data.getRecord();
        }

        // With no records the list is left unchanged; performSearch has already cleared it for a
        // new search.
        if (records == null || records.isEmpty()) {
            return;
        }

        List<SearchResultAdapter.SearchResultItem> itemList = new ArrayList<>();

        itemList.add(new SearchResultAdapter.SearchResultItem(0, null, AndroidUtils.getString(R.string.data_bank_country), false));

        FootballDataSearchEntity.FootballDataSearchItem match;
        FootballDataSearchEntity.FootballDataSearchItem info;
        boolean exists;
        for (int i = 0, size = records.size(); i < size; i++) {
            info = records.get(i);

            // 同一国家只添加一次
            exists = false;
            for (int j = 0; j < itemList.size(); j++) {
                match = itemList.get(j).footballItem;
                // Two records count as the same country when either their ids or their names
                // match; title rows are skipped by the null check. TextUtils.equals treats two
                // nulls as equal.
                if (match != null
                        && (TextUtils.equals(info.getCountry_id(), match.getCountry_id())
                            || TextUtils.equals(info.getCountry_name(), match.getCountry_name()))
                    ) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                itemList.add(new SearchResultAdapter.SearchResultItem(
                        1, info, "", false));
            }
        }

        // The true flag is set only on the competition title row.
        itemList.add(new SearchResultAdapter.SearchResultItem(0, null, AndroidUtils.getString(R.string.data_bank_match), true));

        for (FootballDataSearchEntity.FootballDataSearchItem item : records) {
            itemList.add(new SearchResultAdapter.SearchResultItem(
                    2, item, "", false));
        }

        updateList(itemList);
    }


    private void loadRelevance(String keyword) {
        // Captures the counter after incrementing it; a newer suggestion request or a search
        // changes the field and turns this reply stale.
        final int requestId = ++relevanceRequestId;
        FootballDataBankApi.requestSearchRelevance(getStatsHelper(), keyword, new ListCallback<FootballDataSearchRelevanceEntity>(null, null, this) {
            @Override
            public void onDataLoadSuccess(@NonNull FootballDataSearchRelevanceEntity entity, int page) {
                if (requestId != relevanceRequestId) {
                    return;
                }
                showRelevanceData(FootballLeagueSearchActivity.this, entity.getData());
            }
        });
    }

    private void bindRelevance(FootballDataSearchRelevanceEntity.FootballDataSearchRelevanceData data) {
        List<FootballDataSearchRelevanceEntity.FootballDataSearchRelevanceItem> relevantList = null;
        if (data != null) {
            relevantList = data.getList();
        }

        // The suggestion adapter is created once and reused, and only its data is replaced; the
        // list may be null when the response has none.
        if (relevanceAdapter == null) {
            relevanceAdapter = new SearchRelevanceAdapter(null);
        }
        relevanceAdapter.setData(relevantList);

        historyLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        if (loadMoreListView != null) {
            loadMoreListView.setAdapter(relevanceAdapter);
        }
    }

    /**
     * Returns the country id to the calling screen as the "key_result" extra with result code 518
     * and closes this screen; a row without a country id does nothing.
     */
    private void returnCountryResult(FootballDataSearchEntity.FootballDataSearchItem item) {

        String countryId = item.getCountry_id();
        if (TextUtils.isEmpty(countryId)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("key_result", countryId);

        setResult(518, intent);
        finish();
    }

    private void onRecordClick(FootballDataSearchEntity.FootballDataSearchItem item) {
        // The click is reported with the item's id even when its league id is empty and no screen
        // opens.
        String docId = item.getId();
        if (!TextUtils.isEmpty(docId)) {
            reportSearchClick(docId);
        }

        String id = item.getSclass_id();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Opens the league screen with the item's league id and short name, leaving this search
        // screen on the back stack.
        FootballLeagueActivity.launch(this, id, item.getName_s());
    }

    private void reportSearchClick(String docId) {
        // Fire-and-forget report: the response is ignored through the shared empty callback.
        FootballDataBankApi.requestSearchClick(getStatsHelper(), docId, ListCallback.EMPTY_CALLBACK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.tv_search:
                // The search button acts like the keyboard's search key, on the trimmed text.
                searchEdit.clearFocus();

                String keyword = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    performSearch(keyword);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // History is reloaded only if its panel is showing, so coming back from a league screen
        // keeps any results on screen.
        if (historyLayout.getVisibility() == View.VISIBLE) {
            refreshSearchHistory();
        }
    }
}
