/*
 * Defines how code reads and loads grouped data without knowing which adapter holds it: counts and
 * child lookups for reading, and setData or addData for loading.
 */
package app.ui.adapter;

import java.util.List;

/**
 * Groups of G, each with a list of C, as the paged expandable lists and their helpers see them.
 */
public interface ExpandableDataSource<G, C> {

    boolean isEmpty();

    int getGroupCount();

    C getChild(int groupPosition, int childPosition);

    /**
     * Replaces all groups and their children.
     */
    void setData(List<G> groups, List<List<C>> children);

    /**
     * Appends groups (a further page).
     */
    void addData(List<G> groups, List<List<C>> children);

    void notifyDataSetChanged();
}
