package app.ui.adapter;

import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;

import java.util.List;

/**
 * The expandable adapter base of the match detail tabs (live, analysis, lineup); the same groups,
 * rows and helpers as BaseExpandableAdapter.
 */
public abstract class BaseExpandAdapter extends BaseExpandableAdapter {

    public BaseExpandAdapter() {
        super(null, null);
    }

    public BaseExpandAdapter(List<BaseExpandGroup> groups, List<List<BaseTypeItem>> children) {
        super(groups, children);
    }
}
