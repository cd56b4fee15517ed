/*
 * Loads and shows the same-odds analysis for one match in an expandable list, in two network
 * steps. The first request fetches the betting companies for each of three market types and picks
 * the first company of each as the default; once companies are known, the second request fetches
 * the analysis for the match, sending the selected odds-type company and a page size. Picking a
 * company or a page count in the adapter changes that shared state and sends the second request
 * again. selectedCompanies acts as the switch: while it is empty, a refresh starts from the
 * company list.
 */
package app.football.detail.tab;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity.MatchDisplayData;
import com.privolix.mala.sports.score.football.activity.FootballSameOddsDetailsActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeProbEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeProbEntity.AnalyzeProbability;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailSameOddsCompanyEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailSameOddsCompanyEntity.MatchDetailSameOddsCompanyData;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailSameOddsCompanyEntity.MatchDetailSameOddsCompanyItem;
import com.privolix.mala.sports.score.football.model.entity.SameOdds;
import com.privolix.mala.sports.view.pickerview.OptionsPickerView;

import app.config.ApiConfig;
import app.callback.EntityCallback;
import app.football.live.adapter.MatchAnalyzeAdapter2;
import app.match.helper.MatchTextHelper;
import app.util.AndroidUtils;
import app.util.NetworkUtil;
import app.ui.adapter.BaseExpandAdapter;
import app.net.http.request.HttpRequest;

import okhttp3.Request;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 同赔
 *
 */

public class SameOddsFragment  extends ExpandableOddsFragment {
    /**
     * Created on first use in showCompanyPicker and reused for every later pick.
     */
    public OptionsPickerView<String> companyPicker;
    /**
     * Keyed by TYPE_ODDS, TYPE_HANDICAP and TYPE_TOTAL; filled with defaults by setCompanyLists
     * and updated by the picker.
     */
    public SparseArray<MatchDetailSameOddsCompanyItem> selectedCompanies = new SparseArray<>(3); // save company
    /**
     * Company lists per type, with the same keys as selectedCompanies; a type whose list came back
     * null is stored as null.
     */
    public SparseArray<List<MatchDetailSameOddsCompanyItem>> companyLists = new SparseArray<>(3);
    /**
     * Set from the match data by loadSameOdds and later passed on to the same-odds details screen.
     */
    public String matchLeague;

    /**
     * Sent as the size parameter; starts at 50 and is replaced by the count the adapter reports.
     */
    public int pageSize = 50;

    public static final int TYPE_ODDS = 1;
    public static final int TYPE_HANDICAP = 2;
    public static final int TYPE_TOTAL = 3;

    private boolean isCompanySelectionEmpty() {
        return selectedCompanies.size() == 0;
    }

    private void loadOrRefresh() {
        // An empty selection means no companies have been stored yet, so the company list is
        // fetched first; once a selection exists the analysis is requested directly.
        if (isCompanySelectionEmpty()) {
            loadCompanyNames();
        } else {
            loadSameOdds(false);
        }
    }

    private void loadCompanyNames() {
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/match/getCompanyName");
        Map<String, String> params = BaseEntity.createPublicParams();
        HttpRequest request = new HttpRequest(url, tag, params, new MatchDetailSameOddsCompanyEntity(), 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request request, int id) {
                // The loading indicator is shown only when the list has nothing to show yet.
                if (isEmpty()) {
                    SameOddsFragment.this.showLoadingIndicator();
                }
                setEmptyText(R.string.empty_load);
            }

            @Override
            public void onFinish(int id) {
                // The chain continues here rather than in onResponse: if no company was stored,
                // loading ends with the plain empty text; otherwise the analysis request follows.
                if (isCompanySelectionEmpty()) {
                    SameOddsFragment.this.dismissLoading();
                    setEmptyText(R.string.empty);
                } else {
                    loadSameOdds(false);
                }
            }

            @Override
            public void onResponse(IEntity entity, int id) {
                MatchDetailSameOddsCompanyEntity companyEntity = (MatchDetailSameOddsCompanyEntity)entity;
                if (companyEntity == null) {
                    return;
                }
                // Errno 0 means success and stores the company lists; any other code shows the
                // server message through a toast helper given request_error as its fallback.
                if (companyEntity.getErrno() == 0) {
                    setCompanyLists(companyEntity.getData());
                } else {
                    AndroidUtils.showToastWithFallbackResId(companyEntity.getErrmsg(), R.string.request_error);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
            }
        });
    }

    private void resetEmptyText() {
        NetworkUtil.showLoadError(emptyText);
    }

    private List<MatchDetailSameOddsCompanyItem> getCompanyList(int type) {
        return companyLists.get(type);
    }

    private ArrayList<String> getCompanyNames(int type) {
        List<MatchDetailSameOddsCompanyItem> companyList = getCompanyList(type);
        // Returns null, not an empty list, when the type has no companies; callers treat null and
        // empty alike as nothing to pick.
        if (companyList == null || companyList.isEmpty()) {
            return null;
        }

        ArrayList<String> names = new ArrayList<>();
        // Names keep the list's order, so an index chosen in the picker maps to the same index in
        // getCompanyList.
        for (MatchDetailSameOddsCompanyItem item : companyList) {
            names.add(item.getName());
        }

        return names;
    }

    private void setEmptyText(int id) {
        // Takes a string resource id and does nothing before emptyText has been bound.
        if (emptyText == null) return;

        emptyText.setText(id);
    }

    /**
     * add does not change the request parameters; it only makes the request show the loading
     * indicator even when the list already has content.
     */
    private void loadSameOdds(boolean add) {
        String matchId = null;
        if (matchData != null) {
            matchId = matchData.getMatchId();
            matchLeague = matchData.getLeagueName();
        }
        // Without a match id no request is sent, and any spinner already showing is stopped.
        if (TextUtils.isEmpty(matchId)) {
            dismissLoading();
            return;
        }

        // Only the odds-type company is sent; an absent one becomes an empty id, which
        // requestSameOdds leaves out of the parameters.
        MatchDetailSameOddsCompanyItem company = selectedCompanies.get(TYPE_ODDS);
        requestSameOdds(matchId, company != null ? company.getId() : "", pageSize, add);
    }

    @Override
    public void onDataReady() {
        // The activity's refresh layout is taken before the parent's onDataReady runs; the cast
        // assumes the host is a FootballDetailActivity.
        FootballDetailActivity activity = (FootballDetailActivity) getActivity();
        if(activity != null){
            refreshLayout = activity.refreshLayout;
        }
        super.onDataReady();
    }

    @Override
    public void requestData() {
        loadOrRefresh();
    }

    @Override
    public void setMatchData(MatchDisplayData matchData) {
        super.setMatchData(matchData);

        // Passes the new match to an adapter that already exists; before createAdapter has run the
        // instanceof test fails and only the field is set.
        if (adapter instanceof MatchAnalyzeAdapter2) {
            ((MatchAnalyzeAdapter2) adapter).setTeamInfo(matchData);
        }
    }

    @Override
    public void onVisibleDuration(String duration) {
        MatchTextHelper.trackFootballPageView(getActivity(), duration, matchData, "", "");
    }

    @Override
    public BaseExpandAdapter createAdapter(MatchDisplayData matchData) {
        MatchAnalyzeAdapter2 adapter =  new MatchAnalyzeAdapter2();
        adapter.setExpandableListView(listView);
        adapter.setTeamInfo(matchData);
        adapter.setCompanyListener(new MatchAnalyzeAdapter2.OddsCompanyListener() {
            @Override
            public void onCompanyClick(View view, BaseExpandGroup realGroup, int position) {
                // Only same-odds groups carry a market type and company; taps on other groups are
                // ignored.
                if (!(realGroup instanceof MatchAnalyzeAdapter2.SameOddsGroup)) {
                    return;
                }

                MatchAnalyzeAdapter2.SameOddsGroup group = (MatchAnalyzeAdapter2.SameOddsGroup)realGroup;

                int type = group.type;
                MatchDetailSameOddsCompanyItem currentCompany = group.companyItem;
                ArrayList<String> companyNames = getCompanyNames(type);
                if (companyNames == null || companyNames.isEmpty()) {
                    return;
                }

                // The picker opens on the current company's index, or 0 when there is none or no
                // name matches; with no break, the last equal name wins. Example: names [A, B, C]
                // with current B give position 1.
                int currentPosition = 0;
                if (currentCompany != null) {
                    for (int i = 0; i < companyNames.size(); i++) {
                        if (TextUtils.equals(currentCompany.getName(), companyNames.get(i))) {
                            currentPosition = i;
                        }
                    }
                }
                showCompanyPicker(companyNames, currentPosition, type);
            }
        });

        adapter.setDetailListener(new MatchAnalyzeAdapter2.OddsDetailListener() {
            @Override
            public void onDetailClick(View view, int type, SameOdds.ProbabilityOddsCount oddsCount, List<SameOdds.ProbabilityOdds> items) {
                // The details screen gets the odds-type company name whatever type was tapped, or
                // an empty name when none is selected.
                MatchDetailSameOddsCompanyItem company = selectedCompanies.get(TYPE_ODDS);
                String companyName = company != null ? company.getName() : "";
                FootballSameOddsDetailsActivity.start(getContext(), type, companyName, oddsCount, items, matchLeague);
            }
        });

        adapter.setCountListener(new MatchAnalyzeAdapter2.CountSelectListener() {
            @Override
            public void onCountSelected(int size) {
                // The new count becomes the page size for every later request, and the reload
                // shows the indicator.
                pageSize = size;
                loadSameOdds(true);
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Only history-handicap rows are handled: with a match id they open that match's
                // detail screen, passing childPosition as a string, otherwise a hint is shown;
                // returning true consumes the click, while false leaves other rows to the list's
                // default handling.
                BaseTypeItem child = adapter.getChild(groupPosition, childPosition);
                if (child instanceof MatchAnalyzeAdapter2.HistoryHandicapItem) {
                    MatchDetailAnalyzeProbEntity.SameHistoryHandicapItem historyHandicap = ((MatchAnalyzeAdapter2.HistoryHandicapItem)child).handicapItem;
                    String matchId = null;
                    if (historyHandicap != null) {
                        matchId = historyHandicap.getMatchId();
                    }

                    if (!TextUtils.isEmpty(matchId)) {
                        FootballDetailActivity.LaunchParams params = new FootballDetailActivity.LaunchParams(matchId, true, false);
                        FootballDetailActivity.launchForResult(getActivity(), params, "", childPosition + "");
                    } else {
                        AndroidUtils.showToastResource(R.string.match_no_detail_hint);
                    }
                    return true;
                }

                return false;
            }
        });

        return adapter;
    }

    private void showCompanyPicker(ArrayList<String> companies, int currentPosition, final int type) {
        // Returns early on an empty list or a position outside it, and when the fragment has no
        // activity to host the picker.
        if (companies == null || companies.isEmpty()
                || currentPosition < 0 || currentPosition >= companies.size()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (companyPicker == null) {
            companyPicker = new OptionsPickerView<>(getActivity());
            companyPicker.setTitle("");
        }

        // The listener is set again on each opening so it captures this call's type; option1
        // indexes getCompanyList(type), whose order matches the names shown, and out-of-range
        // picks are dropped.
        companyPicker.setOnOptionsSelectListener((option1, option2, option3) -> {
            List<MatchDetailSameOddsCompanyItem> companyList = getCompanyList(type);
            if (companyList == null || option1 >= companyList.size()) {
                return;
            }

            MatchDetailSameOddsCompanyItem company = companyList.get(option1);
            // The pick replaces that type's company, then the reload with add=true shows the
            // indicator even though rows are present.
            selectedCompanies.put(type, company);
            loadSameOdds(true);
        });

        companyPicker.setOnDismissListener(() -> {
        });

        companyPicker.setPicker(companies);
        companyPicker.setSelectOptions(currentPosition, 0, 0);
        companyPicker.setCyclic(false);
        companyPicker.show();
    }

    private void setCompanyLists(MatchDetailSameOddsCompanyData data) {
        if (data == null) {
            return;
        }

        List<MatchDetailSameOddsCompanyItem> odds = data.getOp();
        List<MatchDetailSameOddsCompanyItem> handicaps = data.getYp(); // yp: 亚盘, handicaps
        List<MatchDetailSameOddsCompanyItem> total = data.getDx(); // 大小球

        // Clearing selectedCompanies first means a type with a null or empty list ends with no
        // selected company rather than one from an earlier response.
        companyLists.clear();
        companyLists.put(TYPE_ODDS, odds);
        companyLists.put(TYPE_HANDICAP, handicaps);
        companyLists.put(TYPE_TOTAL, total);

        //Save default value
        selectedCompanies.clear();
        if (odds != null && odds.size() > 0) {
            selectedCompanies.put(TYPE_ODDS, odds.get(0));
        }
        if (handicaps != null && handicaps.size() > 0) {
            selectedCompanies.put(TYPE_HANDICAP, handicaps.get(0));
        }
        if (total != null && total.size() > 0) {
            selectedCompanies.put(TYPE_TOTAL, total.get(0));
        }
    }

    private void bindAnalyzeProbability(AnalyzeProbability data) {
        if (adapter instanceof MatchAnalyzeAdapter2) {
            ((MatchAnalyzeAdapter2) adapter).setData(data, selectedCompanies.get(TYPE_ODDS));
            expandOrRefresh();
        }
    }

    private void requestSameOdds(String matchId, String matchOddsCompanyId,
                                 int size, final boolean isLoadMore){
        // company_id is added only when non-empty, and size goes as a decimal string, e.g. 50
        // becomes "50".
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/match/sameOdds");
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        if (!TextUtils.isEmpty(matchOddsCompanyId)) {
            params.put("company_id", matchOddsCompanyId);
        }
        params.put("size", size + "");

        HttpRequest request = new HttpRequest(url, tag, params, new MatchDetailAnalyzeProbEntity(), 0);
        request.build().enqueue(new EntityCallback() {
            @Override
            public void onStart(Request request, int id) {
                // isLoadMore forces the indicator even when rows already show; a first load shows
                // it because the list is empty.
                if (isLoadMore || isEmpty()) {
                    SameOddsFragment.this.showLoadingIndicator();
                }
                setEmptyText(R.string.empty_load);
            }

            @Override
            public void onFinish(int id) {
                // The indicator is dismissed whatever the outcome.
                SameOddsFragment.this.dismissLoading();
            }

            @Override
            public void onResponse(IEntity entity, int id) {
                MatchDetailAnalyzeProbEntity matchDetailAnalyzeProbEntity = (MatchDetailAnalyzeProbEntity)entity;
                if (matchDetailAnalyzeProbEntity != null) {
                    if (matchDetailAnalyzeProbEntity.getErrno() == 0) {
                        bindAnalyzeProbability(matchDetailAnalyzeProbEntity.getData());
                    } else {
                        AndroidUtils.showToastWithFallbackResId(matchDetailAnalyzeProbEntity.getErrmsg(), R.string.request_error);
                    }
                }
                // The empty text switches from loading to empty after any response, including one
                // with an error code.
                setEmptyText(R.string.empty);
            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
                // On a network failure the empty text is handed to NetworkUtil to show a load
                // error instead.
                resetEmptyText();
            }
        });
    }
}
