/*
 * Base for a league data page that loads into a refreshable list. createContentView reads the
 * arguments through initData before it delegates to the subclass's createView, so the league id
 * and name are set when the view is built. Pull-to-refresh and a tap on the empty view both end in
 * loadData, and a subclass calls onLoadComplete when its load ends.
 */
package app.data.cup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.ScoreEventTracker;

/**
 * A page of a league's data (standings, team ranking, totals) with its pull-to-refresh list.
 * Subclasses build their view in createView and load in loadData; the page reads its league id
 * and name from the arguments before the view is built, reloads on a pull or a tap on the empty
 * view, and shows the empty text when a load left the list empty.
 */
public abstract class DataListFragment<T> extends BaseListFragment<T> {

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * Inflates layoutId without a title bar; the two data go to the layout's center and right
     * slots.
     */
    public View inflateView(int layoutId, LayoutInflater inflater, ViewGroup parent, Object centerData, Object rightData) {
        return createView(layoutId, inflater, parent, null, centerData, rightData);
    }

    public String getRequestTag() {
        return tag;
    }

    public void onPullRefresh() {
        loadData();
    }

    public void onEmptyViewClick() {
        // startLoading comes first so the loading state shows before the request goes out.
        startLoading();
        loadData();
    }

    /**
     * A load finished: an empty list shows the empty text.
     */
    public void onLoadComplete() {
        // Refresh stops first so the spinner ends whether or not the list is empty; a non-empty
        // list is redrawn with the new rows.
        stopRefresh();
        if (isEmpty()) {
            showEmptyText();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports that the league page was shown, from source.
     */
    public void trackPageView(String source) {
        ScoreEventTracker.trackDbLeagueView(getContext(), "", sclassId, sclassName, source);
    }
}
