/*
 * Turns one match's European odds history into table rows with home, draw and away odds, a return
 * rate and three Kelly indexes. updateData colours each odds value by its change from the next
 * non-null entry in the server list. It marks any Kelly index of 1 or more red and wraps the
 * results in EuropeOddsItem. rebuildItems splits the rows into a full list and a list without
 * score-type rows, and applyItems shows the one that showAll selects. bindItem draws each row from
 * the entity and its stored colours.
 */
package app.football.live.adapter;

import android.text.TextUtils;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.MatchOddsEuropeDetailEntity;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class EuropeOddsAdapter2 extends SingleLayoutListAdapter<EuropeOddsAdapter2.EuropeOddsItem> {

    /**
     * Values of getOdds_type(); only ODDS_TYPE_SCORE rows are left out of normalItems, and
     * bindItem labels each type differently.
     */
    public static final int ODDS_TYPE_EARLY = 1;
    public static final int ODDS_TYPE_LIVE = 2;
    public static final int ODDS_TYPE_SCORE = 3;
    public final int whiteColor = AndroidUtils.getColor(R.color.white);
    public final int grayBgColor = AndroidUtils.getColor(R.color.tem_gray_bg);

    /**
     * Read only when a row is bound: true shows happen_time, false shows the formatted date.
     */
    public boolean showHappenTime;
    /**
     * Starts false, so score-type rows are hidden until setShowAll(true).
     */
    public boolean showAll = false;
    /**
     * Refilled by each rebuildItems call in server order; normalItems holds the same rows as
     * allItems minus score-type ones.
     */
    public List<EuropeOddsItem> normalItems = new ArrayList<>();
    public List<EuropeOddsItem> allItems = new ArrayList<>();
    public int redColor = AndroidUtils.getColor(R.color.match_red_color);
    public int greenColor = AndroidUtils.getColor(R.color.match_green_color);
    public int textBlackColor = AndroidUtils.getColor(R.color.text_black_color);
    public int blueColor = AndroidUtils.getColor(R.color.match_blue_color);

    /**
     * 重新构建数组, 如果总数不为空, 返回true, 否则返回false
     */
    private boolean rebuildItems(List<EuropeOddsItem> europeItemList) {
        // Both lists are emptied first, so rows from an earlier update never remain.
        normalItems.clear();
        allItems.clear();
        if (!AndroidUtils.isListEmpty(europeItemList)) {
            // updateData builds its list back to front, so this reverse walk puts allItems back in
            // the server's order.
            for (int i = europeItemList.size() - 1; i >= 0; i--) {
                EuropeOddsItem item = europeItemList.get(i);
                MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity entity = EuropeOddsItem.getEntity(item);
                if (entity == null) {
                    continue;
                }
                // Score-type rows go only to allItems, so the two lists differ only when such rows
                // exist.
                if (entity.getOdds_type() != ODDS_TYPE_SCORE) {
                    normalItems.add(item);
                }
                allItems.add(item);
            }
        }
        // Runs even after an empty input, which empties the shown list; the return value is then
        // false.
        applyItems();
        return !AndroidUtils.isListEmpty(allItems);
    }

    /**
     * The single place that passes a list to setData, used both after a rebuild and when showAll
     * changes.
     */
    private void applyItems() {
        if (showAll) {
            setData(allItems);
        } else {
            setData(normalItems);
        }
    }

    public EuropeOddsAdapter2(List<EuropeOddsItem> list) {
        super(list);
    }

    public void setShowHappenTime(boolean showHappenTime) {
        this.showHappenTime = showHappenTime;
    }

    /**
     * Re-applies the current lists at once, without recomputing any colours.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        applyItems();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_football_europe_odds_detail_content;
    }


    @Override
    public void bindItem(int position, View view, EuropeOddsItem entity) {
        // Rows alternate white and grey by position; the stripe is set before the null check, so
        // an entity-less row is still striped.
        if (position % 2 == 0) {
            ViewBinder.setBackgroundColor(view, R.id.layout_item, whiteColor);
        } else {
            ViewBinder.setBackgroundColor(view, R.id.layout_item, grayBgColor);
        }
        if (EuropeOddsItem.getEntity(entity) == null) {
            return;
        }
        MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity item = EuropeOddsItem.getEntity(entity);
        int type = item.getOdds_type();
        // Score rows show the score, or the default text when it is empty; early and live rows
        // show a fixed character; other types show the default text.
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

        // A closed row shows tv_close in the stripe colour and leaves the three odds cells
        // unbound; the return rate, Kelly indexes and date below are still drawn.
        if (item.getOdds_closed() == 1) {
            if (position % 2 == 0) {
                ViewBinder.setBackgroundColor(view, R.id.tv_close, whiteColor);
            } else {
                ViewBinder.setBackgroundColor(view, R.id.tv_close, grayBgColor);
            }
            ViewBinder.setVisibility(view, R.id.tv_close, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(view, R.id.tv_close, View.GONE);
            ViewBinder.setDecimalAndColor(view, R.id.tv_item_data_home, item.getHome_win(), EuropeOddsItem.getHomeWinColor(entity));
            ViewBinder.setDecimalAndColor(view, R.id.tv_item_data_stand, item.getStand_off(), EuropeOddsItem.getStandOffColor(entity));
            ViewBinder.setDecimalAndColor(view, R.id.tv_item_data_guest, item.getGuest_win(), EuropeOddsItem.getGuestWinColor(entity));
        }

        // The return rate is shown with two decimals.
        ViewBinder.setDecimalText(view, R.id.tv_item_return_rates, item.getR());

        // The default text appears only when all three Kelly indexes are exactly 0; if any one is
        // non-zero, all three are shown as numbers, zeros included.
        if ((item.getK_home_win() == 0) && (item.getK_stand_off() == 0) && (item.getK_guest_win() == 0)) {
            ViewBinder.setTextResAndColor(view, R.id.tv_item_kelly_index_home, R.string.default_text, EuropeOddsItem.getKellyHomeColor(entity));
            ViewBinder.setTextResAndColor(view, R.id.tv_item_kelly_index_stand, R.string.default_text, EuropeOddsItem.getKellyStandColor(entity));
            ViewBinder.setTextResAndColor(view, R.id.tv_item_kelly_index_guest, R.string.default_text, EuropeOddsItem.getKellyGuestColor(entity));
        } else {
            ViewBinder.setDecimalAndColor(view, R.id.tv_item_kelly_index_home, item.getK_home_win(), EuropeOddsItem.getKellyHomeColor(entity));
            ViewBinder.setDecimalAndColor(view, R.id.tv_item_kelly_index_stand, item.getK_stand_off(), EuropeOddsItem.getKellyStandColor(entity));
            ViewBinder.setDecimalAndColor(view, R.id.tv_item_kelly_index_guest, item.getK_guest_win(), EuropeOddsItem.getKellyGuestColor(entity));
        }
        // Chooses the date source by showHappenTime; setDateText decides visibility and colour.
        if (showHappenTime) {
            setDateText(view, item.getHappen_time());
        } else {
            setDateText(view, DateUtil.formatShortTime(item.getDate()));
        }
    }

    /**
     * Empty text hides the cell with INVISIBLE, keeping its space; text containing 中场 turns blue,
     * and other text black.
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
     * Returns false without touching the shown list when the data is null or empty; otherwise
     * returns whether rebuildItems kept any row.
     */
    public boolean updateData(MatchOddsEuropeDetailEntity entity) {
        // The cast needs getData() to hold an ArrayList at runtime, or a ClassCastException is
        // thrown.
        ArrayList<MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity> originList = (ArrayList<MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity>) entity.getData();
        if (originList == null || originList.isEmpty()) {
            return false;
        }
        MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity oldOdds = null;

        // Walk from the last entry to the first, colouring each value by its change against the entry visited before it;
        // a Kelly index of 1 or more is always marked red
        List<EuropeOddsItem> europeItemList = new ArrayList<>();
        for (int i = originList.size() - 1; i >= 0; i--) {
            MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity item = originList.get(i);
            // Null entries are skipped and do not become the reference, so the next entry is
            // compared with the last non-null one visited.
            if (item == null) {
                continue;
            }
            EuropeOddsItem europeItem = new EuropeOddsItem(item);
            // All six colours start black; the first entry visited is the server's last, and its
            // odds stay black because it has nothing to compare with.
            EuropeOddsItem.setHomeWinColor(europeItem, textBlackColor);
            EuropeOddsItem.setStandOffColor(europeItem, textBlackColor);
            EuropeOddsItem.setGuestWinColor(europeItem, textBlackColor);
            EuropeOddsItem.setKellyHomeColor(europeItem, textBlackColor);
            EuropeOddsItem.setKellyStandColor(europeItem, textBlackColor);
            EuropeOddsItem.setKellyGuestColor(europeItem, textBlackColor);

            if (oldOdds != null) {
                float newHomeWin = item.getHome_win();
                float oldHomeWin = oldOdds.getHome_win();

                float newStandOff = item.getStand_off();
                float oldStandOff = oldOdds.getStand_off();

                float newGuestWin = item.getGuest_win();
                float oldGuestWin = oldOdds.getGuest_win();

                // Worked example: if the entry visited just before has home odds 2.10, a home
                // value of 2.30 turns red, 1.95 turns green, and 2.10 stays black; draw and away
                // follow the same rule.
                if (newHomeWin > oldHomeWin) {
                    EuropeOddsItem.setHomeWinColor(europeItem, redColor);
                } else if (newHomeWin < oldHomeWin) {
                    EuropeOddsItem.setHomeWinColor(europeItem, greenColor);
                }
                if (newStandOff > oldStandOff) {
                    EuropeOddsItem.setStandOffColor(europeItem, redColor);
                } else if (newStandOff < oldStandOff) {
                    EuropeOddsItem.setStandOffColor(europeItem, greenColor);
                }
                if (newGuestWin > oldGuestWin) {
                    EuropeOddsItem.setGuestWinColor(europeItem, redColor);
                } else if (newGuestWin < oldGuestWin) {
                    EuropeOddsItem.setGuestWinColor(europeItem, greenColor);
                }
            }
            // Kelly colours do not depend on the previous entry: for example, a Kelly index of
            // 1.02 is red and 0.97 stays black, even on the first entry visited.
            if (item.getK_home_win() >= 1) {
                EuropeOddsItem.setKellyHomeColor(europeItem, redColor);
            }
            if (item.getK_stand_off() >= 1) {
                EuropeOddsItem.setKellyStandColor(europeItem, redColor);
            }
            if (item.getK_guest_win() >= 1) {
                EuropeOddsItem.setKellyGuestColor(europeItem, redColor);
            }
            europeItemList.add(europeItem);
            // This entry becomes the reference for the one before it in the server list.
            oldOdds = item;
        }
        // europeItemList is in reverse server order; rebuildItems restores it.
        return rebuildItems(europeItemList);
    }

    /**
     * Holds an entity and the six colours updateData chose for it: three for the odds and three
     * for the Kelly indexes. Colours are 0 until set, the static accessors take the item as an
     * argument, and each setter returns the colour it stored.
     */
    public static class EuropeOddsItem {
        public MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity entity;
        public int homeWinColor;
        public int standOffColor;
        public int guestWinColor;
        public int kellyHomeColor;
        public int kellyStandColor;
        public int kellyGuestColor;

        public EuropeOddsItem(MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity entity) {
            this.entity = entity;
        }

        public static MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity getEntity(EuropeOddsItem item) {
            return item.entity;
        }

        public static int getHomeWinColor(EuropeOddsItem item) {
            return item.homeWinColor;
        }

        public static int getStandOffColor(EuropeOddsItem item) {
            return item.standOffColor;
        }

        public static int getGuestWinColor(EuropeOddsItem item) {
            return item.guestWinColor;
        }

        public static int getKellyHomeColor(EuropeOddsItem item) {
            return item.kellyHomeColor;
        }

        public static int getKellyStandColor(EuropeOddsItem item) {
            return item.kellyStandColor;
        }

        public static int getKellyGuestColor(EuropeOddsItem item) {
            return item.kellyGuestColor;
        }

        public static int setHomeWinColor(EuropeOddsItem item, int homeWinColor) {
            item.homeWinColor = homeWinColor;
            return homeWinColor;
        }

        public static int setStandOffColor(EuropeOddsItem item, int standOffColor) {
            item.standOffColor = standOffColor;
            return standOffColor;
        }

        public static int setGuestWinColor(EuropeOddsItem item, int guestWinColor) {
            item.guestWinColor = guestWinColor;
            return guestWinColor;
        }

        public static int setKellyHomeColor(EuropeOddsItem item, int kellyHomeColor) {
            item.kellyHomeColor = kellyHomeColor;
            return kellyHomeColor;
        }

        public static int setKellyStandColor(EuropeOddsItem item, int kellyStandColor) {
            item.kellyStandColor = kellyStandColor;
            return kellyStandColor;
        }

        public static int setKellyGuestColor(EuropeOddsItem item, int kellyGuestColor) {
            item.kellyGuestColor = kellyGuestColor;
            return kellyGuestColor;
        }
    }
}
