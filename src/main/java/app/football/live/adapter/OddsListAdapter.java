/*
 * Builds and renders the Asian-odds list of a match detail screen as a flat list of typed rows.
 * setOddsData stores the full-match and half-match odds and custom-company lists. For whichever of
 * the two halfMode selects, it emits a statistics group title, a rise/same/fall ring chart, and a
 * title with sorted rows for companies holding the best home or away water at each handicap. It
 * then adds the custom-company group or an optional empty placeholder. getView dispatches on each
 * item's type to a bind method. The all/half radio toggle flips halfMode and calls rebuildItems,
 * which re-runs setOddsData with the stored arguments, so setOddsData must have run before
 * toggling.
 */
package app.football.live.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity.MatchDisplayData;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity.OddsTrend;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity.MatchDetailOdds.AsiaOdds;
import com.privolix.mala.sports.score.match.model.custom.MatchOddsCompany;
import com.privolix.mala.sports.view.RingRadioView;

import app.football.live.adapter.EuropeOddsTabAdapter.GroupItem;
import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.match.helper.MatchTextHelper;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 亚赔列表适配器
 */
public class OddsListAdapter extends BaseListAdapter<BaseTypeItem> {

    /**
     * Row types stored in BaseTypeItem.type and returned by getItemViewType; each must stay below
     * TYPE_COUNT, which getViewTypeCount reports to the list.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_GRAPH = 2;
    public static final int TYPE_MAX_TITLE_HANDICAP = 3;
    public static final int TYPE_MAX_TITLE_TOTAL = 4;
    public static final int TYPE_MAX_DATA = 5;
    public static final int TYPE_MAX_DATA_LAST = 6;
    public static final int TYPE_NODATA = 7;
    public static final int TYPE_GROUP_TITLE = 8;
    public static final int TYPE_EMPTY_ITEM = 9;
    public static final int TYPE_COUNT = 10;
    /**
     * Picks which of the stored full-match or half-match arrays setOddsData lists; flipped by the
     * radio group in the statistics title and read again whenever a company row is clicked.
     */
    public boolean halfMode = false;
    /**
     * Only its match state is read, to decide whether the ball icon shows on company rows.
     */
    public MatchDisplayData matchDetail;
    public int greenColor = AndroidUtils.getColor(R.color.match_green_color);
    public int redColor = AndroidUtils.getColor(R.color.match_red_color);
    public int blackColor = AndroidUtils.getColor(R.color.text_black_color);
    public final int vsRedColor = AndroidUtils.getColor(R.color.vs_red_color);
    public final int vsBlueColor = AndroidUtils.getColor(R.color.vs_blue_color);
    public final int vsGreenColor = AndroidUtils.getColor(R.color.vs_green_color);
    public OddsClickListener clickListener;
    /**
     * The last setOddsData arguments, kept so rebuildItems and getCompanies can work without the
     * caller passing them again.
     */
    public AsiaOdds[] allOdds;
    public AsiaOdds[] halfOdds;
    public List<AsiaOdds> allCustomOdds;
    public List<AsiaOdds> halfCustomOdds;
    public int oddsType;
    public boolean showEmptyItem;

    public OddsListAdapter(List<BaseTypeItem> dataList) {
        super(dataList);
    }

    /**
     * The ring gets three values in order, the rise, same and fall counts, coloured by the
     * matching entries of colors; counts 3, 1 and 2 give ring values 3, 1, 2 and labels 3家, 1家,
     * 2家.
     */
    private View bindGraph(int position, View convertView) {
        View blockLayout = obtainView(convertView, R.layout.match_detail_odds_asia_graph);
        TrendCountItem t = (TrendCountItem) getItem(position);
        if (t == null) return blockLayout;
        int[] colors = new int[]{
                vsRedColor,
                vsBlueColor,
                vsGreenColor
        };
        RingRadioView ringRadioView = (RingRadioView) ViewBinder.findCachedView(blockLayout, R.id.radio);
        ringRadioView.setRadios(new float[]{
                TrendCountItem.getRiseCount(t),
                TrendCountItem.getSameCount(t),
                TrendCountItem.getFallCount(t),
        });
        ringRadioView.setRadioColors(colors);
        ViewBinder.setTextString(blockLayout, R.id.up_count, TrendCountItem.getRiseCount(t) + "家");
        ViewBinder.setTextString(blockLayout, R.id.same_count, TrendCountItem.getSameCount(t) + "家");
        ViewBinder.setTextString(blockLayout, R.id.down_count, TrendCountItem.getFallCount(t) + "家");
        return blockLayout;
    }

    private View bindMaxData(int position, View convertView, ViewGroup parent) {
        View blockLayout = obtainView(convertView, R.layout.match_detail_odds_asia_max_data);
        MaxOddsItem oddsItem = (MaxOddsItem) getItem(position);
        if (oddsItem == null) return blockLayout;
        AsiaOdds asiaOdds = MaxOddsItem.getOdds(oddsItem);
        if (asiaOdds == null) return blockLayout;
        bindMaxDataCells(position, blockLayout, parent, oddsItem);
        return blockLayout;
    }

    /**
     * A null argument is ignored. The list is redrawn only on the first non-null value or when the
     * match state changes, since the state is the only part bindItem reads; otherwise the
     * reference is swapped without a redraw.
     */
    public void setMatchDetail(MatchDisplayData matchDetail) {
        if (matchDetail != null) {
            if (this.matchDetail == null) {
                this.matchDetail = matchDetail;
                notifyDataSetChanged();
            } else if (this.matchDetail.getMatchState() != matchDetail.getMatchState()) {
                this.matchDetail = matchDetail;
                notifyDataSetChanged();
            } else {
                this.matchDetail = matchDetail;
            }
        }
    }

    public void setClickListener(OddsClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Shows one custom company: opening values in the cp_ cells and current values in the js_
     * cells, each current value red when above the opening one, green when below and black when
     * equal.
     */
    private View bindItem(int position, View convertView) {
        View blockLayout = obtainView(convertView, R.layout.match_detail_odds_asia_item);
        CompanyItem t = (CompanyItem) getItem(position);
        if (t == null) return blockLayout;
        final AsiaOdds asiaOdds = t.odds;
        if (asiaOdds == null) return blockLayout;

        ViewBinder.setTextString(blockLayout, R.id.company, asiaOdds.getName_cn());
        final String id = asiaOdds.getOdds_id();
        final String name = asiaOdds.getName_cn();
        // The lambda reads the halfMode field when the click happens, so the listener reports the
        // mode shown at that moment rather than the mode at bind time.
        ViewBinder.findCachedView(blockLayout, R.id.layout_company).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onOddsClick(position, id, name, halfMode);
            }
        });

        View ball = ViewBinder.findCachedView(blockLayout, R.id.itv_ball);
        // The ball icon needs all three: zd equal to 1, a match detail already supplied, and a
        // started match state.
        if (asiaOdds.getZd() == 1 && matchDetail != null && MatchTextHelper.isMatchStarted(matchDetail.getMatchState())) {
            ball.setVisibility(View.VISIBLE);
        } else {
            ball.setVisibility(View.GONE);
        }

        // 初盘
        final float firstUp = asiaOdds.getFirst_up();
        final float firstHandicap = asiaOdds.getFirst_odds();
        final float firstDown = asiaOdds.getFirst_down();

        final float up = asiaOdds.getUp();
        final float handicap = asiaOdds.getOdds();
        final float down = asiaOdds.getDown();

        ViewBinder.setTextFormatted(blockLayout, R.id.cp_up, firstUp);
        ViewBinder.setDecimalText(blockLayout, R.id.cp_goal, firstHandicap);
        ViewBinder.setTextFormatted(blockLayout, R.id.cp_down, firstDown);


        int color = blackColor;
        // Example: opening up 0.90 with current 0.95 gives red; current 0.85 gives green; current
        // 0.90 stays black.
        if (up > firstUp) {
            color = redColor;
        } else if (up < firstUp) {
            color = greenColor;
        }
        ViewBinder.setDecimalAndColor(blockLayout, R.id.js_up, up, color);
        // 盘口颜色随盘变变化
        OddsTrend odds = AndroidUtils.trendOf(firstHandicap, handicap);
        ViewBinder.setTextFormattedColor(blockLayout, R.id.js_goal, handicap, odds == OddsTrend.RISE ? redColor : (odds == OddsTrend.LOWER ? greenColor : blackColor));
        ViewBinder.setDecimalAndColor(blockLayout, R.id.js_down, down, down > firstDown ? redColor : (down < firstDown ? greenColor : blackColor));

        return blockLayout;
    }

    /**
     * Fills the same cells as bindMaxData; only the layout differs, so the final best-odds row can
     * be drawn with its own layout.
     */
    private View bindMaxDataLast(int position, View convertView, ViewGroup parent) {
        View blockLayout = obtainView(convertView, R.layout.match_detail_odds_asia_max_data_last);

        MaxOddsItem oddsItem = (MaxOddsItem) getItem(position);
        if (oddsItem == null) return blockLayout;
        AsiaOdds asiaOdds = MaxOddsItem.getOdds(oddsItem);
        if (asiaOdds == null) return blockLayout;

        bindMaxDataCells(position, blockLayout, parent, oddsItem);

        return blockLayout;
    }

    /**
     * One layout serves both titles; isTotalTitle swaps only the two column labels.
     */
    private View bindMaxTitle(View convertView, boolean isTotalTitle) {
        View blockLayout = obtainView(convertView, R.layout.match_detail_odds_asia_max_title);

        String left = isTotalTitle ? "大球水位" : "主队水位";
        String right = isTotalTitle ? "小球水位" : "客队水位";

        ViewBinder.setTextString(blockLayout, R.id.shuiwei1, left);
        ViewBinder.setTextString(blockLayout, R.id.shuiwei2, right);

        return blockLayout;
    }

    /**
     * Shared by both best-odds row types: handicap text, company name, and the up and down values,
     * each red only when that company holds the marked best value for its handicap.
     */
    private void bindMaxDataCells(int position, View blockLayout, ViewGroup parent, MaxOddsItem oddsItem) {
        if (oddsItem == null) return;
        final AsiaOdds asiaOdds = MaxOddsItem.getOdds(oddsItem);
        if (asiaOdds == null) return;

        ViewBinder.setTextString(blockLayout, R.id.odds, MatchTextHelper.formatHandicapValue(asiaOdds.getOdds()));
        ViewBinder.setTextString(blockLayout, R.id.name, asiaOdds.getName_cn());

        int up = MaxOddsItem.isMaxUp(oddsItem) ? redColor : blackColor;
        ViewBinder.setDecimalAndColor(blockLayout, R.id.up, asiaOdds.getUp(), up);

        int down = MaxOddsItem.isMaxDown(oddsItem) ? redColor : blackColor;
        ViewBinder.setDecimalAndColor(blockLayout, R.id.down, asiaOdds.getDown(), down);

    }

    /**
     * The edit button's click goes to the inherited itemClickCallback with this position and a
     * null item, unlike the group title's edit button, which passes its GroupItem.
     */
    private View bindEmptyItem(int position, View convertView, ViewGroup parent) {
        View blockLayout = obtainView(convertView, R.layout.match_detail_odds_empty_item);
        GroupItem item = (GroupItem) getItem(position);
        if (item == null) return blockLayout;
        View button = ViewBinder.findCachedView(blockLayout, R.id.edit_odds);
        if (button != null) {
            button.setOnClickListener(new ItemClickListener<>(position, null, itemClickCallback));
        }
        return blockLayout;
    }

    private View bindNoData(View convertView) {
        return obtainView(convertView, R.layout.match_detail_nodata);
    }

    /**
     * Stores every argument before any check, so rebuildItems can rebuild from them later. When
     * both the full and half arrays are null or empty, the adapter is given null data and nothing
     * else is built.
     */
    public void setOddsData(AsiaOdds[] allOdds, List<AsiaOdds> allCustomOdds, AsiaOdds[] halfOdds, List<AsiaOdds> halfCustomOdds, int oddsType, boolean showEmptyItem) {
        this.allOdds = allOdds;
        this.allCustomOdds = allCustomOdds;
        this.halfOdds = halfOdds;
        this.halfCustomOdds = halfCustomOdds;
        this.oddsType = oddsType;
        this.showEmptyItem = showEmptyItem;
        if ((allOdds == null || allOdds.length <= 0) && (halfOdds == null || halfOdds.length <= 0)) {
            setData(null);
            return;
        }

        // If the array halfMode picks is empty while the other is not, the final else branch shows
        // the statistics title followed by a no-data row.
        AsiaOdds[] asiaOdds = halfMode ? halfOdds : allOdds;
        List<AsiaOdds> asiaCustomOdds = halfMode ? halfCustomOdds : allCustomOdds;

        List<BaseTypeItem> dataList = new ArrayList<>();
        final int size = asiaOdds == null ? 0 : asiaOdds.length;
        if (asiaOdds != null && size > 0) {
            // The subtitle carries the company count, so 12 companies give (共12家).
            GroupItem groupItem = new GroupItem(TYPE_GROUP_TITLE, AndroidUtils.getString(R.string.match_item_title_odds_statistic), "(共" + size + "家)", false);
            dataList.add(groupItem);
            // Set after the add; the list holds the same object, so the flag still reaches
            // getView.
            groupItem.selected = canShowStatistic();

            TrendCountItem countItem = new TrendCountItem(TYPE_GRAPH);
            List<MaxOddsItem> maxOddsItems = new ArrayList<>();
            // Both maps are keyed by the formatted handicap text, so only companies quoting the
            // same displayed handicap are compared. maxOddsMap keeps the largest up value per key,
            // and minOddsMap also keeps the largest down value, because it replaces the stored
            // value only when the new down is greater.
            Map<String, Float> maxOddsMap = new HashMap<>();
            Map<String, Float> minOddsMap = new HashMap<>();
            for (int i = 0; i < size; i++) {
                final AsiaOdds odds = asiaOdds[i];
                final String oddsText = MatchTextHelper.formatHandicapValue(odds.getOdds());
                final float first = odds.getFirst_odds();
                final float up = odds.getUp();
                final float handicap = odds.getOdds();
                final float down = odds.getDown();

                //收集最大赔率的公司
                if (maxOddsMap.containsKey(oddsText)) {
                    // Example: three companies at the same handicap text with up 0.90, 0.96 and
                    // 0.93 leave 0.96 stored for that key.
                    float maxUp = maxOddsMap.get(oddsText);
                    if (maxUp < up) {
                        maxOddsMap.put(oddsText, up);
                    }
                } else {
                    maxOddsMap.put(oddsText, up);
                }
                if (minOddsMap.containsKey(oddsText)) {
                    float minDown = minOddsMap.get(oddsText);
                    if (minDown < down) {
                        minOddsMap.put(oddsText, down);
                    }
                } else {
                    minOddsMap.put(oddsText, down);
                }

                //统计升降平
                OddsTrend handicapTrend = AndroidUtils.trendOf(first, handicap);
                if (handicapTrend == OddsTrend.RISE) {
                    TrendCountItem.incRiseCount(countItem);
                } else if (handicapTrend == OddsTrend.LOWER) {
                    TrendCountItem.incFallCount(countItem);
                } else {
                    TrendCountItem.incSameCount(countItem);
                }
            }

            if (countItem.hasCounts()) {
                dataList.add(countItem);
            }

            // Second pass: a company becomes a best-odds row when its up equals the stored maximum
            // for its key, its down equals the stored down value, or both; exact float equality
            // works because each stored value was read from one of these same companies.
            for (int i = 0; i < size; i++) {
                final AsiaOdds odds = asiaOdds[i];
                final String key = MatchTextHelper.formatHandicapValue(odds.getOdds());
                boolean maxUp = false;
                boolean maxDown = false;
                if (maxOddsMap.containsKey(key)) {
                    float max = maxOddsMap.get(key);
                    if (max == odds.getUp()) {
                        maxUp = true;
                    }
                }
                if (minOddsMap.containsKey(key)) {
                    float min = minOddsMap.get(key);
                    if (min == odds.getDown()) {
                        maxDown = true;
                    }
                }
                if (maxUp || maxDown) {
                    MaxOddsItem oi = new MaxOddsItem(TYPE_MAX_DATA);
                    MaxOddsItem.setOdds(oi, odds);
                    MaxOddsItem.setMaxUp(oi, maxUp);
                    MaxOddsItem.setMaxDown(oi, maxDown);
                    // Rank breaks ties between rows sharing a handicap: both values first, then up
                    // only, then down only.
                    if (maxUp && maxDown) {
                        MaxOddsItem.setRank(oi, MaxOddsItem.RANK_BOTH);
                    } else if (maxUp) {
                        MaxOddsItem.setRank(oi, MaxOddsItem.RANK_UP);
                    } else if (maxDown) {
                        MaxOddsItem.setRank(oi, MaxOddsItem.RANK_DOWN);
                    }
                    maxOddsItems.add(oi);
                }
            }
            if (maxOddsItems.size() > 0) {
                // OddsComparator orders rows by handicap, then by rank. Only after sorting is the
                // final row retyped as TYPE_MAX_DATA_LAST, so exactly one row uses the last-row
                // layout.
                Collections.sort(maxOddsItems, new OddsComparator());
                // 设置最后一个
                MaxOddsItem lastItem = maxOddsItems.get(maxOddsItems.size() - 1);
                lastItem.type = TYPE_MAX_DATA_LAST;

                // oddsType decides which pair of column labels the best-odds title shows.
                if (MatchTextHelper.isTotalOddsType(oddsType)) {
                    dataList.add(new BaseTypeItem(TYPE_MAX_TITLE_TOTAL));
                } else {
                    dataList.add(new BaseTypeItem(TYPE_MAX_TITLE_HANDICAP));
                }

                dataList.addAll(maxOddsItems);
            }

            // With custom companies present, the list ends with their group title, a column header
            // row and one row per non-null company; the early return skips the empty placeholder.
            if (asiaCustomOdds != null && asiaCustomOdds.size() > 0) {
                final int customSize = asiaCustomOdds.size();
                dataList.add(new GroupItem(TYPE_GROUP_TITLE, AndroidUtils.getString(R.string.match_item_title_custom_company),
                        "(共" + customSize + "家)", true));
                dataList.add(new CompanyItem(null, TYPE_TITLE));
                for (int i = 0; i < customSize; i++) {
                    final AsiaOdds odds = asiaCustomOdds.get(i);
                    if (odds == null) continue;
                    dataList.add(new CompanyItem(odds, TYPE_ITEM));
                }
                setData(dataList);
                return;
            }
            // The editable placeholder row appears only when there are no custom companies and the
            // caller asked for it.
            if (showEmptyItem) {
                dataList.add(new GroupItem(TYPE_EMPTY_ITEM, "", "", true));
            }
            setData(dataList);
        } else {
            GroupItem groupItem = new GroupItem(TYPE_GROUP_TITLE, AndroidUtils.getString(R.string.match_item_title_odds_statistic), "", false);
            groupItem.selected = canShowStatistic();
            dataList.add(groupItem);
            dataList.add(new BaseTypeItem(TYPE_NODATA));
            setData(dataList);
        }
    }

    /**
     * 获取全场或半场的赔率公司列表,oddsId 对应的公司为选中状态
     */
    public ArrayList<MatchOddsCompany> getCompanies(boolean halfMode, String oddsId) {
        // Ignores the adapter's own halfMode, because the caller chooses the half. Returns null
        // when the chosen array is null or empty.
        if (halfMode) {
            return toCompanies(halfOdds, oddsId);
        }
        return toCompanies(allOdds, oddsId);
    }

    /**
     * Null entries are skipped, so the result can be shorter than the array. Only a company whose
     * id equals oddsId is marked selected, and a null oddsId selects none.
     */
    private ArrayList<MatchOddsCompany> toCompanies(MatchDetailOddsEntity.MatchDetailOdds.AsiaOdds[] asiaOdds, String oddsId) {
        if (asiaOdds == null || asiaOdds.length == 0) {
            return null;
        }
        ArrayList<MatchOddsCompany> companies = new ArrayList<>();
        for (MatchDetailOddsEntity.MatchDetailOdds.AsiaOdds odds : asiaOdds) {
            if (null != odds) {
                MatchOddsCompany matchOddsCompany = new MatchOddsCompany();
                matchOddsCompany.setName(odds.getName_cn());
                String id = odds.getOdds_id();
                matchOddsCompany.setOddsId(id);
                matchOddsCompany.setZd(odds.getZd());
                if (oddsId != null && oddsId.equals(id)) {
                    matchOddsCompany.setSelected(true);
                } else {
                    matchOddsCompany.setSelected(false);
                }
                companies.add(matchOddsCompany);
            }
        }
        return companies;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a BaseTypeItem; getView switches on this same value.
        return ((BaseTypeItem) getItem(position)).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                convertView = obtainView(convertView, R.layout.match_detail_odds_asia_title);
                break;
            case TYPE_ITEM:
                convertView = bindItem(position, convertView);
                break;
            case TYPE_GRAPH:
                convertView = bindGraph(position, convertView);
                break;
            case TYPE_MAX_TITLE_HANDICAP:
                convertView = bindMaxTitle(convertView, false);
                break;
            case TYPE_MAX_TITLE_TOTAL:
                convertView = bindMaxTitle(convertView, true);
                break;
            case TYPE_MAX_DATA:
                convertView = bindMaxData(position, convertView, parent);
                break;
            case TYPE_MAX_DATA_LAST:
                convertView = bindMaxDataLast(position, convertView, parent);
                break;
            case TYPE_NODATA:
                convertView = bindNoData(convertView);
                break;
            case TYPE_GROUP_TITLE:
                convertView = obtainView(convertView, R.layout.match_detail_odds_group_title);
                // Editable group titles show the edit button and hide the all/half toggle.
                // Non-editable ones show the toggle only when canShowStatistic allowed it at the
                // time the list was built.
                GroupItem groupItem = (GroupItem) getItem(position);
                if (groupItem == null) return convertView;
                ViewBinder.setTextString(convertView, R.id.title, groupItem.title);
                ViewBinder.setCharSequenceOrHide(convertView, R.id.subtitle, groupItem.subTitle);
                final View edit = ViewBinder.findCachedView(convertView, R.id.edit);
                RadioGroup radioButton = (RadioGroup) ViewBinder.findCachedView(convertView, R.id.rg_all_half);

                if (groupItem.editable) {
                    edit.setVisibility(View.VISIBLE);
                    radioButton.setVisibility(View.GONE);
                    edit.setOnClickListener(new ItemClickListener<>(position, groupItem, itemClickCallback));
                } else {
                    edit.setVisibility(View.GONE);
                    if (groupItem.selected) {
                        radioButton.setVisibility(View.VISIBLE);
                        // The toggle is checked to match halfMode as it is at bind time.
                        if (halfMode) {
                            radioButton.check(R.id.rb_half);
                        } else {
                            radioButton.check(R.id.rb_all);
                        }
                        radioButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Any id other than the half button selects full-match mode; the
                                // whole list is then rebuilt for the new mode.
                                if (checkedId == R.id.rb_half) {
                                    halfMode = true;
                                } else {
                                    halfMode = false;
                                }
                                rebuildItems();
                            }
                        });
                    } else {
                        radioButton.setVisibility(View.GONE);
                    }

                }
                break;
            case TYPE_EMPTY_ITEM:
                convertView = bindEmptyItem(position, convertView, parent);
                break;
        }
        return convertView;
    }

    /**
     * Rebuilds the list for the current halfMode. An empty array for that mode gives a statistics
     * title and a no-data row, whose toggle can still show when canShowStatistic allows, letting
     * the user switch back. Otherwise setOddsData runs again with the stored arguments and reads
     * halfMode itself.
     */
    public void rebuildItems() {
        List<BaseTypeItem> dataList = new ArrayList<>();
        if (halfMode) {
            if (halfOdds == null || halfOdds.length == 0) {
                GroupItem groupItem = new GroupItem(TYPE_GROUP_TITLE, AndroidUtils.getString(R.string.match_item_title_odds_statistic), "", false);
                dataList.add(groupItem);
                groupItem.selected = canShowStatistic();
                dataList.add(new BaseTypeItem(TYPE_NODATA));
                setData(dataList);
            } else {
                setOddsData(this.allOdds, this.allCustomOdds, this.halfOdds, this.halfCustomOdds, this.oddsType, this.showEmptyItem);
            }
        } else {
            if (allOdds == null || allOdds.length == 0) {
                GroupItem groupItem = new GroupItem(TYPE_GROUP_TITLE, AndroidUtils.getString(R.string.match_item_title_odds_statistic), "", false);
                dataList.add(groupItem);
                groupItem.selected = canShowStatistic();
                dataList.add(new BaseTypeItem(TYPE_NODATA));
                setData(dataList);
            } else {
                setOddsData(this.allOdds, this.allCustomOdds, this.halfOdds, this.halfCustomOdds, this.oddsType, this.showEmptyItem);
            }
        }
    }

    /**
     * Hides the all/half toggle only when oddsType is 4 and there are no half-match odds; every
     * other case allows it.
     */
    private boolean canShowStatistic() {
        if (oddsType == 4 && AndroidUtils.isArrayEmpty(halfOdds)) {
            return false;
        }
        return true;
    }

    /**
     * rowType repeats the base type. A null odds value is used for the column header row, which
     * getView draws from its layout alone without calling bindItem.
     */
    public static class CompanyItem extends BaseTypeItem {
        public MatchDetailOddsEntity.MatchDetailOdds.AsiaOdds odds;
        public int rowType;

        public CompanyItem(MatchDetailOddsEntity.MatchDetailOdds.AsiaOdds odds, int rowType) {
            super(rowType);
            this.odds = odds;
            this.rowType = rowType;
        }
    }

    /**
     * Casts both items to MaxOddsItem, so it suits only lists of best-odds rows. Equal handicaps
     * compare by rank; different ones by the handicap difference scaled by 100 and truncated to
     * int, so 0.25 against 0.5 gives -25, before AndroidUtils.sign is applied.
     */
    public static class OddsComparator implements Comparator<BaseTypeItem> {
        public int defaultRank = 5;

        @Override
        public int compare(BaseTypeItem lhs, BaseTypeItem rhs) {
            final MaxOddsItem l = (MaxOddsItem) lhs;
            final MaxOddsItem r = (MaxOddsItem) rhs;
            MatchDetailOddsEntity.MatchDetailOdds.AsiaOdds lOdds = MaxOddsItem.getOdds(l);
            MatchDetailOddsEntity.MatchDetailOdds.AsiaOdds rOdds = MaxOddsItem.getOdds(r);
            int sign;
            if (lOdds.getOdds() == rOdds.getOdds()) {
                sign = MaxOddsItem.getRank(l) - MaxOddsItem.getRank(r);
            } else {
                sign = (int) (lOdds.getOdds() * 100 - rOdds.getOdds() * 100);
            }
            return AndroidUtils.sign(sign);
        }
    }

    /**
     * Holds the rise, same and fall tallies for the ring chart. The inc helpers use
     * post-increment, so each returns the count as it was before being raised.
     */
    public static class TrendCountItem extends BaseTypeItem {
        public int riseCount = 0;
        public int sameCount = 0;
        public int fallCount = 0;

        public TrendCountItem(int type) {
            super(type);
        }

        public static int getRiseCount(TrendCountItem t) {
            return t.riseCount;
        }

        public static int incRiseCount(TrendCountItem t) {
            return t.riseCount++;
        }

        public static int getSameCount(TrendCountItem t) {
            return t.sameCount;
        }

        public static int incSameCount(TrendCountItem t) {
            return t.sameCount++;
        }

        public static int getFallCount(TrendCountItem t) {
            return t.fallCount;
        }

        public static int incFallCount(TrendCountItem t) {
            return t.fallCount++;
        }

        public boolean hasCounts() {
            return riseCount != 0 || sameCount != 0 || fallCount != 0;
        }
    }

    /**
     * A best-odds row: maxUp and maxDown say which of its values is the best for its handicap, and
     * rank, one of the RANK_ constants, breaks sorting ties. The static setters return the value
     * they assign.
     */
    public static class MaxOddsItem extends BaseTypeItem {
        public static final int RANK_BOTH = 1;
        public static final int RANK_UP = 2;
        public static final int RANK_DOWN = 3;
        public AsiaOdds odds;
        public boolean maxUp;
        public boolean maxDown;
        public int rank;

        public MaxOddsItem(int type) {
            super(type);
        }

        public static AsiaOdds getOdds(MaxOddsItem m) {
            return m.odds;
        }

        public static boolean isMaxUp(MaxOddsItem m) {
            return m.maxUp;
        }

        public static boolean isMaxDown(MaxOddsItem m) {
            return m.maxDown;
        }

        public static int getRank(MaxOddsItem m) {
            return m.rank;
        }

        public static AsiaOdds setOdds(MaxOddsItem m, AsiaOdds odds) {
            return m.odds = odds;
        }

        public static boolean setMaxUp(MaxOddsItem m, boolean maxUp) {
            return m.maxUp = maxUp;
        }

        public static boolean setMaxDown(MaxOddsItem m, boolean maxDown) {
            return m.maxDown = maxDown;
        }

        public static int setRank(MaxOddsItem m, int rank) {
            return m.rank = rank;
        }
    }

    /**
     * Receives a company-row click with the row position, the company's odds id and name, and
     * whether half-match mode was on when clicked.
     */
    public interface OddsClickListener {
        void onOddsClick(int position, String id, String name, boolean half);
    }
}
