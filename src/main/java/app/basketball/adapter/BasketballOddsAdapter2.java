/*
 * Builds and renders the flat list on the basketball detail Asian handicap tab. setOddsData turns
 * the bookmakers' odds into typed rows: a count header, a summary row with rise/same/fall counts
 * and the top three lines, then an editable header, a column title row and one row per bookmaker,
 * or an empty placeholder row instead of those last three. getView dispatches on each row's type
 * to a bind method. Rise and fall colours are resolved once in the constructor, and the
 * MatchSettingsHelper switch decides at bind time whether home and away values swap columns.
 * params controls the ball icon, and clickListener receives taps on bookmaker rows.
 */
package app.basketball.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalGroup;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailOddsEntity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.view.RingRadioView;

import app.match.helper.ScoreFormatter;
import app.score.list.MatchSettingsHelper;
import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 篮球详情·亚盘
 */
public class BasketballOddsAdapter2 extends BaseListAdapter<BaseTypeItem> {

    /**
     * Must cover every TYPE_ constant below (0 to 5), because list recycling requires each row
     * type to be smaller than getViewTypeCount.
     */
    public static final int VIEW_TYPE_COUNT = 6;
    /**
     * 分组标题
     */
    public static final int TYPE_GROUP_TITLE = 0;
    /**
     * 可以编辑的标题
     */
    public static final int TYPE_GROUP_TITLE_EDITABLE = 1;
    /**
     * Summary row, always backed by an OddsSummaryItem.
     */
    public static final int TYPE_ODDS_GRAPH = 2;
    /**
     * Column heading row; its labels swap with the home/away switch.
     */
    public static final int TYPE_TITLE = 3;
    /**
     * One bookmaker row, backed by an OddsEntryItem.
     */
    public static final int TYPE_ODDS_ITEM = 4;
    /**
     * 空白提示界面，仅支持编辑
     */
    public static final int TYPE_EMPTY = 5;

    /**
     * Set through setParams; its eventStatus decides whether the ball icon appears in odds rows.
     */
    public BasketballParams params;
    public OnOddsClickListener clickListener;
    /**
     * Colours are read once at construction. The match colours mark per-row rises and falls, and
     * the odds colours fill the summary ring segments.
     */
    public final int matchRedColor;
    public final int matchGreenColor;
    public final int textBlackColor;
    public final int oddsRedColor;
    public final int oddsGreenColor;
    public final int oddsBlueColor;

    /**
     * Starts with no data; rows arrive through setOddsData.
     */
    public BasketballOddsAdapter2() {
        super(null);
        matchRedColor = AndroidUtils.getColor(R.color.match_red_color);
        matchGreenColor = AndroidUtils.getColor(R.color.match_green_color);
        textBlackColor = AndroidUtils.getColor(R.color.text_black_color);
        oddsRedColor = AndroidUtils.getColor(R.color.odds_red_color);
        oddsGreenColor = AndroidUtils.getColor(R.color.odds_green_color);
        oddsBlueColor = AndroidUtils.getColor(R.color.odds_blue_color);
    }

    /**
     * Null is ignored. The first non-null params is stored and triggers a redraw. Later params
     * replace it only when eventStatus differs. Example: stored status 2 and incoming status 2
     * with a different eventId keeps the old object and does not redraw.
     */
    public void setParams(BasketballParams params) {
        if (params != null) {
            if (this.params == null) {
                this.params = params;
                notifyDataSetChanged();
            } else {
                if (this.params.eventStatus != params.eventStatus) {
                    this.params = params;
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the item's type field, so every item must carry one of
        // the six TYPE_ values.
        return getItem(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_GROUP_TITLE: {
                convertView = obtainView(convertView, R.layout.basketball_detail_odds_group_title);
                NormalGroup group = (NormalGroup) getItem(position);
                if (group != null) {
                    ViewBinder.setTextString(convertView, R.id.title, group.title);
                    ViewBinder.setCharSequenceOrHide(convertView, R.id.subtitle, group.subTitle);
                }
                break;
            }
            // Uses the same layout as the plain group title; only this case makes the edit control
            // visible and wires it to the item click callback with the group as payload.
            case TYPE_GROUP_TITLE_EDITABLE: {
                convertView = obtainView(convertView, R.layout.basketball_detail_odds_group_title);
                NormalGroup group = (NormalGroup) getItem(position);
                if (group != null) {
                    ViewBinder.setTextString(convertView, R.id.title, group.title);
                    ViewBinder.setCharSequenceOrHide(convertView, R.id.subtitle, group.subTitle);
                    View editView = ViewBinder.findCachedView(convertView, R.id.edit);
                    if (editView != null) {
                        editView.setVisibility(View.VISIBLE);
                        // A new listener is created on each bind so the captured position and
                        // group match the row currently shown.
                        editView.setOnClickListener(new ItemClickListener<>(position, group, itemClickCallback));
                    }
                }
                break;
            }

            case TYPE_ODDS_GRAPH:
                convertView = bindOddsGraph(position, convertView);
                break;

            case TYPE_TITLE:
                convertView = bindTitle(convertView);
                break;

            case TYPE_ODDS_ITEM:
                convertView = bindOddsItem(position, convertView);
                break;

            case TYPE_EMPTY:
                convertView = bindEmpty(position, convertView);
                break;
        }
        return convertView;
    }

    private View bindTitle(View convertView) {
        convertView = obtainView(convertView, R.layout.basketball_detail_odds_asia_title);
        // With the switch on, the away labels go into the home-named columns and the reverse,
        // matching the swapped values in bindOddsItem.
        if (MatchSettingsHelper.isSwitchOn()) {
            ViewBinder.setTextRes(convertView, R.id.tv_title_first_home, R.string.basketball_item_title_away_short);
            ViewBinder.setTextRes(convertView, R.id.tv_title_first_away, R.string.basketball_item_title_home_short);
            ViewBinder.setTextRes(convertView, R.id.tv_title_immediate_home, R.string.basketball_item_title_away_short);
            ViewBinder.setTextRes(convertView, R.id.tv_title_immediate_away, R.string.basketball_item_title_home_short);
        } else {
            ViewBinder.setTextRes(convertView, R.id.tv_title_first_home, R.string.basketball_item_title_home_short);
            ViewBinder.setTextRes(convertView, R.id.tv_title_first_away, R.string.basketball_item_title_away_short);
            ViewBinder.setTextRes(convertView, R.id.tv_title_immediate_home, R.string.basketball_item_title_home_short);
            ViewBinder.setTextRes(convertView, R.id.tv_title_immediate_away, R.string.basketball_item_title_away_short);
        }
        return convertView;
    }

    /**
     * 空白提示，仅有编辑入口
     */
    private View bindEmpty(int position, View convertView) {
        // The item here is the NormalGroup that setOddsData creates with TYPE_EMPTY and empty
        // texts; only its edit entry is bound.
        convertView = obtainView(convertView, R.layout.match_detail_odds_empty_item);
        NormalGroup group = (NormalGroup) getItem(position);
        if (group == null) {
            return convertView;
        }
        View editView = ViewBinder.findCachedView(convertView, R.id.edit_odds);
        if (editView != null) {
            editView.setOnClickListener(new ItemClickListener<>(position, group, itemClickCallback));
        }
        return convertView;
    }

    /**
     * 亚盘统计（升降盘比例图和前三组赔率）
     */
    private View bindOddsGraph(int position, View convertView) {
        convertView = obtainView(convertView, R.layout.basketball_detail_odds_asia_graph);
        // The cast relies on setOddsData adding only an OddsSummaryItem under TYPE_ODDS_GRAPH.
        OddsSummaryItem itemData = (OddsSummaryItem) getItem(position);
        if (itemData != null) {
            // Colours pair with counts by index: rise is red, same is blue and lower is green.
            final int[] colors = {oddsRedColor, oddsBlueColor, oddsGreenColor};
            final float[] radios = {itemData.riseCount, itemData.sameCount, itemData.lowerCount};
            RingRadioView radioView = (RingRadioView) ViewBinder.findCachedView(convertView, R.id.view_odds_radio);
            radioView.setRadios(radios);
            radioView.setRadioColors(colors);
            ViewBinder.setTextString(convertView, R.id.tv_odds_up, itemData.riseCount + "家");
            ViewBinder.setTextString(convertView, R.id.tv_odds_same, itemData.sameCount + "家");
            ViewBinder.setTextString(convertView, R.id.tv_odds_down, itemData.lowerCount + "家");

            // Read once per bind so the labels and all three lines use the same orientation.
            boolean isSwitchOn = MatchSettingsHelper.isSwitchOn();
            if (isSwitchOn) {
                ViewBinder.setTextRes(convertView, R.id.tv_title_home_water, R.string.match_item_title_away_water);
                ViewBinder.setTextRes(convertView, R.id.tv_title_away_water, R.string.match_item_title_home_water);
            } else {
                ViewBinder.setTextRes(convertView, R.id.tv_title_home_water, R.string.match_item_title_home_water);
                ViewBinder.setTextRes(convertView, R.id.tv_title_away_water, R.string.match_item_title_away_water);
            }

            //第一组赔率
            BasketballDetailOddsEntity.AsiaOddsItemData oddsEntity = itemData.firstOdds;
            // firstOdds is set whenever this row exists, since applyOddsColors assigns it from the
            // first sorted entry, so this block has no blanking branch.
            if (oddsEntity != null) {
                ViewBinder.setTextFormattedColor(convertView, R.id.tv_first_odds, oddsEntity.getOdds(), textBlackColor);
                ViewBinder.setTextString(convertView, R.id.tv_first_company_name, oddsEntity.getName());
                if (isSwitchOn) {
                    // Switch on: the away odds and their colour go into the home column, and the
                    // home odds and their colour go into the away column.
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_first_home_odds, oddsEntity.getAway_odds(), itemData.firstAwayColor);
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_first_away_odds, oddsEntity.getHome_odds(), itemData.firstHomeColor);
                } else {
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_first_home_odds, oddsEntity.getHome_odds(), itemData.firstHomeColor);
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_first_away_odds, oddsEntity.getAway_odds(), itemData.firstAwayColor);
                }
            }
            //第二组赔率
            BasketballDetailOddsEntity.AsiaOddsItemData oddsEntity2 = itemData.secondOdds;
            if (oddsEntity2 != null) {
                ViewBinder.setTextFormattedColor(convertView, R.id.tv_second_odds, oddsEntity2.getOdds(), textBlackColor);
                ViewBinder.setTextString(convertView, R.id.tv_second_company_name, oddsEntity2.getName());
                if (isSwitchOn) {
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_second_home_odds, oddsEntity2.getAway_odds(), itemData.secondAwayColor);
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_second_away_odds, oddsEntity2.getHome_odds(), itemData.secondHomeColor);
                } else {
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_second_home_odds, oddsEntity2.getHome_odds(), itemData.secondHomeColor);
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_second_away_odds, oddsEntity2.getAway_odds(), itemData.secondAwayColor);
                }
            } else {
                // With fewer than two distinct lines, the second block is blanked so a recycled
                // view does not keep old text; the third block does the same.
                ViewBinder.setTextString(convertView, R.id.tv_second_odds, "");
                ViewBinder.setTextString(convertView, R.id.tv_second_company_name, "");
                ViewBinder.setTextString(convertView, R.id.tv_second_home_odds, "");
                ViewBinder.setTextString(convertView, R.id.tv_second_away_odds, "");
            }
            //第三组赔率
            BasketballDetailOddsEntity.AsiaOddsItemData oddsEntity3 = itemData.thirdOdds;
            if (oddsEntity3 != null) {
                ViewBinder.setTextFormattedColor(convertView, R.id.tv_third_odds, oddsEntity3.getOdds(), textBlackColor);
                ViewBinder.setTextString(convertView, R.id.tv_third_company_name, oddsEntity3.getName());
                if (isSwitchOn) {
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_third_home_odds, oddsEntity3.getAway_odds(), itemData.thirdAwayColor);
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_third_away_odds, oddsEntity3.getHome_odds(), itemData.thirdHomeColor);
                } else {
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_third_home_odds, oddsEntity3.getHome_odds(), itemData.thirdHomeColor);
                    ViewBinder.setDecimalAndColor(convertView, R.id.tv_third_away_odds, oddsEntity3.getAway_odds(), itemData.thirdAwayColor);
                }
            } else {
                ViewBinder.setTextString(convertView, R.id.tv_third_odds, "");
                ViewBinder.setTextString(convertView, R.id.tv_third_company_name, "");
                ViewBinder.setTextString(convertView, R.id.tv_third_home_odds, "");
                ViewBinder.setTextString(convertView, R.id.tv_third_away_odds, "");
            }
        }
        return convertView;
    }

    private View bindOddsItem(int position, View convertView) {
        convertView = obtainView(convertView, R.layout.basketball_detail_odds_asia_item);
        // The cast relies on TYPE_ODDS_ITEM rows being OddsEntryItem.
        OddsEntryItem entryItem = (OddsEntryItem) getItem(position);
        BasketballDetailOddsEntity.AsiaOddsItemData itemData;
        // Binding is skipped when the item or its odds are null; the column title row has null
        // odds but uses its own type and never reaches this method.
        if (entryItem != null && (itemData = entryItem.oddsData) != null) {
            // The icon is shown only when getZd() returns 1, params is set and ScoreFormatter
            // accepts the current eventStatus; otherwise it is hidden explicitly so a recycled row
            // does not keep it.
            if (itemData.getZd() == 1 && params != null && ScoreFormatter.isValidPeriod(params.eventStatus)) {
                ViewBinder.setVisibility(convertView, R.id.itv_ball, View.VISIBLE);
            } else {
                ViewBinder.setVisibility(convertView, R.id.itv_ball, View.GONE);
            }

            ViewBinder.setTextString(convertView, R.id.tv_company, itemData.getName());
            boolean isClickable = entryItem.clickable;
            ViewBinder.setVisibility(convertView, R.id.icon_text_more, isClickable ? View.VISIBLE : View.GONE);

            if (isClickable) {
                // The click listener is replaced or cleared on every bind so a recycled row never
                // keeps a previous row's target; the lambda captures this row's itemData and
                // checks clickListener only when tapped.
                ViewBinder.findCachedView(convertView, R.id.layout_company).setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onCompanyClick(itemData);
                    }
                });
            } else {
                ViewBinder.findCachedView(convertView, R.id.layout_company).setOnClickListener(null);
            }

            final boolean isSwitchOn = MatchSettingsHelper.isSwitchOn();
            int itemHomeColor;
            int itemAwayColor;
            final float firstHomeOdds = itemData.getFirst_home_odds();
            final float firstAwatOdds = itemData.getFirst_away_odds();
            final float immediateHomeOdds = itemData.getHome_odds();
            final float immediateAwayOdds = itemData.getAway_odds();
            //即时主队赔率颜色
            if (immediateHomeOdds > firstHomeOdds) {
                itemHomeColor = matchRedColor;
            } else if (immediateHomeOdds < firstHomeOdds) {
                itemHomeColor = matchGreenColor;
            } else {
                itemHomeColor = textBlackColor;
            }
            //即时盘口颜色
            final float firstOdds = itemData.getFirst_odds();
            final float immediateOdds = itemData.getOdds();
            final int immediateOddsColor;
            // The line itself is judged by AndroidUtils.trendOf rather than a raw comparison; RISE
            // gives red, LOWER gives green and anything else gives black.
            final FootballDetailActivity.OddsTrend oddsChangeEnum = AndroidUtils.trendOf(firstOdds, immediateOdds);
            if (oddsChangeEnum == FootballDetailActivity.OddsTrend.RISE) {
                immediateOddsColor = matchRedColor;
            } else if (oddsChangeEnum == FootballDetailActivity.OddsTrend.LOWER) {
                immediateOddsColor = matchGreenColor;
            } else {
                immediateOddsColor = textBlackColor;
            }
            //即时客队赔率颜色
            if (immediateAwayOdds > firstAwatOdds) {
                itemAwayColor = matchRedColor;
            } else if (immediateAwayOdds < firstAwatOdds) {
                itemAwayColor = matchGreenColor;
            } else {
                itemAwayColor = textBlackColor;
            }

            // In the switched layout the away values fill the home columns, and each colour moves
            // with its value.
            if (isSwitchOn) {
                ViewBinder.setTextFormatted(convertView, R.id.tv_first_home_odds, firstAwatOdds);
                ViewBinder.setTextFormatted(convertView, R.id.tv_first_away_odds, firstHomeOdds);
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_immediate_home_odds, immediateAwayOdds, itemAwayColor);
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_immediate_away_odds, immediateHomeOdds, itemHomeColor);
            } else {
                ViewBinder.setTextFormatted(convertView, R.id.tv_first_home_odds, firstHomeOdds);
                ViewBinder.setTextFormatted(convertView, R.id.tv_first_away_odds, firstAwatOdds);
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_immediate_home_odds, immediateHomeOdds, itemHomeColor);
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_immediate_away_odds, immediateAwayOdds, itemAwayColor);
            }

            // The opening line has no colour; only the live line carries the trend colour.
            ViewBinder.setDecimalText(convertView, R.id.tv_first_odds, firstOdds);
            ViewBinder.setTextFormattedColor(convertView, R.id.tv_immediate_odds, immediateOdds, immediateOddsColor);
        }
        return convertView;
    }

    /**
     * Returns without touching the current rows when dataList is null or empty, even if customOdds
     * is set, so the previous list stays on screen. Otherwise the rows are built in this order:
     * count header, summary row, then either the empty row or the editable header, column title
     * and bookmaker rows.
     */
    public void setOddsData(List<BasketballDetailOddsEntity.AsiaOddsItemData> dataList,
                            List<BasketballDetailOddsEntity.AsiaOddsItemData> customDataList,
                            boolean customOdds) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        int listSize = dataList.size();
        List<BaseTypeItem> items = new ArrayList<>();
        // The subtitle embeds listSize, the number of entries in dataList.
        items.add(new NormalGroup(TYPE_GROUP_TITLE,
                AndroidUtils.getString(R.string.match_item_title_odds_statistic), "（共" + listSize + "家）"));
        OddsSummaryItem summaryItem = new OddsSummaryItem(TYPE_ODDS_GRAPH);
        List<OddsEntryItem> oddsItems = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
            BasketballDetailOddsEntity.AsiaOddsItemData oddsItemData = dataList.get(i);
            // Each entry adds to exactly one counter, so riseCount + sameCount + lowerCount equals
            // listSize; any trend that is neither RISE nor LOWER counts as same.
            final FootballDetailActivity.OddsTrend changeType = AndroidUtils.trendOf(oddsItemData.getFirst_odds(), oddsItemData.getOdds());
            if (changeType == FootballDetailActivity.OddsTrend.RISE) {
                summaryItem.riseCount++;
            } else if (changeType == FootballDetailActivity.OddsTrend.LOWER) {
                summaryItem.lowerCount++;
            } else {
                summaryItem.sameCount++;
            }
            OddsEntryItem entryItem = new OddsEntryItem(TYPE_ODDS_ITEM, oddsItemData, true);
            oddsItems.add(entryItem);
        }

        //是否显示赔率统计
        if (summaryItem.hasChanges()) {
            summaryItem = applyOddsColors(summaryItem, dataList);
            items.add(summaryItem);
        }
        //是否显示自定义赔率
        if (customOdds) {
            if (customDataList == null || customDataList.isEmpty()) {
                items.add(new NormalGroup(TYPE_EMPTY, "", ""));
            } else {
                oddsItems.clear();
                int size = customDataList.size();
                for (int i = 0; i < size; i++) {
                    OddsEntryItem entryItem = new OddsEntryItem(TYPE_ODDS_ITEM, customDataList.get(i), true);
                    oddsItems.add(entryItem);
                }
                items.add(new NormalGroup(TYPE_GROUP_TITLE_EDITABLE,
                        AndroidUtils.getString(R.string.match_item_title_custom_company), "（共" + size + "家）"));
                // The column title row carries no odds data and is not clickable.
                items.add(new OddsEntryItem(TYPE_TITLE, null, false));
                items.addAll(oddsItems);
            }
        } else {
            items.add(new NormalGroup(TYPE_GROUP_TITLE_EDITABLE,
                    AndroidUtils.getString(R.string.match_item_title_custom_company), "（共" + listSize + "家）"));
            items.add(new OddsEntryItem(TYPE_TITLE, null, false));
            items.addAll(oddsItems);
        }

        // The whole list is replaced in one call.
        setData(items);
    }

    /**
     * 统计红绿过程
     */
    private OddsSummaryItem applyOddsColors(OddsSummaryItem item, List<BasketballDetailOddsEntity.AsiaOddsItemData> dataList) {
        // A stop flag records that a same-line entry was found whose odds were not lower; after
        // that, the colour stays black.
        boolean firstHomeStop = false, secondHomeStop = false, thirdHomeStop = false;
        boolean firstAwayStop = false, secondAwayStop = false, thirdAwayStop = false;
        // Sorted on a copy so dataList, and the bookmaker rows built from it, keep their original
        // order; the order comes from AsiaOddsItemData's own compare.
        List<BasketballDetailOddsEntity.AsiaOddsItemData> cloned = new ArrayList<>(dataList);
        Collections.sort(cloned, new BasketballDetailOddsEntity.AsiaOddsItemData());
        // All six colours start black, so a slot with no same-line entries stays black.
        item.firstHomeColor = item.firstAwayColor = item.secondHomeColor = item.secondAwayColor
                = item.thirdHomeColor = item.thirdAwayColor = textBlackColor;
        // Walks the sorted entries, filling the first, second and third slots with new lines. A
        // later entry on a slot's line turns that side red while the slot's odds stay above it.
        // Example on one line: 1.95, then 1.90, gives red (1.95 > 1.90); a further 1.95 stops that
        // side at black.
        for (BasketballDetailOddsEntity.AsiaOddsItemData itemData : cloned) {
            if (item.firstOdds == null) {
                item.firstOdds = itemData;
                continue;
            } else {
                final float homeOdds = item.firstOdds.getHome_odds();
                final float awayOdds = item.firstOdds.getAway_odds();
                // Exact float equality, so lines match only when their values are identical.
                if (item.firstOdds.getOdds() == itemData.getOdds()) {
                    if (!firstHomeStop) {
                        if (homeOdds > itemData.getHome_odds()) {
                            item.firstHomeColor = matchRedColor;
                        } else {
                            firstHomeStop = true;
                            item.firstHomeColor = textBlackColor;
                        }
                    }
                    if (!firstAwayStop) {
                        if (awayOdds > itemData.getAway_odds()) {
                            item.firstAwayColor = matchRedColor;
                        } else {
                            firstAwayStop = true;
                            item.firstAwayColor = textBlackColor;
                        }
                    }
                    continue;
                }
            }
            // An entry whose line differs from firstOdds lands here; the first such entry becomes
            // secondOdds.
            if (item.secondOdds == null) {
                item.secondOdds = itemData;
                continue;
            } else {
                final float homeOdds = item.secondOdds.getHome_odds();
                final float awayOdds = item.secondOdds.getAway_odds();
                if (item.secondOdds.getOdds() == itemData.getOdds()) {
                    if (!secondHomeStop) {
                        if (homeOdds > itemData.getHome_odds()) {
                            item.secondHomeColor = matchRedColor;
                        } else {
                            secondHomeStop = true;
                            item.secondHomeColor = textBlackColor;
                        }
                    }
                    if (!secondAwayStop) {
                        if (awayOdds > itemData.getAway_odds()) {
                            item.secondAwayColor = matchRedColor;
                        } else {
                            secondAwayStop = true;
                            item.secondAwayColor = textBlackColor;
                        }
                    }
                    continue;
                }
            }
            if (item.thirdOdds == null) {
                item.thirdOdds = itemData;
            } else {
                final float homeOdds = item.thirdOdds.getHome_odds();
                final float awayOdds = item.thirdOdds.getAway_odds();
                // Once all three slots are filled, an entry that matches none of the three lines
                // ends the scan, and no later entry is examined.
                if (item.thirdOdds.getOdds() != itemData.getOdds()) {
                    break;
                }
                if (!thirdHomeStop) {
                    if (homeOdds > itemData.getHome_odds()) {
                        item.thirdHomeColor = matchRedColor;
                    } else {
                        thirdHomeStop = true;
                        item.thirdHomeColor = textBlackColor;
                    }
                }
                if (!thirdAwayStop) {
                    if (awayOdds > itemData.getAway_odds()) {
                        item.thirdAwayColor = matchRedColor;
                    } else {
                        thirdAwayStop = true;
                        item.thirdAwayColor = textBlackColor;
                    }
                }
            }
        }
        return item;
    }

    /**
     * At most one listener is kept; a later call replaces it, and null turns off company taps.
     */
    public void setOnOddsClickListener(OnOddsClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    public interface OnOddsClickListener {

        void onCompanyClick(BasketballDetailOddsEntity.AsiaOddsItemData itemData);

    }

    /**
     * 赔率统计图
     */
    public static class OddsSummaryItem extends BaseTypeItem {

        /**
         * 升盘数
         */
        public int riseCount = 0;

        /**
         * 维盘数
         */
        public int sameCount = 0;

        /**
         * 降盘数
         */
        public int lowerCount = 0;

        /**
         * The top three lines in sorted order, chosen by applyOddsColors; the second and third
         * stay null when there are fewer distinct lines.
         */
        public BasketballDetailOddsEntity.AsiaOddsItemData firstOdds;

        public BasketballDetailOddsEntity.AsiaOddsItemData secondOdds;

        public BasketballDetailOddsEntity.AsiaOddsItemData thirdOdds;

        /**
         * Set by applyOddsColors: red when that slot's odds are above every following same-line
         * entry, otherwise black.
         */
        public int firstHomeColor, firstAwayColor, secondHomeColor, secondAwayColor, thirdHomeColor, thirdAwayColor;

        public OddsSummaryItem(int type) {
            super(type);
        }

        /**
         * True when any counter is non-zero; setOddsData uses it to decide whether to add the
         * summary row.
         */
        public boolean hasChanges() {
            return riseCount != 0 || sameCount != 0 || lowerCount != 0;
        }


    }

    public static class OddsEntryItem extends BaseTypeItem {
        public BasketballDetailOddsEntity.AsiaOddsItemData oddsData;
        /**
         * False only for the column title row in this adapter; it controls the more icon and the
         * company tap.
         */
        public boolean clickable;

        public OddsEntryItem(int type, BasketballDetailOddsEntity.AsiaOddsItemData itemData, boolean isClickable) {
            super(type);
            this.oddsData = itemData;
            this.clickable = isClickable;
        }

    }

}
