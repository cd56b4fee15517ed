/*
 * Builds a two-level expandable list of article columns and their sub-categories, with the current
 * column and sub-category marked as selected. setColumns turns each column entity into one group
 * and a matching list of child rows, then passes both lists to the base adapter through setData.
 * getGroupView and getChildView read those rows back by position through getGroup and getChild.
 * updateHeader repaints the pinned header for the group at the top, using the same title and
 * expand-icon rules as the group rows. Selection is fixed when setColumns runs, and the views only
 * read the stored flags.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.news.model.entity.NewsColumnEntity.NewsColumnChildItem;
import com.privolix.mala.sports.news.model.entity.NewsColumnEntity.NewsColumnItem;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.ui.adapter.BaseExpandableAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：文章栏目Adapter
 */
public class ColumnExpandAdapter extends BaseExpandableAdapter {

    /**
     * Resolved once in the constructor: the hint color for ordinary sub-category rows and the main
     * red for the selected one.
     */
    public final int normalTextColor;
    public final int selectedTextColor;

    public ColumnExpandAdapter() {
        // Passes null for both the group and the child lists, so rows only appear after setColumns
        // calls setData.
        super(null, null);
        normalTextColor = AndroidUtils.getColor(R.color.text_hint_color);
        selectedTextColor = AndroidUtils.getColor(R.color.ml_main_red_color);
    }

    /**
     * Refreshes the sticky header for groupPosition. It sets or hides the title, re-measures the
     * header at its current width and chooses the expand or close icon and size. The choice
     * follows the expand argument, not the group's own isExpand.
     */
    @Override
    public void updateHeader(StickyTopExpandableListView expandableListView, View headerViewSticky, int groupPosition, int firstVisibleItem, int visibleItemCount, boolean expand) {
        // With no header view there is nothing to bind or measure.
        if (headerViewSticky == null) {
            return;
        }
        NormalExpandGroup expandGroup = (NormalExpandGroup) getGroup(groupPosition);
        if (expandGroup != null) {
            ViewBinder.setCharSequenceOrHide(headerViewSticky, R.id.tv_title, expandGroup.title);
        }
        // Re-measures after the title changes, with the width held exactly to the header's present
        // width.
        headerViewSticky.measure(View.MeasureSpec.makeMeasureSpec(headerViewSticky.getWidth(), View.MeasureSpec.EXACTLY),
                headerViewSticky.getHeight());
        IconTextView expandImage = (IconTextView) ViewBinder.findCachedView(headerViewSticky, R.id.expand);
        if (expandImage != null) {
            if (expand) {
                expandImage.setIconText(R.string.ic_group_expand);
                expandImage.setTextSize(expandIconTextSize);
            } else {
                expandImage.setIconText(R.string.ic_group_close);
                expandImage.setTextSize(closeIconTextSize);
            }
        }
    }

    /**
     * Binds one sub-category row; the inflated layout is reused whenever a recycled convertView is
     * passed in.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_column_sub_category, null);
        }
        ColumnChildItem childItem = (ColumnChildItem) getChild(groupPosition, childPosition);
        if (childItem != null) {
            NewsColumnChildItem item = childItem.item;
            if (item != null) {
                // A selected row gets red text, a hidden right divider and visible bottom and
                // selected-marker dividers. An unselected row shows only the right divider.
                int textColor = childItem.selected ? selectedTextColor : normalTextColor;
                ViewBinder.setTextAndColor(convertView, R.id.tv_sub_category, item.getName(), textColor);
                // The top divider appears only on a selected row that is not first in its group. A
                // selected child at position 0 hides it, and one at position 2 shows it.
                ViewBinder.setVisibility(convertView, R.id.view_divider_top, childItem.selected && childPosition > 0 ? View.VISIBLE : View.GONE);
                // INVISIBLE rather than GONE keeps the divider's space, so selected and unselected
                // rows keep the same width.
                ViewBinder.setVisibility(convertView, R.id.view_divider_right, childItem.selected ? View.INVISIBLE : View.VISIBLE);
                ViewBinder.setVisibility(convertView, R.id.view_divider_bottom, childItem.selected ? View.VISIBLE : View.GONE);
                ViewBinder.setVisibility(convertView, R.id.view_divider_selected, childItem.selected ? View.VISIBLE : View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Binds a group row. The icon follows the group's stored isExpand flag rather than the
     * isExpanded argument.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_column_group, null);
        }
        NormalExpandGroup expandGroup = (NormalExpandGroup) getGroup(groupPosition);
        if (expandGroup != null) {
            IconTextView expandImage = (IconTextView) ViewBinder.findCachedView(convertView, R.id.expand);
            if (expandImage != null) {
                if (expandGroup.isExpand) {
                    expandImage.setIconText(R.string.ic_group_expand);
                    expandImage.setTextSize(expandIconTextSize);
                } else {
                    expandImage.setIconText(R.string.ic_group_close);
                    expandImage.setTextSize(closeIconTextSize);
                }
            }
            ViewBinder.setTextString(convertView, R.id.tv_title, expandGroup.title);
        }
        return convertView;
    }

    /**
     * columnItems and selectedColumn must be non-null, since both are dereferenced. Group i and
     * child list i always line up by index because every column adds exactly one of each.
     */
    public void setColumns(List<NewsColumnItem> columnItems, NewsColumnItem selectedColumn, String selectedSubCategoryId) {
        List<BaseExpandGroup> expandGroups = new ArrayList<>();
        List<List<BaseTypeItem>> childGroups = new ArrayList<>();
        for (int i = 0; i < columnItems.size(); i++) {
            NewsColumnItem column = columnItems.get(i);
            // TextUtils.equals treats two null ids as equal, so a column and selectedColumn that
            // both lack an id still match.
            expandGroups.add(new NormalExpandGroup(column.getName(), TextUtils.equals(column.getId(), selectedColumn.getId())));
            List<NewsColumnChildItem> items = column.getChildren();
            // A column with no children still adds a group and an empty child list.
            if (items == null || items.isEmpty()) {
                childGroups.add(new ArrayList<BaseTypeItem>());
                continue;
            }
            List<BaseTypeItem> children = new ArrayList<>();
            addChildItems(children, items, selectedSubCategoryId);
            childGroups.add(children);
        }
        // Replaces the adapter's data with the new groups and child lists in one call.
        setData(expandGroups, childGroups);
    }

    /**
     * Null entries are skipped, so child positions can be lower than source positions. For
     * example, [a, null, b] gives b the child position 1. Every row with an id equal to
     * selectedSubCategoryId is marked, so duplicate ids give several selected rows.
     */
    private void addChildItems(List<BaseTypeItem> children, List<NewsColumnChildItem> items, String selectedSubCategoryId) {
        for (int i = 0; i < items.size(); i++) {
            NewsColumnChildItem item = items.get(i);
            if (item != null) {
                ColumnChildItem childItem = new ColumnChildItem(0);
                childItem.selected = TextUtils.equals(item.getId(), selectedSubCategoryId);
                childItem.item = item;
                children.add(childItem);
            }
        }
    }

    /**
     * 栏目下的子分类
     */
    public static class ColumnChildItem extends BaseTypeItem {

        /**
         * Set once in addChildItems and read by getChildView to choose colors and dividers.
         */
        public boolean selected;

        public NewsColumnChildItem item;

        public ColumnChildItem(int type) {
            super(type);
        }
    }
}
