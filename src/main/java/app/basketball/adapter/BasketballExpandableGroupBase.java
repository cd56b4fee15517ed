/*
 * Base for basketball detail adapters that show data as groups in an expandable list with a
 * floating sticky header. A group row and the sticky header both take their title from the same
 * NormalExpandGroup. getGroupView inflates getLayoutId when no view is recycled, while
 * updateHeader rebinds the floating header whenever the list reports a new top group. Subclasses
 * hook in through bindGroupView, onStickyGroupBind and bindChild. The match context is held in a
 * shared BasketballParams whose getters fall back to an empty string or 0 while it is null.
 */
package app.basketball.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.view.StickyTopExpandableListView;
import com.privolix.mala.sports.R;

import app.ui.adapter.BaseExpandableAdapter;
import app.ui.binding.ViewBinder;

/**
 * 篮球详情（折叠型列表）
 */
public abstract class BasketballExpandableGroupBase extends BaseExpandableAdapter {

    /**
     * Match context set through setParams; it may stay null, and every getter below handles that
     * case.
     */
    public BasketballParams params;

    public BasketballExpandableGroupBase() {
        super(null, null);
    }

    /**
     * Child binding hook that each subclass must supply; the item type is chosen by the caller.
     */
    public abstract <T> void bindChild(T itemData);

    /**
     * Layout inflated for a group row when no recycled view is given; a subclass can override this
     * to use another group layout.
     */
    public int getLayoutId() {
        return com.privolix.mala.sports.R.layout.basketball_detail_list_group;
    }

    /**
     * Empty hook that runs before the title is bound, so a subclass can prepare the row and the
     * base still writes the title afterwards.
     */
    public void bindGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    }

    @Override
    public void updateHeader(StickyTopExpandableListView sticky, View stickyHeader, int groupIndex, int currFirstViewTop,
            int curAdapterGroupFistChildIndex, boolean isExpandOrCollapse) {
        // The list can call this before a header view exists; nothing is bound in that case.
        if (stickyHeader == null) {
            return;
        }
        // The subclass hook runs first, even when the group lookup below returns null.
        onStickyGroupBind(sticky, stickyHeader, groupIndex, currFirstViewTop, curAdapterGroupFistChildIndex, isExpandOrCollapse);

        // The cast assumes every group in this adapter is a NormalExpandGroup; any other type
        // throws ClassCastException.
        NormalExpandGroup groupData = (NormalExpandGroup) getGroup(groupIndex);
        if (groupData != null) {
            // The sticky header uses the hide-or-set binder, whereas getGroupView uses plain
            // setTextString.
            ViewBinder.setCharSequenceOrHide(stickyHeader, R.id.title, groupData.title);
            // Re-measured at its current width with an exact spec so that the new title text is
            // laid out before the header is drawn.
            stickyHeader.measure(View.MeasureSpec.makeMeasureSpec(stickyHeader.getWidth(), View.MeasureSpec.EXACTLY),
                    stickyHeader.getHeight());
            onGroupBound(stickyHeader, groupIndex);
        }
    }

    public void onStickyGroupBind(StickyTopExpandableListView sticky, View stickyHeader, int stickyHeaderIndex, int currFirstViewTop,
            int curAdapterGroupFistChildIndex, boolean isExpandOrCollapse) {

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated with no parent, so the view is not attached here.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), null);
        }
        bindGroupView(groupPosition, isExpanded, convertView, parent);
        // Same NormalExpandGroup cast as in updateHeader.
        NormalExpandGroup groupData = (NormalExpandGroup) getGroup(groupPosition);
        if (groupData != null) {
            ViewBinder.setTextString(convertView, R.id.title, groupData.title);
            onGroupBound(convertView, groupPosition);
        }
        return convertView;
    }

    public void setParams(BasketballParams params) {
        this.params = params;
    }

    public BasketballParams getParams() {
        return params;
    }

    /**
     * Each getter returns an empty string (0 for the status) while params is null, so callers need
     * no null check.
     */
    public String getLeagueId() {
        return params != null ? params.leagueId : "";
    }

    public String getHomeId() {
        return params != null ? params.homeId : "";
    }

    public String getHomeName() {
        return params != null ? params.homeName : "";
    }

    public String getHomeNameShort() {
        return params != null ? params.homeNameShort : "";
    }

    public String getHomeLogo() {
        return params != null ? params.homeLogo : "";
    }

    public String getAwayId() {
        return params != null ? params.awayId : "";
    }

    public String getAwayName() {
        return params != null ? params.awayName : "";
    }

    public String getAwayNameShort() {
        return params != null ? params.awayNameShort : "";
    }

    public String getAwayLogo() {
        return params != null ? params.awayLogo : "";
    }

    public String getEventId() {
        return params != null ? params.eventId : "";
    }

    public int getEventStatus() {
        return params != null ? params.eventStatus : 0;
    }
}
