/*
 * Shows one league's match schedule for a chosen round and lets the user step between rounds with
 * previous and next buttons or a picker. Every request sends the league id, season, sub id and a
 * round number; the response carries either a list of sub-rounds, which puts the page in a
 * two-level sub-round and round mode, or a total and current round count, which builds one flat
 * list of rounds. subRoundIndex and roundIndex hold the selection, loadData turns them into
 * requestRound, and the click handlers and pickers change them and then call loadData. The mode is
 * decided again from each response.
 */
package app.data.cup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.databank.model.entity.DataScheduleEntity;
import com.privolix.mala.sports.databank.model.entity.DataScheduleEntity.DataScheduleItem;
import com.privolix.mala.sports.databank.model.entity.DataScheduleEntity.SubRoundItem;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.RefreshListView;
import com.privolix.mala.sports.view.pickerview.OptionsPickerView;

import app.callback.EntityCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.TextUtil;
import app.score.list.ViewRotator;
import app.config.ApiConfig;
import app.match.helper.MatchTextHelper;
import app.adapter.ScheduleAdapter;
import app.analytics.ScoreEventTracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * League schedule page, browsable round by round and, where the league has them, by sub-round.
 */
public class RoundScheduleFragment extends BaseListFragment<DataScheduleItem> {

    public static final int FIRST_INDEX = 0;
    public static final int NO_INDEX = -1;
    /**
     * Sub id sent when no sub-round has been chosen; reset puts it back.
     */
    public static final String DEFAULT_SUB_ID = "0";

    /**
     * Round bar; hidden until a response sets up rounds or the view is rebuilt with an existing
     * adapter.
     */
    public RelativeLayout roundLayout;
    public View dividerView;
    public TextView roundText;
    public IconTextView selectIcon;

    /**
     * Sub id of the chosen sub-round; it changes only when the selection moves from one sub-round
     * to another.
     */
    public String subId = DEFAULT_SUB_ID;
    // Selected sub-round, or the selected round when the league has no sub-rounds
    public int subRoundIndex;
    // Selected round inside the selected sub-round
    public int roundIndex;
    // Round sent with the next request; NO_INDEX until the first load
    public int requestRound = NO_INDEX;

    /**
     * Flat-mode picker, created once on first need and reused with fresh data after each response.
     */
    public OptionsPickerView<String> roundPicker;
    /**
     * Sub-round-mode picker, with sub-round titles in the first column and each sub-round's round
     * labels in the second.
     */
    public OptionsPickerView<String> subRoundPicker;

    /**
     * Sub-rounds from the last response; null or empty means flat mode in every check across the
     * class.
     */
    public ArrayList<SubRoundItem> subRounds;
    /**
     * Round labels of the chosen sub-round, or of the whole season in flat mode.
     */
    public ArrayList<String> roundNames;
    public ArrayList<String> subRoundTitles;
    /**
     * Round labels per sub-round, in the same order as subRounds and subRoundTitles, so one index
     * addresses all three.
     */
    public ArrayList<ArrayList<String>> roundNamesBySub;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createView(R.layout.fragment_data_schedule, inflater, null, null, null);

        roundLayout = root.findViewById(R.id.relative_round);
        dividerView = root.findViewById(R.id.view_divider_round);
        roundText = root.findViewById(R.id.tv_round_text);
        selectIcon = root.findViewById(R.id.icon_tv_select);
        listView = root.findViewById(R.id.refresh_list);

        root.findViewById(R.id.linear_prev_round).setOnClickListener(this);
        root.findViewById(R.id.linear_current_round).setOnClickListener(this);
        root.findViewById(R.id.linear_next_round).setOnClickListener(this);

        // The round bar stays hidden until rounds are known.
        roundLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        // Load-more is off; pull-to-refresh and a tap on the empty view both run loadData again.
        listView.setLoadMoreEnabled(false);
        listView.setOnPullRefreshListener(new RefreshListView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                loadData();
            }
        });
        listView.setOnEmptyViewClickListener(new RefreshListView.OnEmptyViewClickListener() {
            @Override
            public void onEmptyViewClick(View emptyView) {
                listView.showLoadingEmptyText();
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header rows, so the header count is taken off before the
                // adapter is indexed.
                int realPosition = position - listView.getHeaderViewsCount();
                if (adapter == null || adapter.getCount() <= 0 || realPosition >= adapter.getCount()) {
                    return;
                }
                DataScheduleItem match = adapter.getItem(realPosition);
                if (match == null) {
                    return;
                }
                // A state that does not parse becomes 0; the started check on it is passed on as
                // the live flag when the detail screen opens.
                int state = TextUtil.parseIntOrZero(match.getMatch_state());
                boolean isLive = MatchTextHelper.isMatchStarted(state);
                FootballDetailActivity.LaunchParams params = new FootballDetailActivity.LaunchParams(match.getMatch_id(), isLive, true);
                // The adapter position goes along as a string with the request for a result.
                FootballDetailActivity.launchForResult(getActivity(), params,
                        "", String.valueOf(realPosition));
            }
        });

        listView.showLoadingEmptyText();

        // A non-null adapter means the view is being rebuilt after an earlier load, so the bar is
        // shown again and its label restored from the saved indexes, with a negative index clamped
        // to 0.
        if (adapter == null) {
            adapter = new ScheduleAdapter(null);
        } else {
            roundLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            if (subRounds != null && subRounds.size() > 0) {
                if (roundNames != null && roundNames.size() > 0 && roundIndex < roundNames.size()) {
                    if (roundIndex < 0) {
                        roundIndex = 0;
                    }
                    roundText.setText(roundNames.get(roundIndex));
                }
            } else if (roundNames != null && roundNames.size() > 0 && subRoundIndex < roundNames.size()) {
                if (subRoundIndex < 0) {
                    subRoundIndex = 0;
                }
                roundText.setText(roundNames.get(subRoundIndex));
            }
        }

        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void reset() {
        // Clearing requestRound makes the next request send round 0; the current-round data in
        // that response then sets the selection.
        requestRound = NO_INDEX;
        subId = DEFAULT_SUB_ID;
        loadData();
    }

    @Override
    public void loadData() {
        // Without a league id nothing is requested.
        if (TextUtils.isEmpty(sclassId)) {
            return;
        }

        // Turns the 0-based selection into the 1-based round sent to the server, from roundIndex
        // in sub-round mode and from subRoundIndex otherwise; on the first load FIRST_INDEX (0) is
        // sent instead. For example, roundIndex 4 after an earlier load requests round 5.
        if (subRounds != null && subRounds.size() > 0) {
            if (requestRound == NO_INDEX) {
                requestRound = FIRST_INDEX;
            } else {
                requestRound = roundIndex + 1;
            }
        } else {
            if (requestRound == NO_INDEX) {
                requestRound = FIRST_INDEX;
            } else {
                requestRound = subRoundIndex + 1;
            }
        }

        requestSchedule(sclassId, season, subId, requestRound);
    }

    @Override
    public void onVisibleDuration(String duration) {
        ScoreEventTracker.trackDbLeagueView(getContext(), "", sclassId, sclassName, duration);
    }

    private void requestSchedule(String cupId, String season, String subId, int round) {
        // Starts from the shared public parameters and adds league, season, sub id and round.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/match/saicheng"});
        params.put("sclass_id", cupId);
        params.put("season", season);
        params.put("sub_id", subId);
        params.put("round", String.valueOf(round));

        new HttpRequest(url, tag, params, new DataScheduleEntity(), 0).build().enqueue(new EntityCallback() {
            @Override
            public void onStart(okhttp3.Request request, int requestId) {
                startLoading();
            }

            @Override
            public void onResponse(IEntity entity, int requestId) {
                DataScheduleEntity data = (DataScheduleEntity) entity;
                // A null entity leaves the list as it was, and a non-zero errno only shows a
                // toast; in every response case showEmptyText runs afterwards.
                if (data != null) {
                    if (data.getErrno() == 0) {
                        if (data.getData() != null) {
                            ArrayList<DataScheduleItem> list = data.getData().getList();
                            // Whether sub-rounds are present decides which set of indexes and
                            // which picker the later code uses.
                            subRounds = data.getData().getSub();
                            if (subRounds != null && subRounds.size() > 0) {
                                parseSubRounds(subRounds);
                                showSubRoundPicker();
                            } else {
                                int totalRound = TextUtil.parseIntOrZero(data.getData().getTotal_round());
                                int currRound = TextUtil.parseIntOrZero(data.getData().getCurr_round());
                                setupRounds(totalRound, currRound);
                                showRoundPicker();
                            }
                            // The list is replaced, not added to.
                            if (adapter != null) {
                                adapter.clear();
                                adapter.addData(list);
                            }
                        }
                    } else {
                        AndroidUtils.showToastOrDefault(data.getErrmsg(), getString(R.string.request_error));
                    }
                }
                showEmptyText();
            }

            @Override
            public void onFailed(okhttp3.Call call, Exception ex, int requestId) {
                // A failed call shows the error state; onFinish ends the refresh spinner whatever
                // the outcome.
                showError();
            }

            @Override
            public void onFinish(int requestId) {
                stopRefresh();
            }
        });
    }

    private void setupRounds(int totalRound, int currRound) {
        // Counts of zero or less, including values that did not parse, or a current round above
        // the total leave the previous round list and selection untouched.
        if (totalRound <= 0 || currRound <= 0 || currRound > totalRound) {
            return;
        }
        roundNames = new ArrayList<>();
        for (int i = 0; i < totalRound; i++) {
            roundNames.add(formatRoundLabel(i + 1));
        }
        // For example, total 38 and current 12 give labels 1 to 38, subRoundIndex 11 and
        // requestRound 12.
        subRoundIndex = currRound - 1;
        roundLayout.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        if (roundNames != null && roundNames.size() > 0 && subRoundIndex < roundNames.size()) {
            roundText.setText(roundNames.get(subRoundIndex));
        }
        // Moving requestRound off NO_INDEX makes later loadData calls work the round out from the
        // selection instead of sending FIRST_INDEX again.
        requestRound = subRoundIndex + 1;
    }

    /**
     * Rebuilds the titles and per-sub-round labels from scratch on every response.
     */
    private void parseSubRounds(ArrayList<SubRoundItem> subRounds) {
        subRoundTitles = new ArrayList<>();
        roundNamesBySub = new ArrayList<>();
        for (int i = 0; i < subRounds.size(); i++) {
            SubRoundItem item = subRounds.get(i);
            subRoundTitles.add(item.getTitle());
            ArrayList<String> rounds = new ArrayList<>();
            // Flag "1" marks the sub-round that holds the current round
            if ("1".equals(item.getFlag())) {
                // If no item carries the flag, subRoundIndex and roundIndex keep their earlier
                // values.
                subRoundIndex = i;
                int currRound = TextUtil.parseIntOrZero(item.getCurr_round());
                int totalRound = TextUtil.parseIntOrZero(item.getTotal_round());
                for (int j = 0; j < totalRound; j++) {
                    rounds.add(formatRoundLabel(j + 1));
                    // For example, current 3 and total 10 give labels 1 to 10 and roundIndex 2.
                    if (currRound == j + 1) {
                        roundIndex = j;
                    }
                }
            } else {
                int totalRound = TextUtil.parseIntOrZero(item.getTotal_round());
                for (int j = 0; j < totalRound; j++) {
                    rounds.add(formatRoundLabel(j + 1));
                }
            }
            roundNamesBySub.add(rounds);
        }

        // Clamps an index left over from an earlier, longer list.
        if (subRoundIndex >= roundNamesBySub.size()) {
            subRoundIndex = FIRST_INDEX;
        }
        roundNames = roundNamesBySub.get(subRoundIndex);
        roundLayout.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        // Shows the sub-round title when that sub-round has no rounds or roundIndex is past its
        // end.
        if (roundNames != null && roundNames.size() > 0 && roundIndex < roundNames.size()) {
            roundText.setText(roundNames.get(roundIndex));
        } else if (subRoundTitles != null && subRoundTitles.size() > 0 && subRoundIndex < subRoundTitles.size()) {
            roundText.setText(subRoundTitles.get(subRoundIndex));
        }
        // As in setupRounds, this takes requestRound off NO_INDEX so later loads follow the
        // selection.
        requestRound = roundIndex + 1;
    }

    /**
     * Turns a 1-based round number into its label text.
     */
    private String formatRoundLabel(int roundNumber) {
        return "" + roundNumber + "";
    }

    private void showRoundPicker() {
        // Does nothing until rounds exist and the fragment has an activity.
        if (roundNames == null || roundNames.size() == 0) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (roundPicker == null) {
            roundPicker = new OptionsPickerView<>(getActivity());
            roundPicker.setTitle("");
            roundPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Only a changed choice reloads; in flat mode the first column is the round,
                    // so it lands in subRoundIndex.
                    if (subRoundIndex != options1) {
                        subRoundIndex = options1;
                        if (roundNames != null && roundNames.size() > 0 && subRoundIndex < roundNames.size()) {
                            roundText.setText(roundNames.get(subRoundIndex));
                        }
                        loadData();
                    }
                }
            });
            roundPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Turns the arrow icon back up, undoing the rotateDown done when the picker
                    // was opened.
                    ViewRotator.rotateUp(selectIcon);
                }
            });
        }
        roundPicker.setPicker(roundNames);
        // Pre-selects the current round so the picker opens on it.
        roundPicker.setSelectOptions(subRoundIndex, FIRST_INDEX, FIRST_INDEX);
        roundPicker.setCyclic(false);
    }

    private void showSubRoundPicker() {
        if (subRoundTitles == null || subRoundTitles.size() <= 0) {
            return;
        }

        if (roundNamesBySub == null || roundNamesBySub.size() <= 0) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (subRoundPicker == null) {
            subRoundPicker = new OptionsPickerView<>(getActivity());
            subRoundPicker.setTitle("");
            subRoundPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Reloads when either column changed; subId follows the chosen sub-round, and
                    // when the chosen round is out of range for it the label shows the sub-round
                    // title and roundIndex falls back to 0.
                    if (subRoundIndex != options1 || roundIndex != option2) {
                        subRoundIndex = options1;
                        roundIndex = option2;

                        if (subRounds != null && subRounds.size() > 0 && options1 < subRounds.size()) {
                            subId = subRounds.get(options1).getSubid();
                        }
                        roundNames = roundNamesBySub.get(options1);
                        if (roundNames != null && roundNames.size() > 0 && option2 < roundNames.size()) {
                            roundText.setText(roundNames.get(option2));
                        } else {
                            if (subRoundTitles != null && subRoundTitles.size() > 0 && options1 < subRoundTitles.size()) {
                                roundText.setText(subRoundTitles.get(options1));
                            }
                            roundIndex = FIRST_INDEX;
                        }
                        loadData();
                    }
                }
            });
            subRoundPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ViewRotator.rotateUp(selectIcon);
                }
            });
        }

        // Both columns are refreshed from the latest response before the current pair is
        // pre-selected.
        subRoundPicker.setPicker(subRoundTitles, roundNamesBySub, true);
        subRoundPicker.setSelectOptions(subRoundIndex, roundIndex, FIRST_INDEX);
        subRoundPicker.setCyclic(false);
    }

    private void refreshSubRoundPicker() {
        if (subRoundPicker != null) {
            // Selects the current indexes again before showing, so the picker opens on the round
            // in view even after previous or next clicks.
            subRoundPicker.setSelectOptions(subRoundIndex, roundIndex, FIRST_INDEX);
            subRoundPicker.show();
        }
    }

    private void refreshRoundPicker() {
        if (roundPicker != null) {
            // Same as above for the flat picker, where only the first column is used.
            roundPicker.setSelectOptions(subRoundIndex, FIRST_INDEX, FIRST_INDEX);
            roundPicker.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the picker for the current mode and turns the arrow down; the picker's dismiss
            // listener turns it back up.
            case R.id.linear_current_round:
                if (subRounds != null && subRounds.size() > 0) {
                    refreshSubRoundPicker();
                } else {
                    refreshRoundPicker();
                }
                ViewRotator.rotateDown(selectIcon);
                break;
            case R.id.linear_prev_round:
                if (subRounds != null && subRounds.size() > 0) {
                    // Previous first steps back inside the sub-round, then crosses to the last
                    // round of the sub-round before it and switches subId; at the very first round
                    // only a toast is shown.
                    if (roundNames != null && roundNames.size() > 0 && roundIndex > FIRST_INDEX) {
                        roundIndex--;
                        loadData();
                    } else if (subRoundIndex > FIRST_INDEX && roundNamesBySub != null && subRoundIndex < roundNamesBySub.size()) {
                        subRoundIndex--;
                        if (subRoundIndex < subRounds.size()) {
                            subId = subRounds.get(subRoundIndex).getSubid();
                        }
                        roundNames = roundNamesBySub.get(subRoundIndex);
                        if (roundNames != null && roundNames.size() > 0) {
                            roundIndex = roundNames.size() - 1;
                        } else {
                            // An empty sub-round leaves roundIndex at NO_INDEX, so loadData then
                            // sends round 0.
                            roundIndex = NO_INDEX;
                        }
                        loadData();
                    } else {
                        AndroidUtils.showToast("\u5df2\u5230\u5f53\u524d\u8d5b\u5b63\u7b2c\u4e00\u8f6e\u6bd4\u8d5b\uff01");
                    }
                } else {
                    // In flat mode subRoundIndex is the round, and stepping back stops at 0.
                    if (subRoundIndex > FIRST_INDEX) {
                        subRoundIndex--;
                        loadData();
                    } else {
                        AndroidUtils.showToast("\u5df2\u5230\u5f53\u524d\u8d5b\u5b63\u7b2c\u4e00\u8f6e\u6bd4\u8d5b\uff01");
                    }
                }
                break;
            case R.id.linear_next_round:
                if (subRounds != null && subRounds.size() > 0) {
                    // Next steps forward inside the sub-round, then crosses to the first round of
                    // the following sub-round with its subId; past the last round only a toast is
                    // shown.
                    if (roundNames != null && roundNames.size() > 0 && roundIndex < roundNames.size() - 1) {
                        roundIndex++;
                        loadData();
                    } else if (roundNamesBySub != null && roundNamesBySub.size() > 0 && subRoundIndex < roundNamesBySub.size() - 1) {
                        subRoundIndex++;
                        if (subRoundIndex < subRounds.size()) {
                            subId = subRounds.get(subRoundIndex).getSubid();
                        }
                        roundNames = roundNamesBySub.get(subRoundIndex);
                        if (roundNames != null && roundNames.size() > 0) {
                            roundIndex = FIRST_INDEX;
                        } else {
                            roundIndex = NO_INDEX;
                        }
                        loadData();
                    } else {
                        AndroidUtils.showToast("\u5df2\u5230\u5f53\u524d\u8d5b\u5b63\u6700\u540e\u4e00\u8f6e\u6bd4\u8d5b\uff01");
                    }
                } else {
                    // When roundNames is null, or the last label is already selected, only the
                    // toast is shown.
                    if (roundNames != null && subRoundIndex < roundNames.size() - 1) {
                        subRoundIndex++;
                        loadData();
                    } else {
                        AndroidUtils.showToast("\u5df2\u5230\u5f53\u524d\u8d5b\u5b63\u6700\u540e\u4e00\u8f6e\u6bd4\u8d5b\uff01");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open picker takes the back press and is closed; only when neither is open does the
        // base class handle it.
        if (roundPicker != null && roundPicker.isShowing()) {
            roundPicker.dismiss();
            return true;
        }

        if (subRoundPicker != null && subRoundPicker.isShowing()) {
            subRoundPicker.dismiss();
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public boolean isEmpty() {
        // Counts as empty before any adapter exists as well as when it has no rows.
        return adapter == null || adapter.getCount() == 0;
    }

    /**
     * Puts the league id and name into the arguments bundle under fixed keys; the fragment is set
     * up only through these arguments.
     */
    public static RoundScheduleFragment newInstance(String sclassId, String sclassName) {
        RoundScheduleFragment fragment = new RoundScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_id", sclassId);
        bundle.putString("key_name", sclassName);
        fragment.setArguments(bundle);
        return fragment;
    }
}
