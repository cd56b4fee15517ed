/*
 * Shows the day's statistics tags as a filter and returns the matches of the chosen tag. start()
 * passes the caller's listed match ids, and loadIntentExtras copies them into matchIds. loadData
 * requests the tags. buildGroups then packs each statistics group into rows of three
 * FilterOptions: it keeps only ids found in matchIds, disables tags left with none, and marks the
 * stored choice. onOptionClick stores or clears the choice in AppPreferences and finishes, so the
 * calling fragment receives the result under request code 122.
 */
package com.privolix.mala.sports.score.football.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.score.match.model.entity.MatchStatisticsFilterEntity;
import com.privolix.mala.sports.score.match.model.network.MatchApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.callback.ResultCallback;
import app.football.live.adapter.FilterStatisticsAdapter;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;
import okhttp3.Request;

/**
 * The 标签 filter of the live football list: the statistics tags of the day ("match_search_ex.json"),
 * three to a row under their group's name. A tag none of the listed matches carries is disabled.
 * Choosing a tag keeps it (AppPreferences statistics filter and item) and returns its matches
 * (result 521, "key_params"); choosing the chosen tag again clears the filter.
 */
public class FootballStatisticsFilterActivity extends BaseFragmentActivity {

    /**
     * Key of the string list of match ids the caller is showing; read once by loadIntentExtras.
     */
    public static final String EXTRA_MATCH_IDS = "match_ids";

    /**
     * One row: a group name (on its first row only) and up to three tags.
     */
    public static class FilterGroup {
        /**
         * Holds the group name on a group's first row and an empty string on its later rows.
         */
        public String title;
        /**
         * Filled in order. A set option3 means the row is full, and buildGroups starts a new row.
         * A group's last row may leave option2 or option3 null.
         */
        public FilterOption option1;
        public FilterOption option2;
        public FilterOption option3;
    }

    /**
     * A tag: its text, state (1 chosen, 0 free, -1 disabled), the statistics id and its position
     * in that statistics' list, and the listed matches that carry it.
     */
    public static class FilterOption {
        public String text;
        /**
         * The state is -1 only when ids is empty, which lets onOptionClick ignore such tags.
         */
        public int state;
        /**
         * typeId and itemIndex are stored together in AppPreferences when a tag is chosen. The
         * index is the raw list position, so skipped null items still use up a number.
         */
        public int typeId;
        public int itemIndex;
        /**
         * Holds only ids whose matches are in the activity's matchIds; this list is returned as
         * the result's parcelable list.
         */
        public ArrayList<MatchStatisticsFilterEntity.MatchId> ids = new ArrayList<>();
    }

    /**
     * Stays empty if the intent carried no list, and then every tag is disabled.
     */
    public Set<String> matchIds = new HashSet<>();
    public FilterStatisticsAdapter adapter;

    /**
     * Does nothing without a fragment attached to a context; the result arrives in that fragment
     * under request code 122.
     */
    public static void start(Fragment fragment, ArrayList<String> matchIds) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), FootballStatisticsFilterActivity.class);
        intent.putStringArrayListExtra(EXTRA_MATCH_IDS, matchIds);
        fragment.startActivityForResult(intent, 122);
    }

    @Override
    public void loadIntentExtras() {
        ArrayList<String> ids = getIntent() != null ? getIntent().getStringArrayListExtra(EXTRA_MATCH_IDS) : null;
        if (ids != null) {
            matchIds.addAll(ids);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_football_statistics_filter,
                AndroidUtils.getString(R.string.match_statistics_filter_title), null);
        ListView listView = findViewById(R.id.listview);
        // Starts without data; loadData fills it only after a successful request.
        adapter = new FilterStatisticsAdapter(null);
        // Only the option is used; the view and position are ignored.
        adapter.setClickListener((view, option, position) -> onOptionClick(option));
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        // onStart shows the loading view and onFinish hides it, whether the request succeeded or
        // failed.
        MatchApi.getInstance().requestFootballStatisticsFilter(getRequestTag(), new ResultCallback<MatchStatisticsFilterEntity>() {
            @Override
            public void onStart(Request request, int type) {
                showLoading();
            }

            @Override
            public void onSuccess(@NonNull MatchStatisticsFilterEntity entity, int type) {
                // An empty result still replaces the adapter's data, after a toast.
                List<FilterGroup> groups = buildGroups(entity.getData());
                if (groups.isEmpty()) {
                    AndroidUtils.showToast("没有可筛选的赛事");
                }
                adapter.setData(groups);
            }

            @Override
            public void onFailed(int code, String message, int type) {
                // On failure the list keeps what it held, which is nothing on the first load.
                AndroidUtils.showToastResource(R.string.request_error);
            }

            @Override
            public void onFinish(int type) {
                hideLoading();
            }
        });
    }

    /**
     * Example: a group with five tags gives two rows. The first row carries the group's name and
     * tags 0 to 2. The second has an empty title, tags 3 and 4, and option3 null. Null groups,
     * groups without a list and null items are skipped.
     */
    private List<FilterGroup> buildGroups(List<MatchStatisticsFilterEntity.MatchStatistics> statistics) {
        List<FilterGroup> groups = new ArrayList<>();
        if (statistics == null) {
            return groups;
        }
        // Read once per build. After a clear both are -1, and since i is never negative, no tag is
        // marked chosen.
        int chosenType = AppPreferences.getStatisticsFilter();
        int chosenItem = AppPreferences.getStatisticsFilterItem();
        for (MatchStatisticsFilterEntity.MatchStatistics group : statistics) {
            if (group == null || group.getList() == null) {
                continue;
            }
            List<MatchStatisticsFilterEntity.MatchStatisticsItem> items = group.getList();
            FilterGroup row = null;
            boolean firstRow = true;
            for (int i = 0; i < items.size(); i++) {
                MatchStatisticsFilterEntity.MatchStatisticsItem item = items.get(i);
                if (item == null) {
                    continue;
                }
                FilterOption option = new FilterOption();
                option.text = item.getName();
                option.typeId = group.getId();
                option.itemIndex = i;
                if (item.getIds() != null) {
                    for (MatchStatisticsFilterEntity.MatchId id : item.getIds()) {
                        // Keeps only the tag's ids that belong to matches in matchIds.
                        if (id != null && matchIds.contains(id.getId())) {
                            option.ids.add(id);
                        }
                    }
                }
                if (option.ids.isEmpty()) {
                    option.state = -1;
                } else {
                    // A tag is chosen only if both the stored statistics id and the stored
                    // position match. A stored choice whose tag has no listed matches shows as
                    // disabled.
                    option.state = (group.getId() == chosenType && i == chosenItem) ? 1 : 0;
                }
                // A new row begins before a group's first tag and after every third tag.
                if (row == null || row.option3 != null) {
                    // Only the group's first row shows its name.
                    row = new FilterGroup();
                    row.title = firstRow ? group.getName() : "";
                    firstRow = false;
                    groups.add(row);
                }
                if (row.option1 == null) {
                    row.option1 = option;
                } else if (row.option2 == null) {
                    row.option2 = option;
                } else {
                    row.option3 = option;
                }
            }
        }
        return groups;
    }

    /**
     * Disabled and null options do nothing. Choosing the chosen tag again stores -1 in both
     * preferences and returns an empty list. Any other tag stores its statistics id and position
     * and returns its ids. Both paths finish with result code 521.
     */
    private void onOptionClick(FilterOption option) {
        if (option == null || option.state == -1) {
            return;
        }
        Intent data = new Intent();
        if (option.state == 1) {
            AppPreferences.setStatisticsFilter(-1);
            AppPreferences.setStatisticsFilterItem(-1);
            data.putParcelableArrayListExtra("key_params", new ArrayList<MatchStatisticsFilterEntity.MatchId>());
        } else {
            AppPreferences.setStatisticsFilter(option.typeId);
            AppPreferences.setStatisticsFilterItem(option.itemIndex);
            data.putParcelableArrayListExtra("key_params", option.ids);
        }
        setResult(521, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the left header control closes, and it sets no result.
        if (v.getId() == R.id.lly_left) {
            finish();
        }
    }
}
