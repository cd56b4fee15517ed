/*
 * Shows one cup's schedule for a season and one stage (group), with prev and next buttons and a
 * picker to move between stages. loadData sends sclass_id, season and group_id to the cup schedule
 * endpoint. Each successful response replaces groups, rebuilds roundNames and the picker, and
 * refills the adapter with group-header and match rows. currentRound (an index into groups) and
 * currentGroupId are kept in step: every stage change sets both and then reloads. Tapping a match
 * row opens the football detail screen.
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
import com.privolix.mala.sports.databank.model.entity.DataCupMatchEntity;
import com.privolix.mala.sports.databank.model.entity.DataScheduleEntity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.RefreshListView;
import com.privolix.mala.sports.view.pickerview.OptionsPickerView;

import app.score.list.ViewRotator;
import app.config.ApiConfig;
import app.match.helper.MatchTextHelper;
import app.adapter.ScheduleListAdapter;
import app.callback.EntityCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.TextUtil;
import app.analytics.ScoreEventTracker;

import java.util.ArrayList;
import java.util.HashMap;

/** 杯赛赛程 */
public class CupScheduleFragment extends BaseListFragment<ScheduleListAdapter.ScheduleItem> {

    /**
     * A group id of "0" means no stage is chosen yet; setRoundNames then takes the stage the
     * response flags with "1", and reset returns to this value.
     */
    public static final String DEFAULT_GROUP_ID = "0";
    public RelativeLayout roundLayout;
    public TextView roundText;
    public IconTextView selectIcon;
    public View dividerView;
    /**
     * Filled in the same order as groups, so a picker index, currentRound and an index into groups
     * all point at the same stage.
     */
    public ArrayList<String> roundNames;
    /** 阶段选择器 */
    public OptionsPickerView<String> roundPicker;

    /** 杯赛阶段 */
    public ArrayList<DataCupMatchEntity.DataCupGroupItem> groups;
    public String currentGroupId = DEFAULT_GROUP_ID;
    /** 选中的是第几组 */
    public int currentRound;

    /**
     * The argument keys match the ones initData reads back into sclassId and sclassName.
     */
    public static CupScheduleFragment newInstance(String sclassId, String sclassName) {
        CupScheduleFragment fragment = new CupScheduleFragment();
        Bundle data = new Bundle();
        data.putString("key_id", sclassId);
        data.putString("key_name", sclassName);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onVisibleDuration(String duration) {
        ScoreEventTracker.trackDbLeagueView(getContext(), "", sclassId, sclassName, duration);
    }

    // //////////////// 阶段选择器 /////////////////////////
    private void showRoundPicker() {
        // With no stage names there is nothing to pick, so the picker is neither created nor
        // refilled.
        if (roundNames == null || roundNames.size() == 0) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The picker and its listeners are built once and reused; each response only resets its
        // data and selection.
        if (roundPicker == null) {
            roundPicker = new OptionsPickerView<>(getActivity());
            roundPicker.setTitle("");
            roundPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3) {
                    // Picking the stage that is already current does nothing; only a different
                    // index updates the label and group id and then reloads.
                    if (currentRound != options1) {
                        currentRound = options1;
                        // These bounds checks cover lists that changed size after the picker was
                        // filled; an out-of-range index still reloads, using the old group id.
                        if (roundNames != null && roundNames.size() > 0 && currentRound < roundNames.size()) {
                            roundText.setText(roundNames.get(currentRound));
                        }
                        // 根据currentRound, 获得groupId
                        if (groups != null && currentRound < groups.size()) {
                            currentGroupId = groups.get(currentRound).getGroup_id();
                        }
                        loadData();
                    }
                }
            });
            roundPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Turns back the arrow that the current-stage click rotated down.
                    ViewRotator.rotateUp(selectIcon);
                }
            });
        }
        // 重新设置数据， 传值
        roundPicker.setPicker(roundNames);
        roundPicker.setSelectOptions(currentRound, 0, 0);
        roundPicker.setCyclic(false);
    }

    private void dismissRoundPicker() {
        if (roundPicker != null) {
            // Resyncs the selection to currentRound before showing, since prev and next may have
            // moved it while the picker was hidden.
            roundPicker.setSelectOptions(currentRound, 0, 0);
            roundPicker.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open picker is closed first and consumes back; after that, the base class cancels a
        // running refresh.
        if (roundPicker != null && roundPicker.isShowing()) {
            roundPicker.dismiss();
            return true;
        }
        return super.onBackPressed();
    }

    // //////////////// 请求/刷新 ///////////////////////////
    @Override
    public void reset() {
        // Going back to "0" makes the next response choose the flagged stage again instead of the
        // stored index.
        currentGroupId = DEFAULT_GROUP_ID;
        loadData();
    }

    @Override
    public void loadData() {
        // Without a cup id no request is sent, and the list keeps whatever it showed before.
        if (TextUtils.isEmpty(sclassId)) {
            return;
        }
        requestSchedule(sclassId, getSeason(), currentGroupId);
    }

    /** 请求赛程 */
    private void requestSchedule(String sclassId, String season, String groupId) {
        // The shared public parameters come first, and the three query values are added on top of
        // them.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/match/cupsaicheng");
        params.put("sclass_id", sclassId);
        params.put("season", season);
        params.put("group_id", groupId);

        new HttpRequest(url, tag, params, new DataCupMatchEntity(), 0)
                .build().enqueue(new EntityCallback() {

            @Override
            public void onStart(okhttp3.Request call, int actionTag) {
                startLoading();
            }

            @Override
            public void onFinish(int actionTag) {
                stopRefresh();
            }

            @Override
            public void onFailed(okhttp3.Call call, Exception exception, int actionTag) {
                showError();
            }

            @Override
            public void onResponse(IEntity response, int actionTag) {
                DataCupMatchEntity entity = (DataCupMatchEntity) response;
                // A null entity skips straight to showEmptyText; a non-zero errno shows the
                // server's message, or the request_error string as a fallback.
                if (entity != null) {
                    if (entity.getErrno() == 0) {
                        if (entity.getData() != null) {
                            ArrayList<DataCupMatchEntity.DataCupScheduleItem> scheduleList =
                                    ((DataCupMatchEntity.DataCupMatchData) entity.getData()).getSaicheng();
                            // groups and the stage label are replaced before the rows, so the bar
                            // matches this response even if the adapter is missing.
                            groups = ((DataCupMatchEntity.DataCupMatchData) entity.getData()).getGroup();
                            setRoundNames(groups);
                            showRoundPicker();
                            if (adapter != null) {
                                // Clearing first makes each response replace the rows instead of
                                // appending to them.
                                adapter.clear();
                                adapter.addData(buildScheduleRows(scheduleList));
                            }
                        }
                    } else {
                        AndroidUtils.showToastOrDefault(entity.getErrmsg(), getString(R.string.request_error));
                    }
                }
                // Runs after every response, whatever the errno, so the empty view is in place
                // when no rows came back.
                showEmptyText();
            }
        });
    }

    /** 创建View */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.fragment_data_schedule, inflater, null, null, null);
        roundLayout = (RelativeLayout) view.findViewById(R.id.relative_round);
        dividerView = view.findViewById(R.id.view_divider_round);
        roundText = (TextView) view.findViewById(R.id.tv_round_text);
        selectIcon = (IconTextView) view.findViewById(R.id.icon_tv_select);
        listView = (RefreshListView) view.findViewById(R.id.refresh_list);
        view.findViewById(R.id.linear_prev_round).setOnClickListener(this);
        view.findViewById(R.id.linear_current_round).setOnClickListener(this);
        view.findViewById(R.id.linear_next_round).setOnClickListener(this);
        // The stage bar and divider stay hidden until setRoundNames finds at least one stage.
        roundLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        // Paging is off because each request returns the whole stage; pull-to-refresh reloads the
        // same stage.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // ListView positions include header views, so the header count is subtracted. For
                // example, with one header a tap at position 3 maps to adapter row 2.
                int finalIndex = index - listView.getHeaderViewsCount();
                if (adapter != null && adapter.getCount() > 0 && finalIndex < adapter.getCount()) {
                    ScheduleListAdapter.ScheduleItem item = adapter.getItem(finalIndex);
                    if (item != null) {
                        DataScheduleEntity.DataScheduleItem schedule = item.cupScheduleData;
                        // type 1 为比赛行
                        if (item.type == 1 && schedule != null) {
                            // match_state is parsed as an int (0 if it cannot be parsed) to decide
                            // whether the detail opens as live; the row index is passed on as a
                            // string.
                            boolean isLive = MatchTextHelper.isMatchStarted(TextUtil.parseIntOrZero(schedule.getMatch_state()));
                            FootballDetailActivity.LaunchParams params = new FootballDetailActivity.LaunchParams(schedule.getMatch_id(), isLive, true);
                            FootballDetailActivity.launchForResult(getActivity(), params, "", finalIndex + "");
                        }
                    }
                }
            }
        });

        listView.showLoadingEmptyText();
        // The adapter outlives the view. On first creation an empty one is made; if one already
        // exists, the stage bar is shown at once and the label is restored from currentRound, with
        // a negative index clamped to 0.
        if (adapter == null) {
            adapter = new ScheduleListAdapter(null);
        } else {
            roundLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            if (roundNames != null) {
                if (currentRound < roundNames.size()) {
                    if (currentRound < 0) {
                        currentRound = 0;
                    }
                    roundText.setText(roundNames.get(currentRound));
                }
            }
        }
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_prev_round: {
                // 上一阶段
                if (groups == null || groups.size() == 0) {
                    break;
                }
                // Prev needs currentRound above 0 and inside groups; at index 0 a toast is shown
                // and nothing is reloaded.
                if (currentRound > 0 && currentRound < groups.size()) {
                    currentRound--;
                    currentGroupId = groups.get(currentRound).getGroup_id();
                    loadData();
                } else {
                    AndroidUtils.showToast("\u5df2\u5230\u5f53\u524d\u8d5b\u5b63\u7b2c\u4e00\u8f6e\u6bd4\u8d5b\uff01");
                }
                break;
            }
            case R.id.linear_next_round: {
                // 下一阶段
                if (groups == null || groups.size() == 0) {
                    break;
                }
                // Next stops at the last index. For example, with 4 groups and currentRound 3,
                // only the toast is shown.
                if (currentRound >= 0 && currentRound < groups.size() - 1) {
                    currentRound++;
                    currentGroupId = groups.get(currentRound).getGroup_id();
                    loadData();
                } else {
                    AndroidUtils.showToast("\u5df2\u5230\u5f53\u524d\u8d5b\u5b63\u6700\u540e\u4e00\u8f6e\u6bd4\u8d5b\uff01");
                }
                break;
            }
            case R.id.linear_current_round: {
                // 阶段选择
                if (groups == null || groups.size() == 0) {
                    break;
                }
                // Shows the picker at currentRound and rotates the arrow down; the picker's
                // dismiss listener rotates it back.
                dismissRoundPicker();
                ViewRotator.rotateDown(selectIcon);
                break;
            }
            default:
        }
    }

    /** 设置阶段名称 */
    private void setRoundNames(ArrayList<DataCupMatchEntity.DataCupGroupItem> groups) {
        // The names are rebuilt on every response. A null or empty list leaves roundNames empty
        // and keeps the bar's visibility and label as they were.
        roundNames = new ArrayList<>();
        if (groups == null || groups.isEmpty()) {
            return;
        }
        String currentItem = "";
        // 主动获取当前阶段，显示结果
        for (int index = 0; index < groups.size(); index++) {
            DataCupMatchEntity.DataCupGroupItem item = groups.get(index);
            roundNames.add(item.getGroup_name());
            // With the default id, the stage flagged "1" becomes current. For example, flags
            // 0,0,1,0 give currentRound 2 and the third group's id. If no stage is flagged,
            // currentItem stays "", currentRound keeps its old value and the group id stays "0".
            if (DEFAULT_GROUP_ID.equals(currentGroupId)) {
                if ("1".equals(item.getGroup_flag())) {
                    currentItem = item.getGroup_name();
                    currentRound = index;
                    currentGroupId = item.getGroup_id();
                }
            } else {
                // Once a stage is chosen, the stored index is kept and its group id is re-read
                // from the new list; an index past the end leaves the label "".
                if (currentRound == index) {
                    currentItem = item.getGroup_name();
                    currentGroupId = item.getGroup_id();
                }
            }
        }
        roundLayout.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        roundText.setText(currentItem);
    }

    /** 组名变化时先插入组名行（type 0），再插入比赛行（type 1） */
    private ArrayList<ScheduleListAdapter.ScheduleItem> buildScheduleRows(ArrayList<DataCupMatchEntity.DataCupScheduleItem> matches) {
        // A header row (type 0) is added before a match whenever its group name is non-blank and
        // differs from the last header. Blank names add no header and leave lastGroupName
        // unchanged. For example, groups A, A, blank, B give header A, match, match, match, header
        // B, match.
        ArrayList<ScheduleListAdapter.ScheduleItem> rows = new ArrayList<>();
        if (matches != null && matches.size() > 0) {
            String lastGroupName = null;
            for (DataCupMatchEntity.DataCupScheduleItem matche : matches) {
                String currentGroupName = matche.getGroup_name();
                if (currentGroupName != null && !TextUtils.isEmpty(currentGroupName.trim())) {
                    if (TextUtils.isEmpty(lastGroupName) || (!lastGroupName.equals(currentGroupName))) {
                        lastGroupName = matche.getGroup_name();
                        ScheduleListAdapter.ScheduleItem item = new ScheduleListAdapter.ScheduleItem();
                        item.type = 0;
                        item.groupName = currentGroupName;
                        rows.add(item);
                    }
                }
                ScheduleListAdapter.ScheduleItem item = new ScheduleListAdapter.ScheduleItem();
                item.type = 1;
                item.cupScheduleData = matche;
                rows.add(item);
            }
        }
        return rows;
    }
}
