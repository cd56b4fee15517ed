/*
 * Lists each company's basketball size (over/under) odds for a match, with filtering and
 * per-company details. onDataLoaded keeps the dx list in sizeOddsItems, and applySelection narrows
 * it using the stored ids for type 3. updateList passes the data to the adapter and records the
 * visible part in shownSizeOdds. That visible part becomes the company list when a company is
 * opened in the detail activity. The adapter is built in createContentView, and data or params
 * that arrive earlier are not passed to it.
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
import app.basketball.adapter.BasketballOddsDetailAdapter2;
import app.match.helper.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

public class BasketballSizeOddsFragment2 extends BaseOddsFragment {
    /**
     * Created in createContentView. updateList and setParams both skip it while it is null.
     */
    public BasketballOddsDetailAdapter2 adapter;

    /**
     * sizeOddsItems is the full last load and feeds getOddsIds. shownSizeOdds is the subset
     * currently given to the adapter.
     */
    public List<BasketballDetailOddsEntity.SizeOddsItemData> sizeOddsItems;
    public List<BasketballDetailOddsEntity.SizeOddsItemData> shownSizeOdds;

    /**
     * Produces one company entry per visible item, selected where its name equals companyName. For
     * example, visible [X, Y] with name X gives [X selected, Y unselected]. Because the match is
     * by name, duplicate names are all selected. Returns null when the name is empty or nothing is
     * visible.
     */
    private ArrayList<MatchOddsCompany> buildCompanyList(String companyName) {
        if (TextUtils.isEmpty(companyName)) return null;
        if (shownSizeOdds != null && !shownSizeOdds.isEmpty()) {
            ArrayList<MatchOddsCompany> rs = new ArrayList<>();
            for (BasketballDetailOddsEntity.SizeOddsItemData item : shownSizeOdds) {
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
        // Covers every loaded item, ignoring the filter, and returns null before any data loads.
        if (sizeOddsItems != null && !sizeOddsItems.isEmpty()) {
            ArrayList<String> rs = new ArrayList<>();
            for (BasketballDetailOddsEntity.SizeOddsItemData item : sizeOddsItems) {
                rs.add(item.getId());
            }
            return rs;
        }
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // listView comes from the base class call and has to exist before setAdapter below.
        View view = super.createContentView(inflater, container, savedInstanceState);
        adapter = new BasketballOddsDetailAdapter2();
        adapter.setCompanyClickListener(rs -> {
            BasketballParams model = getParams();
            if (model != null) {
                // 3 is the size (over/under) odds type
                OddsParams params = new OddsParams(false, 3, rs.getEvent_id(), rs.getId(), rs.getName(), false, model.eventStatus);
                // The company list reflects the current filter, so the detail page offers only the
                // companies shown here.
                params.setAllCompanyList(buildCompanyList(rs.getName()));
                MatchOddsDetailActivity.start(getActivity(), params);
                StatisticsUtil.trackEvent(getActivity(), "basketball_detail_odds_company_list_size");
            }
        });
        // Params set now reach the adapter. Later changes arrive through setParams.
        adapter.setParams(getParams());
        adapter.setItemClickCallback((data, item, change) -> {
            // Any row click switches to type 3, and the lambda arguments are unused.
            switchOddsType(3);
        });
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void showOddsTrend(String companyId) {
        ScoreFormatter.openDetail(getActivity(), companyId, getParams(), "\u6307\u6570", "\u5927\u5c0f");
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
        // The base class is told about null data, but the size list is left unchanged.
        if (data == null) return;
        sizeOddsItems = data.getDx();
        // After every load, the stored selection for type 3 is reapplied.
        applySelection(getSelectedIds(3));
    }

    @Override
    public void applySelection(ArrayList<String> selectedIds) {
        // With no loaded items, nothing is pushed, and the earlier shown list stays in place.
        if (sizeOddsItems != null && !sizeOddsItems.isEmpty()) {
            if (selectedIds != null && !selectedIds.isEmpty()) {
                List<BasketballDetailOddsEntity.SizeOddsItemData> filtered = new ArrayList<>();
                // Results follow the order of selectedIds, not the loaded order. For example, ids
                // [c, a] over [a, b, c] give [c, a]. A duplicated id yields its item twice. If no
                // id matches, an empty list is shown with filtering on.
                for (String id : selectedIds) {
                    for (BasketballDetailOddsEntity.SizeOddsItemData item : sizeOddsItems) {
                        if (TextUtils.equals(id, item.getId())) {
                            filtered.add(item);
                        }
                    }
                }
                updateList(sizeOddsItems, filtered, true);
            } else {
                // An empty or null selection falls back to showing everything, with the filter
                // off.
                updateList(sizeOddsItems, null, false);
            }
        }
    }

    // The company list for the detail page is built from whatever the adapter currently shows
    private void updateList(List<BasketballDetailOddsEntity.SizeOddsItemData> uniqsOddsItems, List<BasketballDetailOddsEntity.SizeOddsItemData> filter, boolean filterEnable) {
        // The shown list below is recorded whether or not an adapter exists yet.
        if (adapter != null) {
            adapter.setOddsData(uniqsOddsItems, filter, filterEnable);
        }
        if (filterEnable) {
            // This stores the filter list reference itself, so later changes to that list would
            // show up here.
            shownSizeOdds = filter;
        } else {
            shownSizeOdds = uniqsOddsItems;
        }
    }
}
