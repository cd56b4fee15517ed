/*
 * Lets the user pick which football competitions to show, then returns the chosen targets to the
 * caller. A static start method opens the screen with the full list and the current selection in
 * the intent, and the startForResult variants also pass four sub-lists, one per match-type tab,
 * and force mode 10. loadIntentExtras reads those lists and groups the full list by first letter.
 * initView wires the tabs, the letter side bar and a second adapter for that grouped list.
 * loadData restores the tab stored for the list type and marks saved choices. confirm returns the
 * chosen titles with result code 506, and in mode 10 adds the tab's type code.
 */
package com.privolix.mala.sports.score.football.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballFilterItem;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;
import com.privolix.mala.sports.view.SideBar;

import app.analytics.StatisticsUtil;
import app.match.helper.MatchTextHelper;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;
import app.football.live.adapter.FootballFilterAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 筛选
 */
public class FootballFilterActivity extends BaseFilterActivity {

    /**
     * Groups of allItems that share a first letter, in sorted order. They are built once in
     * loadIntentExtras, and letterAdapter shows them only on the all tab.
     */
    public List<FootballFilterItem> letterItems;
    /**
     * First letter of each group in letterItems, in the same order, for the side bar. It stays
     * null when allItems is null or empty.
     */
    public List<String> letters;
    public FootballFilterAdapter letterAdapter;

    /**
     * Intent keys for the four per-tab lists that the startForResult methods send.
     * EXTRA_MATCH_TYPE is the key for the tab code that handleIntent writes back.
     */
    public static final String EXTRA_LEVEL_ONE_MATCH = "level_one_match";
    public static final String EXTRA_FOOTBALL_LOTTERY = "football_lottery";
    public static final String EXTRA_MATCH_LOTTERY = "match_lottery";
    public static final String EXTRA_DANGUAN = "danguan";
    public static final String EXTRA_MATCH_TYPE = "match_type";

    /**
     * contentFrame and matchListFrame are shown one at a time through setListVisible.
     */
    public FrameLayout contentFrame;
    public FrameLayout matchListFrame;

    /**
     * Item lists for the tabs other than all. Each is null when its extra was missing from the
     * starting intent, as with the plain start methods.
     */
    public ArrayList<MatchFilterItem> levelOneMatches;
    public ArrayList<MatchFilterItem> footballLotteryItems;
    public ArrayList<MatchFilterItem> matchLotteryItems;
    public ArrayList<MatchFilterItem> danguanItems;

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_football;
    }

    /**
     * Sorts allItems in place, then splits it into runs of equal firstLetter. The sort puts empty
     * letters first, then orders by letter, then by sortByNameFlag, then by matchNameLetter, which
     * keeps each letter's items together. For letters B, A, B the sort gives A, B, B, so the
     * result is a group A with one item and a group B with two, and letters holds A, B.
     */
    private List<FootballFilterItem> buildLetterItems(){
        List<MatchFilterItem> allItems = this.allItems;
        List<FootballFilterItem> items = new ArrayList<>();
        if (allItems != null && !allItems.isEmpty()) {
            letters = new ArrayList<>();
            Collections.sort(allItems, (f, h) -> {
                // Items with an empty first letter sort before lettered items and equal to each other.
                boolean fEmpty = TextUtils.isEmpty(f.firstLetter);
                boolean hEmpty = TextUtils.isEmpty(h.firstLetter);
                if(fEmpty || hEmpty){
                    return fEmpty == hEmpty ? 0 : (fEmpty ? -1 : 1);
                }
                int letterOrder = f.firstLetter.compareTo(h.firstLetter);
                if(letterOrder == 0){
                    int flagOrder = f.sortByNameFlag - h.sortByNameFlag;
                    if(flagOrder == 0){
                        return f.matchNameLetter.compareTo(h.matchNameLetter);
                    }
                    return flagOrder;
                }
                return letterOrder;
            });

            FootballFilterItem lastItem = null;
            List<MatchFilterItem> filterItems = null;
            for (int i = 0, size = allItems.size(); i < size; i++) {
                MatchFilterItem item = allItems.get(i);

                // Because the list is sorted, comparing with the previous group's letter is enough
                // to put each non-empty letter in one group.
                if (lastItem == null ||
                    !TextUtils.equals(lastItem.getLetter(), item.firstLetter)) {
                    lastItem = new FootballFilterItem();
                    filterItems = new ArrayList<>();
                    lastItem.setLetter(item.firstLetter);
                    lastItem.setFilterItems(filterItems);
                    items.add(lastItem);

                    letters.add(item.firstLetter);
                }

                // Groups hold the same MatchFilterItem objects as allItems, not copies.
                filterItems.add(item);
            }
        }
        return items;
    }

    /**
     * Passing true shows contentFrame and hides matchListFrame, and false does the reverse. The
     * all tab and stored type 5 use false. Does nothing until initView has found both frames.
     */
    private void setListVisible(boolean isListVisible){
        if(contentFrame != null && matchListFrame != null){
            if(isListVisible){
                contentFrame.setVisibility(View.VISIBLE);
                matchListFrame.setVisibility(View.GONE);
            }else{
                contentFrame.setVisibility(View.GONE);
                matchListFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();
        Intent intent = getIntent();
        levelOneMatches = intent.getParcelableArrayListExtra(EXTRA_LEVEL_ONE_MATCH);
        matchLotteryItems = intent.getParcelableArrayListExtra(EXTRA_MATCH_LOTTERY);
        footballLotteryItems = intent.getParcelableArrayListExtra(EXTRA_FOOTBALL_LOTTERY);
        danguanItems = intent.getParcelableArrayListExtra(EXTRA_DANGUAN);
        // Without a filter_mode extra the mode defaults to 9. Only mode 10 shows the tab group,
        // loads by stored tab and adds a type code to the result.
        mode = intent.getIntExtra("filter_mode", 9);
        // Grouping runs once, here. It reorders allItems itself, so every later use of allItems
        // sees the letter order.
        letterItems = buildLetterItems();
    }

    @Override
    public void confirm() {
        // A null or empty selection keeps the screen open with a hint instead of returning nothing
        // to the caller.
        ArrayList<String> target = getSelectedTitles();

        if (null == target || target.size() <= 0) {
            AndroidUtils.showToastResource(R.string.match_filter_select_empty_hint);
            return;
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("filter", target);
        intent.putExtra("is_check_all", isAllChecked());
        // Only mode 10 adds the checked tab's match-type code, using the table in handleIntent.
        if (mode == 10) {
            handleIntent(intent);
        }

        // Returns result code 506 with the filter titles and the select-all flag. The settings for
        // this listType are reset through MatchTextHelper before the screen closes.
        setResult(506, intent);
        MatchTextHelper.resetSettingsByType(this.listType);
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        contentFrame = (FrameLayout) findViewById(R.id.frame_content);
        //按字母排序
        matchListFrame = (FrameLayout) findViewById(R.id.frame_match_list);

        View emptyView = findViewById(R.id.view_match_empty_view);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);

        ListView listView = (ListView) findViewById(R.id.listview);
        SideBar sideBar = (SideBar) findViewById(R.id.side_bar);
        TextView tvLetter = (TextView) findViewById(R.id.tv_letter);

        // Starts with contentFrame visible. loadData or the all tab may switch to matchListFrame
        // later.
        setListVisible(true);
        //设置空页面
        emptyImage.setImageResource(getEmptyImageRes());
        emptyText.setText(R.string.empty);
        // The list shows the football empty image from getEmptyImageRes whenever its adapter has
        // no rows.
        listView.setEmptyView(emptyView);

        // letterAdapter starts empty. It gets letterItems only when the "all" tab is chosen.
        letterAdapter = new FootballFilterAdapter(null);
        letterAdapter.setOnFilterItemClickListener(
            (view, item, position) -> {
                // Grouped rows carry the very objects held in allItems, so this handler and the
                // base list act on the same items.
                toggleItem(view, item);
            }
        );
        listView.setAdapter(letterAdapter);

        // The side bar gets one entry per letter group, in list order, and picking an entry
        // scrolls through scrollToLetter.
        sideBar.setLetters(letters);
        sideBar.setTextView(tvLetter);
        sideBar.setOnLetterChangedListener(letter -> scrollToLetter(listView, letter));

        if (null != matchTypeGroup) {
            // 模式10显示赛事类型标签
            if (mode == 10) {
                matchTypeGroup.setVisibility(View.VISIBLE);
                // Every tab switch first shows contentFrame. Only the all tab then switches to
                // matchListFrame and also fills letterAdapter. Each tab ends by refreshing the
                // select-all box and the hidden count for its own list.
                matchTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    setListVisible(true);
                    switch (checkedId) {
                        case R.id.all:
                            setListVisible(false);
                            adapter.setData(allItems);//全部的
                            if (null != letterAdapter) {
                                letterAdapter.setData(letterItems);//按字母排序的
                            }
                            break;
                        case R.id.jin_cai://竞彩
                            adapter.setData(matchLotteryItems);
                            break;
                        case R.id.zhu_cai://足彩
                            adapter.setData(footballLotteryItems);
                            break;
                        case R.id.dan_chang://单场
                            adapter.setData(danguanItems);
                            break;
                        case R.id.level_one://一级联赛
                            adapter.setData(levelOneMatches);
                            // Only this tab records an analytics event when it is chosen.
                            StatisticsUtil.trackEvent(this, "match_filter_tab_one_level");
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

    /**
     * Changes only the list of the checked tab. Both adapters are refreshed because the "all" tab
     * is shown through letterAdapter.
     */
    @Override
    public void setSelectAll(boolean isSelectAll) {
        // If no listed tab is checked, no list changes, but both adapters are still refreshed
        // below.
        switch (matchTypeGroup.getCheckedRadioButtonId()) {
            case R.id.all:
                setAllItemsChecked(isSelectAll, allItems);
                break;
            case R.id.jin_cai://竞彩
                setAllItemsChecked(isSelectAll, matchLotteryItems);
                break;
            case R.id.zhu_cai://足彩
                setAllItemsChecked(isSelectAll, footballLotteryItems);
                break;
            case R.id.dan_chang://单场
                setAllItemsChecked(isSelectAll, danguanItems);
                break;
            case R.id.level_one://一级联赛
                setAllItemsChecked(isSelectAll, levelOneMatches);
                break;
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

        if(letterAdapter != null){
            letterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 滚动到指定字母
     *
     * @param letter   字母
     */
    private void scrollToLetter(final ListView listView, final String letter) {
        // The position is the index of the letter's group in letterItems, which matches the row
        // letterAdapter shows for that group. With groups A, C, F, the letter C selects row 1. An
        // absent letter leaves the list where it is.
        List<FootballFilterItem> items = letterItems;
        if(items == null || items.isEmpty()){
            return;
        }

        int position = -1;
        for (int i = 0, len = items.size(); i < len; i++) {
            FootballFilterItem item = items.get(i);
            if (TextUtils.equals(item.getLetter(), letter)) {
                position = i;
                break;
            }
        }

        if (position == -1) {
            return;
        }
        listView.setSelection(position);
    }

    @Override
    public void loadData() {
        if (mode == 10) {
            // listType picks which stored show type to restore. Types 1, 2, 3 and 5 read their own
            // AppPreferences value, 6 always means type 5, and any other list type leaves -1.
            int type = -1;
            switch (listType) {
                case 1:
                    type = AppPreferences.getShowType();
                    break;
                case 2:
                    type = AppPreferences.getResultShowType();
                    break;
                case 3:
                    type = AppPreferences.getScheduleShowType();
                    break;
                case 5:
                    type = AppPreferences.getFollowHistoryShowType();
                    break;
                case 6:
                    type = 5;
                    break;
            }

            int targetId = R.id.all;
            // These type codes match the ones handleIntent writes: 5 all, 6 jin_cai, 8 zhu_cai, 7
            // dan_chang, 4 level_one. For example, listType 3 with a stored schedule type 7 marks
            // and shows danguanItems and checks the dan_chang tab. An unknown type, including -1,
            // sets no data here and leaves targetId at the all tab.
            switch (type) {
                case 5:
                    targetId = R.id.all;
                    setListVisible(false);
                    onFilterItemsLoaded(allItems);
                    adapter.setData(allItems);
                    if(null != letterAdapter){
                        letterAdapter.setData(letterItems);
                    }
                    break;
                case 6:
                    targetId = R.id.jin_cai;
                    onFilterItemsLoaded(matchLotteryItems);
                    adapter.setData(matchLotteryItems);
                    break;
                case 8:
                    targetId = R.id.zhu_cai;
                    onFilterItemsLoaded(footballLotteryItems);
                    adapter.setData(footballLotteryItems);
                    break;
                case 7:
                    targetId = R.id.dan_chang;
                    onFilterItemsLoaded(danguanItems);
                    adapter.setData(danguanItems);
                    break;
                case 4:
                    targetId = R.id.level_one;
                    onFilterItemsLoaded(levelOneMatches);
                    adapter.setData(levelOneMatches);
                    break;
            }
            // RadioGroup.check calls the listener set in initView when the checked id changes.
            // That listener may then set the tab's data again and pick the frame for that tab.
            matchTypeGroup.check(targetId);
        } else {
            // Outside mode 10 there are no tabs, so the full list is marked and shown directly.
            onFilterItemsLoaded(allItems);
            adapter.setData(allItems);
        }

        syncSelectAllCheck();
        updateHideCount();//更新赛事数目
        autoSelectInverse(); // 反选
    }

    @Override
    public void onFilterItemsLoaded(ArrayList<MatchFilterItem> items) {
        // The stored filter mode for this listType decides whether curFilterList is applied. Saved
        // choices are restored only when they were made in the same mode as now, and unlisted list
        // types give -1.
        int filterMode;
        switch (listType) {
            case 2:
                filterMode = AppPreferences.getResultFilterMode();
                break;
            case 3:
                filterMode = AppPreferences.getScheduleFilterMode();
                break;
            case 1:
                filterMode = AppPreferences.getFilterMode();
                break;
            case 5:
                filterMode = AppPreferences.getFollowHistoryFilterMode();
                break;
            default:
                filterMode = -1;
                break;
        }

        // Each item whose target is in curFilterList gets checked 1 and every other item gets 0. A
        // null or empty filter list or item list leaves the items as they came.
        if (filterMode == mode) {
            List<String> filters = curFilterList;
            if (null != filters && filters.size() > 0 && null != items && !items.isEmpty()) {
                for (int j = 0, size2 = items.size(); j < size2; j++) {
                    MatchFilterItem item2 = items.get(j);
                    if (filters.contains(item2.target)) {
                        item2.checked = 1;
                    } else {
                        item2.checked = 0;
                    }
                }
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Writes the checked tab's code, using the same table that loadData reads back. When no
        // listed tab is checked, no extra is added.
        switch (matchTypeGroup.getCheckedRadioButtonId()) {
            case R.id.all:
                intent.putExtra(EXTRA_MATCH_TYPE, 5);
                break;
            case R.id.jin_cai://竞彩
                intent.putExtra(EXTRA_MATCH_TYPE, 6);
                break;
            case R.id.zhu_cai://足彩
                intent.putExtra(EXTRA_MATCH_TYPE, 8);
                break;
            case R.id.dan_chang://单场
                intent.putExtra(EXTRA_MATCH_TYPE, 7);
                break;
            case R.id.level_one://一级联赛
                intent.putExtra(EXTRA_MATCH_TYPE, 4);
                break;
        }
    }

    /**
     * 启动页面
     */
    public static void start(final Fragment context,
                             final ArrayList<MatchFilterItem> allList,
                             final ArrayList<String> curFilterList,
                             final String title,
                             int requestCode,
                             final int filterMode,
                             final int listType) {
        // Does nothing when the fragment has no context, as before it is attached or after it is
        // detached.
        if (null == context || null == context.getContext()) {
            return;
        }

        Intent intent = new Intent(context.getContext(), FootballFilterActivity.class);
        // filter_mode is read back in loadIntentExtras. The same keys are used by the
        // activity-based start and by both startForResult methods.
        intent.putExtra("filter_mode", filterMode);
        intent.putExtra("filter_title", title);
        intent.putExtra("list_type", listType);
        intent.putParcelableArrayListExtra("all_list", allList);
        intent.putStringArrayListExtra("cur_filter_list", curFilterList);
        // FLAG_ACTIVITY_SINGLE_TOP reuses the screen if it is already on top of the task instead
        // of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);

        StatisticsUtil.logFootballList(context.getContext(), "c_match_filter");
    }

    /**
     * 启动页面
     *
     * @param curFilterList 当前选中值
     * @param requestCode   请求码
     */
    public static void start(final Activity activity,
                             final ArrayList<MatchFilterItem> allList,
                             final ArrayList<String> curFilterList,
                             final String title,
                             int requestCode,
                             final int mode,
                             final int listType) {
        // Takes the same extras as the fragment version, but the result is delivered to the
        // activity rather than a fragment.
        if (null == activity) {
            return;
        }
        Intent intent = new Intent(activity, FootballFilterActivity.class);
        intent.putExtra("filter_mode", mode);
        intent.putExtra("filter_title", title);
        intent.putExtra("list_type", listType);
        intent.putParcelableArrayListExtra("all_list", allList);
        intent.putStringArrayListExtra("cur_filter_list", curFilterList);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);

        StatisticsUtil.logFootballList(activity, "c_match_filter");
    }

    //分级过滤数据
    public static void startForResult(final Fragment context,
                                      ArrayList<MatchFilterItem> allMatchItems,
                                      ArrayList<MatchFilterItem> levelOneMatches,
                                      ArrayList<MatchFilterItem> footballLotteryItems,
                                      ArrayList<MatchFilterItem> matchLotteryItems,
                                      ArrayList<MatchFilterItem> danGuanItems,
                                      final ArrayList<String> curFilterList,
                                      final String title, int listType) {
        if (null == context || null == context.getContext()) {
            return;
        }

        Intent intent = new Intent(context.getContext(), FootballFilterActivity.class);
        // Mode 10 is forced here, which turns on the tab group, and the request code is fixed at
        // 118 instead of being chosen by the caller.
        intent.putExtra("filter_mode", 10);
        intent.putExtra("filter_title", title);
        intent.putExtra("list_type", listType);

        intent.putParcelableArrayListExtra("all_list", allMatchItems);
        // Each sub-list goes under its own key for loadIntentExtras. A null list gives a null tab
        // list there.
        intent.putParcelableArrayListExtra(EXTRA_LEVEL_ONE_MATCH, levelOneMatches);
        intent.putParcelableArrayListExtra(EXTRA_MATCH_LOTTERY, matchLotteryItems);
        intent.putParcelableArrayListExtra(EXTRA_FOOTBALL_LOTTERY, footballLotteryItems);
        intent.putParcelableArrayListExtra(EXTRA_DANGUAN, danGuanItems);

        intent.putStringArrayListExtra("cur_filter_list", curFilterList);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, 118);

        StatisticsUtil.logFootballList(context.getContext(), "c_match_filter");
    }

    //分级过滤数据
    public static void startForResult(final Activity activity,
                                      final ArrayList<MatchFilterItem> allMatchItems,
                                      ArrayList<MatchFilterItem> levelOneMatches,
                                      ArrayList<MatchFilterItem> footballLotteryItems,
                                      ArrayList<MatchFilterItem> matchLotteryItems,
                                      ArrayList<MatchFilterItem> danguanItems,
                                      final ArrayList<String> curFilterList,
                                      final String title,
                                      int listType) {
        if (null == activity) {
            return;
        }
        // Same extras, forced mode 10 and request code 118 as the fragment version.
        Intent intent = new Intent(activity, FootballFilterActivity.class);
        intent.putExtra("filter_mode", 10);
        intent.putExtra("filter_title", title);
        intent.putExtra("list_type", listType);

        intent.putParcelableArrayListExtra("all_list", allMatchItems);
        intent.putParcelableArrayListExtra(EXTRA_LEVEL_ONE_MATCH, levelOneMatches);
        intent.putParcelableArrayListExtra(EXTRA_MATCH_LOTTERY, matchLotteryItems);
        intent.putParcelableArrayListExtra(EXTRA_FOOTBALL_LOTTERY, footballLotteryItems);
        intent.putParcelableArrayListExtra(EXTRA_DANGUAN, danguanItems);

        intent.putStringArrayListExtra("cur_filter_list", curFilterList);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivityForResult(intent, 118);
        StatisticsUtil.logFootballList(activity, "c_match_filter");
    }
}
