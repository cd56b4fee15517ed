package app.ui.adapter;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.ui.listener.PositionedClickListener;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An ExpandableListView adapter over groups (BaseExpandGroup) that each hold a list of rows
 * (BaseTypeItem). The group and row view types are the items' own type fields. It also keeps the
 * expanded or collapsed state per group that StickyTopExpandableListView toggles, and the last
 * row the user picked (toggleChild).
 */
public abstract class BaseExpandableAdapter extends BaseExpandableListAdapter
        implements ExpandableDataSource<BaseExpandGroup, BaseTypeItem>, StickyTopExpandableListView.StickyHeaderAdapter {

    public List<BaseExpandGroup> groups;
    public List<List<BaseTypeItem>> children;
    public final LayoutInflater inflater = LayoutInflater.from(AndroidUtils.getContext());
    public PositionedClickListener.ItemClickCallback itemClickCallback;
    public ExpandableListView listView;
    /**
     * Text sizes (sp) of the expand/collapse arrow of a group row.
     */
    public final float expandIconTextSize = 12f;
    public final float closeIconTextSize = 12f;
    public int selectedGroupPosition = -1;
    public int selectedChildPosition = -1;
    public final SparseArray<StickyTopExpandableListView.GroupType> groupTypes = new SparseArray<>();

    public BaseExpandableAdapter(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> children) {
        this.groups = groups != null ? groups : new ArrayList<BaseExpandGroup>();
        this.children = children != null ? children : new ArrayList<List<BaseTypeItem>>();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<BaseTypeItem> list = getChildren(groupPosition);
        return list != null ? list.size() : 0;
    }

    @Override
    public BaseExpandGroup getGroup(int groupPosition) {
        return groupPosition >= 0 && groupPosition < groups.size() ? groups.get(groupPosition) : null;
    }

    @Override
    public BaseTypeItem getChild(int groupPosition, int childPosition) {
        List<BaseTypeItem> list = getChildren(groupPosition);
        return list != null && childPosition >= 0 && childPosition < list.size() ? list.get(childPosition) : null;
    }

    /**
     * The rows of a group, null for a position outside the groups.
     */
    public List<BaseTypeItem> getChildren(int groupPosition) {
        return groupPosition >= 0 && groupPosition < children.size() ? children.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The group's type field; a type outside getGroupTypeCount() counts as 0.
     */
    @Override
    public int getGroupType(int groupPosition) {
        BaseExpandGroup group = getGroup(groupPosition);
        int type = group != null ? group.type : 0;
        return type >= 0 && type < getGroupTypeCount() ? type : 0;
    }

    /**
     * The row's type field; a type outside getChildTypeCount() counts as 0.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        BaseTypeItem child = getChild(groupPosition, childPosition);
        int type = child != null ? child.type : 0;
        return type >= 0 && type < getChildTypeCount() ? type : 0;
    }

    @Override
    public boolean isEmpty() {
        return groups.isEmpty();
    }

    @Override
    public void setData(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> children) {
        this.groups = groups != null ? groups : new ArrayList<BaseExpandGroup>();
        this.children = children != null ? children : new ArrayList<List<BaseTypeItem>>();
        notifyDataSetChanged();
    }

    /**
     * The same as setData: all groups and rows are replaced.
     */
    public void updateData(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> children) {
        setData(groups, children);
    }

    @Override
    public void addData(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> children) {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                this.groups.add(groups.get(i));
                List<BaseTypeItem> list = children != null && i < children.size() ? children.get(i) : null;
                this.children.add(list != null ? list : new ArrayList<BaseTypeItem>());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Puts groups (an earlier page) in front of the ones shown.
     */
    public void insertData(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> children) {
        if (groups != null) {
            for (int i = groups.size() - 1; i >= 0; i--) {
                this.groups.add(0, groups.get(i));
                List<BaseTypeItem> list = children != null && i < children.size() ? children.get(i) : null;
                this.children.add(0, list != null ? list : new ArrayList<BaseTypeItem>());
            }
        }
        notifyDataSetChanged();
    }

    public void addGroup(BaseExpandGroup group, List<BaseTypeItem> data) {
        groups.add(group);
        children.add(data != null ? data : new ArrayList<BaseTypeItem>());
        notifyDataSetChanged();
    }

    public void addChild(int groupPosition, BaseTypeItem item) {
        List<BaseTypeItem> list = getChildren(groupPosition);
        if (list != null) {
            list.add(item);
            notifyDataSetChanged();
        }
    }

    public void addChildren(int groupPosition, List<BaseTypeItem> data) {
        List<BaseTypeItem> list = getChildren(groupPosition);
        if (list != null && data != null) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void removeChild(int groupPosition, int childPosition) {
        List<BaseTypeItem> list = getChildren(groupPosition);
        if (list != null && childPosition >= 0 && childPosition < list.size()) {
            list.remove(childPosition);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps the rows of one group for data (null empties it).
     */
    public void replaceGroupChildren(int groupPosition, List<BaseTypeItem> data) {
        if (groupPosition >= 0 && groupPosition < children.size()) {
            children.set(groupPosition, data != null ? data : new ArrayList<BaseTypeItem>());
            notifyDataSetChanged();
        }
    }

    public void clear() {
        groups.clear();
        children.clear();
        notifyDataSetChanged();
    }

    /**
     * Null leaves rows in the order given.
     */
    public Comparator<BaseTypeItem> getComparator() {
        return null;
    }

    /**
     * Sorts the rows of one group with getComparator(); the caller redraws.
     */
    public void sortGroup(int groupPosition) {
        Comparator<BaseTypeItem> comparator = getComparator();
        List<BaseTypeItem> list = getChildren(groupPosition);
        if (comparator != null && list != null && list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    public void setGroupExpanded(int groupPosition, boolean expanded) {
        BaseExpandGroup group = getGroup(groupPosition);
        if (group != null) {
            group.isExpand = expanded;
        }
        groupTypes.put(groupPosition, expanded ? StickyTopExpandableListView.GroupType.TYPE_EXPAND
                : StickyTopExpandableListView.GroupType.TYPE_COLLIPSE);
        notifyDataSetChanged();
    }

    @Override
    public void setGroupType(int groupPosition, StickyTopExpandableListView.GroupType type) {
        groupTypes.put(groupPosition, type);
        BaseExpandGroup group = getGroup(groupPosition);
        if (group != null) {
            group.isExpand = type == StickyTopExpandableListView.GroupType.TYPE_EXPAND;
        }
    }

    /**
     * Told by the list whenever it opens or closes a group (a tap, its own opening of all groups when it is set
     * up, a screen's code), so that the stored state is what the list shows.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        setGroupType(groupPosition, StickyTopExpandableListView.GroupType.TYPE_EXPAND);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        setGroupType(groupPosition, StickyTopExpandableListView.GroupType.TYPE_COLLIPSE);
    }

    /**
     * Groups start expanded, as StickyTopExpandableListView opens them all when it is set up.
     */
    @Override
    public StickyTopExpandableListView.GroupType getGroupExpandState(int groupPosition) {
        return groupTypes.get(groupPosition, StickyTopExpandableListView.GroupType.TYPE_EXPAND);
    }

    /**
     * Binds the pinned group header; lists without one leave it as it is.
     */
    @Override
    public void updateHeader(StickyTopExpandableListView expandableListView, View headerView, int groupPosition,
                             int childPosition, int diff, boolean expanded) {
    }

    /**
     * Told after a group row (or the pinned header) was bound.
     */
    public void onGroupBound(View groupView, int groupPosition) {
    }

    /**
     * Remembers the row last picked; (-1, -1) forgets it. The caller redraws.
     */
    public void toggleChild(int groupPosition, int childPosition) {
        selectedGroupPosition = groupPosition;
        selectedChildPosition = childPosition;
    }

    public void setItemClickCallback(PositionedClickListener.ItemClickCallback callback) {
        this.itemClickCallback = callback;
        notifyDataSetChanged();
    }

    /**
     * Binds listView and opens every group it holds now, recording each as expanded.
     */
    public void bindListView(ExpandableListView listView) {
        this.listView = listView;
        if (listView == null) {
            return;
        }
        for (int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
            setGroupType(i, StickyTopExpandableListView.GroupType.TYPE_EXPAND);
        }
    }

    /**
     * The same as bindListView.
     */
    public void expandGroups(ExpandableListView listView) {
        bindListView(listView);
    }

    /**
     * Opens or closes each group of the bound list as its stored state by position says (new
     * groups take it over), then redraws.
     */
    public void refreshGroups() {
        if (listView != null) {
            for (int i = 0; i < getGroupCount(); i++) {
                StickyTopExpandableListView.GroupType type = getGroupExpandState(i);
                setGroupType(i, type);
                if (type == StickyTopExpandableListView.GroupType.TYPE_COLLIPSE) {
                    listView.collapseGroup(i);
                } else {
                    listView.expandGroup(i);
                }
            }
        }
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
