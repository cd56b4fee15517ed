/*
 * Turns a list of per-company basketball European odds records into a flat list of typed rows and
 * renders each row type in a list view. setOddsData or setEuropeOdds builds the rows in two
 * groups. The statistics group has a title, a rise/same/fall trend graph and a summary of the
 * highest immediate odds. The custom-company group has an editable title, a header, then max, min
 * and average rows and one row per company; an empty placeholder can stand in for it. getView
 * dispatches on each row's type to a builder that obtains a layout and binds it. Every builder
 * swaps the home and away columns while MatchSettingsHelper.isSwitchOn() is true. The callers
 * supply params and listener: params.eventStatus controls the ball icon, and listener receives
 * clicks on company rows.
 */
package app.basketball.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalGroup;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailOddsEntity;
import com.privolix.mala.sports.view.RingRadioView;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.match.helper.ScoreFormatter;
import app.score.list.MatchSettingsHelper;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class BasketballOddsAdapter extends BaseListAdapter<BaseTypeItem> {

    public static final int TYPE_GROUP_TITLE = 0;//默认分组标题TYPE_GROUP_TITLE
    public static final int TYPE_EDITABLE_GROUP_TITLE = 1;//可编辑的分组标题
    public static final int TYPE_EUROPE_TITLE = 2;//欧赔表头
    public static final int TYPE_ITEM = 3;//欧赔每家公司的赔率项
    public static final int TYPE_GRAPH = 4;//用于欧赔的赔率统计信息
    public static final int TYPE_SUMMARY = 5;//用于欧赔的赔率最大值信息
    public static final int TYPE_EMPTY = 6;//用于自定义公司为空时的列表
    /**
     * Number of type constants above, returned by getViewTypeCount; Android list adapters expect
     * every view type in 0..count-1, so a new type constant must stay below this value or the
     * count must grow.
     */
    public static final int VIEW_TYPE_COUNT = 7;
    /**
     * Colors are resolved once here: the match red, green and black colors show whether immediate
     * odds rose, fell or held against the opening odds, while the odds red, blue and green colors
     * fill the trend ring segments for up, same and down.
     */
    public final int matchRedColor;
    public final int matchGreenColor;
    public final int textBlackColor;
    public final int oddsRedColor;
    public final int oddsGreenColor;
    public final int oddsBlueColor;

    /**
     * May be null, in which case the ball icon on company rows stays hidden; only eventStatus is
     * read in this class.
     */
    public BasketballParams params;
    public OddsClickListener listener;

    public BasketballOddsAdapter() {
        // Starts with null data; rows arrive later through setData, called from setEuropeOdds or
        // setOddsData.
        super(null);
        this.matchRedColor = AndroidUtils.getColor(R.color.match_red_color);
        this.matchGreenColor = AndroidUtils.getColor(R.color.match_green_color);
        this.textBlackColor = AndroidUtils.getColor(R.color.text_black_color);
        this.oddsRedColor = AndroidUtils.getColor(R.color.odds_red_color);
        this.oddsGreenColor = AndroidUtils.getColor(R.color.odds_green_color);
        this.oddsBlueColor = AndroidUtils.getColor(R.color.odds_blue_color);
    }

    /**
     * Redraws only when both the old and new params are non-null and eventStatus differs, since
     * the ball icon depends on eventStatus; the first assignment and a reset to null do not
     * trigger a refresh.
     */
    public void setParams(BasketballParams params) {
        if (this.params != null && params != null) {
            if (this.params.eventStatus != params.eventStatus) {
                notifyDataSetChanged();
            }
        }
        this.params = params;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type stored on the item, so every item put into the list must carry one of
        // the type constants.
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A type outside the handled cases falls through and returns convertView unchanged.
        switch (getItemViewType(position)) {
            case TYPE_GROUP_TITLE:
                view = obtainView(convertView, R.layout.basketball_detail_odds_group_title);
                NormalGroup groupItem = (NormalGroup) getItem(position);
                if (groupItem != null) {
                    ViewBinder.setTextString(view, R.id.title, groupItem.title);
                    ViewBinder.setCharSequenceOrHide(view, R.id.subtitle, groupItem.subTitle);
                }
                break;
            case TYPE_EDITABLE_GROUP_TITLE:
                // Shares the plain group title layout but also shows the edit button.
                view = obtainView(convertView, R.layout.basketball_detail_odds_group_title);
                NormalGroup customTitleItem = (NormalGroup) getItem(position);
                if (customTitleItem != null) {
                    ViewBinder.setTextString(view, R.id.title, customTitleItem.title);
                    ViewBinder.setCharSequenceOrHide(view, R.id.subtitle, customTitleItem.subTitle);
                    View buttonView = ViewBinder.findCachedView(view, R.id.edit);
                    if (buttonView != null) {
                        buttonView.setVisibility(View.VISIBLE);
                        // A new ItemClickListener is made on each bind so a recycled view reports
                        // the current position and item to itemClickCallback.
                        buttonView.setOnClickListener(new ItemClickListener<>(position, customTitleItem, itemClickCallback));
                    }
                }
                break;
            case TYPE_EUROPE_TITLE:
                view = obtainView(convertView, R.layout.basketball_detail_odds_europe_title);
                // The header labels swap with the switch so that they match the swapped odds
                // columns in the rows and the summary below.
                if (MatchSettingsHelper.isSwitchOn()) {
                    ViewBinder.setTextRes(view, R.id.tv_title_home_win, R.string.match_item_title_away_win);
                    ViewBinder.setTextRes(view, R.id.tv_title_away_win, R.string.match_item_title_home_win);
                } else {
                    ViewBinder.setTextRes(view, R.id.tv_title_home_win, R.string.match_item_title_home_win);
                    ViewBinder.setTextRes(view, R.id.tv_title_away_win, R.string.match_item_title_away_win);
                }
                break;
            case TYPE_ITEM:
                view = buildEuropeItemView(position, convertView);
                break;
            case TYPE_GRAPH:
                view = buildGraphView(position, convertView);
                break;
            case TYPE_SUMMARY:
                view = buildMaxOddsView(position, convertView);
                break;
            case TYPE_EMPTY:
                view = buildEmptyView(position, convertView);
                break;
        }

        return view;
    }

    /**
     * Passes the three counts as a float array in up, same, down order, parallel to the colors in
     * radioColors, and writes each count with the "家" (companies) suffix. For example, up 3, same
     * 1, down 2 gives the array {3, 1, 2} and the labels "3家", "1家", "2家". The view at vid is cast
     * to RingRadioView, so the layout must hold that view type at that id.
     */
    private void bindRadioView(View view, int vid, int[] radioColors, int upVid, int sameVid, int downVid,
                               int up, int same, int down, String text) {
        RingRadioView radioView = (RingRadioView) ViewBinder.findCachedView(view, vid);
        float data[] = new float[]{up, same, down};
        radioView.setText(text);
        radioView.setRadios(data);
        radioView.setRadioColors(radioColors);
        ViewBinder.setTextString(view, upVid, up + "家");
        ViewBinder.setTextString(view, sameVid, same + "家");
        ViewBinder.setTextString(view, downVid, down + "家");
    }

    /**
     * 构造欧赔统计图
     *
     * @param position    位置
     * @param convertView 旧的view
     * @return 对应的view
     */
    private View buildGraphView(int position, View convertView) {
        View view = obtainView(convertView, R.layout.basketball_detail_odds_europe_graph);
        OddsTrendItem item = (OddsTrendItem) getItem(position);
        if (item != null) {
            // Red, blue and green line up with the up, same and down order used by bindRadioView.
            int radioColors[] = new int[]{oddsRedColor, oddsBlueColor, oddsGreenColor};
            if (MatchSettingsHelper.isSwitchOn()) {
                // When switched, the left ring gets the away counts and the away-win label, so
                // each column stays consistent with the swapped header.
                bindRadioView(view, R.id.view_home_win_radio, radioColors, R.id.tv_home_win_up, R.id.tv_home_win_same, R.id.tv_home_win_down, OddsTrendItem.getAwayUp(item), OddsTrendItem.getAwaySame(item), OddsTrendItem.getAwayDown(item), "客胜");
                bindRadioView(view, R.id.view_away_win_radio, radioColors, R.id.tv_away_win_up, R.id.tv_away_win_same, R.id.tv_away_win_down, OddsTrendItem.getHomeUp(item), OddsTrendItem.getHomeSame(item), OddsTrendItem.getHomeDown(item), "主胜");
            } else {
                bindRadioView(view, R.id.view_home_win_radio, radioColors, R.id.tv_home_win_up, R.id.tv_home_win_same, R.id.tv_home_win_down, OddsTrendItem.getHomeUp(item), OddsTrendItem.getHomeSame(item), OddsTrendItem.getHomeDown(item), "主胜");
                bindRadioView(view, R.id.view_away_win_radio, radioColors, R.id.tv_away_win_up, R.id.tv_away_win_same, R.id.tv_away_win_down, OddsTrendItem.getAwayUp(item), OddsTrendItem.getAwaySame(item), OddsTrendItem.getAwayDown(item), "客胜");
            }
        }
        return view;
    }

    /**
     * 构造欧赔每项的view
     *
     * @param position    位置
     * @param convertView 旧的view
     * @return 重用的view
     */
    private View buildEuropeItemView(int position, View convertView) {
        View view = obtainView(convertView, R.layout.basketball_detail_odds_europe_item);
        OddsRowItem item = (OddsRowItem) getItem(position);
        if (item != null) {
            final BasketballDetailOddsEntity.EuropeOddsItemData data = item.oddsData;
            if (data != null) {
                //zd为1且比赛状态满足条件时显示球的图标
                if (data.getZd() == 1 && params != null && ScoreFormatter.isValidPeriod(params.eventStatus)) {
                    ViewBinder.setVisibility(view, R.id.itv_ball, View.VISIBLE);
                } else {
                    ViewBinder.setVisibility(view, R.id.itv_ball, View.GONE);
                }
                //设置博彩公司名称
                ViewBinder.setTextString(view, R.id.tv_company, data.getName());
                //设置是否展示等多的图标
                ViewBinder.setVisibility(view, R.id.icon_text_more, item.expandable ? View.VISIBLE : View.GONE);

                //可展开时点击回调监听器，否则清除重用view上的点击事件
                if (item.expandable) {
                    // The lambda captures this row's own record, and it reads listener at click
                    // time, so a listener set after binding still receives the click.
                    ViewBinder.findCachedView(view, R.id.layout_company).setOnClickListener(
                            v -> {
                               if (listener != null) {
                                   listener.onOddsClick(data);
                               }
                    });
                } else {
                    // Views of this type are recycled between expandable company rows and the
                    // non-expandable max, min and average rows, so the old click handler has to be
                    // removed here.
                    ViewBinder.findCachedView(view, R.id.layout_company).setOnClickListener(null);
                }

                // Each immediate odd is compared with its opening odd: higher is red, lower is
                // green, equal is black. For example, opening home 1.80 and immediate 1.95 gives
                // red, while 1.70 gives green. On the max, min and average rows, the comparison is
                // between the aggregated opening and immediate values.
                float first_home = data.getFirst_home();
                float first_away = data.getFirst_away();
                float home = data.getHome();
                float away = data.getAway();
                int home_color, away_color;

                if (home > first_home) {
                    home_color = matchRedColor;
                } else if (home < first_home) {
                    home_color = matchGreenColor;
                } else {
                    home_color = textBlackColor;
                }

                if (away > first_away) {
                    away_color = matchRedColor;
                } else if (away < first_away) {
                    away_color = matchGreenColor;
                } else {
                    away_color = textBlackColor;
                }

                //主客互换时，主胜客胜需要换位
                if (MatchSettingsHelper.isSwitchOn()) {
                    // Colors travel with their values when swapped, so the away odd keeps
                    // away_color even while it sits in the home column.
                    ViewBinder.setTextFormatted(view, R.id.tv_first_home_odds, first_away);
                    ViewBinder.setTextFormatted(view, R.id.tv_first_away_odds, first_home);
                    ViewBinder.setDecimalAndColor(view, R.id.tv_immediate_home_odds, away, away_color);
                    ViewBinder.setDecimalAndColor(view, R.id.tv_immediate_away_odds, home, home_color);
                } else {
                    ViewBinder.setTextFormatted(view, R.id.tv_first_home_odds, first_home);
                    ViewBinder.setTextFormatted(view, R.id.tv_first_away_odds, first_away);
                    ViewBinder.setDecimalAndColor(view, R.id.tv_immediate_home_odds, home, home_color);
                    ViewBinder.setDecimalAndColor(view, R.id.tv_immediate_away_odds, away, away_color);
                }
            }
        }
        return view;
    }

    /**
     * Attaches the placeholder NormalGroup as the click payload of the edit button, so the same
     * itemClickCallback used by the editable title receives the tap.
     */
    private View buildEmptyView(int position, View convertView) {
        View view = obtainView(convertView, R.layout.match_detail_odds_empty_item);
        NormalGroup item = (NormalGroup) getItem(position);
        if (item == null) {
            return view;
        }
        View editView = ViewBinder.findCachedView(view, R.id.edit_odds);
        if (editView != null) {
            editView.setOnClickListener(new ItemClickListener<>(position, item, itemClickCallback));
        }
        return view;
    }

    private View buildMaxOddsView(int position, View convertView) {
        View view = obtainView(convertView, R.layout.basketball_detail_odds_europe_max_odds);
        OddsSummaryItem item = (OddsSummaryItem) getItem(position);
        if (item == null) {
            return view;
        }

        // The names and the maximum odds swap together with the titles, and the odds are shown
        // with two decimals through TextUtil.
        if (MatchSettingsHelper.isSwitchOn()) {
            ViewBinder.setTextRes(view, R.id.tv_title_home_win, R.string.match_item_title_away_win);
            ViewBinder.setTextRes(view, R.id.tv_title_away_win, R.string.match_item_title_home_win);
            ViewBinder.setTextString(view, R.id.tv_home_win_names, OddsSummaryItem.getAwayNames(item));
            ViewBinder.setTextString(view, R.id.tv_away_win_names, OddsSummaryItem.getHomeNames(item));
            ViewBinder.setTextString(view, R.id.tv_home_win_max_odds, TextUtil.formatFloatTwoDecimals(OddsSummaryItem.getAwayMaxOdds(item)));
            ViewBinder.setTextString(view, R.id.tv_away_win_max_odds, TextUtil.formatFloatTwoDecimals(OddsSummaryItem.getHomeMaxOdds(item)));
        } else {
            ViewBinder.setTextRes(view, R.id.tv_title_home_win, R.string.match_item_title_home_win);
            ViewBinder.setTextRes(view, R.id.tv_title_away_win, R.string.match_item_title_away_win);
            ViewBinder.setTextString(view, R.id.tv_home_win_names, OddsSummaryItem.getHomeNames(item));
            ViewBinder.setTextString(view, R.id.tv_away_win_names, OddsSummaryItem.getAwayNames(item));
            ViewBinder.setTextString(view, R.id.tv_home_win_max_odds, TextUtil.formatFloatTwoDecimals(OddsSummaryItem.getHomeMaxOdds(item)));
            ViewBinder.setTextString(view, R.id.tv_away_win_max_odds, TextUtil.formatFloatTwoDecimals(OddsSummaryItem.getAwayMaxOdds(item)));
        }
        return view;
    }

    /**
     * A null or empty list returns before setData, so the rows already shown stay in place.
     * Otherwise both groups are built from the same list.
     */
    public void setEuropeOdds(List<BasketballDetailOddsEntity.EuropeOddsItemData> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        List<BaseTypeItem> items = new ArrayList<>();
        addStatisticsGroup(items, datas);
        addCustomCompanyGroup(items, datas);
        setData(items);
    }

    /**
     * With isSetCustomCompany true, the statistics cover every company in datas, and the custom
     * group lists customCompanyData, or a single empty placeholder when that list is null or
     * empty. With false, the call delegates to setEuropeOdds, which uses datas for both groups. A
     * null or empty datas list leaves the current rows either way.
     */
    public void setOddsData(List<BasketballDetailOddsEntity.EuropeOddsItemData> datas, List<BasketballDetailOddsEntity.EuropeOddsItemData> customCompanyData, boolean isSetCustomCompany) {
        if(isSetCustomCompany){
            if (datas == null || datas.isEmpty()) {
                    return;
            }
            List<BaseTypeItem> items = new ArrayList<>();
            addStatisticsGroup(items, datas);
            if (customCompanyData == null || customCompanyData.isEmpty()) {
                // Placeholder row with an empty title and subtitle; buildEmptyView uses it only as
                // the payload for the edit click.
                items.add(new NormalGroup(TYPE_EMPTY, "", ""));
            } else {
                addCustomCompanyGroup(items, customCompanyData);
            }
            setData(items);
        }else{
            setEuropeOdds(datas);
        }
    }




    /**
     * The first pass classifies each company's immediate home and away odds against its opening
     * odds as up, same or down, and tracks the highest immediate home and away odds. The second
     * pass collects every company whose odd equals that maximum, so ties are all listed, joined by
     * "、". Callers only pass non-empty lists.
     */
    private void addStatisticsGroup(List<BaseTypeItem> items, List<BasketballDetailOddsEntity.EuropeOddsItemData> datas) {
        int dataSize = datas.size();
        // The subtitle shows the total number of companies, for example "（共5家）".
        items.add(new NormalGroup(TYPE_GROUP_TITLE, AndroidUtils.getString(R.string.match_item_title_odds_statistic), "（共" + dataSize + "家）"));
        OddsTrendItem graphItem = new OddsTrendItem(TYPE_GRAPH);
        float temp_home_max = 0;
        float temp_away_max = 0;
        for (int i = 0; i < dataSize; i++) {
            BasketballDetailOddsEntity.EuropeOddsItemData data = datas.get(i);
            if (data.getHome() > data.getFirst_home()) {
                OddsTrendItem.incrementHomeUp(graphItem);
            } else if (data.getHome() == data.getFirst_home()) {
                OddsTrendItem.incrementHomeSame(graphItem);
            } else {
                OddsTrendItem.incrementHomeDown(graphItem);
            }

            if (data.getAway() > data.getFirst_away()) {
                OddsTrendItem.incrementAwayUp(graphItem);
            } else if (data.getAway() == data.getFirst_away()) {
                OddsTrendItem.incrementAwaySame(graphItem);
            } else {
                OddsTrendItem.incrementAwayDown(graphItem);
            }

            // The first company seeds the maxima, and later companies replace them only when
            // strictly larger.
            if (i == 0) {
                temp_home_max = data.getHome();
                temp_away_max = data.getAway();
            } else {
                if (temp_home_max < data.getHome()) {
                    temp_home_max = data.getHome();
                }

                if (temp_away_max < data.getAway()) {
                    temp_away_max = data.getAway();
                }
            }
        }

        final float home_max_odds = temp_home_max;
        final float away_max_odds = temp_away_max;

        StringBuilder homeExtraName = new StringBuilder();
        StringBuilder awayExtraName = new StringBuilder();

        for (int i = 0; i < dataSize; i++) {

            BasketballDetailOddsEntity.EuropeOddsItemData data = datas.get(i);
            // Exact float equality works here because each maximum is one of these same values.
            // For example, home odds 1.90, 2.05 and 2.05 for companies A, B and C give a maximum
            // of 2.05 and the names "B、C、" before trimming.
            if (data.getHome() == home_max_odds) {
                homeExtraName.append(data.getName());
                homeExtraName.append("、");
            }

            if (data.getAway() == away_max_odds) {
                awayExtraName.append(data.getName());
                awayExtraName.append("、");
            }
        }

        // Drops the trailing separator only when the builder holds more than one character, so a
        // builder holding just a separator is left as it is.
        if (homeExtraName.length() > 1) {
            homeExtraName.deleteCharAt(homeExtraName.length() - 1);
        }

        if (awayExtraName.length() > 1) {
            awayExtraName.deleteCharAt(awayExtraName.length() - 1);
        }

        // Only the home counters are checked, and each company increments exactly one of them, so
        // the graph is added whenever datas is non-empty.
        if (graphItem.hasAnyCount()) {
            items.add(graphItem);
        }

        OddsSummaryItem summaryItem = new OddsSummaryItem(TYPE_SUMMARY);
        OddsSummaryItem.setHomeMaxOdds(summaryItem, home_max_odds);
        OddsSummaryItem.setAwayMaxOdds(summaryItem, away_max_odds);
        OddsSummaryItem.setHomeNames(summaryItem, homeExtraName.toString());
        OddsSummaryItem.setAwayNames(summaryItem, awayExtraName.toString());
        items.add(summaryItem);
    }

    /**
     * Appends the editable title, the header row, then non-expandable max, min and average rows,
     * then one expandable row per company. Each of the four odds fields is aggregated on its own,
     * so the max row's opening and immediate values can come from different companies.
     */
    private void addCustomCompanyGroup(List<BaseTypeItem> items, List<BasketballDetailOddsEntity.EuropeOddsItemData> datas) {
        int dataSize = datas.size();
        items.add(new NormalGroup(TYPE_EDITABLE_GROUP_TITLE, AndroidUtils.getString(R.string.match_item_title_custom_company), "（共" + dataSize + "家）"));
        //欧赔表头
        items.add(new OddsRowItem(TYPE_EUROPE_TITLE, null, false));
        // The three summary rows are new records named "最高值" (highest), "最低值" (lowest) and "N家平均值"
        // (average of N). They carry only the odds values copied or computed below.
        BasketballDetailOddsEntity.EuropeOddsItemData maxData = new BasketballDetailOddsEntity.EuropeOddsItemData();
        maxData.setName("最高值");
        BasketballDetailOddsEntity.EuropeOddsItemData minData = new BasketballDetailOddsEntity.EuropeOddsItemData();
        minData.setName("最低值");
        BasketballDetailOddsEntity.EuropeOddsItemData avgData = new BasketballDetailOddsEntity.EuropeOddsItemData();
        avgData.setName(dataSize + "家平均值");
        List<OddsRowItem> realDataList = new ArrayList<>();
        // Company rows are gathered in a separate list so that the three aggregate rows can be
        // inserted ahead of them.
        for (int i = 0; i < dataSize; i++) {
            BasketballDetailOddsEntity.EuropeOddsItemData data = datas.get(i);
            realDataList.add(new OddsRowItem(TYPE_ITEM, data, true));
            // The first company's four odds seed all three accumulators, so the average starts as
            // that company's values and each later company is added to it, making the sum cover
            // every company.
            if (i == 0) {
                copyOddsValues(maxData, data);
                copyOddsValues(minData, data);
                copyOddsValues(avgData, data);
            } else {
                float first_home = data.getFirst_home();
                float first_away = data.getFirst_away();
                float home = data.getHome();
                float away = data.getAway();
                if (maxData.getFirst_home() < first_home) {
                    maxData.setFirst_home(first_home);
                }
                if (maxData.getFirst_away() < first_away) {
                    maxData.setFirst_away(first_away);
                }
                if (maxData.getHome() < home) {
                    maxData.setHome(home);
                }
                if (maxData.getAway() < away) {
                    maxData.setAway(away);
                }

                if (minData.getFirst_home() > first_home) {
                    minData.setFirst_home(first_home);
                }
                if (minData.getFirst_away() > first_away) {
                    minData.setFirst_away(first_away);
                }
                if (minData.getHome() > home) {
                    minData.setHome(home);
                }
                if (minData.getAway() > away) {
                    minData.setAway(away);
                }

                // Running sums for the average; they are divided by the company count after the
                // loop.
                avgData.setFirst_home(avgData.getFirst_home() + first_home);
                avgData.setFirst_away(avgData.getFirst_away() + first_away);
                avgData.setHome(avgData.getHome() + home);
                avgData.setAway(avgData.getAway() + away);
            }
        }

        // The sums are divided by the company count and rounded through TextUtil.roundToFloat. For
        // example, home odds 1.80, 2.00 and 1.90 sum to 5.70, which gives 1.90. Both callers pass
        // a non-empty list, so dataSize is at least 1.
        avgData.setFirst_home(TextUtil.roundToFloat(avgData.getFirst_home() / dataSize));
        avgData.setFirst_away(TextUtil.roundToFloat(avgData.getFirst_away() / dataSize));
        avgData.setHome(TextUtil.roundToFloat(avgData.getHome() / dataSize));
        avgData.setAway(TextUtil.roundToFloat(avgData.getAway() / dataSize));

        items.add(new OddsRowItem(TYPE_ITEM, maxData, false));
        items.add(new OddsRowItem(TYPE_ITEM, minData, false));
        items.add(new OddsRowItem(TYPE_ITEM, avgData, false));
        items.addAll(realDataList);
    }

    public void setListener(OddsClickListener listener) {
        this.listener = listener;
    }

    public interface OddsClickListener {
        void onOddsClick(BasketballDetailOddsEntity.EuropeOddsItemData item);
    }

    /**
     * Holds the trend graph counts: how many companies' immediate home and away odds rose, stayed
     * or fell against their opening odds. Static helpers read and bump the counters.
     */
    public static class OddsTrendItem extends BaseTypeItem {

        public int homeUp = 0;
        public int homeSame = 0;
        public int homeDown = 0;

        public int awayUp = 0;
        public int awaySame = 0;
        public int awayDown = 0;

        public OddsTrendItem(int type) {
            super(type);
        }

        public static int getAwayUp(OddsTrendItem item) {
            return item.awayUp;
        }

        /**
         * Uses post-increment, so it returns the count before adding one; the callers here ignore
         * the return value.
         */
        public static int incrementAwayUp(OddsTrendItem item) {
            return item.awayUp++;
        }

        public static int getAwaySame(OddsTrendItem item) {
            return item.awaySame;
        }

        public static int incrementAwaySame(OddsTrendItem item) {
            return item.awaySame++;
        }

        public static int getAwayDown(OddsTrendItem item) {
            return item.awayDown;
        }

        public static int incrementAwayDown(OddsTrendItem item) {
            return item.awayDown++;
        }

        public static int getHomeUp(OddsTrendItem item) {
            return item.homeUp;
        }

        public static int incrementHomeUp(OddsTrendItem item) {
            return item.homeUp++;
        }

        public static int getHomeSame(OddsTrendItem item) {
            return item.homeSame;
        }

        public static int incrementHomeSame(OddsTrendItem item) {
            return item.homeSame++;
        }

        public static int getHomeDown(OddsTrendItem item) {
            return item.homeDown;
        }

        public static int incrementHomeDown(OddsTrendItem item) {
            return item.homeDown++;
        }

        /**
         * Looks at the home counters only; the away counters are not checked.
         */
        public boolean hasAnyCount() {
            return !(homeUp == 0 && homeSame == 0 && homeDown == 0);
        }
    }

    /**
     * Carries the highest immediate home and away odds and the "、"-joined names of the companies
     * that hold them; static accessors read and set each field.
     */
    public static class OddsSummaryItem extends BaseTypeItem {

        public String homeNames;
        public String awayNames;
        public float homeMaxOdds;
        public float awayMaxOdds;

        public OddsSummaryItem(int type) {
            super(type);
        }

        public static String getAwayNames(OddsSummaryItem item) {
            return item.awayNames;
        }

        public static String getHomeNames(OddsSummaryItem item) {
            return item.homeNames;
        }

        public static float getAwayMaxOdds(OddsSummaryItem item) {
            return item.awayMaxOdds;
        }

        public static float getHomeMaxOdds(OddsSummaryItem item) {
            return item.homeMaxOdds;
        }

        /**
         * Each setter returns the value it assigns.
         */
        public static String setAwayNames(OddsSummaryItem item, String value) {
            return item.awayNames = value;
        }

        public static String setHomeNames(OddsSummaryItem item, String value) {
            return item.homeNames = value;
        }

        public static float setAwayMaxOdds(OddsSummaryItem item, float value) {
            return item.awayMaxOdds = value;
        }

        public static float setHomeMaxOdds(OddsSummaryItem item, float value) {
            return item.homeMaxOdds = value;
        }
    }

    /**
     * oddsData is null for the header row. expandable is true only for real company rows, and it
     * controls the more icon and the click handler in buildEuropeItemView.
     */
    public static class OddsRowItem extends BaseTypeItem {

        public BasketballDetailOddsEntity.EuropeOddsItemData oddsData;
        public boolean expandable;

        public OddsRowItem(int type, BasketballDetailOddsEntity.EuropeOddsItemData itemData, boolean expandable) {
            super(type);
            this.oddsData = itemData;
            this.expandable = expandable;
        }
    }

    /**
     * Copies only the four odds fields, not the name or other fields, and does nothing if either
     * record is null.
     */
    private void copyOddsValues(BasketballDetailOddsEntity.EuropeOddsItemData dstData, BasketballDetailOddsEntity.EuropeOddsItemData srcData) {
        if (dstData != null && srcData != null) {
            dstData.setFirst_home(srcData.getFirst_home());
            dstData.setFirst_away(srcData.getFirst_away());
            dstData.setHome(srcData.getHome());
            dstData.setAway(srcData.getAway());
        }
    }
}
