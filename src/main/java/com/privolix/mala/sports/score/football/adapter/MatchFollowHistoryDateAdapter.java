/*
 * Shows a list of dates, each with its match count, and marks one of them as selected.
 * selectPosition sets each item's selected flag to 1 for the chosen position and 0 for the rest,
 * records selectedIndex and asks for a redraw. getView then reads that flag to pick the background
 * and text colour. When clickListener is set, the click listener built from it replaces the one
 * built from itemClickCallback.
 */
package com.privolix.mala.sports.score.football.adapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;

import java.util.List;

public class MatchFollowHistoryDateAdapter extends BaseListAdapter<MatchFollowHistoryDateAdapter.MatchFollowHistoryItem> {

    public ItemClickListener.ItemClickCallback<MatchFollowHistoryItem> clickListener;
    /**
     * Starts at 0 without touching any item's flag, so selectPosition(0) on a fresh adapter
     * returns early and the flags stay as supplied.
     */
    public int selectedIndex = 0;

    public MatchFollowHistoryDateAdapter(List<MatchFollowHistoryItem> datas) {
        super(datas);
    }

    @Override
    public void setItemClickCallback(ItemClickListener.ItemClickCallback<MatchFollowHistoryItem> clickListener) {
        this.clickListener = clickListener;
    }

    public void selectPosition(int position) {
        // Example: with three items and selectedIndex 0, selectPosition(2) sets the flags to 0, 0,
        // 1 and selectedIndex to 2. A position outside the list clears every flag.
        if (position != selectedIndex) {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                MatchFollowHistoryItem historyItem = getItem(i);
                if (i == position) {
                    historyItem.selected = 1;
                } else {
                    historyItem.selected = 0;
                }
            }
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.match_follow_history_item, null);
        }

        MatchFollowHistoryItem historyItem = getItem(position);

        if (historyItem != null) {
            TextView dateTV = (TextView) ViewBinder.findCachedView(convertView, R.id.date);

            // Only the value 1 gets the selected style; any other value gets the plain style.
            if (historyItem.selected == 1) {
                convertView.setBackgroundResource(R.drawable.corner5_main_red_line_white_stroke);
                dateTV.setTextColor(AndroidUtils.getColor(R.color.ml_main_red_color));
            } else {
                convertView.setBackgroundResource(R.drawable.btn_follow_league_match);
                dateTV.setTextColor(AndroidUtils.getColorStateList(R.color.text_black_brown));
            }

            // A view holds one click listener, so the one set below replaces this one whenever
            // clickListener is non-null.
            convertView.setOnClickListener(new ItemClickListener<MatchFollowHistoryItem>(position, historyItem, itemClickCallback));

            // Example: date "05-12" and matchCount "3" are shown as "05-12 (3场)".
            dateTV.setText(historyItem.date + " (" + historyItem.matchCount + "场)");
        }

        if (clickListener != null) {
            convertView.setOnClickListener(new ItemClickListener<MatchFollowHistoryItem>(position, historyItem, clickListener));
        }

        return convertView;
    }

    /**
     * writeToParcel and the Parcel constructor must keep the same field order: date, selected,
     * matchCount.
     */
    public static class MatchFollowHistoryItem implements Parcelable {
        public String date;
        public int selected;
        public String matchCount;

        public MatchFollowHistoryItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.date);
            dest.writeInt(this.selected);
            dest.writeString(this.matchCount);
        }

        public MatchFollowHistoryItem(Parcel in) {
            this.date = in.readString();
            this.selected = in.readInt();
            this.matchCount = in.readString();
        }

        public static final Parcelable.Creator<MatchFollowHistoryItem> CREATOR = new Parcelable.Creator<MatchFollowHistoryItem>() {
            @Override
            public MatchFollowHistoryItem createFromParcel(Parcel source) {
                return new MatchFollowHistoryItem(source);
            }

            @Override
            public MatchFollowHistoryItem[] newArray(int size) {
                return new MatchFollowHistoryItem[size];
            }
        };
    }
}
