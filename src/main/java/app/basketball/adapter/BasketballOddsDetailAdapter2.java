/*
 * Builds the basketball big/small odds detail list from mixed row types, each tagged with a
 * BaseTypeItem type. setOddsData turns the company odds into rows in this order: a statistics
 * title, a graph row counting rising, unchanged and falling lines, then either the custom-company
 * section or the full company list. getView dispatches each row type to its own builder. setParams
 * stores the match state that decides whether the ball icon shows on company rows, and redraws the
 * list when that state changes. Taps on edit views go to the inherited itemClickCallback, and taps
 * on a company go to companyClickListener.
 */
package app.basketball.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalGroup;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailOddsEntity.SizeOddsItemData;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.view.RingRadioView;

import app.ui.adapter.BaseListAdapter;
import app.ui.listener.ItemClickListener;
import app.match.helper.ScoreFormatter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 篮球指数详情，大小指数列表
 */
public class BasketballOddsDetailAdapter2 extends BaseListAdapter<BaseTypeItem> {

    public static final int TYPE_TITLE = 0; // 标题显示，带一个右边的注释
    public static final int TYPE_EDIT_TITLE = 1; // 标题显示，带一个右边注释和右边的编辑按钮
    public static final int TYPE_GRAPH = 2; // 指数统计显示
    public static final int TYPE_SIZE_TITLE = 3; // 大小指数标题
    public static final int TYPE_ODDS = 4; // 指数列表
    public static final int TYPE_EMPTY = 5; // 自选公司空视图

    /**
     * Row types double as Android view-type indices, which must fall in 0..count-1.
     * VIEW_TYPE_COUNT must therefore stay greater than the largest type value, which is 5.
     */
    public static final int VIEW_TYPE_COUNT = 6;

    /**
     * The plain red, green and black colors are for immediate odds text; the odds* colors fill the
     * ring segments in the graph row.
     */
    public final int colorRed = AndroidUtils.getColor(R.color.match_red_color); // 红色
    public final int colorGreen = AndroidUtils.getColor(R.color.match_green_color); // 绿色
    public final int colorBlack = AndroidUtils.getColor(R.color.text_black_color); // 黑色
    public final int colorOddsRed = AndroidUtils.getColor(R.color.odds_red_color); // 红色
    public final int colorOddsGreen = AndroidUtils.getColor(R.color.odds_green_color); // 绿色
    public final int colorOddsBlue = AndroidUtils.getColor(R.color.odds_blue_color); // 蓝色

    /**
     * 公司的点击监听器
     */
    public OddsCompanyClickListener companyClickListener;

    /**
     * Only eventStatus is read from params: buildOddsItem uses it for the ball icon and setParams
     * uses it to detect a change.
     */
    public BasketballParams params;

    public BasketballOddsDetailAdapter2() {
        super(null);
    }

    public void setParams(BasketballParams params) {
        // 如果比赛状态改变，则需要刷新所有指数列表
        if (this.params != null && params != null && this.params.eventStatus != params.eventStatus) {
            // The ball icon depends on eventStatus, so rows are redrawn when it changes. The first
            // assignment, or a null on either side, triggers no redraw.
            notifyDataSetChanged();
        }

        this.params = params;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a BaseTypeItem whose type is one of the six TYPE_ values.
        BaseTypeItem item = (BaseTypeItem) getItem(position);
        return item.type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A type that matches no case returns convertView exactly as it was passed in.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_TITLE:
                convertView = buildTitle(position, convertView);
                break;

            case TYPE_EDIT_TITLE:
                convertView = buildEditTitle(position, convertView);
                break;

            case TYPE_GRAPH:
                convertView = buildGraphItem(position, convertView);
                break;

            case TYPE_SIZE_TITLE:
                convertView = buildSizeTitle(convertView);
                break;

            case TYPE_ODDS:
                convertView = buildOddsItem(position, convertView);
                break;

            case TYPE_EMPTY:
                convertView = buildEmptyItem(position, convertView);
                break;

            default:
                break;
        }

        return convertView;
    }

    /**
     * 构建自选公司空视图，并且绑定编辑事件
     */
    private View buildEmptyItem(int position, View convertView) {
        convertView = obtainView(convertView, R.layout.match_detail_odds_empty_item);

        NormalGroup item = (NormalGroup) getItem(position);
        if (item == null) {
            return convertView;
        }

        View vEdit = ViewBinder.findCachedView(convertView, R.id.edit_odds);
        if (vEdit != null) {
            // The listener carries this row's position and group, and forwards the edit tap to the
            // inherited itemClickCallback.
            vEdit.setOnClickListener(new ItemClickListener<>(position, item, itemClickCallback));
        }

        return convertView;
    }

    /**
     * 大小指数，篮球指数
     */
    private View buildSizeTitle(View convertView) {
        // A fixed header; nothing is bound, so a recycled view needs no reset.
        convertView = obtainView(convertView, R.layout.basketball_detail_odds_size_title);
        return convertView;
    }

    /**
     * 普通的标题,右边还可以有注释显示
     */
    private View buildTitle(int position, View convertView) {
        // Shares its layout with the edit title but never touches the edit view. Recycling by view
        // type only hands this method views built for plain titles, so the edit view keeps the
        // layout's own state.
        convertView = obtainView(convertView, R.layout.basketball_detail_odds_group_title);

        NormalGroup item = (NormalGroup) getItem(position);
        if (item != null) {
            ViewBinder.setTextString(convertView, R.id.title, item.title);
            ViewBinder.setCharSequenceOrHide(convertView, R.id.subtitle, item.subTitle);
        }

        return convertView;
    }

    /**
     * 带编辑的标题样式，可点击编辑，公司的编辑
     */
    private View buildEditTitle(int position, View convertView) {
        convertView = obtainView(convertView, R.layout.basketball_detail_odds_group_title);

        NormalGroup item = (NormalGroup) getItem(position);
        if (item != null) {
            ViewBinder.setTextString(convertView, R.id.title, item.title);
            ViewBinder.setCharSequenceOrHide(convertView, R.id.subtitle, item.subTitle);

            View vEdit = ViewBinder.findCachedView(convertView, R.id.edit);
            if (vEdit != null) {
                // Made visible here because the shared layout is also used by plain titles.
                vEdit.setVisibility(View.VISIBLE);
                vEdit.setOnClickListener(new ItemClickListener<>(position, item, itemClickCallback));
            }
        }

        return convertView;
    }

    /**
     * 指数统计图表
     */
    private View buildGraphItem(int position, View convertView) {
        convertView = obtainView(convertView, R.layout.basketball_detail_odds_size_graph);

        SizeOddsGraphItem graphItem = (SizeOddsGraphItem) getItem(position);
        if (graphItem != null) {
            // 公司数量比
            int riseColor = colorOddsRed;
            int sameColor = colorOddsBlue;
            int fallColor = colorOddsGreen;

            // The colors and percents arrays line up index by index as rise, same, fall. The raw
            // counts are passed as the ratios, so 2, 1 and 2 companies give a 2:1:2 ring.
            int[] colors = new int[]{riseColor, sameColor, fallColor};
            float[] percents = new float[]{graphItem.riseCount, graphItem.sameCount, graphItem.fallCount};

            RingRadioView vOddsRadio = (RingRadioView) ViewBinder.findCachedView(convertView, R.id.view_odds_radio);
            vOddsRadio.setRadios(percents);
            vOddsRadio.setRadioColors(colors);

            ViewBinder.setTextString(convertView, R.id.tv_odds_up, graphItem.riseCount + "家");
            ViewBinder.setTextString(convertView, R.id.tv_odds_same, graphItem.sameCount + "家");
            ViewBinder.setTextString(convertView, R.id.tv_odds_down, graphItem.fallCount + "家");

            // 逐个显示排序后前3个指数的公司
            SizeOddsItemData firstItem = graphItem.firstItem;
            // If there are fewer than three distinct odds values, the later ranks are null and
            // their views are cleared.
            if (firstItem != null) {
                // In rows built by setOddsData, firstItem is always set, because the graph row
                // needs at least one company and assignRankColors takes the first sorted entry as
                // firstItem.
                ViewBinder.setTextFormattedColor(convertView, R.id.tv_first_odds, firstItem.getOdds(), colorBlack);
                ViewBinder.setTextString(convertView, R.id.tv_first_company_name, graphItem.firstItem.getName());
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_first_big_odds, graphItem.firstItem.getBig_odds(), graphItem.firstBigColor);
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_first_small_odds, graphItem.firstItem.getSmall_odds(), graphItem.firstSmallColor);
            }

            SizeOddsItemData secondItem = graphItem.secondItem;
            if (secondItem != null) {
                ViewBinder.setTextFormattedColor(convertView, R.id.tv_second_odds, secondItem.getOdds(), colorBlack);
                ViewBinder.setTextString(convertView, R.id.tv_second_company_name, graphItem.secondItem.getName());
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_second_big_odds, graphItem.secondItem.getBig_odds(), graphItem.secondBigColor);
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_second_small_odds, graphItem.secondItem.getSmall_odds(), graphItem.secondSmallColor);
            } else {
                // Blanked explicitly so a recycled graph view does not keep the previous
                // second-ranked company.
                ViewBinder.setTextString(convertView, R.id.tv_second_odds, "");
                ViewBinder.setTextString(convertView, R.id.tv_second_company_name, "");
                ViewBinder.setTextString(convertView, R.id.tv_second_big_odds, "");
                ViewBinder.setTextString(convertView, R.id.tv_second_small_odds, "");
            }

            SizeOddsItemData thirdItem = graphItem.thirdItem;
            if (thirdItem != null) {
                ViewBinder.setTextFormattedColor(convertView, R.id.tv_third_odds, thirdItem.getOdds(), colorBlack);
                ViewBinder.setTextString(convertView, R.id.tv_third_company_name, graphItem.thirdItem.getName());
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_third_big_odds, graphItem.thirdItem.getBig_odds(), graphItem.thirdBigColor);
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_third_small_odds, graphItem.thirdItem.getSmall_odds(), graphItem.thirdSmallColor);
            } else {
                ViewBinder.setTextString(convertView, R.id.tv_third_odds, "");
                ViewBinder.setTextString(convertView, R.id.tv_third_company_name, "");
                ViewBinder.setTextString(convertView, R.id.tv_third_big_odds, "");
                ViewBinder.setTextString(convertView, R.id.tv_third_small_odds, "");
            }
        }

        return convertView;
    }

    /**
     * 公司指数行
     */
    private View buildOddsItem(int position, View convertView) {
        convertView = obtainView(convertView, R.layout.basketball_detail_odds_size_item);

        // Size-title rows are also CompanyOddsItem, with null data, but getView routes them to
        // buildSizeTitle, so only real company rows reach this cast.
        CompanyOddsItem item = (CompanyOddsItem) getItem(position);
        if (item != null) {
            SizeOddsItemData data = item.oddsData;
            if (data != null) {
                // 球标志的显示
                if (data.getZd() == 1 && params != null && ScoreFormatter.isValidPeriod(params.eventStatus)) {
                    // The ball icon shows only when zd is 1, params is set and ScoreFormatter
                    // accepts the current eventStatus as a valid period; in every other case it is
                    // GONE.
                    ViewBinder.setVisibility(convertView, R.id.itv_ball, View.VISIBLE);
                } else {
                    ViewBinder.setVisibility(convertView, R.id.itv_ball, View.GONE);
                }

                // 公司名称
                ViewBinder.setTextString(convertView, R.id.tv_company, data.getName());

                // 是否显示公司编辑的标志以及点击事件
                boolean expandable = item.expandable;
                ViewBinder.setVisibility(convertView, R.id.icon_text_more, expandable ? View.VISIBLE : View.GONE);
                if (expandable) {
                    View vCompanyGroup = ViewBinder.findCachedView(convertView, R.id.layout_company);
                    // The lambda captures this row's data, and the listener is looked up at tap
                    // time, so a listener set later still receives the tap.
                    vCompanyGroup.setOnClickListener(v -> {
                        if (companyClickListener != null) {
                            companyClickListener.onCompanyClick(data);
                        }
                    });
                } else {
                    // Cleared so that a recycled view from an expandable row does not keep that
                    // row's click handler.
                    ViewBinder.findCachedView(convertView, R.id.layout_company).setOnClickListener(null);
                }

                // 即时指数和第一次指数比较，红升绿降
                float firstBigOdds = data.getFirst_big_odds();
                float firstOdds = data.getFirst_odds();
                float firstSmallOdds = data.getFirst_small_odds();
                float bigOdds = data.getBig_odds();
                float odds = data.getOdds();
                float smallOdds = data.getSmall_odds();

                // 首次大小
                ViewBinder.setTextFormatted(convertView, R.id.tv_first_big_odds, firstBigOdds);
                // The opening values are drawn without color; only the immediate values below are
                // colored, each against its own opening value.
                ViewBinder.setDecimalText(convertView, R.id.tv_first_odds, firstOdds);
                ViewBinder.setTextFormatted(convertView, R.id.tv_first_small_odds, firstSmallOdds);

                // 即时大小
                int bigColor = colorBlack;
                // A plain float comparison: immediate big odds of 0.90 against an opening 0.85
                // gives red, 0.80 gives green, and an equal value stays black.
                if (bigOdds > firstBigOdds) {
                    bigColor = colorRed;
                } else if (bigOdds < firstBigOdds) {
                    bigColor = colorGreen;
                } else {
                    bigColor = colorBlack;
                }
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_immediate_big_odds, bigOdds, bigColor);

                // The line value uses AndroidUtils.trendOf(opening, immediate) rather than a
                // direct comparison; results other than RISE and LOWER leave it black.
                FootballDetailActivity.OddsTrend trend = AndroidUtils.trendOf(firstOdds, odds);
                int oddsColor = colorBlack;
                if (trend == FootballDetailActivity.OddsTrend.RISE) {
                    oddsColor = colorRed;
                }

                if (trend == FootballDetailActivity.OddsTrend.LOWER) {
                    oddsColor = colorGreen;
                }

                ViewBinder.setTextFormattedColor(convertView, R.id.tv_immediate_odds, odds, oddsColor);


                int smallColor = colorBlack;
                if (smallOdds > firstSmallOdds) {
                    smallColor = colorRed;
                } else if (smallOdds < firstSmallOdds) {
                    smallColor = colorGreen;
                } else {
                    smallColor = colorBlack;
                }
                ViewBinder.setDecimalAndColor(convertView, R.id.tv_immediate_small_odds, smallOdds, smallColor);

            }
        }

        return convertView;
    }

    /**
     * 所有的数据在这里loading
     */
    public void setOddsData(List<SizeOddsItemData> oddsList, List<SizeOddsItemData> selfOddsList, boolean hasTime) {
        if (oddsList == null || oddsList.isEmpty()) {
            // A null or empty list returns early and keeps whatever rows are already shown.
            return;
        }

        int count = oddsList.size();

        List<BaseTypeItem> items = new ArrayList<>();

        // 指数统计
        items.add(new NormalGroup(TYPE_TITLE, AndroidUtils.getString(R.string.match_item_title_odds_statistic), "（共" + count + "家）"));

        SizeOddsGraphItem graphItem = new SizeOddsGraphItem(TYPE_GRAPH);
        List<CompanyOddsItem> oddsItems = new ArrayList<>(); // 公司指数列表
        for (int i = 0; i < count; i++) {
            SizeOddsItemData data = oddsList.get(i);
            // Each company increments exactly one counter. For example, line values of 220.5
            // against an opening 218.5 count as a rise, and 218.5 against 218.5 count as
            // unchanged.
            if (data.getOdds() > data.getFirst_odds()) {
                graphItem.riseCount++;
            } else if (data.getOdds() == data.getFirst_odds()) {
                graphItem.sameCount++;
            } else {
                graphItem.fallCount++;
            }

            // These rows are only shown when hasTime is false; with hasTime the section is built
            // from selfOddsList instead.
            oddsItems.add(new CompanyOddsItem(TYPE_ODDS, data, true));
        }

        // Always true once count is at least 1, since every company increments one counter, so the
        // graph row is present whenever this point is reached.
        if (graphItem.hasCounts()) {
            graphItem = assignRankColors(graphItem, oddsList);
            items.add(graphItem);
        }

        // With hasTime, only the custom companies are listed, or an empty placeholder whose edit
        // button opens editing; without it, every company from oddsList is listed under the
        // custom-company title.
        if (hasTime) {
            // 自选公司
            if (selfOddsList != null && !selfOddsList.isEmpty()) {
                int subCount = selfOddsList.size();
                List<CompanyOddsItem> subItems = new ArrayList<>(); // 公司指数列表
                for (int i = 0; i < subCount; i++) {
                    SizeOddsItemData data = selfOddsList.get(i);
                    subItems.add(new CompanyOddsItem(TYPE_ODDS, data, true));
                }

                items.add(new NormalGroup(TYPE_EDIT_TITLE, AndroidUtils.getString(R.string.match_item_title_custom_company), "（共" + subCount + "家）"));
                // A header-only item: null data and not expandable, drawn by buildSizeTitle.
                items.add(new CompanyOddsItem(TYPE_SIZE_TITLE, null, false));
                items.addAll(subItems);
            } else {
                // 无自选
                items.add(new NormalGroup(TYPE_EMPTY, "", ""));
            }
        } else {
            // 不带时间则直接显示
            items.add(new NormalGroup(TYPE_EDIT_TITLE, AndroidUtils.getString(R.string.match_item_title_custom_company), "（共" + count + "家）"));
            // Here the subtitle count is the full oddsList size, whereas the hasTime branch counts
            // selfOddsList.
            items.add(new CompanyOddsItem(TYPE_SIZE_TITLE, null, false));
            items.addAll(oddsItems);
        }

        // Replaces every row at once; the title, graph and company sections are rebuilt on each
        // call.
        setData(items);
    }

    /**
     * 填充指数统计视图，通过排序后的公司指数列表得到前三个指数的公司及颜色
     */
    private SizeOddsGraphItem assignRankColors(SizeOddsGraphItem graphItem, List<SizeOddsItemData> oddsList) {
        // Sorting a copy leaves the caller's list order, and so the company rows, unchanged. The
        // order comes from SizeOddsItemData's own comparison.
        List<SizeOddsItemData> items = new ArrayList<>(oddsList);
        Collections.sort(items, new SizeOddsItemData());

        // Each flag locks its color once a tie breaks the streak; the local colors only mirror
        // what is written into graphItem.
        int firstSuccessBigColor = colorBlack;
        int firstSuccessSmallColor = colorBlack;
        boolean firstBigSuccess = false;
        boolean firstSmallSuccess = false;

        int secondSuccessBigColor = colorBlack;
        int secondSuccessSmallColor = colorBlack;
        boolean secondBigSuccess = false;
        boolean secondSmallSuccess = false;

        int thirdSuccessBigColor = colorBlack;
        int thirdSuccessSmallColor = colorBlack;
        boolean thirdBigSuccess = false;
        boolean thirdSmallSuccess = false;

        // Every rank starts black, so a rank with no tied companies keeps black for both columns.
        graphItem.firstBigColor = firstSuccessBigColor;
        graphItem.firstSmallColor = firstSuccessSmallColor;
        graphItem.secondBigColor = secondSuccessBigColor;
        graphItem.secondSmallColor = secondSuccessSmallColor;
        graphItem.thirdBigColor = thirdSuccessBigColor;
        graphItem.thirdSmallColor = thirdSuccessSmallColor;

        // Each entry is tested against the first rank's line value, then the second's, then the
        // third's. The first entry that differs from all three ends the loop. For sorted values
        // 220.5, 220.5, 218.5, 218.5, 216.5, 214.5, the ranks are entries 0, 2 and 4, entries 1
        // and 3 are tie-compared, and entry 5 breaks.
        for (SizeOddsItemData item : items) {
            if (graphItem.firstItem == null) {
                graphItem.firstItem = item;
                continue;
            }

            float firstBigOdds = graphItem.firstItem.getBig_odds();
            float firstSmallOdds = graphItem.firstItem.getSmall_odds();
            // For ties, the rank's big value turns red while it is strictly greater than each tied
            // entry's. The first tied entry that is equal or larger sets it back to black and
            // locks it. For example, rank big 0.95 against ties of 0.90 and 0.88 stays red, but
            // ties of 0.90 and 0.95 end black.
            if (graphItem.firstItem.getOdds() == item.getOdds()) {
                // 在第一名，则和第一名继续比较
                if (!firstBigSuccess) {
                    // 以最高指数为准
                    if (firstBigOdds > item.getBig_odds()) {
                        firstSuccessBigColor = colorRed;
                        graphItem.firstBigColor = firstSuccessBigColor;
                    } else {
                        // 否则恢复为黑色，不再继续比较
                        firstSuccessBigColor = colorBlack;
                        graphItem.firstBigColor = firstSuccessBigColor;
                        firstBigSuccess = true; // 不再继续
                    }
                }

                if (!firstSmallSuccess) {
                    if (firstSmallOdds > item.getSmall_odds()) {
                        firstSuccessSmallColor = colorRed;
                        graphItem.firstSmallColor = firstSuccessSmallColor;
                    } else {
                        firstSuccessSmallColor = colorBlack;
                        graphItem.firstSmallColor = firstSuccessSmallColor;
                        firstSmallSuccess = true;
                    }
                }
            } else {
                // 否则进入第二名
                if (graphItem.secondItem == null) {
                    // The first entry whose line value differs from the first rank becomes the
                    // second rank and is not compared with anything.
                    graphItem.secondItem = item;
                    continue;
                }

                float secondBigOdds = graphItem.secondItem.getBig_odds();
                float secondSmallOdds = graphItem.secondItem.getSmall_odds();
                // The same red-while-strictly-greater, black-and-lock rule as the first rank,
                // applied to entries tied with the second rank.
                if (graphItem.secondItem.getOdds() == item.getOdds()) {
                    // 在第二名，则和第二名继续比较
                    if (!secondBigSuccess) {
                        // 以最高指数为准
                        if (secondBigOdds > item.getBig_odds()) {
                            secondSuccessBigColor = colorRed;
                            graphItem.secondBigColor = secondSuccessBigColor;
                        } else {
                            // 否则恢复为黑色，不再继续比较
                            secondSuccessBigColor = colorBlack;
                            graphItem.secondBigColor = secondSuccessBigColor;
                            secondBigSuccess = true; // 不再继续
                        }
                    }

                    if (!secondSmallSuccess) {
                        if (secondSmallOdds > item.getSmall_odds()) {
                            secondSuccessSmallColor = colorRed;
                            graphItem.secondSmallColor = secondSuccessSmallColor;
                        } else {
                            secondSuccessSmallColor = colorBlack;
                            graphItem.secondSmallColor = secondSuccessSmallColor;
                            secondSmallSuccess = true;
                        }
                    }
                } else {
                    // 进入第三名，判断颜色是否为红色
                    if (graphItem.thirdItem == null) {
                        // The third rank is taken without comparison; only entries tied with it
                        // are compared afterwards.
                        graphItem.thirdItem = item;
                        // 然后结束本次循环
                        continue;
                    }

                    // Ties with the third rank follow the same rule; any other line value stops
                    // the walk, since only three ranks are shown.
                    float thirdBigOdds = graphItem.thirdItem.getBig_odds();
                    float thirdSmallOdds = graphItem.thirdItem.getSmall_odds();
                    // 判断最后一名是否相等，相等的话进行颜色判断，不相等的直接结束
                    if (graphItem.thirdItem.getOdds() == item.getOdds()) {
                        // 在最后一名，则和最后一名继续比较
                        if (!thirdBigSuccess) {
                            // 以最高指数为准
                            if (thirdBigOdds > item.getBig_odds()) {
                                thirdSuccessBigColor = colorRed;
                                graphItem.thirdBigColor = thirdSuccessBigColor;
                            } else {
                                // 否则恢复为黑色，不再继续比较
                                thirdSuccessBigColor = colorBlack;
                                graphItem.thirdBigColor = thirdSuccessBigColor;
                                thirdBigSuccess = true; // 不再继续
                            }
                        }

                        if (!thirdSmallSuccess) {
                            if (thirdSmallOdds > item.getSmall_odds()) {
                                thirdSuccessSmallColor = colorRed;
                                graphItem.thirdSmallColor = thirdSuccessSmallColor;
                            } else {
                                thirdSuccessSmallColor = colorBlack;
                                graphItem.thirdSmallColor = thirdSuccessSmallColor;
                                thirdSmallSuccess = true;
                            }
                        }
                    } else {
                        // 最后一名后的不相等，则直接结束循环
                        break;
                    }
                }
            }
        }

        // The same instance passed in is filled and returned.
        return graphItem;
    }

    /**
     * 公司指数行
     */
    public static class CompanyOddsItem extends BaseTypeItem {

        /**
         * Null only for the size-title marker row. expandable is true for every company row that
         * setOddsData builds.
         */
        public SizeOddsItemData oddsData; // 指数
        public boolean expandable; // 是否有公司名称编辑的标志

        public CompanyOddsItem(int type,
                               SizeOddsItemData oddsData,
                               boolean expandable) {
            super(type);
            this.oddsData = oddsData;
            this.expandable = expandable;
        }
    }

    /**
     * 显示指数统计图表
     */
    public static class SizeOddsGraphItem extends BaseTypeItem {

        // 指数统计
        public int riseCount = 0;
        /**
         * Filled by setOddsData by comparing each company's immediate line with its opening line;
         * the three counts drive both the ring and the per-segment counts.
         */
        public int sameCount = 0;
        public int fallCount = 0;

        // 前3名
        public SizeOddsItemData firstItem;
        public SizeOddsItemData secondItem;
        public SizeOddsItemData thirdItem;
        // 前3名判断红绿
        public int firstBigColor;
        public int firstSmallColor;
        public int secondBigColor;
        public int secondSmallColor;
        public int thirdBigColor;
        public int thirdSmallColor;

        public SizeOddsGraphItem(int type) {
            super(type);
        }

        /**
         * True when at least one company was counted; setOddsData adds the graph row only then.
         */
        public boolean hasCounts() {
            return riseCount != 0 || sameCount != 0 || fallCount != 0;
        }
    }

    public void setCompanyClickListener(OddsCompanyClickListener companyClickListener) {
        this.companyClickListener = companyClickListener;
    }

    public interface OddsCompanyClickListener {
        /**
         * Receives the data of the company row whose company area was tapped; only expandable rows
         * call it.
         */
        void onCompanyClick(SizeOddsItemData data);
    }
}
