/*
 * Builds the rows of a live Asian-handicap odds list. updateEntities compares each entry with the
 * entry after it in the list and picks colours for its up, handicap and down values. It then
 * restores the original order and passes the rows to setData. bindItem draws each row from the
 * entity and its stored colours, striping backgrounds by position. Unlike AsiaOddsAdapter, no rows
 * are filtered out and there is no show-all switch.
 */
package app.football.live.adapter;

import android.text.TextUtils;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchOddsAsiaDetailEntity;

import app.match.helper.MatchTextHelper;
import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveAsiaOddsAdapter extends SingleLayoutListAdapter<LiveAsiaOddsAdapter.LiveAsiaOddsItem> {

    /**
     * Values of getOdds_type() that get a fixed label in bindItem; any other type is shown with
     * its happen time and score.
     */
    public static final int ODDS_TYPE_EARLY = 1;
    public static final int ODDS_TYPE_LIVE  = 2;

    public int redColor   = AndroidUtils.getColor(R.color.match_red_color);
    public int greenColor = AndroidUtils.getColor(R.color.match_green_color);
    public int textBlackColor = AndroidUtils.getColor(R.color.text_black_color);
    public int blueColor = AndroidUtils.getColor(R.color.match_blue_color);
    public int whiteColor = AndroidUtils.getColor(R.color.white);
    public int appBgColor = AndroidUtils.getColor(R.color.app_bg);

    public LiveAsiaOddsAdapter(List<LiveAsiaOddsItem> list) {
        super(list);
    }

    /**
     * A null or empty list returns at once and leaves the shown rows as they were.
     */
    public void updateEntities(List<MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity oldEntity = null;

        // Walk from the last entry to the first, colouring each value by its change against the entry visited before it
        List<LiveAsiaOddsItem> newAsiaList = new ArrayList<>();
        for (int i = data.size() - 1; i >= 0; i--) {
            MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity item = data.get(i);

            LiveAsiaOddsAdapter.LiveAsiaOddsItem oddsItem = new LiveAsiaOddsAdapter.LiveAsiaOddsItem(item);
            // Each row starts black; the list's last entry is visited first, has nothing to
            // compare with, and keeps black values.
            LiveAsiaOddsItem.setUpColor(oddsItem, textBlackColor);
            LiveAsiaOddsItem.setOddsColor(oddsItem, textBlackColor);
            LiveAsiaOddsItem.setDownColor(oddsItem, textBlackColor);

            if (oldEntity != null) {

                float newUp = item.getUp();
                float oldUp = oldEntity.getUp();
                float newOdds = item.getOdds();
                float oldOdds = oldEntity.getOdds();
                float newDown = item.getDown();
                float oldDown = oldEntity.getDown();

                // Worked example: with list order A(up 0.88), B(up 0.92), B is visited first and
                // stays black, then A turns green because 0.88 < 0.92; a higher value would be red
                // and an equal one black.
                if (newUp > oldUp) {
                    LiveAsiaOddsItem.setUpColor(oddsItem, redColor);
                } else if (newUp < oldUp) {
                    LiveAsiaOddsItem.setUpColor(oddsItem, greenColor);
                }
                // The handicap uses AndroidUtils.trendOf with the previously visited value first;
                // RISE means red, LOWER green, and anything else black.
                FootballDetailActivity.OddsTrend oddsTrend
                        = AndroidUtils.trendOf(oldOdds,newOdds);

                if (oddsTrend == FootballDetailActivity.OddsTrend.RISE) {
                    LiveAsiaOddsItem.setOddsColor(oddsItem, redColor);
                } else if (oddsTrend == FootballDetailActivity.OddsTrend.LOWER) {
                    LiveAsiaOddsItem.setOddsColor(oddsItem, greenColor);
                }

                if (newDown > oldDown) {
                    LiveAsiaOddsItem.setDownColor(oddsItem, redColor);
                } else if (newDown < oldDown) {
                    LiveAsiaOddsItem.setDownColor(oddsItem, greenColor);
                }
            }
            newAsiaList.add(oddsItem);

            // The entry just visited becomes the reference for the one before it in the list.
            oldEntity = item;
        }
        // Rows were built from last to first, so reversing gives setData the same order as the
        // input list.
        Collections.reverse(newAsiaList);
        setData(newAsiaList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_match_live_odds_detail;
    }

    @Override
    public void bindItem(int position, View convertView, LiveAsiaOddsItem item) {
        // Even positions are white; odd ones use the app background colour.
        if (position % 2 == 0) {
            ViewBinder.setBackgroundColor(convertView, R.id.linear_content, whiteColor);
        } else {
            ViewBinder.setBackgroundColor(convertView, R.id.linear_content, appBgColor);
        }
        // The entity is used without a null check, so each item passed in must carry one.
        MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity asiaOdds = LiveAsiaOddsItem.getEntity(item);

        int type = asiaOdds.getOdds_type();
        // Early and live rows clear the happen cell and show a fixed character. Other rows show
        // their score and their happen_time, which is blue when it contains 中场 and red otherwise.
        // When happen_time is empty, the cell is hidden with INVISIBLE.
        if (type == ODDS_TYPE_EARLY) {
            ViewBinder.setTextString(convertView, R.id.tv_happen, "");
            ViewBinder.setTextString(convertView, R.id.tv_item_score, "早");
        } else if (type == ODDS_TYPE_LIVE) {
            ViewBinder.setTextString(convertView, R.id.tv_happen, "");
            ViewBinder.setTextString(convertView, R.id.tv_item_score, "即");
        } else {
            String happenTime = asiaOdds.getHappen_time();
            if (!TextUtils.isEmpty(happenTime)) {
                ViewBinder.setVisibility(convertView, R.id.tv_happen, View.VISIBLE);
                ViewBinder.setTextAndColor(convertView, R.id.tv_happen, happenTime,
                        happenTime.contains("中场") ? blueColor : redColor);
            } else {
                ViewBinder.setVisibility(convertView, R.id.tv_happen, View.INVISIBLE);
            }
            ViewBinder.setTextString(convertView, R.id.tv_item_score, asiaOdds.getScore());
        }
        // A closed row blanks the up and down cells and shows 封 in green in the middle cell
        // instead of the handicap.
        if (asiaOdds.getOdds_closed() == 1) {
            ViewBinder.setTextString(convertView, R.id.tv_item_home, "");
            ViewBinder.setTextAndColor(convertView, R.id.tv_item_status, "封", greenColor);
            ViewBinder.setTextString(convertView, R.id.tv_item_away, "");
        } else {
            // Up and down go through TextUtil.formatDoubleWithOptions with 2 as its second
            // argument; their colours come from updateEntities.
            ViewBinder.setTextAndColor(convertView, R.id.tv_item_home, TextUtil.formatDoubleWithOptions(asiaOdds.getUp(), 2, false), LiveAsiaOddsItem.getUpColor(item));
            ViewBinder.setTextAndColor(convertView, R.id.tv_item_status, MatchTextHelper.formatHandicapChinese(asiaOdds.getOdds()), LiveAsiaOddsItem.getOddsColor(item));
            ViewBinder.setTextAndColor(convertView, R.id.tv_item_away, TextUtil.formatDoubleWithOptions(asiaOdds.getDown(), 2, false), LiveAsiaOddsItem.getDownColor(item));
        }

        // The stored date is read with the pattern yyyyMMddHHmmss and shown as MM-dd HH:mm.
        ViewBinder.setTextString(convertView, R.id.tv_item_time, DateUtil.reformatDate(asiaOdds.getDate(),"yyyyMMddHHmmss", "MM-dd HH:mm"));

    }

    /**
     * Holds an entity and the up, handicap and down colours that updateEntities chose; colours are
     * 0 until set, the static accessors take the item as an argument, and each setter returns what
     * it stored.
     */
    public static class LiveAsiaOddsItem {
        public MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity entity;
        public int upColor;
        public int oddsColor;
        public int downColor;

        public LiveAsiaOddsItem(MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity entity) {
            this.entity = entity;
        }

        public static MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity getEntity(LiveAsiaOddsItem item) {
            return item.entity;
        }

        public static int getUpColor(LiveAsiaOddsItem item) {
            return item.upColor;
        }

        public static int getOddsColor(LiveAsiaOddsItem item) {
            return item.oddsColor;
        }

        public static int getDownColor(LiveAsiaOddsItem item) {
            return item.downColor;
        }

        public static int setUpColor(LiveAsiaOddsItem item, int upColor) {
            item.upColor = upColor;
            return upColor;
        }

        public static int setOddsColor(LiveAsiaOddsItem item, int oddsColor) {
            item.oddsColor = oddsColor;
            return oddsColor;
        }

        public static int setDownColor(LiveAsiaOddsItem item, int downColor) {
            item.downColor = downColor;
            return downColor;
        }
    }
}
