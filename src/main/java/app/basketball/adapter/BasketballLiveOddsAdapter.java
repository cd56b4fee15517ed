/*
 * Turns a list of live basketball odds snapshots into rows whose home, middle and away values are
 * colored by how they moved. setOddsItems walks the input from last to first and compares each
 * item with the one after it in the input. It stores the chosen colors in an OddsItemWrapper, may
 * swap the score text, then restores input order and passes the wrappers to setData. bindItem only
 * reads those stored colors and values, and swaps the home and away columns when swapTeams and the
 * global switch are both on.
 */
package app.basketball.adapter;

import android.text.TextUtils;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballLiveOddsDetailEntity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;

import app.score.list.MatchSettingsHelper;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;

import app.ui.adapter.SingleLayoutListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasketballLiveOddsAdapter extends SingleLayoutListAdapter<BasketballLiveOddsAdapter.OddsItemWrapper> {

    /**
     * Resolved once in the constructor. Red marks a value higher than in the neighbouring row,
     * green a lower one, and textColor is the default for equal values or for a row with no
     * neighbour.
     */
    public int redColor;
    public int greenColor;
    public int textColor;
    public boolean swapTeams;

    public BasketballLiveOddsAdapter() {
        super(null);
        redColor = AndroidUtils.getColor(R.color.match_red_color);
        greenColor = AndroidUtils.getColor(R.color.match_green_color);
        textColor = AndroidUtils.getColor(R.color.text_black_color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_basketball_live_odds_detail;
    }

    @Override
    public void bindItem(int position, View itemView, OddsItemWrapper itemWrapper) {
        BasketballLiveOddsDetailEntity.BasketballLiveOddsItem item = OddsItemWrapper.getOddsItem(itemWrapper);
        if (item != null) {
            ViewBinder.setTextString(itemView, R.id.tv_item_info, item.getName());
            ViewBinder.setTextString(itemView, R.id.tv_item_score, item.getScore());
            // Colors follow their values: in swapped mode the away odds are drawn in the home
            // column with the away color, so red or green still describes the same team's odds.
            boolean switchModel = swapTeams && MatchSettingsHelper.isSwitchOn();
            if (switchModel) {
                ViewBinder.setTextAndColor(itemView, R.id.tv_item_home, item.getConvertAwayOdds(), OddsItemWrapper.getAwayOddsColor(itemWrapper));
                ViewBinder.setTextAndColor(itemView, R.id.tv_item_away, item.getConvertHomeOdds(), OddsItemWrapper.getHomeOddsColor(itemWrapper));
            } else {
                ViewBinder.setTextAndColor(itemView, R.id.tv_item_home, item.getConvertHomeOdds(), OddsItemWrapper.getHomeOddsColor(itemWrapper));
                ViewBinder.setTextAndColor(itemView, R.id.tv_item_away, item.getConvertAwayOdds(), OddsItemWrapper.getAwayOddsColor(itemWrapper));
            }
            ViewBinder.setTextAndColor(itemView, R.id.tv_item_status, item.getOdds(), OddsItemWrapper.getConvertOddsColor(itemWrapper));
            // A non-empty name selects the reformatted time, parsed with the MM-dd HH:mm pattern
            // and shown as HH:mm. Without a name, the stored time string is shown unchanged.
            if (!TextUtils.isEmpty(item.getName())) {
                ViewBinder.setTextString(itemView, R.id.tv_item_time, DateUtil.reformatDate(item.getTime(), "MM-dd HH:mm", "HH:mm"));
            } else {
                ViewBinder.setTextString(itemView, R.id.tv_item_time, item.getTime());
            }
        }
    }

    public void setSwapTeams(boolean swapTeams) {
        this.swapTeams = swapTeams;
    }

    public void setOddsItems(ArrayList<BasketballLiveOddsDetailEntity.BasketballLiveOddsItem> liveOddsDetailData) {
        // Null or empty input returns before setData, so the rows already shown stay.
        if (liveOddsDetailData == null || liveOddsDetailData.size() == 0) {
            return;
        }
        List<OddsItemWrapper> wrapperList = new ArrayList<>();
        BasketballLiveOddsDetailEntity.BasketballLiveOddsItem preOddsItem = null;
        BasketballLiveOddsDetailEntity.BasketballLiveOddsItem currentOddsItem;
        boolean swapModel = MatchSettingsHelper.isSwitchOn();
        // Walking backwards makes preOddsItem the item at index i + 1, so each row is compared
        // with the one after it in the input. The last input row is visited first and keeps
        // textColor on all three values.
        for (int i = liveOddsDetailData.size() - 1; i >= 0; i--) {
            currentOddsItem = liveOddsDetailData.get(i);
            OddsItemWrapper oddsItemWrapper = new OddsItemWrapper(currentOddsItem);
            OddsItemWrapper.setHomeOddsColor(oddsItemWrapper, textColor);
            OddsItemWrapper.setConvertOddsColor(oddsItemWrapper, textColor);
            OddsItemWrapper.setAwayOddsColor(oddsItemWrapper, textColor);
            if (preOddsItem != null) {
                // Example: home odds of 1.95 here against 1.90 in the next row turn this value
                // red. A value of 1.85 would turn it green, and an equal value keeps textColor.
                if (currentOddsItem.getHome_odds() > preOddsItem.getHome_odds()) {
                    OddsItemWrapper.setHomeOddsColor(oddsItemWrapper, redColor);
                } else if (currentOddsItem.getHome_odds() < preOddsItem.getHome_odds()) {
                    OddsItemWrapper.setHomeOddsColor(oddsItemWrapper, greenColor);
                }
                float preCompany = preOddsItem.getConvertOdds();
                float underCompany = currentOddsItem.getConvertOdds();
                // A middle value of exactly zero is shown green whatever the neighbour holds.
                // Otherwise AndroidUtils.trendOf(previous, current) decides, and only RISE or
                // LOWER changes the color.
                if (underCompany == 0) {
                    OddsItemWrapper.setConvertOddsColor(oddsItemWrapper, greenColor);
                } else {
                    FootballDetailActivity.OddsTrend trend = AndroidUtils.trendOf(preCompany, underCompany);
                    if (trend == FootballDetailActivity.OddsTrend.RISE) {
                        OddsItemWrapper.setConvertOddsColor(oddsItemWrapper, redColor);
                    } else if (trend == FootballDetailActivity.OddsTrend.LOWER) {
                        OddsItemWrapper.setConvertOddsColor(oddsItemWrapper, greenColor);
                    }
                }
                if (currentOddsItem.getAway_odds() > preOddsItem.getAway_odds()) {
                    OddsItemWrapper.setAwayOddsColor(oddsItemWrapper, redColor);
                } else if (currentOddsItem.getAway_odds() < preOddsItem.getAway_odds()) {
                    OddsItemWrapper.setAwayOddsColor(oddsItemWrapper, greenColor);
                }
            }
            // Rewrites the entity's score in place from the first two parts of a split on dashes,
            // e.g. "98-102" becomes "102-98". Scores without a dash, or that split into fewer than
            // two parts, are left alone.
            if (swapModel) {
                String score = currentOddsItem.getScore();
                if (!TextUtils.isEmpty(score)) {
                    if (score.contains("-")) {
                        String[] mls = score.split("-");
                        if (mls.length >= 2) {
                            String ls = mls[1];
                            currentOddsItem.setScore(ls + "-" + mls[0]);
                        }
                    }
                }
            }
            wrapperList.add(oddsItemWrapper);
            preOddsItem = currentOddsItem;
        }
        // Wrappers were collected from the end backwards, so reversing restores the input order.
        Collections.reverse(wrapperList);
        setData(wrapperList);
    }

    /**
     * Holds one odds item with the three colors chosen for it in setOddsItems. The static
     * accessors read and write these fields, and each setter returns the color it stored.
     */
    public static class OddsItemWrapper {
        public BasketballLiveOddsDetailEntity.BasketballLiveOddsItem oddsItem;
        /**
         * 主队颜色
         */
        public int homeOddsColor;
        /**
         * 盘口颜色
         */
        public int convertOddsColor;
        /**
         * 客队颜色
         */
        public int awayOddsColor;

        public OddsItemWrapper(BasketballLiveOddsDetailEntity.BasketballLiveOddsItem oddsItem) {
            this.oddsItem = oddsItem;
        }

        public static BasketballLiveOddsDetailEntity.BasketballLiveOddsItem getOddsItem(OddsItemWrapper itemWrapper) {
            return itemWrapper.oddsItem;
        }

        public static int getAwayOddsColor(OddsItemWrapper itemWrapper) {
            return itemWrapper.awayOddsColor;
        }

        public static int getHomeOddsColor(OddsItemWrapper itemWrapper) {
            return itemWrapper.homeOddsColor;
        }

        public static int getConvertOddsColor(OddsItemWrapper itemWrapper) {
            return itemWrapper.convertOddsColor;
        }

        public static int setAwayOddsColor(OddsItemWrapper oddsItemWrapper, int color) {
            oddsItemWrapper.awayOddsColor = color;
            return color;
        }

        public static int setHomeOddsColor(OddsItemWrapper oddsItemWrapper, int color) {
            oddsItemWrapper.homeOddsColor = color;
            return color;
        }

        public static int setConvertOddsColor(OddsItemWrapper oddsItemWrapper, int color) {
            oddsItemWrapper.convertOddsColor = color;
            return color;
        }
    }
}
