/*
 * Shows a team's squad. onInitViews adds a TeamPlayerHolder header for the formation, and
 * loadTeamData posts the team id to "/team/lineup". A successful response both binds that header
 * and is flattened by buildLineupItems into grouped rows for TeamPlayerAdapter. Consecutive
 * players with the same place form one group, which gets a header row, is sorted with the
 * TeamPlayerRow comparator and has its first row's divider hidden. Head coach rows are placed
 * under a single coach header.
 */
package app.data.cup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.databank.model.entity.TeamPlayerEntity;

import app.config.ApiConfig;
import app.callback.EntityCallback;
import app.util.AndroidUtils;
import app.adapter.TeamPlayerAdapter;
import football.databank.holder.TeamPlayerHolder;
import app.analytics.ScoreEventTracker;
import app.net.http.request.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 球员
 *
 */
public class TeamSquadFragment extends TeamBaseFragment<TeamPlayerAdapter, TeamPlayerAdapter.TeamPlayerRow> {

    /**
     * Created in onInitViews and null before it, which is why onResponse checks it before binding.
     */
    public TeamPlayerHolder lineupHeader;        // 球员阵型布局

    public static TeamSquadFragment newInstance() {
        return new TeamSquadFragment();
    }

    @Override
    public void onInitViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInitViews(inflater, container, savedInstanceState);
        // 添加主阵型数据
        lineupHeader = new TeamPlayerHolder(getActivity(), null);
        // Because this is a list header, ListView positions are offset by one from adapter
        // positions.
        listView.addHeaderView(lineupHeader.getRootView());
    }

    @Override
    public void onPostCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onPostCreateView(inflater, container, savedInstanceState);
        // 不显示空数据提示
        setEmptyVisible(false);
    }

    @Override
    public TeamPlayerAdapter createAdapter() {
        // Unlike the info tab, no reference to the adapter is kept here.
        return new TeamPlayerAdapter(null);
    }

    @Override
    public void onVisibleDuration(String duration) {
        if (getActivity() instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
            ScoreEventTracker.trackTeamView( activity, activity.getSourcePage(), activity.getSourcePosition(),
                    "足球", season, subId, "球员", duration);
        }
    }

    @Override
    public void loadTeamData(final String teamId) {
        loadLineup(teamId);
    }

    /**
     * 加载阵容数据
     *
     */
    private void loadLineup(final String teamId) {
        HashMap<String, String> postParams = BaseEntity.createPublicParams();
        postParams.put("team_id", teamId);
        // Same request flow as the info tab: the response is parsed into TeamPlayerEntity and
        // tagged with the fragment's tag.
        new HttpRequest(ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/team/lineup"}), tag
                , postParams, new TeamPlayerEntity(), 0).build().enqueue(new EntityCallback() {

            @Override
            public void onStart(okhttp3.Request requester, int totalSize) {
                if (isLoading()) {
                    showLoadingIndicator();
                    notifyItemAt(R.string.empty_load);
                }
            }

            @Override
            public void onResponse(IEntity entity, int totalSize) {
                TeamPlayerEntity data = (TeamPlayerEntity) entity;
                // 解析返回数据
                if (null != data) {
                    if (data.getErrno() == 0) {
                        // 设置头部的阵容数据
                        if (null != lineupHeader) {
                            // The header is bound from the same data before the rows are built, so
                            // the formation can show even when buildLineupItems returns null.
                            lineupHeader.bindData(data.getData());
                        }
                        // setData may receive null here when the response has no players.
                        setData(buildLineupItems(data.getData()));
                    } else {
                        AndroidUtils.showToastWithFallbackResId(data.getErrmsg(), R.string.request_error);
                    }
                }
                if (isLoading()) {
                    // This runs after both success and server error, replacing the loading text
                    // with the empty text while still loading.
                    notifyItemAt(R.string.empty);
                }
            }

            @Override
            public void onFailed(okhttp3.Call requester, Exception e, int totalSize) {
                if (isLoading()) {
                    showError();
                }
            }

            @Override
            public void onFinish(int totalSize) {
                // onDismiss runs once per request, whichever of onResponse or onFailed preceded
                // it.
                onDismiss();
            }

        });
    }

    private List<TeamPlayerAdapter.TeamPlayerRow> buildLineupItems(final TeamPlayerEntity.TeamPlayerData data) {
        // This returns null rather than an empty list when there are no players.
        if (null == data || null == data.getList() || data.getList().size() == 0) return null;
        List<TeamPlayerAdapter.TeamPlayerRow> items = new ArrayList<>();

        // place is the position of the group currently collected in list. coachPlace is set only
        // once, so the coach header appears a single time even if coaches are split by players.
        String place = null;            // 场上位置
        String coachPlace = null;       // 教练角色
        ArrayList<TeamPlayerEntity.TeamPlayerListItem> players = data.getList();
        List<TeamPlayerAdapter.TeamPlayerRow> list = new ArrayList<>();
        // Example: places [GK, GK, DF, 主教练, DF] give GK header, two sorted GK rows, DF header, DF
        // row, coach header, coach row, DF header, DF row. The coach splits the DFs because the
        // flush resets place to null.
        for (TeamPlayerEntity.TeamPlayerListItem item : players) {
            // Coach rows skip the grouping and sorting below. The player group held in list is
            // added to items first, so players after a coach start a new group with its own header.
            if ("主教练".equals(item.getPlace())) {
                // 名字和头像都为空的主教练不显示
                if (TextUtils.isEmpty(item.getPlayer_name_j())
                        && TextUtils.isEmpty(item.getPlayer_icon())) continue;
                // 先保存当前位置的球员数据
                if (list.size() > 0) {
                    if (list.size() > 1) {
                        try {
                            // A fresh TeamPlayerRow serves as the comparator. If sorting throws,
                            // the exception is printed and the group keeps its current order.
                            Collections.sort(list, new TeamPlayerAdapter.TeamPlayerRow());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The first row of each group has its divider hidden so it sits directly under
                    // its header.
                    list.get(0).hideDivider = true;
                    items.addAll(list);
                    list = new ArrayList<>();
                    place = null;
                }
                // 设置教练标题
                if (TextUtils.isEmpty(coachPlace)) {
                    TeamPlayerAdapter.TeamPlayerRow headerRow = new TeamPlayerAdapter.TeamPlayerRow();
                    // The viewTypes used here are 0 for a player place header, 1 for the coach
                    // header, 2 for a coach row and 3 for a player row.
                    headerRow.viewType = 1;
                    headerRow.roleName = item.getPlace();
                    items.add(headerRow);
                    coachPlace = item.getPlace();
                }
                // 设置教练类型
                TeamPlayerAdapter.TeamPlayerRow row = new TeamPlayerAdapter.TeamPlayerRow();
                row.viewType = 2;
                row.playerItem = item;
                items.add(row);
            } else {
                // A null or empty place always counts as a change, so consecutive players with no
                // place each get their own header.
                if (TextUtils.isEmpty(place) || !TextUtils.equals(place, item.getPlace())) {
                    // 保存上一位置的球员数据
                    if (list.size() > 0) {
                        // 进行组内的排序
                        if (list.size() > 1) {
                            try {
                                Collections.sort(list, new TeamPlayerAdapter.TeamPlayerRow());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 同组内的除首个球员外，都显示分割线
                        list.get(0).hideDivider = true;
                    }
                    // For the first player, list is empty and addAll adds nothing; only the new
                    // header follows.
                    items.addAll(list);
                    // 重置数据
                    list = new ArrayList<>();
                    // 设置球员标题头部
                    TeamPlayerAdapter.TeamPlayerRow headerRow = new TeamPlayerAdapter.TeamPlayerRow();
                    headerRow.viewType = 0;
                    headerRow.roleName = item.getPlace();
                    items.add(headerRow);
                    place = item.getPlace();
                }
                // 设置球员类型
                TeamPlayerAdapter.TeamPlayerRow row = new TeamPlayerAdapter.TeamPlayerRow();
                row.viewType = 3;
                row.playerItem = item;
                list.add(row);
            }
        }

        // 保存最后一组球员数据
        if (list.size() > 0) {
            // 进行组内的排序
            if (list.size() > 1) {
                try {
                    Collections.sort(list, new TeamPlayerAdapter.TeamPlayerRow());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 同组内的除首个球员外，都显示分割线
            list.get(0).hideDivider = true;
        }
        // The last group is only added here, since the loop adds a group only when a new place or
        // a coach appears.
        items.addAll(list);

        // The rows are returned in response order; sorting only reorders players within each
        // group.
        return items;
    }

}
