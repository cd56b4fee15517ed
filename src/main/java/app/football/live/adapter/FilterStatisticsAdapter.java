/*
 * Binds rows of the statistics filter list, where each row is a FilterGroup with a title and three
 * option slots shown as CheckedTextViews. bindItem fills the title and hands each slot to
 * bindOption. bindOption maps the option's state to the enabled and checked flags and attaches a
 * click listener that carries the row position and the option. Clicks go to the callback held in
 * clickListener, so that callback has to be set before rows are bound.
 */
package app.football.live.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballStatisticsFilterActivity;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;

import java.util.List;

/**
 * App statistics 界面的过滤适配器
 */

public class FilterStatisticsAdapter extends SingleLayoutListAdapter<FootballStatisticsFilterActivity.FilterGroup> {

    /**
     * Read each time an option is bound, and every listener keeps the value it saw then. A
     * callback set later therefore reaches only rows bound after it.
     */
    public ItemClickListener.ItemClickCallback<FootballStatisticsFilterActivity.FilterOption> clickListener;

    public FilterStatisticsAdapter(List<FootballStatisticsFilterActivity.FilterGroup> data) {
        super(data);
    }

    public void setClickListener(ItemClickListener.ItemClickCallback<FootballStatisticsFilterActivity.FilterOption> clickListener) {
        this.clickListener = clickListener;
    }

    public ItemClickListener.ItemClickCallback<FootballStatisticsFilterActivity.FilterOption> getClickListener() {
        return clickListener;
    }

    /**
     * Each group row holds up to three options. A null option clears its view's text, checked
     * state and click listener, and disables it as the layout does.
     */
    @Override
    public void bindItem(int position, View convertView, FootballStatisticsFilterActivity.FilterGroup item) {
        ViewBinder.setTextString(convertView, R.id.tv_title, item.title);

        bindOption((CheckedTextView) ViewBinder.findCachedView(convertView, R.id.ctv_item1), item.option1, position);
        bindOption((CheckedTextView)ViewBinder.findCachedView(convertView, R.id.ctv_item2), item.option2, position);
        bindOption((CheckedTextView)ViewBinder.findCachedView(convertView, R.id.ctv_item3), item.option3, position);

    }

    private void bindOption(CheckedTextView v, FootballStatisticsFilterActivity.FilterOption option, final int position) {
        if (v != null) {
            if (option != null) {
                // State 1 means enabled and checked, -1 means disabled, and any other value means
                // enabled and unchecked. For -1 the checked flag is left as the recycled view had
                // it.
                switch (option.state) {
                    case 1:
                        v.setEnabled(true);
                        v.setChecked(true);
                        break;
                    case -1:
                        v.setEnabled(false);
                        break;
                    default:
                        v.setEnabled(true);
                        v.setChecked(false);
                        break;
                }

                // A null text becomes an empty string, so a recycled view never keeps another
                // option's label.
                if (option.text == null) {
                    v.setText("");
                } else {
                    v.setText(option.text);
                }

                // The position is the group row, not the slot, so the callback tells the three
                // slots apart by the option it receives.
                v.setOnClickListener(new ItemClickListener<>(position, option, clickListener));
            } else {
                v.setEnabled(false);
                v.setText("");
                v.setChecked(false);
                v.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_filter_statistics_item;
    }

}
