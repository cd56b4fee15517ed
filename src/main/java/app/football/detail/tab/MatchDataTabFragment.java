/*
 * requestData sends the basic, pre-match odds and same-odds requests together; each stores its
 * entity, and the last onFinish calls showAnalysis, which hands all three to the adapter and
 * scrolls to a requested group. The adapter calls back through MatchDetailListener from its
 * headers: picking another company or size reloads only the pre-match odds or same-odds group in
 * place, and detail taps open other screens. The company picker lists the companies of the
 * pre-match odds entity held at the time, for both headers. The chosen company ids, same-odds name
 * and size stay in fields, so a later full load uses the last choices.
 */
package app.football.detail.tab;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.activity.FootballLeagueActivity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity.MatchDisplayData;
import com.privolix.mala.sports.score.football.activity.FootballSameOddsDetailsActivity;
import com.privolix.mala.sports.score.football.model.entity.Company;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeBasicEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeOddsEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeSameOddsEntity;
import com.privolix.mala.sports.score.football.model.entity.SameOdds;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;
import com.privolix.mala.sports.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;
import app.football.live.adapter.MatchDetailAnalyzeAdapter;
import app.ui.adapter.BaseExpandAdapter;
import okhttp3.Request;

/**
 * The 数据 tab of the football match detail: the pre-match analysis (pre-match odds, league
 * standings and odds trends, head-to-head, recent form, same odds, same handicap history, totals
 * and the next three matches), built by MatchDetailAnalyzeAdapter from three requests. A sub-tab
 * asked for by a jump (types 41 to 49) is the analysis group to scroll to.
 */
public class MatchDataTabFragment extends ExpandableOddsFragment implements MatchDetailAnalyzeAdapter.MatchDetailListener {

    public MatchDetailAnalyzeBasicEntity basicEntity;
    public MatchDetailAnalyzeOddsEntity oddsEntity;
    public MatchDetailAnalyzeSameOddsEntity sameOddsEntity;
    /**
     * Requests of the current load still running; the list is built when it reaches 0.
     */
    public int pendingRequests;
    /**
     * Sent as "" until the user picks a company in the pre-match odds header.
     */
    public String oddsCompanyId = "";
    public String sameOddsCompanyId = "";
    public String sameOddsCompanyName;
    /**
     * Starts at 10 and is replaced by onSizeSelected.
     */
    public int sameOddsSize = 10;
    /**
     * The analysis group (MatchDetailAnalyzeAdapter.GROUP_*) to scroll to once loaded, or -1.
     */
    public int subTab = -1;
    public OptionsPickerView<String> companyPicker;

    /**
     * Types 41 to 49 name the analysis groups in the adapter's group order (GROUP_FUTURE to
     * GROUP_DATA_COUNT); any other type opens the tab at its top.
     */
    public static int subTabIndexOf(int type) {
        // Worked numbers: 41 gives 0, 45 gives 4 and 49 gives 8; 40 or 50 give -1.
        if (type >= 41 && type <= 49) {
            return type - 41;
        }
        return -1;
    }

    /**
     * The scroll is tried at once; if the groups are not built yet, subTab stays set and
     * showAnalysis tries again after the load.
     */
    public void setSubTab(int groupType) {
        subTab = groupType;
        scrollToSubTab();
    }

    @Override
    public BaseExpandAdapter createAdapter(MatchDisplayData matchData) {
        MatchDetailAnalyzeAdapter analyzeAdapter = new MatchDetailAnalyzeAdapter();
        analyzeAdapter.setMatchInfo(matchData);
        analyzeAdapter.setListView(listView);
        analyzeAdapter.setListener(this);
        return analyzeAdapter;
    }

    private MatchDetailAnalyzeAdapter getAnalyzeAdapter() {
        return adapter instanceof MatchDetailAnalyzeAdapter ? (MatchDetailAnalyzeAdapter) adapter : null;
    }

    @Override
    public void setMatchData(MatchDisplayData matchData) {
        super.setMatchData(matchData);
        MatchDetailAnalyzeAdapter analyzeAdapter = getAnalyzeAdapter();
        if (analyzeAdapter != null) {
            analyzeAdapter.setMatchInfo(matchData);
        }
    }

    @Override
    public void requestData() {
        final String matchId = getMatchId();
        // A positive count means a load is still running, so a second call is ignored instead of
        // starting three more requests.
        if (TextUtils.isEmpty(matchId) || pendingRequests > 0) {
            return;
        }
        // The count is set before the first request goes out, so every callback counts against the
        // full three.
        pendingRequests = 3;
        setEmptyText(R.string.empty_load);
        FootballDetailApi api = FootballDetailApi.getInstance();
        api.requestDetailBasic(tag, matchId, new PartCallback<MatchDetailAnalyzeBasicEntity>() {
            @Override
            public void onSuccess(@NonNull MatchDetailAnalyzeBasicEntity entity, int type) {
                // Entities are not cleared before a load, so a part that fails leaves the previous
                // answer in place.
                basicEntity = entity;
            }
        });
        api.requestBeforeOdds(tag, matchId, oddsCompanyId, new PartCallback<MatchDetailAnalyzeOddsEntity>() {
            @Override
            public void onSuccess(@NonNull MatchDetailAnalyzeOddsEntity entity, int type) {
                oddsEntity = entity;
            }
        });
        api.requestSameOdds(tag, matchId, sameOddsCompanyId, sameOddsSize, new PartCallback<MatchDetailAnalyzeSameOddsEntity>() {
            @Override
            public void onSuccess(@NonNull MatchDetailAnalyzeSameOddsEntity entity, int type) {
                sameOddsEntity = entity;
            }
        });
    }

    /**
     * One part of the analysis; the list is rebuilt after the last part answered, whatever the
     * others did.
     */
    private abstract class PartCallback<T> extends ResultCallback<T> {
        @Override
        public void onStart(Request request, int type) {
        }

        @Override
        public void onFailed(int code, String message, int type) {
        }

        @Override
        public void onFinish(int type) {
            // When the count runs out it is reset to 0 so the next requestData can start a new
            // load.
            pendingRequests--;
            if (pendingRequests <= 0) {
                pendingRequests = 0;
                showAnalysis();
            }
        }
    }

    private void showAnalysis() {
        MatchDetailAnalyzeAdapter analyzeAdapter = getAnalyzeAdapter();
        if (analyzeAdapter == null) {
            return;
        }
        // Same odds alone are not enough: with neither basic nor pre-match odds, the error text is
        // shown and the list is left as it was.
        if (basicEntity == null && oddsEntity == null) {
            setEmptyText(R.string.request_error);
            return;
        }
        // The same-odds name is taken once from the pre-match odds company; later picks set it
        // directly.
        if (sameOddsCompanyName == null) {
            sameOddsCompanyName = currentOddsCompanyName();
        }
        analyzeAdapter.setMatchInfo(matchData);
        analyzeAdapter.setDetailData(oddsEntity, sameOddsEntity, basicEntity, sameOddsCompanyName);
        expandOrRefresh();
        setEmptyText(R.string.empty);
        // The scroll comes after expansion so the groups it looks for exist.
        scrollToSubTab();
    }

    private void scrollToSubTab() {
        if (subTab < 0 || listView == null || adapter == null) {
            return;
        }
        // subTab holds a group type, so groups are searched for it; it is cleared only when found,
        // so the jump happens once, and a type not found waits for a later load.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getGroupType(i) == subTab) {
                listView.setSelectedGroup(i);
                subTab = -1;
                return;
            }
        }
    }

    private void setEmptyText(int resId) {
        if (emptyText != null) {
            emptyText.setText(resId);
        }
    }

    private List<Company> oddsCompanies() {
        // null means there is nothing to pick, and pickCompany then shows no picker.
        if (oddsEntity == null || oddsEntity.getData() == null || oddsEntity.getData().getMatch_odds() == null) {
            return null;
        }
        return oddsEntity.getData().getMatch_odds().getCompany();
    }

    private String currentOddsCompanyName() {
        if (oddsEntity == null || oddsEntity.getData() == null || oddsEntity.getData().getMatch_odds() == null) {
            // Gives "" when the odds data is missing, and the company's name otherwise.
            return "";
        }
        return oddsEntity.getData().getMatch_odds().getCompanyName();
    }

    /**
     * Lets the user pick one of the companies of the pre-match odds; the choice is handed on with
     * its position in that list.
     */
    private void pickCompany(final CompanyChosen chosen) {
        final List<Company> companies = oddsCompanies();
        if (companies == null || companies.isEmpty() || getActivity() == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (Company company : companies) {
            names.add(company.getCompanyName());
        }
        // The picker is made once and reused; the listener and options are set again on each show
        // because the company list may have changed.
        if (companyPicker == null) {
            companyPicker = new OptionsPickerView<>(getActivity());
            companyPicker.setTitle("");
        }
        companyPicker.setOnOptionsSelectListener((option1, option2, option3) -> {
            // The index is checked against the list captured for this show before a company is
            // handed on.
            if (option1 >= 0 && option1 < companies.size()) {
                chosen.onChosen(companies.get(option1));
            }
        });
        companyPicker.setPicker(names);
        // The first company is preselected every time, not the one chosen before.
        companyPicker.setSelectOptions(0, 0, 0);
        companyPicker.setCyclic(false);
        companyPicker.show();
    }

    private interface CompanyChosen {
        void onChosen(Company company);
    }

    // The detail of the pre-match odds is the odds tab.
    @Override
    public void onOddsDetailClick() {
        if (getActivity() instanceof FootballDetailActivity) {
            ((FootballDetailActivity) getActivity()).showOddsTab();
        }
    }

    // The pre-match odds header: another company reloads that group.
    @Override
    public void onRankCompanySelected(final TextView displayView, final int groupPosition) {
        pickCompany(company -> {
            // The id is stored before the request, so a later full load uses it whether or not
            // this one succeeds.
            oddsCompanyId = company.getCompanyID();
            FootballDetailApi.getInstance().requestBeforeOdds(tag, getMatchId(), oddsCompanyId,
                    new ResultCallback<MatchDetailAnalyzeOddsEntity>() {
                        @Override
                        public void onSuccess(@NonNull MatchDetailAnalyzeOddsEntity entity, int type) {
                            // Replacing oddsEntity makes the next picker list this entity's
                            // companies.
                            oddsEntity = entity;
                            MatchDetailAnalyzeAdapter analyzeAdapter = getAnalyzeAdapter();
                            if (analyzeAdapter != null) {
                                analyzeAdapter.setOddsEntity(entity, groupPosition);
                            }
                            // The header text changes only on success; a failure leaves the old
                            // name showing.
                            displayView.setText(company.getCompanyName());
                        }

                        @Override
                        public void onFailed(int code, String message, int type) {
                        }
                    });
        });
    }

    // The same-odds header: another company reloads the same odds.
    @Override
    public void onOddsCompanySelected(final TextView displayView, final int groupPosition) {
        pickCompany(company -> {
            sameOddsCompanyId = company.getCompanyID();
            sameOddsCompanyName = company.getCompanyName();
            // Name and header change at once, before the reload answers.
            displayView.setText(sameOddsCompanyName);
            reloadSameOdds(groupPosition);
        });
    }

    // The same-odds header: 10 or 50 matches.
    @Override
    public void onSizeSelected(int last, int groupPosition) {
        // The chosen count is kept for this reload and every later load.
        sameOddsSize = last;
        reloadSameOdds(groupPosition);
    }

    /**
     * The reload uses the current company id, size and name; a failure leaves the group's rows as
     * they were.
     */
    private void reloadSameOdds(final int groupPosition) {
        FootballDetailApi.getInstance().requestSameOdds(tag, getMatchId(), sameOddsCompanyId, sameOddsSize,
                new ResultCallback<MatchDetailAnalyzeSameOddsEntity>() {
                    @Override
                    public void onSuccess(@NonNull MatchDetailAnalyzeSameOddsEntity entity, int type) {
                        sameOddsEntity = entity;
                        MatchDetailAnalyzeAdapter analyzeAdapter = getAnalyzeAdapter();
                        if (analyzeAdapter != null) {
                            analyzeAdapter.setSameOddsEntity(entity, sameOddsCompanyName, groupPosition);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, int type) {
                    }
                });
    }

    @Override
    public void onSameOddsDetailClick(View anchor, int type, SameOdds.ProbabilityOddsCount data,
                                      List<SameOdds.ProbabilityOdds> oddsList) {
        // Without match data the league name is "".
        String leagueName = matchData != null ? matchData.getLeagueName() : "";
        FootballSameOddsDetailsActivity.start(getActivity(), type, sameOddsCompanyName, data, oddsList, leagueName);
    }

    // The league comparison opens the league page of this match.
    @Override
    public void onRankDetailClick() {
        if (matchData == null) {
            return;
        }
        // Team ids go to the league page as strings.
        FootballLeagueActivity.launchWithTeams(getActivity(), matchData.getLeagueId(), matchData.getLeagueName(),
                String.valueOf(matchData.getHomeTeamId()), String.valueOf(matchData.getAwayTeamId()));
    }
}
