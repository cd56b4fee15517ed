/*
 * Builds and renders an expandable list of exchange trading figures for one match. bindEntity
 * passes the entity's data to buildBifaGroups, which parses the turnover strings, derives each
 * outcome's expected profit and fills a BifaGraphItem plus up to three BifaRow items, then hands
 * the parallel group and child lists to setData. getChildView dispatches on child type to
 * bindTitleRow, bindBifaRow or bindGraphRow, each of which takes a view from obtainView and fills
 * it through ViewBinder. updateHeader keeps the sticky header's title, subtitle and expand icon in
 * step with the first visible group.
 */
package app.football.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.BifaData;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeBifaEntity;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.RingRadioView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.ui.adapter.BaseExpandAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事~分析~竞彩~必发
 */
public class AnalyzeBifaAdapter extends BaseExpandAdapter {

    /**
     * Only GROUP_TYPE_HEADER is assigned to the groups built here, which matches getGroupTypeCount
     * returning 1; this type hides group_middle in both the group row and the sticky header.
     */
    public static final int GROUP_TYPE_HEADER = 0;
    public static final int GROUP_TYPE_NORMAL = 1;

    /**
     * buildBifaGroups produces child types 0 to 2, which stay below the getChildTypeCount of 3
     * that the list view needs for recycling; getChildView dispatches on these values.
     */
    public static final int CHILD_TYPE_TITLE = 0;
    public static final int CHILD_TYPE_BIFA = 1;
    public static final int CHILD_TYPE_GRAPH = 2;
    public static final int CHILD_TYPE_EXTRA = 3;

    public static final String PERCENT_SUFFIX = "%";

    /**
     * The colours are resolved once, at construction, and bindGraphRow uses them for the win, draw
     * and lose ring segments, in that order.
     */
    public final int redColor;
    public final int blueColor;
    public final int greenColor;

    public AnalyzeBifaAdapter() {
        redColor = AndroidUtils.getColor(R.color.vs_red_color);
        blueColor = AndroidUtils.getColor(R.color.vs_blue_color);
        greenColor = AndroidUtils.getColor(R.color.vs_green_color);
    }

    /**
     * This is the child item for one outcome row; it is created with CHILD_TYPE_BIFA, so
     * getChildView routes it to bindBifaRow.
     */
    public static class BifaRowItem extends BaseTypeItem {

        public BifaRow bifa;

        public BifaRowItem(int type, BifaRow item) {
            super(type);
            this.bifa = item;
        }
    }


    /**
     * These are the per-outcome values. Every field except rate and expectedProfit is shown as
     * text exactly as received; rate is a percentage number that bindBifaRow scales by 0.01 before
     * formatting.
     */
    public static class BifaRow {
        public String label;
        public float rate;
        public String turnover;
        public String odds;
        public String lossRate;
        public String profit;
        /**
         * buildBifaGroups sets this to the total turnover minus this outcome's turnover times its
         * odds, cut to an int; it stays 0 when the odds are empty.
         */
        public int expectedProfit = 0; //预期盈亏
    }

    /**
     * Holds the totals for the ring chart. The turnovers are parsed whole numbers, and the
     * expected fields copy each row's expectedProfit; every field stays 0 when its source value is
     * missing.
     */
    public static class BifaGraphItem extends BaseTypeItem {

        public long totalTurnover;
        public long winTurnover;
        public long loseTurnover;
        public long drawTurnover;

        public float winExpected;
        public float drawExpected;
        public float loseExpected;

        public BifaGraphItem(int type) {
            super(type);
        }

        /**
         * The accessors are static and take the item as an argument. Callers reach them through an
         * instance, which Java resolves to the static method, so only the argument decides which
         * item is read or written.
         */
        public static long getTotalTurnover(BifaGraphItem graph){
            return graph.totalTurnover;
        }

        public static long getWinTurnover(BifaGraphItem graph){
            return graph.winTurnover;
        }

        public static long getDrawTurnover(BifaGraphItem graph){
            return graph.drawTurnover;
        }

        public static long getLoseTurnover(BifaGraphItem graph){
            return graph.loseTurnover;
        }

        public static float getWinExpected(BifaGraphItem graph){
            return graph.winExpected;
        }

        public static float getDrawExpected(BifaGraphItem graph){
            return graph.drawExpected;
        }

        public static float getLoseExpected(BifaGraphItem graph){
            return graph.loseExpected;
        }

        /**
         * Each setter stores the value and returns it; buildBifaGroups ignores the returned value.
         */
        public static long setTotalTurnover(BifaGraphItem graph, long totalTurnover){
            graph.totalTurnover = totalTurnover;
            return graph.totalTurnover;
        }

        public static long setWinTurnover(BifaGraphItem graph, long winTurnover){
            graph.winTurnover = winTurnover;
            return graph.winTurnover;
        }

        public static long setDrawTurnover(BifaGraphItem graph, long drawTurnover){
            graph.drawTurnover = drawTurnover;
            return graph.drawTurnover;
        }

        public static long setLoseTurnover(BifaGraphItem graph, long loseTurnover){
            graph.loseTurnover = loseTurnover;
            return graph.loseTurnover;
        }

        public static float setWinExpected(BifaGraphItem graph, float winExpected){
            graph.winExpected = winExpected;
            return graph.winExpected;
        }

        public static float setDrawExpected(BifaGraphItem graph, float drawExpected){
            graph.drawExpected = drawExpected;
            return graph.drawExpected;
        }

        public static float setLoseExpected(BifaGraphItem graph, float loseExpected){
            graph.loseExpected = loseExpected;
            return graph.loseExpected;
        }
    }

    /**
     * Refreshes the sticky header from the first visible group. A header-type group hides
     * group_middle and clears the header buttons; then the title, subtitle and expand icon are
     * set. A null headerView returns at once.
     */
    @Override
    public void updateHeader(StickyTopExpandableListView mListView,
                                   View headerView, int firstVisibleGroupPos, int offset, int headerType, boolean expand) {

        if( headerView==null){
            return;
        }

        if (getGroupType(firstVisibleGroupPos) == GROUP_TYPE_HEADER) {
            ViewBinder.setVisibility(headerView, R.id.group_middle, View.INVISIBLE);
            mListView.setHeaderButtons(null, null, null);
        }

        // The cast holds because buildBifaGroups creates only NormalExpandGroup groups.
        NormalExpandGroup normalGroup = (NormalExpandGroup)getGroup(firstVisibleGroupPos);
        if( normalGroup!=null){
            ViewBinder.setCharSequenceOrHide(headerView,R.id.title, normalGroup.title);
            ViewBinder.setTextOrHide(headerView, R.id.subtitle, normalGroup.subTitle);
        }

        // Measures the header again at its current width after its texts change, so the layout
        // takes the new text into account.
        headerView.measure(
                View.MeasureSpec.makeMeasureSpec(headerView.getWidth(),
                        View.MeasureSpec.EXACTLY),
                headerView.getHeight());

        IconTextView btnExpand =(IconTextView)ViewBinder.findCachedView(headerView, R.id.expand);
        if(btnExpand!=null){
            if(expand){
                btnExpand.setIconText(R.string.ic_group_expand);
                btnExpand.setTextSize(expandIconTextSize);
            }else{
                btnExpand.setIconText(R.string.ic_group_close);
                btnExpand.setTextSize(closeIconTextSize);
            }
        }
    }

    /**
     * Routes each child by its type to one of the three bind methods, each of which reuses
     * convertView through obtainView; any other type returns convertView as given.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean lastChild, View convertView, ViewGroup parent) {

        View target = convertView;

        switch (getChildType(groupPosition, childPosition)) {
            case CHILD_TYPE_TITLE:
                target = bindTitleRow(convertView);
                break;
            case CHILD_TYPE_BIFA:
                target = bindBifaRow(groupPosition, childPosition, convertView);
                break;
            case CHILD_TYPE_GRAPH:
                target = bindGraphRow(groupPosition, childPosition, convertView);
                break;
        }

        return target;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        View customView = obtainView(convertView, R.layout.match_list_analyze_basic_group);

        int groupType = getGroupType(groupPosition);
        if (groupType == GROUP_TYPE_HEADER) {
            ViewBinder.setVisibility(customView, R.id.group_middle, View.INVISIBLE);
        }

        // The icon here follows the group's own isExpand flag, whereas updateHeader uses the
        // expand argument it is passed.
        NormalExpandGroup normalGroup = (NormalExpandGroup)getGroup(groupPosition);
        if( normalGroup!=null){
            final IconTextView groupIcon = (IconTextView)ViewBinder.findCachedView(customView, R.id.expand);
            if (null != groupIcon) {
                if (normalGroup.isExpand) {
                    groupIcon.setIconText(R.string.ic_group_expand);
                    groupIcon.setTextSize(expandIconTextSize);
                } else {
                    groupIcon.setIconText(R.string.ic_group_close);
                    groupIcon.setTextSize(closeIconTextSize);
                }
            }

            ViewBinder.setTextString(customView, R.id.title, normalGroup.title);
            ViewBinder.setTextOrHide(customView, R.id.subtitle, normalGroup.subTitle);
        }

        return customView;
    }

    /**
     * The title row is a fixed layout with no bound data.
     */
    private View bindTitleRow(final View convertView) {

        View target = obtainView(convertView, R.layout.match_detail_analyze_bifa_title);


        return target;
    }

    //必发指数
    private View bindBifaRow(int groupPosition, int childPosition, final View convertView) {

        // If the child item or its bifa is null, the row view is returned without any values being
        // bound.
        View target = obtainView(convertView, R.layout.match_detail_analyze_bifa);

        BifaRowItem bifaItem  = (BifaRowItem)getChild(groupPosition, childPosition);
        if(bifaItem==null){
            return target;
        }

        BifaRow bifa = bifaItem.bifa;

        if( bifa!=null){
            ViewBinder.setTextString(target,R.id.type, bifa.label);
            ViewBinder.setTextString(target,R.id.jia_wei, bifa.odds);
            ViewBinder.setTextString(target,R.id.chen_jiao_liang, bifa.turnover);
            // For example, a rate of 45.5 becomes 0.455 before formatPercentDigits formats it with
            // 2 digits.
            ViewBinder.setTextString(target,R.id.bi_li, TextUtil.formatPercentDigits(bifa.rate * 0.01f, 2));
            // expectedProfit is an int, so it is concatenated as plain digits with no grouping,
            // for example -840.
            ViewBinder.setTextString(target,R.id.ying_kui_liang, "" + bifa.expectedProfit);
            ViewBinder.setTextString(target,R.id.ying_kui, bifa.profit);
            ViewBinder.setTextString(target,R.id.leng_re, bifa.lossRate);
        }

        return target;
    }

    private View bindGraphRow(int groupPosition, int childPosition, final View convertView){
        View target = obtainView(convertView, R.layout.match_detail_analyze_bifa_graph);

        BifaGraphItem bifaGraphItem = (BifaGraphItem)getChild(groupPosition, childPosition);
        if(bifaGraphItem==null){
            return target;
        }

        // Groups digits by thousands with no decimals; for example, 1234567 prints as 1,234,567.
        DecimalFormat format = new DecimalFormat("###,###,###,###,###");

        // The shares are computed only for a positive total, so the division never divides by
        // zero. With a zero total, these texts keep whatever the layout or the recycled view
        // already holds.
        if( bifaGraphItem.getTotalTurnover(bifaGraphItem)>0 ){
            // Adding 0.0f makes the division floating point; a win turnover of 300 out of a total
            // of 1000 gives 30.0, which is then formatted with two decimals.
            String winRate = TextUtil.formatFloatTwoDecimals((bifaGraphItem.getWinTurnover(bifaGraphItem)+0.0f)*100/bifaGraphItem.getTotalTurnover(bifaGraphItem));
            ViewBinder.setTextString(target,R.id.win_radio, winRate + PERCENT_SUFFIX);

            ViewBinder.setTextString(target,R.id.win_jyl, format.format(bifaGraphItem.getWinTurnover(bifaGraphItem)));

            String drawRate = TextUtil.formatFloatTwoDecimals((bifaGraphItem.getDrawTurnover(bifaGraphItem)+0.0f) * 100 / bifaGraphItem.getTotalTurnover(bifaGraphItem));
            ViewBinder.setTextString(target,R.id.draw_radio, drawRate + PERCENT_SUFFIX);

            ViewBinder.setTextString(target,R.id.draw_jyl, format.format(bifaGraphItem.getDrawTurnover(bifaGraphItem)));

            // The lose share is 100 minus the two formatted shares rather than lose divided by
            // total, so the three shown shares add up to 100; with 30.00 and 20.00 it gives 50.00.
            // The formatted strings must parse back as floats.
            String failRate = TextUtil.formatFloatTwoDecimals(100 - Float.parseFloat(winRate) - Float.parseFloat(drawRate));
            ViewBinder.setTextString(target,R.id.fail_radio, failRate + PERCENT_SUFFIX);

            ViewBinder.setTextString(target,R.id.fail_jyl, format.format(bifaGraphItem.getLoseTurnover(bifaGraphItem)));
        }

        RingRadioView radioView = (RingRadioView)ViewBinder.findCachedView(target, R.id.spf_radio);

        int[] colors = new int[]{redColor, blueColor, greenColor};

        // The ring takes the raw turnovers as weights, in the same win, draw, lose order as
        // colors.
        float[] values = new float[]{bifaGraphItem.getWinTurnover(bifaGraphItem), bifaGraphItem.getDrawTurnover(bifaGraphItem), bifaGraphItem.getLoseTurnover(bifaGraphItem)};

        if(null!= radioView){
            radioView.setRadios(values);
            radioView.setRadioColors(colors);
        }

        // A total of 100,000,000 or more is divided by 10^8 and shown with two decimals and the 亿
        // suffix; for example, 250,000,000 gives 2.50亿. Smaller totals use thousand grouping.
        if(bifaGraphItem.getTotalTurnover(bifaGraphItem)>= 100000000){
            ViewBinder.setTextString(target,R.id.chen_jiao_liang,
                    TextUtil.formatFloatTwoDecimals(bifaGraphItem.getTotalTurnover(bifaGraphItem) / 100000000f) + "亿");
        }else{
            ViewBinder.setTextString(target,R.id.chen_jiao_liang, format.format(bifaGraphItem.getTotalTurnover(bifaGraphItem)));
        }

        if(bifaGraphItem.getWinExpected(bifaGraphItem)>0){
            ViewBinder.setVisibility(target, R.id.win_win,View.VISIBLE);
        }else if(bifaGraphItem.getWinExpected(bifaGraphItem)==0){
            ViewBinder.setVisibility(target, R.id.win_win,View.GONE);
        }

        // Each outcome shows at most one of its two markers, chosen by the sign of its expected
        // profit.
        setWinDrawLoseVisibility(target, bifaGraphItem.getWinExpected(bifaGraphItem), R.id.win_win, R.id.fail_win);
        setWinDrawLoseVisibility(target, bifaGraphItem.getDrawExpected(bifaGraphItem), R.id.win_draw, R.id.fail_draw);
        setWinDrawLoseVisibility(target, bifaGraphItem.getLoseExpected(bifaGraphItem), R.id.win_fail, R.id.fail_fail);

        return target;
    }

    /**
     * A positive number shows winResId, a negative one shows failResId, and zero hides both. Both
     * ids are set on every call, so a recycled view never keeps a stale marker.
     */
    private void setWinDrawLoseVisibility(View target, float number, int winResId, int failResId){
        if(number>0){
            ViewBinder.setVisibility(target, winResId, View.VISIBLE);
            ViewBinder.setVisibility(target, failResId, View.GONE);
        }else if(number==0){
            ViewBinder.setVisibility(target, winResId, View.GONE);
            ViewBinder.setVisibility(target, failResId, View.GONE);
        }else{
            ViewBinder.setVisibility(target, winResId, View.GONE);
            ViewBinder.setVisibility(target, failResId, View.VISIBLE);
        }
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public int getChildTypeCount() {
        return 3;
    }



    /**
     * Builds one group whose children are the graph item, the title item and then the home, draw
     * and guest rows in that order. Each row is added only when its Jw value is non-empty; a null
     * bifaData adds nothing.
     */
    private void buildBifaGroups(BifaData bifaData,
                                 List<BaseExpandGroup> groups,
                                 List<List<BaseTypeItem>> children) {
        if(bifaData!=null) {

            List<BaseTypeItem> result = new ArrayList<>();


            // The turnovers stay as strings for the rows and are parsed to longs for the graph and
            // the expected profits. A non-numeric value makes Long.parseLong throw
            // NumberFormatException, while a null or empty value leaves 0.
            String turnoverHome = bifaData.getCjl_home();
            String turnoverDraw = bifaData.getCjl_draw();
            String turnoverGuest = bifaData.getCjl_guest();

            BifaGraphItem bifaGraphItem = new BifaGraphItem(CHILD_TYPE_GRAPH);
            result.add(bifaGraphItem);
            result.add(new BaseTypeItem(CHILD_TYPE_TITLE));

            long tNumHome = 0;
            long tNumDraw = 0;
            long tNumGuest = 0;



            if (!TextUtils.isEmpty(turnoverHome)) {
                tNumHome = Long.parseLong(turnoverHome);
                bifaGraphItem.setWinTurnover(bifaGraphItem,tNumHome);
            }
            if (!TextUtils.isEmpty(turnoverDraw)) {
                tNumDraw = Long.parseLong(turnoverDraw);
                bifaGraphItem.setDrawTurnover(bifaGraphItem,tNumDraw);
            }
            if (!TextUtils.isEmpty(turnoverGuest)) {
                tNumGuest = Long.parseLong(turnoverGuest);
                bifaGraphItem.setLoseTurnover(bifaGraphItem,tNumGuest);
            }

            // The total is the sum of the parsed turnovers; it is computed before any row because
            // each expectedProfit needs it.
            long totalTurnover = tNumHome + tNumDraw + tNumGuest;
            bifaGraphItem.setTotalTurnover(bifaGraphItem,totalTurnover);


            if (!TextUtils.isEmpty(bifaData.getJw_home())) {
                BifaRow bifaRowHome = new BifaRow();
                bifaRowHome.label = "主胜";
                bifaRowHome.rate = bifaData.getBl_home();
                bifaRowHome.turnover = turnoverHome;
                bifaRowHome.odds = bifaData.getJw_home();
                bifaRowHome.lossRate = bifaData.getLr_home();
                bifaRowHome.profit = bifaData.getYk_home();
                if (!TextUtils.isEmpty(bifaRowHome.odds)) {
                    // For example, a total of 1000, a home turnover of 400 and odds of "2.1" give
                    // 1000 - 840 = 160. The int cast cuts the float result toward zero, and
                    // non-numeric odds throw NumberFormatException.
                    bifaRowHome.expectedProfit = (int) (totalTurnover - tNumHome * Float.parseFloat(bifaRowHome.odds));
                    bifaGraphItem.setWinExpected(bifaGraphItem,bifaRowHome.expectedProfit);
                }
                result.add(new BifaRowItem(CHILD_TYPE_BIFA, bifaRowHome));
            }

            if (!TextUtils.isEmpty(bifaData.getJw_draw())) {
                BifaRow bifaRowDraw = new BifaRow();
                bifaRowDraw.label = "平局";
                bifaRowDraw.rate = bifaData.getBl_draw();
                bifaRowDraw.turnover = turnoverDraw;
                bifaRowDraw.odds = bifaData.getJw_draw();
                bifaRowDraw.lossRate = bifaData.getLr_draw();
                bifaRowDraw.profit = bifaData.getYk_draw();
                if (!TextUtils.isEmpty(bifaRowDraw.odds)) {
                    bifaRowDraw.expectedProfit = (int) (totalTurnover - tNumDraw * Float.parseFloat(bifaRowDraw.odds));
                    bifaGraphItem.setDrawExpected(bifaGraphItem,bifaRowDraw.expectedProfit);
                }
                result.add(new BifaRowItem(CHILD_TYPE_BIFA, bifaRowDraw));
            }

            if (!TextUtils.isEmpty(bifaData.getJw_guest())) {
                BifaRow bifaRowGuest = new BifaRow();
                bifaRowGuest.label = "客胜";
                bifaRowGuest.rate = bifaData.getBl_guest();
                bifaRowGuest.turnover = turnoverGuest;
                bifaRowGuest.odds = bifaData.getJw_guest();
                bifaRowGuest.lossRate = bifaData.getLr_guest();
                bifaRowGuest.profit = bifaData.getYk_guest();
                if (!TextUtils.isEmpty(bifaRowGuest.odds)) {
                    bifaRowGuest.expectedProfit = (int) (totalTurnover - tNumGuest * Float.parseFloat(bifaRowGuest.odds));
                    bifaGraphItem.setLoseExpected(bifaGraphItem,bifaRowGuest.expectedProfit);
                }
                result.add(new BifaRowItem(CHILD_TYPE_BIFA, bifaRowGuest));
            }

            // result already holds the graph and title items, so the group is added whenever
            // bifaData is non-null, even when there are no outcome rows.
            if (result.size() > 0) {
                groups.add(new NormalExpandGroup("必发指数", GROUP_TYPE_HEADER));
                children.add(result);
            }
        }
    }

    /**
     * 构建新的数据结构
     */
    public void bindEntity(MatchDetailAnalyzeBifaEntity bifaEntity){
        // A null entity or null data returns before setData, leaving the current groups in place.
        // Otherwise groups and children are built fresh and passed to setData together, so index i
        // of children belongs to group i.
        if(bifaEntity==null){
            return;
        }

        BifaData bifaData = bifaEntity.getData();
        if(bifaData==null){
            return;
        }

        List<BaseExpandGroup> groups = new ArrayList<>();
        List<List<BaseTypeItem>> children = new ArrayList<>();
        buildBifaGroups(bifaData, groups, children);

        setData(groups, children);

    }

    public void setDetailListener(FootballDetailActivity.MatchDisplayData matchData) {

    }
}
