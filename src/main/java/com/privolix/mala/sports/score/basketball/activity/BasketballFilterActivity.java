/*
 * Basketball match filter screen on top of BaseFilterActivity. It takes a full list and three
 * sub-lists (level-one, lottery, NBA) from intent extras, and in mode 2 a radio group switches
 * which list the adapter shows. loadData picks the starting list from a saved show type for the
 * current list type, and onFilterItemsLoaded re-checks items found in the current filter list.
 * confirm returns the selected titles with result code 506, plus a match type code in mode 2. The
 * two static start methods fill the extras that initData reads and always request mode 2 with
 * request code 137.
 */
package com.privolix.mala.sports.score.basketball.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;

import app.match.helper.ScoreFormatter;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;

import java.util.ArrayList;

/**
 * 赛事筛选 -- 篮球
 */
public class BasketballFilterActivity extends BaseFilterActivity {
    /**
     * Extra keys for the three sub-lists; MATCH_TYPE_KEY carries the chosen tab back in the result
     * as a code from 1 to 4.
     */
    public static final String LEVEL_ONE_MATCH_KEY = "level_one_match";
    public static final String MATCH_LOTTERY_KEY = "match_lottery";
    public static final String NBA_KEY = "NBA";
    public static final String MATCH_TYPE_KEY = "match_type";

    /**
     * Sub-lists read in initData; zhuCaiItems holds the list stored under NBA_KEY, which is the
     * nba_items argument of the start methods.
     */
    public ArrayList<MatchFilterItem> levelOneItems;
    public ArrayList<MatchFilterItem> jinCaiItems;
    public ArrayList<MatchFilterItem> zhuCaiItems;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        levelOneItems = intent.getParcelableArrayListExtra(LEVEL_ONE_MATCH_KEY);
        jinCaiItems = intent.getParcelableArrayListExtra(MATCH_LOTTERY_KEY);
        zhuCaiItems = intent.getParcelableArrayListExtra(NBA_KEY);
        // mode falls back to 1 when the extra is missing; both start methods put 2, and only mode
        // 2 shows the type group and restores a saved tab.
        mode = intent.getIntExtra("filter_mode", 1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The zhu_cai button is reused for the NBA list by relabelling it, and the dan_chang
        // option is hidden on this screen.
        RadioButton radioButtonZhu = (RadioButton) findViewById(R.id.zhu_cai);
        RadioButton radioButtonDan = (RadioButton) findViewById(R.id.dan_chang);
        radioButtonZhu.setText(R.string.match_filter_option_nba);
        radioButtonDan.setVisibility(View.GONE);

        if (matchTypeGroup != null) {
            // 筛选入口
            if (mode == 2) {
                matchTypeGroup.setVisibility(View.VISIBLE);
                // A tab switch replaces the adapter data with that tab's list, then re-syncs the
                // select-all box and the hidden count so both describe the list now shown.
                matchTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    switch (checkedId) {
                        case R.id.all:
                            adapter.setData(allItems);
                            break;
                        case R.id.level_one:
                            adapter.setData(levelOneItems);
                            break;
                        case R.id.jin_cai:
                            adapter.setData(jinCaiItems);
                            break;
                        case R.id.zhu_cai:
                            adapter.setData(zhuCaiItems);
                            break;
                        default:
                            break;
                    }
                    syncSelectAllCheck();
                    updateHideCount();
                });
            } else {
                matchTypeGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Maps the checked button to codes 1 all, 2 level one, 3 lottery, 4 NBA, the same codes
        // loadData reads back as show types; with no matching button checked no extra is added.
        int checkedId = matchTypeGroup.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.all:
                intent.putExtra(MATCH_TYPE_KEY, 1);
                break;
            case R.id.level_one:
                intent.putExtra(MATCH_TYPE_KEY, 2);
                break;
            case R.id.jin_cai:
                intent.putExtra(MATCH_TYPE_KEY, 3);
                break;
            case R.id.zhu_cai:
                intent.putExtra(MATCH_TYPE_KEY, 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void setSelectAll(boolean isSelectAll) {
        // Select-all only touches the list of the checked tab, e.g. with level_one checked only
        // levelOneItems is passed, and allItems is left as it was.
        int checkedId = matchTypeGroup.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.all:
                setAllItemsChecked(isSelectAll, allItems);
                break;
            case R.id.level_one:
                setAllItemsChecked(isSelectAll, levelOneItems);
                break;
            case R.id.jin_cai:
                setAllItemsChecked(isSelectAll, jinCaiItems);
                break;
            case R.id.zhu_cai:
                setAllItemsChecked(isSelectAll, zhuCaiItems);
                break;
            default:
                break;
        }
        // The checked flags change without new adapter data being set, so the adapter is told to
        // redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when the fragment or its context is null. Note the parameter order: nba_items
     * goes under NBA_KEY and jincai_items under MATCH_LOTTERY_KEY, even though nba_items comes
     * first.
     */
    public static void startFromFragment(final Fragment fragment, ArrayList<MatchFilterItem> allItems, ArrayList<MatchFilterItem> level_one_items,
                                         ArrayList<MatchFilterItem> nba_items, ArrayList<MatchFilterItem> jincai_items, ArrayList<String> cur_filter_list,
                                         String filter_title, int listType) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), BasketballFilterActivity.class);
        intent.putExtra("filter_mode", 2);
        intent.putExtra("filter_title", filter_title);
        intent.putExtra("list_type", listType);
        intent.putParcelableArrayListExtra("all_list", allItems);
        intent.putParcelableArrayListExtra(LEVEL_ONE_MATCH_KEY, level_one_items);
        intent.putParcelableArrayListExtra(MATCH_LOTTERY_KEY, jincai_items);
        intent.putParcelableArrayListExtra(NBA_KEY, nba_items);
        intent.putStringArrayListExtra("cur_filter_list", cur_filter_list);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, 137);
    }

    /**
     * Same extras, flags and request code as startFromFragment, but the result goes back to the
     * calling activity.
     */
    public static void startFromActivity(Activity activity, ArrayList<MatchFilterItem> allItems, ArrayList<MatchFilterItem> level_one_items,
                                         ArrayList<MatchFilterItem> nba_items, ArrayList<MatchFilterItem> jincai_items, ArrayList<String> cur_filter_list,
                                         String filter_title, int listType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BasketballFilterActivity.class);
        intent.putExtra("filter_mode", 2);
        intent.putExtra("filter_title", filter_title);
        intent.putExtra("list_type", listType);
        intent.putParcelableArrayListExtra("all_list", allItems);
        intent.putParcelableArrayListExtra(LEVEL_ONE_MATCH_KEY, level_one_items);
        intent.putParcelableArrayListExtra(MATCH_LOTTERY_KEY, jincai_items);
        intent.putParcelableArrayListExtra(NBA_KEY, nba_items);
        intent.putStringArrayListExtra("cur_filter_list", cur_filter_list);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 137);
    }

    @Override
    public void onFilterItemsLoaded(ArrayList<MatchFilterItem> items) {
        // Saved filter mode per list type 1, 2, 3 or 5; any other list type, 6 included, leaves
        // -1, so the restore below is skipped for modes 1 and 2.
        int filterMode = -1;
        switch (listType) {
            case 1:
                filterMode = AppPreferences.getBsktbFilterMode();
                break;
            case 2:
                filterMode = AppPreferences.getBsktbRFilterMode();
                break;
            case 3:
                filterMode = AppPreferences.getBsktbSFilterMode();
                break;
            case 5:
                filterMode = AppPreferences.getBsktbFHistoryFilterMode();
                break;
            default:
                break;
        }
        // Restores the earlier choice only if the saved mode equals the current mode and both
        // lists are non-empty. Each item is set to 1 if its target is in curFilterList, else 0.
        // For example, a filter of ["A"] with targets A and B gives A 1 and B 0. Otherwise items
        // keep the checked values they arrived with.
        if (filterMode == mode && curFilterList != null && curFilterList.size() > 0 && items != null
                && !items.isEmpty()) {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                MatchFilterItem item = items.get(i);
                if (curFilterList.contains(item.target)) {
                    item.checked = 1;
                } else {
                    item.checked = 0;
                }
            }
        }
    }

    @Override
    public void loadData() {
        int checkedId;
        // In mode 2 the saved show type for the list type picks the starting tab, and list type 6
        // always starts on all. An unknown show type only checks the all button and sets no
        // adapter data here.
        if (mode == 2) {
            checkedId = R.id.all;
            int matchType = -1;
            switch (listType) {
                case 1:
                    matchType = AppPreferences.getBsktbShowType();
                    break;
                case 2:
                    matchType = AppPreferences.getBsktbRShowType();
                    break;
                case 3:
                    matchType = AppPreferences.getBsktbSShowType();
                    break;
                case 5:
                    matchType = AppPreferences.getBsktbFHistoryShowType();
                    break;
                case 6:
                    matchType = 1;
                    break;
                default:
                    break;
            }
            switch (matchType) {
                case 1:
                    checkedId = R.id.all;
                    onFilterItemsLoaded(allItems);
                    adapter.setData(allItems);
                    break;
                case 2:
                    checkedId = R.id.level_one;
                    onFilterItemsLoaded(levelOneItems);
                    adapter.setData(levelOneItems);
                    break;
                case 3:
                    checkedId = R.id.jin_cai;
                    onFilterItemsLoaded(jinCaiItems);
                    adapter.setData(jinCaiItems);
                    break;
                case 4:
                    checkedId = R.id.zhu_cai;
                    onFilterItemsLoaded(zhuCaiItems);
                    adapter.setData(zhuCaiItems);
                    break;
                default:
                    checkedId = R.id.all;
                    break;
            }
            matchTypeGroup.check(checkedId);
        } else {
            onFilterItemsLoaded(allItems);
            adapter.setData(allItems);
        }
        // Runs after either branch has set the list, so the select-all state, hidden count and
        // inverse selection act on the list that is shown.
        syncSelectAllCheck();
        updateHideCount();
        autoSelectInverse();
    }

    @Override
    public void confirm() {
        // An empty or null selection shows a hint toast and keeps the screen open instead of
        // returning a result.
        ArrayList<String> result = getSelectedTitles();
        if (result == null || result.size() <= 0) {
            AndroidUtils.showToastResource(R.string.match_filter_select_empty_hint);
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("filter", result);
        data.putExtra("is_check_all", isAllChecked());
        // The match type code is added only in mode 2, the only mode where the type group is
        // visible.
        if (mode == 2) {
            handleIntent(data);
        }
        // Sets result 506 with the filter data, then calls resetPushSettings for this list type
        // before closing.
        setResult(506, data);
        ScoreFormatter.resetPushSettings(listType);
        finish();
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_basketball;
    }
}
