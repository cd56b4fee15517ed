/*
 * A drop-down popup that lists filter options for a sport, highlights the option matching the
 * caller's current filter title and reports a tap to a listener. The constructor inflates the
 * layout, attaches an empty FilterAdapter to the ListView and sets the window to take focus and
 * close on outside touch. showFilter picks one of four built lists from the sport code and the
 * isJc flag, loads it into the adapter and anchors the window under a view. A row tap goes through
 * selectItem, which closes the popup before calling the listener with the tapped item.
 */
package com.privolix.mala.sports.mine.user.controller;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.ListFilterItem;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalRecommendFilterPopup extends PopupWindow {

    /**
     * Created once in the constructor; showFilter replaces its data on every successful call, so
     * the same adapter serves every list.
     */
    public FilterAdapter adapter;
    /**
     * May stay null; selectItem checks it before calling.
     */
    public OnFilterSelectedListener listener;

    public PersonalRecommendFilterPopup(Context context) {
        this(context, null);
    }

    public PersonalRecommendFilterPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so this setup runs once per instance whichever
     * constructor is used.
     */
    public PersonalRecommendFilterPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View contentView = View.inflate(context, R.layout.personal_recommend_filter_popup_layout, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView listView = contentView.findViewById(R.id.list_view);
        // Starts with no data; rows appear only after showFilter hands it a list.
        adapter = new FilterAdapter(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The item is looked up by position in the adapter's current data, so it comes from
            // the list last passed to setData.
            selectItem(adapter.getItem(position));
        });

        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent ColorDrawable is set because older PopupWindow versions only close on an
        // outside touch when a background is present.
        setBackgroundDrawable(new ColorDrawable(0));
        // Applies the width, height, focus and touch flags set above to the window.
        update();
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The popup is closed first, so the listener runs with the window already gone.
     */
    private void selectItem(ListFilterItem item) {
        dismiss();

        if (listener != null) {
            listener.onFilterSelected(item);
        }
    }

    /**
     * Only "zq" and "lq" produce items; any other sport code, including null, leaves items null
     * and the method returns without showing. curFilterTitle is compared with item titles, not
     * codes.
     */
    public void showFilter(View view, String sport, boolean isJc, String curFilterTitle) {
        List<ListFilterItem> items = null;
        if ("zq".equals(sport)) {
            if (isJc) {
                items = getFootballJcItems();
            } else {
                items = getFootballRecommendItems();
            }
        } else if ("lq".equals(sport)) {
            if (isJc) {
                items = getBasketballJcItems();
            } else {
                items = getBasketballRecommendItems();
            }
        }

        // On this early return the adapter keeps its previous data and nothing is shown.
        if (AndroidUtils.isListEmpty(items)) {
            return;
        }

        // The title is stored before the new list is handed over, so rows bound for that list
        // compare against the current selection.
        if (adapter != null) {
            adapter.setSelectedTitle(curFilterTitle);
            adapter.setData(items);
        }

        // Example: with a 300 px wide anchor and ui_200px resolving to 200 px, offsetX is 100, so
        // a 200 px wide popup ends flush with the anchor's right edge.
        int offsetX = view.getWidth() - AndroidUtils.getDimensionPixelOffset(R.dimen.ui_200px);
        showAsDropDown(view, offsetX, 0);
    }

    /**
     * Each entry pairs a localized title, used for display and for highlight matching, with a
     * fixed code string; every list starts with the shared together title and an _ALL code.
     */
    private List<ListFilterItem> getFootballJcItems() {
        List<ListFilterItem> items = new ArrayList<>();

        ListFilterItem item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_together),
                "FOOTBALL_JC_ALL");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_football_spf),
                "JCSPF");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_football_rqspf),
                "JCRQSF");
        items.add(item);

        return items;
    }

    private List<ListFilterItem> getFootballRecommendItems() {
        List<ListFilterItem> items = new ArrayList<>();

        ListFilterItem item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_together),
                "FOOTBALL_RECOMMEND_ALL");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_football_rqsf),
                "RQSF");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_football_dxq),
                "DXQ");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_football_dxq_corner),
                "DXQ_CORNER");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_football_rqsf_bc),
                "RQSF_BC");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_football_dxq_bc),
                "DXQ_BC");
        items.add(item);

        return items;
    }

    private List<ListFilterItem> getBasketballJcItems() {
        List<ListFilterItem> items = new ArrayList<>();

        ListFilterItem item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_together),
                "BASKETBALL_JC_ALL");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_basketball_sf),
                "JCLQSF");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_basketball_rfsf),
                "JCLQRFSF");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_basketball_dxf),
                "JCLQDXF");
        items.add(item);

        return items;
    }

    private List<ListFilterItem> getBasketballRecommendItems() {
        List<ListFilterItem> items = new ArrayList<>();

        ListFilterItem item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_together),
                "BASKETBALL_RECOMMEND_ALL");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_basketball_sf),
                "LQSF");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_basketball_rfsf),
                "LQRFSF");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_basketball_dxf),
                "LQDXF");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_basketball_rfsf_bc),
                "LQRFSF_BC");
        items.add(item);

        item = new ListFilterItem(AndroidUtils.getString(R.string.news_bet_kind_basketball_dxf_bc),
                "LQDXF_BC");
        items.add(item);

        return items;
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(ListFilterItem item);
    }

    /**
     * Binds each item into one row layout and colors its title by whether it equals selectedTitle.
     */
    public static class FilterAdapter extends SingleLayoutListAdapter<ListFilterItem> {

        public final int hintColor = AndroidUtils.getColor(R.color.text_hint_color);
        public final int highlightColor = AndroidUtils.getColor(R.color.text_blue_color3);

        /**
         * When null, no row built from a non-null title is highlighted, because TextUtils.equals
         * only treats null as equal to null.
         */
        public String selectedTitle;

        public FilterAdapter(List<ListFilterItem> itemList) {
            super(itemList);
        }

        @Override
        public int getLayoutId() {
            return R.layout.personal_recommend_filter_item_layout;
        }

        @Override
        public void bindItem(int position, View view, ListFilterItem item) {
            ViewBinder.setTextString(view, R.id.tv_title, item.getTitle());

            String newSelectedTitle = item.getTitle();
            // Matching is by title text, so passing the together title highlights the first entry
            // of whichever list is shown.
            if (TextUtils.equals(newSelectedTitle, selectedTitle)) {
                ViewBinder.setTextAndColor(view, R.id.tv_title, newSelectedTitle, highlightColor);
            } else {
                ViewBinder.setTextAndColor(view, R.id.tv_title, newSelectedTitle, hintColor);
            }
        }

        public void setSelectedTitle(String selectedTitle) {
            this.selectedTitle = selectedTitle;
        }
    }
}
