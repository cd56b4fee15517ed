/*
 * Shows a basketball odds history as rows of big odds, line and small odds, each colored by how it
 * moved against the neighbouring entry. loadEntity walks the entity's list from the end to the
 * start and colors each row against the entry after it. filterItems then reverses the rows back
 * into source order and builds two lists: every row, and the rows whose zd is not 1. refreshList
 * hands one of these lists to the base adapter, chosen by showAll. bindItem draws each row using
 * the colors already stored on its AsiaOddsItem.
 */
package app.basketball.adapter;

import android.text.TextUtils;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballSizeOddsDetailEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballSizeOddsDetailEntity.BasketballSizeOddsDetailItemData;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class BasketballAsiaOddsAdapter extends SingleLayoutListAdapter<BasketballAsiaOddsAdapter.AsiaOddsItem> {

    /**
     * Colors are resolved once, when the adapter is created. Red and green mark a rise and a fall,
     * white and gray alternate the row backgrounds, and blue marks a time text.
     */
    public final int colorRed = AndroidUtils.getColor(R.color.match_red_color); // 红色
    public final int colorGreen = AndroidUtils.getColor(R.color.match_green_color); // 绿色
    public final int colorWhite = AndroidUtils.getColor(R.color.white); // 白色
    public final int colorBlack = AndroidUtils.getColor(R.color.text_black_color); // 黑色
    public final int colorGrayBg = AndroidUtils.getColor(R.color.tem_gray_bg); // 灰色
    public final int colorBlue = AndroidUtils.getColor(R.color.match_blue_color); // 蓝色

    /**
     * 是否显示所有的
     */
    public boolean showAll = false;

    /**
     * Both lists are rebuilt in place by filterItems and keep the source order. allItems holds
     * every row with non-null data, while filteredItems leaves out rows whose zd is 1.
     */
    public List<AsiaOddsItem> filteredItems = new ArrayList<>();
    public List<AsiaOddsItem> allItems = new ArrayList<>();

    /**
     * Picks the raw happen_time or the formatted update_time for the date column. The setter does
     * not rebind anything, so a change only appears when rows are next bound.
     */
    public boolean showHappenTime;

    public BasketballAsiaOddsAdapter() {
        super(null);
    }

    public void setShowHappenTime(boolean showHappenTime) {
        this.showHappenTime = showHappenTime;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        // Switches the displayed list without reloading, because both lists are kept up to date by
        // every load.
        refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_basketball_asia_odds_detail;
    }

    @Override
    public void bindItem(int position, View convertView, AsiaOddsItem item) {
        // 背景颜色
        if (position % 2 == 0) {
            // Even positions are white and odd ones gray, so row 0 is white, row 1 gray, row 2
            // white, and so on.
            ViewBinder.setBackgroundColor(convertView, R.id.layout_item, colorWhite);
        } else {
            ViewBinder.setBackgroundColor(convertView, R.id.layout_item, colorGrayBg);
        }

        // Rows with null data are dropped in filterItems, so this check only matters for rows that
        // did not come from loadEntity.
        BasketballSizeOddsDetailItemData asiaOddsDetailItemBean = AsiaOddsItem.getData(item);
        if (asiaOddsDetailItemBean != null) {
            if (TextUtils.isEmpty(asiaOddsDetailItemBean.getOdds_type())) {
                ViewBinder.setTextRes(convertView, R.id.tv_score, R.string.default_text);
            } else {
                ViewBinder.setTextString(convertView, R.id.tv_score, asiaOddsDetailItemBean.getOdds_type());
            }

            // The three columns use the colors computed in loadEntity; nothing is compared at bind
            // time.
            ViewBinder.setDecimalAndColor(convertView, R.id.tv_item_up, asiaOddsDetailItemBean.getBig_odds(), AsiaOddsItem.getBigColor(item));
            ViewBinder.setTextFormattedColor(convertView, R.id.tv_item_odds, asiaOddsDetailItemBean.getOdds(), AsiaOddsItem.getOddsColor(item));
            ViewBinder.setDecimalAndColor(convertView, R.id.tv_item_down, asiaOddsDetailItemBean.getSmall_odds(), AsiaOddsItem.getSmallColor(item));

            if (showHappenTime) {
                bindTime(convertView, asiaOddsDetailItemBean.getHappen_time());
            } else {
                bindTime(convertView, DateUtil.formatShortDateString(asiaOddsDetailItemBean.getUpdate_time()));
            }
        }
    }

    /**
     * 绑定时间，和中场颜色
     */
    private void bindTime(View convertView, String time) {
        // An empty or null time makes the view INVISIBLE rather than GONE, so the date column
        // keeps its width.
        if (!TextUtils.isEmpty(time)) {
            ViewBinder.setVisibility(convertView, R.id.tv_item_date, View.VISIBLE);
            // Any time text that contains 中场 is drawn blue; every other time is black.
            int color = time.contains("中场") ? colorBlue : colorBlack;
            ViewBinder.setTextAndColor(convertView, R.id.tv_item_date, time, color);
        } else {
            ViewBinder.setVisibility(convertView, R.id.tv_item_date, View.INVISIBLE);
        }
    }

    public boolean loadEntity(BasketballSizeOddsDetailEntity entity) {
        ArrayList<BasketballSizeOddsDetailItemData> asiaOddsDetailItemBeans = entity.getData();
        // With null or empty data the method returns false and leaves both lists and the shown
        // rows untouched.
        if (asiaOddsDetailItemBeans == null || asiaOddsDetailItemBeans.size() == 0) {
            return false;
        }

        if (filteredItems == null) {
            filteredItems = new ArrayList<>();
        } else {
            filteredItems.clear();
        }

        List<AsiaOddsItem> newItems = new ArrayList<>();

        BasketballSizeOddsDetailItemData lastData = null;
        // Each row is compared with the entry that follows it in the source list. For example, big
        // odds of [0.90, 0.85, 0.85] give index 2 black (nothing to compare with), index 1 black
        // (equal), and index 0 red (0.90 > 0.85).
        for (int i = asiaOddsDetailItemBeans.size() - 1; i >= 0; i--) {
            BasketballSizeOddsDetailItemData data = asiaOddsDetailItemBeans.get(i);
            AsiaOddsItem item = new AsiaOddsItem(data);

            AsiaOddsItem.setBigColor(item, colorBlack);
            AsiaOddsItem.setOddsColor(item, colorBlack);
            AsiaOddsItem.setSmallColor(item, colorBlack);

            if (lastData != null && data != null) {
                float nowBigOdds = data.getBig_odds();
                float lastBigOdds = lastData.getBig_odds();
                float nowOdds = data.getOdds();
                float lastOdds = lastData.getOdds();
                float nowSmallOdds = data.getSmall_odds();
                float lastSmallOdds = lastData.getSmall_odds();

                if (nowBigOdds > lastBigOdds) { // 上升为红色
                    AsiaOddsItem.setBigColor(item, colorRed);
                } else if (nowBigOdds < lastBigOdds) { // 下降为绿色
                    AsiaOddsItem.setBigColor(item, colorGreen);
                }

                // The line value goes through AndroidUtils.trendOf(previous, current) rather than
                // a plain float comparison. Only RISE and LOWER change the color; any other result
                // keeps black.
                FootballDetailActivity.OddsTrend trend = AndroidUtils.trendOf(lastOdds, nowOdds);
                if (trend == FootballDetailActivity.OddsTrend.RISE) { // 上升为红色
                    AsiaOddsItem.setOddsColor(item, colorRed);
                } else if (trend == FootballDetailActivity.OddsTrend.LOWER) { // 下降为绿色
                    AsiaOddsItem.setOddsColor(item, colorGreen);
                }

                if (nowSmallOdds > lastSmallOdds) { // 上升为红色
                    AsiaOddsItem.setSmallColor(item, colorRed);
                } else if (nowSmallOdds < lastSmallOdds) { // 下降为绿色
                    AsiaOddsItem.setSmallColor(item, colorGreen);
                }
            }

            newItems.add(item);

            // lastData is replaced even when data is null, so the row after a null entry skips the
            // comparison and stays black.
            lastData = data;
        }

        // newItems is in reverse source order at this point; filterItems reverses it again.
        return filterItems(newItems);
    }

    /**
     * 倒序填充全部列表，以及 zd 不为 1 的过滤列表
     */
    private boolean filterItems(List<AsiaOddsItem> newItems) {
        filteredItems.clear();
        allItems.clear();

        if (!AndroidUtils.isListEmpty(newItems)) {
            // Walking backwards over the reversed list restores the source order, so source index
            // 0 ends up first in both lists.
            for (int i = newItems.size() - 1; i >= 0; i--) {
                AsiaOddsItem item = newItems.get(i);
                BasketballSizeOddsDetailItemData data = AsiaOddsItem.getData(item);
                if (data != null) {
                    // Rows with zd equal to 1 are kept only in allItems, so they appear only when
                    // showAll is set.
                    if (data.getZd() != 1) {
                        filteredItems.add(item);
                    }
                    allItems.add(item);
                }
            }
        }

        refreshList();

        // Returns true when at least one row with non-null data was loaded.
        return !AndroidUtils.isListEmpty(allItems);
    }

    private void refreshList() {
        if (showAll) {
            setData(allItems);
        } else {
            setData(filteredItems);
        }
    }

    /**
     * Pairs one odds entry with its three precomputed colors. The static accessors read and write
     * those fields, and the setters return the color they store.
     */
    public static class AsiaOddsItem {
        public BasketballSizeOddsDetailItemData data;
        public int bigColor;
        public int oddsColor;
        public int smallColor;

        public AsiaOddsItem(BasketballSizeOddsDetailItemData data) {
            this.data = data;
        }

        public static BasketballSizeOddsDetailItemData getData(AsiaOddsItem item) {
            return item.data;
        }

        public static int getBigColor(AsiaOddsItem item) {
            return item.bigColor;
        }

        public static int getOddsColor(AsiaOddsItem item) {
            return item.oddsColor;
        }

        public static int getSmallColor(AsiaOddsItem item) {
            return item.smallColor;
        }

        public static int setBigColor(AsiaOddsItem item, int bigColor) {
            item.bigColor = bigColor;
            return bigColor;
        }

        public static int setOddsColor(AsiaOddsItem item, int oddsColor) {
            item.oddsColor = oddsColor;
            return oddsColor;
        }

        public static int setSmallColor(AsiaOddsItem item, int smallColor) {
            item.smallColor = smallColor;
            return smallColor;
        }
    }

}
