/*
 * Shows a grid of jump entries that fills one row for up to five items and wraps after that. A tap
 * looks up the item through the adapter built in bindData, opens it with JumpRouter and records an
 * analytics event with the tapped position and title. The divider starts hidden until the host
 * calls setDividerVisible.
 */
package app.news.basketball.odds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.view.NoScrollGridView;

import app.analytics.StatisticsUtil;
import app.banner.ViewHolder;
import app.extras.JumpRouter;
import app.news.adapter.RecommendGridAdapter;

import java.util.HashMap;
import java.util.List;

public class JumpListHolder extends ViewHolder<List<JumpListEntity.JumpItem>> {

    public NoScrollGridView gridView;
    public View divider;

    public JumpListHolder(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_recommend_grid_layout;
    }

    @Override
    public void initViews(View view) {
        gridView = (NoScrollGridView) view.findViewById(R.id.grid_list);
        divider = view.findViewById(R.id.divide_line);
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            // Taps before the first non-empty bind find no adapter and do nothing.
            if (adapter == null) {
                return;
            }
            JumpListEntity.JumpItem item = (JumpListEntity.JumpItem) adapter.getItem(position);
            if (item == null) {
                return;
            }

            JumpRouter.jumpToItem(getActivity(), item);
            // Tracking runs after the jump, with the zero-based grid position.
            trackTabClick(position, item.getTitle());
        });
        divider.setVisibility(View.GONE);
    }

    @Override
    public void bindData(List<JumpListEntity.JumpItem> data) {
        // A null or empty list hides the whole holder; a later non-empty bind shows it again.
        if (data == null || data.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        int size = data.size();
        // At most five columns: 3 items give 3 columns, while 7 items give 5 columns and wrap onto
        // a second row.
        gridView.setNumColumns(size > 4 ? 5 : size);

        // A new adapter is built on every bind, so the click handler always reads from the latest
        // list.
        adapter = new RecommendGridAdapter(data);
        gridView.setAdapter(adapter);
    }

    public void setDividerVisible(boolean visible) {
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void trackTabClick(int position, String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("position", String.valueOf(position));
        params.put("name", title);
        StatisticsUtil.trackEventParams(getActivity(), "find_custom_module_tab",
                params);
    }

    public RecommendGridAdapter adapter;
}
