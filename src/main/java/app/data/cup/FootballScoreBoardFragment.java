/*
 * Shows a league standings table and lets the user switch the sub-table through a picker. loadData
 * sends sclassId, type, season and subId to the /match/jifen endpoint. buildItemList turns the
 * response into team rows plus one trailing explanation row, and those rows replace the adapter
 * contents. When the response carries sub items, applySubList derives their titles and the flagged
 * default, and showSubPicker prepares a picker whose choice changes subId and reloads. subList,
 * subTitles, selectedIndex and subId are shared by the request callback, the picker listener and
 * createView, so a recreated view can restore the round label from them.
 */
package app.data.cup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.databank.activity.FootballTeamActivity;
import com.privolix.mala.sports.databank.model.entity.DataScoreBoardEntity;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.RefreshListView;
import com.privolix.mala.sports.view.pickerview.OptionsPickerView;

import app.config.ApiConfig;
import app.score.list.ViewRotator;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.adapter.ScoreBoardAdapter2;
import app.callback.EntityCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联赛数据页
 */
public class FootballScoreBoardFragment extends DataListFragment<ScoreBoardAdapter2.ScoreBoardRow> {
    //获取默认的种类数据
    public static final String DEFAULT_SUB_ID = "0";

    /**
     * Sent as the type parameter of every request; initData reads it from the key_type argument.
     */
    public int type;
    /**
     * Sent as sub_id. It starts at DEFAULT_SUB_ID, is replaced by the flagged sub item of a
     * response or by a picker choice, and reset() puts it back to the default.
     */
    public String subId = DEFAULT_SUB_ID;

    /**
     * Sub items from the last response that had data; index-aligned with subTitles, so
     * selectedIndex addresses both.
     */
    public ArrayList<DataScoreBoardEntity.DataSubItem> subList;
    /**
     * Set by the flagged item in applySubList or by a picker choice. When a new list has no
     * flagged item it keeps its old value, which can then exceed the new list's size, so every
     * read checks it against the size first.
     */
    public int selectedIndex;
    public ArrayList<String> subTitles;
    public RelativeLayout roundLayout;
    /**
     * Created by showSubPicker the first time a response brings titles; until then it is null and
     * tapping the round bar does nothing.
     */
    public OptionsPickerView<String> picker;
    public TextView roundTextView;
    public IconTextView selectIcon;
    public View dividerView;

    /**
     * Packs the league id, type and home and away ids into the arguments that initData reads back.
     */
    public static FootballScoreBoardFragment newInstance(String id, int type, String homeId, String awayId) {
        FootballScoreBoardFragment f = new FootballScoreBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_id", id);
        bundle.putInt("key_type", type);
        bundle.putString("key_home_id", homeId);
        bundle.putString("key_away_id", awayId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void initData() {
        super.initData();

        Bundle data = getArguments();
        if (data != null) {
            type = data.getInt("key_type");
            // Hands the home and away ids from the arguments to onSubSelectedWithSeason as its
            // category and season arguments.
            onSubSelectedWithSeason(data.getString("key_home_id"), data.getString("key_away_id"));
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_data_football_league_score_board_item, inflater, null, null, null);

        roundLayout = (RelativeLayout) view.findViewById(R.id.relative_round);
        dividerView = view.findViewById(R.id.view_divider_round);
        roundTextView = (TextView) view.findViewById(R.id.tv_round_text);
        selectIcon = (IconTextView) view.findViewById(R.id.icon_tv_select);
        View headerView = view.findViewById(R.id.item_data_score_board_header);

        listView = (RefreshListView) view.findViewById(R.id.refresh_list);
        headerView.setVisibility(View.GONE);

        // The round bar starts hidden and is shown only once a sub list is known.
        updateRoundVisibility(false);

        listView.setLoadMoreEnabled(false);

        roundLayout.setOnClickListener(this);
        // Pull-to-refresh repeats the request with the current sclassId, type, season and subId.
        listView.setOnPullRefreshListener(this::loadData);

        listView.setOnLoadMoreListener(loadMoreView -> {
        });

        // Tapping the empty view shows the loading text again and retries the same request.
        listView.setOnEmptyViewClickListener(emptyView -> {
            listView.showLoadingEmptyText();
            loadData();
        });

        // 点击事件
        listView.setOnItemClickListener((parent, view1, position, id) -> {

            // Remove HeaderView
            int realPosition = position - listView.getHeaderViewsCount();

            // The list position counts header views, so they are subtracted: with one header, a
            // tap at position 3 maps to adapter row 2. The bounds check ignores taps on the header
            // itself or past the last row.
            if (adapter != null && realPosition >= 0 && realPosition < adapter.getCount()) {

                ScoreBoardAdapter2.ScoreBoardRow row = adapter.getItem(realPosition);
                if (row != null) {
                    DataScoreBoardEntity.DataScoreBoardItem item = row.scoreItem;
                    // The trailing explanation row has no scoreItem, so tapping it opens nothing;
                    // for a team row the row index is passed as the last argument.
                    if (item != null) {
                        FootballTeamActivity.start(getActivity(),
                                item.getTeam_id(),
                                item.getTeam_name(),
                                "",
                                "" + realPosition);
                    }
                }
            }
        });

        listView.showLoadingEmptyText();
        headerView.setVisibility(View.VISIBLE);

        // When the view is recreated after data has already arrived, the round bar and its label
        // are restored from the kept sub list and selection.
        if (subList != null && subList.size() > 0) {
            updateRoundVisibility(true);
            if (subTitles != null && subTitles.size() > 0 && selectedIndex < subTitles.size()) {
                roundTextView.setText(subTitles.get(selectedIndex));
            }
        }

        // The adapter is created only once and survives view recreation, so rows that were already
        // loaded are shown again without a new request.
        if (adapter == null) {
            adapter = new ScoreBoardAdapter2(null, getGroupId(), getGroupName());
        }
        listView.setAdapter(adapter);
        return view;
    }
    @Override
    public void loadData() {
        // No request is sent while sclassId is empty.
        if (TextUtils.isEmpty(sclassId)) {
            return;
        }
        requestScoreBoard(sclassId, type, season, subId);
    }

    /**
     * 联赛数据页在当前页重置
     */
    @Override
    public void reset() {
        // Only subId goes back to the default; selectedIndex and the label stay as they are until
        // a flagged item in the response updates them.
        subId = DEFAULT_SUB_ID;
        loadData();
    }

    /**
     * 确定（条目）是否为空
     */
    @Override
    public boolean isEmpty() {
        // A null adapter, as before createView has run, counts as empty.
        return adapter == null || adapter.isEmpty();
    }

    /**
     * 关闭弹出窗口
     */
    @Override
    public boolean onBackPressed() {
        // Returns true when the press was used up by closing an open picker; otherwise the base
        // class decides.
        if (picker != null && picker.isShowing()) {
            picker.dismiss();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Opens the picker at the current selection and rotates the arrow down; the picker's
        // dismiss listener rotates it back up.
        if (view.getId() == R.id.relative_round) {
            refreshPicker();
            ViewRotator.rotateDown(selectIcon);
        }
    }

    /**
     * Makes one viewType 0 row per team in list order, then a single viewType 1 row that holds the
     * explanations and the intro text. For three teams it returns four rows. For a null or empty
     * list it returns an empty list, so no explanation row is shown either.
     */
    private List<ScoreBoardAdapter2.ScoreBoardRow> buildItemList(List<DataScoreBoardEntity.DataScoreBoardItem> list, List<DataScoreBoardEntity.DataExplainItem> explain, String description) {
        List<ScoreBoardAdapter2.ScoreBoardRow> item = new ArrayList<>();
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ScoreBoardAdapter2.ScoreBoardRow row = new ScoreBoardAdapter2.ScoreBoardRow();
                row.viewType = 0;
                row.scoreItem = list.get(i);

                item.add(row);
            }
            ScoreBoardAdapter2.ScoreBoardRow row = new ScoreBoardAdapter2.ScoreBoardRow();
            row.viewType = 1;
            row.explainItems = explain;
            row.introText = description;
            item.add(row);
        }
        return item;
    }

    /**
     * 请求联赛数据（数据页）
     * 即 联赛积分榜
     */
    private void requestScoreBoard(String id, int type, String season, String subId) {
        // The shared public parameters come first and the league parameters are added to them;
        // every value is a string, so type is converted with + "".
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String apiUrl = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/match/jifen"});

        params.put("sclass_id", id);
        params.put("type", type + "");
        params.put("season", season);
        params.put("sub_id", subId);
        // onStart starts the loading state, onFailed shows the error view and onFinish stops the
        // pull-refresh indicator.
        new HttpRequest(apiUrl, tag, params, new DataScoreBoardEntity(), 0)
                .build().enqueue(new EntityCallback() {
            @Override
            public void onFailed(okhttp3.Call call, Exception e, int id) {
                showError();
            }

            @Override
            public void onFinish(int id) {
                stopRefresh();
            }

            @Override
            public void onStart(okhttp3.Request request, int id) {
                startLoading();
            }

            @Override
            public void onResponse(IEntity response, int id) {
                DataScoreBoardEntity result = (DataScoreBoardEntity) response;
                if (result != null) {
                    if (result.isSuccess()) {
                        DataScoreBoardEntity.DataScoreBoardData data = result.getData();
                        if (data != null) {
                            ArrayList<DataScoreBoardEntity.DataScoreBoardItem> list = data.getList();
                            ArrayList<DataScoreBoardEntity.DataExplainItem> explain = data.getExplain();

                            // subList is replaced on every successful response that has data, even
                            // with null, so the picker listener and createView always see the
                            // newest list.
                            subList = data.getSub();
                            List<ScoreBoardAdapter2.ScoreBoardRow> item = buildItemList(list, explain, data.getIntro());

                            // Rows are cleared before the new ones are added, so a reload after a
                            // subId change shows only the new table.
                            if (adapter != null) {
                                adapter.clear();
                                adapter.addData(item);
                            }

                            // With sub items, the titles, the default and the picker are rebuilt.
                            // Without them the round bar is hidden, but only if the view exists.
                            if (subList != null && subList.size() > 0) {
                                applySubList(subList);
                                showSubPicker();
                            } else {
                                if (roundLayout != null) {
                                    updateRoundVisibility(false);
                                }
                            }
                        }
                    } else {
                        // Passes the server's error message along with the generic request-error
                        // string.
                        AndroidUtils.showToastOrDefault(result.getErrmsg(), getString(R.string.request_error));

                    }
                }
                // Runs for every response, whether it was null, failed or succeeded, so the load
                // state always finishes.
                onLoadComplete();
            }
        });
    }

    /**
     * Switches the round bar and its divider together. Both are found in createView, which is why
     * callers outside it check roundLayout first.
     */
    private void updateRoundVisibility(boolean isVisible) {
        if (isVisible) {
            roundLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            roundLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * The picker is built once and reused, and each call reloads its options from subTitles and
     * moves it to selectedIndex. It returns early when there are no titles or no activity is
     * attached.
     */
    private void showSubPicker() {
        if (subTitles != null && subTitles.size() > 0) {
            if (getActivity() == null)
                return;

            if (picker == null) {
                picker = new OptionsPickerView<>(getActivity());
                picker.setTitle("");
                picker.setOnOptionsSelectListener((option1, option2, option3) -> {
                    // Choosing the entry that is already selected does nothing. A new choice
                    // updates the label, takes subId from the same index of subList and reloads;
                    // for example, choosing index 2 of three sub items sends that item's subid as
                    // sub_id.
                    if (selectedIndex != option1) {
                        selectedIndex = option1;
                        if (subTitles != null && subTitles.size() > 0) {
                            if (selectedIndex < subTitles.size()) {
                                roundTextView.setText(subTitles.get(selectedIndex));
                            }
                        }
                        if (subList != null && subList.size() > 0) {
                            if (selectedIndex < subList.size()) {
                                subId = subList.get(selectedIndex).getSubid();
                            }
                        }
                        loadData();
                    }
                });

                // Rotates the arrow back up whenever the picker closes, however it was dismissed.
                picker.setOnDismissListener(() -> ViewRotator.rotateUp(selectIcon));

            }
            picker.setPicker(subTitles);
            picker.setSelectOptions(selectedIndex, 0, 0);
            picker.setCyclic(false);
        }
    }

    private void refreshPicker() {
        if (picker != null) {
            // The selection is set again before showing, so the picker opens at selectedIndex even
            // if a later response changed it.
            picker.setSelectOptions(selectedIndex, 0, 0);
            picker.show();
        }
    }

    /**
     * Rebuilds subTitles in subList order and takes the item flagged "1" as the default selection
     * and subId. If several items are flagged the last one wins; if none is, the old values stay.
     * For A, B (flag 1), C it yields titles [A, B, C], selectedIndex 1 and B's subid.
     */
    private void applySubList(ArrayList<DataScoreBoardEntity.DataSubItem> subList) {
        subTitles = new ArrayList<>();

        final int size = subList.size();
        DataScoreBoardEntity.DataSubItem item;
        for (int index = 0; index < size; index++) {
            item = subList.get(index);
            subTitles.add(item.getTitle());
            if ("1".equals(item.getFlag())) {
                selectedIndex = index;
                subId = item.getSubid();
            }
        }

        // Views are touched only if they exist, because the response can arrive while the fragment
        // has no view.
        if (roundLayout != null) {
            updateRoundVisibility(true);
            if (subTitles != null && subTitles.size() > 0) {
                if (selectedIndex < subTitles.size()) {
                    roundTextView.setText(subTitles.get(selectedIndex));
                }
            }
        }
    }
}
