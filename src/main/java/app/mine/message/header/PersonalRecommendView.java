/*
 * Fills a recommender's statistics header: a ring chart, a trend strip of recent results, and six
 * title/value label pairs. Which statistics object is shown depends on the sport type in
 * currentType ("all", "zq", "lq"), the checked radio in checkedRadioId, and any code picked from
 * the filter popup. updateForType sets currentType and the titles, and for ball types it re-checks
 * the recommend radio. That radio's listener runs onMatchTypeChecked, which redraws through
 * applyTypeSelection. Every display path ends in showRates, which fills the ring and then calls
 * showTrend and showCounts, so the two state fields must be set before data is shown.
 */
package app.mine.message.header;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.controller.PersonalRecommendFilterPopup;
import com.privolix.mala.sports.mine.user.model.entity.PersonalRecommendHeaderEntity;
import com.privolix.mala.sports.view.MatchTrendView;
import com.privolix.mala.sports.view.RingRadioView;

import app.analytics.StatisticsUtil;
import app.banner.ViewHolder;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人总数体部分
 */

public class PersonalRecommendView extends ViewHolder<PersonalRecommendHeaderEntity.PersonalRecommendHeaderData> {

    /**
     * Compared against checkedRadioId: the JC ID picks jc_together shown without the 走 row, and
     * the recommend ID picks ss_together shown with it.
     */
    public static final int JC_RADIO_ID = R.id.radio_btn_jc;
    public static final int RECOMMEND_RADIO_ID = R.id.radio_btn_recommend;
    /**
     * Resolved once per instance and used as ring slice colors, in the order win, zou, miss.
     */
    public final int redColor = AndroidUtils.getColor(R.color.text_red_color);
    public final int blueColor = AndroidUtils.getColor(R.color.odds_blue_color);
    public final int greyColor = AndroidUtils.getColor(R.color.text_not_important_color);
    public View optionsLayout;
    public RadioGroup matchTypeGroup;
    public TextView filterTypeText;
    /**
     * Last ID passed to the radio listener. It is 0 until a check happens, and then neither radio
     * branch in applyTypeSelection matches for "zq" or "lq".
     */
    public int checkedRadioId;
    /**
     * Sport type string, null until updateForType runs. A null or unknown value matches no display
     * branch, but setTitles still gives it the ball-type titles.
     */
    public String currentType;

    public RingRadioView ringRadio;              // 环形图
    public MatchTrendView trendView;             // 走势
    public TextView sevenWinText;
    public TextView sevenDrawText;
    public TextView sevenMissText;
    public View sevenDrawLayout;
    public TextView winText;
    public TextView drawText;
    public TextView missText;

    public TextView firstTitle;
    public TextView secondTitle;
    public TextView thirdTitle;
    public TextView fourTitle;
    public TextView fiveTitle;
    public TextView sixTitle;

    public TextView firstTag;
    public TextView secondTag;
    public TextView thirdTag;
    public TextView fourTag;
    public TextView fiveTag;
    public TextView sixTag;

    public PersonalRecommendView(Activity context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void initViews(View itemView) {
        optionsLayout = itemView.findViewById(R.id.linear_match_options);
        matchTypeGroup = itemView.findViewById(R.id.radio_group_match_type);
        filterTypeText = itemView.findViewById(R.id.tv_filter_type);
        ringRadio = itemView.findViewById(R.id.zhanji_radio);
        trendView = itemView.findViewById(R.id.trend);
        sevenWinText = itemView.findViewById(R.id.recent7win);
        sevenDrawText = itemView.findViewById(R.id.recent7zou);
        sevenMissText = itemView.findViewById(R.id.recent7miss);
        sevenDrawLayout = itemView.findViewById(R.id.recent7zou_layout);

        winText = itemView.findViewById(R.id.win);
        drawText = itemView.findViewById(R.id.zou);
        missText = itemView.findViewById(R.id.miss);

        firstTitle = itemView.findViewById(R.id.tv_first_title);
        secondTitle = itemView.findViewById(R.id.tv_second_title);
        thirdTitle = itemView.findViewById(R.id.tv_third_title);
        fourTitle = itemView.findViewById(R.id.tv_four_title);
        fiveTitle = itemView.findViewById(R.id.tv_five_title);
        sixTitle = itemView.findViewById(R.id.tv_six_title);

        firstTag = itemView.findViewById(R.id.tv_first_tag);
        secondTag = itemView.findViewById(R.id.tv_second_tag);
        thirdTag = itemView.findViewById(R.id.tv_third_tag);
        fourTag = itemView.findViewById(R.id.tv_four_tag);
        fiveTag = itemView.findViewById(R.id.tv_five_tag);
        sixTag = itemView.findViewById(R.id.tv_six_tag);

        // Kept hidden until updateForType receives "zq" or "lq".
        optionsLayout.setVisibility(View.GONE);
        // Fires on user taps and also on the programmatic clearCheck and check calls in
        // updateForType, so those calls redraw and send a tracking event too.
        matchTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onMatchTypeChecked(checkedId));

        itemView.findViewById(R.id.layout_filter_type).setOnClickListener(v -> showFilterPopup(v));
    }

    /**
     * clearCheck passes -1 here: it is stored, but both the redraw and the tracking skip it
     * because it matches neither ID.
     */
    private void onMatchTypeChecked(int checkedId) {
        // 保存当前的选择ID
        this.checkedRadioId = checkedId;
        String type = currentType;
        if (checkedId == JC_RADIO_ID || checkedId == RECOMMEND_RADIO_ID) {
            // 选择的是竞彩或者店家推荐，则直接刷新数据
            applyTypeSelection(type, getData());
        }

        // 记录点击事件
        trackEvent(type, checkedId);
    }

    /**
     * Each tap builds a new popup. The listener it gets updates the filter label and redraws from
     * the chosen item's type code.
     */
    private void showFilterPopup(View anchorView) {
        // 选择的竞彩还是店家推荐
        PersonalRecommendFilterPopup popup = new PersonalRecommendFilterPopup(getContext());
        popup.setListener(item -> {
            filterTypeText.setText(item.getTitle());
            PersonalRecommendHeaderEntity.PersonalRecommendHeaderData data = getData();
            // The label is changed even when no data is bound. Only the redraw is skipped.
            if (data == null) {
                return;
            }

            // Dispatch follows the sport type. Under "all" only the label changes.
            if ("zq".equals(currentType)) {
                applyFootballSelection(item.getType(), data);
            } else if ("lq".equals(currentType)) {
                applyBasketballSelection(item.getType(), data);
            }
        });

        // The popup is opened with the current sport, whether the JC radio is checked, and the
        // label text currently shown.
        boolean isJc = JC_RADIO_ID == checkedRadioId;
        String filterTitle = filterTypeText.getText().toString();
        popup.showFilter(anchorView, currentType, isJc, filterTitle);
    }

    /**
     * 切换类型并刷新标题
     */
    public void updateForType(String type) {
        // The views exist only after initViews, so a call before that does nothing at all, not
        // even set currentType.
        if (optionsLayout == null) {
            return;
        }

        currentType = type;
        if ("all".equals(type)) {
            // 全部类型，隐藏
            optionsLayout.setVisibility(View.GONE);
        } else if ("zq".equals(type) || "lq".equals(type)) {
            // 球类显示选择框
            optionsLayout.setVisibility(View.VISIBLE);
            // RadioGroup.check returns early when the ID is already checked. Clearing first makes
            // check(RECOMMEND_RADIO_ID) always fire the listener, so the display resets to the
            // recommend statistics.
            matchTypeGroup.clearCheck();
            matchTypeGroup.check(RECOMMEND_RADIO_ID);
        }
        setTitles(type);
    }

    @Override
    public void bindData(PersonalRecommendHeaderEntity.PersonalRecommendHeaderData data) {
        // updateForType may already redraw through the listener using getData(). The
        // applyTypeSelection call after it, with the passed data, is what finally sets the
        // display.
        String type = currentType;
        updateForType(type);
        applyTypeSelection(type, data);
    }

    /**
     * 显示比分数据
     */
    private void applyTypeSelection(String type, PersonalRecommendHeaderEntity.PersonalRecommendHeaderData data) {
        if (data == null) {
            return;
        }

        // "all" always shows the combined statistics with the 走 row.
        if ("all".equals(type)) {        // 全部类型
            showRates(data.getTogether(), true);
        } else if ("zq".equals(type)) {  // 足球

            // Any earlier popup choice is reset to the combined label, because the radio choice
            // replaces it.
            filterTypeText.setText(R.string.news_bet_kind_together);
            if (checkedRadioId == JC_RADIO_ID) {            // 选择的是竞彩，显示的是竞彩的走势信息
                showRates(data.getJc_together(), false);
            } else if (checkedRadioId == RECOMMEND_RADIO_ID) {      // 选择的是店家推荐，显示的是店家推荐的走势信息
                showRates(data.getSs_together(), true);
            }

        } else if ("lq".equals(type)) {  // 篮球

            filterTypeText.setText(R.string.news_bet_kind_together);
            if (checkedRadioId == JC_RADIO_ID) {            // 选择的是竞彩，显示的是竞彩的走势信息
                showRates(data.getJc_together(), false);
            } else if (checkedRadioId == RECOMMEND_RADIO_ID) {      // 选择的是店家推荐，显示的是店家推荐的走势信息
                showRates(data.getSs_together(), true);
            }

        }
    }

    /**
     * 显示足球的竞彩信息
     */
    private void applyFootballSelection(String type, PersonalRecommendHeaderEntity.PersonalRecommendHeaderData data) {
        // Maps a popup code to one sub-statistics object. The boolean picks the layout with the 走
        // row (true) or without it (false). An unknown code leaves the display as it was.
        if ("FOOTBALL_JC_ALL".equals(type)) {
            // 足球竞彩全部
            showRates(data.getJc_together(), false);
        } else if ("JCSPF".equals(type)) {
            // 足球竞彩胜平负
            showRates(data.getJcspf(), false);
        } else if ("JCRQSF".equals(type)) {
            // 足球竞彩让球胜负
            // ***********这里是否需要区分胜平负和让球的*******************
            showRates(data.getJcrqspf(), false);
        } else if ("FOOTBALL_RECOMMEND_ALL".equals(type)) {
            // 足球 推荐 全部
            showRates(data.getSs_together(), true);
        }  else if ("RQSF".equals(type)) {
            // 足球 推荐 让球胜负
            showRates(data.getRqsf(), true);
        } else if ("DXQ".equals(type)) {
            showRates(data.getDxq(), false);
        } else if ("DXQ_CORNER".equals(type)) {
            showRates(data.getDxq_corner(), true);
        } else if ("RQSF_BC".equals(type)) {
            // 让球胜负 BC
            showRates(data.getRqsf_bc(), true);
        } else if ("DXQ_BC".equals(type)) {
            showRates(data.getDxq_bc(), true);
        }
    }

    /**
     * 显示篮球的竞彩信息
     */
    private void applyBasketballSelection(String type, PersonalRecommendHeaderEntity.PersonalRecommendHeaderData data) {
        // Same mapping for basketball codes. For example, "LQDXF" shows getDxf() with the 走 row,
        // and "JCLQDXF" shows getJcdxf() without it.
        if ("BASKETBALL_JC_ALL".equals(type)) {
            // 篮球竞彩全部
            showRates(data.getJc_together(), false);
        } else if ("JCLQSF".equals(type)) {
            // 篮球竞彩胜负
            showRates(data.getJcsf(), false);
        } else if ("JCLQRFSF".equals(type)) {
            // 篮球竞彩让分胜负
            // ***********这里是否需要区分胜负和让球的*******************
            showRates(data.getJcrfsf(), false);
        } else if ("JCLQDXF".equals(type)) {
            // 篮球竞彩大小分
            showRates(data.getJcdxf(), false);
        } else if ("BASKETBALL_RECOMMEND_ALL".equals(type)) {
            // 篮球推荐全部
            showRates(data.getSs_together(), true);
        } else if ("LQSF".equals(type)) {
            // 篮球 胜负
            showRates(data.getSf(), false);
        } else if ("LQRFSF".equals(type)) {
            // 篮球 让分胜负
            showRates(data.getRfsf(), true);
        } else if ("LQDXF".equals(type)) {
            // 篮球大小分
            showRates(data.getDxf(), true);
        } else if ("LQRFSF_BC".equals(type)) {
            // 让分胜负 BC
            showRates(data.getLqrfsf_bc(), true);
        } else if ("LQDXF_BC".equals(type)) {
            // 大小分 BC
            showRates(data.getLqdxf_bc(), true);
        }
    }

    /**
     * The slot order here matches the values in showCounts. For "all", slots 1–4 are seven-hit,
     * seven-return, ten-hit and ten-return. For other types they are total, seven-hit,
     * seven-return and recent record. Slots 5 and 6 are shared.
     */
    private void setTitles(String type) {
        if ("all".equals(type)) {     // 全部类型
            firstTitle.setText(R.string.news_tag_recent_seven_hit_rate);
            secondTitle.setText(R.string.news_tag_recent_seven_return_rate);
            thirdTitle.setText(R.string.news_tag_ten_hit_rate);
            fourTitle.setText(R.string.news_tag_ten_return_rate);
        } else {      // 篮球和足球
            firstTitle.setText(R.string.news_tag_total_count);
            secondTitle.setText(R.string.news_tag_recent_seven_hit_rate);
            thirdTitle.setText(R.string.news_tag_recent_seven_return_rate);
            fourTitle.setText(R.string.news_tag_recent_record);
        }
        fiveTitle.setText(R.string.news_tag_recent_continue_red);
        sixTitle.setText(R.string.news_tag_high_continue_red);
    }

    /**
     * A null count leaves the previous ring, trend and labels on screen. is3row adds the 走 slice,
     * label and trend row.
     */
    private void showRates(PersonalRecommendHeaderEntity.PersonalRecommendCount count, boolean is3row) {
        if (count == null) {
            return;
        }
        // 环形图
        PersonalRecommendHeaderEntity.RecommendSevenRate rate = count.getSeven_rate();
        if (rate != null) {
            // The sum includes zou even in the two-slice layout. With win 0, miss 0 and zou 0,
            // every rate label shows the default_text string instead of "0%".
            boolean showStub = (rate.getWin() + rate.getMiss() + rate.getZou()) == 0;
            String stub = AndroidUtils.getString(R.string.default_text);
            if (is3row) {

                // The slice order win, zou, miss lines up index for index with the colors red,
                // blue, grey.
                float[] radios = {rate.getWin(), rate.getZou(), rate.getMiss()};
                int[] colors = {redColor, blueColor, greyColor};
                ringRadio.setRadios(radios);
                ringRadio.setRadioColors(colors);

                // The int cast truncates, so 66.7 becomes "66%".
                String zouRate = showStub ? stub : (int) rate.getZou() + "%";
                sevenDrawText.setText(zouRate);
                sevenDrawLayout.setVisibility(View.VISIBLE);
            } else {

                float[] radios = {rate.getWin(), rate.getMiss()};
                int[] colors = {redColor, greyColor};
                ringRadio.setRadios(radios);
                ringRadio.setRadioColors(colors);

                sevenDrawLayout.setVisibility(View.GONE);
            }

            String winRate = showStub ? stub : (int) rate.getWin() + "%";
            String missRate = showStub ? stub : (int) rate.getMiss() + "%";
            sevenWinText.setText(winRate);
            sevenMissText.setText(missRate);

            // Forces the ring to redraw with the new slices and colors.
            ringRadio.invalidate();
        }

        // 走势图
        showTrend(count, is3row);

        // 其他数据
        showCounts(currentType, count);
    }

    /**
     * 走势图
     */
    private void showTrend(PersonalRecommendHeaderEntity.PersonalRecommendCount count, boolean isThreeRow) {
        // The first list holds one labeled legend point per row: 红, then 走 only in three-row mode,
        // then 黑. The second list holds one point per non-null entry of getTen(), which must not
        // be null.
        MatchTrendView.TrendData trendData = new MatchTrendView.TrendData();
        ArrayList<MatchTrendView.TrendPoint> trendPoints = new ArrayList<>();
        MatchTrendView.TrendPoint point = new MatchTrendView.TrendPoint();
        point.label = "红";
        point.labelColor = AndroidUtils.getColor(R.color.text_black_color);
        trendPoints.add(point);
        if (isThreeRow) {
            point = new MatchTrendView.TrendPoint();
            point.label = "走";
            point.labelColor = AndroidUtils.getColor(R.color.text_black_color);
            trendPoints.add(point);
        }
        point = new MatchTrendView.TrendPoint();
        point.label = "黑";
        point.labelColor = AndroidUtils.getColor(R.color.text_black_color);
        trendPoints.add(point);
        trendData.trendPoints = trendPoints;
        List<PersonalRecommendHeaderEntity.RecommendTrendData> ten = count.getTen();
        int ballSize = ten.size();
        trendPoints = new ArrayList<>();
        int redCount = 0;
        int drawCount = 0;
        int missCount = 0;
        for (int i = 0; i < ballSize; i++) {
            PersonalRecommendHeaderEntity.RecommendTrendData ball = ten.get(i);
            if (ball != null) {
                point = new MatchTrendView.TrendPoint();
                point.label = "";
                // isWin 1 goes to row 0. isWin 2 goes to the last row (2 or 1). isWin 3 is placed
                // on row 1 and counted only in three-row mode.
                switch (ball.getIsWin()) {
                    case 1:// 红球
                        point.row = 0;
                        point.color = AndroidUtils.getColor(R.color.text_red_color);
                        redCount++;
                        break;
                    case 2:// 黑球
                        point.row = isThreeRow ? 2 : 1;
                        point.color = AndroidUtils.getColor(R.color.text_hint_color);
                        // This counter tallies isWin 2 entries, which are shown below with 黑.
                        // missCount tallies isWin 3 entries, shown with 走.
                        drawCount++;
                        break;
                    case 3:// 走球
                        if (isThreeRow) {
                            point.row = 1;
                            point.color = AndroidUtils.getColor(R.color.odds_blue_color);
                            missCount++;
                        }
                        break;
                }
                trendPoints.add(point);
            }
        }

        trendData.highlightPoints = trendPoints;
        trendView.setData(trendData);
        trendView.invalidate();

        // A ten list that is empty or has no counted entries shows the default_text string in
        // every count label. For example, three entries with isWin 1, 1, 2 give "2红" and "1黑".
        boolean isAllEmpty = redCount + drawCount + missCount == 0;
        String stub = AndroidUtils.getString(R.string.default_text);
        String redText = isAllEmpty ? stub : redCount+"红";
        String blackText = isAllEmpty ? stub : drawCount+"黑";
        winText.setText(redText);
        missText.setText(blackText);
        if (isThreeRow) {
            drawText.setVisibility(View.VISIBLE);
            String zouText = isAllEmpty ? stub : missCount+"走";
            drawText.setText(zouText);
        } else {
            drawText.setVisibility(View.GONE);
        }
    }

    /**
     * The seven-day values get a % suffix only when they lack one, so "55" becomes "55%" and "55%"
     * stays as it is. An empty or null value shows default_text. The ten-match rates are shown
     * without a suffix.
     */
    private void showCounts(String type, PersonalRecommendHeaderEntity.PersonalRecommendCount count) {
        String sevenHit = count.getSeven_hit();
        if (TextUtils.isEmpty(sevenHit)) {
            sevenHit = AndroidUtils.getString(R.string.default_text);
        } else if (!sevenHit.contains("%")) {
            sevenHit += "%";
        }
        String sevenReturn = count.getSeven_return();
        if (TextUtils.isEmpty(sevenReturn)) {
            sevenReturn = AndroidUtils.getString(R.string.default_text);
        } else if (!sevenReturn.contains("%")) {
            sevenReturn += "%";
        }
        if ("all".equals(type)) {
            firstTag.setText(sevenHit);
            secondTag.setText(sevenReturn);
            String lastTenHitRate = count.getLast_ten_win_rate();
            if (TextUtils.isEmpty(lastTenHitRate)) {
                lastTenHitRate = AndroidUtils.getString(R.string.default_text);
            }
            thirdTag.setText(lastTenHitRate);

            String lastTenReturnRate = count.getLast_ten_return_rate();
            if (TextUtils.isEmpty(lastTenReturnRate)) {
                lastTenReturnRate = AndroidUtils.getString(R.string.default_text);
            }
            fourTag.setText(lastTenReturnRate);
        } else {
            // The total count is formatted through the news_article_str template.
            String firstString = AndroidUtils.formatString(R.string.news_article_str, count.getAll());
            firstTag.setText(firstString);
            secondTag.setText(sevenHit);
            thirdTag.setText(sevenReturn);

            String recentString = AndroidUtils.getString(R.string.default_text);
            PersonalRecommendHeaderEntity.SeveralWin several = count.getSeveral();
            // The recent-record text is used only when several_win_count is positive. Otherwise
            // default_text stays.
            if (several != null && several.getSeveral_win_count() > 0) {
                recentString = AndroidUtils.formatString(R.string.news_recent_str_win_str,
                        several.getSeveral_win_count(), several.getSeveral_win());
            }
            fourTag.setText(recentString);
        }
        // Slots 5 and 6 use the same template, for the current and the highest hit values.
        String fiveString = AndroidUtils.formatString(R.string.news_continue_red_str, count.getHit());
        fiveTag.setText(fiveString);
        String sixString = AndroidUtils.formatString(R.string.news_continue_red_str, count.getHit_max());
        sixTag.setText(sixString);
    }

    /**
     * Sends an event only for "zq" or "lq" with one of the two radio IDs, so the -1 from
     * clearCheck and the "all" type send nothing.
     */
    private void trackEvent(String type, int typeCheckId) {
        if ("zq".equals(type)) {
            if (typeCheckId == JC_RADIO_ID) { // 竞彩选项
                StatisticsUtil.trackEvent(getActivity(), "personal_recommend_football_jc");
            } else if (typeCheckId == RECOMMEND_RADIO_ID) { // 店家推荐选项
                StatisticsUtil.trackEvent(getActivity(), "personal_recommend_football_recommend");
            }
        } else if ("lq".equals(type)) {
            if (typeCheckId == JC_RADIO_ID) { // 竞彩选项
                StatisticsUtil.trackEvent(getActivity(), "personal_recommend_basketball_jc");
            } else if (typeCheckId == RECOMMEND_RADIO_ID) { // 店家推荐选项
                StatisticsUtil.trackEvent(getActivity(), "personal_recommend_basketball_recommend");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_personal_recommend_total;
    }
}
