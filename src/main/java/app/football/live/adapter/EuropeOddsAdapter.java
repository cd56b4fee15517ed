/*
 * Shows European-style odds rows with home, stand_off and away values, each colored by how it
 * moved against the next non-null item in the source list. updateOdds builds EuropeOddsEntry
 * objects from the end of the list and colors each value through pickTrendColor against the entry
 * built just before it. It then reverses the list and passes it to setData. bindItem fills a row
 * of the layout from getLayoutId with a striped background and a score cell. That cell shows a
 * fixed label for odds types 1 and 2, or the happen time and score otherwise. The row also shows
 * the three formatted odds or a closed marker, plus the reformatted date.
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
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EuropeOddsAdapter extends SingleLayoutListAdapter<EuropeOddsAdapter.EuropeOddsEntry> {

    /**
     * These are the odds type codes; bindItem compares against the same values 1 and 2 written as
     * literals.
     */
    public static final int ODDS_TYPE_EARLY = 1;

    public static final int ODDS_TYPE_INSTANT = 2;

    public int redColor = AndroidUtils.getColor(R.color.match_red_color);

    public int greenColor = AndroidUtils.getColor(R.color.match_green_color);

    public int blackColor = AndroidUtils.getColor(R.color.text_black_color);

    public int blueColor = AndroidUtils.getColor(R.color.match_blue_color);

    public int whiteColor = AndroidUtils.getColor(R.color.white);

    public int backgroundColor = AndroidUtils.getColor(R.color.app_bg);

    /**
     * Holds one detail item and the three colors that updateOdds assigned to it. bindItem reads
     * these colors only when the odds are not closed.
     */
    public static class EuropeOddsEntry {

        public MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity odds;

        public int homeColor;

        public int standOffColor;

        public int guestColor;

        public EuropeOddsEntry(MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity odds) {
            this.odds = odds;
        }

        public static MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity getOdds(EuropeOddsEntry entry) {
            return entry.odds;
        }

        public static int getHomeColor(EuropeOddsEntry entry) {
            return entry.homeColor;
        }

        public static int getStandOffColor(EuropeOddsEntry entry) {
            return entry.standOffColor;
        }

        public static int getGuestColor(EuropeOddsEntry entry) {
            return entry.guestColor;
        }

        public static int setHomeColor(EuropeOddsEntry entry, int color) {
            entry.homeColor = color;
            return color;
        }

        public static int setStandOffColor(EuropeOddsEntry entry, int color) {
            entry.standOffColor = color;
            return color;
        }

        public static int setGuestColor(EuropeOddsEntry entry, int color) {
            entry.guestColor = color;
            return color;
        }
    }

    public EuropeOddsAdapter(List<EuropeOddsEntry> list) {
        super(list);
    }

    // Walks the list from the end so each entry is colored against the one after it.
    public void updateOdds(List<MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // previousEntry advances only for non-null items, so a null item is skipped. The item
        // before it is then compared with the nearest non-null item after it.
        EuropeOddsEntry previousEntry = null;
        List<EuropeOddsEntry> arrayList = new ArrayList<>();
        for (int size = list.size() - 1; size >= 0; size--) {
            MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity detailItem = list.get(size);
            if (detailItem != null) {
                EuropeOddsEntry entry = new EuropeOddsEntry(detailItem);
                MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity previousItem = previousEntry != null ? previousEntry.odds : null;
                if (previousItem != null) {
                    // Each column compares the same field of the two items. For example, home_win
                    // 2.10 on the item after and 2.25 on this one gives a delta of 0.15, so the
                    // home cell is red.
                    int homeTrendColor = pickTrendColor(previousItem.getHome_win(), detailItem.getHome_win());
                    int standOffTrendColor = pickTrendColor(previousItem.getStand_off(), detailItem.getStand_off());
                    int guestTrendColor = pickTrendColor(previousItem.getGuest_win(), detailItem.getGuest_win());
                    entry.homeColor = homeTrendColor;
                    entry.standOffColor = standOffTrendColor;
                    entry.guestColor = guestTrendColor;
                } else {
                    int defaultColor = this.blackColor;
                    entry.homeColor = defaultColor;
                    entry.standOffColor = defaultColor;
                    entry.guestColor = defaultColor;
                }
                arrayList.add(entry);
                previousEntry = entry;
            }
        }
        // Reversal puts entries back in source order before setData replaces the shown rows. A
        // null or empty list returned earlier and left those rows untouched.
        Collections.reverse(arrayList);
        setData(arrayList);
    }

    @Override
    public void bindItem(int position, View view, EuropeOddsEntry europeOddsEntry) {
        if (position % 2 == 0) {
            ViewBinder.setBackgroundColor(view, R.id.linear_content, this.whiteColor);
        } else {
            ViewBinder.setBackgroundColor(view, R.id.linear_content, this.backgroundColor);
        }
        MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity detailItem = EuropeOddsEntry.getOdds(europeOddsEntry);
        // Types 1 and 2 clear the happen text and show a fixed one-character label in the score
        // cell in place of a score.
        int odds_type = detailItem.getOdds_type();
        if (odds_type == 1) {
            ViewBinder.setTextString(view, R.id.tv_happen, "");
            ViewBinder.setTextString(view, R.id.tv_item_score, "早");
        } else if (odds_type == 2) {
            ViewBinder.setTextString(view, R.id.tv_happen, "");
            ViewBinder.setTextString(view, R.id.tv_item_score, "即");
        } else {
            String happen_time = detailItem.getHappen_time();
            // The happen text is blue when it contains the literal checked here and red otherwise.
            // An empty value hides the view with INVISIBLE, so the column keeps its width.
            if (!TextUtils.isEmpty(happen_time)) {
                ViewBinder.setVisibility(view, R.id.tv_happen, View.VISIBLE);
                ViewBinder.setTextAndColor(view, R.id.tv_happen, happen_time, happen_time.contains("中场") ? this.blueColor : this.redColor);
            } else {
                ViewBinder.setVisibility(view, R.id.tv_happen, View.INVISIBLE);
            }
            ViewBinder.setTextString(view, R.id.tv_item_score, detailItem.getScore());
        }
        // Only the value 1 counts as closed. In that case the home and away cells are cleared and
        // the middle cell shows a fixed marker in green, ignoring the stored trend colors.
        if (detailItem.getOdds_closed() == 1) {
            ViewBinder.setTextString(view, R.id.tv_item_home, "");
            ViewBinder.setTextAndColor(view, R.id.tv_item_status, "封", this.greenColor);
            ViewBinder.setTextString(view, R.id.tv_item_away, "");
        } else {
            // Each float is widened to double and formatted to two digits through TextUtil.
            ViewBinder.setTextAndColor(view, R.id.tv_item_home, TextUtil.formatDoubleWithOptions((double) detailItem.getHome_win(), 2, false), EuropeOddsEntry.getHomeColor(europeOddsEntry));
            ViewBinder.setTextAndColor(view, R.id.tv_item_status, TextUtil.formatDoubleWithOptions((double) detailItem.getStand_off(), 2, false), EuropeOddsEntry.getStandOffColor(europeOddsEntry));
            ViewBinder.setTextAndColor(view, R.id.tv_item_away, TextUtil.formatDoubleWithOptions((double) detailItem.getGuest_win(), 2, false), EuropeOddsEntry.getGuestColor(europeOddsEntry));
        }
        ViewBinder.setTextString(view, R.id.tv_item_time, DateUtil.reformatDate(detailItem.getDate(), "yyyyMMddHHmmss", "MM-dd HH:mm"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_match_live_odds_detail;
    }

    // Red when the value rose, green when it fell, black when unchanged.
    private int pickTrendColor(float previous, float current) {
        // Both values are floats, so any nonzero difference, however small, counts as a change;
        // equal values give black.
        float delta = current - previous;
        return delta > 0.0f ? this.redColor : delta < 0.0f ? this.greenColor : this.blackColor;
    }
}
