/*
 * Shows a grid of filter entries the user can tick, together with select-all and inverse controls
 * and a running count of what the current choice hides. initView builds the grid and wires the
 * controls, and loadIntentExtras reads the full item list, the active filter and the list type
 * from the launching intent. Each toggle or bulk change updates the item's checked flag, resyncs
 * the select-all box and recomputes the hidden count. Subclasses supply the bulk-select behaviour,
 * the empty image and confirm, while the static helpers turn a filter list into a comma-separated
 * string and back.
 */
package com.privolix.mala.sports.score.match.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;

import app.util.AndroidUtils;
import app.util.Logger;
import app.util.PinyinUtil;
import app.football.live.adapter.MatchFilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础筛选
 */
public abstract class BaseFilterActivity extends BaseFragmentActivity {
    public static final String KEY_FILTER = "filter";
    public static final String KEY_LIST_TYPE = "list_type";
    public static final String KEY_IS_CHECK_ALL = "is_check_all";
    public static final String KEY_ALL_LIST = "all_list";
    public static final String KEY_CUR_FILTER_LIST = "cur_filter_list";
    public static final String KEY_FILTER_TITLE = "filter_title";
    public static final String KEY_FILTER_MODE = "filter_mode";

    public MatchFilterAdapter adapter;
    public RadioGroup matchTypeGroup;
    public int listType;
    public GridView gridView;
    public List<RadioButton> typeButtons = new ArrayList<>();
    public CheckedTextView selectAllCheck;
    public CheckedTextView inverseSelectAllCheck;
    public ArrayList<MatchFilterItem> allItems;
    public List<String> curFilterList;
    public TextView hideCountView;
    public int mode;

    /**
     * Splits a comma-separated filter and drops empty pieces, so "a,,b" gives [a, b]. It returns
     * null rather than an empty list when nothing is left: both an empty input and "," give null,
     * because String.split drops trailing empty strings.
     */
    public static ArrayList<String> splitToList(String filter) {
        if (TextUtils.isEmpty(filter)) return null;
        String[] arr = filter.split(",");
        ArrayList<String> list = new ArrayList<>();
        if (arr.length > 0) {
            for (String s : arr) {//兼容乱数据
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }
        }
        return list.size() > 0 ? list : null;
    }

    /**
     * A missing list type falls back to 1, and list type 6 changes both initViews and
     * autoSelectInverse. allItems and curFilterList stay null when their extras are absent.
     */
    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        allItems = intent.getParcelableArrayListExtra(KEY_ALL_LIST);
        curFilterList = intent.getStringArrayListExtra(KEY_CUR_FILTER_LIST);
        listType = intent.getIntExtra(KEY_LIST_TYPE, 1);
    }

    /**
     * 设置全选状态
     */
    public void syncSelectAllCheck() {
        selectAllCheck.setChecked(isAllChecked());
    }

    /**
     * 获取选择的筛选条件
     */
    public ArrayList<String> getSelectedTitles() {
        List<MatchFilterItem> list = getFilterItems();
        if (list == null || list.isEmpty()) return null;
        ArrayList<String> selectedList = new ArrayList<>();
        for (MatchFilterItem item : list) {
            if (item.checked == 1) {
                selectedList.add(item.target);
            }
        }
        return selectedList;
    }

    /**
     * Every selection query reads the adapter's live data, so the adapter's items are the only
     * record of what is checked. Before initView creates the adapter this returns null.
     */
    public List<MatchFilterItem> getFilterItems() {
        MatchFilterAdapter adapter = this.adapter;
        return adapter != null ? adapter.getData() : null;
    }

    /**
     * 列表类型为6时自动反选
     */
    public void autoSelectInverse() {
        // Simulates a tap, so the action runs through onClick exactly as a user tap would, and it
        // also updates the select-all box and the hidden count.
        if (listType == 6 && inverseSelectAllCheck != null) {
            inverseSelectAllCheck.performClick();
        }
    }

    /**
     * An empty or missing list counts as not all checked, so the select-all box stays clear when
     * there is nothing to show.
     */
    public boolean isAllChecked() {
        List<MatchFilterItem> list = getFilterItems();
        if (list != null && !list.isEmpty()) {
            for (MatchFilterItem item : list) {
                if (item.checked == 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Adds up each item's count into shown (checked) or hidden (unchecked) totals, and only the
     * hidden total is displayed. For example, checked items with counts 3 and 4 and one unchecked
     * item with count 5 give showCount 7 and hideCount 5. With no items both totals stay 0, and
     * the view still shows 0.
     */
    public void updateHideCount() {
        List<MatchFilterItem> list = getFilterItems();
        final int[] count = new int[2];
        if (list != null && !list.isEmpty()) {
            for (MatchFilterItem item : list) {
                if (item.checked == 1) {
                    count[0] += item.count;
                } else {
                    count[1] += item.count;
                }
            }
            Logger.debug(tag, "showCount:" + count[0] + ",hideCount:" + count[1]);
        }
        if (hideCountView != null) {
            hideCountView.setText(AndroidUtils.formatString(R.string.match_filter_hide_count_str, count[1]));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title extra is passed straight to setContentLayout and may be null.
        String title = getIntent().getStringExtra(KEY_FILTER_TITLE);
        setContentLayout(R.layout.match_filter, title);

        gridView = (GridView) findViewById(R.id.grid);
        View emptyView = findViewById(R.id.empty_view);
        ImageView emptyIv = (ImageView) findViewById(R.id.iv_empty_view);
        TextView emptyTv = (TextView) findViewById(R.id.tv_empty);

        gridView.setEmptyView(emptyView);
        matchTypeGroup = (RadioGroup) findViewById(R.id.filter_match_type);
        // The order in which buttons are added here is the order highlightTypeButton walks them,
        // and each id must exist in the match_filter layout or the cast list holds null.
        typeButtons.add((RadioButton) findViewById(R.id.all));
        typeButtons.add((RadioButton) findViewById(R.id.level_one));
        typeButtons.add((RadioButton) findViewById(R.id.jin_cai));
        typeButtons.add((RadioButton) findViewById(R.id.zhu_cai));
        typeButtons.add((RadioButton) findViewById(R.id.dan_chang));

        emptyIv.setImageResource(getEmptyImageRes());
        emptyTv.setText(R.string.empty);

        selectAllCheck = (CheckedTextView) findViewById(R.id.checked_select_all);
        inverseSelectAllCheck = (CheckedTextView) findViewById(R.id.checked_inverse_select_all);

        hideCountView = (TextView) findViewById(R.id.tv_hide_count);

        selectAllCheck.setOnClickListener(this);
        inverseSelectAllCheck.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // The adapter starts with no data, so the empty view shows until a subclass supplies
        // items.
        adapter = new MatchFilterAdapter(null);
        gridView.setAdapter(adapter);

        // Grid taps go through toggleItem, which changes the item in place and restyles the tapped
        // view directly rather than redrawing the whole grid.
        adapter.setItemClickCallback((view, item, position) -> toggleItem(view, item));
    }

    /**
     * Makes the button whose id matches checkId bold and every other button normal. An id that
     * matches none leaves all of them normal.
     */
    public void highlightTypeButton(int checkId) {
        if (typeButtons != null && !typeButtons.isEmpty()) {
            for (RadioButton button : typeButtons) {
                if (checkId == button.getId()) {
                    button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The inverse result depends on the subclass, so select-all is recomputed by scanning
            // the items rather than being set to a fixed value.
            case R.id.checked_inverse_select_all:
                setSelectAll(false);
                selectAllCheck.setChecked(isAllChecked());
                updateHideCount();
                break;
            case R.id.checked_select_all:
                // After selecting all, the box is set to checked directly because every item is
                // now known to be checked.
                setSelectAll(true);
                selectAllCheck.setChecked(true);
                updateHideCount();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.lly_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        if (listType == 6) {
            matchTypeGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Checking an item requires a full scan, since it may complete the set. Unchecking can clear
     * select-all at once. The background drawables mark the two states, and the hidden count is
     * refreshed in both cases.
     */
    public void toggleItem(View view, MatchFilterItem item) {
        if (item.checked == 0) {
            item.checked = 1;
            view.setBackgroundResource(R.drawable.corner5_light_red_solid);
            selectAllCheck.setChecked(isAllChecked());
        } else {
            item.checked = 0;
            view.setBackgroundResource(R.drawable.corner5_main_red_stroke);
            selectAllCheck.setChecked(false);
        }
        updateHideCount();
    }

    /**
     * With isChecked true every item is set to 1. With false each item is flipped instead, so 1
     * becomes 0 and 0 becomes 1. A null or empty list is left alone.
     */
    public void setAllItemsChecked(boolean isChecked, ArrayList<MatchFilterItem> list) {
        if (list != null && !list.isEmpty()) {
            for (MatchFilterItem item : list) {
                item.checked = isChecked ? 1 : (item.checked == 0 ? 1 : 0);
            }
        }
    }

    /**
     * Joins the list with commas and removes the trailing one, so [a, b] gives "a,b". A null or
     * empty list gives null, which matches splitToList treating an empty filter as null.
     */
    public static String joinWithComma(List<String> list) {
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : list) {
                sb.append(s);
                sb.append(",");
            }
            if (list.size() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return null;
    }

    public abstract void onFilterItemsLoaded(ArrayList<MatchFilterItem> list);

    public abstract void setSelectAll(boolean isSelect);

    public abstract int getEmptyImageRes();

    public abstract void confirm();

    public void handleIntent(Intent intent) {

    }

    /**
     * A single filter entry passed between screens in a parcel. checked is an int flag (1 for
     * checked, 0 for not), and count is the number that updateHideCount adds up.
     */
    public static class MatchFilterItem implements Parcelable {
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_FOUR = 4;
        public static final Parcelable.Creator<MatchFilterItem> CREATOR = new Parcelable.Creator<MatchFilterItem>() {
            @Override
            public MatchFilterItem createFromParcel(Parcel source) {
                return new MatchFilterItem(source);
            }

            @Override
            public MatchFilterItem[] newArray(int size) {
                return new MatchFilterItem[size];
            }
        };

        public int sortType;
        public String title;
        public String target;
        public int count;
        public int checked;
        /**
         * The field default -1 only applies to the no-argument constructor, because the other
         * constructors assign value explicitly.
         */
        public float value = -1;
        public byte isMatchLottery;
        public byte isFootballLottery;
        public byte isDanGuan;
        public int sortByNameFlag;
        public String matchNameLetter;          //标题的拼音
        public String firstLetter;          //拼音首字母大写


        @Override public String toString() {
            return "MatchFilterItem{" +
                    "sortType=" + sortType +
                    ", title='" + title + '\'' +
                    ", target='" + target + '\'' +
                    ", count=" + count +
                    ", isChecked=" + checked +
                    ", value=" + value +
                    ", isMatchLottery=" + isMatchLottery +
                    ", isFootballLottery=" + isFootballLottery +
                    ", isDanGuan=" + isDanGuan +
                    ", sortByNameFlag=" + sortByNameFlag +
                    ", matchNameLetter='" + matchNameLetter + '\'' +
                    ", firstLetter='" + firstLetter + '\'' +
                    '}';
        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * The write order here must exactly match the read order in the Parcel constructor, field
         * by field. Adding or reordering a field on one side only would corrupt every field read
         * after it.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.target);
            dest.writeInt(this.sortType);
            dest.writeString(this.title);
            dest.writeInt(this.count);
            dest.writeInt(this.checked);
            dest.writeFloat(this.value);
            dest.writeByte(this.isMatchLottery);
            dest.writeByte(this.isFootballLottery);
            dest.writeByte(this.isDanGuan);
            dest.writeInt(this.sortByNameFlag);
            dest.writeString(this.matchNameLetter);
            dest.writeString(this.firstLetter);
        }

        /**
         * This constructor leaves checked at 0 (unchecked), unlike the field constructors, which
         * default to checked.
         */
        public MatchFilterItem() {
        }

        public MatchFilterItem(String target, String title, int count, float value, int sortType) {
            this(target, title, count, value, sortType, 0);
        }

        public MatchFilterItem(String target, String title, int count, float value, int sortType, int sortByNameFlag) {
            this.target = target;
            this.title = title;
            // Computes the pinyin form of the title once, at construction time, so both fields go
            // stale if title is changed later. firstLetter is the upper-cased first character, or
            // "" when the pinyin is empty.
            this.matchNameLetter = PinyinUtil.getInstance().toPinyin(this.title, "", true);// 转换为拼音
            this.firstLetter = !TextUtils.isEmpty(matchNameLetter) ? matchNameLetter.substring(0, 1).toUpperCase() : "";
            this.count = count;
            this.checked = 1;//默认选中
            this.value = value;
            this.sortType = sortType;
            this.sortByNameFlag = sortByNameFlag;
        }

        public MatchFilterItem(Parcel in) {
            this.target = in.readString();
            this.sortType = in.readInt();
            this.title = in.readString();
            this.count = in.readInt();
            this.checked = in.readInt();
            this.value = in.readFloat();
            this.isMatchLottery = in.readByte();
            this.isFootballLottery = in.readByte();
            this.isDanGuan = in.readByte();
            this.sortByNameFlag = in.readInt();
            this.matchNameLetter = in.readString();
            this.firstLetter = in.readString();
        }

    }
}
