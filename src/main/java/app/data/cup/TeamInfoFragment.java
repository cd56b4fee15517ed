/*
 * Shows a football team's profile tab. loadTeamData posts the team id to the "/team/information"
 * endpoint. On a zero errno, buildTeamInfoItems flattens the response into typed rows (section
 * titles, team info, honors, league and cup statistics, introduction), and setData hands them to
 * the TeamDataAdapter. createAdapter stores that adapter in infoAdapter, so team and sub ids and
 * the section-title click handler only reach it once it exists. The sclassId captured while
 * building rows is the id the click handler later passes to FootballLeagueActivity.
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
import com.privolix.mala.sports.databank.activity.FootballLeagueActivity;
import com.privolix.mala.sports.databank.model.entity.TeamDataEntity;

import app.config.ApiConfig;
import app.callback.EntityCallback;
import app.util.AndroidUtils;
import app.adapter.TeamDataAdapter;
import app.analytics.ScoreEventTracker;
import app.util.TextUtil;
import app.net.http.request.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 球队资料
 *
 */
public class TeamInfoFragment extends TeamBaseFragment<TeamDataAdapter, TeamDataAdapter.TeamDataItem> {
    /**
     * The same instance createAdapter returns; it is null before then, which is why every method
     * that forwards to it checks for null first.
     */
    public TeamDataAdapter infoAdapter;

    /**
     * Set by buildTeamInfoItems from the info block of the latest response and read only when a
     * title is clicked. It stays null until a response with info arrives, and it keeps its old
     * value when a later response has no info.
     */
    public String sclassId;

    @Override
    public void onPostCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onPostCreateView(inflater, container, savedInstanceState);
        // 不显示空数据提示
        setEmptyVisible(false);
        // The click callback is only installed if createAdapter has already filled infoAdapter;
        // otherwise section titles get no click action.
        if (infoAdapter != null) {
            // 设置分组标题的点击跳转
            infoAdapter.setItemClickCallback((view, type, data) -> {
                // 跳转到当前赛季的赛程信息
                FootballLeagueActivity.launch(getActivity(), sclassId, null);
            });
        }
    }

    @Override
    public void setTeamId(String teamId) {
        // The base class is updated first, and the adapter then gets the same id so both stay in
        // step.
        super.setTeamId(teamId);
        if (infoAdapter != null) {
            infoAdapter.setTeamId(teamId);
        }
    }

    @Override
    public void setSubId(String subId) {
        // Same pattern as setTeamId: the base class keeps the sub id and the adapter receives a
        // copy when it exists.
        super.setSubId(subId);
        if (infoAdapter != null) {
            infoAdapter.setSubId(subId);
        }
    }

    public static TeamInfoFragment newInstance() {
        return new TeamInfoFragment();
    }

    @Override
    public TeamDataAdapter createAdapter() {
        // The reference is kept so the setters and the click wiring can reach the adapter later.
        infoAdapter = new TeamDataAdapter(null);
        return infoAdapter;
    }

    @Override
    public void onVisibleDuration(String duration) {
        // Nothing is tracked when the host is not a BaseFragmentActivity, because the source page
        // and position come from that activity.
        if (getActivity() instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
            ScoreEventTracker.trackTeamView( activity, activity.getSourcePage(), activity.getSourcePosition(),
                    "足球", season, subId, "资料", duration
            );
        }
    }

    /**
     * 解析接口数据
     */
    private List<TeamDataAdapter.TeamDataItem> buildTeamInfoItems(final TeamDataEntity.TeamDataData data) {
        // Unlike the squad tab's builder, this always returns a list, empty for null data, so
        // setData never gets null from here.
        List<TeamDataAdapter.TeamDataItem> items = new ArrayList<>();
        if (null == data) return items;

        TeamDataEntity.TeamDataInfo info = data.getInfo();

        // When info is null, no team-info section is added and sclassId keeps its previous value.
        if (null != info) {
            /**
             * “球队资料”标题是否显示由成立年份、球队面积、球场名称是否都为空决定，而不是看info对象是否为空
             */
            if ((info.getArea() != null && !TextUtils.isEmpty(info.getArea().trim()))
                    || (info.getFound_date() != null && !TextUtils.isEmpty(info.getFound_date().trim()))
                    || (info.getGymnasium() != null && !TextUtils.isEmpty(info.getGymnasium().trim()))) {

                // 球队数据
                // 球队资料标题
                TeamDataAdapter.TeamDataItem item = new TeamDataAdapter.TeamDataItem();
                // The row types used in this method are 0 for any section title, 1 team info, 2
                // honor group, 3, 4 and 5 league blocks, 7 and 8 cup blocks and 9 introduction; no
                // row uses 6.
                item.type = 0;
                item.sectionTitle = new TeamDataAdapter.SectionTitle("球队资料", false);
                items.add(item);
                // 球队信息
                TeamDataAdapter.TeamDataItem infoItem = new TeamDataAdapter.TeamDataItem();
                infoItem.type = 1;
                infoItem.teamInfo = info;
                items.add(infoItem);
            }
            // sclassId is taken even when the title and info rows were skipped because all three
            // fields were blank.
            sclassId = info.getSclass_id();
        }

        // 球队荣誉
        if (null != data.getHonor() && data.getHonor().size() > 0) {
            // 添加头部信息
            TeamDataAdapter.TeamDataItem item = new TeamDataAdapter.TeamDataItem();
            item.type = 0;
            item.sectionTitle = new TeamDataAdapter.SectionTitle("球队荣誉", false);
            items.add(item);

            // Each honor entry is a string list: index 0 is the title, 1 the comma-separated
            // players, 3 the count; index 2 is not read. For example, ["Cup^x", "A,B", "-", "3"]
            // gives title "Cup", players [A, B], count 3.
            for (ArrayList<String> honor : data.getHonor()) {
                // Null entries and entries with fewer than 4 elements are dropped silently, but
                // the honor title row above is still added, so a title can appear with no honors
                // under it.
                if (null == honor || honor.size() < 4) continue;
                // 添加赛事荣誉数据
                TeamDataAdapter.TeamDataItem honorItem = new TeamDataAdapter.TeamDataItem();
                honorItem.type = 2;

                String honorTitle = honor.get(0);
                String players = honor.get(1);
                if (!TextUtils.isEmpty(honorTitle)) {
                    // The caret is escaped because split takes a regex; only the text before the
                    // first caret is kept.
                    honorTitle = honorTitle.split("\\^")[0];
                }
                // Arrays.asList returns a fixed-size list, and an input like "A,,B" keeps an empty
                // middle name. An empty players string gives an empty list rather than one blank
                // name.
                List<String> playersList = !TextUtils.isEmpty(players) ? Arrays.asList(players.split(",")) : new ArrayList<>();
                int count = TextUtil.parseIntOrZero(honor.get(3));
                honorItem.honorGroup = new TeamDataAdapter.HonorGroup(honorTitle, count, playersList);

                items.add(honorItem);
            }
        }

        if (null != data.getSummary_league()) {
            // 联赛统计
            TeamDataEntity.SummaryLeague league = data.getSummary_league();
            // 总联赛数据
            if (null != league.getS()) {
                TeamDataEntity.RankDataItem item = league.getS();
                // If the stats list is null or too short, both the title and the stats row are
                // skipped, so a header never appears without its figures.
                if (item.getSum() != null && item.getSum().size() >= 13) {
                    TeamDataAdapter.TeamDataItem cupItem = new TeamDataAdapter.TeamDataItem();
                    cupItem.type = 0;
                    // This is the only SectionTitle in the method created with true; every other
                    // section passes false.
                    cupItem.sectionTitle = new TeamDataAdapter.SectionTitle(item.getName(), true);
                    items.add(cupItem);

                    TeamDataAdapter.TeamDataItem sumItem = new TeamDataAdapter.TeamDataItem();
                    sumItem.type = 3;
                    sumItem.stats = item.getSum();
                    items.add(sumItem);
                }
            }

            // 联赛主场数据
            if (null != league.getGg()) {
                TeamDataEntity.RankDataItem cup = league.getGg();
                if (cup.getSum() != null && cup.getSum().size() >= 13) {
                    TeamDataAdapter.TeamDataItem cupItem = new TeamDataAdapter.TeamDataItem();
                    cupItem.type = 0;
                    cupItem.sectionTitle = new TeamDataAdapter.SectionTitle(cup.getName(), false);
                    items.add(cupItem);

                    TeamDataAdapter.TeamDataItem sumItem = new TeamDataAdapter.TeamDataItem();
                    sumItem.type = 4;
                    sumItem.stats = cup.getSum();
                    items.add(sumItem);
                }
            }

            // 联赛客场数据
            if (null != league.getBs()) {
                TeamDataEntity.RankDataItem cup = league.getBs();
                // The away block needs only 9 stats entries, while the total and home blocks need
                // 13.
                if (cup.getSum() != null && cup.getSum().size() >= 9) {
                    TeamDataAdapter.TeamDataItem cupItem = new TeamDataAdapter.TeamDataItem();
                    cupItem.type = 0;
                    cupItem.sectionTitle = new TeamDataAdapter.SectionTitle(cup.getName(), false);
                    items.add(cupItem);

                    TeamDataAdapter.TeamDataItem sumItem = new TeamDataAdapter.TeamDataItem();
                    sumItem.type = 5;
                    sumItem.stats = cup.getSum();
                    items.add(sumItem);
                }
            }
        }

        // 杯赛统计
        if (null != data.getSummary_cup() && data.getSummary_cup().size() > 0) {
            // Each cup summary adds up to two sections in response order: the nested gg block as
            // type 7 (at least 13 stats), then the nested bs block as type 8 (at least 9).
            for (TeamDataEntity.SummaryCup summary : data.getSummary_cup()) {
                // 总杯赛数据
                if (null != summary.getGg() && null != summary.getGg().getGg()) {
                    TeamDataEntity.RankDataItem cup = summary.getGg().getGg();
                    if (cup.getSum() != null && cup.getSum().size() >= 13) {
                        TeamDataAdapter.TeamDataItem cupItem = new TeamDataAdapter.TeamDataItem();
                        cupItem.type = 0;
                        cupItem.sectionTitle = new TeamDataAdapter.SectionTitle(cup.getName(), false);
                        items.add(cupItem);

                        TeamDataAdapter.TeamDataItem sumItem = new TeamDataAdapter.TeamDataItem();
                        sumItem.type = 7;
                        sumItem.stats = cup.getSum();
                        items.add(sumItem);
                    }
                }

                // 总杯赛统计
                if (null != summary.getBs() && null != summary.getBs().getBs()) {
                    TeamDataEntity.RankDataItem cup = summary.getBs().getBs();
                    if (cup.getSum() != null && cup.getSum().size() >= 9) {
                        TeamDataAdapter.TeamDataItem cupItem = new TeamDataAdapter.TeamDataItem();
                        cupItem.type = 0;
                        cupItem.sectionTitle = new TeamDataAdapter.SectionTitle(cup.getName(), false);
                        items.add(cupItem);

                        TeamDataAdapter.TeamDataItem sumItem = new TeamDataAdapter.TeamDataItem();
                        sumItem.type = 8;
                        sumItem.stats = cup.getSum();
                        items.add(sumItem);
                    }
                }
            }
        }

        // The introduction is always the last row, after the team info, honors, league and cup
        // sections.
        if (!TextUtils.isEmpty(data.getIntroduce())) {
            TeamDataAdapter.TeamDataItem item = new TeamDataAdapter.TeamDataItem();
            item.type = 9;
            String introduce = data.getIntroduce();
            if (!TextUtils.isEmpty(introduce)) {
                // Both the full-width and the ASCII question mark become the "&nbsp;" entity, so
                // no literal question mark survives in the introduction.
                if (introduce.contains("？")) {
                    introduce = introduce.replace("？", "&nbsp;");
                }
                if (introduce.contains("?")) {
                    introduce = introduce.replace("?", "&nbsp;");
                }
            }
            item.introduce = introduce;
            items.add(item);
        }

        return items;
    }

    @Override
    public void loadTeamData(final String teamId) {
        // The shared public parameters are sent along with team_id in the post body.
        HashMap<String, String> postParams = BaseEntity.createPublicParams();
        postParams.put("team_id", teamId);
        // The response is parsed into the TeamDataEntity passed here, and the request carries the
        // fragment's tag.
        new HttpRequest(ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/team/information"}), tag
                , postParams, new TeamDataEntity(), 0).build().enqueue(new EntityCallback() {
            @Override
            public void onStart(okhttp3.Request requester, int totalSize) {
                // The loading indicator and loading text are only shown while the base fragment
                // reports a loading state.
                if (isLoading()) {
                    showLoadingIndicator();
                    notifyItemAt(R.string.empty_load);
                }
            }

            @Override
            public void onResponse(IEntity entity, int totalSize) {
                TeamDataEntity data = (TeamDataEntity) entity;
                // 解析返回数据
                if (null != data) {
                    if (data.getErrno() == 0) {
                        // setData receives the whole rebuilt list, so each successful response
                        // replaces the rows built from the previous one.
                        setData(buildTeamInfoItems(data.getData()));
                    } else {
                        // The server's error message is shown, with R.string.request_error as the
                        // fallback; the current rows are left unchanged.
                        AndroidUtils.showToastWithFallbackResId(data.getErrmsg(), R.string.request_error);
                    }
                }
                // This runs after both success and server error, so a fragment still in its
                // loading state switches its placeholder to the empty text.
                if (isLoading()) {
                    notifyItemAt(R.string.empty);
                }
            }

            @Override
            public void onFailed(okhttp3.Call requester, Exception e, int totalSize) {
                // The error view only replaces the loading state; if rows are already shown, a
                // failed request leaves them in place.
                if (isLoading()) {
                    showError();
                }
            }

            @Override
            public void onFinish(int totalSize) {
                // onDismiss is kept here so the success and failure paths don't each have to
                // call it.
                onDismiss();
            }
        });
    }


}
