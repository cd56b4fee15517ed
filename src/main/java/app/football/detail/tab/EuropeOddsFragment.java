/*
 * Keeps the full-time and half-time European odds arrays and the user's chosen company names, and
 * re-sends both arrays with their picked custom rows to EuropeOddsTabAdapter whenever any of them
 * changes. Odds come either from the refresh listener on onDataReady or from setOddsData pushed by
 * the page. Company choices are read from NewsSettings when the view is built and replaced by the
 * result of the company settings screen. Company taps open MatchOddsDetailActivity with both
 * halves' company lists; the edit buttons open MatchOddsSetActivity with the full-time company
 * names.
 */
package app.football.detail.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity.MatchDetailOdds;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity.MatchDetailOddsData;
import com.privolix.mala.sports.score.football.model.entity.OddsParams;
import com.privolix.mala.sports.score.match.activity.MatchOddsDetailActivity;
import com.privolix.mala.sports.score.match.activity.MatchOddsSetActivity;

import java.util.ArrayList;
import java.util.List;

import app.football.live.adapter.EuropeOddsTabAdapter;
import app.news.prefs.NewsSettings;
import app.ui.adapter.BaseListAdapter;

/**
 * The European odds tab of the football odds page: the statistics of every company's 1X2 odds
 * (full time or half time), the highest odds, and the user's own companies with their max, min
 * and average rows. Odds type 1 is the European type of the company settings.
 */
public class EuropeOddsFragment extends BaseListTabFragment {

    public static final int ODDS_TYPE_EUROPE = 1;

    public EuropeOddsTabAdapter adapter;
    public EuropeOdds[] allOdds;
    public EuropeOdds[] halfOdds;
    /**
     * The user's companies, in their chosen order; empty when none are chosen.
     */
    public List<String> customCompanies = new ArrayList<>();

    @Override
    public BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.createContentView(inflater, container, savedInstanceState);
        // A new adapter with no data is made each time the view is built; it gets the match data
        // held at that moment.
        adapter = new EuropeOddsTabAdapter(null);
        adapter.setMatchInfo(matchData);
        adapter.setOnCompanyClickListener((position, oddsId, name, isHalfTime) -> openCompanyOdds(oddsId, name, isHalfTime));
        // The edit buttons of the custom company section open the company settings.
        adapter.setItemClickCallback((view, item, position) -> openOddsSettings());
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        // Read after the adapter exists, so the first updateOdds already finds the saved choice.
        customCompanies = readCustomCompanies();
        return rootView;
    }

    @Override
    public void onDataReady() {
        // When neither array is set yet, the odds are pulled from the refresh listener, and
        // setOddsData refreshes the adapter only if dataLoaded is set; otherwise the arrays
        // already held are re-sent. The empty text is set in both cases.
        if (allOdds == null && halfOdds == null && refreshListener != null) {
            setOddsData(refreshListener.getOddsData());
        } else {
            updateOdds();
        }
        setEmptyTextFromRes(R.string.empty);
    }

    @Override
    public void setMatchData(FootballDetailActivity.MatchDisplayData data) {
        super.setMatchData(data);
        if (adapter != null) {
            adapter.setMatchInfo(data);
        }
    }

    /**
     * A null argument clears the odds; a section missing from the answer keeps what was shown.
     */
    public void setOddsData(MatchDetailOddsData oddsData) {
        if (oddsData == null) {
            allOdds = null;
            halfOdds = null;
            return;
        }
        MatchDetailOdds all = oddsData.getAll();
        if (all != null) {
            allOdds = all.getStandard();
        }
        MatchDetailOdds half = oddsData.getHalf();
        if (half != null) {
            halfOdds = half.getStandard();
        }
        // Before the tab's data is ready the arrays are only stored; onDataReady or onResume sends
        // them later.
        if (dataLoaded) {
            updateOdds();
        }
    }

    private void updateOdds() {
        if (adapter == null) {
            return;
        }
        // pickCustom runs for each half, so full time and half time each get their own rows of the
        // chosen companies.
        adapter.setOdds(allOdds, pickCustom(allOdds), halfOdds, pickCustom(halfOdds), true);
    }

    /**
     * The rows of the user's companies, in the order the user chose.
     */
    private List<EuropeOdds> pickCustom(EuropeOdds[] odds) {
        List<EuropeOdds> result = new ArrayList<>();
        // Worked example: chosen ["A", "B"] and rows named B, C, A give [row A, row B], the user's
        // order; a chosen name with no row is skipped, and of two rows with one name only the
        // first is taken because of the break.
        if (odds == null || customCompanies == null || customCompanies.isEmpty()) {
            return result;
        }
        for (String company : customCompanies) {
            for (EuropeOdds item : odds) {
                if (item != null && TextUtils.equals(company, item.getName_cn())) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    private List<String> readCustomCompanies() {
        List<String> companies = NewsSettings.getFootballOddsCompanies(ODDS_TYPE_EUROPE);
        // A null setting becomes an empty list, so pickCustom and the result handler never see a
        // null list.
        return companies != null ? companies : new ArrayList<String>();
    }

    private void openCompanyOdds(String oddsId, String name, boolean isHalfTime) {
        // Without match data or an adapter the tap does nothing.
        if (matchData == null || adapter == null) {
            return;
        }
        OddsParams params = new OddsParams(true, ODDS_TYPE_EUROPE, matchData.getMatchId(), oddsId, name,
                isHalfTime, matchData.getMatchState());
        // false gives the full-time company list and true the half-time one, matching the two
        // setters.
        params.setAllCompanyList(adapter.getMatchOddsCompanies(false, oddsId));
        params.setHalfCompanyList(adapter.getMatchOddsCompanies(true, oddsId));
        MatchOddsDetailActivity.start(getActivity(), params);
    }

    private void openOddsSettings() {
        ArrayList<String> names = null;
        // Names come only from the full-time odds; with none, null is passed on, and rows with an
        // empty Chinese name are skipped.
        if (allOdds != null && allOdds.length > 0) {
            names = new ArrayList<>();
            for (EuropeOdds odds : allOdds) {
                if (odds != null && !TextUtils.isEmpty(odds.getName_cn())) {
                    names.add(odds.getName_cn());
                }
            }
        }
        MatchOddsSetActivity.start(this, ODDS_TYPE_EUROPE, names);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The company settings answer with the chosen companies (request 132, as for the other
        // odds tabs).
        if (requestCode == 132 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra becomes an empty list, and the odds are re-sent at once so the
            // custom rows follow the new choice.
            ArrayList<String> companies = data.getStringArrayListExtra("custom_companys");
            customCompanies = companies != null ? companies : new ArrayList<String>();
            updateOdds();
        }
        // The base runs for every result, after this tab's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sending on resume shows the stored arrays with the current company choice when the
        // user comes back.
        updateOdds();
    }
}
