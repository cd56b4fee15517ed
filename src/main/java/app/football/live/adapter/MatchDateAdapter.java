/*
 * Shows a row of match dates, one cell per MatchDate, with the date and the weekday plus the match
 * count. Selection lives in each item's isChecked flag. selectItem rewrites every flag and calls
 * notifyDataSetChanged, and getView reads the flag to pick the red selected style or the plain
 * one. selectedIndex remembers the last selection only so repeated calls can be skipped.
 */
package app.football.live.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.model.entity.MatchDateEntity;

import app.score.list.DateTabUtils;
import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;
import app.util.DateUtil;

import java.util.List;

/**
 * 日期
 */

public class MatchDateAdapter extends BaseListAdapter<MatchDateEntity.MatchDate> {

    /**
     * Set through setItemClickCallback, which stores it here rather than in the inherited
     * itemClickCallback.
     */
    public ItemClickListener.ItemClickCallback<MatchDateEntity.MatchDate> clickListener;
    /**
     * Starts at 0, so selectItem(0) on a fresh adapter returns at once and leaves the flags as
     * they were loaded.
     */
    public int selectedIndex = 0;


    public MatchDateAdapter(List<MatchDateEntity.MatchDate> data) {
        super(data);
    }



    @Override
    public void setItemClickCallback(ItemClickListener.ItemClickCallback<MatchDateEntity.MatchDate> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears every other flag so only one date is checked. For example, selectItem(2) on five
     * dates sets the flags to 0, 0, 1, 0, 0.
     */
    public void selectItem(int position) {
        if (position != selectedIndex) {
            int n = getCount();
            for (int i = 0; i < n; i++) {
                MatchDateEntity.MatchDate item = getItem(i);
                if (i == position) {
                    item.isChecked = 1;
                } else {
                    item.isChecked = 0;
                }
            }

            selectedIndex = position;

            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.match_date_item, null);
        }

        MatchDateEntity.MatchDate item = getItem(position);

        if (item != null) {
            TextView dateTv = (TextView) ViewBinder.findCachedView(convertView, R.id.date);
            TextView weekTv = (TextView) ViewBinder.findCachedView(convertView, R.id.week);

            if (item.isChecked == 1) {
                convertView.setBackgroundResource(R.drawable.corner5_main_red_line_white_stroke);
                int redText = AndroidUtils.getColor(R.color.ml_main_red_color);
                dateTv.setTextColor(redText);
                weekTv.setTextColor(redText);
            } else {
                convertView.setBackgroundResource(R.drawable.btn_follow_league_match);
                ColorStateList blackText = AndroidUtils.getColorStateList(R.color.text_black_brown);
                dateTv.setTextColor(blackText);
                weekTv.setTextColor(blackText);;
            }

            // This listener is built from the inherited itemClickCallback, and it is replaced
            // below whenever clickListener is set.
            convertView.setOnClickListener(new ItemClickListener<>(position, item, itemClickCallback));

            // DateTabUtils extends the day string with the current time, and the result is
            // reformatted to yyyy-MM-dd from the pattern DateTabUtils gives.
            String date = DateUtil.reformatDate(DateTabUtils.appendCurrentTime(item.getDay()), DateTabUtils.dateTimePattern(), "yyyy-MM-dd");

            dateTv.setText(date);
            weekTv.setText(item.week + "(" + item.getNum() + "场)");
        }

        if (clickListener != null) {
            convertView.setOnClickListener(new ItemClickListener<>(position, item, clickListener));
        }

        return convertView;
    }
}
