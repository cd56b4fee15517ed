/*
 * Lists each company's basketball handicap odds for a match and lets the user filter the list and
 * open per-company details. onDataLoaded stores the full rq list in rqOddsItems, then
 * applySelection filters it by the saved ids for type 2. updateList hands both lists to the
 * adapter and records the visible subset in shownRqOdds. A company click opens the detail activity
 * with a company list built from that visible subset. createContentView must run before data
 * arrives for the adapter to receive it, because updateList and setParams skip a null adapter.
 */
package app.basketball.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailOddsEntity;
import com.privolix.mala.sports.score.football.model.entity.OddsParams;
import com.privolix.mala.sports.score.match.activity.MatchOddsDetailActivity;
import com.privolix.mala.sports.score.match.model.custom.MatchOddsCompany;

import app.analytics.StatisticsUtil;
import app.ui.adapter.BaseListAdapter;
import app.basketball.adapter.BasketballOddsAdapter2;
import app.match.helper.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

public class BasketballAsiaOddsFragment extends BaseOddsFragment {
    /**
     * Null until createContentView runs. Every caller checks it before use.
     */
    public BasketballOddsAdapter2 adapter;

    /**
     * Holds every item from the last load, and getOddsIds reads from it. shownRqOdds holds only
     * what the adapter was last told to show.
     */
    public List<BasketballDetailOddsEntity.AsiaOddsItemData> rqOddsItems;
    public List<BasketballDetailOddsEntity.AsiaOddsItemData> shownRqOdds;

    /**
     * Builds one entry per shown item and marks an entry selected when its name equals
     * companyName. For example, shown [A, B] with name B gives [A unselected, B selected].
     * Matching is by name, so repeated names are all selected. The result is null for an empty
     * name or when nothing is shown.
     */
    private ArrayList<MatchOddsCompany> buildCompanyList(String companyName) {
        if (TextUtils.isEmpty(companyName)) return null;
        if (shownRqOdds != null && !shownRqOdds.isEmpty()) {
            ArrayList<MatchOddsCompany> rs = new ArrayList<>();
            for (BasketballDetailOddsEntity.AsiaOddsItemData item : shownRqOdds) {
                MatchOddsCompany newRecord = new MatchOddsCompany();
                newRecord.setName(item.getName());
                newRecord.setOddsId(item.getId());
                newRecord.setZd(item.getZd());
                if (TextUtils.equals(item.getName(), companyName)) {
                    newRecord.setSelected(true);
                } else {
                    newRecord.setSelected(false);
                }
                rs.add(newRecord);
            }
            return rs;
        }
        return null;
    }

    @Override
    public BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public ArrayList<String> getOddsIds() {
        // Returns the ids of all loaded items, not just the filtered ones, or null when nothing
        // has loaded.
        if (rqOddsItems != null && !rqOddsItems.isEmpty()) {
            ArrayList<String> rs = new ArrayList<>();
            for (BasketballDetailOddsEntity.AsiaOddsItemData item : rqOddsItems) {
                rs.add(item.getId());
            }
            return rs;
        }
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates listView, which must exist before the adapter is attached below.
        View view = super.createContentView(inflater, container, savedInstanceState);
        adapter = new BasketballOddsAdapter2();
        adapter.setOnOddsClickListener(rs -> {
            BasketballParams model = getParams();
            if (model != null) {
                // 2 is the Asian handicap odds type
                OddsParams params = new OddsParams(false, 2, rs.getEvent_id(), rs.getId(), rs.getName(), false, model.eventStatus);
                // The detail page gets the companies visible right now, so a filter set here
                // carries over to it.
                params.setAllCompanyList(buildCompanyList(rs.getName()));
                MatchOddsDetailActivity.start(getActivity(), params);
                StatisticsUtil.trackEvent(getActivity(), "basketball_detail_odds_company_list_asia");
            }
        });
        adapter.setItemClickCallback((data, item, change) -> {
            // Every row click switches to type 2, whatever row or change is passed in.
            switchOddsType(2);
        });
        adapter.setParams(getParams());
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void showOddsTrend(String companyId) {
        ScoreFormatter.openDetail(getActivity(), companyId, getParams(), "\u6307\u6570", "\u4e9a\u6307");
    }

    @Override
    public void setParams(BasketballParams params) {
        super.setParams(params);
        if (adapter != null) {
            adapter.setParams(params);
        }
    }

    @Override
    public void onDataLoaded(BasketballDetailOddsEntity.BasketballDetailOddsData data) {
        super.onDataLoaded(data);
        // The base class still sees a null payload. Only the local refresh is skipped.
        if (data == null) return;
        rqOddsItems = data.getRq();
        // The saved selection for type 2 is applied again after each load, so a filter survives a
        // refresh.
        applySelection(getSelectedIds(2));
    }

    @Override
    public void applySelection(ArrayList<String> selectedIds) {
        // When nothing has loaded, the adapter and shownRqOdds keep their previous contents.
        if (rqOddsItems != null && !rqOddsItems.isEmpty()) {
            if (selectedIds != null && !selectedIds.isEmpty()) {
                List<BasketballDetailOddsEntity.AsiaOddsItemData> filtered = new ArrayList<>();
                // The outer loop runs over selectedIds, so the filtered list follows selection
                // order. For example, ids [b, a] over items [a, b, c] give [b, a]. A repeated id
                // adds its item twice. Ids that match nothing give an empty list that is still
                // applied as an active filter.
                for (String id : selectedIds) {
                    for (BasketballDetailOddsEntity.AsiaOddsItemData item : rqOddsItems) {
                        if (TextUtils.equals(id, item.getId())) {
                            filtered.add(item);
                        }
                    }
                }
                updateList(rqOddsItems, filtered, true);
            } else {
                // A null or empty selection shows every item, with filtering turned off.
                updateList(rqOddsItems, null, false);
            }
        }
    }

    // The company list for the detail page is built from whatever the adapter currently shows
    private void updateList(List<BasketballDetailOddsEntity.AsiaOddsItemData> uniqsOddsItems, List<BasketballDetailOddsEntity.AsiaOddsItemData> filter, boolean filterEnable) {
        // shownRqOdds is updated even when the adapter is null, so buildCompanyList and the
        // adapter can disagree before the view exists.
        if (adapter != null) {
            adapter.setOddsData(uniqsOddsItems, filter, filterEnable);
        }
        if (filterEnable) {
            // The same filtered list object is kept by reference, not copied.
            shownRqOdds = filter;
        } else {
            shownRqOdds = uniqsOddsItems;
        }
    }
}
