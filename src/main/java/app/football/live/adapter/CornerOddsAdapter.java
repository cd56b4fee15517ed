/*
 * Shows a list of corner-odds rows, one per detail item, and marks how each row's home odds, goal
 * line and away odds moved against the next item in the source list. updateCornerOdds builds the
 * CornerOddsEntry list by taking items from the end of the detail list, giving each column red,
 * green or black, then reversing the result and passing it to setData. getView reads the stored
 * colors back and paints each row with a striped background, a header line on the first row and
 * the date reformatted for display.
 */
package app.football.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballLiveOddsCornerDetailEntity;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CornerOddsAdapter extends BaseListAdapter<CornerOddsAdapter.CornerOddsEntry> {

    /**
     * These colors are resolved once, when the adapter is constructed. Red marks a rise, green a
     * fall or a closed handicap, and black no change.
     */
    public int redColor = AndroidUtils.getColor(R.color.match_red_color);

    public int greenColor = AndroidUtils.getColor(R.color.match_green_color);

    public int blackColor = AndroidUtils.getColor(R.color.text_black_color);

    public int whiteColor = AndroidUtils.getColor(R.color.white);

    public int backgroundColor = AndroidUtils.getColor(R.color.app_bg);

    /**
     * Pairs one detail item with the three text colors that updateCornerOdds chose for it. getView
     * only reads these colors, so an entry built elsewhere shows whatever it was given, which is 0
     * if never set.
     */
    public static class CornerOddsEntry {

        public FootballLiveOddsCornerDetailEntity.MatchLiveOddsCornerDetailItemEntity odds;

        public int homeColor;

        public int goalColor;

        public int awayColor;

        public CornerOddsEntry(FootballLiveOddsCornerDetailEntity.MatchLiveOddsCornerDetailItemEntity odds) {
            this.odds = odds;
        }

        public static FootballLiveOddsCornerDetailEntity.MatchLiveOddsCornerDetailItemEntity getOdds(CornerOddsEntry entry) {
            return entry.odds;
        }

        public static int getHomeColor(CornerOddsEntry entry) {
            return entry.homeColor;
        }

        public static int getGoalColor(CornerOddsEntry entry) {
            return entry.goalColor;
        }

        public static int getAwayColor(CornerOddsEntry entry) {
            return entry.awayColor;
        }

        /**
         * Each static setter stores the color and also returns it, so the call can be used inside
         * an expression.
         */
        public static int setHomeColor(CornerOddsEntry entry, int color) {
            entry.homeColor = color;
            return color;
        }

        public static int setGoalColor(CornerOddsEntry entry, int color) {
            entry.goalColor = color;
            return color;
        }

        public static int setAwayColor(CornerOddsEntry entry, int color) {
            entry.awayColor = color;
            return color;
        }
    }

    public CornerOddsAdapter(List<CornerOddsEntry> list) {
        super(list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View itemView = view;
        if (view == null) {
            itemView = this.inflater.inflate(R.layout.item_match_live_odds_corner_detail, viewGroup, false);
        }
        // A null entry returns the inflated or recycled view as it is, with no field bound.
        CornerOddsEntry entry = this.items.get(position);
        if (entry == null) {
            return itemView;
        }
        // Even positions get white and odd positions get the app background, which gives striped
        // rows.
        if (position % 2 == 0) {
            ViewBinder.setBackgroundColor(itemView, R.id.linear_content, this.whiteColor);
        } else {
            ViewBinder.setBackgroundColor(itemView, R.id.linear_content, this.backgroundColor);
        }
        FootballLiveOddsCornerDetailEntity.MatchLiveOddsCornerDetailItemEntity detailItem = entry.odds;
        // Only the first row shows the header line. The else branch resets it on views recycled
        // from position 0.
        if (position == 0) {
            ViewBinder.setVisibility(itemView, R.id.view_line_header, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(itemView, R.id.view_line_header, View.GONE);
        }
        ViewBinder.setTextString(itemView, R.id.tv_item_corner, detailItem.getCorner());
        ViewBinder.setTextAndColor(itemView, R.id.tv_item_home, detailItem.getConvertHomeOdds(), entry.homeColor);
        ViewBinder.setTextAndColor(itemView, R.id.tv_item_status, detailItem.getConvertStatus(), entry.goalColor);
        ViewBinder.setTextAndColor(itemView, R.id.tv_item_away, detailItem.getConvertAwayOdds(), entry.awayColor);
        // The date arrives as a compact yyyyMMddHHmmss string and is shown with month, day and
        // time only.
        ViewBinder.setTextString(itemView, R.id.tv_item_time, DateUtil.reformatDate(detailItem.getDate(), "yyyyMMddHHmmss", "MM-dd HH:mm"));
        return itemView;
    }

    // Walks the list from the end so each entry is colored against the one after it.
    public void updateCornerOdds(FootballLiveOddsCornerDetailEntity.MatchLiveOddsCornerDataEntity dataEntity) {
        // previousItem is refreshed from lastItem at the top of each pass, so it holds the item at
        // index size + 1, or null on the first pass.
        FootballLiveOddsCornerDetailEntity.MatchLiveOddsCornerDetailItemEntity previousItem;
        ArrayList<FootballLiveOddsCornerDetailEntity.MatchLiveOddsCornerDetailItemEntity> detail = dataEntity.getDetail();
        // A null or empty detail list returns before setData, so the adapter keeps the rows it
        // already shows.
        if (detail == null || detail.size() == 0) {
            return;
        }
        List<CornerOddsEntry> arrayList = new ArrayList<>();
        int size = detail.size() - 1;
        FootballLiveOddsCornerDetailEntity.MatchLiveOddsCornerDetailItemEntity lastItem = null;
        while (true) {
            previousItem = lastItem;
            if (size < 0) {
                break;
            }
            FootballLiveOddsCornerDetailEntity.MatchLiveOddsCornerDetailItemEntity currentItem = detail.get(size);
            CornerOddsEntry cornerOddsEntry = new CornerOddsEntry(currentItem);
            cornerOddsEntry.homeColor = this.blackColor;
            cornerOddsEntry.goalColor = this.blackColor;
            cornerOddsEntry.awayColor = this.blackColor;
            // For example, say detail holds A then B, with home odds 0.90 and 0.85. B is handled
            // first, has no previous item and stays black. A is then compared with B, and since
            // 0.90 > 0.85 its home column turns red. The last list item is therefore black in
            // every column unless its handicap is closed.
            if (previousItem != null) {
                float home_odds = currentItem.getHome_odds();
                float previousHomeOdds = previousItem.getHome_odds();
                float goal = currentItem.getGoal();
                float previousGoal = previousItem.getGoal();
                float away_odds = currentItem.getAway_odds();
                float previousAwayOdds = previousItem.getAway_odds();
                if (home_odds > previousHomeOdds) {
                    cornerOddsEntry.homeColor = this.redColor;
                } else if (home_odds < previousHomeOdds) {
                    cornerOddsEntry.homeColor = this.greenColor;
                }
                if (goal > previousGoal) {
                    cornerOddsEntry.goalColor = this.redColor;
                } else if (goal < previousGoal) {
                    cornerOddsEntry.goalColor = this.greenColor;
                }
                if (away_odds > previousAwayOdds) {
                    cornerOddsEntry.awayColor = this.redColor;
                } else if (away_odds < previousAwayOdds) {
                    cornerOddsEntry.awayColor = this.greenColor;
                }
            }
            // A closed handicap forces the goal column green after the trend check, replacing
            // whatever color the trend gave.
            if (currentItem.isCloseHandicap()) {
                cornerOddsEntry.goalColor = this.greenColor;
            }
            arrayList.add(cornerOddsEntry);
            size--;
            lastItem = currentItem;
        }
        // Reversing restores the source order, so adapter position 0 is the first detail item.
        Collections.reverse(arrayList);
        setData(arrayList);
    }
}
