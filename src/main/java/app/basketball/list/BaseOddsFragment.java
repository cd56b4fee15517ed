/*
 * Base for odds pages that never fetch on their own. onDataLoaded receives the host tab's odds,
 * requestData forwards to the host, and onDataReady serves a page created after the load by
 * reading the host's oddsData. Company filtering runs from openFilter, which starts the picker, to
 * onActivityResult, which passes the chosen ids to applySelection. getOddsIds, applySelection and
 * showOddsTrend each delegate to a second method that a subclass can override.
 */
package app.basketball.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.activity.BasketballCustomOddsActivity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailOddsEntity;

import app.news.prefs.NewsSettings;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;

/**
 * One odds page of the detail odds tab (AnalysisFragment): Europe (type 1), handicap (2) or total
 * (3). The tab loads the odds of all three and hands them over in onDataLoaded; the page shows
 * every company or only the ones picked in BasketballCustomOddsActivity, whose choice is kept in
 * NewsSettings per type.
 */
public abstract class BaseOddsFragment extends BasketballTabFragment {

    /**
     * Only results with this request code are applied in onActivityResult.
     */
    public static final int REQUEST_CUSTOM_COMPANIES = 132;

    public ListView listView;
    public BasketballDetailOddsEntity.BasketballDetailOddsData oddsData;
    /**
     * Set by openFilter to the type being picked; onActivityResult does not read it, but a
     * subclass may.
     */
    public int oddsType;

    public abstract BaseListAdapter getAdapter();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * Inflates the list; the page then sets its own adapter on listView.
     */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateListPage(R.layout.fragment_basketball_detail_plain_list, inflater, container);
        listView = root.findViewById(R.id.listview);
        bindEmptyView(root);
        return root;
    }

    /**
     * A page created after the tab loaded takes the tab's odds.
     */
    @Override
    public void onDataReady() {
        // AnalysisFragment pushes data only to pages with viewReady set.
        viewReady = true;
        BasketballTabBase host = getHostTab();
        // If the host has not loaded yet, nothing happens now; the host's response brings the data
        // later.
        if (host instanceof AnalysisFragment && ((AnalysisFragment) host).oddsData != null) {
            onDataLoaded(((AnalysisFragment) host).oddsData);
        }
    }

    /**
     * The tab's odds arrived; the page picks its own list from them.
     */
    public void onDataLoaded(BasketballDetailOddsEntity.BasketballDetailOddsData data) {
        // Null data keeps the previous odds, but the empty hint switches to the odds-empty text
        // either way, replacing any loading message.
        if (data != null) {
            oddsData = data;
        }
        if (emptyText != null) {
            emptyText.setText(R.string.match_odds_empty_hint);
        }
    }

    /**
     * Asks the tab to load the odds again.
     */
    @Override
    public void requestData() {
        BasketballTabBase host = getHostTab();
        if (host != null) {
            // Without a host the reload is dropped silently.
            host.requestData();
        }
    }

    /**
     * The ids of the companies that have odds on this page, or null.
     */
    public ArrayList<String> getOddsIds() {
        return getEventIds();
    }

    public ArrayList<String> getEventIds() {
        // The base returns null, so without an override the picker gets no company ids.
        return null;
    }

    /**
     * Shows only the companies with these ids, or all of them for null or an empty list.
     */
    public void applySelection(ArrayList<String> selectedIds) {
        filterByIds(selectedIds);
    }

    /**
     * Empty in the base: without an override a selection changes nothing on screen.
     */
    public void filterByIds(ArrayList<String> selectedIds) {
    }

    /**
     * A company row was opened (tracking of the detail view).
     */
    public void showOddsTrend(String companyId) {
        openCompanyPage(companyId);
    }

    public void openCompanyPage(String companyId) {
    }

    /**
     * The companies picked for an odds type, or null for all.
     */
    public ArrayList<String> getSelectedIds(int type) {
        return NewsSettings.getBasketballOddsCompanies(type);
    }

    /**
     * Opens the company picker of this odds type with the companies that have odds.
     */
    public void openFilter(int type) {
        oddsType = type;
        BasketballCustomOddsActivity.start(this, type, getOddsIds());
    }

    public void switchOddsType(int type) {
        openFilter(type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, leaves the current selection.
        if (requestCode == REQUEST_CUSTOM_COMPANIES && resultCode == Activity.RESULT_OK && data != null) {
            applySelection(data.getStringArrayListExtra(BasketballCustomOddsActivity.EXTRA_CUSTOM_COMPANYS));
        }
    }

    @Override
    public boolean isEmpty() {
        BaseListAdapter adapter = getAdapter();
        // With no adapter yet the page counts as empty.
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public boolean isListAtTop() {
        return isListAtTop(listView);
    }
}
