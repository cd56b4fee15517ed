/*
 * Builds a tab whose content is a ListView with an empty-state view, and leaves the adapter to
 * subclasses through getAdapter. createContentView inflates the layout, wires the empty view and
 * sets dataLoaded; until it runs, listView and emptyText stay null, so the helpers that touch them
 * check for null first. A tap on the empty view asks the registered FootballOddsFragment to
 * request data again, and isListAtTop reports whether the list sits scrolled to its very top.
 */
package app.football.detail.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity.MatchDisplayData;

import app.ui.adapter.BaseListAdapter;
import app.base.fragment.BaseFragment;
import app.util.ScreenUtils;

/**
 * Base TabFragment for match detail, contains a ListView
 *
 */

public abstract class BaseListTabFragment extends BaseFragment {
    public FootballDetailActivity.MatchDisplayData matchData;
    public TextView emptyText;
    public ListView listView;
    public boolean dataLoaded = false;
    public FootballOddsFragment refreshListener;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Only notifies the adapter; when a subclass returns null from getAdapter this does nothing.
     */
    public void refreshAdapter() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public abstract BaseListAdapter getAdapter();

    public void setRefreshListener(FootballOddsFragment listener) {
        refreshListener = listener;
    }

    public void setEmptyText(String text) {
        if (emptyText == null) return;

        emptyText.setText(text);
    }

    @Override
    public void initData() {

    }

    public final boolean isListAtTop() {
        if (listView == null) return false;

        View c = listView.getChildAt(0);
        // scrolly is the list's top padding minus the first child's top, i.e. how far that child
        // has moved up. Example: padding 0 and child top -2 give 2, under the 3-pixel tolerance,
        // so the list counts as at top if position 0 is first visible; top -5 gives 5 and returns
        // false. With no child, scrolly is just the padding.
        int scrolly = -(c == null ? 0 : c.getTop()) + listView.getListPaddingTop();
        return Math.abs(scrolly) < 3 && listView.getFirstVisiblePosition() == 0;
    }

    public boolean isEmpty() {
        // A missing adapter counts as empty, as does a count of zero or less.
        return getAdapter() == null || getAdapter().getCount() <= 0;
    }

    public void setMatchData(MatchDisplayData matchData) {
        this.matchData = matchData;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret =  createView(R.layout.match_detail_list, inflater, container, null, null, null);

        listView = (ListView) ret.findViewById(R.id.listview);
        listView.setFocusable(false);
        View emptyView = ret.findViewById(R.id.empty_view);
        emptyText = (TextView) ret.findViewById(R.id.tv_empty);
        if (emptyView != null) {
            ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
            View content = emptyView.findViewById(R.id.empty_content);
            if (emptyImage != null) {
                emptyImage.setImageResource(R.drawable.empty_football);
            }
            if (content != null) {
                // The empty content gets 120sp of bottom padding, converted to whole pixels.
                content.setPadding(0,0,0, ScreenUtils.spToPxRounded(120.0F));
            }
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap re-requests data only when setRefreshListener has registered a
                    // fragment; otherwise it does nothing.
                    if (refreshListener != null) {
                        refreshListener.requestData();
                    }
                }
            });
            // The ListView then shows this view on its own whenever its adapter has no items.
            listView.setEmptyView(emptyView);
        }

        // dataLoaded only records that the view hierarchy now exists; no data has been fetched
        // here.
        dataLoaded = true;
        return ret;
    }

    public void setEmptyTextFromRes(int resId) {
        if (emptyText == null) return;

        emptyText.setText(resId);
    }
}
