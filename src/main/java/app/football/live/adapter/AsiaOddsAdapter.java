/*
 * Turns one match's Asian-handicap odds history into table rows for a single-layout list.
 * updateData compares each entry with the entry after it in the server list and picks colours for
 * its up, handicap and down values. It wraps each entry and its colours in an AsiaOddsItem.
 * rebuildItems then splits the rows into a full list and a list without score-type rows.
 * applyItems passes whichever list showAll selects to setData, and bindItem draws each row from
 * the entity and its stored colours, striping backgrounds by position.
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

import java.util.ArrayList;
import java.util.List;

public class AsiaOddsAdapter extends SingleLayoutListAdapter<AsiaOddsAdapter.AsiaOddsItem> {

    /**
     * Values of getOdds_type(): bindItem labels early and live rows with a fixed character and
     * score rows with their score, and only score rows are left out of normalItems.
     */
    public static final int ODDS_TYPE_EARLY = 1;
    public static final int ODDS_TYPE_LIVE = 2;
    public static final int ODDS_TYPE_SCORE = 3;
    public final int whiteColor = AndroidUtils.getColor(R.color.white);
    public final int grayBgColor = AndroidUtils.getColor(R.color.tem_gray_bg);
    /**
     * Read only in bindItem, so a change takes effect when rows are next bound; true shows the
     * entity's happen_time text, false its formatted date.
     */
    public boolean showHappenTime;
    /**
     * False by default, so the list starts without score-type rows.
     */
    public boolean showAll = false;
    /**
     * Both lists are cleared and refilled by every rebuildItems call and keep the server's order;
     * normalItems holds the rows of allItems minus score-type ones.
     */
    public List<AsiaOddsItem> normalItems = new ArrayList<>();
    public List<AsiaOddsItem> allItems = new ArrayList<>();

    public int redColor = AndroidUtils.getColor(R.color.match_red_color);
    public int greenColor = AndroidUtils.getColor(R.color.match_green_color);
    public int textBlackColor = AndroidUtils.getColor(R.color.text_black_color);
    public int blueColor = AndroidUtils.getColor(R.color.match_blue_color);

    /**
     * 重新构建数组, 如果总数不为空, 返回true, 否则返回false
     */
    private boolean rebuildItems(List<AsiaOddsItem> asiaItemList) {
        // Clearing first means the lists never mix rows from two updates, even when the new input
        // is empty.
        normalItems.clear();
        allItems.clear();
        if (!AndroidUtils.isListEmpty(asiaItemList)) {
            // The input arrives reversed from updateData, so walking it backwards restores the
            // server order: for updateData's list [C, B, A] this fills allItems as [A, B, C].
            for (int i = asiaItemList.size() - 1; i >= 0; i--) {
                AsiaOddsItem item = asiaItemList.get(i);
                MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity entity = AsiaOddsItem.getEntity(item);
                // Rows without an entity go into neither list.
                if (entity == null) {
                    continue;
                }
                if (entity.getOdds_type() != ODDS_TYPE_SCORE) {
                    normalItems.add(item);
                }
                allItems.add(item);
            }
        }
        // Called even when nothing was added, so an empty input clears the shown list and the
        // method returns false.
        applyItems();
        return !AndroidUtils.isListEmpty(allItems);
    }

    /**
     * Picks the list the adapter shows; setShowAll and rebuildItems both go through here, so the
     * choice is applied at once.
     */
    private void applyItems() {
        if (showAll) {
            setData(allItems);
        } else {
            setData(normalItems);
        }
    }

    public AsiaOddsAdapter(List<AsiaOddsItem> list) {
        super(list);
    }

    public void setShowHappenTime(boolean showHappenTime) {
        this.showHappenTime = showHappenTime;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        applyItems();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_football_asia_odds_detail_content;
    }

    @Override
    public void bindItem(int position, View view, AsiaOddsItem entity) {
        // Even positions get white and odd ones grey; this runs before the null check, so even an
        // entity-less row keeps the stripe.
        if (position % 2 == 0) {
            ViewBinder.setBackgroundColor(view, R.id.layout_item, whiteColor);
        } else {
            ViewBinder.setBackgroundColor(view, R.id.layout_item, grayBgColor);
        }
        MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity item = AsiaOddsItem.getEntity(entity);
        if (item == null) {
            return;
        }
        int type = item.getOdds_type();
        // Score rows show their score text, or the default text when it is empty; early and live
        // rows show a fixed character; any other type falls back to the default text.
        if (type == ODDS_TYPE_SCORE) {
            if (TextUtils.isEmpty(item.getScore())) {
                ViewBinder.setTextRes(view, R.id.tv_score, R.string.default_text);
            } else {
                ViewBinder.setTextString(view, R.id.tv_score, item.getScore());
            }

        } else if (type == ODDS_TYPE_LIVE) {
            ViewBinder.setTextString(view, R.id.tv_score, "即");
        } else if (type == ODDS_TYPE_EARLY) {
            ViewBinder.setTextString(view, R.id.tv_score, "早");
        } else {
            ViewBinder.setTextRes(view, R.id.tv_score, R.string.default_text);
        }

        // A closed row shows tv_close in the row's stripe colour and skips binding the up,
        // handicap and down values.
        if (item.getOdds_closed() == 1) {
            if (position % 2 == 0) {
                ViewBinder.setBackgroundColor(view, R.id.tv_close, whiteColor);
            } else {
                ViewBinder.setBackgroundColor(view, R.id.tv_close, grayBgColor);
            }
            ViewBinder.setVisibility(view, R.id.tv_close, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(view, R.id.tv_close, View.GONE);

            // The colours were fixed in updateData; the handicap is drawn as text from
            // MatchTextHelper.formatHandicapChinese.
            ViewBinder.setDecimalAndColor(view, R.id.tv_item_up, item.getUp(), AsiaOddsItem.getUpColor(entity));
            ViewBinder.setTextAndColor(view, R.id.tv_item_odds, MatchTextHelper.formatHandicapChinese(item.getOdds()), AsiaOddsItem.getOddsColor(entity));
            ViewBinder.setDecimalAndColor(view, R.id.tv_item_down, item.getDown(), AsiaOddsItem.getDownColor(entity));
        }

        if (showHappenTime) {
            setDateText(view, item.getHappen_time());
        } else {
            setDateText(view, DateUtil.formatShortTime(item.getDate()));
        }
    }

    /**
     * An empty value hides the date cell with INVISIBLE, so the cell keeps its space; text
     * containing 中场 is drawn blue, and anything else black.
     */
    private void setDateText(View view, String date) {
        if (!TextUtils.isEmpty(date)) {
            ViewBinder.setVisibility(view, R.id.tv_item_date, View.VISIBLE);
            ViewBinder.setTextAndColor(view, R.id.tv_item_date, date, date.contains("中场") ? blueColor : textBlackColor);
        } else {
            ViewBinder.setVisibility(view, R.id.tv_item_date, View.INVISIBLE);
        }
    }

    /**
     * Returns false and leaves the shown list untouched when the data is null or empty; otherwise
     * returns rebuildItems' result, true when at least one row has an entity.
     */
    public boolean updateData(MatchOddsAsiaDetailEntity entity) {
        // The cast requires getData() to hold an ArrayList at runtime; any other List type would
        // throw ClassCastException.
        ArrayList<MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity> originList = (ArrayList<MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity>) entity.getData();
        if (originList == null || originList.size() == 0) {
            return false;
        }

        List<AsiaOddsItem> itemList = new ArrayList<>();
        MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity oldAsiaItem = null;

        // Walk from the last entry to the first, colouring each value by its change against the entry visited before it
        for (int i = originList.size() - 1; i >= 0; i--) {
            MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity newAsiaItem = originList.get(i);

            AsiaOddsAdapter.AsiaOddsItem oddsItem = new AsiaOddsAdapter.AsiaOddsItem(newAsiaItem);
            // Every row starts black; the first row visited is the server's last entry, which has
            // no neighbour and stays black in all three columns.
            AsiaOddsItem.setUpColor(oddsItem, textBlackColor);
            AsiaOddsItem.setOddsColor(oddsItem, textBlackColor);
            AsiaOddsItem.setDownColor(oddsItem, textBlackColor);

            if (oldAsiaItem != null) {

                float newAsiaUp = newAsiaItem.getUp();
                float oldAsiaUp = oldAsiaItem.getUp();
                float newAsiaOdds = newAsiaItem.getOdds();
                float oldAsiaOdds = oldAsiaItem.getOdds();
                float newAsiaDown = newAsiaItem.getDown();
                float oldAsiaDown = oldAsiaItem.getDown();

                // Worked example: with server order A(up 0.90), B(up 0.95), C(up 0.85), C stays
                // black, B is red because 0.95 > 0.85, and A is green because 0.90 < 0.95; equal
                // values stay black.
                if (newAsiaUp > oldAsiaUp) {
                    AsiaOddsItem.setUpColor(oddsItem, redColor);
                } else if (newAsiaUp < oldAsiaUp) {
                    AsiaOddsItem.setUpColor(oddsItem, greenColor);
                }
                // The handicap change is judged by AndroidUtils.trendOf with the earlier-visited
                // value first; RISE gives red, LOWER gives green, and any other result leaves
                // black.
                FootballDetailActivity.OddsTrend oddsTrend
                        = AndroidUtils.trendOf(oldAsiaOdds,newAsiaOdds);

                if (oddsTrend == FootballDetailActivity.OddsTrend.RISE) {
                    AsiaOddsItem.setOddsColor(oddsItem, redColor);
                } else if (oddsTrend == FootballDetailActivity.OddsTrend.LOWER) {
                    AsiaOddsItem.setOddsColor(oddsItem, greenColor);
                }

                if (newAsiaDown > oldAsiaDown) {
                    AsiaOddsItem.setDownColor(oddsItem, redColor);
                } else if (newAsiaDown < oldAsiaDown) {
                    AsiaOddsItem.setDownColor(oddsItem, greenColor);
                }
            }
            itemList.add(oddsItem);

            // The entry just visited becomes the reference for the next one, which is the entry
            // before it in the server list.
            oldAsiaItem = newAsiaItem;
        }

        // itemList is in reverse server order here; rebuildItems turns it back.
        return rebuildItems(itemList);
    }

    /**
     * Pairs an entity with the three colours updateData chose for it; the colours stay 0 until
     * set, the static accessors take the item as an argument, and each setter returns the colour
     * it stored.
     */
    public static class AsiaOddsItem {
        public MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity entity;
        public int upColor;
        public int oddsColor;
        public int downColor;

        public AsiaOddsItem(MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity entity) {
            this.entity = entity;
        }

        public static MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity getEntity(AsiaOddsItem item) {
            return item.entity;
        }

        public static int getUpColor(AsiaOddsItem item) {
            return item.upColor;
        }

        public static int getOddsColor(AsiaOddsItem item) {
            return item.oddsColor;
        }

        public static int getDownColor(AsiaOddsItem item) {
            return item.downColor;
        }

        public static int setUpColor(AsiaOddsItem item, int upColor) {
            item.upColor = upColor;
            return upColor;
        }

        public static int setOddsColor(AsiaOddsItem item, int oddsColor) {
            item.oddsColor = oddsColor;
            return oddsColor;
        }

        public static int setDownColor(AsiaOddsItem item, int downColor) {
            item.downColor = downColor;
            return downColor;
        }
    }
}
