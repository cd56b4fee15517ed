/*
 * Shows past matches that had the same odds as the current one, under a header that gives win,
 * draw and loss percentages. The static start method packs the odds type, company name, the
 * caller's ready-made summary and the match list into an Intent. loadIntentExtras reads these into
 * fields, and initView depends on them already being set when it builds the title, the header and
 * the adapter. A popup menu switches between the full list with the caller's percentages and a
 * subset filtered by league, whose count and percentages are worked out here. menuIndex records
 * the current choice.
 */
package com.privolix.mala.sports.score.football.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.score.football.model.entity.SameOdds;
import com.privolix.mala.sports.view.recycler.MyRecyclerView;

import app.popup.BasePopup;
import app.popup.SameOddsPopup;
import app.util.AndroidUtils;
import app.util.TextUtil;
import app.football.live.adapter.ProbabilityOddsAdapter;
import app.analytics.StatisticsUtil;
import app.ui.recycler.DataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相同赔率详情
 *
 */
public class FootballSameOddsDetailsActivity extends BaseFragmentActivity implements BasePopup.OnMenuItemClickListener {

    /**
     * Equals the case 1 used in createHeaderView and getOddsTypeName; types 2 and 3 appear only as
     * literals there.
     */
    public static final int TYPE_EUROPE_INDEX = 1;
    /**
     * Result tags matched against odds.result in loadOdds, grouped by prefix: 大, 胜 and 赢 count as
     * wins, 走 and 平 as draws, and 小, 负 and 输 as losses. A result string outside this set is
     * counted in no group.
     */
    public static final String WIN_TAG_1 = "大";
    public static final String LOSE_TAG_1 = "小";
    public static final String DRAW_TAG_1 = "走";
    public static final String WIN_TAG_2 = "胜";
    public static final String DRAW_TAG_2 = "平";
    public static final String LOSE_TAG_2 = "负";
    public static final String WIN_TAG_3 = "赢";
    public static final String LOSE_TAG_3 = "输";

    /**
     * 0 shows all matches and 1 shows only the same league; the value 1 is written as a literal in
     * onMenuItemClick and loadOdds.
     */
    public static final int MODE_ALL_MATCH_INDEX = 0;

    /**
     * Percentages and the match count arrive as ready-formatted strings and are shown unchanged in
     * all-matches mode.
     */
    public String winRadio;
    public String drawRadio;
    public String failRadio;
    public String matchCount;

    /**
     * 1, 2 and 3 select the label sets; any other value gives an empty title and leaves the header
     * labels as the layout has them.
     */
    public int oddsType; // 欧指、亚指、大小指
    public int menuIndex = MODE_ALL_MATCH_INDEX; // 全部比赛

    public String leagueName;
    public String companyName;

    /**
     * Null when the caller passed a null or empty list, because start then leaves out the _data
     * extra.
     */
    public List<SameOdds.ProbabilityOdds> oddsList;
    public TextView nameView;
    public TextView winCountView;
    public TextView deuceCountView;
    public TextView failCountView;
    /**
     * Kept so updateAdapter can replace the rows after a menu change; null until initView runs.
     */
    public ProbabilityOddsAdapter oddsAdapter;

    @Override
    public void initData() {

    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; 0 matches no case in the type switches.
        oddsType = intent.getIntExtra("_type", 0);
        companyName = intent.getStringExtra("company_name");
        winRadio = intent.getStringExtra("win_radio");
        drawRadio = intent.getStringExtra("draw_radio");
        failRadio = intent.getStringExtra("fail_radio");
        matchCount = intent.getStringExtra("match_count");

        if (intent.hasExtra("_data")) {
            // Unchecked cast; start always stores an ArrayList under this key.
            oddsList = (ArrayList<SameOdds.ProbabilityOdds>) intent.getSerializableExtra("_data");
        }
        leagueName = intent.getStringExtra("league_name");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_left:
                finish();
                break;
            case R.id.fly_right:
                // The popup is built with this activity, which implements the menu listener
                // handled in onMenuItemClick.
                new SameOddsPopup(this).showAnchored(v);
                break;
        }
    }

    @Override
    public void onMenuItemClick(View v) {
        switch (v.getId()) {
            case R.id.linear_item_all_match:
                // Picking the mode that is already active returns early, so the header and rows
                // are not rebuilt.
                if (menuIndex == MODE_ALL_MATCH_INDEX) {
                    break;
                }
                menuIndex = MODE_ALL_MATCH_INDEX;
                loadOdds(menuIndex);
                break;
            case R.id.linear_item_current_match:
                if (menuIndex == 1) {
                    break;
                }
                menuIndex = 1;
                loadOdds(menuIndex);
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The right-hand text starts as all matches, which matches the default menuIndex of 0.
        setContentLayout(R.layout.activity_football_oddsdetails, getOddsTypeName(oddsType), AndroidUtils.getString(R.string.match_option_all_match));

        MyRecyclerView recyclerView = (MyRecyclerView) findViewById(R.id.mrv_odds_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        View emptyView = findViewById(R.id.empty_view);
        if(null != emptyView) {
            ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
            TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
            ivEmpty.setImageResource(R.drawable.empty_football);
            tvEmpty.setText(R.string.empty);
        }
        // Called even when emptyView was not found.
        recyclerView.setEmptyView(emptyView);

        // Must run before updateHeader, because it assigns nameView and the three count views that
        // updateHeader writes to.
        View headerView = createHeaderView();

        List<SameOdds.ProbabilityOdds> oddsList = this.oddsList;

        // An empty matchType makes the header use the "近N场" form with the caller's match count.
        updateHeader(oddsList, matchCount, winRadio, drawRadio, failRadio, "");

        ProbabilityOddsAdapter oddsAdapter = new ProbabilityOddsAdapter(oddsList);
        oddsAdapter.isFooterPosition(oddsType);

        this.oddsAdapter = oddsAdapter;

        recyclerView.setAdapter(oddsAdapter);
        // The summary view is attached through addHeaderView.
        recyclerView.addHeaderView(headerView);
    }

    /**
     * Inflates the summary header and keeps its name view and percentage views in fields. It sets
     * the three outcome labels and the column title for the odds type and logs a matching
     * analytics event.
     */
    private View createHeaderView() {
        View headerView = AndroidUtils.inflateView(R.layout.view_football_odds_details_header);
        nameView = (TextView) headerView.findViewById(R.id.mtv_name);
        TextView tvWin = (TextView) headerView.findViewById(R.id.mtv_win);
        TextView tvDeuce = (TextView) headerView.findViewById(R.id.mtv_deuce);
        TextView tvLose = (TextView) headerView.findViewById(R.id.mtv_lose);

        winCountView = (TextView) headerView.findViewById(R.id.mtv_win_count);
        deuceCountView = (TextView) headerView.findViewById(R.id.mtv_deuce_count);
        failCountView = (TextView) headerView.findViewById(R.id.mtv_fail_count);

        TextView itemType = (TextView) headerView.findViewById(R.id.mtv_item_type);

        switch (oddsType) {
            case 1: // TYPE_EUROPE_INDEX
                tvWin.setText(R.string.match_odds_victory);
                tvDeuce.setText(R.string.match_odds_deuce);
                tvLose.setText(R.string.match_odds_minus);
                itemType.setText(R.string.match_odds_Victory_or_defeat);
                StatisticsUtil.logOddsDetail(this, "c_match_detail_same_europe_odds");
                break;
            case 2:
                tvWin.setText(R.string.match_odds_go_win);
                tvDeuce.setText(R.string.match_odds_go_dish);
                tvLose.setText(R.string.match_odds_go_lose);
                itemType.setText(R.string.match_odds_handicap);
                StatisticsUtil.logOddsDetail(this, "c_match_detail_same_asia_odds");
                break;
            case 3:
                tvWin.setText(R.string.match_odds_big);
                tvDeuce.setText(R.string.match_odds_go_dish);
                tvLose.setText(R.string.match_odds_small);
                itemType.setText(R.string.match_odds_big_or_small);
                StatisticsUtil.logOddsDetail(this, "c_match_detail_same_size_odds");
                break;
        }

        return headerView;
    }

    /**
     * Mode 0 restores the caller's summary and full list. Mode 1 filters the list by league and
     * recomputes the summary from the filtered rows.
     */
    private void loadOdds(int menuIndex) {

        List<SameOdds.ProbabilityOdds> list;
        List<SameOdds.ProbabilityOdds> oddsList = this.oddsList;
        String oddsCount = "";

        String oddsWinRadio = "";
        String oddsDrawRadio = "";
        String oddsFailRadio = "";

        switch (menuIndex) {
            case 0:
                oddsCount = matchCount;
                oddsWinRadio = winRadio;
                oddsDrawRadio = drawRadio;
                oddsFailRadio = failRadio;

                list = oddsList;

                setRightText(AndroidUtils.getString(R.string.match_option_all_match));
                updateHeader(list, oddsCount, oddsWinRadio, oddsDrawRadio, oddsFailRadio, "");
                updateAdapter(list);
                break;
            case 1:
                list = new ArrayList<>();

                String matchType = AndroidUtils.getString(R.string.match_option_current_match);
                setRightText(matchType);

                // With no source list the method stops here and only the right-hand text changes;
                // the header and rows stay as they were.
                if (oddsList == null || oddsList.isEmpty()) {
                    break;
                }

                for (SameOdds.ProbabilityOdds odds : oddsList) {
                    // TextUtils.equals treats two nulls as equal, so a null leagueName keeps only
                    // rows whose matchName is null.
                    if (TextUtils.equals(leagueName, odds.matchName)) {
                        list.add(odds);
                    }
                }

                int count = list.size();
                oddsCount = count + "";

                // When no row matches, the percentages stay empty strings; updateHeader then shows
                // placeholders because the list is empty.
                if (count > 0) {
                    int win = 0;
                    int deuce = 0;
                    int fail = 0;

                    for (int i = 0; i < count; i++) {
                        SameOdds.ProbabilityOdds odds = list.get(i);

                        if (TextUtils.equals(odds.result, WIN_TAG_2) ||
                                TextUtils.equals(odds.result, WIN_TAG_3) ||
                                TextUtils.equals(odds.result, WIN_TAG_1)) {
                            win++;

                        } else if (TextUtils.equals(odds.result, DRAW_TAG_2) ||
                                TextUtils.equals(odds.result, DRAW_TAG_1)) {
                            deuce++;

                        } else if (TextUtils.equals(odds.result, LOSE_TAG_2) ||
                                TextUtils.equals(odds.result, LOSE_TAG_3) ||
                                TextUtils.equals(odds.result, LOSE_TAG_1)) {
                            fail++;
                        }
                    }

                    // Float division avoids integer truncation: 3 wins in 8 rows gives 0.375,
                    // formatted with one fractional digit. Rows with unrecognised results are in
                    // the divisor but in no group, so the three shares can sum to less than one.
                    float sum = count + 0.0f;

                    oddsWinRadio = TextUtil.formatPercentDigits(win / sum, 1);
                    oddsDrawRadio = TextUtil.formatPercentDigits(deuce / sum, 1);
                    oddsFailRadio = TextUtil.formatPercentDigits(fail / sum, 1);
                }

                updateHeader(list, oddsCount, oddsWinRadio, oddsDrawRadio, oddsFailRadio, matchType);
                updateAdapter(list);
                break;
        }
    }

    private void updateHeader(List<SameOdds.ProbabilityOdds> list, String oddsCount, String oddsWinRadio, String oddsDrawRadio, String oddsFailRadio, String matchType) {
        // A null or empty list shows the default placeholder text in every field and skips the
        // company name.
        if (list == null || list.isEmpty()) {
            nameView.setText(R.string.default_text);
            winCountView.setText(R.string.default_text);
            deuceCountView.setText(R.string.default_text);
            failCountView.setText(R.string.default_text);
            return;
        }

        String name = this.companyName;
        if (TextUtils.isEmpty(name)) {
            name = "";
        }

        String header;
        if (TextUtils.isEmpty(matchType)) {
            // For example, a count of "10" produces "近10场" followed by the company name and
            // "相同数据".
            header = "近" + oddsCount + "场" + name + "相同数据";
        } else {
            // In filtered mode the match-type label takes the place of the count phrase.
            header = matchType + name + "相同数据";
        }

        nameView.setText(header);
        winCountView.setText(oddsWinRadio);
        deuceCountView.setText(oddsDrawRadio);
        failCountView.setText(oddsFailRadio);
    }

    /**
     * Screen title for the odds type; unknown types return an empty string.
     */
    private String getOddsTypeName(int type) {
        String name = "";
        switch (type) {
            case 1: // TYPE_EUROPE_INDEX
                name = "相同欧指";
                break;
            case 2:
                name = "相同亚指";
                break;
            case 3:
                name = "相同大小球";
                break;
        }
        return name;
    }

    private void updateAdapter(List<SameOdds.ProbabilityOdds> list) {
        // Null before initView assigns it, so a call made that early does nothing.
        DataAdapter adapter = oddsAdapter;
        if (adapter == null) {
            return;
        }
        adapter.setData(list);
    }

    /**
     * 跳转
     */
    public static void start(Context context, int oddsType, String companyName, SameOdds.ProbabilityOddsCount oddsCount, List<SameOdds.ProbabilityOdds> oddsList, String leagueName) {
        // A null context returns without starting anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FootballSameOddsDetailsActivity.class);
        intent.putExtra("_type", oddsType);
        intent.putExtra("company_name", companyName);

        // With no summary object the four summary extras are left out and the matching fields stay
        // null.
        if (oddsCount != null) {
            intent.putExtra("win_radio", oddsCount.winRadio);
            intent.putExtra("draw_radio", oddsCount.drawRadio);
            intent.putExtra("fail_radio", oddsCount.failRadio);
            intent.putExtra("match_count", oddsCount.matchCount);
        }

        if (oddsList != null && !oddsList.isEmpty()) {
            // Copied into an ArrayList so the extra is Serializable and so loadIntentExtras can
            // cast it back.
            intent.putExtra("_data", new ArrayList<SameOdds.ProbabilityOdds>(oddsList));
        }
        intent.putExtra("league_name", leagueName);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
