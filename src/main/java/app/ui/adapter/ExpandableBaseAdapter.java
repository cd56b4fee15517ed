/*
 * Flattens groups and their child lists into one sequence of rows. Each section takes one header
 * position followed by one position per child. Every position lookup walks the sections from the
 * start, so its cost grows with the number of groups. getView and getItemViewType use this mapping
 * to choose between getGroupView and getChildView, and onItemClick uses it to turn a tapped row
 * into group and child indexes. groups and childLists are matched by index, and a group without a
 * child list still gets its header row.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import app.ui.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A sectioned ListView adapter: each group G is shown as a header row followed by its children C,
 * in one flat list. HeaderStickyListView pins the header of the section on top. As a list adapter
 * its items are the child lists, one a group.
 */
public abstract class ExpandableBaseAdapter<G, C> extends BaseListAdapter<ArrayList<C>> {

    /**
     * Receives taps on child rows already split into group and child index. id is passed through
     * unchanged; getItemId makes it equal to the flat position.
     */
    public interface OnChildClickListener {
        void onItemClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHILD = 1;

    public final Context context;
    /**
     * Hides the base class's inflater, so obtainView here inflates with the context passed to the
     * constructor.
     */
    public final LayoutInflater inflater;
    public List<G> groups;
    public List<ArrayList<C>> childLists;
    public OnChildClickListener childClickListener;
    /**
     * Receives the child list of the group and the child position.
     */
    public ItemClickListener.ItemClickCallback<ArrayList<C>> clickCallback;

    public ExpandableBaseAdapter(Context context, List<G> groups, List<ArrayList<C>> childLists) {
        super(childLists);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups != null ? groups : new ArrayList<G>();
        this.childLists = childLists != null ? childLists : new ArrayList<ArrayList<C>>();
        // Points the base class's items at the same list as childLists. Base methods such as
        // addItem, removeItem and clear then edit the very child lists this class reads.
        this.items = this.childLists;
    }

    public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    public Context getContext() {
        return context;
    }

    public void setGroupedData(List<G> groups, List<ArrayList<C>> childLists) {
        this.groups = groups != null ? groups : new ArrayList<G>();
        this.childLists = childLists != null ? childLists : new ArrayList<ArrayList<C>>();
        // Keeps items and childLists as one list after the swap. Unlike the base setData, nothing
        // is sorted here.
        this.items = this.childLists;
        notifyDataSetChanged();
    }

    public List<ArrayList<C>> getChildLists() {
        return childLists;
    }

    /**
     * The child list of a group, null outside the groups.
     */
    public ArrayList<C> getChildList(int groupPosition) {
        return groupPosition >= 0 && groupPosition < childLists.size() ? childLists.get(groupPosition) : null;
    }

    public G getGroup(int groupPosition) {
        return groupPosition >= 0 && groupPosition < groups.size() ? groups.get(groupPosition) : null;
    }

    public String getGroupTitle(int groupPosition) {
        G group = getGroup(groupPosition);
        // The header text is the group's String.valueOf. A missing group gives an empty title.
        return group != null ? String.valueOf(group) : "";
    }

    public C getChild(int groupPosition, int childPosition) {
        List<C> list = getChildList(groupPosition);
        return list != null && childPosition >= 0 && childPosition < list.size() ? list.get(childPosition) : null;
    }

    public C getItemAt(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition);
    }

    /**
     * The rows of a section: its header and its children.
     */
    public int getSectionItemCount(int section) {
        if (section < 0 || section >= groups.size()) {
            return 0;
        }
        List<C> list = getChildList(section);
        // One row for the header plus one per child. A group whose child list is null shows only
        // its header.
        return 1 + (list != null ? list.size() : 0);
    }

    public boolean hasSectionHeader(int section) {
        return section >= 0 && section < groups.size();
    }

    /**
     * The section a flat position falls in; positions past the end belong to the last section.
     */
    public int getSectionForPosition(int position) {
        // Example: group 0 with 2 children and group 1 with none give counts 3 and 1. Positions 0
        // to 2 fall in section 0 and position 3 in section 1.
        int start = 0;
        for (int section = 0; section < groups.size(); section++) {
            int count = getSectionItemCount(section);
            if (position < start + count) {
                return section;
            }
            start += count;
        }
        // With no groups this gives -1.
        return groups.size() - 1;
    }

    /**
     * The index of a flat position inside its section (0 is the header row).
     */
    public int getPositionInSection(int position) {
        int start = 0;
        for (int section = 0; section < groups.size(); section++) {
            int count = getSectionItemCount(section);
            if (position < start + count) {
                // In the same example, position 2 gives 2 (the second child) and position 3 gives
                // 0 (the header of group 1). Positions past the end give -1.
                return position - start;
            }
            start += count;
        }
        return -1;
    }

    public boolean isHeaderPosition(int position) {
        return position >= 0 && position < getCount() && getPositionInSection(position) == 0;
    }

    public int getGroupForPosition(int position) {
        return getSectionForPosition(position);
    }

    /**
     * The child index of a flat position, -1 for a header row.
     */
    public int getChildForPosition(int position) {
        int inSection = getPositionInSection(position);
        // Subtracts the header row, so in-section index 1 is child 0. Headers and positions past
        // the end give -1.
        return inSection > 0 ? inSection - 1 : -1;
    }

    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Section headers are drawn by getGroupView, the same method that draws the header rows
        // inside the list.
        return getGroupView(section, convertView, parent);
    }

    @Override
    public int getCount() {
        // Adds header plus children over all groups, recomputed on every call.
        int count = 0;
        for (int section = 0; section < groups.size(); section++) {
            count += getSectionItemCount(section);
        }
        return count;
    }

    @Override
    public boolean isEmpty() {
        // Judged by groups alone, so a group with an empty child list still makes the adapter
        // non-empty, in line with getCount.
        return groups.isEmpty();
    }

    /**
     * The child list of the section a flat position falls in.
     */
    @Override
    public ArrayList<C> getItem(int position) {
        // Every row of a section, header included, returns that section's whole child list.
        return getChildList(getGroupForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (TYPE_HEADER and
        // TYPE_CHILD). The ListView then recycles header views only into getGroupView and child
        // views only into getChildView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? TYPE_HEADER : TYPE_CHILD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int group = getGroupForPosition(position);
        // convertView comes from a row of the same view type, so each abstract view method is only
        // handed views of its own kind.
        if (isHeaderPosition(position)) {
            return getGroupView(group, convertView, parent);
        }
        return getChildView(group, getChildForPosition(position), convertView, parent);
    }

    /**
     * Hands a tap on a child row to the listener; taps on header rows are ignored.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int child = getChildForPosition(position);
        // Header rows give child -1 and are dropped here, as is any tap when no listener is set.
        if (childClickListener != null && child >= 0) {
            childClickListener.onItemClick(parent, view, getGroupForPosition(position), child, id);
        }
    }

    public void setOnItemClickListener(OnChildClickListener listener) {
        this.childClickListener = listener;
    }

    /**
     * Only stores the callback and redraws, so rows bound from now on can read the new
     * clickCallback.
     */
    public void setOnFollowClickListener(ItemClickListener.ItemClickCallback<ArrayList<C>> callback) {
        this.clickCallback = callback;
        notifyDataSetChanged();
    }

    /**
     * Reuses convertView when there is one, otherwise inflates layoutRes. The row is inflated
     * against a detached parent so the size its root declares is kept when the list adds it.
     */
    public View obtainView(View convertView, @LayoutRes int layoutRes) {
        if (convertView != null) {
            return convertView;
        }
        return inflater.inflate(layoutRes, new FrameLayout(inflater.getContext()), false);
    }
}
