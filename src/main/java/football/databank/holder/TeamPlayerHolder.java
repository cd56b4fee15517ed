/*
 * Fills the squad summary header of a team page from TeamPlayerData. It shows an optional
 * top-player block with the leading scorer and assist provider, followed by five squad statistics.
 * The header stays hidden from initViews until bindData first runs, and each statistic shows a
 * dash when its value is missing.
 */
package football.databank.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.TeamPlayerEntity;

import app.banner.ViewHolder;
import app.ui.binding.ViewBinder;

public class TeamPlayerHolder extends ViewHolder<TeamPlayerEntity.TeamPlayerData> {
    public View headerView;

    public TeamPlayerHolder(Activity context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void initViews(View fromView) {
        headerView = fromView.findViewById(R.id.linear_header);
        // Keeps the header hidden until data arrives, so a page without squad data shows no blank
        // labels.
        setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility changes go to the header section found in initViews; before initViews they
        // have no effect.
        if (headerView != null) {
            headerView.setVisibility(visibility);
        }
    }

    @Override
    public void bindData(TeamPlayerEntity.TeamPlayerData playerData) {
        setVisibility(View.VISIBLE);
        View rootView = getRootView();
        final TeamPlayerEntity.TopPlayerItem topPlayer = playerData.getTop_player();
        // The whole top-player block, title included, is hidden when there is no top player or
        // when it has neither a scorer nor an assist entry.
        if (topPlayer == null || (topPlayer.getScore() == null && topPlayer.getAssists() == null)) {
            ViewBinder.setVisibility(rootView, R.id.tv_player_top_season, View.GONE);
            ViewBinder.setVisibility(rootView, R.id.frame_top_player, View.GONE);
        } else {
            ViewBinder.setVisibility(rootView, R.id.tv_player_top_season, View.VISIBLE);
            // An empty season gives plain "Top Player"; a season text S gives "Top Player（S）" with
            // full-width brackets.
            String topSeason = TextUtils.isEmpty(topPlayer.getMatch_season()) ? "Top Player"
                    : "Top Player（" + topPlayer.getMatch_season() + "）";
            ViewBinder.setTextString(rootView, R.id.tv_player_top_season, topSeason);
            ViewBinder.setVisibility(rootView, R.id.frame_top_player, View.VISIBLE);
            TeamPlayerEntity.ScoreItem score = topPlayer.getScore();
            // The scorer and assist rows are shown or hidden separately, so a block may hold just
            // one of them.
            if (score != null) {
                ViewBinder.setVisibility(rootView, R.id.relative_score_player, View.VISIBLE);
                ViewBinder.loadImageNoCheck(rootView, R.id.iv_score_player, score.getPlayer_icon(), R.drawable.default_avatar, false);
                ViewBinder.setTextString(rootView, R.id.tv_score_player_name, score.getPlayer_name_j());
                // The goal count gets the 球 suffix, and the assist count below gets 次.
                ViewBinder.setTextString(rootView, R.id.tv_score_num, score.getNum() + "球");
            } else {
                ViewBinder.setVisibility(rootView, R.id.relative_score_player, View.GONE);
            }
            TeamPlayerEntity.AssistsItem assists = topPlayer.getAssists();
            if (assists != null) {
                ViewBinder.setVisibility(rootView, R.id.relative_assist_player, View.VISIBLE);
                ViewBinder.loadImageNoCheck(rootView, R.id.iv_assist_player, assists.getPlayer_icon(), R.drawable.default_avatar, false);
                ViewBinder.setTextString(rootView, R.id.tv_assist_player_name, assists.getPlayer_name_j());
                ViewBinder.setTextString(rootView, R.id.tv_assist_num, assists.getNum() + "次");
            } else {
                ViewBinder.setVisibility(rootView, R.id.relative_assist_player, View.GONE);
            }
        }
        String expected_value = playerData.getExpected_value();
        // Empty, "0万", "0" and "—" all show a dash. Any other value gets the 英镑 suffix, so "5000万"
        // becomes 总身价：5000万英镑.
        ViewBinder.setTextString(rootView, R.id.tv_total_social_status, "总身价：" + (TextUtils.isEmpty(expected_value) ||
                "0万".equals(expected_value) || "0".equals(expected_value) || "—".equals(expected_value) ? "—" : expected_value + "英镑"));
        String average_age = playerData.getAge();
        // Age gets the 岁 suffix and the country count the 个 suffix, while height and weight are
        // shown as received.
        ViewBinder.setTextString(rootView, R.id.tv_average_age, "平均年龄：" + (TextUtils.isEmpty(average_age) ? "—" : average_age + "岁"));
        String average_stature = playerData.getTallness();
        ViewBinder.setTextString(rootView, R.id.tv_average_stature, "平均身高：" + (TextUtils.isEmpty(average_stature) ? "—" : average_stature));
        String country_count = playerData.getCountry_num();
        ViewBinder.setTextString(rootView, R.id.tv_country_count, "来自国家：" + (TextUtils.isEmpty(country_count) ? "—" : country_count + "个"));
        String average_weight = playerData.getWeight();
        ViewBinder.setTextString(rootView, R.id.tv_average_weight, "平均体重：" + (TextUtils.isEmpty(average_weight) ? "—" : average_weight));

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_team_player_header_layout;
    }
}
