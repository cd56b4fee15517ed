/*
 * Shows a basketball match's European odds rows, lets the user narrow them to chosen rows, and
 * opens a company's odds detail on tap. onDataLoaded stores the data's sf list in europeOddsItems,
 * then filterByIds hands the adapter either the full list or a chosen subset. Tapping a row builds
 * an OddsParams whose company list comes from europeOddsItems and starts MatchOddsDetailActivity.
 * The adapter exists only after createView, so setParams and applyFilter skip it while it is null.
 */
package app.basketball.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailOddsEntity.BasketballDetailOddsData;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailOddsEntity.EuropeOddsItemData;
import com.privolix.mala.sports.score.football.model.entity.OddsParams;
import com.privolix.mala.sports.score.match.activity.MatchOddsDetailActivity;
import com.privolix.mala.sports.score.match.model.custom.MatchOddsCompany;

import app.ui.adapter.BaseListAdapter;
import app.match.helper.ScoreFormatter;
import app.basketball.adapter.BasketballOddsAdapter;
import app.analytics.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class EuropeOddsFragment extends BaseOddsFragment {

    public BasketballOddsAdapter oddsAdapter;
    public List<EuropeOddsItemData> europeOddsItems;

    /**
     * Copies the name, id and zd of each stored item into a MatchOddsCompany, and returns null
     * when targetName is empty or no items are stored. Selection matches by name, so if two rows
     * share the tapped name, both are marked selected.
     */
    private ArrayList<MatchOddsCompany> buildCompanyList(String targetName) {
        if (TextUtils.isEmpty(targetName)) return null;
        if (europeOddsItems == null || europeOddsItems.isEmpty()) return null;

        ArrayList<MatchOddsCompany> companies = new ArrayList<>();
        for (EuropeOddsItemData item : europeOddsItems) {
            MatchOddsCompany company = new MatchOddsCompany();
            company.setName(item.getName());
            company.setOddsId(item.getId());
            company.setZd(item.getZd());
            if (TextUtils.equals(item.getName(), targetName)) {
                company.setSelected(true);
            } else {
                company.setSelected(false);
            }
            companies.add(company);
        }
        return companies;
    }

    @Override
    public void openCompanyPage(String eventId) {
        ScoreFormatter.openDetail(getActivity(), eventId, getParams(), "指数", "欧指");
    }

    @Override
    public void setParams(BasketballParams params) {
        super.setParams(params);
        // createView also sets params on the new adapter, so params set before the view exists are
        // not lost.
        if (oddsAdapter != null) oddsAdapter.setParams(params);
    }

    @Override
    public BaseListAdapter getAdapter() {
        return oddsAdapter;
    }

    @Override
    public ArrayList<String> getEventIds() {
        // Returns null rather than an empty list when no items are loaded.
        if (europeOddsItems != null && !europeOddsItems.isEmpty()) {
            ArrayList<String> eventIds = new ArrayList<>();
            for (EuropeOddsItemData item : europeOddsItems) {
                eventIds.add(item.getId());
            }
            return eventIds;
        }
        return null;
    }

    private void applyFilter(List<EuropeOddsItemData> data, List<EuropeOddsItemData> filterData, boolean filter) {
        if (oddsAdapter != null) {
            oddsAdapter.setOddsData(data, filterData, filter);
        }
    }

    @Override
    public void onDataLoaded(BasketballDetailOddsData data) {
        super.onDataLoaded(data);
        // super runs even for null data, and in that case the stored items keep their earlier
        // value.
        if (data == null) return;
        europeOddsItems = data.getSf();
        // Reapplies the saved selection for type 1, so a reload keeps the user's current filter.
        filterByIds(getSelectedIds(1));
    }

    // Keeps the items whose ids are in the given list, in the list's order.
    @Override
    public void filterByIds(ArrayList<String> eventIds) {
        // With no items loaded, nothing is sent to the adapter, so it keeps showing its earlier
        // data.
        if (europeOddsItems == null || europeOddsItems.isEmpty()) return;
        if (eventIds == null || eventIds.isEmpty()) {
            applyFilter(europeOddsItems, null, false);
        } else {
            List<EuropeOddsItemData> filterData = new ArrayList<>();
            // The outer loop over ids sets the order. A repeated id adds its item twice, and ids
            // matching no item add nothing, so filterData can be empty while filter is true.
            for (String id : eventIds) {
                for (EuropeOddsItemData item : europeOddsItems) {
                    if (TextUtils.equals(id, item.getId())) {
                        filterData.add(item);
                    }
                }
            }
            applyFilter(europeOddsItems, filterData, true);
        } 
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.createView(inflater, container, savedInstanceState);
        oddsAdapter = new BasketballOddsAdapter();
        oddsAdapter.setListener(item -> {
            BasketballParams params1 = getParams();
            // Params are read at tap time, and a tap does nothing when none are set.
            if (params1 == null) return;
            OddsParams params = new OddsParams(false, 1, item.getEvent_id(), item.getId(),
                    item.getName(), false, params1.eventStatus);
            params.setAllCompanyList(buildCompanyList(item.getName()));
            MatchOddsDetailActivity.start(getActivity(), params);
            StatisticsUtil.trackEvent(getActivity(), "basketball_detail_odds_company_list_europe");
        });
        oddsAdapter.setItemClickCallback((view, item, pos) -> openFilter(1));
        oddsAdapter.setParams(getParams());
        // listView is set up by super.createView, which must run before this line.
        listView.setAdapter(oddsAdapter);
        return v;
    }
}
