/*
 * Shows the league filter list. Each row's background marks whether the league is checked, and its
 * title is formatted from the league name and match count. The adapter hands MatchFilterComparator
 * to the base class through getComparator so items can be ordered. The comparator chooses its rule
 * from the left item's sortType.
 */
package app.football.live.adapter;

import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;

import java.util.Comparator;
import java.util.List;

/**
 * 联赛过滤
 */

public class MatchFilterAdapter extends SingleLayoutListAdapter<BaseFilterActivity.MatchFilterItem> {

    public MatchFilterComparator comparator = new MatchFilterComparator();

    public MatchFilterAdapter(List<BaseFilterActivity.MatchFilterItem> data) {
        super(data);
    }

    @Override
    public Comparator<BaseFilterActivity.MatchFilterItem> getComparator() {
        return comparator;
    }

    @Override
    public void bindItem(int position, View convertView, BaseFilterActivity.MatchFilterItem item) {
        // A checked value of 1 gives the light red filled cell, and any other value gives the
        // outlined one.
        if (item.checked == 1) {
            convertView.setBackgroundResource(R.drawable.corner5_light_red_solid);
        }else {
            convertView.setBackgroundResource(R.drawable.corner5_main_red_stroke);
        }


        ViewBinder.setTextString(convertView, R.id.title, AndroidUtils.formatString(R.string.match_filter_item_str, item.title, item.count));

        if (this.itemClickCallback != null) {
            convertView.setOnClickListener(new ItemClickListener<>(position, item, this.itemClickCallback));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_filter_item;
    }

    public static class MatchFilterComparator implements Comparator<BaseFilterActivity.MatchFilterItem> {

        @Override
        public int compare(BaseFilterActivity.MatchFilterItem lhs, BaseFilterActivity.MatchFilterItem rhs) {
            // Only lhs.sortType is read, so with mixed sort types the rule depends on which item
            // is on the left.
            int result;
            switch (lhs.sortType) {
                // Types 1 and 3 both order first by sortByNameFlag ascending, then by
                // matchNameLetter with case counting. For flags 0 and 1, the flag-0 item comes
                // first.
                case 1: {
                    result = lhs.sortByNameFlag == rhs.sortByNameFlag ? lhs.matchNameLetter.compareTo(rhs.matchNameLetter) : lhs.sortByNameFlag - rhs.sortByNameFlag;
                    break;
                }
                case 2: {
                    // Orders by value descending. The difference is scaled by 100 and cut to an
                    // int, so 2.0 against 2.005 gives 0.5, then 0, and the two items count as
                    // equal.
                    result = (int) ((rhs.value - lhs.value) * 100);
                    break;
                }
                case 3: {
                    result = lhs.sortByNameFlag == rhs.sortByNameFlag ? lhs.matchNameLetter.compareTo(rhs.matchNameLetter) : lhs.sortByNameFlag - rhs.sortByNameFlag;
                    break;
                }
                case 0:
                default: {
                    // The default mode orders by value ascending and breaks exact ties by letter,
                    // ignoring case. Any difference counts, so 2.0 against 2.5 gives -1.
                    result = lhs.value == rhs.value ? lhs.matchNameLetter.toLowerCase().compareTo(rhs.matchNameLetter.toLowerCase()) : (lhs.value < rhs.value ? -1 : 1);
                    break;
                }
            }

            return AndroidUtils.sign(result);
        }
    }
}
