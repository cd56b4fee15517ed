/*
 * Builds the header of a big-data statistics screen, made of four parts: a summary block with
 * three line charts switched by a tab strip, a strip that flips through model prediction items, a
 * buy count with a single row of user avatars, and a dialog that explains the figures. bindData
 * casts its argument to the summary entity and passes it to bindSummaryData, which stores the
 * explain data, rebuilds the charts and refreshes the flipper. updateBuyInfo is fed separately
 * from a purchase response. initViews must have run before any bind or toggle method, since they
 * all use the views it looks up. currentPage outlives rebinds so the selected chart tab is
 * restored, and setAutoFlip lets the host start or stop the flipper and refresh the current chart.
 */
package find.bigdata.header;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.find.model.custom.FootballLineChart;
import com.privolix.mala.sports.find.model.custom.FootballLineChartItem;
import com.privolix.mala.sports.find.model.entity.BigDataEntity;
import com.privolix.mala.sports.find.model.entity.BigDataSummaryEntity;
import com.privolix.mala.sports.view.MyViewPager;
import com.privolix.mala.sports.view.NoScrollGridView;
import com.privolix.mala.sports.view.PagerSlidingTabStrip;

import app.banner.ViewHolder;
import app.util.DateUtil;
import app.util.AndroidUtils;
import app.util.ScreenUtils;
import app.util.TextUtil;
import ui.adapter.BigDataUserAdapter;
import ui.adapter.LineChartAdapter;
import app.ui.dialog.CustomContentDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 大数据统计标题区域
 */
public class BigDataHeaderHolder extends ViewHolder {
    /**
     * 大数据统计详情模块
     */
    public View summaryLayout;
    /**
     * 统计类型选择
     */
    public PagerSlidingTabStrip tabStrip;
    /**
     * Holds one chart page per statistic type; initViews turns off swipe switching, so pages
     * change only through the tab strip.
     */
    public MyViewPager tabPager;
    /**
     * 模型下注信息展示模块
     */
    public View flipperLayout;
    /**
     * Holds one inflated child per prediction item; updateFlipper reuses the children when the
     * item count is unchanged.
     */
    public ViewFlipper viewFlipper;
    /**
     * 玩家晒单信息模块
     */
    public TextView buyCountView;
    /**
     * Shows one column per avatar, and updateBuyInfo sets its width to one 28sp cell per avatar so
     * the avatars sit in a single row.
     */
    public NoScrollGridView userGrid;
    public BigDataUserAdapter userAdapter;
    /**
     * 解释模块
     */
    public View explainIcon;
    /**
     * Created lazily on the first tap and then reused, while its content view is inflated again
     * each time it is shown.
     */
    public CustomContentDialog explainDialog;

    /**
     * Replaced on every bindSummaryData call; null or blank content makes a tap on the explain
     * icon do nothing.
     */
    public BigDataSummaryEntity.BigDataExplainData explainData;

    /**
     * Index of the selected chart tab, starting at 0; the tab listener updates it and renderCharts
     * reapplies it, so a rebind keeps the user's tab.
     */
    public int currentPage;

    public BigDataHeaderHolder(Activity context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Stays null until renderCharts finds data and is replaced on each such render;
     * selectCurrentTab checks it for null.
     */
    public LineChartAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.big_data_header_layout;
    }

    @Override
    public void initViews(View convertView) {
        summaryLayout = convertView.findViewById(R.id.linear_data_summary);
        explainIcon = convertView.findViewById(R.id.icon_explain);
        tabStrip = convertView.findViewById(R.id.tab_strip);
        tabPager = convertView.findViewById(R.id.tab_pager);
        flipperLayout = convertView.findViewById(R.id.linear_flipper);
        viewFlipper = convertView.findViewById(R.id.view_flipper);
        buyCountView = convertView.findViewById(R.id.tv_buy_count);
        userGrid = convertView.findViewById(R.id.grid_user_list);


        // The summary block, flipper and avatar grid all start hidden and are shown only when a
        // bind method finds data for them.
        summaryLayout.setVisibility(View.GONE);
        explainIcon.setOnClickListener(v -> showExplainDialog());

        // 禁止滑动切换
        tabPager.setSwitchable(false);
        // With three pages, a limit of 2 on each side keeps every chart page alive once it has
        // been created.
        tabPager.setOffscreenPageLimit(2);

        // 默认隐藏模型predict信息
        flipperLayout.setVisibility(View.GONE);

        // Starts empty; updateBuyInfo gives it the avatar list later.
        userAdapter = new BigDataUserAdapter(null);
        userGrid.setAdapter(userAdapter);
        // 默认隐藏掉
        userGrid.setVisibility(View.GONE);
    }

    private void showExplainDialog() {
        // These empty defaults mean missing explain data ends in the early return below, and a
        // blank title leaves the layout's own title text in place.
        String title = "";
        String content = "";
        if (explainData != null) {
            title = explainData.getTitle();
            content = explainData.getContent();
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (explainDialog == null) {
            explainDialog = CustomContentDialog.create(getContext(), 0.72f);
        }

        // Stops a second tap from swapping in new content while the dialog is already open.
        if (explainDialog.isShowing()) {
            return;
        }

        View contentView = AndroidUtils.inflateView(R.layout.big_data_explain_dialog);
        explainDialog.setContent(contentView);
        TextView titleView = contentView.findViewById(R.id.title);
        TextView explainView = contentView.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        explainView.setText(content);

        // 添加关闭按钮处理事件
        contentView.findViewById(R.id.close).setOnClickListener(v -> explainDialog.dismiss());

        // 重置解释内容scroller的高度，最高为屏幕长边的一半
        ScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        // The cast requires the scroll view to sit inside a LinearLayout in the dialog layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        // The height is read inside post so that the view has been measured; for example, on a
        // screen whose long side is 1920px, content taller than 960px is clamped to 960, and
        // shorter content keeps its own height.
        scrollView.post(() -> {
            int maxHeight = (int) ((double) ScreenUtils.getScreenLongSide() * 0.50d);
            if (scrollView.getHeight() > maxHeight) {
                params.height = maxHeight;
            }
            scrollView.setLayoutParams(params);
        });

        // The back key closes the dialog but a touch outside it does not, so the close button and
        // back are the only ways out.
        explainDialog.setCancelable(true);
        explainDialog.setCanceledOnTouchOutside(false);
        explainDialog.setBackgroundResource(R.color.transparent);
        explainDialog.show();
    }

    /**
     * 重新绑定大数据汇总数据
     *
     * @param data 大数据汇总数据
     */
    public void bindSummaryData(BigDataSummaryEntity.BigDataSummaryData data) {
        // data must not be null; the explain data is replaced even when it is null, which empties
        // the dialog.
        explainData = data.getExplain();
        renderCharts(data);
        updateFlipper(data.getHit_data());
    }

    /**
     * 渲染大数据趋势图表
     *
     * @param data 大数据数据
     */
    private void renderCharts(BigDataSummaryEntity.BigDataSummaryData data) {
        List<BigDataSummaryEntity.BigDataEuropeItem> euItems = data.getStandard();
        List<BigDataSummaryEntity.BigDataAsiaItem> asiaItems = data.getLet_goal();
        List<BigDataSummaryEntity.BigDataTotalItem> totalItems = data.getTotal_score();

        // Only when all three lists are null or empty is the block hidden; if any list has data,
        // all three charts are built, and the empty ones get no values.
        boolean isAllEmpty = (euItems == null || euItems.isEmpty())
                && (asiaItems == null || asiaItems.isEmpty())
                && (totalItems == null || totalItems.isEmpty());

        if (isAllEmpty) {
            summaryLayout.setVisibility(View.GONE);
        } else {
            summaryLayout.setVisibility(View.VISIBLE);
            explainIcon.setVisibility(data.getExplain() != null ? View.VISIBLE : View.GONE);

            List<FootballLineChart> charts = new ArrayList<>();

            // Charts are added in the same order as the option labels below (Europe, Asia, total),
            // so tab i and chart i describe the same statistic.
            FootballLineChart euChart = new FootballLineChart(1);
            euChart.setChartDesc(
                    AndroidUtils.getString(R.string.data_desc_europe_first),
                    AndroidUtils.getString(R.string.data_desc_europe_second),
                    AndroidUtils.getString(R.string.data_desc_europe_third)
            );
            fillEuropeChart(euChart, euItems);
            charts.add(euChart);

            FootballLineChart asiaChart = new FootballLineChart(2);
            asiaChart.setChartDesc(
                    AndroidUtils.getString(R.string.data_desc_asia_first),
                    AndroidUtils.getString(R.string.data_desc_asia_second),
                    AndroidUtils.getString(R.string.data_desc_asia_third)
            );
            fillAsiaChart(asiaChart, asiaItems);
            charts.add(asiaChart);

            FootballLineChart totalChart = new FootballLineChart(3);
            totalChart.setChartDesc(
                    AndroidUtils.getString(R.string.data_desc_total_first),
                    AndroidUtils.getString(R.string.data_desc_total_second),
                    AndroidUtils.getString(R.string.data_desc_total_third)
            );
            fillTotalChart(totalChart, totalItems);
            charts.add(totalChart);

            List<String> options = Arrays.asList(
                    AndroidUtils.getString(R.string.data_option_europe),
                    AndroidUtils.getString(R.string.data_option_asia),
                    AndroidUtils.getString(R.string.data_option_total)
            );

            pagerAdapter = new LineChartAdapter(getContext(), charts, options);
            tabPager.setAdapter(pagerAdapter);
            // 显示当前选中的页
            tabPager.setCurrentItem(currentPage, false);
            tabStrip.setViewPager(tabPager);
            // 切换tab时刷新对应页并记录当前页
            tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The chart is refreshed before the position is recorded, and setAutoFlip
                    // later uses that recorded position.
                    pagerAdapter.refreshItem(position);
                    // 修改当前tab的index
                    currentPage = position;
                }
            });
        }
    }

    /**
     * 填充欧盘数据
     *
     * @param chart        欧盘图表
     * @param europeValues 欧盘数据
     */
    private void fillEuropeChart(FootballLineChart chart, List<BigDataSummaryEntity.BigDataEuropeItem> europeValues) {
        // A null or empty list returns early and leaves the chart without values.
        if (europeValues == null || europeValues.isEmpty())
            return;

        List<FootballLineChartItem> items = new ArrayList<>();
        int size = europeValues.size();
        BigDataSummaryEntity.BigDataEuropeItem item;
        FootballLineChartItem item1;
        for (int i = 0; i < size; i++) {
            item = europeValues.get(i);
            // The three counts fill the first, second and third slots, matching the order of the
            // Europe description strings set in renderCharts.
            item1 = new FootballLineChartItem(item.getFirst(), item.getSecond(), item.getEnd(), item.getMatch_date());

            // Match dates are in seconds, and multiplying by 1000L keeps the arithmetic in long,
            // so 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow; the result is
            // formatted as MM-dd.
            item1.setMarkText(AndroidUtils.formatString(R.string.data_mark_europe_str,
                    DateUtil.formatMillisChinese(item1.getDate() * 1000L, "MM-dd"),
                    item1.getTotalCount(), item1.getFirstRatio(), item1.getSecondRatio(), item1.getThirdRatio()));

            items.add(item1);
        }

        chart.setChartValues(items);
    }

    /**
     * 填充亚盘数据
     *
     * @param chart       亚盘图表
     * @param asiaItems 亚盘数据
     */
    private void fillAsiaChart(FootballLineChart chart, List<BigDataSummaryEntity.BigDataAsiaItem> asiaItems) {
        if (asiaItems == null || asiaItems.isEmpty())
            return;

        List<FootballLineChartItem> items = new ArrayList<>();
        int size = asiaItems.size();
        BigDataSummaryEntity.BigDataAsiaItem item;
        FootballLineChartItem item1;
        for (int i = 0; i < size; i++) {
            item = asiaItems.get(i);
            // The up, zou and down counts fill the three slots in the same order as the Asia
            // description strings.
            item1 = new FootballLineChartItem(item.getUp(), item.getZou(), item.getDown(), item.getMatch_date());

            item1.setMarkText(AndroidUtils.formatString(R.string.data_mark_asia_str,
                    DateUtil.formatMillisChinese(item1.getDate() * 1000L, "MM-dd"),
                    item1.getTotalCount(), item1.getFirstRatio(), item1.getSecondRatio(), item1.getThirdRatio()));

            items.add(item1);
        }

        chart.setChartValues(items);
    }

    /**
     * 填充总进球数据
     *
     * @param chart      总进球图表
     * @param totalItems 总进球数据
     */
    private void fillTotalChart(FootballLineChart chart, List<BigDataSummaryEntity.BigDataTotalItem> totalItems) {
        if (totalItems == null || totalItems.isEmpty())
            return;

        List<FootballLineChartItem> items = new ArrayList<>();
        int size = totalItems.size();
        BigDataSummaryEntity.BigDataTotalItem item;
        FootballLineChartItem item1;
        for (int i = 0; i < size; i++) {
            item = totalItems.get(i);
            // The big, zou and small counts fill the three slots in the same order as the
            // total-goals description strings, and the mark text uses the same seconds-to-millis
            // date as the other charts.
            item1 = new FootballLineChartItem(item.getBig(), item.getZou(), item.getSmall(), item.getMatch_date());
            item1.setMarkText(AndroidUtils.formatString(R.string.data_mark_total_str,
                    DateUtil.formatMillisChinese(item1.getDate() * 1000L, "MM-dd"),
                    item1.getTotalCount(), item1.getFirstRatio(), item1.getSecondRatio(), item1.getThirdRatio()));

            items.add(item1);
        }

        chart.setChartValues(items);
    }

    /**
     * 更新大数据中显示的模型预测信息
     *
     * @param flipperData 用于轮播显示的模型预测信息
     */
    private void updateFlipper(List<BigDataSummaryEntity.BigDataModelFlipperItem> flipperData) {
        // With no items, the flipper block is hidden and its old children are left in place.
        if (flipperData == null || flipperData.isEmpty()) {
            flipperLayout.setVisibility(View.GONE);
        } else {
            flipperLayout.setVisibility(View.VISIBLE);

            // 子项数量变化时，移除所有子项后重新添加
            int newChildSize = flipperData.size();
            int oldChildSize = viewFlipper.getChildCount();
            // Children are inflated again only when the count changes; with the same count, the
            // existing views are rebound, which avoids inflating them again on each refresh.
            if (newChildSize != oldChildSize) {
                try {
                    viewFlipper.removeAllViews();
                    for (int i = 0; i < newChildSize; i++) {
                        viewFlipper.addView(AndroidUtils.inflateView(R.layout.big_data_model_flipper_layout));
                    }
                } catch (Throwable err) {
                    // A failure here is logged and binding goes on; getChildAt returns null for
                    // missing indexes, and bindFlipperItem skips those.
                    err.printStackTrace();
                }
            }
            int redColor = AndroidUtils.getColor(R.color.text_red_color);
            for (int i = 0; i < newChildSize; i++) {
                bindFlipperItem(viewFlipper.getChildAt(i), flipperData.get(i), redColor);
            }

            // Every bind that has items starts the flipping, and toggleFlipper can stop it
            // afterwards.
            viewFlipper.startFlipping();
        }
    }

    private void bindFlipperItem(View child,
                                 BigDataSummaryEntity.BigDataModelFlipperItem flipperItem,
                                 int redColor) {
        // A missing child view or a null item is skipped, leaving that child's previous text in
        // place.
        if (child == null || flipperItem == null)
            return;

        TextView typeView = child.findViewById(R.id.tv_title);
        TextView descView = child.findViewById(R.id.tv_desc);
        if (typeView != null) {
            typeView.setText(flipperItem.getTy_name());
        }

        if (descView != null) {
            String score = flipperItem.getHome_whole_goals() + ":" + flipperItem.getAway_whole_goals();
            String desc = flipperItem.getSclass_name()
                    + " " + flipperItem.getMatch_time()
                    + " " + flipperItem.getHome_team()
                    + " " + score
                    + " " + flipperItem.getGuest_team();

            // lastIndexOf finds the score itself rather than an earlier match; for example, with
            // match time "20:00" and score "0:0", indexOf would land inside the time, while the
            // last match is the score, and the red span then covers those 3 characters.
            int it = desc.lastIndexOf(score);

            // 比分用红色高亮
            descView.setText(TextUtil.applyColorSpan(desc,
                    it, it + score.length(),
                    redColor));
        }
    }

    /**
     * 更新购买信息
     *
     * @param response 大数据购买数据
     */
    public void updateBuyInfo(BigDataEntity.BigData response) {
        // response must not be null; a missing data list or buy info returns early and leaves the
        // old count and avatars showing.
        BigDataEntity.DataList dataList = response.getData_list();
        BigDataEntity.BuyInfo buyInfo = dataList != null ? dataList.getBuy_info() : null;
        if (buyInfo == null) {
            return;
        }

        int buyCount = buyInfo.getTotal();
        buyCountView.setText(AndroidUtils.formatString(R.string.data_count_buy, buyCount));
        if (userAdapter == null) {
            return;
        }

        userAdapter.setData(buyInfo.getAvatar());
        // The count is read back from the adapter after setData, so columns and width follow what
        // the adapter holds.
        int userCount = userAdapter.getCount();
        if (userCount > 0) {
            userGrid.setVisibility(View.VISIBLE);
            userGrid.setNumColumns(userCount);
            // For example, 4 avatars give 4 columns, and if 28sp rounds to 84px the width becomes
            // 336px.
            int widthToPx = ScreenUtils.spToPxRounded(28.0F) * userCount;
            ViewGroup.LayoutParams params = userGrid.getLayoutParams();
            if (params.width != widthToPx) {
                params.width = widthToPx;
            }
        } else {
            // 没有头像数据时隐藏
            userGrid.setVisibility(View.GONE);
        }
    }

    /**
     * 是否自动轮播模型信息
     *
     * @param autoFlip 是否自动轮播模型信息
     */
    public void setAutoFlip(boolean autoFlip) {
        // The current chart is refreshed first, and then the flipper is started or stopped.
        selectCurrentTab(autoFlip);
        toggleFlipper(autoFlip);
    }

    /**
     * 选中当前tabs
     *
     * @param selected 是否选中
     */
    private void selectCurrentTab(boolean selected) {
        // Passing false does nothing here, so only opening refreshes the current chart page.
        if (!selected)
            return;
        if (pagerAdapter != null) {
            pagerAdapter.refreshItem(currentPage);
        }
    }

    /**
     * 打开或关闭模型预测信息轮播
     *
     * @param isOpen true打开，false关闭
     */
    private void toggleFlipper(boolean isOpen) {
        // The flipper is toggled only while its block is visible, which means the last bind had
        // prediction items.
        if (flipperLayout != null
                && flipperLayout.getVisibility() == View.VISIBLE
                && viewFlipper != null) {
            if (isOpen) {
                // 先不带进入动画开始轮播，再设置进入动画
                viewFlipper.setInAnimation(null);
                viewFlipper.startFlipping();
                viewFlipper.setInAnimation(AndroidUtils.loadAnimation(R.anim.flip_push_up_in_long));
            } else {
                viewFlipper.stopFlipping();
            }
        }
    }

    @Override
    public void bindData(Object data) {
        // data must be a BigDataSummaryData; any other type throws ClassCastException, and null
        // fails inside bindSummaryData.
        bindSummaryData((BigDataSummaryEntity.BigDataSummaryData) data);
    }
}
